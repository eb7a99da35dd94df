/*
 * Holds, as mutable static fields, the parameter names, fixed values and endpoint addresses that
 * the rest of the app reads. Each address is a string concatenation done once, while the class is
 * initialized. The server base is fetched from ServerConfig first, and each later initializer
 * appends its own path to that base in declaration order. There are no methods. Callers read the
 * fields directly, and since none is final, any assignment made at run time is seen by every later
 * reader.
 */
package unnamed;

public class ApiConstants {

    /**
     * Java runs static initializers from top to bottom, so every address below is built from the
     * value fetched here. If this declaration were moved below them, those fields would start with
     * the text null. Reassigning this field later does not rebuild any address: each keeps the
     * base it captured at initialization. For example, setting a new base at run time leaves
     * loginUrl pointing at the old one.
     */
    public static String baseUrl = ServerConfig.getBaseUrl();

    /**
     * The address ends in an open query parameter, so a usable request needs a value appended
     * right after the equals sign. Paths are joined to the base with no separator, so the base
     * must end with a slash for the joined text to form a proper path.
     */
    public static String inviteCodePageUrl = baseUrl + "h5/invitecode3?parameter=";

    /**
     * The plain key and value strings from here down do not depend on the base. Their text stays
     * fixed whichever server is configured.
     */
    public static String configKey = "config";

    public static String parameterKey = "parameter";


    public static String answerUrlKey = "ANSWER_URL";

    public static String encodedValue = "HN1DfJ8P1YS1YKqMA6+vog==";

    /**
     * This holds the same text as sessionTokenKey, and gradeKey likewise matches studentGradeKey.
     * They are separate fields, so reassigning one at run time leaves the other unchanged.
     */
    public static String tokenKey = "token";

    public static String urlKey = "url";

    public static String versionKey = "v";

    /**
     * This value is copied into versionName during initialization. Strings are immutable and the
     * copy happens only once, so reassigning this field later leaves versionName at the earlier
     * text.
     */
    public static String appVersion = "3.4.0";

    public static String codeKey = "code";

    public static String infoKey = "info";

    public static String typeKey = "type";

    public static String uidKey = "uid";

    public static String genderKey = "gender";

    /**
     * The key text is used exactly as written. Nothing here derives or checks it, so changing its
     * spelling silently changes the key for every reader.
     */
    public static String phoneKey = "phonemeber";

    public static String authTypeKey = "auth_type";

    public static String gradeKey = "grade";

    public static String nameKey = "name";

    public static String headerThumbKey = "header_thumb";

    public static String rmTokenKey = "rmToken";

    public static String passwordKey = "password";

    public static String pageKey = "page";

    public static String pageSizeKey = "pagesize";

    /**
     * The paging values are ints, so they can be compared or incremented directly. defaultPage and
     * initialPage are separate fields that both start at 1, so resetting one does not reset the
     * other.
     */
    public static int defaultPageSize = 30;

    public static int defaultPage = 1;

    public static int initialPage = 1;

    public static String clientType = "android_app";

    public static String studentGradeKey = "grade";

    public static String subjectKey = "subject";

    public static String messageKey = "msg";

    public static String sessionTokenKey = "token";

    public static String firstLoginKey = "firstLogin";

    /**
     * The numeric values from here to secondType are stored as strings. They can go into text
     * parameters as they are, but must be parsed, for example with Integer.parseInt, before any
     * numeric comparison. Compared as strings, "30" sorts after "250" because '3' is greater than
     * '2'.
     */
    public static String zeroString = "0";

    public static String maxCharCount = "250";

    public static String secondType = "2";

    public static String intentResultKey = "Intent_result";

    public static String intentChatKey = "Intent_chat";

    public static String photoKey = "photo";

    public static String versionName = appVersion;

    /**
     * From here on, each address is baseUrl followed by a relative path. For a base ending in a
     * slash, this entry becomes that base followed by system/register.
     */
    public static String registerUrl = baseUrl + "system/register";

    public static String tokenUrl = baseUrl + "system/token";

    public static String checkUrl = baseUrl + "system/check";

    /**
     * The two credit entries with numeric suffixes differ only in that suffix. The suffix is part
     * of the path text, not a query parameter.
     */
    public static String sshell10010Url = baseUrl + "credit/sshell10010";

