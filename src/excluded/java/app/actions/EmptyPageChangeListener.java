package app.actions;

import androidx.viewpager2.widget.g_2;

/**
 * Page change listener that ignores page selections.
 */
public final class EmptyPageChangeListener extends g_2 {
  @Override
  public final void onPageSelected(int position) {}
}
