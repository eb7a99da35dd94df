/*
 * Handles the byte protocol between the app and a Bluetooth LE pen: it checks incoming frames,
 * sends each streaming message to a handler, and builds outgoing command frames. Raw bytes enter
 * through parseBLEPakcet, which checks the checksum and start byte; streamingParsor then strips
 * the header and routes the payload by message type to the command, coordinate, event and pen-info
 * handlers. Those handlers report to the registered stream and connection listeners through
 * notifyStreaming and notifyConnection. Outgoing commands are wrapped by getHostCommand or
 * getUsbCommand and handed to the send listener. A SeqHandler created on the pen's RTS request is
 * shared by the ack and coordinate handlers, so an RTS must arrive before those messages.
 */
package com.minobex.digitalpen.connect;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.loopj.android.http.ResponseHandlerInterface;
import com.pengenerations.lib.util.PGUtils;
import com.minobex.digitalpen.MinobexManager;
import com.minobex.digitalpen.common.CommonUtil;
import com.minobex.digitalpen.common.LogUtil;
import com.minobex.digitalpen.db.PenInfo;
import com.minobex.digitalpen.db.PenInfoDao;
import com.minobex.digitalpen.db.SdkInfo;
import com.minobex.digitalpen.db.SdkInfoDao;
import com.minobex.digitalpen.http.SdkHttpManager;
import com.minobex.digitalpen.main.MinobexSdkReceiver;
import com.minobex.digitalpen.security.SeqHandler;
import com.minobex.digitalpen.security.VerifyUtil;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

public class PenBLEManager
{
    /* BT Streaming Mask */
    final int BT_STREAMING_MASK = 0x10;

    /* Request Handler Command */
    public enum RequestHandlerCommand
    {
        /**
         * The first payload byte of a request-command message is used directly as an ordinal into
         * this enum, so the declaration order is the wire mapping: 0 is RTS, 1 ACK, 2 battery, 3
         * memory; reordering or inserting constants changes how pen requests are decoded.
         */
        RHC_DEV_RTS ,
        RHC_DEV_ACK ,
        RHC_DEV_BAT_INFO ,
        RHC_DEV_MEM_INFO ,
        RHC_DEV_PEN_INFO ,
        RHC_DEV_RESERVED1 ,
        RHC_DEV_PEN_MODE ,
        RHC_DEV_ERASE_ALL ,
        RHC_DEV_HOVER_MODE ,
        RHC_DEV_PEN_EXT_INFO ,
        RHC_DEV_FLOW_CTRL ,
        RHC_DEV_BLE_INTERVAL ;

        public int value() {
            return this.ordinal();
        }
    }

    /** Response Handler Command */
    public enum ResponseHandlerCommand
    {
        /**
         * Ordinals of these constants are sent as the first byte of host commands, e.g.
         * RHS_HOST_CTS goes out as 5 and RHS_HOST_RSP_ACK as 6, so the declaration order must not
         * change.
         */
        RHS_HOST_REQ_MEM_INFO ,
        RHS_HOST_REQ_BAT_INFO ,
        RHS_HOST_CACHE_LOG ,
        RHS_HOST_REQ_HOVER_MODE ,
        RHS_HOST_REQ_PEN_INFO ,
        RHS_HOST_CTS ,
        RHS_HOST_RSP_ACK ,
        RHS_HOST_RSP_NAK ,
        RHS_HOST_CACHE_LOG_ACK;
        public int value() {
            return this.ordinal();
        }
    }

    /** Operating Mode */
    public enum OperatingMode
    {
        /**
         * changeOperatingMode sends the ordinal of the chosen constant as the mode byte, so
         * OM_MEMO goes out as 0 and OM_METAL as 3.
         */
        OM_MEMO ,
        OM_UPLOAD ,
        OM_OTA ,
        OM_METAL ,
        /* Link modes of SeqHandler (RTS byte 1: 0x01 low latency), not pen commands */
        RELIABLE ,
        LOW_LATENCY ;
        public int value() {
            return this.ordinal();
        }
    }
    /** Notify Streaming */
    public enum NotifyStreaming
    {
        /* NewSession Data for GUI */
        NS_NEW_SESSION ,
        /* Event for GUI */
        NS_EVENT ,
        /* Coordinate Data for GUI */
        NS_COORDINATE ,
        /* Pen Information for GUI */
        NS_PENINFO ,
        /* Battery for GUI */
        NS_BATTERY ,
        /* Memory for GUI */
        NS_MEMORY ,
        /** Disconnect */
        NS_DISCONNECT ;
        public int value() {
            return this.ordinal();
        }
    }

    /** Message Type Streaming */
    public enum PGStreamingMessageType
    {
        /**
         * Each constant carries the code found in the type byte once the streaming bit is cleared;
         * e.g. a type byte of 0x13 becomes 0x03 and selects MT_COORDINATE.
         */
        MT_REQUEST_COMMAND (0x01),
        MT_EVENT (0x02),
        MT_COORDINATE (0x03),
        MT_NO_COORDINATE (0x04),
        MT_GET_PEN_INFO (0x05),
        MT_GET_PEN_INFO_EXT (0x06),
        MT_MULTI_COORIDNATE (0x07);

        private final int value;
        private PGStreamingMessageType (int value){
            this.value = value;
        }
        public int value(){
            return value;
        }
    }

    /** BLE Peen Connect Status */
    public enum BLEPenStatus
    {
        /** Bluetooth LE PEN is NO CONNECTTED */
        BPS_DISCONNECTED ,
        /** Bluetooth LE PEN is CONNECTTING */
        BPS_CONNECTTING ,
        /** Bluetooth LE PEN is CONNECTTED */
        BPS_CONNECTED ,
        /** Bluetooth LE PEN is connect fail */
        BPS_CONNECT_FAIL;
        public int value() {
            return this.ordinal();
        }
    }

