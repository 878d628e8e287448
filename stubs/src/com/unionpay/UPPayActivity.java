/*
 * Stand-in for the UnionPay plug-in's payment screen (billing service not served by any registry we
 * reach): it answers the order with "pay_result" "success" only when a test set the plug-in to pay,
 * else "fail".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Never answers "cancel", which the UnionPay plug-in gives when the payer backs out.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.pays ? "success" : "fail"));
        finish();
    }
}
