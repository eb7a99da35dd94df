/*
 * Builds the user's profile tab: name, grade, sex, avatar, bean balance, and counts of questions,
 * tutoring sessions, teachers and collections, with each row opening its own screen when tapped.
 * bindData looks up most views once, then fills them from UserManager. Logged-in users see their
 * cached profile and trigger a server profile request, while guests see the register gift score
 * and a question count taken from the local cache. On each resume bindData runs again and
 * loadCounts either clears the counters for guests or sends two count requests. The static getters
 * hand the private views to code outside the class.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityHelps;
import com.dranetra.activity.MyCollectionActivity;
import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.activity.MyMicroGuidanceListActivity;
import com.dranetra.activity.MyQuestionListActivity;
import com.dranetra.activity.MyStudyBeanActivity;
import com.dranetra.activity.MyTeacherListActivity;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.activity.SetActivity;
import com.dranetra.chat.activity.ConversationListActivity;
import com.dranetra.model.MyPersonCenterModel;
import com.dranetra.model.MyQuestionListModel;
import com.dranetra.model.ConfigModel;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Conversation;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.IntConstants;
import unnamed.MyProfileLoadCallback;
import unnamed.MyFragmentAskNewsCallback;
import unnamed.MyFragmentCountCallback;
import unnamed.UnreadListenerRegistrar;
import unnamed.MyPersonCenterTask;
import unnamed.AppLog;
import unnamed.RoundAvatarDisplayer;
import unnamed.GradeSubjectFactory;
import unnamed.MyQuestionCache;
import unnamed.GradeDictionary;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.CommonUtil;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the log tag and as the analytics page name in onPageStart and onPageEnd.
     */
    private static final String TAG = MyFragment.class.getSimpleName();

    /**
     * Null until onCreateView, and kept so that onResume can rebind the same view tree.
     */
    private View rootView = null;
    private MyPersonCenterTask personCenterTask;
    /**
     * The bean row; xuedouText shows the balance formatted as "(N豆)".
     */
    private RelativeLayout xuedouLayout, msgLayout;
    private TextView xuedouText;
    private RelativeLayout helpLayout, settingLayout;
    private TextView nameText, gradeText;
    private ImageView avatarImage, sexImage;
    private TextView loginButton;
    private View loginedHeader, unloginedHeader;

    private RatingBar ratingBar;

    private ImageView msgRedDot;

    private DisplayImageOptions imageOptions;

    /*
     * 我的问题
     */
    private RelativeLayout questionLayout, fudaoLayout, teacherLayout, collectionLayout;
    private TextView askNumText, fudaoNumText, teacherNumText, collectionNumText;
    private ImageView askPoint, fudaoPoint;

    /**
     * Each static getter returns the matching view field of the given fragment, which is null
     * until bindData has run for it.
     */
    public static TextView getAskNumText(MyFragment fragment) {
        return fragment.askNumText;
    }

    public static TextView getXuedouText(MyFragment fragment) {
        return fragment.xuedouText;
    }

    public static TextView getNameText(MyFragment fragment) {
        return fragment.nameText;
    }

    public static TextView getGradeText(MyFragment fragment) {
        return fragment.gradeText;
    }

    public static ImageView getSexView(MyFragment fragment) {
        return fragment.sexImage;
    }

    public static ImageView getAvatarView(MyFragment fragment) {
        return fragment.avatarImage;
    }

    public static TextView getCollectionNumText(MyFragment fragment) {
        return fragment.collectionNumText;
    }

    public static RatingBar getRatingBar(MyFragment fragment) {
        return fragment.ratingBar;
    }

    public static TextView getTeacherNumText(MyFragment fragment) {
        return fragment.teacherNumText;
    }

    public static ImageView getAskPoint(MyFragment fragment) {
        return fragment.askPoint;
    }

    public static ImageView getFudaoPoint(MyFragment fragment) {
        return fragment.fudaoPoint;
    }

    public static TextView getFudaoNumText(MyFragment fragment) {
        return fragment.fudaoNumText;
    }

    public static ImageView getMsgRedDot(MyFragment fragment) {
        return fragment.msgRedDot;
    }

    /**
     * These BaseFragment hooks do nothing here. onFragmentReady is called from onViewCreated.
     */
    @Override
    void onFragmentReady() {

    }

    @Override
    void onFragmentPreload() {

    }

    @Override
    void onFragmentPostLoad() {

    }

    private void bindData(View view) {
        // The header and row views are looked up and wired only on the first bind. Later binds
        // from onResume reuse them, while initViews and the sex image are looked up on every call.
        if (unloginedHeader == null) {
            unloginedHeader = view.findViewById(R.id.header_unlogined);
            unloginedHeader.setOnClickListener(this);

            loginedHeader = view.findViewById(R.id.header_logined);
            loginButton = (TextView) view.findViewById(R.id.bt_login);
            loginButton.setOnClickListener(this);
            xuedouLayout = (RelativeLayout) view.findViewById(R.id.rl_my_xuedou);
            msgLayout = (RelativeLayout) view.findViewById(R.id.rl_my_msg);
            helpLayout = (RelativeLayout) view.findViewById(R.id.rl_my_help);
            settingLayout = (RelativeLayout) view.findViewById(R.id.rl_my_setting);
            settingLayout.setOnClickListener(this);
            helpLayout.setOnClickListener(this);
            xuedouLayout.setOnClickListener(this);
            msgLayout.setOnClickListener(this);
            xuedouText = (TextView) view.findViewById(R.id.tv_right_xuedou);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            gradeText = (TextView) view.findViewById(R.id.tv_grade);
            avatarImage = (ImageView) view.findViewById(R.id.iv_avator);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
            msgRedDot = (ImageView) view.findViewById(R.id.iv_reddot_msg);
        }

        initViews(view);

        try {
            // The avatar is loaded with memory and disk caching and a default head for an empty
            // URL. Exceptions are printed so the rest of the binding still runs.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.head_tea_default)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new RoundAvatarDisplayer(0)).build();
            ImageLoader.getInstance().displayImage(
                    UserManager.getInstance().getHeaderUrl(), avatarImage, imageOptions);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // UserManager.load() runs before the getters below read the grade, name and sex.
        UserManager.getInstance().load();
        sexImage = (ImageView) view.findViewById(R.id.tv_sex);

        gradeText.setText(UserManager.getInstance().getGrade());
        nameText.setText(UserManager.getInstance().getName());
        // Sex is matched against the model constants. Any other value leaves the previous image in
        // place.
        if (MyPersonCenterModel.BOY.equals(UserManager.getInstance().getSex())) {
            sexImage.setImageResource(R.drawable.sex_man);
        } else if (MyPersonCenterModel.GIRL.equals(UserManager.getInstance().getSex())) {
            sexImage.setImageResource(R.drawable.sex_woman);
        }

        // The stored uid is read here only for logging. The login branch below depends on
        // UserManager.hasUid().
        String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
        AppLog.logDebug(TAG, "uid:" + uid + "  login:" + UserManager.getInstance().hasUid());
        // Logged in: show the logged-in header, fill it from the cached user right away, then ask
        // the server for a fresh profile.
        if (UserManager.getInstance().hasUid()) {
            loginedHeader.setVisibility(View.VISIBLE);
            loginedHeader.setOnClickListener(this);
            unloginedHeader.setVisibility(View.GONE);
            refreshUserViews();
            loadPersonCenter();
        } else {
            loginedHeader.setVisibility(View.GONE);

            // The gift score defaults to 1 when the preference is absent; a stored 5 shows as
            // "(5豆)".
            int giftScore = PreferenceStore.getIntPref(ConfigModel.SP_STU_REGISTER_GIFT_SCORE, 1);
            xuedouText.setText("(" + giftScore + "豆)");

            unloginedHeader.setVisibility(View.VISIBLE);
            // Guests see the number of cached questions, so three cached entries show "3", and a
            // null or empty cache shows "0".
            List<MyQuestionListModel> cachedModels = MyQuestionCache.getInstance()
                    .loadModels();
            if (cachedModels != null && cachedModels.size() > 0) {
                askNumText.setText(cachedModels.size() + "");
            } else {
                askNumText.setText("0");
            }

            collectionNumText.setText("0");
        }

    }

    /*
     * 我的问题
     */
    private void initViews(View view) {
        questionLayout = (RelativeLayout) view.findViewById(R.id.ll_question);
        fudaoLayout = (RelativeLayout) view.findViewById(R.id.ll_fudao);
        teacherLayout = (RelativeLayout) view.findViewById(R.id.ll_teacher);
        collectionLayout = (RelativeLayout) view.findViewById(R.id.ll_collection);

        fudaoNumText = (TextView) view.findViewById(R.id.tv_fudao_num);
        teacherNumText = (TextView) view.findViewById(R.id.tv_tea_num);
        askNumText = (TextView) view.findViewById(R.id.tv_ask_num);
        collectionNumText = (TextView) view.findViewById(R.id.tv_collection_num);

        askPoint = (ImageView) view.findViewById(R.id.iv_point_ask);
        fudaoPoint = (ImageView) view.findViewById(R.id.iv_point_fudao);

        questionLayout.setOnClickListener(this);
        fudaoLayout.setOnClickListener(this);
        teacherLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
    }

    /**
     * Reads the count kept in UserManager, while getRemoteQuestionCount below counts the entries
     * in MyQuestionCache and gives 0 when the cache returns null.
     */
    private int getLocalQuestionCount() {
        UserManager model = UserManager.getInstance();
        return model.getQuestionCount();
    }

    private int getRemoteQuestionCount() {
        List<MyQuestionListModel> models = MyQuestionCache.getInstance().loadModels();
        int count = 0;
        if (models != null) {
            count = models.size();
        }
        return count;
    }

    /**
     * Used to skip writing a zero or negative count, so the existing text stays.
     */
    public static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * A blank stored uid means a guest, who gets the cached count. A logged-in user reloads the
     * profile when the network is available and otherwise falls back to the UserManager count.
     * Exceptions are printed and ignored.
     */
    private void refreshData() {
        try {

            if (StringUtil.isBlank(PreferenceStore
                    .getStringPref(ApiConstants.uidKey))) {
                refreshRemoteQuestionCount();
            } else {
                if (CommonUtil.isNetworkAvailable(getActivity())) {
                    loadPersonCenter();
                } else {
                    refreshLocalQuestionCount();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCollections() {
        Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
        startActivity(intent);
    }

    private void openTeacherList() {

        Intent intent = new Intent(getActivity(), MyTeacherListActivity.class);
        startActivity(intent);

    }

    private void refreshLocalQuestionCount() {
        // The count is read twice. When it is not positive the text is left unchanged.
        if (MyFragment.isPositive(getLocalQuestionCount())) {
            askNumText.setText(getLocalQuestionCount() + "");
        }

    }

    private void refreshRemoteQuestionCount() {
        if (MyFragment.isPositive(getRemoteQuestionCount())) {
            askNumText.setText(getRemoteQuestionCount() + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1000 is the request code used when onClick opens the question list, so returning
            // from that list refreshes the counts.
            case 1000:
                refreshData();
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The login button and the guest header both open the register/login screen and log the
        // "mine_login" event.
        if (loginButton == v || unloginedHeader == v) {
            intent = new Intent();
            intent.setClass(getActivity(), RegisterLoginActivity.class);
            startActivity(intent);

            MobclickAgent.onEvent(getActivity(), "mine_login");

        }
        else if (v == questionLayout) {
            intent = new Intent();
            intent.setClass(getActivity(), MyQuestionListActivity.class);
            // The question list opens on tab 1 for logged-in users and on tab 0 for guests.
            if (UserManager.getInstance().hasUid()) {
                intent.putExtra("INTENT_TAB_INDEX", 1);
            } else {
                intent.putExtra("INTENT_TAB_INDEX", 0);
            }
            startActivityForResult(intent, 1000);

            MobclickAgent.onEvent(getActivity(), "mine_myquestion");

        } else if (v == fudaoLayout) {

            Intent guidanceIntent = new Intent(getActivity(),
                    MyMicroGuidanceListActivity.class);
            startActivity(guidanceIntent);

            MobclickAgent.onEvent(getActivity(), "mine_microtutor");

        } else if (v == teacherLayout) {
            openTeacherList();

            MobclickAgent.onEvent(getActivity(), "mine_myteacher");

        } else if (v == collectionLayout) {
            openCollections();

            MobclickAgent.onEvent(getActivity(), "mine_mycollection");

        } else if (v == xuedouLayout) {
            intent = new Intent();
            intent.setClass(getActivity(), MyStudyBeanActivity.class);
            startActivity(intent);

            MobclickAgent.onEvent(getActivity(), "mine_myxuedou");

        } else if (v == msgLayout) {
            startActivity(new Intent(getActivity(), ConversationListActivity.class));

            MobclickAgent.onEvent(getActivity(), "mine_mymessage");

        } else if (v == loginedHeader) {
            // The material screen opens only when a uid is stored, and it is started through the
            // host activity.
            if (StringUtil.isNotBlank(PreferenceStore
                    .getStringPref(ApiConstants.uidKey))) {

                intent = new Intent();

                intent.setClass(getActivity(), MyMaterialActivity.class);
                getActivity().startActivity(intent);
            }

        } else if (v == helpLayout) {
            intent = new Intent();
            intent.setClass(getActivity(), ActivityHelps.class);
            // The help screen receives the help page URL and its title as extras.
            intent.putExtra(ApiConstants.urlKey, ApiConstants.helpPageUrl);
            intent.putExtra("PAGE_TITLE", "使用帮助与反馈");
            startActivity(intent);

            MobclickAgent.onEvent(getActivity(), "mine_help");

        } else if (v == settingLayout) {
            intent = new Intent();
            intent.setClass(getActivity(), SetActivity.class);
            startActivity(intent);

            MobclickAgent.onEvent(getActivity(), "mine_setup");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, layout params from the root XML element are not applied against a
        // container. Binding and the delayed unread registration follow at once.
        rootView = inflater.inflate(R.layout.activity_my, null);
        bindData(rootView);
        loadUnreadCounts();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        // Page tracking starts before super.onResume and ends after super.onPause.
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // On first display bindData therefore runs from both onCreateView and here. Each later
        // resume rebinds the view tree from the current UserManager state.
        if (rootView != null) {
            bindData(rootView);
        }
        loadCounts();
    }

    private void loadCounts() {
        // Guest branch: hide the new-item points, zero the counters, reset both IntConstants modes
        // to 0, and post an IntConstants event so subscribers see the cleared values. The question
        // count still comes from the local cache.
        if (StringUtil.isBlank(PreferenceStore
                .getStringPref(ApiConstants.uidKey))) {

            askPoint.setVisibility(View.INVISIBLE);
            fudaoPoint.setVisibility(View.INVISIBLE);

            teacherNumText.setText("0");
            fudaoNumText.setText("0");
            collectionNumText.setText("0");
            IntConstants.MODE_A = 0;
            IntConstants.MODE_B = 0;
            EventBus.getDefault().post(new IntConstants());

            // 未登录

            List<MyQuestionListModel> cachedModels = MyQuestionCache.getInstance()
                    .loadModels();
            if (cachedModels != null && cachedModels.size() > 0) {
                askNumText.setText(cachedModels.size() + "");
            } else {
                askNumText.setText("0");
            }
        } else {
            // Logged in: two requests are sent, each with a callback holding this fragment, one
            // for question news and one for tutoring changes.
            new MyFragmentAskNewsCallback(this, ApiConstants.askNewsUrl).request();

            new MyFragmentCountCallback(this, ApiConstants.tutorHasChangeUrl).request();


        }

    }


    private void loadUnreadCounts() {
        // The unread registrar for private and system conversations runs after a 500 ms delay, on
        // a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new UnreadListenerRegistrar(this, new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.SYSTEM
        }), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onFragmentReady runs only after super.onViewCreated.
        onFragmentReady();
    }

    public void loadPersonCenter() {
        // Each call creates a new task and replaces the previous reference. The response goes to
        // MyProfileLoadCallback with this fragment.
        personCenterTask = new MyPersonCenterTask();
        personCenterTask.setOnResponseListener(new MyProfileLoadCallback(this));
        personCenterTask.request();
    }

    /**
     * Copies only the non-blank fields of the model into UserManager, converting grade through
     * numToGrade and storing the bean count as finance, then saves. A null model changes nothing.
     */
    public void updateUserInfo(MyPersonCenterModel mpcm) {
        if (mpcm != null) {

            if (StringUtil.isNotBlank(mpcm.getName())) {
                Toast.makeText(getActivity(), "MyFragment   updateuser：" + mpcm.getName(), Toast.LENGTH_LONG);
                UserManager.getInstance().setName(mpcm.getName());
            }

            if (StringUtil.isNotBlank(mpcm.getGrade())) {
                UserManager.getInstance().setGrade(GradeSubjectFactory.numToGrade(mpcm.getGrade()));
            }
            if (StringUtil.isNotBlank(mpcm.getSex())) {
                UserManager.getInstance().setSex(mpcm.getSex());
            }
            if (StringUtil.isNotBlank(mpcm.getStudy_bean_count())) {
                UserManager.getInstance().setFinance(mpcm.getStudy_bean_count());
            }

            UserManager.getInstance().save();

        }

    }

    public void refreshUserViews() {

        if (StringUtil.isNotBlank(UserManager.getInstance().getName())) {
            nameText.setText(UserManager.getInstance().getName());
        }

        if (StringUtil.isNotBlank(UserManager.getInstance().getGrade())) {
            // -1 marks a grade that cannot be parsed. "7" shows getGradeName(7), while a
            // non-numeric grade leaves the current text.
            int value = -1;
            try {
                value = Integer.parseInt(UserManager.getInstance().getGrade());
            } catch (Exception e) {
                // not a number: grade stays unchanged
            }
            if (value != -1)
                gradeText.setText(GradeDictionary.getInstance().getGradeName(Integer.valueOf(value)));
        }

        if (StringUtil.isNotBlank(UserManager.getInstance().getHeaderUrl())) {
            try {
                // This avatar load sets no caching options, unlike the one in bindData.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.head_tea_default)
                        .displayer(new RoundAvatarDisplayer(0)).build();
                ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeaderUrl(), avatarImage, options);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (StringUtil.isNotBlank(UserManager.getInstance().getSex())) {
            if (MyPersonCenterModel.BOY.equals(UserManager.getInstance().getSex())) {
                sexImage.setImageResource(R.drawable.sex_man);
            } else if (MyPersonCenterModel.GIRL.equals(UserManager.getInstance().getSex())) {
                sexImage.setImageResource(R.drawable.sex_woman);
            }
        }

        // The collection count is shown only when it is stored and not "0". The second read
        // defaults to "0".
        if (PreferenceStore.getStringPref("my_collection_count") != null && !"0".equals(PreferenceStore.getStringPref("my_collection_count"))) {
            collectionNumText.setText(PreferenceStore.getStringPref("my_collection_count", "0"));
            collectionNumText.setVisibility(View.VISIBLE);
        }

        // Question count and beans are refreshed last, from UserManager.
        refreshLocalQuestionCount();
        refreshXuedou();

    }

    /**
     * Writes four profile counts to preferences. The model is dereferenced, so it must not be
     * null.
     */
    public void saveCounts(MyPersonCenterModel mpcm) {
        PreferenceStore.putStringPref("my_person_center_question_count",
                mpcm.getQuestion_count());// 问题数
        PreferenceStore.putStringPref("my_person_center_storage",
                mpcm.getStorage_count());
        PreferenceStore.putStringPref("my_person_center_study_bean_count",
                mpcm.getStudy_bean_count());// 学豆数
        PreferenceStore.putIntPref("my_person_center_teacher_count",
                mpcm.getTeacher_count());// 导师数
    }

    /**
     * 刷新学豆数
     */
    private void refreshXuedou() {

        // A stored balance of "12" shows as "(12豆)".
        String xue = UserManager.getInstance().getFinance();
        // A blank balance keeps the previous text, such as the guest gift text.
        if (StringUtil.isNotBlank(xue)) {

            xuedouText.setText("(" + xue + "豆)");

        }
    }
}
