/*
 * Stand-in for the pen demo's player, which the tree lacks: plays back a recorded pen file (the
 * file PaintDataSaveFile wrote under the data dir) on the recording's own clock, with its voice
 * file alongside when one can be played. Each message's time is its time header (milliseconds
 * from the start of the recording). While playing, a thread of its own hands every message whose
 * time has come to PlayMessaggeInterface and reports the position about ten times a second; at the
 * end it stops. initPendata seeks: on the caller's thread it clears through SeekCallBack, hands it
 * every message before the new position at once, and playing goes on from there.
 * States: 0 stopped (or ended), 1 playing, 2 paused.
 */
package com.minobex.digitalpen.demo.scan;

import android.media.MediaPlayer;

import com.minobex.digitalpen.Serial.CinHeader;
import com.minobex.digitalpen.Serial.CinMessage;
import com.minobex.digitalpen.demo.BasePenData;
import com.minobex.digitalpen.demo.PaintDataSaveFile;

import java.util.ArrayList;
import java.util.List;

public class PenPlayer {

    public interface PlayMessaggeInterface {
        void outMessage(List<CinMessage> cinMessages);

        void currentProgress(long time, long total);
    }

    public interface SeekCallBack {
        void msgCallBack(List<CinMessage> msgs);

        void clear();
    }

    private static final long TICK = 100;

    private final String voicePath;
    private final String penDataName;
    private PlayMessaggeInterface playMessaggeInterface;
    private SeekCallBack seekCallBack;

    private volatile int state = 0;
    private int speed = 1;
    private List<CinMessage> messages;
    private MediaPlayer voice;
    private long total;
    /** Index of the first message not handed out yet. */
    private int next;
    /** Position in ms at markTime (wall clock). */
    private long position;
    private long markTime;

    public PenPlayer(String voicePath, String penDataName) {
        this.voicePath = voicePath;
        this.penDataName = penDataName;
    }

    public void setPlayMessaggeInterface(PlayMessaggeInterface playMessaggeInterface) {
        this.playMessaggeInterface = playMessaggeInterface;
    }

    public void setSeekCallBack(SeekCallBack seekCallBack) {
        this.seekCallBack = seekCallBack;
    }

    public int getPlayState() {
        return state;
    }

    /**
     * Starts from the beginning; speed multiplies the clock (1 is real time). Loading and playing
     * run on a new thread, so this returns at once.
     */
    public synchronized void doPlay(int speed) {
        this.speed = speed;
        state = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
                play();
            }
        }).start();
    }

    public synchronized void doPause() {
        if (state == 1) {
            position = now();
            state = 2;
            if (voice != null) {
                voice.pause();
            }
        }
    }

    public synchronized void continuePlay() {
        if (state == 2) {
            markTime = System.currentTimeMillis();
            state = 1;
            if (voice != null) {
                voice.start();
            }
        }
    }

    public synchronized void doStop() {
        state = 0;
        if (voice != null) {
            voice.release();
            voice = null;
        }
    }

    /**
     * Seeks to time (ms). Does nothing until the file is loaded.
     */
    public synchronized void initPendata(long time) {
        if (messages == null) {
            return;
        }
        seekCallBack.clear();
        List<CinMessage> before = new ArrayList<CinMessage>();
        next = 0;
        while (next < messages.size() && timeOf(messages.get(next)) < time) {
            before.add(messages.get(next++));
        }
        position = time;
        markTime = System.currentTimeMillis();
        if (voice != null) {
            voice.seekTo((int) time);
        }
        seekCallBack.msgCallBack(before);
    }

    private void load() {
        List<CinMessage> all = new PaintDataSaveFile(penDataName).getMessage(Long.MAX_VALUE);
        MediaPlayer player = openVoice();
        synchronized (this) {
            messages = all;
            for (CinMessage message : all) {
                total = Math.max(total, timeOf(message));
            }
            if (state == 0) {
                if (player != null) {
                    player.release();
                }
                return;
            }
            voice = player;
            if (voice != null) {
                total = Math.max(total, voice.getDuration());
                if (state == 1) {
                    voice.start();
                }
            }
            next = 0;
            position = 0;
            markTime = System.currentTimeMillis();
        }
    }

    private MediaPlayer openVoice() {
        if (voicePath == null || voicePath.length() == 0) {
            return null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(voicePath);
            player.prepare();
            return player;
        } catch (Exception e) {
            // No playable voice: the pen data plays alone.
            player.release();
            return null;
        }
    }

    private void play() {
        while (true) {
            synchronized (this) {
                if (state == 0) {
                    return;
                }
                if (state == 1) {
                    long time = now();
                    List<CinMessage> due = new ArrayList<CinMessage>();
                    while (next < messages.size() && timeOf(messages.get(next)) <= time) {
                        due.add(messages.get(next++));
                    }
                    if (!due.isEmpty()) {
                        playMessaggeInterface.outMessage(due);
                    }
                    playMessaggeInterface.currentProgress(Math.min(time, total), total);
                    if (next >= messages.size() && time >= total) {
                        doStop();
                        return;
                    }
                }
            }
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Current position in ms while playing. */
    private long now() {
        return position + (System.currentTimeMillis() - markTime) * speed;
    }

    private static long timeOf(CinMessage message) {
        CinHeader header = message.getHeader(BasePenData.type_time);
        return header == null ? 0 : header.getInt64();
    }
}
