/*
 * Handles the server reply to a comment posted from the guarantee screen. On a reply that parses,
 * it hands control back to the activity so the pay state is refreshed. Cancel and finish need no
 * work.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.PostResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 评论结果监听
 */
class CommentResultCallback implements Callback.CommonCallback<String>
{
    private final AssurePassThroughActivity activity;

    CommentResultCallback(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            PostResult postResult = new Gson().fromJson(result, PostResult.class);
            // resMsg is shown whatever resCode is. The pay state is reloaded after any response
            // that parses.
            ToastUtils.showToast(postResult.getResMsg());
            AppLog.e(postResult.getResMsg());
            activity.loadPayState();
        }
        catch (JsonSyntaxException e)
        {
            // A body that does not parse as PostResult leaves the pay state as it was. The raw
            // body is logged so the failure can be traced.
            e.printStackTrace();
            AppLog.e(result);
            AppLog.e("转换CommentResult类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        // Network or server failures show the generic error text from resources and do not reload
        // the pay state.
        ToastUtils.showToast(R.string.error_info);
    }

    /**
     * Cancellation needs no cleanup because no state was changed before the reply.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex)
    {
    }

    @Override
    public void onFinished()
    {
    }
}
