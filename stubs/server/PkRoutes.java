// Stand-in for the app's backend server: the PK quiz (battle/*) and its quiz page (h5/battle).
// Battles, questions, the opponent and collections start from the seed's "pk" object. A launch
// waits "wait_polls" polls of battle/match and then lapses (status 4); a relaunched wait is taken
// up by the seed's opponent. The opponent's answers and times are computed from the battle's id
// and the opponent's accuracy and pace, and come in as time passes. Keys and reply shapes follow
// the app's callers in unnamed/ (GetVolumeListTask, PkMatchTask, BatchDetailTask, PkRecordListTask,
// RinkListTask, BqTask, BqIdTask, BookCollectStatusRequest, MyCollectListRequest ...).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PkRoutes implements Route {

    static final String[] PATHS = {"battle/launch", "battle/relaunch", "battle/match", "battle/quit",
            "battle/result", "battle/list", "battle/record", "battle/weekuserinfo", "battle/pkrank",
            "battle/worldrank", "battle/collectdetail", "battle/hascollected", "battle/collect",
            "battle/collectlist", "h5/battle", "h5/battleanswer"};

    static final long MINUTE = 60 * 1000L;
    static final long WEEK = 7 * 24 * 60 * MINUTE;

    static class Question {
        String id;
        String subject;
        String content;
        List<String> options;
        int answer;
        String analysis;
    }

    static class Opponent {
        String uid;
        String name;
        String header;
        String grade;
        double accuracy;
        int seconds;
    }

    static class Battle {
        int id;
        String uid;
        String grade;
        String subject;
        int minutes_ago;
        List<String> questions;
        int[] answers;
        int seconds;
        boolean quit;
        boolean unmatched;
        // Live state (not in the seed).
        long start;
        int polls;
        boolean relaunched;
        boolean submitted;
        List<Question> paper = new ArrayList<Question>();
    }

    static class Collect {
        String uid;
        String bq_id;
        int minutes_ago;
        long time;
    }

    static class Seed {
        int wait_polls;
        int score;
        int question_seconds;
        Opponent opponent;
        List<Question> questions;
        List<Battle> battles;
        List<Collect> collects;
    }

    final Store store;
    Seed seed;
    final Map<String, Question> questions = new LinkedHashMap<String, Question>();
    final Map<Integer, Battle> battles = new LinkedHashMap<Integer, Battle>();
    List<Collect> collects;
    /** grade id -> name and subject id -> name, from setup/batvalidgradesubject. */
    final Map<String, String> gradeNames = new LinkedHashMap<String, String>();
    final Map<String, String> subjectNames = new LinkedHashMap<String, String>();
    private int nextId;

    PkRoutes(Store store) throws Exception {
        this.store = store;
        load();
    }

    /** (Re)starts the PK tables from the seed: at start, and for tests (operator/pkreset). */
    private void load() throws Exception {
        String text = new String(Store.seedFile("seed.json"), "UTF-8").replace("{base}", store.baseUrl);
        seed = new Gson().fromJson(JsonParser.parseString(text).getAsJsonObject().get("pk"), Seed.class);
        for (Question question : seed.questions) {
            questions.put(question.id, question);
        }
        long now = System.currentTimeMillis();
        battles.clear();
        nextId = 0;
        for (Battle battle : seed.battles) {
            battle.start = now - battle.minutes_ago * MINUTE;
            if (battle.questions != null) {
                for (String id : battle.questions) {
                    battle.paper.add(questions.get(id));
                }
            }
            battle.submitted = !battle.quit;
            battles.put(battle.id, battle);
            nextId = Math.max(nextId, battle.id);
        }
        collects = seed.collects;
        for (Collect collect : collects) {
            collect.time = now - collect.minutes_ago * MINUTE;
        }
        JsonElement valid = store.setup.get("batvalidgradesubject");
        for (JsonElement group : valid.getAsJsonArray()) {
            for (JsonElement grade : group.getAsJsonObject().getAsJsonArray("grades")) {
                gradeNames.put(text(grade, "k"), text(grade, "v"));
                for (JsonElement subject : grade.getAsJsonObject().getAsJsonArray("subjects")) {
                    subjectNames.put(text(subject, "k"), text(subject, "v"));
                }
            }
        }
    }

    static void register(Backend backend) {
        PkRoutes routes;
        try {
            routes = new PkRoutes(backend.store);
        } catch (Exception e) {
            throw new IllegalStateException("pk seed", e);
        }
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
        backend.routes.put(OperatorRoutes.PREFIX + "pkreset", routes);
    }

    @Override
    public void handle(Call call) throws Exception {
        if (call.path.startsWith(OperatorRoutes.PREFIX)) {
            load();
            call.plain("");
            return;
        }
        if (call.path.startsWith("h5/")) {
            page(call);
            return;
        }
        Store.User user = call.user();
        if (user == null) {
            call.fail("112", "您还没有登录");
            return;
        }
        String path = call.path;
        if (path.equals("battle/launch")) {
            launch(call, user);
        } else if (path.equals("battle/list")) {
            records(call, user);
        } else if (path.equals("battle/record")) {
            JsonObject count = new JsonObject();
            count.addProperty("cnt", wins(user.uid, true));
            call.ok(count);
        } else if (path.equals("battle/weekuserinfo")) {
            JsonObject info = new JsonObject();
            info.addProperty("pk_rank_num", rankOf(ranking(user, user.grade), user.uid));
            info.addProperty("world_rank_num", rankOf(ranking(user, null), user.uid));
            info.addProperty("bat_count", battlesOf(user.uid, true).size());
            info.addProperty("bat_win_count", wins(user.uid, true));
            call.ok(info);
        } else if (path.equals("battle/pkrank") || path.equals("battle/worldrank")) {
            boolean world = path.equals("battle/worldrank");
            call.ok(page(call, ranking(user, world ? null : call.param("grade"))));
        } else if (path.equals("battle/collectdetail")) {
            detail(call, user);
        } else if (path.equals("battle/hascollected")) {
            JsonObject status = new JsonObject();
            status.addProperty("status", collectOf(user, call.param("bq_id")) != null ? 1 : 0);
            call.ok(status);
        } else if (path.equals("battle/collect")) {
            collect(call, user);
        } else if (path.equals("battle/collectlist")) {
            collectList(call, user);
        } else {
            Battle battle = battles.get(toInt(call.param("bat_id")));
            if (battle == null || !battle.uid.equals(user.uid)) {
                call.fail("2102", "PK不存在");
            } else if (path.equals("battle/relaunch")) {
                battle.polls = 0;
                battle.relaunched = true;
                call.ok();
            } else if (path.equals("battle/match")) {
                match(call, battle);
            } else if (path.equals("battle/quit")) {
                // Leaving before a match cancels the wait; leaving a running quiz loses it.
                if (battle.unmatched) {
                    battles.remove(battle.id);
                } else if (!battle.submitted) {
                    battle.quit = true;
                }
                call.ok();
            } else {
                call.ok(result(battle));
            }
        }
    }

    private void launch(Call call, Store.User user) throws Exception {
        Battle battle = new Battle();
        battle.uid = user.uid;
        battle.grade = call.param("grade");
        battle.subject = call.param("subject");
        battle.unmatched = true;
        for (Question question : questions.values()) {
            if (question.subject.equals(battle.subject) && battle.paper.size() < 10) {
                battle.paper.add(question);
            }
        }
        if (battle.paper.isEmpty()) {
            call.fail("2101", "该科目暂无PK题目");
            return;
        }
        battle.id = ++nextId;
        battles.put(battle.id, battle);
        call.ok(String.valueOf(battle.id));
    }

    /** PkMatchTask: status 0 waiting, 1 matched (the opponent and the quiz page), 4 lapsed. */
    private void match(Call call, Battle battle) throws Exception {
        JsonObject reply = new JsonObject();
        if (!battle.unmatched) {
            reply.addProperty("status", 1);
        } else if (battle.relaunched) {
            battle.unmatched = false;
            battle.start = System.currentTimeMillis();
            reply.addProperty("status", 1);
        } else {
            battle.polls++;
            reply.addProperty("status", battle.polls >= seed.wait_polls ? 4 : 0);
        }
        reply.addProperty("time_wait", battle.polls * 2);
        if (reply.get("status").getAsInt() == 1) {
            reply.addProperty("name", seed.opponent.name);
            reply.addProperty("header", seed.opponent.header);
            reply.addProperty("header_thumb", seed.opponent.header);
            reply.addProperty("conduct_url", call.store.baseUrl + "h5/battle?bat_id=" + battle.id);
        }
        call.ok(reply);
    }

    /** The quiz page (ActivityPKDoing loads it) and its answer form, which ends in "battleover". */
    private void page(Call call) {
        Battle battle = battles.get(toInt(call.form.get("bat_id")));
        if (battle == null || battle.unmatched) {
            call.send(404, "text/html;charset=UTF-8", "<html><body>PK不存在</body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>");
        if (call.path.equals("h5/battleanswer")) {
            if (!battle.submitted && !battle.quit) {
                battle.answers = new int[battle.paper.size()];
                for (int i = 0; i < battle.answers.length; i++) {
                    battle.answers[i] = toInt(call.form.get("a" + i));
                }
                long used = (System.currentTimeMillis() - battle.start) / 1000;
                battle.seconds = (int) Math.max(1, used / battle.answers.length);
                battle.submitted = true;
            }
            html.append("<script>location.href='battleover?bat_id=").append(battle.id).append("';</script>");
        } else {
            html.append("<p>对手：").append(seed.opponent.name).append("</p>");
            html.append("<form action=\"battleanswer\"><input type=\"hidden\" name=\"bat_id\" value=\"")
                    .append(battle.id).append("\">");
            for (int i = 0; i < battle.paper.size(); i++) {
                Question question = battle.paper.get(i);
                html.append("<p>").append(i + 1).append(". ").append(question.content).append("</p>");
                for (int j = 0; j < question.options.size(); j++) {
                    html.append("<label><input type=\"radio\" name=\"a").append(i).append("\" value=\"")
                            .append(j).append("\">").append(question.options.get(j)).append("</label><br>");
                }
            }
            html.append("<p><input type=\"submit\" value=\"交卷\"></p></form>");
            html.append("<p><a href=\"battlequit\">退出</a></p>");
        }
        call.send(200, "text/html;charset=UTF-8", html.append("</body></html>").toString());
    }

    /** The opponent's choice for each question: right with the opponent's accuracy. */
    int[] rivalAnswers(Battle battle) {
        int[] answers = new int[battle.paper.size()];
        for (int i = 0; i < answers.length; i++) {
            Question question = battle.paper.get(i);
            boolean right = random(battle, i).nextDouble() < seed.opponent.accuracy;
            answers[i] = right ? question.answer : (question.answer + 1) % question.options.size();
        }
        return answers;
    }

    static Random random(Battle battle, int i) {
        return new Random((battle.id * 100L + i) * 0x9E3779B97F4A7C15L);
    }

    int[] rivalSeconds(Battle battle) {
        int[] seconds = new int[battle.paper.size()];
        for (int i = 0; i < seconds.length; i++) {
            seconds[i] = Math.max(1, seed.opponent.seconds - 2 + random(battle, i).nextInt(5));
        }
        return seconds;
    }

    /** How many questions the opponent has answered by now. */
    int rivalAnswered(Battle battle) {
        int[] seconds = rivalSeconds(battle);
        long at = battle.start;
        int answered = 0;
        for (int second : seconds) {
            at += second * 1000L;
            if (at <= System.currentTimeMillis()) {
                answered++;
            }
        }
        return answered;
    }

    /** The user's side is over when the answers are in, or when the paper's time has run out. */
    boolean selfDone(Battle battle) {
        return !battle.unmatched && (battle.submitted || battle.quit || System.currentTimeMillis()
                > battle.start + battle.paper.size() * seed.question_seconds * 1000L);
    }

    int selfAnswer(Battle battle, int i) {
        return battle.answers != null && i < battle.answers.length ? battle.answers[i] : -1;
    }

    int selfScore(Battle battle) {
        int score = 0;
        for (int i = 0; i < battle.paper.size(); i++) {
            score += selfAnswer(battle, i) == battle.paper.get(i).answer ? seed.score : 0;
        }
        return score;
    }

    int rivalScore(Battle battle) {
        int[] answers = rivalAnswers(battle);
        int score = 0;
        for (int i = 0; i < rivalAnswered(battle); i++) {
            score += answers[i] == battle.paper.get(i).answer ? seed.score : 0;
        }
        return score;
    }

    int selfTime(Battle battle) {
        return battle.answers == null ? 0 : battle.seconds * battle.answers.length;
    }

    int rivalTime(Battle battle) {
        int[] seconds = rivalSeconds(battle);
        int time = 0;
        for (int i = 0; i < rivalAnswered(battle); i++) {
            time += seconds[i];
        }
        return time;
    }

    /** 1 the user won, 2 the opponent won, 3 a tie, 0 not decided yet. */
    int outcome(Battle battle) {
        if (battle.quit) {
            return 2;
        }
        if (!selfDone(battle) || rivalAnswered(battle) < battle.paper.size()) {
            return 0;
        }
        int self = selfScore(battle);
        int rival = rivalScore(battle);
        if (self != rival) {
            return self > rival ? 1 : 2;
        }
        int selfTime = selfTime(battle);
        int rivalTime = rivalTime(battle);
        return selfTime == rivalTime ? 3 : selfTime < rivalTime ? 1 : 2;
    }

    /** 1 running, 2 over, 3 the user left. */
    int status(Battle battle) {
        return battle.quit ? 3 : outcome(battle) == 0 ? 1 : 2;
    }

    /** ActivityPKResult: bat_info, result, status, both scores and both answer lists. */
    JsonObject result(Battle battle) {
        JsonObject reply = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("grade", battle.grade);
        info.addProperty("subject", battle.subject);
        info.addProperty("subject_name", name(gradeNames, battle.grade) + "," + name(subjectNames, battle.subject));
        reply.add("bat_info", info);
        reply.addProperty("result", outcome(battle));
        reply.addProperty("status", status(battle));
        JsonObject self = new JsonObject();
        self.addProperty("score_total", selfScore(battle));
        self.addProperty("used_time_total", selfTime(battle));
        reply.add("bat_self", self);
        JsonArray selfList = new JsonArray();
        int answered = selfDone(battle) && !battle.quit ? battle.paper.size()
                : battle.answers == null ? 0 : battle.answers.length;
        for (int i = 0; i < answered; i++) {
            selfList.add(answerItem(battle, i, selfAnswer(battle, i) == battle.paper.get(i).answer ? 1 : 2));
        }
        reply.add("pk_list", selfList);
        // A battle nobody took up has no rival side.
        if (!battle.unmatched) {
            JsonObject rival = new JsonObject();
            rival.addProperty("score_total", rivalScore(battle));
            rival.addProperty("used_time_total", rivalTime(battle));
            reply.add("bat_rival", rival);
            int[] answers = rivalAnswers(battle);
            int rivalAnswered = rivalAnswered(battle);
            JsonArray rivalList = new JsonArray();
            for (int i = 0; i < battle.paper.size(); i++) {
                // 5: the opponent is still on this question.
                int judgment = i >= rivalAnswered ? 5 : answers[i] == battle.paper.get(i).answer ? 1 : 2;
                rivalList.add(answerItem(battle, i, judgment));
            }
            reply.add("pk_rival_list", rivalList);
        }
        return reply;
    }

    static JsonObject answerItem(Battle battle, int i, int judgment) {
        JsonObject item = new JsonObject();
        item.addProperty("bq_id", battle.id + "_" + (i + 1));
        item.addProperty("number", i + 1);
        item.addProperty("judgment", judgment);
        return item;
    }

    /** A player's taken-up battles, newest first; only those of the last 7 days when weekOnly. */
    List<Battle> battlesOf(String uid, boolean weekOnly) {
        List<Battle> list = new ArrayList<Battle>();
        for (Battle battle : battles.values()) {
            boolean involved = battle.uid.equals(uid) || seed.opponent.uid.equals(uid);
            if (involved && !battle.unmatched
                    && (!weekOnly || battle.start > System.currentTimeMillis() - WEEK)) {
                list.add(battle);
            }
        }
        Collections.sort(list, new Comparator<Battle>() {
            @Override
            public int compare(Battle a, Battle b) {
                return Long.compare(b.start, a.start);
            }
        });
        return list;
    }

    int wins(String uid, boolean weekOnly) {
        int wins = 0;
        for (Battle battle : battlesOf(uid, weekOnly)) {
            wins += outcome(battle) == (battle.uid.equals(uid) ? 1 : 2) ? 1 : 0;
        }
        return wins;
    }

    /** PkRecordListTask: subject ("0" all) and result (0 all, 1 won, 2 lost, 3 tie) filters. */
    private void records(Call call, Store.User user) throws Exception {
        String subject = call.param("subject");
        int result = toInt(call.param("result"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Battle battle : battlesOf(user.uid, false)) {
            boolean subjectMatches = subject == null || subject.equals("0") || subject.equals(battle.subject);
            if (battle.uid.equals(user.uid) && subjectMatches && (result <= 0 || result == outcome(battle))) {
                JsonObject item = new JsonObject();
                item.addProperty("bat_id", battle.id);
                item.addProperty("status", status(battle));
                item.addProperty("result", outcome(battle));
                item.addProperty("name", seed.opponent.name);
                item.addProperty("header", seed.opponent.header);
                item.addProperty("content", name(gradeNames, battle.grade) + name(subjectNames, battle.subject));
                item.addProperty("create_time", time(battle.start));
                list.add(item);
            }
        }
        call.ok(page(call, list));
    }

    /**
     * RinkListTask: this week's wins of those who played this week; the PK list (battle/pkrank)
     * holds the players of one grade ("0" all), the world list everyone.
     */
    List<JsonObject> ranking(Store.User user, String grade) {
        Map<String, String[]> people = new LinkedHashMap<String, String[]>();
        people.put(user.uid, new String[] {user.name, user.header, user.grade});
        for (Battle battle : battles.values()) {
            Store.User player = store.users.get(battle.uid);
            if (player != null) {
                people.put(player.uid, new String[] {player.name, player.header, player.grade});
            }
        }
        people.put(seed.opponent.uid, new String[] {seed.opponent.name, seed.opponent.header, seed.opponent.grade});
        final Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
        for (Map.Entry<String, String[]> person : people.entrySet()) {
            String uid = person.getKey();
            int played = battlesOf(uid, true).size();
            boolean anyGrade = grade == null || grade.isEmpty() || grade.equals("0");
            if (played > 0 && (anyGrade || grade.equals(person.getValue()[2]))) {
                counts.put(uid, new int[] {wins(uid, true), played});
            }
        }
        List<String> order = new ArrayList<String>(counts.keySet());
        Collections.sort(order, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b)[0] != counts.get(a)[0] ? counts.get(b)[0] - counts.get(a)[0]
                        : counts.get(b)[1] - counts.get(a)[1];
            }
        });
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (String uid : order) {
            JsonObject item = new JsonObject();
            item.addProperty("u_id", uid);
            item.addProperty("cnt", counts.get(uid)[0]);
            item.addProperty("ranking", list.size() + 1);
            item.addProperty("name", people.get(uid)[0]);
            item.addProperty("header", people.get(uid)[1] == null ? "" : people.get(uid)[1]);
            item.addProperty("battle_count", counts.get(uid)[1]);
            list.add(item);
        }
        return list;
    }

    static int rankOf(List<JsonObject> ranking, String uid) {
        for (JsonObject item : ranking) {
            if (item.get("u_id").getAsString().equals(uid)) {
                return item.get("ranking").getAsInt();
            }
        }
        return 0;
    }

    /** BqTask: the question as HTML, with the user's (is_self 1) or the opponent's answer. */
    private void detail(Call call, Store.User user) {
        Battle battle = battleOf(call.param("bq_id"));
        if (battle == null || !battle.uid.equals(user.uid)) {
            call.send(404, "text/html;charset=UTF-8", "<html><body>题目不存在</body></html>");
            return;
        }
        int i = number(call.param("bq_id")) - 1;
        Question question = battle.paper.get(i);
        boolean self = !"2".equals(call.param("is_self"));
        int chosen = self ? selfAnswer(battle, i) : i < rivalAnswered(battle) ? rivalAnswers(battle)[i] : -1;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        html.append("<p>").append(question.content).append("</p>");
        for (int j = 0; j < question.options.size(); j++) {
            html.append("<p>").append((char) ('A' + j)).append(". ").append(question.options.get(j)).append("</p>");
        }
        html.append("<p>正确答案：").append((char) ('A' + question.answer)).append("</p>");
        html.append("<p>").append(self ? "我的答案：" : "对手答案：")
                .append(chosen < 0 ? "未作答" : String.valueOf((char) ('A' + chosen))).append("</p>");
        html.append("<p>解析：").append(question.analysis).append("</p></body></html>");
        call.send(200, "text/html;charset=UTF-8", html.toString());
    }

    /** BookCollectStatusRequest: status 1 collects the question, 2 drops it. */
    private void collect(Call call, Store.User user) throws Exception {
        String bqId = call.param("bq_id");
        Battle battle = battleOf(bqId);
        if (battle == null || !battle.uid.equals(user.uid)) {
            call.fail("2103", "题目不存在");
            return;
        }
        Collect collect = collectOf(user, bqId);
        if ("1".equals(call.param("status")) && collect == null) {
            collect = new Collect();
            collect.uid = user.uid;
            collect.bq_id = bqId;
            collect.time = System.currentTimeMillis();
            collects.add(collect);
        } else if ("2".equals(call.param("status")) && collect != null) {
            collects.remove(collect);
        }
        // An empty (encrypted) msg: the app shows its own text.
        call.ok("");
    }

    /** MyCollectListRequest: {"bc_list": [...]}, newest first, of one subject unless blank or "0". */
    private void collectList(Call call, Store.User user) throws Exception {
        String subject = call.param("subject");
        List<JsonObject> list = new ArrayList<JsonObject>();
        List<Collect> newestFirst = new ArrayList<Collect>(collects);
        Collections.sort(newestFirst, new Comparator<Collect>() {
            @Override
            public int compare(Collect a, Collect b) {
                return Long.compare(b.time, a.time);
            }
        });
        for (Collect collect : newestFirst) {
            Battle battle = battleOf(collect.bq_id);
            boolean subjectMatches = subject == null || subject.isEmpty() || subject.equals("0")
                    || subject.equals(battle.subject);
            if (collect.uid.equals(user.uid) && subjectMatches) {
                JsonObject item = new JsonObject();
                item.addProperty("bq_id", collect.bq_id);
                item.addProperty("create_time", time(collect.time));
                item.addProperty("scope", name(subjectNames, battle.subject));
                item.addProperty("content", battle.paper.get(number(collect.bq_id) - 1).content);
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("bc_list", page(call, list));
        call.ok(reply);
    }

    Collect collectOf(Store.User user, String bqId) {
        for (Collect collect : collects) {
            if (collect.uid.equals(user.uid) && collect.bq_id.equals(bqId)) {
                return collect;
            }
        }
        return null;
    }

    /** A bq_id is "<bat_id>_<number>". */
    Battle battleOf(String bqId) {
        Battle battle = bqId == null || !bqId.contains("_") ? null : battles.get(toInt(bqId.split("_")[0]));
        int number = battle == null ? 0 : number(bqId);
        return number >= 1 && number <= battle.paper.size() ? battle : null;
    }

    static int number(String bqId) {
        return toInt(bqId.split("_")[1]);
    }

    /** One page (page from 1, pagesize rows) of a list. */
    static JsonArray page(Call call, List<JsonObject> list) {
        int size = Math.max(1, toInt(call.param("pagesize")));
        int from = (Math.max(1, toInt(call.param("page"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    static String name(Map<String, String> names, String id) {
        String name = names.get(id);
        return name == null ? "" : name;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static String text(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
