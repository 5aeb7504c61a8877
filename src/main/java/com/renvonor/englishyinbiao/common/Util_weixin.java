/*
 * Converts a bitmap to PNG bytes, optionally recycling the bitmap.
 */
package com.renvonor.englishyinbiao.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util_weixin {

	/** 图片压缩为 PNG 字节，needRecycle 为 true 时回收图片 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress, so the bytes are already in the stream.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
