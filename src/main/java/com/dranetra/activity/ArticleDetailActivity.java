/*
 * Shows one article in a web view and lets the user save, unsave or share it. onCreate needs an
 * "art_id" extra; without it the activity finishes at once. Otherwise it registers on the
 * EventBus, inflates the layout, loads the article page and, for a signed-in user, asks whether
 * the article is already saved. Request classes reach back through the static accessors. onClick
 * reads the public collected flag to choose between collect and uncollect. An ArticleRefreshEvent
 * reloads the same page.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.views.CustomWebView;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.ArticleCollectCallback;
import unnamed.ArticleDetailStarCallback;
import unnamed.ArticleRefreshEvent;
import unnamed.ArticleStarCallback;
import unnamed.DesCrypto;
import unnamed.CommonUtil;
import unnamed.AppLog;
import unnamed.SharePopup;
import unnamed.ShareContent;
import unnamed.UserManager;

/**
 * 作文和范文详情页
 * 
 */
public class ArticleDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Serves as both the log tag and the analytics page name.
	 */
	private static final String TAG = ArticleDetailActivity.class
			.getSimpleName();

	private String articleId;
	private ImageView collectIcon;

	/**
	 * Starts false and is never changed in this class; it is public so that code outside can
	 * update it, which switches the collection tap between saving and unsaving.
	 */
	public boolean collected = false;
	private LinearLayout collectionLayout;
	private LinearLayout shareLayout;
	private ImageView leftButton;
	private View rootView;

	private CustomWebView webView;
	private View noDataView;
	private TextView noDataText;

	// Accessors used by the request classes
	public static ImageView getCollectIcon(ArticleDetailActivity activity) {
		return activity.collectIcon;
	}

	/**
	 * Lets request classes send the user to the login screen.
	 */
	public static void startLogin(ArticleDetailActivity activity) {
		activity.openLoginActivity();
	}

	private void bindViews(View view) {
		leftButton = (ImageView) view.findViewById(R.id.bt_left);
		collectionLayout = (LinearLayout) view
				.findViewById(R.id.ll_collection);
		collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
		shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
		collectionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * 加载作文详情
	 */
	private void loadArticle() {
		try {
			// art_id is appended as is; only the stored UUID is URL-encoded as UTF-8. If the
			// encoding throws, for example on a null UUID, the trace is printed and nothing loads.
			String urlString = ApiConstants.articleSearchDetailUrl + "?art_id="
					+ articleId + "&v=" + ApiConstants.versionName + "&token="
					+ URLEncoder.encode(YGTApplication.getInstance().getStoredUuid(), "utf-8");
			// The logged URL leaves out the version and token.
			AppLog.logDebug(TAG, "url: " + ApiConstants.articleSearchDetailUrl
					+ "?art_id=" + articleId);
			webView.loadUrl(urlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getArticleId() {
		return articleId;
	}

	private void openLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterLoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 检测当前status
	 */
	private void checkCollectionStatus() {
		// A saved state is only checked for a signed-in user; otherwise the icon keeps its layout
		// appearance.
		if (UserManager.getInstance().hasUid()) {
			new ArticleDetailStarCallback(this, "",
					UserManager.getInstance().getUid(), articleId).request();
		}
	}

	/**
	 * Must run after articleId is set, since loadArticle reads it.
	 */
	void initView() {
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_composition_detail, null);
		setContentView(rootView);
		bindViews(rootView);
		webView = (CustomWebView) rootView.findViewById(R.id.webview);
		noDataView = rootView.findViewById(R.id.ll_no_data);
		noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
		// The no-data view starts hidden so only the web view shows.
		noDataView.setVisibility(View.GONE);
		loadArticle();
	}

	/**
	 * 收藏此文章
	 * 
	 * @param articleId
	 */
	public void collect(String articleId) {
		new ArticleStarCallback(this, articleId).request();
	}

	/**
	 * 分享文章
	 */
	public void share() {
		try {
			if (UserManager.getInstance().hasUid()) {
				MobclickAgent.onEvent(this, "composition_share");
				String urlString = ApiConstants.articleShareDetailUrl
						+ "?param=";
				JSONObject jsonObject = new JSONObject();
				jsonObject
						.put("art_id", getArticleId())
						.put("uid", UserManager.getInstance().getUid())
						.put("device", CommonUtil.getDeviceUdid(YGTApplication.getInstance()));

				// The encrypted text has '+' turned into '-' and '/' into '_', and is then
				// URL-encoded as the param value; for example "a+b/c" becomes "a-b_c".
				String md5Json = DesCrypto.encrypt(jsonObject.toString());
				String aes = md5Json.replace("+", "-").replace("/", "_");
				urlString += URLEncoder.encode(aes, "utf-8");

				// The shared link carries a fixed title, a fixed description and the app icon.
				new SharePopup()
						.show(ArticleDetailActivity.this,
								new ShareContent("学习助手", urlString,
										"读万卷书，行万里路。学习助手带你阅尽各类作文，妈妈再也不用担心我作文拿不到高分啦！",
										new UMImage(this, R.drawable.icon)));
			} else {
				// A user who is not signed in is sent to login instead of sharing.
				openLoginActivity();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消收藏此文章
	 * 
	 * @param articleId
	 */
	public void uncollect(String articleId) {
		new ArticleCollectCallback(this, articleId).request();
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (collectionLayout == v) {
			if (UserManager.getInstance().hasUid()) {
				if (collected) {
					// The analytics event is logged only when unsaving.
					MobclickAgent.onEvent(this, "composition_collection");
					uncollect(getArticleId());
				} else {
					collect(getArticleId());
				}
			} else {
				openLoginActivity();
			}

		} else if (shareLayout == v) {
			// 友盟分享统计
			if (!UserManager.getInstance().hasUid()) {
				MobclickAgent.onEvent(this, "composition_share");
			}
			share();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null
				&& getIntent().getStringExtra("art_id") != null) {
			// Registers only when an article id exists; the missing-id branch finishes without
			// registering.
			EventBus.getDefault().register(this);
			articleId = getIntent().getStringExtra("art_id");
			initView();
			checkCollectionStatus();
		} else {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Named for EventBus main-thread delivery; the reload reuses the current articleId and token.
	 */
	public void onEventMainThread(ArticleRefreshEvent event) {
		loadArticle();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
