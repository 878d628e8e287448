/*
 * Closes the home fragment's city popup on click.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.view.View;

class HomeCloseClickListener implements View.OnClickListener {
  final HomeFragment owner;

  HomeCloseClickListener(final HomeFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.cityPopup.dismiss();
  }
}
