/*
 * On click, shows a new premium bottom sheet through the activity's support fragment manager under
 * the tag "UF". Index 0 and every other index do the same.
 */
package app.actions;

import android.view.View;


import app.wallpaper.ui.PremiumBottomSheetFragment;

import com.renritec.wallpapers.main.CollectionActivity;

public final class OpenUploadDialogListener implements View.OnClickListener {
  public final int index;

  public final CollectionActivity activity;

  public OpenUploadDialogListener(CollectionActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }
  
  public final void onClick(View view) {
    switch (this.index) {
      // Each click creates a new fragment, so repeated clicks show repeated sheets.
      default:
        (new PremiumBottomSheetFragment()).show(this.activity.getSupportFragmentManager(), "UF");
        return;
      case 0:
        break;
    } 
    (new PremiumBottomSheetFragment()).show(this.activity.getSupportFragmentManager(), "UF");
  }
}
