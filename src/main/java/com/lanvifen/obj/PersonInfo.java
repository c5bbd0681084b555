/*
 * Flat read-only record of nine string fields with getters only; any value not delivered reads as
 * null, so callers must check each getter before showing it.
 */
package com.lanvifen.obj;

/** 个人资料 (app/info/getInfo) */
public class PersonInfo {
	private String photo;
	private String nickname;
	private String realname;
	private String auth;
	private String mobile;
	private String brief;
	private String area;
	private String countAddr;
	private String email;

	public String getPhoto() { return photo; }
	public String getNickname() { return nickname; }
	public String getRealname() { return realname; }
	public String getAuth() { return auth; }
	public String getMobile() { return mobile; }
	public String getBrief() { return brief; }
	public String getArea() { return area; }
	public String getCountAddr() { return countAddr; }
	public String getEmail() { return email; }
}
