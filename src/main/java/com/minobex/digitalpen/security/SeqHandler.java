/*
 * Tracks packet sequence numbers in reliable mode and ignores them in low-latency mode. m_CurSeq
 * holds the next expected number: SetCurSeq compares each arrival with it and then advances it,
 * and GetSeqStatus checks a reported last number against m_CurSeq - 1. Any mismatch latches
 * seqValid to false until initSeq resets it.
 */
package com.minobex.digitalpen.security;

import com.minobex.digitalpen.common.LogUtil;
import com.minobex.digitalpen.connect.PenBLEManager.OperatingMode;

public class SeqHandler {
	public byte m_CurSeq;
	public byte missSeq;
	private boolean seqValid = true;
	public boolean isSend = true;
	private OperatingMode operatingMode = OperatingMode.RELIABLE;

	public SeqHandler(byte createdCode, byte firstSeq){
		if (createdCode == (byte)0x01) {
			this.SetSystemMode(OperatingMode.LOW_LATENCY);
		} else {
			this.SetSystemMode(OperatingMode.RELIABLE);
		}
		this.m_CurSeq = firstSeq;
		this.seqValid = true;
	}
	
	//return true代表correct, false代表incorrect
	public boolean GetSeqStatus(byte rcvLastSeq){
		// Not care for the sequence if in low latency mode
		if( this.operatingMode == OperatingMode.LOW_LATENCY){
			return true;
		}
		
		// Byte arithmetic wraps, so when m_CurSeq is 0 the expected last number is (byte)0xFF,
		// logged as 255.
		if ((byte)(( m_CurSeq ) - 1) != rcvLastSeq) {
			LogUtil.d("Cur Seq : " + (m_CurSeq&0x000000ff) + ", Last Seq : "+ (rcvLastSeq&0x000000ff));
			seqValid = false;			
		}
		return seqValid;
	}
	public boolean SetCurSeq(byte rcvSeq, int x, int y)
	{
		boolean result = true;
		// Not care for the sequence if in low latency mode
		if( this.operatingMode != OperatingMode.LOW_LATENCY){
		
			// On a mismatch m_CurSeq is left unchanged, so later packets are judged against the
			// same expected value.
			if (m_CurSeq != rcvSeq) {
				LogUtil.e("Miss Cur Seq : " + (m_CurSeq&0x000000ff) + ", Rcv Seq : "+ (rcvSeq&0x000000ff) + ", X : " + x + ", Y : " + y);	
				seqValid = false;
				result = false;	
				return false;				
			} else
			{
				LogUtil.d("SetCurSeq Cur Seq : " + (m_CurSeq&0x000000ff) + ", Rcv Seq : "+ (rcvSeq&0x000000ff) + ", X : " + x + ", Y : " + y);	
				m_CurSeq = (byte)(rcvSeq + 1);
			}
		}

		return result;
	}
	public void SetSystemMode( OperatingMode mode)
	{
		this.operatingMode = mode;
	}
	public void initSeq(byte firstSeq){
		this.seqValid = true;
		this.m_CurSeq = firstSeq;
	}
}
