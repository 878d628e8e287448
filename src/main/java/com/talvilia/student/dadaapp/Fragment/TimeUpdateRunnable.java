/*
 * Reloads TimeFragment's month using the calendar the fragment holds at the moment the task runs.
 */
package com.talvilia.student.dadaapp.Fragment;

class TimeUpdateRunnable implements Runnable {
    final TimeFragment fragment;

    TimeUpdateRunnable(TimeFragment timeFragment) {
        this.fragment = timeFragment;
    }

    @Override
    public void run() {
        this.fragment.loadMonth(this.fragment.calendar);
    }
}
