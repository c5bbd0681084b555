/*
 * The outer class has no members; only the nested XieYi carries data, a public url string.
 */
package com.lanvifen.obj;

/** 服务协议 */
public class MyXieYi {
	public static class XieYi {
		public String url;
	}
}
