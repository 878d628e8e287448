/*
 * Shows the waiting-payments layout; it adds nothing beyond setting the content view.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvilia.student.dadaapp.R;

public class WaitingPaymentsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_payments);
    }
}
