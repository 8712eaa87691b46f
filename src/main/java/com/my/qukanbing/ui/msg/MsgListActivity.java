/*
 * Shows the messages of one Hyphenate conversation, whose id and title arrive as the
 * "conversationId" and "title" intent extras. The EaseChatMessageList draws each message with a
 * row view chosen by CustomChatRowProvider from the message's extension attributes. A long press
 * on a row deletes that message after a confirm dialog, while a long press on a bubble deletes it
 * at once. Tapping a message whose otype is 2 or 5 opens the appointment or order detail screen.
 * An "ACTION_MAIN" broadcast refreshes the list and scrolls to the newest message, and pulling
 * down asks the list for an earlier page.
 */
package com.my.qukanbing.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.AppointListDetailsActivity;
import com.my.qukanbing.ui.msg.row.EaseChatRowTongzhi;
import com.my.qukanbing.ui.msg.row.EaseChatRowTuwen;
import com.my.qukanbing.ui.order.OrderDetailJFActivity;
import com.my.qukanbing.util.Utils;

/**
 * 消息列表
 */
public class MsgListActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener
{

	TextView titletext;
	ImageView btn_back;

	EaseChatMessageList messageList; // 聊天列表
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Set from the "conversationId" extra; it names the conversation to load and the one that
	 * messages are removed from.
	 */
	String toChatUsername = ""; // 聊天的对象
	String titlename = "";

	/**
	 * 消息接收广播
	 */
	BroadcastReceiver rceiver;
	/**
	 * Holds the otype of the last tapped message and is only read inside onItemClick.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msglist);

		// Read before initView and initListView, which use the title and the conversation id.
		toChatUsername = getIntent().getStringExtra("conversationId");
		titlename = getIntent().getStringExtra("title");

		this.findViewById();
		this.initView();

		// 列表加载
		this.initListView();

		// 消息接收者
		iniitMsgReceiver();
	}

	// 列表加载
	public void initListView()
	{
		messageList = (EaseChatMessageList) findViewById(R.id.message_lists);
		// The empty text is shown whenever the conversation has no messages to list.
		messageList.getListView().setEmptyView(findViewById(R.id.text_emptyview)); // 设置缺省
		// Passing the custom provider makes the list build rows through the type mapping below.
		messageList.init(toChatUsername, 1, new CustomChatRowProvider());

		messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener()
		{

			@Override
			public void onUserAvatarClick(String username)
			{
				// 头像点击
			}

			@Override
			public void onResendClick(EMMessage message)
			{
				// 重发点击
			}

			@Override
			public void onBubbleLongClick(EMMessage message)
			{
				// 删除条目
				EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
				// Removes the message immediately, with no confirmation, unlike the row long
				// press, which goes through showDialogDel.
				conversation.removeMessage(message.getMsgId());
				messageList.refresh();
			}

			@Override
			public boolean onBubbleClick(EMMessage message)
			{
				return false;
			}

			@Override
			public void onUserAvatarLongClick(String username)
			{

			}
		});

		swipeRefreshLayout = messageList.getSwipeRefreshLayout();

		// Refresh then select the last item, so the view opens scrolled to the newest message.
		messageList.refresh();
		messageList.refreshSelectLast();

		swipeRefreshLayout.setOnRefreshListener(this); // 刷新
		messageList.getListView().setOnItemLongClickListener(this); // 长按
		messageList.getListView().setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_back:
				this.finish();
			break;
		}

	}

	/**
	 * 长按弹出删除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof EMMessage)
		{
			final EMMessage msg = (EMMessage) obj;
			showDialogDel(toChatUsername, msg.getMsgId());
		}
		return true;
	}

	/**
	 * 消息条点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof EMMessage)
		{
			final EMMessage msg = (EMMessage) obj;
			try
			{
				// Requires the url, objectid and otype attributes; if one is missing the SDK
				// throws HyphenateException, which is logged, and the tap does nothing.
				String link_url = msg.getStringAttribute("url");
				String objectid = msg.getStringAttribute("objectid");
				type = msg.getIntAttribute("otype");
				// otype 2 opens the appointment detail with objectid as registerRecordId, and
				// otype 5 opens the order detail with objectid as poNo; in both, url becomes
				// accessUrl. Any other otype is ignored.
				if (2 == type)
				{
					Intent intent = new Intent(this, AppointListDetailsActivity.class);
					intent.putExtra("registerRecordId", objectid);
					intent.putExtra("accessUrl", link_url);
					Utils.start_Activity(this, intent);
				}else if(5 == type)
				{
					Intent intent = new Intent(this,OrderDetailJFActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("poNo", objectid);
					bundle.putSerializable("accessUrl", link_url);
					intent.putExtras(bundle);
					Utils.start_Activity(this,intent);
				}
			}
			catch (HyphenateException e)
			{
				e.printStackTrace();
			}
		}
	}

	protected void findViewById()
	{
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
	}

	protected void initView()
	{
		// Falls back to a default title when Utils.isNull reports the title extra empty.
		if (Utils.isNull(titlename))
		{
			titletext.setText("消息");
		}
		else
		{
			titletext.setText(titlename);
		}
		btn_back.setOnClickListener(this);
	}

	/**
	 * 自定义渲染器
	 *
	 */
	class CustomChatRowProvider implements EaseCustomChatRowProvider
	{
		@Override
		public int getCustomChatRowTypeCount()
		{
			// Declares four custom row types, while getCustomChatRowType below only returns 0, 1
			// or 2.
			return 4;
		}

