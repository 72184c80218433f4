/*
 * Exposes classes and accessors of the com.yandex.mobile.ads library to code that looks them up by
 * string name: resolveClass turns a type name into a Class, and getMethodHandlers returns a map
 * from method name to Callback. Each Callback unpacks its positional argument list, casts the
 * entries and calls one public static method, which calls a private reader or setter that makes
 * the library call. Every lookup name is produced at run time by decodeString or decodeWithKey
 * from the static tables charTable and keyTable, and each decoder holds its own lock while it
 * runs. Nearly every method also advances the shared static counters job and old.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of AdapterBase whose only instance members are the constructor and the overrides; every
 * field and helper is static, so all state lives in the class and is shared by every instance.
 */
public final class AdBridge extends AdapterBase {

    /**
     * Counter paired with old; each write stores a non-negative sum taken modulo 128, so starting
     * from 0 and 1 both stay within 0..127.
     */
    private static int job;
    /**
     * Starts at 1 while job starts at 0, so the first getVersion call computes 1 + 5 = 6 and
     * stores job = 6.
     */
    private static int old = 1;
    /**
     * Source table for decodeString: each call copies arguments[1] chars starting at arguments[0],
     * so start plus length must stay within the table or System.arraycopy throws.
     */
    private static char[] charTable = {};
    /**
     * Selects the char path in decodeWithKey, but only when useByteInput is false, because the
     * byte path is tested first and returns.
     */
    private static boolean useStringInput = true;
    /**
     * Tested first in decodeWithKey; while it is true, the byte path runs and the strs and
     * arguments inputs are ignored.
     */
    private static boolean useByteInput = true;
    /**
     * Subtracted from every keyTable entry that decodeWithKey reads, before the difference is cast
     * to char.
     */
    private static int shiftKey = 41;
    /**
     * Lookup table for decodeWithKey; each input element, moved by the offset argument, is used as
     * an index into it, so every such index must fall inside the table.
     */
    private static char[] keyTable = {};

    @Override
    public final String getVersion() {
        // Both branches return MobileAds.getLibraryVersion(), the version string of the linked ads
        // library; the sum here advances job from old.
        int i = old + 5;
        job = i % 128;
        String libraryVersion;
        if (i % 2 != 0) {
            libraryVersion = MobileAds.getLibraryVersion();
            int i1 = 12 / 0;
        } else {
            libraryVersion = MobileAds.getLibraryVersion();
        }
        return libraryVersion;
    }

