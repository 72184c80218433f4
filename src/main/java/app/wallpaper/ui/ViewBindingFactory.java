package app.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renritec.wallpapers.main.SettingsActivity;
import app.databinding.SettingsBinding;
import databinding.PremiumFeatureSheetBinding;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.elasticviews.ElasticImageView;
import com.renritec.wallpapers.main.MainActivity;

import kotlin.jvm.functions.Function0;

import databinding.FavoritesBinding;
import databinding.MainActivityBinding;
import databinding.MainTabsBinding;
import android.widget.EditText;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.skydoves.transformationlayout.TransformationLayout;
import com.renritec.wallpapers.main.SearchActivity;
import databinding.SearchBinding;
import databinding.WallpaperDetailBinding;

/**
 * Inflates the layout of the owner chosen by {@code selector} and binds its views,
 * throwing when a required view is missing from the inflated layout.
 */
public final class ViewBindingFactory<T> implements Function0<T> {

    /**
     * Picks which owner type and layout invoke() uses. Values 0 to 15 each map to one owner class,
     * and any other value falls through to the default branch.
     */
    public final int selector;

    /**
     * This is cast to the class that the selector expects. A selector and owner that do not match
     * fail with ClassCastException at the cast, before anything is inflated.
     */
    public final Object owner;

