// Stand-in for the app's backend server: accounts (device token, phone check, SMS code, register,
// login, profile edits, bind phone, invite code, logout) and the IM token (rongcloud/*). Keys and
// reply shapes follow the app's callers in unnamed/ (LoginTask, RegisterTask, SetPasswordTask ...).
package server;

import com.google.gson.JsonObject;

import java.util.Base64;

public class AccountRoutes implements Route {

    static final String[] PATHS = {"system/token", "system/check", "system/smsCode", "system/checkcode",
            "system/register", "system/login", "system/thirdlogin", "system/edit", "system/header",
            "system/editsignature", "system/editschool", "Student/bindTel", "Student/modifyBindTel",
            "system/invitecode", "system/showinvitecode", "system/logout", "rongcloud/token",
            "rongcloud/user"};

    private int headerCount;

    static void register(Backend backend) {
        AccountRoutes routes = new AccountRoutes();
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        Store store = call.store;
        String path = call.path;
        if (path.equals("system/token")) {
            if (call.has("token")) {
                call.ok();
            } else {
                call.fail("260", "token缺失");
            }
        } else if (path.equals("system/check")) {
            // CheckRegistTask / RegisterFragment: 1 log in, 2 register, 3 set a password by SMS.
            if (!call.has("phone")) {
                call.fail("101", "手机号不能为空哦!");
                return;
            }
            Store.User user = store.userByPhone(call.param("phone"));
            JsonObject check = new JsonObject();
            check.addProperty("type", user == null ? "2" : hasPassword(user) ? "1" : "3");
            // The code screen that follows types 2 and 3 sends no SMS itself until "resend":
            // this check (action "register") sends it.
            if (user == null || !hasPassword(user)) {
                // The new code is only written to the backend log; unlike the app's real server,
                // which sends it to the phone by SMS, nothing is sent here, so the code for the
                // later sms_code checks has to be read from that log.
                Backend.log("SMS code for " + call.param("phone") + ": " + store.newSmsCode(call.param("phone")));
            }
            call.okToken(check);
        } else if (path.equals("system/smsCode")) {
            String phone = call.param("phone");
            if (!call.has("phone")) {
                call.fail("101", "手机号不能为空哦!");
            } else if ("password".equals(call.param("action")) && store.userByPhone(phone) == null) {
                call.fail("116", "用户帐号不存在");
            } else {
                // As in system/check, the code is only logged here and not sent to the phone by
                // SMS, as the real server would send it.
                Backend.log("SMS code for " + phone + ": " + store.newSmsCode(phone));
                call.ok();
            }
        } else if (path.equals("system/checkcode")) {
            if (checkSmsCode(call, call.param("phone"))) {
                call.ok();
            }
        } else if (path.equals("system/register")) {
            register(call);
        } else if (path.equals("system/login")) {
            login(call);
        } else if (path.equals("system/thirdlogin")) {
            // There is no sign-in service to check a third-party openid against.
            call.fail("102", "第三方认证缺失");
        } else if (path.equals("system/edit")) {
            edit(call);
        } else if (path.equals("rongcloud/user")) {
            // UserHeadTask: the name and picture of a chat partner.
            Store.User other = store.users.get(call.param("suid"));
            if (other == null) {
                call.fail("280", "用户不存在");
                return;
            }
            JsonObject head = new JsonObject();
            head.addProperty("suid", other.uid);
            head.addProperty("name", text(other.name));
            head.addProperty("header", text(other.header));
            call.okToken(head);
        } else {
            Store.User user = call.user();
            if (user == null) {
                call.fail("112", "您还没有登录");
                return;
            }
            userCall(call, user);
        }
    }

