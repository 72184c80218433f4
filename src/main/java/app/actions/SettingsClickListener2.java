package app.actions;

import android.view.View;

import com.renritec.wallpapers.main.SettingsActivity;

/**
 * Click listener chosen by index.
 */
public final class SettingsClickListener2 implements View.OnClickListener {
    public final int index;

    public SettingsClickListener2(int index) {
        this.index = index;
    }

    public final void onClick(View view) {
        // For index 0 and for every other index, the handler only reads a tab constant and has no
        // further effect.
        switch (this.index) {
            default:
                int j = SettingsActivity.DEFAULT_TAB;
                return;
            case 0:
                break;
        }
        int i = SettingsActivity.DEFAULT_TAB;
    }
}
