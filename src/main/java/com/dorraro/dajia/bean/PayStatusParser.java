package com.dorraro.dajia.bean;

import android.text.TextUtils;

/**
 * Reads the result string that Alipay's PayTask.pay returns, e.g.
 * resultStatus={9000};memo={};result={...}, and gives its resultStatus code ("9000" paid,
 * "8000" pending, "6001" cancelled, ...).
 */
public class PayStatusParser {

    private String statusCode;

    public PayStatusParser(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // The last item starting with resultStatus wins; statusCode stays null if there is none.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                statusCode = valueOf(item, "resultStatus");
            }
        }
    }

    // key={value} -> value
    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}", start is 0 + 14 = 14 and the last brace is at 18, so the
        // result is "9000".
        int start = content.indexOf(prefix) + prefix.length();
        int end = content.lastIndexOf("}");
        // With no closing brace after the prefix, everything from start on is returned.
        if (end < start) {
            return content.substring(start);
        }
        return content.substring(start, end);
    }

    public String getStatusCode() {
        return statusCode;
    }
}
