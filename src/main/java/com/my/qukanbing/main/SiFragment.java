/*
 * Shows the social-insurance home tab: a header with the saved insured place and shortcut buttons,
 * a "more" popup, and a paged grid of service tiles. Taps on header views go to onClick, popup
 * entries to onItemClick(ActionItem, int), and grid tiles to onItemClick(AdapterView...), which
 * passes the tile to gridviewItemClick. Every guarded action chains UserUtils checks with &&, so
 * the target activity starts only when all of them return true. onResume rebuilds the grid and
 * insured-place label from the flags kept by BasicMainFragment.
 */
package com.my.qukanbing.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.CityCBD;
import com.my.qukanbing.bean.MyGridViewBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.main.adapter.GridViewPagerAdapter;
import com.my.qukanbing.ui.saoyisao.SaoyisaoActivity;
import com.my.qukanbing.ui.si.CBDActivity;
import com.my.qukanbing.ui.si.CostQueryActivity;
import com.my.qukanbing.ui.si.GuaShiActivity;
import com.my.qukanbing.ui.si.JingbanStoreActivity;
import com.my.qukanbing.ui.si.PasswordManagerActivity;
import com.my.qukanbing.ui.si.PayRecordActivity;
import com.my.qukanbing.ui.si.PersonDocActivity;
import com.my.qukanbing.ui.si.SheBaoKaActivity;
import com.my.qukanbing.ui.si.YibaoPaymentQueryActivity;
import com.my.qukanbing.ui.si.YibaoPolicyActivity;
import com.my.qukanbing.ui.si.YuerActivity;
import com.my.qukanbing.ui.si.ZhiKaActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.TitleMenu.ActionItem;
import com.my.qukanbing.view.TitleMenu.TitlePopup;
import com.belriza.android.nanningauth.sdk.open.AuthRequest;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SiFragment extends BasicMainFragment implements View.OnClickListener, TitlePopup.OnItemOnClickListener,
		AdapterView.OnItemClickListener {
	private TextView text_yibaocity;

	private TextView text_yibaomore;
	private View view_yibaomore;
	private TextView text_shebaoka;
	private TextView text_yuer;
	private TextView text_saoyisao;
	private TextView text_yinhangka;

	private CircleIndicator circleindicator;
	private ViewPager circleviewpager;
	private GridViewPagerAdapter gridViewPagerAdapter;
	private TitlePopup titlePopup;
	/**
	 * Root view from onCreateView; onClick uses it to find the popup's anchor view.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// findView must run before initView and initInsuredplace, because both use the fields it
		// fills.
		view = inflater.inflate(R.layout.fragment_si, container, false);
		findView(view);
		initView();
		initInsuredplace();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void findView(View view) {
		text_yibaocity = (TextView) view.findViewById(R.id.text_yibaocity);
		text_yibaomore = (TextView) view.findViewById(R.id.text_yibaomore);
		view_yibaomore = view.findViewById(R.id.view_yibaomore);
		text_shebaoka = (TextView) view.findViewById(R.id.text_shebaoka);
		text_yuer = (TextView) view.findViewById(R.id.text_yuer);
		text_saoyisao = (TextView) view.findViewById(R.id.text_saoyisao);
		text_yinhangka = (TextView) view.findViewById(R.id.text_yinhangka);

		circleindicator = (CircleIndicator) view.findViewById(R.id.circleindicator);
		circleviewpager = (ViewPager) view.findViewById(R.id.circleviewpager);
	}

	public void initView() {
		text_yibaocity.setOnClickListener(this);
		text_yibaomore.setOnClickListener(this);
		text_shebaoka.setOnClickListener(this);
		text_yuer.setOnClickListener(this);
		text_saoyisao.setOnClickListener(this);
		text_yinhangka.setOnClickListener(this);

		// The adapter is built once and kept; initGridviewPage only swaps its page views, so it
		// can be called again from onResume.
		gridViewPagerAdapter = new GridViewPagerAdapter(getActivity());
		initGridviewPage();
	}

	public void initGridviewPage() {
		// Passing this as the listener sends grid taps to onItemClick(AdapterView...). getItemList
		// reads the current city, so rebuilding the pages picks up a changed city.
		List<View> lisv = GridViewPagerAdapter.getViewPage(getActivity(), getItemList(), this);
		gridViewPagerAdapter.setView(lisv);
		circleviewpager.setAdapter(gridViewPagerAdapter);
		circleindicator.setViewPager(circleviewpager);
	}

	public void initInsuredplace() {
		// When no insured place is saved, the label shows a dash. In both branches the label stays
		// clickable, so the user can open CBDActivity to pick one.
		if (UserUtils.isInsuredPlaceSaved(getActivity())) {
			CityCBD insuredPlace = UserUtils.getInsuredPlace(getActivity());
			text_yibaocity.setText("参保地：" + insuredPlace.getCanbaodi());
			text_yibaocity.setOnClickListener(this);
		} else {
			text_yibaocity.setText("参保地：-");
			text_yibaocity.setOnClickListener(this);
		}
	}

	/**
	 * Builds a new popup on every tap of the "more" view. The two titles added here must exactly
	 * match the strings compared in onItemClick(ActionItem, int).
	 */
	private void initPopWindow() {
		titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.setItemOnClickListener(this);
		titlePopup.addAction(new ActionItem(getActivity(), "交易记录", R.drawable.logo));
		titlePopup.addAction(new ActionItem(getActivity(), "支付密码", R.drawable.logo));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_yibaocity:
			Intent intent = new Intent(getActivity(), CBDActivity.class);
			Utils.start_Activity(getActivity(), intent);
			break;
		case R.id.text_yibaomore:
			initPopWindow();
			titlePopup.show(view.findViewById(R.id.view_yibaomore));
			break;
		case R.id.text_shebaoka:
			// Only the login check guards the card screen; the scan button below also needs both
			// realname checks.
			if (UserUtils.needLogined(getActivity())) {
				Utils.start_Activity(getActivity(), SheBaoKaActivity.class);
			}
			break;
		case R.id.text_yuer:
			if (UserUtils.needLogined(getActivity())) {
				// The insured place is checked after login, so a logged-in user with no saved
				// place sees the choose-place dialog instead.
				if (UserUtils.isInsuredPlaceSaved(getActivity()))
					Utils.start_Activity(getActivity(), YuerActivity.class);
				else
					showNeadInsurePlaceDialog();
			}
			break;
		case R.id.text_saoyisao:
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())
					&& UserUtils.needRealname(getActivity()))
				Utils.start_Activity(getActivity(), SaoyisaoActivity.class);
			break;
		case R.id.text_yinhangka:
			// The bank-card button only shows Utils.showTipInfoEmpty and opens no screen.
			Utils.showTipInfoEmpty();
			break;
		default:
			break;
		}
	}

	/**
	 * Called wherever a feature needs a saved insured place. The confirm action opens CBDActivity;
	 * the last argument is null.
	 */
	public void showNeadInsurePlaceDialog() {
		Utils.showDialog(getActivity(), "你的账号数据不完整，需要手动选择你的参保地试试？", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.start_Activity(getActivity(), CBDActivity.class);
			}
		}, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	int REQUESTC_CODE_CBD = 1;

	@Override
	public void newmessage() {

	}

	@Override
	public void logined() {

	}

	@Override
	public void logout() {

	}

	@Override
	public void changeCity() {
		super.changeCity();
	}

	@Override
	public void changeInsuredplace() {
		super.changeInsuredplace();
	}

	@Override
	public void focusIn() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The flags are independent, so one resume can rebuild both the grid and the label.
		// closePageflag runs after every check has read them.
		if (isChangeCity()) {
			initGridviewPage();
		}
		if (isChangeInsuredplace()) {
			initInsuredplace();
		}
		// The label is refreshed after login or logout as well, since the saved insured place is
		// read again for the new state.
		if (isLogined() || isLogout()) {
			initInsuredplace();
		}
		closePageflag();
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
		// Entries are matched by title text, not by position, so the order of entries in the popup
		// does not matter.
		if ("交易记录".equals(item.mTitle)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
				Intent intent1 = new Intent(getActivity(), PayRecordActivity.class);
				Utils.start_Activity(getActivity(), intent1);
			}
		} else if ("支付密码".equals(item.mTitle)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())
					&& UserUtils.needRealname(getActivity())) {
				Utils.start_Activity(getActivity(), PasswordManagerActivity.class);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter of the GridView page that was tapped. Only
		// MyGridViewBean items are handled; anything else is ignored.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof MyGridViewBean) {
			MyGridViewBean bean = (MyGridViewBean) obj;
			gridviewItemClick(bean);
		}
	}

	/**
	 * Returns seven base tiles; index 4 then depends on the city. Without "socialidentify", the
	 * remote-care tile is inserted at index 4, giving 8 tiles with it just before the card-loss
	 * tile. With that flag, the network-auth tile takes index 4 and the remote-care tile is added
	 * at the end, giving 9 tiles.
	 */
	public List<MyGridViewBean> getItemList() {
		List<MyGridViewBean> list = new ArrayList<MyGridViewBean>();
		list.add(new MyGridViewBean("基本信息", R.drawable.icon_yibao_xinxi, false));
		list.add(new MyGridViewBean("医保缴费", R.drawable.icon_yibao_jiaofei, false));
		list.add(new MyGridViewBean("医保就诊", R.drawable.icon_yibao_jiuzhen, false));
		list.add(new MyGridViewBean("医保政策", R.drawable.icon_yibao_zhengce, false));
		list.add(new MyGridViewBean("社保卡挂失", R.drawable.icon_yibao_jiuzhen, false));
		list.add(new MyGridViewBean("制卡进度", R.drawable.icon_yibao_jindu, false));
		list.add(new MyGridViewBean("找经办机构", R.drawable.icon_yibao_jigou, false));
		City city = UserUtils.getCity(getActivity());
		// Utils.isNull is checked first so that contains is only called on a list that passes that
		// check.
		if (!Utils.isNull(city.getYibaolist()) && city.getYibaolist().contains("socialidentify")) {
			list.add(4, new MyGridViewBean("社保网络认证", R.drawable.icon_yibao_renzheng, false));
			list.add(new MyGridViewBean("异地就医", R.drawable.icon_yibao_jiuyi, false));
		} else {
			list.add(4, new MyGridViewBean("异地就医", R.drawable.icon_yibao_jiuyi, false));
		}
		return list;
	}

	public void gridviewItemClick(MyGridViewBean bean) {
		String title = bean.getTitle();
		// Dispatch is by title string, so each title here must match the text given in
		// getItemList. A title with no match does nothing.
		if ("基本信息".equals(title)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
				if (UserUtils.isInsuredPlaceSaved(getActivity())) {
					Utils.start_Activity(getActivity(), PersonDocActivity.class);
				} else {
					showNeadInsurePlaceDialog();
				}
			}
		} else if ("医保缴费".equals(title)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
				if (UserUtils.isInsuredPlaceSaved(getActivity())) {
					Utils.start_Activity(getActivity(), YibaoPaymentQueryActivity.class);
				} else {
					showNeadInsurePlaceDialog();
				}
			}
		} else if ("医保就诊".equals(title)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
				if (UserUtils.isInsuredPlaceSaved(getActivity())) {
					Utils.start_Activity(getActivity(), CostQueryActivity.class);
				} else {
					showNeadInsurePlaceDialog();
				}
			}
		} else if ("医保政策".equals(title)) {
			// The policy and agency tiles open without any login check.
			Utils.start_Activity(getActivity(), YibaoPolicyActivity.class);
		} else if ("异地就医".equals(title)) {
			Utils.showTipInfoEmpty();
		} else if ("社保卡挂失".equals(title)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())
					&& UserUtils.needRealname(getActivity())) {
				Utils.start_Activity(getActivity(), GuaShiActivity.class);
			}
		} else if ("制卡进度".equals(title)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
				Utils.start_Activity(getActivity(), ZhiKaActivity.class);
			}
		} else if ("找经办机构".equals(title)) {
			Utils.start_Activity(getActivity(), JingbanStoreActivity.class);
		} else if ("社保网络认证".equals(title)) {
			if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
				// The card id comes from the user's family-member record and is passed straight to
				// AuthRequest.openAuth.
				User user = UserUtils.getUser(getActivity());
				AuthRequest.openAuth(getActivity(), user.getFamilyMember().getCardId());
			}
		}
	}

}
