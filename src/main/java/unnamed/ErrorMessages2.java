package unnamed;

public class ErrorMessages2 {
	// 充值错误码对应的提示文字，未列出的返回默认提示
	public static String getRechargeErrorMessage(String code){
		String str = "口袋君走了个神，再试下";
		// "0" means a network failure here, not success.
		if("0".equals(code)){
			str = "网络连接失败，请重试";
		}else if("101".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("102".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("103".equals(code)){
			str = "当前号码短信支付不可用";
		}else if("104".equals(code)){
			str = "充值失败，卡号或密码不正确";
		}else if("105".equals(code)){
			str = "系统繁忙，请稍后再试";
		}else if("106".equals(code)){
			str = "系统繁忙，请稍后再试";
		}else if("107".equals(code)){
			str = "充值失败，余额不足";
		}else if("109".equals(code)){
			str = "充值失败，请重试";
		}else if("201".equals(code)){
			str = "充值失败，请重试";
		}else if("501".equals(code)){
			str = "充值失败，请重试";
		}else if("502".equals(code)){
			str = "充值失败，请重试";
		}else if("902".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("903".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("904".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("905".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("906".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("907".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("908".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("910".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("911".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("912".equals(code)){
			str = "充值失败，请重试";
		}else if("913".equals(code)){
			str = "充值卡无效";
		}else if("914".equals(code)){
			str = "充值卡无效";
		}else if("915".equals(code)){
			str = "充值卡无效";
		}else if("916".equals(code)){
			str = "充值卡无效";
		}else if("917".equals(code)){
			str = "充值失败，请重试";
		}
		return str;
	}
	
	// 提交时错误码对应的提示文字，未列出的返回默认提示
	public static String getSubmitErrorMessage(String code){
		String str = "口袋君走了个神，再试下";
		if("0".equals(code)){
			str = "网络连接失败，请重试";
		}else if("101".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("105".equals(code)){
			str = "请勿重复提交";
		}else if("106".equals(code)){
			str = "系统繁忙，请稍后再试";
		}else if("109".equals(code)){
			str = "充值失败，请重试";
		}else if("902".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("903".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("904".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("905".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("906".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("907".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("908".equals(code)){
			str = "充值失败，余额不足";
		}else if("910".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("911".equals(code)){
			str = "口袋君走了个神，再试下";
		}else if("915".equals(code)){
			str = "充值卡卡号或密码错误";
		}else if("917".equals(code)){
			str = "充值失败，请重试";
		}
		return str;
	}
}
