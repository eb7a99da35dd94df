package unnamed;

public class UserManager implements Cloneable {
	
	private static UserManager instance = null;
	private String name;
	String uid;
	String password;
	String grade;
	boolean login = false;
	String headerUrl;
	String sex;
	String phoneNumber;
	private String sessionToken;
	private String sessionKey;
	String authType;
	String finance;
	public int questionCount;
	public static String CODE_ONE = "1";
	public static String CODE_TWO = "2";
	public static String CODE_ONE_ALT = "1";
	public static String CODE_ZERO = "0";
	
	private UserManager() {
		
	}
	
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}
	
	public void save() {
		PreferenceStore.putStringPref("name", name);
		PreferenceStore.putStringPref("uid", uid);
		PreferenceStore.putStringPref("grade", grade);
		PreferenceStore.putBooleanPref("login", login);
		PreferenceStore.putStringPref("headerUrl", headerUrl);
		PreferenceStore.putStringPref("sex", sex);
		PreferenceStore.putStringPref("phoneNumber", phoneNumber);
		PreferenceStore.putStringPref("password", password);
		PreferenceStore.putStringPref("finance", finance);
		PreferenceStore.putStringPref("auth_type", authType);
		PreferenceStore.putIntPref("questionCount", questionCount);
	}
	
	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public void setFinance(String finance) {
		this.finance = finance;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isLogin() {
		return login;
	}

	public void load() {
		name = PreferenceStore.getStringPref("name");
		uid = PreferenceStore.getStringPref("uid");
		grade = PreferenceStore.getStringPref("grade");
		login = PreferenceStore.getBooleanPref("login");
		headerUrl = PreferenceStore.getStringPref("headerUrl");
		sex = PreferenceStore.getStringPref("sex");
		phoneNumber = PreferenceStore.getStringPref("phoneNumber");
		password = PreferenceStore.getStringPref("password");
		authType = PreferenceStore.getStringPref("auth_type");
		finance = PreferenceStore.getStringPref("finance");
		questionCount = PreferenceStore.getIntPref("questionCount");
	}
	
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void clear() {
		name = null;
		uid = null;
		grade = null;
		login = false;
		headerUrl = null;
		sex = null;
		phoneNumber = null;
		password = null;
		authType = null;
		finance = null;
		questionCount = 0;
		save();
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public int getQuestionCount() {
		return questionCount;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getFinance() {
		return finance;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
	
	public String getAuthType() {
		return authType;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSex() {
		return sex;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public String getHeaderUrl() {
		return headerUrl;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getName() {
		if (StringUtil.isBlank(name)) {
			name = "";
		}
		return name;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	
	public String getUid() {
		if (StringUtil.isBlank(uid)) {
			uid = "";
		}
		return uid;
	}
	
	public boolean hasUid() {
		return !StringUtil.isBlank(uid);
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getGrade() {
		return grade;
	}
	@Override
	public String toString() {
		return "User [name=" + name + ", uid=" + uid + ", password="
				+ password + ", grade=" + grade + ", login=" + login
				+ ", headerUrl=" + headerUrl + ", sex=" + sex
				+ ", phoneNumber=" + phoneNumber + "]";
	}
}
