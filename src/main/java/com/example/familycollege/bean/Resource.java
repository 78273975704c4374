/*
 * Serializable education resource that clients read through public fields or through getters and
 * setters. Six setters store only the result of UrlService.makeUrlByPre: contentUrl, iconUrl,
 * gridIconUrl, listIconUrl, viewPageIconUrl and listBigIconUrl. Every other setter stores its
 * argument unchanged. The fields are public, so assigning them directly skips that URL handling.
 * Only setters run it, so code that fills the bean through fields, for example by reflection, gets
 * different URLs than code that calls the setters.
 */
package com.example.familycollege.bean;

import com.java.common.service.UrlService;

import java.io.Serializable;

/**
 * 教育资源
 * 
 * 
 */
public class Resource implements Serializable {

	/**
	 * Navigation type  1 专业班  2 精品资源 3 提问
	 */
	public static final int professional = 1;
	/**
	 * These constants are plain ints, while the type field below is a nullable Integer, so
	 * comparing the two unboxes type and fails if it is null.
	 */
	public static final int resource = 2;
	public static final int question  = 3;
	private static final long serialVersionUID = 1L;
	public Integer id;// ID
	public String title; // 名称
	public String name; // 名称
	public String username; // 名称
	public String phonenum; // 电话号码
	public Integer parentId; // 父级Id
	/**
	 * Kept as an Integer here; the list bean ResultListData holds the same count as a String.
	 */
	public Integer upCount; // 被点赞数
	
	public String desc; // 简介
	public String introduce; // 简单介绍
	public Integer userScope; // 适用对象
	public String professor; // 导师
	public Integer type; //内容分类
	/**
	 * An Integer flag with no defined values in this class; ResultListData carries the same flag
	 * as a String.
	 */
	public Integer isFree; // 是否收费
	public Integer businessType; // 业务类型

	
	public String contentUrl;//内容url
	public String shareUrl;
	/**
	 * Unlike Navigation, this class does not implement Comparable, so this order field drives no
	 * sorting here.
	 */
	public Integer order;
	/**
	 * All five prices are Strings and are never parsed to numbers, so any formatting comes from
	 * whoever sets them.
	 */
	public String price1;//现价
	public String price2;//原价
	public String price3;
	public String price4;
	public String price5;
	
	
	public String area;
	/**
	 * The ask date and reply count are kept as text; this class never converts either to a date or
	 * a number.
	 */
	public String askDate;
	public String replyNumber;
	public String mark;
	
	public String orderNum;
	public String orderDate;
	public String orderState;
	public String contentUrl2;
	
	/**
	 * 图标
	 */
	public String iconUrl;
	/**
	 * 图标
	 */
	public String gridIconUrl;
	
	/**
	 * 列表图标
	 */
	public String listIconUrl;
	
	/**
	 * 滚动条推荐时图标
	 */
	public String viewPageIconUrl;

	/**
	 * 移动端列表logo
	 */
	public String listBigIconUrl;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	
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
	public Integer getUpCount() {
		return upCount;
	}
	public void setUpCount(Integer upCount) {
		this.upCount = upCount;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public Integer getIsFree() {
		return isFree;
	}
	public void setIsFree(Integer isFree) {
		this.isFree = isFree;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		// A new UrlService is built on every call; the field holds only the processed value, never
		// the raw argument.
		UrlService urlService = new UrlService();
		this.contentUrl = urlService.makeUrlByPre(contentUrl);
	}
	
	public String getViewPageIconUrl() {
		return viewPageIconUrl;
	}
	/**
	 * Goes through makeUrlByPre like contentUrl, so getViewPageIconUrl returns the processed
	 * value.
	 */
	public void setViewPageIconUrl(String viewPageIconUrl) {
		UrlService urlService = new UrlService();
		this.viewPageIconUrl = urlService.makeUrlByPre(viewPageIconUrl);
	}
	public String getGridIconUrl() {
		return gridIconUrl;
	}
	/**
	 * Stores makeUrlByPre's result; assigning gridIconUrl directly would skip this.
	 */
	public void setGridIconUrl(String gridIconUrl) {
		
		UrlService urlService = new UrlService();
		this.gridIconUrl = urlService.makeUrlByPre(gridIconUrl);
	}
	
	public String getListIconUrl() {
		return listIconUrl;
	}
	
	/**
	 * Returns the value produced by makeUrlByPre in setIconUrl, unless the public field was
	 * assigned directly.
	 */
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		UrlService urlService = new UrlService();
		this.iconUrl = urlService.makeUrlByPre(iconUrl);
	}
	/**
	 * Processed the same way as the other icon URLs before it is stored.
	 */
	public void setListIconUrl(String listIconUrl) {
		UrlService urlService = new UrlService();
		this.listIconUrl = urlService.makeUrlByPre(listIconUrl);
	}
	public String getListBigIconUrl() {
		return listBigIconUrl;
	}
	/**
	 * The setter for listBigIconUrl, the mobile list logo, also goes through makeUrlByPre.
	 */
	public void setListBigIconUrl(String listBigIconUrl) {
		UrlService urlService = new UrlService();
		this.listBigIconUrl = urlService.makeUrlByPre(listBigIconUrl);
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
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public String getProfessor() {
		return professor;
	}
	public void setProfessor(String professor) {
		this.professor = professor;
	}
	public Integer getUserScope() {
		return userScope;
	}
	public void setUserScope(Integer userScope) {
		this.userScope = userScope;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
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
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	/**
	 * Stored unchanged, unlike contentUrl and the icon URLs, so shareUrl must already be in its
	 * final form.
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getPrice4() {
		return price4;
	}
	public void setPrice4(String price4) {
		this.price4 = price4;
	}
	public String getPrice5() {
		return price5;
	}
	public void setPrice5(String price5) {
		this.price5 = price5;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getContentUrl2() {
		return contentUrl2;
	}
	/**
	 * Stored unchanged; makeUrlByPre is not applied to contentUrl2, unlike contentUrl.
	 */
	public void setContentUrl2(String contentUrl2) {
		this.contentUrl2 = contentUrl2;
	}
	public Integer getBusinessType() {
		return businessType;
	}
	public void setBusinessType(Integer businessType) {
		this.businessType = businessType;
	}

	/**
	 * Prints every instance field of this class, including the processed URLs as they are
	 * currently stored.
	 */
	@Override
	public String toString() {
		return "Resource [id=" + id + ", parentId=" + parentId + ", title="
				+ title + ", name=" + name + ", username=" + username
				+ ", upCount=" + upCount + ", introduce=" + introduce
				+ ", desc=" + desc + ", phonenum=" + phonenum + ", type="
				+ type + ", isFree=" + isFree + ", contentUrl=" + contentUrl
				+ ", iconUrl=" + iconUrl + ", viewPageIconUrl="
				+ viewPageIconUrl + ", gridIconUrl=" + gridIconUrl
				+ ", listIconUrl=" + listIconUrl + ", listBigIconUrl="
				+ listBigIconUrl + ", shareUrl=" + shareUrl + ", price1="
				+ price1 + ", price2=" + price2 + ", price3=" + price3
				+ ", price4=" + price4 + ", price5=" + price5 + ", order="
				+ order + ", userScope=" + userScope + ", professor="
				+ professor + ", area=" + area + ", askDate=" + askDate
				+ ", replyNumber=" + replyNumber + ", mark=" + mark
				+ ", orderNum=" + orderNum + ", orderDate=" + orderDate
				+ ", orderState=" + orderState + ", contentUrl2="
				+ contentUrl2 + ", businessType=" + businessType + "]";
	}
	
	
	
	
}
