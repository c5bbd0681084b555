/*
 * Holds a list of Myservice entries, each a public id and name string pair, read through getList.
 */
package com.lanvifen.obj;

import java.util.List;

/** 全部服务 (app/goods/getAllgoods) */
public class AllService {
	private List<Myservice> list;

	public List<Myservice> getList() { return list; }

	public static class Myservice {
		public String id;
		public String name;
	}
}
