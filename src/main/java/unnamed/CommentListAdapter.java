/*
 * Feeds a list view with teacher comments held in a private list that the adapter owns. The
 * constructor and setComments copy the caller's entries in, appendComments adds entries at the
 * end, and both setters call notifyDataSetChanged so the view redraws. getView inflates a row only
 * when no recycled view is given and caches its child views in a CommentHolder stored as the view
 * tag. It then fills the name, time, content, rating and dividers from the comment at that
 * position, and gives the last row a different divider from the others.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Starts empty and is only filled by copying elements, so later changes to a caller's list do
     * not show here. getComments returns this same list, so edits made through it are not followed
     * by notifyDataSetChanged.
     */
    private List<TeacherDetailModel.CommentsModle> comments = new ArrayList<>();

    public List<TeacherDetailModel.CommentsModle> getComments() {
        return comments;
    }

    /**
     * A null argument leaves the adapter with zero rows.
     */
    public CommentListAdapter(List<TeacherDetailModel.CommentsModle> comments) {
        super();
        if (comments != null) {
            this.comments.addAll(comments);
        }
    }

    /**
     * Replaces every entry with the given ones and redraws. A null argument is ignored and keeps
     * the current rows, while an empty list clears them and redraws.
     */
    public void setComments (List<TeacherDetailModel.CommentsModle> comments) {
        if (comments != null) {
            if (this.comments == null) {
                this.comments = new ArrayList<TeacherDetailModel.CommentsModle>();
                this.comments.clear();
                this.comments.addAll(comments);
            } else {
                this.comments.clear();
                this.comments.addAll(comments);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Adds after the existing rows, so 10 rows plus 5 gives 15. Null or empty input changes
     * nothing and skips the redraw.
     */
    public void appendComments (List<TeacherDetailModel.CommentsModle> comments) {
        if (comments != null && comments.size() > 0) {
            if (this.comments == null ) {
                this.comments = new ArrayList<TeacherDetailModel.CommentsModle>();
                this.comments.addAll(comments);
            } else {
                this.comments.addAll(comments);
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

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
        View view = convertView;
        // Any exception while binding is caught and printed, and the view is still returned as far
        // as it was filled.
        try {
            CommentHolder holder = null;
            if (view != null) {
                holder = (CommentHolder)view.getTag();
            } else {
                holder = new CommentHolder();
                view = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_comment_tea, null);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.score);
                holder.timeText = (TextView) view.findViewById(R.id.tv_time);
                holder.contentText = (TextView) view.findViewById(R.id.tv_content);
                holder.dividerLine = view.findViewById(R.id.view_line);
                holder.bottomDivider = view.findViewById(R.id.view_bottom);
                view.setTag(holder);
            }

            TeacherDetailModel.CommentsModle item = comments.get(position);
            SafeUtils.setTextSafe(holder.nameText, item.name);
            SafeUtils.setTextSafe(holder.timeText, item.createtime);

            // Null or empty content is replaced by a fixed default text, so the content line is
            // never blank.
            String content = TextUtils.isEmpty(item.content) ? "老师真棒!" : item.content;
            SafeUtils.setTextSafe(holder.contentText, content);

            // The rating is only set from the score when a score is present. Otherwise it is
            // cleared to zero.
            if (StringUtil.isNotBlank(item.score)) {
                float score = SafeUtils.parseFloatSafe(item.score);
                holder.ratingBar.setRating(score);
            } else {
                holder.ratingBar.setRating(0f);
            }

            // The cast requires the divider's parent to be a LinearLayout. Both branches set the
            // margin and the bottom divider's visibility because rows are recycled. With 4
            // comments, only position 3 gets margin 0 and a visible bottom divider; positions 0 to
            // 2 get a 12 dp left margin and a hidden one.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.dividerLine.getLayoutParams();
            if (position == (comments.size() - 1)) {
                params.leftMargin = 0;
                holder.dividerLine.setLayoutParams(params);
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                params.leftMargin = DensityUtils.dpToPx(12.0f);
                holder.dividerLine.setLayoutParams(params);
                holder.bottomDivider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class  CommentHolder{
        TextView nameText;
        RatingBar ratingBar;
        TextView timeText;
        TextView contentText;
        View dividerLine;
        View bottomDivider;

        private CommentHolder() {}
    }

}
