/*
 * Stores pen messages in a file under the app data directory and plays them back. saveToFile
 * appends raw bytes to a named file. For playback, the file named in the constructor is read whole
 * into memory, parsed by CinMessageParser into CinMessage objects and cached in the inner Queue,
 * which the getMessage methods drain. The isFileFinish flag, shared by the reader and the Queue,
 * stops further reads once the file has been read or found missing, so after a successful read it
 * is not loaded again. getMessage(long) uses the lastCinMessage field to hand out queued messages
 * below a time limit across calls.
 */
package com.minobex.digitalpen.demo;

import com.minobex.digitalpen.Serial.CinHeader;
import com.minobex.digitalpen.Serial.CinMessage;
import com.minobex.digitalpen.Serial.CinMessageParser;
import com.minobex.digitalpen.Serial.CinParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.FileLogger;
import unnamed.StoragePathUtil;

public class PaintDataSaveFile {

    Queue queue = new Queue();
    String TAG = "TAG";
    String mVideourl = null;
    /**
     * Holds a message taken from the queue but not yet returned because its time was not below the
     * last limit; getMessage(long) offers it first on the next call.
     */
    CinMessage lastCinMessage;
    CinMessageParser parser = new CinMessageParser();
    /**
     * Set once the file has been read or found absent, or when the data directory is unavailable;
     * after that readFromFile returns null and Queue.get stops trying to read.
     */
    boolean isFileFinish = false;
    boolean isRead = false;

    public PaintDataSaveFile(String videoUrl) {
        this.mVideourl = videoUrl;
    }

    private byte[] readFromFile(){
        FileLogger.getInstance().write(TAG,"readFromFile: ");
        byte[] bytes = null;
        if(isFileFinish == false){
            FileLogger.getInstance().write(TAG,"readFromFile2: ");
            try{
                String basepath = StoragePathUtil.getDataDir();
                if(basepath == null){
                    isFileFinish = true;
                    return bytes;
                }
                String path = basepath + "/" + mVideourl;
                File file = new File(path);
                if(file != null && file.exists() == true){
                    // The buffer is sized to the whole file and filled by a single read call.
                    byte[] buffer = new byte[(int)file.length()];
                    try (FileInputStream in = new FileInputStream(file)) {
                        int readLength = in.read(buffer);
                        bytes = buffer;
                        FileLogger.getInstance().write(TAG,"readFromFile2:readLenght "+ readLength);
                        isFileFinish = true;
                    }
                }else{
                    isFileFinish = true;
                    return bytes;
                }
            }catch(IOException e){
                e.printStackTrace();
                bytes = null;
            }
        }
        return bytes;
    }

    private LinkedList<CinMessage> readOneMessage() {
        byte[] dataBytes = readFromFile();

        if (dataBytes == null) {
            FileLogger.getInstance().write(TAG,"filesize: 0");
        } else {
            FileLogger.getInstance().write(TAG,"filesize: " + dataBytes.length);
        }

        LinkedList<CinMessage> cinMessages = null;

        if (dataBytes != null && dataBytes.length > 0) {
            try {
                FileLogger.getInstance().write(TAG,"parse: start");
                // The whole file is parsed in one pass; on a parse error the method returns null,
                // which Queue.get treats like an empty read.
                cinMessages = parser.parse(dataBytes, dataBytes.length);
                FileLogger.getInstance().write(TAG,"parse: end");
            } catch (CinParseException e) {
                FileLogger.getInstance().write(TAG,"parse: err");
                e.printStackTrace();
            }
        }
        return cinMessages;
    }

    /**
     * Deletes the playback file but leaves isFileFinish and the cached messages as they are, so
     * data already loaded can still be handed out.
     */
    public void clearFile(){
        String basepath = StoragePathUtil.getDataDir();
        String path = basepath + "/" + mVideourl;
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Returns a one-element list, or null rather than an empty list when no message is left.
     */
    public List<CinMessage> getMessage(){
        CinMessage message = queue.get();
        if(message != null){
            List<CinMessage> list = new ArrayList<>();
            list.add(message);
            return list;
        }
        return null;
    }

    /**
     * Collects queued messages while each one's time header is strictly below timeLimit, and stops
     * at the first that is not. For example, with queued times 10, 20, 30 and timeLimit 25, it
     * returns the 10 and 20 messages and keeps the 30 message in lastCinMessage for the next call.
     * A message with no time header counts as time 0, so any positive limit lets it through.
     */
    public List<CinMessage> getMessage(long timeLimit){
        List<CinMessage> list = new LinkedList<>();
        while(true){
            if(lastCinMessage == null){
                lastCinMessage = queue.get();
            }

            if(lastCinMessage != null) {
                if (timeLimit > getTime(lastCinMessage)) {
                    list.add(lastCinMessage);
                    lastCinMessage = null;
                } else {
                    break;
                }
            }else{
                break;
            }
        }

        return list;
    }

    public long getTime(CinMessage message){
        CinHeader header = message.getHeader(BasePenData.type_time);
        long time = 0;
        if(header != null) {
            return header.getInt64();
        }
        return time;
    }

    public boolean saveToFile(byte[] buff,String videoName){
        FileOutputStream out;
        boolean result = false;
        String basepath = StoragePathUtil.getDataDir();
        if(basepath != null){
            String path = basepath + "/" + videoName;
            File file = new File(path);
            // A creation failure is only printed; the existence check below then skips the write,
            // and result stays false.
            if (file.exists() == false) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                if (file != null && file.exists() == true) {
                    // Append mode means repeated calls with the same name add each buffer after
                    // the bytes already in the file.
                    out = new FileOutputStream(file, true);
                    out.write(buff);
                    out.close();
                    result = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Cache of parsed messages between the file and getMessage; it reads the outer instance's
     * isFileFinish flag and TAG.
     */
    class Queue {
        private LinkedList<CinMessage> list;

        public Queue() {
            list = new LinkedList<CinMessage>();
        }

        public void put(CinMessage data) {
            // put adds to the front, the same end get removes from, so a message put here is
            // returned before the ones already cached.
            list.addFirst(data);
        }

        public CinMessage get() {
            while (true) {
                FileLogger.getInstance().write(TAG, "isFileFinish: "+isFileFinish);
                if (isFileFinish == true) {
                    break;
                }
                // More than 7 cached messages is enough to return one without reading.
                if (size() > 7) {
                    break;
                }
                FileLogger.getInstance().write(TAG, "readOneMessage: start ");
                LinkedList<CinMessage> cacheList = readOneMessage();
                if (cacheList != null && cacheList.size() > 0) {
                    list.addAll(cacheList);
                    FileLogger.getInstance().write(TAG, "readOneMessage: "+list.size());
                }else{
                    FileLogger.getInstance().write(TAG, "readOneMessage: 0");
                    // A null or empty parse result ends the loop, since no new messages came in to
                    // return.
                    break;
                }
            }
            FileLogger.getInstance().write(TAG, "isFileFinish: "+isFileFinish);
            // Returns null when the cache is empty, either because the file is finished or because
            // a read failed; a later call tries the read again. Otherwise there is a message to remove.
            if (isEmpty() == true) {
                return null;
            }

            FileLogger.getInstance().write(TAG, "catche list size: " + list.size());

            return list.removeFirst();
        }

        public boolean isEmpty() {
            return list.isEmpty();
        }

        public int size() {
            return list.size();
        }

    }
}
