/*
 * Builds selectable lists of grade options and translates between label strings and codes, using
 * constants held on GradeSubjectInfo. The list builders create a new GradeSubjectInfo for each
 * fixed index and mark as selected the entry whose constant equals the given grade.
 * buildGradesWithAll puts an "all" entry in front. The converters compare values with equals in a
 * fixed order and return an empty string when nothing matches.
 */
package unnamed;

import com.dranetra.model.GradeSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class GradeSubjectFactory {

	/**
	 * Returns four entries in fixed order: all, which is preselected, then teachingGrade_xiaoxue,
	 * teachingGrade_chuzhong and teachingGrade_gaozhong. Only the teaching-grade field is set on
	 * each entry.
	 */
	public static List<GradeSubjectInfo> buildTeachingGrades() {
		List<GradeSubjectInfo> list = new ArrayList<GradeSubjectInfo>();
		GradeSubjectInfo info = null;
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				info = new GradeSubjectInfo();
				info.setSelected(true);
				info.setTeachingGrade(GradeSubjectInfo.all);
			} else if (i == 1) {
				info = new GradeSubjectInfo();
				info.setTeachingGrade(GradeSubjectInfo.teachingGrade_xiaoxue);
			} else if (i == 2) {
				info = new GradeSubjectInfo();
				info.setTeachingGrade(GradeSubjectInfo.teachingGrade_chuzhong);
			} else if (i == 3) {
				info = new GradeSubjectInfo();
				info.setTeachingGrade(GradeSubjectInfo.teachingGrade_gaozhong);
			}
			list.add(info);
		}
		return list;
	}

	/**
	 * Returns seven entries, xiaoxue, then chuyi to gaosan, each set through setGrade. The
	 * comparison is constant.equals(grade), so a null, blank or unknown grade is allowed and
	 * leaves no entry selected.
	 */
	public static List<GradeSubjectInfo> buildGrades(String grade) {
		List<GradeSubjectInfo> list = new ArrayList<GradeSubjectInfo>();
		GradeSubjectInfo info = null;
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				info = new GradeSubjectInfo();
				info.setGrade(GradeSubjectInfo.xiaoxue);
				if (GradeSubjectInfo.xiaoxue.equals(grade)) {
					info.setSelected(true);
				}
			} else if (i == 1) {
				info = new GradeSubjectInfo();
				info.setGrade(GradeSubjectInfo.chuyi);
				if(GradeSubjectInfo.chuyi.equals(grade)) {
					info.setSelected(true);
				}
			} else if (i == 2) {
				info = new GradeSubjectInfo();
				info.setGrade(GradeSubjectInfo.chuer);
				if(GradeSubjectInfo.chuer.equals(grade)) {
					info.setSelected(true);
				}
			} else if (i == 3) {
				info = new GradeSubjectInfo();
				info.setGrade(GradeSubjectInfo.chusan);
				if(GradeSubjectInfo.chusan.equals(grade)) {
					info.setSelected(true);
				}
			} else if (i == 4) {
				info = new GradeSubjectInfo();
				info.setGrade(GradeSubjectInfo.gaoyi);
				if(GradeSubjectInfo.gaoyi.equals(grade)) {
					info.setSelected(true);
				}
			} else if (i == 5) {
				info = new GradeSubjectInfo();
				info.setGrade(GradeSubjectInfo.gaoer);
				if(GradeSubjectInfo.gaoer.equals(grade)) {
					info.setSelected(true);
				}
			} else if (i == 6) {
				info = new GradeSubjectInfo();
				info.setGrade(GradeSubjectInfo.gaosan);
				if(GradeSubjectInfo.gaosan.equals(grade)) {
					info.setSelected(true);
				}
			}
			list.add(info);
		}
		return list;
	}

	/**
	 * Gives eight entries. The all entry is selected only when grade is blank according to
	 * StringUtil.isBlank; a grade that is not blank but matches no constant leaves nothing
	 * selected.
	 */
	public static List<GradeSubjectInfo> buildGradesWithAll(String grade) {
		List<GradeSubjectInfo> list = buildGrades(grade);
		GradeSubjectInfo info = new GradeSubjectInfo();
		info.setGrade(GradeSubjectInfo.all);
		if(StringUtil.isBlank(grade)) {
			info.setSelected(true);
		}
		// Inserting at 0 shifts the seven grade entries to indexes 1 to 7.
		list.add(0, info);
		return list;
	}

	/**
	 * 年级显示 转 给后台 发送 年级2num
	 */
	public static String gradeToNum(String grade) {
		// Blank input and unknown labels both give an empty string; the all label maps to
		// gradeall2Num.
		String grade2num = "";
		if(StringUtil.isNotBlank(grade)) {
			if(grade.equals(GradeSubjectInfo.xiaoxue)){
				grade2num = GradeSubjectInfo.xiaoxue2Num;
			} else if(grade.equals(GradeSubjectInfo.chuyi)){
				grade2num = GradeSubjectInfo.chuyi2Num;
			} else if(grade.equals(GradeSubjectInfo.chuer)) {
				grade2num = GradeSubjectInfo.chuer2Num;
			} else if(grade.equals(GradeSubjectInfo.chusan)) {
				grade2num = GradeSubjectInfo.chusan2Num;
			} else if(grade.equals(GradeSubjectInfo.gaoyi)) {
				grade2num = GradeSubjectInfo.gaoyi2Num;
			} else if(grade.equals(GradeSubjectInfo.gaoer)) {
				grade2num = GradeSubjectInfo.gaoer2Num;
			} else if(grade.equals(GradeSubjectInfo.gaosan)) {
				grade2num = GradeSubjectInfo.gaosan2Num;
			} else if (grade.equals(GradeSubjectInfo.all)) {
				grade2num = GradeSubjectInfo.gradeall2Num;
			}
		}
		return grade2num ;
	}
	
	
	/**
	 * 后台 给过来 年级num 转 中文 显示
	 */
	public static String numToGrade(String grade2num) {
		// There is no blank check here, so grade2num must not be null. Both xiaoxue2Num and
		// xiaoxue2NumDefault map back to xiaoxue, and there is no branch for gradeall2Num.
		String grade = "";
		if(grade2num.equals(GradeSubjectInfo.xiaoxue2Num) || grade2num.equals(GradeSubjectInfo.xiaoxue2NumDefault)){
			grade = GradeSubjectInfo.xiaoxue;
		} else if(grade2num.equals(GradeSubjectInfo.chuyi2Num)){
			grade = GradeSubjectInfo.chuyi;
		} else if(grade2num.equals(GradeSubjectInfo.chuer2Num)) {
			grade = GradeSubjectInfo.chuer;
		} else if(grade2num.equals(GradeSubjectInfo.chusan2Num)) {
			grade = GradeSubjectInfo.chusan;
		} else if(grade2num.equals(GradeSubjectInfo.gaoyi2Num)) {
			grade = GradeSubjectInfo.gaoyi;
		} else if(grade2num.equals(GradeSubjectInfo.gaoer2Num)) {
			grade = GradeSubjectInfo.gaoer;
		} else if(grade2num.equals(GradeSubjectInfo.gaosan2Num)) {
			grade = GradeSubjectInfo.gaosan;
		}
		return grade;
	}
	
	
	
	/**
	 * 科目 显示 转 给后台 发送 科目2num
	 */
	public static String subjectNameToNum(String subjectName) {
		// Covers nine subjects plus all, which maps to subjectall2Num; blank or unmatched names
		// give an empty string.
		String subjectNum = "";
		if(StringUtil.isNotBlank(subjectName)) {
			if(subjectName.equals(GradeSubjectInfo.yuwen)){
				subjectNum = GradeSubjectInfo.yuwen2Num;
			} else if(subjectName.equals(GradeSubjectInfo.shuxue)){
				subjectNum = GradeSubjectInfo.shuxue2Num;
			} else if(subjectName.equals(GradeSubjectInfo.yingyu)) {
				subjectNum = GradeSubjectInfo.yingyu2Num;
			} else if(subjectName.equals(GradeSubjectInfo.shengwu)) {
				subjectNum = GradeSubjectInfo.shengwu2Num;
			} else if(subjectName.equals(GradeSubjectInfo.zhengzhi)) {
				subjectNum = GradeSubjectInfo.zhengzhi2Num;
			} else if(subjectName.equals(GradeSubjectInfo.lishi)) {
				subjectNum = GradeSubjectInfo.lishi2Num;
			} else if (subjectName.equals(GradeSubjectInfo.dili)) {
				subjectNum = GradeSubjectInfo.dili2Num;
			} else if(subjectName.equals(GradeSubjectInfo.wuli)) {
				subjectNum = GradeSubjectInfo.wuli2Num;
			} else if(subjectName.equals(GradeSubjectInfo.huaxue)) {
				subjectNum = GradeSubjectInfo.huaxue2Num;
			} else if (subjectName.equals(GradeSubjectInfo.all)) {
				subjectNum = GradeSubjectInfo.subjectall2Num;
			}
		}
		return subjectNum ;
	}
	
	
	/**
	 * 后台 给过来 科目 num 转 中文 显示
	 */
	public static String subjectNumToName(String subjectNum) {
		// subjectNum must not be null, since equals is called on it. The nine subject codes map
		// back, and there is no branch for subjectall2Num.
		String subjectName = "";
		if(subjectNum.equals(GradeSubjectInfo.yuwen2Num)) {
			subjectName = GradeSubjectInfo.yuwen;
		} else if(subjectNum.equals(GradeSubjectInfo.shuxue2Num)) {
			subjectName = GradeSubjectInfo.shuxue;
		} else if(subjectNum.equals(GradeSubjectInfo.yingyu2Num)) {
			subjectName = GradeSubjectInfo.yingyu;
		} else if(subjectNum.equals(GradeSubjectInfo.shengwu2Num)) {
			subjectName = GradeSubjectInfo.shengwu;
		} else if(subjectNum.equals(GradeSubjectInfo.zhengzhi2Num)) {
			subjectName = GradeSubjectInfo.zhengzhi;
		} else if(subjectNum.equals(GradeSubjectInfo.lishi2Num)) {
			subjectName = GradeSubjectInfo.lishi;
		} else if(subjectNum.equals(GradeSubjectInfo.dili2Num)) {
			subjectName = GradeSubjectInfo.dili;
		} else if(subjectNum.equals(GradeSubjectInfo.wuli2Num)) {
			subjectName = GradeSubjectInfo.wuli;
		} else if(subjectNum.equals(GradeSubjectInfo.huaxue2Num)) {
			subjectName = GradeSubjectInfo.huaxue;
		} 
		return subjectName;
	}
	
	
	
	/**
	 * 教学 显示 转 给后台 发送 教学2num
	 */
	public static String teachingGradeToNum(String teachingGradeName) {
		// Returns literal codes rather than GradeSubjectInfo constants: teachingGrade_xiaoxue
		// gives "2", teachingGrade_chuzhong "3", teachingGrade_gaozhong "4", and any other value
		// gives an empty string.
		String teachingGradeNum = "";
		if(StringUtil.isNotBlank(teachingGradeName)) {
			if(teachingGradeName.equals(GradeSubjectInfo.teachingGrade_xiaoxue)){
				teachingGradeNum = "2";
			} else if(teachingGradeName.equals(GradeSubjectInfo.teachingGrade_chuzhong)){
				teachingGradeNum = "3";
			} else if(teachingGradeName.equals(GradeSubjectInfo.teachingGrade_gaozhong)) {
				teachingGradeNum = "4";
			} 
		}
		return teachingGradeNum ;
	}
}
