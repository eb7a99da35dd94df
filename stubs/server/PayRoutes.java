// Stand-in for the app's backend server: study beans and payments (credit/*), cards and plans
// (card/*, student/card, student/coupon, student/monthqas, event/subscription, experience/*), the
// cash flow, paying a teacher's service (student/getservice, student/buyservice), refunds, the task
// box and sign-in (task/*) and feedback (feedback/*). Packages, plans, cards, coupons, tasks and
// feedback types come from the seed's "pay" object; teachers' services from its "teachers" object.
// The balance is the user's score. Orders are created and kept, and stay unpaid: no payment channel
// here confirms one. Keys and reply shapes follow the app's callers in unnamed/
// (RechargeCreditListTask, RechargeOrderInfoTask, BigLineOrderTask, ShenZhouFuPayStatusTask,
// CardListRequest, MonthlyInfoRequest, GetAllYuePayOrderInfoTask, TaskBoxInfoTask ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps orders, cards, plans, cash flow, sign-ins and claimed tasks in in-memory maps, filled from
 * the seed's "pay" object, so all of it resets with the process. Purchases from the balance only
 * lower the user's score and add a flow line at the top. Orders made for a payment channel are
 * stored with status "unpaid", and nothing here ever changes that. A task counts as done only for
 * ids 1, 2, 4, 5 and 16, judged from today's sign-in and the user's invite, phone, name and
 * header.
 */
public class PayRoutes implements Route {

    static final String[] PATHS = {"credit/creditlist", "credit/pay", "credit/order", "credit/paymentStatus",
            "credit/sshell10086", "credit/sshell10010", "credit/sshell10000", "student/getcashflow",
            "card/userAdd", "card/lists", "card/uselist", "card/prdlist", "card/form", "card/getlifetime",
            "card/bind", "student/card", "student/coupon", "student/monthqas", "event/subscription",
            "experience/exists", "experience/doexp", "student/getservice", "student/buyservice",
            "student/refund", "task/case", "task/receive", "task/signinfo", "task/signin", "feedback/config",
            "feedback/add", "feedback/crashlog", "operator/crashlog", "h5/subscription", "h5/friendpay"};

    static final int ORDER_MINUTES = 30;

    final Store store;
    final JsonObject seed;
    final JsonObject teachersSeed;
    /** paymentid -> order; every order stays "unpaid". */
    final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
    /** uid -> the user's cards (seed cards bound with card/userAdd). */
    final Map<String, List<JsonObject>> cards = new HashMap<String, List<JsonObject>>();
    /** Card passwords already bound (cards and plan cards). */
    final Set<String> boundPwds = new HashSet<String>();
    /** uid -> bought and bound plans (student/monthqas). */
    final Map<String, List<JsonObject>> plans = new HashMap<String, List<JsonObject>>();
    /** uid -> cash flow lines, newest first. */
    final Map<String, List<JsonObject>> flows = new HashMap<String, List<JsonObject>>();
    /** topid -> a teacher service's pending order. */
    final Map<String, JsonObject> serviceOrders = new LinkedHashMap<String, JsonObject>();
    /** Topics refunded. */
    final Set<String> refunds = new HashSet<String>();
    /** uid -> signed-in days (yyyy-MM-dd). */
    final Map<String, TreeSet<String>> signins = new HashMap<String, TreeSet<String>>();
    /** uid -> task ids whose beans were claimed. */
    final Map<String, Set<Integer>> claimed = new HashMap<String, Set<Integer>>();
    /** Users who had the plan trial (experience/doexp). */
    final Set<String> experienced = new HashSet<String>();
    final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
    /** Crash logs the app sent (feedback/crashlog); operator/crashlog reads the last. */
    final List<String> crashLogs = new ArrayList<String>();
    private int nextPayment = 7000;
    private int nextTopic = 9000;

