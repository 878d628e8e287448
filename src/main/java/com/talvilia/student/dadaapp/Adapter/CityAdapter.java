/*
 * Supplies a picker with one entry per city in the list given to the constructor: the row at an
 * index shows that entry's area name, and the item count is the list's size.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;

import com.talvilia.student.dadaapp.Gson.CityEntity;
import com.talvilia.student.dadaapp.widget.PickerAdapter;

import java.util.List;

public class CityAdapter extends PickerAdapter {
    List<CityEntity.ResDataEntity> cities;

    public CityAdapter(Context context, List<CityEntity.ResDataEntity> cities){
        super(context);
        this.cities = cities;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return cities.get(index).getArea_name();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}
