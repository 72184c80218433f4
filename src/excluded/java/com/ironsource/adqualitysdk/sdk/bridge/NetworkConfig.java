/*
 * Holds one network's settings read from a JSONObject. The constructor pulls a description, an
 * enabled flag, a tag list, an item list, an entry map and a binding map, finding each JSON key
 * through decodeString and reading elements with the small reader classes. Null lists and maps are
 * replaced by empty ones. Each getter and both or-empty helpers also step two static counters,
 * rotorState and lastRotorState, that are shared by all instances. Several of them throw when a
 * counter sum has the wrong parity, so whether a call succeeds depends on the calls made before
 * it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import arith.MathUtil;

public final class NetworkConfig {

	private boolean enabled;
	private String title;
	private String description;
	private List<String> tags;
	private List<ItemConfig> items;
	private Map<String, EntryConfig> entries;
	private Map<String, BindingConfig> bindings;

	/**
	 * The key parameter is only handed to BindingParser, while title and the description text pass
	 * through StringDecoder.decode.
	 */
	public NetworkConfig(String key, String title, JSONObject data) {
		this.title = StringDecoder.decode(title);
		description = StringDecoder.decode(data.optString(decodeString(ExpandableListView.getPackedPositionChild(0L) + 6, (byte) (76 - ExpandableListView.getPackedPositionChild(0L)), "").intern()));
		// The three-way comparison on this fraction yields -1, 0 or 1, which shifts the length
		// given to decodeString.
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		enabled = data.optBoolean(decodeString(8 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), (byte) (View.getDefaultSize(0, 0) + 75), "").intern());
		float tagFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		// If mapArray yields null, orEmptyList swaps in an empty list, so tags is non-null once
		// construction completes.
		tags = orEmptyList(JsonUtils.mapArray(data.optJSONArray(decodeString((tagFraction > 0.0F ? 1 : tagFraction == 0.0F ? 0 : -1) + 7, (byte) (7 - TextUtils.indexOf("", "")), "").intern()), new StringItemParser()));
		items = orEmptyList(JsonUtils.mapArray(data.optJSONArray(decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 5, (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 106), "").intern()), new GroupItemParser()));
		entries = orEmptyMap(JsonUtils.toMap(data.optJSONObject(decodeString((ViewConfiguration.getLongPressTimeout() >> 16) + 6, (byte) (44 - KeyEvent.getDeadChar(0, 0)), "").intern()), new KeyedItemParser()));
		bindings = orEmptyMap(JsonUtils.toMap(data.optJSONObject(decodeString(7 - (ViewConfiguration.getTouchSlop() >> 8), (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 67), "").intern()), new BindingParser(key)));
	}

	// The rotorState / lastRotorState bookkeeping below is call-counter logic; the guarded
	// branches throw whenever the counter parity is odd.
	private static <K, V> Map<K, V> orEmptyMap(Map<K, V> original) {
		// This helper never throws. rotorState becomes lastRotorState plus 37, and a non-null map
		// also moves lastRotorState on by 57, all mod 128.
		int state = (lastRotorState + 37) % 128;
		rotorState = state;
		if (original != null) {
			state += 57;
			lastRotorState = state % 128;
			return original;
		}
		return new HashMap<>();
	}

	/**
	 * Worked trace from rotorState 1 with a non-null list: next is 44, which is even, so there is
	 * no throw. State then goes from 44 to 67, and because 67 is odd the list is returned with
	 * rotorState set to 67. An even state at that point throws NullPointerException.
	 */
	private static <T> List<T> orEmptyList(List<T> original) {
		int next = rotorState + 43;
		int state = next % 128;
		lastRotorState = state;
		if (next % 2 != 0) {
			throw null;
		}
		if (original != null) {
			state += 23;
			rotorState = state % 128;
			if (state % 2 == 0) {
				throw null;
			}
			return original;
		}
		// A null input yields a new mutable ArrayList rather than null.
		ArrayList<T> empty = new ArrayList<>();
		lastRotorState = (rotorState + 83) % 128;
		return empty;
	}

	public final List<ItemConfig> getItems() {
		rotorState = (lastRotorState + 53) % 128;
		return items;
	}

	/**
	 * Dividing by zero throws ArithmeticException when rotorState+7 is odd. For example,
	 * rotorState 67 gives 74, so entries is returned.
	 */
	public final Map<String, EntryConfig> getEntries() {
		int next = rotorState + 7;
		lastRotorState = next % 128;
		if (next % 2 != 0) {
			int guard = 16 / 0;
		}
		return entries;
	}

	/**
	 * Never throws. lastRotorState becomes rotorState+53, and rotorState then becomes that value
	 * plus 113, each mod 128.
	 */
	public final String getTitle() {
		int state = lastRotorState = (rotorState + 53) % 128;
		rotorState = (state + 113) % 128;
		return title;
	}

	/**
	 * Throws NullPointerException when rotorState+41 is odd.
	 */
	public final Map<String, BindingConfig> getBindings() {
		int next = rotorState + 41;
		lastRotorState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return bindings;
	}

	public final String getDescription() {
		rotorState = (lastRotorState + 31) % 128;
		return description;
	}

	/**
	 * Throws ArithmeticException when rotorState+43 is odd.
	 */
	public final boolean isEnabled() {
		int next = rotorState + 43;
		lastRotorState = next % 128;
		if (next % 2 != 0) {
			int guard = 93 / 0;
		}
		return enabled;
	}

	/**
	 * The two parity checks add 11 and 41, which differ by 30 and so always have the same parity.
	 * The second check therefore passes whenever the first one has.
	 */
	public final List<String> getTags() {
		int state = rotorState;
		int next = state + 11;
		lastRotorState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		List<String> list = tags;
		state += 41;
		lastRotorState = state % 128;
		if (state % 2 != 0) {
			throw null;
		}
		return list;
	}

	static private char[] alphabet = {};
	/**
	 * Row width of the character grid: a character c sits at row c / modulus and column c %
	 * modulus.
	 */
	static private char modulus = 4;
	/**
	 * Both counters stay within 0..127 through % 128 and are shared by every instance and thread.
	 */
	private static int rotorState = 1;
	private static int lastRotorState = 0;

	// Decodes an obfuscated string by substituting character pairs through the alphabet table.
	private static String decodeString(int length, byte rotor, String input) {
		char[] cipherText = (input != null ? input.toCharArray() : null);
		// The loop's scratch values are static fields of CryptoState, so the whole pass holds
		// CryptoState.lock to keep concurrent calls from mixing pair state.
		synchronized (CryptoState.lock) {
			char[] alphabet = NetworkConfig.alphabet;
			char modulus = NetworkConfig.modulus;
			char[] plainText = new char[length];
			// An odd length decodes its last character alone by subtracting rotor, then drops
			// length by one. For length 7, index 6 is handled here and the loop does pairs 0-1,
			// 2-3 and 4-5.
			if (length % 2 != 0) {
				plainText[--length] = (char) (cipherText[length]
						- rotor);
			}
			if (length > 1) {
				for (CryptoState.index = 0; CryptoState.index < length; CryptoState.index += 2) {
					CryptoState.first = cipherText[CryptoState.index];
					CryptoState.second = cipherText[CryptoState.index + 1];
					// Identical characters in a pair skip the grid and are just shifted down by
					// rotor.
					if (CryptoState.first == CryptoState.second) {
						plainText[CryptoState.index] = (char) (CryptoState.first - rotor);
						plainText[CryptoState.index + 1] = (char) (CryptoState.second - rotor);
						continue;
					}
					// With modulus 4, character 9 maps to row 2, column 1.
					CryptoState.firstRow = CryptoState.first / modulus;
					CryptoState.firstColumn = CryptoState.first % modulus;
					CryptoState.secondRow = CryptoState.second / modulus;
					CryptoState.secondColumn = CryptoState.second % modulus;
					// In the same column, each row advances through MathUtil.wrapIndex and the new
					// cells are read from alphabet.
					if (CryptoState.firstColumn == CryptoState.secondColumn) {
						CryptoState.firstRow = MathUtil.wrapIndex(CryptoState.firstRow, modulus, 1, modulus);
						CryptoState.secondRow = MathUtil.wrapIndex(CryptoState.secondRow, modulus, 1, modulus);
						int num1Int = CryptoState.firstRow * modulus + CryptoState.firstColumn;
						int num2Int = CryptoState.secondRow * modulus + CryptoState.secondColumn;
						int numInt1 = CryptoState.index;
						plainText[numInt1] = alphabet[num1Int];
						plainText[numInt1 + 1] = alphabet[num2Int];
					} else if (CryptoState.firstRow == CryptoState.secondRow) {
						CryptoState.firstColumn = MathUtil.wrapIndex(CryptoState.firstColumn, modulus, 1, modulus);
						CryptoState.secondColumn = MathUtil.wrapIndex(CryptoState.secondColumn, modulus, 1, modulus);
						int num1Int = CryptoState.firstRow * modulus + CryptoState.firstColumn;
						int num2Int = CryptoState.secondRow * modulus + CryptoState.secondColumn;
						int numInt1 = CryptoState.index;
						plainText[numInt1] = alphabet[num1Int];
						plainText[numInt1 + 1] = alphabet[num2Int];
					} else {
						int num1Int = CryptoState.firstRow * modulus + CryptoState.secondColumn;
						int num2Int = CryptoState.secondRow * modulus + CryptoState.firstColumn;
						int numInt1 = CryptoState.index;
						plainText[numInt1] = alphabet[num1Int];
						plainText[numInt1 + 1] = alphabet[num2Int];
					}
				}
			}
			return new String(plainText);
		}
	}
}
