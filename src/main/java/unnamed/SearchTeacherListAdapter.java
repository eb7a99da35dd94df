/*
 * Backs a list of teacher search results. setTeachers replaces the list and appendTeachers extends
 * it, and each change calls notifyDataSetChanged so the list view rebuilds. getView inflates a row
 * only when no recycled view is given and caches its child views in a ViewHolder stored as the
 * view's tag. bindItem then fills every field from the teacher model, setting visibility in both
 * branches so recycled rows show nothing from a previous teacher. A tap on a row goes through
 * SearchTeacherClickListener back to openTeacherDetail, which starts the detail screen.
 */
package unnamed;

import android.content.Context;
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
import com.dranetra.model.PriTeacherSearchModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ResourceType")
public class SearchTeacherListAdapter extends BaseAdapter {
    private Context context;
    private List<PriTeacherSearchModel> teachers;
    /**
     * Shared by every row's avatar: the default head image stands in for an empty URI, a failed
     * load and the time while loading, and RoundAvatarDisplayer draws the loaded bitmap.
     */
    private DisplayImageOptions displayOptions;

    public SearchTeacherListAdapter(Context context) {
        this.context = context;
        this.teachers = new ArrayList<PriTeacherSearchModel>();

        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_tea_default)
                .showImageOnFail(R.drawable.head_tea_default)
                .showImageOnLoading(R.drawable.head_tea_default)
                .displayer(new RoundAvatarDisplayer(0)).build();
    }

    /**
     * Starts the detail screen only for a non-blank id, passing it as the "t_id" extra; any
     * exception from starting it is printed and swallowed, so the tap then does nothing visible.
     */
    void openTeacherDetail(String teacherId) {
        try {
            if (StringUtil.isNotBlank(teacherId)) {
                Intent intent = new Intent(context, ActivityTeacherDetail.class);
                intent.putExtra("t_id", teacherId);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding runs field by field. The card image is handled inline: it is shown from ctag when
     * that is non-blank and removed with GONE otherwise.
     */
    private void bindItem(ViewHolder holder, PriTeacherSearchModel teacher) {
        bindHeader(holder, teacher);
        bindTag(holder, teacher);
        bindName(holder, teacher);
        bindGradeSubject(holder, teacher);
        bindWeekPrice(holder, teacher);
        bindMonthPrice(holder, teacher);
        bindClick(holder, teacher);
        if (StringUtil.isNotBlank(teacher.ctag)) {
            final ImageView cardboard = holder.cardImage;
            ImageLoader.getInstance().displayImage(teacher.ctag, cardboard);
            cardboard.setVisibility(View.VISIBLE);
        } else {
            holder.cardImage.setVisibility(View.GONE);
        }
        bindCerts(holder, teacher);
        bindFavourable(holder, teacher);
    }

    /**
     * Prices of zero or below count as not offered. For example, week_price 0 shows the not-open
     * text, while 120 shows "120学豆".
     */
    public static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the rating line keeps its space in the row even when
     * empty.
     */
    private void bindFavourable(ViewHolder holder, PriTeacherSearchModel teacher) {
        if (StringUtil.isNotBlank(teacher.favourable_comment)) {
            holder.favourableText.setVisibility(View.VISIBLE);
            holder.favourableText.setText("好评率: " + teacher.favourable_comment);
        } else
            holder.favourableText.setVisibility(View.INVISIBLE);
    }

    /**
     * A null teacher or an empty cert list hides the layout but keeps its space. Otherwise the old
     * chips of a recycled row are removed first, or certificates would pile up across binds. Blank
     * entries are skipped, yet the layout is still made visible.
     */
    private void bindCerts(ViewHolder holder, PriTeacherSearchModel teacher) {
        try {
            if (teacher == null || teacher.certList == null || teacher.certList.size() <= 0) {
                holder.certLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.certLayout.removeAllViews();
                for (String cert : teacher.certList) {
                    if (StringUtil.isNotBlank(cert)) {
                        // Each chip is inflated from the application context with no parent, then
                        // added to the row's cert layout.
                        View certView = LayoutInflater.from(YGTApplication.getInstance()).inflate(R.layout.label_item_cert, null);
                        TextView certTextView = (TextView) certView.findViewById(R.id.tv_name);
                        certTextView.setText(cert);
                        holder.certLayout.addView(certView);
                    }
                }
                holder.certLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTag(ViewHolder holder, PriTeacherSearchModel teacher) {
        if (StringUtil.isNotBlank(teacher.tag)) {
            final ImageView tag = holder.salesProImage;
            ImageLoader.getInstance().displayImage(teacher.tag, tag);
            tag.setVisibility(View.VISIBLE);
        } else {
            holder.salesProImage.setVisibility(View.GONE);
        }
    }

    /**
     * The image loader shows the default head from displayOptions when header_thumb is empty or
     * fails to load.
     */
    private void bindHeader(ViewHolder holder, PriTeacherSearchModel teacher) {
        try {
            ImageLoader.getInstance().displayImage(teacher.header_thumb, holder.headerImage,
                    displayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as the week price: month_price 300 gives "300学豆" at size 15, and 0 or less gives
     * the not-open string at the smaller size 13.
     */
    private void bindMonthPrice(ViewHolder holder, PriTeacherSearchModel teacher) {
        if (isPositive(teacher.month_price)) {
            holder.monthPriceText.setText(teacher.month_price + "学豆");
            holder.monthPriceText.setTextSize(15.0f);
        } else {
            holder.monthPriceText.setText(context.getResources().getText(R.string.priteacherlist_fudao_notopen));
            holder.monthPriceText.setTextSize(13.0f);
        }
    }

    private void bindWeekPrice(ViewHolder holder, PriTeacherSearchModel teacher) {
        if (isPositive(teacher.week_price)) {
            holder.weekPriceText.setText(teacher.week_price + "学豆");
            holder.weekPriceText.setTextSize(15.0f);
        } else {
            holder.weekPriceText.setText(context.getResources().getText(R.string.priteacherlist_fudao_notopen));
            holder.weekPriceText.setTextSize(13.0f);
        }
    }

    /**
     * Grade and subject are joined with no separator: grade "A" with subject "B" shows "AB", and
     * only one of them shows alone. When both are blank, the view is removed with GONE.
     */
    private void bindGradeSubject(ViewHolder holder, PriTeacherSearchModel teacher) {
        String gradeSub = "";
        if (StringUtil.isNotBlank(teacher.grade))
            gradeSub += teacher.grade;
        if (StringUtil.isNotBlank(teacher.subject))
            gradeSub += teacher.subject;
        if (StringUtil.isNotBlank(gradeSub)) {
            holder.gradeSubjectText.setVisibility(View.VISIBLE);
            holder.gradeSubjectText.setText(gradeSub);
        } else
            holder.gradeSubjectText.setVisibility(View.GONE);
    }

    private void bindName(ViewHolder holder, PriTeacherSearchModel teacher) {
        if (StringUtil.isNotBlank(teacher.name)) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(teacher.name);
        } else {
            holder.nameText.setVisibility(View.GONE);
        }
    }

    /**
     * A new listener is set on every bind so a recycled row opens the teacher it now shows, not
     * the one it showed before.
     */
    private void bindClick(ViewHolder holder, PriTeacherSearchModel teacher) {
        holder.itemLayout.setOnClickListener(new SearchTeacherClickListener(this, teacher));
    }

    /**
     * Keeps the given list reference itself; a null list makes getCount return 0.
     */
    public void setTeachers(List<PriTeacherSearchModel> teachers) {
        this.teachers = teachers;
        this.notifyDataSetChanged();
    }

    /**
     * A null batch is ignored; otherwise the items are added to the current list and the view
     * refreshes.
     */
    public void appendTeachers(List<PriTeacherSearchModel> append) {
        if (append != null) {
            this.teachers.addAll(append);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the count yields null instead of throwing.
        return position < getCount() ? teachers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            // Only a fresh row pays for inflation and the findViewById lookups; a recycled row
            // gets its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.lv_item_priteacherlist, null);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
                holder.headerImage = (ImageView) convertView.findViewById(R.id.iv_header);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.cardImage = (ImageView) convertView.findViewById(R.id.iv_card);
                holder.gradeSubjectText = (TextView) convertView.findViewById(R.id.tv_gradesub);
                holder.salesProImage = (ImageView) convertView
                        .findViewById(R.id.iv_salespro);
                holder.weekPriceText = (TextView) convertView.findViewById(R.id.tv_price_week);
                holder.monthPriceText = (TextView) convertView.findViewById(R.id.tv_price_month);
                holder.certLayout = (LinearLayout) convertView.findViewById(R.id.ll_cert);
                holder.favourableText = (TextView) convertView.findViewById(R.id.tv_haoping);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves the row unbound. Any exception while binding is printed, and the
            // view is still returned.
            PriTeacherSearchModel teacher = teachers.get(position);
            if (teacher != null) {
                bindItem(holder, teacher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so rebinding touches no view lookups.
     */
    class ViewHolder {
        LinearLayout itemLayout;
        ImageView headerImage;
        TextView nameText;
        ImageView cardImage;
        TextView gradeSubjectText;
        TextView weekPriceText;
        TextView monthPriceText;
        ImageView salesProImage;

        TextView favourableText;
        LinearLayout certLayout;
    }
}
