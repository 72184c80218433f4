// Stand-in for the app's in-app update wrapper (update.InAppUpdateManager, update.UpdateMode),
// which no registry serves: the kind of update to offer, as Play's AppUpdateType.
package update;

import com.google.android.play.core.install.model.AppUpdateType;

public enum UpdateMode {
    FLEXIBLE(AppUpdateType.FLEXIBLE),
    IMMEDIATE(AppUpdateType.IMMEDIATE);

    final int appUpdateType;

    UpdateMode(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }
}
