/*
 * Runs the ask-the-expert flow: a user types or records a question on the ask page and lands in
 * the chat, and then the chat session is switched to the expert account to read what arrived or to
 * reply. The helpers chatAs, expertsLastFrom and expertSends all use one shared chat manager. Each
 * expert-side step therefore logs back in as the user before it returns, and later reads and sends
 * depend on that. Other tests cover the chat list, the conversations list, the bell with its
 * vibration and sound, and the toast shown when no expert is online.
 */
package com.fendafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.service.SharedPreferenceService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.example.familycollege.ask.ChatActivity;
import com.example.familycollege.ask.ChatService;
import com.example.familycollege.service.componetservice.NotifyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Asking the expert, the chat and message pages and the new-message bell, against the stand-in
 * server (expert_wang, 王老师) and the chat stand-in.
 */
public class AskExpertTest extends StandInServerTest {

	/** Logs in on the login page the gate opened; returns the page it then opens. */
	private static <T extends Activity> T throughLogin(Intent gate, String phone) throws Exception {
		// The gate must be the login page. After logging in with this phone, the intent it starts
		// next is launched and returned, typed as the caller expects.
		assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
		return launch(nextStarted(logIn(gate, phone)));
	}

	/**
	 * A callback with empty bodies, so the chat logins below ignore success, error and progress
	 * alike.
	 */
	private static final EMCallBack IGNORED = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	private static void chatAs(Activity activity, String user) {
		// Logs the shared chat client in using the user name as both name and password; the
		// outcome reaches only IGNORED.
		new ChatService(activity).login(user, user, IGNORED);
	}

	/** What the expert last got from this user (seen as the expert, then the user is back). */
	private static EMMessage expertsLastFrom(Activity activity, String phone) {
		// The conversation keyed by the user's phone is read in the expert's session. Switching
		// back afterwards keeps the user's later sends and reads in the user's own session.
		chatAs(activity, "expert_wang");
		EMMessage last = EMChatManager.getInstance().getConversation(phone).getLastMessage();
		chatAs(activity, phone);
		return last;
	}

	/** The expert sends a text to the user, who is then back in the chat. */
	private static void expertSends(Activity activity, String text, String phone) {
		chatAs(activity, "expert_wang");
		// A ChatService bound to the expert's conversation with this phone sends the text to the
		// user.
		new ChatService(activity, EMChatManager.getInstance().getConversation(phone)).sendMessageToUser(text, phone,
				null);
		chatAs(activity, phone);
	}

	@Test
	public void askFromTheModuleThroughTheLoginGateSendsTextAndVoiceToTheExpert() throws Exception {
		TestMainActivity main = startMainScreen();
		main.findViewById(R.id.askToSuperManButton).performClick();
		// The ask button sits behind the login gate, so the login page opens first; logging in as
		// this phone then opens the ask page.
		AskPageActivity ask = throughLogin(nextStarted(main), "13900000011");
		((EditText) ask.findViewById(R.id.text)).setText("孩子不爱吃饭怎么办");
		// In text mode tvRightA opens the chat with the expert, whose user name comes in the
		// extra. The expert's display name, chat user name and head icon URL are stored in shared
		// preferences.
		ask.findViewById(R.id.tvRightA).performClick();
		Intent chat = nextStarted(ask);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("expert_wang", chat.getStringExtra(AskPageActivity.TO_CHAT_USER_NAME));
		SharedPreferenceService sp = new SharedPreferenceService(ask);
		assertEquals("王老师", sp.getValue("professionalName", ""));
		assertEquals("expert_wang", sp.getValue("charUsername", ""));
		assertTrue(sp.getValue("professionalHeadIcon", "").endsWith("/res/img/expert_wang.png"));
		// The question reached the expert as the last message of the conversation with this phone.
		assertEquals("孩子不爱吃饭怎么办", expertsLastFrom(ask, "13900000011").getText());

		// Voice mode: with nothing recorded nothing is sent; a recording goes as a voice message.
		ask = launch(new Intent(main, AskPageActivity.class));
		// In voice mode with nothing recorded, submitting only shows the no-voice hint toast. It
		// starts no page and leaves the ask page open.
		ask.findViewById(R.id.voiceInput).performClick();
		ask.findViewById(R.id.tvRightA).performClick();
		String noVoice = ask.getString(R.string._noVioceHint);
		waitFor(() -> noVoice.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(ask).getNextStartedActivity());
		assertFalse(ask.isFinishing());
		// The expert's last message is still the text question, so nothing was sent by the empty
		// voice submit.
		assertEquals("孩子不爱吃饭怎么办", expertsLastFrom(ask, "13900000011").getText());
		ask = launch(new Intent(main, AskPageActivity.class));
		ask.findViewById(R.id.voiceInput).performClick();
		// Pressing start records a voice, and submitting then opens the chat, whose intent
		// nextStarted consumes. The expert's last message renders with the voice prefix.
		ask.findViewById(R.id.start).performClick();
		ask.findViewById(R.id.tvRightA).performClick();
		nextStarted(ask);
		assertTrue(ChatActivity.messageText(expertsLastFrom(ask, "13900000011")).startsWith("[语音]"));
	}

