/*
 * Abstract base for pen data: subclasses supply toBytes, and each instance keeps a type number set
 * at construction plus a destination byte exposed by getTo and setTo.
 */
package com.minobex.digitalpen.demo;

import com.minobex.digitalpen.Serial.CinHeader;
import com.minobex.digitalpen.Serial.CinMessage;

public abstract class BasePenData {
	public static final byte myType = 0x47;
	
	public static final byte type_user_id = 0x33;
	public static final byte type_pageAddress = 0x2a;
	public static final byte type_color = 0x29;
	public static final byte type_time = 0x2b;
	public static final byte type_context = 0x34;
	
	public static final int sub_stroke = 2;
	public static final int sub_pic = 3;
	public static final int sub_chat =4;
	public static final int sub_del = 5;
	
	public byte to_where = 0;
	protected int type = 0;
	
	
	byte reserved = 0;
	
	public BasePenData(int type) {
		this.type = type;
	}
	/**
	 * Returns 0 for a null message or one without a myType header; otherwise it narrows the
	 * header's 64-bit value to int, keeping only its low 32 bits.
	 */
	public static int getType(CinMessage message) {
		if(null == message)
			return 0;
		CinHeader header = message.getHeader(BasePenData.myType);
		if(null == header)
			return 0;
		return (int) header.getInt64();
	}

	public abstract byte[] toBytes();

	public byte getTo() {
		return this.to_where;
	}
	public void setTo(byte to) {
		this.to_where = to;
	}
}
