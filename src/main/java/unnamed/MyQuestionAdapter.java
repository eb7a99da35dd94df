/*
 * Shows a list of question records, inflating a fresh lv_item_myquestion row on every getView call
 * and filling it through bindItem, which hands each field to its own bind method. The adapter
 * keeps its own ArrayList copy of the questions; setQuestions replaces it, appendQuestions extends
 * it, and clearQuestions and removeQuestion shrink it, each then notifying the list. The delete
 * image forwards the row's model and position to the ItemActionListener set by setListener.
 * Whether a user id is stored changes how the time and the status icon are shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.model.MyQuestionListModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<MyQuestionListModel> questions = null;

    /**
     * Copies the given list so later changes to it don't affect the adapter; a null list makes
     * addAll throw.
     */
    public MyQuestionAdapter(Context context, List<MyQuestionListModel> questions) {
        this.context = context;
        this.questions = new ArrayList<MyQuestionListModel>();
        this.questions.addAll(questions);
    }

    /**
     * Values that parse to 0 or less give an empty string. Otherwise a time from today gives
     * HH:mm, one from yesterday a fixed prefix plus HH:mm, and anything older only the yyyy-MM-dd
     * date.
     */
    private String formatTime(String currentTs) {
        String time = "";
        long millis = SafeUtils.parseLongSafe(currentTs);
        if (millis > 0) {
            Calendar current = Calendar.getInstance();
            current.setTimeInMillis(millis);
            if (DateUtil.isToday(current)) {
                time = DateFormatUtil.formatTimestamp(millis, "HH:mm");
            } else if (DateUtil.isYesterday(current)) {
                String yesterdayTime = DateFormatUtil.formatTimestamp(millis, "HH:mm");
                // The prefix is added only when the formatted time is not blank; otherwise the
                // result stays empty.
                if (StringUtil.isNotBlank(yesterdayTime)) {
                    time = "昨天 " + DateFormatUtil.formatTimestamp(millis, "HH:mm");
                }
            } else {
                time = DateFormatUtil.formatTimestamp(millis, "yyyy-MM-dd");
            }
        }
        AppLog.logWarning("MyQuestionAdapter", "搜索时间:" + time);
        return time;
    }

    /**
     * Tags the row view with its model under R.id.tag_first so code holding only the view can
     * reach the question, then runs each field's binder on the fresh row.
     */
    private void bindItem(int position, View convertView, TextView itemCreatetime, TextView itemGradeSubject, TextView itemQuestDest,
                          ImageView itemQuestPhoto, ImageView imgStatus, TextView tv_status_desc, ImageView imageReddot, View viewline, ImageView imageDele) {
        MyQuestionListModel model = questions.get(position);
        convertView.setTag(R.id.tag_first, model);
        bindTime(itemCreatetime, model);
        bindGradeSubject(itemGradeSubject, model);
        bindContent(itemQuestDest, viewline, model);
        bindPhoto(itemQuestPhoto, model);
        bindStatusIcon(imgStatus, model);
        bindMessage(tv_status_desc, model);
        bindNewMark(imageReddot, model);
        bindDeleteButton(imageDele, model, position);
    }

    private void bindNewMark(ImageView imageReddot, MyQuestionListModel model) {
        String hasNew = model.getHasnew();
        // Only the exact string 1 shows the dot; null or any other value hides it.
        if ("1".equals(hasNew)) {//有新回复
            imageReddot.setVisibility(View.VISIBLE);
        } else {
            imageReddot.setVisibility(View.GONE);
        }
    }

    /**
     * The position is captured at bind time; since every notify rebuilds the rows, each listener
     * holds the current index.
     */
    private void bindDeleteButton(ImageView imageDele, MyQuestionListModel model, int position) {
        imageDele.setOnClickListener(new MyQuestionItemClickListener(this, model, position));
    }

    /**
     * Blank content is hidden with GONE so the row takes no space for it.
     */
    private void bindContent(TextView itemQuestDest, View viewline, MyQuestionListModel model) {
        String content = model.getContent();
        if (StringUtil.isNotBlank(content)) {
            itemQuestDest.setText(model.getContent());
            itemQuestDest.setVisibility(View.VISIBLE);
        } else {
            itemQuestDest.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the content field, a blank message clears the text but keeps the view visible.
     */
    private void bindMessage(TextView tv_status_desc, MyQuestionListModel model) {
        String questionMessage = model.getMessage();
        if (StringUtil.isNotBlank(questionMessage)) {
            tv_status_desc.setText(questionMessage);
        } else {
            tv_status_desc.setText("");
        }
    }

    /**
     * With no stored uid the icon is a local drawable chosen by statusIconRes; with a uid it is
     * the remote image from getImage, and when that URL is blank nothing is set, so the freshly
     * inflated layout's default image stays.
     */
    private void bindStatusIcon(ImageView imgStatus, MyQuestionListModel model) {
        int status = model.getSelf_status();
        String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
        if (StringUtil.isBlank(uid)) {
            imgStatus.setImageResource(statusIconRes(status));
        } else {
            String answer_pic = model.getImage();
            if (StringUtil.isNotBlank(answer_pic)) {
                ImageLoader.getInstance().displayImage(answer_pic, imgStatus);
            }
        }
    }

    /**
     * Grade and subject are joined without a separator: grade A and subject B give AB, only one of
     * them gives that one, and neither hides the view.
     */
    private void bindGradeSubject(TextView itemGradeSubject, MyQuestionListModel model) {
        String gradeSubject = null;
        if (StringUtil.isNotBlank(model.getGrade())) {
            gradeSubject = model.getGrade();
        }
        if (StringUtil.isNotBlank(model.getSubject())) {
            gradeSubject = gradeSubject == null ? model.getSubject() : gradeSubject + model.getSubject();
        }

        if (StringUtil.isNotBlank(gradeSubject)) {
            itemGradeSubject.setText(gradeSubject);
            itemGradeSubject.setVisibility(View.VISIBLE);
        } else {
            itemGradeSubject.setVisibility(View.GONE);
        }

    }

    /**
     * The view is shown before loading; QuestionImageLoadListener sizes it and sets the bitmap
     * once the load completes.
     */
    private void bindPhoto(ImageView itemQuestPhoto, MyQuestionListModel model) {
        String pic = model.getQuestionPic();
        AppLog.logDebug("MyQuestionAdapter", "URL:" + pic);
        if (StringUtil.isNotBlank(pic)) {
            itemQuestPhoto.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(pic, new QuestionImageLoadListener(this, itemQuestPhoto));
        } else {
            itemQuestPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * With a uid the raw time string is shown as given; otherwise it is treated as a millisecond
     * timestamp and formatted by formatTime. Blank times leave the layout's text.
     */
    private void bindTime(TextView itemCreatetime, MyQuestionListModel model) {
        String questionTime = model.getTime();
        if (!StringUtil.isBlank(questionTime)) {
            AppLog.logDebug("MyQuestionAdapter", "questionTime:" + questionTime);
            if (UserManager.getInstance().hasUid()) {
                SafeUtils.setTextSafe(itemCreatetime, questionTime);
            } else {
                SafeUtils.setTextSafe(itemCreatetime, formatTime(questionTime));
            }
        }
    }

    public void clearQuestions() {
        if (null != questions) {
            questions.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * An out-of-range position throws inside the try; the exception is printed, the list is
     * unchanged and no notify happens.
     */
    public void removeQuestion(int position) {
        try {
            if (null != questions && questions.size() > 0) {
                questions.remove(position);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null is ignored, but an empty list clears the rows and notifies.
     */
    public void setQuestions(List<MyQuestionListModel> questions) {
        if (null != questions) {
            if (null == this.questions) {
                this.questions = new ArrayList<MyQuestionListModel>();
                this.questions.addAll(questions);
            } else {
                this.questions.clear();
                this.questions.addAll(questions);
            }
            notifyDataSetChanged();
        }
    }

    public interface ItemActionListener {
        void onItemAction(MyQuestionListModel model, int position);
    }

    /**
     * While null, taps on the delete image do nothing.
     */
    ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a status code to its drawable; codes not listed fall back to the search_normal
     * drawable.
     */
    public int statusIconRes(int status) {
        int resId = R.drawable.item_myquestion_status_search_normal;
        switch (status) {
            case MyQuestionListModel.QUESTION_STATUS_SEARCH_IS:
                resId = R.drawable.item_myquestion_status_search_press;
                break;
            case MyQuestionListModel.QUESTION_STATUS_WAITSEIZED:
                resId = R.drawable.item_myquestion_status_qiangda;
                break;
            case MyQuestionListModel.QUESTION_STATUS_SOLVING:
                resId = R.drawable.item_myquestion_status_answer;
                break;


            case MyQuestionListModel.QUESTION_STATUS_ASKED_TIMEOUT:
                resId = R.drawable.item_myquestion_status_huidachaoshi;
                break;
            case MyQuestionListModel.QUESTION_STATUS_ADOPT_NO://不采纳
                resId = R.drawable.item_myquestion_status_unadopt;
                break;
            case MyQuestionListModel.QUESTION_STATUS_ADOPT_IS:
                resId = R.drawable.item_myquestion_status_adopt;
                break;
            case MyQuestionListModel.QUESTION_STATUS_REJECT:
                resId = R.drawable.item_myquestion_status_refuse;
                break;
            case MyQuestionListModel.QUESTION_STATUS_EVALUATION_NO:
                resId = R.drawable.item_myquestion_status_daipingjia;
                break;
            case MyQuestionListModel.QUESTION_STATUS_RELEASE_TIMEOUT:
                resId = R.drawable.item_myquestion_status_answer_timuchaoshi;
                break;
            case MyQuestionListModel.QUESTION_STATUS_ZHUIDA:
                resId = R.drawable.item_myquestion_status_beizhuida;
                break;
            case MyQuestionListModel.QUESTION_STATUS_EVALUATION_HAS:
                resId = R.drawable.myquestionlist_yipingjia;
                break;
        }
        return resId;
    }

    /**
     * Returns the adapter's own list, so changes made through it skip notifyDataSetChanged.
     */
    public List<MyQuestionListModel> getQuestions() {
        return questions;
    }

    /**
     * Null or empty input is ignored without notifying; otherwise the new questions go after the
     * existing ones.
     */
    public void appendQuestions(List<MyQuestionListModel> questions) {
        if (null != questions && questions.size() > 0) {
            if (null == this.questions) {
                this.questions = new ArrayList<MyQuestionListModel>();
                this.questions.addAll(questions);
            } else
                this.questions.addAll(questions);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so nothing from a previously
        // shown row carries over.
        View view = View.inflate(context, R.layout.lv_item_myquestion, null);
        TextView itemCreatetime = ViewCache.findView(view, R.id.tv_createtime);
        TextView itemGradeSubject = ViewCache.findView(view, R.id.tv_gradesubject);
        TextView itemQuestDest = ViewCache.findView(view, R.id.tv_questdest);
        ImageView itemQuestPhoto = ViewCache.findView(view, R.id.iv_quest_photo);
        ImageView imgStatus = ViewCache.findView(view, R.id.iv_status);
        TextView tv_status_desc = ViewCache.findView(view, R.id.tv_status_desc);
        ImageView imageReddot = ViewCache.findView(view, R.id.iv_reddot);
        View viewline = ViewCache.findView(view, R.id.view_line);
        ImageView imageDele = ViewCache.findView(view, R.id.iv_dele);
        bindItem(position, view, itemCreatetime, itemGradeSubject, itemQuestDest, itemQuestPhoto, imgStatus, tv_status_desc, imageReddot, viewline, imageDele);

        return view;
    }
}
