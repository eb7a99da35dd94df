/*
 * Defines the events VoiceChatActivity forwards: a remote user joined, a remote user left, and the
 * uid reported when the local join completes.
 */
package com.netease.nrtc.demo;

public interface RecordCallback {
	
	 /*
     * 有人加入频道回调
     */
    public void toJoin(boolean join);
    
    /*
     * 获取channelId
     */
    public void channelIDBack(long channelID);
    
    /*
     * 有人离开频道回调
     */
    public void toLeft(boolean left);

}
