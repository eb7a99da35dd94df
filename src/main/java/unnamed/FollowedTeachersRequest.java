/*
 * Posts the page and page size to the follow list endpoint and maps each array element's p object
 * to a model with Gson. It hands the list to the fragment, and on failure stops the
 * pull-to-refresh and shows a toast. The loading dialog is dismissed on both paths.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dranetra.teacher.fragment.MyStarTeacherListFragment;
import com.dranetra.teacher.model.StarTeacherModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One page of the teachers the student follows (student/followlist). As for MyTeacherListTask, each
 * element carries its teacher under "p"; the teachers go to the fragment's list.
 */
public class FollowedTeachersRequest extends GsonRequestTask<Object> {
    final MyStarTeacherListFragment fragment;
    final Class<StarTeacherModel> modelClass;
    final int page;
    final int pageSize;

    public FollowedTeachersRequest(MyStarTeacherListFragment fragment, Class<StarTeacherModel> modelClass, int page, int pageSize) {
        this(ApiConstants.followListUrl, fragment, modelClass, page, pageSize);
    }

    /**
     * This constructor takes the endpoint, so the same paging and parsing can run against another
     * url.
     */
    FollowedTeachersRequest(String url, MyStarTeacherListFragment fragment, Class<StarTeacherModel> modelClass, int page, int pageSize) {
        super(url);
        this.fragment = fragment;
        this.modelClass = modelClass;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject json = super.getJsonParams();
        try {
            json.put(ApiConstants.pageKey, page);
            json.put(ApiConstants.pageSizeKey, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onMessage(String msg) {
        List<StarTeacherModel> teachers = new ArrayList<StarTeacherModel>();
        // A null message shows an empty list instead of failing.
        if (msg != null) {
            for (JsonElement item : JsonParser.parseString(msg).getAsJsonArray()) {
                // Each element must be a JSON object. If it has no p member, Gson returns null for
                // it, and a null entry goes into the list.
                teachers.add(new Gson().fromJson(item.getAsJsonObject().get("p"), modelClass));
            }
        }
        DialogManager.getInstance().dismiss();
        MyStarTeacherListFragment.showTeachers(fragment, teachers);
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        MyStarTeacherListFragment.getPullListView(fragment).onRefreshComplete();
        // An empty or null message falls back to the fixed load-failure text.
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "加载失败" : msg);
    }
}
