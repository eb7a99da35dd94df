/*
 * Holds the app-wide constants used by the pen service code. These are storage paths built from
 * the external storage directory, file and database names, book and document identifiers, and
 * bitmap and drawing settings. They also include the integer and string codes exchanged with the
 * pen service and with link activities. Nothing here changes after class initialization. The only
 * values computed at runtime are the external-storage root, the paths built on it and one parsed
 * color.
 */
package com.minobex.digitalpen.service;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

public class CommonDefine {

	public static final String PACKAGE_SHORT_NAME = "com.pengenerations.adp601.sdkdemo";
	/**
	 * Builds a path fragment under the shared Android data folder named after the package string.
	 * It starts with a slash so it can be appended directly to a storage root.
	 */
	public static final String PACKAGE_FULL_NAME = "/Android/data/"+PACKAGE_SHORT_NAME;

	/**
	 * Not a compile-time constant. getExternalStorageDirectory() runs once, when the class is
	 * first initialized, and its File is turned into text by the concatenation, so this root never
	 * tracks later storage changes.
	 */
	public static final String PATH_EXTERNAL_ROOT = Environment.getExternalStorageDirectory() + PACKAGE_FULL_NAME;
	public static final String PATH_ASSET_RESOURCES = "resources";
	
	/* 컨텐츠를 담아두는 위치 */
	public static final String PATH_RESOURCES_ROOT = PATH_EXTERNAL_ROOT + "/" + PATH_ASSET_RESOURCES;
	/**
	 * These fragments carry only a leading slash and no root, so a caller must put a base path in
	 * front. Appended to PATH_RESOURCES_ROOT, the first would end in /resources/background.
	 */
	public static final String PATH_RESOURCES_BACKGROUND = "/background";
	public static final String PATH_DEFAULT_BOOK = "/default_book"; /* 백그라운드 페이지의 photo */
	public static final String PATH_CONTENTS = "/contents"; /* 공책 컨텐츠 위치 */
	/**
	 * The forward reference to FILE_CAL_DATA, declared below, still yields its value because that
	 * field is a compile-time constant. The result ends in
	 * /Android/data/<package>/resources/caldata.
	 */
	public static final String PATH_CAL_DATA = PATH_RESOURCES_ROOT + "/" + CommonDefine.FILE_CAL_DATA;
	public final static int MIN_PAGE_FOR_BOOK = 0;    
	public final static int MAX_PAGE_FOR_BOOK = 107;  /* 최대 페이지 개수  */

    /*****************************************
     *				FILE					 *
     ******************************************/
	public static final String FILE_CAL_DATA = "caldata";
	/**
	 * A bare name with no slash, unlike the two XML names below. Those begin with a slash, so they
	 * can be appended straight to a directory path.
	 */
	public static final String FILE_DEFAULT_PAGE_IMAGE = "empty_book";
	public static final String FILE_PENLINKER_INFO_XML = "/penliker.xml";
	public static final String FILE_DOCUMENT_INFO_XML = "/doc_info.xml";
	
    /*****************************************
     *			DATABASE		 *
     ******************************************/
	public static final String DATABASE_NAME = "FDemo.db";
	/**
	 * An app-private database directory spelled out in full. It ends in a slash so DATABASE_NAME
	 * can be appended, giving .../databases/FDemo.db.
	 */
	public static final String DATABASE_PATH = "/data/data/com.pengenerations.adp601.sdkdemo/databases/";
	public static final String TABLE_OF_PENINFO = "pen_info";
	public static final String TABLE_OF_CALDATA = "overlay_cal_data";
	public static final String TABLE_OF_PENLINKER = "penlinker_info";
	
    /*****************************************
     *			Caldata parameters		 *
     ******************************************/
	public static final String BOOK_UNKNOWN = "unknown_book";
	/**
	 * Book identifiers are plain strings, so any stored or compared value must match their
	 * spelling and case exactly.
	 */
	public static final String BOOK_BASIC_NOTE_1 = "basic_note_1";
	public static final String BOOK_BASIC_NOTE_2 = "basic_note_2";
	public static final String BOOK_STANDARD_NOTE_1 = "standard_note_1";
	public static final String BOOK_STANDARD_NOTE_2 = "standard_note_2";
	public static final String BOOK_STANDARD_NOTE_3 = "standard_note_3";
	public static final String BOOK_STANDARD_NOTE_4 = "standard_note_4";
	public static final String BOOK_STARTER_NOTE = "starter_note";
	public static final String BOOK_ST_RESEARCH = "st_research_note";
	public static final String BOOK_EVERYDAY_SPEAK_1 = "everyday_speak_1";
	public static final String BOOK_UNIMATION = "unimation";
		
	public static final String BOOK_OVERLAY_FILM = "overlay_film"; /* 필름 페이지를 위한 임시 fake */
	
