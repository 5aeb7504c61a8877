/*
 * Copies the bundled raw database into DB_DIR_PATH as the downloaded database, but only when it is
 * not already there. The method is static and synchronized, so two callers cannot copy at the same
 * time.
 */
package com.renvonor.englishyinbiao.common;

import android.content.Context;

import com.renvonor.englishyinbiao.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataBaseFactory {

	
	public synchronized static void  initDownloaded(Context mContext){
		
		String db_path = Constant.DB_DIR_PATH + "/" + Constant.DB_DB_NAME_DOWNLOAD;
		File dir_path =  new File(Constant.DB_DIR_PATH);
	
		// mkdir creates only the last directory, so the parent must already exist. When the
		// directory is newly made, the file check is skipped because the file cannot be there yet.
		if(!dir_path.exists()){
			dir_path.mkdir();
		}
		else{
			File checkFile = new File(db_path);
			if (checkFile.exists()){
				return;
			}
		}
		
		InputStream is = mContext.getResources().openRawResource(R.raw.downloaded);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(db_path);
			byte[] buffer = new byte[1024];
			int count = 0;
			// Copies in chunks of up to 1024 bytes until read returns -1; for example, a 2500-byte
			// resource is written as 1024, 1024 and 452 bytes.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A partial copy would look present on the next call, so it is removed.
			new File(db_path).delete();
		}
		finally{
			// Flushes and closes the output before the input; close errors are ignored, so the
			// method never throws.
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		
	}
	
	
	
}
