package com.example.familycollege.ask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.base.businessService.SharedUserService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.example.familycollege.service.componetservice.NotifyService;
import com.fendafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

	private static final EMCallBack IGNORED = new EMCallBack() {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onError(int code, String message) {
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	};

	@Test
	public void textSentFromChatReachesThePeerAndNotifiesHim() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The professional is logged in while the app's NotifyService starts listening.
		new ChatService(activity).login("13900000002", "13900000002", IGNORED);
		ServiceController<NotifyService> notifyService = Robolectric.buildService(NotifyService.class).create()
				.startCommand(0, 1);

		// The asker's chat page logs in with his stored phone number and sends a text.
		new SharedUserService(activity).setCellPhoneNumber("13900000001");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("toChatUserName", "13900000002")).setup().get();
		((EditText) chat.findViewById(R.id.chatContent)).setText("孩子不爱吃饭怎么办");
		chat.findViewById(R.id.chatSend).performClick();

		assertEquals("我：孩子不爱吃饭怎么办",
				((ListView) chat.findViewById(R.id.chatList)).getAdapter().getItem(0));
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(NotifyService.notifyAction, broadcasts.get(broadcasts.size() - 1).getAction());

		new ChatService(activity).login("13900000002", "13900000002", IGNORED);
		EMMessage received = EMChatManager.getInstance().getConversation("13900000001").getLastMessage();
		assertEquals("13900000001", received.getFrom());
		assertEquals("孩子不爱吃饭怎么办", received.getText());
		notifyService.destroy();
	}
}
