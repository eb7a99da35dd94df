/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: hands out the share service.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
