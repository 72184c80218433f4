/*
 * Builds a typed view-binding object for one of seven screens, picked by an integer selector fixed
 * at construction. invoke casts the stored owner to the class that the selector names and inflates
 * that screen's layout by resource name through the owner's LayoutInflater with no parent. It then
 * checks a fixed sequence of R.id entries in order with findView, stopping at the first that is
 * absent. When all are present, the found views go into the screen's binding constructor and are
 * returned as T; otherwise a NullPointerException names the first absent resource. Selectors other
 * than 2, 3, 4, 5, 11, 14 and 15 throw IllegalArgumentException without touching the owner.
 */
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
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
import com.renritec.wallpapers.R;

/**
 * Inflates the layout of the owner chosen by {@code selector} and binds its views,
 * throwing when a required view is missing from the inflated layout.
 */
public final class ViewBindingFactory<T> implements Function0<T> {

    /**
     * Only 2, 3, 4, 5, 11, 14 and 15 lead to a binding; every other value reaches the default
     * branch and throws. The field is final, so one factory always yields the same binding type.
     */
    public final int selector;

    /**
     * Cast inside invoke to the class that its selector requires: FavoritesFragment,
     * MainTabsFragment, PremiumFeatureSheet, WallpaperDetailSheet, MainActivity, SearchActivity or
     * SettingsActivity. A mismatch is not caught at construction and appears as a
     * ClassCastException on the first invoke.
     */
    public final Object owner;

