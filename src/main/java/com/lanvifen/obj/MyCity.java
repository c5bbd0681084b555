/*
 * Holds the current city's id, cityname and scope plus a list of CityObj entries with the same
 * three fields; the two are separate types, so turning one into the other means copying fields.
 * Globalpramers.CITY_LIST stores CityObj entries.
 */
package com.lanvifen.obj;

import java.util.List;

/** 当前城市和城市列表 (app/index) */
public class MyCity {
	private String id;
	private String cityname;
	private String scope;
	private List<CityObj> list;

	public String getId() { return id; }
	public String getCityname() { return cityname; }
	public String getScope() { return scope; }
	public List<CityObj> getList() { return list; }

	public static class CityObj {
		private String id;
		private String cityname;
		private String scope;

		public String getId() { return id; }
		public String getCityname() { return cityname; }
		public String getScope() { return scope; }
	}
}
