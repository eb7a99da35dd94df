/*
 * Shows the header row of a reply: avatar, name with a gender icon, level, floor number, time,
 * emoji-rendered text and an optional thumbnail, all inflated from one layout in init. Two bind
 * methods fill the same cached child views from different models. bindReplyDetail takes a
 * ReplyDetailModel; bindThemeReply takes a ThemeReply plus the uid it compares against the reply
 * author. Each bind also attaches click listeners, passing this view and the model to listener
 * classes for the avatar, the picture and the reply action.
 */
package com.dranetra.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dranetra.R;
import com.dranetra.model.ReplyDetailModel;
import com.dranetra.model.ThemeReplyListModel;

import unnamed.EmojiManager;
import unnamed.ReplyDetailAvatarClickListener;
import unnamed.ReplyDetailClickListener;
import unnamed.ReplyDetailImageClickListener;
import unnamed.ReplyDetailPostClickListener;
import unnamed.ReplyImageClickListener;
import unnamed.RoundAvatarDisplayer;
import unnamed.StudentAvatarClickListener;

public class PostAnswerHeadView extends LinearLayout {

	private ImageView headImage; // 头像
	private TextView userNameText; // 姓名
	private DisplayImageOptions headOptions; // 头像option
	private ImageView answerTagImage; // 回复图标
	private TextView levelText; // 等级
	private TextView floorText; // 楼层
	private TextView contentText; // 文字
	
	private TextView timeText; // 时间
	private ImageView coverImage; // 配图
	private TextView answerText;	// 讨论
	
