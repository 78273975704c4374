/*
 * HandlerType gives each user action on a resource a number, sent as text.
 */
package com.java.common.service;

public class CommonEnum {

	// 用户对资源的操作
	public enum HandlerType {
		Up(0), Attention(1), Favourite(2), Appointment(3), Enroll(4);

		private int value;

		HandlerType(int value) {
			this.value = value;
		}

		public String getStringValue() {
			return String.valueOf(value);
		}
	}
}
