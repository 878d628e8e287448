package com.talvilia.student.dadaapp.Activity;

import android.media.MediaPlayer;

/**
 * Completion listener for the capture beep. Rewinding lets the same player start again without
 * being prepared anew.
 */
class BeepReplayListener implements MediaPlayer.OnCompletionListener {

    final MipcaActivityCapture capture;

    BeepReplayListener(MipcaActivityCapture capture) {

        this.capture = capture;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewind the beep once it has finished playing.
        mp.seekTo(0);
    }
}
