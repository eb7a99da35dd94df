/*
 * Holds an image entry with a text and a time, and converts it to and from a CinMessage. toBytes
 * writes time, context and type headers, and makePenImageData reads those three keys back, keeping
 * a field's current value when its header is missing. setTime stores the milliseconds elapsed
 * since a given start, not the value passed in.
 */
package com.minobex.digitalpen.demo;

import com.minobex.digitalpen.Serial.CinHeader;
import com.minobex.digitalpen.Serial.CinMessage;

import unnamed.FileLogger;

public class PenImageData extends BasePenData {
    private final String TAG = PenImageData.class.getSimpleName();

    private long m_nTime = 0;
    private String image_url = "";
    private String context;

    public String getContext() {
        return context;
    }

    public long getTime() {
        return m_nTime;
    }

    public PenImageData() {
        super(sub_pic);
    }

    /**
     * A null message leaves every field untouched, and context stays null if the message has no
     * context header.
     */
    public void makePenImageData(CinMessage message){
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

            cinHeader = message.getHeader(type_context);
            if(cinHeader!=null){
                context = cinHeader.getString();
            }

            FileLogger.getInstance().write("savedata", "f read Time:"+m_nTime);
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
        // Example: with start 2000 ms before the current clock, m_nTime becomes 2000.
        m_nTime = System.currentTimeMillis() - start;
        FileLogger.getInstance().write("savedata", "m_nTime: jisuan ok"+m_nTime);
    }

    @Override
    public byte[] toBytes() {
        CinMessage msg = new CinMessage(reserved);
        FileLogger.getInstance().write("savedata", "f save Time:"+m_nTime);
        FileLogger.getInstance().write("savedata", "f save context:"+context);
        FileLogger.getInstance().write("savedata", "f save myType:"+type);
        msg.addHeader(new CinHeader(type_time,m_nTime));
        // The header is built from context as it stands, so a null context reaches CinHeader
        // unchanged.
        msg.addHeader(new CinHeader(type_context, context));
        msg.addHeader(new CinHeader(myType,(long)type));
        return msg.toBytes();
    }
}
