/*
 * Counts down from the given time, writing the remaining minutes and seconds to the label on each
 * tick and dismissing the dialog when time runs out. Both branches for index do the same work.
 */
package app.actions;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

public final class ExpiryCountdownTimer extends CountDownTimer {
  public final TextView label;
  public final Dialog dialog;
  public final int index;

  public ExpiryCountdownTimer(TextView label, Dialog dialog, long millisInFuture, int index) {
    // Ticks are requested every 1000 ms.
    super(millisInFuture, 1000L);
    this.label = label;
    this.dialog = dialog;
    this.index = index;
  }

  @Override
  public final void onFinish() {
    if (index == 0) {
      dialog.dismiss();
    } else {
      dialog.dismiss();
    }
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    if (index == 0) {
      // Integer division drops any part of a second. For example, 125900 ms gives 125 s, which is
      // 2 minutes and 5 seconds, shown as "Expires in 02:05".
      long totalSeconds = millisUntilFinished / 1000;
      String text =
          String.format(
              "Expires in %02d:%02d", new Object[] {totalSeconds / 60, totalSeconds % 60});
      label.setText(text);
    } else {
      long totalSeconds = millisUntilFinished / 1000;
      String text =
          String.format(
              "Expires in %02d:%02d", new Object[] {totalSeconds / 60, totalSeconds % 60});
      label.setText(text);
    }
  }
}
