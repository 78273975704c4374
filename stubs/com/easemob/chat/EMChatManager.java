// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-process chat service. An account is opened by its first login and later logins must give
 * the same password. Every user keeps his own conversations, one per peer; a sent message goes into
 * the recipient's conversation with the sender. A listener belongs to the user logged in when it
 * registered (one registered before any login follows whoever is logged in), and gets
 * EventNewMessage when a message reaches that user.
 */
public class EMChatManager {

	public static final int ERROR_INVALID_USER = 101;
	public static final int ERROR_WRONG_PASSWORD = 102;
	public static final int ERROR_NOT_LOGGED_IN = 201;

	private static EMChatManager instance = new EMChatManager();

	private Map<String, String> passwords = new HashMap<String, String>();
	private Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private Map<EMEventListener, String> listenerUsers = new LinkedHashMap<EMEventListener, String>();
	private Map<EMEventListener, List<EMNotifierEvent.Event>> listenerEvents = new HashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private String currentUser;
	private EMChatOptions chatOptions = new EMChatOptions();

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void login(String user, String password, EMCallBack callBack) {
		if (user == null || "".equals(user)) {
			callBack.onError(ERROR_INVALID_USER, "user name is empty");
			return;
		}
		String known = passwords.get(user);
		if (known != null && !known.equals(password)) {
			callBack.onError(ERROR_WRONG_PASSWORD, "wrong password");
			return;
		}
		passwords.put(user, password);
		currentUser = user;
		callBack.onSuccess();
	}

	/**
	 * The logged-in user's conversation with the given peer, made empty on first use.
	 */
	public synchronized EMConversation getConversation(String user) {
		return conversationOf(currentUser, user);
	}

	/**
	 * The logged-in user's conversations, in the order they began.
	 */
	public synchronized List<EMConversation> getAllConversations() {
		return new ArrayList<EMConversation>(conversationsOf(currentUser).values());
	}

	/**
	 * Sends as the logged-in user: the message goes into the recipient's conversation with the
	 * sender and the recipient's listeners get EventNewMessage. The sender keeps his own copy in
	 * his conversation himself. The callback may be null.
	 */
	public synchronized void sendMessage(EMMessage message, EMCallBack callBack) {
		if (currentUser == null) {
			if (callBack != null) {
				callBack.onError(ERROR_NOT_LOGGED_IN, "not logged in");
			}
			return;
		}
		message.setFrom(currentUser);
		conversationOf(message.getTo(), currentUser).addMessage(message);
		for (EMEventListener listener : new ArrayList<EMEventListener>(listenerUsers.keySet())) {
			String user = listenerUsers.get(listener) == null ? currentUser : listenerUsers.get(listener);
			if (message.getTo().equals(user)
					&& listenerEvents.get(listener).contains(EMNotifierEvent.Event.EventNewMessage)) {
				listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage));
			}
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		listenerUsers.put(listener, currentUser);
		listenerEvents.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		listenerUsers.remove(listener);
		listenerEvents.remove(listener);
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void setChatOptions(EMChatOptions chatOptions) {
		this.chatOptions = chatOptions;
	}

	private Map<String, EMConversation> conversationsOf(String owner) {
		Map<String, EMConversation> map = conversations.get(owner);
		if (map == null) {
			map = new LinkedHashMap<String, EMConversation>();
			conversations.put(owner, map);
		}
		return map;
	}

	private EMConversation conversationOf(String owner, String peer) {
		EMConversation conversation = conversationsOf(owner).get(peer);
		if (conversation == null) {
			conversation = new EMConversation(peer);
			conversationsOf(owner).put(peer, conversation);
		}
		return conversation;
	}
}
