/*
 * Handles a click in settings by posting an AccountActionRunnable, built with the same dialog and
 * activity, to the main thread 125 ms later.
 */
package app.actions;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renritec.wallpapers.main.SettingsActivity;

public final class DelayedDialogClickListener implements View.OnClickListener {
  public final int index;
  
  public final Dialog dialog;
  
  public final SettingsActivity activity;

  public DelayedDialogClickListener(Dialog dialog, SettingsActivity activity, int index) {
    this.index = index;
    this.dialog = dialog;
    this.activity = activity;
  }
  
  public final void onClick(View view) {
    // The mode is swapped: index 0 posts the runnable with mode 1, and any other index posts it
    // with mode 0. Each click makes a new Handler, and earlier posts are not removed, so two quick
    // clicks post two runnables.
    switch (this.index) {
      default:
        (new Handler(Looper.getMainLooper())).postDelayed(new AccountActionRunnable(this.dialog, this.activity, 0), 125L);
        return;
      case 0:
        break;
    } 
    (new Handler(Looper.getMainLooper())).postDelayed(new AccountActionRunnable(this.dialog, this.activity, 1), 125L);
  }
}
