// Stand-in for the app's backend server: the in-memory store, filled from seed.json (data only:
// accounts, schools, config, the open-page picture). Area routes add their own tables here.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import io.rong.imlib.ImServer;

public class Store {

    public static class User {
        public String uid;
        public String phone;
        public String password;
        public String name;
        public String gender;
        public String grade;
        public String header;
        public String signature;
        public String school_id;
        public String school_name;
        public String auth_type;
        public String invite;
        public String invited_by;
        public int score;
    }

    public static class School {
        public String id;
        public String name;
    }

    static class Seed {
        List<User> users;
        List<School> schools;
        JsonObject setup;
        JsonObject openpage;
    }

    public final String baseUrl;
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final List<School> schools;
    public final JsonObject setup;
    public final JsonObject openpage;
    /** session token -> uid; tokens not in here are device tokens (no user). */
    public final Map<String, String> sessions = new HashMap<String, String>();
    /** Tokens reported as logged in elsewhere: every call with one answers "250". */
    public final Set<String> offline = new HashSet<String>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** IM token -> uid; each is also registered with the chat server stand-in (ImServer). */
    public final Map<String, String> imTokens = new HashMap<String, String>();
    /** Served at baseUrl + "files/" + name: uploads and the open-page picture. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Random random = new Random();
    private int nextUid = 10000;
    private int nextSession;

    Store(String baseUrl) throws Exception {
        this.baseUrl = baseUrl;
        String text = new String(seedFile("seed.json"), "UTF-8").replace("{base}", baseUrl);
        Seed seed = new Gson().fromJson(text, Seed.class);
        for (User user : seed.users) {
            users.put(user.uid, user);
            nextUid = Math.max(nextUid, Integer.parseInt(user.uid));
        }
        schools = seed.schools != null ? seed.schools : new ArrayList<School>();
        setup = seed.setup != null ? seed.setup : new JsonObject();
        openpage = seed.openpage != null ? seed.openpage : new JsonObject();
        String pic = openpage.has("pic") ? openpage.get("pic").getAsString() : "";
        if (!pic.isEmpty()) {
            files.put(pic, seedFile(pic));
        }
    }

    /** Puts the user with this phone back as the seed has it (operator/userreset). */
    void resetUser(String phone) throws Exception {
        String text = new String(seedFile("seed.json"), "UTF-8").replace("{base}", baseUrl);
        for (User user : new Gson().fromJson(text, Seed.class).users) {
            if (user.phone != null && user.phone.equals(phone)) {
                users.put(user.uid, user);
            }
        }
    }

    /**
     * A file that ships with the seed: from the class path (server/NAME) if stubs/server is a
     * resource folder, else from the folder of -Ddranetra.seed, else from stubs/server.
     */
    static byte[] seedFile(String name) throws Exception {
        InputStream in = Store.class.getResourceAsStream("/server/" + name);
        if (in == null) {
            String seed = System.getProperty("dranetra.seed");
            File dir = seed != null ? new File(seed).getAbsoluteFile().getParentFile() : new File("stubs/server");
            in = new FileInputStream(new File(dir, name));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userOf(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    public User newUser(String phone, String grade) {
        User user = new User();
        // Areas add seed accounts of their own (uids above the shared ones): skip those.
        do {
            user.uid = String.valueOf(++nextUid);
        } while (users.containsKey(user.uid));
        user.phone = phone;
        user.grade = grade;
        user.name = "";
        user.auth_type = "1";
        user.invite = user.uid;
        users.put(user.uid, user);
        return user;
    }

    /**
     * The session token is the encrypted login info (the app decrypts it to read uid, name ...);
     * "sid" makes each login's token its own.
     */
    public String openSession(User user, JsonObject info) throws Exception {
        info.addProperty("sid", ++nextSession);
        String token = Des.encrypt(info.toString());
        sessions.put(token, user.uid);
        return token;
    }

    public String imToken(User user) {
        for (Map.Entry<String, String> entry : imTokens.entrySet()) {
            if (entry.getValue().equals(user.uid)) {
                return entry.getKey();
            }
        }
        String token = "im-" + user.uid + "-" + Integer.toHexString(random.nextInt());
        imTokens.put(token, user.uid);
        ImServer.addToken(token, user.uid);
        return token;
    }

    public String newSmsCode(String phone) {
        // The app's code screens take four digits (AuthCodeActivity, BindPhoneActivity).
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        return code;
    }

    public boolean smsCodeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** Marks a token, or every session of the user with this phone, as logged in elsewhere. */
    public void markOffline(String tokenOrPhone) {
        User user = userByPhone(tokenOrPhone);
        if (user == null) {
            offline.add(tokenOrPhone);
            return;
        }
        for (Map.Entry<String, String> entry : sessions.entrySet()) {
            if (entry.getValue().equals(user.uid)) {
                offline.add(entry.getKey());
            }
        }
    }

    /** Keeps an uploaded file; it is served at the returned URL. */
    public String saveFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl + "files/" + name;
    }

    public int setupInt(String config, String key) {
        JsonObject object = setup.has(config) ? setup.getAsJsonObject(config) : null;
        return object != null && object.has(key) ? object.get(key).getAsInt() : 0;
    }
}