    /**
     * Selects which connection callback notifyConnection fires and which status it records.
     */
    public enum NotifyConnectionEnum
    {
        /* PEN SERVICE CONNECT */
        NC_CONNECT ,
        /** FAIL PEN SERVICE */
        NC_CONNECT_FAIL,
        /** START PEN SERVICE */
        NC_START_PEN_SERVICE;
        public int value() {
            return this.ordinal();
        }
    }

    /** USB Command Type */
    public final static byte UMT_NONT = 0x00;
    public final static byte UMT_STREAMING = 0x01;
    public final static byte UMT_USB_COMMAND = 0x02;
    public final static byte UMT_FIRMWARE_UPGRADE = 0x03;
    public final static byte UMT_DUT_TEST = 0x04;
    public final static byte UMT_DEBUG = 0x05;

    /** BT Command Mask */
    final int BT_USB_COMMAND_MASK = 0x20;

    /** Event Handler */
    public final int EVENT_PEN_DOWN     = 0x05;
    public final int EVENT_PEN_UP       = 0x06;

    public final static UUID CONFIG_DESCRIPTOR =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    PGUtils mPenUtils = null;
    /**
     * Created anew on each RTS request and then used by the ack, coordinate, event and
     * no-coordinate handlers, which dereference it without a null check, so those messages depend
     * on an RTS having arrived first.
     */
    SeqHandler mSeqHandler = null;
    OnSendCommandListener mOnSendCommandListener;

    int m_nFsrCnt = 0;
    /**
     * Raw little-endian page address bytes of the last single-coordinate packet; multi-coordinate
     * packets carry no address and reuse this one, and it holds zeros until the first
     * single-coordinate packet arrives.
     */
    byte[] m_PrivousPageAddress = new byte[8];
    /**
     * Summary text built by displayPenInfo; null until the pen has sent its information.
     */
    private String mPenInfo = null;
    OnPenStreamListener mOnPenStreamListener = null;
    OnPenConnectListener mOnPenConnectListener = null;

    /**
     * Changed by notifyConnection and by the disconnect notification only when the matching
     * listener is set, and reset by initialize or setBLEStatus.
     */
    private BLEPenStatus mBlePenStatus = BLEPenStatus.BPS_DISCONNECTED;
    public MinobexSdkReceiver receiver;
    /**
     * Handler passed to each pen-log upload request.
     */
    ResponseHandlerInterface penResponse = new PenLogResponseHandler(this);
    PenInfoDao penInfoDao;

    /**
     * Private, so instances come only from create; the shared application context must already be
     * set, since the pen and SDK tables and the receiver registration all use it.
     */
    private PenBLEManager()
    {
        mPenUtils = new PGUtils();
        penInfoDao = new PenInfoDao(MinobexManager.mContext);
        insertSdkInfo();
        registReceiver();
    }

    private void UsbCommandParsor(byte []abyData) {


    }

    /**
     * Returns a manager only when VerifyUtil accepts the given bytes and null otherwise, so
     * callers must check the result; each successful call builds a new instance that inserts SDK
     * info if missing and registers another connectivity receiver.
     */
    public static final PenBLEManager create(final byte[] pbyData)
    {
        boolean flag = VerifyUtil.checkValidate(pbyData);
        if(flag){
            PenBLEManager penBleManager = new PenBLEManager();

            return penBleManager;
        }
        return null;
    }

    /**
     * Payload layout: bytes 0–1 software version, 2–9 pen id, 10–11 vid, 12–13 pid, so at least 14
     * bytes are read.
     */
    private  void displayPenInfo(byte[] abyData)
    {
        LogUtil.d("PenInfo Size : " + abyData.length);
        // The text forms pass each byte to the utility's a method with the higher index first, so
        // for the software version byte 1 comes before byte 0.
        String szSW = new StringBuilder().append(mPenUtils.a(abyData[1])).append(mPenUtils.a(abyData[0])).toString();
        String szPen_id  = new StringBuilder().append(mPenUtils.a(abyData[9])).append(mPenUtils.a(abyData[8])).append(mPenUtils.a(abyData[7])).append(mPenUtils.a(abyData[6])).append(mPenUtils.a(abyData[5])).append(mPenUtils.a(abyData[4])).append(mPenUtils.a(abyData[3])).append(mPenUtils.a(abyData[2])).toString();
        String szVid = new StringBuilder().append(mPenUtils.a(abyData[11])).append(mPenUtils.a(abyData[10])).toString();
        String szPid= new StringBuilder().append(mPenUtils.a(abyData[13])).append(mPenUtils.a(abyData[12])).toString();

        // The numeric values are read from the payload as it stands, in ByteBuffer's default
        // big-endian order; the pen id in the summary is formatted through the utility's e method.
        ByteBuffer buffer = ByteBuffer.allocate(abyData.length);
        buffer.position(0) ;
        buffer.put(abyData);//把byte[]放入buffer中
        short nSW_Ver = buffer.getShort(0);
        short nVid = buffer.getShort(10);
        short nPid = buffer.getShort(12);
        long ullPenID = buffer.getLong(2);
        byte []btPenId = new byte[8];
        System.arraycopy(buffer.array(), 2, btPenId,0, 8);

        mPenInfo = "sw_ver :" + szSW +", pen_id : " + mPenUtils.e(ullPenID) + ", vid : " +szVid +", pid : "+ szPid;
        // Sends clear-to-send before the session is reported, then sleeps 10 ms; an interrupt
        // during the sleep is only printed.
        hostCts();

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Reports the session to the stream listener, which also leads to insertPenInfo for this
        // pen id.
        notifyStreaming(NotifyStreaming.NS_NEW_SESSION,new NotifyArgs(nVid,nPid,ullPenID,nSW_Ver));

        LogUtil.d("Pen Info] " + mPenInfo);
    }

