/*
 * Shows one circle's main page: a header card with the circle's details, a paged list of theme
 * posts with pull-to-refresh at both ends, a sort popup opened from the title, and a grade picker
 * dialog. onCreate reads the circle from the intent, registers with EventBus and calls initViews,
 * which builds the popup, the header and the adapter before the first loadPosts request. Later
 * state (studyModel, mPage, the adapters) is shared with code outside the class through the static
 * accessors at the bottom, which is how the request objects constructed with this activity can
 * reach it. Until studyModel and its detail are set, the header clicks, posting and following do
 * nothing, and the list loads fall back to the intent's circle id.
 */
package com.dranetra.circle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.model.ThemeListModel;
import com.dranetra.views.CustomListView;

import de.greenrobot.event.EventBus;

import unnamed.CircleInfoCallback;
import unnamed.FollowCallback;
import unnamed.SignCallback;
import unnamed.ThemeListLoadCallback;
import unnamed.ThemeListAppendResultCallback;
import unnamed.ReplyListModel;
import unnamed.ModelInfo;
import unnamed.UserManager;
import unnamed.ReplyRefreshEvent;
import unnamed.UserUpdateEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.DeviceUtils2;
import unnamed.TokenHolder;
import unnamed.DialogManager;
import unnamed.CommonUtil;
import unnamed.BaseListAdapter;
import unnamed.ThemePostAdapter;
import unnamed.CompositionSelectAdapter;

public class CircleStudyMainPageActivity extends ActivityFrame implements AdapterView.OnItemClickListener {

	private CustomListView listView;
	private PullToRefreshListView refreshListView;
	/**
	 * Fills the theme list; onItemClick reads its items with a two-row offset for the rows above
	 * them.
	 */
	private ThemePostAdapter themeAdapter; //主题列表adapter
	/**
	 * Circle passed in as the "circle_list_model" extra; its id is the fallback circle id and its
	 * time is sent with every loadPosts call.
	 */
	private ModelInfo circleListModel; //当前圈子
	/**
	 * Set outside this class through setStudyModel; detail, header and replies drive the header
	 * card, the grade dialog and most click handlers, which all check it for null first.
	 */
	private ReplyListModel studyModel;

	private CompositionSelectAdapter sortAdapter; //主题列表排序 adapter
	private PopupWindow sortPopup; //排序 弹出框
	private View headView;
	/**
	 * Always one more than the selected row of the sort popup, so the default 2 matches
	 * setSelectedIndex(1) in bindViews.
	 */
	private int sortType = 2; //主题列表排序方式

	/**
	 * Created on the first showGradeDialog and kept afterwards.
	 */
	private GradeAdapter gradeAdapter;

