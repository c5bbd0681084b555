package com.lanvifen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The value, date and password rules the screens rest on. */
public class UtilsTest {

	@Test
	public void getValueReadsTopLevelKeys() {
		String json = "{\"order_id\":\"1001\",\"money\":500.5,\"wxconfig\":{\"appid\":\"wx1\"}}";
		gsonUtil g = gsonUtil.getInstance();
		assertEquals("1001", g.getValue(json, "order_id"));
		// Numbers come back as their text, nested objects as JSON, and a missing key as null.
		assertEquals("500.5", g.getValue(json, "money"));
		assertEquals("{\"appid\":\"wx1\"}", g.getValue(json, "wxconfig"));
		assertNull(g.getValue(json, "pay_url"));
	}

	// the booking screens send stringToDate(...).substring(0, 10) as seconds; the lists show seconds with getDateToString
	@Test
	public void dateRoundTrip() {
		String ms = DateUtil.stringToDate("yyyy-MM-dd HH:mm", "2024-05-06 19:08");
		// 13 digits are milliseconds, so the first 10 are seconds; this holds for times from 2001
		// to 2286.
		assertEquals(13, ms.length());
		assertEquals("2024-05-06 19:08", DateUtil.getDateToString(Long.parseLong(ms.substring(0, 10))));
	}

	@Test
	public void md5IsLowerHexOf32() {
		// its digest starts with zeros
		assertEquals("0000000018e6137ac2caab16074784a6", StringUtil.getMd5Value("jk8ssl"));
	}
}
