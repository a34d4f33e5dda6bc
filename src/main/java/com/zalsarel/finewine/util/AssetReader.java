/*
 * Reads a file from the app's assets into a String, copying it through a byte buffer and decoding
 * the bytes as UTF-8.
 */
package com.zalsarel.finewine.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地檔案讀出
 * 
 *
 */
public class AssetReader {
	private Context context = null;
	
	/**
	 * 建構式
	 * @param context
	 */
	public AssetReader(Context context) {
		this.context = context;
	}
	
	/**
	 * 將本地檔案的內容, 讀出成為string
	 * @param fileName
	 * @return 本地檔案內容
	 */
	public String readAsset(String fileName) {
		// Reads in 1024-byte chunks; size is the count read on each pass, so only the filled part
		// of the buffer is written.
		byte[] buffer = new byte[1024];
		int size;
		InputStream in = null;
		ByteArrayOutputStream baos = null;
		
		// Returned unchanged when the asset cannot be opened or read, so callers get an empty
		// string rather than an exception.
		String text = "";
		try {
			in = context.getAssets().open(fileName);
			baos = new ByteArrayOutputStream();
			while ((size = in.read(buffer)) != -1) {
				baos.write(buffer, 0, size);
			}
			byte[] datas = baos.toByteArray();
			
			text = new String(datas, "UTF-8");
		} catch (IOException ioe) {
		} finally {
			try {
				if (in != null) in.close();
				if (baos != null) baos.close();
			} catch (IOException ioe) {
			}
		}
		
		return text;
	}
}
