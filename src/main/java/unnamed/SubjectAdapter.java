/*
 * Renders a grid of subjects, each showing its name and an icon that switches between a normal and
 * a pressed drawable with the item's selected flag. Tapping a row hands that row's item to a
 * SubjectClickListener, which makes it the only selected subject and reports it to the
 * OnSubjectSelectedListener set here. In placeholder mode the grid reports three rows whatever the
 * list holds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.GradeSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseAdapter {
	/**
	 * SubjectClickListener reads this list directly to clear every selection before marking the
	 * tapped subject.
	 */
	List<GradeSubjectInfo> subjects = new ArrayList<GradeSubjectInfo>();
	/**
	 * May be null; SubjectClickListener checks for that before calling it.
	 */
	OnSubjectSelectedListener listener;
	/**
	 * When true, getCount reports three rows instead of the list size.
	 */
	private boolean placeholderMode;
	
	public interface OnSubjectSelectedListener {
		void onSubjectSelected(String course);
	}
	
	/**
	 * Picks the drawable for the matched subject constant: the _pre variant when the item is
	 * selected and the _nor variant otherwise. A subject that matches no constant keeps the empty
	 * icon getView set.
	 */
	private void setSubjectIcon(GradeSubjectInfo item, ImageView pngView,String subject){
		if(GradeSubjectInfo.shuxue.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_math_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_math_nor);
			}
		}else if(GradeSubjectInfo.yuwen.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_chinese_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_chinese_nor);
			}						
		}else if(GradeSubjectInfo.yingyu.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_english_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_english_nor);
			}						
		}else if(GradeSubjectInfo.shengwu.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_biology_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_biology_nor);
			}						
		}else if(GradeSubjectInfo.zhengzhi.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_politics_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_politics_nor);
			}
		}else if(GradeSubjectInfo.lishi.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_history_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_history_nor);
			}
		}else if(GradeSubjectInfo.dili.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_geography_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_geography_nor);
			}
		}else if(GradeSubjectInfo.wuli.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_physics_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_physics_nor);
			}
		}else if(GradeSubjectInfo.huaxue.equals(subject)){						
			if(item.isSelected()){
				pngView.setImageResource(R.drawable.subject_chemistry_pre);
			}else{
				pngView.setImageResource(R.drawable.subject_chemistry_nor);
			}
		}
	}
	
	/**
	 * Empties the previously held list in place, which may still belong to an earlier caller, then
	 * adopts newSubjects by reference.
	 */
	public void setSubjects(List<GradeSubjectInfo> newSubjects, boolean placeholderMode) {
		subjects.clear();
		subjects = newSubjects;
		this.placeholderMode = placeholderMode;
		notifyDataSetChanged();
	}

	public void setOnSubjectSelectedListener(
			OnSubjectSelectedListener listener) {
		this.listener = listener;
	}
	
	public void setPlaceholderMode(boolean placeholderMode) {
		this.placeholderMode = placeholderMode;	
		notifyDataSetChanged();
	}

	/**
	 * e.g. placeholder mode with two subjects still gives 3; otherwise a null list gives 0.
	 */
	@Override
	public int getCount() {
		if(placeholderMode)
			return 3;
		else
			return subjects == null ? 0 : subjects.size();
	}

	/**
	 * Returns the position itself rather than the subject, so the model can't be fetched through
	 * getItem.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated against the application context; ViewCache.findView then resolves the row's
		// child views.
		if (convertView == null) {
			convertView = View.inflate(YGTApplication.getInstance(),R.layout.gv_item_subject, null);
		}
		GradeSubjectInfo item = subjects.get(position);
		TextView txtView = (TextView) ViewCache.findView(convertView, R.id.tv_subject);
		RelativeLayout rlayout= (RelativeLayout) ViewCache.findView(convertView, R.id.rl_item);
		ImageView pngView = (ImageView) ViewCache.findView(convertView, R.id.iv_subject);
		if(item != null) {
			String subject = item.getSubject();
			// Text and icon are cleared first, so a recycled row with a blank subject doesn't keep
			// the previous subject's name or icon.
			txtView.setText("");
			pngView.setImageDrawable(null);
			if(StringUtil.isNotBlank(subject)) {
				txtView.setText(subject);
				setSubjectIcon(item,pngView,subject);
			}
			// A new listener on each bind ties the row to its current item and replaces the one a
			// recycled view held.
			rlayout.setOnClickListener(new SubjectClickListener(this, item));
		}
		
		
		return convertView;
	}

}
