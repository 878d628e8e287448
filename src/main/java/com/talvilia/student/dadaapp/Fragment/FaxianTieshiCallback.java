/*
 * Handles a tip page reply for Fragment_faxian, where refresh decides whether the adapter is
 * cleared before the new page is added. A successful page is appended, and load-more stays on only
 * when the page is full. Another result code shows the server message. The list state then follows
 * the adapter's item count and the loading view is hidden.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.talvilia.student.dadaapp.Gson.TieshiEntity;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

class FaxianTieshiCallback extends HttpCallback {
  final Fragment_faxian fragment;
  final boolean refresh;

  FaxianTieshiCallback(final Fragment_faxian fragment, final boolean refresh) {
    this.fragment= fragment;
    this.refresh = refresh;
  }

  @Override public void onBodyReceived(String result) {
    TieshiEntity tieshiEntity;
    try {
      tieshiEntity = new Gson().fromJson(result, TieshiEntity.class);
      if (tieshiEntity.getResCode() == 1) {
        if (refresh) {
          fragment.tieshiAdapter.clearTieshis();
        }
        List<TieshiEntity.ResDataEntity> lists = tieshiEntity.getResData();
        // A full page of 15 only ends the load-more spinner; a page of, for example, 4 items turns
        // pulling for more off.
        if (lists.size() == 15) {
          fragment.tieshiList.stopLoadingMore();
        } else {
          // No more data, disable load more
          fragment.tieshiList.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        }
        fragment.tieshiAdapter.addTieshis(lists);
      } else {
        ToastUtils.showToast(tieshiEntity.getResMsg());
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }

    // This check also runs after a parse failure or an error code, so tips already listed keep the
    // state at 0.
    if (fragment.tieshiAdapter.getItemCount() == 0) {
      fragment.tieshiList.setState(-1);
    } else {
      fragment.tieshiList.setState(0);
    }
    fragment.hideLoading();
  }

  @Override public void onError(Throwable ex, boolean isOnCallback) {
    super.onError(ex, isOnCallback);
    // a failed further page is asked for again next time
    if (!refresh) fragment.tieshiPage--;
    fragment.tieshiList.setState(-2);
    fragment.hideLoading();
  }
}
