/*
 * Stand-in for the pen SDK's settings, which no registry serves: the licence's auth id and secret,
 * which VerifyUtil sets only after a licence passes (none does here).
 */
package com.minobex.digitalpen.common;

public class CONSTANT {

    public static String AUTH_ID;

    public static String SECRET;
}
