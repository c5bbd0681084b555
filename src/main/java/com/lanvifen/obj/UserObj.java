/*
 * Read-only uid and token pair with getters only; it stores nothing itself.
 */
package com.lanvifen.obj;

/** 登录结果 */
public class UserObj {
	private String uid;
	private String token;

	public String getUid() { return uid; }
	public String getToken() { return token; }
}
