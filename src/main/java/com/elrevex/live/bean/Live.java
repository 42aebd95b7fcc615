/*
 * Serializable holder for one live broadcast as the server describes it, wrapped by LiveReponse
 * and by Lives. It groups the push, HLS, RTMP and VOD addresses, the chat room and chat accounts,
 * the host's Starinfo, counters and ad data. Most numeric values, such as counts, flags and
 * durations, are kept as Strings, so callers parse them themselves. The class has no logic beyond
 * plain accessors.
 */
package com.elrevex.live.bean;

import com.elrevex.live.bean.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播封装实体类
 */

public class Live implements Serializable{

	/**
	 * 直播对应 广告数据
	 */
	private LiveAdsDataBean ad_data;

	/**
	 * 当前用户的签币
	 */
	private String xnb_count;

	/**
	 * 直播各种状态ITEM状态
	 */
	private String status;
	/**
	 * 直播ID
	 */
	private String liveid;
	/**
	 * 直播所属标题
	 */
	private String title;
	/**
	 * 直播对应的会话ID
	 */
	private String chat_roomId;
	/**
	 * 直播关联资源动态ID
	 */
	private String feed_id;
	/**
	 * 推流地址
	 */
	private String source_address;
	/**
	 * HSL拉流URL
	 */
	private String hls_downstream_address;
	/**
	 * RTMP 拉流地址
	 */
	private String rtmp_downstream_address;
	/**
	 * VOD 回放地址
	 */
	private String vod_address;
	/**
	 * 用户是否关注：1是 0否
	 */
	private String isfocus;
	/**
	 * 统计当前人数
	 */
	private String current_count;
	/**
	 * 直播持续时间（秒）
	 */
	private String living_time;

	/**
	 * Kept as a String like the other counters; nothing here converts or checks it.
	 */
	private String watch_count;

	/**
	 * 派播用户信息
	 */
	private Starinfo userinfo;
	/**
	 * 直播本场屏蔽状态 0=没有屏蔽 1=屏蔽
	 */
	private String is_disable;

	/**
	 * 环信账户ID和密码
	 */
	private User chat_info;

	/**
	 * 全部的会话ID和密码
	 */
	private List<User> chat_user_list = new ArrayList<>();

	/**
	 * 封面图
	 */
	private String pic_url;
	/**
	 * 红包个数
	 */
	private String inc_value;

	/**
	 * 粉丝个数
	 */
	private String inc_fans;
	/**
	 * 推流信息
	 */
	private StreamInfo streamInfo;
	public LiveAdsDataBean getAd_data() {
		return ad_data;
	}

	public void setAd_data(LiveAdsDataBean ad_data) {
		this.ad_data = ad_data;
	}

	/**
	 * The coin balance arrives as text, and an unset value is null, not zero.
	 */
	public String getXnb_count() {
		return xnb_count;
	}

	public void setXnb_count(String xnb_count) {
		this.xnb_count = xnb_count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChat_roomId() {
		return chat_roomId;
	}

	public void setChat_roomId(String chat_roomId) {
		this.chat_roomId = chat_roomId;
	}

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public String getSource_address() {
		return source_address;
	}

	public void setSource_address(String source_address) {
		this.source_address = source_address;
	}

	public String getHls_downstream_address() {
		return hls_downstream_address;
	}

	public void setHls_downstream_address(String hls_downstream_address) {
		this.hls_downstream_address = hls_downstream_address;
	}

	public String getRtmp_downstream_address() {
		return rtmp_downstream_address;
	}

	public void setRtmp_downstream_address(String rtmp_downstream_address) {
		this.rtmp_downstream_address = rtmp_downstream_address;
	}

	public String getVod_address() {
		return vod_address;
	}

	public void setVod_address(String vod_address) {
		this.vod_address = vod_address;
	}

	/**
	 * A string flag, so compare it with "1" rather than treating it as a boolean.
	 */
	public String getIsfocus() {
		return isfocus;
	}

	public void setIsfocus(String isfocus) {
		this.isfocus = isfocus;
	}

	public String getCurrent_count() {
		return current_count;
	}

	public void setCurrent_count(String current_count) {
		this.current_count = current_count;
	}

	/**
	 * Returned as text; parse it before any arithmetic.
	 */
	public String getLiving_time() {
		return living_time;
	}

	public void setLiving_time(String living_time) {
		this.living_time = living_time;
	}

	public Starinfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(Starinfo userinfo) {
		this.userinfo = userinfo;
	}

	public String getIs_disable() {
		return is_disable;
	}

	public void setIs_disable(String is_disable) {
		this.is_disable = is_disable;
	}

	public User getChat_info() {
		return chat_info;
	}

	public void setChat_info(User chat_info) {
		this.chat_info = chat_info;
	}

	/**
	 * Returns the stored list itself, so a caller's changes affect this Live. It starts as an
	 * empty list and is null only if a setter stores null.
	 */
	public List<User> getChat_user_list() {
		return chat_user_list;
	}

	/**
	 * Stores the given reference; the entries are not copied.
	 */
	public void setChat_user_list(List<User> chat_user_list) {
		this.chat_user_list = chat_user_list;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getWatch_count() {
		return watch_count;
	}

	public void setWatch_count(String watch_count) {
		this.watch_count = watch_count;
	}

	public StreamInfo getStreamInfo() {
		return streamInfo;
	}

	public void setStreamInfo(StreamInfo streamInfo) {
		this.streamInfo = streamInfo;
	}

	public String getInc_fans() {
		return inc_fans;
	}

	public void setInc_fans(String inc_fans) {
		this.inc_fans = inc_fans;
	}

	public String getInc_value() {
		return inc_value;
	}

	public void setInc_value(String inc_value) {
		this.inc_value = inc_value;
	}

	/**
	 * Works like chat_user_list: the field starts empty, and the getter hands out the stored list.
	 */
	public List<String> getChat_notice() {
		return chat_notice;
	}

	public void setChat_notice(List<String> chat_notice) {
		this.chat_notice = chat_notice;
	}

	/**
	 * Declared after the accessors but initialized like chat_user_list, so a new Live has an empty
	 * notice list.
	 */
	private List<String> chat_notice = new ArrayList<>();
}
