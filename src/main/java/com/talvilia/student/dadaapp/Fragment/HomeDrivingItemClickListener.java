/*
 * Opens DrivingDetailsActivity for the tapped driving item, passing along the entry stored in the
 * view's tag.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.Intent;
import android.view.View;

import com.talvilia.student.dadaapp.Activity.DrivingDetailsActivity;
import com.talvilia.student.dadaapp.Adapter.DrivingListAdapter;
import com.talvilia.student.dadaapp.Gson.DrivingList;

class HomeDrivingItemClickListener implements DrivingListAdapter.DrivingClickListener {
  final HomeFragment owner;

  HomeDrivingItemClickListener(final HomeFragment owner) {
    this.owner = owner;
  }

  @Override public void onItemClick(View item) {
    // The view's tag must hold a DrivingList.ResDataEntity, or this cast throws
    // ClassCastException.
    DrivingList.ResDataEntity info = (DrivingList.ResDataEntity) item.getTag();
    Intent intent = new Intent(owner.getActivity(), DrivingDetailsActivity.class);
    // The detail screen has to read the extra under this exact key, "dirving".
    intent.putExtra("dirving", info);
    owner.startActivity(intent);
  }
}
