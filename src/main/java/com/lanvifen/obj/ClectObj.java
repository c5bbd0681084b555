/*
 * Read-only holder of Clect entries, each with nid, title and url strings exposed through getters
 * only.
 */
package com.lanvifen.obj;

import java.util.List;

/** 收藏列表 */
public class ClectObj {
	private List<Clect> list;

	public List<Clect> getList() { return list; }

	public static class Clect {
		private String nid;
		private String title;
		private String url;

		public String getNid() { return nid; }
		public String getTitle() { return title; }
		public String getUrl() { return url; }
	}
}
