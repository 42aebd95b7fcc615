/*
 * Carries one gift event for the gift animation: the sender, the gift, the count and the animation
 * URL. hit_num counts combo hits, and giftHashId groups repeated sends into one combo. equals and
 * hashCode use only uid, giftHashId and gift_url. Successive hits of one combo therefore compare
 * equal even as hit_num or gift_num change.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

/**
 * 直播礼物动画数据载体
 */
public class LiveAnimGiftBean implements Serializable {

	/**
	 * 用户的唯一ID
	 */
	private String uid;

	/**
	 * role sits among the accessors and is left out of toString, equals and hashCode.
	 */
	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * 用户角色，可空
	 */
	private String role;
	/**
	 * 用户名
	 */
	private String nickname;
	/**
	 * 用户头像
	 */
	private String head_img;
	/**
	 * 礼物ID
	 */
	private String gift_id;
	/**
	 * 礼物名字
	 */
	private String gift;
	/**
	 * 礼物个数
	 */
	private int gift_num;
	/**
	 * 礼物击中次数
	 */
	private int hit_num = 1;
	/**
	 * 礼物动画URL
	 */
	private String gift_url;
	/**
	 * 获得的签币
	 */
	private String getXnbTotal;
	/**
	 * 礼物连击动画唯一hashId (可用于判断礼物动画是否进行相同的礼物连击标记)
	 */
	private String giftHashId;


	public String getGiftHashId() {
		return giftHashId;
	}

	public void setGiftHashId(String giftHashId) {
		this.giftHashId = giftHashId;
	}

	/**
	 * Defaults to 1, so a new event counts as the first hit unless set otherwise.
	 */
	public int getHit_num() {
		return hit_num;
	}

	public void setHit_num(int hit_num) {
		this.hit_num = hit_num;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getGift_id() {
		return gift_id;
	}

	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public int getGift_num() {
		return gift_num;
	}

	public void setGift_num(int gift_num) {
		this.gift_num = gift_num;
	}

	public String getGift_url() {
		return gift_url;
	}

	public void setGift_url(String gift_url) {
		this.gift_url = gift_url;
	}

	public String getGetXnbTotal() {
		return getXnbTotal;
	}

	public void setGetXnbTotal(String getXnbTotal) {
		this.getXnbTotal = getXnbTotal;
	}

	/**
	 * Lists every field except role.
	 */
	@Override
	public String toString() {
		return "LiveAnimGiftBean{" +
				"uid='" + uid + '\'' +
				", nickname='" + nickname + '\'' +
				", head_img='" + head_img + '\'' +
				", gift_id='" + gift_id + '\'' +
				", gift='" + gift + '\'' +
				", gift_num=" + gift_num +
				", hit_num=" + hit_num +
				", giftHashId='" + giftHashId + '\'' +
				", gift_url='" + gift_url + '\'' +
				", getXnbTotal='" + getXnbTotal + '\'' +
				'}';
	}

	/**
	 * uid and giftHashId are dereferenced directly, so both must be set before comparing. gift_url
	 * may be null, and then it matches only another null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		LiveAnimGiftBean that = (LiveAnimGiftBean) o;
		return this.uid.equals(that.uid) && this.giftHashId.equals(that.giftHashId) &&
				(this.gift_url != null ? this.gift_url.equals(that.gift_url) : that.gift_url == null);
	}

	/**
	 * Combines the same three fields as equals with the usual 31 multiplier, so equal beans hash
	 * alike; a null gift_url contributes 0.
	 */
	@Override
	public int hashCode() {
		int result = uid.hashCode();
		result = 31 * result + giftHashId.hashCode();
		result = 31 * result + (gift_url != null ? gift_url.hashCode() : 0);
		return result;
	}
}
