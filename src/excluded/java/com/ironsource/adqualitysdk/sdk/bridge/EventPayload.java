package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload extends ArgumentReader implements MethodInvoker {

    private final List<String> campaignIds = new ArrayList<>();
    private final List<String> publisherIds = new ArrayList<>();
    private final List<String> adIds = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();

    private JSONObject extras = new JSONObject();

    private AdInfo2 primaryInfo;
    private AdInfo2 secondaryInfo;
    // Counters that drive the opaque branch predicates throughout this class.
    private static int flowState;
    private static int flowCounter = 1;
    // Grid width, table and key used by the string decoders.
    private static char gridWidth = '\u0005';
    private static char[] cipherTable = {};
    private static long cipherKey = 8188162223087455565L;

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONException error;
        primary: {
            try {
                AdInfo2 info = primaryInfo;
                if (info == null) {
                    break primary;
                }
                json.put(JsonKeys.PRIMARY_INFO, info.toJson());
            } catch (JSONException caught) {
                error = caught;
                return json;
            }
            flowCounter = (flowState + 41) % 128;
        }
        try {
            AdInfo2 info = secondaryInfo;
            if (info != null) {
                json.put(JsonKeys.SECONDARY_INFO, info.toJson());
            }
            if (campaignIds.size() > 0) {
                json.put(JsonKeys.CAMPAIGN_ID, new JSONArray(campaignIds));
            }
            if (publisherIds.size() > 0) {
                json.put(JsonKeys.PUBLISHER_ID, new JSONArray(publisherIds));
            }
            if (adIds.size() > 0) {
                json.put(JsonKeys.AD_ID, new JSONArray(adIds));
            }
            if (labels.size() > 0) {
                json.put(JsonKeys.LABEL, new JSONArray(labels));
            }
            if (urls.size() > 0) {
                json.put(JsonKeys.URL, new JSONArray(urls));
            }
            if (extras.length() <= 0) {
                return json;
            }
        } catch (JSONException caught) {
            error = caught;
            return json;
        }
        int next = flowCounter + 25;
        flowState = next % 128;
        int parity = next % 2;
        try {
            if (parity == 0) {
                json.putOpt(JsonKeys.EXTRAS, extras.toString());
                return json;
            }
            json.putOpt(JsonKeys.EXTRAS, extras.toString());
        } catch (JSONException caught) {
            error = caught;
            return json;
        }
        throw null;
    }

    private JSONObject getExtras() {
        int counter = flowCounter;
        JSONObject object = extras;
        int next = counter + 27;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 60 / 0;
        }
        return object;
    }

    private String getName() {
        flowCounter = (flowState + 13) % 128;
        String value = extras.optString(JsonKeys.NAME);
        flowCounter = (flowState + 33) % 128;
        return value;
    }

    private String getLabel() {
        flowState = (flowCounter + 39) % 128;
        String value = extras.optString(JsonKeys.LABEL);
        flowCounter = (flowState + 117) % 128;
        return value;
    }

    private String getAdId() {
        int next = flowCounter + 119;
        flowState = next % 128;
        String value;
        if (next % 2 != 0) {
            value = extras.optString(JsonKeys.AD_ID);
            int trap = 2 / 0;
        } else {
            value = extras.optString(JsonKeys.AD_ID);
        }
        return value;
    }

    private Object hasEntries() {
        flowState = (flowCounter + 45) % 128;
        boolean hasAny;
        if (campaignIds.size() <= 0) {
            flowCounter = (flowState + 33) % 128;
            if (publisherIds.size() <= 0 && urls.size() <= 0) {
                hasAny = false;
            } else {
                hasAny = true;
            }
        } else {
            hasAny = true;
        }
        return hasAny;
    }

    private void setName(String s) {
        flowState = (flowCounter + 83) % 128;
        try {
            extras.put(JsonKeys.NAME, s);
        } catch (JSONException e) {
            return;
        }
        flowState = (flowCounter + 115) % 128;
    }

    private String getUrl() {
        int next = flowCounter + 13;
        flowState = next % 128;
        if (next % 2 != 0) {
            extras.optString(JsonKeys.URL);
            throw null;
        }
        return extras.optString(JsonKeys.URL);
    }

    private void setLabel(String s) {
        int next = flowState + 27;
        flowCounter = next % 128;
        int parity = next % 2;
        stored: {
            JSONException error;
            try {
                if (parity != 0) {
                    extras.put(JsonKeys.LABEL, s);
                    break stored;
                }
                extras.put(JsonKeys.LABEL, s);
            } catch (JSONException caught) {
                error = caught;
                return;
            }
            try {
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    int trap = 11 / 0;
                } catch (JSONException caught) {
                    error = caught;
                    return;
                }
            } catch (Throwable thrown) {
                throw thrown;
            }
        }
        int step = flowState + 37;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    private String getPublisherId() {
        flowState = (flowCounter + 113) % 128;
        String value = extras.optString(JsonKeys.PUBLISHER_ID);
        int next = flowState + 23;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    private void setAdId(String s) {
        flowState = (flowCounter + 77) % 128;
        try {
            extras.put(JsonKeys.AD_ID, s);
        } catch (JSONException e) {
            return;
        }
        flowCounter = (flowState + 39) % 128;
    }

    private AdInfo2 getPrimaryInfo() {
        int state = flowState;
        AdInfo2 info = primaryInfo;
        flowCounter = (state + 59) % 128;
        return info;
    }

    private void setCampaignId(String s) {
        flowState = (flowCounter + 43) % 128;
        try {
            extras.put(JsonKeys.CAMPAIGN_ID, s);
        } catch (JSONException e) {
            return;
        }
        int next = flowCounter + 35;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private String getCampaignId() {
        int next = flowCounter + 15;
        flowState = next % 128;
        if (next % 2 != 0) {
            extras.optString(JsonKeys.CAMPAIGN_ID);
            throw null;
        }
        return extras.optString(JsonKeys.CAMPAIGN_ID);
    }

    private void setPublisherId(String s) {
        flowState = (flowCounter + 103) % 128;
        try {
            extras.put(JsonKeys.PUBLISHER_ID, s);
        } catch (JSONException e) {
            return;
        }
        int next = flowState + 51;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private AdInfo2 getSecondaryInfo() {
        int state = flowState = (flowCounter + 43) % 128;
        AdInfo2 info = secondaryInfo;
        int next = state + 117;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return info;
    }

    private void setUrl(String s) {
        flowCounter = (flowState + 111) % 128;
        try {
            extras.put(JsonKeys.URL, s);
        } catch (JSONException e) {
            return;
        }
        int next = flowCounter + 103;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 15 / 0;
        }
    }

    private List<String> getUrls() {
        int state = flowState = (flowCounter + 23) % 128;
        List<String> list = urls;
        flowCounter = (state + 87) % 128;
        return list;
    }

    private void setSecondaryInfo(AdInfo2 info) {
        int counter = flowCounter;
        flowState = (counter + 55) % 128;
        if (info != null) {
            counter += 99;
            flowState = counter % 128;
            int parity = counter % 2;
            secondaryInfo = info;
            if (parity != 0) {
                throw null;
            }
        }
        int next = flowState + 83;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private void addPublisherId(String s) {
        flowState = (flowCounter + 93) % 128;
        addUnique(s, publisherIds);
        flowCounter = (flowState + 69) % 128;
    }

    private void addCampaignIds(List<String> list) {
        flowCounter = (flowState + 123) % 128;
        addAllUnique(list, campaignIds);
        int next = flowCounter + 119;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 28 / 0;
        }
    }

    private void setExtras(JSONObject object) {
        int next = flowCounter + 3;
        flowState = next % 128;
        int parity = next % 2;
        extras = JsonUtils.copyJson(object);
        if (parity != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string with the XOR key stream.
    private static String decodeString(String s, int seed) {
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (CipherState2.lock) {
            char[] decoded = CipherState2.process(cipherKey, chars, seed);
            CipherState2.position = 4;
            while (true) {
                int pos = CipherState2.position;
                if (pos >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                int offset = CipherState2.offset = pos - 4;
                decoded[pos] = (char) (int) (decoded[pos] ^ decoded[pos % 4] ^ offset * cipherKey);
                pos++;
                CipherState2.position = pos;
            }
        }
    }

    private List<String> getLabels() {
        int counter = flowCounter;
        List<String> list = labels;
        flowState = (counter + 83) % 128;
        return list;
    }

    private void addUrl(String s) {
        flowCounter = (flowState + 113) % 128;
        addUnique(s, urls);
        int next = flowState + 27;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private void addAdIds(List<String> list) {
        int next = flowState + 103;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            addAllUnique(list, adIds);
            throw null;
        }
        addAllUnique(list, adIds);
    }

    // Decodes an obfuscated string by character pairs over the cipher grid.
    private static String decodeText(int length, byte shift, String s) {
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        String result;
        synchronized (DecodeLock.lock) {
            char[] table = cipherTable;
            char width = gridWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                DecodeLock.index = 0;
                while (true) {
                    int index = DecodeLock.index;
                    if (index >= length) {
                        break;
                    }
                    DecodeLock.firstChar = chars[index];
                    DecodeLock.secondChar = chars[DecodeLock.index + 1];
                    if (DecodeLock.firstChar == DecodeLock.secondChar) {
                        output[DecodeLock.index] = (char) (DecodeLock.firstChar - shift);
                        output[DecodeLock.index + 1] = (char) (DecodeLock.secondChar - shift);
                    } else {
                        DecodeLock.firstRow = DecodeLock.firstChar / width;
                        DecodeLock.firstColumn = DecodeLock.firstChar % width;
                        DecodeLock.secondRow = DecodeLock.secondChar / width;
                        DecodeLock.secondColumn = DecodeLock.secondChar % width;
                        if (DecodeLock.firstColumn == DecodeLock.secondColumn) {
                            DecodeLock.firstRow = util.CipherMath.wrap(DecodeLock.firstRow, width, 1, width);
                            DecodeLock.secondRow = util.CipherMath.wrap(DecodeLock.secondRow, width, 1, width);
                            int first = DecodeLock.firstRow * width + DecodeLock.firstColumn;
                            int second = DecodeLock.secondRow * width + DecodeLock.secondColumn;
                            int target = DecodeLock.index;
                            output[target] = table[first];
                            output[target + 1] = table[second];
                        } else if (DecodeLock.firstRow == DecodeLock.secondRow) {
                            DecodeLock.firstColumn = util.CipherMath.wrap(DecodeLock.firstColumn, width, 1, width);
                            DecodeLock.secondColumn = util.CipherMath.wrap(DecodeLock.secondColumn, width, 1, width);
                            int first = DecodeLock.firstRow * width + DecodeLock.firstColumn;
                            int second = DecodeLock.secondRow * width + DecodeLock.secondColumn;
                            int target = DecodeLock.index;
                            output[target] = table[first];
                            output[target + 1] = table[second];
                        } else {
                            int first = DecodeLock.firstRow * width + DecodeLock.secondColumn;
                            int second = DecodeLock.secondRow * width + DecodeLock.firstColumn;
                            int target = DecodeLock.index;
                            output[target] = table[first];
                            output[target + 1] = table[second];
                        }
                    }
                    DecodeLock.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    private List<String> getAdIds() {
        int counter = flowCounter;
        int next = counter + 13;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        List<String> list = adIds;
        counter += 111;
        flowState = counter % 128;
        return list;
    }

    private void setPrimaryInfo(AdInfo2 info) {
        int state = flowState;
        flowCounter = (state + 101) % 128;
        if (info != null) {
            state += 83;
            flowCounter = state % 128;
            primaryInfo = info;
        }
    }

    private void addAdId(String s) {
        int next = flowCounter + 123;
        flowState = next % 128;
        if (next % 2 != 0) {
            addUnique(s, adIds);
            throw null;
        }
        addUnique(s, adIds);
    }

    private void addPublisherIds(List<String> list) {
        int next = flowState + 83;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            addAllUnique(list, publisherIds);
            int trap = 37 / 0;
        } else {
            addAllUnique(list, publisherIds);
        }
    }

    private List<String> getCampaignIds() {
        int counter = flowCounter = (flowState + 31) % 128;
        List<String> list = campaignIds;
        flowState = (counter + 53) % 128;
        return list;
    }

    private void addLabel(String s) {
        flowState = (flowCounter + 113) % 128;
        addUnique(s, labels);
        int next = flowState + 43;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 75 / 0;
        }
    }

    private void addUrls(List<String> list) {
        int next = flowCounter + 11;
        flowState = next % 128;
        if (next % 2 != 0) {
            addAllUnique(list, urls);
            int trap = 93 / 0;
        } else {
            addAllUnique(list, urls);
        }
        flowState = (flowCounter + 37) % 128;
    }

    private List<String> getPublisherIds() {
        int counter = flowCounter = (flowState + 11) % 128;
        List<String> list = this.publisherIds;
        flowState = (counter + 29) % 128;
        return list;
    }

    private void addCampaignId(String s) {
        int next = flowCounter + 57;
        flowState = next % 128;
        if (next % 2 != 0) {
            addUnique(s, campaignIds);
            int trap = 93 / 0;
        } else {
            addUnique(s, campaignIds);
        }
    }

    // Adds a non-empty value to the list unless it is already present.
    private static void addUnique(String s, List<String> list) {
        int next = (flowCounter + 101) % 128;
        flowState = next;
        if (list != null) {
            next += 115;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                boolean empty = TextUtils.isEmpty(s);
                int trap = 59 / 0;
                if (empty) {
                    flowState = (flowCounter + 73) % 128;
                    return;
                }
            } else if (TextUtils.isEmpty(s)) {
                flowState = (flowCounter + 73) % 128;
                return;
            }
            int step = flowState + 27;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                list.contains(s);
                throw null;
            }
            if (!list.contains(s)) {
                list.add(s);
                flowState = (flowCounter + 117) % 128;
            }
        }
        flowState = (flowCounter + 73) % 128;
    }

    private void addLabels(List<String> list) {
        flowCounter = (flowState + 111) % 128;
        addAllUnique(list, labels);
        int next = flowCounter + 19;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private static void addAllUnique(List<String> list, List<String> target) {
        if (list != null) {
            flowState = (flowCounter + 7) % 128;
            Iterator<String> iterator = list.iterator();
            flowState = (flowCounter + 121) % 128;
            while (iterator.hasNext()) {
                addUnique(iterator.next(), target);
            }
        }
        int next = flowCounter + 75;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 65 / 0;
        }
    }

    // Dispatches a bridge call by its method name.
    @Override
    public final Object invoke(String s, List<Object> list, InvocationContext context) {
        int next = flowState + 11;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            s.hashCode();
            throw null;
        }
        int action;
        matched: {
            switch (s.hashCode()) {
                case -1836320845:
                    if (s.equals(decodeString("",
                            -TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                        action = 7;
                        break matched;
                    }
                    break;
                case -1833890347:
                    {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        float length = PointF.length(0.0F, 0.0F);
                        if (s.equals(decodeText(10 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                (byte) (39 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                                "").intern())) {
                            action = 9;
                            break matched;
                        }
                        break;
                    }
                case -1803337567:
                    if (s.equals(decodeText((android.os.Process.myPid() >> 22) + 19,
                            (byte) (17 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                            "").intern())) {
                        action = 27;
                        break matched;
                    }
                    break;
                case -1712168770:
                    if (s.equals(decodeString("",
                            -TextUtils.indexOf("", '0', 0)).intern())) {
                        action = 14;
                        break matched;
                    }
                    break;
                case -1409157227:
                    if (s.equals(decodeText((byte) KeyEvent.getModifierMetaStateMask() + 14,
                            (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 45),
                            "").intern())) {
                        action = 0;
                        break matched;
                    }
                    break;
                case -1362450249:
                    if (s.equals(decodeString("",
                            -TextUtils.lastIndexOf("", '0')).intern())) {
                        action = 33;
                        break matched;
                    }
                    break;
                case -1273813711:
                    if (s.equals(decodeString("",
                            1 - View.getDefaultSize(0, 0)).intern())) {
                        int step = flowState + 97;
                        flowCounter = step % 128;
                        action = step % 2 == 0 ? 34 : 23;
                        break matched;
                    }
                    break;
                case -1249364341:
                    if (s.equals(decodeString("",
                            (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern())) {
                        int step = flowState + 73;
                        flowCounter = step % 128;
                        action = step % 2 == 0 ? 68 : 31;
                        break matched;
                    }
                    break;
                case -1245993915:
                    {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (s.equals(decodeText((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 18,
                                (byte) (98 - TextUtils.indexOf("", '0', 0)),
                                "").intern())) {
                            action = 22;
                            break matched;
                        }
                        break;
                    }
                case -1190960472:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (s.equals(decodeString("",
                                currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1).intern())) {
                            action = 29;
                            break matched;
                        }
                        break;
                    }
                case -1099149698:
                    if (s.equals(decodeString("",
                            -TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                        action = 6;
                        break matched;
                    }
                    break;
                case -1091371232:
                    {
                        action = 8;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (s.equals(decodeString("",
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1).intern())) {
                            break matched;
                        }
                        break;
                    }
                case -1016025794:
                    if (s.equals(decodeText(12 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (byte) (110 - TextUtils.getOffsetAfter("", 0)),
                            "").intern())) {
                        action = 10;
                        break matched;
                    }
                    break;
                case -924327250:
                    {
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (s.equals(decodeText((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 13,
                                (byte) (Color.rgb(0, 0, 0) + 16777320),
                                "").intern())) {
                            action = 12;
                            break matched;
                        }
                        break;
                    }
                case -905814529:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (s.equals(decodeString("",
                                globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1).intern())) {
                            action = 32;
                            break matched;
                        }
                        break;
                    }
                case -890333697:
                    {
                        int textLength = Color.alpha(0) + 15;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (s.equals(decodeText(textLength,
                                (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 124),
                                "")
                                .intern())) {
                            action = 5;
                            break matched;
                        }
                        break;
                    }
                case -887729623:
                    if (!s.equals(decodeText(KeyEvent.keyCodeFromString("") + 12, (byte) (100 - TextUtils.indexOf("", "")),
                            "").intern())) {
                        break;
                    }
                    flowCounter = (flowState + 9) % 128;
                    action = 1;
                    break matched;
                case -869156349:
                    if (s.equals(decodeString("",
                            TextUtils.getOffsetAfter("", 0) + 1).intern())) {
                        action = 34;
                        break matched;
                    }
                    break;
                case -747967915:
                    if (s.equals(decodeString("",
                            TextUtils.getTrimmedLength("") + 1).intern())) {
                        action = 13;
                        break matched;
                    }
                    break;
                case -333660891:
                    if (s.equals(decodeText(17 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            (byte) (Gravity.getAbsoluteGravity(0, 0) + 99),
                            "").intern())) {
                        action = 24;
                        break matched;
                    }
                    break;
                case -259609707:
                    {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (s.equals(decodeString("",
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1).intern())) {
                            flowState = (flowCounter + 29) % 128;
                            action = 28;
                            break matched;
                        }
                        break;
                    }
                case -140869031:
                    if (s.equals(decodeText(Color.blue(0) + 18, (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 103),
                            "")
                            .intern())) {
                        action = 20;
                        break matched;
                    }
                    break;
                case 20418827:
                    if (s.equals(decodeString("",
                            Color.blue(0) + 1).intern())) {
                        action = 17;
                        break matched;
                    }
                    break;
                case 108267695:
                    {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (!s.equals(decodeText((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 17,
                                (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 38),
                                "")
                                .intern())) {
                            break;
                        }
                        action = 25;
                        break matched;
                    }
                case 177098421:
                    {
                        int textLength = ExpandableListView.getPackedPositionChild(0L) + 12;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (s.equals(decodeText(textLength,
                                (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 109),
                                "").intern())) {
                            action = 15;
                            break matched;
                        }
                        break;
                    }
                case 213978610:
                    {
                        float minVolume = AudioTrack.getMinVolume();
                        if (s.equals(decodeString("",
                                1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                            action = 18;
                            break matched;
                        }
                        break;
                    }
                case 779164621:
                    if (s.equals(decodeText(18 - View.MeasureSpec.getMode(0),
                            (byte) (ExpandableListView.getPackedPositionChild(0L) + 43),
                            "")
                            .intern())) {
                        action = 19;
                        break matched;
                    }
                    break;
                case 801466981:
                    if (s.equals(decodeString("",
                            1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                        action = 11;
                        break matched;
                    }
                    break;
                case 1195083870:
                    if (s.equals(decodeText(TextUtils.indexOf("", '0') + 13, (byte) (21 - (KeyEvent.getMaxKeyCode() >> 16)),
                            "").intern())) {
                        action = 16;
                        break matched;
                    }
                    break;
                case 1323380041:
                    if (s.equals(decodeString("",
                            -ImageFormat.getBitsPerPixel(0)).intern())) {
                        action = 2;
                        break matched;
                    }
                    break;
                case 1340011123:
                    if (s.equals(decodeString("",
                            49 - AndroidCharacter.getMirror('0')).intern())) {
                        flowCounter = (flowState + 89) % 128;
                        action = 3;
                        break matched;
                    }
                    break;
                case 1345250484:
                    if (s.equals(decodeString("",
                            TextUtils.getCapsMode("", 0, 0) + 1).intern())) {
                        action = 30;
                        break matched;
                    }
                    break;
                case 1939710523:
                    if (s.equals(decodeText((ViewConfiguration.getJumpTapTimeout() >> 16) + 16,
                            (byte) (23 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                            "")
                            .intern())) {
                        action = 26;
                        break matched;
                    }
                    break;
                case 2108820561:
                    if (s.equals(decodeText((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 17,
                            (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 47),
                            "").intern())) {
                        action = 21;
                        break matched;
                    }
                    break;
                case 2109208793:
                    {
                        float minVolume = AudioTrack.getMinVolume();
                        if (s.equals(decodeText(14 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                (byte) (Color.green(0) + 84),
                                "").intern())) {
                            action = 4;
                            break matched;
                        }
                        break;
                    }
                default:
                    break;
            }
            action = -1;
        }
        switch (action) {
            case 0:
                return getCampaignIds();
            case 1:
                return getPublisherIds();
            case 2:
                return getUrls();
            case 3:
                return getLabels();
            case 4:
                return getAdIds();
            case 5:
                return getPrimaryInfo().toJson();
            case 6:
                return getSecondaryInfo().toJson();
            case 7:
                addCampaignId(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 8:
                addCampaignIds(ArgumentReader.getArgument(list, 0, List.class));
                break;
            case 9:
                addPublisherId(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 10:
                addPublisherIds(ArgumentReader.getArgument(list, 0, List.class));
                break;
            case 11:
                addAdId(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 12:
                addAdIds(ArgumentReader.getArgument(list, 0, List.class));
                break;
            case 13:
                addLabel(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 14:
                addLabels(ArgumentReader.getArgument(list, 0, List.class));
                break;
            case 15:
                addUrl(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 16:
                addUrls(ArgumentReader.getArgument(list, 0, List.class));
                break;
            case 17:
                setPrimaryInfo(AdInfo2.fromValue(ArgumentReader.getArgument(list, 0, Integer.class).intValue()));
                break;
            case 18:
                setSecondaryInfo(AdInfo2.fromValue(ArgumentReader.getArgument(list, 0, Integer.class).intValue()));
                break;
            case 19:
                setCampaignId(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 20:
                return getCampaignId();
            case 21:
                setPublisherId(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 22:
                return getPublisherId();
            case 23:
                setUrl(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 24:
                return getUrl();
            case 25:
                setLabel(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 26:
                return getLabel();
            case 27:
                setAdId(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 28:
                return getAdId();
            case 29:
                return getExtras();
            case 30:
                setExtras(ArgumentReader.getArgument(list, 0, JSONObject.class));
                break;
            case 31:
                return getName();
            case 32:
                setName(ArgumentReader.getArgument(list, 0, String.class));
                break;
            case 33:
                return hasEntries();
            case 34:
                return toJson();
            default:
                break;
        }
        return null;
    }
}
