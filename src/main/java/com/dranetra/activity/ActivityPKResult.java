/*
 * Shows the outcome of one PK match identified by a batch id. onCreate reads the match and rival
 * details from the launching Intent, inflates a pull-to-refresh list whose single row is the
 * result card, and starts a BatchDetailTask for the match. The static loadResult hands a JSON
 * reply to bindResult, and ResultAdapter.fillResult turns it into scores, a result image, a bottom
 * button row and twenty question circles, ten for each player. The circles stay unclickable until
 * a reply is filled in, and their tags then carry the question id and side that onClick passes to
 * the question detail page. A first-run guide tip is placed over the second question circle, with
 * a delayed runnable posted to the main looper while that view is missing or has no position yet.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dranetra.R;

import org.json.JSONArray;
import org.json.JSONObject;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.UserManager;
import unnamed.ShareContent;
import unnamed.BatchDetailTask;
import unnamed.AppLog;
import unnamed.RoundAvatarDisplayer;
import unnamed.GuideHelper;
import unnamed.DialogManager;
import unnamed.PullToRefreshHelper;
import unnamed.ShareDialog2;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.ResultRefreshRunnable;
import unnamed.ResultReloadRunnable;
import unnamed.ResultDataCallback;

/**
 * Registers itself in initContent as the list's refresh listener, and in bindViews as the click
 * listener for every result-card button and question circle, so onClick and the refresh callbacks
 * all arrive here.
 */
