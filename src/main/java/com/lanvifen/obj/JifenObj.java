/*
 * Wraps a list of Jifen rows; Jifen subclasses ZhangHuObj.ZhangHu without adding members.
 */
package com.lanvifen.obj;

import java.util.List;

/** 积分记录 (app/account/point) */
public class JifenObj {
	private List<Jifen> list;

	public List<Jifen> getList() { return list; }

	/** 积分记录的一行, 与账户记录同样的字段 */
	public static class Jifen extends ZhangHuObj.ZhangHu {
	}
}
