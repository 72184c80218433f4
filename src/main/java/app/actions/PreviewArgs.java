/*
 * A slider touch listener for the preview screen that acts only when a touch ends, by hiding the
 * slider label. Starting a touch does nothing, and the stored text is not read in this class.
 */
package app.actions;

import android.view.View;

import com.google.android.material.slider.Slider;
import com.renritec.wallpapers.main.PreviewActivity;

public final class PreviewArgs implements Slider.OnSliderTouchListener {
  public final PreviewActivity activity;
  
  public final String text;
  
  public PreviewArgs(PreviewActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public final void onStartTrackingTouch(Slider slider) {
  }

  /** Letting go of a slider hides its value label. */
  public final void onStopTrackingTouch(Slider slider) {
    // INVISIBLE keeps the label's layout space, so nearby views do not shift.
    this.activity.getBinding().getSliderLabel().setVisibility(View.INVISIBLE);
  }
}
