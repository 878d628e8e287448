/*
 * Starts playback as soon as the MediaPlayer is prepared and turns looping on, so the clip repeats
 * until the player is stopped.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.media.MediaPlayer;

class ExamAudioPreparedListener implements MediaPlayer.OnPreparedListener {
  final ExamFragment owner;

  ExamAudioPreparedListener(final ExamFragment owner) {
    this.owner = owner;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    mp.start();
    mp.setLooping(true);
  }
}
