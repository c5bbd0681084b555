/*
 * Flat Serializable record of eight read-only strings, so the whole object can travel in an extra;
 * price, lasts and spec stay strings and need parsing before arithmetic.
 */
package com.lanvifen.obj;

import java.io.Serializable;

/** 助理和所选服务 (app/assistant/subscribeinfo) */
public class ServicerAndService implements Serializable {
	private String id;
	private String sid;
	private String goods_name;
	private String realname;
	private String icon;
	private String price;
	private String lasts;
	private String spec;

	public String getId() { return id; }
	public String getSid() { return sid; }
	public String getGoods_name() { return goods_name; }
	public String getRealname() { return realname; }
	public String getIcon() { return icon; }
	public String getPrice() { return price; }
	public String getLasts() { return lasts; }
	public String getSpec() { return spec; }
}
