// Stand-in for the app's backend server: a student's profile page (StudentMainPageActivity) on
// the circle data of CircleRoutes: the profile (circle/userdetails), the viewer's menu
// (circle/userdetailsset), remark, report, blacklist and prohibit.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StudentPageRoutes implements Route {

    static final String[] PATHS = {"circle/userdetails", "circle/userdetailsset", "circle/usernotes",
            "circle/userreport", "circle/userblack", "circle/userprohibit"};

    private final CircleRoutes circle;
    /** viewer uid + "/" + target uid -> the viewer's remark on the target. */
    private final Map<String, String> notes = new HashMap<String, String>();
    /** viewer uid + "/" + target uid: the viewer blacklisted the target. */
    private final Set<String> black = new HashSet<String>();
    /** cid + "/" + uid -> days of the ban ("999" for ever). */
    private final Map<String, String> prohibited = new HashMap<String, String>();
    /** reporter uid + "/" + reported uid -> reason. */
    final Map<String, String> reports = new HashMap<String, String>();

    StudentPageRoutes(CircleRoutes circle) {
        this.circle = circle;
    }

    static void register(Backend backend) {
        StudentPageRoutes routes = new StudentPageRoutes((CircleRoutes) backend.routes.get("circle/list"));
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        Store.User user = call.user();
        if (user == null) {
            call.fail("112", "您还没有登录");
            return;
        }
        String path = call.path;
        if (path.equals("circle/userdetails")) {
            details(call, user);
        } else if (path.equals("circle/userdetailsset")) {
            menu(call, user);
        } else if (path.equals("circle/usernotes")) {
            notes.put(user.uid + "/" + call.param("fid"), AccountRoutes.text(call.param("notes")));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "备注已修改");
            call.ok(reply);
        } else if (path.equals("circle/userreport")) {
            reports.put(user.uid + "/" + call.param("ruid"), AccountRoutes.text(call.param("content")));
            done(call, "举报成功");
        } else if (path.equals("circle/userblack")) {
            String key = user.uid + "/" + call.param("buid");
            if ("1".equals(call.param("act"))) {
                black.add(key);
                done(call, "已加入黑名单");
            } else {
                black.remove(key);
                done(call, "已解除黑名单");
            }
        } else if (!manages(user.uid, call.param("cid"))) {
            call.fail("371", "没有权限");
        } else if ("1".equals(call.param("act"))) {
            prohibited.put(call.param("cid") + "/" + call.param("puid"), call.param("day"));
            done(call, "已禁言");
        } else {
            prohibited.remove(call.param("cid") + "/" + call.param("puid"));
            done(call, "已解除禁言");
        }
    }

    private void details(Call call, Store.User viewer) throws Exception {
        Store.User target = call.store.users.get(call.param("suid"));
        if (target == null) {
            call.fail("370", "用户不存在");
            return;
        }
        CircleRoutes.Data data = circle.data;
        JsonObject reply = new JsonObject();
        reply.addProperty("cid", AccountRoutes.text(call.param("cid")));
        reply.addProperty("suid", target.uid);
        reply.addProperty("name", AccountRoutes.text(target.name));
        reply.addProperty("header", AccountRoutes.text(target.header));
        reply.addProperty("headerthumb", AccountRoutes.text(target.header));
        reply.addProperty("gender", AccountRoutes.text(target.gender));
        reply.addProperty("grade", AccountRoutes.text(target.grade));
        reply.addProperty("school", AccountRoutes.text(target.school_name));
        reply.addProperty("autograph", AccountRoutes.text(target.signature));
        String remark = notes.get(viewer.uid + "/" + target.uid);
        reply.addProperty("notes", remark == null ? "" : remark);
        int friends = 0;
        boolean following = false;
        for (List<String> pair : data.friends) {
            if (pair.get(0).equals(target.uid)) {
                friends++;
            }
            following |= pair.get(0).equals(viewer.uid) && pair.get(1).equals(target.uid);
        }
        reply.addProperty("friendcount", String.valueOf(friends));
        // StudentMainPageActivity: "0" hides the follow button, "3" offers to follow, "1" to unfollow.
        reply.addProperty("button", viewer == target ? "0" : following ? "1" : "3");
        JsonArray circles = new JsonArray();
        for (CircleRoutes.Member member : data.members) {
            if (member.uid.equals(target.uid)) {
                JsonObject item = new JsonObject();
                item.addProperty("cid", member.cid);
                item.addProperty("categoryid", member.cid);
                item.add("level", CircleRoutes.level(member.score));
                circles.add(item);
            }
        }
        reply.add("circlelist", circles);
        JsonArray themes = new JsonArray();
        for (CircleRoutes.Theme theme : data.themes) {
            if (theme.uid.equals(target.uid)) {
                int replies = 0;
                for (CircleRoutes.Reply floor : data.replies == null ? new java.util.ArrayList<CircleRoutes.Reply>() : data.replies) {
                    replies += floor.ctid.equals(theme.ctid) ? 1 : 0;
                }
                JsonObject item = new JsonObject();
                item.addProperty("content", theme.content);
                item.addProperty("createtime", theme.createtime);
                item.addProperty("gender", AccountRoutes.text(target.gender));
                item.addProperty("headerthumb", AccountRoutes.text(target.header));
                item.addProperty("name", AccountRoutes.text(target.name));
                item.addProperty("replynum", String.valueOf(replies));
                item.add("img", new JsonArray());
                themes.add(item);
            }
        }
        reply.addProperty("themenum", String.valueOf(themes.size()));
        reply.add("themelist", themes);
        call.ok(reply);
    }

    /** The viewer's menu on another user: blacklist and report always, prohibit for managers. */
    private void menu(Call call, Store.User viewer) throws Exception {
        String target = call.param("suid");
        JsonObject reply = new JsonObject();
        reply.addProperty("cid", AccountRoutes.text(call.param("cid")));
        reply.addProperty("suid", AccountRoutes.text(target));
        if (target == null || target.equals(viewer.uid)) {
            call.ok(reply);
            return;
        }
        boolean blocked = black.contains(viewer.uid + "/" + target);
        reply.add("black", entry(blocked ? 1 : 0, blocked ? "解除黑名单" : "加入黑名单"));
        reply.add("report", entry(0, "举报"));
        if (manages(viewer.uid, call.param("cid"))) {
            boolean banned = prohibited.containsKey(call.param("cid") + "/" + target);
            reply.add("prohibit", entry(banned ? 1 : 0, banned ? "解除禁言" : "禁言"));
        }
        call.ok(reply);
    }

    private boolean manages(String uid, String cid) {
        for (CircleRoutes.Circle one : circle.data.circles) {
            if (one.cid.equals(cid)) {
                return one.hosts.contains(uid) || one.managers.contains(uid);
            }
        }
        return false;
    }

    private static JsonObject entry(int state, String msg) {
        JsonObject entry = new JsonObject();
        entry.addProperty("state", state);
        entry.addProperty("msg", msg);
        return entry;
    }

    private static void done(Call call, String msg) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", msg);
        call.ok(reply);
    }
}