		@Override
		public int getCustomChatRowType(EMMessage message)
		{
			// For text messages, a missing title or content attribute gives 0, a plain text row.
			// Title and content together with banna_url give 2, the image-text row; without
			// banna_url they give 1, the notice row. Any non-text message also gives 0.
			if (message.getType() == EMMessage.Type.TXT)
			{
				try
				{
					message.getStringAttribute("title"); // 获取扩展里面的字段
					message.getStringAttribute("content"); // 获取扩展里面的字段
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// 一般文本默认
					return 0;
				}
				try
				{
					message.getStringAttribute("banna_url");// 获取扩展里面的字段
					return 2;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return 1;
				}
			}

			return 0;

		}

		@Override
		public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter)
		{

			// Recomputes the type for each branch, mapping 0 to the plain text row, 1 to the
			// notice row and 2 to the image-text row.
			if (getCustomChatRowType(message) == 0)
			{
				EaseChatRowText tv = new EaseChatRowText(MsgListActivity.this, message, position, adapter);
				return tv;
			}
			else if (getCustomChatRowType(message) == 1)
			{
				EaseChatRowTongzhi tv = new EaseChatRowTongzhi(MsgListActivity.this, message, position, adapter);
				return tv;
			}
			else if (getCustomChatRowType(message) == 2)
			{
				EaseChatRowTuwen tv = new EaseChatRowTuwen(MsgListActivity.this, message, position, adapter);
				return tv;
			}

			return null;
		}

	}

	public void admin1(View view)
	{

	}

	public void admin2(View view)
	{

	}

	@Override
	public void onRefresh()
	{
		// Pulling down asks the list for an earlier page and stops the spinner at once, without
		// waiting for a callback.
		messageList.lastPage();
		swipeRefreshLayout.setRefreshing(false);
	}

	public void iniitMsgReceiver()
	{
		// The "ACTION_MAIN" receiver is registered for the activity's lifetime and removed in
		// onDestroy.
		String action = "ACTION_MAIN";

		IntentFilter filter = new IntentFilter(action);

		// 初始化广播接收者
		rceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// 更新消息列表
				messageList.refresh();
				messageList.refreshSelectLast();
			}
		};

		// 注册动态广播
		registerReceiver(rceiver, filter);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(rceiver);
	}

	public void showDialogDel(final String from, final String msgId)
	{
		// The message is removed only from the dialog's confirm listener; from is the conversation
		// id passed by the long-press handler.
		Utils.showDialog(this, "确定要删除消息", new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 删除消息
				EMConversation conversation = EMClient.getInstance().chatManager().getConversation(from);
				conversation.removeMessage(msgId);
				messageList.refresh();
			}
		}, null);
	}
}
