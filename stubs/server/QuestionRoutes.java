// Stand-in for the app's backend server: the questions area. Searching by photo or text in the
// answer bank (seed.json "questions"; collecting an answer is ArticleRoutes' student/favorites),
// reports of answers, asking a teacher, the asked question's life (wait, solving, answered,
// closed), evaluation, the user's question list and the new/hot lists. Keys and reply shapes follow the app's callers in unnamed/
// (SearchResultsRequest, CollectAnswerTask, QuestionSubmitTask, QuestionDetailTask ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionRoutes implements Route {
    // Pictures come as Base64 (the app's own encoder puts a space after every 60 characters, so
    // they are read with the MIME decoder, which skips it).

    static final String[] PATHS = {"student/photoproblem", "report/question",
            "student/photoproblemclick", "Student/needtoast", "student/qascard", "student/needcardtoast",
            "student/question", "homework/initcreditconfig", "homework/needtoast", "upload/image",
            "homework/question", "student/questiondetail", "student/questionreward", "student/questiondelete",
            "reminder/talk", "student/questionadopt", "student/failQues", "student/questionask",
            "student/checkcredit", "student/questionevaluate", "student/serviceevaluate", "student/floatpromote",
            "student/asklist", "student/questionclear", "operation/newquestion", "operation/hotquestion",
            "operator/question/take", "operator/question/answer"};

    /** Question status: waiting for a teacher, being solved, answered, closed. */
    static final String WAIT = "2";
    static final String SOLVING = "3";
    static final String ANSWERED = "4";
    static final String CLOSED = "5";
    /** adopt: rejected, open (the app polls while it is so), adopted. */
    static final String REJECTED = "1";
    static final String AWAITING = "2";
    static final String ADOPTED = "3";

    /** The answer bank: q_id, keywords, page (the answer's HTML), url (its share link). */
    final List<JsonObject> bank = new ArrayList<JsonObject>();
    /** Searches made: q_id -> {uid, text, photo}. */
    final Map<String, JsonObject> searches = new LinkedHashMap<String, JsonObject>();
    /** The server, for the favourites ArticleRoutes keeps (student/favorites). */
    Backend backend;
    /** Reports of answers: {uid, q_id, type}. */
    final List<JsonObject> reports = new ArrayList<JsonObject>();
    /** Asked questions (and checked homework) by q_id, in asking order. */
    final Map<String, JsonObject> asked = new LinkedHashMap<String, JsonObject>();
    /** Credits of asking a question and of checking homework (seed.json "questions"). */
    int askCredit;
    int homeworkCredit;
    /** Grade and subject names by code (seed.json "questions"), as the screens show them. */
    JsonObject names;
    private int nextId = 500000;

    static void register(Backend backend) {
        QuestionRoutes routes = new QuestionRoutes();
        routes.backend = backend;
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
        routes.askCredit = questions.get("ask_credit").getAsInt();
        routes.homeworkCredit = questions.get("homework_credit").getAsInt();
        routes.names = questions.getAsJsonObject("names");
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        if (path.equals("student/photoproblem")) {
            search(call);
        } else if (path.equals("report/question")) {
            JsonObject report = new JsonObject();
            report.addProperty("uid", call.user() == null ? "" : call.user().uid);
            report.addProperty("q_id", call.param("q_id"));
            report.addProperty("type", call.param("type"));
            reports.add(report);
            call.ok();
        } else if (path.equals("student/photoproblemclick")) {
            call.ok();
        } else if (path.startsWith("operator/")) {
            operator(call);
        } else if (path.equals("operation/newquestion") || path.equals("operation/hotquestion")) {
            answeredList(call, path.equals("operation/hotquestion"));
        } else if (path.equals("student/qascard")) {
            // GetAskQuestInfoTask: the price of a question; no monthly card here.
            JsonObject card = new JsonObject();
            card.addProperty("credit", String.valueOf(askCredit));
            card.addProperty("hascard", false);
            card.addProperty("canuse", false);
            card.addProperty("msg", "");
            call.ok(card);
        } else if (path.equals("student/needcardtoast")) {
            JsonObject toast = new JsonObject();
            toast.addProperty("toast", false);
            call.ok(toast);
        } else if (path.equals("homework/initcreditconfig")) {
            JsonObject credit = new JsonObject();
            credit.addProperty("credit", String.valueOf(homeworkCredit));
            call.ok(credit);
        } else if (path.equals("student/floatpromote")) {
            // EvaluationFloatPromoteCallback: no promotion runs.
            call.ok();
        } else {
            Store.User user = call.user();
            if (user == null) {
                call.fail("105", "请先登录");
                return;
            }
            userCall(call, user);
        }
    }

    /** The calls of a logged-in student. */
    private void userCall(Call call, Store.User user) throws Exception {
        String path = call.path;
        // reminder/talk names the question "qid", the other calls "q_id".
        String qid = call.has("q_id") ? call.param("q_id") : call.param("qid");
        JsonObject question = qid == null ? null : asked.get(qid);
        if (path.equals("Student/needtoast") || path.equals("homework/needtoast")) {
            // GetAskNextGoTask / SubmitCreditTask: "0" no beans at all (recharge), "2" go on; a
            // balance below the price is refused by the question call itself (165).
            call.ok(user.score == 0 ? "0" : "2");
        } else if (path.equals("student/question") || path.equals("homework/question")) {
            ask(call, user);
        } else if (path.equals("upload/image")) {
            String url = call.store.saveFile("upload-" + (++nextId) + ".jpg", Base64.getMimeDecoder().decode(call.form.get("image")));
            JsonObject reply = new JsonObject();
            reply.addProperty("url", url);
            call.ok(reply);
        } else if (path.equals("student/checkcredit")) {
            // CheckCreditTask: the user's bean balance.
            call.ok(String.valueOf(user.score));
        } else if (path.equals("student/asklist")) {
            askList(call, user);
        } else if (path.equals("student/questionclear")) {
            // ClearQuestionListTask: one (q_id) or all of the user's searches (type "1") or asked
            // questions (type "2") go.
            Map<String, JsonObject> table = "1".equals(call.param("type")) ? searches : asked;
            String owner = table == searches ? "uid" : "ask_id";
            List<String> gone = new ArrayList<String>();
            for (Map.Entry<String, JsonObject> entry : table.entrySet()) {
                if (entry.getValue().get(owner).getAsString().equals(user.uid)
                        && (!call.has("q_id") || entry.getKey().equals(call.param("q_id")))) {
                    gone.add(entry.getKey());
                }
            }
            for (String id : gone) {
                table.remove(id);
            }
            call.ok();
        } else if (path.equals("student/serviceevaluate")) {
            // CommitEvaluateTask with ser_id: an evaluation of a service, only taken note of.
            call.ok();
        } else if (question == null) {
            call.fail("300", "问题不存在");
        } else if (path.equals("student/questiondetail")) {
            call.okToken(detail(call.store, question));
        } else if (!question.get("ask_id").getAsString().equals(user.uid)) {
            call.fail("301", "不是你的问题");
        } else {
            ownQuestionCall(call, user, question);
        }
    }

    /** Changes only the asker may make to a question. */
    private void ownQuestionCall(Call call, Store.User user, JsonObject question) throws Exception {
        String path = call.path;
        if (path.equals("student/questionreward")) {
            // QuestionRewardTask: the question's beans are raised to the option chosen; the
            // difference is paid.
            int credit = call.has("credit") ? (int) Float.parseFloat(call.param("credit")) : 0;
            int more = credit - question.get("credit").getAsInt();
            if (more > 0 && user.score < more) {
                call.fail("165", "学豆余额不足");
                return;
            }
            if (more > 0) {
                user.score -= more;
                question.addProperty("credit", String.valueOf(credit));
            }
            call.ok();
        } else if (path.equals("student/questiondelete")) {
            // QuestionCancelTask: a question no teacher has taken is withdrawn and paid back.
            if (!WAIT.equals(question.get("status").getAsString())) {
                call.fail("302", "老师已接题，不能取消");
                return;
            }
            user.score += question.get("credit").getAsInt();
            asked.remove(question.get("q_id").getAsString());
            call.ok();
        } else if (path.equals("reminder/talk") || path.equals("student/questionask")) {
            // UploadUrlTask (follow-up while solving) and QuestionAskTask (asking again after the
            // answer): one more line of talk; asking again reopens the question.
            JsonObject content = new JsonObject();
            content.addProperty("text", call.has("text") ? call.param("text") : "0".equals(call.param("type")) ? call.param("content") : "");
            content.addProperty("audio", call.has("audio") ? call.param("audio") : "2".equals(call.param("type")) ? call.param("content") : "");
            content.addProperty("photo", call.has("photo") ? call.param("photo") : "1".equals(call.param("type")) ? call.param("content") : "");
            talk(question, user.uid, content);
            if (path.equals("student/questionask")) {
                question.addProperty("status", SOLVING);
                call.okToken(new JsonObject());
            } else {
                JsonObject reply = new JsonObject();
                reply.addProperty("url", "");
                call.ok(reply);
            }
        } else if (path.equals("student/questionadopt")) {
            // QuestionAdoptTask: adopt "3" takes the answer; adopt "1" rejects it with a reason
            // and closes the question.
            if (question.getAsJsonArray("reply").size() == 0) {
                call.fail("303", "还没有回答");
                return;
            }
            String adopt = call.param("adopt");
            question.addProperty("adopt", adopt);
            if (REJECTED.equals(adopt)) {
                question.addProperty("status", CLOSED);
                question.addProperty("reason", call.param("reason"));
            }
            call.okToken(new JsonObject());
        } else if (path.equals("student/failQues")) {
            question.addProperty("appeal", "1");
            question.addProperty("complaint", call.param("reason"));
            call.ok();
        } else if (path.equals("student/questionevaluate")) {
            // CommitEvaluateTask: stars, words and a tip in beans for the teacher.
            int credit = call.has("credit") ? (int) Float.parseFloat(call.param("credit")) : 0;
            if (user.score < credit) {
                call.fail("165", "学豆余额不足");
                return;
            }
            user.score -= credit;
            question.addProperty("star", call.param("score"));
            question.addProperty("s_content", call.has("content") ? call.param("content") : "");
            question.addProperty("s_score", String.valueOf(credit));
            call.ok();
        } else {
            call.fail("404", "不支持");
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
        } else if (photo != null && Base64.getMimeDecoder().decode(photo).length > 0) {
            found.addAll(bank);
        }
        String qid = String.valueOf(++nextId);
        JsonObject search = new JsonObject();
        search.addProperty("uid", user == null ? "" : user.uid);
        search.addProperty("text", text == null ? "" : text);
        if (photo != null) {
            search.addProperty("photo", call.store.saveFile("search-" + qid + ".jpg", Base64.getMimeDecoder().decode(photo)));
        }
        searches.put(qid, search);
        JsonArray list = new JsonArray();
        for (JsonObject answer : found) {
            JsonObject p = new JsonObject();
            String answerId = answer.get("q_id").getAsString();
            p.addProperty("q_id", answerId);
            p.addProperty("page", answer.get("page").getAsString());
            p.addProperty("url", answer.get("url").getAsString());
            p.addProperty("fav", user != null && isFavorite(user, answerId) ? "1" : "0");
            JsonObject item = new JsonObject();
            item.add("p", p);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("q_id", qid);
        reply.add("ques_list", list);
        call.ok(reply);
    }

    /**
     * QuestionSubmitTask (a question: text and a Base64 "photo") and SubmitQuestionTask (homework:
     * uploaded photo URLs). The price is taken from the balance; the reply names the question.
     */
    private void ask(Call call, Store.User user) throws Exception {
        boolean homework = call.path.startsWith("homework");
        int credit = call.has("credit") ? (int) Float.parseFloat(call.param("credit"))
                : homework ? homeworkCredit : askCredit;
        if (user.score < credit) {
            call.fail("165", "学豆余额不足");
            return;
        }
        user.score -= credit;
        String qid = String.valueOf(++nextId);
        JsonObject content = new JsonObject();
        content.addProperty("content", call.has("content") ? call.param("content") : "");
        if (homework && call.params.has("photo")) {
            content.add("photolist", call.params.getAsJsonArray("photo"));
            content.add("photolist_thumb", call.params.getAsJsonArray("photo"));
        } else if (call.form.get("photo") != null) {
            String url = call.store.saveFile("question-" + qid + ".jpg", Base64.getMimeDecoder().decode(call.form.get("photo")));
            content.addProperty("photo", url);
            content.addProperty("photo_thumb", url);
        }
        JsonObject question = new JsonObject();
        question.addProperty("q_id", qid);
        question.addProperty("ask_id", user.uid);
        question.addProperty("name", user.name);
        question.addProperty("header", user.header == null ? "" : user.header);
        question.addProperty("grade", call.param("grade"));
        question.addProperty("subject", call.param("subject"));
        question.addProperty("credit", String.valueOf(credit));
        question.addProperty("status", WAIT);
        question.addProperty("adopt", AWAITING);
        question.addProperty("type", homework ? "1" : "0");
        question.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        question.add("content", content);
        question.add("reply", new JsonArray());
        question.add("pretalk", new JsonArray());
        asked.put(qid, question);
        JsonObject reply = new JsonObject();
        reply.addProperty("q_id", qid);
        call.ok(reply);
    }

    /** Whether the user collected this answer (CollectAnswerTask's rq_id) in any search. */
    private boolean isFavorite(Store.User user, String answerId) {
        for (JsonObject favorite : ((ArticleRoutes) backend.routes.get("student/favorites")).favoritesOf(user.uid)) {
            if (favorite.has("rq_id") && answerId.equals(favorite.get("rq_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** QuestionDetailTask: the question as QuestionDetailModel reads it. */
    private JsonObject detail(Store store, JsonObject question) {
        JsonObject detail = named(question);
        detail.addProperty("create_time", PkRoutes.time(question.get("create_time").getAsLong() * 1000));
        JsonArray credits = new JsonArray();
        String rewards = store.setup.getAsJsonObject("questionconfig").get("reward_credit_string").getAsString();
        for (String credit : rewards.split(",")) {
            credits.add(credit);
        }
        detail.add("creditlist", credits);
        detail.addProperty("timeout", 0);
        detail.addProperty("timecommon", "10");
        detail.addProperty("canfailques", ADOPTED.equals(question.get("adopt").getAsString()));
        return detail;
    }

    /** A copy of a question or favourite with its grade and subject codes given by name. */
    JsonObject named(JsonObject item) {
        JsonObject shown = item.deepCopy();
        for (String key : new String[]{"grade", "subject"}) {
            JsonElement name = item.has(key) ? names.getAsJsonObject(key).get(item.get(key).getAsString()) : null;
            if (name != null) {
                shown.add(key, name);
            }
        }
        return shown;
    }

    private void talk(JsonObject question, String uid, JsonObject content) {
        JsonObject line = new JsonObject();
        line.addProperty("q_id", question.get("q_id").getAsString());
        line.addProperty("uid", uid);
        line.addProperty("answer_id", question.has("answer_id") ? question.get("answer_id").getAsString() : "");
        line.addProperty("ctime", PkRoutes.time(System.currentTimeMillis()));
        line.add("content", content);
        question.getAsJsonArray("pretalk").add(line);
    }

    /**
     * QuestionListRequest: the user's searches (type "1") or asked questions (type "2"), newest
     * first, ten a page.
     */
    private void askList(Call call, Store.User user) throws Exception {
        List<JsonObject> items = new ArrayList<JsonObject>();
        if ("1".equals(call.param("type"))) {
            for (Map.Entry<String, JsonObject> entry : searches.entrySet()) {
                JsonObject search = entry.getValue();
                if (search.get("uid").getAsString().equals(user.uid)) {
                    JsonObject content = new JsonObject();
                    content.addProperty("content", search.get("text").getAsString());
                    if (search.has("photo")) {
                        content.addProperty("photo", search.get("photo").getAsString());
                        content.addProperty("photo_thumb", search.get("photo").getAsString());
                    }
                    JsonObject page = new JsonObject();
                    page.addProperty("q_id", entry.getKey());
                    page.addProperty("content", content.toString());
                    // MyQuestionListFragment reopens type 1 (photo) and 2 (text) as searches.
                    page.addProperty("type", search.get("text").getAsString().isEmpty() ? "1" : "2");
                    items.add(0, page);
                }
            }
        } else {
            for (JsonObject question : asked.values()) {
                if (question.get("ask_id").getAsString().equals(user.uid)) {
                    JsonObject page = new JsonObject();
                    for (String key : new String[]{"q_id", "status", "adopt", "grade", "subject", "create_time"}) {
                        page.add(key, question.get(key));
                    }
                    page.addProperty("update_time", question.get("create_time").getAsString());
                    page.addProperty("content", question.get("content").toString());
                    // Asked questions (0) and checked homework (3) open their detail.
                    page.addProperty("type", "1".equals(question.get("type").getAsString()) ? "3" : "0");
                    items.add(0, page);
                }
            }
        }
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < items.size() && i < page * 10; i++) {
            JsonObject item = new JsonObject();
            item.add("page", items.get(i));
            list.add(item);
        }
        call.ok(list);
    }

    /**
     * NewHotQuestionTask: answered questions of the grade and subject asked for ("0" or none is
     * every one), the newest first or (hot) the most talked about first, ten a page.
     */
    private void answeredList(Call call, boolean hot) throws Exception {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject question : asked.values()) {
            if (question.getAsJsonArray("reply").size() > 0 && matches(call, question, "grade")
                    && matches(call, question, "subject")) {
                items.add(0, question);
            }
        }
        if (hot) {
            java.util.Collections.sort(items, new java.util.Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return b.getAsJsonArray("pretalk").size() - a.getAsJsonArray("pretalk").size();
                }
            });
        }
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < items.size() && i < page * 10; i++) {
            JsonObject question = items.get(i);
            JsonObject answer = question.getAsJsonArray("reply").get(0).getAsJsonObject().getAsJsonObject("p");
            JsonObject p = new JsonObject();
            p.add("q_id", question.get("q_id"));
            p.add("a_id", answer.get("a_id"));
            p.add("u_id", answer.get("u_id"));
            p.add("name", answer.get("name"));
            p.add("header", question.getAsJsonObject("tea_obj").get("header"));
            JsonObject named = named(question);
            p.add("grade", named.get("grade"));
            p.add("subject", named.get("subject"));
            p.addProperty("content", question.getAsJsonObject("content").toString());
            p.add("answer_time", answer.get("answer_time"));
            JsonObject item = new JsonObject();
            item.add("p", p);
            list.add(item);
        }
        call.okToken(list);
    }

    private static boolean matches(Call call, JsonObject question, String key) {
        String wanted = call.param(key);
        return wanted == null || wanted.isEmpty() || "0".equals(wanted)
                || wanted.equals(question.get(key).getAsString());
    }

    /**
     * The teacher's side, as operator calls (form fields q_id, teacher, text):
     * operator/question/take - a teacher takes a waiting question;
     * operator/question/answer - the teacher answers it, for the asker to adopt or reject.
     */
    private void operator(Call call) {
        JsonObject question = asked.get(call.form.get("q_id"));
        if (question == null) {
            call.fail("300", "问题不存在");
            return;
        }
        if (call.path.equals("operator/question/take")) {
            // The teacher is the seeded one of that name (TeachersRoutes), with their id and avatar.
            JsonObject teacher = new JsonObject();
            teacher.addProperty("name", call.form.get("teacher"));
            teacher.addProperty("t_id", "");
            teacher.addProperty("header", "");
            teacher.addProperty("header_thumb", "");
            for (JsonObject seeded : ((TeachersRoutes) backend.routes.get("teacher/detail")).teachers.values()) {
                if (seeded.get("name").getAsString().equals(call.form.get("teacher"))) {
                    for (String key : new String[]{"t_id", "header", "header_thumb"}) {
                        teacher.add(key, seeded.get(key));
                    }
                }
            }
            question.add("tea_obj", teacher);
            question.addProperty("answer_id", String.valueOf(++nextId));
            question.addProperty("status", SOLVING);
        } else {
            JsonObject content = new JsonObject();
            content.addProperty("content", call.form.get("text"));
            JsonObject p = new JsonObject();
            p.addProperty("a_id", question.get("answer_id").getAsString());
            p.add("u_id", question.getAsJsonObject("tea_obj").get("t_id"));
            p.addProperty("name", question.getAsJsonObject("tea_obj").get("name").getAsString());
            p.addProperty("q_id", question.get("q_id").getAsString());
            p.addProperty("adopt", AWAITING);
            p.addProperty("look_over", "0");
            p.addProperty("answer_time", PkRoutes.time(System.currentTimeMillis()));
            p.add("content", content);
            JsonObject reply = new JsonObject();
            reply.add("p", p);
            question.getAsJsonArray("reply").add(reply);
            question.addProperty("status", ANSWERED);
        }
        call.plain(question.get("status").getAsString());
    }
}
