/*
 * Shows coach entries, each drawn by a TeacherInfoViewFK custom view. onBindViewHolder hands the
 * TeacherInfo at the position to that view, together with the adapter-wide flag passed through
 * setClickEnabled. setTeachers replaces the list and redraws all rows, while setFlag only stores
 * the value.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Gson.TeacherInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.TeacherInfoViewFK;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练信息 列表适配器
 */
public class SchoolTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TeacherInfo> teachers = new ArrayList<>();
    /**
     * Defaults to false and applies to every row. setFlag does not notify the adapter, so rows
     * that are already bound keep the old value until they are bound again.
     */
    private boolean flag;

    public SchoolTeacherAdapter(List<TeacherInfo> items) {

        this.teachers = items;
    }

    public SchoolTeacherViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SchoolTeacherViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_schoolteacher, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SchoolTeacherViewHolder viewHolder = (SchoolTeacherViewHolder) holder;
        TeacherInfo info = teachers.get(position);
        // The call is chained so the click setting is applied before the teacher info is set on
        // the same view each time a row is bound.
        viewHolder.infoView.setClickEnabled(flag).setTeacherInfo(info);


    }


    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public SchoolTeacherAdapter setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public SchoolTeacherAdapter setTeachers(List<TeacherInfo> teachers) {
        this.teachers = teachers;
        notifyDataSetChanged();
        return this;
    }

    public class SchoolTeacherViewHolder extends RecyclerView.ViewHolder {
        private TeacherInfoViewFK infoView;


        public SchoolTeacherViewHolder(View itemView) {
            super(itemView);
            infoView = (TeacherInfoViewFK) itemView.findViewById(R.id.view_teacher_info);

        }
    }

}
