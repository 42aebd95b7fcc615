/*
 * Pulls the resultStatus value out of a pay result string that is split on semicolons. A null or
 * empty string leaves the status null, and the other parts of the string are not kept.
 */
package com.elrevex.live.pay.bean;

import android.text.TextUtils;

/**
 * Result string of the pay plug-in: "resultStatus={9000};result={...};memo={...}".
 * 9000 paid, 8000 being confirmed, anything else failed.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each piece is expected to look like "key={value}"; only pieces starting with
        // resultStatus are read, and if there are several, the last one wins.
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    /* value of "key={value}" */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between "resultStatus={" and the last "}" of the piece, so
        // "resultStatus={9000}" gives "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
