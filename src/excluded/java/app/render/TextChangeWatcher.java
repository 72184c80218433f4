/*
 * Forwards text edits in an input view to a list of state-change listeners through the text input
 * binder, once per edit, after the change is complete.
 */
package app.render;

import divbinding.BindingContext;
import divstate.StateChangeListener;
import expressions.ExpressionResolver;
import inputbinding.TextInputBinder;
import widgets.InputView;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

public final class TextChangeWatcher implements TextWatcher {

    public final ArrayList listeners;
    public final TextInputBinder bindingProcessor;
    public final InputView editText;
    public final BindingContext bindingContext;
    public final ExpressionResolver divData;

    public TextChangeWatcher(ArrayList listeners, TextInputBinder bindingProcessor, InputView editText, BindingContext bindingContext, ExpressionResolver divData) {
        this.listeners = listeners;
        this.bindingProcessor = bindingProcessor;
        this.editText = editText;
        this.bindingContext = bindingContext;
        this.divData = divData;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null editable notifies no one; otherwise each listener is notified in list order.
        if (editable != null) {
            for (StateChangeListener divStateChangeListener : (ArrayList<StateChangeListener>) this.listeners) {
                // The text is read from the input view rather than the editable passed in, and
                // converted with String.valueOf, so each listener gets a String snapshot of the
                // view's text.
                TextInputBinder.notifyListener(this.bindingProcessor, divStateChangeListener, String.valueOf(this.editText.getText()), this.editText, this.bindingContext, this.divData);
            }
        }
    }
}
