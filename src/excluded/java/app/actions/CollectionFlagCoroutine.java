/*
 * A two-argument suspend block that, when run, shows or hides the activity's fetching-from-cache
 * hint according to the flag it was built with. invoke builds a fresh copy bound to the given
 * continuation through create and runs its body at once with the unit value. The body checks the
 * incoming result and then makes its one call on the hint controller.
 */
package app.actions;

import app.continuation.SuspendContinuation;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineState;
import app.results.ResultChecks;
import app.runtime.KotlinUnit;
import app.scope.TaskScope;
import app.suspension.SuspendBlock;

import com.renritec.wallpapers.main.CollectionActivity;

public final class CollectionFlagCoroutine extends SuspendBlock implements BinaryFunction {
    public final CollectionActivity activity;

    /**
     * True shows the hint and false hides it; the value is fixed for this instance and copied into
     * each new one made by create.
     */
    public final boolean visible;

    public CollectionFlagCoroutine(CollectionActivity activity, boolean visible, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.visible = visible;
    }

    public final SuspendContinuation create(Object value, SuspendContinuation continuation) {
        return new CollectionFlagCoroutine(this.activity, this.visible, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((CollectionFlagCoroutine) create((TaskScope) scope, (SuspendContinuation) continuation)).invokeSuspend(KotlinUnit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
        ResultChecks.ensureSuccess(result);
        // There is no suspension point, so the body finishes in one pass and returns the unit
        // value.
        this.activity.hintController.setFetchingFromCacheHintVisible(this.visible);
        return KotlinUnit.INSTANCE;
    }
}