    public static String sshell10000Url = baseUrl + "credit/sshell10000";

    public static String checkCodeUrl = baseUrl + "system/checkcode";

    public static String couponUrl = baseUrl + "student/coupon";

    /**
     * Some paths begin with an upper-case segment, as this one does. Concatenation keeps letter
     * case exactly, so changing the case produces a different address.
     */
    public static String bindTelUrl = baseUrl + "Student/bindTel";

    public static String modifyBindTelUrl = baseUrl + "Student/modifyBindTel";

    public static String photoProblemUrl = baseUrl + "student/photoproblem";

    public static String smsCodeUrl = baseUrl + "system/smsCode";

    public static String loginUrl = baseUrl + "system/login";

    /**
     * editProfileUrl holds this same address, built by its own concatenation. The two fields are
     * independent, so updating one leaves the other unchanged.
     */
    public static String editUrl = baseUrl + "system/edit";

    public static String articleHomeUrl = baseUrl + "article/home";

    public static String showInviteCodeUrl = baseUrl + "system/showinvitecode";

    /**
     * inviteCodeEntryUrl further down holds this same path. It is a separate field, so the two can
     * diverge if either is reassigned.
     */
    public static String inviteCodeUrl = baseUrl + "system/invitecode";

// ask

    public static String questionUrl = baseUrl + "student/question";

    public static String reportQuestionUrl = baseUrl + "report/question";

    /**
     * favoritesEntryUrl further down is built from the same path. Like the other repeated
     * addresses, the two are separate fields rather than one shared value.
     */
    public static String favoritesUrl = baseUrl + "student/favorites";

    public static String newQuestionUrl = baseUrl + "operation/newquestion";

    public static String hotQuestionUrl = baseUrl + "operation/hotquestion";

    public static String questionDetailUrl = baseUrl + "student/questiondetail";

    public static String questionAgainUrl = baseUrl + "student/questionagain";

    public static String questionDeleteUrl = baseUrl + "student/questiondelete";

    public static String questionRewardUrl = baseUrl + "student/questionreward";

    public static String questionGetReplyUrl = baseUrl + "student/questiongetreply";

    public static String questionAskUrl = baseUrl + "student/questionask";

    public static String questionAdoptUrl = baseUrl + "student/questionadopt";

    public static String failQuesUrl = baseUrl + "student/failQues";

    public static String answerLookOverUrl = baseUrl + "student/answerlookover";

    public static String photoProblemClickUrl = baseUrl + "student/photoproblemclick";

// setup

    public static String aliConfigUrl = baseUrl + "setup/aliconfig";

    /**
     * The configuration addresses here all sit under setup/, apart from the banner and task
     * entries mixed in among them. Each one is still just the base plus its own path.
     */
    public static String shenzhoufuConfigUrl = baseUrl + "setup/shenzhoufuconfig";

    public static String sshellConfigUrl = baseUrl + "setup/sshellconfig";

    public static String qpayConfigUrl = baseUrl + "setup/qpayconfig";

    public static String bannerUrl = baseUrl + "operation/banner";

    public static String questionConfigUrl = baseUrl + "setup/questionconfig";

    public static String durationConfigUrl = baseUrl + "setup/durationconfig";

    public static String taskCaseUrl = baseUrl + "task/case";

    public static String allSetupUrl = baseUrl + "setup/all";

    /**
     * This is a plain key placed among the addresses. It does not use the base, so it keeps its
     * literal text even when the base differs.
     */
    public static String registerFinishKey = "register_finish";

    public static String askListUrl = baseUrl + "student/asklist";

    public static String questionClearUrl = baseUrl + "student/questionclear";

    public static String questionEvaluateUrl = baseUrl + "student/questionevaluate";

    public static String serviceEvaluateUrl = baseUrl + "student/serviceevaluate";

    public static String getEvaluateLabelUrl = baseUrl + "student/getevaluatelabel";

    /**
     * The pay and order addresses here, and the course ones just below, are separate endpoints.
     * They share only the base prefix and nothing else.
     */
    public static String payUrl = baseUrl + "credit/pay";

    public static String orderUrl = baseUrl + "credit/order";

