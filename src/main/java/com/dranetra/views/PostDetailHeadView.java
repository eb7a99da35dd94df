/*
 * Fills the header of a post from one of three sources through overloaded setData methods: a
 * PostDetailModel, a ThemeModel, or the first element of a list of ReplyModel. init inflates
 * head_post_detail into this RelativeLayout and caches the child views that each setData writes
 * to. Getters and the static contentTextOf expose those views outside the class. Listener objects
 * built in setData receive this view together with the model. The ThemeModel form also resizes the
 * cover and registers a layout listener on the content text.
 */
package com.dranetra.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dranetra.R;
import com.dranetra.model.PostDetailModel;
import com.dranetra.model.ThemeListModel;

import java.util.List;

import unnamed.CenteredImageSpan;
import unnamed.UserProfileModel;
import unnamed.CommonUtil;
import unnamed.EmojiManager;
import unnamed.PostDetailAvatarClickListener;
import unnamed.PostDetailImageClickListener;
import unnamed.PostDetailModelImageClickListener;
import unnamed.PostDetailPhotoClickListener;
import unnamed.PostDetailTextTruncator;
import unnamed.PostDetailUserClickListener;
import unnamed.RoundAvatarDisplayer;

public class PostDetailHeadView extends RelativeLayout {

	private ImageView headImage; // 头像
	private TextView userNameText; // 姓名
	private DisplayImageOptions headOptions; // 头像option
	
	private TextView timeText; // 时间
	private TextView contentText; // 消息内容
	private ImageView coverImage; // 封面
	private TextView levelText; // 等级
	