public class ActivityPKResult extends ActivityPKFrame implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Match id read from the Intent; it keys both the detail request and the share URL.
	 */
	String batId;
	/**
	 * Rival display name and avatar URLs, read only in bindViews.
	 */
	String competitorName;
	String competitorHeader;
	String competitorHeaderThumb;
	/**
	 * These start with the Intent values, but fillResult overwrites grade, subject and subject
	 * name from the reply and sets volumeId to "1". The play-again buttons pass these values to
	 * ActivityPKWaiting.
	 */
	String gradeId;
	String subjectId;
	String subjectName;
	String volumeId;
	/**
	 * Whether opening the PK record screen also finishes this one; it is true by default here and
	 * when the extra is absent.
	 */
	boolean isClose = true;

	/**
	 * Layout inflated in onCreate; initContent looks up the refresh list inside it.
	 */
	private View resultView;

	private PullToRefreshListView refreshListView;

	/**
	 * Created in initData; bindResult calls into it, so it must exist before any reply is bound.
	 */
	public ResultAdapter adapter;

	/**
	 * Packs every argument under the extra keys that onCreate reads back. A key renamed on only
	 * one side yields null, or true for IS_CLOSE.
	 */
	public static void start(Activity activity, String batId, String competitorName, String competitorHeader,
			String competitorHeaderThumb, String gradeId, String subjectId, String volumeId, String subjectName,
			boolean isClose) {
		Intent intent = new Intent(activity, ActivityPKResult.class);
		intent.putExtra("BAT_ID", batId);
		intent.putExtra("COMPETITOR_NAME", competitorName);
		intent.putExtra("COMPETITOR_HEADER", competitorHeader);
		intent.putExtra("COMPETITOR_HEADER_THUMB", competitorHeaderThumb);
		intent.putExtra("GRADE_ID", gradeId);
		intent.putExtra("SUBJECT_ID", subjectId);
		intent.putExtra("SUBJECT_NAME", subjectName);
		intent.putExtra("VOLUME_ID", volumeId);
		intent.putExtra("IS_CLOSE", isClose);
		activity.startActivity(intent);
	}

	/**
	 * Sets up the frame's title bar: the right image is hidden and the right button, labelled for
	 * PK records, gets this activity as its click listener.
	 */
	public void init() {
		setTitle("PK结果");
		rightImage.setVisibility(View.INVISIBLE);
		rightButton.setText("PK记录");
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

	}

	@Override
	public void handleMessage(Message msg) {

	}

	/**
	 * Must run before initData, which uses the refreshListView set here; PULL_FROM_START allows
	 * only pull-down refresh.
	 */
	@Override
	void initContent() {
		if (resultView != null) {
			refreshListView = (PullToRefreshListView) resultView.findViewById(R.id.pullToRefresh);
			refreshListView.setOnRefreshListener(this);
			refreshListView.setBackgroundResource(R.color.pk_result_color);
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			PullToRefreshHelper.configurePullLabels(refreshListView);
		}
	}

	/**
	 * These static methods give code that holds this activity access to its private guide
	 * placement, its reply binding and its list.
	 */
	public static void showQuestionTip(ActivityPKResult result) {
		result.createHandler();
	}

	public static void loadResult(ActivityPKResult result, String json) {
		result.bindResult(json);
	}

	public static PullToRefreshListView getRefreshListView(ActivityPKResult result) {
		return result.refreshListView;
	}

	/**
	 * A pull-down asks for the match again without the loading dialog. requestResult completes the
	 * refresh itself only on the no-network path; getRefreshListView exposes the list to outside
	 * code.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppLog.logDebug("", "onPullDownToRefresh");
		// send request.
		requestResult(false);

	}

	/**
	 * With the mode set to PULL_FROM_START in initContent, this pull-up callback only logs.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppLog.logDebug("", "onPullDownToRefresh");
	}

	/**
	 * Attaches the single-row adapter before the first request, then requests with the loading
	 * dialog shown.
	 */
	@Override
	void initData() {
		adapter = new ResultAdapter();
		refreshListView.setAdapter(adapter);

		requestResult(true);
	}

	/**
	 * Without a network it ends any running pull refresh, shows a toast and sends nothing.
	 * Otherwise it starts a BatchDetailTask for batId with a ResultDataCallback bound to this
	 * activity. The dialog flag is true only for the first load from initData.
	 */
	private void requestResult(boolean needDailog) {
		if (!CommonUtil.isNetworkAvailable(this)) {
			refreshListView.onRefreshComplete();
			ToastUtil.showNoNetworkToast();
			return;
		}
		BatchDetailTask task = new BatchDetailTask();
		task.setBatId(batId);
		task.setOnResponseListener(new ResultDataCallback(this));
		task.request();

		if (needDailog) {
			DialogManager.getInstance().show(this);
		}

	}

	/**
	 * Fills the card from the reply and then dismisses the loading dialog; fillResult also
	 * dismisses it when parsing fails.
	 */
	private void bindResult(String json) {
		adapter.fillResult(json);
		DialogManager.getInstance().dismiss();
	}

	/**
	 * The order matters. Extras are read first, the content view is set before initContent looks
	 * up the list, initContent runs before initData uses the list, and the guide check runs last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			batId = getIntent().getStringExtra("BAT_ID");
			competitorName = getIntent().getStringExtra("COMPETITOR_NAME");
			competitorHeader = getIntent().getStringExtra("COMPETITOR_HEADER");
			competitorHeaderThumb = getIntent().getStringExtra("COMPETITOR_HEADER_THUMB");
			subjectName = getIntent().getStringExtra("SUBJECT_NAME");
			gradeId = getIntent().getStringExtra("GRADE_ID");
			subjectId = getIntent().getStringExtra("SUBJECT_ID");
			volumeId = getIntent().getStringExtra("VOLUME_ID");
			isClose = getIntent().getBooleanExtra("IS_CLOSE", true);
		}

		// Inflated with no parent and handed to the frame as its content.
		resultView = getLayoutInflater().inflate(R.layout.fm_pk_result_newhot, null);
		this.setContentFragment(resultView);

		init();
		initContent();
		initData();
		findViews();
	};

	/**
	 * Shows the question guide unless the preference for this guide type is stored as 1; a missing
	 * value reads as 0, so the guide is shown.
	 */
	private void findViews() {
		if (1 != PreferenceStore.getIntPref(GuideHelper.GuideType.pk_result_question.toString(), 0)) {
			createHandler();
		}
	}

	/**
	 * Places the guide tip relative to the second question circle. If the circle cannot be found
	 * yet, for example before the list has built its row, or if it has no positive window
	 * position, a runnable holding this activity is posted to the main looper after 10 ms.
	 */
	private void createHandler() {
		TextView questionView2 = (TextView) findViewById(R.id.tv_question_2);
		LinearLayout root = (LinearLayout) findViewById(R.id.root);

		if (questionView2 != null) {
			// Filled with the view's window coordinates; a value of 0 on either axis is treated as
			// not yet laid out.
			int[] screenLocation2 = new int[] { 0, 0 };
			questionView2.getLocationInWindow(screenLocation2);

			if (screenLocation2[0] > 0 && screenLocation2[1] > 0) {
				// Center of the circle in window coordinates. A circle at (300, 600) that is 60 by
				// 60 gives tipX 330 and tipY 630.
				int tipX = screenLocation2[0] + questionView2.getWidth() / 2;
				int tipY = screenLocation2[1] + questionView2.getHeight() / 2;

				Drawable guide = getResources().getDrawable(R.drawable.pk_tip);
				int guideWidth = guide.getIntrinsicWidth();
				int guideHeight = guide.getIntrinsicHeight();
				// Screen height minus the root's height is subtracted from the y position; a 1920
				// px screen with a 1845 px root gives 75.
				int statusHeight = CommonUtil.getScreenHeight(ActivityPKResult.this) - root.getHeight();
				// The fixed offsets 189 and 211 are scaled by the drawable's intrinsic size over
				// 282 by 264. A 423 by 396 drawable gives both scales 1.5, so with the numbers
				// above the tip lands at x 330 - 283 = 47 and y 630 - 316 - 75 = 239, with each
				// product truncated by the int cast.
				float wScale = guideWidth * 1.0f / 282;
				float hScale = guideHeight * 1.0f / 264;

				GuideHelper.showGuide(ActivityPKResult.this, GuideHelper.GuideType.pk_result_question,
						tipX - (int) (wScale * 189), tipY - (int) (hScale * 211) - statusHeight);
			} else {
				// not laid out yet, try again shortly
				new Handler(Looper.getMainLooper()).postDelayed(new ResultRefreshRunnable(ActivityPKResult.this), 10);
			}
		} else {
			// Null here means the row holding tv_question_2 is not in the window yet.
			new Handler(Looper.getMainLooper()).postDelayed(new ResultReloadRunnable(ActivityPKResult.this), 10);
		}
	}

	/**
	 * Builds share content from the app icon, two fixed texts and a URL derived from batId. Any
	 * exception while building or showing the dialog is printed and swallowed, so a failed share
	 * leaves the screen unchanged.
	 */
	private void shareResult() {
		try {
			ShareDialog2 dialog = new ShareDialog2();
			ShareContent content = new ShareContent("示例学堂", ShareDialog2.buildShareUrl(batId),
					"我在示例学堂-一站到底PK中又获得了胜利！不服来战！", new UMImage(this, R.drawable.icon));
			dialog.show(ActivityPKResult.this, content);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Passes the result to the social SDK's single-sign-on handler registered for this request
	 * code; when no handler is registered, only the superclass call runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		final UMSocialService _controller = UMServiceFactory.getUMSocialService("com.umeng.share");

		final UMSsoHandler ssoHandler = _controller.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	};

	/**
	 * A TextView whose tag contains "http" is handled here and never reaches the id switch.
	 * strs[1] is the question id and strs[2] is 1 for the player's own circles or 2 for the
	 * rival's, as fillResult builds the tags.
	 */
	@Override
	public void onClick(View v) {
		// question tags have the form "http <bq_id> <side>"
		if (v instanceof TextView) {
			if (v.getTag() != null) {
				String value = v.getTag().toString();
				if (value != null && value.contains("http")) {
					String[] strs = value.split(" ");
					ActivityPKWebView.startPKWebView(this, "题目详情", strs[1], strs[2]);
					return;
				}
			}
		}

		// Both play-again buttons restart matchmaking with the grade and subject last filled from
		// the reply, then close this screen.
		switch (v.getId()) {
			case R.id.tv_once_more:
				MobclickAgent.onEvent(ActivityPKResult.this, "pkresult_again");
				ActivityPKWaiting.launch(ActivityPKResult.this, gradeId, subjectId, volumeId, subjectName);
				finish();
				break;
			case R.id.tv_game_again:
				MobclickAgent.onEvent(ActivityPKResult.this, "pkresult_again");
				ActivityPKWaiting.launch(ActivityPKResult.this, gradeId, subjectId, volumeId, subjectName);
				finish();
				break;
			case R.id.tv_share_result:
				MobclickAgent.onEvent(ActivityPKResult.this, "pkresult_share");
				shareResult();
				break;
			// This screen is finished only when isClose is true; otherwise it stays in the back
			// stack under the record screen.
			case R.id.bt_right:
				ActivityPKRecord.start(this, isClose);
				if (isClose) {
					finish();
				}
				break;
			// Any other id goes to the frame's own click handling.
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * Serves exactly one row, the whole result card. getView inflates a new card on every call and
	 * rebinds all view fields to it, so the fields always point at the most recently built card,
	 * and fillResult writes to that card.
	 */
	public class ResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 1;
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
			View view = View.inflate(ActivityPKResult.this, R.layout.activity_pk_result, null);
			bindViews(view);
			return view;
		}

		/**
		 * Circles 1 to 10 show the player's own answers in order, and circles 11 to 20 show the
		 * rival's.
		 */
		TextView questionView1;
		TextView questionView2;
		TextView questionView3;
		TextView questionView4;
		TextView questionView5;
		TextView questionView6;
		TextView questionView7;
		TextView questionView8;
		TextView questionView9;
		TextView questionView10;
		TextView questionView11;
		TextView questionView12;
		TextView questionView13;
		TextView questionView14;
		TextView questionView15;
		TextView questionView16;
		TextView questionView17;
		TextView questionView18;
		TextView questionView19;
		TextView questionView20;

		ImageView resultImage;

		RelativeLayout leftLayout;
		TextView leftKing;
		ImageView leftHead;
		TextView leftCount;
		TextView leftName;

		RelativeLayout rightLayout;
		TextView rightKing;
		ImageView rightHead;
		TextView rightCount;
		TextView rightDoing;
		TextView rightName;

		/**
		 * The two alternative bottom button rows; fillResult shows one of them, and bindViews can
		 * hide both.
		 */
		LinearLayout winBottomLayout;
		LinearLayout noWinBottomLayout;

		/**
		 * Needs bindViews to have run first: while the fields are still null the first line
		 * throws, and the catch shows the failure toast. A missing required key also lands in the
		 * catch and leaves whatever was already drawn. Required keys are bat_info, bat_self,
		 * bat_rival, both score and time totals, both lists, and each entry's bq_id, number and
		 * judgment.
		 */
		private void fillResult(String json) {

			try {
				// Resets both panels to white so that a refresh with a different winner does not
				// keep the previous highlight.
				leftLayout.setBackgroundResource(R.drawable.shape_round_bg_white);
				rightLayout.setBackgroundResource(R.drawable.shape_round_bg_white);

				JSONObject object = new JSONObject(json);
				JSONObject infoObject = object.getJSONObject("bat_info");
				gradeId = infoObject.optString("grade");
				subjectId = infoObject.optString("subject");
				subjectName = infoObject.optString("subject_name");
				// Commas are stripped before the subject name is passed on to ActivityPKWaiting.
				if (subjectName != null) {
					subjectName = subjectName.replace(",", "");
				}
				volumeId = "1";

				// A missing result falls back to 3 and a missing status to 2.
				int result = object.optInt("result", 3); // 结果为1代表本人胜，2代表对方胜，3代表平局；
				int status = object.optInt("status", 2);

				// Result 0 shows the rightDoing label in place of the rival's score and hides the
				// result image; any other value shows both the score and the image.
				if (result == 0) {
					rightDoing.setVisibility(View.VISIBLE);
					rightCount.setVisibility(View.GONE);
					resultImage.setVisibility(View.INVISIBLE);
				} else {
					rightDoing.setVisibility(View.GONE);
					rightCount.setVisibility(View.VISIBLE);
					resultImage.setVisibility(View.VISIBLE);
				}

			
				
				JSONObject self = object.getJSONObject("bat_self");
				int selfScore = self.getInt("score_total");
				int selfTime = self.getInt("used_time_total");
				leftCount.setText(selfScore + "分");

				JSONObject rival = object.getJSONObject("bat_rival");
				int rivalScore = rival.getInt("score_total");
				int rivalTime = rival.getInt("used_time_total");
				rightCount.setText(rivalScore + "分");

				// Equal scores select a separate image for a win and for a loss, and status 3
				// overrides any loss image. A result outside 1 to 3 sets no image, so the image
				// view keeps whatever it already shows.
				if (result != 0) {
					if (result == 1) { // 自己赢
						leftKing.setVisibility(View.VISIBLE);
						leftLayout.setBackgroundResource(R.drawable.shape_round_bg_yellow);
						if (selfScore == rivalScore) {
							resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pk_winner_lesstime));
						} else {
							resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pk_winner));
						}

						// The bottom button rows are only switched when a grade is known. The win
						// row is shown for a win, the no-win row for a loss or a tie. bindViews
						// hides both when the grade is blank.
						if (!StringUtil.isBlank(gradeId)) {
							winBottomLayout.setVisibility(View.VISIBLE);
							noWinBottomLayout.setVisibility(View.GONE);
						}
					} else if (result == 2) { // 对方赢
						rightKing.setVisibility(View.VISIBLE);
						rightLayout.setBackgroundResource(R.drawable.shape_round_bg_yellow);
						if (selfScore == rivalScore) {
							resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pk_fail_timeout));
						} else {
							resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pk_fail));
						}
						if (status == 3) {
							resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pk_fail_quit));
						}

						if (!StringUtil.isBlank(gradeId)) {
							winBottomLayout.setVisibility(View.GONE);
							noWinBottomLayout.setVisibility(View.VISIBLE);
						}
					} else if (result == 3) { // 平局
						resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pk_tie));

						if (!StringUtil.isBlank(gradeId)) {
							winBottomLayout.setVisibility(View.GONE);
							noWinBottomLayout.setVisibility(View.VISIBLE);
						}
					}

				}

				// The entry's position picks the circle: index 0 fills questionView1 and index 9
				// fills questionView10, and entries past the tenth are ignored. Judgment 1 draws
				// the success background and any other value the fail one; the tag side is 1.
				JSONArray array = object.getJSONArray("pk_list");
				if (array != null) {
					for (int index = 0; index < array.length(); index++) {
						JSONObject question = array.getJSONObject(index);

						String bqId = question.getString("bq_id");
						String paper_question_id = question.getString("number");
						int judgement = question.getInt("judgment");
						if (judgement == 1) {
							showAnswerItem(index, true, "http " + bqId + " " + "1");
						} else {
							showAnswerItem(index, false, "http " + bqId + " " + "1");
						}
					}
				}

				// Rival entries fill circles 11 to 20, number them 1 to 10, and draw judgment 5 as
				// a pending "?" circle. For example, entry 2 with judgment 5 turns questionView13
				// into "?" with the doing background and the tag "http <bq_id> 2".
				array = object.getJSONArray("pk_rival_list");
				if (array != null) {
					for (int index = 0; index < array.length(); index++) {
						JSONObject question = array.getJSONObject(index);

						String bqId = question.getString("bq_id");
						String paper_question_id = question.getString("number");
						int judgement = question.getInt("judgment");
						if (judgement == 1) {
							showNumberedItem(index, true, "http " + bqId + " " + "2");
						} else if (judgement == 2) {
							showNumberedItem(index, false, "http " + bqId + " " + "2");
						} else if (judgement == 5) {
							showDoingItem(index, "http " + bqId + " " + "2");
						} else {
							showNumberedItem(index, false, "http " + bqId + " " + "2");
						}
					}
				}
				
				// The circles become clickable only after both lists have been parsed.
				enableQuestions();

			} catch (Exception e) {
				DialogManager.getInstance().dismiss();
				ToastUtil.showLongToast("很遗憾，获得PK结果数据失败！");
			}
		};

		public void enableQuestions() {
			questionView1.setClickable(true);
			questionView2.setClickable(true);
			questionView3.setClickable(true);
			questionView4.setClickable(true);
			questionView5.setClickable(true);
			questionView6.setClickable(true);
			questionView7.setClickable(true);
			questionView8.setClickable(true);
			questionView9.setClickable(true);
			questionView10.setClickable(true);
			questionView11.setClickable(true);
			questionView12.setClickable(true);
			questionView13.setClickable(true);
			questionView14.setClickable(true);
			questionView15.setClickable(true);
			questionView16.setClickable(true);
			questionView17.setClickable(true);
			questionView18.setClickable(true);
			questionView19.setClickable(true);
			questionView20.setClickable(true);
		}
		
		/**
		 * Looks up every card view, wires the buttons and circles to the activity's onClick, fills
		 * the rival name and avatar from the Intent fields, and fills the player's side from
		 * UserManager.
		 */
		void bindViews(View view) {

			resultImage = (ImageView) view.findViewById(R.id.iv_pk_result);
			view.findViewById(R.id.tv_once_more).setOnClickListener(ActivityPKResult.this);
			view.findViewById(R.id.tv_game_again).setOnClickListener(ActivityPKResult.this);
			view.findViewById(R.id.tv_share_result).setOnClickListener(ActivityPKResult.this);

			leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
			leftKing = (TextView) view.findViewById(R.id.tv_left_king);
			leftHead = (ImageView) view.findViewById(R.id.iv_left_head);
			leftCount = (TextView) view.findViewById(R.id.tv_left_count);
			leftName = (TextView) view.findViewById(R.id.tv_left_name);

			rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
			rightKing = (TextView) view.findViewById(R.id.tv_right_king);
			rightHead = (ImageView) view.findViewById(R.id.iv_right_head);
			rightCount = (TextView) view.findViewById(R.id.tv_right_count);
			rightDoing = (TextView) view.findViewById(R.id.tv_right_doing);
			rightName = (TextView) view.findViewById(R.id.tv_right_name);

			if (StringUtil.isNotBlank(competitorName)) {
				rightName.setText(competitorName);
			}
			// The full avatar URL is preferred and the thumbnail is used only when the full URL is
			// blank; an empty URI shows the default head.
			if (StringUtil.isNotBlank(competitorHeader)) {

				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.head_tea_default).displayer(new RoundAvatarDisplayer(0))
						.build();
				ImageLoader.getInstance().displayImage(competitorHeader, rightHead, options);
			} else if (StringUtil.isNotBlank(competitorHeaderThumb)) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.head_tea_default).displayer(new RoundAvatarDisplayer(0))
						.build();
				ImageLoader.getInstance().displayImage(competitorHeaderThumb, rightHead, options);
			}

			questionView1 = (TextView) view.findViewById(R.id.tv_question_1);
			questionView1.setOnClickListener(ActivityPKResult.this);
			questionView2 = (TextView) view.findViewById(R.id.tv_question_2);
			questionView2.setOnClickListener(ActivityPKResult.this);
			questionView3 = (TextView) view.findViewById(R.id.tv_question_3);
			questionView3.setOnClickListener(ActivityPKResult.this);
			questionView4 = (TextView) view.findViewById(R.id.tv_question_4);
			questionView4.setOnClickListener(ActivityPKResult.this);
			questionView5 = (TextView) view.findViewById(R.id.tv_question_5);
			questionView5.setOnClickListener(ActivityPKResult.this);
			questionView6 = (TextView) view.findViewById(R.id.tv_question_6);
			questionView6.setOnClickListener(ActivityPKResult.this);
			questionView7 = (TextView) view.findViewById(R.id.tv_question_7);
			questionView7.setOnClickListener(ActivityPKResult.this);
			questionView8 = (TextView) view.findViewById(R.id.tv_question_8);
			questionView8.setOnClickListener(ActivityPKResult.this);
			questionView9 = (TextView) view.findViewById(R.id.tv_question_9);
			questionView9.setOnClickListener(ActivityPKResult.this);
			questionView10 = (TextView) view.findViewById(R.id.tv_question_10);
			questionView10.setOnClickListener(ActivityPKResult.this);
			questionView11 = (TextView) view.findViewById(R.id.tv_question_11);
			questionView11.setOnClickListener(ActivityPKResult.this);
			questionView12 = (TextView) view.findViewById(R.id.tv_question_12);
			questionView12.setOnClickListener(ActivityPKResult.this);
			questionView13 = (TextView) view.findViewById(R.id.tv_question_13);
			questionView13.setOnClickListener(ActivityPKResult.this);
			questionView14 = (TextView) view.findViewById(R.id.tv_question_14);
			questionView14.setOnClickListener(ActivityPKResult.this);
			questionView15 = (TextView) view.findViewById(R.id.tv_question_15);
			questionView15.setOnClickListener(ActivityPKResult.this);
			questionView16 = (TextView) view.findViewById(R.id.tv_question_16);
			questionView16.setOnClickListener(ActivityPKResult.this);
			questionView17 = (TextView) view.findViewById(R.id.tv_question_17);
			questionView17.setOnClickListener(ActivityPKResult.this);
			questionView18 = (TextView) view.findViewById(R.id.tv_question_18);
			questionView18.setOnClickListener(ActivityPKResult.this);
			questionView19 = (TextView) view.findViewById(R.id.tv_question_19);
			questionView19.setOnClickListener(ActivityPKResult.this);
			questionView20 = (TextView) view.findViewById(R.id.tv_question_20);
			questionView20.setOnClickListener(ActivityPKResult.this);

			winBottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_1);
			noWinBottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_2);

			// While no grade is known both rows stay hidden; fillResult shows one of them once the
			// reply supplies a grade.
			if (StringUtil.isBlank(gradeId)) {
				winBottomLayout.setVisibility(View.GONE);
				noWinBottomLayout.setVisibility(View.GONE);
			}

			// setOnClickListener makes a view clickable, so this call must come after the
			// listeners above to keep the circles inert until a reply is filled in.
			disableQuestions();
			loadUserInfo();
		}

		/**
		 * The player's name and avatar come from UserManager, and blank values leave the layout's
		 * defaults. Errors while loading the avatar are printed and ignored.
		 */
		private void loadUserInfo() {
			if (StringUtil.isNotBlank(UserManager.getInstance().getName())) {
				leftName.setText(UserManager.getInstance().getName());
			}
			if (StringUtil.isNotBlank(UserManager.getInstance().getHeaderUrl())) {
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.head_tea_default)
							.displayer(new RoundAvatarDisplayer(0)).build();
					ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeaderUrl(), leftHead, options);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}

		public void disableQuestions() {

			questionView1.setClickable(false);
			questionView2.setClickable(false);
			questionView3.setClickable(false);
			questionView4.setClickable(false);
			questionView5.setClickable(false);
			questionView6.setClickable(false);
			questionView7.setClickable(false);
			questionView8.setClickable(false);
			questionView9.setClickable(false);
			questionView10.setClickable(false);
			questionView11.setClickable(false);
			questionView12.setClickable(false);
			questionView13.setClickable(false);
			questionView14.setClickable(false);
			questionView15.setClickable(false);
			questionView16.setClickable(false);
			questionView17.setClickable(false);
			questionView18.setClickable(false);
			questionView19.setClickable(false);
			questionView20.setClickable(false);
		}

		/**
		 * Sets the tag and a success or fail background on circle index + 1 for indices 0 to 9;
		 * any other index changes nothing. The circle's text stays as the layout has it.
		 */
		private void showAnswerItem(int index, boolean success, String tag) {
			if (index == 0) {
				questionView1.setTag(tag);
				if (success) {
					questionView1.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView1.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 1) {
				questionView2.setTag(tag);
				if (success) {
					questionView2.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView2.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 2) {
				questionView3.setTag(tag);
				if (success) {
					questionView3.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView3.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 3) {
				questionView4.setTag(tag);
				if (success) {
					questionView4.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView4.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 4) {
				questionView5.setTag(tag);
				if (success) {
					questionView5.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView5.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 5) {
				questionView6.setTag(tag);
				if (success) {
					questionView6.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView6.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 6) {
				questionView7.setTag(tag);
				if (success) {
					questionView7.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView7.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 7) {
				questionView8.setTag(tag);
				if (success) {
					questionView8.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView8.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 8) {
				questionView9.setTag(tag);
				if (success) {
					questionView9.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView9.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 9) {
				questionView10.setTag(tag);
				if (success) {
					questionView10.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView10.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			}
		}

		/**
		 * Uses the same mapping onto circles 11 to 20 and also writes the one-based number in
		 * white; index 4, for example, writes "5" on questionView15.
		 */
		private void showNumberedItem(int index, boolean success, String title) {

			if (index == 0) {
				questionView11.setTag(title);
				questionView11.setText("1");
				questionView11.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView11.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView11.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 1) {
				questionView12.setTag(title);
				questionView12.setText("2");
				questionView12.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView12.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView12.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 2) {
				questionView13.setTag(title);
				questionView13.setText("3");
				questionView13.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView13.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView13.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 3) {
				questionView14.setTag(title);
				questionView14.setText("4");
				questionView14.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView14.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView14.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 4) {
				questionView15.setTag(title);
				questionView15.setText("5");
				questionView15.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView15.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView15.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 5) {
				questionView16.setTag(title);
				questionView16.setText("6");
				questionView16.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView16.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView16.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 6) {
				questionView17.setTag(title);
				questionView17.setText("7");
				questionView17.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView17.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView17.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 7) {
				questionView18.setTag(title);
				questionView18.setText("8");
				questionView18.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView18.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView18.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 8) {
				questionView19.setTag(title);
				questionView19.setText("9");
				questionView19.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView19.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView19.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			} else if (index == 9) {
				questionView20.setTag(title);
				questionView20.setText("10");
				questionView20.setTextColor(getResources().getColor(R.color.white));
				if (success) {
					questionView20.setBackgroundResource(R.drawable.shape_round_success_bg);
				} else {
					questionView20.setBackgroundResource(R.drawable.shape_round_fail_bg);
				}
			}
		}

		/**
		 * Marks rival circle index + 11 as pending, with "?" as its text and the doing background
		 * and text color; indices outside 0 to 9 are ignored.
		 */
		private void showDoingItem(int index, String title) {
			if (index == 0) {
				questionView11.setTag(title);
				questionView11.setText("?");
				questionView11.setBackgroundResource(R.drawable.shape_round_doing);
				questionView11.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 1) {
				questionView12.setTag(title);
				questionView12.setText("?");
				questionView12.setBackgroundResource(R.drawable.shape_round_doing);
				questionView12.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 2) {
				questionView13.setTag(title);
				questionView13.setText("?");
				questionView13.setBackgroundResource(R.drawable.shape_round_doing);
				questionView13.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 3) {
				questionView14.setTag(title);
				questionView14.setText("?");
				questionView14.setBackgroundResource(R.drawable.shape_round_doing);
				questionView14.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 4) {
				questionView15.setTag(title);
				questionView15.setText("?");
				questionView15.setBackgroundResource(R.drawable.shape_round_doing);
				questionView15.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 5) {
				questionView16.setTag(title);
				questionView16.setText("?");
				questionView16.setBackgroundResource(R.drawable.shape_round_doing);
				questionView16.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 6) {
				questionView17.setTag(title);
				questionView17.setText("?");
				questionView17.setBackgroundResource(R.drawable.shape_round_doing);
				questionView17.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 7) {
				questionView18.setTag(title);
				questionView18.setText("?");
				questionView18.setBackgroundResource(R.drawable.shape_round_doing);
				questionView18.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 8) {
				questionView19.setTag(title);
				questionView19.setText("?");
				questionView19.setBackgroundResource(R.drawable.shape_round_doing);
				questionView19.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			} else if (index == 9) {
				questionView20.setTag(title);
				questionView20.setText("?");
				questionView20.setBackgroundResource(R.drawable.shape_round_doing);
				questionView20.setTextColor(getResources().getColor(R.color.pk_question_doing_color));
			}
		}
	}

	/**
	 * onPause ends the page under the same name, so the two page-name strings must change
	 * together.
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityPKResult"); // 统计页面
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityPKResult");
		MobclickAgent.onPause(this);
	}

}
