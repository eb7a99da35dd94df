/*
 * Shared constants: three action-name strings, nine integer request codes and one debug text, all
 * public static final.
 */
package com.dranetra.chat.common;

/**
 * 常量定义
 */
public class ChatConstant {
    /**
     * The three action strings differ from one another, so matching an action against them picks
     * out exactly one of these names.
     */
    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";
    public static final String ACTION_DMEO_GROUP_MESSAGE = "action_demo_group_message";
    public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";
    //跳转activity时需要用到的requestCode
    public static final int FRIENDLIST_REQUESTCODE = 1001;
    /**
     * Codes run 1001 to 1009 without repeats, so each one maps to a single case when a result
     * comes back.
     */
    public static final int SEARCH_REQUESTCODE = 1002;
    public static final int PERSONAL_REQUESTCODE = 1003;
    public static final int GROUP_JOIN_REQUESTCODE = 1004;
    public static final int GROUP_QUIT_REQUESTCODE = 1005;
    public static final int FIX_USERNAME_REQUESTCODE = 1006;
    public static final int DELETE_USERNAME_REQUESTCODE = 1007;
    public static final int FIX_DISCUSSION_NAME = 1008;
    public static final int UPDATE_DISCUTION_NUMBER = 1009;
    /**
     * DEBUG holds text, not a boolean flag.
     */
    public static final String DEBUG = "-sam test-----";
}