    public static String courseDetailUrl = baseUrl + "course/detail";

    public static String courseBuyInfoUrl = baseUrl + "course/buyinfo";

    public static String courseFormUrl = baseUrl + "course/form";

    public static String coursePayNowUrl = baseUrl + "course/paynow";

    public static String courseOrderUrl = baseUrl + "course/order";

    public static String aboutUrl = baseUrl + "setup/about";

    public static String checkCreditUrl = baseUrl + "student/checkcredit";

    public static String signInUrl = baseUrl + "task/signin";

    public static String getAskNoticeTypeUrl = baseUrl + "student/getasknoticetype";

    public static String questionNoShowNumUrl = baseUrl + "student/questionnoshownum";

    public static String teacherListUrl = baseUrl + "teacher/list";

    public static String followListUrl = baseUrl + "student/followlist";

    public static String topicListUrl = baseUrl + "student/topiclist";

    public static String answerListUrl = baseUrl + "teacher/answerlist";

// others

    public static String raidersPageUrl = baseUrl + "h5/raiders";

    /**
     * These two entries append a deep gateway path that ends in a file extension. They are still
     * resolved under the same base as every other address, not under a separate host.
     */
    public static String shenzhoufuServerUrl = baseUrl + "shenzhoufu/interface/version3/serverconnszx/entry-noxml.aspx";

    public static String shenzhoufuGcUrl = baseUrl + "shenzhoufu/interface/version3/serverconngc/entry.aspx";

    public static String paymentStatusUrl = baseUrl + "credit/paymentStatus";

    /**
     * These paths add an extra api segment followed by a method-style name. Letter case inside the
     * name is kept as written, so getCpToken and getcptoken would be different addresses.
     */
    public static String qpayCpTokenUrl = baseUrl + "sshell/ybksms/api/getCpToken";

    public static String qpayVerifyCodeUrl = baseUrl + "sshell/ybksms/api/getVerifyCode";

    public static String qpayConfirmPaymentUrl = baseUrl + "sshell/ybksms/api/confirmPayment";

    public static String qpayTyBestPayUrl = baseUrl + "sshell/ybksms/tyBestPay";

    public static String sshell10086Url = baseUrl + "/credit/sshell10086";

    public static String studentCenterUrl = baseUrl + "student/center";

    public static String studentDetailUrl = baseUrl + "student/detail";

    public static String cashFlowUrl = baseUrl + "student/getcashflow";

    /**
     * studentFavoritesListUrl further down holds this same path. The two fields are initialized
     * independently and share no storage.
     */
    public static String favoritesListUrl = baseUrl + "student/favoriteslist";

    public static String favoritesEntryUrl = baseUrl + "student/favorites";

    public static String feedbackAddUrl = baseUrl + "feedback/add";

    /**
     * This is an address like its neighbours. Its value is fixed at class initialization, like
     * every other address here.
     */
    public static String crashLogUrl = baseUrl + "feedback/crashlog";

    public static String followTeacherListUrl = baseUrl + "student/followteacherlist";

    public static String editProfileUrl = baseUrl + "system/edit";

    public static String logoutUrl = baseUrl + "system/logout";

    public static String systemChatNewUrl = baseUrl + "chat/systemnew";

    public static String systemChatSendUrl = baseUrl + "chat/systemsend";

    public static String systemChatCountUrl = baseUrl + "chat/systemcount";

    public static String askNewsUrl = baseUrl + "student/asknews";

    public static String headerUrl = baseUrl + "system/header";

    public static String orderAddUrl = baseUrl + "student/orderadd";

    public static String upgradeVersionUrl = baseUrl + "setup/upgradeversion";

    public static String upClientVersionUrl = baseUrl + "setup/upclientversion";

    public static String getServiceUrl = baseUrl + "student/getservice";

    public static String buyServiceUrl = baseUrl + "student/buyservice";

    public static String cancelServiceUrl = baseUrl + "student/cancelservice";

    public static String refundUrl = baseUrl + "student/refund";

    public static String teacherDetailUrl = baseUrl + "teacher/detail";

    public static String followTeacherUrl = baseUrl + "student/followteacher";

    public static String followCancelUrl = baseUrl + "student/followcancel";

