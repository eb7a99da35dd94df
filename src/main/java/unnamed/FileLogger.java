/*
 * Writes timestamped lines to one file in the app data directory, using static state shared by all
 * callers. open creates the file if needed, swaps in a new BufferedWriter, closes the previous one
 * and sets the timestamp format. write then prefixes each line with that timestamp and flushes it.
 * Only the "chatdata" tag is written, and nothing reaches the file until open has succeeded.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private static FileLogger instance;
    private static Writer writer;
    private static SimpleDateFormat dateFormat;

    public static FileLogger getInstance(){
        if(instance == null)
            instance = new FileLogger();
        return instance;
    }
    public static FileLogger open(String fileName){
        String dirPath = StoragePathUtil.getDataDir();
        if(dirPath != null) {
            // open returns null when the data directory is unknown or when the file cannot be
            // created or opened.
            String filePath = dirPath + "/" + fileName;
            if(instance == null){
                instance = new FileLogger();
            }
            File file = new File(filePath);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if(file==null || !file.exists())
                    return null;
                Writer oldWriter = writer;
                // FileWriter without append truncates the file, so each open starts it empty; the
                // old writer is closed only after the new one exists.
                writer = new BufferedWriter(new FileWriter(file));
                StreamUtils.closeQuietly(oldWriter);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // HH is a 24-hour clock, so 13:05 is written as 13:05.
            dateFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");
            return instance;
        }
        return null;
    }
    public void write(String logTag, String content){
        // Other tags are ignored completely and are not even sent to Log.
        if("chatdata".equals(logTag)){
            Log.v(logTag,content);
            try {
                if(writer!=null){
                    writer.write(dateFormat.format(new Date()));
                    writer.write(content);
                    writer.write("\n");
                    writer.flush();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
