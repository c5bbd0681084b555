/*
 * Process-wide mutable statics with no synchronization or persistence; each field is null until
 * some code assigns it, and all are lost when the process ends.
 */
package com.lanvifen.obj;

import java.util.List;

/**
 * 全局参数: 登录信息, 当前城市和各服务的id
 */
public class Globalpramers {
	public static String MY_UID;
	public static String MY_TOKEN;
	public static String CITY_ID;
	public static List<MyCity.CityObj> CITY_LIST;
	/** 医院陪护服务 */
	public static String PEIHU_ID;
	/** 母婴陪护服务 */
	public static String MUYIN_ID;
	/** 居家养老服务 */
	public static String YANGLAO_ID;
	/** 医院陪诊服务 */
	public static String PEIZHEN_ID;
}
