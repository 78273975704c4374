// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's messages with one peer, oldest first.
 */
public class EMConversation {

	private String userName;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	/**
	 * The peer.
	 */
	public String getUserName() {
		return userName;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	/**
	 * Null when the conversation is empty.
	 */
	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public void addMessage(EMMessage message) {
		messages.add(message);
	}
}
