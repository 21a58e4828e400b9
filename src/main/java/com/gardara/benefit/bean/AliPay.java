/*
 * Carries the five order fields that AlipayUtils.pay takes as arguments: subject, body, total fee,
 * trade number and notify URL. All five are Strings with plain accessors.
 */
package com.gardara.benefit.bean;

public class AliPay {

    private String subject;
    private String body;
    /**
     * The fee is text rather than a number, so it reaches the order string exactly as it was set
     * here, with no check on its format.
     */
    private String total_fee;
    private String out_trade_no;
    private String notify_url;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
