/*
 * Handles a tap in the home city list. The chosen name is stored in the static
 * MainActivity.cityName and shown in the city text. The list adapter then redraws, the popup
 * closes and the home list is asked to load.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.annotation.TargetApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Adapter.TextListAdapter;

class HomeCityItemClickListener implements AdapterView.OnItemClickListener {
  final HomeFragment owner;

  HomeCityItemClickListener(final HomeFragment owner) {
    this.owner = owner;
  }

  @TargetApi(23) @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    TextView textView = (TextView) view.findViewById(android.R.id.text1);
    // The field is static, so the choice outlives this fragment; the arrow dismiss listener reads
    // it back into the city text.
    MainActivity.cityName = textView.getText().toString();
    owner.cityText.setText(textView.getText());
    ((TextListAdapter) parent.getAdapter()).notifyDataSetChanged();
    owner.cityPopup.dismiss();
    owner.refreshRecycler.triggerLoadMore();
  }
}
