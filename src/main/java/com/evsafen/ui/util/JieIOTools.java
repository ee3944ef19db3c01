/*
 * Reads a whole asset file into memory through an 8 KB buffer and decodes it as UTF-8;
 * JieApplication.context must be set first, and any failure is logged and gives an empty string.
 */
package com.evsafen.ui.util;

import com.evsafen.ui.JieApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 讀檔工具
 */
public class JieIOTools {

	// 讀取 assets 內的文字檔（UTF-8），失敗時回傳空字串
	public static String readAssets(String path) {
		try (InputStream input = JieApplication.context.getAssets().open(path)) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int length;
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
			return output.toString("UTF-8");
		} catch (Exception e) {
			JiePrint.print(e);
			return "";
		}
	}
}
