/*
 * Carries the upgrade settings for the app and turns three of them into yes/no answers: whether
 * the update is forced, whether enough time has passed since the last prompt, and whether a
 * cancelled prompt should appear again. The other fields are only stored and read back through
 * their getters and setters.
 */
package com.elrevex.live.bean.common;

public class AppUpgrade {

	/**
	 * uptype : 提示方式（2强制，1非强制，0不提示） verint : 版本号的数字型表现 fileurl :
	 * 更新内容和uptype有关，如果不需要更新，但是被强制提示更新，则直接退出app
	 * filemd5 : 未使用 verstr : 版本号的字符串型表现
	 * prompt_interval : 提示用户更新的时间间隔，秒为单位 desc : 版本介绍
	 * prompt_always : 用户点击取消，是否需要再次提示 1：再次提示 2：不提示
	 * prompt_up : 提示用户更新的频率
	 * 1：每次启动都提示，直到用户点击更新按钮（必填），2：根据提示间隔prompt_interval提示 title :
	 * 版本描述 vername : 未使用
	 */

	private int uptype;
	private int verint;
	private String fileurl;
	private String filemd5;
	private String verstr;
	private int prompt_interval;
	private String desc;
	private int prompt_always;
	private int prompt_up;
	private String title;
	private String vername;
	private int upgrade;//0最新版本 1有最新版

	/**
	 * True only for uptype 2, the forced mode in the field notes; 0, 1 and any other value return
	 * false.
	 */
	public boolean isForceUpgrade() {
		return uptype == 2;
	}

	/**
	 * Compares the milliseconds elapsed since the given timestamp with prompt_interval converted
	 * from seconds to milliseconds. With prompt_interval 600 the threshold is 600000 ms, and
	 * because the test is >=, a prompt exactly 600000 ms ago already counts as outside the
	 * interval. An interval of 0 makes every call return true.
	 */
	public boolean isOutInterval(long lastPromptTimestamp) {
		return System.currentTimeMillis() - lastPromptTimestamp >= prompt_interval * 1000;
	}

	/**
	 * Only prompt_always 1 means prompt again; 2 or any other value returns false.
	 */
	public boolean isAlwaysPromopt() {
		return prompt_always == 1;
	}

	public String getVername() {
		return vername;
	}

	public void setVername(String vername) {
		this.vername = vername;
	}

	public String getVerstr() {
		return verstr;
	}

	public void setVerstr(String verstr) {
		this.verstr = verstr;
	}

	public int getPrompt_interval() {
		return prompt_interval;
	}

	public void setPrompt_interval(int prompt_interval) {
		this.prompt_interval = prompt_interval;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public int getPrompt_up() {
		return prompt_up;
	}

	public void setPrompt_up(int prompt_up) {
		this.prompt_up = prompt_up;
	}

	public int getUptype() {
		return uptype;
	}

	public void setUptype(int uptype) {
		this.uptype = uptype;
	}


	public int getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(int upgrade) {
		this.upgrade = upgrade;
	}

	public int getPrompt_always() {
		return prompt_always;
	}

	public void setPrompt_always(int prompt_always) {
		this.prompt_always = prompt_always;
	}

	public String getFilemd5() {
		return filemd5;
	}

	public void setFilemd5(String filemd5) {
		this.filemd5 = filemd5;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public int getVerint() {
		return verint;
	}

	public void setVerint(int verint) {
		this.verint = verint;
	}
}
