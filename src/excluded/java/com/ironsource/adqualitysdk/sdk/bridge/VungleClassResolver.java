/*
 * Adapts the imported Vungle ad library to an AdapterBase host by exposing classes, a name and
 * version string, and callbacks over its types. resolveClass turns a string key into one of the
 * imported Vungle classes. getRegisteredName reads the name once from a static String field of
 * VungleApiClient and caches it, and getVersionTag splits that name to get the version.
 * getFunctionMap returns five callbacks, each forwarding to a public static wrapper and then a
 * private reader. Every key and separator is rebuilt at runtime by the two lock-guarded decoders,
 * and nearly every method rewrites the two shared counters, whose parity selects some results.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.vungle.warren.AdActivity;
import com.vungle.warren.AdvertisementPresentationFactory;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.model.Report;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.VungleActivity;
import com.vungle.warren.ui.VungleWebViewActivity;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.ui.contract.LocalAdContract;
import com.vungle.warren.ui.contract.WebAdContract;
import com.vungle.warren.ui.presenter.LocalAdPresenter;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;
import com.vungle.warren.ui.view.LocalAdView;
import com.vungle.warren.ui.view.MRAIDAdView;
import com.vungle.warren.ui.view.VungleBannerView;
import com.vungle.warren.ui.view.VungleNativeView;
import com.vungle.warren.ui.view.VungleWebClient;
import com.vungle.warren.ui.view.WebViewAPI;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every helper method is static, and cachedClassName is the only per-instance state, so separate
 * instances share the counters and the decoders.
 */
public final class VungleClassResolver extends AdapterBase {

    // Key parts mixed into every character decoded by applyMixCipher.
    private static long sKeyLong = -3485986758628193988L;
    /**
     * Read only by applyMixCipher, where it is XORed into each output char along with sKeyLong and
     * sTempIndex.
     */
    private static char sKeyChar = 0;

    // Seed XOR'd into every character decoded by applyXorCipher.
    private static long sSeedLong = 3689524512343898053L;

    // Counters driving the opaque branch checks.
    private static int sStateCounter = 0;
    /**
     * Counterpart of sStateCounter. Methods write one counter as the other plus a constant, modulo
     * 128, so both stay in 0..127.
     */
    private static int sStateIndex = 1;
    /**
     * Read only by applyMixCipher as one more XOR term. No shown method assigns it.
     */
    private static int sTempIndex = 0;

    /**
     * Null until getRegisteredName stores a scan result. If the scan itself yields null, the field
     * stays null and the next call scans again.
     */
    private String cachedClassName;

    /**
     * Hands the adapter name to AdapterBase unchanged.
     */
    public VungleClassResolver(String name) {
        super(name);
    }

