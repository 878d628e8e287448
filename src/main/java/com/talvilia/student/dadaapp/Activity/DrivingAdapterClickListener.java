/*
 * Opens DrivingDetailsActivity when an item in the DrivingListAdapter list is tapped, passing that
 * item under the key "dirving".
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;

import com.talvilia.student.dadaapp.Adapter.DrivingListAdapter;
import com.talvilia.student.dadaapp.Gson.DrivingList;

final class DrivingAdapterClickListener implements DrivingListAdapter.DrivingClickListener {
    final SelectDrivingActivity activity;
    DrivingAdapterClickListener(SelectDrivingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
        // The adapter must have tagged the view with a DrivingList.ResDataEntity, because any
        // other tag makes this cast throw.
        DrivingList.ResDataEntity driving =
                (DrivingList.ResDataEntity) v.getTag();
        Intent intent;

        intent = new Intent(activity.getBaseContext(),
                DrivingDetailsActivity.class);
        intent.putExtra("dirving", driving);

        // isdakan is passed on only when SelectDrivingActivity was itself started with that flag
        // set to true.
        if(activity.getIntent().getBooleanExtra("isdakan", false))
            intent.putExtra("isdakan",true);

        activity.startActivity(intent); // 将Intent传递给Activity
    }
}
