// Stand-in for Hyphenate EaseUI's EaseConversationList: a ListView of conversations (id or nickname, last message,
// unread count); items are the EMConversation objects.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {

    private final List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            EMConversation cv = getItem(position);
            String name = cv.getExtField() != null && cv.getExtField().contains("@_@")
                    ? cv.getExtField().split("@_@")[0] : cv.conversationId();
            List<EMMessage> messages = cv.getAllMessages();
            String last = "";
            if (!messages.isEmpty() && messages.get(messages.size() - 1).getBody() instanceof EMTextMessageBody) {
                last = ((EMTextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage();
            }
            int unread = cv.getUnreadMsgCount();
            view.setText(name + (unread > 0 ? " (" + unread + ")" : "") + "\n" + last);
            return view;
        }
    };

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        conversations.clear();
        conversations.addAll(conversationList);
        setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
