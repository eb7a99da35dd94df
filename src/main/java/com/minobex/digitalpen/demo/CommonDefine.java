/*
 * Gathers the demo app's shared constants: storage, resource and database paths; result,
 * link-status and stream-error codes; intent and message keys; paper sizes, colors and book names.
 * The class declares no methods and no instance state. Most fields are compile-time constants that
 * the compiler inlines into the code that uses them. The external-storage paths, the bitmap config
 * and the parsed background color are instead set once during class initialization, so they depend
 * on declaration order and on the Android runtime.
 */
package com.minobex.digitalpen.demo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

public class CommonDefine {
    public final static String PACKAGE_SHORT_NAME = "com.pengenerations.adp601.sdkdemo";
    /**
     * Evaluates to "/Android/data/" followed by PACKAGE_SHORT_NAME; both parts are constants, so
     * the joined string is fixed at compile time.
     */
    public final static String PACKAGE_FULL_NAME = "/Android/data/"
            + CommonDefine.PACKAGE_SHORT_NAME;

    /**
     * Result codes run 0 through 5 with no gaps, with 0 meaning success and CAUSE_UNKNOWN the
     * highest value.
     */
    public static final int CAUSE_SUCCESS = 0;
    public static final int CAUSE_TIMEOUT = 1;
    public static final int CAUSE_POWER_OFF = 2;
    public static final int CAUSE_DEVICE_BUSY = 3;
    public static final int CAUSE_CANCELLED = 4;
    public static final int CAUSE_UNKNOWN = 5;

    /**
     * This is not a compile-time constant: the external storage File is turned into its path
     * string and joined with PACKAGE_FULL_NAME once, during class initialization. The result ends
     * with the package name and has no trailing slash, so PATH_RESOURCES_ROOT adds one.
     */
    public final static String PATH_EXTERNAL_ROOT = Environment.getExternalStorageDirectory()
            + CommonDefine.PACKAGE_FULL_NAME;

    public final static String PATH_ASSET_RESOURCES = "resources";
    /**
     * This must stay declared below PATH_EXTERNAL_ROOT, because non-constant static fields
     * initialize in text order. Reading PATH_EXTERNAL_ROOT before it is set would join the word
     * null instead of the storage path.
     */
    public final static String PATH_RESOURCES_ROOT = PATH_EXTERNAL_ROOT + "/"
            + PATH_ASSET_RESOURCES;
    /**
     * These segments already start with a slash, unlike PATH_ASSET_RESOURCES and FILE_CAL_DATA,
     * which are joined with an explicit "/" in the paths above and below.
     */
    public final static String PATH_RESOURCES_BACKGROUND = "/background";
    public final static String PATH_DEFAULT_BOOK = "/default_book";
    /**
     * This gives PATH_RESOURCES_ROOT + "/caldata". It can use FILE_CAL_DATA ahead of that field's
     * declaration because a final String with a literal value is a constant inlined by the
     * compiler, not read at run time.
     */
    public final static String PATH_CAL_DATA = PATH_RESOURCES_ROOT + "/" + CommonDefine.FILE_CAL_DATA;
    public final static String PATH_CONTENTS = "/contents";

    public static final String DATABASE_NAME = "FDemo.db";
    /**
     * It ends with a slash, so DATABASE_PATH + DATABASE_NAME forms "/data/data/", then
     * PACKAGE_SHORT_NAME, then "/databases/FDemo.db".
     */
    public static final String DATABASE_PATH = "/data/data/"
            + PACKAGE_SHORT_NAME + "/databases/";

    public static final String INTENT_EXTRA_LINK_STATUS = "INTENT_EXTRA_LINK_STATUS";
    public static final String INTENT_EXTRA_BLUETOOTH_ADDRESS = "INTENT_EXTRA_BLUETOOTH_ADDRESS";

    public static final int INTENT_ACTION_FOR_RESULT_CALDATA = 0x00ff1234;

    public static final String TABLE_OF_PENLINKER = "penlinker_info";
    public static final String TABLE_OF_PENINFO = "pen_info";
    public static final String TABLE_OF_CALDATA = "overlay_cal_data";

    public final static String FILE_DOCUMENT_INFO_XML = "/doc_info.xml";
    public final static String FILE_PENLINKER_INFO_XML = "/penliker.xml";
    public final static String FILE_DEFAULT_PAGE_IMAGE = "empty_book";
    public final static String FILE_CAL_DATA = "caldata";

    public final static float PAINT_THICK_TUNNING = 0.5f;
    public final static float PAINT_THICK_ADJUST = 0.8f;

