package com.example.familycollege.ask;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Chat login and sending. Sending needs the conversation with the recipient, which keeps the
 * sender's own copy of each message.
 */
public class ChatService {

	private EMConversation conversation;

	public ChatService(Activity activity) {
	}

	public ChatService(Activity activity, EMConversation conversation) {
		this.conversation = conversation;
	}

	public void login(String username, String password, EMCallBack callBack) {
		EMChatManager.getInstance().login(username, password, callBack);
	}

	/**
	 * The callback may be null.
	 */
	public void sendMessageToUser(String content, String toUser, EMCallBack callBack) {
		send(new EMMessage(toUser, content), callBack);
	}

	/**
	 * Sends the recorded file with its length in seconds.
	 */
	public void sendVoice(String filePath, int length, String toUser, EMCallBack callBack) {
		send(new EMMessage(toUser, filePath, length), callBack);
	}

	private void send(EMMessage message, EMCallBack callBack) {
		EMChatManager.getInstance().sendMessage(message, callBack);
		conversation.addMessage(message);
	}

}
