/*
 * Flat read-only record of eleven string fields, each with a getter and no setter, so it is filled
 * only by reflection and never changes after. Every getter can return null when its value was not
 * set, so display code must check each one.
 */
package com.lanvifen.obj;

/** 服务介绍 (app/goods/getInfo) */
public class ServiceIntroObj {
	private String name;
	private String levels;
	private String applicable;
	private String info;
	private String info2;
	private String realname;
	private String professor;
	private String educate;
	private String exper;
	private String school;
	private String icon;

	public String getName() { return name; }
	public String getLevels() { return levels; }
	public String getApplicable() { return applicable; }
	public String getInfo() { return info; }
	public String getInfo2() { return info2; }
	public String getRealname() { return realname; }
	public String getProfessor() { return professor; }
	public String getEducate() { return educate; }
	public String getExper() { return exper; }
	public String getSchool() { return school; }
	public String getIcon() { return icon; }
}
