// Stand-in for the app's backend server: articles and compositions (article/*), the English grade
// and genre trees, collected articles, favourite questions (student/favorites*), activities
// (event/list) and the pages the app's web views load. Data comes from the seed's "articles"
// object; reply shapes follow the app's callers in unnamed/ (GetArticleSearchTask,
// CompositionListTask, ArticleHelperLoader, FavoritesListTask, AdEventCallback ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleRoutes implements Route {

    static final String[] PATHS = {"article/home", "article/keyword", "article/featuredthemes",
            "article/engrade", "article/encategory", "article/search", "article/featured",
            "article/hascollect", "article/collect", "article/collectcancel", "article/collectlist",
            "student/favoriteslist", "student/favoritesbyid", "student/favorites", "event/list",
            "article/searchdetail", "article/sharedetail", "app/recommend", "h5/event", "h5/favorite"};

    private final JsonObject seed;
    private final Map<String, JsonObject> articles = new LinkedHashMap<String, JsonObject>();
    /** uid -> ids of the articles the user collected. */
    private final Map<String, Set<String>> collected = new LinkedHashMap<String, Set<String>>();
    /** uid -> the user's favourite questions, newest first. */
    private final Map<String, List<JsonObject>> favorites = new LinkedHashMap<String, List<JsonObject>>();
    private int nextFavorite = 100;
    /** The questions area, which names grades and subjects (favourites carry their codes). */
    private QuestionRoutes questions;

    ArticleRoutes(Store store) throws Exception {
        seed = JsonParser.parseString(new String(Store.seedFile("seed.json"), "UTF-8")
                .replace("{base}", store.baseUrl)).getAsJsonObject().getAsJsonObject("articles");
        for (JsonElement item : seed.getAsJsonArray("items")) {
            articles.put(item.getAsJsonObject().get("id").getAsString(), item.getAsJsonObject());
        }
        for (JsonElement item : seed.getAsJsonArray("favorites")) {
            JsonObject favorite = item.getAsJsonObject();
            favoritesOf(favorite.get("uid").getAsString()).add(favorite);
        }
    }

    static void register(Backend backend) {
        ArticleRoutes routes;
        try {
            routes = new ArticleRoutes(backend.store);
            routes.questions = (QuestionRoutes) backend.routes.get("student/question");
        } catch (Exception e) {
            throw new IllegalStateException("articles seed", e);
        }
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        if (path.equals("article/home")) {
            call.ok(home());
        } else if (path.equals("article/keyword")) {
            keywords(call);
        } else if (path.equals("article/featuredthemes")) {
            call.ok(seed.get("themes"));
        } else if (path.equals("article/engrade")) {
            call.ok(seed.get("en_grades"));
        } else if (path.equals("article/encategory")) {
            call.ok(seed.get("en_genres"));
        } else if (path.equals("article/search")) {
            call.ok(page(call, find(call.param("keyword"), null, call)));
        } else if (path.equals("article/featured")) {
            // CompositionListTask: a theme (the feature grid) or an English genre (English grid).
            call.ok(page(call, find(null, call.param("themes"), call)));
        } else if (path.equals("article/searchdetail") || path.equals("article/sharedetail")) {
            // Loaded by the web views (GET): the article as a page.
            JsonObject article = articles.get(path.endsWith("searchdetail") ? call.form.get("art_id")
                    : sharedArticle(call.form.get("param")));
            page(call, article == null ? "文章不存在" : text(article, "title"),
                    article == null ? "" : text(article, "content"));
        } else if (path.equals("app/recommend")) {
            page(call, "应用推荐", "渠道 " + call.form.get("channel"));
        } else if (path.equals("h5/event") || path.equals("h5/favorite")) {
            // Both paths get a fixed title and a one-line body built here, where the real server
            // serves its own event and favourite pages.
            page(call, "示例学堂", call.form.containsKey("id") ? "收藏 " + call.form.get("id") : "活动");
        } else if (path.equals("event/list")) {
            call.okToken(seed.get("events"));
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
        Set<String> mine = collected.get(user.uid);
        if (mine == null) {
            mine = new LinkedHashSet<String>();
            collected.put(user.uid, mine);
        }
        String artId = call.param("art_id");
        if (path.equals("article/hascollect")) {
            JsonObject state = new JsonObject();
            state.addProperty("hasCollect", String.valueOf(mine.contains(artId)));
            call.ok(state);
        } else if (path.equals("article/collect")) {
            if (!articles.containsKey(artId)) {
                call.fail("301", "文章不存在");
                return;
            }
            mine.add(artId);
            call.ok("收藏成功");
        } else if (path.equals("article/collectcancel")) {
            mine.remove(artId);
            call.ok("取消收藏成功");
        } else if (path.equals("article/collectlist")) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (String id : mine) {
                list.add(shown(articles.get(id)));
            }
            call.ok(page(call, list));
        } else if (path.equals("student/favoriteslist")) {
            String subject = call.param("subject");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject favorite : favoritesOf(user.uid)) {
                if (subject == null || subject.isEmpty() || subject.equals("0")
                        || subject.equals(text(favorite, "subject"))) {
                    list.add(questions.named(favorite));
                }
            }
            call.ok(page(call, list));
        } else if (path.equals("student/favoritesbyid")) {
            JsonObject favorite = favorite(user.uid, call.param("id"), null, null);
            if (favorite == null) {
                call.fail("302", "收藏不存在");
                return;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("url", call.store.baseUrl + "h5/favorite?id=" + text(favorite, "id"));
            detail.addProperty("page", "<html><body><p>" + text(favorite, "answer") + "</p></body></html>");
            detail.addProperty("q_id", text(favorite, "q_id"));
            detail.addProperty("rq_id", text(favorite, "rq_id"));
            call.ok(detail);
        } else if (path.equals("student/favorites")) {
            toggleFavorite(call, user);
        }
    }

    /** FavoriteTask: type "1" when the answer is now a favourite, "2" when it was removed. */
    private void toggleFavorite(Call call, Store.User user) throws Exception {
        String qId = call.param("q_id");
        String rqId = call.param("rq_id");
        if (qId == null || qId.isEmpty()) {
            call.fail("190", "参数为空");
            return;
        }
        JsonObject favorite = favorite(user.uid, null, qId, rqId);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "1");
        if (favorite != null) {
            favoritesOf(user.uid).remove(favorite);
            reply.addProperty("type", "2");
        } else {
            favorite = new JsonObject();
            favorite.addProperty("id", String.valueOf(++nextFavorite));
            favorite.addProperty("q_id", qId);
            favorite.addProperty("rq_id", rqId == null ? "" : rqId);
            favorite.addProperty("type", 1);
            favorite.addProperty("content", "{\"content\":\"\"}");
            favoritesOf(user.uid).add(0, favorite);
            reply.addProperty("type", "1");
        }
        call.ok(reply);
    }

    private JsonObject home() {
        JsonObject home = new JsonObject();
        JsonArray feature = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonArray english = new JsonArray();
        for (JsonObject article : articles.values()) {
            if ("2".equals(text(article, "language"))) {
                english.add(shown(article));
            } else if (article.has("home") && article.get("home").getAsString().equals("feature")) {
                feature.add(shown(article));
            } else if (article.has("home") && article.get("home").getAsString().equals("hot")) {
                hot.add(shown(article));
            }
        }
        home.add("feature", section(feature, seed.get("themes")));
        home.add("hot", section(hot, seed.get("keywords")));
        JsonArray genres = new JsonArray();
        for (JsonElement genre : seed.getAsJsonArray("en_genres")) {
            JsonObject word = new JsonObject();
            word.add("k", genre.getAsJsonObject().get("k"));
            word.add("v", genre.getAsJsonObject().get("v"));
            genres.add(word);
        }
        home.add("english", section(english, genres));
        return home;
    }

    private static JsonObject section(JsonArray articles, JsonElement words) {
        JsonObject section = new JsonObject();
        section.add("articles", articles);
        section.add("words", words);
        return section;
    }

    /** Hot words, or the words holding the typed keyword (search suggestions). */
    private void keywords(Call call) throws Exception {
        String keyword = call.param("keyword");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement word : seed.getAsJsonArray("keywords")) {
            String text = word.getAsJsonObject().get("hk_keyword").getAsString();
            if (keyword == null || keyword.isEmpty() || text.contains(keyword)) {
                list.add(word.getAsJsonObject());
            }
        }
        call.ok(page(call, list));
    }

    /**
     * Articles matching the request's filters: keyword in title or content, theme, grade and
     * genre codes (an English code also matches its children; "" and "0" mean all) and the
     * word-count range.
     */
    private List<JsonObject> find(String keyword, String theme, Call call) {
        String grade = call.param("grade");
        String genre = call.param("genre");
        int lower = number(call.param("word_lower_limit"), 0);
        int upper = number(call.param("word_upper_limit"), Integer.MAX_VALUE);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject article : articles.values()) {
            int words = article.get("word_cnt").getAsInt();
            if ((keyword == null || keyword.isEmpty() || text(article, "title").contains(keyword)
                    || text(article, "content").contains(keyword))
                    && (theme == null || theme.isEmpty() || theme.equals(text(article, "theme")))
                    && matches(grade, text(article, "grade"), "en_grades")
                    && matches(genre, text(article, "genre"), "en_genres")
                    && words >= lower && words <= upper) {
                found.add(shown(article));
            }
        }
        return found;
    }

    private boolean matches(String wanted, String code, String tree) {
        if (wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(code)) {
            return true;
        }
        for (JsonElement node : seed.getAsJsonArray(tree)) {
            if (wanted.equals(node.getAsJsonObject().get("k").getAsString())) {
                for (JsonElement child : node.getAsJsonObject().getAsJsonArray("c")) {
                    if (code.equals(child.getAsJsonObject().get("k").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The article as the lists show it: grade and genre by name. */
    private JsonObject shown(JsonObject article) {
        JsonObject shown = article.deepCopy();
        shown.remove("home");
        shown.remove("theme");
        shown.addProperty("grade", name(text(article, "grade"), "grades", "en_grades"));
        shown.addProperty("genre", name(text(article, "genre"), "genres", "en_genres"));
        return shown;
    }

    private String name(String code, String names, String tree) {
        if (seed.getAsJsonObject(names).has(code)) {
            return seed.getAsJsonObject(names).get(code).getAsString();
        }
        for (JsonElement node : seed.getAsJsonArray(tree)) {
            for (JsonElement child : node.getAsJsonObject().getAsJsonArray("c")) {
                if (code.equals(child.getAsJsonObject().get("k").getAsString())) {
                    return child.getAsJsonObject().get("v").getAsString();
                }
            }
        }
        return code;
    }

    /** One page of a list, by the request's "page" (from 1) and "pagesize". */
    private static JsonArray page(Call call, List<JsonObject> list) {
        int size = number(call.param("pagesize"), 10);
        int from = (number(call.param("page"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static void page(Call call, String title, String body) {
        call.send(200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>");
    }

    /** ArticleDetailActivity.share: the param is the encrypted {"art_id", "uid", "device"}. */
    private static String sharedArticle(String param) {
        try {
            JsonObject shared = JsonParser.parseString(Des.decrypt(param.replace("-", "+").replace("_", "/")))
                    .getAsJsonObject();
            return shared.get("art_id").getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    List<JsonObject> favoritesOf(String uid) {
        List<JsonObject> list = favorites.get(uid);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            favorites.put(uid, list);
        }
        return list;
    }

    private JsonObject favorite(String uid, String id, String qId, String rqId) {
        for (JsonObject favorite : favoritesOf(uid)) {
            if (id != null ? id.equals(text(favorite, "id"))
                    : qId.equals(text(favorite, "q_id")) && (rqId == null || rqId.equals(text(favorite, "rq_id")))) {
                return favorite;
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null || text.trim().isEmpty() ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
