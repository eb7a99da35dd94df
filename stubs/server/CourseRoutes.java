// Stand-in for the app's backend server: the one-to-one courses' page and purchase (course/*, the
// course page h5/course). Courses come from the seed's "courses" list. Paying from the balance
// spends the user's score; a channel order is created through PayRoutes and stays unpaid there.
// Keys and reply shapes follow the app's callers in unnamed/ (CourseDetailRequest,
// GetCourseBuyRequest, CourseFormRequest, PayNowRequest, CourseOrderRequest).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Looks a course up by its code in the seed's "courses" list and answers each course path from it.
 * Paying from the balance only lowers the user's in-memory score and adds a cash-flow line through
 * PayRoutes. The channel order from course/order is opened through PayRoutes, where nothing ever
 * marks it paid.
 */
public class CourseRoutes implements Route {

    static final String[] PATHS = {"course/detail", "course/buyinfo", "course/form", "course/paynow",
            "course/order", "h5/course"};

    final PayRoutes pay;
    final JsonArray courses;

    CourseRoutes(PayRoutes pay, String baseUrl) throws Exception {
        this.pay = pay;
        String text = new String(Store.seedFile("seed.json"), "UTF-8").replace("{base}", baseUrl);
        courses = JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("courses");
    }

    static void register(Backend backend) {
        CourseRoutes routes;
        try {
            routes = new CourseRoutes((PayRoutes) backend.routes.get("credit/pay"), backend.store.baseUrl);
        } catch (Exception e) {
            throw new IllegalStateException("course seed", e);
        }
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String code = call.path.equals("h5/course") ? call.form.get("code") : call.param("course_code");
        JsonObject course = null;
        for (JsonElement element : courses) {
            if (element.getAsJsonObject().get("course_code").getAsString().equals(code)) {
                course = element.getAsJsonObject();
            }
        }
        Store.User user = call.user();
        int need = course == null ? 0 : course.get("credit").getAsInt();
        if (course == null) {
            call.fail("180", "课程不存在");
        } else if (call.path.equals("h5/course")) {
            call.send(200, "text/html;charset=UTF-8", "<html><body><h3>" + course.get("title").getAsString()
                    + "</h3><p>" + course.get("desc").getAsString() + "</p></body></html>");
        } else if (call.path.equals("course/detail")) {
            JsonObject detail = course.deepCopy();
            detail.addProperty("url", call.store.baseUrl + "h5/course?code=" + course.get("course_code").getAsString());
            call.ok(detail);
        } else if (user == null) {
            call.fail("112", "您还没有登录");
        } else if (call.path.equals("course/buyinfo")) {
            // Paid through a channel: the whole price, no beans used.
            JsonObject info = new JsonObject();
            info.add("title", course.get("title"));
            info.add("life", course.get("life"));
            info.add("total", course.get("price"));
            info.add("pay", course.get("price"));
            info.addProperty("credit", "0");
            info.addProperty("left", String.valueOf(user.score));
            call.ok(info);
        } else if (call.path.equals("course/form")) {
            JsonObject form = new JsonObject();
            form.add("title", course.get("title"));
            form.add("courseid", course.get("course_code"));
            form.add("life", course.get("life"));
            form.addProperty("need", String.valueOf(need));
            form.addProperty("leftcredit", String.valueOf(user.score));
            form.addProperty("recharge", String.valueOf(Math.max(0, need - user.score)));
            form.addProperty("enough", user.score >= need);
            call.ok(form);
        } else if (call.path.equals("course/paynow")) {
            if (user.score < need) {
                call.fail("165", "账户余额不足");
                return;
            }
            user.score -= need;
            pay.flow(user.uid, "-" + need, "购买" + course.get("title").getAsString());
            call.ok();
        } else {
            // course/order: the payment's code URLs as an object, as CourseOrderModel reads them.
            JsonObject payment = pay.newOrder(user, call.param("paytype"), "0", course.get("price").getAsString(),
                    course.get("title").getAsString());
            payment.add("codeurl", JsonParser.parseString(payment.get("codeurl").getAsString()));
            JsonObject order = new JsonObject();
            order.add("orderid", payment.get("paymentid"));
            order.add("payment", payment);
            call.ok(order);
        }
    }
}
