/*
 * Static checks for login form input: phone number shape, minimum password length, and whether a
 * piece of text mentions an account or password keyword; blank input fails each check.
 */
package unnamed;

public class InputValidator {
    /**
     * Matches a 1, then one of 3, 5, 8 or 7, then nine digits, so any match is exactly 11
     * characters long.
     */
    private static String phoneRegex = "[1][3587]\\d{9}";// 检验号码的正则表达式
    private static int phoneLength = 11;

    public static boolean isValidPhone(String phone) {
        return !StringUtil.isBlank(phone) && phone.matches(phoneRegex);
    }

    public static boolean isPhoneLengthValid(String phone) {
        return isValidPhone(phone) && phone.length() == phoneLength;
    }

    private static String passwordTip = "密码最少6位";

    public static boolean isValidPassword(String password) {
        return StringUtil.isNotBlank(password) && password.length() >= 6;
    }

    public static boolean containsAccountKeyword(String text) {
        return StringUtil.isNotBlank(text) && (text.contains("手机号") || text.contains("帐号")
                || text.contains("用户") || text.contains("账户"));
    }

    public static boolean containsPasswordKeyword(String text) {
        return StringUtil.isNotBlank(text) && (text.contains("密码"));
    }

}
