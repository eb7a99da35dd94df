// Stand-in for the outside pay and sign-in gateways the app reaches under its backend setting
// (ApiConstants' shenzhoufu*Url, qpay*Url and WXEntryActivity's weixin/sns calls): gateways that
// never take a payment or a sign-in. The card gateway accepts a card for checking ("200") and then
// reports nothing, so the order stays unpaid; the SMS pay gateway and WeChat refuse every call.
package server;

public class GatewayRoutes implements Route {

    static final String[] CARD_PATHS = {"shenzhoufu/interface/version3/serverconnszx/entry-noxml.aspx",
            "shenzhoufu/interface/version3/serverconngc/entry.aspx"};
    static final String[] SMS_PATHS = {"sshell/ybksms/api/getCpToken", "sshell/ybksms/api/getVerifyCode",
            "sshell/ybksms/api/confirmPayment", "sshell/ybksms/tyBestPay"};
    static final String[] WECHAT_PATHS = {"weixin/sns/oauth2/access_token", "weixin/sns/userinfo"};

    static void register(Backend backend) {
        GatewayRoutes routes = new GatewayRoutes();
        for (String[] paths : new String[][] {CARD_PATHS, SMS_PATHS, WECHAT_PATHS}) {
            for (String path : paths) {
                backend.routes.put(path, routes);
            }
        }
        backend.routes.put("sshell/ybksms/mobilePay", routes);
    }

    @Override
    public void handle(Call call) {
        String path = call.path;
        if (path.startsWith("shenzhoufu/")) {
            Backend.log("card gateway: order " + call.form.get("orderId") + " taken for checking, never paid");
            call.send(200, "text/plain;charset=UTF-8", "200");
        } else if (path.equals("sshell/ybksms/mobilePay")) {
            call.send(200, "text/html;charset=UTF-8", "<html><body>暂不支持手机话费支付，请选择其他支付方式</body></html>");
        } else if (path.startsWith("sshell/")) {
            call.send(200, "application/json;charset=UTF-8", "{\"resultcode\":\"999999\",\"resultmsg\":\"refused\"}");
        } else {
            call.send(200, "application/json;charset=UTF-8", "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        }
    }
}
