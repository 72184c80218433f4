/*
 * Makes the three plan choices in the binding act as one group: a click checks one choice and
 * unchecks the other two.
 */
package app.actions;

import android.view.View;

import app.bindings.ProPlanBinding;


public final class RadioGroupClickListener implements View.OnClickListener {
  public final int index;

  public final ProPlanBinding binding;

  public RadioGroupClickListener(ProPlanBinding binding, int index) {
    this.index = index;
    this.binding = binding;
  }
  
  public final void onClick(View view) {
    // Index 0 checks lifetime, 1 checks monthly, and any other index checks yearly. In each case
    // the other two are unchecked before the chosen one is checked.
    switch (this.index) {
      default:
        this.binding.lifetime.setChecked(false);
        this.binding.monthly.setChecked(false);
        this.binding.yearly.setChecked(true);
        return;
      case 1:
        this.binding.lifetime.setChecked(false);
        this.binding.yearly.setChecked(false);
        this.binding.monthly.setChecked(true);
        return;
      case 0:
        break;
    } 
    this.binding.monthly.setChecked(false);
    this.binding.yearly.setChecked(false);
    this.binding.lifetime.setChecked(true);
  }
}