    PayRoutes(Store store) throws Exception {
        this.store = store;
        String text = new String(Store.seedFile("seed.json"), "UTF-8").replace("{base}", store.baseUrl);
        JsonObject all = JsonParser.parseString(text).getAsJsonObject();
        seed = all.getAsJsonObject("pay");
        teachersSeed = all.has("teachers") ? all.getAsJsonObject("teachers") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("cashflow").entrySet()) {
            List<JsonObject> lines = flowsOf(entry.getKey());
            for (JsonElement line : entry.getValue().getAsJsonArray()) {
                lines.add(line.getAsJsonObject());
            }
        }
    }

    static void register(Backend backend) {
        PayRoutes routes;
        try {
            routes = new PayRoutes(backend.store);
        } catch (Exception e) {
            throw new IllegalStateException("pay seed", e);
        }
        for (String path : PATHS) {
            backend.routes.put(path, routes);
        }
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path;
        if (path.equals("credit/creditlist")) {
            call.ok(seed.getAsJsonArray("packages"));
        } else if (path.equals("event/subscription")) {
            JsonObject page = new JsonObject();
            page.addProperty("url", store.baseUrl + "h5/subscription");
            call.okToken(page);
        } else if (path.equals("h5/subscription")) {
            subscriptionPage(call);
        } else if (path.equals("h5/friendpay")) {
            // The page a friend opens from the shared link or QR code: the order, still unpaid.
            JsonObject order = orders.get(call.form.get("paymentid"));
            call.send(order == null ? 404 : 200, "text/html;charset=UTF-8", order == null ? "no such order"
                    : "<html><body>" + order.get("title").getAsString() + " " + order.get("price").getAsString()
                    + "元：待支付（暂不支持代付）</body></html>");
        } else if (path.equals("card/prdlist")) {
            call.ok(products(call.param("type")));
        } else if (path.equals("feedback/config")) {
            JsonArray types = seed.getAsJsonObject("feedback_types").getAsJsonArray(call.param("type"));
            call.ok(types != null ? types : new JsonArray());
        } else if (path.equals("experience/exists")) {
            JsonObject exists = new JsonObject();
            exists.addProperty("exists", call.user() != null && experienced.contains(call.user().uid));
            call.ok(exists);
        } else if (path.equals("experience/doexp")) {
            if (call.user() != null) {
                experienced.add(call.user().uid);
            }
            call.ok();
        } else if (path.equals("feedback/add")) {
            feedback(call);
        } else if (path.equals("feedback/crashlog")) {
            crashLogs.add(call.param("log"));
            call.ok();
        } else if (path.equals("operator/crashlog")) {
            call.plain(crashLogs.isEmpty() ? "" : crashLogs.get(crashLogs.size() - 1));
        } else if (call.user() == null) {
            call.fail("112", "您还没有登录");
        } else if (path.startsWith("credit/")) {
            credit(call, call.user());
        } else if (path.startsWith("card/") || path.equals("student/card") || path.equals("student/coupon")
                || path.equals("student/monthqas")) {
            cardsAndPlans(call, call.user());
        } else if (path.startsWith("task/")) {
            tasks(call, call.user());
        } else {
            student(call, call.user());
        }
    }

    // ---- study beans and orders

    private void credit(Call call, Store.User user) throws Exception {
        String path = call.path;
        if (path.equals("credit/pay")) {
            // RechargeOrderInfoTask: a bean package, paid through the chosen channel.
            // The app sends the chosen package's beans as a float ("60.0").
            JsonObject pack = null;
            for (JsonElement element : seed.getAsJsonArray("packages")) {
                if (call.has("credit") && element.getAsJsonObject().get("credit").getAsDouble()
                        == Double.parseDouble(call.param("credit"))) {
                    pack = element.getAsJsonObject();
                }
            }
            if (pack == null) {
                call.fail("171", "订单价格为空");
                return;
            }
            call.ok(newOrder(user, call.param("paytype"), pack.get("credit").getAsString(),
                    pack.get("price").getAsString(), "学豆充值"));
        } else if (path.equals("credit/order")) {
            // BigLineOrderTask: a plan paid through a channel; the payment is string-encoded JSON.
            JsonObject product = product(call.param("type"), call.param("grade"));
            if (product == null || !call.has("pay")) {
                call.fail("171", "订单价格为空");
                return;
            }
            // The coupon the app sends comes off the amount it asks to pay.
            double pay = Double.parseDouble(call.param("pay")) - couponValue(call.param("couponcode"));
            JsonObject order = newOrder(user, call.param("paytype"), "0", amount(Math.max(0, pay)),
                    product.get("prd").getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("payment", order.toString());
            call.ok(reply);
        } else if (path.equals("credit/paymentStatus")) {
            JsonObject order = orders.get(call.param("paymentid"));
            if (order == null) {
                call.fail("174", "订单查询失败");
            } else {
                // In this stub every order that exists gets "175" (unpaid), because no path here
                // marks an order paid.
                call.fail("175", "订单未支付");
            }
        } else if (path.equals("credit/sshell10086")) {
            // MobileGetPayUrlTask: the operator's pay page for this order.
            if (!call.has("phone") || !orders.containsKey(call.param("paymentid"))) {
                call.fail("174", "订单查询失败");
                return;
            }
            // The page this points to is GatewayRoutes' sshell/ybksms/mobilePay, which only shows
            // a notice that phone-bill payment is not supported.
            call.ok(store.baseUrl + "sshell/ybksms/mobilePay?paymentid=" + call.param("paymentid"));
        } else {
            // CheckSmsPayQualificTask: Unicom (10010) and Telecom (10000) SMS pay need a phone.
            if (!call.has("phone")) {
                call.fail("101", "手机号不能为空哦!");
                return;
            }
            JsonObject check = new JsonObject();
            check.addProperty("phone", call.param("phone"));
            call.ok(check);
        }
    }

    JsonObject newOrder(Store.User user, String payType, String credit, String price, String title) {
        String id = String.valueOf(++nextPayment);
        JsonObject order = new JsonObject();
        order.addProperty("paymentid", id);
        order.addProperty("credit", credit);
        order.addProperty("price", Double.parseDouble(price));
        order.addProperty("shareurl", store.baseUrl + "h5/friendpay?paymentid=" + id);
        order.addProperty("prepay_id", "wx" + id);
        order.addProperty("token_id", "qq" + id);
        JsonObject codes = new JsonObject();
        codes.addProperty("alipay", store.baseUrl + "h5/friendpay?channel=alipay&paymentid=" + id);
        codes.addProperty("weichat", store.baseUrl + "h5/friendpay?channel=weixin&paymentid=" + id);
        order.addProperty("codeurl", codes.toString());
        JsonObject kept = order.deepCopy();
        kept.addProperty("uid", user.uid);
        kept.addProperty("paytype", payType);
        kept.addProperty("title", title);
        kept.addProperty("status", "unpaid");
        orders.put(id, kept);
        Backend.log("order " + id + " (" + title + ", " + price + ") created, unpaid");
        return order;
    }

    // ---- cards, plans, coupons

    private void cardsAndPlans(Call call, Store.User user) throws Exception {
        String path = call.path;
        if (path.equals("card/userAdd")) {
            addCard(call, user);
        } else if (path.equals("card/lists") || path.equals("card/uselist")) {
            boolean choosing = path.equals("card/uselist");
            JsonArray list = new JsonArray();
            for (JsonObject card : page(cardsOf(user.uid), call)) {
                if (choosing && card.get("validity").getAsInt() == 0) {
                    continue;
                }
                JsonObject row = card.deepCopy();
                row.remove("pwd");
                if (choosing) {
                    row.addProperty("choice", row.get("id").getAsString().equals(call.param("ciid")) ? 1 : 0);
                }
                list.add(row);
            }
            call.ok(list);
        } else if (path.equals("card/form") || path.equals("card/getlifetime")) {
            planQuote(call, user);
        } else if (path.equals("student/card")) {
            // BuyAskMonTask: the plan paid from the balance.
            JsonObject price = planPrice(call);
            if (price == null) {
                call.fail("171", "订单价格为空");
                return;
            }
            int need = discounted(price.get("xuedou").getAsInt(), call.param("couponcode"));
            if (user.score < need) {
                call.fail("165", "账户余额不足");
                return;
            }
            user.score -= need;
            JsonObject product = product(call.param("type"), call.param("grade"));
            addPlan(user.uid, product.get("prd").getAsString(), price.get("shichang").getAsString(), call.param("grade"));
            flow(user.uid, "-" + need, "购买" + product.get("prd").getAsString());
            call.ok();
        } else if (path.equals("student/coupon")) {
            JsonElement discount = seed.getAsJsonObject("coupons").get(call.param("couponcode") == null ? "" : call.param("couponcode"));
            if (discount == null) {
                call.fail("420", "优惠码无效");
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("discount", discount.getAsInt());
            call.ok(reply);
        } else if (path.equals("card/bind")) {
            // BindAskTeaMonCardTask: one result per plan-card password.
            JsonObject results = new JsonObject();
            JsonArray pwds = call.params.has("pwds") ? call.params.getAsJsonArray("pwds") : new JsonArray();
            for (JsonElement pwd : pwds) {
                JsonObject card = seed.getAsJsonObject("plan_cards").getAsJsonObject(pwd.getAsString());
                JsonObject result = new JsonObject();
                if (card == null) {
                    result.addProperty("code", "410");
                    result.addProperty("msg", "卡密不对哦！");
                } else if (boundPwds.contains(pwd.getAsString())) {
                    result.addProperty("code", "415");
                    result.addProperty("msg", "此卡已绑定！");
                } else {
                    boundPwds.add(pwd.getAsString());
                    addPlan(user.uid, card.get("title").getAsString(), card.get("life").getAsString(),
                            card.get("grade").getAsString());
                    result.addProperty("code", "0");
                }
                results.add(pwd.getAsString(), result);
            }
            call.ok(results);
        } else {
            // student/monthqas: the user's plans, a page at a time.
            call.ok(toArray(page(plansOf(user.uid), call)));
        }
    }

    private void addCard(Call call, Store.User user) {
        String pwd = call.param("pwd");
        if (pwd == null || pwd.trim().isEmpty()) {
            call.fail("411", "还未填写卡密！");
            return;
        }
        JsonObject card = find(seed.getAsJsonArray("cards"), "pwd", pwd.trim());
        if (card == null) {
            call.fail("410", "卡密不对哦！");
        } else if (boundPwds.contains(card.get("pwd").getAsString())) {
            call.fail("415", "此卡已绑定！");
        } else if (card.get("validity").getAsInt() == 0) {
            call.fail("416", "此卡已过期！");
        } else {
            boundPwds.add(card.get("pwd").getAsString());
            cardsOf(user.uid).add(0, card);
            call.ok();
        }
    }

    /** card/form (pay by balance) and card/getlifetime (pay by channel): the plan's price for this user. */
    private void planQuote(Call call, Store.User user) throws Exception {
        JsonObject price = planPrice(call);
        if (price == null) {
            call.fail("171", "订单价格为空");
            return;
        }
        JsonObject product = product(call.param("type"), call.param("grade"));
        int beans = discounted(price.get("xuedou").getAsInt(), call.param("couponcode"));
        JsonObject quote = new JsonObject();
        quote.addProperty("life", price.get("shichang").getAsString());
        quote.addProperty("title", product.get("prd").getAsString());
        quote.addProperty("grade", call.param("grade"));
        quote.addProperty("lifetime", call.param("lifetime"));
        quote.addProperty("discount", "");
        if (call.path.equals("card/form")) {
            quote.addProperty("need", String.valueOf(beans));
            quote.addProperty("leftcredit", String.valueOf(user.score));
            quote.addProperty("recharge", String.valueOf(Math.max(0, beans - user.score)));
            quote.addProperty("enough", user.score >= beans);
        } else {
            // Beans of the balance may pay part of the price: 10 beans to one yuan.
            double total = price.get("xianjia").getAsDouble();
            int used = "1".equals(call.param("usecredit")) ? (int) Math.min(user.score, total * 10) : 0;
            quote.addProperty("total", amount(total));
            quote.addProperty("pay", amount(total - used / 10.0));
            quote.addProperty("left", String.valueOf(user.score - used));
            quote.addProperty("credit", String.valueOf(used));
        }
        call.ok(quote);
    }

    private JsonObject products(String type) {
        JsonObject all = seed.getAsJsonObject("products");
        return all.getAsJsonObject("chitu".equals(type) ? "chitu" : "baoci");
    }

    private JsonObject product(String type, String grade) {
        JsonObject products = products(type);
        return grade != null && products.has(grade) ? products.getAsJsonObject(grade) : null;
    }

    /** The price line of the plan the call names by type, grade and lifetime, or null. */
    private JsonObject planPrice(Call call) {
        JsonObject product = product(call.param("type"), call.param("grade"));
        if (product == null) {
            return null;
        }
        for (JsonElement price : product.getAsJsonArray("price")) {
            if (price.getAsJsonObject().get("shichang").getAsString().equals(call.param("lifetime"))) {
                return price.getAsJsonObject();
            }
        }
        return null;
    }

    private int discounted(int beans, String coupon) {
        return Math.max(0, beans - couponValue(coupon));
    }

    /** The seed's discount for a coupon code, 0 for none or an unknown one. */
    private int couponValue(String coupon) {
        JsonElement discount = coupon == null ? null : seed.getAsJsonObject("coupons").get(coupon);
        return discount == null ? 0 : discount.getAsInt();
    }

    private void addPlan(String uid, String title, String life, String grade) {
        JsonObject plan = new JsonObject();
        plan.addProperty("title", title);
        plan.addProperty("life", life);
        plan.addProperty("grade", grade);
        plan.addProperty("img", "");
        plan.addProperty("canuse", true);
        plansOf(uid).add(0, plan);
    }

    private void subscriptionPage(Call call) {
        StringBuilder html = new StringBuilder("<html><body><h3>包月答疑</h3><ul>");
        for (Map.Entry<String, JsonElement> product : products("baoci").entrySet()) {
            html.append("<li>").append(product.getValue().getAsJsonObject().get("prd").getAsString()).append("</li>");
        }
        call.send(200, "text/html;charset=UTF-8", html.append("</ul></body></html>").toString());
    }

    // ---- cash flow, teacher services, refunds, feedback

    private void student(Call call, Store.User user) throws Exception {
        String path = call.path;
        if (path.equals("student/getcashflow")) {
            // TradeRecordTask: msg is {"token": cipher} of the balance and a page of lines.
            JsonObject flow = new JsonObject();
            flow.addProperty("credit", String.valueOf(user.score));
            JsonArray list = new JsonArray();
            int count = call.has("count") ? Integer.parseInt(call.param("count")) : 10;
            int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
            List<JsonObject> lines = flowsOf(user.uid);
            for (int i = (page - 1) * count; i < Math.min(lines.size(), page * count); i++) {
                JsonObject line = new JsonObject();
                line.add("p", lines.get(i));
                list.add(line);
            }
            flow.add("list", list);
            call.okToken(flow);
        } else if (path.equals("student/getservice")) {
            serviceOrder(call, user);
        } else if (path.equals("student/buyservice")) {
            buyService(call, user);
        } else {
            // student/refund (TopicReplyTask): one refund a question.
            String topic = call.param("topid");
            if (topic == null || !call.has("content")) {
                call.fail("381", "请选择退款原因");
            } else if (refunds.contains(topic)) {
                call.fail("414", "已经申请过退款了");
            } else {
                refunds.add(topic);
                Backend.log("refund of " + topic + ": " + call.param("content"));
                JsonObject refund = new JsonObject();
                refund.addProperty("topid", topic);
                call.okToken(refund);
            }
        }
    }

    /** feedback/add: kept with the sender's uid, if any. */
    private void feedback(Call call) {
        if (!call.has("type") || !call.has("content")) {
            call.fail("101", "反馈内容不能为空");
            return;
        }
        JsonObject feedback = call.params.deepCopy();
        feedback.remove("token");
        feedback.addProperty("uid", call.user() == null ? "" : call.user().uid);
        feedbacks.add(feedback);
        Backend.log("feedback " + feedback);
        call.ok();
    }

    /** student/getservice: the pending order of a teacher's service, opened on first ask. */
    private void serviceOrder(Call call, Store.User user) throws Exception {
        String serId = call.param("ser_id");
        JsonObject order = null;
        for (JsonObject pending : serviceOrders.values()) {
            if (pending.get("uid").getAsString().equals(user.uid) && pending.get("ser_id").getAsString().equals(serId)) {
                order = pending;
            }
        }
        if (order == null) {
            JsonObject service = null;
            String teacherName = "";
            JsonArray teachers = teachersSeed.has("list") ? teachersSeed.getAsJsonArray("list") : new JsonArray();
            for (JsonElement teacher : teachers) {
                JsonObject found = find(teacher.getAsJsonObject().getAsJsonArray("services"), "ser_id", serId);
                if (found != null) {
                    service = found;
                    teacherName = teacher.getAsJsonObject().get("name").getAsString();
                }
            }
            if (service == null) {
                call.fail("174", "订单查询失败");
                return;
            }
            long now = System.currentTimeMillis();
            int days = Integer.parseInt(service.get("ser_time").getAsString());
            order = new JsonObject();
            order.addProperty("uid", user.uid);
            order.addProperty("ser_id", serId);
            order.addProperty("topid", String.valueOf(++nextTopic));
            order.addProperty("title", teacherName + " " + service.get("desc").getAsString());
            order.addProperty("price", service.get("discount_price").getAsString());
            order.addProperty("created", now);
            order.addProperty("create_time", time(now));
            order.addProperty("start_time", day(now));
            order.addProperty("end_time", day(now + days * 24L * 3600 * 1000));
            serviceOrders.put(order.get("topid").getAsString(), order);
        }
        int price = Integer.parseInt(order.get("price").getAsString());
        long left = ORDER_MINUTES * 60 - (System.currentTimeMillis() - order.get("created").getAsLong()) / 1000;
        JsonObject usable = null;
        for (JsonObject card : cardsOf(user.uid)) {
            if (card.get("validity").getAsInt() > 0 && usable == null) {
                usable = card;
            }
        }
        JsonObject reply = new JsonObject();
        for (String key : new String[] {"topid", "title", "create_time", "start_time", "end_time", "price"}) {
            reply.add(key, order.get(key));
        }
        reply.addProperty("left_time", Math.max(0, left));
        reply.addProperty("credit", String.valueOf(price));
        reply.addProperty("recharge", String.valueOf(Math.max(0, price - user.score)));
        reply.addProperty("status", user.score >= price ? "1" : "0");
        reply.addProperty("totalcredit", String.valueOf(user.score));
        reply.addProperty("cardstate", usable != null ? 1 : 0);
        reply.addProperty("cid", usable != null ? usable.get("cid").getAsInt() : 0);
        reply.addProperty("ciid", usable != null ? usable.get("id").getAsInt() : 0);
        reply.addProperty("cardteacher", 0);
        call.okToken(reply);
    }

    private void buyService(Call call, Store.User user) throws Exception {
        JsonObject order = serviceOrders.get(call.param("topid"));
        if (order == null || !order.get("uid").getAsString().equals(user.uid)) {
            call.fail("173", "订单id为空");
            return;
        }
        JsonObject card = null;
        for (JsonObject owned : cardsOf(user.uid)) {
            if (owned.get("id").getAsString().equals(call.param("ciid")) && owned.get("validity").getAsInt() > 0) {
                card = owned;
            }
        }
        int price = Integer.parseInt(order.get("price").getAsString());
        if (card != null) {
            cardsOf(user.uid).remove(card);
        } else if (user.score < price) {
            call.fail("165", "账户余额不足");
            return;
        } else {
            user.score -= price;
            flow(user.uid, "-" + price, order.get("title").getAsString());
        }
        serviceOrders.remove(call.param("topid"));
        JsonObject bought = new JsonObject();
        bought.addProperty("topid", call.param("topid"));
        call.okToken(bought);
    }

    // ---- task box and sign-in

    private void tasks(Call call, Store.User user) throws Exception {
        String path = call.path;
        String today = day(System.currentTimeMillis());
        TreeSet<String> days = signinsOf(user.uid);
        if (path.equals("task/signinfo")) {
            // SignInInfoTask: "date" (yyyyMM, a plain form field) picks the month; none is this one.
            String month = call.form.containsKey("date") ? call.form.get("date") : today.replace("-", "").substring(0, 6);
            JsonArray list = new JsonArray();
            for (String signed : days) {
                if (signed.replace("-", "").startsWith(month)) {
                    list.add(signed);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("serial", serial(days, today));
            info.addProperty("nowdate", today);
            info.add("list", list);
            call.ok(info);
        } else if (path.equals("task/signin")) {
            if (days.contains(today)) {
                call.fail("603", "今天已经签到过了");
                return;
            }
            days.add(today);
            int credit = seed.get("signin_credit").getAsInt();
            user.score += credit;
            flow(user.uid, "+" + credit, "签到");
            call.ok();
        } else if (path.equals("task/case")) {
            call.ok(taskBox(user, days.contains(today)));
        } else {
            // task/receive (TaskReceiveTask): the beans of a finished task, once.
            JsonObject task = find(seed.getAsJsonArray("tasks"), "taskid", call.param("taskId"));
            if (task == null) {
                call.fail("601", "任务不存在");
            } else if (!done(task.get("taskid").getAsInt(), user, days.contains(today))) {
                call.fail("602", "任务还没有完成哦");
            } else if (claimedOf(user.uid).contains(task.get("taskid").getAsInt())) {
                call.fail("604", "已经领取过了");
            } else {
                claimedOf(user.uid).add(task.get("taskid").getAsInt());
                user.score += task.get("credit").getAsInt();
                flow(user.uid, "+" + task.get("credit").getAsInt(), task.get("name").getAsString());
                call.ok();
            }
        }
    }

    private JsonObject taskBox(Store.User user, boolean signedToday) {
        JsonArray list = new JsonArray();
        int claimedCredit = 0;
        for (JsonElement element : seed.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            int id = task.get("taskid").getAsInt();
            boolean done = done(id, user, signedToday);
            boolean got = claimedOf(user.uid).contains(id);
            if (got) {
                claimedCredit += task.get("credit").getAsInt();
            }
            JsonObject state = new JsonObject();
            state.addProperty("state", done ? "1" : "0");
            state.addProperty("creditstatus", got ? 1 : 0);
            state.addProperty("stateshow", got ? "已领取" : done ? "领取" : "未完成");
            task.addProperty("usertaskstate", state.toString());
            task.addProperty("state", "1");
            list.add(task);
        }
        JsonObject box = new JsonObject();
        box.addProperty("weekcredit", String.valueOf(claimedCredit));
        box.addProperty("totalcredit", claimedCredit);
        box.add("list", list);
        return box;
    }

    /** Whether the user has done task id: sign-in today, invited, bound a phone, a named profile. */
    private boolean done(int id, Store.User user, boolean signedToday) {
        switch (id) {
            case 1:
                return signedToday;
            case 2:
                return user.invited_by != null && !user.invited_by.isEmpty();
            case 4:
            case 5:
                return user.name != null && !user.name.isEmpty() && user.header != null && !user.header.isEmpty();
            case 16:
                return user.phone != null && !user.phone.isEmpty();
            default:
                // Recharge, ask, photo ... need a paid order or other areas' records: never done here.
                return false;
        }
    }

    private static int serial(TreeSet<String> days, String today) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long day = format.parse(today).getTime();
        if (!days.contains(today)) {
            day -= 24L * 3600 * 1000;
        }
        int serial = 0;
        while (days.contains(format.format(new Date(day)))) {
            serial++;
            day -= 24L * 3600 * 1000;
        }
        return serial;
    }

    // ---- helpers

    void flow(String uid, String credit, String content) {
        JsonObject line = new JsonObject();
        line.addProperty("credit", credit);
        line.addProperty("content", content);
        line.addProperty("status", "1");
        line.addProperty("create_time", time(System.currentTimeMillis()));
        flowsOf(uid).add(0, line);
    }

    private List<JsonObject> page(List<JsonObject> all, Call call) {
        int size = call.has("pagesize") ? Integer.parseInt(call.param("pagesize")) : 10;
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (array == null || value == null) {
            return null;
        }
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    private List<JsonObject> cardsOf(String uid) {
        if (!cards.containsKey(uid)) {
            cards.put(uid, new ArrayList<JsonObject>());
        }
        return cards.get(uid);
    }

    private List<JsonObject> plansOf(String uid) {
        if (!plans.containsKey(uid)) {
            plans.put(uid, new ArrayList<JsonObject>());
        }
        return plans.get(uid);
    }

    private List<JsonObject> flowsOf(String uid) {
        if (!flows.containsKey(uid)) {
            flows.put(uid, new ArrayList<JsonObject>());
        }
        return flows.get(uid);
    }

    private TreeSet<String> signinsOf(String uid) {
        if (!signins.containsKey(uid)) {
            signins.put(uid, new TreeSet<String>());
        }
        return signins.get(uid);
    }

    private Set<Integer> claimedOf(String uid) {
        if (!claimed.containsKey(uid)) {
            claimed.put(uid, new HashSet<Integer>());
        }
        return claimed.get(uid);
    }

    /** Yuan as the app reads them: whole amounts without decimals ("30"), else two ("12.50"). */
    private static String amount(double yuan) {
        return yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.format("%.2f", yuan);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
