// Stand-in for the Hyphenate (Easemob) IM SDK's EMChatManager: the conversations held in this process.
package com.hyphenate.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new Hashtable<>();

    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** A message received: kept, unread, in the conversation of its sender. */
    public void saveMessage(EMMessage message) {
        if (!conversations.containsKey(message.getFrom())) {
            conversations.put(message.getFrom(), new EMConversation(message.getFrom()));
        }
        conversations.get(message.getFrom()).getAllMessages().add(message);
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }
}
