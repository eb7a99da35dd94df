/*
 * Lists tutoring records, each made of a tutor part and an optional user part, and lets the user
 * delete one through a confirm dialog. getView binds a recycled row and tags its delete area with
 * the tutor id. DeleteClickListener sends a click to showDeleteDialog, which reads that tag and
 * hands it to DeleteConfirmListener. The holder field is shared state: getView sets it to the row
 * being bound right before MicroGuidanceImageListener copies its content image, so that order must
 * hold.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.R;
import com.dranetra.model.MyTutorInfoModel;

import java.util.ArrayList;
import java.util.List;

public class MicroGuidanceAdapter extends BaseAdapter {
  private Context context;

  private List<MyTutorInfoModel> items;

  MicroGuidanceViewHolder holder = null;

  /**
   * Uses the shorter screen side, so the width fits in either orientation, minus twice
   * CommonUtil.dipToPx(context, 40). For a 1080 by 1920 screen where that call returns 120, the
   * width is 1080 - 240 = 840.
   */
  private int getDialogWidth(Context context) {
	 int screenWidth = CommonUtil.getScreenWidth(context);
	 int screenHeight = CommonUtil.getScreenHeight(context);
	 int dialogWidth;
	 if(screenWidth > screenHeight) {
	   dialogWidth = screenHeight-CommonUtil.dipToPx(context, 40.0F)*2;
	 }
	 else {
	   dialogWidth = screenWidth-CommonUtil.dipToPx(context, 40.0F)*2;
	 }
	 return dialogWidth;
  }
  
  void showDeleteDialog(View view) {
	final AlertDialog dialog = new AlertDialog.Builder(context).create();
    // The dialog is shown before its window is set up. AlertDialog installs its own content when
    // it is first shown, so setting the custom view afterwards keeps it from being replaced.
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window
    		.getAttributes();
    params.width = getDialogWidth(context);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.CENTER;

    window.setAttributes(params);
    View dialogView = LayoutInflater.from(context).inflate(
    		R.layout.dialog_default, null);

    window.setContentView(dialogView);
	 dialog.setCanceledOnTouchOutside(false);
	 TextView contentText = (TextView) dialogView
		.findViewById(R.id.tv_content);
	 contentText.setText("确定要删除此辅导记录吗？");
	 View cancelText = dialogView
		.findViewById(R.id.tv_cancel);
	 cancelText.setOnClickListener(new DeleteCancelListener(this, dialog));
	 // The tag is the tutorId that getView set on the delete view, and it must be a String for
	 // this cast.
	 String tutorId = (String)view.getTag();
	 View submitText = dialogView
		.findViewById(R.id.tv_submit);
	 submitText.setOnClickListener(new DeleteConfirmListener(this, dialog, tutorId));
  }
  
  public MicroGuidanceAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<MyTutorInfoModel>();
  
  }
  
  /**
   * Clears the list in place, so a list passed to setItems is emptied too.
   */
  public void clearItems() {
	if (this.items != null) {
      this.items.clear();
      this.notifyDataSetChanged();
	}
  }

  public void setItems(List<MyTutorInfoModel> items) {
    this.items = items;
    this.notifyDataSetChanged();
  }

  public List<MyTutorInfoModel> getItems() {
    return this.items;
  }

  /**
   * Null or empty input is ignored; otherwise the items join the end of the current list.
   */
  public void appendItems(List<MyTutorInfoModel> items) {
    if (items == null || items.size() == 0) {
      return ;
    }
    this.items.addAll(items);
    this.notifyDataSetChanged();
  
  }

  public int getCount() {
    return items == null ? 0 : items.size();
  }

  public Object getItem(int position) {
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // A new row inflates the layout and caches its eight child views in the holder stored on the
      // row's tag.
      holder = new MicroGuidanceViewHolder();
      convertView = LayoutInflater.from(context).inflate(
        R.layout.item_my_microguidance, null);
      holder.contentImage = (ImageView) convertView
        .findViewById(R.id.iv_content);
      holder.contentText = (TextView) convertView
        .findViewById(R.id.tv_content);
      holder.headImage = (ImageView) convertView
        .findViewById(R.id.iv_head);
      holder.nickText = (TextView) convertView
        .findViewById(R.id.tv_usernick);
      holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
      holder.deleteView = convertView.findViewById(R.id.rl_del);
      holder.gradeSubjectText = (TextView) convertView.findViewById(R.id.tv_grade_subject);
      holder.newImage = (ImageView) convertView.findViewById(R.id.img_new);
    
      convertView.setTag(holder);
    }
    else {
      holder = (MicroGuidanceViewHolder) convertView.getTag();
    }

    MyTutorInfoModel.TutorModel tutor = items.get(position).tutorModel;
    MyTutorInfoModel.UserModel user = items.get(position).userModel;

    // Tag and listener are set on every bind, so a recycled row deletes the record it now shows,
    // not an earlier one.
    holder.deleteView.setTag(tutor.tutorId);
    holder.deleteView.setOnClickListener(new DeleteClickListener(this));

    if (TextUtils.isEmpty(tutor.image)) {
      holder.contentImage.setVisibility(View.GONE);
    }
    else {
      holder.contentImage.setVisibility(View.VISIBLE);
      // The listener takes this row's content image now, when the request is made.
      ImageLoadingListener listener = new MicroGuidanceImageListener(this);
      ImageLoader.getInstance().loadImage(tutor.image,listener);

    }

    if (TextUtils.isEmpty(tutor.content)) {
      holder.contentText.setVisibility(View.GONE);
    }
    else {
      holder.contentText.setVisibility(View.VISIBLE);
      holder.contentText.setText(tutor.content);
    
    }

    // Grade and subject numbers are turned into text by GradeSubjectFactory and joined with a
    // space.
    holder.gradeSubjectText.setText(GradeSubjectFactory.numToGrade(tutor.grade) + " " + GradeSubjectFactory.subjectNumToName(tutor.subject) );

    holder.timeText.setText(tutor.formatTime + "");
    // The name and head image are set when a user is present, and cleared when there is none.
    if (user != null) {
        
      holder.nickText.setText(user.name + "");
      // The head image falls back to head_tea_default while loading, on failure and for an empty
      // URL. Any exception from building the options or starting the load is printed, and the row
      // is still returned.
      try {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.head_tea_default) /* url为空，所加载的图片*/
        .showImageOnFail(R.drawable.head_tea_default)/* 加载失败，所加载的图片*/
        .showImageOnLoading(R.drawable.head_tea_default)/*加载中,所加载的图片*/
        .displayer(new RoundAvatarDisplayer(0))
        .build();
        ImageLoader.getInstance().displayImage(user.header,holder.headImage, options);
      } catch (Exception e) {
    	  e.printStackTrace();
      }
      
    }
    else {
      holder.nickText.setText("");
      holder.headImage.setImageDrawable(null);
    }
     // Comparing with the constant first means a null s_read simply hides the marker.
     if ("1".equals(tutor.s_read)) {
    	 holder.newImage.setVisibility(View.VISIBLE);
     }else {
    	 holder.newImage.setVisibility(View.GONE);
     }


    return convertView;
  
  }

  class MicroGuidanceViewHolder {
    ImageView contentImage;
    TextView contentText;
    ImageView headImage;
    TextView nickText;
    TextView timeText;
    TextView gradeSubjectText;
    ImageView newImage;
    View deleteView;

    private MicroGuidanceViewHolder() {}
  }
  
}
