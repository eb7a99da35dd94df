/*
 * Feeds a list view of teacher cards. getView inflates a row or reuses one and caches its views in
 * a TeacherViewHolder. bindItem then fills the avatar, promo image, name, grade and subject, week
 * and month prices, card tag, certificates and favourable rate, and sets a click that opens the
 * teacher's detail screen. The adapter keeps its own copy of the list, which setTeachers replaces
 * and addTeachers extends; both refresh the view. Each binder sets both its shown and its hidden
 * state, because a recycled row would otherwise keep an earlier teacher's values.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherListModel;

import java.util.ArrayList;
import java.util.List;

public class PriTeacherListAdapter extends BaseAdapter{
	private Activity activity;
	private List<TeacherListModel> teachers = new ArrayList<TeacherListModel>();
	
	/**
	 * Copies the items into the adapter's own list, so later changes to the caller's list don't
	 * show; a null items list throws here.
	 */
	public PriTeacherListAdapter(Activity activity, List<TeacherListModel> items) {
		teachers.addAll(items);
		this.activity = activity;
	}
	
	/**
	 * Starts ActivityTeacherDetail with the id under "t_id"; a blank id does nothing, and a
	 * failure to start is only printed.
	 */
	void openTeacherDetail(String tid) {
		try {
			if (StringUtil.isNotBlank(tid)) {
				Intent intent = new Intent(activity, ActivityTeacherDetail.class);
				intent.putExtra("t_id", tid);
				activity.startActivity(intent);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Runs for every bound row, whether new or recycled, so each step overwrites whatever the row
	 * showed before.
	 */
	private void bindItem(TeacherViewHolder holder, TeacherListModel model) {
		bindHeader(holder, model);
		
		bindSalesPromo(holder, model);
		
		bindName(holder, model);
		
		bindGradeSubject(holder, model);
		
		bindWeekPrice(holder, model);
		
		bindMonthPrice(holder, model);
		
		bindClick(holder, model);
		
		// The card tag is an image loaded from the Ctag URL; GONE frees its space when there is
		// none.
		if (StringUtil.isNotBlank(model.getCtag())) {
			ImageLoader.getInstance().displayImage(model.getCtag(), holder.card);
			holder.card.setVisibility(View.VISIBLE);
		} else {
			holder.card.setVisibility(View.GONE);
		}
		
		bindCertificates(holder, model);
		
		bindFavourableRate(holder, model);
	}
	
	/**
	 * True only for values above zero, so a price of 0 or below counts as not open.
	 */
	public static boolean isPositive(int data) {
		return data > 0 ? true : false;
	}

	private void bindFavourableRate(TeacherViewHolder holder, TeacherListModel model) {
		if (StringUtil.isNotBlank(model.getFavourable_comment())) {
			holder.favourableRate.setVisibility(View.VISIBLE);
			holder.favourableRate.setText("好评率: " + model.getFavourable_comment());
		} else {
			// INVISIBLE, unlike GONE, keeps the line's space, so rows keep the same layout with or
			// without a rate.
			holder.favourableRate.setVisibility(View.INVISIBLE);
		}
	}

	private void bindCertificates(TeacherViewHolder holder, TeacherListModel model) {
		try {
			// Old labels are removed only when new ones arrive; a recycled row with no
			// certificates just hides its old labels.
			if (model != null && model.getCer() != null && model.getCer().size() > 0) {
				holder.certLayout.removeAllViews();
				for (String name : model.getCer()) {
					if (StringUtil.isNotBlank(name)) {
			        	// Each non-blank name gets its own inflated label. Blank names are
			        	// skipped, so a list of only blank names shows an empty but visible strip.
			        	View item = LayoutInflater.from(YGTApplication.getInstance()).inflate(R.layout.label_item_cert, null);
						TextView nameView = (TextView)item.findViewById(R.id.tv_name);
						nameView.setText(name);
						holder.certLayout.addView(item);
					}
				}
				holder.certLayout.setVisibility(View.VISIBLE);
			} else {
				holder.certLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	private void bindSalesPromo(TeacherViewHolder holder, TeacherListModel model) {
		if (StringUtil.isNotBlank(model.getSalesprourl())) {
			ImageLoader.getInstance().displayImage(model.getSalesprourl(), holder.salesPromo);
			holder.salesPromo.setVisibility(View.VISIBLE);
		} else {
			holder.salesPromo.setVisibility(View.GONE);
		}
	}
	
	private void bindHeader(TeacherViewHolder holder, TeacherListModel model) {
		try {
			// The options are built on every bind. The default head image shows while loading, on
			// failure and for an empty URL, and RoundAvatarDisplayer draws the loaded result.
			DisplayImageOptions build = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_tea_default) 
            .showImageOnFail(R.drawable.head_tea_default)      
            .showImageOnLoading(R.drawable.head_tea_default)
            .displayer(new RoundAvatarDisplayer(0))
            .build();
			ImageLoader.getInstance().displayImage(model.getHeader_thumb(), holder.header, build);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	private void bindMonthPrice(TeacherViewHolder holder, TeacherListModel model) {
		// A positive price shows as, for example, "120学豆" at 15sp; zero or less shows the
		// not-opened string at the smaller 13sp.
		if (isPositive(model.getMonth_price())) {
			holder.monthPrice.setText(model.getMonth_price() + "学豆");
			holder.monthPrice.setTextSize(15);
		} else {
			holder.monthPrice.setText(activity.getResources().getText(R.string.priteacherlist_fudao_notopen));
			holder.monthPrice.setTextSize(13);
		}
	}
	
	private void bindWeekPrice(TeacherViewHolder holder, TeacherListModel model) {
		// Same rule as the month price: a week price of 30 gives "30学豆", and 0 gives the
		// not-opened text.
		if (isPositive(model.getWeek_price())) {
			holder.weekPrice.setText(model.getWeek_price() + "学豆");
			holder.weekPrice.setTextSize(15);
		} else {
			holder.weekPrice.setText(activity.getResources().getText(R.string.priteacherlist_fudao_notopen));
			holder.weekPrice.setTextSize(13);
		}
	}
	
	private void bindGradeSubject(TeacherViewHolder holder, TeacherListModel model) {
		// Grade and subject are joined with no separator, so grade "G8" and subject "Math" give
		// "G8Math". The view hides only when both are blank.
		String subject = "";
		if (StringUtil.isNotBlank(model.getGrade())) {
			subject += model.getGrade();
		}
		if (StringUtil.isNotBlank(model.getSubject())) {
			subject += model.getSubject();
		}
		if (StringUtil.isNotBlank(subject)) {
			holder.gradeSubject.setVisibility(View.VISIBLE);
			holder.gradeSubject.setText(subject);
		} else {
			holder.gradeSubject.setVisibility(View.GONE);
		}
	}
	
	private void bindName(TeacherViewHolder holder, TeacherListModel model) {
		if (StringUtil.isNotBlank(model.getName())) {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(model.getName());
		} else {
			holder.nameView.setVisibility(View.GONE);
		}
	}
	
	private void bindClick(TeacherViewHolder holder, TeacherListModel model) {
		// A new listener is set on every bind, so a reused row opens the teacher it now shows.
		holder.itemLayout.setOnClickListener(new TeacherClickListener(this, model));
	}
	
	public List<TeacherListModel> getTeachers() {
		return teachers;
	}
	/**
	 * A null list empties the adapter. The contents are copied into the adapter's list rather than
	 * keeping the caller's list.
	 */
	public void setTeachers(List<TeacherListModel> teachers) {
		if (teachers == null) {
			teachers = new ArrayList<TeacherListModel>();
		}
		
		if (this.teachers == null) {
			this.teachers = new ArrayList<TeacherListModel>();
			this.teachers.addAll(teachers);
		} else {
			this.teachers.clear();
			this.teachers.addAll(teachers);
		}
		notifyDataSetChanged();
	}
	public void addTeachers(List<TeacherListModel> items) {
		// Null or empty input changes nothing and skips the refresh.
		if (items != null && items.size() > 0) {
			if (teachers == null) {
				teachers = new ArrayList<TeacherListModel>();
				teachers.addAll(items);
			} else {
				teachers.addAll(items);
			}
			notifyDataSetChanged();			
		}
	}
	
	@Override
	public int getCount() {
		return teachers == null ? 0 : teachers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model; to get the teacher, use
		// getTeachers().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherViewHolder holder = null;
		View view = convertView;
		try {
			// A new row inflates the layout and stores its views as the tag; a reused row reads
			// them back from the tag.
			if (view == null) {
				holder = new TeacherViewHolder();
				view = View.inflate(activity, R.layout.lv_item_priteacherlist, null);
				holder.itemLayout = (LinearLayout)view.findViewById(R.id.ll_item);
				holder.header = (ImageView)view.findViewById(R.id.iv_header);
				holder.nameView = (TextView)view.findViewById(R.id.tv_name);
				holder.card = (ImageView)view.findViewById(R.id.iv_card);
				holder.gradeSubject = (TextView)view.findViewById(R.id.tv_gradesub);
				holder.salesPromo = (ImageView)view.findViewById(R.id.iv_salespro);
				holder.weekPrice = (TextView)view.findViewById(R.id.tv_price_week);
				holder.monthPrice = (TextView)view.findViewById(R.id.tv_price_month);
				holder.certLayout = (LinearLayout)view.findViewById(R.id.ll_cert);
				holder.favourableRate = (TextView)view.findViewById(R.id.tv_haoping);
				view.setTag(holder);
			} else {
				holder = (TeacherViewHolder)view.getTag();
			}
			TeacherListModel model = teachers.get(position);
			// A null entry is skipped without binding.
			if (model != null) {
				bindItem(holder, model);					
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return view;
	}
	
	/**
	 * Caches a row's views so findViewById runs only once per inflated row; the private
	 * constructor limits creation to the adapter.
	 */
	class TeacherViewHolder {
		ImageView header;
		TextView nameView;
		ImageView card;
		TextView gradeSubject;
		TextView weekPrice;
		TextView monthPrice;
		LinearLayout itemLayout;
		ImageView salesPromo;
		TextView favourableRate;
		LinearLayout certLayout;

		private TeacherViewHolder() {
		}
	}
}
