package app.actions;

import com.renritec.wallpapers.main.PreviewActivity;

/**
 * Immutable holder for the preview activity and a text value, both stored exactly as given.
 */
public final class PreviewArgs {
  public final PreviewActivity activity;
  
  public final String text;
  
  public PreviewArgs(PreviewActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }
}
