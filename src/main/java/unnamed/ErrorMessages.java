/*
 * Turns string error codes into Chinese user-facing messages and can show them as toasts.
 * codeToMessage is the main table and returns an empty string for codes it does not know.
 * getMessage and showMessage wrap that table with the fallback "请求失败". getRechargeErrorMessage and
 * getSubmitErrorMessage are separate tables for recharge and submit results, and each defaults to
 * its own generic retry text instead of an empty string. The class holds no state, and every
 * method is static and works on its own.
 */
package unnamed;

import com.dranetra.application.YGTApplication;

/**
 * One code string can mean different things depending on the table. For example, "105" gives
 * "年级为空" in codeToMessage, "系统繁忙，请稍后再试" in getRechargeErrorMessage and "请勿重复提交" in
 * getSubmitErrorMessage, so callers must pick the method that matches the request that failed.
 */
public class ErrorMessages {

    /**
     * Shows the busy message only when CommonUtil.isNetworkAvailable reports a connection for the
     * application instance; when offline, it shows nothing at all. Any Exception from the
     * availability check or from the toast call is caught and printed, so it does not reach the
     * caller.
     */
    public static void showNetworkBusy() {
        try {
            if (CommonUtil.isNetworkAvailable(YGTApplication.getInstance())) {
                ToastUtil.showToastOnMainThread("网络繁忙,请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls codeToMessage twice, once for the blank test and once for the text. When the code has
     * no entry, for example "139" or null, the lookup returns an empty string and the isNotBlank
     * test sends the toast to "请求失败" instead.
     */
    public static void showMessage(String code) {
        ToastUtil.showShortToast(StringUtil.isNotBlank(codeToMessage(code)) ? codeToMessage(code) : "请求失败");
    }

    /**
     * Uses the same lookup and fallback as showMessage but only returns the text, so nothing is
     * displayed. The result is never empty: an unknown code yields "请求失败".
     */
    public static String getMessage(String code) {
        return StringUtil.isNotBlank(codeToMessage(code)) ? codeToMessage(code) : "请求失败";
    }

    /**
     * A linear if/else chain of exact string matches. The first equal literal wins, and the
     * comparison is case- and whitespace-sensitive, so " 100" or "0100" match nothing. Because
     * equals is called on the literal, a null code falls through every branch without an
     * exception. Unlisted codes keep the initial empty string, including the gaps "139", "146" to
     * "149", "182" to "189" and "199" to "209".
     */
    public static String codeToMessage(String code) {
        // The empty default is the not-found signal that getMessage and showMessage test for.
        // Giving it non-blank text would stop their "请求失败" fallback from ever appearing.
        String codeStr = "";

        if ("100".equals(code)) {
            codeStr = "验证失败";
        } else if ("101".equals(code)) {
            codeStr = "手机号不能为空哦!";
        } else if ("102".equals(code)) {
            codeStr = "第三方认证缺失";
        } else if ("103".equals(code)) {
            codeStr = "短信验证码为空";
        } else if ("104".equals(code)) {
            codeStr = "短信验证码错误或已过期";
        } else if ("105".equals(code)) {
            codeStr = "年级为空";
        } else if ("106".equals(code)) {
            codeStr = "木有注册成功，重新试下吧";
        } else if ("107".equals(code)) {
            codeStr = "请重新登录";
        } else if ("108".equals(code)) {
            codeStr = "密码修改失败，重新试下吧";
        } else if ("109".equals(code)) {
            codeStr = "验证码发送失败";
        } else if ("110".equals(code)) {
            codeStr = "用户账号为空";
        } else if ("111".equals(code)) {
            codeStr = "密码不对哦，重新输入试试";
        } else if ("112".equals(code)) {
            codeStr = "您还没有登录";
        } else if ("113".equals(code)) {
            codeStr = "头像上传失败";
        } else if ("114".equals(code)) {
            codeStr = "用户账号错误";
        } else if ("115".equals(code)) {
            codeStr = "修改失败";
        } else if ("116".equals(code)) {
            codeStr = "用户帐号不存在";
        } else if ("117".equals(code)) {
            codeStr = "分配系统故障";
        } else if ("118".equals(code)) {
            codeStr = "分配系统错误";
        } else if ("119".equals(code)) {
            codeStr = "您还没有设置密码";
        } else if ("120".equals(code)) {
            codeStr = "教师id为空";
        } else if ("121".equals(code)) {
            codeStr = "获取失败";
        } else if ("122".equals(code)) {
            codeStr = "手慢了0.01秒，要加油哟";
        } else if ("123".equals(code)) {
            codeStr = "弃答失败";
        } else if ("124".equals(code)) {
            codeStr = "回答失败";
        } else if ("125".equals(code)) {
            codeStr = "邀请码为空";
        } else if ("126".equals(code)) {
            codeStr = "两次资金账户密码不一致";
        } else if ("127".equals(code)) {
            codeStr = "资金账户密码错误";
        } else if ("128".equals(code)) {
            codeStr = "提款金额为空";
        } else if ("129".equals(code)) {
            codeStr = "银行为空";
        } else if ("130".equals(code)) {
            // "130" and "150" return the same text "问题id为空", and "131" shares "答案id为空" with "1411"
            // further down, so a message alone does not identify the code that produced it.
            codeStr = "问题id为空";
        } else if ("131".equals(code)) {
            codeStr = "答案id为空";
        } else if ("132".equals(code)) {
            codeStr = "举报类型为空";
        } else if ("133".equals(code)) {
            codeStr = "举报失败";
        } else if ("134".equals(code)) {
            codeStr = "科目为空";
        } else if ("135".equals(code)) {
            codeStr = "请上传照片";
        } else if ("136".equals(code)) {
            codeStr = "评分为空";
        } else if ("137".equals(code)) {
            codeStr = "评论最长10个字";
        } else if ("138".equals(code)) {
            codeStr = "手机号码错误";
        } else if ("140".equals(code)) {
            codeStr = "接收用户id为空";
        } else if ("141".equals(code)) {
            codeStr = "未知的发送用户";
        } else if ("142".equals(code)) {
            codeStr = "发送用户id为空";
        } else if ("143".equals(code)) {
            codeStr = "消息id为空";
        } else if ("144".equals(code)) {
            codeStr = "未知的系统用户";
        } else if ("145".equals(code)) {
            codeStr = "消息发送失败";
        } else if ("150".equals(code)) {
            codeStr = "问题id为空";
        } else if ("151".equals(code)) {
            codeStr = "发布失败";
        } else if ("152".equals(code)) {
            codeStr = "问题关闭失败";
        } else if ("153".equals(code)) {
            codeStr = "采纳状态无效";
        } else if ("154".equals(code)) {
            codeStr = "采纳失败";
        } else if ("155".equals(code)) {
            codeStr = "拒绝失败";
        } else if ("156".equals(code)) {
            codeStr = "追问内容为空";
        } else if ("157".equals(code)) {
            codeStr = "追问失败";
        } else if ("158".equals(code)) {
            codeStr = "悬赏失败";
        } else if ("159".equals(code)) {
            codeStr = "问题已关闭";
        } else if ("160".equals(code)) {
            codeStr = "悬赏额为0";
        } else if ("161".equals(code)) {
            codeStr = "原因为空";
        } else if ("162".equals(code)) {
            codeStr = "回复id为空";
        } else if ("163".equals(code)) {
            codeStr = "查看回复失败";
        } else if ("164".equals(code)) {
            codeStr = "问题不能重复发布";
        } else if ("165".equals(code)) {
            codeStr = "账户余额不足";
        } else if ("166".equals(code)) {
            // "166" and "167" differ only in the wait they name, the next hour versus the next
            // day, so the server's choice of code decides which limit the user is told about.
            codeStr = "您的提问频率过快，请下个小时再来提问";
        } else if ("167".equals(code)) {
            codeStr = "您的提问频率过快，请明天再来提问";
        } else if ("168".equals(code)) {
            codeStr = "回复删除失败";
        } else if ("169".equals(code)) {
            codeStr = "超过最大免费提问次数";
        } else if ("170".equals(code)) {
            codeStr = "交易添加失败";
        } else if ("171".equals(code)) {
            codeStr = "订单价格为空";
        } else if ("172".equals(code)) {
            codeStr = "订单添加失败";
        } else if ("173".equals(code)) {
            codeStr = "订单id为空";
        } else if ("174".equals(code)) {
            codeStr = "订单查询失败";
        } else if ("175".equals(code)) {
            codeStr = "订购对象为空";
        } else if ("176".equals(code)) {
            codeStr = "字符串参数为空";
        } else if ("177".equals(code)) {
            codeStr = "签名失败";
        } else if ("178".equals(code)) {
            codeStr = "微信支付失败";
        } else if ("179".equals(code)) {
            codeStr = "只能删除新建的问题";
        } else if ("180".equals(code)) {
            codeStr = "添加失败";
        } else if ("181".equals(code)) {
            codeStr = "内容为空";
        } else if ("190".equals(code)) {
            codeStr = "参数为空";
        } else if ("191".equals(code)) {
            codeStr = "请填写可授年级科目";
        } else if ("192".equals(code)) {
            codeStr = "密码长度至少6位";
        } else if ("193".equals(code)) {
            codeStr = "提现密码至少6位";
        } else if ("194".equals(code)) {
            codeStr = "用户名最长10个汉字";
        } else if ("195".equals(code)) {
            codeStr = "提现失败，请重试";
        } else if ("196".equals(code)) {
            codeStr = "身份证号为空";
        } else if ("197".equals(code)) {
            codeStr = "内容最多200个汉字";
        } else if ("198".equals(code)) {
            codeStr = "开户姓名需与注册姓名一致";
        } else if ("210".equals(code)) {
            codeStr = "问题已经被抢";
        } else if ("211".equals(code)) {
            codeStr = "问题已经回答";
        } else if ("212".equals(code)) {
            codeStr = "问题发布超时";
        } else if ("213".equals(code)) {
            codeStr = "问题不属于当前用户";
        } else if ("214".equals(code)) {
            codeStr = "问题不是当前用户抢的";
        } else if ("215".equals(code)) {
            codeStr = "申诉原因为空";
        } else if ("216".equals(code)) {
            codeStr = "学豆不能小于当前的学豆数";
        }else if ("230".equals(code)) {
            codeStr = "您的账户已被冻结";
        } else if ("231".equals(code)) {
            codeStr = "您的账号暂时被冻结，7天后解冻";
        } else if ("240".equals(code)) {
            codeStr = "您的账户已被列入黑名单";
        } else if ("250".equals(code)) {
            codeStr = "用户身份已失效";
        } else if ("260".equals(code)) {
            codeStr = "token缺失";
        } else if ("270".equals(code)) {
            codeStr = "搜题引擎故障";
        } else if ("280".equals(code)) {
            codeStr = "用户不存在";
        } else if ("290".equals(code)) {
            codeStr = "未知的用户类型";
        } else if ("300".equals(code)) {
            codeStr = "银行卡号为空";
        } else if ("301".equals(code)) {
            codeStr = "开户姓名为空";
        } else if ("302".equals(code)) {
            codeStr = "抢答年级科目为空";
        } else if ("303".equals(code)) {
            codeStr = "未找到合适的问题";
        } else if ("304".equals(code)) {
            codeStr = "余额不足";
        } else if ("305".equals(code)) {
            codeStr = "账号与手机不匹配";
        } else if ("306".equals(code)) {
            codeStr = "开户地为空";
        } else if ("307".equals(code)) {
            codeStr = "您还没有审核通过";
        } else if ("308".equals(code)) {
            codeStr = "请上传身份证";
        } else if ("309".equals(code)) {
            codeStr = "身份证上传错误";
        } else if ("311".equals(code)) {
            codeStr = "文件错误";
        } else if ("312".equals(code)) {
            codeStr = "手持证件上传错误";
        } else if ("313".equals(code)) {
            codeStr = "请填写身份证号";
        } else if ("314".equals(code)) {
            codeStr = "此身份证号已注册过";
        } else if ("315".equals(code)) {
            codeStr = "抢答年级科目最多选择6个";
        } else if ("320".equals(code)) {
            // "320" to "323" form a ladder of send-rate limits for verification codes, at 30
            // seconds, 1 minute, 30 minutes and one day. Each limit has its own code, so the text
            // tells the user which limit was hit.
            codeStr = "验证码30秒只能发送一次";
        } else if ("321".equals(code)) {
            codeStr = "验证码1分钟只能发送两次";
        } else if ("322".equals(code)) {
            codeStr = "验证码30分钟内只能发送三次";
        } else if ("323".equals(code)) {
            codeStr = "验证码发送次数已经超出每天最大值";
        } else if ("400".equals(code)) {
            codeStr = "文件不存在";
        } else if ("1400".equals(code)) {
            // Four-digit codes are compared as whole strings, so "1410" is its own entry and is
            // never confused with "141" or "1411".
            codeStr = "您的访问间隔不足1秒，请慢点点击";
        } else if ("1401".equals(code)) {
            codeStr = "您的回答拒绝率太高，暂时不允许答题，请明天再来";
        } else if ("1402".equals(code)) {
            codeStr = "您必须修改抢答年级科目";
        } else if ("1410".equals(code)) {
            codeStr = "uuid为空";
        } else if ("1411".equals(code)) {
            codeStr = "答案id为空";
        } else if ("1702".equals(code)) {
            codeStr = "本功能只对新注册用户开放";
        } else if ("1703".equals(code)) {
            codeStr = "邀请码不合法";
        }else if ("4101".equals(code)) {
            codeStr = "题目违规已被系统关闭！";
        }

        // Never null: codeStr starts as "" and every branch assigns a non-null literal.
        return codeStr;
    }

    // 充值错误码对应的提示文字，未列出的返回默认提示
    public static String getRechargeErrorMessage(String code){
        // Starting from the generic retry text means any unlisted code, including null, returns
        // that text rather than an empty string, unlike codeToMessage.
        String message = "口袋君走了个神，再试下";
        // "0" means a network failure here, not success.
        if("0".equals(code)){
            message = "网络连接失败，请重试";
        }else if("101".equals(code)){
            // "101", "102", "902" to "908", "910" and "911" assign the same text as the default.
            // They return exactly what an unlisted code would, so adding or removing such a branch
            // changes no result.
            message = "口袋君走了个神，再试下";
        }else if("102".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("103".equals(code)){
            message = "当前号码短信支付不可用";
        }else if("104".equals(code)){
            message = "充值失败，卡号或密码不正确";
        }else if("105".equals(code)){
            message = "系统繁忙，请稍后再试";
        }else if("106".equals(code)){
            message = "系统繁忙，请稍后再试";
        }else if("107".equals(code)){
            // In this table "107" carries the insufficient-balance text, while in
            // getSubmitErrorMessage that text belongs to "908".
            message = "充值失败，余额不足";
        }else if("109".equals(code)){
            message = "充值失败，请重试";
        }else if("201".equals(code)){
            message = "充值失败，请重试";
        }else if("501".equals(code)){
            message = "充值失败，请重试";
        }else if("502".equals(code)){
            message = "充值失败，请重试";
        }else if("902".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("903".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("904".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("905".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("906".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("907".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("908".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("910".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("911".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("912".equals(code)){
            message = "充值失败，请重试";
        }else if("913".equals(code)){
            // "913" to "916" all return the same invalid-card text.
            message = "充值卡无效";
        }else if("914".equals(code)){
            message = "充值卡无效";
        }else if("915".equals(code)){
            message = "充值卡无效";
        }else if("916".equals(code)){
            message = "充值卡无效";
        }else if("917".equals(code)){
            message = "充值失败，请重试";
        }
        // Always non-null, because the default and every branch are literals.
        return message;
    }
    
    // 提交时错误码对应的提示文字，未列出的返回默认提示
    public static String getSubmitErrorMessage(String code){
        // Follows the same pattern as the recharge table with its own subset of codes, and "0"
        // again means a network failure. "105" here is "请勿重复提交" and "915" is "充值卡卡号或密码错误", both
        // different from the recharge table's text for those codes.
        String message = "口袋君走了个神，再试下";
        if("0".equals(code)){
            message = "网络连接失败，请重试";
        }else if("101".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("105".equals(code)){
            message = "请勿重复提交";
        }else if("106".equals(code)){
            message = "系统繁忙，请稍后再试";
        }else if("109".equals(code)){
            // "109" and "917" return recharge wording even from this submit table.
            message = "充值失败，请重试";
        }else if("902".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("903".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("904".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("905".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("906".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("907".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("908".equals(code)){
            message = "充值失败，余额不足";
        }else if("910".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("911".equals(code)){
            message = "口袋君走了个神，再试下";
        }else if("915".equals(code)){
            message = "充值卡卡号或密码错误";
        }else if("917".equals(code)){
            message = "充值失败，请重试";
        }
        // Unlisted codes and null return the generic retry text set at the start.
        return message;
    }
}
