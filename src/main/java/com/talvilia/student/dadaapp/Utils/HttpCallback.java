/*
 * Base for xUtils string requests. A successful response goes through handleBody, which turns JSON
 * null values into empty strings, keeps the text, and passes it to the subclass's onBodyReceived.
 * On error, the resMsg of the last kept body is shown as a toast.
 */
package com.talvilia.student.dadaapp.Utils;

import android.widget.Toast;

import com.logging.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * HTTP 回调基类,默认实现
 */
public abstract class HttpCallback implements Callback.CommonCallback<String>, Callback.ProgressCallback<String> {
	/**
	 * 最近一次收到的响应内容
	 */
	private String body;

	@Override
	public void onFinished() {

	}

	@Override
	public void onWaiting() {

	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {

	}

	@Override
	public void onSuccess(String result) {
		handleBody(result);
	}

	public void handleBody(String responseString) {
		// 把 null 值替换为空字符串
		if (responseString.contains("\":null")) {
			CommonUtils.logDebug("null 被替换掉");
			AppLog.json(responseString);
			// Only the exact text ":null is rewritten: {"a":null} becomes {"a":""}, while ": null
			// with a space, or a null inside an array, stays.
			responseString = responseString.replaceAll("\":null", "\":\"\"");
		}
		this.body = responseString;
		onBodyReceived(responseString);
	}


	public abstract void onBodyReceived(String responseString);


	/**
	 * 加载失败
	 */
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		CommonUtils.logDebug(ex.getMessage());
		// The body from an earlier success on this same instance; without one, only the exception
		// message is logged.
		if (this.body != null) {
			// 检测是否有错误信息 resMsg
			try {
				JSONObject jsonObject = new JSONObject(body);
				CommonUtils.logDebug("请求结果 : " + body);
				ToastUtils.showToast(jsonObject.getString("resMsg"));

			} catch (JSONException e) {
				CommonUtils.logDebug(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * 被取消
	 */
	@Override
	public void onCancelled(Callback.CancelledException cex) {
		Toast.makeText(org.xutils.x.app(), "cancelled", Toast.LENGTH_LONG).show();
	}
}
