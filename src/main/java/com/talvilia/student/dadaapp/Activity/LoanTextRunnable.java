package com.talvilia.student.dadaapp.Activity;

import android.text.Html;

import com.logging.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

class LoanTextRunnable implements Runnable {
    final LoanInfoHandler outer;
    final JSONObject item;

    LoanTextRunnable(LoanInfoHandler outer, JSONObject item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // Each space becomes <br/>, so every space-separated part renders on its own line.
            outer.activity.htmlView.setText(Html.fromHtml(item.getString("operation").replace(" ", "<br/>")));
            // The shown text is parsed as HTML a second time, so escaped markup such as &lt;b&gt;
            // in the source becomes a real tag on this pass.
            outer.activity.htmlView.setText(Html.fromHtml(outer.activity.htmlView.getText().toString().replace("\n", "<br/>")));
        } catch (JSONException e) {
            AppLog.e(e.toString());
            e.printStackTrace();
        }
    }
}