    /**
     * Scans the static String fields of {@code VungleApiClient} and returns the part before the
     * separator of the first value that starts with one of the expected prefixes.
     */
    private static String findStaticStringField() {
        sStateCounter = (sStateIndex + 9) % 128;
        Class hostClass = getApiClientClass();
        FinderFactory.getInstance().getFieldLookup();
        // Modifier bits follow java.lang.reflect.Modifier: 8 is STATIC, which is required, and 16
        // is FINAL, which is excluded. Only static, non-final String fields of the host class are
        // candidates.
        MethodSpec methodSpec = FieldFinder.builder().ofType(String.class).withModifiers(8).withoutModifiers(16).build();
        List<Field> fields = FinderFactory.getInstance().getFieldLookup().findFields(hostClass, methodSpec);
        try {
            for (Field field : fields) {
                sStateCounter = (sStateIndex + 31) % 128;
                // Passing null to get works because every candidate is static. A field holding
                // null throws a NullPointerException on startsWith, which the catch turns into a
                // null result.
                String value = (String) field.get(null);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                // Either prefix is enough to accept the value. The field is skipped only when both
                // checks fail, and the continue moves on to the next candidate.
                if (!value.startsWith(applyMixCipher("", "", "", (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), Color.rgb(0, 0, 0) + 16777216).intern())) {
                    sStateCounter = (sStateIndex + 3) % 128;
                    if (!value.startsWith(applyMixCipher("", "", "", (char) (-16777216 - Color.rgb(0, 0, 0)), TextUtils.indexOf("", '0', 0, 0) - 1848031533).intern())) {
                        continue;
                    }
                }
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                // split treats the separator as a regular expression. A value without it comes
                // back whole as element 0, and the loop ends at the first accepted field, in the
                // order findFields returned them.
                return value.split(applyXorCipher("", 51720 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())[0];
            }
            sStateCounter = (sStateIndex + 75) % 128;
        } catch (Exception e) {
            sStateCounter = (sStateIndex + 75) % 128;
        }
        return null;
    }

    /**
     * Supplies the class whose static fields findStaticStringField scans, and advances both
     * counters on the way.
     */
    private static Class getApiClientClass() {
        sStateIndex = (sStateCounter + 83) % 128;
        int i = 97 + sStateIndex;
        sStateCounter = i % 128;
        if (i % 2 != 0) {
            int trap = 12 / 0;
        }
        return VungleApiClient.class;
    }

    @Override
    public final String getRegisteredName() {
        // A caller sees the cached name only on the branch where i is odd. With sStateCounter at
        // 0, i is 115, so the lookup branch runs.
        int i = sStateCounter + 115;
        sStateIndex = i % 128;
        if (!(i % 2 == 0)) {
            if (this.cachedClassName == null) {
                // onNameResolved runs each time the scan is performed. That is once when the scan
                // finds a value, but again on every call while the result stays null.
                this.cachedClassName = findStaticStringField();
                onNameResolved(this.cachedClassName);
            }
            String str = this.cachedClassName;
            sStateIndex = (sStateCounter + 77) % 128;
            return str;
        }
        throw null;
    }

    /**
     * Maps an encoded name to the matching Vungle class, or returns null if the name is unknown.
     */
    @Override
    public final Class resolveClass(String name) {
        // Holds an index into the second switch. The value 65535 means no key matched, and that
        // index reaches default and returns null.
        char c;
        // The hash only narrows the candidates, and each case confirms with equals against a
        // decoded key because different strings can share a hash. A null name throws here.
        switch (name.hashCode()) {
            case -2075872274:
                if (name.equals(applyMixCipher("", "", "", (char) (TextUtils.indexOf("", '0') + 10721), TextUtils.getCapsMode("", 0, 0)).intern())) {
                    int i = sStateIndex + 11;
                    sStateCounter = i % 128;
                    // Here the index depends on counter parity. With sStateIndex at 1, i is 12,
                    // which is even, so the index is 17 and MRAIDAdPresenter is returned. An odd i
                    // gives 36, which has no case and yields null.
                    c = (char) (i % 2 != 0 ? 36 : 17);
                    break;
                }
                c = 65535;
                break;
            case -2012803321:
                if (name.equals(applyMixCipher("", "", "", (char) ((android.os.Process.myTid() >> 22) + 58438), KeyEvent.normalizeMetaState(0)).intern())) {
                    c = 32;
                    break;
                }
                c = 65535;
                break;
            case -1853707364:
                if (name.equals(applyMixCipher("", "", "", (char) (34319 - View.MeasureSpec.getSize(0)), ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    c = 30;
                    break;
                }
                c = 65535;
                break;
            case -1850654380:
                if (name.equals(applyXorCipher("", 34415 - AndroidCharacter.getMirror('0')).intern())) {
                    c = 8;
                    break;
                }
                c = 65535;
                break;
            case -1836618638:
                if (name.equals(applyXorCipher("", 53377 - Drawable.resolveOpacity(0, 0)).intern())) {
                    c = 26;
                    break;
                }
                c = 65535;
                break;
            case -1740904301:
                if (name.equals(applyXorCipher("", KeyEvent.keyCodeFromString("") + 63353).intern())) {
                    c = 13;
                    break;
                }
                c = 65535;
                break;
            case -1721428911: {
                float maxVolume = AudioTrack.getMaxVolume();
                if (name.equals(applyXorCipher("", 18398 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            }
            case -1057659822:
                if (name.equals(applyXorCipher("", 62742 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    c = 25;
                    break;
                }
                c = 65535;
                break;
            case -965507231:
                if (name.equals(applyXorCipher("", View.MeasureSpec.getSize(0) + 52511).intern())) {
                    c = 22;
                    break;
                }
                c = 65535;
                break;
            case -899612152:
                if (name.equals(applyXorCipher("", 22807 - View.combineMeasuredStates(0, 0)).intern())) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -828205665: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(applyMixCipher("", "", "", (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), 2108700908 - Color.red(0)).intern())) {
                    sStateIndex = (sStateCounter + 23) % 128;
                    c = 23;
                    break;
                }
                c = 65535;
                break;
            }
            case -747599243:
                if (name.equals(applyXorCipher("", View.resolveSize(0, 0) + 45659).intern())) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case -498060603: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (name.equals(applyMixCipher("", "", "", (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1), Color.blue(0) + 1998646067).intern())) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            }
            case -350701718:
                if (name.equals(applyMixCipher("", "", "", (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), -1 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    c = 10;
                    break;
                }
                c = 65535;
                break;
            case -92732536:
                if (name.equals(applyMixCipher("", "", "", (char) ((android.os.Process.myTid() >> 22) + 21847), ExpandableListView.getPackedPositionType(0L)).intern())) {
                    int i = sStateIndex + 83;
                    sStateCounter = i % 128;
                    // If sStateIndex plus 83 is even, the index is 28 and VungleBanner is
                    // returned. If it is odd, the index is 51 and the result is null.
                    c = (char) (i % 2 != 0 ? 51 : 28);
                    break;
                }
                c = 65535;
                break;
            case 156342925:
                if (name.equals(applyMixCipher("", "", "", (char) (38962 - KeyEvent.getDeadChar(0, 0)), Color.argb(0, 0, 0, 0)).intern())) {
                    c = 31;
                    break;
                }
                c = 65535;
                break;
            case 315438882:
                if (name.equals(applyXorCipher("", 15227 - Color.green(0)).intern())) {
                    sStateCounter = (sStateIndex + 47) % 128;
                    c = 29;
                    break;
                }
                c = 65535;
                break;
            case 332396988:
                if (name.equals(applyXorCipher("", 8999 - Color.blue(0)).intern())) {
                    c = 20;
                    break;
                }
                c = 65535;
                break;
            case 505165239:
                if (name.equals(applyMixCipher("", "", "", (char) KeyEvent.normalizeMetaState(0), TextUtils.indexOf("", '0') + 2136122149).intern())) {
                    sStateIndex = (sStateCounter + 83) % 128;
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 670892517: {
                float minVolume = AudioTrack.getMinVolume();
                if (name.equals(applyMixCipher("", "", "", (char) (34553 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)), AndroidCharacter.getMirror('0') - 1700482387).intern())) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            }
            case 746354589:
                if (name.equals(applyXorCipher("", Gravity.getAbsoluteGravity(0, 0) + 30211).intern())) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            case 798818448: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (name.equals(applyXorCipher("", 18308 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern())) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            }
            case 1033471823:
                if (name.equals(applyMixCipher("", "", "", (char) (-16777216 - Color.rgb(0, 0, 0)), (ViewConfiguration.getFadingEdgeLength() >> 16) + 643245363).intern())) {
                    int i = sStateIndex + 27;
                    sStateCounter = i % 128;
                    // Both outcomes map to a class. With sStateIndex at 0, i is 27, which is odd,
                    // so the index is 4 and VungleWebViewActivity is returned. An even i gives 2
                    // and VungleActivity.
                    c = (char) (i % 2 != 0 ? 4 : 2);
                    break;
                }
                c = 65535;
                break;
            case 1110462460: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (name.equals(applyXorCipher("", 43178 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern())) {
                    sStateCounter = (sStateIndex + 75) % 128;
                    c = 24;
                    break;
                }
                c = 65535;
                break;
            }
            case 1205766784:
                if (name.equals(applyXorCipher("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8627).intern())) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1208038126:
                if (name.equals(applyMixCipher("", "", "", (char) ((byte) KeyEvent.getModifierMetaStateMask() + 7215), View.getDefaultSize(0, 0) + 1447012439).intern())) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1230133745: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (name.equals(applyMixCipher("", "", "", (char) (923 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), KeyEvent.normalizeMetaState(0)).intern())) {
                    c = 21;
                    break;
                }
                c = 65535;
                break;
            }
            case 1461477995:
                if (name.equals(applyMixCipher("", "", "", (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 54655), ViewConfiguration.getScrollBarFadeDuration() >> 16).intern())) {
                    c = 19;
                    break;
                }
                c = 65535;
                break;
            case 1611471226: {
                float length = PointF.length(0.0F, 0.0F);
                if (name.equals(applyXorCipher("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 60209).intern())) {
                    sStateCounter = (sStateIndex + 89) % 128;
                    c = 16;
                    break;
                }
                c = 65535;
                break;
            }
            case 1731532800:
                if (name.equals(applyXorCipher("", 40693 - View.MeasureSpec.getMode(0)).intern())) {
                    c = 12;
                    break;
                }
                c = 65535;
                break;
            case 1766407901:
                if (name.equals(applyMixCipher("", "", "", (char) (ViewConfiguration.getPressedStateDuration() >> 16), View.getDefaultSize(0, 0)).intern())) {
                    c = 27;
                    break;
                }
                c = 65535;
                break;
            case 1777696764:
                if (name.equals(applyXorCipher("", 53860 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    sStateIndex = (sStateCounter + 5) % 128;
                    c = 9;
                    break;
                }
                c = 65535;
                break;
            case 1861686093:
                if (name.equals(applyMixCipher("", "", "", (char) (-1 - TextUtils.lastIndexOf("", '0')), -112938326 - Drawable.resolveOpacity(0, 0)).intern())) {
                    c = 18;
                    break;
                }
                c = 65535;
                break;
            // A hash with no case also gets the 65535 sentinel, so unknown names reach default
            // below and return null.
            default:
                c = 65535;
                break;
        }
        // Several index pairs share a class (1 and 2, 3 and 4, 27 and 28, 29 and 30, 31 and 32),
        // so different first-stage results can resolve the same type. Indexes with no case return
        // null.
        switch (c) {
            case 0:
                return Vungle.class;
            case 1:
            case 2:
                return VungleActivity.class;
            case 3:
            case 4:
                return VungleWebViewActivity.class;
            case 5:
                return Advertisement.class;
            case 6:
                return Placement.class;
            case 7:
                return VungleWebClient.class;
            case 8:
                return Report.class;
            case 9:
                return PlayAdCallback.class;
            case 10:
                return Repository.class;
            case 11:
                return AdContract.class;
            case 12:
                return LocalAdContract.class;
            case 13:
                return LocalAdView.class;
            case 14:
                return LocalAdContract.LocalView.class;
            case 15: {
                Class presenterClass = LocalAdContract.LocalPresenter.class;
                int i = sStateCounter + 23;
                sStateIndex = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
                return presenterClass;
            }
            case 16:
                return LocalAdPresenter.class;
            case 17:
                return MRAIDAdPresenter.class;
            case 18:
                return AdContract.AdvertisementPresenter.class;
            case 19:
                return AdvertisementPresentationFactory.class;
            case 20:
                return WebAdContract.WebAdView.class;
            case 21:
                return WebAdContract.WebAdPresenter.class;
            case 22:
                return WebViewAPI.class;
            case 23:
                return MRAIDAdView.class;
            case 24:
                return WebViewAPI.MRAIDDelegate.class;
            case 25:
                return AdContract.AdvertisementPresenter.EventListener.class;
            case 26:
                return AdActivity.class;
            case 27:
            case 28:
                return VungleBanner.class;
            case 29:
            case 30:
                return VungleBannerView.class;
            case 31:
            case 32:
                return VungleNativeView.class;
            default:
                return null;
        }
    }

    @Override
    public final String getVersionTag() {
        // Depends on getRegisteredName, so the first call here may trigger the field scan and
        // onNameResolved.
        sStateIndex = (sStateCounter + 67) % 128;
        String name = getRegisteredName();
        if (name != null) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // Takes element 1 of the split on a separator treated as a regex. A non-null name that
            // lacks the separator makes index 1 throw ArrayIndexOutOfBoundsException, while a null
            // name returns null below.
            String str = name.split(applyMixCipher("", "", "", (char) (25467 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)), -753062144 - View.MeasureSpec.getMode(0)).intern())[1];
            sStateCounter = (sStateIndex + 113) % 128;
            return str;
        }
        return null;
    }

    @Override
    public final Map<String, AdapterBase.Callback> getFunctionMap() {
        // A new HashMap is built on each call, so callers may change their copy freely. The keys
        // are decoded again every time.
        Map<String, AdapterBase.Callback> map = new HashMap<>();
        // Each callback casts list elements positionally and ignores the InvocationContext. A
        // shorter list throws IndexOutOfBoundsException, and a wrong element type throws
        // ClassCastException. This one expects a Repository followed by a String id.
        map.put(applyXorCipher("", 607 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                return VungleClassResolver.findPlacement((Repository) list.get(0), (String) list.get(1));
            }
        });
        // Expects one Placement and returns its incentivized flag, boxed as a Boolean by the
        // callback's Object return type.
        map.put(applyMixCipher("", "", "", (char) (8729 + (ViewConfiguration.getKeyRepeatDelay() >> 16)), Color.blue(0)).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                return VungleClassResolver.isIncentivizedPlacement((Placement) list.get(0));
            }
        });
        // Expects one Advertisement and returns the market id read from it.
        map.put(applyMixCipher("", "", "", (char) (23341 - View.getDefaultSize(0, 0)), 2017281153 - Color.alpha(0)).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                return VungleClassResolver.getAdMarketId((Advertisement) list.get(0));
            }
        });
        // Expects one Advertisement and returns its campaign string.
        map.put(applyXorCipher("", 28386 - ((byte) KeyEvent.getModifierMetaStateMask())).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                return VungleClassResolver.getCampaignName((Advertisement) list.get(0));
            }
        });
        // The char part of the last key is computed before the put, and the thread-time sign
        // adjusts the int part. Time -1 leaves 1044830399 as it is, and anything above -1
        // subtracts 1.
        char stateKey = (char) (15810 - TextUtils.getCapsMode("", 0, 0));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        map.put(applyMixCipher("", "", "", stateKey, 1044830399 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                return VungleClassResolver.getDownloadUrlMap((Advertisement) list.get(0));
            }
        });
        sStateIndex = (sStateCounter + 101) % 128;
        return map;
    }

    /**
     * Public entry used by the first callback. The repository lookup happens in loadPlacement.
     */
    public static Placement findPlacement(Repository repository, String uid) {
        sStateCounter = (sStateIndex + 85) % 128;
        Placement placement = loadPlacement(repository, uid);
        int i = sStateIndex + 21;
        sStateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return placement;
    }

    /**
     * Public entry used by the second callback, forwarding to isIncentivized.
     */
    public static boolean isIncentivizedPlacement(Placement placement) {
        sStateIndex = (sStateCounter + 85) % 128;
        boolean incentivized = isIncentivized(placement);
        sStateIndex = (sStateCounter + 77) % 128;
        return incentivized;
    }

    /**
     * Public entry used by the third callback. The returned value comes from readAdMarketId.
     */
    public static String getAdMarketId(Advertisement advertisement) {
        int i = sStateIndex + 49;
        sStateCounter = i % 128;
        if (i % 2 != 0) {
            readAdMarketId(advertisement);
            throw null;
        }
        return readAdMarketId(advertisement);
    }

    /**
     * Public entry used by the fourth callback, reading the campaign through readCampaign.
     */
    public static String getCampaignName(Advertisement advertisement) {
        int i = sStateIndex + 113;
        sStateCounter = i % 128;
        String campaign = readCampaign(advertisement);
        if (i % 2 != 0) {
            int trap = 80 / 0;
        }
        return campaign;
    }

    /**
     * Public entry used by the fifth callback. The map is returned as Advertisement supplies it,
     * with no copy made here.
     */
    public static Map getDownloadUrlMap(Advertisement advertisement) {
        sStateIndex = (sStateCounter + 119) % 128;
        Map downloadableUrls = getDownloadableUrls(advertisement);
        sStateIndex = (sStateCounter + 87) % 128;
        return downloadableUrls;
    }

    /**
     * Asks the repository for the object with this id, typed by Placement.class, and unwraps the
     * result with get(). A null repository throws NullPointerException, and a null advertisement
     * or placement passed to the other readers does the same.
     */
    private static Placement loadPlacement(Repository repository, String str) {
        sStateIndex = (sStateCounter + 61) % 128;
        // The cast assumes get() yields a Placement, which matches the class passed to load.
        Placement placement = (Placement) repository.load(str, Placement.class).get();
        int i = sStateCounter + 63;
        sStateIndex = i % 128;
        if (!(i % 2 == 0)) {
            return placement;
        }
        throw null;
    }

    /**
     * Reads the incentivized flag straight from the Placement and adds no logic of its own.
     */
    private static boolean isIncentivized(Placement placement) {
        int i = sStateCounter + 13;
        sStateIndex = i % 128;
        if (i % 2 == 0) {
            placement.isIncentivized();
            throw null;
        }
        boolean isIncentivized = placement.isIncentivized();
        int next = sStateIndex + 63;
        sStateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return isIncentivized;
    }

    /**
     * Reads the market id from the Advertisement without checking or changing it.
     */
    private static String readAdMarketId(Advertisement advertisement) {
        int i = sStateIndex + 89;
        sStateCounter = i % 128;
        String adMarketId = advertisement.getAdMarketId();
        if (i % 2 != 0) {
            int trap = 21 / 0;
        }
        int next = sStateCounter + 55;
        sStateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return adMarketId;
    }

    /**
     * The only reader with no parity check. It updates sStateCounter twice around the getter call.
     */
    private static String readCampaign(Advertisement advertisement) {
        sStateCounter = (sStateIndex + 75) % 128;
        String campaign = advertisement.getCampaign();
        sStateCounter = (sStateIndex + 101) % 128;
        return campaign;
    }

    /**
     * Returns the downloadable-URL map from the Advertisement as is, typed String to String.
     */
    private static Map<String, String> getDownloadableUrls(Advertisement advertisement) {
        sStateCounter = (sStateIndex + 65) % 128;
        Map<String, String> downloadableUrls = advertisement.getDownloadableUrls();
        int i = sStateIndex + 11;
        sStateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return downloadableUrls;
    }

    /**
     * Decodes src using a four-slot state from stateIn and a key buffer from key. Both are cloned,
     * so the callers' arrays stay untouched, and each needs at least four chars because slots are
     * indexed modulo 4. The output has src's length.
     */
    private static String applyMixCipher(String key, String src, String stateIn, char stateKey, int step) {
        char[] s = (char[]) (stateIn != null ? stateIn.toCharArray() : null);
        char[] k = (char[]) (src != null ? src.toCharArray() : null);
        char[] keyBuf = (char[]) (key != null ? key.toCharArray() : null);
        // DecodeStateHolder.position and lastValue are static and shared, so the lock keeps
        // concurrent decodes from mixing progress.
        synchronized (DecodeStateHolder.lock) {
            char[] stateWork = (char[]) s.clone();
            char[] keyWork = (char[]) keyBuf.clone();
            // stateKey perturbs only state slot 0 and step only key slot 2 before mixing, so the
            // same strings with different stateKey or step values decode differently.
            stateWork[0] = (char) (stateWork[0] ^ stateKey);
            keyWork[2] = (char) (keyWork[2] + step);
            int length = k.length;
            char[] baseMix = new char[length];
            DecodeStateHolder.position = 0;
            while (DecodeStateHolder.position < length) {
                int pos = DecodeStateHolder.position;
                // Slots rotate with the position. At pos 0 the state slot is 0, the key slot is 2
                // and the write slot is 3. At pos 1 they are 1, 3 and 0, and the cycle repeats
                // every four chars.
                int nextSlot = (pos + 2) % 4;
                int writeSlot = (pos + 3) % 4;
                char keyChar = keyWork[nextSlot];
                // The arithmetic is in int, and the largest value, 65535 × 32718 + 65535 =
                // 2144239665, stays below Integer.MAX_VALUE, so nothing overflows. For example, a
                // state char of 2 and a key char of 10 give (65436 + 10) % 65535 = 65446.
                char mixed = (char) ((stateWork[pos % 4] * 32718 + keyChar) % 65535);
                DecodeStateHolder.lastValue = mixed;
                // The key slot gets the quotient of the same product form, taken with the write
                // slot's old state char. A state char of 3 and a key char of 10 give 98164 / 65535
                // = 1. This must run before the state slot is overwritten on the next line.
                keyWork[writeSlot] = (char) ((stateWork[writeSlot] * 32718 + keyChar) / 65535);
                stateWork[writeSlot] = mixed;
                // XORing with the long sKeyLong widens the expression to long, and the char cast
                // keeps only the low 16 bits. Each output char therefore depends on the rolling
                // mixed value, the source char and the three static key parts.
                baseMix[pos] = (char) (mixed ^ k[pos] ^ sKeyLong ^ sTempIndex ^ sKeyChar);
                DecodeStateHolder.position = pos + 1;
            }
            return new String(baseMix);
        }
    }

    /**
     * Decodes key char by char with no state carried between positions. The seed is kept in a
     * static holder guarded by DecodeStateHolderC.lock, so concurrent calls cannot overwrite each
     * other's seed or position.
     */
    private static String applyXorCipher(String key, int seed) {
        char[] chars = (char[]) (key != null ? key.toCharArray() : null);
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.seed = seed;
            char[] decoded = new char[chars.length];
            DecodeStateHolderC.position = 0;
            while (DecodeStateHolderC.position < chars.length) {
                // Each char is XORed with seed × position and with sSeedLong, keeping the low 16
                // bits. Position 0 is therefore masked by sSeedLong alone, and a seed of 5 at
                // position 3 adds 15. Int overflow in the product leaves those low bits exact.
                decoded[DecodeStateHolderC.position] = (char) (chars[DecodeStateHolderC.position] ^ (DecodeStateHolderC.seed * DecodeStateHolderC.position) ^ sSeedLong);
                DecodeStateHolderC.position++;
            }
            return new String(decoded);
        }
    }
}
