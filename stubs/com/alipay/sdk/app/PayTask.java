// Stand-in for Alipay's pay call (billing): no Alipay here, so every order comes back unpaid (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={未安装支付宝，支付已取消};result={}";
    }
}
