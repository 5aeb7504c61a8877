/*
 * Persists the app's settings, flags, counters and account fields in one private SharedPreferences
 * file, with a static get/save pair for each key. Every accessor first calls getInstance, which
 * opens the file once and caches it in the static preferences field that all methods share. Later
 * calls reuse that handle whatever Context they pass. Getters return a fixed default when a key is
 * absent, and savers write one value and commit it synchronously. A few methods do more: the text
 * size getter maps a stored index to a size, the open counter increments in place, the two click
 * histories are kept as underscore-joined strings, and some keys are built from a prefix plus an
 * integer.
 */
package com.renvonor.englishyinbiao.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, so the class is used without an instance and every caller reads and
 * writes the same cached preferences object.
 */
public class PrefUtil
{
	/**
	 * Name of the preferences file that getInstance opens; changing it points every accessor at a
	 * different, empty file, so all getters fall back to their defaults.
	 */
	private static String PREF = "pref";

	/**
	 * The public String fields below are key names, not values; renaming a key string orphans the
	 * data already stored under the old name.
	 */
	public static String ROOT_PATH = "root_path";
	
	public static String YINBIAO_VERSION = "yinbiao_version";
	
	/**
	 * The first-start and pre-start flags use separate key strings, so each is read and written
	 * independently of the other.
	 */
	public static String IS_FIRST_START_APP = "start_app13";

	public static String IS_PRE_START_APP = "start_app08";

	public static String WEIXIN_VALUE = "wexinvalue";

	public static String CREATE_INTO_TIME = "createintotime";

	public static String URL_IP_USE = "url_ip_use03";

	public static String IS_NIGHT = "night_day";

	public static String PLAY_TEXT_SIZE = "textsize";

	public static String PLAY_TEXT_FONT_STYLE = "textFontStyle";// 字体序号

	public static String PLAY_STYLE = "playStyle"; // 播放的形式

	public static String PLAY_STOP_TIME = "playStopTime";
	
	public static String USER_CLICK_YINBIAO_INDEX_ARRAY = "click_yinbiao_array";
	
	public static String USER_CLICK_DUIBI_INDEX_ARRAY = "click_duibi_array";

	public static String SHOW_STYLE_WORD = "show_style_word";

	public static String IS_SHOW_NEW_SHOWSTYLE_TIP_IV = "show_new_showstyle_tip";// 表示是否显示选综合小提示的默认的提示。

	public static String IS_SHOW_YINSI_RECORD = "isshowyirecord";// 表示是否显示隐私申明

	public static String DOWNLOAD_COUNT_BOOK_RJB = "downloadcount_word_book";
	
	public static String DOWNLOAD_COUNT_OTHER = "downloadcount_other";
	
	public static String IS_CLICK_MORE_SOFT = "is_click_more";
	
	public static String SRT_SHOW = "srt_show";
	
	public static String IS_SHOW_SRT_GOOGLE_PLAY = "srt_show_google_play";

	public static String IS_SHOW_YINSI_SHENGMING = "yinsi_shengming";
	
	public static String IS_SHOW_NEW_KETANGBANG = "ketangbang";
	
	public static String UNIQUE_STR = "unique_str";// 设备的唯一标识符
	
	public static String IS_SHOW_ASK_INSTALL = "ic_install_ask";// 用来询问是否安装的提示框
	
	public static String PHONE = "phone";

	/**
	 * These four keys are private, so outside code reaches their values only through the matching
	 * get and save methods below.
	 */
	private static String UDID = "udid";

	private static String USERNAME = "username";

	private static String PASSWORD = "password";

	private static String POINTS = "points";
	
	public static String CLICK_EXIT_DIALOG_MONTH = "click_exit_dialog";// 点击的日期，初始值为0
	
	public static String IS_CLICK_FEEDBACK_DIALOG = "ic_click_feedback";
	
	public static String IS_CONTROL_CHANGE_CLICK_SHOW = "control_show_tip";
	
	public static String YINBIAO_VERSION_CHANGE_TIP = "yinbiao_change_version";
	
	public static String PRACTICE_OPERATE = "practice_operate";

