// Stand-in for the app's backend server: the study circle (circle/* and theme/*): circles, their
// members' scores and levels, posts (themes), replies, friends and circle messages. Keys and reply
// shapes follow the app's callers in unnamed/ (CategoryListRequest, CircleInfoTask, ThemeListRequest,
// ThemeReplyListRequest, CircleDetailTask, CircleMembersRequest ...). Data from seed.json's "circle".
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CircleRoutes implements Route {

    static final String[] PATHS = {"circle/list", "circle/banner", "circle/messageread", "circle/messagelist",
            "circle/isread", "circle/details", "circle/follow", "circle/sign", "circle/card", "circle/cardedit",
            "circle/ranking", "circle/userfollow", "circle/userfriend", "theme/list", "theme/listtop",
            "theme/details", "theme/replylist", "theme/reply", "theme/replycreate", "theme/create", "theme/set",
            "theme/uthemelist", "circle/userfollowlist", "operator/circle"};

    /** Score thresholds of the levels 1..10. */
    static final int[] LEVELS = {0, 10, 30, 60, 100, 150, 210, 280, 360, 450};
    static final int SIGN_SCORE = 2;

    static class Circle {
        String cid, categoryid, name, icon, autograph, regulation;
        List<String> hosts, managers;
    }

    static class Member {
        String cid, uid, signed;
        int score;
    }

    static class Theme {
        String ctid, cid, uid, content, createtime, istop, isgood, img;
    }

    static class Reply {
        String ctrid, ctid, uid, prid, puid, content, createtime, img;
    }

    static class Message {
        String cmid, uid, cid, ctype, content, type, suid, ctid, ctrid, isread, createtime;
    }

    static class Banner {
        String image, link, title;
    }

    static class Data {
        List<Store.User> users;
        List<Circle> circles;
        List<Member> members;
        List<List<String>> friends;
        List<Theme> themes;
        List<Reply> replies;
        List<Message> messages;
        List<Banner> banners;
    }

    private Store store;
    Data data; // read by StudentPageRoutes
    private boolean hidden;
    private int nextId = 1000;
    private int photoCount;

    static void register(Backend backend) {
        CircleRoutes routes = new CircleRoutes();
        try {
            routes.load(backend.store);
        } catch (Exception e) {
            throw new IllegalStateException("circle seed", e);
        }
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    private void load(Store store) throws Exception {
        this.store = store;
        String text = new String(Store.seedFile("seed.json"), "UTF-8").replace("{base}", store.baseUrl);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        data = new Gson().fromJson(seed.get("circle"), Data.class);
        for (Store.User user : data.users) {
            if (!store.users.containsKey(user.uid)) {
                store.users.put(user.uid, user);
            }
        }
        hidden = false;
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        Store.User user = call.user();
        if (path.equals("operator/circle")) {
            // Tests: "reset" reloads the seed, "empty" 1/0 hides or shows every circle.
            if ("reset".equals(call.form.get("action"))) {
                load(call.store);
            } else {
                hidden = "1".equals(call.form.get("empty"));
            }
            call.plain("");
        } else if (path.equals("circle/list")) {
            JsonArray list = new JsonArray();
            for (Circle circle : hidden ? new ArrayList<Circle>() : data.circles) {
                JsonObject item = new JsonObject();
                item.addProperty("cid", circle.cid);
                item.addProperty("autograph", circle.autograph);
                item.addProperty("categoryid", circle.categoryid);
                item.addProperty("icon", circle.icon);
                item.addProperty("name", circle.name);
                item.addProperty("themenum", String.valueOf(themesOf(circle.cid).size()));
                list.add(item);
            }
            okList(call, list);
        } else if (path.equals("circle/banner")) {
            JsonArray list = new JsonArray();
            for (Banner banner : data.banners) {
                JsonObject item = new JsonObject();
                item.addProperty("image", banner.image);
                item.addProperty("link", banner.link);
                item.addProperty("title", banner.title);
                JsonObject wrapper = new JsonObject();
                wrapper.add("p", item);
                list.add(wrapper);
            }
            call.okToken(list);
        } else if (path.equals("circle/messageread")) {
            int unread = 0;
            for (Message message : data.messages) {
                if (user != null && user.uid.equals(message.uid) && !"1".equals(message.isread)) {
                    unread++;
                }
            }
            JsonObject num = new JsonObject();
            num.addProperty("num", String.valueOf(unread));
            call.ok(num);
        } else if (path.startsWith("circle/") && readCircle(call, path, user)) {
            return;
        } else if (path.startsWith("theme/") && readTheme(call, path, user)) {
            return;
        } else if (user == null) {
            call.fail("112", "您还没有登录");
        } else {
            userCall(call, path, user);
        }
    }

    /** The circle paths that a visitor may call too; false when the path is not one of them. */
    private boolean readCircle(Call call, String path, Store.User user) throws Exception {
        if (path.equals("circle/details")) {
            Circle circle = circle(call.param("cid"));
            if (circle == null) {
                call.fail("300", "圈子不存在");
                return true;
            }
            JsonArray categories = new JsonArray();
            for (Circle other : data.circles) {
                if (other.categoryid.equals(circle.categoryid)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("cid", other.cid);
                    item.addProperty("name", other.name);
                    categories.add(item);
                }
            }
            Member member = member(circle.cid, user);
            JsonObject follow = new JsonObject();
            follow.addProperty("state", member == null ? "0" : "1");
            if (member != null) {
                follow.add("level", level(member.score));
            }
            JsonObject info = new JsonObject();
            info.addProperty("cid", circle.cid);
            info.addProperty("icon", circle.icon);
            info.addProperty("name", circle.name);
            info.addProperty("autograph", circle.autograph);
            JsonObject reply = new JsonObject();
            reply.add("categorylist", categories);
            reply.add("follow", follow);
            reply.add("circleinfo", info);
            call.ok(reply);
        } else if (path.equals("circle/card")) {
            Circle circle = circle(call.param("cid"));
            if (circle == null) {
                call.fail("300", "圈子不存在");
                return true;
            }
            JsonObject info = new JsonObject();
            info.addProperty("autograph", circle.autograph);
            info.addProperty("categoryid", circle.categoryid);
            info.addProperty("cid", circle.cid);
            info.addProperty("follownum", String.valueOf(membersOf(circle.cid).size()));
            info.addProperty("icon", circle.icon);
            info.addProperty("name", circle.name);
            info.addProperty("regulation", circle.regulation);
            info.addProperty("themenum", String.valueOf(themesOf(circle.cid).size()));
            boolean host = user != null && circle.hosts.contains(user.uid);
            JsonObject edit = new JsonObject();
            edit.addProperty("autograph", host ? "1" : "0");
            edit.addProperty("regulation", host ? "1" : "0");
            JsonObject card = new JsonObject();
            card.addProperty("follow", member(circle.cid, user) == null ? "0" : "1");
            card.add("info", info);
            card.add("edit", edit);
            card.add("host", people(circle.hosts));
            card.add("manager", people(circle.managers));
            call.ok(card);
        } else if (path.equals("circle/ranking")) {
            ranking(call, user);
        } else {
            return false;
        }
        return true;
    }

    /** The theme paths that a visitor may call too; false when the path is not one of them. */
    private boolean readTheme(Call call, String path, Store.User user) throws Exception {
        if (path.equals("theme/list") || path.equals("theme/listtop")) {
            boolean top = path.equals("theme/listtop");
            String type = call.param("type");
            List<Theme> themes = new ArrayList<Theme>();
            for (Theme theme : themesOf(call.param("cid"))) {
                // Type 4 is the essence list; the other sorts leave out the pinned posts, which
                // come from theme/listtop.
                if (top ? "1".equals(theme.istop)
                        : "4".equals(type) ? "1".equals(theme.isgood) : !"1".equals(theme.istop)) {
                    themes.add(theme);
                }
            }
            sortThemes(themes, top ? "1" : type);
            JsonArray list = new JsonArray();
            for (Theme theme : top ? themes : page(themes, call)) {
                list.add(themeJson(theme));
            }
            okList(call, list);
        } else if (path.equals("theme/details")) {
            Theme theme = theme(call.param("ctid"));
            if (theme == null) {
                call.fail("320", "话题不存在");
                return true;
            }
            JsonObject detail = themeJson(theme);
            detail.addProperty("img", text(theme.img));
            detail.add("user", userJson(theme.uid));
            Member author = member(theme.cid, call.store.users.get(theme.uid));
            if (author != null) {
                detail.add("level", level(author.score));
            }
            boolean moderator = moderator(circle(theme.cid), user);
            JsonObject edit = new JsonObject();
            edit.addProperty("top", moderator ? "1" : "0");
            edit.addProperty("good", moderator ? "1" : "0");
            edit.addProperty("del", moderator || user != null && user.uid.equals(theme.uid) ? "1" : "0");
            detail.add("edit", edit);
            call.ok(detail);
        } else if (path.equals("theme/replylist")) {
            List<Reply> floors = new ArrayList<Reply>();
            for (Reply reply : data.replies) {
                if (reply.ctid.equals(call.param("ctid")) && text(reply.prid).isEmpty()) {
                    floors.add(reply);
                }
            }
            JsonArray list = new JsonArray();
            for (Reply floor : page(floors, call)) {
                JsonObject item = replyJson(floor);
                item.addProperty("floornum", String.valueOf(floors.indexOf(floor) + 1));
                JsonObject author = userJson(floor.uid);
                author.addProperty("uid", floor.uid);
                Theme theme = theme(floor.ctid);
                Member member = theme == null ? null : member(theme.cid, call.store.users.get(floor.uid));
                if (member != null) {
                    author.add("level", level(member.score));
                }
                item.add("user", author);
                JsonArray under = subReplies(call, floor.ctrid);
                JsonObject sub = new JsonObject();
                sub.addProperty("num", String.valueOf(under.size()));
                sub.add("list", under);
                item.add("reply", sub);
                list.add(item);
            }
            okList(call, list);
        } else if (path.equals("theme/reply")) {
            Reply floor = reply(call.param("ctrid"));
            if (floor == null) {
                call.fail("350", "回复不存在");
                return true;
            }
            JsonObject info = replyJson(floor);
            info.addProperty("isfloor", "0");
            JsonObject detail = new JsonObject();
            detail.add("info", info);
            detail.add("user", userJson(floor.uid));
            detail.add("reply", subReplies(call, floor.ctrid));
            call.ok(detail);
        } else {
            return false;
        }
        return true;
    }

    /** The paths that need a logged-in token. */
    private void userCall(Call call, String path, Store.User user) throws Exception {
        if (path.equals("circle/messagelist")) {
            List<Message> mine = new ArrayList<Message>();
            for (Message message : data.messages) {
                if (user.uid.equals(message.uid)) {
                    mine.add(0, message);
                }
            }
            JsonArray list = new JsonArray();
            for (Message message : page(mine, call)) {
                Circle circle = circle(message.cid);
                JsonObject item = new JsonObject();
                item.addProperty("cmid", message.cmid);
                item.addProperty("circlename", circle == null ? "" : circle.name);
                item.addProperty("content", message.content);
                item.addProperty("createtime", message.createtime);
                item.addProperty("isread", message.isread);
                item.addProperty("ctype", message.ctype);
                JsonObject args = new JsonObject();
                args.addProperty("type", message.type);
                args.addProperty("suid", message.suid);
                args.addProperty("ctid", message.ctid);
                args.addProperty("ctrid", message.ctrid);
                item.add("args", args);
                list.add(item);
            }
            okList(call, list);
        } else if (path.equals("circle/isread")) {
            for (Message message : data.messages) {
                if (message.cmid.equals(call.param("cmid")) && user.uid.equals(message.uid)) {
                    message.isread = "1";
                }
            }
            call.ok();
        } else if (path.equals("circle/follow")) {
            Circle circle = circle(call.param("cid"));
            if (circle == null) {
                call.fail("300", "圈子不存在");
                return;
            }
            Member member = member(circle.cid, user);
            if ("1".equals(call.param("act")) && member == null) {
                member = new Member();
                member.cid = circle.cid;
                member.uid = user.uid;
                data.members.add(member);
            } else if ("0".equals(call.param("act")) && member != null) {
                data.members.remove(member);
            }
            call.ok();
        } else if (path.equals("circle/sign")) {
            Member member = member(call.param("cid"), user);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (member == null) {
                call.fail("310", "请先关注本圈");
            } else if (today.equals(member.signed)) {
                call.fail("311", "今天已经签到过了");
            } else {
                member.signed = today;
                member.score += SIGN_SCORE;
                okMsg(call, "签到成功，圈积分+" + SIGN_SCORE);
            }
        } else if (path.equals("circle/cardedit")) {
            Circle circle = circle(call.param("cid"));
            if (circle == null || !circle.hosts.contains(user.uid)) {
                call.fail("360", "没有权限");
                return;
            }
            if (call.has("autograph")) {
                circle.autograph = call.param("autograph");
            }
            if (call.has("regulation")) {
                circle.regulation = call.param("regulation");
            }
            call.ok();
        } else if (path.equals("circle/userfollow")) {
            String target = call.param("fid");
            if (call.store.users.get(target) == null || target.equals(user.uid)) {
                call.fail("370", "用户不存在");
                return;
            }
            boolean following = follows(user.uid, target);
            if ("1".equals(call.param("act")) && !following) {
                List<String> pair = new ArrayList<String>();
                pair.add(user.uid);
                pair.add(target);
                data.friends.add(pair);
                message(target, "", "3", user.name + "关注了你", "userdetails", user.uid, "", "");
            } else if (!"1".equals(call.param("act")) && following) {
                for (List<String> pair : new ArrayList<List<String>>(data.friends)) {
                    if (pair.get(0).equals(user.uid) && pair.get(1).equals(target)) {
                        data.friends.remove(pair);
                    }
                }
            }
            call.ok();
        } else if (path.equals("circle/userfriend")) {
            List<Store.User> friends = new ArrayList<Store.User>();
            for (List<String> pair : data.friends) {
                Store.User friend = call.store.users.get(pair.get(1));
                if (pair.get(0).equals(user.uid) && friend != null) {
                    friends.add(friend);
                }
            }
            JsonArray list = new JsonArray();
            for (Store.User friend : page(friends, call)) {
                JsonObject item = new JsonObject();
                item.addProperty("uid", friend.uid);
                item.addProperty("name", text(friend.name));
                item.addProperty("header", text(friend.header));
                item.addProperty("autograph", text(friend.signature));
                list.add(item);
            }
            okList(call, list);
        } else if (path.equals("theme/uthemelist")) {
            List<Theme> themes = new ArrayList<Theme>();
            for (Theme theme : data.themes) {
                if (theme.uid.equals(call.param("suid"))) {
                    themes.add(theme);
                }
            }
            sortThemes(themes, "1");
            JsonArray list = new JsonArray();
            for (Theme theme : page(themes, call)) {
                list.add(themeJson(theme));
            }
            okList(call, list);
        } else if (path.equals("circle/userfollowlist")) {
            // An object whose every value is one followed user; state as circle/ranking's button.
            List<String> followed = new ArrayList<String>();
            for (List<String> pair : data.friends) {
                if (pair.get(0).equals(user.uid) && call.store.users.get(pair.get(1)) != null) {
                    followed.add(pair.get(1));
                }
            }
            JsonObject reply = new JsonObject();
            for (String fid : page(followed, call)) {
                Store.User friend = call.store.users.get(fid);
                JsonObject item = new JsonObject();
                item.addProperty("fid", fid);
                item.addProperty("name", text(friend.name));
                item.addProperty("header", text(friend.header));
                item.addProperty("autograph", text(friend.signature));
                item.addProperty("state", follows(fid, user.uid) ? "2" : "1");
                reply.add(fid, item);
            }
            if (reply.size() == 0) {
                call.ok();
            } else {
                call.ok(reply);
            }
        } else if (path.equals("theme/create")) {
            Circle circle = circle(call.param("cid"));
            if (circle == null) {
                call.fail("300", "圈子不存在");
                return;
            }
            String photo = photo(call, user);
            if (!call.has("content") && photo == null) {
                call.fail("330", "内容不能为空");
                return;
            }
            Theme theme = new Theme();
            theme.ctid = String.valueOf(++nextId);
            theme.cid = circle.cid;
            theme.uid = user.uid;
            theme.content = text(call.param("content"));
            theme.createtime = now();
            theme.istop = "0";
            theme.isgood = "0";
            theme.img = photo;
            data.themes.add(theme);
            mention(call, user, circle.cid, theme.ctid, "", theme.content);
            okMsg(call, "发布成功");
        } else if (path.equals("theme/replycreate")) {
            Theme theme = theme(call.param("ctid"));
            if (theme == null) {
                call.fail("320", "话题不存在");
                return;
            }
            String photo = photo(call, user);
            if (!call.has("content") && photo == null) {
                call.fail("330", "内容不能为空");
                return;
            }
            Reply reply = new Reply();
            reply.ctrid = String.valueOf(++nextId);
            reply.ctid = theme.ctid;
            reply.uid = user.uid;
            reply.prid = text(call.param("prid"));
            reply.puid = text(call.param("puid"));
            reply.content = text(call.param("content"));
            reply.createtime = now();
            reply.img = photo;
            data.replies.add(reply);
            if (reply.prid.isEmpty()) {
                message(theme.uid, theme.cid, "1", reply.content, "details", user.uid, theme.ctid, "");
            } else {
                message(reply.puid, theme.cid, "1", reply.content, "reply", user.uid, theme.ctid, reply.prid);
            }
            mention(call, user, theme.cid, theme.ctid, reply.prid, reply.content);
            okMsg(call, "回复成功");
        } else if (path.equals("theme/set")) {
            Theme theme = theme(call.param("ctid"));
            String type = call.param("type");
            if (theme == null) {
                call.fail("320", "话题不存在");
                return;
            }
            boolean moderator = moderator(circle(theme.cid), user);
            if (!moderator && !("del".equals(type) && user.uid.equals(theme.uid))) {
                call.fail("340", "没有权限");
                return;
            }
            String value = "1".equals(call.param("isval")) ? "1" : "0";
            if ("top".equals(type)) {
                theme.istop = value;
            } else if ("good".equals(type)) {
                theme.isgood = value;
            } else if ("del".equals(type)) {
                data.themes.remove(theme);
            } else {
                call.fail("190", "参数为空");
                return;
            }
            call.ok();
        } else {
            call.fail("190", "参数为空");
        }
    }

    private void ranking(Call call, Store.User user) throws Exception {
        List<Member> members = new ArrayList<Member>(membersOf(call.param("cid")));
        Collections.sort(members, new Comparator<Member>() {
            @Override
            public int compare(Member a, Member b) {
                return b.score - a.score;
            }
        });
        Member mine = member(call.param("cid"), user);
        JsonObject me = new JsonObject();
        if (mine == null) {
            me.addProperty("msg", "你未关注本圈所以没有排名噢");
        } else {
            me.addProperty("msg", "第" + (members.indexOf(mine) + 1) + "名  圈积分 " + mine.score);
            me.add("info", userJson(user.uid));
        }
        JsonArray list = new JsonArray();
        for (Member member : page(members, call)) {
            Store.User other = call.store.users.get(member.uid);
            JsonObject item = userJson(member.uid);
            item.addProperty("uid", member.uid);
            item.addProperty("ranking", String.valueOf(members.indexOf(member) + 1));
            item.addProperty("score", String.valueOf(member.score));
            int posts = 0;
            int good = 0;
            for (Theme theme : themesOf(member.cid)) {
                if (theme.uid.equals(member.uid)) {
                    posts++;
                    good += "1".equals(theme.isgood) ? 1 : 0;
                }
            }
            int replies = 0;
            for (Reply reply : data.replies) {
                Theme theme = theme(reply.ctid);
                if (reply.uid.equals(member.uid) && theme != null && theme.cid.equals(member.cid)) {
                    replies++;
                }
            }
            item.addProperty("themenum", String.valueOf(posts));
            item.addProperty("goodnum", String.valueOf(good));
            item.addProperty("replynum", String.valueOf(replies));
            item.addProperty("signnum", member.signed == null ? "0" : "1");
            // 0 the viewer, 1 followed, 2 followed both ways, 3 not followed, 4 follows the viewer.
            String button;
            if (user == null) {
                button = "3";
            } else if (user.uid.equals(member.uid)) {
                button = "0";
            } else if (follows(user.uid, member.uid)) {
                button = follows(member.uid, user.uid) ? "2" : "1";
            } else {
                button = follows(member.uid, user.uid) ? "4" : "3";
            }
            item.addProperty("button", other == null ? "0" : button);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("user", me);
        if (list.size() > 0) {
            reply.add("list", list);
        }
        call.ok(reply);
    }

    private JsonArray subReplies(Call call, String ctrid) {
        JsonArray list = new JsonArray();
        for (Reply reply : data.replies) {
            if (ctrid.equals(reply.prid)) {
                JsonObject item = replyJson(reply);
                Store.User author = call.store.users.get(reply.uid);
                Store.User to = call.store.users.get(reply.puid);
                item.addProperty("prid", reply.prid);
                item.addProperty("puid", reply.puid);
                item.addProperty("isfloor", "1");
                item.addProperty("name", author == null ? "" : text(author.name));
                item.addProperty("rname", to == null ? "" : text(to.name));
                list.add(item);
            }
        }
        return list;
    }

    /** A Base64 photo from the form field "photo" or the JSON key "photo", saved as a file. */
    private String photo(Call call, Store.User user) {
        String photo = call.form.get("photo");
        if (photo == null || photo.isEmpty()) {
            photo = call.param("photo");
        }
        if (photo == null || photo.isEmpty()) {
            return null;
        }
        return call.store.saveFile("circle_" + user.uid + "_" + (++photoCount) + ".jpg",
                Base64.getMimeDecoder().decode(photo));
    }

    /** Tells each user of "atuid" (comma separated) that they were mentioned. */
    private void mention(Call call, Store.User user, String cid, String ctid, String ctrid, String content) {
        if (!call.has("atuid")) {
            return;
        }
        for (String uid : call.param("atuid").split(",")) {
            if (call.store.users.containsKey(uid)) {
                message(uid, cid, "2", content, ctrid.isEmpty() ? "details" : "reply", user.uid, ctid, ctrid);
            }
        }
    }

    private void message(String to, String cid, String ctype, String content, String type, String suid,
                         String ctid, String ctrid) {
        Message message = new Message();
        message.cmid = String.valueOf(++nextId);
        message.uid = to;
        message.cid = cid;
        message.ctype = ctype;
        message.content = content;
        message.type = type;
        message.suid = suid;
        message.ctid = ctid;
        message.ctrid = ctrid;
        message.isread = "0";
        message.createtime = now();
        data.messages.add(message);
    }

    private JsonObject themeJson(Theme theme) {
        JsonObject item = userJson(theme.uid);
        item.addProperty("cid", theme.cid);
        item.addProperty("ctid", theme.ctid);
        item.addProperty("uid", theme.uid);
        item.addProperty("content", theme.content);
        item.addProperty("createtime", theme.createtime);
        item.addProperty("istop", theme.istop);
        item.addProperty("isgood", theme.isgood);
        item.addProperty("imgurl", text(theme.img));
        item.addProperty("imgthumb", text(theme.img));
        int replies = 0;
        for (Reply reply : data.replies) {
            replies += reply.ctid.equals(theme.ctid) ? 1 : 0;
        }
        item.addProperty("replynum", String.valueOf(replies));
        return item;
    }

    private JsonObject replyJson(Reply reply) {
        JsonObject item = new JsonObject();
        item.addProperty("ctrid", reply.ctrid);
        item.addProperty("ctid", reply.ctid);
        item.addProperty("uid", reply.uid);
        item.addProperty("content", reply.content);
        item.addProperty("createtime", reply.createtime);
        item.addProperty("img", text(reply.img));
        item.addProperty("imgthumb", text(reply.img));
        return item;
    }

    private JsonObject userJson(String uid) {
        Store.User user = store.users.get(uid);
        JsonObject item = new JsonObject();
        item.addProperty("name", user == null ? "" : text(user.name));
        item.addProperty("gender", user == null ? "" : text(user.gender));
        item.addProperty("header", user == null ? "" : text(user.header));
        item.addProperty("regdate", "2026-01-01");
        return item;
    }

    private JsonArray people(List<String> uids) {
        JsonArray list = new JsonArray();
        for (String uid : uids) {
            JsonObject item = userJson(uid);
            item.addProperty("uid", uid);
            list.add(item);
        }
        return list;
    }

    static JsonObject level(int score) {
        int level = 1;
        while (level < LEVELS.length && score >= LEVELS[level]) {
            level++;
        }
        JsonObject item = new JsonObject();
        item.addProperty("level", String.valueOf(level));
        item.addProperty("allLevel", String.valueOf(LEVELS.length));
        item.addProperty("score", String.valueOf(score));
        item.addProperty("nextScore", String.valueOf(level < LEVELS.length ? LEVELS[level] : LEVELS[LEVELS.length - 1]));
        return item;
    }

    private void sortThemes(List<Theme> themes, final String type) {
        Collections.sort(themes, new Comparator<Theme>() {
            @Override
            public int compare(Theme a, Theme b) {
                if ("3".equals(type)) {
                    return Integer.parseInt(themeJson(b).get("replynum").getAsString())
                            - Integer.parseInt(themeJson(a).get("replynum").getAsString());
                }
                // 1 newest posts; 2 (and the others) latest activity.
                return "1".equals(type) ? b.createtime.compareTo(a.createtime) : active(b).compareTo(active(a));
            }
        });
    }

    private String active(Theme theme) {
        String last = theme.createtime;
        for (Reply reply : data.replies) {
            if (reply.ctid.equals(theme.ctid) && reply.createtime.compareTo(last) > 0) {
                last = reply.createtime;
            }
        }
        return last;
    }

    /** The page "page" (from 1) of "pagesize" rows (15 when absent). */
    private <T> List<T> page(List<T> all, Call call) {
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        int size = call.has("pagesize") ? Integer.parseInt(call.param("pagesize")) : 15;
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** An empty list answers with an empty msg, which the app's list calls read as no data. */
    private static void okList(Call call, JsonArray list) throws Exception {
        if (list.size() == 0) {
            call.ok();
        } else {
            call.ok(list);
        }
    }

    private static void okMsg(Call call, String text) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("msg", text);
        call.ok(msg);
    }

    private Circle circle(String cid) {
        for (Circle circle : data.circles) {
            if (circle.cid.equals(cid)) {
                return circle;
            }
        }
        return null;
    }

    private Theme theme(String ctid) {
        for (Theme theme : data.themes) {
            if (theme.ctid.equals(ctid)) {
                return theme;
            }
        }
        return null;
    }

    private Reply reply(String ctrid) {
        for (Reply reply : data.replies) {
            if (reply.ctrid.equals(ctrid)) {
                return reply;
            }
        }
        return null;
    }

    private List<Theme> themesOf(String cid) {
        List<Theme> themes = new ArrayList<Theme>();
        for (Theme theme : data.themes) {
            if (theme.cid.equals(cid)) {
                themes.add(theme);
            }
        }
        return themes;
    }

    private List<Member> membersOf(String cid) {
        List<Member> members = new ArrayList<Member>();
        for (Member member : data.members) {
            if (member.cid.equals(cid)) {
                members.add(member);
            }
        }
        return members;
    }

    private Member member(String cid, Store.User user) {
        for (Member member : data.members) {
            if (user != null && member.cid.equals(cid) && member.uid.equals(user.uid)) {
                return member;
            }
        }
        return null;
    }

    private boolean moderator(Circle circle, Store.User user) {
        return circle != null && user != null
                && (circle.hosts.contains(user.uid) || circle.managers.contains(user.uid));
    }

    private boolean follows(String uid, String target) {
        for (List<String> pair : data.friends) {
            if (pair.get(0).equals(uid) && pair.get(1).equals(target)) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
