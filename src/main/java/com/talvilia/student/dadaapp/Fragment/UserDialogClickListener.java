/*
 * Holds a Fragment_User as a dialog click listener; a click on any dialog button changes nothing
 * in the dialog or the fragment.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.DialogInterface;

class UserDialogClickListener implements DialogInterface.OnClickListener {
  final Fragment_User owner;

  UserDialogClickListener(final Fragment_User owner) {
    this.owner = owner;
  }

  @Override public void onClick(DialogInterface dialog, int which) {

  }
}