    /**
     * Neither argument is checked here. A null owner or an unsupported selector is accepted and
     * only fails when invoke runs.
     */
    public ViewBindingFactory(Object owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /** The view with this id in the inflated tree, or null. */
    private static View findView(int id, View view) {
        // findViewById tests the view it is called on before its descendants, so an id on the root
        // element would match too. Each caller passes the freshly inflated root, so a lookup
        // covers exactly that new tree.
        return view.findViewById(id);
    }

    /**
     * T is erased, so each (T) cast below is unchecked and cannot fail inside this method. If a
     * caller declares T as anything other than the binding its selector produces, the
     * ClassCastException appears later, where the caller uses the result. Selector 2 yields
     * FavoritesBinding, 3 MainTabsBinding, 4 PremiumFeatureSheetBinding, 5 WallpaperDetailBinding,
     * 11 MainActivityBinding, 14 SearchBinding and 15 SettingsBinding.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        // The cases are not in numeric order. A switch matches by value, so listing order has no
        // effect; what matters is that each number stays paired with the owner class its branch
        // casts to.
        switch (this.selector) {
            // FavoritesFragment branch. It makes six lookups; R.id.loader and R.id.recyclerLayout
            // are checked only, and the other four views reach FavoritesBinding.
            case 2: {
                // A null parent means the root element's layout attributes are not turned into
                // layout params until the caller attaches the view. With attachToRoot false, the
                // returned tree has no parent.
                View view = ((FavoritesFragment) owner).getLayoutInflater().inflate(R.layout.fragment_favorites, null, false);
                // missingId is updated before each lookup, so the throw reports the first absent
                // entry. For example, if R.id.contentLayout and R.id.loader are found but
                // R.id.loggedOutLayout is not, missingId already equals R.id.loggedOutLayout and
                // the message names it.
                int missingId = R.id.contentLayout;
                FrameLayout frameLayout = (FrameLayout) findView(R.id.contentLayout, view);
                if (frameLayout != null) {
                    missingId = R.id.loader;
                    // Checked for non-null with no cast, so a view of any class carrying this id
                    // satisfies the requirement; only absence fails.
                    if (findView(R.id.loader, view) != null) {
                        missingId = R.id.loggedOutLayout;
                        FrameLayout frameLayout2 = (FrameLayout) findView(R.id.loggedOutLayout, view);
                        if (frameLayout2 != null) {
                            missingId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView, view);
                            if (recyclerView != null) {
                                missingId = R.id.recyclerLayout;
                                if (findView(R.id.recyclerLayout, view) != null) {
                                    missingId = R.id.swipeRefresh;
                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefresh, view);
                                    if (swipeRefreshLayout != null) {
                                        // The root must be a ConstraintLayout. Its cast happens
                                        // here, after all six checks, so a wrong root type
                                        // surfaces as ClassCastException rather than the
                                        // missing-view message.
                                        return (T) new FavoritesBinding((ConstraintLayout) view, frameLayout, frameLayout2, recyclerView, swipeRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName expands the id into its full package:type/entry form for the
                // message. No binding is returned, and the inflated tree is left unreferenced.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // MainTabsFragment branch with two lookups. If R.id.tabLayout is found but
            // R.id.tabsPager is not, missingId already equals R.id.tabsPager when the throw runs.
            case 3: {
                View view = ((MainTabsFragment) owner).getLayoutInflater().inflate(R.layout.fragment_main_tabs, null, false);
                int missingId = R.id.tabLayout;
                TabLayout tabLayout = (TabLayout) findView(R.id.tabLayout, view);
                if (tabLayout != null) {
                    missingId = R.id.tabsPager;
                    ViewPager2 viewPager = (ViewPager2) findView(R.id.tabsPager, view);
                    if (viewPager != null) {
                        // The root must be a FrameLayout; the binding holds it plus the tab layout
                        // and pager.
                        return (T) new MainTabsBinding((FrameLayout) view, tabLayout, viewPager);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // MainActivity branch with eleven lookups. R.id.appbar and R.id.toolbar are checked
            // only, and nine views plus the root go into MainActivityBinding.
            case 11: {
                View view = ((MainActivity) owner).getLayoutInflater().inflate(R.layout.activity_main, null, false);
                int missingId = R.id.appbar;
                if (findView(R.id.appbar, view) != null) {
                    missingId = R.id.upgradeButton;
                    TextView textView = (TextView) findView(R.id.upgradeButton, view);
                    if (textView != null) {
                        missingId = R.id.tabContainer;
                        LinearLayout linearLayout = (LinearLayout) findView(R.id.tabContainer, view);
                        if (linearLayout != null) {
                            missingId = R.id.collapsingToolbar;
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.collapsingToolbar, view);
                            if (collapsingToolbarLayout != null) {
                                // The root is cast to CoordinatorLayout partway through, so its
                                // type is tested only once the first four checks have passed.
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                missingId = R.id.bottomBar;
                                BottomAppBar bottomAppBar = (BottomAppBar) findView(R.id.bottomBar, view);
                                if (bottomAppBar != null) {
                                    missingId = R.id.premium;
                                    // R.id.premium is cast to LottieAnimationView here and to
                                    // ImageView in the selector 5 branch. The cast follows each
                                    // inflated layout, not the id.
                                    LottieAnimationView animationView = (LottieAnimationView) findView(R.id.premium, view);
                                    if (animationView != null) {
                                        missingId = R.id.profileImage;
                                        ElasticImageView imageView = (ElasticImageView) findView(R.id.profileImage, view);
                                        if (imageView != null) {
                                            missingId = R.id.searchButton;
                                            ElasticImageView imageView2 = (ElasticImageView) findView(R.id.searchButton, view);
                                            if (imageView2 != null) {
                                                missingId = R.id.tabDivider;
                                                // Kept as a plain View with no cast, so any view
                                                // class under R.id.tabDivider is accepted; the
                                                // selector 15 branch treats this id the same way.
                                                View containerView = findView(R.id.tabDivider, view);
                                                if (containerView != null) {
                                                    missingId = R.id.toolbar;
                                                    if (findView(R.id.toolbar, view) != null) {
                                                        missingId = R.id.viewPager;
                                                        ViewPager2 viewPager = (ViewPager2) findView(R.id.viewPager, view);
                                                        if (viewPager != null) {
                                                            // The root fills the first and fifth parameters,
                                                            // matching where its cast sits in the chain; the
                                                            // rest follow lookup order minus the two
                                                            // checked-only ids.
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
            // PremiumFeatureSheet branch with six lookups. R.id.sheetCard and R.id.featureCard are
            // checked only; the text, image, button and title reach the binding.
            case 4: {
                View view = ((PremiumFeatureSheet) owner).getLayoutInflater().inflate(R.layout.sheet_premium_feature, null, false);
                int missingId = R.id.sheetCard;
                if (findView(R.id.sheetCard, view) != null) {
                    missingId = R.id.cardFeature;
                    // R.id.cardFeature is a TextView in this layout and a LinearLayout in the
                    // settings layout. Each cast is tied to its own inflated tree.
                    TextView textView = (TextView) findView(R.id.cardFeature, view);
                    if (textView != null) {
                        missingId = R.id.featureImage;
                        ImageView imageView = (ImageView) findView(R.id.featureImage, view);
                        if (imageView != null) {
                            missingId = R.id.actionButton;
                            MaterialButton button = (MaterialButton) findView(R.id.actionButton, view);
                            if (button != null) {
                                // The root cast runs only after four views are found. If an
                                // earlier one is absent, the NullPointerException is thrown before
                                // the root type is ever tested.
                                LinearLayout root = (LinearLayout) view;
                                missingId = R.id.titleText;
                                TextView textView2 = (TextView) findView(R.id.titleText, view);
                                if (textView2 != null) {
                                    missingId = R.id.featureCard;
                                    if (findView(R.id.featureCard, view) != null) {
                                        // Five arguments in lookup order: root, cardFeature text,
                                        // image, action button and title text.
                                        return (T) new PremiumFeatureSheetBinding(root, textView, imageView, button, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // SettingsActivity branch with thirty-four lookups. R.id.footerCard, R.id.headerRow,
            // R.id.settingsTitle, R.id.linksSection and R.id.settingsContent are checked only;
            // twenty-nine views reach SettingsBinding.
            case 15: {
                View view = ((SettingsActivity) owner).getLayoutInflater().inflate(R.layout.activity_settings, null, false);
                int missingId = R.id.accountContent;
                LinearLayout linearLayout = (LinearLayout) findView(R.id.accountContent, view);
                if (linearLayout != null) {
                    missingId = R.id.backButton;
                    ElasticImageView backButton = (ElasticImageView) findView(R.id.backButton, view);
                    if (backButton != null) {
                        missingId = R.id.signInCard;
                        MaterialCardView cardView = (MaterialCardView) findView(R.id.signInCard, view);
                        if (cardView != null) {
                            missingId = R.id.adsCard;
                            MaterialCardView cardView2 = (MaterialCardView) findView(R.id.adsCard, view);
                            if (cardView2 != null) {
                                missingId = R.id.footerCard;
                                if (findView(R.id.footerCard, view) != null) {
                                    missingId = R.id.guestContent;
                                    LinearLayout linearLayout2 = (LinearLayout) findView(R.id.guestContent, view);
                                    if (linearLayout2 != null) {
                                        missingId = R.id.emailText;
                                        TextView textView = (TextView) findView(R.id.emailText, view);
                                        if (textView != null) {
                                            missingId = R.id.cardFeature;
                                            LinearLayout linearLayout3 = (LinearLayout) findView(R.id.cardFeature, view);
                                            if (linearLayout3 != null) {
                                                missingId = R.id.upgradeNow;
                                                MaterialButton button = (MaterialButton) findView(R.id.upgradeNow, view);
                                                if (button != null) {
                                                    missingId = R.id.headerRow;
                                                    if (findView(R.id.headerRow, view) != null) {
                                                        missingId = R.id.loadingLayout;
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) findView(R.id.loadingLayout, view);
                                                        if (constraintLayout != null) {
                                                            missingId = R.id.premiumCard;
                                                            MaterialCardView cardView3 = (MaterialCardView) findView(R.id.premiumCard, view);
                                                            if (cardView3 != null) {
                                                                missingId = R.id.lifetimePrice;
                                                                TextView textView2 = (TextView) findView(R.id.lifetimePrice, view);
                                                                if (textView2 != null) {
                                                                    missingId = R.id.feedbackIcon;
                                                                    ElasticImageView elasticImageView = (ElasticImageView) findView(R.id.feedbackIcon, view);
                                                                    if (elasticImageView != null) {
                                                                        missingId = R.id.logoutRow;
                                                                        LinearLayout linearLayout4 = (LinearLayout) findView(R.id.logoutRow, view);
                                                                        if (linearLayout4 != null) {
                                                                            missingId = R.id.deleteRow;
                                                                            LinearLayout linearLayout5 = (LinearLayout) findView(R.id.deleteRow, view);
                                                                            if (linearLayout5 != null) {
                                                                                // The root is cast to CoordinatorLayout after
                                                                                // sixteen successful lookups and passed again at
                                                                                // that position in the constructor.
                                                                                CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                missingId = R.id.premiumSection;
                                                                                LinearLayout linearLayout6 = (LinearLayout) findView(R.id.premiumSection, view);
                                                                                if (linearLayout6 != null) {
                                                                                    missingId = R.id.nameText;
                                                                                    TextView textView3 = (TextView) findView(R.id.nameText, view);
                                                                                    if (textView3 != null) {
                                                                                        missingId = R.id.linkText;
                                                                                        TextView textView4 = (TextView) findView(R.id.linkText, view);
                                                                                        if (textView4 != null) {
                                                                                            missingId = R.id.settingsTitle;
                                                                                            if (findView(R.id.settingsTitle, view) != null) {
                                                                                                missingId = R.id.proIcon;
                                                                                                ImageView imageView = (ImageView) findView(R.id.proIcon, view);
                                                                                                if (imageView != null) {
                                                                                                    missingId = R.id.proTitle;
                                                                                                    TextView textView5 = (TextView) findView(R.id.proTitle, view);
                                                                                                    if (textView5 != null) {
                                                                                                        missingId = R.id.profileImage;
                                                                                                        // R.id.profileImage is cast to ImageView here and to
                                                                                                        // ElasticImageView in the selector 11 branch; each
                                                                                                        // cast follows its own layout.
                                                                                                        ImageView imageView2 = (ImageView) findView(R.id.profileImage, view);
                                                                                                        if (imageView2 != null) {
                                                                                                            missingId = R.id.purchaseRow;
                                                                                                            LinearLayout linearLayout7 = (LinearLayout) findView(R.id.purchaseRow, view);
                                                                                                            if (linearLayout7 != null) {
                                                                                                                missingId = R.id.privacyRow;
                                                                                                                LinearLayout linearLayout8 = (LinearLayout) findView(R.id.privacyRow, view);
                                                                                                                if (linearLayout8 != null) {
                                                                                                                    missingId = R.id.termsRow;
                                                                                                                    LinearLayout linearLayout9 = (LinearLayout) findView(R.id.termsRow, view);
                                                                                                                    if (linearLayout9 != null) {
                                                                                                                        missingId = R.id.acknowledgementsRow;
                                                                                                                        LinearLayout linearLayout10 = (LinearLayout) findView(R.id.acknowledgementsRow, view);
                                                                                                                        if (linearLayout10 != null) {
                                                                                                                            missingId = R.id.rateRow;
                                                                                                                            LinearLayout linearLayout11 = (LinearLayout) findView(R.id.rateRow, view);
                                                                                                                            if (linearLayout11 != null) {
                                                                                                                                missingId = R.id.scrollView;
                                                                                                                                ScrollView scrollView = (ScrollView) findView(R.id.scrollView, view);
                                                                                                                                if (scrollView != null) {
                                                                                                                                    missingId = R.id.searchButton;
                                                                                                                                    ElasticImageView elasticImageView2 = (ElasticImageView) findView(R.id.searchButton, view);
                                                                                                                                    if (elasticImageView2 != null) {
                                                                                                                                        missingId = R.id.linksSection;
                                                                                                                                        if (findView(R.id.linksSection, view) != null) {
                                                                                                                                            missingId = R.id.tabDivider;
                                                                                                                                            View containerView = findView(R.id.tabDivider, view);
                                                                                                                                            if (containerView != null) {
                                                                                                                                                missingId = R.id.storeRow;
                                                                                                                                                LinearLayout linearLayout12 = (LinearLayout) findView(R.id.storeRow, view);
                                                                                                                                                if (linearLayout12 != null) {
                                                                                                                                                    missingId = R.id.settingsContent;
                                                                                                                                                    if (findView(R.id.settingsContent, view) != null) {
                                                                                                                                                        // Thirty-one arguments: the root, fourteen views,
                                                                                                                                                        // the root again, then fifteen more, all in lookup
                                                                                                                                                        // order. A new required view must be added both to
                                                                                                                                                        // the chain and at the matching constructor slot.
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
                // When several entries are absent, only the first in chain order is named; once
                // that one is restored, the next run may report another.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // WallpaperDetailSheet branch with eight lookups. R.id.sheetCard, R.id.detailLayout
            // and R.id.featureCard are checked only, and five views plus the root reach
            // WallpaperDetailBinding.
            case 5: {
                View view = ((WallpaperDetailSheet) owner).getLayoutInflater().inflate(R.layout.sheet_wallpaper_detail, null, false);
                int missingId = R.id.card;
                MaterialCardView cardView = (MaterialCardView) findView(R.id.card, view);
                if (cardView != null) {
                    missingId = R.id.sheetCard;
                    if (findView(R.id.sheetCard, view) != null) {
                        missingId = R.id.detailLayout;
                        if (findView(R.id.detailLayout, view) != null) {
                            missingId = R.id.premium;
                            ImageView imageView = (ImageView) findView(R.id.premium, view);
                            if (imageView != null) {
                                // The root must be a LinearLayout; this cast is reached only after
                                // the first four checks succeed.
                                LinearLayout root = (LinearLayout) view;
                                missingId = R.id.shimmer_layout;
                                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) findView(R.id.shimmer_layout, view);
                                if (shimmerLayout != null) {
                                    missingId = R.id.wallpaper;
                                    ImageView imageView2 = (ImageView) findView(R.id.wallpaper, view);
                                    if (imageView2 != null) {
                                        missingId = R.id.transition_layout;
                                        TransformationLayout transformationLayout = (TransformationLayout) findView(R.id.transition_layout, view);
                                        if (transformationLayout != null) {
                                            missingId = R.id.featureCard;
                                            if (findView(R.id.featureCard, view) != null) {
                                                // Arguments follow lookup order: root, card, premium
                                                // image, shimmer layout, wallpaper image,
                                                // transformation layout.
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
            // SearchActivity branch with nineteen lookups. R.id.searchCard, R.id.emptyText and
            // R.id.lottieEmpty are checked only, and sixteen views reach SearchBinding.
            case 14: {
                View view = ((SearchActivity) owner).getLayoutInflater().inflate(R.layout.activity_search, null, false);
                int missingId = R.id.backButton;
                ElasticImageView backButton = (ElasticImageView) findView(R.id.backButton, view);
                if (backButton != null) {
                    missingId = R.id.searchCard;
                    if (findView(R.id.searchCard, view) != null) {
                        missingId = R.id.emptyText;
                        if (findView(R.id.emptyText, view) != null) {
                            missingId = R.id.frameLayout;
                            FrameLayout frameLayout = (FrameLayout) findView(R.id.frameLayout, view);
                            if (frameLayout != null) {
                                missingId = R.id.lLLottie;
                                LinearLayout linearLayout = (LinearLayout) findView(R.id.lLLottie, view);
                                if (linearLayout != null) {
                                    missingId = R.id.loader;
                                    LottieAnimationView animationView = (LottieAnimationView) findView(R.id.loader, view);
                                    if (animationView != null) {
                                        missingId = R.id.lottieEmpty;
                                        if (findView(R.id.lottieEmpty, view) != null) {
                                            // The root is cast after seven lookups, and it
                                            // reappears at that point in the constructor call.
                                            CoordinatorLayout root = (CoordinatorLayout) view;
                                            missingId = R.id.queryTextView;
                                            TextView textView = (TextView) findView(R.id.queryTextView, view);
                                            if (textView != null) {
                                                missingId = R.id.trendingRecycler;
                                                RecyclerView recyclerView = (RecyclerView) findView(R.id.trendingRecycler, view);
                                                if (recyclerView != null) {
                                                    missingId = R.id.categoryRecycler;
                                                    RecyclerView recyclerView2 = (RecyclerView) findView(R.id.categoryRecycler, view);
                                                    if (recyclerView2 != null) {
                                                        missingId = R.id.colorRecycler;
                                                        RecyclerView recyclerView3 = (RecyclerView) findView(R.id.colorRecycler, view);
                                                        if (recyclerView3 != null) {
                                                            missingId = R.id.recyclerView;
                                                            RecyclerView recyclerView4 = (RecyclerView) findView(R.id.recyclerView, view);
                                                            if (recyclerView4 != null) {
                                                                missingId = R.id.scrollView;
                                                                ScrollView scrollView = (ScrollView) findView(R.id.scrollView, view);
                                                                if (scrollView != null) {
                                                                    missingId = R.id.searchButton;
                                                                    ElasticImageView searchButton = (ElasticImageView) findView(R.id.searchButton, view);
                                                                    if (searchButton != null) {
                                                                        missingId = R.id.queryLayout;
                                                                        LinearLayout linearLayout2 = (LinearLayout) findView(R.id.queryLayout, view);
                                                                        if (linearLayout2 != null) {
                                                                            missingId = R.id.searchEditText;
                                                                            EditText editText = (EditText) findView(R.id.searchEditText, view);
                                                                            if (editText != null) {
                                                                                missingId = R.id.swipeRefresh;
                                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefresh, view);
                                                                                if (swipeRefreshLayout != null) {
                                                                                    missingId = R.id.defaultContent;
                                                                                    LinearLayout linearLayout3 = (LinearLayout) findView(R.id.defaultContent, view);
                                                                                    if (linearLayout3 != null) {
                                                                                        missingId = R.id.searchBar;
                                                                                        LinearLayout linearLayout4 = (LinearLayout) findView(R.id.searchBar, view);
                                                                                        if (linearLayout4 != null) {
                                                                                            // Eighteen arguments: the root first and again
                                                                                            // sixth, then the remaining views in lookup order,
                                                                                            // including the four recycler views in the order
                                                                                            // trending, category, color and recyclerView.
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
                // The message includes the rejected value. A factory built with selector 0, for
                // instance, throws "No binding for selector 0" on its first invoke, without
                // inflating anything or casting the owner.
                throw new IllegalArgumentException("No binding for selector " + this.selector);
        }
    }
}
