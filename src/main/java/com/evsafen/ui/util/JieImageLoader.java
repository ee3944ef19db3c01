/*
 * Shows a remote image in an ImageView, downloading it through JieHttpClient on the first request
 * for a URL. The decoded Bitmap is kept in a static map keyed by that exact URL string. Later
 * requests for the same URL reuse the map without network access until clearCache or clrarAllCache
 * removes the entry.
 */
package com.evsafen.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evsafen.ui.handler.JieResponse;

import java.util.HashMap;

/**
 * 讀圖工具
 */
public class JieImageLoader {

    // 暫存圖片
    private static HashMap<String, Bitmap> imageCache = new HashMap<>();

    public static void load(ImageView imageView, String url) {
        load(imageView, url, null);
    }

    /**
     * GET 下載
     */
    public static void load(final ImageView imageView, final String url, final JieResponse response) {
        // 是否有暫存資料
        if(imageCache.containsKey(url)) {
            // 顯示暫存資料
            imageView.setImageBitmap(imageCache.get(url));
            // A cache hit answers the response synchronously, before load returns.
            if (response != null) response.onSuccess(imageView);

        } else {
            // 下個執行緒 下載後顯示即儲存
            JieHttpClient.getFile(url, new JieResponse() {
                @Override
                public void onSuccess(Object object, JiePassObject passObject) {
                    byte[] bytes = (byte[]) object;
                    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    imageView.setImageBitmap(bmp);
                    // Only finished downloads are cached, so two loads of one URL started before
                    // either completes will both download.
                    imageCache.put(url, bmp);
                    // Success hands back the ImageView, not the Bitmap.
                    if (response != null) response.onSuccess(imageView);
                }

                @Override
                public void onFailure(String statusCode, JiePassObject passObject) {
                    if (response != null) response.onFailure(statusCode);
                }
            });
        }
    }

    /**
     * 清除暫存圖片
     */
    public static void clearCache(String url) {
        imageCache.remove(url);
    }

    /**
     * 清除所有暫存圖片
     */
    public static void clrarAllCache() {
        imageCache.clear();
    }
}
