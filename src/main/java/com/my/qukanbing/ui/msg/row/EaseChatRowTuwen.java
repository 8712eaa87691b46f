/*
 * Renders a chat message as an image-and-text push card, hiding the avatar and filling the
 * timestamp, title, content and a banner image from string attributes on the message. A detail
 * strip opens the message's link in the web page screen. onSetUpView relies on the views that
 * onFindViewById binds into fields.
 */
package com.my.qukanbing.ui.msg.row;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.my.qukanbing.R;
import com.my.qukanbing.view.x5webview.WebTbsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class EaseChatRowTuwen extends EaseChatRow {

	TextView pushTitle;
	ImageView pushImg;
	TextView pushContent;
	LinearLayout tv_detail;

	public EaseChatRowTuwen(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.item_push2, this);
	}

	@Override
	protected void onFindViewById() {
		pushTitle = (TextView) findViewById(R.id.push_title);
		pushImg = (ImageView)findViewById(R.id.push_img);
		pushContent = (TextView) findViewById(R.id.push_content);
		tv_detail = (LinearLayout) findViewById(R.id.tv_detail);
	}

	@Override
	public void onSetUpView() {
		userAvatarView.setVisibility(View.GONE);
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		// All attribute reads share this one try, so an exception from any read stops every step
		// after it. For example, if link_url cannot be read, no click handler is set and the
		// banner is not loaded.
		try {
			timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			pushTitle.setText(message.getStringAttribute("title"));
			pushContent.setText(message.getStringAttribute("content"));
				final String  link_url = message.getStringAttribute("link_url");
				// Unlike the notice row, this passes no objectid, and the strip's visibility is
				// left as the layout defines it.
				tv_detail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent2;
						intent2 = new Intent(context,WebTbsActivity.class);
						intent2.putExtra("url", link_url);
						intent2.putExtra("showtitle", true);
						intent2.putExtra("titlename", "");
						context.startActivity(intent2);
					}
				});
			String bannaimg = message.getStringAttribute("banna_url");
			// Universal Image Loader loads the banner from the banna_url attribute into pushImg
			// asynchronously, using its default display options.
			ImageLoader.getInstance().displayImage(bannaimg,pushImg);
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
