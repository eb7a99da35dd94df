// Stand-in for the app's backend server: whiteboard records of tutoring sessions. The teacher's
// app uploads a session's board (operator/board: tutor_id, the pen data Base64 in "data",
// voice_url, voice_duration in seconds, teacher_id, teacher_name); tutor/boardDetail hands it to
// the student page by page, BLOCK bytes a page, with the session's people.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class PenRoutes implements Route {
    static final int BLOCK = 4096;

    final Map<String, Map<String, String>> boards = new HashMap<String, Map<String, String>>();

    static void register(Backend backend) {
        PenRoutes routes = new PenRoutes();
        backend.routes.put("tutor/boardDetail", routes);
        backend.routes.put("operator/board", routes);
    }

    @Override
    public synchronized void handle(Call call) throws Exception {
        if (call.path.equals("operator/board")) {
            boards.put(call.form.get("tutor_id"), new HashMap<String, String>(call.form));
            call.plain("");
            return;
        }
        Map<String, String> board = boards.get(call.param("tutor_id"));
        Store.User user = call.user();
        if (board == null || user == null) {
            call.fail("2002", "板书不存在");
            return;
        }
        byte[] data = Base64.getDecoder().decode(board.get("data"));
        int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
        int page = Integer.parseInt(call.param("page"));
        if (page < 1 || page > blocks) {
            call.fail("2003", "没有这一页");
            return;
        }
        byte[] part = Arrays.copyOfRange(data, (page - 1) * BLOCK, Math.min(data.length, page * BLOCK));
        JsonArray list = new JsonArray();
        list.add(Base64.getEncoder().encodeToString(part));
        JsonObject base = new JsonObject();
        base.addProperty("block_count", blocks);
        base.addProperty("voice_duration", Integer.parseInt(board.get("voice_duration")));
        JsonArray voice = new JsonArray();
        voice.add(board.get("voice_url"));
        base.add("voice_url", voice);
        JsonObject student = new JsonObject();
        student.addProperty("id", user.uid);
        student.addProperty("name", user.name);
        student.addProperty("icon", user.header);
        JsonObject teacher = new JsonObject();
        teacher.addProperty("id", board.get("teacher_id"));
        teacher.addProperty("name", board.get("teacher_name"));
        teacher.addProperty("icon", "");
        JsonObject users = new JsonObject();
        users.add("student", student);
        users.add("teacher", teacher);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.add("base", base);
        reply.add("user", users);
        call.ok(reply);
    }
}
