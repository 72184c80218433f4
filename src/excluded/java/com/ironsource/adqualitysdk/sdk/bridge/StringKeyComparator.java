/*
 * Orders string keys by handing each pair to StringCodec.compare, so it can serve wherever a
 * Comparator<String> is needed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Comparator;

final class StringKeyComparator implements Comparator<String> {

    public StringKeyComparator() {}

    @Override
    public final int compare(String keyA, String keyB) {
        return StringCodec.compare(keyA, keyB);
    }
}