    /**
     * Wraps a payload as [0x10, size, payload...] and frames that through
     * getSend2ReliableBluetoothLE. Only the first byDataSize bytes of abyData are copied, so
     * callers may pass a larger scratch array; callers here pass sizes 1 to 3. Example: hostCts
     * passes {5, 0} with size 2, giving [0x10, 0x02, 0x05, 0x00] and the frame [0xEF, 0x01, 0x04,
     * 0x10, 0x02, 0x05, 0x00, 0x1C].
     */
    private synchronized byte[]  getHostCommand(final byte[] abyData, final byte byDataSize)
    {
        int byPacketSize = byDataSize + 2;
        byte[] pBuf = new byte[byPacketSize];

        pBuf[0] = (byte)BT_STREAMING_MASK;
        pBuf[1] = byDataSize;

        for(int i = 0; i < byDataSize; ++i)
        {

            pBuf[i + 2] = abyData[i] ;
        }

        return getSend2ReliableBluetoothLE(pBuf, byPacketSize);
    }

    /**
     * Searches the message types one by one for the code; returns the constant's position, or -1
     * when no code matches, which streamingParsor treats as unsupported.
     */
    private int getIndexPGStreamingMessageType(final byte byValue)
    {
        int nIndex = -1;

        for(int i = 0; i < PGStreamingMessageType.values().length; ++i)
        {
            if(PGStreamingMessageType.values()[i].value() == byValue)
            {
                nIndex = i;
                break;
            }
        }
        return nIndex;
    }
    private PGStreamingMessageType getPGStreamingMessageType(int nIndex)
    {
        return PGStreamingMessageType.values()[nIndex];
    }
    /**
     * Maps a request byte to its constant by ordinal; only 0 to 11 map to a constant, and any
     * other value, including a negative byte, makes the array lookup throw.
     */
    private RequestHandlerCommand getSctCommand(byte byIndex)
    {

        return RequestHandlerCommand.values()[byIndex];

    }
    /**
     * Builds [type, 0, d1, d2] and frames it directly through getSend2BluetoothLE, without the
     * streaming header that host commands carry; e.g. clearMemery sends [0x22, 0, 0, 0].
     */
    private byte[] getUsbCommand( byte byNType, byte byDat1, byte byDat2)
    {
        int byDataSize = 4;
        byte []data = new byte[byDataSize];
        data[0] = byNType;
        data[1] = 0x00;
        data[2] = byDat1;
        data[3] = byDat2;

        return getSend2BluetoothLE(data, byDataSize);
    }
    /**
     * Handles request messages from the pen; a reply, when one is built, goes through the send
     * listener and is silently skipped if none is set.
     */
    private void handlerCommand(final byte[] abyData)
    {

        byte byResponseCommand = abyData[0];

        byte []cmd = null;
        int nSize = 0;
        RequestHandlerCommand requestHandlerCommand = getSctCommand(byResponseCommand);

        switch(requestHandlerCommand)
        {
            // Byte 1 is the link mode passed to the connection listener and to SeqHandler, and
            // byte 2 is the initial sequence number; CTS is sent and the listener notified before
            // the new SeqHandler replaces the old one.
            case RHC_DEV_RTS:
                LogUtil.d("handlerCommand RHC_DEV_RTS init seq : " + (abyData[2] & 0xff));
                hostCts();
                notifyConnection(NotifyConnectionEnum.NC_CONNECT,abyData[1]);
                mSeqHandler = new SeqHandler(abyData[1], abyData[2]);
                break;
            case RHC_DEV_BAT_INFO:
                LogUtil.d("handlerCommand Batter Capacity : " + abyData[1]);
                notifyStreaming(NotifyStreaming.NS_BATTERY,new NotifyArgs(abyData[1]));
                break;
            case RHC_DEV_MEM_INFO:
                LogUtil.d("handlerCommand Memory Fill Level : " + abyData[1]);
                notifyStreaming(NotifyStreaming.NS_MEMORY, new NotifyArgs(abyData[1]));
                break;
            // ACK carries a start sequence in byte 1 and an end sequence in byte 2. If SeqHandler
            // reports the end sequence as good, the host answers ACK; otherwise it answers NAK,
            // records the current sequence as missSeq, sets isSend and restarts sequence tracking
            // from the start sequence.
            case RHC_DEV_ACK:
                cmd = new byte[3];
                LogUtil.d("start  Seq : " + (abyData[1] & 0xff)+", end  Seq : " + (abyData[2] & 0xff));

                boolean bRet = mSeqHandler.GetSeqStatus(abyData[2]);

                if(bRet)
                {
                    cmd[0] = (byte) ResponseHandlerCommand.RHS_HOST_RSP_ACK.ordinal();

                    LogUtil.d("send ack Cur Seq : "+(mSeqHandler.m_CurSeq&0xff));
                }
                else
                {
                    cmd[0] = (byte) ResponseHandlerCommand.RHS_HOST_RSP_NAK.ordinal();
                    LogUtil.d("send nak Cur Seq : "+(mSeqHandler.m_CurSeq&0xff));
                    mSeqHandler.missSeq = mSeqHandler.m_CurSeq;
                    mSeqHandler.isSend = true;
                    mSeqHandler.initSeq(abyData[1]);
                }

                // The reply echoes both sequence numbers: a good ACK for 0x10 to 0x20 returns [6,
                // 0x10, 0x20].
                cmd[1] = abyData[1];
                cmd[2] = abyData[2];
                nSize = 3;
                break;
            default:
                break;
        }

        if(nSize>0){
            byte[] buffer = getHostCommand(cmd, (byte) 3);
            if (mOnSendCommandListener != null) {
                mOnSendCommandListener.sendHostCommand(buffer);
            }
        }

        // Every request message, with or without a reply, blocks the parsing thread for 10 ms
        // before returning.
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Payload layout: bytes 0–7 page address, 8–9 x, 10–11 y, 12 force, 13 sequence, with the
     * multi-byte fields little-endian, so at least 14 bytes are needed.
     */
    private void handlerCoordinate(final byte[] abyData)
    {

        // reverse the byte order of the page address, x and y fields
        ByteBuffer buffer = ByteBuffer.allocate(abyData.length);
        buffer.position(0) ;
        buffer.put(abyData[7]);
        buffer.put(abyData[6]);
        buffer.put(abyData[5]);
        buffer.put(abyData[4]);
        buffer.put(abyData[3]);
        buffer.put(abyData[2]);
        buffer.put(abyData[1]);
        buffer.put(abyData[0]);
        buffer.put(abyData[9]);
        buffer.put(abyData[8]);

        buffer.put(abyData[11]);
        buffer.put(abyData[10]);
        buffer.put(abyData[12]);
        // Raw address bytes are kept for handlerMultiCoordinate, which has no address of its own.
        System.arraycopy(abyData, 0,  m_PrivousPageAddress, 0, 8);

        long ullAddr = buffer.getLong(0);
        // Because the bytes were reversed, big-endian reads give the little-endian values: x bytes
        // 0x34, 0x12 are stored as 0x12, 0x34, and getShort(8) returns 0x1234, which is 4660.
        short nX = buffer.getShort(8);
        short nY = buffer.getShort(10);
        byte nForce = abyData[12];
        byte nSeq = abyData[13];

        // SetCurSeq decides whether this sequence is accepted; a rejected point is only logged.
        boolean bRet = mSeqHandler.SetCurSeq(nSeq,nX,nY);


        if(bRet==true)
        {
            // Reaching the sequence recorded as missSeq sets isSend; accepted points reach the
            // listener only while isSend is true.
            if(mSeqHandler.missSeq==nSeq)
                mSeqHandler.isSend = true;

            LogUtil.d("handlerMultiCoordinate] x : " + nX + ", y : " + nY + ", seq : "+(nSeq&0xff)
                    +",missSeq :"+(mSeqHandler.missSeq & 0xff));

            if(mSeqHandler.isSend) {
                // The timestamp is the phone's clock at parse time, not a value from the pen.
                notifyStreaming(NotifyStreaming.NS_COORDINATE,new NotifyArgs(System.currentTimeMillis(),ullAddr, nX, nY, nForce));
                LogUtil.d("is send handlerCoordinate] seq : " + (nSeq & 0xff) + ",Coordinate : x : "+nX +", y : "+nY );
            }
            else
            {
                LogUtil.e("not send handlerCoordinate] seq : " + (nSeq&0xff) + ",Coordinate : x : "+nX +", y : "+nY );
            }
        }
        else
        {
            LogUtil.e("MissCoord Miss Coordinate : x : "+nX + ", y : "+nY +",seq : "+(nSeq&0xff));
        }

    }

    /**
     * Payload byte 0 is the event code and byte 1 its sequence; the event reaches the listener
     * only when SetCurSeq accepts the sequence, and notifyStreaming then maps 5 to pen down and 6
     * to pen up.
     */
    private void handlerEvent(final byte[] abyData)
    {

        LogUtil.d("SEQ_CHECK handlerEvent] seq : " + (abyData[1] & 0xff));

        boolean bRet = mSeqHandler.SetCurSeq(abyData[1],0,0);

        if(bRet)
            notifyStreaming(NotifyStreaming.NS_EVENT,new NotifyArgs(abyData[0]));
    }
    /**
     * Carries two points: bytes 0–1 x, 2–3 y, 4 force, 5 sequence for one, and bytes 8–9 x, 10–11
     * y, 12 force, 13 sequence for the other; bytes 6–7 are copied but not read. The point at
     * bytes 8–13 is checked and reported first, then the one at bytes 0–5, and the second is
     * skipped entirely when the first is rejected.
     */
    private void handlerMultiCoordinate(final byte[] abyData) {

        // reverse the byte order of the two x/y pairs
        ByteBuffer buffer = ByteBuffer.allocate(abyData.length);
        buffer.position(0) ;
        buffer.put(abyData[1]);
        buffer.put(abyData[0]);
        buffer.put(abyData[3]);
        buffer.put(abyData[2]);
        buffer.put(abyData[4]);
        buffer.put(abyData[5]);
        buffer.put(abyData[6]);
        buffer.put(abyData[7]);

        buffer.put(abyData[9]);
        buffer.put(abyData[8]);

        buffer.put(abyData[11]);
        buffer.put(abyData[10]);
        buffer.put(abyData[12]);

        short nX = buffer.getShort(8);
        short nY = buffer.getShort(10);
        byte nForce = abyData[12];
        byte nSeq = abyData[13];

        boolean bRet = mSeqHandler.SetCurSeq(nSeq,nX,nY);

        if(bRet==true)
        {
            // page address of the last single coordinate packet, byte order reversed
            ByteBuffer bf = ByteBuffer.allocate(m_PrivousPageAddress.length);
            bf.position(0) ;
            bf.put(m_PrivousPageAddress[7]);
            bf.put(m_PrivousPageAddress[6]);
            bf.put(m_PrivousPageAddress[5]);
            bf.put(m_PrivousPageAddress[4]);
            bf.put(m_PrivousPageAddress[3]);
            bf.put(m_PrivousPageAddress[2]);
            bf.put(m_PrivousPageAddress[1]);
            bf.put(m_PrivousPageAddress[0]);
            long ullAddress = bf.getLong(0);

            LogUtil.d("SEQ_CHECK handlerMultiCoordinate] x : " + nX + " ,y : " + nY +", seq : "+(nSeq&0xff));

            if(mSeqHandler.missSeq==nSeq)
                mSeqHandler.isSend = true;

            if(mSeqHandler.isSend) {
                notifyStreaming(NotifyStreaming.NS_COORDINATE,new NotifyArgs(System.currentTimeMillis(),ullAddress, nX, nY, nForce));
                LogUtil.d("is send handlerCoordinate] seq : " + (nSeq & 0xff) + ",Coordinate : x : "+nX +", y : "+nY );
            }
            else
            {
                LogUtil.e("not send handlerCoordinate] seq : " + (nSeq&0xff) + ",Coordinate : x : "+nX +", y : "+nY );
            }

            // Bytes 0–3 were reversed pairwise, so getShort(0) and getShort(2) give the
            // little-endian x and y of the point at bytes 0–5; its force and sequence come
            // straight from the payload.
            nX = buffer.getShort(0);
            nY = buffer.getShort(2);

            nForce = abyData[4];
            nSeq = abyData[5];

            bRet = mSeqHandler.SetCurSeq(nSeq,nX,nY);

            if(bRet==true)
            {
                LogUtil.d("handlerMultiCoordinate] x : " + nX + ", y : " + nY + ", seq : "+(nSeq&0xff)+",miss seq :"+(mSeqHandler.missSeq&0xff));
                if(mSeqHandler.missSeq==nSeq)
                    mSeqHandler.isSend = true;

                if(mSeqHandler.isSend) {
                    notifyStreaming(NotifyStreaming.NS_COORDINATE,new NotifyArgs(System.currentTimeMillis(),ullAddress, nX, nY, nForce));
                    LogUtil.d("is send handlerCoordinate] seq : " + (nSeq & 0xff) + ",Coordinate : x : " + nX + ", y : " + nY);
                }
                else {
                    LogUtil.e("not send handlerCoordinate] seq : " + (nSeq & 0xff) + ",Coordinate : x : " + nX + ", y : " + nY);
                }

            }

        }
        else
        {
            // Logs the point at bytes 8–13, the one whose sequence was rejected.
            LogUtil.e("MissCoord mutil Miss Coordinate : x : "+nX + ", y : "+nY +",seq :"+(nSeq&0xff));
        }

    }
    /**
     * Only advances sequence tracking; the result is ignored and nothing reaches the listener.
     */
    private void handlerNoCoordinate(final byte[] abyData)
    {
        LogUtil.d("handlerNoCoordinate] Enter seq :"+(abyData[1] & 0xff));
        mSeqHandler.SetCurSeq(abyData[1],0,0);
    }
    /**
     * Does nothing when no SDK row exists. Otherwise it builds a pen record from the first SDK
     * row; with a network and a non-empty regId it uploads the record, and in every other case it
     * stores it locally unless a row for the same pen number already exists, so repeated sessions
     * with one pen add one row.
     */
    private void insertPenInfo(String unionPenNumber){

        PenInfo penInfo = new PenInfo();
        SdkInfoDao sdkInfoDao = new SdkInfoDao(MinobexManager.mContext);
        List<SdkInfo> sdkInfoList = sdkInfoDao.queryAll();
        if (sdkInfoList != null && sdkInfoList.size()>0) {
            SdkInfo sdkInfo = sdkInfoList.get(0);
            penInfo.penSerialNum = unionPenNumber;
            penInfo.regId = sdkInfo.regId;
            penInfo.sdkId = sdkInfo.sdkId;
            penInfo.type = sdkInfo.type;
            penInfo.mac = sdkInfo.mac;
            penInfo.name = sdkInfo.name;
            penInfo.version=sdkInfo.version;
            penInfo.serialNum = sdkInfo.serialNum;
            if (CommonUtil.checkNetWorkStatus()) {
                if (!TextUtils.isEmpty(sdkInfo.regId)) {
                    uploadPenLog(penInfo);
                } else {
                    PenInfo penInfoTemp = penInfoDao.queryUnion(unionPenNumber);
                    if (penInfoTemp == null) {
                        penInfoDao.insert(penInfo);
                    }
                }
            } else {
                PenInfo penInfoTemp = penInfoDao.queryUnion(unionPenNumber);
                if (penInfoTemp == null) {
                    penInfoDao.insert(penInfo);
                }
            }
        }

    }
    /**
     * Frame layout after the checksum check: byte 1 type, byte 2 payload length L, bytes 3 to L+2
     * payload, and only the payload is handed on. Example: [0xFE, 0x11, 0x02, 0x02, 0x50, 0x65]
     * has type 0x01 and passes [0x02, 0x50] to handlerCommand, which reports battery 80.
     */
    private void streamingParsor(final byte[] abyData)
    {

        int nLength = abyData[2];
        byte []btData = new byte[nLength];

        System.arraycopy(abyData, 3,  btData, 0, abyData[2]);

        LogUtil.d("Stream data:"+abyData+",stream command:"+btData);

        // Clearing bit 0x10 leaves the message type code; codes with no constant are rejected
        // here.
        int messageTypeIndex = getIndexPGStreamingMessageType((byte)(abyData[1] & ~BT_STREAMING_MASK));
        if(messageTypeIndex < 0)
        {
            System.err.println("Not Support Message Type");
            return;
        }
        PGStreamingMessageType messageType = getPGStreamingMessageType(messageTypeIndex);

        switch(messageType)
        {
            case MT_REQUEST_COMMAND:
                LogUtil.d("ReqMessageType] Enter");
                handlerCommand(btData);
                break;
            case MT_COORDINATE:
                LogUtil.d("CoordinateMessageType] Enter");
                handlerCoordinate(btData);
                break;
            case MT_MULTI_COORIDNATE:
                LogUtil.d("MULTICoordinateMessageType] Enter");
                handlerMultiCoordinate(btData);
                break;
            case MT_EVENT:
                LogUtil.d("EventMessageType] Enter");
                handlerEvent(btData);
                break;
            case MT_NO_COORDINATE:
                LogUtil.d("NoCoordinateMessageType] Enter");
                handlerNoCoordinate(btData);
                break;
            case MT_GET_PEN_INFO:
                LogUtil.d("GetPenInfoMessageType] Enter");
                displayPenInfo(btData);
                break;
            // Extended pen info is accepted but ignored.
            case MT_GET_PEN_INFO_EXT:
                break;

            default:
                System.err.println("Not Support Message Type");
                break;
        }
    }
    /**
     * Sends the record through the shared HTTP manager; penResponse handles the reply.
     */
    private void uploadPenLog(PenInfo penInfo){
        SdkHttpManager.getInstance().penLog(penInfo,penResponse);
    }
    /** 모든 사운드 OFF*/
    public void allSoundOff() {
        int nCmdLeng = 10;
        int nParaLeng = 2;
        byte[] btCmd = new byte[nCmdLeng];
        // Sound commands send three bytes, 0x0d, a setting selector and a value, out of a ten-byte
        // array; selector 1 is the all-sound setting, and value 1 turns it on, 0 off.
        btCmd[0] = 0x0d;
        btCmd[1] = (byte)0x1;//설정
        btCmd[2] = (byte)0x0;//값

        byte[] buffer = this.getHostCommand(btCmd, (byte)(nParaLeng + 1));
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }

    /** 모든 사운드 ON*/
    public void allSoundOn() {
        int nCmdLeng = 10;
        int nParaLeng = 2;
        byte[] btCmd = new byte[nCmdLeng];
        btCmd[0] = 0x0d;
        btCmd[1] = (byte)0x1;//설정
        btCmd[2] = (byte)0x1;//값

        byte[] buffer = this.getHostCommand(btCmd, (byte)(nParaLeng + 1));
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }

    /**
     * @param operatingMode - 동작 모드 변경
     */

    public void changeOperatingMode(OperatingMode operatingMode) {
        // Command 0x06 followed by the mode ordinal; size 3 sends cmd[0] to cmd[2], the last being
        // 0.
        int cmdleg = 10;
        int nParaleng = 2;
        byte[] cmd = new byte[cmdleg];
        cmd[0] = 0x06;
        cmd[1] = (byte) operatingMode.ordinal();
        byte[] buffer = getHostCommand(cmd, (byte) (nParaleng + 1));
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }

    /**
     * Frame layout [start, type, L, L payload bytes, checksum]: the checksum is the byte-truncated
     * sum of bytes 1 through L+2, stored at index L+3. Frames shorter than 3 bytes, with a
     * negative L, or shorter than L+4 fail, and bytes past the checksum are ignored. Example:
     * [0xFE, 0x11, 0x02, 0x02, 0x50, 0x65] sums 0x11+0x02+0x02+0x50 = 0x65 and passes.
     */
    boolean checkCRCBLEPacket(final byte[] abyData)
    {
        boolean bRet = false;
        if(abyData == null || abyData.length < 3) return bRet;
        int nCmd_Para = abyData[2] + 2;
        if(abyData[2] < 0 || nCmd_Para + 1 >= abyData.length) return bRet;
        byte bySum = 0x00;

        for(int i = 0; i < nCmd_Para; ++i)
            bySum += abyData[i + 1];

        if(bySum == abyData[nCmd_Para + 1]) bRet = true;

        return bRet;
    }

    /** 메모리 Clear */
    public void clearMemery() {
        // Goes through sendUsbCommand rather than sendHostCommand, as a USB-type frame without the
        // streaming header.
        byte[] buffer = getUsbCommand((byte)0x22,(byte) 0x0,(byte)0x0);
        if(mOnSendCommandListener!=null)
            mOnSendCommandListener.sendUsbCommand(buffer);
    }
    /**
     * Only unregisters the connectivity receiver; listeners and state stay as they are.
     */
    public  void destory(){
        unRegistReceive();
    }

    public BLEPenStatus getBLEStatus()
    {
        return mBlePenStatus;
    }
    /**
     * These page-address helpers delegate to the one-letter methods of the utility object and fall
     * back to 0 or an empty string when it is null.
     */
    public int getBookNum(long ullPageAddr) {
        return (null != mPenUtils) ? mPenUtils.c(ullPageAddr) : 0;
    }
    public String getPageAddr(long ullPageAddr) {
        return (null != mPenUtils) ? mPenUtils.a(ullPageAddr) : "";
    }
    public int getPageNum(long ullPageAddr) {
        return (null != mPenUtils) ? mPenUtils.d(ullPageAddr) : 0;
    }
    public String getPenId(long penId) {
        return (null != mPenUtils) ? mPenUtils.e(penId) : "";
    }
    public String getPenInfo()
    {
        return mPenInfo;
    }
    /**
     * Passes the low byte and then the high byte of wData to a new utility's a method; getVidStr
     * does the same.
     */
    public String getPidStr(int wData){
        return new StringBuilder().append(new PGUtils().a((byte)(wData & 0xff))).append(new PGUtils().a((byte)((wData >> 8) & 0xff))).toString();

    }
    /**
     * Frames data as [0xEF, 0x01, size, data..., checksum], where the checksum is the
     * byte-truncated sum of every byte from index 1 up to the one before it. Example: data {0x22,
     * 0, 0, 0} with size 4 gives 0x01+0x04+0x22 = 0x27. data must hold at least dataSize bytes or
     * the copy throws.
     */
    public byte[]  getSend2BluetoothLE(final byte[] data, final int dataSize)
    {
        byte []btBuffer = new byte[dataSize + 4];
        btBuffer[0] = (byte)0xEF;
        btBuffer[1] = (byte)0x01;
        btBuffer[2] = (byte)dataSize;

        System.arraycopy(data, 0, btBuffer, 3, dataSize);

        byte bySum = 0x00;

        for(int i = 1; i < btBuffer.length -1; ++i)
            bySum += btBuffer[i];

        btBuffer[btBuffer.length -1] = bySum;


        return btBuffer;
    }

    /**
     * Builds the same frame as getSend2BluetoothLE; getHostCommand uses this one.
     */
    public byte[]  getSend2ReliableBluetoothLE(final byte[] data, final int dataSize)
    {


        byte []btBuffer = new byte[dataSize + 4];
        btBuffer[0] = (byte)0xEF;
        btBuffer[1] = (byte)0x01;
        btBuffer[2] = (byte)dataSize;

        System.arraycopy(data, 0, btBuffer, 3,dataSize);

        byte bySum = 0x00;

        for(int i = 1; i < btBuffer.length -1; ++i)
            bySum += btBuffer[i];

        btBuffer[btBuffer.length -1] = bySum;

        return btBuffer;
    }
    public int getShelfNum(long ullPageAddr) {
        return (null != mPenUtils) ? mPenUtils.b(ullPageAddr) : 0;
    }
    /** 사운드 모드 상태를 가져온다. */
    public void getSoundState() {
        int nCmdLeng = 10;
        int nParaLeng = 2;
        byte[] btCmd = new byte[nCmdLeng];
        // Selector 0 with value 0 asks for the sound state instead of changing it.
        btCmd[0] = 0x0d;
        btCmd[1] = (byte)0x0;//설정
        btCmd[2] = (byte)0x0;//값

        byte[] buffer = this.getHostCommand(btCmd, (byte)(nParaLeng + 1));
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }
    /**
     * The low byte goes through the utility's a method, then the high byte's upper and lower
     * nibbles go through its b method, joined by dots; for 0x1203 the parts are 0x03, 1 and 2.
     */
    public String getSwVerStr(int wData){

        return new StringBuilder().append(new PGUtils().a((byte)(wData & 0xff))).append(".").append(new PGUtils().b((byte)(((wData >> 8) & 0xff) >> 4))).append(".").append(new PGUtils().b((byte)(((wData >> 8) & 0xff) & 0x0f))).toString();
    }
    public String getVidStr(int wData){
        return new StringBuilder().append(new PGUtils().a((byte)(wData & 0xff))).append(new PGUtils().a((byte)((wData >> 8) & 0xff))).toString();

    }
    /**
     * Clear-to-send payload is [5, 0]; it is sent after an RTS and after pen information.
     */
    public void hostCts() {

        byte []cmd  =
                new byte[]{
                        (byte) ResponseHandlerCommand.RHS_HOST_CTS.ordinal(),
                        (byte)0x0};

        byte[] buffer = getHostCommand(cmd, (byte) 2);
        if(mOnSendCommandListener!=null)
            mOnSendCommandListener.sendHostCommand(buffer);
    }
    /**
     * Restores the utility if it was cleared and marks the pen disconnected; listeners and
     * SeqHandler are kept.
     */
    public void initialize(){
        if (null == mPenUtils) mPenUtils = new PGUtils();

        mBlePenStatus = BLEPenStatus.BPS_DISCONNECTED;
    }
    /**
     * Inserts a default SDK row keyed by the device IMEI only when none exists for it, so repeated
     * construction does not duplicate it; insertPenInfo later reads the first SDK row.
     */
    public void insertSdkInfo(){
        SdkInfoDao sdkInfoDao = new SdkInfoDao(MinobexManager.mContext);
        String imei = CommonUtil.getIMEI(MinobexManager.mContext);
        SdkInfo sdkInfoTemp = sdkInfoDao.query(imei);
        if (sdkInfoTemp == null) {
            SdkInfo sdkInfo = new SdkInfo();
            sdkInfo.sdkId="YOUR_SDK_ID";
            sdkInfo.type=0x000003EA;
            sdkInfo.serialNum = imei;
            sdkInfo.version="";
            sdkInfo.name="";
            sdkInfoDao.insert(sdkInfo);
        }
    }
    /**
     * Returns before changing the status when no connection listener is set, so the status follows
     * connections only while a listener is registered; on connect, state is the link mode byte
     * from the RTS.
     */
    public void notifyConnection( NotifyConnectionEnum  penService,int state)
    {
        if(mOnPenConnectListener==null)return;
        switch(penService){
            case NC_CONNECT:
                mBlePenStatus = BLEPenStatus.BPS_CONNECTED;
                mOnPenConnectListener.onConnected(state);
                break;
            case NC_START_PEN_SERVICE:
                mBlePenStatus=BLEPenStatus.BPS_CONNECTTING;
                mOnPenConnectListener.onPenServiceStarted();
                break;
            case NC_CONNECT_FAIL:
                mBlePenStatus=BLEPenStatus.BPS_CONNECT_FAIL;
                mOnPenConnectListener.onConnectFailed(state);
                break;

            default:
                break;
        }

    }
    /**
     * Does nothing without a stream listener, which also means no pen record is stored for a new
     * session; nTimeStamp stays 0 for new sessions, while coordinates carry their own timestamp.
     */
    public void notifyStreaming( final NotifyStreaming  streamingType, final NotifyArgs notifyArgs)
    {
        if(mOnPenStreamListener == null) return;

        long nTimeStamp = 0;
        switch(streamingType)
        {

            case NS_NEW_SESSION:

                // The listener gets the serial as the decimal text of the signed long, while the
                // stored record uses the utility's pen-id formatting.
                mOnPenStreamListener.onNewSession(nTimeStamp, notifyArgs.mVid, notifyArgs.mPid, String.valueOf(notifyArgs.mSerial),notifyArgs.mSwVer);

                insertPenInfo(getPenId(notifyArgs.mSerial));

                break;
            case NS_EVENT:
                if(notifyArgs.mEvent == EVENT_PEN_DOWN)
                    mOnPenStreamListener.onPendown();
                else if(notifyArgs.mEvent == EVENT_PEN_UP)
                    mOnPenStreamListener.onPenup();

                break;
            case NS_COORDINATE:
                mOnPenStreamListener.onCoord(notifyArgs.mNTimeStamp, notifyArgs.mUllPageAddress, notifyArgs.mNX, notifyArgs.mNY, notifyArgs.mNForce);
                break;
            case NS_BATTERY:
                mOnPenStreamListener.onRemainBattery(notifyArgs.mEvent);
                break;
            case NS_MEMORY:
                mOnPenStreamListener.onMemoryFillLevel(notifyArgs.mEvent);
                break;

            // The only stream notification that changes the connection status.
            case NS_DISCONNECT:
                mBlePenStatus = BLEPenStatus.BPS_DISCONNECTED;
                mOnPenStreamListener.onDisconnected();
                break;

            default:
                break;
        }


    }

    /**
     * Entry point for raw incoming frames. After the checksum passes, only frames starting with
     * 0xFE are handled; bit 0x20 of the type byte is tested before bit 0x10, so a type with both
     * bits set goes to the USB branch. Frames with another start byte are dropped without a log.
     */
    protected void parseBLEPakcet(final byte[] abyData)
    {
        if(checkCRCBLEPacket(abyData) == true)
        {
            if(abyData[0] == (byte)0xfe)
            {
                if((abyData[1] & BT_USB_COMMAND_MASK) == BT_USB_COMMAND_MASK)
                {
                    LogUtil.d("BT Command Mask] Enter");
                    UsbCommandParsor(abyData);
                }
                else if((abyData[1] & BT_STREAMING_MASK) == BT_STREAMING_MASK)
                {
                    LogUtil.d("BT Streaming Mask] Enter");
                    streamingParsor(abyData);
                }
                else
                {
                    LogUtil.d("data[0]:"+abyData[0]+",data[1]:"+abyData[1]+",data[2]:"+abyData[2]);
                    LogUtil.e("Not support command");

                }
            }
        }
        else
        {
            System.err.println("CRC Chehck ERROR");
        }
    }
    /**
     * Each call creates and registers a new receiver for connectivity-change broadcasts and
     * replaces the reference held in receiver.
     */
    public void registReceiver(){
        receiver = new MinobexSdkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        MinobexManager.mContext.registerReceiver(receiver, intentFilter);
    }
    /** 배터리 정보 요청 (응답은 콜백으로 전송된다.)*/
    public void requestBatInfo() {
        // Single-byte request with ordinal 1, framed as [0xEF, 0x01, 0x03, 0x10, 0x01, 0x01,
        // 0x16].
        byte[] cmd =
                new byte[]{
                        (byte) ResponseHandlerCommand.RHS_HOST_REQ_BAT_INFO.ordinal()};
        byte[] buffer = getHostCommand(cmd, (byte) 1);
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }
    /**
     * The payload is [3, 1] to enable hover mode or [3, 0] to disable it.
     */
    public void requestHoverMode(boolean enable){
        byte []cmd  =  new byte[2];
        cmd[0] = (byte) ResponseHandlerCommand.RHS_HOST_REQ_HOVER_MODE.ordinal();

        if(enable==true)
            cmd[1] =(byte)0x1;
        else
            cmd[1] =(byte)0x0;

        byte[] buffer = getHostCommand(cmd, (byte) 2);
        if(mOnSendCommandListener!=null)
            mOnSendCommandListener.sendHostCommand(buffer);

    }
    public void requestMemInfo() {
        // Same as the battery request, with ordinal 0.
        byte[] cmd = new byte[]{(byte) ResponseHandlerCommand.RHS_HOST_REQ_MEM_INFO.ordinal()};
        byte[] buffer = getHostCommand(cmd, (byte) 1);
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }
    /** 펜 정보 요청 (응답은 콜백으로 전송된다.)*/
    public void requestPenInfo() {
        // Single-byte request with ordinal 4.
        byte[] cmd =
                new byte[]{
                        (byte) ResponseHandlerCommand.RHS_HOST_REQ_PEN_INFO.ordinal()};
        byte[] buffer = getHostCommand(cmd, (byte) 1);
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }


    /**
     * Sets the status directly, without any listener callback.
     */
    public void  setBLEStatus(BLEPenStatus bleStatus)
    {
        this.mBlePenStatus = bleStatus;
    }
    public void setOnPenConnectListener(OnPenConnectListener listener)
    {
        this.mOnPenConnectListener = listener;
    }
    public void setOnPenStreamListener(OnPenStreamListener listener)
    {
        this.mOnPenStreamListener = listener;
    }

    /**
     * Every outgoing command goes through this listener; while it is null, commands are built and
     * then discarded.
     */
    public void setOnSendCommandListener(OnSendCommandListener listener) {
        this.mOnSendCommandListener = listener;
    }

    /** 스탠바이 사운드 OFF*/
    public void sleepSoundOff() {
        int nCmdLeng = 10;
        int nParaLeng = 2;
        byte[] btCmd = new byte[nCmdLeng];
        btCmd[0] = 0x0d;
        // Selector 2 targets the standby sound; value 0 turns it off.
        btCmd[1] = (byte)0x2;//설정
        btCmd[2] = (byte)0x0;//값

        byte[] buffer = this.getHostCommand(btCmd, (byte)(nParaLeng + 1));
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }
    /** 스탠바이 사운드 ON*/
    public void sleepSoundOn() {
        int nCmdLeng = 10;
        int nParaLeng = 2;
        byte[] btCmd = new byte[nCmdLeng];
        btCmd[0] = 0x0d;
        // Selector 2 with value 1 turns the standby sound on.
        btCmd[1] = (byte)0x2;//설정
        btCmd[2] = (byte)0x1;//값

        byte[] buffer = this.getHostCommand(btCmd, (byte)(nParaLeng + 1));
        if (mOnSendCommandListener != null) {
            mOnSendCommandListener.sendHostCommand(buffer);
        }
    }
    /**
     * receiver keeps its reference after being unregistered.
     */
    public void unRegistReceive(){
        if(receiver!=null){
            MinobexManager.mContext.unregisterReceiver(receiver);
        }
    }
}