	/**
	 * Dotted identifiers kept as text. Nothing here splits or parses their parts, so they compare
	 * only as whole strings.
	 */
	public static final String OVERLAY_PATTERN_3 = "1582.2.3.29";
	public static final String OVERLAY_PATTERN_2 = "1582.2.3.28";
	public static final String OVERLAY_PATTERN_1 = "70.0.17.0";  /* anoto테스트 용도 */

	/*****************************************
	 *			DOCUMENT					 *
	 ******************************************/
	
	/* 어떤 필기를 받아들일지 결정하는 공책 타입  */
	public final static String DOCUMENT_TYPE_DOTMAKER = "DOTmaker";	/* DOTmaker에서 만들어진 콘텐츠 */
	public final static String DOCUMENT_TYPE_NOTE = "DOTnote"; /* DOTnote에서 만들어지고 자신의 perm에서 만들어진 콘텐츠 */
	
	/*****************************************
	 *			Shared Image Parameters		 *
     ******************************************/
    /* 필기를 이미지로 남기기 위한 bitmap설정 */
	public final static Bitmap.Config DOTNOTE_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	
    /* 이미지 페이지를 만들기 위해 배경이미지가 삽입된 가로,세로 크기 */
	public static final int SHARE_IMAGE_WIDTH = 1024;
	/**
	 * Page images are fixed at this size. At ARGB_8888, which uses 4 bytes per pixel, one such
	 * bitmap takes 1024 × 1450 × 4 = 5,939,200 bytes, about 5.7 MB.
	 */
	public static final int SHARE_IMAGE_HEIGHT = 1450;
	
    /* 종료때 인테탄트로 넘겨줄 액션 */
	public static final int INTENT_ACTION_FOR_RESULT_CALDATA = 0xFF1234;
	
    /*****************************************
     *			Protocol					 *
     ******************************************/
	public static final String MSG_PEN_CONNECT_REQ="com.pg.adp601.sdk.service.penevent";
	public static final String MSG_EXTRA_DATA_TARGET_ADDRESS="com.pg.adp601.sdk.service.penevent.targetaddress";

	/**
	 * IRemotePenConnection.penGetBtAddress returns this when no service proxy is held or the
	 * remote call fails.
	 */
	public static final String PREFERRED_PEN_ADDRESS = "00:00:00:00:00:00";
	public static final String PENCOMMSERVICE_TARGET = "com.adp601.sdk.sample.pencommservice";
	public static final String MSG_MESSAGE_DATA = "adp601_sdk_sample.MsgData";
	public static final String MSG_MESSAGE_ID = "adp601_sdk_sample.MsgId";
	
	/**
	 * Stream error codes run from 1 to 5, and 0 is not assigned.
	 */
	public static final int STREAM_ERROR_DECODE_FAILED = 1;
	public static final int STREAM_ERROR_LOCKED_SEGMENT = 2;
	public static final int STREAM_ERROR_NON_ANOTO_PAPER = 3;
	public static final int STREAM_ERROR_FRAME_SKIPPED = 4;
	public static final int STREAM_ERROR_CAMERA_RESTARTED = 5;
	
	/**
	 * Link status codes also start at 1, like the stream error codes, so a number only means
	 * something together with its category.
	 */
	public static final int LINK_STATUS_CONNECTED = 1;
	public static final int LINK_STATUS_CONNECT_FAILED = 2;
	public static final int LINK_STATUS_DISCONNECTED = 3;
	public static final int LINK_STATUS_DOWN = 4;
	public static final int LINK_STATUS_SERVICE_STARTED = 5;
	public static final int LINK_STATUS_SERVICE_STOPPED = 6;
	
	/**
	 * Action codes are spaced by ten, so each equals its action number times ten: action 3 is 30,
	 * action 9 is 90.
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
	
	/**
	 * 0 means success and 1 to 5 name the failure reasons.
	 */
	public static final int CAUSE_SUCCESS = 0;
	public static final int CAUSE_TIMEOUT = 1;
	public static final int CAUSE_POWER_OFF = 2;
	public static final int CAUSE_DEVICE_BUSY = 3;
	public static final int CAUSE_CANCELLED = 4;
	public static final int CAUSE_UNKNOWN = 5;
	
	public static final String MSG_ACTION_CLEAR_PAGE = "MSG_ACTION_CLEAR_PAGE";
	public static final String MSG_ACTION_SHOW_IMAGE = "MSG_ACTION_SHOW_IMAGE";
	/**
	 * The string value is MSG_ACTION_EXIT_ACTIVITY, without IMAGE, so anything matching on the
	 * text must use that spelling rather than the field name.
	 */
	public static final String MSG_ACTION_IMAGE_EXIT_ACTIVITY = "MSG_ACTION_EXIT_ACTIVITY";
	public static final String MSG_ACTION_PLAY_MOVIE = "MSG_ACTION_PLAY_MOVIE";
	public static final String MSG_ACTION_VIDEO_EXIT_ACTIVITY = "MSG_ACTION_VIDEO_EXIT_ACTIVITY";
	public static final String MSG_ACTION_GO_URL = "MSG_ACTION_GO_URL";
	
