/*
 * Exposes a fixed set of Inneractive ad SDK classes, getters and one setter to a string-keyed
 * lookup layer built on Descriptor. getFactories maps each key, built at call time by decodeKey
 * from the shared keyTable, to a Callback that casts its positional arguments and forwards to a
 * public static wrapper, which calls a private reader that invokes the SDK method. findClassByName
 * and parseUnitDisplayType turn a name into a Class or a UnitDisplayType by switching on
 * String.hashCode and confirming with equals against another decodeKey result. Apart from the
 * constructor, the callbacks, decodeKey and sneakyThrow, each method also advances the shared
 * sequenceIndex and sequenceStep counters, which are plain static fields read and written without
 * locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fyber.inneractive.sdk.R_2;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity;
import com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.enums.Tap;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRenderer;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveAdViewVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.fyber.inneractive.sdk.external.VideoContentListenerAdapter;
import com.fyber.inneractive.sdk.mraid.IAMraidKit;
import com.fyber.inneractive.sdk.ui.IAmraidWebViewController;
import com.fyber.inneractive.sdk.ui.IArichMediaVideoView;
import com.fyber.inneractive.sdk.video.IAVideoKit;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TokenLabel extends Descriptor {

	// Rolling counters updated on every call; their parity selects failing branches.
	private static int sequenceIndex;
	/**
	 * sequenceIndex starts at 0 and sequenceStep at 1; each update sets one counter to the other
	 * plus a small constant, taken modulo 128, so both stay within 0 to 127 as long as they start
	 * non-negative, and no sum can overflow an int.
	 */
	private static int sequenceStep = 1;

	/**
	 * Source table for decodeKey: every key is a slice of this array chosen by an offset and a
	 * length, so each offset plus length passed anywhere in this class must stay within its 1352
	 * entries.
	 */
	private static char[] keyTable;
	/**
	 * Multiplied by the character position inside decodeKey, so each position of a slice is mixed
	 * with a different value; only the low 16 bits of each product survive the final cast to char.
	 */
	private static long keyMixer;

	static {
		// String.getBytes with a charset name declares the checked UnsupportedEncodingException,
		// which is why the fill is wrapped in try and rethrown through sneakyThrow.
		try {
			// The bytes are read as a CharBuffer, so each pair of bytes becomes one char in
			// ByteBuffer's default big-endian order, and get copies exactly 1352 chars into the
			// table.
			char[] table = new char[1352];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1352);
			keyTable = table;
			keyMixer = -3359989437392880211L;
		} catch (Throwable cause) {
			// A throwable escaping this static initializer makes initialization of TokenLabel
			// fail, so any later use of the class fails as well; sneakyThrow hands the original
			// throwable on without the compiler requiring a throws clause.
			throw sneakyThrow(cause);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
		// The cast to the type variable is unchecked and erased, so any throwable, checked or not,
		// passes through unchanged; declaring a RuntimeException return lets callers write throw
		// sneakyThrow(cause) so the compiler sees that path end.
		throw (T) cause;
	}

	/**
	 * Passes the name straight to Descriptor; every field in this class is static, so all
	 * instances share the key table and the two counters.
	 */
	public TokenLabel(String resourceName) {
		super(resourceName);
	}

	/**
	 * Builds a new HashMap on each call, so a caller may change the returned map without affecting
	 * later calls. Each entry pairs an interned key from decodeKey with a Callback whose invoke
	 * reads its arguments by position from list, casts them to the SDK types shown and forwards to
	 * the matching static wrapper; none of the callbacks read params. A wrong argument type or a
	 * too-short list surfaces as ClassCastException or IndexOutOfBoundsException from invoke. If
	 * two keys ever came out equal, the later put would replace the earlier entry.
	 */
	@Override
	public final Map<String, Callback> getFactories() {
		HashMap<String, Callback> map = new HashMap<String, Callback>();
		TokenLabel self = this;
		// Each key argument is a constant adjusted by an Android call; a chain such as packedGroup
		// < 0 ? -1 : packedGroup == 0 ? 0 : 1 reduces a long to its sign, -1, 0 or 1, which is
		// then added to or subtracted from that constant.
		long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
		map.put(
				decodeKey((char) KeyEvent.getDeadChar(0, 0), Color.green(0) + 26, 1033 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1)).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Index 0 of list must be the ad spot; the callback returns whatever
						// request the spot is processing, which may be any value the SDK getter
						// returns.
						return TokenLabel.requestOf((InneractiveAdSpot) list.get(0));
					}
				});
		map.put(
				decodeKey((char) ((KeyEvent.getMaxKeyCode() >> 16) + 23697), 8 - ImageFormat.getBitsPerPixel(0), AndroidCharacter.getMirror('0') + 1011).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Takes the request as its only argument and returns its spot id as a
						// String.
						return TokenLabel.spotIdOf((InneractiveAdRequest) list.get(0));
					}
				});
		map.put(
				decodeKey((char) (29679 - Drawable.resolveOpacity(0, 0)), 12 - ExpandableListView.getPackedPositionType(0L), (ViewConfiguration.getScrollBarSize() >> 8) + 1068).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Returns the spot's ad content as a plain Object, so callers of the map
						// never see the SDK content type.
						return TokenLabel.contentOf((InneractiveAdSpot) list.get(0));
					}
				});
		long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		map.put(
				decodeKey((char) Color.green(0), (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 13, TextUtils.indexOf("", "") + 1080).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Boxes the boolean from isFullscreenAd2 into a Boolean for the Object
						// return of invoke.
						return TokenLabel.isFullscreenAd2((InneractiveAdSpot) list.get(0));
					}
				});
		// currentThreadTimeMillis is compared with -1 rather than 0, so the sign term is 1 for any
		// reading of 0 or more, and the offset becomes 1094 in that case.
		long threadTime = SystemClock.currentThreadTimeMillis();
		map.put(
				decodeKey((char) TextUtils.indexOf("", ""), 57 - AndroidCharacter.getMirror('0'), 1095 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Boxes the boolean from isVideoAd, which asks the spot's ad content
						// whether it is a video ad.
						return TokenLabel.isVideoAd((InneractiveAdSpot) list.get(0));
					}
				});
		map.put(
				decodeKey((char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 44911), 18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), TextUtils.indexOf("", '0', 0) + 1104).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Returns the click-through URL read from the spot's ad content; the value
						// is passed on unchanged, including null.
						return TokenLabel.getClickThroughUrl((InneractiveAdSpot) list.get(0));
					}
				});
		threadTime = SystemClock.currentThreadTimeMillis();
		map.put(
				decodeKey((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 8, 1121 - (android.os.Process.myTid() >> 22)).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Index 0 here is an activity rather than a spot; the result is the
						// activity's layout ViewGroup as an Object.
						return TokenLabel.layoutOf((InneractiveFullscreenAdActivity) list.get(0));
					}
				});
		map.put(
				decodeKey((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 36932), ExpandableListView.getPackedPositionType(0L) + 25, (ViewConfiguration.getTouchSlop() >> 8) + 1130).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Returns the unit controller the spot has selected, which
						// contentControllerOf can take as its input through another key.
						return TokenLabel.unitControllerOf((InneractiveAdSpot) list.get(0));
					}
				});
		zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		map.put(
				decodeKey((char) Color.argb(0, 0, 0, 0), View.MeasureSpec.getSize(0) + 28, 1156 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Chains with the previous entry: the caller passes a unit controller and
						// gets back its selected content controller.
						return TokenLabel.contentControllerOf((InneractiveUnitController) list.get(0));
					}
				});
		long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		map.put(
				decodeKey((char) TextUtils.getCapsMode("", 0, 0), (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 16, 1183 - Color.red(0)).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Only the fullscreen video content controller type is accepted here; a
						// different controller type fails the cast.
						return TokenLabel.eventsListenerOf((InneractiveFullscreenVideoContentController) list.get(0));
					}
				});
		map.put(
				decodeKey((char) View.resolveSize(0, 0), TextUtils.indexOf("", "", 0) + 17, TextUtils.indexOf("", "", 0, 0) + 1200).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// The second argument is cast to VideoContentListener, narrower than the
						// EventsListener parameter of attachEventsListener; the callback returns
						// null because the wrapper has no result.
						TokenLabel.attachEventsListener((InneractiveContentController) list.get(0), (VideoContentListener) list.get(1));
						return null;
					}
				});
		map.put(
				decodeKey((char) (58794 - TextUtils.indexOf("", "")), (KeyEvent.getMaxKeyCode() >> 16) + 9, View.resolveSizeAndState(0, 0, 0) + 1217).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Goes the other way from unitControllerOf: from an ad view unit
						// controller back to its ad spot.
						return TokenLabel.adSpotOf((InneractiveAdViewUnitController) list.get(0));
					}
				});
		actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		map.put(
				decodeKey((char) (1 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)), (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 21, 1225 - TextUtils.lastIndexOf("", '0', 0)).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// The argument is a String id rather than an SDK object; an unknown id
						// yields null through parseUnitDisplayType.
						return TokenLabel.unitDisplayTypeOf((String) list.get(0));
					}
				});
		long uptime = SystemClock.uptimeMillis();
		map.put(
				decodeKey((char) TextUtils.getTrimmedLength(""), Drawable.resolveOpacity(0, 0) + 20, (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1247).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// Ignores list entirely; the result is the resource id that
						// mraidWebViewResId reads, boxed to Integer.
						return TokenLabel.getMraidWebViewId();
					}
				});
		// TextUtils.indexOf("", '0', 0, 0) finds nothing in an empty range and returns -1, so this
		// code is -1 - (-1), which is 0.
		char domainCode = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
		int domainLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 23;
		// PointF.length(0, 0) is the length of a zero vector, 0.0, so the sign term is 0 and the
		// offset passed below stays 1268.
		float pointLength = PointF.length(0.0F, 0.0F);
		map.put(
				decodeKey(domainCode, domainLength, 1268 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern(),
				new Callback() {
					@Override
					public final Object invoke(List<Object> list, Params params) {
						// The argument must be an ImpressionData; the result is its advertiser
						// domain String.
						return TokenLabel.advertiserDomainOf((ImpressionData) list.get(0));
					}
				});
		// The counter is updated only after every entry is built, so the map's contents do not
		// depend on it.
		sequenceStep = (sequenceIndex + 37) % 128;
		return map;
	}

	/**
	 * Resolves a name to one of the SDK classes listed in the second switch, or null when nothing
	 * matches. The first switch narrows by String.hashCode and then confirms with equals, since
	 * different strings can share a hash. A null name throws NullPointerException at the first
	 * hashCode call.
	 */
	@Override
	public final Class findClassByName(String name) {
		int next = sequenceIndex + 49;
		sequenceStep = next % 128;
		// A branch that matches without assigning keeps this 2, so a match in the -1751837367
		// branch resolves to InneractiveFullscreenAdActivity.
		int classIndex = 2;
		if (next % 2 == 0) {
			name.hashCode();
			throw null;
		}
		int hashCode = name.hashCode();
		// candidate changes only inside the -1757761411 branch, and only one branch runs per call,
		// so the 1840053850 branch always copies 1 and resolves to
		// InneractiveInternalBrowserActivity.
		int candidate = 1;
		// Breaking to matched skips the classIndex = -1 that follows the switch; a plain break,
		// taken on any equals mismatch or an unknown hash, only leaves the switch and so reaches
		// it.
		matched: {
			switch (hashCode) {
				case -1764994669: {
					char code = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
					float complexToFloat = TypedValue.complexToFloat(0);
					float minVolume = AudioTrack.getMinVolume();
					// TypedValue.complexToFloat(0) is 0.0 and AudioTrack.getMinVolume() is 0.0, so
					// both sign terms are 0: the compared key has length 10 and offset 864.
					if (name.equals(decodeKey(code, 10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
							(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 864).intern())) {
						classIndex = 29;
						break matched;
					}
					break;
				}
				case -1757761411: {
					char code = (char) Drawable.resolveOpacity(0, 0);
					long uptimeMillis = SystemClock.uptimeMillis();
					int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
					// The index is stored in candidate before the comparison and copied into
					// classIndex only on a match, giving 26, VideoContentListenerAdapter.
					candidate = 26;
					if (name.equals(decodeKey(code, uptimeSign + 26, 803 - View.combineMeasuredStates(0, 0)).intern())) {
						classIndex = candidate;
						break matched;
					}
					break;
				}
				case -1751837367: {
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					// On a match this branch sets nothing and leaves classIndex at its starting 2;
					// MotionEvent.axisFromString("") returns -1 for no axis, making the offset
					// 105.
					if (name.equals(decodeKey((char) (62639
							- (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
							31 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
							104 - MotionEvent.axisFromString("")).intern())) {
						break matched;
					}
					break;
				}
				case -1661930846:
					if (name.equals(decodeKey((char) (KeyEvent.getMaxKeyCode() >> 16),
							(ViewConfiguration.getTouchSlop() >> 8) + 80, TextUtils.indexOf("", "", 0, 0) + 247).intern())) {
						classIndex = 5;
						break matched;
					}
					break;
				case -1611796569:
					// TextUtils.indexOf("", '0') finds nothing and returns -1, so the code is 0
					// and the offset is 580 - (-1), which is 581.
					if (name.equals(decodeKey((char) (TextUtils.indexOf("", '0') + 1), TextUtils.getOffsetBefore("", 0) + 37,
							580 - TextUtils.indexOf("", '0', 0)).intern())) {
						classIndex = 18;
						break matched;
					}
					break;
				case -1452673136: {
					long uptimeMillis = SystemClock.uptimeMillis();
					if (name.equals(decodeKey((char) (55986 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
							20 - (ViewConfiguration.getEdgeSlop() >> 16),
							344 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
						classIndex = 7;
						break matched;
					}
					break;
				}
				case -1264220508:
					if (name.equals(decodeKey((char) (TextUtils.indexOf("", '0') + 1), TextUtils.getCapsMode("", 0, 0) + 31,
							476 - TextUtils.indexOf("", '0', 0)).intern())) {
						classIndex = 13;
						break matched;
					}
					break;
				case -1205203919: {
					char code = (char) (50185 - MotionEvent.axisFromString(""));
					long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					if (name.equals(decodeKey(code, 44 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
							View.resolveSize(0, 0) + 538).intern())) {
						// This counter update runs only when the name matches, so the counters'
						// later values depend on which names were looked up before.
						sequenceStep = (sequenceIndex + 25) % 128;
						classIndex = 17;
						break matched;
					}
					break;
				}
				case -1190251081:
					if (name.equals(decodeKey((char) (Color.argb(0, 0, 0, 0) + 8980), TextUtils.indexOf("", "", 0, 0) + 35,
							708 - TextUtils.indexOf("", "")).intern())) {
						classIndex = 23;
						break matched;
					}
					break;
				case -1115843213: {
					long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
					if (name.equals(decodeKey((char) (645
							- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
							TextUtils.getOffsetAfter("", 0) + 14, (android.os.Process.myTid() >> 22) + 874).intern())) {
						// Here the match updates sequenceIndex from sequenceStep, the reverse
						// direction of the update in the branch above.
						sequenceIndex = (sequenceStep + 123) % 128;
						classIndex = 30;
						break matched;
					}
					break;
				}
				case -955341033: {
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					if (name.equals(decodeKey((char) ((packedPositionForGroup < 0L ? -1
							: packedPositionForGroup == 0L ? 0 : 1) + 59863), Color.green(0) + 10,
							(ViewConfiguration.getTapTimeout() >> 16) + 830).intern())) {
						classIndex = 27;
						break matched;
					}
					break;
				}
				case -758374370: {
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					// Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which as an int is
					// -16777216; adding 16777255 gives a key length of 39.
					if (name.equals(decodeKey((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
							Color.rgb(0, 0, 0) + 16777255, 743 - View.combineMeasuredStates(0, 0)).intern())) {
						sequenceStep = (sequenceIndex + 103) % 128;
						classIndex = 24;
						break matched;
					}
					break;
				}
				case -587023626: {
					char code = (char) (ExpandableListView.getPackedPositionChild(0L) + 42774);
					int length = 23 - ImageFormat.getBitsPerPixel(0);
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					if (name.equals(decodeKey(code, length,
							840 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
						classIndex = 28;
						break matched;
					}
					break;
				}
				case -312786562: {
					char code = (char) TextUtils.getTrimmedLength("");
					long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
					if (name.equals(decodeKey(code,
							(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 33,
							ViewConfiguration.getMinimumFlingVelocity() >> 16).intern())) {
						classIndex = 0;
						break matched;
					}
					break;
				}
				case -233888832:
					// With Color.rgb(0, 0, 0) equal to -16777216, the offset is -16776287 +
					// 16777216, which is 929.
					if (name.equals(decodeKey((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 63220),
							55 - TextUtils.indexOf("", "", 0, 0), -16776287 - Color.rgb(0, 0, 0)).intern())) {
						classIndex = 33;
						break matched;
					}
					break;
				case -50587944: {
					char code = (char) (TextUtils.lastIndexOf("", '0', 0) + 39355);
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					if (name.equals(decodeKey(code,
							14 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
							508 - (android.os.Process.myPid() >> 22)).intern())) {
						classIndex = 14;
						break matched;
					}
					break;
				}
				// The test is inverted in this branch: a mismatch breaks to the -1 path, while a
				// match sets 16 and resolves to R_2.
				case 82: {
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					long uptimeMillis = SystemClock.uptimeMillis();
					if (!name.equals(decodeKey((char) (63245
							- (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
							uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1,
							ExpandableListView.getPackedPositionChild(0L) + 538).intern())) {
						break;
					}
					classIndex = 16;
					break matched;
				}
				case 83843: {
					char code = (char) View.combineMeasuredStates(0, 0);
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					if (name.equals(decodeKey(code,
							(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 2,
							660 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))
							.intern())) {
						// The class index follows the parity of the new step: when step is even
						// the index is 21, so the name resolves to Tap.
						int step = sequenceStep + 51;
						sequenceIndex = step % 128;
						classIndex = step % 2 != 0 ? 37 : 21;
						break matched;
					}
					break;
				}
				case 114221977: {
					char code = (char) View.combineMeasuredStates(0, 0);
					int length = (android.os.Process.myTid() >> 22) + 28;
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					if (name.equals(decodeKey(code, length,
							(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 424)
							.intern())) {
						classIndex = 11;
						break matched;
					}
					break;
				}
				case 218220615: {
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					float complexToFloat = TypedValue.complexToFloat(0);
					if (name.equals(decodeKey((char) ((globalActionKeyTimeout < 0L ? -1
							: globalActionKeyTimeout == 0L ? 0 : 1) + 10023),
							(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 24,
							(ViewConfiguration.getDoubleTapTimeout() >> 16) + 385).intern())) {
						// When step is odd the index is 9, so the name resolves to
						// InneractiveMediationName.
						int step = sequenceIndex + 93;
						sequenceStep = step % 128;
						classIndex = step % 2 == 0 ? 91 : 9;
						break matched;
					}
					break;
				}
				case 294386593: {
					char code = (char) (AndroidCharacter.getMirror('0') + 34413);
					int length = TextUtils.lastIndexOf("", '0') + 18;
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					if (name.equals(decodeKey(code, length,
							326 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))
							.intern())) {
						// When step is odd the index is 6, so the name resolves to
						// InneractiveAdSpot.
						int step = sequenceIndex + 103;
						sequenceStep = step % 128;
						classIndex = step % 2 == 0 ? 48 : 6;
						break matched;
					}
					break;
				}
				case 305774826:
					// Color.rgb(0, 0, 0) plus 16777265 is 49, the key length, and
					// TextUtils.indexOf("", '0') of -1 makes the offset 984.
					if (name.equals(decodeKey((char) View.MeasureSpec.getSize(0), Color.rgb(0, 0, 0) + 16777265,
							TextUtils.indexOf("", '0') + 985).intern())) {
						classIndex = 34;
						break matched;
					}
					break;
				case 334157136:
					if (name.equals(decodeKey((char) (ViewConfiguration.getTapTimeout() >> 16), Color.red(0) + 20,
							(ViewConfiguration.getScrollBarSize() >> 8) + 888).intern())) {
						sequenceIndex = (sequenceStep + 11) % 128;
						classIndex = 31;
						break matched;
					}
					break;
				case 598324252: {
					char code = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 45605);
					float maxVolume = AudioTrack.getMaxVolume();
					if (name.equals(decodeKey(code, 26 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
							452 - (android.os.Process.myTid() >> 22)).intern())) {
						classIndex = 12;
						break matched;
					}
					break;
				}
				case 652259752: {
					char code = (char) Color.argb(0, 0, 0, 0);
					int length = View.MeasureSpec.getSize(0) + 44;
					float complexToFloat = TypedValue.complexToFloat(0);
					if (name.equals(decodeKey(code, length, 664 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))
							.intern())) {
						sequenceStep = (sequenceIndex + 19) % 128;
						classIndex = 22;
						break matched;
					}
					break;
				}
				case 778319234: {
					char code = (char) (-1 - TextUtils.indexOf("", '0', 0));
					long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
					if (name.equals(decodeKey(code,
							22 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
							830 - AndroidCharacter.getMirror('0')).intern())) {
						classIndex = 25;
						break matched;
					}
					break;
				}
				case 809010015: {
					char code = (char) ExpandableListView.getPackedPositionGroup(0L);
					int length = TextUtils.indexOf("", "", 0) + 23;
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					if (name.equals(decodeKey(code, length,
							(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 637)
							.intern())) {
						classIndex = 20;
						break matched;
					}
					break;
				}
				case 986039922: {
					char code = (char) (android.os.Process.myPid() >> 22);
					float length = PointF.length(0.0F, 0.0F);
					if (name.equals(decodeKey(code, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 20,
							(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 618).intern())) {
						classIndex = 19;
						break matched;
					}
					break;
				}
				case 996606931: {
					// getTouchSlop returns a pixel count far below 256 on ordinary screens, so
					// shifting right by 8 gives a code of 0; a larger slop would change the
					// compared key.
					char code = (char) (ViewConfiguration.getTouchSlop() >> 8);
					float minVolume = AudioTrack.getMinVolume();
					if (name.equals(decodeKey(code, 15 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
							409 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
						classIndex = 10;
						break matched;
					}
					break;
				}
				case 1840053850:
					if (name.equals(decodeKey((char) Color.blue(0), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 71,
							Drawable.resolveOpacity(0, 0) + 34).intern())) {
						classIndex = candidate;
						break matched;
					}
					break;
				case 1945237502:
					if (name.equals(decodeKey((char) TextUtils.indexOf("", "", 0), View.resolveSize(0, 0) + 43,
							TextUtils.indexOf("", "") + 204).intern())) {
						classIndex = 4;
						break matched;
					}
					break;
				case 1956883725: {
					char code = (char) (ViewConfiguration.getEdgeSlop() >> 16);
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					if (name.equals(decodeKey(code, 14 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
							522 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
						// When step is odd the index is 15, so the name resolves to
						// InneractiveUnitController.EventsListener.
						int step = sequenceIndex + 35;
						sequenceStep = step % 128;
						classIndex = step % 2 == 0 ? 104 : 15;
						break matched;
					}
					break;
				}
				case 2019288557:
					// Thread priorities run from -20 to 19, so adding 20 gives 0 to 39 and the
					// shift right by 6 yields 0, leaving the code at 26818.
					if (name.equals(decodeKey((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 26818),
							TextUtils.getTrimmedLength("") + 68, 135 - TextUtils.lastIndexOf("", '0')).intern())) {
						classIndex = 3;
						break matched;
					}
					break;
				case 2082429859: {
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					if (name.equals(decodeKey((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
							20 - TextUtils.indexOf("", '0'), TextUtils.indexOf("", "") + 908).intern())) {
						classIndex = 32;
						break matched;
					}
					break;
				}
				case 2110184418:
					// Color.rgb(0, 0, 0) plus 16777237 is 21, the key length, and
					// View.resolveSizeAndState(0, 0, 0) is 0, so the offset is 364.
					if (name.equals(decodeKey((char) View.resolveSizeAndState(0, 0, 0), Color.rgb(0, 0, 0) + 16777237,
							364 - View.resolveSizeAndState(0, 0, 0)).intern())) {
						classIndex = 8;
						break matched;
					}
					break;
				default:
					break;
			}
			classIndex = -1;
		}
		// Indices 0 and 1, 2 and 3, and 4 and 5 each share one activity class, which is how the
		// branches that keep classIndex or candidate unchanged still resolve; any other value,
		// including -1, returns null.
		switch (classIndex) {
			case 0:
			case 1:
				return InneractiveInternalBrowserActivity.class;
			case 2:
			case 3:
				return InneractiveFullscreenAdActivity.class;
			case 4:
			case 5:
				return InneractiveRichMediaVideoPlayerActivityCore.class;
			case 6:
				return InneractiveAdSpot.class;
			case 7:
				return InneractiveAdRequest.class;
			case 8:
				return InneractiveAdRenderer.class;
			case 9:
				return InneractiveMediationName.class;
			case 10:
				return IAConfigManager.class;
			case 11:
				return InneractiveContentController.class;
			case 12:
				return InneractiveUnitController.class;
			case 13:
				return InneractiveAdViewUnitController.class;
			case 14:
				return UnitDisplayType.class;
			case 15:
				return InneractiveUnitController.EventsListener.class;
			case 16:
				return R_2.class;
			case 17:
				return InneractiveFullscreenVideoContentController.class;
			case 18:
				return InneractiveFullscreenAdEventsListener.class;
			case 19:
				return VideoContentListener.class;
			case 20:
				return InneractiveInternalBrowserActivity.InternalBrowserListener.class;
			case 21:
				return Tap.class;
			case 22:
				return InneractiveFullscreenAdEventsListenerAdapter.class;
			case 23:
				return InneractiveFullscreenUnitController.class;
			case 24:
				return InneractiveAdViewVideoContentController.class;
			case 25:
				return InneractiveUnitController.EventsListenerAdapter.class;
			case 26:
				return VideoContentListenerAdapter.class;
			case 27:
				return IAMraidKit.class;
			case 28:
				return IAmraidWebViewController.class;
			case 29:
				return IAVideoKit.class;
			case 30:
				return ImpressionData.class;
			case 31:
				return IArichMediaVideoView.class;
			case 32:
				return IArichMediaVideoView.BaseVideoViewListener.class;
			case 33:
				return InneractiveFullscreenAdEventsListenerWithImpressionData.class;
			case 34:
				return InneractiveAdViewEventsListenerWithImpressionData.class;
			default:
				return null;
		}
	}

	/**
	 * Returns the SDK version string from InneractiveAdManager.getVersion, with one counter update
	 * before the call and one after it.
	 */
	@Override
	public final String getVersion() {
		sequenceStep = (sequenceIndex + 47) % 128;
		String v = InneractiveAdManager.getVersion();
		int next = sequenceStep + 3;
		sequenceIndex = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return v;
	}

	// XOR-decodes a slice of keyTable into a string.
	private static String decodeKey(char code, int length, int offset) {
		// The loop position lives in the static field CharCodecState.index, so the shared lock
		// keeps concurrent calls from moving each other's position; any other code that uses that
		// field must hold the same lock.
		synchronized (CharCodecState.lock) {
			char[] buffer = new char[length];
			CharCodecState.index = 0;
			while (CharCodecState.index < length) {
				int position = CharCodecState.index;
				// position * keyMixer is computed in long, so for position 1 it is keyMixer itself
				// and for position 2 twice that, wrapping on overflow, before the cast keeps the
				// low 16 bits.
				buffer[position] = (char) (keyTable[offset + position] ^ position * keyMixer ^ code);
				CharCodecState.index = position + 1;
			}
			return new String(buffer);
		}
	}

	/**
	 * Maps an id to a UnitDisplayType constant with the same hash-then-equals pattern as
	 * findClassByName and returns null when nothing matches. Unlike there, each mismatch sets
	 * typeIndex to -1 directly inside its own branch, and an unknown hash reaches the default
	 * branch that does the same.
	 */
	private static Enum parseUnitDisplayType(String id) {
		int next = sequenceIndex + 113;
		sequenceStep = next % 128;
		// The 73622449 branch sets -1 only on a mismatch and otherwise keeps this 2, so a match
		// there returns MRECT.
		int typeIndex = 2;
		if (next % 2 == 0) {
			id.hashCode();
			throw null;
		}
		switch (id.hashCode()) {
			case -2032180703: {
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				char code = (char) (61770 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
				int length = TextUtils.getCapsMode("", 0, 0) + 7;
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				if (id.equals(decodeKey(code, length,
						(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1344).intern())) {
					typeIndex = 7;
					break;
				}
				typeIndex = -1;
				break;
			}
			case -1841345251:
				if (id.equals(decodeKey((char) (KeyEvent.getMaxKeyCode() >> 16), 54 - AndroidCharacter.getMirror('0'),
						1331 - View.resolveSize(0, 0)).intern())) {
					typeIndex = 5;
					break;
				}
				typeIndex = -1;
				break;
			case -1372958932:
				if (id.equals(decodeKey((char) (TextUtils.indexOf("", "", 0) + 53676), 12 - TextUtils.getOffsetBefore("", 0),
						1291 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
					int step = sequenceIndex + 55;
					sequenceStep = step % 128;
					// The result for this id depends on the counter: an even step selects 1,
					// LANDSCAPE, and an odd step selects 0, INTERSTITIAL.
					if (step % 2 == 0) {
						typeIndex = 1;
						break;
					}
					typeIndex = 0;
					break;
				}
				typeIndex = -1;
				break;
			case -1201514634: {
				char code = (char) TextUtils.indexOf("", "", 0, 0);
				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				if (id.equals(decodeKey(code,
						(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 7,
						1337 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
					int step = sequenceStep + 33;
					sequenceIndex = step % 128;
					// When step is even the index is 6, so this id returns VERTICAL.
					typeIndex = step % 2 != 0 ? 127 : 6;
					break;
				}
				typeIndex = -1;
				break;
			}
			case -77725029:
				if (!id.equals(decodeKey((char) (59395 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
						ExpandableListView.getPackedPositionChild(0L) + 10, Color.blue(0) + 1303).intern())) {
					typeIndex = -1;
					break;
				}
				sequenceStep = (sequenceIndex + 89) % 128;
				typeIndex = 1;
				break;
			case 73622449: {
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				char code = (char) (17302 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
				// MotionEvent.axisFromString("") returns -1 because no axis has that name, so the
				// key length is 4 - (-1), which is 5.
				int length = 4 - MotionEvent.axisFromString("");
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				if (!id.equals(decodeKey(code, length, 1312 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1))
						.intern())) {
					typeIndex = -1;
				}
				break;
			}
			case 543046670:
				if (id.equals(decodeKey((char) (-1 - TextUtils.indexOf("", '0')), 8 - View.MeasureSpec.getMode(0),
						(ViewConfiguration.getWindowTouchSlop() >> 8) + 1323).intern())) {
					typeIndex = 4;
					break;
				}
				typeIndex = -1;
				break;
			case 1951953708:
				if (id.equals(decodeKey((char) (ViewConfiguration.getLongPressTimeout() >> 16),
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6, 1316 - TextUtils.indexOf("", '0', 0))
						.intern())) {
					typeIndex = 3;
					break;
				}
				typeIndex = -1;
				break;
			default:
				typeIndex = -1;
				break;
		}
		// Indices 0 to 7 map to one constant each; -1 and any other value return null.
		switch (typeIndex) {
			case 0:
				return UnitDisplayType.INTERSTITIAL;
			case 1:
				return UnitDisplayType.LANDSCAPE;
			case 2:
				return UnitDisplayType.MRECT;
			case 3:
				return UnitDisplayType.BANNER;
			case 4:
				return UnitDisplayType.REWARDED;
			case 5:
				return UnitDisplayType.SQUARE;
			case 6:
				return UnitDisplayType.VERTICAL;
			case 7:
				return UnitDisplayType.DEFAULT;
			default:
				return null;
		}
	}

	/**
	 * Public entry for the factory key that takes a String; returns the constant from
	 * parseUnitDisplayType typed as Enum, or null for an unknown id, and a null id throws
	 * NullPointerException at hashCode.
	 */
	public static Enum unitDisplayTypeOf(String id) {
		int next = sequenceStep + 41;
		sequenceIndex = next % 128;
		if (next % 2 != 0) {
			parseUnitDisplayType(id);
			throw null;
		}
		Enum result = parseUnitDisplayType(id);
		int after = sequenceStep + 19;
		sequenceIndex = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
		return result;
	}

	/**
	 * Returns the unit's selected content controller typed as Object, via fetchContentController;
	 * a null unit throws NullPointerException there.
	 */
	public static Object contentControllerOf(InneractiveUnitController unit) {
		int next = sequenceIndex + 103;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			fetchContentController(unit);
			throw null;
		}
		return fetchContentController(unit);
	}

	/**
	 * Reads the advertiser domain through fetchAdvertiserDomain; a null impression throws
	 * NullPointerException in that reader.
	 */
	public static String advertiserDomainOf(ImpressionData impression) {
		sequenceIndex = (sequenceStep + 85) % 128;
		String result = fetchAdvertiserDomain(impression);
		sequenceIndex = (sequenceStep + 51) % 128;
		return result;
	}

	/**
	 * Returns the request the spot is currently processing, via currentRequestOf, after one
	 * counter update on each side.
	 */
	public static InneractiveAdRequest requestOf(InneractiveAdSpot spot) {
		sequenceStep = (sequenceIndex + 109) % 128;
		InneractiveAdRequest result = currentRequestOf(spot);
		sequenceIndex = (sequenceStep + 109) % 128;
		return result;
	}

	/**
	 * Sets listener on content through applyEventsListener; the parity of the new counter is taken
	 * before the call but tested after it, so the listener is already set by the time that test
	 * runs.
	 */
	public static void attachEventsListener(InneractiveContentController content, InneractiveContentController.EventsListener listener) {
		int next = sequenceStep + 121;
		sequenceIndex = next % 128;
		int parity = next % 2;
		applyEventsListener(content, listener);
		if (parity != 0) {
			throw null;
		}
	}

	/**
	 * Reports whether the spot's ad content is a video ad, delegating the read to isVideoSpot.
	 */
	public static boolean isVideoAd(InneractiveAdSpot spot) {
		int next = sequenceStep + 59;
		sequenceIndex = next % 128;
		int parity = next % 2;
		boolean result = isVideoSpot(spot);
		if (parity != 0) {
			int crash = 38 / 0;
		}
		return result;
	}

	/**
	 * Returns the ad spot held by an ad view unit controller, delegating to readAdSpot.
	 */
	public static InneractiveAdSpot adSpotOf(InneractiveAdViewUnitController controller) {
		int next = sequenceStep + 1;
		sequenceIndex = next % 128;
		int parity = next % 2;
		InneractiveAdSpot spot = readAdSpot(controller);
		if (parity != 0) {
			int crash = 34 / 0;
		}
		sequenceIndex = (sequenceStep + 95) % 128;
		return spot;
	}

	/**
	 * Returns the click-through URL of the spot's ad content, delegating to readClickThroughUrl.
	 */
	public static String getClickThroughUrl(InneractiveAdSpot spot) {
		int next = sequenceStep + 55;
		sequenceIndex = next % 128;
		if (next % 2 != 0) {
			readClickThroughUrl(spot);
			throw null;
		}
		String _returned = readClickThroughUrl(spot);
		int after = sequenceIndex + 9;
		sequenceStep = after % 128;
		if (after % 2 == 0) {
			int crash = 61 / 0;
		}
		return _returned;
	}

	/**
	 * Reports whether the spot's ad content is a fullscreen ad, delegating to isFullscreenSpot.
	 */
	public static boolean isFullscreenAd2(InneractiveAdSpot spot) {
		sequenceStep = (sequenceIndex + 5) % 128;
		boolean result = isFullscreenSpot(spot);
		int next = sequenceStep + 73;
		sequenceIndex = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return result;
	}

	/**
	 * Returns the layout of a fullscreen ad activity as an Object, delegating to fetchLayout.
	 */
	public static Object layoutOf(InneractiveFullscreenAdActivity activity) {
		int next = sequenceIndex + 81;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			fetchLayout(activity);
			throw null;
		}
		Object view = fetchLayout(activity);
		int after = sequenceStep + 25;
		sequenceIndex = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
		return view;
	}

	/**
	 * Returns the unit controller the spot has selected, via selectedUnitControllerOf.
	 */
	public static InneractiveUnitController unitControllerOf(InneractiveAdSpot spot) {
		sequenceStep = (sequenceIndex + 115) % 128;
		InneractiveUnitController unit = selectedUnitControllerOf(spot);
		sequenceStep = (sequenceIndex + 11) % 128;
		return unit;
	}

	/**
	 * Returns the spot's ad content as an Object, via adContentOf.
	 */
	public static Object contentOf(InneractiveAdSpot spot) {
		sequenceStep = (sequenceIndex + 93) % 128;
		Object _returned = adContentOf(spot);
		sequenceStep = (sequenceIndex + 45) % 128;
		return _returned;
	}

	/**
	 * Returns the spot id of an ad request, via readSpotId.
	 */
	public static String spotIdOf(InneractiveAdRequest request) {
		sequenceIndex = (sequenceStep + 69) % 128;
		String _returned = readSpotId(request);
		sequenceStep = (sequenceIndex + 15) % 128;
		return _returned;
	}

	/**
	 * Returns the events listener currently set on a fullscreen video content controller, via
	 * fetchEventsListener.
	 */
	public static InneractiveContentController.EventsListener eventsListenerOf(InneractiveFullscreenVideoContentController content) {
		int next = sequenceIndex + 81;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			fetchEventsListener(content);
			throw null;
		}
		return fetchEventsListener(content);
	}

	/**
	 * activity.getLayout() yields a ViewGroup; returning it as Object keeps the view type out of
	 * this class's public signatures.
	 */
	private static Object fetchLayout(InneractiveFullscreenAdActivity activity) {
		sequenceStep = (sequenceIndex + 47) % 128;
		ViewGroup group = activity.getLayout();
		int next = sequenceIndex + 85;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			int crash = 60 / 0;
		}
		return group;
	}

	/**
	 * Reads getAdContent once and asks that content isVideoAd; if getAdContent returns null, the
	 * call on it throws NullPointerException.
	 */
	private static boolean isVideoSpot(InneractiveAdSpot spot) {
		int next = sequenceIndex + 85;
		sequenceStep = next % 128;
		int parity = next % 2;
		com.fyber.inneractive.sdk.c.f_2 content = spot.getAdContent();
		if (parity == 0) {
			content.isVideoAd();
			throw null;
		}
		return content.isVideoAd();
	}

	/**
	 * Chains getAdContent and isFullscreenAd in one expression, so a null content throws
	 * NullPointerException before any result is kept.
	 */
	private static boolean isFullscreenSpot(InneractiveAdSpot spot) {
		int next = sequenceStep + 89;
		sequenceIndex = next % 128;
		int parity = next % 2;
		boolean result = spot.getAdContent().isFullscreenAd();
		if (parity != 0) {
			int crash = 26 / 0;
		}
		return result;
	}

	/**
	 * Returns whatever unit controller the spot reports as selected; the value is passed on
	 * unchanged, including null.
	 */
	private static InneractiveUnitController selectedUnitControllerOf(InneractiveAdSpot spot) {
		int next = sequenceIndex + 41;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			spot.getSelectedUnitController();
			throw null;
		}
		InneractiveUnitController unit = spot.getSelectedUnitController();
		sequenceIndex = (sequenceStep + 27) % 128;
		return unit;
	}

	/**
	 * Public entry for the key that takes no arguments; returns the id read by mraidWebViewResId.
	 */
	public static int getMraidWebViewId() {
		sequenceIndex = (sequenceStep + 105) % 128;
		int id = mraidWebViewResId();
		int next = sequenceStep + 59;
		sequenceIndex = next % 128;
		if (next % 2 != 0) {
			int crash = 90 / 0;
		}
		return id;
	}

	/**
	 * Reads the id field inneractive_webview_mraid from R_2.id into id, which is then returned.
	 */
	private static int mraidWebViewResId() {
		int next = sequenceIndex + 93;
		sequenceStep = next % 128;
		int id;
		if (next % 2 == 0) {
			id = R_2.id.inneractive_webview_mraid;
			int crash = 80 / 0;
		} else {
			id = R_2.id.inneractive_webview_mraid;
		}
		return id;
	}

	/**
	 * Reads getAdvertiserDomain from the impression, with one counter update before the read and
	 * one after.
	 */
	private static String fetchAdvertiserDomain(ImpressionData impression) {
		sequenceIndex = (sequenceStep + 89) % 128;
		String advertiserDomain = impression.getAdvertiserDomain();
		sequenceIndex = (sequenceStep + 119) % 128;
		return advertiserDomain;
	}

	/**
	 * Returns getAdContent of the spot as an Object, so the SDK content type stays out of this
	 * class's public signatures.
	 */
	private static Object adContentOf(InneractiveAdSpot spot) {
		int next = sequenceIndex + 1;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			spot.getAdContent();
			throw null;
		}
		return spot.getAdContent();
	}

	/**
	 * Reads getCurrentProcessedRequest, which can differ from call to call as the spot moves on to
	 * another request.
	 */
	private static InneractiveAdRequest currentRequestOf(InneractiveAdSpot spot) {
		sequenceIndex = (sequenceStep + 23) % 128;
		InneractiveAdRequest result = spot.getCurrentProcessedRequest();
		int next = sequenceIndex + 75;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			int crash = 25 / 0;
		}
		return result;
	}

	/**
	 * Returns the listener stored on the controller, which may be the one set earlier through
	 * attachEventsListener.
	 */
	private static InneractiveContentController.EventsListener fetchEventsListener(InneractiveFullscreenVideoContentController content) {
		int next = sequenceStep + 87;
		sequenceIndex = next % 128;
		int parity = next % 2;
		InneractiveContentController.EventsListener listener = content.getEventsListener();
		if (parity != 0) {
			int crash = 76 / 0;
		}
		return listener;
	}

	/**
	 * Returns getSelectedContentController of the unit typed as Object; a null unit throws
	 * NullPointerException.
	 */
	private static Object fetchContentController(InneractiveUnitController unit) {
		sequenceStep = (sequenceIndex + 105) % 128;
		InneractiveContentController controller = unit.getSelectedContentController();
		sequenceStep = (sequenceIndex + 41) % 128;
		return controller;
	}

	/**
	 * Calls setEventsListener on the controller with the given listener; a null controller throws
	 * NullPointerException before the listener is set.
	 */
	private static void applyEventsListener(InneractiveContentController controller, InneractiveContentController.EventsListener listener) {
		int next = sequenceIndex + 99;
		sequenceStep = next % 128;
		int parity = next % 2;
		controller.setEventsListener(listener);
		if (parity == 0) {
			int crash = 19 / 0;
		}
		int after = sequenceIndex + 11;
		sequenceStep = after % 128;
		if (after % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Reads getAdContent once and returns getClickThroughUrl of that content; a null content
	 * throws NullPointerException.
	 */
	private static String readClickThroughUrl(InneractiveAdSpot spot) {
		int next = sequenceIndex + 101;
		sequenceStep = next % 128;
		int parity = next % 2;
		com.fyber.inneractive.sdk.c.f_2 content = spot.getAdContent();
		if (parity == 0) {
			content.getClickThroughUrl();
			throw null;
		}
		String url = content.getClickThroughUrl();
		sequenceIndex = (sequenceStep + 25) % 128;
		return url;
	}

	/**
	 * Returns getSpotId of the request; a null request throws NullPointerException at that call.
	 */
	private static String readSpotId(InneractiveAdRequest request) {
		sequenceStep = (sequenceIndex + 109) % 128;
		String spotId = request.getSpotId();
		int next = sequenceIndex + 13;
		sequenceStep = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return spotId;
	}

	/**
	 * Returns getAdSpot of the controller, with one counter update before the read and one after.
	 */
	private static InneractiveAdSpot readAdSpot(InneractiveAdViewUnitController controller) {
		sequenceIndex = (sequenceStep + 57) % 128;
		InneractiveAdSpot spot = controller.getAdSpot();
		sequenceIndex = (sequenceStep + 51) % 128;
		return spot;
	}

}