    /**
     * The chat-service group below shares one path prefix. pushBuy and pushCoachSys keep their
     * mixed case exactly as written.
     */
    public static String rongCloudTokenUrl = baseUrl + "rongcloud/token";

    public static String rongCloudTempTokenUrl = baseUrl + "rongcloud/temptoken";

    public static String rongCloudUserUrl = baseUrl + "rongcloud/user";

    public static String rongCloudRelationUrl = baseUrl + "rongcloud/relation";

    public static String rongCloudPushBuyUrl = baseUrl + "rongcloud/pushBuy";

    public static String rongCloudPushCoachUrl = baseUrl + "rongcloud/pushCoachSys";

    public static String thirdLoginUrl = baseUrl + "system/thirdlogin";

    public static String messageSetupUrl = baseUrl + "user/getmessagesetup";

    public static String eventListUrl = baseUrl + "event/list";

    /**
     * This is the bare help page. helpPage13Url further down is the same page with a fixed id
     * query already attached, so appending another parameter to that one needs an ampersand, not a
     * question mark.
     */
    public static String helpPageUrl = baseUrl + "h5/help3";

    public static String userConfigUrl = baseUrl + "setup/userconfig";

    public static String cardUserAddUrl = baseUrl + "card/userAdd";

    public static String cardListsUrl = baseUrl + "card/lists";

    public static String cardUseListUrl = baseUrl + "card/uselist";

    public static String articleKeywordUrl = baseUrl + "article/keyword";

    public static String articleSearchUrl = baseUrl + "article/search";

    public static String articleSearchDetailUrl = baseUrl + "article/searchdetail";

    public static String studentFavoritesListUrl = baseUrl + "student/favoriteslist";

    public static String favoritesByIdUrl = baseUrl + "student/favoritesbyid";

    public static String teacherPushListUrl = baseUrl + "teacher/pushlist";

    public static String tutorPubUrl = baseUrl + "tutor/pub";

    public static String tutorPicListUrl = baseUrl + "tutor/picList";

    /**
     * Path segments such as studelInfo and studelAll are used exactly as they stand. Changing
     * their spelling produces a different address.
     */
    public static String tutorStudentInfoUrl = baseUrl + "tutor/studelInfo";

    public static String tutorStudentAllUrl = baseUrl + "tutor/studelAll";

    public static String tutorConfigUrl = baseUrl + "setup/tutorconfig";

    public static String tutorInfoUrl = baseUrl + "tutor/info";

    public static String tutorCancelUrl = baseUrl + "tutor/cancel";

    public static String tutorListUrl = baseUrl + "tutor/list";

    public static String tutorHasChangeUrl = baseUrl + "student/tutorhaschange";

    public static String tutorDetailUrl = baseUrl + "tutor/detail";

    public static String tutorFinishUrl = baseUrl + "tutor/finish";

    public static String tutorCheckUrl = baseUrl + "tutor/check";

    public static String tutorEvaluateUrl = baseUrl + "tutor/evaluate";

    public static String tutorComplainUrl = baseUrl + "tutor/complain";

    public static String tutorExtendUrl = baseUrl + "tutor/extend";

    public static String tutorWorkingUrl = baseUrl + "tutor/Working";

    public static String tutorAppendUrl = baseUrl + "tutor/append";

    public static String tutorEndUrl = baseUrl + "tutor/end";

    /**
     * The paths ending in 2 are distinct addresses from their unsuffixed forms above, such as
     * tutor/finish and tutor/pub. They are not aliases of them.
     */
    public static String tutorFinish2Url = baseUrl + "tutor/finish2";

    public static String tutorPub2Url = baseUrl + "tutor/pub2";

    public static String tutorAskUrl = baseUrl + "tutor/ask";

    public static String tutorCancel2Url = baseUrl + "tutor/cancel2";

    public static String tutorComplain2Url = baseUrl + "tutor/complain2";

    public static String tutorEndInfoUrl = baseUrl + "tutor/endinfo";

    /**
     * The address ends with a bare question mark, so a query string can be appended directly. For
     * example, recommendUrl + "a=1" gives the base followed by app/recommend?a=1.
     */
    public static String recommendUrl = baseUrl + "app/recommend?";

