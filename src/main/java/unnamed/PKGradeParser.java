/*
 * Turns a JSON array response into PKNewGrade objects held in one static list that every caller
 * shares. parseGrades clears the list and walks each outer element's "grades" array. It copies
 * each item's f, v and k, and attaches a PKKey for each entry of the item's optional "subjects"
 * array. Callers then read the result through getGrades, which returns that same list.
 */
package unnamed;

import com.dranetra.model.PKKey;
import com.dranetra.model.PKNewGrade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PKGradeParser{
	
	private static List<PKNewGrade> grades=new ArrayList<PKNewGrade>();
	public static List<PKNewGrade> getGrades() {
		return grades;
	}
	public static boolean parseGrades(String respStr){
		boolean result=false;
		try {
			// Cleared first so results from an earlier call never mix with this one.
			grades.clear();
			JSONArray jsonArray=new JSONArray(respStr);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				JSONArray jsonArrayGrades=jsonObject.getJSONArray("grades");
				for(int j=0;j<jsonArrayGrades.length();j++){
					PKNewGrade pkNewGrade=new PKNewGrade();
					JSONObject jsonObjectGradeItem=jsonArrayGrades.getJSONObject(j);
					int f=jsonObjectGradeItem.getInt("f");
					String v=jsonObjectGradeItem.getString("v");
					int k=jsonObjectGradeItem.getInt("k");
					pkNewGrade.f=f;
					pkNewGrade.k=k;
					pkNewGrade.v=v;
					JSONArray jsonArraySubjects=jsonObjectGradeItem.optJSONArray("subjects");
					// A grade item with no "subjects" array is not added to the list at all.
					if(jsonArraySubjects!=null){
						for(int x=0;x<jsonArraySubjects.length();x++){
							PKKey pkKey=new PKKey();
							JSONObject jsonObjectKey=jsonArraySubjects.getJSONObject(x);
							int flag=jsonObjectKey.getInt("f");
							int value=jsonObjectKey.getInt("k");
							String subject=jsonObjectKey.getString("v");
							pkKey.f=flag;
							pkKey.v=subject;
							pkKey.k=value;
							pkNewGrade.subjects.add(pkKey);
						}
						grades.add(pkNewGrade);
					}
				}
			}
			result=true;
		} catch (JSONException e) {
			// On a JSONException the list is emptied and false is returned, so a partial parse is
			// not kept.
			grades.clear();
			e.printStackTrace();
		}
		return result;
		
	}

}
