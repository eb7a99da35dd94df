/*
 * Holds a deletion record that carries only a type and a time, and converts it to and from a
 * CinMessage. toBytes writes the time and type headers, and makePenChatData reads those two keys
 * back. A field keeps its current value when its header is absent.
 */
package com.minobex.digitalpen.demo;

import com.minobex.digitalpen.Serial.CinHeader;
import com.minobex.digitalpen.Serial.CinMessage;

import unnamed.FileLogger;

public class PenDelData extends BasePenData {
    private final String TAG = "PenChatData";

    private long m_nTime = 0;

    public PenDelData() {
        super(sub_del);
    }

    public long getTime() {
        return m_nTime;
    }

    /**
     * A null message changes nothing, and a type above the int range loses its high bits when cast
     * to int.
     */
    public void makePenChatData(CinMessage message){
        FileLogger.getInstance().write(TAG, "PenChatData start");
        if(message != null){
            CinHeader cinHeader = message.getHeader(myType);
            if(cinHeader!= null){
                type = (int)cinHeader.getInt64();
            }

            cinHeader = message.getHeader(type_time);
            if(cinHeader!=null){
                m_nTime = cinHeader.getInt64();
            }

            FileLogger.getInstance().write("savedata", "f read Time:"+m_nTime);
            FileLogger.getInstance().write("savedata", "f read type:"+type);
        }
        FileLogger.getInstance().write(TAG, "makeStock is null");
    }

    public void setTime(long start){
        FileLogger.getInstance().write("savedata", "start:"+start);
        FileLogger.getInstance().write("savedata", "m_nTime:"+m_nTime);
        // Stores the milliseconds elapsed since start: a start of now minus 250 gives 250.
        m_nTime = System.currentTimeMillis() - start;
        FileLogger.getInstance().write("savedata", "m_nTime: jisuan ok"+m_nTime);
    }

    @Override
    public byte[] toBytes() {
        CinMessage msg = new CinMessage(reserved);
        FileLogger.getInstance().write("savedata", "f save Time:"+m_nTime);
        FileLogger.getInstance().write("savedata", "f save myType:"+type);
        msg.addHeader(new CinHeader(type_time,m_nTime));
        msg.addHeader(new CinHeader(myType,(long)type));
        return msg.toBytes();
    }
}
