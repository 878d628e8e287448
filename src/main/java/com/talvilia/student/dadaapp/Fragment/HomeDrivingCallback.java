/*
 * Fills the home fragment's driving list from a server reply. With result code 1, the adapter
 * takes the items; an error code shows the server message and a parse failure is only logged, and
 * both keep the earlier items. The list then switches look: an empty adapter gets a white
 * background and one footer layout. A non-empty one that still has a footer gets the other
 * background, refreshContent and its adapter set again.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.view.LayoutInflater;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Handles the driving list response. Stopping the refresh, setting state 0 and hideLoading run
 * however parsing ends.
 */
class HomeDrivingCallback extends HttpCallback {
  final HomeFragment owner;

  HomeDrivingCallback(final HomeFragment homeFragment) {
    owner = homeFragment;
  }

  @Override public void onBodyReceived(String result) {

    DrivingList drivingList;
    try {
      drivingList = new Gson().fromJson(result, DrivingList.class);
      if (drivingList.getResCode() == 1) {
        owner.adapter.setItems(drivingList.getResData());
      } else {
        ToastUtils.showToast(drivingList.getResMsg());
      }
    } catch (JsonSyntaxException e) {
      AppLog.e("err " + e.toString());
    }
    owner.refreshRecycler.stopRefreshing();
    owner.refreshRecycler.setState(0);

    if (owner.adapter.getItemCount() == 0) {
      // Checking the footer list keeps repeated empty replies from adding a second footer.
      if (owner.refreshRecycler.getmFooterViewList().size() == 0) {
        owner.refreshRecycler.setBackgroundColor(AndroidUtils.getColor(owner.getActivity(), R.color.White));
        owner.refreshRecycler.addFooterView(
            LayoutInflater.from(owner.getActivity()).inflate(R.layout.main_footer_layout, owner.refreshRecycler, false));
      }
    } else {
      // Example: a first reply with 0 items adds the footer; a later reply with 5 items finds that
      // footer, so the background and content are restored.
      if (owner.refreshRecycler.getmFooterViewList().size() != 0) {
        owner.refreshRecycler.setBackgroundColor(AndroidUtils.getColor(owner.getActivity(), R.color.back));
        owner.refreshRecycler.refreshContent();
        owner.refreshRecycler.setAdapter(owner.adapter);
      }
    }
    owner.hideLoading();
  }

  @Override public void onError(Throwable ex, boolean isOnCallback) {
    super.onError(ex, isOnCallback);
    // On a network error the refresh stops and loading hides just as on success, but the adapter,
    // footer and background stay as they were.
    owner.refreshRecycler.stopRefreshing();
    owner.refreshRecycler.setState(0);
    owner.hideLoading();
  }
}