	/**
	 * A single placeholder is used for empty, failed and loading states, and corners are rounded
	 * with radius 5.
	 */
	private DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.my_quesiton_pic)
		.showImageOnFail(R.drawable.my_quesiton_pic) // 连接失败
		.showImageOnLoading(R.drawable.my_quesiton_pic)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
	
	public PostDetailHeadView(Context context) {
		super(context);
		init(context);
	}
	
	public PostDetailHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PostDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public TextView getContentText() {
		return contentText;
	}

	/**
	 * Static counterpart of getContentText that takes the view as its argument; a null view throws
	 * NullPointerException.
	 */
	public static TextView contentTextOf(PostDetailHeadView view)
	{
		return view.contentText;
	}

	private void init(Context context)
	{
		headOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_tea_default) // Uri为空
				.showImageOnFail(R.drawable.head_tea_default) // 加载失败
				.showImageOnLoading(R.drawable.head_tea_default) // 加载
				.displayer(new RoundAvatarDisplayer(0))
				.build();
		
		// Children are attached to this view, so the lookups below resolve inside the inflated
		// layout.
		LayoutInflater.from(context).inflate(R.layout.head_post_detail, this, true);
		headImage = (ImageView) findViewById(R.id.img_head);
		userNameText = (TextView) findViewById(R.id.tv_username);
		timeText = (TextView) findViewById(R.id.tv_time);
		contentText = (TextView) findViewById(R.id.tv_content);
		coverImage = (ImageView) findViewById(R.id.img_cover);
		levelText = (TextView) findViewById(R.id.tv_level);
	}
	
	public ImageView getHeadImage() {
		return headImage;
	}

	public TextView getTimeText() {
		return timeText;
	}

	public TextView getUserNameText() {
		return userNameText;
	}

	public ImageView getmCoverImage() {
		return coverImage;
	}

	/**
	 * A null model changes nothing; with a null user, the name, avatar and avatar listener keep
	 * their previous state.
	 */
	public void setData(PostDetailModel model)
	{
		if (model!=null)
		{
			timeText.setText(""+model.createtime);
			if (model.user!=null)
			{
				userNameText.setText(""+model.user.name);
				userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, "1".equals(model.user.gender) ? getResources().getDrawable(R.drawable.sex_man) : getResources().getDrawable(R.drawable.sex_woman), null); // 显示性别
				ImageLoader.getInstance().displayImage(model.user.header, headImage, headOptions); // 显示头像
				// 设置头像监听器
				headImage.setOnClickListener(new PostDetailUserClickListener(this, model));
			}
			
			timeText.setText(""+model.createtime);
			contentText.setText("");
			// An isgood of "1" prefixes the content with a badge: a CenteredImageSpan built from
			// the circle_fineposts bitmap covers four placeholder spaces (indices 0 to 4), and the
			// emoji-rendered content follows.
			if ("1".equals(model.isgood))
			{
				Bitmap badge = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.circle_fineposts);
				CenteredImageSpan imageSpan  = new CenteredImageSpan(getContext(), badge, model.content);
		        SpannableString spannableString = new SpannableString("    "); 
		        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        contentText.append(spannableString);
				contentText.append(EmojiManager.getInstance().toSpannable(getContext(), model.content));
			}else
			{
				contentText.append(EmojiManager.getInstance().toSpannable(getContext(), model.content));
			}
			
			if (TextUtils.isEmpty(model.imgthumb))
			{
				coverImage.setVisibility(View.GONE);
			}else
			{
				coverImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(model.imgthumb, coverImage, coverOptions); // 显示封面
				// 设置图片监听器
				coverImage.setOnClickListener(new PostDetailModelImageClickListener(this, model));
			}
			
			// The level shows only when levelModel.a is non-empty, for example Lv3; otherwise it
			// is hidden, so a reused view clears its old level.
			if (model.levelModel!=null && !TextUtils.isEmpty(model.levelModel.a))
			{
				levelText.setVisibility(View.VISIBLE);
				levelText.setText("Lv"+model.levelModel.a);
			} else
				levelText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unlike the PostDetailModel form, name, gender and avatar come directly from ThemeModel
	 * fields, and the avatar listener is attached on every non-null call.
	 */
	public void setData(ThemeListModel.ThemeModel model)
	{
		if (model!=null)
		{
			timeText.setText(""+model.createtime);
			userNameText.setText(""+model.name);
			userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,"1".equals(model.gender) ? getResources().getDrawable(R.drawable.sex_man) : getResources().getDrawable(R.drawable.sex_woman), null); // 显示性别
			if (TextUtils.isEmpty(model.imgthumb)) {
				coverImage.setVisibility(View.GONE);
			} else {
				coverImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(model.imgthumb,coverImage, coverOptions); // 显示封面
				// 设置图片监听器
				coverImage.setOnClickListener(new PostDetailImageClickListener(this, model));
				// The cast requires the cover's parent in head_post_detail to be a LinearLayout,
				// or it throws ClassCastException. Width and height are both set to 90 dp
				// converted by CommonUtil.dipToPx, giving a square.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
				params.height = params.width = CommonUtil.dipToPx(getContext(), 90);
				coverImage.setLayoutParams(params);
			}
			ImageLoader.getInstance().displayImage(model.header, headImage, headOptions); // 显示头像
			contentText.setText("");
			// Made visible before branching because an earlier bind may have hidden it; only a
			// post that is not marked good and has empty content hides it again.
			contentText.setVisibility(View.VISIBLE);
			if ("1".equals(model.isgood))
			{
				Bitmap badge = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.circle_fineposts);
				CenteredImageSpan imageSpan  = new CenteredImageSpan(getContext(), badge, model.content);
		        // The placeholder characters do not matter, since the span covers all four of
		        // them, indices 0 to 4.
		        SpannableString spannableString = new SpannableString("1234"); 
		        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        contentText.append(spannableString);
				contentText.append(EmojiManager.getInstance().toSpannable(getContext(), model.content));
			}else if(TextUtils.isEmpty(model.content))
			{
				contentText.setVisibility(View.GONE);
			}else
			{
				contentText.append(EmojiManager.getInstance().toSpannable(getContext(), model.content));
			}
			headImage.setOnClickListener(new PostDetailAvatarClickListener(this, model));
			
			// Registered after the content is set, so PostDetailTextTruncator, which receives this
			// view, is called on layout passes that measure the new text.
			contentText.getViewTreeObserver().addOnGlobalLayoutListener(new PostDetailTextTruncator(this));
		}
	}
	
	public void setData(List<UserProfileModel.ReplyModel> replyList)
	{
		// A null or empty list leaves every view unchanged, and only the first element is
		// displayed.
		if(replyList!=null && replyList.size()!=0)
		{
			UserProfileModel.ReplyModel replyModel = replyList.get(0);
			ImageLoader.getInstance().displayImage(replyModel.authorAvatar, headImage, headOptions); // 显示头像
			timeText.setText(""+replyModel.createTime);
			userNameText.setText(""+replyModel.id);
			userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,"1".equals(replyModel.authorName) ? getResources().getDrawable(R.drawable.sex_man) : getResources().getDrawable(R.drawable.sex_woman), null); // 显示性别
			contentText.setText("");
			contentText.append(EmojiManager.getInstance().toSpannable(getContext(), replyModel.content));
			// When atUsers is non-empty, its first entry is loaded as the cover image URL and the
			// photo listener is attached; otherwise the cover is hidden.
			if (replyModel.atUsers!=null && replyModel.atUsers.size()>0)
			{
				ImageLoader.getInstance().displayImage(replyModel.atUsers.get(0), coverImage, coverOptions); // 显示图片
				coverImage.setVisibility(View.VISIBLE);
				coverImage.setOnClickListener(new PostDetailPhotoClickListener(this, replyModel));
			}else
			{
				coverImage.setVisibility(View.GONE);
			}
		}
	}
}
