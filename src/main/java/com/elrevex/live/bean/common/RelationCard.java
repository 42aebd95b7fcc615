/*
 * Serializable parameter object that says whose relation card to show and from which scene, with
 * role, user and star ids plus optional live and room ids. showShutUp stays false until its setter
 * is called.
 */
package com.elrevex.live.bean.common;

import java.io.Serializable;

public class RelationCard implements Serializable{

	public String role;
	public String uid;
	public String liveid;
	public String room_id;
	/**
	 * 进入场景： 私聊，动态
	 */
	public String type;
	public String starUid;

	public boolean showShutUp;

	/**
	 * For callers with no live session; liveid and room_id stay null, so code that reads them must
	 * check for null.
	 */
	public RelationCard(String role, String uid, String starUid,String type) {
		this.role = role;
		this.uid = uid;
		this.starUid = starUid;
		this.type = type;
	}

	/**
	 * Parameter order is role, uid, liveid, room_id, starUid, type; all are Strings, so swapped
	 * arguments still compile.
	 */
	public RelationCard(String role, String uid, String liveid,
			String room_id, String starUid,String type) {
		this.role = role;
		this.uid = uid;
		this.liveid = liveid;
		this.room_id = room_id;
		this.starUid = starUid;
		this.type = type;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getStarUid() {
		return starUid;
	}

	public void setStarUid(String starUid) {
		this.starUid = starUid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public boolean isShowShutUp() {
		return showShutUp;
	}

	public void setShowShutUp(boolean showShutUp) {
		this.showShutUp = showShutUp;
	}
}