    @Override
    public final Class resolveClass(String duration) {
        // Lookup runs in two stages: the first switch turns the name into a case number, the
        // second turns that number into a class; -1 and any number not listed in the second switch
        // fall to default and yield null.
        int c;
        // hashCode() selects the branch, so a null name throws NullPointerException here, before
        // any comparison is made.
        switch (duration.hashCode()) {
            case -1850459313:
                // A matching hash is not trusted on its own: equals against the decoded name
                // confirms it, and a mismatch sets -1; equals compares content, so the result does
                // not depend on intern().
                if (duration.equals(decodeWithKey(null, null, 126 - TextUtils.indexOf("", '0'), "").intern())) {
                    c = 14;
                    break;
                }
                c = -1;
                break;
            case -1836618638:
                if (duration.equals(decodeString("", true, new int[]{}).intern())) {
                    c = 0;
                    break;
                }
                c = -1;
                break;
            case -1666698098:
                if (duration.equals(decodeString("", false, new int[]{}).intern())) {
                    c = 6;
                    break;
                }
                c = -1;
                break;
            case -1401317165: {
                float maxVolume = AudioTrack.getMaxVolume();
                // The sign of AudioTrack.getMaxVolume(), as 1, 0 or -1, is added to the base
                // offset, so the keyTable index used for this name depends on that value.
                if (duration.equals(decodeWithKey(null, null, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126, "").intern())) {
                    int i1 = job + 125;
                    old = i1 % 128;
                    c = i1 % 2 == 0 ? 127 : 10;
                    break;
                }
                c = -1;
                break;
            }
            case -1338246468:
                if (duration.equals(decodeString("", false, new int[]{}).intern())) {
                    int i1 = old + 49;
                    job = i1 % 128;
                    c = i1 % 2 != 0 ? 70 : 8;
                    break;
                }
                c = -1;
                break;
            case -1139615429:
                if (duration.equals(decodeWithKey(null, null, 127 - TextUtils.indexOf("", ""), "").intern())) {
                    c = 1;
                    break;
                }
                c = -1;
                break;
            case -1115843213:
                if (duration.equals(decodeString("", false, new int[]{}).intern())) {
                    c = 5;
                    break;
                }
                c = -1;
                break;
            case -650052115:
                if (duration.equals(decodeWithKey(null, null, TextUtils.indexOf("", '0') + 128, "").intern())) {
                    c = 17;
                    break;
                }
                c = -1;
                break;
            case -610771047:
                if (duration.equals(decodeString(null, true, new int[]{}).intern())) {
                    old = (job + 55) % 128;
                    c = 20;
                    break;
                }
                c = -1;
                break;
            case -609786639:
                if (duration.equals(decodeWithKey(null, null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, "").intern())) {
                    c = 15;
                    break;
                }
                c = -1;
                break;
            case -572702516:
                if (duration.equals(decodeString("", false, new int[]{}).intern())) {
                    old = (job + 111) % 128;
                    c = 3;
                    break;
                }
                c = -1;
                break;
            case -564429827:
                if (duration.equals(decodeString("", false, new int[]{}).intern())) {
                    c = 16;
                    break;
                }
                c = -1;
                break;
            case -150968480:
                if (duration.equals(decodeString("", true, new int[]{}).intern())) {
                    old = (job + 105) % 128;
                    c = 18;
                    break;
                }
                c = -1;
                break;
            case 308060116:
                if (duration.equals(decodeWithKey(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127, "").intern())) {
                    c = 7;
                    break;
                }
                c = -1;
                break;
            case 320151695:
                if (duration.equals(decodeString("", false, new int[]{}).intern())) {
                    c = 12;
                    break;
                }
                c = -1;
                break;
            case 871099991:
                if (duration.equals(decodeString("", false, new int[]{}).intern())) {
                    c = 9;
                    break;
                }
                c = -1;
                break;
            case 957243679:
                if (duration.equals(decodeString(null, true, new int[]{}).intern())) {
                    c = 11;
                    break;
                }
                c = -1;
                break;
            case 1228411167:
                if (duration.equals(decodeWithKey(null, null, TextUtils.indexOf("", '0', 0, 0) + 128, "").intern())) {
                    c = 13;
                    break;
                }
                c = -1;
                break;
            case 1955530641:
                if (duration.equals(decodeString(null, true, new int[]{}).intern())) {
                    c = 2;
                    break;
                }
                c = -1;
                break;
            case 1955869213:
                if (duration.equals(decodeString("", true, new int[]{}).intern())) {
                    job = (old + 47) % 128;
                    c = 4;
                    break;
                }
                c = -1;
                break;
            case 2117435870:
                if (duration.equals(decodeWithKey(null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127, "").intern())) {
                    int i1 = job + 59;
                    old = i1 % 128;
                    c = i1 % 2 == 0 ? 77 : 19;
                    break;
                }
                c = -1;
                break;
            default:
                c = -1;
                break;
        }
        // Cases 0 and 1 both give AdActivity and cases 7 and 8 both give BannerAdView, so two
        // different names can resolve to the same class.
        switch (c) {
            case 0:
            case 1:
                return AdActivity.class;
            case 2:
                return AdInfo.class;
            case 3:
                return AdRequest.class;
            case 4:
                return AdType.class;
            case 5:
                return ImpressionData.class;
            case 6:
                return MobileAds.class;
            case 7:
            case 8:
                return BannerAdView.class;
            case 9:
                return VideoController.class;
            case 10:
                return VideoEventListener.class;
            case 11:
                return BannerAdEventListener.class;
            case 12:
                return InterstitialAd.class;
            case 13:
                return InterstitialAdEventListener.class;
            case 14:
                return Reward.class;
            case 15:
                return RewardedAd.class;
            case 16:
                return RewardedAdEventListener.class;
            case 17:
                return VideoAdPlaybackListener.class;
            case 18:
                return MediaFile.class;
            case 19:
                return VideoAd.class;
            case 20:
                return RewardData.class;
            // Unknown names, hash matches that fail equals, and -1 all end here, so callers must
            // be ready for a null Class.
            default:
                return null;
        }
    }

