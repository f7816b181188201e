/*
 * Drives a TextView as a resend-code button: startCountdown disables it and starts a timer that
 * rewrites its text each tick, and at the end the text is re-enabled, shows the retry string and
 * any listener is called.
 */
package com.teldelor.cbgc.ui.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.teldelor.cbgc.R;

public class CountDownButton {
  private CountDownTimer timer;

  private TextView textView;

  private OnFinishListener listener;

  public CountDownButton(final TextView textView, int duration, int interval) {
    this.textView = textView;
    // Seconds become milliseconds and the tick runs 10 ms short, e.g. 60 and 1 give 60000 ms
    // ticking every 990 ms.
    timer = new CountDownTimer(duration * 1000, interval * 1000 - 10) {

      @Override
      public void onFinish() {
        textView.setEnabled(true);
        textView.setText(CountDownButton.this.textView.getContext().getString(R.string.retry_get_code));
        if (listener != null) {
          listener.onFinish();
        }
      }

      @Override
      public void onTick(long millisUntilFinished) {
        // remaining time in whole seconds, with a small offset against timer lag
        textView.setText(CountDownButton.this.textView.getContext().getString(R.string.get_code_tick, (millisUntilFinished + 15) / 1000));
      }
    };
  }

  public void startCountdown() {
    textView.setEnabled(false);
    timer.start();
  }

  public interface OnFinishListener {
    void onFinish();
  }
}
