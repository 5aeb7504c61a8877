/*
 * Wraps the downloaded database as a list of download records keyed on the temp02 column.
 * openDownload must run first, after DataBaseFactory has copied the file into place.
 * insertDownloadData calls wordHaveInDownload to avoid duplicates. Failures are turned into return
 * values (-1 or false) instead of exceptions.
 */
package com.renvonor.englishyinbiao.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据类
 * **/
public class DataDownloadHelper {

	private Context mContext = null;
	
	private SQLiteDatabase mSQLiteDatabase = null;
	
	public void openDownload(Context ctx) throws SQLException {
		
		try {
			// Returns early if a connection is already open, so repeated calls reuse it.
			if(mSQLiteDatabase != null && mSQLiteDatabase.isOpen()){
				return;
			}
			mSQLiteDatabase = SQLiteDatabase.openDatabase(
					Constant.DB_DIR_PATH + "/" + Constant.DB_DB_NAME_DOWNLOAD, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		catch (Exception e) {
		}
		
	}

	public void close() {
		try {
			if (mSQLiteDatabase != null){
				mSQLiteDatabase.close();
			}
		} catch (Exception ex) {
			// The field is cleared only when close throws; after a normal close it still holds the
			// closed database, which openDownload detects through isOpen and reopens.
			mSQLiteDatabase = null;
		}
	}
	
	public long insertDownloadData(String dataWord){
		
		try {
			
			// A value already present returns 200 without inserting; otherwise insert returns the
			// new row id, or -1 if it fails.
			if(wordHaveInDownload(dataWord)){
				return 200;
			}
			else{
				ContentValues cv = new ContentValues();
				cv.put(Constant.TABLE_DOWNLOAD_TEMP,dataWord);
				return mSQLiteDatabase.insert(Constant.DB_TABLE_DOWNLOAD, Constant.TABLE_DOWNLOAD_KEY_ID, cv);
			}
			
		} catch (Exception e2){
			return -1;
		}
		
	}
	
	public boolean wordHaveInDownload(String dataWord){
		
		try {
			// Table and column names are formatted into the SQL, while the value is bound as an
			// argument. Because of limit 1, the count is only ever 0 or 1.
			String sql = "select * from %s where %s=? " +
					"limit 1";
			sql = String.format(sql, Constant.DB_TABLE_DOWNLOAD,
					Constant.TABLE_DOWNLOAD_TEMP);
			Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{dataWord});
			
			if (cursor.getCount() != 0) {
				cursor.close();
				return true;
			}
			cursor.close();
			return false;
		} catch (Exception e2){
			// Any query error reports false, which leads insertDownloadData to attempt the insert.
			return false;
		}
		
	}
	
}
