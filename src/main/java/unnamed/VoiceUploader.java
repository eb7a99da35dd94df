package unnamed;

import android.content.Context;

import com.dranetra.model.VoiceVideoDownLoadModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Whiteboard records kept on the device, and the download of one: tutor/boardDetail is read page by
 * page (VoiceVideoPageRequest) and the pen data of every page is written to one file in the data
 * dir; the record is then kept and handed to the listener.
 */
public class VoiceUploader {
    private static final String RECORDS_KEY = "WHITEBOARD_RECORDS";

    private Context context;
    private RecordListener listener;

    public VoiceUploader(Context context) {
        this.context = context;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public List<VoiceRecord> loadRecords() {
        String json = PreferenceStore.getStringPref(RECORDS_KEY, "");
        if (StringUtil.isBlank(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<VoiceRecord>>() {}.getType());
    }

    public void startDownload(final int page, final String tutorId) {
        new VoiceVideoPageRequest(tutorId, page) {
            @Override
            public void onModelLoaded(VoiceVideoDownLoadModel model, int page) {
                if (model == null) {
                    finish(null);
                    return;
                }
                String name = "board_" + tutorId;
                try {
                    FileOutputStream out = new FileOutputStream(new File(StoragePathUtil.getDataDir(), name), page > 1);
                    try {
                        if (model.voiceVideoDatas != null) {
                            out.write(model.voiceVideoDatas);
                        }
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish(null);
                    return;
                }
                if (page < model.block_count) {
                    startDownload(page + 1, tutorId);
                    return;
                }
                VoiceRecord record = new VoiceRecord();
                record.tutorId = tutorId;
                record.voiceUrl = model.voice_url;
                record.voiceSaveUrl = model.voice_url;
                record.videoFileName = name;
                record.voiceDuration = model.voice_duration;
                record.studentId = model.student_id;
                record.studentName = model.student_name;
                record.studentIcon = model.student_icon;
                record.teacherId = model.teacher_id;
                record.teacherName = model.teacher_name;
                record.teacherIcon = model.teacher_icon;
                record.teacherAvatar = model.teacher_icon;
                finish(record);
            }
        }.request();
    }

    private void finish(VoiceRecord record) {
        if (record != null) {
            List<VoiceRecord> records = loadRecords();
            if (records == null) {
                records = new ArrayList<VoiceRecord>();
            }
            records.add(record);
            PreferenceStore.putStringPref(RECORDS_KEY, new Gson().toJson(records));
        }
        if (listener != null) {
            listener.onRecordLoaded(record);
        }
    }
}
