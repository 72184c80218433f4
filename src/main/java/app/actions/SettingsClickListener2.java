package app.actions;

import android.view.View;

/**
 * Click listener chosen by index.
 */
public final class SettingsClickListener2 implements View.OnClickListener {
    public final int index;

    public SettingsClickListener2(int index) {
        this.index = index;
    }

    public final void onClick(View view) {
        // For index 0 and for every other index, the handler has no effect.
        switch (this.index) {
            default:
                return;
            case 0:
                break;
        }
    }
}
