/*
 * Binds a list of QuestListModel questions to ListView rows and routes taps to other screens.
 * getView inflates or reuses a row, tags the row, avatar and photo views with the model, and then
 * runs the bind helpers. Row and photo taps come back to this adapter's onClick, which reads the
 * model from the tag, while avatar taps go through QuestAvatarClickListener to
 * openQuestionTeacher. Every screen is started from the application object with a new-task flag.
 * setQuests replaces and addQuests appends, each followed by a redraw, and the first and last
 * question ids are exposed as strings.
 */
package unnamed;

import android.content.Intent;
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
import com.dranetra.activity.ImagBroswerActivity;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.fragments.NewHotFragment;
import com.dranetra.model.QuestListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Rows owned by the adapter; the constructor and setters copy caller lists into it rather than
     * keeping them.
     */
    private List<QuestListModel> quests = new ArrayList<>();

    public QuestListAdapter(List<QuestListModel> list) {
        if (list != null) {
            this.quests.addAll(list);
        }
    }

    /**
     * Returns the question id at position as a string, or "" when the list is empty, the model is
     * null, its id fails isValidLong, or the position is out of range, since that exception is
     * swallowed.
     */
    private String getQuestId(int position) {
        String qId = "";
        try {
            if (quests != null && quests.size() > 0) {
                QuestListModel info = quests.get(position);
                if (info != null && SafeUtils.isValidLong(info.getQ_id())) {
                    qId = "" + info.getQ_id();
                }
            }
        } catch (Exception e) {

        }
        return qId;
    }

    /**
     * Called by QuestAvatarClickListener, and ids rejected by isValidLong are ignored.
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context, not
     * an activity.
     */
    void openQuestionTeacher(long teacherId) {
        try {
            if (SafeUtils.isValidLong(teacherId)) {
                Intent intent = new Intent(YGTApplication.getInstance(), ActivityTeacherDetail.class);
                intent.putExtra("t_id", teacherId + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YGTApplication.getInstance().startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * json is the model's whole content field. The full "photo" key is read here, while
     * bindContent shows "photo_thumb". A blank photo shows a short failure toast, and a parse
     * error is only logged.
     */
    private void openPhotoBrowser(String json) {
        try {
            JSONObject job = new JSONObject(json);
            String photoUrl = null;
            if (job != null) {
                photoUrl = job.optString("photo");
            }
            if (StringUtil.isNotBlank(photoUrl)) {
                Intent intent = new Intent(YGTApplication.getInstance(), ImagBroswerActivity.class);
                intent.putExtra(NewHotFragment.intentPhotoKey, true);
                intent.putExtra(ApiConstants.photoKey, photoUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YGTApplication.getInstance().startActivity(intent);
            } else {
                ToastUtil.showShortToast("打开失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A blank answer time clears the text.
     */
    private void bindAnswerTime(QuestViewHolder holder, QuestListModel info) {
        if (StringUtil.isNotBlank(info.getAnswer_time())) {
            holder.time.setText(info.getAnswer_time());
        } else {
            holder.time.setText("");
        }
    }

    /**
     * The content field holds a JSON object with text and thumbnail keys. Invalid JSON throws out
     * to getView's catch, and because this is the last bind, only the text and divider are left
     * unchanged.
     */
    private void bindContent(QuestViewHolder holder, QuestListModel info) throws JSONException {
        if (StringUtil.isNotBlank(info.getContent())) {


            String content = info.getContent();
            AppLog.logWarning("NewHotAdapter", "===============content:" + content + "==================");
            JSONObject job = new JSONObject(content);

            if (job != null) {
                String contentText = job.optString("content");
                if (StringUtil.isNotBlank(contentText)) {
                    holder.questDest.setText(contentText);
                    holder.questDest.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                } else {
                    holder.questDest.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }

                String thumb = job.optString("photo_thumb");
                // A thumbnail value that starts with "Not" is treated as no photo.
                if (StringUtil.isNotBlank(thumb) && !thumb.startsWith("Not")) {
                    // The photo tap goes to this adapter's onClick, which matches R.id.iv_photo
                    // and reads the model tagged in getView.
                    holder.photo.setOnClickListener(this);
                    ImageLoader.getInstance().displayImage(thumb, holder.photo);
                    holder.photo.setVisibility(View.VISIBLE);
                    // Height is kept between 80dp and 120dp, converted to pixels for the screen
                    // density.
                    holder.photo.setMaxHeight(DensityUtils.dpToPx(120.0F));
                    holder.photo.setMinimumHeight(DensityUtils.dpToPx(80.0F));
                } else {
                    holder.photo.setVisibility(View.GONE);
                }
            }
        } else {
            holder.questDest.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both parts, e.g. "G8" and "Math" give "G8 Math". Otherwise the text is cleared.
     */
    private void bindGradeSubject(QuestViewHolder holder, QuestListModel info) {
        if (StringUtil.isNotBlank(info.getGrade()) && StringUtil.isNotBlank(info.getSubject())) {

            String grade = info.getGrade();
            String subject = info.getSubject();
            holder.gradeSubject.setText(grade + " " + subject);
        } else {
            holder.gradeSubject.setText("");
        }
    }

    private void bindName(QuestViewHolder holder, QuestListModel info) {
        if (StringUtil.isNotBlank(info.getName())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(info.getName());
        } else {
            holder.name.setVisibility(View.GONE);
        }
    }

    /**
     * With a header URL the avatar loads round, with a default placeholder, and opens the teacher
     * on tap. Without one, any pending load is cancelled so a recycled row does not later show the
     * previous teacher's image, and the tap is removed.
     */
    private void bindAvatar(QuestViewHolder holder, QuestListModel info) {
        if (StringUtil.isNotBlank(info.getHeader())) {
            try {

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.head_tea_default)
                        .showImageOnFail(R.drawable.head_tea_default)
                        .showImageOnLoading(R.drawable.head_tea_default)
                        .displayer(new RoundAvatarDisplayer(0)).build();
                ImageLoader.getInstance().displayImage(info.getHeader(), holder.avatar, options);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.avatar.setOnClickListener(new QuestAvatarClickListener(this, info));
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageResource(R.drawable.head_tea_default);
            holder.avatar.setOnClickListener(null);
            holder.avatar.setClickable(false);
        }
    }

    /**
     * On an empty list this asks for position -1, which getQuestId's size check turns into "".
     */
    public String getLastQuestId() {
        return getQuestId(quests.size() - 1);
    }

    /**
     * Replaces all rows and redraws; a null list is ignored and leaves the current rows and view
     * unchanged.
     */
    public void setQuests(List<QuestListModel> qList) {
        if (qList != null) {
            if (this.quests == null) {
                this.quests = new ArrayList<>();
                this.quests.clear();
                this.quests.addAll(qList);
            } else {
                this.quests.clear();
                this.quests.addAll(qList);
            }
            this.notifyDataSetChanged();
        }
    }

    public String getFirstQuestId() {
        return getQuestId(0);
    }

    /**
     * Appends to the end and redraws; a null or empty list causes no change and no redraw.
     */
    public void addQuests(List<QuestListModel> qList) {
        if (qList != null && qList.size() > 0) {
            if (this.quests == null) {
                this.quests = new ArrayList<>();
                this.quests.addAll(qList);
            } else {
                this.quests.addAll(qList);
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return quests == null ? 0 : quests.size();
    }

    /**
     * Returns the position itself, not the QuestListModel at it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder stored in the view's tag when a row is recycled. Any exception while
     * binding is logged, and the view is returned as far as it got.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        QuestViewHolder holder = null;
        try {
            if (view != null) {
                holder = (QuestViewHolder) view.getTag();
                // Clears the recycled image so the old thumbnail does not show while the new one
                // loads, or when the new row has none.
                holder.photo.setImageDrawable(null);
            } else {
                holder = new QuestViewHolder();
                view = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_newhot, null);
                holder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
                holder.name = (TextView) view.findViewById(R.id.tv_name);
                holder.questDest = (TextView) view.findViewById(R.id.tv_questdest);
                holder.photo = (ImageView) view.findViewById(R.id.iv_photo);
                holder.gradeSubject = (TextView) view.findViewById(R.id.tv_gradesubject);
                holder.time = (TextView) view.findViewById(R.id.tv_time);
                holder.item = (LinearLayout) view.findViewById(R.id.ll_item);
                holder.line = view.findViewById(R.id.view_line);
                view.setTag(holder);
            }
            QuestListModel info = quests.get(position);

            AppLog.logDebug("NewHotAdapter", " info:" + info.toString());
            if (info != null) {
                // The same adapter instance handles both row and photo taps, so each view is
                // tagged with the model under its own id for onClick to read back.
                holder.item.setOnClickListener(QuestListAdapter.this);
                // Hidden first so rows without a usable thumbnail stay hidden; bindContent shows
                // it again when one exists.
                holder.photo.setVisibility(View.GONE);
                holder.item.setTag(R.id.ll_item, info);
                holder.avatar.setTag(R.id.iv_avatar, info);
                holder.photo.setTag(R.id.iv_photo, info);
                bindAvatar(holder, info);
                bindName(holder, info);
                bindGradeSubject(holder, info);
                bindAnswerTime(holder, info);
                bindContent(holder, info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Dispatches on view id. A row tap opens the question detail for a valid q_id, and a photo tap
     * opens the photo browser from the model's content JSON. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item:
                QuestListModel info = (QuestListModel) v.getTag(R.id.ll_item);
                if (info != null && SafeUtils.isValidLong(info.getQ_id())) {

                    AppLog.logWarning("NewHotAdapter", "==========info:" + info.toString() + "==========");
                    Intent intent = new Intent(YGTApplication.getInstance(), QuestionDetailActivity.class);
                    intent.putExtra("quesion_id", "" + info.getQ_id());
                    intent.putExtra("From_NewHotAdapter", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YGTApplication.getInstance().startActivity(intent);
                }
                break;
            case R.id.iv_photo:
                QuestListModel photoInfo = (QuestListModel) v.getTag(R.id.iv_photo);
                if (photoInfo != null && StringUtil.isNotBlank(photoInfo.getContent())) {
                    openPhotoBrowser(photoInfo.getContent());
                }
                break;
        }
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    static class QuestViewHolder {
        ImageView avatar;
        TextView name;
        TextView questDest;
        ImageView photo;
        TextView gradeSubject;
        TextView time;
        LinearLayout item;
        View line;
    }
}
