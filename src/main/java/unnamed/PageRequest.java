/*
 * Requests one page of courses from courseListUrl and feeds the one-to-one fragment's list
 * adapter. getJsonParams adds the page to the base parameters; onMessage parses the reply twice,
 * once per model class, and pairs the two arrays by index.
 */
package unnamed;

import com.google.gson.Gson;
import com.dranetra.one2one.fragment.One2OneFragment;
import com.dranetra.one2one.model.CourseBuyModel;
import com.dranetra.one2one.model.CourseModel;
import com.dranetra.one2one.model.CourseTopModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the course list. Page "1" replaces the list and later pages append. A course with
 * is_top "1" becomes a type 1 item with its top model, any other a type 0 item with its buy model.
 */
public class PageRequest extends GsonRequestTask<Object> {
    final One2OneFragment fragment;
    private String page;

    public PageRequest(One2OneFragment fragment, String page) {
        super(ApiConstants.courseListUrl);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject jsonObject = super.getJsonParams();
        try {
            // A JSONException is only printed, and the parameters go out as built so far.
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onMessage(String msg) {
        Gson gson = new Gson();
        // Both arrays come from the same text, so buys[i] and tops[i] describe the same course;
        // is_top is read from the buy side.
        CourseBuyModel[] buys = gson.fromJson(msg, CourseBuyModel[].class);
        CourseTopModel[] tops = gson.fromJson(msg, CourseTopModel[].class);
        List<CourseModel> courses = new ArrayList<CourseModel>();
        // The loop follows buys, so an empty reply gives an empty list, which on page "1" clears
        // the adapter.
        for (int i = 0; i < buys.length; i++) {
            CourseModel model = new CourseModel();
            if ("1".equals(buys[i].is_top)) {
                model.type = 1;
                model.courseTopModel = tops[i];
            } else {
                model.courseBuyModel = buys[i];
            }
            courses.add(model);
        }
        // Compared as text: "1" replaces the items, so a refresh drops older pages, while "2", "3"
        // and later append.
        if ("1".equals(page)) {
            One2OneFragment.getListAdapter(fragment).setItems(courses);
        } else {
            One2OneFragment.getListAdapter(fragment).addItems(courses);
        }
    }
}
