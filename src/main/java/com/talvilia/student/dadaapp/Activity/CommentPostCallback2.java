/*
 * Handles the server reply to posting a comment from OrderUserCommentActivity. The JSON is parsed
 * into PostResult. A resCode of 1 shows a success toast naming activity.coachTitle and closes the
 * activity with a slide animation; any other code shows the server's message. A network error only
 * shows a toast, and cancel and finish do nothing.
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
 * 提交评价结果
 */
final class CommentPostCallback2 implements Callback.CommonCallback<String> {
	final OrderUserCommentActivity activity;

	CommentPostCallback2(OrderUserCommentActivity activity) {
        this.activity = activity;
    }

	@Override
    public void onSuccess(String result) {
		// 使用gson转换解析
		try {
			PostResult resul = new Gson().fromJson(result, PostResult.class);
			if (resul.getResCode() == 1) {// 结果成功
				ToastUtils.showToast("评价"
						+ (activity.coachTitle) + "成功");
				activity.finish();
				activity.overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			} else {
				ToastUtils.showToast("评价出错:" + resul.getResMsg());
			}
		} catch (JsonSyntaxException e) {
			// Malformed JSON is only logged, so the activity stays open and no toast appears.
			e.printStackTrace();
			AppLog.error("转换PostResult类出错");
		}
	}

	@Override
    public void onError(Throwable ex, boolean isOnCallback) {
		ToastUtils.showToast("请检查网络");

	}

	@Override
    public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
    public void onFinished() {

	}
}
