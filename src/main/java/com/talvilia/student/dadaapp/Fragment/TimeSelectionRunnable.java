/*
 * Redraws only the calendar cells whose positions are listed in TimeFragment.availableIndexes,
 * notifying the adapter once per index.
 */
package com.talvilia.student.dadaapp.Fragment;

class TimeSelectionRunnable implements Runnable {
    final TimeFragment fragment;

    TimeSelectionRunnable(TimeFragment timeFragment) {
        this.fragment = timeFragment;
    }

    @Override
    public void run() {
        for (Integer integer : this.fragment.availableIndexes) {
            this.fragment.calendarAdapter.notifyItemChanged(integer.intValue());
        }
    }
}
