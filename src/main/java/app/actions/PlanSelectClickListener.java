/*
 * Handles clicks on the premium screen. Index 0 starts a purchase of whichever plan is currently
 * selected. Indexes 1 and 2 select the monthly and lifetime plans, and any other index selects
 * yearly; each selection is followed by a refresh of the plan highlight.
 */
package app.actions;

import android.view.View;

import com.renritec.wallpapers.main.Premium2Activity;

public final class PlanSelectClickListener implements View.OnClickListener {
  public final Premium2Activity activity;
  public final int index;

  public PlanSelectClickListener(Premium2Activity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (index == 0) {
      Premium2Activity act = this.activity;
      // The plan passed is the last value stored in selectedPlan, by these listeners or by the
      // activity.
      act.launchPurchase(act.selectedPlan);
    } else if (index == 1) {
      Premium2Activity act = this.activity;
      act.selectedPlan = "monthly";
      act.highlightSelectedPlan();
    } else if (index == 2) {
      Premium2Activity act = this.activity;
      act.selectedPlan = "lifetime";
      act.highlightSelectedPlan();
    } else {
      Premium2Activity act = this.activity;
      act.selectedPlan = "yearly";
      act.highlightSelectedPlan();
    }
  }
}
