// Stand-in for the app's backend server: the message centre (chat/*: the system messages "x1",
// the question helper "x2" and the feedback chat "x3"), the chat settings of a conversation
// partner (user/getmessagesetup) and the chat's server calls (rongcloud/relation, pushBuy,
// pushCoachSys). Keys and reply shapes follow the app's callers in unnamed/ (ConfigRequest,
// SystemChatListRequest, FeedBackMessageTask, SendMessageTask, UserBaseInfoTask, TutorRelationTask,
// PushBuy*Task). Operator paths add what the other side sends and hand out a user's IM token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatRoutes implements Route {

    static final String[] PATHS = {"chat/systemcount", "chat/systemnew", "chat/systemsend", "user/getmessagesetup",
            "rongcloud/relation", "rongcloud/pushBuy", "rongcloud/pushCoachSys", "operator/chatmessage",
            "operator/imtoken", "operator/chatrelation", "operator/chatreset"};
    static final String[] BOXES = {"x1", "x2", "x3"};

    /** One message of a box; myselft "0" marks one the user sent. */
    static class Msg {
        String sm_id;
        String from_uid;
        String from_user;
        String type;
        String content;
        String action;
        String link;
        String id;
        String send_time;
        String myselft;
        String header;
        boolean read;
    }

    /** uid + "/" + box -> its messages, oldest first. */
    private final Map<String, List<Msg>> boxes = new HashMap<String, List<Msg>>();
    /** uid + "/" + teacher id -> the relation set by operator/chatrelation. */
    private final Map<String, JsonObject> relations = new HashMap<String, JsonObject>();
    private int nextMessage;
    private int photoCount;

    static void register(Backend backend) {
        ChatRoutes routes = new ChatRoutes();
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        if (path.startsWith(OperatorRoutes.PREFIX)) {
            operator(call);
            return;
        }
        Store.User user = call.user();
        if (user == null) {
            call.fail("112", "您还没有登录");
            return;
        }
        if (path.equals("chat/systemcount")) {
            // ConfigRequest: {"x1": {count, content, send_time}, "x2": ..., "x3": ...}; count is
            // the messages from the other side not read yet.
            JsonObject counts = new JsonObject();
            for (String box : BOXES) {
                JsonObject entry = new JsonObject();
                int count = 0;
                Msg latest = null;
                for (Msg msg : box(user.uid, box)) {
                    if (!msg.read) {
                        count++;
                        latest = msg;
                    }
                }
                entry.addProperty("count", count);
                entry.addProperty("content", latest == null ? "" : latest.content);
                entry.addProperty("send_time", latest == null ? "" : latest.send_time);
                counts.add(box, entry);
            }
            call.okToken(counts);
        } else if (path.equals("chat/systemnew")) {
            systemNew(call, user);
        } else if (path.equals("chat/systemsend")) {
            systemSend(call, user);
        } else if (path.equals("user/getmessagesetup")) {
            Store.User other = call.store.users.get(call.param("p_id"));
            if (other == null) {
                call.fail("280", "用户不存在");
                return;
            }
            JsonObject setup = new JsonObject();
            setup.addProperty("name", AccountRoutes.text(other.name));
            setup.addProperty("header", AccountRoutes.text(other.header));
            setup.addProperty("header_thumb", AccountRoutes.text(other.header));
            setup.addProperty("gender", AccountRoutes.text(other.gender));
            setup.addProperty("grade", AccountRoutes.text(other.grade));
            setup.addProperty("subject", "");
            setup.addProperty("star", "0");
            setup.addProperty("fans_count", "0");
            setup.addProperty("stu_count", "0");
            setup.addProperty("top", "0");
            setup.addProperty("dnd", "0");
            setup.addProperty("shield", "0");
            call.ok(setup);
        } else if (path.equals("rongcloud/relation")) {
            // TutorRelationTask: relation 1 when the user paid the teacher (topid names the
            // purchase); shield 1 lets messages through. Unset: no relation, not blocked.
            JsonObject relation = relations.get(user.uid + "/" + call.param("tid"));
            if (relation == null) {
                relation = new JsonObject();
                relation.addProperty("relation", 0);
                relation.addProperty("shield", 1);
                relation.addProperty("topid", "");
                relation.addProperty("ser_id", "");
            }
            relation.addProperty("number", "20");
            call.okToken(relation);
        } else {
            // rongcloud/pushBuy, rongcloud/pushCoachSys: the push to the teacher is sent ("1").
            call.ok("1");
        }
    }

    /**
     * With "page" (SystemChatListRequest): that page of the box, newest first, and the page count.
     * Without it (FeedBackMessageTask): the last pagesize messages, oldest first; with sm_id and
     * status "2" the ones before sm_id. Either way the box counts as read.
     */
    private void systemNew(Call call, Store.User user) throws Exception {
        List<Msg> all = box(user.uid, call.param("from_uid"));
        int size = call.has("pagesize") ? Integer.parseInt(call.param("pagesize")) : 10;
        List<Msg> selected = new ArrayList<Msg>();
        JsonObject reply = new JsonObject();
        if (call.has("page")) {
            int page = Integer.parseInt(call.param("page"));
            for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && selected.size() < size; i--) {
                selected.add(all.get(i));
            }
            reply.addProperty("page", (all.size() + size - 1) / size);
        } else {
            int end = all.size();
            if (call.has("sm_id") && "2".equals(call.param("status"))) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).sm_id.equals(call.param("sm_id"))) {
                        end = i;
                    }
                }
            }
            selected.addAll(all.subList(Math.max(0, end - size), end));
        }
        JsonArray list = new JsonArray();
        for (Msg msg : selected) {
            JsonObject item = new JsonObject();
            item.add("p", json(msg));
            list.add(item);
        }
        reply.add("list", list);
        for (Msg msg : all) {
            msg.read = true;
        }
        call.ok(reply);
    }

    /** SendMessageTask: text in "content" of the JSON, a photo Base64 in the form field "content". */
    private void systemSend(Call call, Store.User user) throws Exception {
        String type = call.has("type") ? call.param("type") : "0";
        String content = "0".equals(type) ? call.param("content") : call.form.get("content");
        if (content == null || content.trim().isEmpty()) {
            call.fail("190", "参数为空");
            return;
        }
        if ("1".equals(type)) {
            content = call.store.saveFile("feedback_" + user.uid + "_" + (++photoCount) + ".jpg",
                    Base64.getMimeDecoder().decode(content));
        }
        Msg msg = add(user.uid, call.param("to_uid"), user.uid, AccountRoutes.text(user.name), type, content, "",
                "", "");
        msg.myselft = "0";
        msg.header = AccountRoutes.text(user.header);
        msg.read = true;
        call.okToken(json(msg));
    }

    /**
     * operator/chatmessage: uid, box (x1, x2, x3), content, and optional type ("0" text, "1" a
     * picture URL), action, link, id, from_user add a message from the other side.
     * operator/imtoken: uid -> the IM token the app gets for that user (rongcloud/token).
     * operator/chatrelation: uid, tid, relation ("1" paid), blocked ("1" the teacher blocks the
     * user's messages), topid and ser_id (the purchase) set what rongcloud/relation answers.
     * operator/chatreset: uid -> that user's boxes and relations are emptied.
     */
    private void operator(Call call) {
        Map<String, String> form = call.form;
        Store.User user = call.store.users.get(form.get("uid"));
        if (user == null) {
            call.fail("280", "用户不存在");
        } else if (call.path.equals("operator/imtoken")) {
            call.plain(call.store.imToken(user));
        } else if (call.path.equals("operator/chatrelation")) {
            JsonObject relation = new JsonObject();
            relation.addProperty("relation", "1".equals(form.get("relation")) ? 1 : 0);
            relation.addProperty("shield", "1".equals(form.get("blocked")) ? 0 : 1);
            relation.addProperty("topid", AccountRoutes.text(form.get("topid")));
            relation.addProperty("ser_id", AccountRoutes.text(form.get("ser_id")));
            relations.put(user.uid + "/" + form.get("tid"), relation);
            call.plain("");
        } else if (call.path.equals("operator/chatreset")) {
            for (String box : BOXES) {
                box(user.uid, box).clear();
            }
            for (Iterator<String> keys = relations.keySet().iterator(); keys.hasNext(); ) {
                if (keys.next().startsWith(user.uid + "/")) {
                    keys.remove();
                }
            }
            call.plain("");
        } else {
            Msg msg = add(user.uid, form.get("box"), form.get("box"),
                    form.containsKey("from_user") ? form.get("from_user") : "系统消息",
                    form.containsKey("type") ? form.get("type") : "0", form.get("content"),
                    form.containsKey("action") ? form.get("action") : "0", form.get("link"), form.get("id"));
            call.plain(msg.sm_id);
        }
    }

    private Msg add(String uid, String box, String fromUid, String fromUser, String type, String content,
                    String action, String link, String id) {
        Msg msg = new Msg();
        msg.sm_id = String.valueOf(++nextMessage);
        msg.from_uid = fromUid;
        msg.from_user = fromUser;
        msg.type = type;
        msg.content = content;
        msg.action = action;
        msg.link = link;
        msg.id = id;
        msg.send_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        msg.myselft = "1";
        msg.header = "";
        box(uid, box).add(msg);
        return msg;
    }

    private List<Msg> box(String uid, String box) {
        String key = uid + "/" + box;
        List<Msg> list = boxes.get(key);
        if (list == null) {
            list = new ArrayList<Msg>();
            boxes.put(key, list);
        }
        return list;
    }

    private static JsonObject json(Msg msg) {
        JsonObject p = new JsonObject();
        p.addProperty("sm_id", msg.sm_id);
        p.addProperty("from_uid", msg.from_uid);
        p.addProperty("from_user", msg.from_user);
        p.addProperty("type", msg.type);
        p.addProperty("content", msg.content);
        p.addProperty("action", msg.action);
        JsonObject url = new JsonObject();
        url.addProperty("link", AccountRoutes.text(msg.link));
        url.addProperty("id", AccountRoutes.text(msg.id));
        p.add("url", url);
        p.addProperty("send_time", msg.send_time);
        p.addProperty("myselft", msg.myselft);
        p.addProperty("header", msg.header);
        return p;
    }
}