	/** The user (phone stored as after a login) asks in text mode; returns the chat page intent. */
	private static Intent askByText(String phone, String text) throws Exception {
		// Storing the phone where a login would put it lets the ask page be opened directly,
		// without going through the gate.
		new SharedPreferenceService(RuntimeEnvironment.getApplication()).putValue("cellPhoneNumber", phone);
		AskPageActivity ask = launch(new Intent(RuntimeEnvironment.getApplication(), AskPageActivity.class));
		((EditText) ask.findViewById(R.id.text)).setText(text);
		ask.findViewById(R.id.tvRightA).performClick();
		return nextStarted(ask);
	}

	@Test
	public void chatIsTitledWithTheExpertAndShowsSentAndArrivingMessages() throws Exception {
		// The chat page's title shows the expert's display name stored by the ask step.
		ChatActivity chat = launch(askByText("13900000012", "宝宝发烧"));
		assertEquals("王老师", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
		ListView list = (ListView) chat.findViewById(R.id.chatList);
		((EditText) chat.findViewById(R.id.chatContent)).setText("体温38度");
		chat.findViewById(R.id.chatSend).performClick();
		// The sent text is added right away as item 1, after one earlier item, with the "me"
		// prefix.
		assertEquals("我：体温38度", list.getAdapter().getItem(1));
		expertSends(chat, "多喝水", "13900000012");
		// The expert's reply arrives asynchronously, so the test waits for a third item. That item
		// is prefixed with the expert's display name.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("王老师：多喝水", list.getAdapter().getItem(2));
	}

	@Test
	public void messagesListTheConversationsAndATapOpensTheChat() throws Exception {
		askByText("13900000013", "几岁学英语");
		MessageActivity messages = launch(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
		ListView list = (ListView) messages.findViewById(R.id.messageList);
		// Each conversation row shows the chat user name and the last message on two lines.
		assertEquals("expert_wang\n几岁学英语", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		// Tapping a row starts the chat with that user name in the toChatUserName extra.
		assertEquals("expert_wang", shadowOf(messages).getNextStartedActivity().getStringExtra("toChatUserName"));
	}

	@Test
	public void theBellShowsANewMessageAndATapOpensTheChat() throws Exception {
		TestMainActivity main = startMainScreen();
		// Starting the main screen also starts NotifyService. Its intent is kept so the service
		// can be created and started by hand later.
		Intent notify = shadowOf(main).getNextStartedService();
		assertEquals(NotifyService.class.getName(), notify.getComponent().getClassName());
		ImageView bell = (ImageView) main.findViewById(R.id.right1);
		bell.performClick();
		AskPageActivity ask = throughLogin(nextStarted(main), "13900000014");
		((EditText) ask.findViewById(R.id.text)).setText("怎么培养阅读习惯");
		ask.findViewById(R.id.tvRightA).performClick();
		nextStarted(ask);
		// The service runs once the user is in the chat (the chat stand-in is shared by all tests).
		Robolectric.buildService(NotifyService.class, notify).create().startCommand(0, 1);
		expertSends(main, "每天读十分钟", "13900000014");
		// When the expert's message arrives, the bell changes to have_message. The phone vibrates
		// for 1000 ms and sound R.raw.w is played.
		waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.have_message);
		assertEquals(1000, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Reads the bell listener's outer object by reflection, then its soundService and that
		// service's SoundPool, to check which sound was played.
		Object hint = ReflectionHelpers.getField(shadowOf(bell).getOnClickListener(), "this$0");
		SoundPool sound = ReflectionHelpers.getField(ReflectionHelpers.getField(hint, "soundService"), "sp");
		assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.w));
		// Tapping the bell opens the chat with the expert and turns the bell back to no_message.
		bell.performClick();
		assertEquals("expert_wang", nextStarted(main).getStringExtra("toChatUserName"));
		waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.no_message);
	}

	@Test
	public void askWithNoExpertOnlineShowsTheToast() throws Exception {
		// The finally block restores experts online so later tests, which share the server, see
		// them again.
		server.setExpertsOnline(false);
		try {
			AskPageActivity ask = launch(new Intent(RuntimeEnvironment.getApplication(), AskPageActivity.class));
			((EditText) ask.findViewById(R.id.text)).setText("在吗");
			ask.findViewById(R.id.tvRightA).performClick();
			// With no expert online, submitting shows this toast and starts no page.
			waitFor(() -> "专家都不在线，请稍后!!".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(ask).getNextStartedActivity());
		} finally {
			server.setExpertsOnline(true);
		}
	}
}
