/*
 * Holds one star's public profile, with a public field plus a matching getter and setter for each
 * value, so reading or writing either way has the same effect.
 */
package com.elrevex.live.bean.common;

public class Starinfo {

	public String uid;
	public String star_uid;
	public String nickname;
	public String head_img;
	public String role;
	public String opus;
	/**
	 * is_follow and hotrate are kept as Strings, so comparing them needs equals rather than ==,
	 * and any numeric use needs parsing.
	 */
	public String is_follow;
	public String icon_url;
	public String hotrate;
	/**
	 * starMarker is the only primitive field; it reads 0 when never set, unlike the String fields,
	 * which read null.
	 */
	public int starMarker;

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

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getHotrate() {
		return hotrate;
	}

	public void setHotrate(String hotrate) {
		this.hotrate = hotrate;
	}

	public int getStarMarker() {
		return starMarker;
	}

	public void setStarMarker(int starMarker) {
		this.starMarker = starMarker;
	}

}
