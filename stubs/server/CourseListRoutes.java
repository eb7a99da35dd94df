// Stand-in for the app's backend server: the one-to-one course tab's list (course/list, a page of
// PAGE courses by "page") and the topics of its rolling text (course/topic), both from the seed's
// "courseList" object. Reply shapes follow the app's PageRequest and TopicRequest.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CourseListRoutes implements Route {
    static final int PAGE = 10;

    final JsonObject seed;

    CourseListRoutes(Store store) throws Exception {
        String text = new String(Store.seedFile("seed.json"), "UTF-8").replace("{base}", store.baseUrl);
        seed = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("courseList");
    }

    static void register(Backend backend) {
        CourseListRoutes routes;
        try {
            routes = new CourseListRoutes(backend.store);
        } catch (Exception e) {
            throw new IllegalStateException("course list seed", e);
        }
        backend.routes.put("course/list", routes);
        backend.routes.put("course/topic", routes);
    }

    @Override
    public void handle(Call call) throws Exception {
        if (call.path.equals("course/topic")) {
            call.ok(seed.getAsJsonArray("topics"));
            return;
        }
        JsonArray all = seed.getAsJsonArray("courses");
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
            part.add(all.get(i));
        }
        call.ok(part);
    }
}
