/*
 * Stand-in for Umeng's update SDK, which no registry serves: a found update, as the app reads it.
 */
package com.umeng.update;

public class UpdateResponse {

    public String version;

    public String updateLog;
}
