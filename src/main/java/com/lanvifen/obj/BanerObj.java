/*
 * Read-only holder of Baner entries; each carries pic, title and url strings exposed by getters
 * only, so fields are filled by reflection.
 */
package com.lanvifen.obj;

import java.util.List;

/** 首页广告 (app/index) */
public class BanerObj {
	private List<Baner> adverList;

	public List<Baner> getAdverList() { return adverList; }

	public static class Baner {
		private String pic;
		private String title;
		private String url;

		public String getPic() { return pic; }
		public String getTitle() { return title; }
		public String getUrl() { return url; }
	}
}
