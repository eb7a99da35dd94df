/*
 * Shows a list of tasks; each row has an icon, a name, a reward line and one right-hand control
 * that shows whether the task is done and whether its reward has been taken. getView inflates or
 * recycles a row and its holder and sets the separator lines by position. bindTaskItem then resets
 * the row to its layout defaults and applies the task's state. Taps on the row and on its action
 * text go to small listener objects, which call the TaskActionListener given at construction.
 * setTaskList replaces the list reference and does not redraw on its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.TaskBoxModel;

import java.util.ArrayList;
import java.util.List;

public class TaskBoxAdapter extends BaseAdapter {

    Context context;
    /**
     * The list starts empty. setTaskList may replace it with the caller's list or with null, and
     * getCount counts null as zero.
     */
    private List<TaskBoxModel.TaskBoxSubModel> taskList;
    /**
     * The row and action click listeners read this field when a tap happens.
     */
    TaskActionListener listener;

    public TaskBoxAdapter(Context context, TaskActionListener listener) {
        this.context = context;
        taskList = new ArrayList<TaskBoxModel.TaskBoxSubModel>();
        this.listener = listener;
    }


    /**
     * Both callbacks receive the tapped view and the task model bound to that row at the time of
     * the tap.
     */
    public interface TaskActionListener {

        void onRowClick(View actionView, TaskBoxModel.TaskBoxSubModel model);

        void onActionClick(View actionView, TaskBoxModel.TaskBoxSubModel model);

    }

    /**
     * Stores the given list itself, not a copy, and does not call notifyDataSetChanged.
     */
    public void setTaskList(List<TaskBoxModel.TaskBoxSubModel> taskList) {
        this.taskList = taskList;
    }

    @Override
    public int getCount() {
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder taskViewHolder = null;
        if (null == convertView) {
            taskViewHolder = new TaskViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, null);
            taskViewHolder.topLine = convertView.findViewById(R.id.view_top);
            taskViewHolder.bottomLine = (LinearLayout) convertView.findViewById(R.id.ll_bottom_line);
            taskViewHolder.taskRow = (RelativeLayout) convertView.findViewById(R.id.rl_task);
            taskViewHolder.taskImage = (ImageView) convertView.findViewById(R.id.iv_task_image);
            taskViewHolder.taskName = (TextView) convertView.findViewById(R.id.tv_task_name);
            taskViewHolder.taskBean = (TextView) convertView.findViewById(R.id.tv_task_bean);
            taskViewHolder.signInText = (TextView) convertView.findViewById(R.id.tv_right_to_sign_in);
            taskViewHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            taskViewHolder.getBeanText = (TextView) convertView.findViewById(R.id.tv_right_get_bean);
            taskViewHolder.newBadge = (TextView) convertView.findViewById(R.id.tv_new_item);
            // The layout's original icon and sign-in background are captured once here, so
            // bindTaskItem can restore them on a recycled row before changing them for the current
            // task.
            taskViewHolder.defaultTaskImage = taskViewHolder.taskImage.getDrawable();
            taskViewHolder.defaultSignInBackground = taskViewHolder.signInText.getBackground();
            convertView.setTag(taskViewHolder);
        } else {
            taskViewHolder = (TaskViewHolder) convertView.getTag();
        }
        // Row 0 shows both lines, the last row shows neither, and rows in between show only the
        // bottom line. With three tasks, rows 0, 1 and 2 get both lines, the bottom line only and
        // no lines. A single task takes the first branch and shows both.
        if (position == 0) {
            taskViewHolder.topLine.setVisibility(View.VISIBLE);
            taskViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else if (position == taskList.size() - 1) {
            taskViewHolder.topLine.setVisibility(View.GONE);
            taskViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            taskViewHolder.topLine.setVisibility(View.GONE);
            taskViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        bindTaskItem(position, taskViewHolder);
        return convertView;
    }

    /**
     * One holder exists per inflated row and is kept as the row's tag.
     */
    class TaskViewHolder {

        View topLine;//顶部视图
        LinearLayout bottomLine;//底部视图
        RelativeLayout taskRow;//任务行
        ImageView taskImage;//任务图像
        TextView taskName;//标题
        TextView taskBean;//悬赏信息
        TextView signInText;//去签到文字
        ImageView arrow;//展示箭头
        TextView getBeanText;//领取
        TextView newBadge;//新徽章
        Drawable defaultTaskImage;
        Drawable defaultSignInBackground;
    }

    /**
     * Each bind first resets the badge, the action tag, the sign-in background and the icon, which
     * later branches may change, and then applies this task's state.
     */
    private void bindTaskItem(int position, TaskViewHolder taskViewHolder) {
        final TaskBoxModel.TaskBoxSubModel model = taskList.get(position);

        taskViewHolder.taskRow.setTag(model.taskid);
        // New listeners on each bind tie the recycled row to the task it now shows.
        taskViewHolder.taskRow.setOnClickListener(new TaskRowClickListener(this, taskViewHolder, model));
        // The action tag is 0 by default and 1 only for an unfinished task 2, whose action text
        // reads 填写.
        taskViewHolder.getBeanText.setTag("0");
        taskViewHolder.getBeanText.setOnClickListener(new TaskActionClickListener(this, taskViewHolder, model));
        taskViewHolder.newBadge.setVisibility(View.GONE);
        taskViewHolder.signInText.setBackgroundDrawable(taskViewHolder.defaultSignInBackground);
        taskViewHolder.taskImage.setImageDrawable(taskViewHolder.defaultTaskImage);
        setTaskImage(taskViewHolder.taskImage, model.taskid);
        if (StringUtil.isNotBlank(model.name)) {
            taskViewHolder.taskName.setText(model.name);
        }
        // The reward line ends up showing the description parsed as HTML, because that text is set
        // after the credit text.
        if (StringUtil.isNotBlank(model.creadit)) {
            taskViewHolder.taskBean.setText(model.creadit);
        }
        taskViewHolder.taskBean.setText(Html.fromHtml(model.description));
        // Task 1 always shows the arrow and the sign-in text and never shows the action text. The
        // sign-in text reads 已签到 once the task is complete and 去签到 before.
        if (model.taskid == 1) {  //签到
            taskViewHolder.getBeanText.setVisibility(View.GONE);
            taskViewHolder.arrow.setVisibility(View.VISIBLE);
            taskViewHolder.signInText.setVisibility(View.VISIBLE);
            if (model.usertaskstate_has_compleate) {
                taskViewHolder.signInText.setText("已签到");
            } else {
                taskViewHolder.signInText.setText("去签到");
            }
        } else {
            // Task 16 is the only task that gets the new badge.
            if (model.taskid == 16) {
                taskViewHolder.newBadge.setVisibility(View.VISIBLE);
            }
            // A completed task whose reward has been taken (get_bean equal to 1) shows the
            // completed background with empty text. Any other get_bean value shows the 领取 action
            // in place of the arrow. Completed rows of either kind stop being clickable.
            if (model.usertaskstate_has_compleate) {//已经完成
                if (model.usertaskstate_get_bean == 1) {//已领取
                    taskViewHolder.getBeanText.setVisibility(View.GONE);
                    taskViewHolder.arrow.setVisibility(View.VISIBLE);
                    taskViewHolder.signInText.setVisibility(View.VISIBLE);

                    taskViewHolder.signInText.setText("");
                    taskViewHolder.signInText.setBackgroundResource(R.drawable.taskbox_completed);
                } else {//未领取
                    taskViewHolder.getBeanText.setText("领取");
                    taskViewHolder.getBeanText.setVisibility(View.VISIBLE);
                    taskViewHolder.arrow.setVisibility(View.GONE);
                    taskViewHolder.signInText.setVisibility(View.GONE);
                }
                taskViewHolder.taskRow.setClickable(false);
            } else {//未完成
                // Among unfinished tasks, only task 2 shows the 填写 action; every other unfinished
                // task shows the arrow and 去完成. Both branches keep the row clickable.
                if (model.taskid == 2) {
                    //输入码
                    taskViewHolder.getBeanText.setTag("1");
                    taskViewHolder.getBeanText.setVisibility(View.VISIBLE);
                    taskViewHolder.getBeanText.setText("填写");
                    taskViewHolder.arrow.setVisibility(View.GONE);
                    taskViewHolder.signInText.setVisibility(View.GONE);
                    taskViewHolder.taskRow.setClickable(true);
                } else {
                    //不是签到
                    taskViewHolder.getBeanText.setVisibility(View.GONE);
                    taskViewHolder.arrow.setVisibility(View.VISIBLE);
                    taskViewHolder.signInText.setVisibility(View.VISIBLE);
                    taskViewHolder.signInText.setText("去完成");
                    taskViewHolder.taskRow.setClickable(true);
                }
            }
        }
    }

    /**
     * 设置任务图像
     */
    private void setTaskImage(final ImageView taskIv, final int taskId) {
        // Ids not listed here set no image; the caller restores the row's original icon first.
        if (1 == taskId) {
            // Ids 1, 2 and 16 match the sign-in, code-entry and badge cases that bindTaskItem
            // handles.
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_regist));
        } else if (2 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_entercode));
        } else if (12 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_invite));
        } else if (4 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_modifyhead));
        } else if (5 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_modifynick));
        } else if (8 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_recharge));
        } else if (9 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_camera));
        } else if (10 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_ask));
        } else if (11 == taskId) {
            taskIv.setImageDrawable(context.getResources().getDrawable(R.drawable.taskbox_microtutor));
        } else if (16 == taskId) {
            taskIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.taskbox_bindphone));
        }
    }
}
