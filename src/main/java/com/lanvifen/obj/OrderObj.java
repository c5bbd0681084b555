/*
 * Models an order list: each Order is a flat set of string fields plus its own list of CouponObj,
 * and CouponObj is reused by YouHuiQuanObj as its element type. Order and CouponObj are
 * Serializable, so an order with its coupons can be passed as an extra when the list object is
 * serializable. Amounts such as goods_price, price, final_price and coupon_money stay strings, so
 * any total must be parsed first.
 */
package com.lanvifen.obj;

import java.io.Serializable;
import java.util.List;

/** 订单列表 (app/order/index) */
public class OrderObj {
	private List<Order> list;

	public List<Order> getList() { return list; }

	public static class Order implements Serializable {
		private String order_id;
		private String goods_name;
		private String goods_icon;
		private String icon;
		private String goods_price;
		private String price;
		private String final_price;
		private String goods_num;
		private String goods_lasts;
		private String order_allocate;
		private String realname;
		private String shop_uname;
		private String assistant;
		private String ship_time;
		private String ship_address;
		private String ship_contact;
		private String ship_mark;
		private String payment;
		private String status;
		private String comment;
		private String point;
		/**
		 * Named list like the outer field, but it holds this order's coupons, not orders.
		 */
		private List<CouponObj> list;

		public String getOrder_id() { return order_id; }
		public String getGoods_name() { return goods_name; }
		public String getGoods_icon() { return goods_icon; }
		public String getIcon() { return icon; }
		public String getGoods_price() { return goods_price; }
		public String getPrice() { return price; }
		public String getFinal_price() { return final_price; }
		public String getGoods_num() { return goods_num; }
		public String getGoods_lasts() { return goods_lasts; }
		public String getOrder_allocate() { return order_allocate; }
		public String getRealname() { return realname; }
		public String getShop_uname() { return shop_uname; }
		public String getAssistant() { return assistant; }
		public String getShip_time() { return ship_time; }
		public String getShip_address() { return ship_address; }
		public String getShip_contact() { return ship_contact; }
		public String getShip_mark() { return ship_mark; }
		public String getPayment() { return payment; }
		public String getStatus() { return status; }
		public String getComment() { return comment; }
		public String getPoint() { return point; }
		public List<CouponObj> getList() { return list; }

		public static class CouponObj implements Serializable {
			private String id;
			private String coupon_number;
			private String coupon_money;
			private String coupon_type;
			private String allocate;
			private String endtime;
			private String status;
			/**
			 * check is the only field in this model with a setter, so it can change after loading;
			 * unset it is false. Because it is not transient, its current value travels with the
			 * object when serialized.
			 */
			private boolean check;

			public String getId() { return id; }
			public String getCoupon_number() { return coupon_number; }
			public String getCoupon_money() { return coupon_money; }
			public String getCoupon_type() { return coupon_type; }
			public String getAllocate() { return allocate; }
			public String getEndtime() { return endtime; }
			public String getStatus() { return status; }
			public boolean isCheck() { return check; }
			public void setCheck(boolean check) { this.check = check; }
		}
	}
}
