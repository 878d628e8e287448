/*
 * Provides three BaseAdapters for picking a school, a class type and a class, all sharing one
 * LayoutInflater held by the outer object, so each must be created through an instance of
 * RadioButtonAdapters. Each getView inflates a fresh radiobutton layout, tags it with its entity,
 * and checks it when the entity matches the selection held in DrivingDetailsActivity.classInfo,
 * which must be set before the lists are drawn. The school adapter takes its list in the
 * constructor, while the type and class adapters start empty until their setters supply data and
 * trigger a refresh.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.talvilia.student.dadaapp.Activity.DrivingDetailsActivity;
import com.talvilia.student.dadaapp.Gson.SchoolClass;
import com.talvilia.student.dadaapp.R;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonAdapters {
    /**
     * Shared by all three inner adapters, which is why they are non-static inner classes.
     */
    private LayoutInflater inflater;

    public RadioButtonAdapters(Context context){
        inflater = LayoutInflater.from(context);
    }

    public class SchoolItemAdapter extends BaseAdapter{

        private List<SchoolClass.ResDataEntity> schools;

        public SchoolItemAdapter(List<SchoolClass.ResDataEntity> schools) {
            this.schools = schools;
        }


        public void setSchools(List<SchoolClass.ResDataEntity> schools){
            this.schools = schools;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return schools.size();
        }

        public SchoolClass.ResDataEntity getSchoolAt(int position){
            return schools.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getSchoolAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view starts unchecked, so only the matching row ends up checked and no stale
            // check survives from an earlier view.
            convertView = inflater.inflate(R.layout.radiobutton, parent, false);
            SchoolClass.ResDataEntity school = getSchoolAt(position);
            // The tag lets a click handler get the school entity straight from the view.
            convertView.setTag(school);
            ((RadioButton)convertView).setText(school.getDriv_name());
            // Schools match on cla_driv_id; equals is called on the entry's value, so a null id
            // there would throw.
            if (school.getCla_driv_id().equals(DrivingDetailsActivity.classInfo.getCla_driv_id()))
                ((RadioButton)convertView).setChecked(true);
            return convertView;
        }
    }

    public class TypeItemAdapter extends BaseAdapter{

        /**
         * Empty until setTypes is called, so getCount returns 0 before data arrives.
         */
        private List<SchoolClass.ResDataEntity.DataEntity> types = new ArrayList<>();

        public void setTypes(List<SchoolClass.ResDataEntity.DataEntity> types) {
            this.types = types;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return types.size();
        }

        public SchoolClass.ResDataEntity.DataEntity getTypeAt(int position){
            return types.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getTypeAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.radiobutton, parent, false);
            SchoolClass.ResDataEntity.DataEntity dataEntity = getTypeAt(position);
            convertView.setTag(dataEntity);
            ((RadioButton)convertView).setText(dataEntity.getCla_name());
            // Types match on cla_name rather than on an id.
            if (dataEntity.getCla_name().equals(DrivingDetailsActivity.classInfo.getCla_name()))
                ((RadioButton)convertView).setChecked(true);
            return convertView;
        }
    }

    public class ClassItemAdapter extends BaseAdapter{
        private List<SchoolClass.ResDataEntity.DataEntity.ClassDataEntity> classes = new ArrayList<>();

        public void setClasses(List<SchoolClass.ResDataEntity.DataEntity.ClassDataEntity> classes) {
            this.classes = classes;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        public SchoolClass.ResDataEntity.DataEntity.ClassDataEntity getClassAt(int position){
            return classes.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getClassAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.radiobutton, parent, false);
            SchoolClass.ResDataEntity.DataEntity.ClassDataEntity aClass = getClassAt(position);
            convertView.setTag(aClass);
            ((RadioButton)convertView).setText(aClass.getCla_car());
            // Classes compare cla_id with the getClassid value of classInfo.
            if (aClass.getCla_id().equals(DrivingDetailsActivity.classInfo.getClassid()))
                ((RadioButton)convertView).setChecked(true);
            return convertView;
        }
    }
}