    /** The paths that need a logged-in token. */
    private void userCall(Call call, Store.User user) throws Exception {
        Store store = call.store;
        String path = call.path;
        if (path.equals("system/header")) {
            // HeaderUploadTask: the picture comes Base64 in the form field "header"; the reply's
            // token decrypts to the picture's URL.
            String header = call.form.get("header");
            if (header == null || header.isEmpty()) {
                call.fail("113", "头像上传失败");
                return;
            }
            user.header = store.saveFile("header_" + user.uid + "_" + (++headerCount) + ".jpg",
                    Base64.getMimeDecoder().decode(header));
            call.okToken(user.header);
        } else if (path.equals("system/editsignature")) {
            user.signature = text(call.param("signature"));
            call.ok();
        } else if (path.equals("system/editschool")) {
            for (Store.School school : store.schools) {
                if (school.id.equals(call.param("school_id"))) {
                    user.school_id = school.id;
                    user.school_name = school.name;
                    call.ok();
                    return;
                }
            }
            call.fail("190", "参数为空");
        } else if (path.equals("Student/bindTel")) {
            call.ok(bind(store, user, call.param("tel"), call.param("sms_code")));
        } else if (path.equals("Student/modifyBindTel")) {
            if (user.phone == null || !user.phone.equals(call.param("oldtel"))) {
                call.ok(bindResult("0", "3", "原手机号不正确"));
            } else {
                call.ok(bind(store, user, call.param("newtel"), call.param("sms_code")));
            }
        } else if (path.equals("system/showinvitecode")) {
            JsonObject invite = new JsonObject();
            invite.addProperty("self_invite", user.invite);
            call.ok(invite);
        } else if (path.equals("system/invitecode")) {
            invite(call, user);
        } else if (path.equals("system/logout")) {
            store.sessions.remove(call.token());
            call.ok();
        } else if (path.equals("rongcloud/token")) {
            // RongTokenTask: the token decrypts to {"rong_token": "{\"token\": IM token}"}.
            JsonObject im = new JsonObject();
            im.addProperty("token", store.imToken(user));
            JsonObject reply = new JsonObject();
            reply.addProperty("rong_token", im.toString());
            call.okToken(reply);
        }
    }

    private void register(Call call) throws Exception {
        Store store = call.store;
        String phone = call.param("phone");
        if (!checkSmsCode(call, phone)) {
            return;
        }
        if (!call.has("grade")) {
            call.fail("105", "年级为空");
            return;
        }
        if (store.userByPhone(phone) != null) {
            call.fail("106", "该手机号已注册");
            return;
        }
        Store.User user = store.newUser(phone, call.param("grade"));
        int gift = store.setupInt("userconfig", "stu_register_gift_score");
        user.score += gift;
        // RegisterTask reads uid, name, useraccount, info (shown as a toast) and rong_token.
        JsonObject info = loginInfo(user);
        info.addProperty("info", gift > 0 ? "注册成功，赠送" + gift + "学豆" : "注册成功");
        JsonObject im = new JsonObject();
        im.addProperty("token", store.imToken(user));
        info.addProperty("rong_token", im.toString());
        call.okWrapped(store.openSession(user, info));
    }

    private void login(Call call) throws Exception {
        if (!call.has("useraccount")) {
            call.fail("110", "用户账号为空");
            return;
        }
        Store.User user = call.store.userByPhone(call.param("useraccount"));
        if (user == null) {
            call.fail("116", "用户帐号不存在");
        } else if (!hasPassword(user)) {
            call.fail("119", "您还没有设置密码");
        } else if (!user.password.equals(call.param("password"))) {
            call.fail("111", "密码不对哦，重新输入试试");
        } else if (text(user.grade).isEmpty()) {
            // LoginTask opens grade selection on 105; that screen saves the grade (system/edit)
            // with this device's token, so the token stands for the user until then.
            call.store.sessions.put(call.token(), user.uid);
            call.fail("105", "年级为空");
        } else {
            call.okWrapped(call.store.openSession(user, loginInfo(user)));
        }
    }

