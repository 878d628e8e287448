/*
 * Handles a plain view click in SelectDrivingActivity by reading the DrivingList.ResDataEntity
 * from the tapped view's tag and opening DrivingDetailsActivity with it under "dirving".
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;

import com.talvilia.student.dadaapp.Gson.DrivingList;

final class DrivingItemClickListener implements View.OnClickListener {
    final SelectDrivingActivity activity;

    DrivingItemClickListener(SelectDrivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        intent = new Intent(activity.getBaseContext(),
                DrivingDetailsActivity.class);// 创建Intent对象
        intent.putExtra("dirving", (DrivingList.ResDataEntity) v.getTag());

        // Forwards isdakan only when it was true on this activity's own intent.
        if(activity.getIntent().getBooleanExtra("isdakan", false))
            intent.putExtra("isdakan",true);

        activity.startActivity(intent); // 将Intent传递给Activity
    }
}
