// Stand-in for the app's backend server: the setup/* config, read from the seed's "setup"
// object, and the open-page picture config (setup/openpage).
package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SetupRoutes implements Route {

    static void register(Backend backend) {
        SetupRoutes routes = new SetupRoutes();
        // One path per config in the seed, e.g. setup/aliconfig, setup/tutorconfig.
        for (String name : backend.store.setup.keySet()) {
            backend.routes.put("setup/" + name, routes);
        }
        backend.routes.put("setup/all", routes);
        backend.routes.put("setup/openpage", routes);
    }

    @Override
    public void handle(Call call) throws Exception {
        Store store = call.store;
        if (call.path.equals("setup/all")) {
            call.ok(store.setup);
        } else if (call.path.equals("setup/openpage")) {
            // LogoConfigCallback: a new md5 makes the app fetch op_pic; a blank md5 drops its copy.
            JsonObject page = new JsonObject();
            String pic = store.openpage.has("pic") ? store.openpage.get("pic").getAsString() : "";
            byte[] data = pic.isEmpty() ? null : store.files.get(pic);
            page.addProperty("md5", data == null ? "" : md5(data));
            page.addProperty("op_pic", data == null ? "" : store.baseUrl + "files/" + pic);
            call.ok(page);
        } else {
            call.ok(store.setup.get(call.path.substring("setup/".length())));
        }
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
