/*
 * Adapts float value changes to a long callback, rounding each value and sending 0 when the value
 * is null.
 */
package app.render;

import divbinding.BindingContext;
import observers.ValueObserver;
import util.DisplayUtils;
import widgets.CircleView;

public final class FloatConsumer implements ValueObserver {

    public final LongValueSetter callback;

    public FloatConsumer(ViewComponent viewComponent, BindingContext bindingContext, CircleView divCircleView, LongValueSetter callback) {
        this.callback = callback;
    }

    @Override
    public final void onValueChanged(Float value) {
        // A null value is passed on as 0 rather than skipped, so the callback is called on every
        // change.
        this.callback.invoke(value != null ? DisplayUtils.roundToLong(value.floatValue()) : 0L);
    }
}
