package com.example.familycollege.bean;

/**
 * The user's profile as loadUserProperty returns it (one entry of its result list). birthday is
 * "yyyy-MM-dd"; gender 0 is male, 1 female.
 */
public class Result {

	private String userName;
	private String nickname;
	private String birthday;
	private String email;
	private int gender;

	public String getUserName() {
		return userName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}
}
