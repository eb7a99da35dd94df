/*
 * Builds ordered lists of GradeSubjectInfo entries for a grade value, with one new entry per
 * subject constant. buildGradeSubjects picks the subject set by grade and stamps each entry with
 * it. buildGradeSubjectsWithAll reuses that list, clears selection and prepends a selected all
 * entry. buildTeachingGradeSubjects does the same for teaching-grade values, always starting with
 * a selected all entry. Every call returns a new mutable ArrayList.
 */
package unnamed;

import com.dranetra.model.GradeSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class GradeSubjectBuilder {

	/**
	 * The subject count depends on grade: xiaoxue gets 3 (yuwen, shuxue, yingyu); chuyi gets 7,
	 * adding shengwu, zhengzhi, lishi and dili; chuer gets 8, adding wuli. The list order follows
	 * the loop index, so positions match the if chain.
	 */
	public static List<GradeSubjectInfo> buildGradeSubjects(String grade) {
		List<GradeSubjectInfo> list = new ArrayList<GradeSubjectInfo>();
		if(GradeSubjectInfo.xiaoxue.equals(grade)) {
			GradeSubjectInfo data = null;
			for(int i=0; i<3; i++) {
				if(i == 0) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yuwen);
				}else if(i == 1) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shuxue);
				}else if(i == 2) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yingyu);
				}
				// Every index in range hits a branch that assigns a fresh object, so data is never
				// null here and no entry is shared between positions.
				data.setGrade(grade);
				list.add(data);
			}
		} else if(GradeSubjectInfo.chuyi.equals(grade)) {
			GradeSubjectInfo data = null;
			for(int i=0; i<7; i++) {
				if(i == 0) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yuwen);
				} else if(i == 1) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shuxue);
				} else if(i == 2) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yingyu);
				} else if(i == 3) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shengwu);
				} else if(i == 4) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.zhengzhi);
				} else if(i == 5) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.lishi);
				} else if(i == 6) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.dili);
				}
				data.setGrade(grade);
				list.add(data);
			}
		} else if(GradeSubjectInfo.chuer.equals(grade)) {
			GradeSubjectInfo data = null;
			for(int i=0; i<8; i++) {
				if(i == 0) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yuwen);
				} else if(i == 1) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shuxue);
				} else if(i == 2) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yingyu);
				} else if(i == 3) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shengwu);
				} else if(i == 4) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.zhengzhi);
				} else if(i == 5) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.lishi);
				} else if(i == 6) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.dili);
				} else if(i == 7) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.wuli);
				} 
				data.setGrade(grade);
				list.add(data);
			}
		} else {
			// Fallback: any grade not matched above gets the full nine-subject list, ending with
			// huaxue.
			GradeSubjectInfo data = null;
			for(int i=0; i<9; i++) {
				if(i == 0) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yuwen);
				} else if(i == 1) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shuxue);
				} else if(i == 2) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yingyu);
				} else if(i == 3) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shengwu);
				} else if(i == 4) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.zhengzhi);
				} else if(i == 5) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.lishi);
				} else if(i == 6) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.dili);
				} else if(i == 7) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.wuli);
				} else if(i == 8) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.huaxue);
				}
				data.setGrade(grade);
				list.add(data);
			}
		}
		return list;
	}
	
	
	/**
	 * Always returns the selected all entry first, then 3 subjects for teachingGrade_xiaoxue, or 9
	 * for chuzhong, gaozhong or all. These entries carry teachingGrade rather than grade, so
	 * teachingGrade_gaozhong yields 10 items.
	 */
	public static List<GradeSubjectInfo> buildTeachingGradeSubjects(String grade) {
		List<GradeSubjectInfo> list = new ArrayList<GradeSubjectInfo>();
		
		GradeSubjectInfo data = new GradeSubjectInfo();
		data.setSubject(GradeSubjectInfo.all);
		data.setTeachingGrade(grade);
		data.setSelected(true);
		list.add(data);
		
		
		if(GradeSubjectInfo.teachingGrade_xiaoxue.equals(grade)) {
			
			// The data variable is reused, but the all entry is already in the list, so
			// reassigning only replaces the local reference.
			for(int i=0; i<3; i++) {
				if(i == 0) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yuwen);
				} else if(i == 1) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shuxue);
				} else if(i == 2) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yingyu);
				}
				
				data.setTeachingGrade(grade);
				list.add(data);
			}
		} else if(GradeSubjectInfo.teachingGrade_chuzhong.equals(grade) || GradeSubjectInfo.teachingGrade_gaozhong.equals(grade) || GradeSubjectInfo.all.equals(grade)) {
			
			for(int i=0; i<9; i++) {
				if(i == 0) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yuwen);
				} else if(i == 1) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shuxue);
				} else if(i == 2) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.yingyu);
				} else if(i == 3) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.shengwu);
				} else if(i == 4) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.zhengzhi);
				} else if(i == 5) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.lishi);
				} else if(i == 6) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.dili);
				} else if(i == 7) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.wuli);
				} else if(i == 8) {
					data = new GradeSubjectInfo();
					data.setSubject(GradeSubjectInfo.huaxue);
				} 
				
				data.setTeachingGrade(grade);
				list.add(data);
			}
		} 
		
		
		
		// An unmatched grade skips both branches and returns only the single all entry.
		return list;
	}
	
	
	/**
	 * For example, chuyi gives 7 subjects from buildGradeSubjects, each marked unselected, then
	 * the all entry goes at index 0, for 8 items with only the first selected.
	 */
	public static List<GradeSubjectInfo> buildGradeSubjectsWithAll(String grade) {
		List<GradeSubjectInfo> list = buildGradeSubjects(grade); 
		for(GradeSubjectInfo item : list) {
			// Selection is cleared here because buildGradeSubjects does not set it.
			item.setSelected(false);
		}
		GradeSubjectInfo data = new GradeSubjectInfo();
		data.setGrade(grade);
		data.setSubject(GradeSubjectInfo.all);
		data.setSelected(true);
		list.add(0, data);
		return list;
	}
}
