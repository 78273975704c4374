// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob;

/**
 * A chat event handed to an EMEventListener. The stand-in only ever raises EventNewMessage.
 */
public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventOfflineMessage, EventDeliveryAck, EventReadAck
	}

	private Event event;

	public EMNotifierEvent(Event event) {
		this.event = event;
	}

	public Event getEvent() {
		return event;
	}
}
