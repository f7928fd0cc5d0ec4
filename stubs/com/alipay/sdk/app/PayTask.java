// Stand-in for the Alipay payment SDK's PayTask, acting as the payment service. pay() answers the raw
// result string "resultStatus={..};memo={..};result={..}". It answers unpaid (resultStatus 6001,
// the user left the cashier) unless a test's own call PayTask.setPaid(true) says the payer pays:
// then it answers 9000 with the order string in result. Every order string asked for is recorded in
// PayTask.ORDERS.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTask {

    /** The order strings pay() was called with, in order. */
    public static final List<String> ORDERS = Collections.synchronizedList(new ArrayList<String>());

    private static volatile boolean paid;

    /** Only a test calls this: true makes the next pay() calls answer paid (9000). */
    public static void setPaid(boolean payerPays) {
        paid = payerPays;
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK does while the cashier is open; call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        // No cashier is shown and showLoading is ignored; the SDK opens its cashier on this
        // activity.
        ORDERS.add(orderInfo);
        if (paid && orderInfo != null && orderInfo.length() > 0) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
