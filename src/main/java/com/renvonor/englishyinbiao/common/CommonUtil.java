/*
 * Static helpers shared across the app: storage path setup, text and practice file loading, string
 * cleanup, zip extraction, small record files, and device and package info. initDirAndPath picks
 * Constant.WORDS_DIR_PATH from the saved preference, then setAllPath derives every other Constant
 * storage path from it, including prefixes built from setAndGetUniqStr. The record-file helpers
 * (download count, unique string, user info, destroyed words) read and write those Constant paths,
 * so they should run after setAllPath has filled them. Loaders take either a plain file or the
 * bytes returned by QueryTestActivity.jiemi when is_encrypt is set, and read UTF-8 lines. Many
 * methods catch exceptions and return an empty or default value instead of throwing.
 */
package com.renvonor.englishyinbiao.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.practice.Practice;
import com.renvonor.englishyinbiao.query.QueryTestActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CommonUtil {

	/**
	 * Pads each number below 10 with a leading zero and joins the two with an underscore. For
	 * example, term 3 and unit 12 give "03_12", and numbers of 10 or more are used as they are.
	 */
	public static String getTermAndUnitAppend(int term, int unit) {
		String term_str = "";
		if (term < 10)
			term_str = "0" + term;
		else
			term_str = "" + term;
		String unit_str = "";
		if (unit < 10)
			unit_str = "0" + unit;
		else
			unit_str = "" + unit;
		String str = term_str + "" + "_" + unit_str;
		return str;
	}

	/**
	 * Treats a path that contains Constant.FILE_ROOT_DIR as the old storage layout; a null path
	 * counts as not old.
	 */
	public static boolean isOldStorageMody(String mStoragePath) {
		if (mStoragePath != null && mStoragePath.contains(Constant.FILE_ROOT_DIR)) {// 说明是老方式.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false for a null username, for three fixed account names, when PrefUtil's
	 * create-into counter is at most 1, or when the stored points are at most 0. Otherwise it
	 * returns true.
	 */
	public static boolean isShowKetangbang(Context context) {
		String username = PrefUtil.getUsername(context);
		if (username == null)
			return false;
		if (username.equals("10000000001") || username.equals("10000000002") ||
				 username.equals("test01") || PrefUtil.get_CREATE_INTO_TIMES(context) <= 1 || PrefUtil.getPoints(context) <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 全屏显示
	 */
	public static void fullScreen(Activity activity) {
		try {
			// Only API 23+ is changed. Translucent status is cleared and
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, because setStatusBarColor has no effect
			// without that flag. Any exception leaves the window as it was.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = activity.getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				if (PrefUtil.get_IS_NIGHT(activity)) {
					window.setStatusBarColor(activity.getResources().getColor(R.color.black));
				} else {
					// Outside night mode, the light-status-bar flag switches the status icons to
					// dark so they stay visible on the light commonbg_color background.
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					window.setStatusBarColor(activity.getResources().getColor(R.color.commonbg_color));
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Extras are attached only when bundle is non-null. overridePendingTransition must follow
	 * startActivity for the slide-left animation to apply to this transition.
	 */
	public static void gotoActivityFromMain(Activity activity, Bundle bundle, Class clz) {
		Intent intent = new Intent();
		intent.setClass(activity, clz);
		if (bundle != null)
			intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void initDirAndPath(Context context, boolean check) {
		// With check set, a saved root is reused only if it is outside FILE_ROOT_DIR (the newer
		// layout). Otherwise the app-specific external directory is used, which can be null below
		// KITKAT. Either way the choice is written back.
		if (check) {
			String last_path = PrefUtil.get_ROOT_PATH(context);
			if (last_path != null && !last_path.contains(Constant.FILE_ROOT_DIR)) {
				Constant.WORDS_DIR_PATH = last_path;
			} else {
				Constant.WORDS_DIR_PATH = getPackageStorePath(context);
			}
			PrefUtil.save_ROOT_PATH(context, Constant.WORDS_DIR_PATH);
		} else {
			// Without check, any saved root is reused as is, and only a missing one falls back to
			// Constant.ROOT_PATH and is saved.
			String last_path = PrefUtil.get_ROOT_PATH(context);
			if (last_path != null) {
				Constant.WORDS_DIR_PATH = last_path;
			} else {
				Constant.WORDS_DIR_PATH = Constant.ROOT_PATH;
				PrefUtil.save_ROOT_PATH(context, Constant.WORDS_DIR_PATH);
			}
		}
		setAllPath(context);
	}

	public static void setAllPath(Context context) {
		try {
			// With no root, all derived paths keep their previous values and no directory is
			// created.
			if (Constant.WORDS_DIR_PATH == null)
				return;
			File file = new File(Constant.WORDS_DIR_PATH);
			if (!file.exists())
				file.mkdirs();
			String ROOT_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
			// The newer layout keeps the database dir and the record files under WORDS_DIR_PATH,
			// while the old layout puts them at the external storage root. The user-info file is
			// under the internal files dir in both cases.
			if (!Constant.WORDS_DIR_PATH.contains(Constant.FILE_ROOT_DIR)) {
				Constant.DB_DIR_PATH = Constant.WORDS_DIR_PATH + "/.sys_renvonor_yin02";
				Constant.STORAGE_PATH_DOWNLOADCOUNT = Constant.WORDS_DIR_PATH + "/qyueyin/temp.txt";
				Constant.STORAGE_PATH_DESTORY = Constant.WORDS_DIR_PATH + "/des/temp.txt";
				Constant.STORAGE_PATH_USERINFO = context.getFilesDir().getAbsolutePath() + "/qqloyuefu/temp.txt";/// 用户信息
				Constant.STORAGE_PATH_UNITQUE = Constant.WORDS_DIR_PATH + "/.UNIQUE/temp.txt";
			} else {
				Constant.DB_DIR_PATH = ROOT_SDCARD + "/.sys_renvonor_yin02";
				Constant.STORAGE_PATH_DOWNLOADCOUNT = ROOT_SDCARD + "/qyueyin/temp.txt";
				Constant.STORAGE_PATH_DESTORY = ROOT_SDCARD + "/des/temp.txt";
				Constant.STORAGE_PATH_USERINFO = context.getFilesDir().getAbsolutePath() + "/qqloyuefu/temp.txt";/// 用户信息
				Constant.STORAGE_PATH_UNITQUE = ROOT_SDCARD + "/.UNIQUE/temp.txt";
			}
			// This runs after STORAGE_PATH_UNITQUE is assigned, because on first use
			// setAndGetUniqStr writes the new string to that file. The result already ends in "_",
			// so a prefix "abcd" yields WORDS_DIR_PATH + "/.abcd__speak".
			String UNIQUE_STR = setAndGetUniqStr(context);
			Constant.STORAGE_PATH_ROOT_PREFIX_X_SPEAK = Constant.WORDS_DIR_PATH + "/." + UNIQUE_STR + "_speak";
			Constant.STORAGE_PATH_ROOT_PREFIX_DUIBI = Constant.WORDS_DIR_PATH + "/." + UNIQUE_STR + "_duibi";
			Constant.STORAGE_PATH_ROOT_PREFIX_MEI = Constant.WORDS_DIR_PATH + "/." + UNIQUE_STR + "_mei";
			Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_YING = Constant.WORDS_DIR_PATH + "/." + UNIQUE_STR + "_video_ying";
			Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_MEI = Constant.WORDS_DIR_PATH + "/." + UNIQUE_STR + "_video_mei";
			Constant.STORAGE_PATH_ROOT_PREFIX_MEI_YING_QUBIE = Constant.WORDS_DIR_PATH + "/." + UNIQUE_STR + "_meiying_qubie";
		} catch (Exception e) {

		}
	}

	public static String getPackageStorePath(Context context) {
		String mSavedPath = null;
		// Takes the first entry that getExternalFilesDirs returns. Below KITKAT, or when the array
		// is empty, the result is null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			File[] appsDir = context.getExternalFilesDirs(Environment.MEDIA_MOUNTED);
			if (appsDir != null && appsDir.length > 0) {
				mSavedPath = appsDir[0].getAbsolutePath();
			}

		}
		return mSavedPath;
	}

	/**
	 * 如果sharedPreferences有保存,则从sharedPreferences中获取；如果没有,则根据机型计算一个,并保存到sharedPreferences和file中。
	 **/
	public static String setAndGetUniqStr(Context context) {
		// Starts from the default "0123". When PrefUtil holds no value, it hashes the URL-encoded
		// Build.MODEL with getMD5Pwd, whose 32 hex chars pass the length check, and keeps the
		// first 4. An empty hash keeps the default.
		String UNIQUE_STR = "0123";
		String temp = PrefUtil.get_UNIQUE_STR(context);
		if (temp == null) {// 计算产生一个,并保存在sharedPreferences中。
			String uniqStrSDKModel = getOSModel();
			try {
				temp = getMD5Pwd(uniqStrSDKModel);
				if (temp != null && temp.length() > 4) {
					String temp1 = temp.substring(0, 4);
					UNIQUE_STR = temp1;
				}
			} catch (Exception e) {
				UNIQUE_STR = "0123";
			}
			// The 4-char value is saved without the underscore, in both the preferences and the
			// unique file, and "_" is appended on every call, so repeated calls return the same
			// string.
			temp = UNIQUE_STR;
			PrefUtil.save_UNIQUE_STR(context, temp);
			saveUniqstrToFile(temp);// 保存在file中
		}
		temp = temp + "_";
		return temp;
	}

	/**
	 * 判断是否拥有SDCard写入权限。如果为手动指定目录，无需权限，返回true.
	 */
	public static boolean isHavePermissonSd(Context context) {
		// A saved root outside FILE_ROOT_DIR is the newer layout, for which no write permission is
		// checked.
		String last_path = PrefUtil.get_ROOT_PATH(context);
		if (last_path != null && !last_path.contains(Constant.FILE_ROOT_DIR))
			return true;
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return isHavePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		} else {
			// 6.0 以下
			return true;
		}
	}

	/**
	 * Linear exact-match search; a null list gives false. A null word with a non-empty list throws
	 * a NullPointerException from equals.
	 */
	public static boolean isUserDesotry(ArrayList<String> destroyWords_review, String word) {
		if (destroyWords_review == null)
			return false;
		for (int i = 0; i < destroyWords_review.size(); i++) {
			String destroy_word = destroyWords_review.get(i);
			if (word.equals(destroy_word))
				return true;
		}
		return false;
	}

	/**
	 * 生成显示的页面中的异常关键字。 去掉IP等关键字。
	 */
	public static String getExceptionShowStr(String temp) {
		if (temp == null)
			return "";
		try {
			// The three fixed server addresses are replaced with short labels before display.
			String temp1 = temp.replace("203.0.113.1", "ip120");
			temp1 = temp1.replace("203.0.113.2", "ip182");
			temp1 = temp1.replace("203.0.113.3", "ip101");
			// Keeps the text from the first colon onward, colon included. For example,
			// "java.net.ConnectException: timeout" becomes ": timeout", and text without a colon
			// is kept whole.
			int index = temp1.indexOf(":");
			if (index != -1) {
				temp1 = temp1.substring(index);
			}
			return temp1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	public static void changeUriIp(Context context) {
		// Rotates Constant.URL_IP through three fixed server URLs in a cycle, first to second to
		// third to first. Any value not in the list resets to the first, and the new value is
		// persisted through PrefUtil.
		if (Constant.URL_IP.equals("http://203.0.113.1:8080")) {
			Constant.URL_IP = "http://203.0.113.2:8080";
		} else if (Constant.URL_IP.equals("http://203.0.113.2:8080")) {
			Constant.URL_IP = "http://203.0.113.3:8080";
		} else {
			Constant.URL_IP = "http://203.0.113.1:8080";
		}
		PrefUtil.save_URL_IP_USE(context, Constant.URL_IP);
	}

	public static void changeOtherUriIp(Context context) {
		// Same three-step rotation as changeUriIp, but for URL_IP_OTHER, and the result is not
		// saved to preferences.
		if (Constant.URL_IP_OTHER.equals("http://203.0.113.1:8080")) {
			Constant.URL_IP_OTHER = "http://203.0.113.2:8080";
		} else if (Constant.URL_IP_OTHER.equals("http://203.0.113.2:8080")) {
			Constant.URL_IP_OTHER = "http://203.0.113.3:8080";
		} else {
			Constant.URL_IP_OTHER = "http://203.0.113.1:8080";
		}
	}

	/**
	 * 创建文件路径。
	 */
	public static void createFile(String filepath) {
		// Only the parent directories are created; the file itself is not. The path must contain
		// "/", since lastIndexOf returns -1 otherwise and substring then throws.
		File file = new File(filepath);
		if (file.exists())// 如果文件存在，直接返回
			return;
		int index = filepath.lastIndexOf("/");
		String tmp_filepath = filepath.substring(0, index);
		file = new File(tmp_filepath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 将时间转换成毫秒。输入格式：00:01:02,104 输出：整数。
	 */
	public static int timeToMsec(String time) {
		// Parses "HH:MM:SS,mmm". For example, "00:01:02,104" gives 0 + 60000 + 2000 + 104 = 62104.
		// Input missing a ':' or a ',' makes substring or Integer.valueOf throw.
		time = time.trim();
		int ins1 = time.indexOf(":");
		int ins2 = time.lastIndexOf(":");
		int ins3 = time.indexOf(",");

		int hour_str = Integer.valueOf(time.substring(0, ins1)) * 60 * 60 * 1000;
		int minut_str = Integer.valueOf(time.substring(ins1 + 1, ins2)) * 60 * 1000;
		int second_str = Integer.valueOf(time.substring(ins2 + 1, ins3)) * 1000;

		int nnsec_str = Integer.valueOf(time.substring(ins3 + 1));

		int msec = hour_str + minut_str + second_str + nnsec_str;

		return msec;
	}

	/**
	 * 将毫秒转成时间。
	 */
	public static String msecToTime(int msec) {
		String time = "";
		int ins = 0;

		// Produces "MM:SS" only: minutes are not folded into hours and milliseconds are truncated.
		// For example, 62104 gives 1 minute, then (62104 - 60000) / 1000 = 2 seconds, so "01:02",
		// and 3725000 gives "62:05".
		ins = msec / 60000;
		if (ins < 10)
			time = time + "0" + ins + ":";
		else
			time = time + ins + ":";

		ins = msec - 60000 * ins;
		ins = ins / 1000;
		if (ins < 10)
			time = time + "0" + ins;
		else
			time = time + ins;

		return time;
	}

	public static String loadTextFromFile(String file, Context mContext, boolean is_encrypt) {
		InputStream is = null;
		// A null result from jiemi, or a missing plain file, returns "". Every read line gets "\n"
		// appended, so non-empty output always ends with a newline.
		if (is_encrypt) {
			QueryTestActivity fb = new QueryTestActivity(mContext);
			byte[] tmp = fb.jiemi(file, mContext);
			if (tmp == null)
				return "";
			is = new ByteArrayInputStream(tmp);
		} else {
			try {
				is = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "";
			}
		}
		InputStreamReader ir = null;
		try {
			ir = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		BufferedReader br = new BufferedReader(ir);

		String line = null;
		StringBuffer text = new StringBuffer();
		// An IOException mid-read stops the loop and the text read so far is still returned.
		try {
			while (true) {
				line = br.readLine();
				if (line != null) {
					text.append(line + "\n");
				} else {
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			br.close();
			ir.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return text.toString();
	}

	public static String loadWordsSingleFromRaw(Context mContext, int file) {

		InputStream input = null;
		InputStreamReader ir = null;
		StringBuffer text = new StringBuffer();
		String line = null;

		try {
			// Reads a raw resource by id; each line is trimmed before "\n" is appended.
			input = mContext.getResources().openRawResource(file);
			ir = new InputStreamReader(input, "utf-8");

		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}

		BufferedReader br = new BufferedReader(ir);
		try {
			while (true) {
				line = br.readLine();
				if (line != null) {
					line = line.trim();
					text.append(line);
					text.append("\n");
				} else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			br.close();
			ir.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return text.toString();
	}

	public static String loadTextFromFile_tow_line(String file, Context mContext, boolean is_encrypt) {
		try {
			InputStream is = null;
			if (is_encrypt) {
				QueryTestActivity fb = new QueryTestActivity(mContext);
				byte[] tmp = fb.jiemi(file, mContext);
				if (tmp == null)
					return "";
				is = new ByteArrayInputStream(tmp);
			} else {
				is = new FileInputStream(file);
			}
			InputStreamReader ir = null;
			try {
				ir = new InputStreamReader(is, "utf-8");
			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			}
			BufferedReader br = new BufferedReader(ir);

			String line = null;
			StringBuffer text = new StringBuffer();
			try {
				while (true) {
					line = br.readLine();
					if (line != null) {
						// A blank line becomes "9999" with no newline after it, so the marker
						// joins the next line. For example, "a", "", "b" give "a\n9999b\n". Any
						// exception, including a missing file, returns "".
						if (line.trim().length() == 0)
							text.append("9999");// "9999"是我们程序里作为跟读中每行之间的空行标记。
						else
							text.append(line + "\n");
					} else {
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				br.close();
				ir.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return text.toString();
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * //将文本文件里的行数据读取成列表（去空行，去空格，去\n ）
	 */
	public static ArrayList<String> loadTextListFromFile(String file, Context mContext, boolean is_encrypt) {
		// Lines are trimmed and empty ones dropped. A null decrypt result or any exception returns
		// an empty list rather than null.
		try {
			InputStream is = null;
			if (is_encrypt) {
				QueryTestActivity fb = new QueryTestActivity(mContext);
				byte[] tmp = fb.jiemi(file, mContext);
				if (tmp == null)
					return new ArrayList<String>();
				is = new ByteArrayInputStream(tmp);
			} else {
				is = new FileInputStream(file);
			}
			InputStreamReader ir = null;
			try {
				ir = new InputStreamReader(is, "utf-8");
			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			}
			BufferedReader br = new BufferedReader(ir);

			String line = null;
			ArrayList<String> list = new ArrayList<String>();
			try {
				while (true) {
					line = br.readLine();
					if (line != null) {
						line = line.trim();
						if (line.length() > 0) {
							list.add(line);
						}
					} else {
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				br.close();
				ir.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return list;
		} catch (Exception e) {
			return new ArrayList<String>();
		}

	}

	/**
	 * 将文本文件里的练习题读取成列表。格式：每题依次为选项1、选项2、答案序号，题与题之间以空行分隔。
	 */
	public static ArrayList<Practice> loadPracticeListFromFile(String file, Context mContext, boolean is_encrypt) {
		try {
			InputStream is = null;
			if (is_encrypt) {
				QueryTestActivity fb = new QueryTestActivity(mContext);
				byte[] tmp = fb.jiemi(file, mContext);
				if (tmp == null)
					return new ArrayList<Practice>();
				is = new ByteArrayInputStream(tmp);
			} else {
				is = new FileInputStream(file);
			}
			InputStreamReader ir = null;
			try {
				ir = new InputStreamReader(is, "utf-8");
			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			}
			BufferedReader br = new BufferedReader(ir);

			String line = null;
			ArrayList<Practice> list = new ArrayList<Practice>();
			Practice pr = new Practice();
			// Trace for "x", "y", "2", "": index 0 sets option1, 1 sets option2, 2 parses the
			// answer, and the blank line (index 3) adds the Practice and resets. Two blank lines
			// in a row add a Practice whose option1 is "".
			int index = 0;// 当前题目已读取的行数，遇到空行时重新计数。
			try {
				while (true) {
					line = br.readLine();
					if (line != null) {
						if (index == 0)
							pr.setOption1(line);
						else if (index == 1)
							pr.setOption2(line);
						else if (index == 2)
							pr.setAnswerIndex(Integer.valueOf(line));

						index++;

						if (line.trim().length() == 0) {
							list.add(pr);
							pr = new Practice();
							index = 0;
						}
					} else {
						// At end of file, a last block with at least two lines read is still added
						// even without a trailing blank line.
						if (index > 1) {
							list.add(pr);
						}
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				br.close();
				ir.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return list;
		} catch (Exception e) {
			return new ArrayList<Practice>();
		}

	}

	/**
	 * Trims, then drops the characters before the first ASCII letter. For example, "1. apple"
	 * becomes "apple"; with no letter, index stays 0 and the whole trimmed word is returned.
	 */
	public static String startEnglishStr(String word) {
		word = word.trim();
		int index = 0;
		for (int i = 0; i < word.length(); i++) {
			char ch = word.charAt(i);
			if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
				index = i;
				break;
			}
		}
		word = word.substring(index);
		return word;

	}

	/**
	 * Linear search comparing unboxed values.
	 */
	public static boolean haveInList(int sub_word, ArrayList<Integer> is_finish_words) {
		for (int i = 0; i < is_finish_words.size(); i++) {
			int item = is_finish_words.get(i);
			if (sub_word == item)
				return true;
		}
		return false;
	}

	public static String getShowColorStr(String temp) {
		String str = temp.replace("-", "");
		return str;
	}

	/**
	 * Removes ".mp3", keeps the text after the first '_', and cuts from the first ASCII letter or
	 * '1' through the last ASCII letter. For example, "03_ ap-ple.mp3" becomes " ap-ple", then
	 * "ap-ple" (indexes 1 to 7), then "apple" after the removals below.
	 */
	public static String replaceWord(String temp) {
		temp = temp.trim();
		temp = temp.replace(".mp3", "");
		int index = temp.indexOf("_");
		if (index != -1) {
			temp = temp.substring(index + 1);
		}
		int index1 = 0;
		for (int i = 0; i < temp.length(); i++) {
			char tmp = temp.charAt(i);
			if ((tmp >= 'A' && tmp <= 'Z') || (tmp >= 'a' && tmp <= 'z') || tmp == '1') {
				index1 = i;
				break;
			}
		}

		int index2 = 0;
		for (int i = 0; i < temp.length(); i++) {
			char tmp = temp.charAt(i);
			if ((tmp >= 'A' && tmp <= 'Z') || (tmp >= 'a' && tmp <= 'z')) {
				index2 = i;
			}
		}
		// With no ASCII letter, index2 stays 0 and becomes 1 here. The cut then ends at index 1,
		// and substring throws when temp is empty or index1 is past 1.
		index2++;// 为了substring时取得到最后一位
		temp = temp.substring(index1, index2);

		temp = temp.replace("△", "");
		temp = temp.replace("▲", "");
		temp = temp.replace("-", "");
		temp = temp.replace(" ", "");
		temp = temp.replace("\u3000", "");
		temp = temp.replace("\t", "");
		temp = temp.replace("…", "");
		temp = temp.replace("...", "");
		temp = temp.replace("’", "");
		temp = temp.replace("‘", "");
		temp = temp.replace("'", "");
		temp = temp.replace("(", "");
		temp = temp.replace(")", "");
		temp = temp.replace(".", "");
		temp = temp.replace("*", "");
		temp = temp.replace(",", "");
		temp = temp.replace("，", "");
		temp = temp.replace("?", "");
		temp = temp.replace("？", "");
		temp = temp.replace("!", "");
		temp = temp.replace("！", "");

		return temp;
	}

	/**
	 * mei 与 ying 区别那一个页面的特殊变形。
	 */
	public static String replaceWord_mei_ying_qubie(String temp) {
		temp = temp.trim();
		temp = temp.replace(".mp3", "");
		int index = temp.indexOf("_");
		if (index != -1) {
			temp = temp.substring(index + 1);
		}
		int index1 = 0;
		for (int i = 0; i < temp.length(); i++) {
			char tmp = temp.charAt(i);
			if ((tmp >= 'A' && tmp <= 'Z') || (tmp >= 'a' && tmp <= 'z') || tmp == '1') {
				index1 = i;
				break;
			}
		}

		int index2 = 0;
		for (int i = 0; i < temp.length(); i++) {
			char tmp = temp.charAt(i);
			if ((tmp >= 'A' && tmp <= 'Z') || (tmp >= 'a' && tmp <= 'z')) {
				index2 = i;
			}
		}
		index2++;// 为了substring时取得到最后一位
		temp = temp.substring(index1, index2);

		temp = temp.replace("△", "");
		temp = temp.replace("▲", "");
		temp = temp.replace("-", "");
		temp = temp.replace(" ", "");
		temp = temp.replace("\u3000", "");
		temp = temp.replace("\t", "");
		temp = temp.replace("…", "");
		temp = temp.replace("...", "");
		temp = temp.replace("’", "");
		temp = temp.replace("‘", "");
		temp = temp.replace("'", "");
		temp = temp.replace("(", "");
		temp = temp.replace(")", "");
		temp = temp.replace(".", "");
		temp = temp.replace("*", "");
		temp = temp.replace(",", "");
		temp = temp.replace("，", "");
		temp = temp.replace("?", "");
		temp = temp.replace("？", "");
		temp = temp.replace("!", "");
		temp = temp.replace("！", "");

		return temp;
	}

	public static boolean isDebuggable(Context context) {
		try {
			// Tests the FLAG_DEBUGGABLE bit of this application's ApplicationInfo.
			return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception e) {

		}
		return false;
	}

	public static void delTempChild(File file) {
		// Children are deleted depth-first before their directory, because File.delete fails on a
		// non-empty directory.
		if (file.isDirectory()) {
			String[] children = file.list();
			// 递归删除目录中的子目录下
			for (int i = 0; i < children.length; i++) {
				delTempChild(new File(file, children[i]));
			}
		}
		// 目录此时为空，可以删除
		file.delete();
	}

	/**
	 * Subdirectories recurse to newPath + name + separator, so newPath is expected to end with a
	 * separator. Files go to newPath + separator + name.
	 */
	public static boolean copyFileFolder(String oldPath, String newPath) {// oldPath:源目录。newPath:目的目录

		File file_old_dir = new File(oldPath);
		if (!file_old_dir.exists())
			return false;

		File[] template_words_files = file_old_dir.listFiles();

		File file_new = new File(newPath);
		if (!file_new.exists())
			file_new.mkdirs();

		for (int i = 0; i < template_words_files.length; i++) {
			if (template_words_files[i].isDirectory()) {
				copyFileFolder(template_words_files[i].getPath() + File.separator, newPath + template_words_files[i].getName() + File.separator);
			} else {
				// Returns false as soon as a file at this level fails to copy, leaving later
				// entries uncopied. The result of a nested directory copy does not affect the
				// return value.
				boolean ret = copyFile(template_words_files[i].getPath(), newPath + File.separator + template_words_files[i].getName());
				if (!ret) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean copyFile(String oldPath, String newPath) {
		// Parent directories are made first. The copy uses a 1 KB buffer; any exception closes
		// whichever streams were opened and returns false, and a partly written target may remain.
		creatFile(newPath);
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			int byteread = 0; // 读取的字节数
			inStream = new FileInputStream(oldPath);
			fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024];
			while ((byteread = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		} catch (Exception e) {
			try {
				if (inStream != null)
					inStream.close();
				if (fs != null)
					fs.close();
			} catch (IOException e1) {
			}
			return false;
		}

		return true;

	}

	public static void delete(String path) {
		File file = new File(path);
		// A plain file is deleted directly, and a directory has its children removed recursively
		// before itself. A path that does not exist is left alone.
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i].getAbsolutePath());
			}
			file.delete();
		}
	}

	/**
	 * Like createFile, this makes only the parent directories, but it calls mkdirs even if they
	 * already exist.
	 */
	public static void creatFile(String filepath) {
		File file = new File(filepath);
		if (file.exists())// 如果文件存在，直接返回
			return;
		int index = filepath.lastIndexOf("/");
		filepath = filepath.substring(0, index);
		file = new File(filepath);
		file.mkdirs();
	}

	public static String removeSpace(String str) {
		// The full-width space U+3000 is turned into two ASCII spaces so that trim, which strips
		// chars up to U+0020, can remove it.
		String temp = str.replace("\u3000", "  ");
		temp = temp.trim();
		int index1 = 0;
		// Skips leading characters until one passes isEnglish, isNumber, isHanzi or isFu. For
		// example, "-abc" becomes "abc"; if nothing matches, index1 stays 0 and the trimmed string
		// is returned.
		for (int i = 0; i < temp.length(); i++) {
			char tmp = temp.charAt(i);
			if (isEnglish(tmp) || isNumber(tmp) || isHanzi(tmp) || isFu(tmp)) {
				index1 = i;
				break;
			}
		}

		return temp.substring(index1);
	}

	/**
	 * Only lowercase ASCII letters count.
	 */
	public static boolean isEnglish(char ch) {
		if ((ch >= 'a' && ch <= 'z'))
			return true;
		else
			return false;
	}

	public static boolean isNumber(char ch) {
		if (ch >= '0' && ch <= '9')
			return true;
		else
			return false;
	}

	public static boolean isHanzi(char ch) {
		// True for any char at or above '~' (0x7E), which covers CJK characters as well as '~'
		// itself and every other non-ASCII character.
		if (ch >= '~')
			return true;
		else
			return false;
	}

	/**
	 * Matches the ASCII and full-width opening brackets listed.
	 */
	public static boolean isFu(char ch) {
		if (ch == '[' || ch == '【' || ch == '（' || ch == '(')
			return true;
		else
			return false;
	}

	public static void UnZipFolder(String zipFileString, String outPathString, Context mContext, boolean is_encrypt) throws Exception {
		ZipInputStream inZip = null;
		// The encrypted path decompresses the bytes from jiemi held in memory, and the plain path
		// streams the file directly.
		if (is_encrypt) {
			QueryTestActivity fb = new QueryTestActivity(mContext);
			byte[] tmp = fb.jiemi(zipFileString, mContext);
			InputStream is = new ByteArrayInputStream(tmp);
			inZip = new ZipInputStream(is);
		} else {
			inZip = new ZipInputStream(new FileInputStream(zipFileString));

		}

		while (true) {
			ZipEntry zipEntry;
			zipEntry = inZip.getNextEntry();
			if (zipEntry == null) {
				break;
			}
			String szName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				// get the folder name of the widget
				szName = szName.substring(0, szName.length() - 1);
				File folder = new File(outPathString + File.separator + szName);
				// Entries whose canonical target falls outside outPathString, such as names with
				// "../", are skipped instead of written.
				if (!isInsideFolder(outPathString, folder)) {
					continue;
				}
				folder.mkdirs();
			} else {

				File file = new File(outPathString + File.separator + szName);
				if (!isInsideFolder(outPathString, file)) {
					continue;
				}
				// Parent directories are created on demand, since a file entry can come before its
				// directory entry or have none.
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();

				}
				// get the output stream of the file
				FileOutputStream out = new FileOutputStream(file);
				int len;
				byte[] buffer = new byte[1024];
				// read (len) bytes into buffer
				while ((len = inZip.read(buffer)) != -1) {
					// write (len) byte from buffer at the position 0
					out.write(buffer, 0, len);
					out.flush();
				}
				out.close();
			}
		}
		// Exceptions from reading or writing propagate to the caller through the throws clause.
		inZip.close();

	}

	private static boolean isInsideFolder(String folderPath, File target) throws IOException {
		// Canonical paths resolve ".." and symbolic links. Appending a separator to the base makes
		// "/out" accept "/out/a" but reject "/outside/a".
		String basePath = new File(folderPath + File.separator).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(basePath))
			return true;
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		return targetPath.startsWith(basePath);
	}

	/**
	 * 判断文件夹中已经存在文件的个数
	 */
	public static int getFolderExistFileCount(String folder_path_str) {
		// Counts the direct entries, both files and subdirectories, without recursing. A missing
		// path, a plain file or any exception gives 0.
		int count = 0;
		try {

			File f_ya = new File(folder_path_str);
			if (!f_ya.exists())
				return 0;
			else {
				if (f_ya.isDirectory()) {
					File[] flies_ya = f_ya.listFiles();
					if (flies_ya != null)
						count = flies_ya.length;
				} else {
					return 0;
				}
			}
		} catch (Exception e) {

		}

		return count;
	}

	public static String getPercentStr(long currentSize, long totalSize) {
		// The ratio is truncated toward zero, so 512 of 1024 gives "50%". Exactly 100 is shown as
		// "99%", and 0 of 0 gives NaN, which casts to 0, so "0%".
		int a = (int) ((currentSize / (float) totalSize) * 100);
		if (a == 100)
			a = 99;
		return a + "%";
	}

	/**
	 * 获取本机标识：保存的UUID，若没有则以当前时间生成并保存。
	 */
	public static String getLocalMacInfo(Context context) {

		// The first call stores the current time in milliseconds, and later calls return that same
		// stored value.
		String uuid = PrefUtil.getUUID(context);
		if (TextUtils.isEmpty(uuid)) {
			uuid = System.currentTimeMillis() + "";
			PrefUtil.saveUUID(context, uuid);
		}
		return uuid;
	}

	/**
	 * 获取当前应用的版本名字VersionName，在AndroidManifest.xml中配置
	 * 
	 * @param context
	 * @return 如果获取报错则返回一个默认的版本名字（-1.0）
	 */
	public static String getVersionName(Context context) {
		PackageInfo packInfo;
		try {
			// Reads versionName from this app's PackageInfo.
			packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "-1.0";
		}
	}

	public static String getOSModel() {
		// URL-encoding turns spaces and other reserved characters into escapes, for example a
		// space into '+'. On failure the raw model string is returned.
		String modelStr = Build.MODEL;
		try {
			modelStr = URLEncoder.encode(modelStr, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modelStr;
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getVersionCode(Context context) {
		PackageInfo packInfo;
		try {
			// Returns -1 when package info cannot be read.
			packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static String getMD5Pwd(String password) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
			return "";
		}
		// getBytes uses the platform default charset, so non-ASCII input hashes as those bytes.
		digest.update(password.getBytes());
		byte[] result = digest.digest();
		StringBuffer buffer = new StringBuffer("");// 把每一个byte转成两位十六进制
		for (int offset = 0; offset < result.length; offset++) {
			// Signed bytes are shifted into 0..255 and zero-padded, so the result is always 32
			// lowercase hex chars. For example, byte 10 gives "0a" and -1 gives 255, "ff".
			int b = result[offset];
			if (b < 0) {
				b += 256;
			}
			if (b < 0x10) {
				buffer.append("0");
			}
			buffer.append(Integer.toHexString(b));
		}
		String md5 = buffer.toString();
		return md5;
	}

	/**
	 * 将drawable下的图片资源保存成png文件，返回文件路径，失败返回null
	 * 
	 * @param context
	 * @param res 图片id
	 * @return
	 */
	public static String getDrawableFilePath(Context context, int res) {
		// The file is named after the resource id inside WORDS_DIR_PATH. A resource that does not
		// decode to a Bitmap makes compress throw inside the try, so the method returns null.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
		String filePath = Constant.WORDS_DIR_PATH + "/" + res + ".png";

		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			filePath = null;
		}

		return filePath;
	}

	public static boolean isNumericZidai(String zidai_str) {
		// An empty string returns true. Character.isDigit also accepts non-ASCII Unicode digits,
		// and each char is printed to standard output.
		for (int i = 0; i < zidai_str.length(); i++) {
			System.out.println(zidai_str.charAt(i));
			if (!Character.isDigit(zidai_str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 将读取到的下载次数，输出到文件中，以便增加次数。
	 */
	public static void inputDownloadCountToFile(int count) {
		try {
			String path = Constant.STORAGE_PATH_DOWNLOADCOUNT;
			// The file is overwritten with the decimal count, after its parent directory is
			// created.
			createFile(path);
			FileOutputStream fos;
			fos = new FileOutputStream(path);
			OutputStreamWriter ow = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(ow);
			bw.write("" + count);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文件中读取下载次数
	 */
	public static int loadDonwloadCountFromFile() {
		// A missing file, an empty first line or a non-number all leave the result at 0.
		int count = 0;
		try {
			String path = Constant.STORAGE_PATH_DOWNLOADCOUNT;
			File txtfinished = new File(path);
			FileInputStream fis = new FileInputStream(txtfinished);
			InputStreamReader ir = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(ir);
			String tempString = br.readLine();
			tempString = tempString.trim();
			int value = Integer.valueOf(tempString);

			br.close();
			ir.close();
			count = value;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * 将读取到的唯一字符串，输出到文件中。
	 */
	public static void saveUniqstrToFile(String temp) {
		try {
			// Overwrites the unique file at STORAGE_PATH_UNITQUE with the value setAndGetUniqStr
			// saved to preferences.
			String path = Constant.STORAGE_PATH_UNITQUE;
			createFile(path);
			FileOutputStream fos;
			fos = new FileOutputStream(path);
			OutputStreamWriter ow = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(ow);
			bw.write(temp);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getUniqstrFromFile() {
		// Returns the trimmed first line, or null when the file is missing or empty.
		String UNIQUE_STR = null;
		try {
			String path = Constant.STORAGE_PATH_UNITQUE;
			File txtfinished = new File(path);
			FileInputStream fis = new FileInputStream(txtfinished);
			InputStreamReader ir = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(ir);
			String line = br.readLine();
			br.close();
			ir.close();
			UNIQUE_STR = line.trim();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return UNIQUE_STR;
	}

	/**
	 * 将用户登录信息保存到文件中。
	 */
	public static void saveUserInfoToFile(String username, String password) {
		try {
			String path = Constant.STORAGE_PATH_USERINFO;
			createFile(path);
			FileOutputStream fos;
			fos = new FileOutputStream(path);
			OutputStreamWriter ow = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(ow);
			// Username and password are written on two lines, replacing any previous content.
			bw.write(username + "\n" + password);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String[] loadUserInfoFromFile() {
		// The result is null when the file cannot be read. A one-line file gives a two-element
		// array whose second element is null.
		String[] info = null;
		try {
			String path = Constant.STORAGE_PATH_USERINFO;
			File txtfinished = new File(path);
			FileInputStream fis = new FileInputStream(txtfinished);
			InputStreamReader ir = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(ir);
			String username = br.readLine();
			String password = br.readLine();
			br.close();
			ir.close();
			info = new String[2];
			info[0] = username;
			info[1] = password;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	// 跟dp,sp之间转换相对应的。
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 +
		// 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 将用户删除单词信息保存到文件中。
	 */
	public static void saveDestoryToFile(String temp1) {
		try {
			String path = Constant.STORAGE_PATH_DESTORY;

			createFile(path);
			FileOutputStream fos;
			// Opened in append mode, so each call adds one line and duplicates are kept.
			fos = new FileOutputStream(path, true);
			OutputStreamWriter ow = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(ow);
			bw.write(temp1 + "\n");
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<String> loadDestoryFromFile() {
		ArrayList<String> list = new ArrayList<String>();
		try {
			String path = Constant.STORAGE_PATH_DESTORY;
			if (!new File(path).exists())
				return list;
			File txtfinished = new File(path);
			FileInputStream fis = new FileInputStream(txtfinished);
			InputStreamReader ir = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(ir);
			String line = null;
			while (true) {
				line = br.readLine();
				if (line != null) {
					// Only lines longer than 4 chars are loaded, so an entry of 4 or fewer
					// characters is skipped. A missing file gives an empty list.
					if (line.length() > 4)
						list.add(line);
				} else {
					break;
				}
			}

			br.close();
			ir.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 判断是否拥有某一功能权限。（可用于6.0+以后各功能权限的检测）
	 */
	public static boolean isHavePermission(Context context, String str_permission) {
		PackageManager pm = context.getPackageManager();
		// Checks the permission for this app's own package through PackageManager.
		boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(str_permission, context.getPackageName()));
		return permission;
	}

	public static boolean isPkgInstalled(Context context, String packageName) {
		return false;
	}

}
