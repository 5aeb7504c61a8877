/*
 * Shared constants for the app: database file, table and column names, server base URLs, action
 * and extra key strings, handler message codes, timeouts and size values. Many fields are
 * non-final, so they can be reassigned at runtime. DB_DIR_PATH, WORDS_DIR_PATH and the
 * STORAGE_PATH fields have no initializer and stay null until assigned. DataBaseFactory and
 * DataDownloadHelper build their paths from DB_DIR_PATH, so it must be set before either runs; if
 * it is still null, the concatenation yields "null/downloaded.db".
 */
package com.renvonor.englishyinbiao.common;

import android.os.Environment;

public class Constant {
	
	
	public static final	String APP_ID = "10";
	public static final	String WX_VALUE = "contact0000";
	
	/**
	 * Evaluated once, when the class is first loaded, so the external storage path is fixed for
	 * the life of the process.
	 */
	public static final String ROOT_PATH = (
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvonor_en_yinbiao");
	
	/**
	 * Holds the same folder name that ends ROOT_PATH, but the two are separate values, so changing
	 * one does not change the other.
	 */
	public static String FILE_ROOT_DIR = "renvonor_en_yinbiao";
	public static String DB_DIR_PATH;
	public static String WORDS_DIR_PATH;
	
	/**
	 * File names only; the DB_DIR_PATH directory they live in is supplied at runtime.
	 */
	public static final String DB_DB_NAME = "dict_more.db";
	public static final String DB_NEWWORD_NAME = "newword.db";
	
	public static final String DB_DB_PRACTICE = "en_primary_practice09_t02.db";
	public static final String DB_TABLE_PRACTICE = "practice";
	public static final String DB_DB_PRACTICE_ERROR = "word_error.db";
	
	
	/**
	 * The database that DataBaseFactory copies into DB_DIR_PATH and DataDownloadHelper opens,
	 * together with its table name.
	 */
	public static final String DB_DB_NAME_DOWNLOAD = "downloaded.db";
	public static final String DB_TABLE_DOWNLOAD = "download";
	
	
	/**
	 * Table and column names of the new-word table, kept here so queries and inserts use the same
	 * spelling.
	 */
	public static final String DB_TABLE_NEWWORDS = "newword";
	public static final String TABLE_NEWWORDS_KEY_ID = "_id";
	public static final String TABLE_NEWWORDS_TERM = "term";
	public static final String TABLE_NEWWORDS_UNIT = "unit";
	public static final String TABLE_NEWWORDS_WORD = "word";
	public static final String TABLE_NEWWORDS_EXPLAIN = "explain";
	public static final String TABLE_NEWWORDS_YINBIAO = "yinbiao";
	public static final String TABLE_NEWWORDS_HAVEMORE = "havemore";
	
	
	
	public static final String URL_IP_FIRST = "http://203.0.113.1:8080";
	public static final String URL_IP_BACKUP = "http://203.0.113.2:8080";
	public static final String URL_IP_THIRD = "http://203.0.113.3:8080";
	
	/**
	 * Mutable so the active and fallback base URLs can be swapped at runtime; they start as the
	 * first and backup hosts.
	 */
	public static String URL_IP = URL_IP_FIRST; 
	public static String URL_IP_OTHER = URL_IP_BACKUP; 
	/**
	 * Begins with "/" and the base URLs have no trailing slash, so the two can be joined directly.
	 */
	public static String URL_DIR_ROOT = "/csliyu_en_yinbiao_new02";
	
	public static String STORAGE_PATH_UNITQUE;
	public static String STORAGE_PATH_ROOT_PREFIX_DUIBI;
	public static String STORAGE_PATH_ROOT_PREFIX_MEI;
	public static String STORAGE_PATH_ROOT_PREFIX_MEI_YING_QUBIE;
	
	public static String STORAGE_PATH_ROOT_PREFIX_VIDEO_YING;
	public static String STORAGE_PATH_ROOT_PREFIX_VIDEO_MEI;
	public static String STORAGE_PATH_ROOT_PREFIX_X_SPEAK;
	
	public static String STORAGE_PATH_USERINFO;
	public static String STORAGE_PATH_DOWNLOADCOUNT;
	public static String STORAGE_PATH_DESTORY;
	
	public static String FILE_MP3 = ".mp3";
	public static String FILE_HOUZUI = ".zip";
	public static String FILE_HOUZUI_MP4 = "";
	
	/**
	 * Codes a message handler can switch on; codes that share one handler must stay distinct.
	 */
	public static final int MSG_SHOW_DIALOG = 1;
	public static final int MSG_CHANGE_PROGRESS = 2;
	public static final int MSG_NO_POINTS = 5;
	public static final int MSG_REFRESH_PLAY_LISTVIEW = 8;
	public static final int MSG_DISPLAY_START_IMAGE = 10;
	public static final int MSG_CHECK_DOWNLOAD_ALL_BTN_STATE = 11;
	public static final int MSG_DOWNLOAD_RESULT = 13;
	public static final int MSG_ANIM_END = 108;
	public static final int MSG_AUTO_LOGIN = 118;
	
	public static int LARGEST_COUNT_SHOW_PAY = 6;
	public static int LARGEST_COUNT_SHOW_PAY_OTHER = 4;
	
	public static int SPEND_SINGLE_POINTS_BOOK = 10;
	public static int SPEND_SINGLE_POINTS_OTHER = 10;
	
	/**
	 * Action strings shared by the code that sends and the code that matches an action, so both
	 * sides must use the same value.
	 */
	public static String ACTION_CLICK_ITEM_PLAYER = "click.item.player";
	public static String ACTION_PAUSE = "click.pause";
	public static String ACTION_PLAYER = "click.player";
	public static String ACTION_MEDIA_CUR = "media.cur";
	public static String ACTION_CHANGE_PLAYSOURCE = "btn.change.source";
	public static String ACTION_COMPLETE_START_SERVICE = "complete.start.service";
	public static String ACTION_COMPLETE_MEDIAPLAY = "complete.mediaplay";
	
	/**
	 * Keys shared by the code that stores a value and the code that reads it back; a key renamed
	 * on one side only would read as missing.
	 */
	public static String EXTRA_DATA_SOURCE = "dataSource";
	public static String EXTRA_MEIDA_CUR = "mediaCurPosition";
	public static String EXTRA_CLICK_PLAYER_TIME = "clickPlayTime";
	public static String EXTRA_TERM_INDEX = "termIndex";
	public static String EXTRA_GRID_INDEX = "gridIndex";
	public static String EXTRA_TERM_NAME = "termName";
	public static String EXTRA_UNIT_INDEX = "unitIndex";
	public static String EXTRA_UNIT_NAME = "unitName";
	public static String EXTRA_EXPLAIN_RAW_ID = "explain_raw_id";
	public static String EXTRA_HAVE_PRACTICE = "havePractice";
	public static String EXTRA_STORE_PATH_DIR = "storePathDir";
	public static String EXTRA_URL_PATH_TERM = "urlDir";
	public static String EXTRA_TERM_COUNT_ARRAY = "termCountArray";
	public static String EXTRA_UNIT_NAME_ARRAY = "unitNameArray";
	public static String EXTRA_FILE_SIZE_ARRAY = "fileSizeArray";
	public static String EXTRA_FILE_SIZE_ARRAY_JIAMI = "fileSizeArray_jiami";
	public static final String EXTRA_TERM_ADD_VALUE = "termAddValue";
	public static String EXTRA_YINBIAO_DETAIL_YINBIAO_SHOW = "detail_yinbiao_show";
	public static String EXTRA_YINBIAO_DETAIL_YINBIAO_DATA = "detail_yinbiao_data";
	public static String EXTRA_YINBIAO_DETAIL_YINBIAO_SHOW02 = "detail_yinbiao_show02";
	public static String EXTRA_YINBIAO_DETAIL_YINBIAO_DATA02 = "detail_yinbiao_data02";
	public static String EXTRA_POINTS_TIP = "points_tip";
	public static String EXTRA_POINTS_TIP_VALUE = "points_tip_value";
	public static String EXTRA_IS_JIAMI = "isjiami";
	public static String EXTRA_IS_YING = "isYing";
	public static String EXTRA_YINBIAO_DETAIL_YINBIAO_STORAGE_PATH = "storage_path";
	public static String EXTRA_YINBIAO_DETAIL_WORD_ZU = "wordzu";
	public static String EXTRA_DUIBI_LIST_SHOW = "listshow";
	public static String EXTRA_DUIBI_LIST_DATA = "listdata";
	public static final String EXTRA_TONGJI_STR = "tongjiStr";
	public static String EXTRA_WORD_TXT_FIRST_RAW_ID = "text_first_raw_id";
	public static String EXTRA_WORD_OTHER_FIRST_RAW_ID = "other_first_raw_id";
	public static String EXTRA_WORD_MP3_PATH = "mp3_path";
	public static String EXTRA_WORD_RAW_ID = "word_raw_id";
	public static String EXTRA_SUBTITLE_PATH = "subtitle_path";
	
	/**
	 * These two are not final, so unlike the final codes below they are not compile-time constants
	 * and cannot serve as switch case labels.
	 */
	public static int MSG_MEDIA_START = 301;
	public static int MSG_MEDIA_STOP = 302;
	
	public static final int MSG_MEDIA_CUR = 201;
	public static final int MSG_MEDIA_COMPLETE = 202;
	
	public static final int PLAY_STYLE_LEARN = 0;
	public static final int PLAY_STYLE_LOOP = 1;//循环
	/**
	 * -1 is kept apart from the positive values that follow, so it can mark the no-time choice.
	 */
	public static final int PLAY_TIME_NO = -1;
	public static final int PLAY_TIME_TWENTY = 10;
	public static final int PLAY_TIME_FORTY = 20;
	public static final int PLAY_TIME_SIXTY = 30;
	
	public static final int FONT_SIZE_TOO_BIG = 21;//超大
	public static final int FONT_SIZE_LARGE = 18;//大
	public static final int FONT_SIZE_MIDDLE = 16;//中
	public static final int FONT_SIZE_SMALL = 14;//正常
	
	/**
	 * Column names of the practice table.
	 */
	public static final String TABLE_PRACTICE_ID = "_id";
	public static final String TABLE_PRACTICE_UNIT = "unit";
	public static final String TABLE_PRACTICE_TERM = "term";
	public static final String TABLE_PRACTICE_EXPLAIN = "explain";
	public static final String TABLE_PRACTICE_QUESTION = "question";
	public static final String TABLE_PRACTICE_OPTION1 = "option1";
	public static final String TABLE_PRACTICE_OPTION2 = "option2";
	public static final String TABLE_PRACTICE_OPTION3 = "option3";
	public static final String TABLE_PRACTICE_OPTION4 = "option4";
	public static final String TABLE_PRACTICE_ANSWER = "answer";
	public static final String TABLE_PRACTICE_ERROR = "error";
	
	/**
	 * Column names of the download table; TABLE_DOWNLOAD_TEMP is the one DataDownloadHelper writes
	 * each entry to and looks entries up by.
	 */
	public static final String TABLE_DOWNLOAD_KEY_ID = "_id";
	public static final String TABLE_DOWNLOAD_TERM = "term";
	public static final String TABLE_DOWNLOAD_UNIT = "unit";
	public static final String TABLE_DOWNLOAD_TEMP = "temp02";
	
	/**
	 * 15 * 1000 gives 15000 and 20 * 1000 gives 20000, that is 15 and 20 seconds when read as
	 * milliseconds, the unit Java's URLConnection timeouts use.
	 */
	public static final int CONN_TIME_OUT = 15 * 1000;
	public static final int READ_TIME_OUT = 20 * 1000;
	
	public static final int SECRET_INT = 1;
	
	public static final int DB_VERSION = 1;
	public static final int DB_VERSION_PRACTICE = 1;
	
	public static final int ZERO_TERM_JICHU = 1100;
	public static final int ZERO_TERM_DUIBI = 1300;
	public static final int ZERO_TERM_JICHU_MEI = 1500;
	public static final int ZERO_TERM_VIDEO_YING = 2000;
	
	public static final int ZERO_TERM_DUIBI_MEI = 3000;
	public static final int ZERO_TERM_VIDEO_MEI = 4000;
	
	
}
