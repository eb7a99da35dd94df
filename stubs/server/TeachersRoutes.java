// Stand-in for the app's backend server: teachers and tutoring (teacher/*, tutor/*, student/follow*,
// student/topiclist, student/cancelservice, Certificate/state, operation/banner). Teachers, their
// services, certificates and comments, the banners and the bought (asked) teachers come from the seed's
// "teachers" object; follows and tutoring requests live here. A tutoring request waits until
// operator/tutoraccept takes it as a teacher would; operator/tutorfinish ends it from the teacher's
// side. Keys and reply shapes follow the app's tasks (PriTeacherListTask, TeacherDetailTask,
// TutorPhotoPublishTask, TutorCreditPublishTask, TutorInfoTask, AskInfoTask, TutorListTask,
// TutorChatTask ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeachersRoutes implements Route {

    static final String[] PATHS = {"operation/banner", "teacher/list", "teacher/answerlist", "teacher/pushlist", "teacher/detail",
            "teacher/evaluate", "Certificate/state", "student/followteacher", "student/followcancel",
            "student/followlist", "student/topiclist", "student/cancelservice", "tutor/check", "tutor/pub", "tutor/pub2",
            "tutor/ask", "tutor/info", "tutor/cancel2", "tutor/finish2", "tutor/endinfo", "tutor/evaluate",
            "tutor/complain2", "tutor/extend", "tutor/end", "tutor/list", "tutor/studelInfo", "tutor/studelAll",
            "tutor/append", "tutor/detail", "tutor/upload", "tutor/picList", "tutor/yunxin",
            "operator/tutoraccept", "operator/tutorfinish"};

    /** One tutoring request and its session. status: 0 waiting, 1 going (a teacher took it), 2 ended. */
    static class Tutor {
        String id;
        String uid;
        String tid = "";
        String content;
        String image = "";
        String grade;
        String subject;
        String way;
        String credit = "";
        int status;
        long created;
        long started;
        long finished;
        int extendMinutes;
        boolean deleted;
        String score = "";
        String complain = "";
        final List<String> pictures = new ArrayList<String>();
    }

    final Store store;
    final JsonObject seed;
    final Map<String, JsonObject> teachers = new LinkedHashMap<String, JsonObject>();
    /** uid -> followed teacher ids. */
    final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
    final Map<String, Tutor> tutors = new LinkedHashMap<String, Tutor>();
    private int nextTutor = 50000;

    TeachersRoutes(Store store) throws Exception {
        this.store = store;
        String text = new String(Store.seedFile("seed.json"), "UTF-8").replace("{base}", store.baseUrl);
        seed = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("teachers");
        for (JsonElement teacher : seed.getAsJsonArray("list")) {
            teachers.put(text(teacher.getAsJsonObject(), "t_id"), teacher.getAsJsonObject());
            // The teachers are users too: chat partners (rongcloud/user, user/getmessagesetup).
            Store.User user = new Store.User();
            user.uid = text(teacher.getAsJsonObject(), "t_id");
            user.name = text(teacher.getAsJsonObject(), "name");
            user.header = text(teacher.getAsJsonObject(), "header");
            user.gender = text(teacher.getAsJsonObject(), "sex");
            store.users.put(user.uid, user);
        }
    }

    static void register(Backend backend) {
        TeachersRoutes routes;
        try {
            routes = new TeachersRoutes(backend.store);
        } catch (Exception e) {
            throw new IllegalStateException("teachers seed", e);
        }
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        if (path.equals("operation/banner")) {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : seed.getAsJsonArray("banners")) {
                banners.add(wrap(banner.getAsJsonObject()));
            }
            call.okToken(banners);
        } else if (path.equals("teacher/list")) {
            teacherList(call);
        } else if (path.equals("teacher/answerlist")) {
            answerList(call);
        } else if (path.equals("teacher/pushlist")) {
            JsonArray list = new JsonArray();
            for (JsonObject teacher : teachers.values()) {
                list.add(wrap(listItem(teacher)));
            }
            call.ok(list);
        } else if (path.equals("teacher/detail")) {
            teacherDetail(call);
        } else if (path.equals("teacher/evaluate")) {
            JsonObject teacher = teachers.get(call.param("t_id"));
            call.ok(teacher == null ? new JsonArray() : page(teacher.getAsJsonArray("comments"), call));
        } else if (path.equals("Certificate/state")) {
            JsonObject teacher = teachers.get(call.param("tid"));
            if (teacher == null) {
                call.fail("300", "老师不存在");
            } else {
                call.ok(teacher.getAsJsonArray("certs"));
            }
        } else if (path.startsWith("operator/")) {
            operator(call);
        } else if (call.user() == null) {
            call.fail("105", "请先登录");
        } else if (path.startsWith("student/")) {
            student(call);
        } else {
            tutor(call);
        }
    }

    private void teacherList(Call call) throws Exception {
        JsonArray found = new JsonArray();
        String search = call.param("search");
        for (JsonObject teacher : teachers.values()) {
            // The list's grade filter is a teaching stage: "2" 小学, "3" 初中 (class grades 13-15), "4" 高中 (16-18).
            if (call.has("grade") && !call.param("grade").equals(stage(text(teacher, "grade")))
                    || !matches(call, "subject", teacher)
                    // The list's service filter: "2" monthly, "3" weekly.
                    || call.has("type") && !serviceTypes(teacher).contains("3".equals(call.param("type")) ? "包周辅导" : "包月辅导")
                    || search != null && !text(teacher, "name").contains(search) && !text(teacher, "t_id").equals(search)) {
                continue;
            }
            found.add(wrap(listItem(teacher)));
        }
        call.ok(page(found, call));
    }

    /**
     * The star teachers' answers (AnswerListRequest): plain rows, filtered by grade and subject
     * codes ("" or "0" for all), sort "1" by answer count and "2" by good rate, both descending.
     */
    private void answerList(Call call) throws Exception {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject teacher : teachers.values()) {
            if (!matches(call, "grade", teacher) || !matches(call, "subject", teacher)) {
                continue;
            }
            JsonObject item = listItem(teacher);
            item.addProperty("gender", text(teacher, "sex"));
            found.add(item);
        }
        final String key = "1".equals(call.param("sort")) ? "answer_count" : "2".equals(call.param("sort")) ? "adopt_rate" : null;
        if (key != null) {
            found.sort((a, b) -> Integer.compare(number(text(b, key)), number(text(a, key))));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject item : found) {
            rows.add(item);
        }
        call.ok(page(rows, call));
    }

    private static boolean matches(Call call, String key, JsonObject teacher) {
        String value = call.has(key) ? call.param(key) : "";
        return value.isEmpty() || value.equals("0") || value.equals(text(teacher, key));
    }

    private static String stage(String grade) {
        int code = number(grade);
        return code >= 16 ? "4" : code >= 13 ? "3" : "2";
    }

    private static int number(String text) {
        return Integer.parseInt(text.replace("%", ""));
    }

    private void teacherDetail(Call call) throws Exception {
        JsonObject teacher = teachers.get(call.param("t_id"));
        if (teacher == null) {
            call.fail("300", "老师不存在");
            return;
        }
        JsonObject detail = listItem(teacher);
        Store.User user = call.user();
        detail.addProperty("follow", user != null && followed(user.uid).contains(text(teacher, "t_id")) ? "1" : "0");
        detail.addProperty("fans_count", String.valueOf(fans(text(teacher, "t_id"))));
        JsonArray services = new JsonArray();
        for (JsonElement service : teacher.getAsJsonArray("services")) {
            JsonObject p = service.getAsJsonObject().deepCopy();
            p.addProperty("t_id", text(teacher, "t_id"));
            services.add(wrap(p));
        }
        detail.add("service", services);
        detail.add("answerlist", new JsonArray());
        detail.add("situation", teacher.getAsJsonObject("situation"));
        detail.add("cer", teacher.getAsJsonArray("certs"));
        JsonObject evaluate = new JsonObject();
        JsonArray comments = teacher.getAsJsonArray("comments");
        evaluate.addProperty("hasmore", comments.size() > 3);
        JsonArray first = new JsonArray();
        for (int i = 0; i < comments.size() && i < 3; i++) {
            first.add(comments.get(i));
        }
        evaluate.add("list", first);
        detail.add("evaluate", evaluate);
        call.ok(detail);
    }

    private void student(Call call) throws Exception {
        String path = call.path;
        Store.User user = call.user();
        if (path.equals("student/followteacher") || path.equals("student/followcancel")) {
            String tid = call.param("t_id");
            if (!teachers.containsKey(tid)) {
                call.fail("300", "老师不存在");
                return;
            }
            if (path.equals("student/followteacher")) {
                followed(user.uid).add(tid);
            } else {
                followed(user.uid).remove(tid);
            }
            call.ok();
        } else if (path.equals("student/followlist") || path.equals("student/topiclist")) {
            JsonArray list = new JsonArray();
            for (String tid : path.equals("student/followlist") ? followed(user.uid) : bought(user.uid)) {
                JsonObject item = listItem(teachers.get(tid));
                item.addProperty("gender", text(teachers.get(tid), "sex"));
                list.add(wrap(item));
            }
            call.ok(page(list, call));
        } else {
            // student/cancelservice: the unpaid order is dropped; nothing was bought. The app reads
            // its reply in the older {"token": ...} form (CourseTokenTask).
            JsonObject cancelled = new JsonObject();
            cancelled.addProperty("topid", call.param("topid"));
            call.okToken(cancelled);
        }
    }

    private void tutor(Call call) throws Exception {
        String path = call.path;
        Store.User user = call.user();
        if (path.equals("tutor/check")) {
            int credit = seed.get("minute_credit").getAsInt();
            if (user.score < credit * seed.get("min_minutes").getAsInt()) {
                call.fail("2050", "学豆不足，请先充值");
            } else {
                call.ok("本次辅导每分钟消耗<red>" + credit + "</red>学豆，确定发送吗？");
            }
            return;
        } else if (path.equals("tutor/pub") || path.equals("tutor/pub2")) {
            // tutor/pub (PriceDetailCallback) also carries the price the student chose ("credit").
            if (!call.has("content") && !call.has("photo")) {
                call.fail("2001", "请输入辅导内容");
                return;
            }
            if (call.has("credit") && user.score < Integer.parseInt(call.param("credit"))) {
                call.fail("2050", "学豆不足，请先充值");
                return;
            }
            Tutor tutor = new Tutor();
            tutor.id = String.valueOf(++nextTutor);
            tutor.uid = user.uid;
            tutor.content = call.has("content") ? call.param("content") : "";
            if (call.has("photo")) {
                tutor.image = store.saveFile("tutor_" + tutor.id + ".jpg", java.util.Base64.getMimeDecoder().decode(call.param("photo")));
            }
            tutor.grade = call.param("grade");
            tutor.subject = call.param("subject");
            tutor.way = call.param("way");
            tutor.credit = call.has("credit") ? call.param("credit") : "";
            tutor.created = System.currentTimeMillis();
            tutors.put(tutor.id, tutor);
            JsonObject reply = new JsonObject();
            reply.addProperty("tutor_id", tutor.id);
            reply.addProperty("info", "正在为你寻找老师");
            reply.addProperty("group_id", "tutor_" + tutor.id);
            reply.addProperty("group_name", "微辅导" + tutor.id);
            call.ok(reply);
            return;
        } else if (path.equals("tutor/list")) {
            JsonArray list = new JsonArray();
            List<Tutor> mine = new ArrayList<Tutor>(tutors.values());
            for (int i = mine.size() - 1; i >= 0; i--) {
                Tutor tutor = mine.get(i);
                if (tutor.uid.equals(user.uid) && !tutor.deleted
                        && (!call.has("subject") || call.param("subject").equals(tutor.subject))) {
                    list.add(listEntry(tutor));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("list", page(list, call));
            call.ok(reply);
            return;
        } else if (path.equals("tutor/studelAll")) {
            for (Tutor tutor : tutors.values()) {
                if (tutor.uid.equals(user.uid)) {
                    tutor.deleted = true;
                }
            }
            call.ok();
            return;
        }
        Tutor tutor = tutors.get(call.param("tutor_id"));
        if (path.equals("tutor/ask") && !call.has("tutor_id")) {
            // HomeAskCallback asks with no tutor_id: the user's latest session still going, if any.
            for (Tutor going : tutors.values()) {
                tutor = going.uid.equals(user.uid) && going.status == 1 ? going : tutor;
            }
            if (tutor == null) {
                call.ok();
                return;
            }
        }
        if (tutor == null || !tutor.uid.equals(user.uid)) {
            call.fail("2002", "辅导不存在");
            return;
        }
        if (path.equals("tutor/ask")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("going_time", String.valueOf(goingSeconds(tutor)));
            reply.addProperty("tutor_id", tutor.id);
            reply.addProperty("group_id", "tutor_" + tutor.id);
            reply.addProperty("s_id", tutor.uid);
            reply.addProperty("t_id", tutor.tid);
            reply.addProperty("is_finish", tutor.status == 2 ? 1 : 0);
            call.ok(reply);
        } else if (path.equals("tutor/info")) {
            JsonObject info = new JsonObject();
            info.addProperty("tutor_id", tutor.id);
            info.addProperty("content", tutor.content);
            info.addProperty("image", tutor.image);
            info.addProperty("s_id", tutor.uid);
            info.addProperty("grade", tutor.grade);
            info.addProperty("subject", tutor.subject);
            info.addProperty("credit", tutor.credit.isEmpty() ? seed.get("minute_credit").getAsString() : tutor.credit);
            info.addProperty("ask_way", tutor.way);
            info.addProperty("t_id", tutor.tid);
            info.addProperty("create_time", String.valueOf(tutor.created / 1000));
            info.addProperty("finish_time", tutor.finished == 0 ? "" : String.valueOf(tutor.finished / 1000));
            // GuidanceStatusHandler: status 2 is a request a teacher has taken (it opens the session).
            info.addProperty("status", tutor.started > 0 ? 2 : 0);
            info.addProperty("status_type", String.valueOf(tutor.status));
            JsonObject extra = new JsonObject();
            extra.addProperty("send_num", tutor.pictures.size());
            extra.addProperty("remain_second", remainSeconds(tutor));
            extra.addProperty("is_overtime", remainSeconds(tutor) == 0 ? 1 : 0);
            info.add("extra", extra);
            JsonObject reply = new JsonObject();
            reply.add("list", info);
            call.ok(reply);
        } else if (path.equals("tutor/cancel2")) {
            if (tutor.status != 0) {
                call.fail("2003", "老师已开始辅导，不能取消");
                return;
            }
            tutor.status = 2;
            tutor.deleted = true;
            call.ok();
        } else if (path.equals("tutor/finish2")) {
            if (tutor.status != 2) {
                tutor.status = 2;
                tutor.finished = System.currentTimeMillis();
            }
            call.ok(endInfo(tutor));
        } else if (path.equals("tutor/endinfo")) {
            call.ok(endInfo(tutor));
        } else if (path.equals("tutor/evaluate")) {
            tutor.score = call.param("score");
            call.ok();
        } else if (path.equals("tutor/complain2")) {
            tutor.complain = call.param("type") + ":" + (call.has("other") ? call.param("other") : "");
            call.ok();
        } else if (path.equals("tutor/extend")) {
            tutor.extendMinutes += seed.get("extend_minutes").getAsInt();
            call.ok();
        } else if (path.equals("tutor/end")) {
            // The student opened the end dialog; the session goes on until one side ends it.
            call.ok();
        } else if (path.equals("tutor/studelInfo")) {
            tutor.deleted = true;
            call.ok();
        } else if (path.equals("tutor/append")) {
            JsonObject reply = new JsonObject();
            reply.add("say", line(tutor, tutor.uid, tutor.content, tutor.created));
            if (tutor.status == 2) {
                reply.add("xiaohuitiao", line(tutor, tutor.tid, "本次辅导已结束", tutor.finished));
            }
            call.ok(reply);
        } else if (path.equals("tutor/detail")) {
            JsonArray lines = new JsonArray();
            for (String picture : tutor.pictures) {
                JsonObject line = line(tutor, tutor.uid, picture, tutor.created);
                line.addProperty("content_type", "RC:ImgMsg");
                lines.add(line);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", page(lines, call));
            call.ok(reply);
        } else if (path.equals("tutor/upload")) {
            String url = store.saveFile("tutor_" + tutor.id + "_" + tutor.pictures.size() + ".jpg",
                    java.util.Base64.getMimeDecoder().decode(call.param("photo")));
            tutor.pictures.add(url);
            JsonObject reply = new JsonObject();
            reply.addProperty("image", url);
            call.ok(reply);
        } else if (path.equals("tutor/picList")) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < tutor.pictures.size(); i++) {
                JsonObject picture = new JsonObject();
                picture.addProperty("id", String.valueOf(i + 1));
                picture.addProperty("create_time", String.valueOf(tutor.created / 1000));
                picture.addProperty("image", tutor.pictures.get(i));
                list.add(picture);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", page(list, call));
            call.ok(reply);
        } else {
            // tutor/yunxin: the voice room's token; the NRTC stand-in takes any.
            JsonObject reply = new JsonObject();
            reply.addProperty("token", "nrtc-" + tutor.id + "-" + user.uid);
            call.ok(reply);
        }
    }

    /** A teacher takes (operator/tutoraccept) or ends (operator/tutorfinish) a tutoring request. */
    private void operator(Call call) {
        Tutor tutor = tutors.get(call.form.get("tutor_id"));
        if (tutor == null) {
            call.fail("2002", "辅导不存在");
            return;
        }
        if (call.path.equals("operator/tutoraccept")) {
            String tid = call.form.get("t_id");
            tutor.tid = tid != null ? tid : teachers.keySet().iterator().next();
            tutor.status = 1;
            tutor.started = System.currentTimeMillis();
        } else {
            tutor.status = 2;
            tutor.finished = System.currentTimeMillis();
        }
        call.plain(tutor.tid);
    }

    private JsonObject endInfo(Tutor tutor) {
        long end = tutor.finished > 0 ? tutor.finished : System.currentTimeMillis();
        int minutes = tutor.started == 0 ? 0 : (int) Math.max(1, (end - tutor.started + 59999) / 60000);
        JsonObject info = new JsonObject();
        info.addProperty("tutor_time", minutes + "分钟");
        info.addProperty("credit", String.valueOf(minutes * seed.get("minute_credit").getAsInt()));
        return info;
    }

    private int goingSeconds(Tutor tutor) {
        if (tutor.started == 0) {
            return 0;
        }
        long end = tutor.finished > 0 ? tutor.finished : System.currentTimeMillis();
        return (int) Math.max(1, (end - tutor.started) / 1000);
    }

    private int remainSeconds(Tutor tutor) {
        int total = (seed.get("tutor_minutes").getAsInt() + tutor.extendMinutes) * 60;
        return tutor.status == 2 ? 0 : Math.max(0, total - goingSeconds(tutor));
    }

    private JsonObject listEntry(Tutor tutor) {
        JsonObject t = new JsonObject();
        t.addProperty("tutor_id", tutor.id);
        t.addProperty("t_id", tutor.tid);
        t.addProperty("content", tutor.content);
        t.addProperty("subject", tutor.subject);
        t.addProperty("grade", tutor.grade);
        t.addProperty("image", tutor.image);
        // A request a teacher took has a whiteboard record; one never taken has only its text.
        t.addProperty("type", tutor.started > 0 ? "board" : "normal");
        t.addProperty("is_open", tutor.status == 2 ? 1 : 0);
        t.addProperty("status", tutor.status);
        t.addProperty("finish_time", tutor.finished == 0 ? "" : String.valueOf(tutor.finished / 1000));
        t.addProperty("create_time", String.valueOf(tutor.created / 1000));
        t.addProperty("format_time", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(tutor.created)));
        t.addProperty("s_read", "1");
        JsonObject entry = new JsonObject();
        entry.add("tutor", t);
        JsonObject teacher = teachers.get(tutor.tid);
        if (teacher != null) {
            JsonObject u = new JsonObject();
            u.addProperty("name", text(teacher, "name"));
            u.addProperty("u_id", tutor.tid);
            u.addProperty("header", text(teacher, "header"));
            entry.add("user", u);
        }
        return entry;
    }

    private JsonObject line(Tutor tutor, String from, String content, long time) {
        JsonObject line = new JsonObject();
        line.addProperty("detail_id", tutor.id + "-" + time);
        line.addProperty("tutor_id", tutor.id);
        line.addProperty("from_user_id", from);
        line.addProperty("to_user_id", from.equals(tutor.uid) ? tutor.tid : tutor.uid);
        JsonObject c = new JsonObject();
        c.addProperty("content", content);
        c.addProperty("extra", "");
        c.addProperty("imageUri", "");
        c.addProperty("content_type", "RC:TxtMsg");
        c.addProperty("time_stamp", time);
        line.add("content", c);
        line.addProperty("content_type", "RC:TxtMsg");
        line.addProperty("time_stamp", time);
        return line;
    }

    /** The fields a teacher list row shows (PriTeacherListTask, MyTeacherListTask). */
    private JsonObject listItem(JsonObject teacher) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, JsonElement> field : teacher.entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                item.add(field.getKey(), field.getValue());
            }
        }
        JsonArray names = new JsonArray();
        for (JsonElement cert : teacher.getAsJsonArray("certs")) {
            JsonObject name = new JsonObject();
            name.addProperty("name", text(cert.getAsJsonObject(), "name"));
            names.add(name);
        }
        item.addProperty("cer", names.toString());
        return item;
    }

    private Set<String> serviceTypes(JsonObject teacher) {
        Set<String> types = new HashSet<String>();
        for (JsonElement service : teacher.getAsJsonArray("services")) {
            types.add(text(service.getAsJsonObject(), "service_type"));
        }
        return types;
    }

    private Set<String> followed(String uid) {
        Set<String> set = follows.get(uid);
        if (set == null) {
            set = new java.util.LinkedHashSet<String>();
            follows.put(uid, set);
        }
        return set;
    }

    private int fans(String tid) {
        int count = 0;
        for (Set<String> set : follows.values()) {
            count += set.contains(tid) ? 1 : 0;
        }
        return count;
    }

    private List<String> bought(String uid) {
        List<String> ids = new ArrayList<String>();
        JsonObject bought = seed.getAsJsonObject("bought");
        if (bought.has(uid)) {
            for (JsonElement id : bought.getAsJsonArray(uid)) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** The page (1-based "page", "pagesize", default 10) of a list. */
    private static JsonArray page(JsonArray all, Call call) {
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        int size = call.has("pagesize") ? Integer.parseInt(call.param("pagesize")) : 10;
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static JsonObject wrap(JsonObject p) {
        JsonObject item = new JsonObject();
        item.add("p", p);
        return item;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
