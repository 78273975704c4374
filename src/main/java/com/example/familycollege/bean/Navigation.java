/*
 * Serializable navigation entry whose public fields describe its title, icon, hierarchy and layout
 * spacing. Instances sort in ascending order of their order field.
 */
package com.example.familycollege.bean;

import java.io.Serializable;

public class Navigation implements Serializable,Comparable<Navigation> {
	

	private static final long serialVersionUID = 1L;
	public Integer id;// ID
	public String title; // 标题
	public Integer status; // 状态
	public Integer type; // 类型
	public Integer parentId; // 父级ID
	public Integer appId; // 应用ID
	public String desc; // 描述、说明

	public String icon; // 图标
	public String iconSelected; // 图标
	public Integer showPattern; // 显示样式
	public Integer topSpace; // 当做分隔线，视图必须与其上方分隔的间距

	public Integer order; // 排序
	public Integer dataSource; // 数据来源
	
	public String gridIconUrl;
	public String listIconUrl;
	public String viewPageIconUrl;
	public String listBigIconUrl;
	public Integer funtionId;


	/**
	 * Leaves out iconSelected, the four icon URL fields and funtionId.
	 */
	@Override
	public String toString() {
		return "Navigation [id=" + id + ", title=" + title + ", status="
				+ status + ", type=" + type + ", parentId=" + parentId
				+ ", appId=" + appId + ", desc=" + desc + ", "+" icon="
				+ icon + ", showPattern=" + showPattern + ", topSpace="
				+ topSpace + ", order=" + order + ", dataSource=" + dataSource
				+ "]";
	}

	/**
	 * Compares only the boxed order values, so it throws NullPointerException when either order is
	 * null. For example, order 2 against 5 returns a negative number, so the entry with order 2
	 * sorts first.
	 */
	@Override
	public int compareTo(Navigation another) {
		return order.compareTo(another.order);
	}
}
