/*
 * Read-only holder of BankCar entries whose six string fields have getters but no setters, so
 * values can only arrive by reflection, as Gson's fromJson does.
 */
package com.lanvifen.obj;

import java.io.Serializable;
import java.util.List;

/** 银行卡 / 银行列表 */
public class BankCarObj {
	private List<BankCar> list;

	public List<BankCar> getList() { return list; }

	/**
	 * Serializable, so a single card can be passed whole as an Intent or Bundle extra.
	 */
	public static class BankCar implements Serializable {
		private String id;
		private String bankid;
		private String bankname;
		private String cardname;
		private String cardnumber;
		private String subname;

		public String getId() { return id; }
		public String getBankid() { return bankid; }
		public String getBankname() { return bankname; }
		public String getCardname() { return cardname; }
		public String getCardnumber() { return cardnumber; }
		public String getSubname() { return subname; }
	}
}
