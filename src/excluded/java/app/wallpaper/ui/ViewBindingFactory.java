/*
 * Builds a view-binding object for one of sixteen screens, chosen by an integer selector fixed at
 * construction, or hands the call to the owner for any other selector. invoke casts the stored
 * owner to the screen class that the selector names and inflates that screen's layout through the
 * owner's LayoutInflater with no parent. It then walks a fixed list of view ids in order, casting
 * each lookup result and going deeper only while results are non-null. When every required id is
 * present, the collected views go into the matching binding constructor; otherwise a
 * NullPointerException names the resource of the first absent id. The factory keeps no state
 * beyond its two final fields, so each call inflates and returns a new tree.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.chartboost.sdk.impl.i7_2;
import com.cleversolutions.ads.android.CASBannerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.elasticviews.ElasticImageView;
import com.skydoves.transformationlayout.TransformationLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.renritec.wallpapers.intro.IntroActivity;
import com.renritec.wallpapers.main.MainActivity;
import com.renritec.wallpapers.main.Premium2Activity;
import com.renritec.wallpapers.main.ProActivity;
import com.renritec.wallpapers.main.SearchActivity;
import com.renritec.wallpapers.main.SettingsActivity;

import eightbitlab.com.blurview.BlurView;

import options.OptionBinding;

import functions.Function0;

import databinding.BlurredWallpaperBinding;
import databinding.CollectionBinding;
import databinding.ColorsBinding;
import databinding.FavoritesBinding;
import databinding.IntroBinding;
import databinding.LoadingBinding;
import databinding.MainBinding;
import databinding.MainTabsBinding;
import databinding.Premium2Binding;
import databinding.PremiumBottomSheetBinding;
import databinding.PremiumFeatureSheetBinding;
import databinding.ProPlanBinding;
import databinding.SearchBinding;
import databinding.SettingsBinding;
import databinding.WallpaperDetailBinding;
import databinding.WallpaperListBinding;

import splash.SplashFragment;

/**
 * Inflates the layout of the owner chosen by {@code selector} and binds its views,
 * throwing when a required view is missing from the inflated layout.
 */
public final class ViewBindingFactory implements Function0 {

    /**
     * Chooses the branch of invoke. Values 0 to 15 each tie one owner class, one layout and one
     * binding type together; any other value, negative ones included, goes to the default branch.
     * The field is final, so one instance always builds the same kind of result, and a caller that
     * needs another screen constructs another factory.
     */
    public final int selector;

    /**
     * Held as Object and cast inside invoke to the class that the selector expects, for example
     * PaletteFragment for 0 or SettingsActivity for 15. Nothing checks that pairing before the
     * first invoke, so a mismatch surfaces there as a ClassCastException. Every inflating branch
     * calls getLayoutInflater on it, and the default branch calls b on it after casting to i7_2.
     */
    public final Object owner;

