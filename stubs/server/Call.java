// Stand-in for the app's backend server: one request (form fields, the decrypted "parameter"
// JSON, the caller's token) and the reply helpers in the app's format {"code": ..., "msg": ...}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class Call {
    public final String path;
    public final Map<String, String> form;
    public final JsonObject params;
    public final Store store;
    int status = 200;
    String contentType = "application/json;charset=UTF-8";
    byte[] body;

    Call(String path, Map<String, String> form, Store store) throws Exception {
        this.path = path;
        this.form = form;
        this.store = store;
        String parameter = form.get("parameter");
        params = parameter == null || parameter.trim().isEmpty() ? new JsonObject()
                : JsonParser.parseString(Des.decrypt(parameter)).getAsJsonObject();
    }

    /** A key of the decrypted JSON as text; null when absent. */
    public String param(String key) {
        JsonElement value = params.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public boolean has(String key) {
        String value = param(key);
        return value != null && !value.trim().isEmpty();
    }

    public String token() {
        return param("token");
    }

    /** The logged-in user of this call's token, or null. */
    public Store.User user() {
        return store.userOf(token());
    }

    /** Success with an empty msg. */
    public void ok() {
        reply("0", "");
    }

    /** Success; msg is the encrypted data (a String is sent as is, anything else as JSON). */
    public void ok(Object data) throws Exception {
        reply("0", Des.encrypt(text(data)));
    }

    /** Success; msg is an object whose "token" holds the encrypted data (the older calls' form). */
    public void okToken(Object data) throws Exception {
        okWrapped(Des.encrypt(text(data)));
    }

    /** Success; msg is {"token": cipherText} with text that is already encrypted. */
    public void okWrapped(String cipherText) {
        JsonObject msg = new JsonObject();
        msg.addProperty("token", cipherText);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.add("msg", msg);
        send(200, "application/json;charset=UTF-8", reply.toString());
    }

    /** Code "0" with a plain, unencrypted msg (operator calls). */
    public void plain(String msg) {
        reply("0", msg);
    }

    /** Any code but "0": msg is plain text. */
    public void fail(String code, String msg) {
        reply(code, msg);
    }

    private void reply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        send(200, "application/json;charset=UTF-8", reply.toString());
    }

    public void send(int status, String contentType, String text) {
        try {
            send(status, contentType, text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public void send(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static String text(Object data) {
        return data instanceof String ? (String) data : new Gson().toJson(data);
    }
}
