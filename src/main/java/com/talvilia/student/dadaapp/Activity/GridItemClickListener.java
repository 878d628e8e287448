/*
 * Drives the cascading class picker with three grids: the first lists the schoolClasses entries,
 * the second their class groups, and the third the classes inside the chosen group. A click on one
 * level stores its choice in the static classInfo, fills the next grid's adapter, and selects an
 * item there. The earlier choice is reused by name or id when it matches, and otherwise the first
 * item is selected. The chain ends at the third grid, which copies ids and prices and refreshes
 * the shown info.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvilia.student.dadaapp.Gson.SchoolClass;
import com.talvilia.student.dadaapp.R;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final DrivingDetailsActivity activity;

    GridItemClickListener(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pageIndex is stored first because the second grid's branch uses it to find its parent
        // entry.
        if (parent.getId() == R.id.jzlx_gridview) {
            activity.pageIndex = position;
            // Each grid cell carries its data entity as its view tag, so the cast must match the
            // grid it came from.
            SchoolClass.ResDataEntity item = (SchoolClass.ResDataEntity) view.getTag();
            DrivingDetailsActivity.classInfo.setCla_driv_id(item.getCla_driv_id());
            DrivingDetailsActivity.classInfo.setDriv_name(item.getDriv_name());
            activity.classAdapter.setTypes(activity.schoolClasses.getResData().get(position).getData());
            for (int i = 0; i < activity.schoolClasses.getResData().get(position).getData().size(); i++) {
                if (activity.schoolClasses.getResData().get(position).getData().get(i).getCla_name().equals(DrivingDetailsActivity.classInfo.getCla_name())) {
                    // Recurses into this method with the second grid to keep the previously chosen
                    // cla_name. For example, if index 2 of the new list has that name, item 2 is
                    // selected.
                    onItemClick(activity.classGrid, activity.classGrid.getAdapter().getView(i, view, parent), i, i);
                    break;
                }
                // Reached only at the last index without a name match, and it selects the first
                // entry. An empty list skips the loop entirely and selects nothing.
                if (i == activity.schoolClasses.getResData().get(position).getData().size() - 1) {
                    onItemClick(activity.classGrid, activity.classGrid.getAdapter().getView(0, view, parent), 0, 0);
                }
            }
        }
        if (parent.getId() == R.id.bj_gridview) {
            activity.lastPageIndex = position;
            SchoolClass.ResDataEntity.DataEntity item = (SchoolClass.ResDataEntity.DataEntity) view.getTag();
            DrivingDetailsActivity.classInfo.setCla_name(item.getCla_name());
            // The third grid's data comes from the entry at pageIndex in the first level and at
            // position in the second.
            activity.carAdapter.setClasses(activity.schoolClasses.getResData().get(activity.pageIndex).getData().get(position).getData());
            for (int i = 0; i < activity.schoolClasses.getResData().get(activity.pageIndex).getData().get(position).getData().size(); i++) {
                if (activity.schoolClasses.getResData().get(activity.pageIndex).getData().get(position).getData().get(i).getCla_id().equals(DrivingDetailsActivity.classInfo.getClassid())) {
                    // A match goes through performItemClick, which fires whatever item listener
                    // carGrid has set, with the matched view.
                    activity.carGrid.performItemClick(activity.carGrid.getAdapter().getView(i, view, parent), i, i);
                    break;
                }
                if (i == activity.schoolClasses.getResData().get(activity.pageIndex).getData().get(position).getData().size() - 1) {
                    // If no class id matches, the first class is chosen by calling this method
                    // directly.
                    onItemClick(activity.carGrid, activity.carGrid.getAdapter().getView(0, view, parent), 0, 0);
                }
            }
        }
        // The third level is the end of the chain and only records the choice. lastPageIndex and
        // tempIndex hold the second and third level positions.
        if (parent.getId() == R.id.cx_gridview) {
            activity.tempIndex = position;
            SchoolClass.ResDataEntity.DataEntity.ClassDataEntity item = (SchoolClass.ResDataEntity.DataEntity.ClassDataEntity) view.getTag();
            DrivingDetailsActivity.classInfo.setClassid(item.getCla_id());
            DrivingDetailsActivity.classInfo.setCla_tea_id(item.getCla_tea_id());
            DrivingDetailsActivity.classInfo.setCla_car(item.getCla_car());
            DrivingDetailsActivity.classInfo.setCla_fa_price(item.getCla_fa_price());
            DrivingDetailsActivity.classInfo.setCla_huo_price(item.getCla_huo_price());
            DrivingDetailsActivity.classInfo.setCla_te(item.getCla_te());
            // All three adapters are notified so they redraw against the updated classInfo.
            activity.drivNameAdapter.notifyDataSetChanged();
            activity.classAdapter.notifyDataSetChanged();
            activity.carAdapter.notifyDataSetChanged();
            activity.refreshClassInfo();
        }
    }
}
