/*
 * Lets the user write a question as text or record it as voice, then hand it to an available
 * expert through chat. Tapping submit runs ProfessionForAskDataLoader, which fetches an expert and
 * posts either a Resource or a failure code to handleMessageService. The handler saves the
 * expert's details, sends the typed text or the recording through ChatService, opens ChatActivity
 * and closes this page. The text/voice toggle sets currentId, which the handler later reads to
 * pick what to send, and the static subject supplies the page title.
 */
package com.fendafen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.SharedPreferenceService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.example.familycollege.ask.ChatActivity;
import com.example.familycollege.ask.ChatAutoLoginService;
import com.example.familycollege.ask.ChatService;
import com.example.familycollege.ask.VoiceRecorderService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.example.familycollege.widget.TitleView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;
import com.java.common.service.Service;
import com.java.common.service.StatusService;
import com.java.common.service.http.Parameters;

import java.util.HashMap;
import java.util.Map;

public class AskPageActivity extends Activity implements OnClickListener {

	public static final String TO_CHAT_USER_NAME = "toChatUserName";

	private static final String TAG = AskPageActivity.class.getName();
	/**
	 * Static, so a Subject stored here by another screen stays for every later instance; the
	 * static block makes sure it starts non-null.
	 */
	public static Subject subject = null;

	static {
		subject = new Subject();
	}
	private View cancel;
	private View start;

	/**
	 * Null until the handler reads it from the returned Resource, so onCreate passes null to
	 * setToChatUsername.
	 */
	private String toChatUserName;

	private VoiceRecorderService voiceRecorderService;

	/**
	 * Both maps are keyed by toggle button id and filled in onCreate: chooseToShow holds each
	 * button's input panel, and viewOfClickMap holds the button's ImageView.
	 */
	private Map<Integer, View> chooseToShow = new HashMap<Integer, View>();
	private Map<Integer, ImageView> viewOfClickMap = new HashMap<Integer, ImageView>();

	/**
	 * The four arrays run in parallel: index 0 is text input and index 1 is voice input, pairing a
	 * button id with its panel id and its unselected and selected icons.
	 */
	private Integer[] unSelectedPicIdArray = { R.drawable.icon_jianpan,
			R.drawable.icon_yuyin };
	private Integer[] selectedPicIdArray = { R.drawable.icon_jianpan1,
			R.drawable.icon_yuyin1 };

	private Integer[] clickButtonIdArray = { R.id.textInput, R.id.voiceInput };
	private Integer[] showInputViewIdArray = { R.id.text, R.id.voice };

	/**
	 * Changed only by the toggle buttons and read by the handler to choose between sending the
	 * text and sending the recording.
	 */
	private Integer currentId = R.id.textInput;

	/**
	 * Assigned by the submit listener before submit(); ProfessionForAskDataLoader.run reads it, so
	 * that order is required.
	 */
	NetworkLoaderService networkLoaderService = null;

	class ProfessionForAskDataLoader extends AbstractDataLoader {

		@Override
		public void run() {
			Map<String, String> para = new HashMap<String, String>();
			String url = new DataInterfaceServiceProxy()
					.getUrl("loadProfessionalForAsk");
			Parameters parameters = new Parameters(url, para);
			Service service = new Service() {
				@Override
				public Object service(Object object) throws Exception {
					String jsonString = (String) object;
					GsonParserService gsonParserService = new GsonParserService();
					JsonObject json = gsonParserService.toJsonOjbect(jsonString);
					HandlerService handlerService = new HandlerService(
							handleMessageService.getHandler());
					// A status equal to SUCCESS with a profession object sends message 0 carrying
					// the parsed Resource. SUCCESS without one, or any other status, sends 1. A
					// missing body or missing status sends no message at all.
					if (json != null) {
						JsonElement statusJson = json.get("status");
						if (statusJson != null) {
							String status = statusJson.getAsString();
							if (status != null && StatusService.SUCCESS.equals(status)) {
								if (StatusService.SUCCESS.equals(status)) {
									JsonElement e = json.get("profession");
									if (e == null) {
										handlerService.sendMessage2Handler(1);
									} else {
										Resource resource = gsonParserService
												.jsonToObject(e, Resource.class);
										resource.setIconUrl(resource.getIconUrl());
										resource.setListIconUrl(resource.getListIconUrl());
										handlerService.sendMessage2Handler(0,
												resource);
									}
								}
							} else {
								handlerService.sendMessage2Handler(1);
							}
						}
					}
					return null;
				}
			};
			networkLoaderService.load(parameters, service);
		}

	}

