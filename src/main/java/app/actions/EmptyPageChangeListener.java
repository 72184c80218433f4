/*
 * A ViewPager2 page-change callback whose page-selected handler does nothing.
 */
package app.actions;

import androidx.viewpager2.widget.ViewPager2;

public final class EmptyPageChangeListener extends ViewPager2.OnPageChangeCallback {
  @Override
  public final void onPageSelected(int position) {}
}
