// Stand-in for the app's backend server: the home screen's and My tab's paths (the user summary
// and profile, the question/tutoring news counts, the forced-upgrade list, the winter homework
// entry) and the school picker's areas and schools, read from the seed's "home" object and
// the Store's users and schools.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class HomeRoutes implements Route {

    static final String[] PATHS = {"student/center", "student/detail", "student/asknews",
            "student/tutorhaschange", "student/questionnoshownum", "setup/upgradeversion",
            "system/selectarea", "system/selectschool", "hd/winterwork"};

    /**
     * The seed's "home" object: users, areas (area_id, title, parent), school_areas, force_upgrade,
     * winterwork.
     */
    private final JsonObject home;

    HomeRoutes(JsonObject home) {
        this.home = home;
    }

    static void register(Backend backend) {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Store.seedFile("seed.json"), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        HomeRoutes routes = new HomeRoutes(seed.has("home") ? seed.getAsJsonObject("home") : new JsonObject());
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
        // Accounts this area's jobs need besides the shared ones (e.g. one without a grade).
        if (routes.home.has("users")) {
            for (JsonElement element : routes.home.getAsJsonArray("users")) {
                Store.User user = new Gson().fromJson(element, Store.User.class);
                backend.store.users.put(user.uid, user);
            }
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        if (path.equals("hd/winterwork")) {
            // HomeTextCallback (PopupConfigRequest): a plain JSON msg {text, img, enable}.
            call.plain(home.has("winterwork") ? home.get("winterwork").toString() : "");
        } else if (path.equals("setup/upgradeversion")) {
            // HomeUpdateCallback: [{"p": uid}] of the users who must upgrade.
            JsonArray list = new JsonArray();
            if (home.has("force_upgrade")) {
                for (JsonElement uid : home.getAsJsonArray("force_upgrade")) {
                    JsonObject item = new JsonObject();
                    item.add("p", uid);
                    list.add(item);
                }
            }
            call.ok(list);
        } else if (path.equals("system/selectarea")) {
            // AreaListTask: the child areas of a_id ("0" for the provinces).
            JsonArray areas = new JsonArray();
            for (JsonElement element : array("areas")) {
                JsonObject area = element.getAsJsonObject();
                if (area.get("parent").getAsString().equals(call.param("a_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("area_id", area.get("area_id"));
                    item.add("title", area.get("title"));
                    areas.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("area_list", areas);
            call.ok(reply);
        } else if (path.equals("system/selectschool")) {
            // SchoolListTask: the schools of the district a_id.
            JsonObject schoolAreas = home.has("school_areas") ? home.getAsJsonObject("school_areas") : new JsonObject();
            JsonArray schools = new JsonArray();
            for (Store.School school : call.store.schools) {
                JsonElement area = schoolAreas.get(school.id);
                if (area != null && area.getAsString().equals(call.param("a_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("school_id", school.id);
                    item.addProperty("name", school.name);
                    schools.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("school_list", schools);
            call.ok(reply);
        } else {
            Store.User user = call.user();
            if (user == null) {
                call.fail("112", "您还没有登录");
                return;
            }
            userCall(call, user);
        }
    }

    private void userCall(Call call, Store.User user) throws Exception {
        String path = call.path;
        if (path.equals("student/center")) {
            // MyPersonCenterTask; this store keeps no questions, favourites or teachers per user.
            JsonObject center = new JsonObject();
            center.addProperty("name", AccountRoutes.text(user.name));
            center.addProperty("header", AccountRoutes.text(user.header));
            center.addProperty("grade", AccountRoutes.text(user.grade));
            center.addProperty("gender", AccountRoutes.text(user.gender));
            center.addProperty("finance", String.valueOf(user.score));
            center.addProperty("ques_count", "0");
            center.addProperty("mark_count", "0");
            center.addProperty("teacher_count", 0);
            call.okToken(center);
        } else if (path.equals("student/detail")) {
            // LoadMaterialTask: header, password and gender must be present.
            JsonObject detail = AccountRoutes.loginInfo(user);
            detail.addProperty("tel", AccountRoutes.text(user.phone));
            detail.addProperty("isBind", user.phone == null || user.phone.isEmpty() ? "0" : "1");
            detail.addProperty("invite", user.invited_by == null ? AccountRoutes.text(user.invite) : "-1");
            detail.addProperty("signature", AccountRoutes.text(user.signature));
            detail.addProperty("school_id", AccountRoutes.text(user.school_id));
            detail.addProperty("school_name", AccountRoutes.text(user.school_name));
            call.okToken(detail);
        } else if (path.equals("student/asknews")) {
            // GetMyAskNewsTask: no question news are kept here, so the count is 0.
            JsonObject news = new JsonObject();
            news.addProperty("type", 2);
            news.addProperty("count", 0);
            call.ok(news);
        } else if (path.equals("student/tutorhaschange")) {
            // UserCountTask: no tutoring records are kept here.
            JsonObject counts = new JsonObject();
            counts.addProperty("changenum", 0);
            counts.addProperty("num", 0);
            call.ok(counts);
        } else {
            // student/questionnoshownum (QuestionUnlookCountTask): the count as plain text.
            call.ok("0");
        }
    }

    private JsonArray array(String key) {
        return home.has(key) ? home.getAsJsonArray(key) : new JsonArray();
    }
}
