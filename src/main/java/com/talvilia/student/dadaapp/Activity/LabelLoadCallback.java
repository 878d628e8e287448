/*
 * Loads the comment tags for OrderUserCommentActivity. The reply is parsed into Lable and stored
 * on activity.label. Each entry becomes a TagView inflated from R.layout.tag and added to
 * activity.tagListView. activity.tagChecked is then sized to the number of tags.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.LayoutInflater;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.Lable;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.TagView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 加载标签 回调
 */
final class LabelLoadCallback implements Callback.CommonCallback<String> {
	final OrderUserCommentActivity activity;

	LabelLoadCallback(OrderUserCommentActivity activity) {
        this.activity = activity;
    }

	@Override
    public void onSuccess(String result) {
		try {
			// 使用gson转换解析
			activity.label = new Gson().fromJson(result, Lable.class);
			if (activity.label.getResCode() == 1) {
				// i is both each TagView's id, starting at 0, and the final count, so tag id n
				// matches tagChecked[n]; three tags get ids 0, 1 and 2 and an array of length 3.
				int i=0;
                for (Lable.ResDataEntity data : activity.label.getResData()) {
					TagView tagView = (TagView) LayoutInflater.from(
							activity).inflate(R.layout.tag, null, false);
					tagView.setId(i++);
					tagView.setText(data.getLab_name());

					activity.tagListView.addTag(tagView, false);
				}

				activity.tagChecked = new boolean[i];
				
			} else {
				ToastUtils.showToast("获取标签失败");
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			AppLog.error("转换Lable类出错");
		}
	}

	@Override
    public void onError(Throwable ex, boolean isOnCallback) {
		ToastUtils.showToast( R.string.error_info);
	}

	@Override
    public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
    public void onFinished() {

	}
}