	public void initViews() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_circle_study_mainpage, null);
		setFrameContent(contentView);
		titleText.setText("最新回复");
		titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.askedteacher_arrow_under),null);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.circle_send_post);
		listView = (CustomListView) contentView.findViewById(R.id.customListView);
		refreshListView = listView.getListView();

		// BOTH lets a pull from the top reload the first page and a pull from the bottom fetch the
		// next one.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.getListView().setDivider(null);

		titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title toggles the sort popup and swaps the title arrow to point up;
				// the popup's dismiss listener in bindViews points it down again.
				if(sortPopup.isShowing()) {
					sortPopup.dismiss();
				} else {
					sortPopup.setAnimationStyle(R.style.popup_window);
					sortPopup.showAsDropDown(titleDivider, 0, 0);
					((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.towteacher_arrow_top),null);
				}
			}
		});

		rightIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users without a uid go to login instead of the post editor.
				if (!UserManager.getInstance().hasUid()) {
					Intent intent = new Intent(CircleStudyMainPageActivity.this, RegisterLoginActivity.class);
					startActivity(intent);
				} else {
					if(studyModel != null && studyModel.detail != null) {
						Intent intent = new Intent(CircleStudyMainPageActivity.this, PostSendActivity.class);
						intent.putExtra("circle_id", studyModel.detail.d);
						intent.putExtra("circle_model", studyModel.detail);
						// Request code 2 makes onActivityResult reload the circle when the new
						// post succeeds.
						startActivityForResult(intent, 2);
					}
				}
			}
		});

		// The popup must exist before the title listener above can be clicked.
		bindViews();

		// The header is added here, before setAdapter below, because older ListView versions
		// accept header views only before an adapter is set.
		onFinished();

		themeAdapter = new ThemePostAdapter(this);
		refreshListView.setAdapter(themeAdapter);

		refreshListView.setOnItemClickListener(this);
		refreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull from the top resets to page 1 and calls loadCircleInfo, while a pull from
				// the bottom advances mPage and asks loadThemePage for that page.
				mPage = 1;
				loadCircleInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage++;
				loadThemePage();
			}
		});

		// The first load uses the intent's circle id, since studyModel is still null here.
		loadPosts(circleListModel.id, circleListModel.time);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 share one branch: on RESULT_OK the circle is reloaded with studyModel's
		// detail id, and a cancelled result leaves the page unchanged.
		switch (requestCode) {
			case 1:
			case 2:
				if(resultCode == RESULT_OK) {
					if(studyModel != null && studyModel.detail != null)
						loadPosts(studyModel.detail.d, circleListModel.time);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		circleListModel = (ModelInfo) getIntent().getSerializableExtra("circle_list_model");
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared token as the page closes, and unregisters to balance the register call
		// in onCreate.
		TokenHolder.getInstance().setToken(null);
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ReplyRefreshEvent event) {
		// Any exception, such as one raised while studyModel or its detail is still null, is
		// printed and the event is dropped.
		try {
			loadPosts(studyModel.detail.d, circleListModel.time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onEventMainThread(UserUpdateEvent event) {
		if (studyModel != null && studyModel.detail != null)
			loadPosts(studyModel.detail.d, circleListModel.time);
	}

	/**
	 * Lists the grade choices from studyModel.replies and marks the row whose content equals
	 * selectedGrade with the highlight colour and a visible tag.
	 */
	public class GradeAdapter extends BaseListAdapter<ReplyListModel.ReplyItemModel> {
		private String selectedGrade;

		public GradeAdapter(Context context) {
			super(context);
		}

		/**
		 * Redraws every row so that only the newly chosen grade stays marked.
		 */
		public void setSelectedGrade(String grade) {
			this.selectedGrade = grade;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_composition_select, null);
			}

			ReplyListModel.ReplyItemModel model = items.get(position);

			TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			ImageView ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);

			// Colour, tag and gravity are set on every call, so a recycled row never keeps the
			// highlight of the grade it showed before.
			tvContent.setText(model.content + "");
			tvContent.setTextColor(model.content.equals(selectedGrade) ? context.getResources().getColor(R.color.title_bgcolor) : context.getResources().getColor(R.color.tv_color9));
			ivTag.setVisibility(model.content.equals(selectedGrade) ? View.VISIBLE : View.INVISIBLE);

			tvContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
			layoutParams.leftMargin = CommonUtil.dipToPx(context, 12);

			return convertView;
		}
	}

	private void bindViews() {
		// Builds the full-screen sort popup from the circle_student_sorts string array.
		View verticalView = LayoutInflater.from(this).inflate(R.layout.composition_select, null);
		ListView listVertical = (ListView) verticalView.findViewById(R.id.listview);
		sortAdapter = new CompositionSelectAdapter(this, getResources().getStringArray(R.array.circle_student_sorts));
		listVertical.setAdapter(sortAdapter);
		sortPopup = new PopupWindow(verticalView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.askedteacher_arrow_under), null);
			}
		});
		sortPopup.setOutsideTouchable(true);
		// The background drawable, together with outside touch and focus, lets a touch outside the
		// popup or the back key dismiss it.
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setFocusable(true);
		sortAdapter.setSelectedIndex(1);

		listVertical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a row stores position + 1 as sortType, so row 0 gives sort 1 and row 2
				// gives sort 3, then resets to page 1 and reloads.
				sortAdapter.setSelectedIndex(position);
				sortAdapter.notifyDataSetChanged();
				sortType = position + 1;

				mPage = 1;
				loadCircleInfo();
			}
		});

		verticalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the popup's root view, outside the list rows, closes it.
				sortPopup.dismiss();
			}
		});
	}

	private void onFinished() {
		// Inflates the header card and wires its taps; the texts are filled later by bindHeadView
		// once data arrives.
		headView = LayoutInflater.from(this).inflate(R.layout.head_circle_student_mainpage, null);
		refreshListView.getListView().addHeaderView(headView);

		((TextView) headView.findViewById(R.id.tv_title)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title tap opens the grade picker, which showGradeDialog skips when there are
				// no replies.
				showGradeDialog();
			}
		});

		headView.findViewById(R.id.rl_circle_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(studyModel != null && studyModel.detail != null) {
					Intent intent = new Intent(CircleStudyMainPageActivity.this, CircleCardActivity.class);
					intent.putExtra("circle_id", studyModel.detail.d);
					intent.putExtra("circle_model", studyModel.detail);
					startActivity(intent);
				}
			}
		});

		headView.findViewById(R.id.rl_circle_bully).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(studyModel != null && studyModel.detail != null) {
					Intent intent = new Intent(CircleStudyMainPageActivity.this, CircleBullyActivity.class);
					intent.putExtra("circle_id", studyModel.detail.d);
					intent.putExtra("circle_model", studyModel.detail);
					startActivity(intent);
				}
			}
		});

		headView.findViewById(R.id.rl_level).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showScoreDialog();
			}
		});

		headView.findViewById(R.id.btn_follow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				followCircle();
			}
		});

		headView.findViewById(R.id.rl_circle_sign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signCircle();
			}
		});

		headView.findViewById(R.id.rl_essence).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(studyModel != null && studyModel.detail != null) {
					Intent intent = new Intent(CircleStudyMainPageActivity.this, CircleGoodActivity.class);
					intent.putExtra("circle_id", studyModel.detail.d);
					intent.putExtra("circle_model", studyModel.detail);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are the rows above the theme items, so position 2 maps to item 0 and
		// position 5 to item 3; taps on those two rows are ignored.
		if (position - 2 >= 0) {
			ThemeListModel.ThemeModel model = (ThemeListModel.ThemeModel) themeAdapter.getItems().get(position - 2);
			Intent intent = new Intent(this, CirclePostDetailActivity.class);
			intent.putExtra("circle_theme_id", model.ctid);
			intent.putExtra("circle_id", model.cid);
			// Request code 2 lets a change made on the detail page reload this circle on return.
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * Fetches the page in mPage with the current sortType and PAGE_SIZE, all sent as strings,
	 * using the loaded circle id when studyModel has one.
	 */
	private void loadThemePage() {
		String cid = circleListModel.id;
		String circleId = cid;
		if(studyModel != null && studyModel.detail != null) {
			circleId = studyModel.detail.d;
		}
		new ThemeListLoadCallback(this, circleId, "" + sortType, "" + mPage, "" + PAGE_SIZE).request();
	}

	/**
	 * Uses the same id fallback as loadThemePage but sends only the circle id, with no sort or
	 * page values.
	 */
	private void loadCircleInfo() {
		String cid = circleListModel.id;
		String circleId = cid;
		if(studyModel != null && studyModel.detail != null) {
			circleId = studyModel.detail.d;
		}
		new ThemeListAppendResultCallback(this, circleId).request();
	}

	private void loadPosts(String circleId, String time) {
		// The loading dialog is shown before the request and is left for other code to hide.
		DialogManager.getInstance().show(this);
		new CircleInfoCallback(this, circleId, time).request();
	}

	//关注｜取消关注圈子
	private void followCircle() {
		if (!UserManager.getInstance().hasUid()) {
			Intent intent = new Intent(this, RegisterLoginActivity.class);
			startActivity(intent);
		} else {
			if(studyModel != null && studyModel.detail != null) {
				DialogManager.getInstance().show(this);
				// The fixed "1" is sent with the loaded circle id on every tap of the follow
				// button.
				new FollowCallback(this, studyModel.detail.d, "1").request();
			}
		}
	}

	//签到
	private void signCircle() {
		if(!UserManager.getInstance().hasUid()) {
			Intent intent = new Intent(this, RegisterLoginActivity.class);
			startActivity(intent);
		} else {
			if(studyModel != null && studyModel.detail != null) {
				DialogManager.getInstance().show(this);
				new SignCallback(this, studyModel.detail.d).request();
			}
		}
	}

	/**
	 * Fills the header card and returns without changes unless detail and header are both present.
	 */
	private void bindHeadView() {
		if(studyModel == null || studyModel.detail == null || studyModel.header == null) return;

		ImageView ivImg = (ImageView) headView.findViewById(R.id.img_tag);
		TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) headView.findViewById(R.id.tv_content);
		Button btnFollow = (Button) headView.findViewById(R.id.btn_follow);
		View rlLevel = headView.findViewById(R.id.rl_level);
		TextView tvLevel = (TextView) headView.findViewById(R.id.tv_level);
		ProgressBar circleLevel = (ProgressBar) headView.findViewById(R.id.circle_level);

		ImageLoader.getInstance().displayImage(studyModel.detail.c, ivImg);
		tvTitle.setText(studyModel.detail.a + "");
		tvContent.setText(studyModel.detail.b + "");
		// The title shows a down arrow only when there are grades to pick, matching the
		// empty-replies check in showGradeDialog.
		if (studyModel.replies != null && studyModel.replies.size() > 0) {
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.circle_arrow_down), null);
			tvTitle.setCompoundDrawablePadding(CommonUtil.dipToPx(this, 5));
		} else {
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		// A header.a of "0" shows the follow button; any other value shows the level row instead.
		if ("0".equals(studyModel.header.a)) {
			btnFollow.setVisibility(View.VISIBLE);
			rlLevel.setVisibility(View.GONE);
		} else {
			btnFollow.setVisibility(View.GONE);
			rlLevel.setVisibility(View.VISIBLE);
			try {
				// With header.b.a "3" and header.b.b "10" this shows "Level3" and a bar filled 3
				// of 10; a value that is not an integer stops the update at that step and the
				// error is printed.
				tvLevel.setText("Level" + studyModel.header.b.a);
				circleLevel.setMax(Integer.parseInt(studyModel.header.b.b));
				circleLevel.setProgress(Integer.parseInt(studyModel.header.b.a));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showScoreDialog() {
		if(studyModel == null || studyModel.header == null || studyModel.header.b == null) return;

		final Dialog dialog = DeviceUtils2.showLayoutDialog(this, R.layout.dialog_default1);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
		TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);

		try {
			// With header.b.c "120" and header.b.d "200" this reads "积分值： 120/200"; a value that
			// is not an integer leaves the text unset.
			tvContent.setText("积分值： " + Integer.parseInt(studyModel.header.b.c) + "/" + Integer.parseInt(studyModel.header.b.d));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvSubmit.setText(R.string.dialog_aqdevice_know);
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void showGradeDialog() {
		if(studyModel == null || studyModel.replies == null || studyModel.replies.size() == 0) return;

		final Dialog dialog = DeviceUtils2.showLayoutDialog(this, R.layout.dialog_default_list);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		tvTitle.setText(R.string.please_select_grade);
		// The items are set only when the adapter is first made, so later dialogs list the replies
		// from the first call.
		if (gradeAdapter == null) {
			gradeAdapter = new GradeAdapter(this);
			gradeAdapter.setItems(studyModel.replies);
		}
		// The current header title text marks which grade is highlighted.
		gradeAdapter.setSelectedGrade(((TextView) headView.findViewById(R.id.tv_title)).getText().toString().trim());
		listView.setAdapter(gradeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ReplyListModel.ReplyItemModel replyItemModel = gradeAdapter.getItems().get(position);
				// The chosen grade's id is passed as the circle id, so the page reloads for that
				// grade's circle.
				loadPosts(replyItemModel.id, circleListModel.time);
				dialog.dismiss();
			}
		});
	}

	/**
	 * The static accessors below let code outside the class read and change the private state and
	 * call the private loaders.
	 */
	public static PullToRefreshListView getRefreshListView(CircleStudyMainPageActivity activity) {
		return activity.refreshListView;
	}

	public static ThemePostAdapter getThemeAdapter(CircleStudyMainPageActivity activity) {
		return activity.themeAdapter;
	}

	public static int getPage(CircleStudyMainPageActivity activity) {
		return activity.mPage;
	}

	public static ReplyListModel getStudyModel(CircleStudyMainPageActivity activity) {
		return activity.studyModel;
	}

	public static ModelInfo getCircleListModel(CircleStudyMainPageActivity activity) {
		return activity.circleListModel;
	}

	public static GradeAdapter getGradeAdapter(CircleStudyMainPageActivity activity) {
		return activity.gradeAdapter;
	}

	public static CompositionSelectAdapter getSortAdapter(CircleStudyMainPageActivity activity) {
		return activity.sortAdapter;
	}

	public static PopupWindow getPopupWindow(CircleStudyMainPageActivity activity) {
		return activity.sortPopup;
	}

	public static TextView getTitleText(CircleStudyMainPageActivity activity) {
		return activity.titleText;
	}

	public static void setPage(CircleStudyMainPageActivity activity, int value) {
		activity.mPage = value;
	}

	public static void setStudyModel(CircleStudyMainPageActivity activity, ReplyListModel value) {
		activity.studyModel = value;
	}

	public static void setSortType(CircleStudyMainPageActivity activity, int value) {
		activity.sortType = value;
	}

	public static void nextPage(CircleStudyMainPageActivity activity) {
		activity.mPage++;
	}

	public static void bindHeadView(CircleStudyMainPageActivity activity) {
		activity.bindHeadView();
	}

	public static void reloadCircleInfo(CircleStudyMainPageActivity activity) {
		activity.loadCircleInfo();
	}

	public static void loadThemePage(CircleStudyMainPageActivity activity) {
		activity.loadThemePage();
	}

	public static void showGradeDialog(CircleStudyMainPageActivity activity) {
		activity.showGradeDialog();
	}

	public static void loadPosts(CircleStudyMainPageActivity activity, String circleId, String time) {
		activity.loadPosts(circleId, time);
	}
}
