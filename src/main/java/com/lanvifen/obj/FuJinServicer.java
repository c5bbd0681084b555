/*
 * Two-level read-only model: the outer list holds Servicer records, and each Servicer carries its
 * own itemList of HugongService entries. Both nested classes are Serializable, so a whole
 * Servicer, items included, can be passed between screens as an extra, as long as the list object
 * in itemList is itself serializable. Text fields are strings that read as null when unset, while
 * the comment counters and is_collect are ints.
 */
package com.lanvifen.obj;

import java.io.Serializable;
import java.util.List;

/** 健康助理列表 (app/assistant/index) */
public class FuJinServicer {
	private List<Servicer> list;

	public List<Servicer> getList() { return list; }

	public static class Servicer implements Serializable {
		private String id;
		private String realname;
		private String icon;
		private String qualification;
		private String school;
		private String introduction;
		private String experience;
		private String education;
		private String professional;
		/**
		 * The four comment counters are plain ints, so when unset they read 0, never null, unlike
		 * the String fields around them.
		 */
		private int allcomment;
		private int goodcomment;
		private int genericcomment;
		private int badcomment;
		/**
		 * is_collect is kept as an int, not a boolean, so callers compare it numerically.
		 */
		private int is_collect;
		private List<HugongService> itemList;

		public String getId() { return id; }
		public String getRealname() { return realname; }
		public String getIcon() { return icon; }
		public String getQualification() { return qualification; }
		public String getSchool() { return school; }
		public String getIntroduction() { return introduction; }
		public String getExperience() { return experience; }
		public String getEducation() { return education; }
		public String getProfessional() { return professional; }
		public int getAllcomment() { return allcomment; }
		public int getGoodcomment() { return goodcomment; }
		public int getGenericcomment() { return genericcomment; }
		public int getBadcomment() { return badcomment; }
		public int getIs_collect() { return is_collect; }
		public List<HugongService> getItemList() { return itemList; }

		public static class HugongService implements Serializable {
			private String id;
			private String worker_id;
			private String goods_name;
			/**
			 * price stays a string as delivered; parse it before doing arithmetic.
			 */
			private String price;
			private String lasts;
			private String spec;

			public String getId() { return id; }
			public String getWorker_id() { return worker_id; }
			public String getGoods_name() { return goods_name; }
			public String getPrice() { return price; }
			public String getLasts() { return lasts; }
			public String getSpec() { return spec; }
		}
	}
}
