/*
 * Fetches the list of insured places from the main platform and shows each place's name in a list.
 * Tapping a place stores it as the user's insured place, sends the insured-place broadcast and
 * closes the screen. onCreate binds the views and attaches the adapter before it starts the
 * request, so the adapter exists before any response reaches it. The request callback appends the
 * parsed places to the adapter. Afterwards it hides the progress bar and shows the empty text only
 * when the list stayed empty.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.CityCBD;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

//选择参保地
public class CBDActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titletext;
	private ImageView btn_back;
	private ListView cbdlist;
	private DataAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cbd);

		findViewById();
		initView();
		// The request is sent only after initView, because the success callback writes into
		// adapter and would fail on a null field.
		getOverallArea();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		cbdlist = (ListView) findViewById(R.id.cbdlist);
	}

	protected void initView() {
		titletext.setText("参保地");
		btn_back.setOnClickListener(this);
		cbdlist.setOnItemClickListener(this);
		adapter = new DataAdapter(this);
		cbdlist.setAdapter(adapter);
	}

	private void getOverallArea() {
		RequestParams params = new RequestParams(this, "selectOverallArea");
		OkGo.post(RequestParams.getMainplatformUrl())
				.params(params.getParams())
				.execute(new RequestCallback() {

					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
					}

					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						Gson gson = new Gson();
						// The response item is parsed as a JSON array of CityCBD; a null result,
						// such as Gson gives for a null item, adds nothing to the list.
						List<CityCBD> result = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<CityCBD>>() {}.getType());
						if (result != null) {
							adapter.addData(result);
						}
					}

					@Override
					public void onFail(ResponseBean jsonBean) {
						super.onFail(jsonBean);
					}

					@Override
					public void onAfter(String s, Exception e) {
						super.onAfter(s, e);
						// onAfter runs after success and failure alike, so the progress bar is
						// hidden either way. A failed request or a null parse leaves getCount at
						// 0, which shows the empty text.
						findViewById(R.id.progressBar).setVisibility(View.GONE);
						if (adapter.getCount() > 0) {
							findViewById(R.id.text_emptyview).setVisibility(View.GONE);
						} else {
							findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		// Only a CityCBD item is acted on. It is saved before the broadcast is sent and the screen
		// closes.
		if (obj != null && obj instanceof CityCBD) {
			CityCBD city = (CityCBD) obj;
			UserUtils.saveInsuredPlace(this, city);
			BroadCastUtil.MAIN(this, BroadCastUtil.ACTION_MAIN_INSUREDPLACE, null);
			finish();
		}
	}

	class DataAdapter extends BaseAdapter {

		private LayoutInflater mLayoutInflater;
		/**
		 * Holds the places in the order they were received. addData appends rather than replaces,
		 * so a second call would list every place twice.
		 */
		private List<CityCBD> mList = new ArrayList<>();

		public DataAdapter(Context pContext) {
			mLayoutInflater = (LayoutInflater) pContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public CityCBD getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		public void addData(List<CityCBD> pList) {
			mList.addAll(pList);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row already carries its ViewHolder as its tag, so only new rows are
			// inflated and searched for the text view.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = mLayoutInflater.inflate(R.layout.item_daozhen,
						null);

				viewHolder.daozhen = (TextView) convertView
						.findViewById(R.id.daozhen);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CityCBD item = getItem(position);
			// Each row shows only the place's getCanbaodi text.
			viewHolder.daozhen.setText(item.getCanbaodi());

			return convertView;
		}

		class ViewHolder {
			TextView daozhen;
		}
	}
}
