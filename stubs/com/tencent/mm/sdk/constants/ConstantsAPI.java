/*
 * Stand-in for the old WeChat SDK, which no registry serves: the kinds of answer the app tells
 * apart.
 */
package com.tencent.mm.sdk.constants;

public class ConstantsAPI {

    public static final int COMMAND_SENDAUTH = 1;

    public static final int COMMAND_PAY_BY_WX = 2;
}
