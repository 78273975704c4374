// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob.chat;

/**
 * A text or voice message. The sender is filled in by EMChatManager.sendMessage.
 */
public class EMMessage {

	private String from;
	private String to;
	private String text;
	private String voicePath;
	private int voiceLength;

	public EMMessage(String to, String text) {
		this.to = to;
		this.text = text;
	}

	/**
	 * A voice message: the recorded file and its length in seconds.
	 */
	public EMMessage(String to, String voicePath, int voiceLength) {
		this.to = to;
		this.voicePath = voicePath;
		this.voiceLength = voiceLength;
	}

	public String getFrom() {
		return from;
	}

	void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	/**
	 * Null for a voice message.
	 */
	public String getText() {
		return text;
	}

	public int getVoiceLength() {
		return voiceLength;
	}
}
