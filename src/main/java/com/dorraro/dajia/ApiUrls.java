package com.dorraro.dajia;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口地址的签名与参数拼接。
 * signUrl appends time, mid and sign, where sign = md5(time + mid + secret), the same three values
 * the web pages get from getDeviceInfo. Values are appended as given: callers URL-encode text that
 * needs it before calling appendStringParam.
 */
public class ApiUrls {

    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * time is in milliseconds on the server's clock (local clock plus DjApplication.serverTimeOffset),
     * mid is the device id.
     */
    public static String signUrl(String url) {
        long time = System.currentTimeMillis() + DjApplication.serverTimeOffset;
        String mid = FilePathUtils.deviceId;
        // The sign below uses this same time string, so both must come from one clock read. A
        // second System.currentTimeMillis call could give a different value and the server would
        // reject the sign.
        url = appendStringParam(url, "time", "" + time);
        url = appendStringParam(url, "mid", mid);
        return appendStringParam(url, "sign", md5(time + mid + SIGN_SECRET));
    }

    public static String appendStringParam(String url, String name, String value) {
        // The first parameter gets "?" and later ones get "&". A null value is sent as empty, so
        // appendStringParam("a?x=1", "n", null) gives "a?x=1&n=".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + (value == null ? "" : value);
    }

    public static String appendIntParam(String url, String name, int value) {
        return appendStringParam(url, name, "" + value);
    }

    /**
     * 32 lowercase hex digits of the MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The & 0xf masks off the sign bits that >> copies from a negative byte.
                // Character.forDigit gives lowercase letters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
