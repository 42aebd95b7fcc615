/*
 * Host profile that Live embeds as userinfo: ids, nickname, avatar, role, signature, follow flag,
 * icon URL, heat value, a marker and a coin total. Every value except starMarker is a String.
 * starMarker defaults to 0 when unset. The class holds no logic.
 */
package com.elrevex.live.bean;

/**
 * 直播封装用户基本信息实体
 */

public class Starinfo {

	/**
	 * 用户ID
	 */
	private String uid;
	/**
	 * 派播ID
	 */
	private String star_uid;

	/**
	 * 派播名
	 */
	private String nickname;

	/**
	 * 派播头像URL
	 */
	private String head_img;
	/**
	 * 身份
	 */
	private String role;

	/**
	 * 派播签名
	 */
	private String opus;

	/**
	 * 是否关注
	 */
	private String is_follow;

	/**
	 * 兑换标识
	 */
	private String icon_url;

	/**
	 *派播热度
	 */
	private String hotrate;
	/**
	 *派播标记
	 */
	private int starMarker;

	/**
	 * An int rather than a String, so an absent value reads as 0.
	 */
	public int getStarMarker() {
		return starMarker;
	}

	public void setStarMarker(int starMarker) {
		this.starMarker = starMarker;
	}

	public String getHotrate() {
		return hotrate;
	}

	public void setHotrate(String hotrate) {
		this.hotrate = hotrate;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}


	/**
	 * uid and star_uid are separate fields, and nothing here keeps them in step.
	 */
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getStar_uid() {
		return star_uid;
	}

	public void setStar_uid(String star_uid) {
		this.star_uid = star_uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getOpus() {
		return opus;
	}

	public void setOpus(String opus) {
		this.opus = opus;
	}

	/**
	 * The accessors are named getGetXnbTotal and setGetXnbTotal because the field itself is called
	 * getXnbTotal; it is declared after them.
	 */
	public String getGetXnbTotal() {
		return getXnbTotal;
	}

	public void setGetXnbTotal(String getXnbTotal) {
		this.getXnbTotal = getXnbTotal;
	}

	/**
	 * 获取签币
	 */
	private String getXnbTotal;

}
