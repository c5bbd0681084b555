/*
 * Holds AddressObj entries, which are Serializable for passing as extras; every field is a
 * read-only string except def_addr, which also has a setter.
 */
package com.lanvifen.obj;

import java.io.Serializable;
import java.util.List;

/** 地址列表 (app/info/getAddr) */
public class Myaddress {
	private List<AddressObj> list;

	public List<AddressObj> getList() { return list; }

	public static class AddressObj implements Serializable {
		private String id;
		private String province;
		private String city;
		private String area;
		private String addr;
		private String def_addr;

		public String getId() { return id; }
		public String getProvince() { return province; }
		public String getCity() { return city; }
		public String getArea() { return area; }
		public String getAddr() { return addr; }
		public String getDef_addr() { return def_addr; }
		/**
		 * The only setter in the class, so def_addr can be changed after loading while the other
		 * fields stay as delivered.
		 */
		public void setDef_addr(String def_addr) { this.def_addr = def_addr; }
	}
}
