/*
 * Holds micro-tutoring configuration in one shared instance: timing values, complaint types,
 * grades with their subjects, hint texts and price lists keyed by string. getInstance creates that
 * instance on the first call and returns the same one afterwards, and callers fill its public
 * fields. findIndexByName then finds a grade's position in gradeList by its name.
 */
package com.dranetra.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.StringUtil;

/**
 * 微辅导配置信息
 */
public class TutorConfigModel implements Serializable {
	private static final long serialVersionUID = 789399709214712689L;
	public int tutorTime;
	public int tutorRemain;
	public int tutorExtend;
	
	public List<TutorComplain> tutorComplainList;
	public List<TutorGrade> gradeList;
	public TutorTxt tutorTxt;
	public Map<String, List<PriceConfig>> priceConfigs;

	
	/**
	 * The constructor is private, so getInstance is the only way to obtain an object.
	 */
	private static TutorConfigModel instance;

	private TutorConfigModel() {

	}

	/**
	 * 查找相应名称的index，找不到返回-1
	 */
	public int findIndexByName(String name) {
		if (name == null || gradeList == null) {
			return -1;
		}
		// Scans in list order and returns the first match, so with grade names A, B, B the name B
		// gives 1.
		for (int i = 0; i < gradeList.size(); i++) {
			if (StringUtil.isStringEqual(name, gradeList.get(i).name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each create a
	 * separate instance.
	 */
	public static synchronized TutorConfigModel getInstance() {

		if (instance == null) {
			instance = new TutorConfigModel();
		}
		return instance;
	}

	public class TutorGrade implements Serializable {
		private static final long serialVersionUID = 4461300436468017047L;
		public String id;
		public String name;
		public List<TutorSubject> subjectList;
	}

	public class TutorSubject implements Serializable {
		private static final long serialVersionUID = 2894659343794163019L;
		public String id;
		public String name;
		public boolean selected;
	}

	public class TutorComplain implements Serializable {
		private static final long serialVersionUID = 2045845234530858270L;
		public String type;
		public String content;
	}

	public class TutorTxt implements Serializable {
		private static final long serialVersionUID = -6097200147105324896L;
		public String endTxt;
		public String extendTxt;
		public String tutorHint;
	 public String	credit_minute_hint;
	}

	public class PriceConfig implements Serializable {
		private static final long serialVersionUID = -6813099152507748248L;
		public int price;
		public String des;

	}
}
