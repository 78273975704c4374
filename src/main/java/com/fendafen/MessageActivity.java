/*
 * Shows one text row per chat conversation, with the peer's name and then its last message on the
 * next line. conversations and the adapter rows are both filled in onResume in the same order, so
 * a tapped row's position picks its conversation. The chat login is started in onCreate, before
 * the list is first read.
 */
package com.fendafen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.base.service.PageStarterService;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.example.familycollege.ask.ChatActivity;
import com.example.familycollege.ask.ChatAutoLoginService;
import com.example.familycollege.widget.TitleView;

import java.util.List;

/**
 * The user's chat conversations, each with its peer and last message; a tap opens that chat.
 */
public class MessageActivity extends Activity {

	/**
	 * Matches the adapter rows one for one and is replaced on every onResume.
	 */
	private List<EMConversation> conversations;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		TitleView tv = (TitleView) findViewById(R.id.mTitleView);
		tv.setTitle("我的消息");
		tv.setLeftA(R.drawable.ic_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new ChatAutoLoginService(this).login();
		ListView listView = (ListView) findViewById(R.id.messageList);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the chat with this conversation's peer, passing the user name under
				// "toChatUserName".
				new PageStarterService(MessageActivity.this).nextPage(ChatActivity.class, "toChatUserName",
						conversations.get(position).getUserName());
			}
		});
	}

	/**
	 * The list is read again each time, so a chat just left shows its new last message.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		conversations = EMChatManager.getInstance().getAllConversations();
		// The rows are cleared first, so rows from the previous read do not remain beside the new
		// ones.
		adapter.clear();
		for (EMConversation conversation : conversations) {
			// A conversation with no last message shows an empty second line.
			String last = conversation.getLastMessage() == null ? ""
					: ChatActivity.messageText(conversation.getLastMessage());
			adapter.add(conversation.getUserName() + "\n" + last);
		}
	}

}