	/**
	 * Null until the first getInstance call, then reused by every accessor; code that reads this
	 * field directly must call getInstance first or it may see null.
	 */
	public static SharedPreferences preferences;

	public static String POINT_SPEND_FAILED = "pointsSpendFailed";// 因网络等原因消费失败的积分

	/**
	 * Opens the preferences file only when the cached field is still null, so the Context passed
	 * on the first call is the one used to open it and later Contexts are ignored.
	 */
	public static void getInstance(Context c)
	{
		if (preferences == null)
		{
			preferences = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		}
	}

	public static String get_ROOT_PATH(Context c)
	{
		getInstance(c);
		return preferences.getString(ROOT_PATH, null);
	}

	public static void save_ROOT_PATH(Context c, String root_path)
	{
		getInstance(c);
		// commit writes synchronously and returns a success flag that every saver here ignores, so
		// a failed write is not reported to the caller.
		preferences.edit().putString(ROOT_PATH, root_path).commit();
	}
	
	public static int get_SRT_SHOW(Context c)
	{
		getInstance(c);
		return preferences.getInt(SRT_SHOW, 0);
	}

	public static void save_SRT_SHOW(Context c, int is_srt_show)
	{
		getInstance(c);
		preferences.edit().putInt(SRT_SHOW, is_srt_show).commit();
	}
	
	public static int get_YINBIAO_VERSION(Context c)
	{
		getInstance(c);
		return preferences.getInt(YINBIAO_VERSION, 0);
	}

	public static void save_YINBIAO_VERSION(Context c, int yinbiao_version)
	{
		getInstance(c);
		preferences.edit().putInt(YINBIAO_VERSION, yinbiao_version).commit();
	}

	public static String getPhone(Context c)
	{
		getInstance(c);
		return preferences.getString(PHONE, null);
	}

	public static void savePhone(Context c, String phone)
	{
		getInstance(c);
		preferences.edit().putString(PHONE, phone).commit();
	}

	public static boolean get_IS_SHOW_YINSI_RECORD(Context c)
	{
		getInstance(c);
		// Boolean flags read with a default of true report true until something saves false, so a
		// dialog or tip guarded by them shows on a fresh install.
		return preferences.getBoolean(IS_SHOW_YINSI_RECORD, true);
	}

