package app.actions;

import app.analytics.AnalyticsLogger;
import app.continuation.SuspendContinuation;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineState;
import app.results.ResultChecks;
import app.runtime.KotlinUnit;
import app.scope.TaskScope;
import app.suspension.SuspendBlock;

import com.renritec.wallpapers.main.WallpaperActivity;

/**
 * Finishing step of a wallpaper refresh. It logs the refresh against the error overlay, then hides
 * the loading view.
 */
public final class WallpaperRefreshCoroutine extends SuspendBlock implements BinaryFunction {

    public final WallpaperActivity activity;

    public WallpaperRefreshCoroutine(WallpaperActivity activity, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    public final SuspendContinuation create(Object value, SuspendContinuation continuation) {
        return new WallpaperRefreshCoroutine(this.activity, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((WallpaperRefreshCoroutine) create((TaskScope) scope, (SuspendContinuation) continuation)).invokeSuspend(KotlinUnit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
        // The resumed result is checked before any UI work. The block contains no suspension
        // point, so it completes in a single call.
        ResultChecks.ensureSuccess(result);
        int i = WallpaperActivity.DEFAULT_INDEX;
        WallpaperActivity wallpaperActivity = this.activity;
        AnalyticsLogger.refresh(wallpaperActivity, wallpaperActivity.getBinding().errorOverlay);
        // 8 is View.GONE, so the loading view also stops taking up layout space.
        wallpaperActivity.getBinding().loadingView.setVisibility(8);
        return KotlinUnit.INSTANCE;
    }
}
