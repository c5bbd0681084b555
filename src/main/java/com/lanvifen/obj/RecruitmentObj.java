/*
 * Two option lists whose element types differ in shape: SexObj exposes its text as key and
 * ExperienceObj as val, so each is read with its own getter.
 */
package com.lanvifen.obj;

import java.util.List;

/** 招聘选项 (app/about/invite_item) */
public class RecruitmentObj {
	private List<SexObj> sex;
	private List<ExperienceObj> experience;

	public List<SexObj> getSex() { return sex; }
	public List<ExperienceObj> getExperience() { return experience; }

	public static class SexObj {
		private String key;

		public String getKey() { return key; }
	}

	public static class ExperienceObj {
		private String val;

		public String getVal() { return val; }
	}
}
