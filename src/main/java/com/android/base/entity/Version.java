/*
 * Serializable holder of one upgrade record: the version text and the address of its content,
 * where only the address can be set.
 */
package com.android.base.entity;

import java.io.Serializable;

/**
 * 服务端的升级信息（upGradeInfo）
 */
public class Version implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;

	private String contentUrl;

	public String getVersion() {
		return version;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