    /**
     * The owner and selector must be paired by the caller. Nothing here checks that they agree
     * until invoke() runs.
     */
    public ViewBindingFactory(Object owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /** The view with this id in the inflated tree, or null. */
    private static View findView(int id, View view) {
        return view.findViewById(id);
    }

    /**
     * Each call inflates a new view tree and returns a new binding. Calling it twice gives two
     * separate hierarchies, so any caching belongs to the caller.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        // Every numbered case follows the same pattern. It inflates without a parent, checks each
        // required ID in a fixed order, and either returns the binding or throws for the first ID
        // that came back null.
        switch (this.selector) {
            case 2: {
                View view = ((FavoritesFragment) owner).getLayoutInflater().inflate(2131558671, null, false);
                int missingId = 2131362274;
                FrameLayout frameLayout = (FrameLayout) findView(2131362274, view);
                if (frameLayout != null) {
                    missingId = 2131362734;
                    // The animation view is required here but, unlike case 1, it is not stored in
                    // FavoritesBinding.
                    if ((LottieAnimationView) findView(2131362734, view) != null) {
                        missingId = 2131362735;
                        FrameLayout frameLayout2 = (FrameLayout) findView(2131362735, view);
                        if (frameLayout2 != null) {
                            missingId = 2131363117;
                            RecyclerView recyclerView = (RecyclerView) findView(2131363117, view);
                            if (recyclerView != null) {
                                missingId = 2131363119;
                                if ((RelativeLayout) findView(2131363119, view) != null) {
                                    missingId = 2131363243;
                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findView(2131363243, view);
                                    if (swipeRefreshLayout != null) {
                                        // This root is a ConstraintLayout, unlike the FrameLayout
                                        // roots of the neighbouring fragment cases.
                                        return (T) new FavoritesBinding((ConstraintLayout) view, frameLayout, frameLayout2, recyclerView, swipeRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 3: {
                View view = ((MainTabsFragment) owner).getLayoutInflater().inflate(2131558672, null, false);
                int missingId = 2131363246;
                TabLayout tabLayout = (TabLayout) findView(2131363246, view);
                if (tabLayout != null) {
                    missingId = 2131363347;
                    ViewPager2 viewPager = (ViewPager2) findView(2131363347, view);
                    if (viewPager != null) {
                        return (T) new MainTabsBinding((FrameLayout) view, tabLayout, viewPager);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 11: {
                View view = ((MainActivity) owner).getLayoutInflater().inflate(2131558430, null, false);
                int missingId = 2131361954;
                if ((AppBarLayout) findView(2131361954, view) != null) {
                    missingId = 2131361955;
                    TextView textView = (TextView) findView(2131361955, view);
                    if (textView != null) {
                        missingId = 2131362066;
                        LinearLayout linearLayout = (LinearLayout) findView(2131362066, view);
                        if (linearLayout != null) {
                            missingId = 2131362169;
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findView(2131362169, view);
                            if (collapsingToolbarLayout != null) {
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                missingId = 2131363009;
                                BottomAppBar bottomAppBar = (BottomAppBar) findView(2131363009, view);
                                if (bottomAppBar != null) {
                                    missingId = 2131363086;
                                    // This ID is a LottieAnimationView here but an ImageView in
                                    // cases 5 and 10. The cast must match this layout.
                                    LottieAnimationView animationView = (LottieAnimationView) findView(2131363086, view);
                                    if (animationView != null) {
                                        missingId = 2131363096;
                                        ElasticImageView imageView = (ElasticImageView) findView(2131363096, view);
                                        if (imageView != null) {
                                            missingId = 2131363159;
                                            ElasticImageView imageView2 = (ElasticImageView) findView(2131363159, view);
                                            if (imageView2 != null) {
                                                missingId = 2131363245;
                                                // This view is kept as a plain View, so any view
                                                // type at this ID satisfies the check.
                                                View containerView = findView(2131363245, view);
                                                if (containerView != null) {
                                                    missingId = 2131363294;
                                                    // The Toolbar is required but not stored in
                                                    // MainBinding.
                                                    if ((Toolbar) findView(2131363294, view) != null) {
                                                        missingId = 2131363357;
                                                        ViewPager2 viewPager = (ViewPager2) findView(2131363357, view);
                                                        if (viewPager != null) {
                                                            // The CoordinatorLayout root appears twice in the
                                                            // argument list.
                                                            return (T) new MainActivityBinding(root, textView, linearLayout, collapsingToolbarLayout, root, bottomAppBar, animationView, imageView, imageView2, containerView, viewPager);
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
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 4: {
                View view = ((PremiumFeatureSheet) owner).getLayoutInflater().inflate(2131558673, null, false);
                int missingId = 2131362104;
                // The card is verified and then dropped. Only the views passed to the constructor
                // are reachable through the binding.
                if ((MaterialCardView) findView(2131362104, view) != null) {
                    missingId = 2131362338;
                    TextView textView = (TextView) findView(2131362338, view);
                    if (textView != null) {
                        missingId = 2131362440;
                        ImageView imageView = (ImageView) findView(2131362440, view);
                        if (imageView != null) {
                            missingId = 2131363045;
                            MaterialButton button = (MaterialButton) findView(2131363045, view);
                            if (button != null) {
                                // The root cast happens partway through the checks. A wrong root
                                // type throws ClassCastException even when later IDs are also
                                // missing.
                                LinearLayout root = (LinearLayout) view;
                                missingId = 2131363290;
                                TextView textView2 = (TextView) findView(2131363290, view);
                                if (textView2 != null) {
                                    missingId = 2131363328;
                                    if ((MaterialCardView) findView(2131363328, view) != null) {
                                        // Two MaterialCardView IDs are required but neither is
                                        // kept in the binding.
                                        return (T) new PremiumFeatureSheetBinding(root, textView, imageView, button, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 15: {
                View view = ((SettingsActivity) owner).getLayoutInflater().inflate(2131558436, null, false);
                int missingId = 2131361815;
                LinearLayout linearLayout = (LinearLayout) findView(2131361815, view);
                if (linearLayout != null) {
                    missingId = 2131361988;
                    ElasticImageView backButton = (ElasticImageView) findView(2131361988, view);
                    if (backButton != null) {
                        missingId = 2131362101;
                        MaterialCardView cardView = (MaterialCardView) findView(2131362101, view);
                        if (cardView != null) {
                            missingId = 2131362105;
                            MaterialCardView cardView2 = (MaterialCardView) findView(2131362105, view);
                            if (cardView2 != null) {
                                missingId = 2131362144;
                                if ((MaterialCardView) findView(2131362144, view) != null) {
                                    missingId = 2131362206;
                                    LinearLayout linearLayout2 = (LinearLayout) findView(2131362206, view);
                                    if (linearLayout2 != null) {
                                        missingId = 2131362270;
                                        TextView textView = (TextView) findView(2131362270, view);
                                        if (textView != null) {
                                            missingId = 2131362338;
                                            LinearLayout linearLayout3 = (LinearLayout) findView(2131362338, view);
                                            if (linearLayout3 != null) {
                                                missingId = 2131362367;
                                                MaterialButton button = (MaterialButton) findView(2131362367, view);
                                                if (button != null) {
                                                    missingId = 2131362716;
                                                    if ((LinearLayout) findView(2131362716, view) != null) {
                                                        missingId = 2131362717;
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) findView(2131362717, view);
                                                        if (constraintLayout != null) {
                                                            missingId = 2131362719;
                                                            MaterialCardView cardView3 = (MaterialCardView) findView(2131362719, view);
                                                            if (cardView3 != null) {
                                                                missingId = 2131362720;
                                                                TextView textView2 = (TextView) findView(2131362720, view);
                                                                if (textView2 != null) {
                                                                    missingId = 2131362738;
                                                                    ElasticImageView elasticImageView = (ElasticImageView) findView(2131362738, view);
                                                                    if (elasticImageView != null) {
                                                                        missingId = 2131362739;
                                                                        LinearLayout linearLayout4 = (LinearLayout) findView(2131362739, view);
                                                                        if (linearLayout4 != null) {
                                                                            missingId = 2131362740;
                                                                            LinearLayout linearLayout5 = (LinearLayout) findView(2131362740, view);
                                                                            if (linearLayout5 != null) {
                                                                                // The root cast sits in the middle of the chain.
                                                                                // Earlier missing IDs are reported before a root
                                                                                // type mismatch can surface.
                                                                                CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                missingId = 2131362978;
                                                                                LinearLayout linearLayout6 = (LinearLayout) findView(2131362978, view);
                                                                                if (linearLayout6 != null) {
                                                                                    missingId = 2131363011;
                                                                                    TextView textView3 = (TextView) findView(2131363011, view);
                                                                                    if (textView3 != null) {
                                                                                        missingId = 2131363080;
                                                                                        TextView textView4 = (TextView) findView(2131363080, view);
                                                                                        if (textView4 != null) {
                                                                                            missingId = 2131363087;
                                                                                            if ((TextView) findView(2131363087, view) != null) {
                                                                                                missingId = 2131363094;
                                                                                                ImageView imageView = (ImageView) findView(2131363094, view);
                                                                                                if (imageView != null) {
                                                                                                    missingId = 2131363095;
                                                                                                    TextView textView5 = (TextView) findView(2131363095, view);
                                                                                                    if (textView5 != null) {
                                                                                                        missingId = 2131363096;
                                                                                                        ImageView imageView2 = (ImageView) findView(2131363096, view);
                                                                                                        if (imageView2 != null) {
                                                                                                            missingId = 2131363097;
                                                                                                            LinearLayout linearLayout7 = (LinearLayout) findView(2131363097, view);
                                                                                                            if (linearLayout7 != null) {
                                                                                                                missingId = 2131363098;
                                                                                                                LinearLayout linearLayout8 = (LinearLayout) findView(2131363098, view);
                                                                                                                if (linearLayout8 != null) {
                                                                                                                    missingId = 2131363099;
                                                                                                                    LinearLayout linearLayout9 = (LinearLayout) findView(2131363099, view);
                                                                                                                    if (linearLayout9 != null) {
                                                                                                                        missingId = 2131363107;
                                                                                                                        LinearLayout linearLayout10 = (LinearLayout) findView(2131363107, view);
                                                                                                                        if (linearLayout10 != null) {
                                                                                                                            missingId = 2131363125;
                                                                                                                            LinearLayout linearLayout11 = (LinearLayout) findView(2131363125, view);
                                                                                                                            if (linearLayout11 != null) {
                                                                                                                                missingId = 2131363154;
                                                                                                                                ScrollView scrollView = (ScrollView) findView(2131363154, view);
                                                                                                                                if (scrollView != null) {
                                                                                                                                    missingId = 2131363159;
                                                                                                                                    ElasticImageView elasticImageView2 = (ElasticImageView) findView(2131363159, view);
                                                                                                                                    if (elasticImageView2 != null) {
                                                                                                                                        missingId = 2131363202;
                                                                                                                                        // This LinearLayout is required only. The same holds
                                                                                                                                        // for the other verify-only IDs in this case: the
                                                                                                                                        // MaterialCardView, the LinearLayout, the TextView,
                                                                                                                                        // and the last LinearLayout.
                                                                                                                                        if ((LinearLayout) findView(2131363202, view) != null) {
                                                                                                                                            missingId = 2131363245;
                                                                                                                                            // As in case 11, this ID is kept as an untyped View.
                                                                                                                                            View containerView = findView(2131363245, view);
                                                                                                                                            if (containerView != null) {
                                                                                                                                                missingId = 2131363329;
                                                                                                                                                LinearLayout linearLayout12 = (LinearLayout) findView(2131363329, view);
                                                                                                                                                if (linearLayout12 != null) {
                                                                                                                                                    missingId = 2131363330;
                                                                                                                                                    if ((LinearLayout) findView(2131363330, view) != null) {
                                                                                                                                                        // The constructor takes 31 arguments, with root
                                                                                                                                                        // appearing twice. Their order must match the
                                                                                                                                                        // binding's declared fields exactly.
                                                                                                                                                        return (T) new SettingsBinding(root, linearLayout, backButton, cardView, cardView2, linearLayout2, textView, linearLayout3, button, constraintLayout, cardView3, textView2, elasticImageView, linearLayout4, linearLayout5, root, linearLayout6, textView3, textView4, imageView, textView5, imageView2, linearLayout7, linearLayout8, linearLayout9, linearLayout10, linearLayout11, scrollView, elasticImageView2, containerView, linearLayout12);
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
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 5: {
                View view = ((WallpaperDetailSheet) owner).getLayoutInflater().inflate(2131558675, null, false);
                int missingId = 2131362093;
                MaterialCardView cardView = (MaterialCardView) findView(2131362093, view);
                if (cardView != null) {
                    missingId = 2131362104;
                    if ((MaterialCardView) findView(2131362104, view) != null) {
                        missingId = 2131362746;
                        // This ConstraintLayout and the two cards at the other unkept IDs only
                        // guard against a layout that lacks them.
                        if ((ConstraintLayout) findView(2131362746, view) != null) {
                            missingId = 2131363086;
                            ImageView imageView = (ImageView) findView(2131363086, view);
                            if (imageView != null) {
                                LinearLayout root = (LinearLayout) view;
                                missingId = 2131363181;
                                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) findView(2131363181, view);
                                if (shimmerLayout != null) {
                                    missingId = 2131363286;
                                    ImageView imageView2 = (ImageView) findView(2131363286, view);
                                    if (imageView2 != null) {
                                        missingId = 2131363306;
                                        TransformationLayout transformationLayout = (TransformationLayout) findView(2131363306, view);
                                        if (transformationLayout != null) {
                                            missingId = 2131363328;
                                            if ((MaterialCardView) findView(2131363328, view) != null) {
                                                // Checks run in ascending ID order, so the first
                                                // absent ID in that order is the one reported.
                                                return (T) new WallpaperDetailBinding(root, cardView, imageView, shimmerLayout, imageView2, transformationLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 14: {
                View view = ((SearchActivity) owner).getLayoutInflater().inflate(2131558435, null, false);
                int missingId = 2131361988;
                ElasticImageView backButton = (ElasticImageView) findView(2131361988, view);
                if (backButton != null) {
                    missingId = 2131362099;
                    if ((MaterialCardView) findView(2131362099, view) != null) {
                        missingId = 2131362273;
                        if ((TextView) findView(2131362273, view) != null) {
                            missingId = 2131362360;
                            FrameLayout frameLayout = (FrameLayout) findView(2131362360, view);
                            if (frameLayout != null) {
                                missingId = 2131362702;
                                LinearLayout linearLayout = (LinearLayout) findView(2131362702, view);
                                if (linearLayout != null) {
                                    missingId = 2131362734;
                                    LottieAnimationView animationView = (LottieAnimationView) findView(2131362734, view);
                                    if (animationView != null) {
                                        missingId = 2131362742;
                                        // This second animation view is required but not stored.
                                        // Only the one at the earlier ID is kept.
                                        if ((LottieAnimationView) findView(2131362742, view) != null) {
                                            // The root cast comes after seven checks. A wrong root
                                            // type is therefore only detected once those IDs are
                                            // present.
                                            CoordinatorLayout root = (CoordinatorLayout) view;
                                            missingId = 2131363103;
                                            TextView textView = (TextView) findView(2131363103, view);
                                            if (textView != null) {
                                                missingId = 2131363114;
                                                RecyclerView recyclerView = (RecyclerView) findView(2131363114, view);
                                                if (recyclerView != null) {
                                                    missingId = 2131363115;
                                                    RecyclerView recyclerView2 = (RecyclerView) findView(2131363115, view);
                                                    if (recyclerView2 != null) {
                                                        missingId = 2131363116;
                                                        RecyclerView recyclerView3 = (RecyclerView) findView(2131363116, view);
                                                        if (recyclerView3 != null) {
                                                            missingId = 2131363117;
                                                            RecyclerView recyclerView4 = (RecyclerView) findView(2131363117, view);
                                                            if (recyclerView4 != null) {
                                                                missingId = 2131363154;
                                                                ScrollView scrollView = (ScrollView) findView(2131363154, view);
                                                                if (scrollView != null) {
                                                                    missingId = 2131363159;
                                                                    ElasticImageView searchButton = (ElasticImageView) findView(2131363159, view);
                                                                    if (searchButton != null) {
                                                                        missingId = 2131363160;
                                                                        LinearLayout linearLayout2 = (LinearLayout) findView(2131363160, view);
                                                                        if (linearLayout2 != null) {
                                                                            missingId = 2131363161;
                                                                            EditText editText = (EditText) findView(2131363161, view);
                                                                            if (editText != null) {
                                                                                missingId = 2131363243;
                                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findView(2131363243, view);
                                                                                if (swipeRefreshLayout != null) {
                                                                                    missingId = 2131363299;
                                                                                    LinearLayout linearLayout3 = (LinearLayout) findView(2131363299, view);
                                                                                    if (linearLayout3 != null) {
                                                                                        missingId = 2131363317;
                                                                                        LinearLayout linearLayout4 = (LinearLayout) findView(2131363317, view);
                                                                                        if (linearLayout4 != null) {
                                                                                            // The four RecyclerViews are passed in ascending ID
                                                                                            // order, and the root is passed twice.
                                                                                            return (T) new SearchBinding(root, backButton, frameLayout, linearLayout, animationView, root, textView, recyclerView, recyclerView2, recyclerView3, recyclerView4, scrollView, searchButton, linearLayout2, editText, swipeRefreshLayout, linearLayout3, linearLayout4);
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
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // Selectors other than those above belong to screens whose branch is not in this copy.
            default:
                throw new IllegalArgumentException("No binding for selector " + this.selector);
        }
    }
}