	/**
	 * Thumbnails are square, 110 by 110 pixels.
	 */
	public static final int THUMBNAIL_WIDTH = 110;
	public static final int THUMBNAIL_HEIGHT = 110;

	/*****************************************
	 *			PEN Setting Parameters			 *
	 ******************************************/
	
	/* Anoto사 코드 값 입니다 */
	public static final String ANOTO_A4_WIDTH_NAME = "5757";	
	/**
	 * The four size codes appear twice, as strings here and as ints below. Changing one form
	 * without its twin leaves the two out of step.
	 */
	public static final String ANOTO_A4_HEIGHT_NAME = "8071";
	public static final String ANOTO_B5_WIDTH_NAME = "5003";	
	public static final String ANOTO_B5_HEIGHT_NAME = "7004";
	
	public static final int ANOTO_A4_WIDTH = 5757;	
	public static final int ANOTO_A4_HEIGHT = 8071;	
	public static final int ANOTO_B5_WIDTH = 5003;	
	public static final int ANOTO_B5_HEIGHT = 7004;	
	
	public static final int DOCUMENT_OFFSET_X = 5;
	public static final int DOCUMENT_OFFSET_Y = 20;
	
	/* A4 기준 pen X/Y좌표값 */
	public static final short DOCUMENT_LEFT_PADDING = -260;		
	public static final short DOCUMENT_TOP_PADDING = -275;	
	
	public static final int COLOR_BG_OUTSIDE_STROKE = Color.WHITE;  /* 공책 테두리 색상 */
	/**
	 * parseColor runs during class initialization. A malformed color string here would throw and
	 * stop the whole class from loading.
	 */
	public static final int COLOR_BG_INSIDE_STROKE = Color.parseColor("#747170");
	public static final int COLOR_STROKE_DEFAULT = Color.BLACK; /* 필기 표현색상 */
	public static final int COLOR_STROKE_OVERLAY = Color.BLUE; /* 오버레이 필기선 표현 색상 */
	public static final float PAINT_THICK_TUNNING = 0.5f;
	
	public static final float PAINT_THICK_ADJUST = 0.8f;
	
    /*****************************************
     *			Penliker constants		 *
     ******************************************/
	public final static String INTENT_ACTION_LINK_MONITOR = "INTENT_ACTION_CONNECT_MONITOR";
	/**
	 * These extras go with INTENT_ACTION_LINK_MONITOR, whose string value says CONNECT_MONITOR
	 * rather than LINK_MONITOR. A receiver filtering on the action must use the value.
	 */
	public final static String INTENT_EXTRA_BLUETOOTH_ADDRESS = "INTENT_EXTRA_BLUETOOTH_ADDRESS";
	public final static String INTENT_EXTRA_LINK_STATUS = "INTENT_EXTRA_LINK_STATUS";	

	public static final String MSG_PENLINKER_INTENT_KEY_COLOR = "MSG_PENLINKER_INTENT_KEY_COLOR";
	
	public static final String MSG_PENLINKER_INTENT_KEY_LINK1 = "MSG_PENLINKER_INTENT_KEY_LINK1";
	public static final String MSG_PENLINKER_INTENT_KEY_LINK2 = "MSG_PENLINKER_INTENT_KEY_LINK2";
	public static final String MSG_PENLINKER_INTENT_KEY_LINK3 = "MSG_PENLINKER_INTENT_KEY_LINK3";
	public static final String MSG_PENLINKER_INTENT_KEY_LINK4 = "MSG_PENLINKER_INTENT_KEY_LINK4";
	public static final String MSG_PENLINKER_INTENT_KEY_PAGE_ADDRESS = "MSG_PENLINKER_INTENT_KEY_PAGE_ADDRESS";
	
	/* 동영상을 쉽게 테스트하기 위해서 intent을 얻어오며 필요한 조건값 저장 */
	public static final String KEY_LINIK_VIDEO_URI="MSG_PENLINKER_INTENT_KEY_LINI_VIDEO_URI";
	public static final String KEY_LINIK_IMAGE_URI="MSG_PENLINKER_INTENT_KEY_LINK_IMAGE_URI";
	public static final String KEY_LINIK_BOOK_NAME="MSG_PENLINKER_INTENT_KEY_LINK_BOOK_NAME";
	
	/* activity name--> penliker is penliker::link */
	public static final String PENLINEKR_WEBVIEW_ACTIVITY_TARGET = "com.pengenerations.adp601.sdkdemo.activity.PenlinkerWebViewActivity";
	/**
	 * Activities are named by fully qualified class strings, so renaming or moving those classes
	 * means editing these by hand.
	 */
	public static final String PENLINEKR_VIDEO_ACTIVITY_TARGET = "com.pengenerations.adp601.sdkdemo.activity.PenlinkerVideoActivity";
	public static final String PENLINEKR_MEDIA_ACTIVITY_TARGET = "com.pengenerations.adp601.sdkdemo.activity.PenlinkerMediaActivity";
	
}