    /**
     * Stores both arguments without validation. A null owner or a selector with no matching case
     * is accepted here, and the problem only appears when invoke runs.
     */
    public ViewBindingFactory(Object owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /**
     * Every inflating branch follows one scheme. It inflates with a null parent and attachToRoot
     * false, so the tree comes back detached and the caller decides where it goes. For each
     * required id in turn, the branch records the id in missingId, fetches and casts the view, and
     * nests one level deeper only if the result is non-null. Reaching the innermost block means
     * every id was found, and the binding is returned from there. Falling out at any level reaches
     * the branch's throw, where missingId still holds the id that failed.
     */
    @Override
    public final Object invoke() {
        // The case number is the only link between a caller and the screen it gets. Renumbering a
        // case silently changes what an existing selector builds and which owner class it expects.
        switch (this.selector) {
            // PaletteFragment branch. It makes four lookups; the first three supply views to
            // ColorsBinding, and the fourth, id 2131363301, is checked for presence and type but
            // not kept.
            case 0: {
                // With a null parent the inflater has no parent to build layout params for the
                // root element, so the root's own layout attributes take effect only once the
                // caller attaches the view somewhere. The third argument, false, keeps the tree
                // unattached in any case.
                View view = ((PaletteFragment) owner).getLayoutInflater().inflate(2131558669, null, false);
                // missingId is set just before each lookup rather than after a failure, so at the
                // throw it always equals the last id attempted, which is the first one found
                // absent. Example: if the frame layout is found but 2131363115 returns nothing,
                // missingId is already 2131363115 and the message names that resource.
                int missingId = 2131362359;
                // The lookup result is cast before the null test. A null passes any cast, but a
                // view of a different class under this id throws ClassCastException here instead
                // of the missing-view exception.
                FrameLayout frameLayout = (FrameLayout) com.bumptech.glide.d_2.s(2131362359, view);
                if (frameLayout != null) {
                    missingId = 2131363115;
                    RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.d_2.s(2131363115, view);
                    if (recyclerView != null) {
                        missingId = 2131363117;
                        RecyclerView recyclerView2 = (RecyclerView) com.bumptech.glide.d_2.s(2131363117, view);
                        if (recyclerView2 != null) {
                            missingId = 2131363301;
                            // This LinearLayout must exist and be a LinearLayout, or the branch
                            // fails, even though ColorsBinding never receives it.
                            if ((LinearLayout) com.bumptech.glide.d_2.s(2131363301, view) != null) {
                                // The root is cast only at this point, so a layout whose top
                                // element is not a FrameLayout fails with ClassCastException after
                                // all four child checks have already passed.
                                return new ColorsBinding((FrameLayout) view, frameLayout, recyclerView, recyclerView2);
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns the stored id
                // into its full package:type/entry name for the message. No partial binding
                // escapes, and the inflated tree is left unreferenced.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // CollectionFragment branch. It looks up the same four ids in the same order as the
            // selector 8 branch but inflates a different layout and returns CollectionBinding. The
            // two lists are written out separately, so editing one leaves the other unchanged.
            case 1: {
                View view = ((CollectionFragment) owner).getLayoutInflater().inflate(2131558670, null, false);
                int missingId = 2131362734;
                LottieAnimationView animationView = (LottieAnimationView) com.bumptech.glide.d_2.s(2131362734, view);
                if (animationView != null) {
                    missingId = 2131363117;
                    RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.d_2.s(2131363117, view);
                    if (recyclerView != null) {
                        missingId = 2131363119;
                        // The RelativeLayout under 2131363119 is required, and a view of another
                        // class there throws ClassCastException, but it is not passed on.
                        if ((RelativeLayout) com.bumptech.glide.d_2.s(2131363119, view) != null) {
                            missingId = 2131363243;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) com.bumptech.glide.d_2.s(2131363243, view);
                            if (swipeRefreshLayout != null) {
                                // The binding takes the root as a FrameLayout followed by the
                                // animation view, the list and the refresh layout, in lookup order
                                // with the presence-only RelativeLayout left out.
                                return new CollectionBinding((FrameLayout) view, animationView, recyclerView, swipeRefreshLayout);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // FavoritesFragment branch. Of its six lookups, 2131362734 and 2131363119 are
            // presence-and-type checks only; the other four views go into FavoritesBinding.
            case 2: {
                View view = ((FavoritesFragment) owner).getLayoutInflater().inflate(2131558671, null, false);
                int missingId = 2131362274;
                FrameLayout frameLayout = (FrameLayout) com.bumptech.glide.d_2.s(2131362274, view);
                if (frameLayout != null) {
                    missingId = 2131362734;
                    // A LottieAnimationView must exist here even though this branch keeps no
                    // reference to it, unlike the selector 1 and 8 branches, which store the view
                    // with the same id.
                    if ((LottieAnimationView) com.bumptech.glide.d_2.s(2131362734, view) != null) {
                        missingId = 2131362735;
                        FrameLayout frameLayout2 = (FrameLayout) com.bumptech.glide.d_2.s(2131362735, view);
                        if (frameLayout2 != null) {
                            missingId = 2131363117;
                            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.d_2.s(2131363117, view);
                            if (recyclerView != null) {
                                missingId = 2131363119;
                                if ((RelativeLayout) com.bumptech.glide.d_2.s(2131363119, view) != null) {
                                    missingId = 2131363243;
                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) com.bumptech.glide.d_2.s(2131363243, view);
                                    if (swipeRefreshLayout != null) {
                                        // Unlike the other fragment list branches, this one
                                        // requires the layout's root element to be a
                                        // ConstraintLayout; the cast happens here, after all six
                                        // child checks.
                                        return new FavoritesBinding((ConstraintLayout) view, frameLayout, frameLayout2, recyclerView, swipeRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // MainTabsFragment branch and the shortest chain. If the tab layout is absent the
            // throw names 2131363246; if it is present but the pager is absent, missingId has
            // already moved to 2131363347 and that resource is named instead.
            case 3: {
                View view = ((MainTabsFragment) owner).getLayoutInflater().inflate(2131558672, null, false);
                int missingId = 2131363246;
                TabLayout tabLayout = (TabLayout) com.bumptech.glide.d_2.s(2131363246, view);
                if (tabLayout != null) {
                    missingId = 2131363347;
                    ViewPager2 viewPager = (ViewPager2) com.bumptech.glide.d_2.s(2131363347, view);
                    if (viewPager != null) {
                        // The root must be a FrameLayout, and both found views are stored, so this
                        // binding holds exactly three views.
                        return new MainTabsBinding((FrameLayout) view, tabLayout, viewPager);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // PremiumFeatureSheet branch. It makes six lookups; the two MaterialCardView checks,
            // 2131362104 first and 2131363328 last, only confirm presence and type, and the other
            // four views reach the binding.
            case 4: {
                View view = ((PremiumFeatureSheet) owner).getLayoutInflater().inflate(2131558673, null, false);
                int missingId = 2131362104;
                if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362104, view) != null) {
                    missingId = 2131362338;
                    TextView textView = (TextView) com.bumptech.glide.d_2.s(2131362338, view);
                    if (textView != null) {
                        missingId = 2131362440;
                        ImageView imageView = (ImageView) com.bumptech.glide.d_2.s(2131362440, view);
                        if (imageView != null) {
                            missingId = 2131363045;
                            MaterialButton button = (MaterialButton) com.bumptech.glide.d_2.s(2131363045, view);
                            if (button != null) {
                                // The root cast sits in the middle of the chain. It runs only
                                // after the first four views were found, so a wrong root type
                                // gives ClassCastException in that case, and a
                                // NullPointerException naming the absent id if an earlier view is
                                // missing.
                                LinearLayout root = (LinearLayout) view;
                                missingId = 2131363290;
                                TextView textView2 = (TextView) com.bumptech.glide.d_2.s(2131363290, view);
                                if (textView2 != null) {
                                    missingId = 2131363328;
                                    if ((MaterialCardView) com.bumptech.glide.d_2.s(2131363328, view) != null) {
                                        // The binding's argument order is root, text, image,
                                        // button, text, which matches lookup order with the
                                        // presence-only cards left out.
                                        return new PremiumFeatureSheetBinding(root, textView, imageView, button, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // WallpaperDetailSheet branch with eight lookups. The ids 2131362104, 2131362746 and
            // 2131363328 are checked only, and the other five views go to WallpaperDetailBinding
            // along with the root.
            case 5: {
                View view = ((WallpaperDetailSheet) owner).getLayoutInflater().inflate(2131558675, null, false);
                int missingId = 2131362093;
                MaterialCardView cardView = (MaterialCardView) com.bumptech.glide.d_2.s(2131362093, view);
                if (cardView != null) {
                    missingId = 2131362104;
                    if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362104, view) != null) {
                        missingId = 2131362746;
                        // A ConstraintLayout must be present under 2131362746; being checked only,
                        // it appears nowhere in the returned binding.
                        if ((ConstraintLayout) com.bumptech.glide.d_2.s(2131362746, view) != null) {
                            missingId = 2131363086;
                            ImageView imageView = (ImageView) com.bumptech.glide.d_2.s(2131363086, view);
                            if (imageView != null) {
                                // The root must be a LinearLayout; the cast is reached only after
                                // the first four checks succeed.
                                LinearLayout root = (LinearLayout) view;
                                missingId = 2131363181;
                                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) com.bumptech.glide.d_2.s(2131363181, view);
                                if (shimmerLayout != null) {
                                    missingId = 2131363286;
                                    ImageView imageView2 = (ImageView) com.bumptech.glide.d_2.s(2131363286, view);
                                    if (imageView2 != null) {
                                        missingId = 2131363306;
                                        TransformationLayout transformationLayout = (TransformationLayout) com.bumptech.glide.d_2.s(2131363306, view);
                                        if (transformationLayout != null) {
                                            missingId = 2131363328;
                                            if ((MaterialCardView) com.bumptech.glide.d_2.s(2131363328, view) != null) {
                                                // Arguments follow lookup order for the stored
                                                // views: card, image, shimmer layout, second image,
                                                // transformation layout, each guaranteed non-null by
                                                // the nesting above.
                                                return new WallpaperDetailBinding(root, cardView, imageView, shimmerLayout, imageView2, transformationLayout);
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
            // BlurredWallpaperSheet branch. It makes nine lookups; four of them (2131362102,
            // 2131362104, 2131362359 and 2131363328) only confirm presence and type, and five
            // views plus the root reach BlurredWallpaperBinding.
            case 6: {
                View view = ((BlurredWallpaperSheet) owner).getLayoutInflater().inflate(2131558677, null, false);
                int missingId = 2131362058;
                ImageView imageView = (ImageView) com.bumptech.glide.d_2.s(2131362058, view);
                if (imageView != null) {
                    missingId = 2131362060;
                    BlurView blurView = (BlurView) com.bumptech.glide.d_2.s(2131362060, view);
                    if (blurView != null) {
                        missingId = 2131362102;
                        if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362102, view) != null) {
                            missingId = 2131362104;
                            if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362104, view) != null) {
                                missingId = 2131362359;
                                // The selector 0 branch casts id 2131362359 to FrameLayout and
                                // this branch casts it to ImageView. Each cast applies only to the
                                // tree of its own layout, because lookups never leave the freshly
                                // inflated view.
                                if ((ImageView) com.bumptech.glide.d_2.s(2131362359, view) != null) {
                                    // The root cast comes after five child checks, so a layout
                                    // missing one of those views reports the missing id even if
                                    // its root is also the wrong type.
                                    LinearLayout root = (LinearLayout) view;
                                    missingId = 2131363178;
                                    MaterialButton button = (MaterialButton) com.bumptech.glide.d_2.s(2131363178, view);
                                    if (button != null) {
                                        missingId = 2131363264;
                                        FrameLayout frameLayout = (FrameLayout) com.bumptech.glide.d_2.s(2131363264, view);
                                        if (frameLayout != null) {
                                            missingId = 2131363286;
                                            ImageView imageView2 = (ImageView) com.bumptech.glide.d_2.s(2131363286, view);
                                            if (imageView2 != null) {
                                                missingId = 2131363328;
                                                if ((MaterialCardView) com.bumptech.glide.d_2.s(2131363328, view) != null) {
                                                    // The binding receives root, the two views found
                                                    // before the cards, then button, frame layout and
                                                    // second image, which is lookup order minus the
                                                    // checked-only views.
                                                    return new BlurredWallpaperBinding(root, imageView, blurView, button, frameLayout, imageView2);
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
            // PremiumBottomSheetFragment branch. It makes fourteen lookups, of which 2131362090,
            // 2131362104, 2131362717 and 2131362719 are checked only; the remaining ten views and
            // the root go to the binding.
            case 7: {
                View view = ((PremiumBottomSheetFragment) owner).getLayoutInflater().inflate(2131558678, null, false);
                int missingId = 2131362090;
                if ((TextView) com.bumptech.glide.d_2.s(2131362090, view) != null) {
                    missingId = 2131362104;
                    if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362104, view) != null) {
                        missingId = 2131362182;
                        MaterialButton button = (MaterialButton) com.bumptech.glide.d_2.s(2131362182, view);
                        if (button != null) {
                            missingId = 2131362338;
                            // 2131362338 is cast to LinearLayout here but to TextView in the
                            // selector 4 branch; the type is set by each layout, not by the id.
                            LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.d_2.s(2131362338, view);
                            if (linearLayout != null) {
                                missingId = 2131362717;
                                if ((ConstraintLayout) com.bumptech.glide.d_2.s(2131362717, view) != null) {
                                    missingId = 2131362718;
                                    MaterialRadioButton radioButton = (MaterialRadioButton) com.bumptech.glide.d_2.s(2131362718, view);
                                    if (radioButton != null) {
                                        missingId = 2131362719;
                                        if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362719, view) != null) {
                                            missingId = 2131362720;
                                            TextView textView = (TextView) com.bumptech.glide.d_2.s(2131362720, view);
                                            if (textView != null) {
                                                missingId = 2131362977;
                                                MaterialRadioButton radioButton2 = (MaterialRadioButton) com.bumptech.glide.d_2.s(2131362977, view);
                                                if (radioButton2 != null) {
                                                    missingId = 2131363092;
                                                    TextView textView2 = (TextView) com.bumptech.glide.d_2.s(2131363092, view);
                                                    if (textView2 != null) {
                                                        missingId = 2131363094;
                                                        ImageView imageView = (ImageView) com.bumptech.glide.d_2.s(2131363094, view);
                                                        if (imageView != null) {
                                                            missingId = 2131363095;
                                                            TextView textView3 = (TextView) com.bumptech.glide.d_2.s(2131363095, view);
                                                            if (textView3 != null) {
                                                                // The root is cast to FrameLayout only after twelve
                                                                // of the fourteen lookups have succeeded.
                                                                FrameLayout root = (FrameLayout) view;
                                                                missingId = 2131363265;
                                                                TextView textView4 = (TextView) com.bumptech.glide.d_2.s(2131363265, view);
                                                                if (textView4 != null) {
                                                                    missingId = 2131363374;
                                                                    MaterialRadioButton radioButton3 = (MaterialRadioButton) com.bumptech.glide.d_2.s(2131363374, view);
                                                                    if (radioButton3 != null) {
                                                                        // The root fills both of the first two parameters,
                                                                        // so those two slots always hold the same
                                                                        // FrameLayout. The rest are grouped by type—image,
                                                                        // layout, four texts, button, three radio
                                                                        // buttons—rather than lookup order, so a new view
                                                                        // must be placed by the constructor's order, not by
                                                                        // where its lookup sits.
                                                                        return new PremiumBottomSheetBinding(root, root, imageView, linearLayout, textView, textView2, textView3, textView4, button, radioButton, radioButton2, radioButton3);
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
            // WallpaperListFragment branch, with the same id sequence as the selector 1 branch. If
            // the animation view is present but the list is absent, the message names 2131363117.
            case 8: {
                View view = ((WallpaperListFragment) owner).getLayoutInflater().inflate(2131558679, null, false);
                int missingId = 2131362734;
                LottieAnimationView animationView = (LottieAnimationView) com.bumptech.glide.d_2.s(2131362734, view);
                if (animationView != null) {
                    missingId = 2131363117;
                    RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.d_2.s(2131363117, view);
                    if (recyclerView != null) {
                        missingId = 2131363119;
                        if ((RelativeLayout) com.bumptech.glide.d_2.s(2131363119, view) != null) {
                            missingId = 2131363243;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) com.bumptech.glide.d_2.s(2131363243, view);
                            if (swipeRefreshLayout != null) {
                                // The root must be a FrameLayout; the binding keeps the animation
                                // view, list and refresh layout, and omits the checked-only
                                // RelativeLayout.
                                return new WallpaperListBinding((FrameLayout) view, animationView, recyclerView, swipeRefreshLayout);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 9: {
                int companion = IntroActivity.INSTANCE;
                // IntroActivity branch. It makes five lookups, including a CASBannerView for ads,
                // and every found view is stored.
                View view = ((IntroActivity) owner).getLayoutInflater().inflate(2131558431, null, false);
                int missingId = 2131361880;
                TextView textView = (TextView) com.bumptech.glide.d_2.s(2131361880, view);
                if (textView != null) {
                    missingId = 2131361989;
                    CASBannerView bannerView = (CASBannerView) com.bumptech.glide.d_2.s(2131361989, view);
                    if (bannerView != null) {
                        // The root cast follows the banner check, so the root reaches the
                        // constructor both as the first argument and again after the banner view.
                        FrameLayout root = (FrameLayout) view;
                        missingId = 2131363030;
                        MaterialButton button = (MaterialButton) com.bumptech.glide.d_2.s(2131363030, view);
                        if (button != null) {
                            missingId = 2131363357;
                            ViewPager2 viewPager = (ViewPager2) com.bumptech.glide.d_2.s(2131363357, view);
                            if (viewPager != null) {
                                missingId = 2131363367;
                                WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) com.bumptech.glide.d_2.s(2131363367, view);
                                if (wormDotsIndicator != null) {
                                    // The root is passed twice, in the first and fourth positions;
                                    // the other arguments follow lookup order.
                                    return new IntroBinding(root, textView, bannerView, root, button, viewPager, wormDotsIndicator);
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 10: {
                // SplashFragment branch. It inflates its own layout, makes three lookups and
                // returns a LoadingBinding; id 2131363290 is a TextView here, as in the selector 4
                // branch.
                View view = ((SplashFragment) owner).getLayoutInflater().inflate(2131558674, null, false);
                int missingId = 2131362741;
                LottieAnimationView animationView = (LottieAnimationView) com.bumptech.glide.d_2.s(2131362741, view);
                if (animationView != null) {
                    missingId = 2131363238;
                    TextView textView = (TextView) com.bumptech.glide.d_2.s(2131363238, view);
                    if (textView != null) {
                        missingId = 2131363290;
                        TextView textView2 = (TextView) com.bumptech.glide.d_2.s(2131363290, view);
                        if (textView2 != null) {
                            // The root must be a FrameLayout. All three found views are stored, in
                            // lookup order.
                            return new LoadingBinding((FrameLayout) view, animationView, textView, textView2);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 11: {
                int companion = MainActivity.INSTANCE;
                // MainActivity branch. It makes eleven lookups; the AppBarLayout under 2131361954
                // and the Toolbar under 2131363294 are checked only, and nine views plus the root
                // reach MainBinding.
                View view = ((MainActivity) owner).getLayoutInflater().inflate(2131558430, null, false);
                int missingId = 2131361954;
                if ((AppBarLayout) com.bumptech.glide.d_2.s(2131361954, view) != null) {
                    missingId = 2131361955;
                    TextView textView = (TextView) com.bumptech.glide.d_2.s(2131361955, view);
                    if (textView != null) {
                        missingId = 2131362066;
                        LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.d_2.s(2131362066, view);
                        if (linearLayout != null) {
                            missingId = 2131362169;
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) com.bumptech.glide.d_2.s(2131362169, view);
                            if (collapsingToolbarLayout != null) {
                                // The root is cast to CoordinatorLayout after the collapsing
                                // toolbar is found and before the bottom bar lookup.
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                missingId = 2131363009;
                                BottomAppBar bottomAppBar = (BottomAppBar) com.bumptech.glide.d_2.s(2131363009, view);
                                if (bottomAppBar != null) {
                                    missingId = 2131363086;
                                    LottieAnimationView animationView = (LottieAnimationView) com.bumptech.glide.d_2.s(2131363086, view);
                                    if (animationView != null) {
                                        missingId = 2131363096;
                                        ElasticImageView imageView = (ElasticImageView) com.bumptech.glide.d_2.s(2131363096, view);
                                        if (imageView != null) {
                                            missingId = 2131363159;
                                            ElasticImageView imageView2 = (ElasticImageView) com.bumptech.glide.d_2.s(2131363159, view);
                                            if (imageView2 != null) {
                                                missingId = 2131363245;
                                                // Taken as a plain View with no cast, so any view
                                                // class under 2131363245 satisfies the check; only
                                                // absence fails it.
                                                View containerView = com.bumptech.glide.d_2.s(2131363245, view);
                                                if (containerView != null) {
                                                    missingId = 2131363294;
                                                    if ((Toolbar) com.bumptech.glide.d_2.s(2131363294, view) != null) {
                                                        missingId = 2131363357;
                                                        ViewPager2 viewPager = (ViewPager2) com.bumptech.glide.d_2.s(2131363357, view);
                                                        if (viewPager != null) {
                                                            // The root appears first and again in fifth
                                                            // position, where its cast sits in the chain. The
                                                            // other arguments follow lookup order minus the two
                                                            // checked-only views.
                                                            return new MainBinding(root, textView, linearLayout, collapsingToolbarLayout, root, bottomAppBar, animationView, imageView, imageView2, containerView, viewPager);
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
            case 12: {
                int companion = Premium2Activity.INSTANCE;
                // Premium2Activity branch. Three of its lookups, 2131362718, 2131362977 and
                // 2131363374, yield sub-views that are wrapped by OptionBinding.bind rather than
                // stored as views.
                View view = ((Premium2Activity) owner).getLayoutInflater().inflate(2131558432, null, false);
                int missingId = 2131362090;
                if ((TextView) com.bumptech.glide.d_2.s(2131362090, view) != null) {
                    missingId = 2131362182;
                    MaterialButton button = (MaterialButton) com.bumptech.glide.d_2.s(2131362182, view);
                    if (button != null) {
                        missingId = 2131362189;
                        ElasticImageView imageView = (ElasticImageView) com.bumptech.glide.d_2.s(2131362189, view);
                        if (imageView != null) {
                            missingId = 2131362718;
                            // Kept as a plain View so that it can be handed to OptionBinding.bind;
                            // any view class under this id passes the null check.
                            View optionView1 = com.bumptech.glide.d_2.s(2131362718, view);
                            if (optionView1 != null) {
                                // bind is called only after the null check, so it never receives a
                                // null view from this branch. Its result, not the raw view, goes
                                // into Premium2Binding.
                                OptionBinding option1 = OptionBinding.bind(optionView1);
                                // The root is cast to CoordinatorLayout after the first option is
                                // bound, so a wrong root type is detected only once that bind call
                                // has run.
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                missingId = 2131362977;
                                View optionView2 = com.bumptech.glide.d_2.s(2131362977, view);
                                if (optionView2 != null) {
                                    OptionBinding option2 = OptionBinding.bind(optionView2);
                                    missingId = 2131363092;
                                    TextView textView = (TextView) com.bumptech.glide.d_2.s(2131363092, view);
                                    if (textView != null) {
                                        missingId = 2131363265;
                                        TextView textView2 = (TextView) com.bumptech.glide.d_2.s(2131363265, view);
                                        if (textView2 != null) {
                                            missingId = 2131363374;
                                            View optionView3 = com.bumptech.glide.d_2.s(2131363374, view);
                                            if (optionView3 != null) {
                                                OptionBinding option3 = OptionBinding.bind(optionView3);
                                                // Eight arguments: root, button, image, the first
                                                // two option bindings, two texts, then the third
                                                // option binding, in lookup order with the
                                                // checked-only TextView 2131362090 dropped.
                                                return new Premium2Binding(root, button, imageView, option1, option2, textView, textView2, option3);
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
            case 13: {
                int companion = ProActivity.INSTANCE;
                // ProActivity branch. Its ids largely match the selector 7 branch, but it drops
                // 2131362104 and adds a LottieAnimationView check at 2131363286, an id that the
                // selector 5 and 6 branches cast to ImageView.
                View view = ((ProActivity) owner).getLayoutInflater().inflate(2131558434, null, false);
                int missingId = 2131362090;
                if ((TextView) com.bumptech.glide.d_2.s(2131362090, view) != null) {
                    missingId = 2131362182;
                    MaterialButton button = (MaterialButton) com.bumptech.glide.d_2.s(2131362182, view);
                    if (button != null) {
                        missingId = 2131362338;
                        LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.d_2.s(2131362338, view);
                        if (linearLayout != null) {
                            missingId = 2131362717;
                            if ((ConstraintLayout) com.bumptech.glide.d_2.s(2131362717, view) != null) {
                                missingId = 2131362718;
                                MaterialRadioButton radioButton = (MaterialRadioButton) com.bumptech.glide.d_2.s(2131362718, view);
                                if (radioButton != null) {
                                    missingId = 2131362719;
                                    if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362719, view) != null) {
                                        missingId = 2131362720;
                                        TextView textView = (TextView) com.bumptech.glide.d_2.s(2131362720, view);
                                        if (textView != null) {
                                            // The root cast comes earlier than in the selector 7
                                            // branch, right after the first text view. A wrong
                                            // root type here stops the chain before the later
                                            // radio and text lookups run.
                                            FrameLayout root = (FrameLayout) view;
                                            missingId = 2131362977;
                                            MaterialRadioButton radioButton2 = (MaterialRadioButton) com.bumptech.glide.d_2.s(2131362977, view);
                                            if (radioButton2 != null) {
                                                missingId = 2131363092;
                                                TextView textView2 = (TextView) com.bumptech.glide.d_2.s(2131363092, view);
                                                if (textView2 != null) {
                                                    missingId = 2131363094;
                                                    ImageView imageView = (ImageView) com.bumptech.glide.d_2.s(2131363094, view);
                                                    if (imageView != null) {
                                                        missingId = 2131363095;
                                                        TextView textView3 = (TextView) com.bumptech.glide.d_2.s(2131363095, view);
                                                        if (textView3 != null) {
                                                            missingId = 2131363265;
                                                            TextView textView4 = (TextView) com.bumptech.glide.d_2.s(2131363265, view);
                                                            if (textView4 != null) {
                                                                missingId = 2131363286;
                                                                if ((LottieAnimationView) com.bumptech.glide.d_2.s(2131363286, view) != null) {
                                                                    missingId = 2131363374;
                                                                    MaterialRadioButton radioButton3 = (MaterialRadioButton) com.bumptech.glide.d_2.s(2131363374, view);
                                                                    if (radioButton3 != null) {
                                                                        // ProPlanBinding takes arguments in the same
                                                                        // type-grouped order as PremiumBottomSheetBinding,
                                                                        // root twice first. A change to one constructor's
                                                                        // order needs a matching change at this call.
                                                                        return new ProPlanBinding(root, root, imageView, linearLayout, textView, textView2, textView3, textView4, button, radioButton, radioButton2, radioButton3);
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
            case 14: {
                int companion = SearchActivity.INSTANCE;
                // SearchActivity branch. Its nineteen lookups include four RecyclerViews under
                // consecutive ids 2131363114 to 2131363117. The ids 2131362099, 2131362273 and
                // 2131362742 are checked only.
                View view = ((SearchActivity) owner).getLayoutInflater().inflate(2131558435, null, false);
                int missingId = 2131361988;
                ElasticImageView backButton = (ElasticImageView) com.bumptech.glide.d_2.s(2131361988, view);
                if (backButton != null) {
                    missingId = 2131362099;
                    if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362099, view) != null) {
                        missingId = 2131362273;
                        if ((TextView) com.bumptech.glide.d_2.s(2131362273, view) != null) {
                            missingId = 2131362360;
                            FrameLayout frameLayout = (FrameLayout) com.bumptech.glide.d_2.s(2131362360, view);
                            if (frameLayout != null) {
                                missingId = 2131362702;
                                LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.d_2.s(2131362702, view);
                                if (linearLayout != null) {
                                    missingId = 2131362734;
                                    LottieAnimationView animationView = (LottieAnimationView) com.bumptech.glide.d_2.s(2131362734, view);
                                    if (animationView != null) {
                                        missingId = 2131362742;
                                        if ((LottieAnimationView) com.bumptech.glide.d_2.s(2131362742, view) != null) {
                                            // The root is cast after the three checked-only views
                                            // and the first four stored ones, and it is passed
                                            // again at that point in the argument list.
                                            CoordinatorLayout root = (CoordinatorLayout) view;
                                            missingId = 2131363103;
                                            TextView textView = (TextView) com.bumptech.glide.d_2.s(2131363103, view);
                                            if (textView != null) {
                                                missingId = 2131363114;
                                                RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.d_2.s(2131363114, view);
                                                if (recyclerView != null) {
                                                    missingId = 2131363115;
                                                    RecyclerView recyclerView2 = (RecyclerView) com.bumptech.glide.d_2.s(2131363115, view);
                                                    if (recyclerView2 != null) {
                                                        missingId = 2131363116;
                                                        RecyclerView recyclerView3 = (RecyclerView) com.bumptech.glide.d_2.s(2131363116, view);
                                                        if (recyclerView3 != null) {
                                                            missingId = 2131363117;
                                                            RecyclerView recyclerView4 = (RecyclerView) com.bumptech.glide.d_2.s(2131363117, view);
                                                            if (recyclerView4 != null) {
                                                                missingId = 2131363154;
                                                                ScrollView scrollView = (ScrollView) com.bumptech.glide.d_2.s(2131363154, view);
                                                                if (scrollView != null) {
                                                                    missingId = 2131363159;
                                                                    ElasticImageView searchButton = (ElasticImageView) com.bumptech.glide.d_2.s(2131363159, view);
                                                                    if (searchButton != null) {
                                                                        missingId = 2131363160;
                                                                        LinearLayout linearLayout2 = (LinearLayout) com.bumptech.glide.d_2.s(2131363160, view);
                                                                        if (linearLayout2 != null) {
                                                                            missingId = 2131363161;
                                                                            EditText editText = (EditText) com.bumptech.glide.d_2.s(2131363161, view);
                                                                            if (editText != null) {
                                                                                missingId = 2131363243;
                                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) com.bumptech.glide.d_2.s(2131363243, view);
                                                                                if (swipeRefreshLayout != null) {
                                                                                    missingId = 2131363299;
                                                                                    LinearLayout linearLayout3 = (LinearLayout) com.bumptech.glide.d_2.s(2131363299, view);
                                                                                    if (linearLayout3 != null) {
                                                                                        missingId = 2131363317;
                                                                                        LinearLayout linearLayout4 = (LinearLayout) com.bumptech.glide.d_2.s(2131363317, view);
                                                                                        if (linearLayout4 != null) {
                                                                                            // Eighteen arguments: the root first and again
                                                                                            // sixth, then the remaining sixteen found views in
                                                                                            // lookup order. Inserting a new required view means
                                                                                            // adding it both to the chain and at the matching
                                                                                            // constructor position.
                                                                                            return new SearchBinding(root, backButton, frameLayout, linearLayout, animationView, root, textView, recyclerView, recyclerView2, recyclerView3, recyclerView4, scrollView, searchButton, linearLayout2, editText, swipeRefreshLayout, linearLayout3, linearLayout4);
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
            case 15: {
                int companion = SettingsActivity.INSTANCE;
                // SettingsActivity branch, the longest chain. It makes thirty-four lookups;
                // 2131362144, 2131362716, 2131363087, 2131363202 and 2131363330 are checked only,
                // and the other twenty-nine views reach SettingsBinding.
                View view = ((SettingsActivity) owner).getLayoutInflater().inflate(2131558436, null, false);
                int missingId = 2131361815;
                LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.d_2.s(2131361815, view);
                if (linearLayout != null) {
                    missingId = 2131361988;
                    ElasticImageView backButton = (ElasticImageView) com.bumptech.glide.d_2.s(2131361988, view);
                    if (backButton != null) {
                        missingId = 2131362101;
                        MaterialCardView cardView = (MaterialCardView) com.bumptech.glide.d_2.s(2131362101, view);
                        if (cardView != null) {
                            missingId = 2131362105;
                            MaterialCardView cardView2 = (MaterialCardView) com.bumptech.glide.d_2.s(2131362105, view);
                            if (cardView2 != null) {
                                missingId = 2131362144;
                                if ((MaterialCardView) com.bumptech.glide.d_2.s(2131362144, view) != null) {
                                    missingId = 2131362206;
                                    LinearLayout linearLayout2 = (LinearLayout) com.bumptech.glide.d_2.s(2131362206, view);
                                    if (linearLayout2 != null) {
                                        missingId = 2131362270;
                                        TextView textView = (TextView) com.bumptech.glide.d_2.s(2131362270, view);
                                        if (textView != null) {
                                            missingId = 2131362338;
                                            LinearLayout linearLayout3 = (LinearLayout) com.bumptech.glide.d_2.s(2131362338, view);
                                            if (linearLayout3 != null) {
                                                missingId = 2131362367;
                                                MaterialButton button = (MaterialButton) com.bumptech.glide.d_2.s(2131362367, view);
                                                if (button != null) {
                                                    missingId = 2131362716;
                                                    if ((LinearLayout) com.bumptech.glide.d_2.s(2131362716, view) != null) {
                                                        missingId = 2131362717;
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) com.bumptech.glide.d_2.s(2131362717, view);
                                                        if (constraintLayout != null) {
                                                            missingId = 2131362719;
                                                            MaterialCardView cardView3 = (MaterialCardView) com.bumptech.glide.d_2.s(2131362719, view);
                                                            if (cardView3 != null) {
                                                                missingId = 2131362720;
                                                                TextView textView2 = (TextView) com.bumptech.glide.d_2.s(2131362720, view);
                                                                if (textView2 != null) {
                                                                    missingId = 2131362738;
                                                                    ElasticImageView elasticImageView = (ElasticImageView) com.bumptech.glide.d_2.s(2131362738, view);
                                                                    if (elasticImageView != null) {
                                                                        missingId = 2131362739;
                                                                        LinearLayout linearLayout4 = (LinearLayout) com.bumptech.glide.d_2.s(2131362739, view);
                                                                        if (linearLayout4 != null) {
                                                                            missingId = 2131362740;
                                                                            LinearLayout linearLayout5 = (LinearLayout) com.bumptech.glide.d_2.s(2131362740, view);
                                                                            if (linearLayout5 != null) {
                                                                                // The root cast sits after the sixteenth lookup, and
                                                                                // the root is passed again at that same point in the
                                                                                // constructor call.
                                                                                CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                missingId = 2131362978;
                                                                                LinearLayout linearLayout6 = (LinearLayout) com.bumptech.glide.d_2.s(2131362978, view);
                                                                                if (linearLayout6 != null) {
                                                                                    missingId = 2131363011;
                                                                                    TextView textView3 = (TextView) com.bumptech.glide.d_2.s(2131363011, view);
                                                                                    if (textView3 != null) {
                                                                                        missingId = 2131363080;
                                                                                        TextView textView4 = (TextView) com.bumptech.glide.d_2.s(2131363080, view);
                                                                                        if (textView4 != null) {
                                                                                            missingId = 2131363087;
                                                                                            if ((TextView) com.bumptech.glide.d_2.s(2131363087, view) != null) {
                                                                                                missingId = 2131363094;
                                                                                                ImageView imageView = (ImageView) com.bumptech.glide.d_2.s(2131363094, view);
                                                                                                if (imageView != null) {
                                                                                                    missingId = 2131363095;
                                                                                                    TextView textView5 = (TextView) com.bumptech.glide.d_2.s(2131363095, view);
                                                                                                    if (textView5 != null) {
                                                                                                        missingId = 2131363096;
                                                                                                        ImageView imageView2 = (ImageView) com.bumptech.glide.d_2.s(2131363096, view);
                                                                                                        if (imageView2 != null) {
                                                                                                            missingId = 2131363097;
                                                                                                            LinearLayout linearLayout7 = (LinearLayout) com.bumptech.glide.d_2.s(2131363097, view);
                                                                                                            if (linearLayout7 != null) {
                                                                                                                missingId = 2131363098;
                                                                                                                LinearLayout linearLayout8 = (LinearLayout) com.bumptech.glide.d_2.s(2131363098, view);
                                                                                                                if (linearLayout8 != null) {
                                                                                                                    missingId = 2131363099;
                                                                                                                    LinearLayout linearLayout9 = (LinearLayout) com.bumptech.glide.d_2.s(2131363099, view);
                                                                                                                    if (linearLayout9 != null) {
                                                                                                                        missingId = 2131363107;
                                                                                                                        LinearLayout linearLayout10 = (LinearLayout) com.bumptech.glide.d_2.s(2131363107, view);
                                                                                                                        if (linearLayout10 != null) {
                                                                                                                            missingId = 2131363125;
                                                                                                                            LinearLayout linearLayout11 = (LinearLayout) com.bumptech.glide.d_2.s(2131363125, view);
                                                                                                                            if (linearLayout11 != null) {
                                                                                                                                missingId = 2131363154;
                                                                                                                                ScrollView scrollView = (ScrollView) com.bumptech.glide.d_2.s(2131363154, view);
                                                                                                                                if (scrollView != null) {
                                                                                                                                    missingId = 2131363159;
                                                                                                                                    ElasticImageView elasticImageView2 = (ElasticImageView) com.bumptech.glide.d_2.s(2131363159, view);
                                                                                                                                    if (elasticImageView2 != null) {
                                                                                                                                        missingId = 2131363202;
                                                                                                                                        if ((LinearLayout) com.bumptech.glide.d_2.s(2131363202, view) != null) {
                                                                                                                                            missingId = 2131363245;
                                                                                                                                            // Taken uncast as a plain View, matching how the
                                                                                                                                            // selector 11 branch treats the same id, 2131363245.
                                                                                                                                            View containerView = com.bumptech.glide.d_2.s(2131363245, view);
                                                                                                                                            if (containerView != null) {
                                                                                                                                                missingId = 2131363329;
                                                                                                                                                LinearLayout linearLayout12 = (LinearLayout) com.bumptech.glide.d_2.s(2131363329, view);
                                                                                                                                                if (linearLayout12 != null) {
                                                                                                                                                    missingId = 2131363330;
                                                                                                                                                    if ((LinearLayout) com.bumptech.glide.d_2.s(2131363330, view) != null) {
                                                                                                                                                        // Thirty-one arguments: the root, fourteen views,
                                                                                                                                                        // the root again, then fifteen more views, all in
                                                                                                                                                        // lookup order with the five checked-only ids left
                                                                                                                                                        // out.
                                                                                                                                                        return new SettingsBinding(root, linearLayout, backButton, cardView, cardView2, linearLayout2, textView, linearLayout3, button, constraintLayout, cardView3, textView2, elasticImageView, linearLayout4, linearLayout5, root, linearLayout6, textView3, textView4, imageView, textView5, imageView2, linearLayout7, linearLayout8, linearLayout9, linearLayout10, linearLayout11, scrollView, elasticImageView2, containerView, linearLayout12);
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
                // If several ids are absent, only the first in chain order is reported; fixing it
                // and re-running may reveal the next one.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            default:
                // No inflation happens here. The owner is cast to i7_2 and whatever its b returns
                // is passed back unchanged, so the result type for these selectors is decided by
                // that call, and a wrong owner type fails as ClassCastException.
                return ((i7_2) this.owner).b();
        }
    }
}
