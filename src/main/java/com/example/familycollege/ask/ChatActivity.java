/*
 * onCreate resolves the peer's display name, logs in to chat, opens the conversation and wires the
 * send button, then registers for new-message events, which onDestroy unregisters. Both a send and
 * an incoming message rebuild the whole list from the conversation through showMessages.
 * ChatService adds each sent message to this same conversation, so it appears without waiting for
 * an event.
 */
package com.example.familycollege.ask;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.base.service.SharedPreferenceService;
import com.android.base.service.ToastService;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.example.familycollege.widget.TitleView;
import com.fendafen.R;

/**
 * The conversation with the user given as extra toChatUserName: its messages, a text box and send.
 * Messages that arrive while it is open are shown at once.
 */
public class ChatActivity extends Activity implements EMEventListener {

	private String toChatUserName;
	private String peerName;
	private EMConversation conversation;
	private ChatService chatService;
	private ListView listView;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// The extra must be present, because it is dereferenced right below.
		toChatUserName = getIntent().getStringExtra("toChatUserName");
		SharedPreferenceService sp = new SharedPreferenceService(this);
		// The stored name belongs to the professional asked last; other peers show their user name.
		peerName = toChatUserName.equals(sp.getValue("charUsername", ""))
				? sp.getValue("professionalName", toChatUserName) : toChatUserName;
		TitleView tv = (TitleView) findViewById(R.id.mTitleView);
		tv.setTitle(peerName);
		tv.setLeftA(R.drawable.ic_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The login outcome is only logged; nothing in this screen depends on it.
		new ChatAutoLoginService(this).login();
		conversation = EMChatManager.getInstance().getConversation(toChatUserName);
		chatService = new ChatService(this, conversation);
		listView = (ListView) findViewById(R.id.chatList);
		// A plain one-line list in which each row is one "sender：text" string built by
		// showMessages.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		final EditText content = (EditText) findViewById(R.id.chatContent);
		findViewById(R.id.chatSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = content.getText().toString();
				// Text that is empty or only whitespace is refused with a hint and is not sent.
				if ("".equals(text.trim())) {
					ToastService.showMsg(ChatActivity.this, getString(R.string._noTextInputHint));
					return;
				}
				// Sent with no callback. The message is added to the conversation, so the
				// showMessages call just below already lists it.
				chatService.sendMessageToUser(text, toChatUserName, null);
				content.setText("");
				showMessages();
			}
		});
		showMessages();
		// Registered last, after the adapter and the conversation exist, because onEvent calls
		// showMessages, which uses both.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops events from reaching a destroyed activity.
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onDestroy();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// Chat events may come from another thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMessages();
			}
		});
	}

	private void showMessages() {
		// The list is cleared and refilled on each call, so it mirrors the conversation's full
		// message list.
		adapter.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			// A message from the peer shows the peer's display name; any other sender is shown as
			// 我.
			String who = toChatUserName.equals(message.getFrom()) ? peerName : "我";
			adapter.add(who + "：" + messageText(message));
		}
		// Scrolls to the last row so the newest message is visible.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * A text message as its text, a voice message as its length.
	 */
	public static String messageText(EMMessage message) {
		// A null text is treated as voice: a 5-second voice message shows as "[语音] 5″".
		return message.getText() != null ? message.getText() : "[语音] " + message.getVoiceLength() + "″";
	}

}