    public static String winterWorkUrl = baseUrl + "hd/winterwork";

    public static String featuredThemesUrl = baseUrl + "article/featuredthemes";

    public static String enSpecialUrl = baseUrl + "article/enspecial";

    public static String specialUrl = baseUrl + "article/special";

    public static String enGradeUrl = baseUrl + "article/engrade";

    public static String enCategoryUrl = baseUrl + "article/encategory";

    public static String openPageUrl = baseUrl + "setup/openpage";

    public static String featuredUrl = baseUrl + "article/featured";

    public static String articleCollectUrl = baseUrl + "article/collect";

    public static String cardProductListUrl = baseUrl + "card/prdlist";

    public static String cardFormUrl = baseUrl + "card/form";

    public static String cardLifetimeUrl = baseUrl + "card/getlifetime";

    public static String studentCardUrl = baseUrl + "student/card";

    public static String cardBindUrl = baseUrl + "card/bind";

    public static String monthQasUrl = baseUrl + "student/monthqas";

    public static String eventSubscriptionUrl = baseUrl + "event/subscription";

    public static String experienceExistsUrl = baseUrl + "experience/exists";

    public static String experienceDoUrl = baseUrl + "experience/doexp";

    public static String qasCardUrl = baseUrl + "student/qascard";

    public static String articleCollectCancelUrl = baseUrl + "article/collectcancel";

    public static String articleShareDetailUrl = baseUrl + "article/sharedetail";

    public static String articleCollectListUrl = baseUrl + "article/collectlist";

    public static String articleHasCollectUrl = baseUrl + "article/hascollect";

    public static String needToastUrl = baseUrl + "Student/needtoast";

    /**
     * Like the earlier Student/ entries, this path keeps its capital first letter.
     * Certificate/state below does the same.
     */
    public static String creditConfigUrl = baseUrl + "Student/creditconfig";

    public static String creditListUrl = baseUrl + "credit/creditlist";

    public static String teacherEvaluateUrl = baseUrl + "teacher/evaluate";

    public static String certificateStateUrl = baseUrl + "Certificate/state";

    public static String editSignatureUrl = baseUrl + "system/editsignature";

    public static String selectAreaUrl = baseUrl + "system/selectarea";

    public static String selectSchoolUrl = baseUrl + "system/selectschool";

    public static String editSchoolUrl = baseUrl + "system/editschool";

    public static String batchValidGradeSubjectUrl = baseUrl + "setup/batvalidgradesubject";

    /**
     * The battle group starts here. launch and relaunch are separate addresses, each built once
     * from the base.
     */
    public static String battleLaunchUrl = baseUrl + "battle/launch";

    public static String battleRelaunchUrl = baseUrl + "battle/relaunch";

    public static String battleMatchUrl = baseUrl + "battle/match";

    public static String battleConductUrl = baseUrl + "battle/conduct";

    public static String battleAnswerUrl = baseUrl + "battle/answer";

    public static String battleRivalUrl = baseUrl + "battle/rival";

    public static String battleResultUrl = baseUrl + "battle/result";

    public static String battleQuitUrl = baseUrl + "battle/quit";

    public static String battleListUrl = baseUrl + "battle/list";

    public static String battleRecordUrl = baseUrl + "battle/record";

    public static String battlePkRankUrl = baseUrl + "battle/pkrank";

    public static String battleWorldRankUrl = baseUrl + "battle/worldrank";

    public static String battleWeekUserInfoUrl = baseUrl + "battle/weekuserinfo";

    /**
     * This address ends in ?param=, a different parameter name from the ?parameter= used by
     * inviteCodePageUrl. A value appended to this address goes out under that shorter name.
     */
    public static String pkRankingPageUrl = baseUrl + "h5/pkranking3?param=";

    public static String battleAnswerTimeoutUrl = baseUrl + "battle/answertimeout";

    /**
     * This address follows the same open ?param= pattern as the ranking page above. A value must
     * be appended for the address to be complete.
     */
    public static String pkResultPageUrl = baseUrl + "h5/pkresult?param=";

    public static String battleCollectDetailUrl = baseUrl + "battle/collectdetail";

    public static String signInInfoUrl = baseUrl + "task/signinfo";