    /**
     * With phone and sms_code (forgot password, SetPasswordTask) it sets the password of that
     * phone's account and logs it in; otherwise it edits the token's user (grade, name, gender,
     * password: SaveMaterialTask, UpdateGradeTask) and hands the same token back.
     */
    private void edit(Call call) throws Exception {
        Store store = call.store;
        if (call.has("phone") && call.has("sms_code")) {
            String phone = call.param("phone");
            if (!checkSmsCode(call, phone)) {
                return;
            }
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                call.fail("116", "用户帐号不存在");
                return;
            }
            if (call.has("password")) {
                user.password = call.param("password");
            }
            call.okWrapped(store.openSession(user, loginInfo(user)));
            return;
        }
        Store.User user = call.user();
        if (user == null) {
            call.fail("112", "您还没有登录");
            return;
        }
        if (call.has("grade")) {
            user.grade = call.param("grade");
        }
        if (call.has("name")) {
            user.name = call.param("name");
        }
        if (call.has("gender")) {
            user.gender = call.param("gender");
        }
        if (call.has("password")) {
            user.password = call.param("password");
        }
        call.okWrapped(call.token());
    }

    private void invite(Call call, Store.User user) throws Exception {
        String code = call.param("invite");
        if (code == null || code.trim().isEmpty()) {
            call.fail("125", "邀请码为空");
            return;
        }
        Store.User inviter = null;
        for (Store.User other : call.store.users.values()) {
            if (code.equals(other.invite) && other != user) {
                inviter = other;
            }
        }
        if (inviter == null) {
            call.fail("1703", "邀请码不合法");
        } else if (user.invited_by != null) {
            // WriteInviteCodeActivity shows its "already written" dialog for 1705.
            call.fail("1705", "您已经填写过邀请码");
        } else {
            user.invited_by = inviter.uid;
            inviter.score += call.store.setupInt("userconfig", "stu_invite_gift_score");
            JsonObject reply = new JsonObject();
            reply.addProperty("invite", code);
            call.ok(reply);
        }
    }

    /** BindPhoneModel: bindState "1" bound; errorType 1 phone taken, 2 wrong SMS code, 3 old phone. */
    private static JsonObject bind(Store store, Store.User user, String tel, String smsCode) {
        if (!store.smsCodeMatches(tel, smsCode)) {
            return bindResult("0", "2", "短信验证码错误或已过期");
        }
        Store.User owner = store.userByPhone(tel);
        if (owner != null && owner != user) {
            return bindResult("0", "1", "该手机号已被绑定");
        }
        user.phone = tel;
        return bindResult("1", "0", "绑定成功");
    }

    private static JsonObject bindResult(String state, String errorType, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("bindState", state);
        result.addProperty("errorType", errorType);
        result.addProperty("msg", msg);
        return result;
    }

    private static boolean checkSmsCode(Call call, String phone) {
        if (!call.has("sms_code")) {
            call.fail("103", "短信验证码为空");
            return false;
        }
        if (!call.store.smsCodeMatches(phone, call.param("sms_code"))) {
            call.fail("104", "短信验证码错误或已过期");
            return false;
        }
        return true;
    }

    /** What LoginTask, SetPasswordTask and WxLoginTask read from the decrypted session token. */
    static JsonObject loginInfo(Store.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", user.uid);
        // The app stores only whether a password is set.
        info.addProperty("password", hasPassword(user) ? "1" : "");
        info.addProperty("name", text(user.name));
        info.addProperty("grade", text(user.grade));
        info.addProperty("gender", text(user.gender));
        info.addProperty("useraccount", text(user.phone));
        info.addProperty("header", text(user.header));
        info.addProperty("header_thumb", text(user.header));
        info.addProperty("auth_type", text(user.auth_type));
        return info;
    }

    static boolean hasPassword(Store.User user) {
        return user.password != null && !user.password.isEmpty();
    }

    static String text(String value) {
        return value == null ? "" : value;
    }
}
