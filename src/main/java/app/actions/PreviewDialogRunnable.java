/*
 * Runs one of two setup steps on the preview screen, chosen by index. Index 0 builds and shows a
 * bottom-anchored options dialog whose cancel button goes to a dismiss handler and whose confirm
 * button goes to a choice handler, then sets the options button clickable. Any other index stores
 * the filter panel's height on the activity, moves the panel down by the stored value, and makes
 * it fully transparent and invisible.
 */
package app.actions;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogOptionsBinding;
import databinding.PreviewBinding;

import com.renritec.wallpapers.main.PreviewActivity;
import android.view.Gravity;
import android.graphics.Color;
import com.renritec.wallpapers.R;

public final class PreviewDialogRunnable implements Runnable {
    public final PreviewActivity activity;
    public final PreviewBinding binding;
    public final int index;
    public PreviewDialogRunnable(PreviewActivity activity, PreviewBinding binding, int index) {
        this.index = index;
        this.activity = activity;
        this.binding = binding;
    }

    public final void run() {
        Window window;
        WindowManager.LayoutParams layoutParams;
        switch (this.index) {
            default:
                PreviewActivity previewActivity = this.activity;
                PreviewBinding previewBinding = this.binding;
                // The height is read when this runs; if the panel has not been laid out yet,
                // getHeight returns 0.
                previewActivity.setFilterIndex(previewBinding.getFilterPanel().getHeight());
                float f = previewActivity.getFilterIndex();
                View filterPanel = previewBinding.getFilterPanel();
                filterPanel.setTranslationY(f);
                filterPanel.setAlpha(0.0F);
                filterPanel.setVisibility(View.INVISIBLE);
                return;
            case 0:
                break;
        }
        PreviewActivity previewActivity1 = this.activity;
        PreviewBinding previewBinding1 = this.binding;
        // A fresh options binding and dialog are made on each run, so nothing from an earlier
        // dialog is reused.
        DialogOptionsBinding options = DialogOptionsBinding.inflate(previewActivity1.getLayoutInflater());
        Dialog dialog = new Dialog(previewActivity1);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both the back button and a touch outside the dialog close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(options.getRoot());
        // Both handlers get this dialog instance and mode 0; the confirm handler also gets the
        // activity and the options binding.
        DialogDismissHandler cancelListener = new DialogDismissHandler(dialog, 0);
        options.getCancelButton().setOnClickListener(v -> cancelListener.invoke(v));
        ApplyChoiceClickHandler confirmListener = new ApplyChoiceClickHandler(previewActivity1, options, dialog, 0);
        options.getConfirmButton().setOnClickListener(v -> confirmListener.invoke(v));
        layoutParams = new WindowManager.LayoutParams();
        Window window1 = dialog.getWindow();
        WindowManager.LayoutParams currentAttributes;
        if (window1 != null) {
            currentAttributes = window1.getAttributes();
        } else {
            currentAttributes = null;
        }
        // The window's current attributes are copied first, so that when they are set back only
        // the width and gravity change.
        layoutParams.copyFrom(currentAttributes);
        // The dialog spans the full width and sits at the bottom of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setAttributes(layoutParams);
        }
        window = dialog.getWindow();
        if (window != null) {
            // Only the content's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The animation style is written into the window's live attributes object and is not
        // passed back through setAttributes.
        Window window3 = dialog.getWindow();
        if (window3 != null) {
            WindowManager.LayoutParams layoutParams1 = window3.getAttributes();
            if (layoutParams1 != null) {
                layoutParams1.windowAnimations = R.style.DialogAnimation;
            }
        }
        dialog.show();
        previewBinding1.getOptionsButton().setClickable(true);
    }
}
