/*
 * Maps server error codes to prompt strings for the user. Each method compares the code against a
 * fixed set of literals and falls back to a shared default prompt for any code not listed.
 */
package unnamed;

public class PhoneErrorMessages {
	// 手机号相关错误码对应的提示文字，未列出的返回默认提示
	public static String getVerifyErrorMessage(String code){
		String message = "口袋君走了个神，再试下";
		// Because the literal is on the left of equals, a null code matches nothing and returns
		// the default. Several codes share one message; for example, 110828 and 110999 both give
		// the recharge-failure text.
		if("110828".equals(code)){
			message = "充值失败，请重试";
		}else if("110829".equals(code)){
			message = "充值失败，请重试";
		}else if("110834".equals(code)){
			message = "充值失败，请重试";
		}else if("110838".equals(code)){
			message = "充值失败，请重试";
		}else if("110863".equals(code)){
			message = "充值失败，请重试";
		}else if("110999".equals(code)){
			message = "充值失败，请重试";
		}else if("110835".equals(code)){
			message = "手机号码有误，请重试";
		}else if("110851".equals(code)){
			message = "手机号码有误，请重试";
		}else if("110870".equals(code)){
			message = "手机号码有误，请重试";
		}else if("110859".equals(code)){
			message = "验证码错误，请重试";
		}else if("110860".equals(code)){
			message = "验证码错误，请重试";
		}else if("110861".equals(code)){
			message = "验证码错误，请重试";
		}else if("110862".equals(code)){
			message = "验证码错误，请重试";
		}else if("110868".equals(code)){
			message = "验证码错误，请重试";
		}else if("110869".equals(code)){
			message = "验证码错误，请重试";
		}
		return message;
	}
	// 验证码等操作的错误码对应的提示文字，未列出的返回默认提示
	public static String getOperationErrorMessage(String code){
		String message = "口袋君走了个神，再试下";
		// The same scheme covers a separate set of codes. Here 910010 gives the too-frequent
		// prompt and 111007 the prompt to adjust the phone's time.
		if("910001".equals(code)){
			message = "手机号码有误，请重试";
		}else if("910002".equals(code)){
			message = "手机号码有误，请重试";
		}else if("910011".equals(code)){
			message = "手机号码有误，请重试";
		}else if("910012".equals(code)){
			message = "手机号码有误，请重试";
		}else if("910009".equals(code)){
			message = "验证码错误，请重试";
		}else if("910014".equals(code)){
			message = "验证码错误，请重试";
		}else if("910015".equals(code)){
			message = "验证码错误，请重试";
		}else if("910010".equals(code)){
			message = "操作过于频繁，请稍后再试";
		}else if("911001".equals(code)){
			message = "充值失败，请重试";
		}else if("111007".equals(code)){
			message = "手机时间不对,请调整手机时间";
		}
		return message;
	}
}
