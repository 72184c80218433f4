/*
 * Adapts a float listener to a callback that takes a Long: each incoming value is converted with
 * NumberConverter and passed straight on. Only the callback is stored; the other constructor
 * arguments are not kept.
 */
package app.render;

import callback.FloatListener;
import convert.NumberConverter;
import core.ElementHost;
import state.StateHolder;

public final class FloatToLongCallback implements FloatListener {

    public final LongCallback onSizeChanged;

    public FloatToLongCallback(
            final RenderContext owner,
            final ElementHost host,
            final StateHolder holder,
            final LongCallback onSizeChanged
    ) {
        this.onSizeChanged = onSizeChanged;
    }

    @Override
    public final void onValue(final float size) {
        final Long l = NumberConverter.toLong(size);
        this.onSizeChanged.invoke(l);
    }
}
