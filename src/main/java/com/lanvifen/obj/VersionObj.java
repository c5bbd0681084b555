/*
 * Three read-only strings; version is text, so comparing versions needs parsing.
 */
package com.lanvifen.obj;

/** 版本信息 */
public class VersionObj {
	private String version;
	private String url;
	private String desc;

	public String getVersion() { return version; }
	public String getUrl() { return url; }
	public String getDesc() { return desc; }
}
