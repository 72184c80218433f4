/*
 * A two-argument Kotlin suspend lambda that, for the wallpaper screen, passes the activity and its
 * binding's error overlay to AnalyticsLogger.refresh and then hides the loading view. invoke makes
 * a new instance on the given continuation through create and runs its body at once with Unit, so
 * the block never suspends.
 */
package app.actions;

import app.analytics.AnalyticsLogger;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.renritec.wallpapers.main.WallpaperActivity;
import android.view.View;

public final class WallpaperRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WallpaperActivity activity;

    public WallpaperRefreshCoroutine(WallpaperActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation continuation) {
        return new WallpaperRefreshCoroutine(this.activity, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((WallpaperRefreshCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows when the incoming result holds an exception, so in that case
        // neither the logger call nor the view change happens.
        ResultKt.throwOnFailure(result);
        WallpaperActivity wallpaperActivity = this.activity;
        // The refresh call comes before the loading view is hidden.
        AnalyticsLogger.refresh(wallpaperActivity, wallpaperActivity.getBinding().errorOverlay);
        // The loading view also stops taking up layout space.
        wallpaperActivity.getBinding().loadingView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