    /**
     * ARGB_8888 stores four bytes per pixel, so the pixel data of a THUMBNAIL_WIDTH by
     * THUMBNAIL_HEIGHT bitmap in this config takes 110 * 110 * 4 = 48,400 bytes.
     */
    public final static Bitmap.Config DOTNOTE_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * This is parsed from a hex string at class initialization, so unlike the integer-literal
     * colors it is not inlined into callers.
     */
    public final static int COLOR_BG_INSIDE_STROKE = Color.parseColor("#747170");
    /**
     * Android color ints are ARGB, so 0xFFFFFFFF is fully opaque white.
     */
    public final static int COLOR_BG_OUTSIDE_STROKE = 0xFFFFFFFF;
    public final static String PREFERRED_PEN_ADDRESS = "00:00:00:00:00:00";
    
    public final static int COLOR_STROKE_DEFAULT = Color.BLACK;
    /**
     * 0xFF0000FF is fully opaque blue: alpha FF, red 00, green 00, blue FF.
     */
    public final static int COLOR_STROKE_OVERLAY = 0xFF0000FF;

    // Custom message
    public static final String MSG_PEN_CONNECT_REQ = "com.pg.adp601.sdk.service.penevent";
    public static final String MSG_MESSAGE_ID = "adp601_sdk_sample.MsgId";
    public static final String MSG_MESSAGE_DATA = "adp601_sdk_sample.MsgData";
    /**
     * This is a constant expression, so it always equals MSG_PEN_CONNECT_REQ with ".targetaddress"
     * appended.
     */
    public static final String MSG_EXTRA_DATA_TARGET_ADDRESS = MSG_PEN_CONNECT_REQ
            + ".targetaddress";

    /**
     * Link states are numbered 1 through 6, and no state uses 0.
     */
    public static final int LINK_STATUS_CONNECTED = 1;
    public static final int LINK_STATUS_CONNECT_FAILED = 2;
    public static final int LINK_STATUS_DISCONNECTED = 3;
    public static final int LINK_STATUS_DOWN = 4;
    public static final int LINK_STATUS_SERVICE_STARTED = 5;
    public static final int LINK_STATUS_SERVICE_STOPPED = 6;

    public static final String PENCOMMSERVICE_TARGET = "com.adp601.sdk.sample.pencommservice";
    public static final String INTENT_ACTION_LINK_MONITOR = "INTENT_ACTION_CONNECT_MONITOR";


    /**
     * The *_NAME strings repeat these dimensions as text and are not derived from them, so any
     * change to a size must be copied into its name by hand.
     */
    public final static int ANOTO_A4_WIDTH = 5757;
    public final static int ANOTO_A4_HEIGHT = 8071;
    public final static String ANOTO_A4_WIDTH_NAME = "5757";
    public final static String ANOTO_A4_HEIGHT_NAME = "8071";
    public final static int SHARE_IMAGE_WIDTH = 1024;
    public final static int SHARE_IMAGE_HEIGHT = 1450;

    /**
     * B5 follows the same pairing as A4: the ints and their *_NAME strings must be kept matching
     * by hand.
     */
    public final static int ANOTO_B5_WIDTH = 5003;
    public final static int ANOTO_B5_HEIGHT = 7004;
    public final static String ANOTO_B5_WIDTH_NAME = "5003";
    public final static String ANOTO_B5_HEIGHT_NAME = "7004";

    public final static String DOCUMENT_TYPE_DOTMAKER = "DOTmaker";
    public final static String DOCUMENT_TYPE_NOTE = "DOTnote";
    public final static int THUMBNAIL_WIDTH = 110;
    public final static int THUMBNAIL_HEIGHT = 110;

    /**
     * Action codes step by ten, from 10 for the first action up to 90 for the ninth.
     */
    public static final int MSG_ACTION_1_SET_COLOR = 10;
    public static final int MSG_ACTION_2_PLAY_SOUND = 20;
    public static final int MSG_ACTION_3_VIDEO_START = 30;
    public static final int MSG_ACTION_4_VIDEO_STOP = 40;
    public static final int MSG_ACTION_5_VIDEO_PAUSE = 50;
    public static final int MSG_ACTION_6_VIDEO_RESUME = 60;
    public static final int MSG_ACTION_7_VIDEO_EXIT = 70;
    public static final int MSG_ACTION_8_VIEW_IMAGE = 80;
    public static final int MSG_ACTION_9_CLEAR_PAGE = 90;

