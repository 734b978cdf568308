package com.dorraro.dajia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 设备标识、小屏标记，以及把相册返回的Uri转成文件路径。
 * deviceId and isSmallScreen are filled in by DjApplication.onCreate, before any screen opens.
 */
public class FilePathUtils {

    /**
     * 设备唯一标识，接口签名里的mid
     */
    public static String deviceId = "";

    /**
     * 屏幕宽度不超过480px时为true，图片列表每行少放一张
     */
    public static boolean isSmallScreen = false;

    /**
     * A file: uri gives its own path; a content: uri gives the _data column of the media row, or
     * null when the provider has none.
     */
    public static String getPath(Context context, Uri uri) {
        // A null uri gives null.
        if (uri == null) {
            return null;
        }
        // The scheme is compared ignoring case. A uri with no scheme matches neither branch and
        // gives null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no _data column. The
                    // catch below turns that into a null result.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return above.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