    public static String taskReceiveUrl = baseUrl + "task/receive";

    /**
     * This is the same text as inviteCodeUrl, built by a separate concatenation. Both reflect the
     * base captured at initialization.
     */
    public static String inviteCodeEntryUrl = baseUrl + "system/invitecode";

    public static String battleHasCollectedUrl = baseUrl + "battle/hascollected";

    public static String battleCollectUrl = baseUrl + "battle/collect";

    public static String battleCollectListUrl = baseUrl + "battle/collectlist";

    /**
     * The circle group starts here, with the theme addresses for creating, listing and replying
     * following after it. Each is a plain path under the base.
     */
    public static String circleListUrl = baseUrl + "circle/list";

    public static String circleDetailsUrl = baseUrl + "circle/details";

    public static String circleFollowUrl = baseUrl + "circle/follow";

    public static String circleRankingUrl = baseUrl + "circle/ranking";

    public static String circleSignUrl = baseUrl + "circle/sign";

    public static String circleCardUrl = baseUrl + "circle/card";

    public static String circleCardEditUrl = baseUrl + "circle/cardedit";

    public static String circleUserDetailsUrl = baseUrl + "circle/userdetails";

    public static String circleUserFollowUrl = baseUrl + "circle/userfollow";

    public static String themeCreateUrl = baseUrl + "theme/create";

    public static String themeListUrl = baseUrl + "theme/list";

    public static String themeDetailsUrl = baseUrl + "theme/details";

    public static String themeReplyCreateUrl = baseUrl + "theme/replycreate";

    public static String themeReplyListUrl = baseUrl + "theme/replylist";

    public static String themeReplyUrl = baseUrl + "theme/reply";

    public static String themeSetUrl = baseUrl + "theme/set";

    public static String themeListTopUrl = baseUrl + "theme/listtop";

    public static String circleUserFollowListUrl = baseUrl + "circle/userfollowlist";

    public static String circleMessageListUrl = baseUrl + "circle/messagelist";

    public static String circleMessageReadUrl = baseUrl + "circle/messageread";

    public static String circleBannerUrl = baseUrl + "circle/banner";

    public static String circleUserFriendUrl = baseUrl + "circle/userfriend";

    public static String circleUserReportUrl = baseUrl + "circle/userreport";

    public static String circleUserBlackUrl = baseUrl + "circle/userblack";

    public static String circleUserProhibitUrl = baseUrl + "circle/userprohibit";

    public static String circleUserDetailsSetUrl = baseUrl + "circle/userdetailsset";

    public static String circleUserNotesUrl = baseUrl + "circle/usernotes";

    public static String circleIsReadUrl = baseUrl + "circle/isread";

    public static String userThemeListUrl = baseUrl + "theme/uthemelist";

    /**
     * This address already carries a query string with a fixed id. Extra parameters appended to it
     * must begin with an ampersand.
     */
    public static String helpPage13Url = baseUrl + "h5/help3?id=13";

    public static String tutorUploadUrl = baseUrl + "tutor/upload";

    public static String tutorYunxinUrl = baseUrl + "tutor/yunxin";

    public static String tutorBoardDetailUrl = baseUrl + "tutor/boardDetail";

    public static String needCardToastUrl = baseUrl + "student/needcardtoast";

    /**
     * The image and audio upload addresses differ only in their last segment. Both are fixed at
     * initialization like every other address here.
     */
    public static String uploadImageUrl = baseUrl + "upload/image";

    public static String uploadAudioUrl = baseUrl + "upload/audio";

    public static String reminderTalkUrl = baseUrl + "reminder/talk";

    public static String homeworkInitCreditConfigUrl = baseUrl + "homework/initcreditconfig";

    public static String homeworkNeedToastUrl = baseUrl + "homework/needtoast";

    public static String homeworkQuestionUrl = baseUrl + "homework/question";

    public static String floatPromoteUrl = baseUrl + "student/floatpromote";

// course

    public static String courseListUrl = baseUrl + "course/list";

    /**
     * Like every address above, this one is fixed when the class initializes. It does not follow
     * later changes to baseUrl.
     */
    public static String courseTopicUrl = baseUrl + "course/topic";

}
