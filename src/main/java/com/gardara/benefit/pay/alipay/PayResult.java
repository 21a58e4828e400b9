/*
 * Reads the resultStatus and result parts out of the raw string that Alipay returns. It searches
 * for each key's "key={" prefix and takes the text up to the next "};" or up to the final brace.
 */
package com.gardara.benefit.pay.alipay;

/**
 * 支付宝的支付结果："resultStatus={…};memo={…};result={…}"
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * Returns null when the prefix is missing. Example with "resultStatus={A};result={B}": for
     * resultStatus, the text starts at 14 and "};" is found at 15, giving "A". For result,
     * "result={" is found at 17 and the text starts at 25; no "};" follows, so the last "}" at 26
     * ends it, giving "B". "resultStatus={" does not match "result={" because an S follows
     * "result".
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = content.indexOf("};", start);
        return content.substring(start, end < 0 ? content.lastIndexOf("}") : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
