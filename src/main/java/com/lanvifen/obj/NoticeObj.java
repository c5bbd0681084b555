/*
 * Holds Notice entries whose fields are strings except is_collect, an int that reads 0 when unset;
 * Notice is not Serializable, so a row cannot go into an extra as a Serializable.
 */
package com.lanvifen.obj;

import java.util.List;

/** 订单/系统通知 */
public class NoticeObj {
	private List<Notice> list;

	public List<Notice> getList() { return list; }

	public static class Notice {
		private String id;
		private String nid;
		private String title;
		private String content;
		private String url;
		private String type;
		private String addtime;
		/**
		 * is_read is a string while is_collect below is an int, so the two flags are checked in
		 * different ways.
		 */
		private String is_read;
		private int is_collect;

		public String getId() { return id; }
		public String getNid() { return nid; }
		public String getTitle() { return title; }
		public String getContent() { return content; }
		public String getUrl() { return url; }
		public String getType() { return type; }
		public String getAddtime() { return addtime; }
		public String getIs_read() { return is_read; }
		public int getIs_collect() { return is_collect; }
	}
}
