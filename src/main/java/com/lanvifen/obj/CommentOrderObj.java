/*
 * Flat read-only record of four strings; final_price stays a string, so callers must parse it
 * before any arithmetic.
 */
package com.lanvifen.obj;

/** 待评价订单 (app/order/comment) */
public class CommentOrderObj {
	private String goods_name;
	private String assistant;
	private String final_price;
	private String icon;

	public String getGoods_name() { return goods_name; }
	public String getAssistant() { return assistant; }
	public String getFinal_price() { return final_price; }
	public String getIcon() { return icon; }
}
