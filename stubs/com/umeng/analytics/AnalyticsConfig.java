/*
 * Stand-in for Umeng's analytics SDK, which no registry serves: takes the channel that the app
 * reports under.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
    }
}
