/*
 * Message centre built on the Hyphenate chat SDK, listing chat conversations apart from the two
 * fixed ones, "n_admin" for notices and "p_admin" for pushes. Those two get their own rows with
 * unread badges. initEMConversation rebuilds the list and attaches cached nicknames and pictures,
 * and inittongzhiandtuisong refreshes the two badges. Both run in onResume, after a
 * "com.my.qukanbing" broadcast and after a conversation is deleted. Every entry opens
 * MsgListActivity with a title and a conversationId extra.
 */
package com.my.qukanbing.ui.msg;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class MsgActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	TextView titletext;
	ImageView btn_back;

	EaseConversationList conversationListView;

	/**
	 * Unread badges for the notice and push conversations; each is visible only while its count is
	 * above zero.
	 */
	TextView unread_msg_number_tongzhi, unread_msg_number_tuisong;
	private RelativeLayout bjr_tongzhi;
	
	private RelativeLayout bjr_tuisong;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);

		// Bound before initEMConversation because that method fills this list; the other views are
		// bound after it.
		conversationListView = (EaseConversationList) findViewById(R.id.list);// 信息列表

		// 会话列表
		initEMConversation();

		// UI
		this.findViewById();
		this.initView();

		// Must run after findViewById, since it writes to the badge views bound there.
		inittongzhiandtuisong();// 通知与推送

		// 消息接收者
		iniitMsgReceiver();
	}

	/**
	 * 聊天
	 */
	public void initEMConversation()
	{

		// 获取所有会话
		Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
		// Rebuilt from scratch on each call, so deleted or new conversations show up on the next
		// rebuild.
		List<EMConversation> conversationList = new ArrayList<EMConversation>();
		for (String key : map.keySet())
		{
			EMConversation cv = map.get(key);
			// The notice and push conversations are left out here because they appear as the fixed
			// rows with their own badges.
			if ("n_admin".equals(cv.conversationId()) || "p_admin".equals(cv.conversationId()))
			{
				continue;
			}
			String nickname = BaseApplication.getACacheData("nickname_" + cv.conversationId());
			String pic = BaseApplication.getACacheData("pic_" + cv.conversationId());
			if (!Utils.isNull(nickname) && !Utils.isNull(pic))
			{
				cv.setExtField(nickname + "@_@" + pic);
			}
			conversationList.add(cv);
		}
		// 初始化列表
		conversationListView.init(conversationList);
		conversationListView.refresh();
		// 长按聊天Item
		conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				EMConversation ecv = (EMConversation) parent.getAdapter().getItem(position);
				showDelDialog(ecv.conversationId());
				// Returning true consumes the long press, so no normal click fires as well.
				return true;
			}
		});
		// 点击聊天Item
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long objectid)
			{
				EMConversation ecv = (EMConversation) parent.getAdapter().getItem(position);
				Intent intent = new Intent(MsgActivity.this, MsgListActivity.class);
				String title = ecv.conversationId();
				String conversationId = ecv.conversationId();
				// Chooses the title by conversation id: "admin" becomes the system administrator
				// title and the two fixed ids get fixed titles. An id containing "_admin_" uses
				// its cached nickname when one exists, and any other id is shown as is.
				if ("admin".equals(ecv.conversationId()))
				{
					title = "系统管理员";
				}else if ("n_admin".equals(ecv.conversationId())){
					title = "通知";
				}else if ("p_admin".equals(ecv.conversationId())){
					title = "推送";
				}else if(ecv.conversationId().contains("_admin_")){
					String nickname = BaseApplication.getACacheData("nickname_" + ecv.conversationId());
					if(!Utils.isNull(nickname))
						title = nickname;
				}
				intent.putExtra("title", title);
				intent.putExtra("conversationId", conversationId);
				// Marks the conversation read before opening it, so the unread state is already
				// cleared when this screen resumes.
				EMClient.getInstance().chatManager().getConversation(conversationId).markAllMessagesAsRead();
				Utils.start_Activity(MsgActivity.this, intent);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_back:
				this.finish();
				break;
			// The fixed rows open the same message list screen with fixed ids and titles; unlike a
			// list tap, they do not mark messages read here.
			case R.id.bjr_tongzhi:
			{
				String title = "通知";
				String conversationId = "n_admin";
				Intent intent = new Intent(this, MsgListActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("conversationId", conversationId);
				Utils.start_Activity(this, intent);
			}
			break;
			case R.id.bjr_tuisong:
			{
				String title = "推送";
				String conversationId = "p_admin";
				Intent intent = new Intent(this, MsgListActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("conversationId", conversationId);
				Utils.start_Activity(this, intent);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}
	protected void findViewById()
	{
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		unread_msg_number_tongzhi = (TextView) findViewById(R.id.unread_msg_number_tongzhi);
		unread_msg_number_tuisong= (TextView) findViewById(R.id.unread_msg_number_tuisong);
		bjr_tongzhi =  (RelativeLayout) findViewById(R.id.bjr_tongzhi);
		bjr_tuisong =  (RelativeLayout) findViewById(R.id.bjr_tuisong);
	}

	/**
	 * 初始化界面控件
	 */
	protected void initView()
	{
		titletext.setText("消息管理");
		btn_back.setOnClickListener(this);
		bjr_tongzhi.setOnClickListener(this);
		bjr_tuisong.setOnClickListener(this);
	}

	public void admin1(View	view)
	{
		
	}

	public void admin2(View	view)
	{
	}

	public void inittongzhiandtuisong(){
		// A null conversation is treated like zero unread: the badge text is reset to "0" and
		// hidden. A count of 3 shows "3" and makes the badge visible.
		EMConversation conversationtongzhi = EMClient.getInstance().chatManager().getConversation("n_admin");
		if(conversationtongzhi != null){
			//获取此会话的未读消息数
			int count = conversationtongzhi.getUnreadMsgCount();
			if(count > 0){
				unread_msg_number_tongzhi.setText(count + "");
			unread_msg_number_tongzhi.setVisibility(View.VISIBLE);
			}else{
				unread_msg_number_tongzhi.setText("0");
				unread_msg_number_tongzhi.setVisibility(View.GONE);
			}

		}else{
			unread_msg_number_tongzhi.setText("0");
			unread_msg_number_tongzhi.setVisibility(View.GONE);
		}
		
		//获取推送会话
				EMConversation conversationtuiosng = EMClient.getInstance().chatManager().getConversation("p_admin");
				if(conversationtuiosng != null){
					//获取此会话的未读消息数
					int count = conversationtuiosng.getUnreadMsgCount();
					if(count > 0){
						unread_msg_number_tuisong.setText(count + "");
						unread_msg_number_tuisong.setVisibility(View.VISIBLE);
					}else{
						unread_msg_number_tuisong.setText("0");
						unread_msg_number_tuisong.setVisibility(View.GONE);
					}

				}else{
					unread_msg_number_tuisong.setText("0");
					unread_msg_number_tuisong.setVisibility(View.GONE);
				}
	}
	
	/**
	 * 消息接收广播
	 */
	BroadcastReceiver rceiver;

	public void iniitMsgReceiver()
	{
		// Listens for the "com.my.qukanbing" action for the whole life of the activity and
		// rebuilds both the list and the badges on each broadcast.
		String action = "com.my.qukanbing";
		IntentFilter filter = new IntentFilter(action);
		// 初始化广播接收者
		rceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// 有新消息来刷新会话列表，获取新的会话数据
				initEMConversation();

				//更新通知和推送的未读数
				inittongzhiandtuisong();
			}
		};
		// 注册动态广播
		registerReceiver(rceiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration made in onCreate; without it the receiver would stay
		// registered after the activity is gone.
		unregisterReceiver(rceiver);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Rebuilding on resume picks up changes made while another screen was in front, such as
		// messages read or deleted in the message list.
		initEMConversation();
		inittongzhiandtuisong();// 更新通知与推送的未读数量
		BroadCastUtil.QUKANBING(this, 1, null);
	}

	public void showDelDialog(final String username)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] sa = new String[]
		{ "删除" };
		builder.setItems(sa, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				// The dialog has a single item, so index 0 is the delete choice; the true argument
				// also asks the SDK to delete the conversation's stored messages.
				if (arg1 == 0)
				{
					EMClient.getInstance().chatManager().deleteConversation(username, true);
					initEMConversation();
					// 通知与推送
					inittongzhiandtuisong();
				}
			}
		});
		builder.show();
	}
}