	public static void save_IS_SHOW_YINSI_RECORD(Context c, boolean isshowyinsi)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_SHOW_YINSI_RECORD, isshowyinsi).commit();
	}
	
	public static int get_DOWNLOAD_COUNT_BOOK_RJB(Context c)
	{
		getInstance(c);
		return preferences.getInt(DOWNLOAD_COUNT_BOOK_RJB, 0);
	}

	public static void save_DOWNLOAD_COUNT_BOOK_RJB(Context c, int count)
	{
		getInstance(c);
		preferences.edit().putInt(DOWNLOAD_COUNT_BOOK_RJB, count).commit();
	}

	public static boolean get_IS_CLICK_MORE_SOFT(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_CLICK_MORE_SOFT, true);
	}

	public static void save_IS_CLICK_MORE_SOFT(Context c, boolean isclickmoresoft)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_CLICK_MORE_SOFT, isclickmoresoft).commit();
	}
	
	public static boolean get_IS_SHOW_SRT_GOOGLE_PLAY(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_SHOW_SRT_GOOGLE_PLAY, true);
	}

	public static void save_IS_SHOW_SRT_GOOGLE_PLAY(Context c, boolean isshowsrt)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_SHOW_SRT_GOOGLE_PLAY, isshowsrt).commit();
	}
	
	public static int get_DOWNLOAD_COUNT_OTHER(Context c)
	{
		getInstance(c);
		return preferences.getInt(DOWNLOAD_COUNT_OTHER, 0);
	}

	public static void save_DOWNLOAD_COUNT_OTHER(Context c, int count)
	{
		getInstance(c);
		preferences.edit().putInt(DOWNLOAD_COUNT_OTHER, count).commit();
	}


	public static boolean get_IS_PRE_START_APP(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_PRE_START_APP, true);
	}

	public static String get_URL_IP_USE(Context c)
	{
		CommonUtil.isDebuggable(c);
		getInstance(c);
		// When nothing has been saved under this key, the built-in server address in the default
		// argument is returned instead.
		return preferences.getString(URL_IP_USE, "http://203.0.113.10:8080");
	}

	public static void save_URL_IP_USE(Context c, String ip)
	{
		getInstance(c);
		preferences.edit().putString(URL_IP_USE, ip).commit();
	}

	public static boolean get_IS_NIGHT(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_NIGHT, false);
	}

	public static void save_IS_NIGHT(Context c, boolean isnight)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_NIGHT, isnight).commit();
	}

	/**
	 * Converts the stored size index to a size from Constant; an absent key reads as 1, so a fresh
	 * install gets FONT_SIZE_MIDDLE.
	 */
	public static int get_PLAY_TEXT_SIZE(Context c)
	{
		getInstance(c);
		int index = preferences.getInt(PLAY_TEXT_SIZE, 1);
		// Indices 0 to 3 map to small, middle, large and too-big in that order; any other stored
		// value, such as 7 or -1, also falls back to FONT_SIZE_MIDDLE.
		if (index == 0)
			return Constant.FONT_SIZE_SMALL;
		else if (index == 1)
			return Constant.FONT_SIZE_MIDDLE;
		else if (index == 2)
			return Constant.FONT_SIZE_LARGE;
		else if (index == 3)
			return Constant.FONT_SIZE_TOO_BIG;
		else
			return Constant.FONT_SIZE_MIDDLE;
	}

	/**
	 * Stores the raw index, not a size, so callers must pass 0 to 3 here rather than a value
	 * returned by get_PLAY_TEXT_SIZE, which would usually fall into the middle-size fallback on
	 * the next read.
	 */
	public static void save_PLAY_TEXT_SIZE(Context c, int playtextsize)
	{
		getInstance(c);
		preferences.edit().putInt(PLAY_TEXT_SIZE, playtextsize).commit();
	}

	public static int get_PLAY_TEXT_FONT_STYLE(Context c)
	{
		getInstance(c);
		return preferences.getInt(PLAY_TEXT_FONT_STYLE, 0);
	}

	public static void save_PLAY_TEXT_FONT_STYLE(Context c, int playfontstyle)
	{
		getInstance(c);
		preferences.edit().putInt(PLAY_TEXT_FONT_STYLE, playfontstyle).commit();
	}

	public static int get_PLAY_STYLE(Context c)
	{
		getInstance(c);
		// The default comes from Constant, so a fresh install plays in PLAY_STYLE_LEARN mode until
		// another style is saved.
		return preferences.getInt(PLAY_STYLE, Constant.PLAY_STYLE_LEARN);
	}

	public static void save_PLAY_STYLE(Context c, int playstyle)
	{
		getInstance(c);
		preferences.edit().putInt(PLAY_STYLE, playstyle).commit();
	}

	public static int get_PLAY_STOP_TIME(Context c)
	{
		getInstance(c);
		// Absent key reads as Constant.PLAY_TIME_NO.
		return preferences.getInt(PLAY_STOP_TIME, Constant.PLAY_TIME_NO);
	}

	public static void save_PLAY_STOP_TIME(Context c, int playstoptime)
	{
		getInstance(c);
		preferences.edit().putInt(PLAY_STOP_TIME, playstoptime).commit();
	}

	public static int get_SHOW_STYLE_WORD(Context c)
	{
		getInstance(c);
		return preferences.getInt(SHOW_STYLE_WORD, 0);
	}

	public static void save_SHOW_STYLE_WORD(Context c, int showstyleword)
	{
		getInstance(c);
		preferences.edit().putInt(SHOW_STYLE_WORD, showstyleword).commit();
	}

	public static boolean get_IS_SHOW_NEW_SHOWSTYLE_TIP_IV(Context c)
	{
		getInstance(c);
		return preferences.getBoolean( IS_SHOW_NEW_SHOWSTYLE_TIP_IV, true);
	}

	public static void save_IS_SHOW_NEW_SHOWSTYLE_TIP_IV(Context c, boolean showtip)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_SHOW_NEW_SHOWSTYLE_TIP_IV, showtip).commit();
	}

	public static boolean get_IS_FIRST_START_APP(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_FIRST_START_APP, true);
	}

	public static void save_IS_FIRST_START_APP(Context c, boolean isFirstStartApp)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_FIRST_START_APP, isFirstStartApp).commit();
	}

	public static int get_CREATE_INTO_TIMES(Context c)
	{
		getInstance(c);
		return preferences.getInt(CREATE_INTO_TIME, 0);
	}

	/**
	 * Reads the current count, adds one and writes it back in two steps; starting from an absent
	 * key, the first call stores 1. Past Integer.MAX_VALUE the count wraps to a negative value.
	 */
	public static void save_CREATE_INTO_TIMES(Context c)
	{
		getInstance(c);
		int times = preferences.getInt(CREATE_INTO_TIME, 0);
		times++;
		preferences.edit().putInt(CREATE_INTO_TIME, times).commit();
	}

	/**
	 * Overwrites the counter with the given value instead of incrementing, for example to reset it
	 * to 0.
	 */
	public static void save_CREATE_INTO_TIMES(Context c, int into_times)
	{
		getInstance(c);
		preferences.edit().putInt(CREATE_INTO_TIME, into_times).commit();
	}

	public static String get_WEIXIN_VALUE(Context c)
	{
		getInstance(c);
		// Until save_WEIXIN_VALUE stores something, callers get the fixed default string given
		// here.
		return preferences.getString(WEIXIN_VALUE, "helper2012");
	}

	public static void save_WEIXIN_VALUE(Context c, String str)
	{
		getInstance(c);
		preferences.edit().putString(WEIXIN_VALUE, str).commit();
	}
	
	/**
	 * Appends one index to an underscore-joined history string: an empty history becomes "3", and
	 * a later save of 7 turns it into "3_7". Repeated indices are appended again, so the history
	 * can hold duplicates.
	 */
	public static void save_USER_CLICK_YINBIAO(Context c,int yinbiao_index)
	{
		getInstance(c);
		String array=preferences.getString(USER_CLICK_YINBIAO_INDEX_ARRAY, "");
		// The null check covers a null stored under this key, even though the default argument is
		// the empty string.
		if(array==null||array.length()==0)
			preferences.edit().putString(USER_CLICK_YINBIAO_INDEX_ARRAY, ""+yinbiao_index).commit();
		else
			preferences.edit().putString(USER_CLICK_YINBIAO_INDEX_ARRAY, array+"_"+yinbiao_index).commit();
	}

	/**
	 * Parses the underscore-joined history back into ints, so "3_7" yields {3, 7}; order follows
	 * the save order.
	 */
	public static int[] get_USER_CLICK_YINBIAO(Context c)
	{
		getInstance(c);
		try
		{
			String str=preferences.getString(USER_CLICK_YINBIAO_INDEX_ARRAY, "");
			// An empty history returns the one-element array {-1} rather than an empty array, so
			// callers must treat -1 as "nothing clicked".
			if(str==null||str.length()==0)
				return new int[]{-1};
			// Negative entries such as "-1" contain no underscore, so splitting on "_" keeps them
			// whole and Integer.valueOf parses them back.
			String[] yinbiao_index_str=str.split("_");
			int[] yinbiao_index=new int[yinbiao_index_str.length];
			for(int i=0;i<yinbiao_index_str.length;i++)
			{
				yinbiao_index[i]=Integer.valueOf(yinbiao_index_str[i]);
			}
			return yinbiao_index;
		}catch(Exception e)
		{
			// Any entry that fails to parse, such as a non-numeric piece, discards the whole
			// history and returns {-1}, the same result as an empty one.
			return new int[]{-1};
		}
	}
	
	/**
	 * Same append scheme as save_USER_CLICK_YINBIAO, kept under a separate key so the two
	 * histories never mix.
	 */
	public static void save_USER_CLICK_DUIBI_INDEX_ARRAY(Context c,int duibi_index)
	{
		getInstance(c);
		String array=preferences.getString(USER_CLICK_DUIBI_INDEX_ARRAY, "");
		if(array==null||array.length()==0)
			preferences.edit().putString(USER_CLICK_DUIBI_INDEX_ARRAY, ""+duibi_index).commit();
		else
			preferences.edit().putString(USER_CLICK_DUIBI_INDEX_ARRAY, array+"_"+duibi_index).commit();
	}

	/**
	 * Same parsing and {-1} fallback as get_USER_CLICK_YINBIAO, applied to the separate history
	 * key.
	 */
	public static int[] get_USER_CLICK_DUIBI_INDEX_ARRAY(Context c)
	{
		getInstance(c);
		try
		{
			String str=preferences.getString(USER_CLICK_DUIBI_INDEX_ARRAY, "");
			if(str==null||str.length()==0)
				return new int[]{-1};
			String[] yinbiao_index_str=str.split("_");
			int[] yinbiao_index=new int[yinbiao_index_str.length];
			for(int i=0;i<yinbiao_index_str.length;i++)
			{
				yinbiao_index[i]=Integer.valueOf(yinbiao_index_str[i]);
			}
			return yinbiao_index;
		}catch(Exception e)
		{
			return new int[]{-1};
		}
	}
	
	public static boolean get_IS_SHOW_YINSI_SHENGMING(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_SHOW_YINSI_SHENGMING, true);
	}

	public static void save_IS_SHOW_YINSI_SHENGMING(Context c, boolean isshow)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_SHOW_YINSI_SHENGMING, isshow).commit();
	}
	
	public static boolean get_IS_YINBIAO_VERSION_CHANGE_TIP(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(YINBIAO_VERSION_CHANGE_TIP, true);
	}

	public static void save_IS_YINBIAO_VERSION_CHANGE_TIP(Context c,boolean isshow)
	{
		getInstance(c);
		preferences.edit().putBoolean(YINBIAO_VERSION_CHANGE_TIP, isshow).commit();
	}

	/**
	 * The value is kept under the private key named UDID.
	 */
	public static String getUUID(Context c)
	{
		getInstance(c);
		return preferences.getString(UDID, null);
	}

	public static void saveUUID(Context c, String UUID)
	{
		getInstance(c);
		preferences.edit().putString(UDID, UUID).commit();
	}

	public static String getUsername(Context c)
	{
		getInstance(c);
		return preferences.getString(USERNAME, null);
	}

	public static void saveUsername(Context c, String username)
	{
		getInstance(c);
		preferences.edit().putString(USERNAME, username).commit();
	}

	public static String getPassword(Context c)
	{
		getInstance(c);
		return preferences.getString(PASSWORD, null);
	}

	public static void savePassword(Context c, String password)
	{
		getInstance(c);
		preferences.edit().putString(PASSWORD, password).commit();
	}

	public static int getPoints(Context c)
	{
		getInstance(c);
		return preferences.getInt(POINTS, 0);
	}

	public static void savePoints(Context c, int points)
	{
		getInstance(c);
		preferences.edit().putInt(POINTS, points).commit();
	}
	
	/**
	 * The key is built per list, so index 2 reads "listScollIndex2"; each index keeps its own
	 * position and an unsaved one reads as 0.
	 */
	public static int getListViewScrollIndex(Context c,int index)
	{
		getInstance(c);
		return preferences.getInt("listScollIndex"+index, 0);
	}

	public static void saveListViewScrollIndex(Context c,int index, int scrollIndex)
	{
		getInstance(c);
		preferences.edit().putInt("listScollIndex"+index, scrollIndex).commit();
	}
	
	/**
	 * Per-unit key such as "lastUnitIndex5"; returns -1 when no click has been saved for that
	 * unit.
	 */
	public static int getUnitLastClickIndex(Context c,int unit)
	{
		getInstance(c);
		return preferences.getInt("lastUnitIndex"+unit, -1);
	}

	public static void saveUnitLastClickIndex(Context c,int unit, int lastIndex)
	{
		getInstance(c);
		preferences.edit().putInt("lastUnitIndex"+unit, lastIndex).commit();
	}

	
	public static boolean get_PRACTICE_OPERATE(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(PRACTICE_OPERATE, true);
	}

	public static void save_PRACTICE_OPERATE(Context c, boolean isshow)
	{
		getInstance(c);
		preferences.edit().putBoolean(PRACTICE_OPERATE, isshow).commit();
	}
	
	public static int getPOINT_SPEND_FAILED(Context c)
	{
		getInstance(c);
		return preferences.getInt(POINT_SPEND_FAILED, 0);
	}
	
	public static void savePOINT_SPEND_FAILED(Context c, int points)
	{
		getInstance(c);
		preferences.edit().putInt(POINT_SPEND_FAILED, points).commit();
	}

	public static String get_UNIQUE_STR(Context c)
	{
		getInstance(c);
		return preferences.getString(UNIQUE_STR, null);
	}

	public static void save_UNIQUE_STR(Context c, String str)
	{
		getInstance(c);
		preferences.edit().putString(UNIQUE_STR, str).commit();
	}
	
	public static boolean get_IS_SHOW_NEW_KETANGBANG(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_SHOW_NEW_KETANGBANG, true);
	}

	public static void save_IS_SHOW_NEW_KETANGBANG(Context c, boolean isshow)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_SHOW_NEW_KETANGBANG, isshow).commit();
	}
	
	public static boolean get_IS_CONTROL_CHANGE_CLICK_SHOW(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_CONTROL_CHANGE_CLICK_SHOW, true);
	}

	public static void save_IS_CONTROL_CHANGE_CLICK_SHOW(Context c, boolean isshow)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_CONTROL_CHANGE_CLICK_SHOW, isshow).commit();
	}
	
	public static int get_CLICK_EXIT_DIALOG_MONTH(Context c)
	{
		getInstance(c);
		return preferences.getInt(CLICK_EXIT_DIALOG_MONTH, 0);
	}

	public static void save_CLICK_EXIT_DIALOG_MONTH(Context c, int month)
	{
		getInstance(c);
		preferences.edit().putInt(CLICK_EXIT_DIALOG_MONTH, month).commit();
	}
	
	/**
	 * Defaults to true when nothing has been saved.
	 */
	public static boolean get_IS_CLICK_FEEDBACK_DIALOG(Context c)// 是否已经选中过
	{
		getInstance(c);
		return preferences.getBoolean(IS_CLICK_FEEDBACK_DIALOG, true);
	}

	public static void save_IS_CLICK_FEEDBACK_DIALOG(Context c, boolean isshow)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_CLICK_FEEDBACK_DIALOG, isshow).commit();
	}
	
	/**
	 * Returns a two-element array {grid index, position index}; each element is -1 when its key
	 * has never been saved.
	 */
	public static int[] getMainClickGridIndex04(Context c)
	{
		getInstance(c);
		int grid_index=preferences.getInt("gridIndex04", -1);
		int position_index=preferences.getInt("positionIndex04", -1);
		return new int[]{grid_index,position_index};
	}

	/**
	 * Two separate edits, each committed on its own, so the grid index is written before the
	 * position index.
	 */
	public static void saveMainClickGridIndex04(Context c,int gridIndex,int positionIndex)
	{
		getInstance(c);
		preferences.edit().putInt("gridIndex04", gridIndex).commit();
		preferences.edit().putInt("positionIndex04", positionIndex).commit();
	}
	
	/**
	 * Reads true until save_IS_SHOW_ASK_INSTALL stores false, following the same default rule as
	 * the other display flags.
	 */
	public static boolean get_IS_SHOW_ASK_INSTALL(Context c)
	{
		getInstance(c);
		return preferences.getBoolean(IS_SHOW_ASK_INSTALL, true);
	}

	public static void save_IS_SHOW_ASK_INSTALL(Context c, boolean isshow)
	{
		getInstance(c);
		preferences.edit().putBoolean(IS_SHOW_ASK_INSTALL, isshow).commit();
	}
}
