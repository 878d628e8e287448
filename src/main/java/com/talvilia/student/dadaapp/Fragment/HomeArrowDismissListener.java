/*
 * When the popup it is attached to closes, puts the down-arrow icon back to the right of the city
 * text and shows the name stored in MainActivity.cityName.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.R;

class HomeArrowDismissListener implements PopupWindow.OnDismissListener {
  final HomeFragment owner;

  HomeArrowDismissListener(final HomeFragment owner) {
    this.owner = owner;
  }

  @Override public void onDismiss() {
    Drawable drawable = owner.getResources().getDrawable(R.mipmap.xialajiantou);
    // setCompoundDrawables draws with the drawable's current bounds, so these must be set first or
    // the icon has no size.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    owner.cityText.setCompoundDrawables(null, null, drawable, null);
    owner.cityText.setText(MainActivity.cityName);
  }
}
