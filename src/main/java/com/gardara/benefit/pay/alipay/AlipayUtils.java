/*
 * Starts an Alipay payment. It builds a quoted key=value order string from the account constants
 * and the caller's fields. The pay call then runs on the shared three-thread pool, and the raw
 * result goes back to the caller's Handler as a message. The caller parses that result, for
 * example with PayResult, on whatever thread the Handler belongs to.
 */
package com.gardara.benefit.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.manager.ThreadPoolManager;

public class AlipayUtils {

    /**
     * 支付宝支付，结果字符串以 what = SC.SDK_PAY_FLAG 发给 handler
     */
    public static void pay(Activity activity, Handler handler, String subject, String body, String totalFee,
                           String outTradeNo, String notifyUrl) {
        // 订单信息
        String orderInfo = "partner=\"" + SC.PARTNER + "\""
                + "&seller_id=\"" + SC.SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // 支付是耗时操作，在子线程中进行
        ThreadPoolManager.getInstance().addTask(() -> {
            // PayTask.pay blocks until the payment flow ends, so it runs on the pool rather than
            // on the calling thread.
            String result = new PayTask(activity).pay(orderInfo, true);
            // Sends the raw result string as the message object with what set to SC.SDK_PAY_FLAG,
            // so the Handler has to pick messages out by that code.
            handler.sendMessage(handler.obtainMessage(SC.SDK_PAY_FLAG, result));
        });
    }
}
