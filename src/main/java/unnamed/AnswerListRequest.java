/*
 * Posts the constructor's filter and page values as JSON to the answer-list URL and feeds the
 * reply into the activity's list through its static accessors. On success, the loading dialog
 * closes and the pull-to-refresh spinner stops before the rows change. On failure, the same two
 * steps happen and a toast is shown.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.teacher.activity.StarTheacherAnswerActivity;
import com.dranetra.teacher.model.StarTeacherModel;
import com.dranetra.views.CustomListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 明星老师答疑 (teacher/answerlist): one page of star teachers for the grade, subject and sort codes
 * ("" for none). Page 1 replaces the list (or shows the empty view), later pages are appended; a
 * full page lets the list pull up for the next one.
 */
public class AnswerListRequest extends GsonRequestTask<Object> {
    final StarTheacherAnswerActivity activity;
    final String grade;
    final String subject;
    final String sort;
    final String page;
    final String pageSize;

    public AnswerListRequest(StarTheacherAnswerActivity activity, String grade, String subject, String sort,
                             String page, String pageSize) {
        super(ApiConstants.answerListUrl);
        this.activity = activity;
        this.grade = grade;
        this.subject = subject;
        this.sort = sort;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject json = super.getJsonParams();
        // A failed put is only printed, so the request still goes out with whatever fields were
        // set.
        try {
            json.put("grade", grade);
            json.put("subject", subject);
            json.put("sort", sort);
            json.put(ApiConstants.pageKey, page);
            json.put(ApiConstants.pageSizeKey, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onMessage(String msg) {
        // A null body counts as an empty page; a body that is present must be a JSON array of
        // teachers.
        List<StarTeacherModel> teachers = msg == null ? new ArrayList<StarTeacherModel>()
                : Arrays.asList(new Gson().fromJson(msg, StarTeacherModel[].class));
        DialogManager.getInstance().dismiss();
        CustomListView answerList = StarTheacherAnswerActivity.getAnswerList(activity);
        PullToRefreshListView refreshList = answerList.getListView();
        refreshList.onRefreshComplete();
        // The page is compared as text, so only the string "1" counts as the first page. An empty
        // first page shows the no-data view and returns before the pull mode is set.
        if ("1".equals(page)) {
            if (teachers.isEmpty()) {
                answerList.showNoData();
                return;
            }
            answerList.showList();
            StarTheacherAnswerActivity.getAnswerAdapter(activity).setData(teachers);
        } else {
            StarTheacherAnswerActivity.getAnswerAdapter(activity).addData(teachers);
        }
        // With pageSize "20", a reply of 20 teachers gives "20" and allows pulling up for the next
        // page; a reply of 7 gives "7" and leaves only pull-down refresh.
        refreshList.setMode(String.valueOf(teachers.size()).equals(pageSize)
                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        StarTheacherAnswerActivity.getAnswerList(activity).getListView().onRefreshComplete();
        // An empty or null message falls back to the fixed 加载失败 text.
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "加载失败" : msg);
    }
}
