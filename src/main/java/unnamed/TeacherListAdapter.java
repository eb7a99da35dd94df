/*
 * Binds a list of TeacherModel entries to rows, and each row contains two alternative layouts: one
 * for paid service and one for followed teachers. In getView, userType is compared with
 * ApiConstants.topicListUrl and followListUrl to pick bindPayItem or bindFollowItem, and the
 * chosen one shows its layout and hides the other. Click listeners built on each bind hold the
 * model and call back into startChat or openTeacherDetail, or open the image browser from the
 * avatar. Chat needs a signed-in user; otherwise the login screen opens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends BaseAdapter {
    /**
     * Backing rows; getTeachers exposes this same list object.
     */
    private List<TeacherModel> teachers = new ArrayList();

    /**
     * Row mode, chosen in getView by matching against the two API URL constants; a value that
     * matches neither leaves rows unbound.
     */
    private String userType;
    /**
     * Passed to RongIM when opening a conversation; screens opened by intent use the application
     * instead.
     */
    private Context context;
    public TeacherListAdapter(Context context, List<TeacherModel> teachers,String userType) {
        if (teachers != null) {
            this.teachers.addAll(teachers);
        }
        this.userType = userType;
        this.context = context;
    }

    /**
     * Looks up the paid-service layout's views. Both init methods run once per inflated row, so
     * either mode can bind it later.
     */
    private void initPayViews(View view, TeacherViewHolder holder) {
        holder.payLayout = (RelativeLayout) view.findViewById(R.id.rl_haspay);
        holder.avatar = (ImageView) view.findViewById(R.id.iv_haspay_avatar);
        holder.name = (TextView) view.findViewById(R.id.tv_haspay_name);
        holder.serviceType = (TextView) view.findViewById(R.id.tv_haspay_servicetype);
        holder.serviceTime = (TextView) view.findViewById(R.id.tv_haspay_servicetime);
        holder.status = (TextView) view.findViewById(R.id.tv_haspay_status);


    }

    private void initFollowViews(View view, TeacherViewHolder holder) {
        holder.followLayout = (RelativeLayout) view.findViewById(R.id.rl_hasfollow);
        holder.followAvatar = (ImageView) view.findViewById(R.id.iv_hasfollow_avatar);
        holder.followName = (TextView) view.findViewById(R.id.tv_hasfollow_name);
        holder.ratingBar = (RatingBar) view.findViewById(R.id.rb_hasfollow);
        holder.gradeSubject = (TextView) view.findViewById(R.id.tv_hasfollow_gradesub);
        holder.fansCount = (TextView) view.findViewById(R.id.tv_hasfollow_fans_stus_count);
        holder.sendMessage = (TextView) view.findViewById(R.id.tv_hasfollow_sendmsg);
    }

    /**
     * Shows "S至E" for start S and end E only when both are non-blank; otherwise the text is
     * cleared.
     */
    private void bindServiceTime(TeacherViewHolder holder,TeacherModel info){
        String startTime = info.getStart_time();
        String endTime =info.getEnd_time();
        if (StringUtil.isNotBlank(startTime)&&StringUtil.isNotBlank(endTime)){
            holder.serviceTime.setText(startTime+"至"+endTime);
        }else {
            holder.serviceTime.setText("");
        }
    }

    /**
     * Only the ongoing constant gives the ongoing text and colour. Any other status, null
     * included, shows the completed text in the title colour, and because equals is called on the
     * constant, a null status does not throw.
     */
    private void bindStatus(TeacherViewHolder holder,TeacherModel info){
        String status = info.getServicestatus();
        if (TeacherModel.SERVICE_STATUS_ON_GONING.equals(status)){
            holder.status.setText(YGTApplication.getInstance().getResources().getText(R.string.teacherlist_on_goning));
            holder.status.setTextColor(YGTApplication.getInstance().getResources().getColor(R.color.teacherlist_on_going));
        }else {
            holder.status.setText(YGTApplication.getInstance().getResources().getText(R.string.teacherlist_compleate));
            holder.status.setTextColor(YGTApplication.getInstance().getResources().getColor(R.color.title_bgcolor));

        }
    }

    /**
     * Joins the parts with no separator, e.g. "G8" and "Math" give "G8Math". One part alone shows
     * by itself, and two blanks clear the text.
     */
    private void bindGradeSubject(TeacherViewHolder holder,TeacherModel info){
        String grade = info.getGrade();
        String subject = info.getSubject();
        String gradeSubject = "";

        if (StringUtil.isNotBlank(grade)){
            gradeSubject+=grade;
        }
        if (StringUtil.isNotBlank(subject)){
            gradeSubject+=subject;
        }

        if (StringUtil.isNotBlank(gradeSubject)){
            holder.gradeSubject.setText(gradeSubject);
        }else {
            holder.gradeSubject.setText("");
        }
    }

    /**
     * Builds "粉丝  12 | 购买辅导  3" for 12 fans and 3 students. With only a student count the text
     * starts with " | ", and with neither the text is cleared.
     */
    private void bindFansAndStudents(TeacherViewHolder holder,TeacherModel info){
        String fans = info.getFans_count();
        String student = info.getStu_count();
        String fansAndStudent = "";
        if (StringUtil.isNotBlank(fans)){
            fansAndStudent = "粉丝  "+fans;
        }
        if (StringUtil.isNotBlank(student)){
            fansAndStudent += " | 购买辅导  "+student;
        }

        if (StringUtil.isNotBlank(fansAndStudent)){
            holder.fansCount.setText(fansAndStudent);
        }else {
            holder.fansCount.setText("");
        }

    }

    /**
     * Paid-service row: an avatar tap opens the image browser, and a tap anywhere else on the row
     * starts a chat with the teacher.
     */
    private void bindPayItem(TeacherViewHolder holder,TeacherModel info){
        holder.payLayout.setVisibility(View.VISIBLE);
        holder.followLayout.setVisibility(View.GONE);

        if (StringUtil.isNotBlank(info.getHeader())) {
            try {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.head_tea_default)
                        .showImageOnFail(R.drawable.head_tea_default)
                        .showImageOnLoading(R.drawable.head_tea_default)
                        .displayer(new RoundAvatarDisplayer(0)).build();
                ImageLoader.getInstance().displayImage(info.getHeader(), holder.avatar, options);
                holder.avatar.setScaleType(ImageView.ScaleType.FIT_XY);

            } catch (Exception e) {
                e.printStackTrace();
            }
       } else {
            // Cancelling the pending load stops a recycled row from later showing the previous
            // teacher's image over the default.
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageResource(R.drawable.head_tea_default);
       }
        if (StringUtil.isNotBlank(info.getName())) {
            holder.name.setText(info.getName());
        } else {
            holder.name.setText("");
        }
        if (StringUtil.isNotBlank(info.getServicetype())) {
            holder.serviceType.setText(info.getServicetype());
        } else {
            holder.serviceType.setText("");
        }
        bindServiceTime(holder,info);
        bindStatus(holder,info);
        // New listeners replace those left on a recycled row, so taps act on the model just bound.
        holder.avatar.setOnClickListener(new TeacherHeaderClickListener(this,info));
        holder.layout.setOnClickListener(new TeacherChatClickListener(this,info));
    }

    /**
     * Followed-teacher row: the avatar opens the image browser, the send-message view starts a
     * chat, and a row tap opens the teacher detail screen.
     */
    private void bindFollowItem(TeacherViewHolder holder,TeacherModel info){
        holder.followLayout.setVisibility(View.VISIBLE);
        holder.payLayout.setVisibility(View.GONE);

        if (StringUtil.isNotBlank(info.getHeader())) {
            try {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.head_tea_default)
                        .showImageOnFail(R.drawable.head_tea_default)
                        .showImageOnLoading(R.drawable.head_tea_default)
                        .displayer(new RoundAvatarDisplayer(0)).build();
                ImageLoader.getInstance().displayImage(info.getHeader(), holder.followAvatar, options);
                holder.followAvatar.setScaleType(ImageView.ScaleType.FIT_XY);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.followAvatar);
            holder.followAvatar.setImageResource(R.drawable.head_tea_default);
        }
        if (StringUtil.isNotBlank(info.getName())) {
            holder.followName.setText(info.getName());
        } else {
            holder.followName.setText("");
        }

        // A blank score clears the rating bar to zero. A non-numeric score throws here, so the
        // remaining binds of this row are skipped and the exception is caught in getView.
        if (StringUtil.isNotBlank(info.getScore())) {
            holder.ratingBar.setRating(Float.parseFloat(info.getScore()));
        } else {
            holder.ratingBar.setRating(0f);
        }
        bindGradeSubject(holder,info);
        bindFansAndStudents(holder,info);
        holder.followAvatar.setOnClickListener(new TeacherAvatarClickListener(this,info));
        holder.sendMessage.setOnClickListener(new TeacherMessageClickListener(this,info));
        holder.layout.setOnClickListener(new TeacherDetailClickListener(this,info));
    }

    /**
     * Opens a private RongIM conversation keyed by t_id and titled with the name when a uid is
     * present and teacherInfo is not null. Otherwise it starts the login screen with selectIndex
     * 1. Errors are only logged.
     */
    void startChat(TeacherModel teacherInfo){
        try{
            if (UserManager.getInstance().hasUid()&&teacherInfo!=null){
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, teacherInfo.getT_id(), teacherInfo.getName());
            }else{
                Intent intent = new Intent(YGTApplication.getInstance(), RegisterLoginActivity.class);
                intent.putExtra("selectIndex", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YGTApplication.getInstance().startActivity(intent);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blank or null ids are ignored. NEW_TASK is required because the start comes from the
     * application context.
     */
    void openTeacherDetail(String teacherId){
        try{
            if (StringUtil.isNotBlank(teacherId)) {
                Intent intent = new Intent(YGTApplication.getInstance(), ActivityTeacherDetail.class);
                intent.putExtra("t_id", teacherId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YGTApplication.getInstance().startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the live backing list, so edits made through it bypass notifyDataSetChanged.
     */
    public List<TeacherModel> getTeachers() {
        return teachers;
    }

    /**
     * Replaces all rows and redraws; a null list is ignored.
     */
    public void setTeachers(List<TeacherModel> tList) {
        if (tList != null) {
            if (this.teachers == null) {
                this.teachers = new ArrayList<>();
                this.teachers.clear();
                this.teachers.addAll(tList);
            } else {
                this.teachers.clear();
                this.teachers.addAll(tList);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends and redraws; a null or empty list changes nothing.
     */
    public void addTeachers(List<TeacherModel> tList) {
        if (tList != null&&tList.size()>0) {
            if (this.teachers == null) {
                this.teachers = new ArrayList<>();
                this.teachers.addAll(tList);
            } else {
                this.teachers.addAll(tList);
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    /**
     * Returns the position, not the TeacherModel at it.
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
     * Reuses the holder from the view tag, sets the divider, and then binds by mode. Exceptions,
     * including a non-numeric score from bindFollowItem, are logged, and the view is returned as
     * far as it got.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TeacherViewHolder holder = null;
        try {
            if (view != null) {
                holder = (TeacherViewHolder) view.getTag();
            } else {
                holder = new TeacherViewHolder();
                view = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_teacherlist, null);
                holder.layout = (LinearLayout)view.findViewById(R.id.ll_item);
                holder.bottomLine = view.findViewById(R.id.view_bottom);
                initPayViews(view,holder);
                initFollowViews(view,holder);
                view.setTag(holder);
            }
            // The cast needs bottomLine's parent to be a LinearLayout; otherwise the
            // ClassCastException is caught below and the row is left unbound.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            // The last row's divider runs full width. Other rows indent it by 96dp. This is
            // decided on every bind.
            if (position==teachers.size()-1){
                params.leftMargin =0;
            }else {
                params.leftMargin = DensityUtils.dpToPx(96.0F);
            }
            holder.bottomLine.setLayoutParams(params);


            TeacherModel info = teachers.get(position);
            AppLog.logDebug("MyTeacherListAdapter", "info:" + info);
            if (info != null) {
                // Only these two modes bind; with any other userType, both layouts keep their
                // inflated or recycled visibility.
                if (ApiConstants.topicListUrl.equals(userType)){
                    bindPayItem(holder,info);
                }else if (ApiConstants.followListUrl.equals(userType)){
                    bindFollowItem(holder,info);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Holds the views of both layouts, since one inflated row carries the paid and followed
     * variants together.
     */
    class TeacherViewHolder {
        LinearLayout layout;
        View bottomLine;
        //辅导
        RelativeLayout payLayout;
        ImageView avatar;
        TextView name;
        TextView serviceType;
        TextView serviceTime;
        TextView status;


        //关注
        RelativeLayout followLayout;
        ImageView followAvatar;
        TextView followName;
        RatingBar ratingBar;
        TextView gradeSubject;
        TextView fansCount;
        TextView sendMessage;

    }
}