	/**
	 * One placeholder covers the empty-URI, failure and loading states, so the picture slot always
	 * has an image; corners are rounded with radius 5.
	 */
	private DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.my_quesiton_pic)
		.showImageOnFail(R.drawable.my_quesiton_pic) // 连接失败
		.showImageOnLoading(R.drawable.my_quesiton_pic)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
	
	public PostAnswerHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PostAnswerHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PostAnswerHeadView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context)
	{
		// Built per instance in init; avatars fall back to the default head image in all three
		// states.
		headOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_tea_default) // Uri为空
				.showImageOnFail(R.drawable.head_tea_default) // 加载失败
				.showImageOnLoading(R.drawable.head_tea_default) // 加载
				.displayer(new RoundAvatarDisplayer(0))
				.build();
		
		// With attachToRoot true, the layout's children become children of this LinearLayout, so
		// the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.head_post_answer, this, true);
		setOrientation(LinearLayout.VERTICAL);
		headImage = (ImageView) findViewById(R.id.img_head);
		userNameText = (TextView) findViewById(R.id.tv_username);
		levelText = (TextView) findViewById(R.id.tv_level);
		floorText = (TextView) findViewById(R.id.tv_floor_num);
		contentText = (TextView) findViewById(R.id.tv_content);
		coverImage = (ImageView) findViewById(R.id.img_cover);
		timeText = (TextView) findViewById(R.id.tv_time);
		answerText = (TextView) findViewById(R.id.tv_answer);
		answerTagImage = (ImageView) findViewById(R.id.img_answer_tag);
		
	}
	
	/**
	 * 设置ReplyDetail数据
	 */
	public void bindReplyDetail(ReplyDetailModel model, String level)
	{
		// A null model returns early, so every view keeps what an earlier bind put there.
		if(model==null)
			return;
		
		if(model.info!=null)
		{
			timeText.setText(""+model.info.createtime);
			// Cleared first so that append does not add to text left by an earlier bind.
			contentText.setText("");
			contentText.append(EmojiManager.getInstance().toSpannable(getContext(), model.info.content));
			
			// For example, floornum 3 shows 3楼.
			floorText.setText(model.info.floornum+"楼");
			// An empty or null thumbnail hides the picture slot; otherwise the picture is loaded
			// and its click listener is attached.
			if(TextUtils.isEmpty(model.info.imgthumb))
			{
				coverImage.setVisibility(View.GONE);
			}else
			{
				coverImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(model.info.imgthumb, coverImage, coverOptions); // 显示配图
				// 设置图片监听器
				coverImage.setOnClickListener(new ReplyDetailImageClickListener(this, model));
			}	
			
			headImage.setOnClickListener(new ReplyDetailAvatarClickListener(this, model));
			// An isfloor of "1" picks tv_color15 for the name; any other value, including null,
			// picks tv_color17.
			if(model.info.isfloor!=null&&"1".equals(model.info.isfloor))
			{
				userNameText.setTextColor(getResources().getColor(R.color.tv_color15));
			}else
			{
				userNameText.setTextColor(getResources().getColor(R.color.tv_color17));
			}
		}
		
		// Avatar and name are set only when user data is present; otherwise the values from any
		// earlier bind stay.
		if(model.user!=null)
		{
			ImageLoader.getInstance().displayImage(model.user.header, headImage, headOptions); // 显示头像
			userNameText.setText(""+model.user.name);
			// A gender of "1" shows the man icon to the right of the name; any other value,
			// including null, shows the woman icon.
			userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, "1".equals(model.user.gender) ? getResources().getDrawable(R.drawable.sex_man) : getResources().getDrawable(R.drawable.sex_woman), null); // 显示性别
		}
		
		// Attached even when info or user is null, so the reply action works for any non-null
		// model.
		answerText.setOnClickListener(new ReplyDetailPostClickListener(this, model));
	}
	
	/**
	 * 设置ThemeReply数据
	 */
	public void bindThemeReply(ThemeReplyListModel.ThemeReply model, String level, String uid) 
	{
		// Hidden first, so a reused view shows the tag only when this reply has at least one
		// nested reply.
		answerTagImage.setVisibility(View.GONE);
		
		if (model != null) {
			if (model.replyModel!=null && model.replyModel.replyList!=null && model.replyModel.replyList.size()>0)
				answerTagImage.setVisibility(View.VISIBLE);
			
			timeText.setText("" + model.createtime);
			
			if (TextUtils.isEmpty(model.content))
				contentText.setVisibility(View.GONE);
			else 
			{
				contentText.setVisibility(View.VISIBLE);
				contentText.setText("");
				contentText.append(EmojiManager.getInstance().toSpannable( getContext(), model.content));
			}
			ThemeReplyListModel.ThemeUser user = model.user;
			// Cleared before the user check, so a reply without user data shows no level text from
			// an earlier bind.
			levelText.setText("");
			if (user != null) {
				ImageLoader.getInstance().displayImage(user.header, headImage, headOptions); // 显示头像
				userNameText.setText("" + user.name);
				userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
						"1".equals(user.gender) ? getResources().getDrawable(R.drawable.sex_man) : getResources().getDrawable(R.drawable.sex_woman), null); // 显示性别
				// The name gets tv_color15 only when both uids are non-empty and equal; every
				// other case gets tv_color17.
				if (!TextUtils.isEmpty(uid)
						&& !TextUtils.isEmpty(user.uid)
						&& uid.equals(user.uid)) // 楼主
					userNameText.setTextColor(getResources().getColor(R.color.tv_color15));
				else
					userNameText.setTextColor(getResources().getColor(R.color.tv_color17));
				headImage.setOnClickListener(new StudentAvatarClickListener(this, level, user));
				// Hidden unless levelModel.a is non-empty; for example, a = "5" shows Lv5.
				levelText.setVisibility(View.GONE);
				if (user.levelModel!=null && !TextUtils.isEmpty(user.levelModel.a))
				{
					levelText.setVisibility(View.VISIBLE);
					levelText.setText("Lv"+user.levelModel.a);
				}
			}

			floorText.setText(model.floornum + "楼");
			if (TextUtils.isEmpty(model.imgthumb)) 
			{
				coverImage.setVisibility(View.GONE);
			} else 
			{
				coverImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(model.imgthumb, coverImage, coverOptions); // 显示配图
				// 设置图片监听器
				coverImage.setOnClickListener(new ReplyImageClickListener(this, model));
			}

			// 设置answer监听器
			answerText.setOnClickListener(new ReplyDetailClickListener(this, model, uid));
		}
	}

	/**
	 * Returns the nested-reply tag view, whose visibility bindThemeReply sets on every non-null
	 * call.
	 */
	public ImageView getAnswerTagImage() {
		return answerTagImage;
	}
}
