// Stand-in for the app's backend server: operator calls (not app features) for tests and the
// README's start runner. Plain form fields in, plain {"code": "0", "msg": text} out.
package server;

public class OperatorRoutes implements Route {
    static final String PREFIX = "operator/";

    static void register(Backend backend) {
        OperatorRoutes routes = new OperatorRoutes();
        backend.routes.put("operator/offline", routes);
        backend.routes.put("operator/smscode", routes);
        backend.routes.put("operator/userreset", routes);
    }

    @Override
    public void handle(Call call) throws Exception {
        String reply;
        if (call.path.equals("operator/offline")) {
            call.store.markOffline(call.form.get("who"));
            reply = "";
        } else if (call.path.equals("operator/userreset")) {
            call.store.resetUser(call.form.get("phone"));
            reply = "";
        } else {
            String code = call.store.smsCodes.get(call.form.get("phone"));
            reply = code == null ? "" : code;
        }
        call.plain(reply);
    }
}
