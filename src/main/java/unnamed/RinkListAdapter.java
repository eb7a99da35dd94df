/*
 * Shows a ranked list of entries from the adapter's own copy of the model list; each row has an
 * avatar, a name, a rank, a challenge count and a count. getView inflates or recycles a row with a
 * holder, then calls the bind helpers in turn, and each helper sets or hides one view. appendItems
 * and replaceItems change the list and redraw it. The click handler reads a question model tagged
 * on the clicked view and opens either its detail screen or its photo.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ImagBroswerActivity;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.NewHotFragment;
import com.dranetra.model.QuestListModel;
import com.dranetra.model.RinkListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RinkListAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    private List<RinkListModel> rinks = new ArrayList<RinkListModel>();

    /**
     * The given list is copied into the adapter's own list, so later changes to the caller's list
     * are not seen here. A null list throws.
     */
    public RinkListAdapter(Activity activity, List<RinkListModel> list) {
        rinks.addAll(list);
        this.activity = activity;
    }

    private String getIdAt(int position) {

        return "";
    }

    public String getLastId() {
        return getIdAt(rinks.size() - 1);
    }

    public String getFirstId() {
        return getIdAt(0);
    }

    /**
     * Null or empty input is ignored, and nothing is redrawn.
     */
    public void appendItems(List<RinkListModel> resources) {
        if (resources != null && resources.size() > 0) {
            if (rinks == null) {
                rinks = new ArrayList<RinkListModel>();
                rinks.addAll(resources);
            } else {
                rinks.addAll(resources);
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * As with appendItems, null or empty input leaves the list as it was, so this method cannot
     * empty it. Otherwise the old entries are dropped before the new ones are added.
     */
    public void replaceItems(List<RinkListModel> resources) {
        if (resources != null && resources.size() > 0) {
            if (rinks == null) {
                rinks = new ArrayList<RinkListModel>();
                rinks.clear();
                rinks.addAll(resources);
            } else {
                rinks.clear();
                rinks.addAll(resources);
            }

            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return rinks == null ? 0 : rinks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RinkViewHolder viewHolder = null;
        View view = convertView;
        // Any exception thrown while inflating or binding is printed and not rethrown; the view
        // held at that point is returned.
        try {


            if (convertView == null) {
                viewHolder = new RinkViewHolder();
                view = View.inflate(activity, R.layout.item_pk_rink, null);

                viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avator);
                viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.index = (TextView) view.findViewById(R.id.tv_index);
                viewHolder.statistics = (TextView) view.findViewById(R.id.tv_statistics);
                viewHolder.winNumber = (TextView) view.findViewById(R.id.tv_win_number);

                view.setTag(viewHolder);
            } else {
                viewHolder = (RinkViewHolder) view.getTag();
            }

            RinkListModel info = rinks.get(position);
            AppLog.logDebug("RinkAdapter", " info:" + info.toString());
            if (info != null) {

                bindHeader(viewHolder, info);
                bindName(viewHolder, info);
                bindRanking(viewHolder, info);
                bindBattleCount(viewHolder, info);
                bindCount(viewHolder, info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Both cases read the model stored on the clicked view under a tag keyed by that view's own
     * id. A missing model, or one whose id is not a valid long, is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_item: {
                QuestListModel info = (QuestListModel) v.getTag(R.id.ll_item);
                if (info != null && SafeUtils.isValidLong(info.getQ_id())) {
                    AppLog.logWarning("RinkAdapter", "==========info:" + info.toString() + "==========");
                    Intent intent = new Intent(activity, QuestionDetailActivity.class);
                    // The id is sent as a string under quesion_id, together with a flag that marks
                    // this adapter as the origin.
                    intent.putExtra("quesion_id", info.getQ_id() + "");
                    intent.putExtra("From_RinkAdapter", true);
                    activity.startActivity(intent);
                }
            }
            break;
            case R.id.iv_photo: {
                QuestListModel info = (QuestListModel) v.getTag(R.id.iv_photo);
                if (info != null && StringUtil.isNotBlank(info.getContent())) {
                    String content = info.getContent();
                    openPhoto(content);
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Parses the content as JSON and reads its photo field. optString gives an empty string when
     * the field is absent, and the blank check turns that into a short failure toast. Content that
     * is not valid JSON throws inside the try; the exception is only printed and no toast appears.
     */
    private void openPhoto(String content) {
        String photoUrl = null;
        try {
            JSONObject json = new JSONObject(content);

            if (json != null) {
                photoUrl = json.optString("photo");
            }

            if (StringUtil.isNotBlank(photoUrl)) {
                Intent intent = new Intent(activity, ImagBroswerActivity.class);
                intent.putExtra(NewHotFragment.intentPhotoKey, true);
                intent.putExtra(ApiConstants.photoKey, photoUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                ToastUtil.showShortToast("打开失败");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A blank count leaves the view's existing text unchanged.
     */
    private void bindCount(RinkViewHolder viewHolder, RinkListModel info) {
        if (StringUtil.isNotBlank(info.cnt)) {
            viewHolder.winNumber.setText(info.cnt);
        }
    }

    /**
     * A nonblank value is wrapped into a sentence: for example, 12 gives 已经挑战 12 场. A blank value
     * clears the text.
     */
    private void bindBattleCount(RinkViewHolder viewHolder, RinkListModel info) {
        if (StringUtil.isNotBlank(info.battle_count)) {
            viewHolder.statistics.setText("已经挑战 " + info.battle_count + " 场");
        } else {
            viewHolder.statistics.setText("");
        }
    }


    /**
     * The name and rank views are hidden when their value is blank and shown again when it is not,
     * so a recycled row switches back correctly.
     */
    private void bindName(RinkViewHolder viewHolder, RinkListModel info) {
        if (StringUtil.isNotBlank(info.name)) {
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.name.setText(info.name);
        } else {
            viewHolder.name.setVisibility(View.GONE);
        }
    }

    private void bindRanking(RinkViewHolder viewHolder, RinkListModel info) {
        if (StringUtil.isNotBlank(info.ranking)) {
            viewHolder.index.setVisibility(View.VISIBLE);
            viewHolder.index.setText(info.ranking);
        } else {
            viewHolder.index.setVisibility(View.GONE);
        }
    }


    /**
     * A nonblank header is loaded as a round avatar. The default head image is shown while
     * loading, for an empty URL and when loading fails.
     */
    private void bindHeader(RinkViewHolder viewHolder, RinkListModel info) {
        if (StringUtil.isNotBlank(info.header)) {


            try {
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_tea_default).showImageOnFail
                        (R.drawable.head_tea_default).showImageOnLoading
                        (R.drawable.head_tea_default).displayer(new RoundAvatarDisplayer(0))
                        .build();

                ImageLoader.getInstance().displayImage(info.header, viewHolder.avatar, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cancelling first stops an earlier load started on this recycled ImageView from
            // replacing the default head later.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.head_tea_default);
        }
    }


    /**
     * Holds the row's views, found once at inflation and kept as the row's tag for reuse.
     */
    static class RinkViewHolder {
        ImageView avatar;
        TextView name;
        TextView index;
        TextView statistics;
        TextView winNumber;
    }

}
