/*
 * List-item bean that extends Data and holds every value as a String, including id, counts and
 * prices. Its getters and setters read and write the fields directly. Unlike Resource, its URL
 * setters store values unchanged and apply no makeUrlByPre step.
 */
package com.example.familycollege.bean;

import com.android.base.entity.Data;

public class ResultListData extends Data {

	public String title; // 名称

	public String name; // 名称

	/**
	 * A String here, while Resource keeps upCount as an Integer; this class never converts between
	 * the two.
	 */
	public String upCount; // 被点赞数

	public String desc; // 实体描述

	public String isFree; // 是否收费


	/**
	 * The content URL and the icon URLs below are stored exactly as set, with no prefixing.
	 */
	public String contentUrl;

	public String viewPageIconUrl;

	public String gridIconUrl;// 加号按钮图标

	public String listIconUrl;// 列表图标

	public String listBigIconUrl;// 移动端列表logo

	/**
	 * The id is a String, not an Integer as in Resource, so any comparison with Resource ids needs
	 * a conversion.
	 */
	public String id;

	public String price1;

	public String price2;

	public String price3;

	/**
	 * The field name starts with a capital letter; getProfessor and setProfessor are the matching
	 * accessors.
	 */
	public String Professor;
	/**
	 * ability exists only in this bean; Resource has no matching field.
	 */
	public String ability;
			
	public String askDate;
	public String replyNumber;
	public String mark;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpCount() {
		return upCount;
	}

	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getViewPageIconUrl() {
		return viewPageIconUrl;
	}

	public void setViewPageIconUrl(String viewPageIconUrl) {
		this.viewPageIconUrl = viewPageIconUrl;
	}

	public String getGridIconUrl() {
		return gridIconUrl;
	}

	public void setGridIconUrl(String gridIconUrl) {
		this.gridIconUrl = gridIconUrl;
	}

	public String getListIconUrl() {
		return listIconUrl;
	}

	public void setListIconUrl(String listIconUrl) {
		this.listIconUrl = listIconUrl;
	}

	public String getListBigIconUrl() {
		return listBigIconUrl;
	}

	public void setListBigIconUrl(String listBigIconUrl) {
		this.listBigIconUrl = listBigIconUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1 = price1;
	}

	public String getPrice2() {
		return price2;
	}

	public void setPrice2(String price2) {
		this.price2 = price2;
	}

	public String getPrice3() {
		return price3;
	}

	public void setPrice3(String price3) {
		this.price3 = price3;
	}

	public String getProfessor() {
		return Professor;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment reaches the field
	 * without needing this.
	 */
	public void setProfessor(String professor) {
		Professor = professor;
	}

	public String getAbility() {
		return ability;
	}

	public void setAbility(String ability) {
		this.ability = ability;
	}

	public String getAskDate() {
		return askDate;
	}

	public void setAskDate(String askDate) {
		this.askDate = askDate;
	}

	public String getReplyNumber() {
		return replyNumber;
	}

	public void setReplyNumber(String replyNumber) {
		this.replyNumber = replyNumber;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	

}
