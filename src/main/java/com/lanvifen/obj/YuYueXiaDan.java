/*
 * Two-level price table: each TimeAndPrice groups a level and descr with its own list of Price
 * entries, and each Price repeats the level string beside id, price, lasts and spec. None of these
 * classes is Serializable.
 */
package com.lanvifen.obj;

import java.util.List;

/** 级别和价格 (app/goods/getTypes) */
public class YuYueXiaDan {
	private List<TimeAndPrice> list;

	public List<TimeAndPrice> getList() { return list; }

	public static class TimeAndPrice {
		private String level;
		private String descr;
		private List<Price> price;

		public String getLevel() { return level; }
		public String getDescr() { return descr; }
		public List<Price> getPrice() { return price; }

		public static class Price {
			private String id;
			private String level;
			private String price;
			private String lasts;
			private String spec;

			public String getId() { return id; }
			public String getLevel() { return level; }
			public String getPrice() { return price; }
			public String getLasts() { return lasts; }
			public String getSpec() { return spec; }
		}
	}
}
