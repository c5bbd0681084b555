/*
 * Holds a money string and a list of ZhangHu rows; ZhangHu is also the parent of JifenObj.Jifen,
 * so any field added here appears in point records too.
 */
package com.lanvifen.obj;

import java.util.List;

/** 账户余额和记录 (app/account/myaccount) */
public class ZhangHuObj {
	private String money;
	private List<ZhangHu> list;

	public String getMoney() { return money; }
	public List<ZhangHu> getList() { return list; }

	public static class ZhangHu {
		private String descr;
		private String balance;
		private String createtime;
		private String status;

		public String getDescr() { return descr; }
		public String getBalance() { return balance; }
		public String getCreatetime() { return createtime; }
		public String getStatus() { return status; }
	}
}
