// Stand-in for the app's backend server: the questions area. Searching by photo or text in the
// answer bank (seed.json "questions"), favourites and reports of answers, asking a teacher, the
// asked question's life (wait, solving, answered, closed), evaluation, the user's question list
// and the new/hot lists. Keys and reply shapes follow the app's callers in unnamed/
// (SearchResultsRequest, CollectAnswerTask, QuestionSubmitTask, QuestionDetailTask ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionRoutes implements Route {

    static final String[] PATHS = {"student/photoproblem", "student/favorites", "report/question",
            "student/photoproblemclick"};

    /** The answer bank: q_id, keywords, page (the answer's HTML), url (its share link). */
    final List<JsonObject> bank = new ArrayList<JsonObject>();
    /** Searches made: q_id -> {uid, text, photo}. */
    final Map<String, JsonObject> searches = new LinkedHashMap<String, JsonObject>();
    /** uid + "/" + answer q_id. */
    final Set<String> favorites = new HashSet<String>();
    /** Reports of answers: {uid, q_id, type}. */
    final List<JsonObject> reports = new ArrayList<JsonObject>();
    private int nextId = 500000;

    static void register(Backend backend) {
        QuestionRoutes routes = new QuestionRoutes();
        String seed;
        try {
            seed = new String(Store.seedFile("seed.json"), "UTF-8").replace("{base}", backend.store.baseUrl);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        JsonObject questions = JsonParser.parseString(seed).getAsJsonObject().getAsJsonObject("questions");
        for (JsonElement answer : questions.getAsJsonArray("bank")) {
            routes.bank.add(answer.getAsJsonObject());
        }
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        if (path.equals("student/photoproblem")) {
            search(call);
        } else if (path.equals("student/favorites")) {
            // CollectAnswerTask: the same call collects and un-collects; result "1" is done.
            Store.User user = call.user();
            if (user == null) {
                call.fail("105", "请先登录");
                return;
            }
            String key = user.uid + "/" + call.param("rq_id");
            if (!favorites.remove(key)) {
                favorites.add(key);
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", "1");
            call.ok(result);
        } else if (path.equals("report/question")) {
            JsonObject report = new JsonObject();
            report.addProperty("uid", call.user() == null ? "" : call.user().uid);
            report.addProperty("q_id", call.param("q_id"));
            report.addProperty("type", call.param("type"));
            reports.add(report);
            call.ok();
        } else if (path.equals("student/photoproblemclick")) {
            call.ok();
        }
    }

    /**
     * SearchResultsRequest: a text search ("text") finds the answers with a keyword in the text;
     * a photo search ("photo", Base64) finds every answer when the photo is a picture, none when it
     * is empty. The reply's q_id names the search; fav marks the user's favourites.
     */
    private void search(Call call) throws Exception {
        Store.User user = call.user();
        String text = call.param("text");
        String photo = call.form.get("photo");
        List<JsonObject> found = new ArrayList<JsonObject>();
        if (text != null) {
            for (JsonObject answer : bank) {
                for (JsonElement keyword : answer.getAsJsonArray("keywords")) {
                    if (text.contains(keyword.getAsString()) && !found.contains(answer)) {
                        found.add(answer);
                    }
                }
            }
        } else if (photo != null && Base64.getDecoder().decode(photo).length > 0) {
            found.addAll(bank);
        }
        String qid = String.valueOf(++nextId);
        JsonObject search = new JsonObject();
        search.addProperty("uid", user == null ? "" : user.uid);
        search.addProperty("text", text == null ? "" : text);
        if (photo != null) {
            search.addProperty("photo", call.store.saveFile("search-" + qid + ".jpg", Base64.getDecoder().decode(photo)));
        }
        searches.put(qid, search);
        JsonArray list = new JsonArray();
        for (JsonObject answer : found) {
            JsonObject p = new JsonObject();
            String answerId = answer.get("q_id").getAsString();
            p.addProperty("q_id", answerId);
            p.addProperty("page", answer.get("page").getAsString());
            p.addProperty("url", answer.get("url").getAsString());
            p.addProperty("fav", user != null && favorites.contains(user.uid + "/" + answerId) ? "1" : "0");
            JsonObject item = new JsonObject();
            item.add("p", p);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("q_id", qid);
        reply.add("ques_list", list);
        call.ok(reply);
    }
}
