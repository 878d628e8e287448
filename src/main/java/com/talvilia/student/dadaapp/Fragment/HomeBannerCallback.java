/*
 * Handles the home banner reply: with result code 1, the banner data goes to showBanners, and any
 * other code shows the server message as a toast. A body that fails to parse as BannerInfo only
 * prints its stack trace, leaving the banners as they were.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.talvilia.student.dadaapp.Gson.BannerInfo;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class HomeBannerCallback extends HttpCallback {
  final HomeFragment owner;

  HomeBannerCallback(final HomeFragment homeFragment) {
    owner = homeFragment;
  }

  @Override public void onBodyReceived(String result) {

    BannerInfo bannerInfo;
    try {
      bannerInfo = new Gson().fromJson(result, BannerInfo.class);
      if (bannerInfo.getResCode() == 1) {
        owner.showBanners(bannerInfo.getResData());
      } else {
        ToastUtils.showToast(bannerInfo.getResMsg());
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
  }
}
