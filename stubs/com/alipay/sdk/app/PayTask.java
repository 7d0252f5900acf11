/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served): the Alipay client that would take the
   signed order is not part of this program, so every order comes back unpaid, in the SDK's own result format. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; the answer is "resultStatus={..};memo={..};result={..}" (6001: not paid). */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
