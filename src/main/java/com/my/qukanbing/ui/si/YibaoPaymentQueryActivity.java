/*
 * Lists the insured user's medical-insurance payment records as rows that expand to show details.
 * onCreate wires an adapter over an empty list and then posts a "CmiInquiry" request with
 * targetAction "paymentInfo" to the access URL of the stored insured place. The parsed Payment
 * list replaces the adapter contents. onAfter then hides the progress bar and shows the empty text
 * only when there are no rows. Tapping a row's header area flips that item's isshow flag and
 * redraws the list, which shows or hides its detail area.
 */
package com.my.qukanbing.ui.si;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.CityCBD;
import com.my.qukanbing.bean.Payment;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class YibaoPaymentQueryActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titletext;
	private ImageView btn_back;
	
	private ListView paymentquerylist;
	private YibaoPaymentQueryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yibaopaymentquery);
		findViewById();
		initView();
		getYibaoPaymentQuery();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	protected void findViewById() {
		titletext = (TextView)this.findViewById(R.id.titletext);
		btn_back = (ImageView)this.findViewById(R.id.btn_back);
		
		paymentquerylist = (ListView)this.findViewById(R.id.paymentquerylist);
		// The adapter keeps this exact list instance, and updateListView mutates it in place, so
		// it must be a mutable list.
		List<Payment> list = new ArrayList<Payment>();
		adapter = new YibaoPaymentQueryAdapter(this, list);
		paymentquerylist.setAdapter(adapter);
	}

	protected void initView() {
		titletext.setText("医保缴费查询");

		// 返回按钮
		btn_back.setOnClickListener(this);

		paymentquerylist.setOnItemClickListener(this);

		// While the adapter count is 0, the ListView hides itself and shows the R.id.empty view
		// instead.
		paymentquerylist.setEmptyView(findViewById(R.id.empty));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	private void getYibaoPaymentQuery() {
		// Requires a stored user with real-user info and a family member, plus a stored insured
		// place, or the lines below throw.
		User user= UserUtils.getUser(this);
		CityCBD cityCBD = UserUtils.getInsuredPlace(this);
		
		RequestParams params = new RequestParams(this, "CmiInquiry");
		params.put("targetAction", "paymentInfo");
		// The server reads positional arguments: arg1 is the user number, arg2 the family member's
		// card id and arg3 the patient name.
		params.put("arg1", user.getRealUserInfo().getUserNo());
		params.put("arg2", user.getFamilyMember().getCardId());
		params.put("arg3", user.getFamilyMember().getPatientName());
		params.put("overallArea", user.getRealUserInfo().getOverallArea());

        // The URL is built from the insured place's own access URL, not the main platform URL, so
        // the query goes to the endpoint stored for that place.
        OkGo.<String> post(RequestParams.getCustomPlatformUrl(cityCBD.getAccessUrl()))
                .params(params.getParams())
                .execute(new RequestCallback() {
					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						Gson gson = new Gson();
						List<Payment> result = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<Payment>>() {
								}.getType());
						// Replaces all rows with the parsed list and triggers a redraw.
						adapter.updateListView(result);
					}

					@Override
					public void onFail(ResponseBean jsonBean) {
						super.onFail(jsonBean);
					}

					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
					}

					@Override
					public void onAfter(String s, Exception e) {
						super.onAfter(s, e);
						// The progress bar is hidden in both branches. Only the empty-text
						// visibility depends on whether any rows arrived.
						if (adapter.getCount() > 0) {
							YibaoPaymentQueryActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
							YibaoPaymentQueryActivity.this.findViewById(R.id.text_emptyview).setVisibility(View.GONE);
						}else {
							YibaoPaymentQueryActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
							YibaoPaymentQueryActivity.this.findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
						}
						
					}

				});
	}

	class YibaoPaymentQueryAdapter extends BaseAdapter {
		private Context context;

		/**
		 * This is the same list object the activity created in findViewById; updateListView
		 * refills it.
		 */
		List<Payment> list;

		public YibaoPaymentQueryAdapter(Context mcontext, List<Payment> list) {

			this.context = mcontext;
			this.list = list;
		}

		@Override
		public int getCount() {

			int count = list.size();
			return count;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void updateListView(List<Payment> list) {
			// Clearing before adding makes a reload replace the rows rather than append to them.
			// The incoming list must be a different instance, because clearing it first would
			// empty both.
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}


		/**
		 * Holds the position of the row last expanded by a tap, or -1 when none is expanded.
		 */
		private int currentItem = -1;
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates a new row only when nothing is recycled; otherwise it reuses the holder
			// stored in the view's tag.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_yibaopaymentquery2, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.linearLayout_showarea = (RelativeLayout) view.findViewById(R.id.linearLayout_showarea);
				viewHolder.text1 = (TextView) view.findViewById(R.id.text1);
				viewHolder.text2 = (TextView) view.findViewById(R.id.text2);
				viewHolder.text3 = (TextView) view.findViewById(R.id.text3);
				viewHolder.text4 = (TextView) view.findViewById(R.id.text4);
				viewHolder.text5 = (TextView) view.findViewById(R.id.text5);
				viewHolder.text6 = (TextView) view.findViewById(R.id.text6);
				viewHolder.text7 = (TextView) view.findViewById(R.id.text7);
				viewHolder.text8 = (TextView) view.findViewById(R.id.text8);

				viewHolder.iv_jt = (ImageView) view.findViewById(R.id.iv_jt);
				viewHolder.linearLayout_hidearea = (LinearLayout) view.findViewById(R.id.linearLayout_hidearea);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final Payment item = list.get(position);

			String jfmonthTemp = item.getYearMonth();
			// DateUtil reformats the raw yearMonth string before display.
			String jfmonth = DateUtil.dateStringParsetoString(jfmonthTemp);

			viewHolder.text1.setText(jfmonth);
			viewHolder.text2.setText(item.getCardinality());
			viewHolder.text3.setText(item.getUnitPay());
			viewHolder.text4.setText(item.getPersonalPay());
			// text5 is always set blank here.
			viewHolder.text5.setText("");
			viewHolder.text6.setText(item.getInsuranceType());
			viewHolder.text7.setText(item.getAddMoney());
			viewHolder.text8.setText(item.getInsuredUnit());

			// The position is stored as a tag so the click listener can read which row was tapped.
			viewHolder.linearLayout_showarea.setTag(position);
			// Expansion state lives on the Payment item, not on the view, so each recycled row
			// shows its current item's own state.
			if (item.isshow()) {
				viewHolder.linearLayout_hidearea.setVisibility(View.VISIBLE);
				viewHolder.iv_jt.setBackgroundResource(R.drawable.arrow_blue_v);
			} else {
				viewHolder.linearLayout_hidearea.setVisibility(View.GONE);
				viewHolder.iv_jt.setBackgroundResource(R.drawable.arrow_blue_h);
			}

			viewHolder.linearLayout_showarea
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Example: tapping row 2 sets currentItem to 2 and expands it, and
							// tapping row 2 again sets currentItem back to -1 and collapses it.
							int listSelectedPosition = (Integer) v.getTag();
							if (listSelectedPosition == currentItem) {//当前点击项已经展开，故收起
								currentItem = -1;
								item.setIsshow(false);
							} else {
								currentItem = listSelectedPosition;
								item.setIsshow(true);
							}
							// Redraws the rows so getView applies the changed isshow flag and
							// arrow icon.
							notifyDataSetChanged();
						}
					});

			return view;
		};

		class ViewHolder {
			TextView text1;// 缴费年月
			TextView text2;// 缴费基数
			TextView text3;// 单位缴费
			TextView text4;// 个人缴费
			TextView text5;// 公务员补助
			TextView text6;// 缴费类型
			TextView text7;// 补充医疗
			TextView text8;// 参保单位

			RelativeLayout linearLayout_showarea;
			LinearLayout linearLayout_hidearea;
			ImageView iv_jt;
		}

	}

}
