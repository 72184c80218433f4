/*
 * Runnable task that, when executed, passes its stored activity to ActivityUtils.resume.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityResumeTask extends Task2 {

    private Activity activity;

    public ActivityResumeTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() throws Exception {

        ActivityUtils.resume(activity);
    }
}
