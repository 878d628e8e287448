/*
 * Clickable text span on the guarantee screen that opens an in-app web page about the offer. It
 * uses the activity's payInProgress flag so repeated taps open the page only once.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;

class AgreementSpan2 extends ClickableSpan
{
    private final AssurePassThroughActivity activity;

    AgreementSpan2(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The flag is set here and never cleared here. Until the activity resets it, further taps
        // do nothing.
        if (!activity.payInProgress)
        {
            activity.payInProgress = true;
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", "三元保过说明");
            intent.putExtra("url", AppConstants.BASE_URL + "/html/about/sybg.html");
            // Started for result with request code 1010, so the activity's onActivityResult
            // receives that code when the page closes.
            activity.startActivityForResult(intent, 1010);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
