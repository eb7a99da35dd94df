/*
 * Shows one of two personal question lists, the search list or the ask list, picked by comparing
 * the INTENT_TYPE argument with "1" or "2". requestData first shows cached rows, then, for a
 * logged-in user with network, sends a paged QuestionListRequest. Results come back through
 * onDataLoaded, which merges them into MyQuestionAdapter and switches among the content, empty and
 * no-network layouts while informing an OnStateChangeListener. Logged-in deletes and clears go
 * through ClearQuestionListTask and return in onSuccess, while logged-out users edit
 * MyQuestionCache directly. A broadcast receiver lets any sender of the refresh action reload the
 * list.
 */
package com.dranetra.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.AskTeacherActivity;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.activity.SearchResultsActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyQuestionListModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.ClearQuestionListTask;
import unnamed.DataLoadListener;
import unnamed.DeviceUtils;
import unnamed.ErrorMessages;
import unnamed.PreferenceStore;
import unnamed.SafeUtils;
import unnamed.ListAction;
import unnamed.DialogManager;
import unnamed.AppLog;
import unnamed.MyQuestionActionListener;
import unnamed.MyQuestionAdapter;
import unnamed.MyQuestionCache;
import unnamed.MyQuestionCancelListener;
import unnamed.MyQuestionDismissListener;
import unnamed.MyQuestionListRefreshHandler;
import unnamed.PullToRefreshHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.QuestionListRequest;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class MyQuestionListFragment extends
        BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, DataLoadListener,
        ResultCallback, AdapterView.OnItemClickListener, MyQuestionAdapter.ItemActionListener {

    /**
     * Reloading through onFragmentPostLoad resets loadState to loadLocal, so cached rows reappear
     * first and the next server page replaces them instead of being appended.
     */
    public class MyQuestionListDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AppLog.logDebug(TAG, "收到广播 重新获取数据");
                if ("RECEIVER_REFRESH_MYQUESTIONLIST".equals(intent.getAction())) {
                    MyQuestionListFragment.this.onFragmentPostLoad();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    

    /**
     * index is 0 for the search list and 1 for the ask list; isNormal is true when content is
     * shown and false when the empty layout is shown, and the no-network layout reports nothing.
     */
    public interface OnStateChangeListener {
        public void onStateChanged(int index, boolean isNormal);
    }

    private static final String TAG = "MyQuestionListFragment";

    // 加载方式 加载本地数据 从服务器加载数据
    public enum LoadState {
        /**
         * loadLocal is set before every reload, and the first non-empty server result switches the
         * state to loadDerver (see resolveLoadState).
         */
        loadLocal, loadDerver
    }

    public static String intentUrlKey = "INTENT_URL";
    public static String typeSearch = "1";//搜题布局
    public static String typeAsk = "2";//问老师布局
    /**
     * getType reads the argument under this key; a value matching neither typeSearch nor typeAsk
     * loads no cache and sets no empty-state text.
     */
    public static String intentTypeKey = "INTENT_TYPE";

    private PullToRefreshListView listView;
    private MyQuestionAdapter adapter;
    /**
     * Reset to ApiConstants.defaultPage on refresh, incremented once per load-more and stepped
     * back when a request fails.
     */
    private int page = ApiConstants.defaultPage;

    private MyQuestionListDataReceiver receiver;
    private LoadState loadState;

    /**
     * Kept because a successful server delete answer carries no position; handleDeleteResult
     * removes this row when it arrives.
     */
    private int currentPosition;// listview item position

    private LinearLayout noNetLayout;
    private LinearLayout noDataLayout;
    private LinearLayout hasDataLayout;
    private TextView noDataText;
    private TextView repeatButton;
    private TextView gotoButton;
    private View rootView;

    /**
     * The pull callbacks post a message to this handler in the branches where they send no server
     * request.
     */
    private Handler handler = new MyQuestionListRefreshHandler(this);

    private OnStateChangeListener listener;

    public static PullToRefreshListView getListView(MyQuestionListFragment fragment) {
        return fragment.listView;
    }

    /**
     * Static bridge into the private removeQuestion: with a user id it sends a delete request,
     * otherwise it edits the local list at once.
     */
    public static void deleteQuestion(MyQuestionListFragment fragment, String questionId, int position) {
        fragment.removeQuestion(questionId, position);
    }

    /**
     * Any parse failure yields null, and callers treat null the same as an empty cache.
     */
    private List<MyQuestionListModel> parseQuestions(String response) {
        List<MyQuestionListModel> models = null;
        try {
            models = QuestionListRequest.parseQuestions(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * A non-null receiver means it is already registered, so repeated calls never register a
     * second one; the priority only affects ordered broadcasts.
     */
    private void registerRefreshReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new MyQuestionListDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RECEIVER_REFRESH_MYQUESTIONLIST");
        intentFilter.setPriority(2000);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void requestData() {
        List<MyQuestionListModel> models = null;
        if (typeSearch.equals(getType())) {
            models = loadSearchCache();
        } else if (typeAsk.equals(getType())) {
            models = loadAskCache();
        }
        // Cached rows are shown right away with a fresh adapter, so the list is not blank while
        // the server request runs.
        if (models != null && models.size() > 0) {
            showContent();
            initAdapter(models);
        }
        //有登录UUID 判断网络状态
        if (UserManager.getInstance().hasUid()) {
            if (DeviceUtils.isNetworkAvailable(getActivity())) {
                DialogManager.getInstance().show(getActivity());
                // Shows the refreshing header without scrolling the list, in addition to the
                // loading dialog.
                listView.setRefreshing(false);
                requestPage(ListAction.refresh);
            } else {
                // When offline, the no-network page appears only if nothing was cached, so cached
                // rows stay visible.
                if (models == null || models.size() == 0){
                    showNoNet();
                }
            }
        }else{
            // Without a user id no server request is made and the cache is the only source.
            if (models == null || models.size() == 0){
                showEmpty();
            }
        }
    }

    /**
     * Unlike the search cache, the ask cache is read from preferences whether or not a user is
     * logged in.
     */
    private List<MyQuestionListModel> loadAskCache() {
        String cache = PreferenceStore.getStringPref("SP_ASK_TEACHER_CACHE");
        List<MyQuestionListModel> models = parseQuestions(cache);
        AppLog.logWarning(TAG, "fragment 问老师:" + cache);
        return models;
    }

    private List<MyQuestionListModel> loadSearchCache() {
        List<MyQuestionListModel> models = null;
        if (UserManager.getInstance().hasUid()) {
            String cache = PreferenceStore.getStringPref("SP_SEARCH_QUESTION_CACHE");
            models = parseQuestions(cache);
            AppLog.logWarning(TAG, "fragment 搜题:" + cache);
        } else {
            // Logged-out search rows come from MyQuestionCache, the same store that removeQuestion
            // saves to and refresh clears.
            models =MyQuestionCache.getInstance().loadModels();
        }
        return models;
    }

    private <T> void handleDeleteResult(T t) {
        AppLog.logDebug(TAG, "currentPosition:" + currentPosition);
        // t is the server result code: zeroString means success, and any other value is cast to
        // String and mapped to a message, falling back to the generic delete error when the
        // mapping is blank.
        if (ApiConstants.zeroString.equals(t)) {
            if (adapter != null) {
                // The row is removed locally at the stored position rather than reloading the
                // whole list.
                adapter.removeQuestion(currentPosition);
                if (adapter.getQuestions() == null || adapter.getQuestions().size() == 0) {
                    showEmpty();
                }
            }
        } else {
            String code = (String) t;
            String msg = ErrorMessages.codeToMessage(code);
            ToastUtil.showShortToast(StringUtil.isBlank(msg) ?
                    getResources().getText(R.string.myquestion_dele_error).toString() : msg);
        }
    }

    private <T> void handleClearResult(T t) {
        // After a successful clear the list is reloaded from the server, so its contents are not
        // emptied locally.
        if (ApiConstants.zeroString.equals(t)) {
            listView.setRefreshing(false);
            requestPage(ListAction.refresh);
        } else {
            String code = (String) t;
            String msg = ErrorMessages.codeToMessage(code);
            ToastUtil.showShortToast(StringUtil.isBlank(msg) ?
                    getResources().getText(R.string.myquestion_clear_error).toString() : msg);
        }
    }

    private void initAdapter(List<MyQuestionListModel> questions) {
        adapter = new MyQuestionAdapter(getActivity(), questions);
        listView.setAdapter(adapter);
        // Setting the adapter listener routes delete actions on rows back to onItemAction.
        adapter.setListener(this);
    }

    private void applyResult(ListAction loadMode,
            List<MyQuestionListModel> questions) {
        // Whatever the mode, the first result creates the adapter; later results replace the rows
        // on refresh and append them on loadData.
        if (adapter == null) {
            initAdapter(questions);
        } else if (ListAction.refresh == loadMode) {
            adapter.setQuestions(questions);
        } else if (ListAction.loadData == loadMode) {
            adapter.appendQuestions(questions);
        }
    }

    /**
     * A missing adapter or a null list counts as empty.
     */
    private void updateEmptyState() {
        if ((adapter != null && adapter.getQuestions() != null && adapter
                .getQuestions().size() > 0)) {
            showContent();
        } else {
            showEmpty();
        }
    }

    /**
     * The position is used only when logged out; a logged-in removal waits for the server answer
     * and then uses currentPosition.
     */
    private void removeQuestion(String questionId, int position) {
        if (UserManager.getInstance().hasUid()) {
            if (StringUtil.isNotBlank(questionId)) {
                sendRequest(questionId, 2);
            }
        } else {
            if (adapter != null) {
                adapter.removeQuestion(position);
                if (adapter.getQuestions() == null || adapter.getQuestions().size() == 0) {
                    showEmpty();
                }
                // Saves the remaining rows so the deletion survives the next reload from
                // MyQuestionCache.
                MyQuestionCache.saveToFile(adapter.getQuestions());
            } else {
                showEmpty();
            }
        }
    }

    /**
     * The action is 1 for clear and 2 for delete, matching the cases that onSuccess dispatches;
     * the cancel listener receives the task so that closing the loading dialog can act on it.
     */
    private void sendRequest(String questionId, int type) {
        ClearQuestionListTask task = new ClearQuestionListTask();
        task.setOnResponseListener(this);
        DialogManager.getInstance().showWithCancelListener(getActivity(),
                new MyQuestionCancelListener(this, task));
        // Clear passes a blank id, so no question id is set and the request covers the whole list
        // of this type.
        if (StringUtil.isNotBlank(questionId)) {
            task.setQuestionId(questionId);
        }
        task.setType(getType());
        task.setAction(type);
        task.request();

    }

    private void openSearchResult(MyQuestionListModel questionModel) {
        Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
        intent.putExtra("quesion_id", questionModel.getQuestionId());
        intent.putExtra(SearchResultsActivity.INTENT_FROM_MY_QUESTION_LIST, true);
        // Logged-in rows open with the large picture URL and logged-out rows with the normal one.
        String url = UserManager.getInstance().hasUid() ? questionModel.getQuestionPicMax() : questionModel.getQuestionPic();
        intent.putExtra(ApiConstants.photoKey, url);
        startActivity(intent);
    }

    /**
     * Opens detail only for a non-blank id that parses as a long and passes SafeUtils. A non-numeric
     * id makes parseLong throw; onItemClick catches that. Status 13 adds the flag that shows the
     * evaluation section.
     */
    private void openDetail(MyQuestionListModel question) {
        if (!StringUtil.isBlank(question.getQuestionId())) {
            long id = Long.parseLong(question.getQuestionId());
            if (SafeUtils.isValidLong(id)) {
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("quesion_id", id);
                intent.putExtra("quesion_id", question.getQuestionId());
                if(question.getSelf_status() == 13){
                    intent.putExtra("show_question_evaluate", true);//显示评价
                }
                startActivity(intent);
            }
        }

    }

    private void bindViews() {
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.pullToRefresh);
        listView.setOnRefreshListener(this);
        // Starts with pull-down only; updateLoadMode enables pull-up once a full page arrives.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        PullToRefreshHelper.configurePullLabels(listView);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.ll_noNet);
        hasDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_hasData);
        repeatButton = (TextView) rootView.findViewById(R.id.tv_repeat);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        gotoButton = (TextView) rootView.findViewById(R.id.tv_goto);
        gotoButton.setVisibility(View.VISIBLE);
        if (typeSearch.equals(getType())) {
            noDataText.setText(getResources().getText(R.string.myquestion_no_search_question));
            gotoButton.setText(getResources().getText(R.string.myquestion_goto_search));
        } else if (typeAsk.equals(getType())) {
            noDataText.setText(getResources().getText(R.string.myquestion_no_ask_question));
            gotoButton.setText(getResources().getText(R.string.myquestion_goto_ask));
        }
    }

    private void openSearchByContent(MyQuestionListModel questionModel){
        Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("TXT", questionModel.getContent());
        intent.putExtra("quesion_id", questionModel.getQuestionId());
        intent.putExtra(SearchResultsActivity.INTENT_FROM_MY_QUESTION_LIST, true);
        startActivity(intent);
    }

    private void markRead(MyQuestionListModel model) {
        // Only the flag value "1" counts as unread; the adapter is notified so the row redraws
        // without the marker.
        if ("1".equals(model.getHasnew())) {
            model.setHasnew("0");
            adapter.notifyDataSetChanged();
        }
    }

    public void showDeleteDialog(String questionId, int position){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before setContentView so the custom layout replaces the content of
        // the already created window, and findViewById then searches that layout.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setContentView(R.layout.dialog_clear_myquestionitem);
        TextView confirmButton = (TextView) alertDialog.findViewById(R.id.tv_confirm);
        TextView cancelButton = (TextView) alertDialog.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new MyQuestionDismissListener(this, alertDialog));
        confirmButton
                .setOnClickListener(new MyQuestionActionListener(this, alertDialog, questionId,
                        position));
    }

    /**
     * Example: with defaultPage D, a refresh requests D, two load-mores request D+1 and D+2, and
     * if the second fails onError steps back to D+1, so the next pull-up asks for D+2 again.
     */
    public void requestPage(ListAction loadMode) {
        QuestionListRequest request = new QuestionListRequest();
        if (ListAction.refresh == loadMode) {
            page = ApiConstants.defaultPage;
        } else if (ListAction.loadData == loadMode) {
            page++;
        }
        request.setPage(page);
        request.setLoadMode(loadMode);
        request.setQuestionType(getType());
        // Without a stored uuid no request is sent; the user sees a busy message and the pull
        // spinner is stopped.
        if (StringUtil.isNotBlank(YGTApplication
                .getInstance().getStoredUuid())) {
            request.setCallback(this);
            request.request();
            AppLog.logDebug(TAG, "request");
        } else {
            ErrorMessages.showNetworkBusy();
            listView.onRefreshComplete();
        }
    }

    /**
     * Example: after a reload loadState is loadLocal; if a loadData call returns 5 rows, the mode
     * becomes refresh so they replace the cached rows, and the state moves to loadDerver so later
     * pages append. An empty or null result leaves both the mode and the state unchanged.
     */
    private ListAction resolveLoadState(ListAction loadMode,
            List<MyQuestionListModel> questions) {
        if (loadState == LoadState.loadLocal && questions != null
                && questions.size() > 0) {
            loadMode = ListAction.refresh;
        }
        if (questions != null && questions.size() > 0) {
            loadState = LoadState.loadDerver;
        }
        return loadMode;
    }

    private void updateLoadMode(List<MyQuestionListModel> questions) {
        // Ten or more rows in the latest page enable pull-up for the next page; for example 10
        // rows give BOTH and 7 rows give pull-down only.
        if (questions != null
                && questions.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public static void sendRefreshBroadcast() {
        YGTApplication.getInstance().sendBroadcast(new Intent("RECEIVER_REFRESH_MYQUESTIONLIST"));
    }

    private String getType() {
        // Returns "" without arguments and null when the key is missing, and neither value matches
        // a list type.
        String type = "";
        if (getArguments() != null) {
            type = getArguments().getString(intentTypeKey);
        }
        AppLog.logDebug(TAG, "currentType:" + type);
        return type;
    }

    /**
     * The three layouts are mutually exclusive; each show method makes one visible and hides the
     * other two.
     */
    private void showNoNet() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        hasDataLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        noDataLayout.setVisibility(View.VISIBLE);
        hasDataLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        if (listener != null) {
            if (typeSearch.equals(getType())) {
                listener.onStateChanged(0, false);
            } else if (typeAsk.equals(getType())) {
                listener.onStateChanged(1, false);
            }
        }
    }

    private void showContent() {
        hasDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
        if (listener != null) {
            if (typeSearch.equals(getType())) {
                listener.onStateChanged(0, true);
            } else if (typeAsk.equals(getType())) {
                listener.onStateChanged(1, true);
            }
        }
    }

    /**
     * Retry starts a fresh refresh from the default page; any exception is only logged.
     */
    private void retryLoad() {
        try {
            listView.setRefreshing(false);
            requestPage(ListAction.refresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onGotoClick() {
        if (typeSearch.equals(getType())) {
            openCamera();
        } else if (typeAsk.equals(getType())) {
            openAskTeacher();
        }
    }

    private void openAskTeacher() {
        Intent intent = new Intent(getActivity(), AskTeacherActivity.class);
        startActivity(intent);
    }

    private void openCamera() {
        // Opens the camera through an implicit action and passes the stored shutter-sound
        // preference, which defaults to false.
        Intent intent = new Intent("dranetra.action.camera.student");
        intent.putExtra("return_action",
                "dranetra.action.search");
        intent.putExtra("take_photo_voice", PreferenceStore
                .getBooleanPref("takePhotoSound", false));
        startActivity(intent);
    }

    @Override
    void onFragmentPreload() {
        if (rootView != null) {
            bindViews();
        }
    }

    @Override
    void onFragmentPostLoad() {
        // Resetting the state first lets the next non-empty server result replace the cached rows
        // shown by requestData.
        loadState = LoadState.loadLocal;
        requestData();
    }

    @Override
    void onFragmentReady() {
        // These views exist only after bindViews ran in onFragmentPreload; onActivityCreated
        // catches any exception from this chain.
        repeatButton.setOnClickListener(this);
        gotoButton.setOnClickListener(this);
        listView.getRefreshableView().setOnItemClickListener(this);
    }

    public void refresh() {
        // With a user id the clear goes to the server and its answer reaches handleClearResult;
        // without one, the local cache and adapter are wiped at once.
        if (UserManager.getInstance().hasUid()) {
            sendRequest("", 1);
        } else {
            MyQuestionCache.getInstance().clearModels();
            if (adapter != null) {
                adapter.clearQuestions();
            }
            showEmpty();
        }
    }
    
    public boolean hasData(){
        // False until views are bound and an adapter exists, and also when the adapter holds no
        // rows.
        if(listView == null || adapter == null || adapter.getQuestions().size() == 0){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            onFragmentPreload();
            onFragmentPostLoad();
            onFragmentReady();
            // The receiver is registered only after the first load and listener setup.
            registerRefreshReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_repeat:
                retryLoad();
                break;
            case R.id.tv_goto:
                onGotoClick();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_myquestionlist, container,
                false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(receiver != null){
                // getActivity() can be null here, and the resulting exception is logged along with
                // any unregister failure.
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // Page is never stepped below defaultPage, so a failed refresh leaves it unchanged.
        if (page > ApiConstants.defaultPage) {
            page--;
        }
        if(listView.isRefreshing()){
            listView.onRefreshComplete();
        }
        DialogManager.getInstance().dismiss();
        // The empty page is shown only when an adapter exists with no rows; with no adapter the
        // current layout is kept.
        if (adapter != null && (adapter.getQuestions() == null || adapter.getQuestions().size() == 0)) {
            showEmpty();
        }
    }

    @Override
    public void onItemAction(MyQuestionListModel question, int position) {
        try {
            // The position is stored before the dialog opens because the server delete answer
            // arrives later without it; when offline, nothing happens.
            currentPosition = position;
            AppLog.logDebug(TAG, "listener position:" + position
                    + "currentPosition:" + currentPosition);
            if (DeviceUtils.isNetworkAvailable(getActivity())) {
                if(question != null){
                    showDeleteDialog(question.getQuestionId(), currentPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (view != null) {
            try {
                // The model is taken from the row view's tag, not from position, so the index of
                // the pull-to-refresh list view plays no part.
                MyQuestionListModel model = (MyQuestionListModel) view
                        .getTag(R.id.tag_first);
                if (model != null) {
                    // Status 1 or 2 reopens the search, by text when content exists and otherwise
                    // by picture; every other status opens the detail and clears the unread flag.
                    if (model.getSelf_status() == 1 || model.getSelf_status() == 2) {
                        if(StringUtil.isNotBlank(model.getContent())){
                            openSearchByContent(model);
                        } else {
                            openSearchResult(model);
                        }
                    } else {
                        openDetail(model);
                        markRead(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            boolean refreshing = refreshView.isRefreshing();
            AppLog.logDebug(TAG, " loaddata" + refreshing);
            if (DeviceUtils.isNetworkAvailable(getActivity())) {
                PullToRefreshHelper.setLastUpdatedTime(refreshView);
                requestPage(ListAction.loadData);
            } else {
                ToastUtil.showNoNetworkToast();
                // Offline, no request is sent, so the handler gets a message instead of the usual
                // data callback.
                handler.sendEmptyMessage(65537);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            if (UserManager.getInstance().hasUid()) {
                if (DeviceUtils.isNetworkAvailable(getActivity())) {
                    requestPage(ListAction.refresh);
                } else {
                    handler.sendEmptyMessage(65537);
                    ToastUtil.showNoNetworkToast();
                }
            } else {
                // Logged-out users reload only local data, and the handler message is sent because
                // no server callback will follow.
                requestData();
                handler.sendEmptyMessage(65537);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    public void setListener(OnStateChangeListener listener) {
        // With no listener set, content and empty changes are simply not reported.
        this.listener = listener;
    }

    /**
     * The mode is resolved first because applyResult depends on it. Paging mode and the empty view
     * then follow the new rows. The finally block always calls listView.onRefreshComplete() and dismisses the
     * loading dialog, even if applying throws.
     */
    @Override
    public <T> void onDataLoaded(List<T> list, ListAction loadMode) {
        try {
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            List<MyQuestionListModel> questions = (List<MyQuestionListModel>)list;
            loadMode = resolveLoadState(loadMode, questions);
            applyResult(loadMode, questions);
            updateLoadMode(questions);
            updateEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            listView.onRefreshComplete();
            DialogManager.getInstance().dismiss();
        }

    }

    @Override
    public <T> void onSuccess(T t, int type) {
        try {
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            DialogManager.getInstance().dismiss();
            // The spinner and dialog are ended before dispatch; type 1 is the clear answer, 2 is
            // the delete answer, and other types are ignored.
            switch (type) {
                case 1:
                    handleClearResult(t);
                    break;
                case 2:
                    handleDeleteResult(t);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