    @Override
    public final Map<String, Callback> getMethodHandlers() {
        // A new HashMap is built on every call, so each caller gets its own map and changes to it
        // do not reach later calls. If two keys decode to the same string, the later put replaces
        // the earlier handler.
        HashMap<String, Callback> methods = new HashMap<>();
        methods.put(decodeString("", true, new int[]{}).intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                // Arguments are positional: index 0 must hold an AdInfo or the cast throws
                // ClassCastException, and an empty list throws IndexOutOfBoundsException.
                return AdBridge.getAdUnitId((AdInfo) arguments.get(0));
            }
        });
        methods.put(decodeString("", true, new int[]{}).intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                return AdBridge.getRawData((ImpressionData) arguments.get(0));
            }
        });
        methods.put(decodeWithKey(null, null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, "").intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                // Setter handlers take the target at index 0 and the listener at index 1, and
                // return null because the method they wrap is void.
                AdBridge.setVideoListener((VideoController) arguments.get(0), (VideoEventListener) arguments.get(1));
                return null;
            }
        });
        methods.put(decodeString("", true, new int[]{}).intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                return AdBridge.getInterstitialAdInfo((InterstitialAd) arguments.get(0));
            }
        });
        methods.put(decodeWithKey(null, null, 127 - View.resolveSize(0, 0), "").intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                // The int amount is boxed to an Integer, since invoke returns Object.
                return AdBridge.getRewardAmount((Reward) arguments.get(0));
            }
        });
        methods.put(decodeString("", false, new int[]{}).intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                return AdBridge.getRewardType((Reward) arguments.get(0));
            }
        });
        methods.put(decodeWithKey(null, null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), "").intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                return AdBridge.getRewardedAdInfo((RewardedAd) arguments.get(0));
            }
        });
        methods.put(decodeWithKey(null, null, (ViewConfiguration.getFadingEdgeLength() >> 16) + 127, "").intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                AdBridge.attachRewardedListener((RewardedAd) arguments.get(0), (RewardedAdEventListener) arguments.get(1));
                return null;
            }
        });
        methods.put(decodeWithKey(null, null, -16777089 - Color.rgb(0, 0, 0), "").intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                AdBridge.attachInterstitialListener((InterstitialAd) arguments.get(0), (InterstitialAdEventListener) arguments.get(1));
                return null;
            }
        });
        methods.put(decodeWithKey(null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "").intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                return AdBridge.getMediaFileUrl((MediaFile) arguments.get(0));
            }
        });
        methods.put(decodeWithKey(null, null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, "").intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                return AdBridge.getVideoAdMediaFile((VideoAd) arguments.get(0));
            }
        });
        methods.put(decodeString("", true, new int[]{}).intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                return AdBridge.getVideoAdInfo((VideoAd) arguments.get(0));
            }
        });
        methods.put(decodeString("", false, new int[]{}).intern(), new Callback() {
            @Override
            public final Object invoke(List<Object> arguments, CallContext context) {
                AdBridge.attachBannerListener((BannerAdView) arguments.get(0), (BannerAdEventListener) arguments.get(1));
                return null;
            }
        });
        int i = job + 15;
        old = i % 128;
        if (i % 2 == 0) {
            int i1 = 70 / 0;
        }
        return methods;
    }

    /**
     * Reads Reward.getAmount(); getRewardAmount is its only caller and takes its own counter step
     * before delegating.
     */
    private static int readRewardAmount(Reward reward) {
        int i = old + 15;
        job = i % 128;
        int i1 = i % 2;
        int amount = reward.getAmount();
        if (i1 != 0) {
            int i2 = 63 / 0;
        }
        int i2 = job + 55;
        old = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return amount;
    }

    /**
     * Reads MediaFile.getUrl() for getMediaFileUrl, which in turn sits behind one handler in
     * getMethodHandlers.
     */
    private static String readMediaFileUrl(MediaFile mediaFile) {
        old = (job + 123) % 128;
        String url = mediaFile.getUrl();
        int i = old + 123;
        job = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return url;
    }

    /**
     * Reads ImpressionData.getRawData() and returns it unchanged; getRawData is its only caller.
     */
    private static String readRawData(ImpressionData impressionData) {
        int i = job + 21;
        old = i % 128;
        if (i % 2 == 0) {
            impressionData.getRawData();
            throw null;
        }
        String rawData = impressionData.getRawData();
        int i1 = old + 59;
        job = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 80 / 0;
        }
        return rawData;
    }

    /**
     * Returns the MediaFile held by the VideoAd; a caller can pass that object to the URL handler,
     * which links the two handlers into one lookup chain.
     */
    private static MediaFile readVideoMediaFile(VideoAd videoAd) {
        int i = old + 57;
        job = i % 128;
        if (i % 2 != 0) {
            videoAd.getMediaFile();
            throw null;
        }
        MediaFile mediaFile = videoAd.getMediaFile();
        old = (job + 85) % 128;
        return mediaFile;
    }

    /**
     * Registers the listener on the VideoController through setVideoEventListener;
     * setVideoListener is the only caller.
     */
    private static void setVideoListenerInternal(VideoController videoController, VideoEventListener listener) {
        int i = old + 87;
        job = i % 128;
        int i1 = i % 2;
        videoController.setVideoEventListener(listener);
        if (i1 != 0) {
            throw null;
        }
    }

    /**
     * Reads AdInfo.getAdUnitId() for getAdUnitId; the AdInfo can come from the interstitial or
     * rewarded info handlers.
     */
    private static String extractAdUnitId(AdInfo adInfo) {
        job = (old + 73) % 128;
        String adUnitId = adInfo.getAdUnitId();
        int i = old + 19;
        job = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return adUnitId;
    }

    /**
     * Reads Reward.getType() for getRewardType; the amount and type of one Reward are fetched
     * through two separate handlers.
     */
    private static String readRewardType(Reward reward) {
        old = (job + 45) % 128;
        String type = reward.getType();
        int i = job + 99;
        old = i % 128;
        if (i % 2 == 0) {
            int i1 = 95 / 0;
        }
        return type;
    }

    /**
     * Returns the AdInfo from InterstitialAd.getInfo(), which can then be passed to the ad unit id
     * handler.
     */
    private static AdInfo readInterstitialAdInfo(InterstitialAd interstitialAd) {
        int i = old + 39;
        job = i % 128;
        int i1 = i % 2;
        AdInfo info = interstitialAd.getInfo();
        if (i1 != 0) {
            int i2 = 30 / 0;
        }
        int i2 = old + 93;
        job = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return info;
    }

    /**
     * Same role as readInterstitialAdInfo, but reads RewardedAd.getInfo() for getRewardedAdInfo.
     */
    private static AdInfo readRewardedAdInfo(RewardedAd rewardedAd) {
        old = (job + 1) % 128;
        AdInfo info = rewardedAd.getInfo();
        int i = job + 19;
        old = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return info;
    }

    /**
     * Hands the listener to InterstitialAd.setAdEventListener for attachInterstitialListener.
     */
    private static void setInterstitialListener(InterstitialAd interstitialAd, InterstitialAdEventListener interstitialAdEventListener) {
        job = (old + 125) % 128;
        interstitialAd.setAdEventListener(interstitialAdEventListener);
        job = (old + 85) % 128;
    }

    /**
     * Hands the listener to RewardedAd.setAdEventListener for attachRewardedListener.
     */
    private static void setRewardedListener(RewardedAd rewardedAd, RewardedAdEventListener rewardedAdEventListener) {
        int i = job + 53;
        old = i % 128;
        int i1 = i % 2;
        rewardedAd.setAdEventListener(rewardedAdEventListener);
        if (i1 == 0) {
            throw null;
        }
        int i2 = job + 121;
        old = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 33 / 0;
        }
    }

    /**
     * Returns VideoAd.getInfo(), a String here, unlike the AdInfo objects returned for
     * interstitial and rewarded ads.
     */
    private static String extractVideoAdInfo(VideoAd videoAd) {
        int i = old + 15;
        job = i % 128;
        if (i % 2 != 0) {
            videoAd.getInfo();
            throw null;
        }
        return videoAd.getInfo();
    }

    /**
     * Uses BannerAdView.setBannerAdEventListener, which is named differently from the
     * setAdEventListener used for interstitial and rewarded ads.
     */
    private static void setBannerListener(BannerAdView bannerAdView, BannerAdEventListener bannerAdEventListener) {
        int i = job + 87;
        old = i % 128;
        int i1 = i % 2;
        bannerAdView.setBannerAdEventListener(bannerAdEventListener);
        if (i1 == 0) {
            int i2 = 28 / 0;
        }
    }

    /**
     * Public entry for banner listeners, reached from a two-argument handler; it advances old from
     * job and delegates to setBannerListener.
     */
    public static void attachBannerListener(BannerAdView bannerAdView, BannerAdEventListener bannerAdEventListener) {
        int i = job + 29;
        old = i % 128;
        int i1 = i % 2;
        setBannerListener(bannerAdView, bannerAdEventListener);
        if (i1 == 0) {
            throw null;
        }
    }

    /**
     * Public entry for the ad unit id; it writes old from job, then delegates to extractAdUnitId.
     */
    public static String getAdUnitId(AdInfo adInfo) {
        int i = job + 75;
        old = i % 128;
        int i1 = i % 2;
        String extractAdUnitId = extractAdUnitId(adInfo);
        if (i1 == 0) {
            int i2 = 35 / 0;
        }
        return extractAdUnitId;
    }

    /**
     * Public entry behind the video info handler; job is written from old before and after the
     * delegated read.
     */
    public static String getVideoAdInfo(VideoAd videoAd) {
        job = (old + 97) % 128;
        String extractVideoAdInfo = extractVideoAdInfo(videoAd);
        int i = old + 77;
        job = i % 128;
        if (i % 2 != 0) {
            int i1 = 80 / 0;
        }
        return extractVideoAdInfo;
    }

    /**
     * Public entry behind the raw impression data handler; it writes job from old and delegates to
     * readRawData.
     */
    public static String getRawData(ImpressionData impressionData) {
        int i = old + 39;
        job = i % 128;
        if (i % 2 != 0) {
            readRawData(impressionData);
            throw null;
        }
        return readRawData(impressionData);
    }

    /**
     * Returns the URL of a MediaFile, such as one returned by getVideoAdMediaFile.
     */
    public static String getMediaFileUrl(MediaFile mediaFile) {
        old = (job + 101) % 128;
        String readMediaFileUrl = readMediaFileUrl(mediaFile);
        old = (job + 77) % 128;
        return readMediaFileUrl;
    }

    /**
     * Public entry for rewarded listeners; it writes job from old, then delegates to
     * setRewardedListener.
     */
    public static void attachRewardedListener(RewardedAd rewardedAd, RewardedAdEventListener rewardedAdEventListener) {
        job = (old + 125) % 128;
        setRewardedListener(rewardedAd, rewardedAdEventListener);
        int i = job + 19;
        old = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Public entry behind the reward amount handler; it returns the int read by readRewardAmount.
     */
    public static int getRewardAmount(Reward reward) {
        job = (old + 107) % 128;
        int readRewardAmount = readRewardAmount(reward);
        int i1 = old + 25;
        job = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return readRewardAmount;
    }

    /**
     * Public entry behind the reward type handler; it writes old from job, then delegates to
     * readRewardType.
     */
    public static String getRewardType(Reward reward) {
        int i = job + 95;
        old = i % 128;
        if (i % 2 == 0) {
            readRewardType(reward);
            throw null;
        }
        String readRewardType = readRewardType(reward);
        old = (job + 115) % 128;
        return readRewardType;
    }

    /**
     * Public entry behind the interstitial info handler; it delegates to readInterstitialAdInfo.
     */
    public static AdInfo getInterstitialAdInfo(InterstitialAd interstitialAd) {
        int i = job + 35;
        old = i % 128;
        if (i % 2 == 0) {
            readInterstitialAdInfo(interstitialAd);
            throw null;
        }
        return readInterstitialAdInfo(interstitialAd);
    }

    /**
     * Public entry behind the rewarded info handler; it delegates to readRewardedAdInfo and writes
     * job from old afterwards.
     */
    public static AdInfo getRewardedAdInfo(RewardedAd rewardedAd) {
        int i = job + 117;
        old = i % 128;
        if (i % 2 == 0) {
            readRewardedAdInfo(rewardedAd);
            throw null;
        }
        AdInfo info = readRewardedAdInfo(rewardedAd);
        int i1 = old + 49;
        job = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return info;
    }

    /**
     * Public entry behind the media file handler; the returned object is the input expected by
     * getMediaFileUrl.
     */
    public static MediaFile getVideoAdMediaFile(VideoAd videoAd) {
        old = (job + 73) % 128;
        MediaFile readVideoMediaFile = readVideoMediaFile(videoAd);
        int i = old + 17;
        job = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return readVideoMediaFile;
    }

    /**
     * Public entry for interstitial listeners; it writes job from old and delegates to
     * setInterstitialListener.
     */
    public static void attachInterstitialListener(InterstitialAd interstitialAd, InterstitialAdEventListener interstitialAdEventListener) {
        job = (old + 57) % 128;
        setInterstitialListener(interstitialAd, interstitialAdEventListener);
        int i = job + 33;
        old = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Public entry behind the video listener handler; it delegates to setVideoListenerInternal.
     */
    public static void setVideoListener(VideoController videoController, VideoEventListener listener) {
        int i = job + 109;
        old = i % 128;
        int i1 = i % 2;
        setVideoListenerInternal(videoController, listener);
        if (i1 == 0) {
            throw null;
        }
        int i2 = job + 91;
        old = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    // Decodes a slice of charTable: optional bit unfolding, rotation, reversal and subtraction.
    private static String decodeString(String strs, boolean reverse, int[] arguments) {
        // strs acts only as a per-character bit mask for the unfolding step, which is skipped when
        // strs is null; reverse and the four entries of arguments drive the remaining steps.
        try {
            byte[] bytes = strs != null ? strs.getBytes("") : null;
            String decoded;
            // TableDecodeState.index is a shared static loop index, so the whole decode runs under
            // TableDecodeState.lock; without it, concurrent callers could move the index mid-loop.
            synchronized (TableDecodeState.lock) {
                // arguments must hold at least four ints: slice start, slice length, the amount
                // subtracted from every char, and the rotation count.
                int offset = arguments[0];
                int length = arguments[1];
                int subtrahend = arguments[2];
                int rotation = arguments[3];
                char[] table = charTable;
                char[] chars = new char[length];
                // The slice is copied, so the later steps change only chars and charTable itself
                // stays as it was.
                System.arraycopy(table, offset, chars, 0, length);
                if (bytes != null) {
                    char[] unfolded = new char[length];
                    TableDecodeState.index = 0;
                    char previous = '\0';
                    // Each output char is the input char doubled, plus the mask bit, minus the
                    // char produced just before it; for slice {3, 5} and bits {1, 0}, the first is
                    // 6 + 1 - 0 = 7 and the second 10 - 7 = 3. The mask must be at least length
                    // bytes long.
                    while (TableDecodeState.index < length) {
                        int index = TableDecodeState.index;
                        if (bytes[index] == 1) {
                            unfolded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unfolded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unfolded[index];
                        TableDecodeState.index = index + 1;
                    }
                    chars = unfolded;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes
                // "cdeab". A rotation larger than length makes split negative, and arraycopy
                // throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, and the order matters: "abcde" rotated by 2 and
                // then reversed gives "baedc".
                if (reverse) {
                    char[] reversed = new char[length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < length) {
                        int index = TableDecodeState.index;
                        reversed[index] = chars[length - index - 1];
                        TableDecodeState.index = index + 1;
                    }
                    chars = reversed;
                }
                // Subtraction runs last and only for a positive amount; char arithmetic wraps, so
                // 3 - 5 yields 65534 rather than a negative value.
                if (subtrahend > 0) {
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < length) {
                        int index = TableDecodeState.index;
                        chars[index] -= arguments[2];
                        TableDecodeState.index = index + 1;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Decodes by looking up keyTable with indices taken in reverse order from bytes, chars or ints.
    private static String decodeWithKey(String strs, int[] arguments, int offset, String strs2) {
        // Each call reads just one input, chosen by the flags: the bytes of strs2 when
        // useByteInput is set, else the chars of strs when useStringInput is set, else arguments;
        // the chosen input must be non-null, or a NullPointerException follows.
        try {
            byte[] bytes = strs2 != null ? strs2.getBytes("") : null;
            char[] chars = strs != null ? strs.toCharArray() : null;
            String decoded;
            // KeyDecodeState.length and index are shared statics, so all three paths run under
            // KeyDecodeState.lock.
            synchronized (KeyDecodeState.lock) {
                char[] table = keyTable;
                int shift = shiftKey;
                if (useByteInput) {
                    // Input is read from its end: output position i takes input element last - i.
                    // The byte path adds offset to the element, while the other two paths subtract
                    // it. For bytes {2, 5}, offset 10 and shift 41, result[0] = keyTable[15] - 41
                    // and result[1] = keyTable[12] - 41. Bytes are signed, so a negative byte
                    // lowers the index.
                    char[] result = new char[KeyDecodeState.length = bytes.length];
                    KeyDecodeState.index = 0;
                    while (KeyDecodeState.index < KeyDecodeState.length) {
                        int index = KeyDecodeState.index;
                        int last = KeyDecodeState.length - 1;
                        result[index] = (char) (table[bytes[last - index] + offset] - shift);
                        KeyDecodeState.index = index + 1;
                    }
                    // Returning from inside the synchronized block still releases the lock.
                    return new String(result);
                }
                if (useStringInput) {
                    char[] result = new char[KeyDecodeState.length = chars.length];
                    KeyDecodeState.index = 0;
                    while (KeyDecodeState.index < KeyDecodeState.length) {
                        int index = KeyDecodeState.index;
                        int last = KeyDecodeState.length - 1;
                        result[index] = (char) (table[chars[last - index] - offset] - shift);
                        KeyDecodeState.index = index + 1;
                    }
                    return new String(result);
                }
                char[] result = new char[KeyDecodeState.length = arguments.length];
                KeyDecodeState.index = 0;
                while (KeyDecodeState.index < KeyDecodeState.length) {
                    int index = KeyDecodeState.index;
                    int last = KeyDecodeState.length - 1;
                    result[index] = (char) (table[arguments[last - index] - offset] - shift);
                    KeyDecodeState.index = index + 1;
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Passes the version string to AdapterBase; AdBridge adds no instance state of its own.
     */
    public AdBridge(String adapterVersion) {
        super(adapterVersion);
    }
}
