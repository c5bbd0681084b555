/*
 * Three filter lists with public-field element types: ServiceType has id and name, ServiceLevel
 * only a name, and ServiceSex only val, so only type choices carry an id.
 */
package com.lanvifen.obj;

import java.util.List;

/** 助理筛选条件 (app/assistant/getAlltypes) */
public class MyHealthyHelper {
	private List<ServiceType> typesList;
	private List<ServiceLevel> levelList;
	private List<ServiceSex> sexList;

	public List<ServiceType> getTypesList() { return typesList; }
	public List<ServiceLevel> getLevelList() { return levelList; }
	public List<ServiceSex> getSexList() { return sexList; }

	public static class ServiceType {
		public String id;
		public String name;
	}

	public static class ServiceLevel {
		public String name;
	}

	public static class ServiceSex {
		public String val;
	}
}
