/*
 * Renders a chat message as a notice card, hiding the avatar and filling the timestamp, title and
 * content from string attributes on the message. A detail strip opens the message's link in the
 * web page screen. onSetUpView relies on the views that onFindViewById binds into fields.
 */
package com.my.qukanbing.ui.msg.row;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.my.qukanbing.R;
import com.my.qukanbing.view.x5webview.WebTbsActivity;

import java.util.Date;

public class EaseChatRowTongzhi extends EaseChatRow {

	TextView noticeTitle;
	TextView noticeContent;
	LinearLayout tv_detail;

	public EaseChatRowTongzhi(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.item_notice2, this);
	}

	@Override
	protected void onFindViewById() {
		noticeTitle = (TextView) findViewById(R.id.notice_title);
		noticeContent = (TextView) findViewById(R.id.notice_content);
		tv_detail = (LinearLayout) findViewById(R.id.tv_detail);
	}

	@Override
	public void onSetUpView() {
		// Notice rows show no sender picture, so the base row's avatar view is removed from the
		// layout.
		userAvatarView.setVisibility(View.GONE);
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		try {
			timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			noticeTitle.setText(message.getStringAttribute("title"));
			noticeContent.setText(message.getStringAttribute("content"));
			// The link attributes are read in their own try, so failing to read link_url or
			// objectid leaves the title and content already set. The detail strip is made visible
			// only after both reads succeed.
			try {
				final String link_url = message.getStringAttribute("link_url");
				final String objectid = message.getStringAttribute("objectid");
					tv_detail.setVisibility(View.VISIBLE);
					tv_detail.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent2;
							intent2 = new Intent(context,WebTbsActivity.class);
							intent2.putExtra("url", link_url);
							intent2.putExtra("objectid", objectid);
							intent2.putExtra("showtitle", true);
							intent2.putExtra("titlename", "");
							context.startActivity(intent2);
						}
					});
			}catch (Exception e){
				e.printStackTrace();

			}

		}catch (HyphenateException e ){
			e.printStackTrace();
		}
	}

	@Override
	protected void onUpdateView() {
		// Asks the list adapter to redraw its rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
	}


}
