/*
 * Holds one chat entry (a user id, a text and a time) and converts it to and from a CinMessage.
 * toBytes writes each field as a header under a base-class key, and makePenChatData reads the same
 * keys back into the fields, so both must change together when a field is added. setTime stores
 * the milliseconds elapsed since a given start, not the value passed in.
 */
package com.minobex.digitalpen.demo;

import com.minobex.digitalpen.Serial.CinHeader;
import com.minobex.digitalpen.Serial.CinMessage;

import unnamed.FileLogger;

public class PenChatData extends BasePenData {
    private final String TAG = PenChatData.class.getSimpleName();

    private long m_nTime = 0;
    private long user_id = 0;
    private String context;

    public String getContext() {
        return context;
    }

    public long getTime() {
        return m_nTime;
    }

    public long getUser_id() {
        return user_id;
    }

    public PenChatData() {
        // Passes the chat subtype to the base class; makePenChatData may later replace the type
        // field with the value from the message.
        super(sub_chat);
    }

    /**
     * Fills fields from the message by header key. A missing header leaves that field unchanged,
     * so on a fresh object an absent time stays 0 and an absent context stays null. A null message
     * changes nothing, and a type above the int range loses its high bits when cast.
     */
    public void makePenChatData(CinMessage message){
        FileLogger.getInstance().write(TAG, "PenChatData start");
        if(message != null){
            CinHeader cinHeader = message.getHeader(myType);
            if(cinHeader!= null){
                type = (int)cinHeader.getInt64();
            }

            cinHeader = message.getHeader(type_user_id);
            if(cinHeader!=null){
                user_id = cinHeader.getInt64();
            }

            cinHeader = message.getHeader(type_time);
            if(cinHeader!=null){
                m_nTime = cinHeader.getInt64();
            }

            cinHeader = message.getHeader(type_context);
            if(cinHeader!=null){
                context = cinHeader.getString();
            }

            FileLogger.getInstance().write("savedata", "f read Time:"+m_nTime);
            FileLogger.getInstance().write("savedata", "f read user_id:"+user_id);
            FileLogger.getInstance().write("savedata", "f read context:"+context);
            FileLogger.getInstance().write("savedata", "f read type:"+type);
        }
        FileLogger.getInstance().write(TAG, "makeStock is null");
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTime(long start){
        FileLogger.getInstance().write("savedata", "start:"+start);
        FileLogger.getInstance().write("savedata", "m_nTime:"+m_nTime);
        // Stores elapsed time, not the argument: a start 1000 ms before now gives 1000.
        m_nTime = System.currentTimeMillis() - start;
        FileLogger.getInstance().write("savedata", "m_nTime: jisuan ok"+m_nTime);
    }

    public void setUserId(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public byte[] toBytes() {
        CinMessage msg = new CinMessage(reserved);
        FileLogger.getInstance().write("savedata", "f save Time:"+m_nTime);
        FileLogger.getInstance().write("savedata", "f save user_id:"+user_id);
        FileLogger.getInstance().write("savedata", "f save context:"+context);
        FileLogger.getInstance().write("savedata", "f save myType:"+type);
        msg.addHeader(new CinHeader(type_time,m_nTime));
        msg.addHeader(new CinHeader(type_user_id,user_id));
        msg.addHeader(new CinHeader(type_context, context));
        msg.addHeader(new CinHeader(myType,(long)type));
        return msg.toBytes();
    }
}
