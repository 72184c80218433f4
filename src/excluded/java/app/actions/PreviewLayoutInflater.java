/*
 * Supplies a view binding for the preview screen on demand, choosing the layout by the index it
 * was built with. Index 0 gives the options-dialog binding. Any other index inflates a layout by
 * hand and looks up each required child by ID in a fixed order. Every lookup must give a non-null
 * view; the first null skips the rest and ends in a NullPointerException naming that ID's
 * resource. On success the found views, with the root frame, go into a new PreviewBinding.
 */
package app.actions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bindings.DialogOptionsBinding;
import app.bindings.PreviewBinding;
import app.functions.NullaryFunction;

import com.bumptech.glide.d_2;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.skydoves.elasticviews.ElasticLayout;
import com.renritec.wallpapers.main.PreviewActivity;

public final class PreviewLayoutInflater implements NullaryFunction {
    /**
     * Selects the binding: 0 for the options dialog, anything else for the preview layout.
     */
    public final int index;
    public final PreviewActivity activity;

    public PreviewLayoutInflater (PreviewActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    /**
     * The declared return type is Object, so the caller gets a DialogOptionsBinding or a
     * PreviewBinding depending on index.
     */
    public final Object invoke() {
        // Index 0 hands the activity's inflater to DialogOptionsBinding.inflate and returns that
        // result directly, skipping all the checks below.
        if (this.index == 0) {
            PreviewActivity previewActivity = this.activity;
            int i = PreviewActivity.DEFAULT_INDEX;
            return DialogOptionsBinding.inflate(previewActivity.getLayoutInflater());
        }
        PreviewActivity previewActivity1 = this.activity;
        int k = PreviewActivity.DEFAULT_INDEX;
        // The view is inflated with no parent and not attached, so whoever uses the binding
        // decides where the root goes.
        View view = previewActivity1.getLayoutInflater().inflate(2131558433, null, false);
        // j holds the ID of the lookup in progress, so the error at the end can name the view that
        // was not found. It is set before each lookup; this first value covers the first lookup.
        int j = 2131361977;
        FrameLayout layout = (FrameLayout) d_2.s(2131361977, view);
        // Each check nests the next, so the lookups run strictly in this order and stop at the
        // first null.
        if (layout != null) {
            j = 2131362097;
            MaterialCardView firstCard = (MaterialCardView) d_2.s(2131362097, view);
            if (firstCard != null) {
                j = 2131362098;
                MaterialCardView secondCard = (MaterialCardView) d_2.s(2131362098, view);
                if (secondCard != null) {
                    j = 2131362246;
                    FrameLayout frameLayout = (FrameLayout) d_2.s(2131362246, view);
                    if (frameLayout != null) {
                        j = 2131362265;
                        LinearLayout linearLayout = (LinearLayout) d_2.s(2131362265, view);
                        if (linearLayout != null) {
                            j = 2131362268;
                            // The views at this ID and at some IDs below must be present, but they
                            // are only checked and are not passed to the binding.
                            if ((LinearLayout) d_2.s(2131362268, view) != null) {
                                j = 2131362441;
                                if ((ConstraintLayout) d_2.s(2131362441, view) != null) {
                                    j = 2131362686;
                                    ImageView imageView1 = (ImageView) d_2.s(2131362686, view);
                                    if (imageView1 != null) {
                                        j = 2131362690;
                                        if ((ImageView) d_2.s(2131362690, view) != null) {
                                            j = 2131362693;
                                            ImageView imageView2 = (ImageView) d_2.s(2131362693, view);
                                            if (imageView2 != null) {
                                                // The inflated root is cast to FrameLayout and
                                                // passed twice to the binding: once as the root and
                                                // once as a separate field.
                                                FrameLayout rootLayout = (FrameLayout) view;
                                                j = 2131363089;
                                                ImageView imageView3 = (ImageView) d_2.s(2131363089, view);
                                                if (imageView3 != null) {
                                                    j = 2131363100;
                                                    LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) d_2.s(2131363100, view);
                                                    if (linearProgressIndicator != null) {
                                                        j = 2131363126;
                                                        ElasticLayout elasticLayout = (ElasticLayout) d_2.s(2131363126, view);
                                                        if (elasticLayout != null) {
                                                            j = 2131363194;
                                                            Slider slider1 = (Slider) d_2.s(2131363194, view);
                                                            if (slider1 != null) {
                                                                j = 2131363195;
                                                                Slider slider2 = (Slider) d_2.s(2131363195, view);
                                                                if (slider2 != null) {
                                                                    j = 2131363196;
                                                                    Slider slider3 = (Slider) d_2.s(2131363196, view);
                                                                    if (slider3 != null) {
                                                                        j = 2131363197;
                                                                        Slider slider4 = (Slider) d_2.s(2131363197, view);
                                                                        if (slider4 != null) {
                                                                            j = 2131363286;
                                                                            ImageView imageView4 = (ImageView) d_2.s(2131363286, view);
                                                                            if (imageView4 != null) {
                                                                                j = 2131363319;
                                                                                if ((TextView) d_2.s(2131363319, view) != null) {
                                                                                    j = 2131363320;
                                                                                    if ((TextView) d_2.s(2131363320, view) != null) {
                                                                                        // Reached only when all twenty lookups gave non-null
                                                                                        // views; the four sliders are passed in the order of
                                                                                        // their IDs.
                                                                                        return new PreviewBinding(rootLayout, layout, firstCard, secondCard, frameLayout, linearLayout, imageView1, imageView2, rootLayout, imageView3, linearProgressIndicator, elasticLayout, slider1, slider2, slider3, slider4, imageView4);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here with j still set to the ID that failed. For
        // example, if the first slider lookup fails, j is 2131363194 and the message ends with
        // that ID's resource name.
        String str = view.getResources().getResourceName(j);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