	HandleMessageService handleMessageService = new HandleMessageService(this) {
		@Override
		public void handleMessage(Message msg) {
			// Any message other than 1 that carries no Resource shows the same toast as 1.
			switch (msg.what) {
			case 1:
				ToastService.showMsg(getApplicationContext(), "专家都不在线，请稍后!!");
				break;
			default:
				if (msg.obj == null) {
					ToastService.showMsg(getApplicationContext(),
							"专家都不在线，请稍后!!");
				} else {
					Resource resource = (Resource) msg.obj;
					toChatUserName = resource.getUsername();
					// The expert's username, name and list icon are saved before the input is
					// checked, so they remain even if the send below is abandoned.
					SharedPreferenceService sp = new SharedPreferenceService(
							AskPageActivity.this);
					sp.putValue("charUsername", toChatUserName);
					sp.putValue("professionalName", resource.getName());
					sp.putValue("professionalHeadIcon",
							resource.listIconUrl);
					ChatService chatService = new ChatService(
							AskPageActivity.this);
					EMConversation conversation = EMChatManager.getInstance()
							.getConversation(toChatUserName);
					chatService = new ChatService(AskPageActivity.this,
							conversation);
					// Empty or whitespace-only text, or a recording whose length reads -1, shows a
					// hint and returns, leaving the user on this page.
					switch (currentId) {
					case R.id.textInput:
						EditText e = (EditText) chooseToShow.get(currentId);
						String content = e.getText().toString();
						if ("".equals(content.trim())) {
							ToastService.showMsg(
									getApplicationContext(),
									getString(R.string._noTextInputHint));
							return;
						}
						chatService.sendMessageToUser(content, toChatUserName,
								null);
						break;
					case R.id.voiceInput:
						// Recording is stopped before its length is read, so the length covers the
						// finished clip.
						voiceRecorderService.stopRecoding();
						if (voiceRecorderService.getCurrentVoiceLength() == -1) {
							ToastService.showMsg(
									getApplicationContext(),
									getString(R.string._noVioceHint));
							return;
						}
						sendVoice(chatService);
						break;
					}
					// Reached only after a send has started: opens ChatActivity with the expert's
					// username and closes this page.
					PageStarterService pageStarterService = new PageStarterService(
							AskPageActivity.this);
					Bundle bundle = new Bundle();
					bundle.putString(TO_CHAT_USER_NAME, toChatUserName);
					pageStarterService.nextPage(ChatActivity.class, bundle);
					AskPageActivity.this.finish();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_page);
		final TitleView tv = (TitleView) findViewById(R.id.mTitleView);
		if (subject != null) {
			tv.setTitle(subject.title);
		}
		tv.setLeftA(R.drawable.ic_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				AskPageActivity.this.finish();
			}
		});
		tv.setRightA("提交", R.drawable.anniu_tijiao, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title view is set non-clickable when a request starts; this class never sets
				// it clickable again.
				tv.setClickable(false);
				ProfessionForAskDataLoader professionForAskDataLoader = new ProfessionForAskDataLoader();
				networkLoaderService = new NetworkLoaderService(
						professionForAskDataLoader,
						handleMessageService.getBaseHandleMessageService());
				networkLoaderService.submit();
			}
		});
		start = findViewById(R.id.start);
		cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		start.setOnClickListener(this);
		for (int index = 0; index < clickButtonIdArray.length; index++) {
			View v = findViewById(showInputViewIdArray[index]);
			Integer id = clickButtonIdArray[index];
			chooseToShow.put(id, v);
			ImageView imageView = (ImageView) findViewById(id);
			viewOfClickMap.put(id, imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Example: tapping voiceInput sets currentId to it; the loop then shows the
					// voice panel with icon_yuyin1 and hides the text panel with icon_jianpan.
					currentId = view.getId();
					for (int index = 0; index < showInputViewIdArray.length; index++) {
						Integer clickButtonId = clickButtonIdArray[index];
						View v = chooseToShow.get(clickButtonId);
						ImageView imageView = viewOfClickMap
								.get(clickButtonId);
						if (currentId.intValue() == clickButtonId.intValue()) {
							v.setVisibility(View.VISIBLE);
							imageView.setImageResource(selectedPicIdArray[index]);
							Log.i(TAG, "selected index = " + index);
						} else {
							v.setVisibility(View.GONE);
							Log.i(TAG, " index = " + index);
							imageView.setImageResource(unSelectedPicIdArray[index]);
						}
					}
				}
			});
		}
		ImageView micImage = (ImageView) findViewById(R.id.mic_image);
		voiceRecorderService = new VoiceRecorderService(this,
				micImage);
		voiceRecorderService.setToChatUsername(toChatUserName);
		ChatAutoLoginService chatAutoLoginService = new ChatAutoLoginService(
				this);
		chatAutoLoginService.login();
	}

	@Override
	public void onClick(View v) {
		// start clears any earlier clip before recording again; cancel discards the current one.
		switch (v.getId()) {
		case R.id.cancel:
			voiceRecorderService.discardRecording();
			break;
		case R.id.start:
			voiceRecorderService.clear();
			voiceRecorderService.startRecording();
			break;
		}
	}

	/**
	 * Sends the recorded file and its length to the expert; the recorder is cleared on success or
	 * on error, and progress is ignored.
	 */
	private void sendVoice(ChatService chatService) {
		chatService.sendVoice(voiceRecorderService.getVoiceFilePath(),
				voiceRecorderService.getCurrentVoiceLength(), toChatUserName,
				new EMCallBack() {
					@Override
					public void onError(int arg0, String arg1) {
						voiceRecorderService.clear();
					}

					@Override
					public void onProgress(int arg0, String arg1) {
					}

					@Override
					public void onSuccess() {
						voiceRecorderService.clear();
					}

				});
	}

}
