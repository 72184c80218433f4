/*
 * Shows the holder's secondary frame when notified of a start and hides it when notified of a
 * stop.
 */
package app.actions;

import android.widget.FrameLayout;

import app.lifecycle.StartObserver;
import app.lifecycle.StopObserver;
import app.rendering.MultiTypeHolder;

import com.renritec.wallpapers.main.MainActivity;

public final class LifecycleVisibilityObserver implements StartObserver, StopObserver {
  public final MultiTypeHolder binding;

  public LifecycleVisibilityObserver(MultiTypeHolder binding) {
    this.binding = binding;
  }

  /**
   * Visibility 0 is View.VISIBLE.
   */
  @Override
  public void onStart() {
    int i = MainActivity.defaultTab;
    ((FrameLayout) binding.secondary).setVisibility(0);
  }

  /**
   * Visibility 4 is View.INVISIBLE, so the frame keeps its space in the layout while hidden.
   */
  @Override
  public void onStop() {
    int i = MainActivity.defaultTab;
    ((FrameLayout) binding.secondary).setVisibility(4);
  }
}
