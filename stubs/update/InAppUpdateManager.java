// Stand-in for the app's in-app update wrapper (update.InAppUpdateManager), which no registry
// serves: only the members called, over the real Play In-App Update library (app-update).
package update;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdateManager {

    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    private UpdateMode mode = UpdateMode.FLEXIBLE;

    private InAppUpdateManager(Activity activity) {
        this.activity = activity;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public static InAppUpdateManager getInstance(Activity activity) {
        return new InAppUpdateManager(activity);
    }

    public InAppUpdateManager setUpdateMode(UpdateMode mode) {
        this.mode = mode;
        return this;
    }

    /** Asks Play whether an update is available, and if one of this mode is, starts its flow. */
    public void checkForUpdate() {
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && info.isUpdateTypeAllowed(mode.appUpdateType)) {
                        appUpdateManager.startUpdateFlow(info, activity,
                                AppUpdateOptions.defaultOptions(mode.appUpdateType));
                    }
                })
                .addOnFailureListener(e -> Log.i("InAppUpdate", "No update info: " + e.getMessage()));
    }
}
