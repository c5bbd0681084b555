/*
 * Holds a list of Comment entries with nickname and content; Comment is Serializable, so one entry
 * can be passed as an extra.
 */
package com.lanvifen.obj;

import java.io.Serializable;
import java.util.List;

/** 助理评价列表 */
public class CommentObj {
	private List<Comment> list;

	public List<Comment> getList() { return list; }

	public static class Comment implements Serializable {
		private String nickname;
		private String content;

		public String getNickname() { return nickname; }
		public String getContent() { return content; }
	}
}
