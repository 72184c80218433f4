/*
 * Dismisses the dialog it holds when the view is clicked.
 */
package app.actions;

import android.app.Dialog;
import android.view.View;


public final class DialogDismissListener implements View.OnClickListener {
    public final int index;

    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Index 0 and every other index reach the same dismiss call, so the stored index does not
        // change the result.
        switch (this.index) {
            default:
                this.dialog.dismiss();
                return;
            case 0:
                break;
        }
        this.dialog.dismiss();
    }
}
