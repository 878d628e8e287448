/*
 * Handles the two buttons of the city picker dialog. Cancel only closes the dialog. Confirm reads
 * the current items of the two wheel views, writes the chosen area's ids into the activity, and
 * shows the province name plus the city name in the address field. activity.cities must be loaded
 * before confirm is pressed.
 */
package com.talvilia.student.dadaapp.Activity;

import android.app.AlertDialog;
import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 城市选择确认监听器
 */
class CityPickConfirmListener implements View.OnClickListener
{
    private final UserInfoActivity activity;
    private final AlertDialog dialog;

    CityPickConfirmListener(UserInfoActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.determine:
                // The first wheel indexes provinces and the second indexes that province's
                // son_city list. For example, items 2 and 0 select cities[2].son_city[0].
                String provinceName = activity.cities.get(activity.cityView.getCurrentItem()).getArea_name();
                String cityName = activity.cities.get(activity.cityView.getCurrentItem()).getSon_city().get(activity.citySonView.getCurrentItem()).getArea_name();
                // area_id takes the city's own id, and stu_city takes its parent id from area_pid.
                activity.area_id = activity.cities.get(activity.cityView.getCurrentItem()).getSon_city().get(activity.citySonView.getCurrentItem()).getArea_id();
                activity.stu_city = activity.cities.get(activity.cityView.getCurrentItem()).getSon_city().get(activity.citySonView.getCurrentItem()).getArea_pid();
                activity.userAddressTv.setText(provinceName + cityName);
                dialog.dismiss();
                break;
        }

    }
}