    public static final String MSG_PENLINKER_INTENT_KEY_PAGE_ADDRESS = "MSG_PENLINKER_INTENT_KEY_PAGE_ADDRESS";
    public static final String MSG_PENLINKER_INTENT_KEY_COLOR = "MSG_PENLINKER_INTENT_KEY_COLOR";
    public static final String KEY_LINIK_VIDEO_URI = "MSG_PENLINKER_INTENT_KEY_LINI_VIDEO_URI";
    public static final String KEY_LINIK_IMAGE_URI = "MSG_PENLINKER_INTENT_KEY_LINK_IMAGE_URI";
    public static final String MSG_PENLINKER_INTENT_KEY_LINK1 = "MSG_PENLINKER_INTENT_KEY_LINK1";
    public static final String MSG_PENLINKER_INTENT_KEY_LINK2 = "MSG_PENLINKER_INTENT_KEY_LINK2";
    public static final String MSG_PENLINKER_INTENT_KEY_LINK3 = "MSG_PENLINKER_INTENT_KEY_LINK3";
    public static final String MSG_PENLINKER_INTENT_KEY_LINK4 = "MSG_PENLINKER_INTENT_KEY_LINK4";

    public static final String KEY_LINIK_BOOK_NAME = "MSG_PENLINKER_INTENT_KEY_LINK_BOOK_NAME";

    public static final String PENLINEKR_MEDIA_ACTIVITY_TARGET = "com.pengenerations.adp601.sdkdemo.activity.PenlinkerMediaActivity";
    public static final String PENLINEKR_WEBVIEW_ACTIVITY_TARGET = "com.pengenerations.adp601.sdkdemo.activity.PenlinkerWebViewActivity";
    public static final String PENLINEKR_VIDEO_ACTIVITY_TARGET = "com.pengenerations.adp601.sdkdemo.activity.PenlinkerVideoActivity";

    public static final String MSG_ACTION_SHOW_IMAGE = "MSG_ACTION_SHOW_IMAGE";
    public static final String MSG_ACTION_PLAY_MOVIE = "MSG_ACTION_PLAY_MOVIE";
    public static final String MSG_ACTION_CLEAR_PAGE = "MSG_ACTION_CLEAR_PAGE";
    public static final String MSG_ACTION_GO_URL = "MSG_ACTION_GO_URL";
    public static final String MSG_ACTION_IMAGE_EXIT_ACTIVITY = "MSG_ACTION_EXIT_ACTIVITY";
    public static final String MSG_ACTION_VIDEO_EXIT_ACTIVITY = "MSG_ACTION_VIDEO_EXIT_ACTIVITY";

    public final static String OVERLAY_PATTERN_1 = "70.0.17.0";
    public final static String OVERLAY_PATTERN_2 = "1582.2.3.28";
    public final static String OVERLAY_PATTERN_3 = "1582.2.3.29";

    public final static short DOCUMENT_LEFT_PADDING = -260;
    public final static short DOCUMENT_TOP_PADDING = -275;
    
    public final static int DOCUMENT_OFFSET_X = 5;
    public final static int DOCUMENT_OFFSET_Y = 20;

    public final static String BOOK_UNKNOWN = "unknown_book";
    public final static String BOOK_STARTER_NOTE = "starter_note";
    public final static String BOOK_BASIC_NOTE_1 = "basic_note_1";
    public final static String BOOK_BASIC_NOTE_2 = "basic_note_2";
    public final static String BOOK_ST_RESEARCH = "st_research_note";
    public final static String BOOK_STANDARD_NOTE_1 = "standard_note_1";
    public final static String BOOK_STANDARD_NOTE_2 = "standard_note_2";
    public final static String BOOK_STANDARD_NOTE_3 = "standard_note_3";
    public final static String BOOK_STANDARD_NOTE_4 = "standard_note_4";
    public final static String BOOK_UNIMATION = "unimation";
    public final static String BOOK_OVERLAY_FILM = "overlay_film";
    public final static String BOOK_EVERYDAY_SPEAK_1 = "everyday_speak_1";

    public final static int MIN_PAGE_FOR_BOOK = 0;
    public final static int MAX_PAGE_FOR_BOOK = 107;

    /**
     * Stream error codes run 1 through 5, and no code uses 0.
     */
    public final static int STREAM_ERROR_DECODE_FAILED = 1;
    public final static int STREAM_ERROR_LOCKED_SEGMENT = 2;
    public final static int STREAM_ERROR_NON_ANOTO_PAPER = 3;
    public final static int STREAM_ERROR_FRAME_SKIPPED = 4;
    public final static int STREAM_ERROR_CAMERA_RESTARTED = 5;
}
