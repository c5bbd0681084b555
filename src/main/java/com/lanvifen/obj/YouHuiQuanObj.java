/*
 * Reuses OrderObj.Order.CouponObj as its element type, so these coupons share the same fields and
 * check flag.
 */
package com.lanvifen.obj;

import java.util.List;

/** 优惠券列表 (app/account/coupons) */
public class YouHuiQuanObj {
	private List<OrderObj.Order.CouponObj> list;

	public List<OrderObj.Order.CouponObj> getList() { return list; }
}
