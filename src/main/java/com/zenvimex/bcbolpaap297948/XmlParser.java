/*
 * Parses an XML ad document from a StringReader with a namespace-aware XmlPullParser, all inside
 * the XmlParser constructor, and keeps what it finds in fields that the getters later return. The
 * constructor checks the root element and its first child, throws VastException or InvalidVastXML
 * when that child is not one of two accepted names, and then walks that child's elements. Some of
 * those subtrees go to the inner classes CompanionAdParser and Creative; Creative in turn passes
 * one element to IconParser and JSON text to AdParamsParser. All of them share one parser object,
 * and each handler must return with it on an END_TAG so that the caller's loop over parser.next()
 * resumes at the right depth. Every element name, attribute name, map key and log text is built at
 * runtime by a per-class decode method that walks that class's private byte table, and the static
 * namespace field, which holds null, is passed to every require and attribute lookup.
 */
package com.zenvimex.bcbolpaap297948;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All work happens in the constructor. Once it returns, the getters only hand back what was
 * stored, and a field whose element did not appear stays null, except companionAds, which the
 * constructor creates empty first.
 */
final class XmlParser {

    /**
     * Byte table for decode below: the first character of each string comes from decode's value
     * argument, and every later one comes from a running sum over a slice of this array. Entries
     * are also indexed directly to supply decode's arguments, so changing or moving any byte
     * alters every string whose slice or argument touches it.
     */
    private static final byte[] DATA = {65, -122, -53, 120, 36, 19, -16, 14, 3, -10, 11, -13, -68, 79, -12, 13, -7, -42,
            -25, -20, 19, 2, -25, -25, 37, 4, 3, -12, 15, 1, -9, 7, 0, -77, 42, 28, -41, -25, 38, 9, -20, 12, -2, -4,
            -67, 87, -20, 19, 2, -83, 57, -10, 32, 3, -10, 2, 8, -11, 81, 3, -8, -5, 3, -42, -25, -4, 4, 6, -4, -41,
            -25, 37, 4, 3, -12, 15, 1, -9, 7, 0, -16, 14, 2, -9, 7, 0, 3, -10, 2, 8, -49, -25, 35, -2, 5, -16, 21, 35,
            -2, 5, -16, 21, -88, 54, -2, -8, -14, -25, 36, -67, 85, -10, 12, -7, -6, -42, -25, 13, 0, 7, -14, 10, 7,
            -17, 0, 18, 2, -18, 20, 2, -1, 36, -15, 22, 12, -7, -6, 36, 34, 15, -15, 16, -8, 8, 5, -10, 7, 0, 34, 15,
            -15, -66, 27, -11, 86, -2, -8, -46, -25, 10, -9, 0, -1, 18, -13, 36, 19, -16, 14, 3, -10, 11, -13, 14, 19,
            -2, 1, -12, 10, -10, 23, 38, 6, -9, -4, 2, -68, 66, 4, -67, 85, -18, 7, 18, 18, 2, -9, 6, -6, -70, 87, -20,
            19, 2, -83, 57, 22, 0, -45, 1, 1, 1, 1, 1, 1, -15, 1, -20, 19, 2, 41, 4, 5, 6, -88, 53, 14, 7, -44, -25, 36,
            -26, -4, 48, -12, -3, 20, -10, 14, -16, 13, 1, -3, -53, -10, 1, 74, -10, 0, 5, 6, -8, 1, -61, 66, 4, -10,
            -55, 72, -68, -1, 54, 12, -11, -51, 56, 0, -3, 20, 2, -2, -12, 15, -68, 59, 13, -6, 0, -72, 78, 3, -2, -11,
            3, 15, 1, -69, 66, -12, 13, -7, 15, -2, -14, 3, 3, 15, -11, 68, 19, -2, -55, -25, 36, -67, 38, 46, 1, -2, 4,
            -55, -25, 36, -16, 39, -4, -14, 9, -76, 87, -16, 14, 2, -9, 7, 0, -51, -25, 12, 19, 2, -83, 87, -16, 14, 2,
            -9, 7, 0, -51, -25, -12, -4, 2, 11, 34, -18, 20, 2, -1, -56, -25, 36, -16, 39, -5, 2, -14, 9, 35, -8, -5, 7,
            6, -6, 38, 46, 1, -2, 4, -55, -25, -11, 79, -12, 13, -7, -42, -25, 46, 1, -2, 4, 30, 6, -8, -3, 18};

    /**
     * Mixed into decode arguments through masks and additions; for example SEED & 0x2b is 33, SEED
     * & 0x3e is 52 and SEED + 1 is 246.
     */
    private static final int SEED = 245;

    /**
     * Holds null and is shared by XmlParser and all its nested classes. Every require and
     * getAttributeValue call passes it, and for require a null namespace means the namespace is
     * not checked.
     */
    private static String namespace = null;

    /**
     * Taken from an attribute of the root's first child; Creative.getId returns this same value,
     * since Creative is an inner class.
     */
    private String adId;
    /**
     * Attribute of the root element; it is logged and kept, but no getter returns it.
     */
    private String vastVersion;
    private String adTitle;
    /**
     * eventId and eventUrl come as a pair from one element kind; if that element appears more than
     * once, the last one wins for both fields, and neither has a getter.
     */
    private String eventId;
    private String eventUrl;
    private String errorUrl;
    private String description;
    private String surveyUrl;
    private String extraText;
    /**
     * Values are CompanionAdParser or Creative objects under decoded keys, hence the Object value
     * type; callers must cast according to the key, and a second element with the same key
     * replaces the first.
     */
    private HashMap<String, Object> companionAds;
    /**
     * Null until the first impression element; each entry is a two-key map built from one element,
     * kept in document order.
     */
    private List<HashMap<String, String>> impressions;
    /**
     * Rebuilt for every matching element, so only the last one's three values survive; no getter
     * returns it.
     */
    private HashMap<String, String> attributes;

    /**
     * Prefixes every message with one fixed decoded string before passing it to VastLogger.log; a
     * null msg is appended as the text null by string concatenation.
     */
    private static void log(CharSequence msg) {

        VastLogger.log(decode(DATA[103], DATA[103] - 2, 364) + msg);

    }

    /**
     * Checks the root and its first child before reading anything else, so a document whose first
     * child is the error element never reaches the loop below. Exceptions from the pull parser,
     * the nested parsers and AdParamsParser's JSON parsing all propagate, and a failure leaves no
     * usable object.
     */
    public XmlParser(final StringReader reader)
            throws VastException, InvalidVastXML,
            XmlPullParserException, Exception {

        XmlPullParser parser;

        // Written straight to VastLogger.log, so unlike the log helper it carries no prefix.
        VastLogger.log(decode(DATA[233], SEED & 0x2b, 190));
        // Created before parsing so that getCompanionAds returns an empty map, not null, when no
        // companion or creative is found.
        companionAds = new HashMap<>();

        XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
        // With namespace processing on, getName returns local names without prefixes, so the
        // comparisons below match elements whatever prefix the document uses.
        xmlFactoryObject.setNamespaceAware(true);
        parser = xmlFactoryObject.newPullParser();
        // Turns off one parser feature named by a decoded string; it is set before setInput so it
        // is in force from the first event.
        parser.setFeature(decode(DATA[258], DATA[32], DATA[32] | 0x8f), false);
        parser.setInput(reader);

        // nextTag skips whitespace and anything next() does not report, then throws if it meets
        // other text. require then insists that the root has the decoded name, ignoring its
        // namespace because namespace is null.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, namespace, decode(DATA[103], DATA[103], 166));

        // Uses the same decoded attribute name as eventId in the loop below, but reads it from the
        // root.
        vastVersion = parser.getAttributeValue(namespace, decode(DATA[154], -DATA[264], 303));
        VastLogger.log(decode(DATA[103], -DATA[228], -DATA[257]) + vastVersion);
        // Moves to the root's first child element. The rest of the constructor works on that child
        // only, so any later siblings of it are never visited.
        parser.nextTag();

        // The first child's name decides the path: the error name throws, one other name
        // continues, and anything else is rejected.
        String vastErrorTag = parser.getName();

        // The same decoded name is matched again inside the loop, where an element of that name
        // supplies errorUrl.
        if (vastErrorTag.equals(decode(DATA[24], DATA[225], DATA[25]))) {

            String msg;
            String code;

            // A missing attribute gives null here, which VastException turns into code 0.
            code = parser.getAttributeValue(namespace, decode((-DATA[49]), (SEED & 0x3e), 257));
            msg = readText(parser);
            log(decode((-DATA[264]), (-DATA[264]) - 1, DATA[38]) + code + decode(DATA[32], DATA[32] | 0x32, DATA[125]) + msg);
            // For example, a code attribute of 303 gives getCode() 303 and a non-numeric one gives
            // 0; the message is the element's text, or an empty string if it has none.
            throw new VastException(msg, code);

        } else if (!vastErrorTag.equals(decode((SEED & 0x2b), (DATA[265]), SEED + 1))) {

            // Thrown for any first child other than the two accepted names, so the document must
            // start with one of exactly those two.
            throw new InvalidVastXML(decode(DATA[220], DATA[34], 345));

        }

        log(decode(DATA[220], (-DATA[208]), 202));

        // The attribute name here is the same decoded string used as the vasturl key in each
        // impression map below.
        this.adId = parser.getAttributeValue(namespace, decode((DATA[246]) - 1, (DATA[265]), (DATA[265]) | 0x106));

        // Runs over the children of the first child until that child's END_TAG. Every branch must
        // leave the parser on the END_TAG of the element it handled. A non-empty element that no
        // branch matches is not skipped: next() steps into its content, its children are seen as
        // if they were at this level, and its own END_TAG ends this loop.
        while (parser.next() != XmlPullParser.END_TAG) {

            // Text between elements and other non-tag events are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {

                continue;

            }

            String name = parser.getName();

            // For an empty element the pull parser still reports a separate END_TAG, so nextTag
            // moves onto it and the loop invariant holds. Such elements are only logged, even if
            // their name would match a branch below.
            if (parser.isEmptyElementTag()) {

                log(decode(DATA[24], (DATA[24]) | 0xa, 163) + name);
                parser.nextTag();

            } else if (name.equals(decode((SEED & 0x2b), (-DATA[264]), 252))) {

                // readText needs text-only content: a child element inside makes nextText throw,
                // and an element with no text gives an empty string.
                adTitle = readText(parser);
                log(decode((SEED & 0x2b), DATA[233], SEED & 0x158) + adTitle);

            } else if (name.equals(decode((SEED & 0x2b), (50), (DATA[52]) - 1))) {

                // eventId uses the same decoded attribute name as vastVersion, and both values are
                // overwritten by a later element of the same name.
                eventId = parser.getAttributeValue(namespace, decode(DATA[154], -DATA[264], 303));
                eventUrl = readText(parser);
                log(decode((SEED & 0x2b), DATA[220], (DATA[258]) - 1) + eventId + decode(DATA[41], 50, DATA[10]) + eventUrl);

            } else if (name.equals(decode(DATA[24], DATA[225], DATA[25]))) {

                // Matches the same decoded name that marks an error as the first child above; here
                // it only supplies a URL string.
                errorUrl = readText(parser);
                log(decode((SEED & 0x2b), DATA[233], 275) + errorUrl);

            } else if (name.equals(decode(DATA[4], (DATA[4]) | 0xb, SEED))) {

                description = readText(parser);
                log(decode(DATA[4], (DATA[4]) | 0x10, 235) + description);

            } else if (name.equals(decode((SEED & 0x2b), DATA[233], 218))) {

                surveyUrl = readText(parser);
                log(decode((SEED & 0x2b), (DATA[34]), (DATA[34]) | 0x151) + surveyUrl);

            } else if (name.equals(decode((-DATA[264]), (-DATA[264]) + 1, 291))) {

                extraText = readText(parser);
                log(decode((-DATA[264]), DATA[306], 286) + extraText);

            } else if (name.equals(decode(DATA[233], (-DATA[264]), (DATA[180]) + 1))) {

                // A fresh map per element, holding two attribute values and the text; the key for
                // the text is the element's own decoded name.
                attributes = new HashMap<>();

                String type;
                String fallbackProvider;
                String content;

                // type and fallbackProvider are read while the START_TAG is still current. Either
                // may be null if the attribute is absent, and the HashMap stores that null.
                type = parser.getAttributeValue(namespace, decode((-DATA[33]), DATA[225], 330));
                fallbackProvider = parser.getAttributeValue(namespace, decode((-DATA[44]), 50, SEED & 0x3db));
                content = readText(parser);

                attributes.put(decode((-DATA[33]), DATA[225], 330), type);
                attributes.put(decode((-DATA[44]), 50, SEED & 0x3db), fallbackProvider);
                attributes.put(decode(DATA[233], (-DATA[264]), (DATA[180]) + 1), content);

                log(decode((-DATA[33]), (-DATA[264]), 297) + type + decode(DATA[41], (-DATA[264]), DATA[154]) + fallbackProvider
                        + decode(DATA[41], (-DATA[90]), 326) + content);

            } else if (name.equals(decode(DATA[220], DATA[233], (DATA[233]) | 0x108))) {

                String vasturl;
                String id;

                // Created on first use, so getImpressions stays null for a document without
                // impressions.
                if (impressions == null) {

                    impressions = new ArrayList<>();

                }

                // Each impression gets its own two-entry map: the attribute value under the key
                // shared with adId, and the text under the element's own name.
                HashMap<String, String> impressionMap = new HashMap<>();

                vasturl = parser.getAttributeValue(namespace, decode(DATA[246] - 1, DATA[265], (DATA[265] | 0x106)));
                id = readText(parser);

                impressionMap.put(decode((DATA[246]) - 1, DATA[265], (DATA[265]) | 0x106), vasturl);
                impressionMap.put(decode(DATA[220], DATA[233], (DATA[233]) | 0x108), id);

                // Appended in document order; repeated identical impressions are kept as separate
                // entries.
                impressions.add(impressionMap);

                log(decode(DATA[220], (DATA[220]) + 2, 359) + vasturl + decode(DATA[41], (-DATA[264]), 230) + id);

            } else if (name.equals(decode((DATA[92]), (50), 150))) {

                String creativeType;

                // This attribute chooses which parser takes the element, so it is read before any
                // nested parser moves the cursor.
                creativeType = parser.getAttributeValue(namespace, decode((SEED & 0x2b), (DATA[103]), 153));
                log(decode((DATA[0]), (SEED & 0x3e), ((SEED & 0x3e) | 0x109)) + creativeType);

                if (companionAds == null) {

                    companionAds = new HashMap<>();
                }

                // equals is case-sensitive, so only exact matches reach a companion parser. A null
                // or unmatched attribute goes to the else branch, which looks for a creative child
                // instead.
                if (creativeType != null && creativeType.equals(decode(-DATA[286], -DATA[264], SEED & 0x3e8))) {

                    // CompanionAdParser starts on this element's START_TAG, moves into its first
                    // child and returns on that child's END_TAG. nextTag then normally moves to
                    // this element's END_TAG, restoring the loop invariant; if another element
                    // follows, it stops on that element's START_TAG instead, and non-whitespace
                    // text makes it throw.
                    companionAds.put(decode((-DATA[286]), (-DATA[264]), SEED & 0x3e8), new CompanionAdParser(parser));
                    parser.nextTag();

                } else if (creativeType != null && creativeType.equals(decode(-DATA[44], (DATA[233]), 266))) {

                    // Same handling as the case above but stored under the second decoded key, so
                    // one document can hold one companion parser of each kind.
                    companionAds.put(decode((-DATA[44]), (DATA[233]), 266), new CompanionAdParser(parser));
                    parser.nextTag();

                } else {
                    // nextTag moves to this element's first child, which must be preceded only by
                    // whitespace.
                    parser.nextTag();
                    String tagname = parser.getName();
                    // If the child has another name, nothing is stored and the parser stays on
                    // that child's START_TAG, so the outer loop's next() continues inside it.
                    if (tagname != null && tagname.equals(decode((-DATA[228]), (SEED & 0x3e), (DATA[32])))) {

                        // Creative returns on the child's END_TAG, and nextTag moves on toward
                        // this element's END_TAG. The key comes from its own decode call rather
                        // than from the name compared above.
                        companionAds.put(decode(DATA[154], (DATA[225]), (DATA[34])), new Creative(parser));
                        parser.nextTag();
                    }
                }
            }
        }
    }

    public final String getErrorUrl() {

        return errorUrl;

    }

    /**
     * Returns the list itself, so changes made by a caller show up here too; null when no
     * impression was found.
     */
    public final List<HashMap<String, String>> getImpressions() {

        return impressions;

    }

    public final String getDescription() {

        return description;

    }

    public final String getSurveyUrl() {

        return surveyUrl;
    }

    public final String getAdTitle() {

        return adTitle;

    }

    /**
     * Returns the live map rather than a copy.
     */
    public final HashMap<String, Object> getCompanionAds() {

        return companionAds;

    }

    /**
     * Reads an element's text with nextText, which requires the parser to be on a START_TAG and
     * leaves it on the matching END_TAG, so every branch that calls it keeps its loop's invariant.
     * Content that contains child elements makes nextText throw XmlPullParserException.
     */
    private static String readText(final XmlPullParser parser)
            throws XmlPullParserException, IOException {

        String result;

        // Holds the parser's monitor for the read and the advance, so other code that synchronizes
        // on the same parser cannot move it between the two.
        synchronized (parser) {

            result = parser.nextText();

            // nextText normally ends on the END_TAG; nextTag runs only if the parser is somewhere
            // else, moving it to the next tag.
            if (parser.getEventType() != XmlPullParser.END_TAG) {

                parser.nextTag();

            }

            return result;

        }

    }

    /**
     * Turns a possibly missing attribute into an int, giving 0 for any value Integer.parseInt
     * rejects: null, an empty string, " 12" with a space, "12px", or "3000000000", which overflows
     * int. "-5" and "+5" parse normally.
     */
    private static int parseIntSafe(final String s) {

        try {

            return Integer.parseInt(s);

        } catch (final NumberFormatException nfe) {

            return 0;

        } catch (final Exception e) {

            return 0;

        }

    }

    // Decodes one string from DATA; the arguments select its first char, length and position.
    private static String decode(int value, int size, int index) {
        // Builds length = 58 - size bytes. The first is value + 32, and each next one adds
        // DATA[pos] - 1 to the previous, with pos starting at 383 - index. For size 50 and index
        // 303 that gives 8 bytes, with steps taken from DATA[80] through DATA[86]. size must stay
        // below 58 and index must keep those reads inside DATA, or an array exception follows.
        byte[] data = XmlParser.DATA;
        int current = value + 32;
        int length = 58 - size;
        int pos = 383 - index;
        byte[] chars = new byte[length];
        int last = length - 1;
        int count;
        if (data == null) {
            count = 0;
            current = pos + last - 1;
            pos++;
        } else {
            count = 0;
        }
        while (true) {
            // The byte cast keeps only the low 8 bits of current, so the running sum may leave the
            // byte range without changing how the result is formed.
            chars[count] = (byte) current;
            if (count == last) {
                // The deprecated String(byte[], int) constructor with high byte 0 maps each byte
                // to the char with the same unsigned value, 0 to 255. intern makes repeated calls
                // with the same arguments return one shared instance.
                return new String(chars, 0).intern();
            }
            count++;
            // There are length - 1 steps, so the last byte read is DATA[383 - index + length - 2].
            current = data[pos] + current - 1;
            pos++;
        }
    }

    /**
     * Extends IOException, so code that catches IOException also catches it; it carries the
     * numeric code read from the error element.
     */
    public static class VastException extends IOException {

        private int errorCode = 0;

        public VastException(final String message,
                             final String code) {

            super(message);
            try {

                // Integer.parseInt of null also throws NumberFormatException, so a missing
                // attribute yields code 0.
                errorCode = Integer.parseInt(code);
            } catch (final NumberFormatException nfe) {

                errorCode = 0;

            }

        }

        /**
         * 0 means the code was absent, non-numeric, outside int range, or literally 0.
         */
        public int getCode() {

            return errorCode;

        }

    }

    /**
     * Thrown when the root's first child has neither accepted name; it carries only a decoded
     * message.
     */
    public static class InvalidVastXML extends IOException {

        public InvalidVastXML(final String message) {
            super(message);

        }

    }

    /**
     * Static nested, so it needs no XmlParser instance; Creative builds one from the text of a
     * child element. It reads a flat JSON object once, in the constructor, and keeps typed values
     * with fixed defaults.
     */
    public static class AdParamsParser {

        /**
         * Byte table for this class's decode; some entries are also used directly, negated or not,
         * as decode arguments.
         */
        private static final byte[] DATA = {24, 112, 20, 5, -13, 17, -23, 12, -10, 9, -22, 10, -2, -8, -12, 10, -1, -20,
                -12, 5, -15, -2, -9, 12, -12, -9, 47, -34, -20, -6, -3, 30, -44, -6, -7, 11, -4, -3, 1, 8, -27, 17, -16,
                39, -32, -7, -1, -4, -15, -15, -2, -9, 12, -12, -9, 47, -34, -20, 39, -32, -7, -1, -4, -15, -4, -7, 2,
                -9, -2, 10, -4, -15, 10, -17, 8, -15, 8, -7, 5, -6, -15, 12, -20, 14, -15, -9, -12, 5, -2, -12, 10, -4,
                -13, 4, 25, -32, -15, 14, -15, 5, -13, -4, 16, -9, 33, -47, -2, -9, 12, -12, -9, 15, -2, -20, -12, -2,
                -12, -13, -4, 16, -9, 31, -44, 7, -2, -1, -20, 11, 10, 2, -4, -13, 42, -40, -6, -19, -8, 6, 8, -18, -5,
                -9, 3, -15, -2, -1, 14, -5, -11, 9, -25, 0, 3};

        /**
         * Used only in masked forms such as SEED & 0x17, which is 21, to form decode arguments.
         */
        private static final int SEED = 253;

        private String adType;
        private String cicon;
        private String videoPlayerBG;
        private String adParams;
        private int refreshTime;
        private int closeRefreshTime;
        private int clickRefreshTime;
        private boolean sdkRedirect;
        /**
         * Raw value from JSON with a default of 500, unlike closeDelay, which is scaled.
         */
        private long delay;
        private int doubleClick;
        /**
         * Scaled by 1000: a JSON value of 3 becomes 3000, while a missing key gives 1000 directly.
         */
        private long closeDelay;
        private boolean addClose;
        /**
         * Boxed so that absence is kept as null, distinct from false.
         */
        private Boolean optOut;
        private int contentBar;
        private int tagTypeContentbar;
        private int tagTypeEndcard;
        /**
         * These initializers match the constructor's defaults, and the constructor always
         * reassigns the fields, so the initial values never survive construction.
         */
        private int playerHeight = 180;
        private int contentBarHeight = 50;
        private int enableIframe = 0;
        private String trackUrl;

        /**
         * Each key is first tested with isNull, which is true both for a missing key and for a
         * JSON null; then the default is used. Otherwise the typed getter runs, and a value of the
         * wrong kind throws JSONException, which ends construction. Each key string is decoded
         * twice per field, for the test and for the read, with identical arguments.
         */
        public AdParamsParser(String json) throws JSONException {

            // Throws JSONException if the text is not a JSON object.
            JSONObject obj = new JSONObject(json);

            adType = obj.isNull(decode(DATA[142], DATA[35], SEED & 0x17)) ? null : obj.getString(decode(DATA[142], DATA[35], SEED & 0x17));

            // A missing or null key gives 45; the two refresh times below use the same default.
            refreshTime = obj.isNull(decode(DATA[39], (DATA[39]) | 0x44, DATA[93])) ? 45 : obj.getInt(decode(DATA[39], (DATA[39]) | 0x44, DATA[93]));

            closeRefreshTime = obj.isNull(decode((DATA[151]), DATA[137], (-DATA[135]))) ? 45 : obj.getInt(decode(DATA[151], DATA[137], (-DATA[135])));

            clickRefreshTime = obj.isNull(decode(DATA[38], DATA[121], (-DATA[135]))) ? 45 : obj.getInt(decode(DATA[38], DATA[121], (-DATA[135])));

            // Default true; getBoolean also accepts the strings true and false in any letter case,
            // and anything else throws JSONException.
            sdkRedirect = obj.isNull(decode((DATA[7]), (DATA[7]) | 0x81, (-DATA[4]))) ? true : obj.getBoolean(decode((DATA[7]), (DATA[7]) | 0x81, (-DATA[4])));

            // getLong keeps values beyond int range; a missing or null key gives 500.
            delay = obj.isNull(decode((DATA[151]), (DATA[151]) | 0x7f, (-DATA[135]))) ? 500 : obj.getLong(decode((DATA[151]), (DATA[151]) | 0x7f, (-DATA[135])));

            doubleClick = obj.isNull(decode((DATA[38]), DATA[38] | 0x3a, (-DATA[135]))) ? 0 : obj.getInt(decode(DATA[38], (DATA[38]) | 0x3a, (-DATA[135])));

            // For example, 3 gives 3000 and null gives 1000. getInt comes before the
            // multiplication by 1000L, so the product is computed in long and cannot overflow.
            closeDelay = obj.isNull(decode(DATA[151], (DATA[151]) | 0x6d, (-DATA[135]))) ? 1000 : obj.getInt(decode((DATA[151]), (DATA[151]) | 0x6d, (-DATA[135]))) * 1000L;

            // Default true, read like sdkRedirect.
            addClose = obj.isNull(decode((DATA[3]), SEED & 0x176, SEED & 0x17)) ? true : obj.getBoolean(decode((DATA[3]), SEED & 0x176, SEED & 0x17));

            contentBar = obj.isNull(decode(DATA[123], SEED & 0x17f, -DATA[135])) ? 0 : obj.getInt(decode(DATA[123], SEED & 0x17f, -DATA[135]));

            adParams = obj.isNull(decode((DATA[3]), 66, SEED & 0x17)) ? null : obj.getString(decode(DATA[3], 66, SEED & 0x17));

            cicon = obj.isNull(decode((DATA[66]), DATA[93], (-DATA[135]))) ? null : obj.getString(decode((DATA[66]), DATA[93], (-DATA[135])));

            videoPlayerBG = obj.isNull(decode((DATA[93]), (DATA[5]), (DATA[151]))) ? null : obj.getString(decode((DATA[93]), DATA[5], (DATA[151])));

            tagTypeContentbar = obj.isNull(decode((DATA[7]), DATA[7] | 0x21, (-DATA[4]))) ? 0 : obj.getInt(decode((DATA[7]), (DATA[7]) | 0x21, (-DATA[4])));

            tagTypeEndcard = obj.isNull(decode((DATA[9]), (SEED & 0x1e), (-DATA[4]))) ? 0 : obj.getInt(decode(DATA[9], SEED & 0x1e, (-DATA[4])));

            playerHeight = obj.isNull(decode((DATA[9]), (DATA[9]) | 0x62, (DATA[137]))) ? 180 : obj.getInt(decode(DATA[9], (DATA[9]) | 0x62, DATA[137]));

            contentBarHeight = obj.isNull(decode(-DATA[4], SEED & 0x160, (-DATA[135]))) ? 50 : obj.getInt(decode(-DATA[4], SEED & 0x160, -DATA[135]));

            enableIframe = obj.isNull(decode((DATA[9]), SEED & 0x3a, (DATA[5]))) ? 0 : obj.getInt(decode(DATA[9], SEED & 0x3a, (DATA[5])));

            trackUrl = obj.isNull(decode(DATA[137], DATA[151], (DATA[66]))) ? null : obj.getString(decode(DATA[137], DATA[151], (DATA[66])));

            // A missing or null key stays null instead of defaulting to false, which is why optOut
            // is a Boolean.
            optOut = obj.isNull(decode((DATA[142]), SEED & 0x153, (DATA[123]))) ? null : obj.getBoolean(decode(DATA[142], SEED & 0x153, DATA[123]));

        }

        public String getAdtype() {

            return adType;
        }

        public String getAdparams() {

            return adParams;

        }

        public boolean isSdkRedirect() {

            return sdkRedirect;

        }

        public String getVideoPlayerBG() {

            return videoPlayerBG;

        }

        public String getCicon() {

            return cicon;

        }

        public long getDelay() {

            return delay;

        }

        public int getRefreshTime() {

            return refreshTime;

        }

        public int getCloseRefreshTime() {

            return closeRefreshTime;

        }

        public int getClickRefreshTime() {

            return clickRefreshTime;

        }

        public int getDoubleClick() {

            return doubleClick;

        }

        public long getCloseDelay() {

            return closeDelay;

        }

        public boolean isAddClose() {

            return addClose;

        }

        public int getContentBar() {

            return contentBar;

        }

        public int getTagTypeContentbar() {

            return tagTypeContentbar;

        }

        public int getTagTypeEndcard() {

            return tagTypeEndcard;

        }

        public int getPlayerHeight() {

            return playerHeight;
        }

        public int getContentBarHeight() {

            return contentBarHeight;

        }

        public int getEnableIframe() {

            return enableIframe;

        }

        public String getTrackUrl() {

            return trackUrl;

        }

        /**
         * May return null, so unboxing the result into a boolean throws NullPointerException.
         */
        public Boolean getOptOut() {

            return optOut;

        }

        // Decodes one string from DATA; the arguments select its length, position and first char.
        private static String decode(int size, int index, int value) {
            // Builds size + 3 bytes. The first is 118 - value, and each next one subtracts
            // DATA[cursor] + 3 from the previous, with cursor starting at 145 - index. For size 5
            // and index 100 that gives 8 bytes, stepping through DATA[45] to DATA[51].
            byte[] data = AdParamsParser.DATA;
            int current = 118 - value;
            int pos = 145 - index;
            int length = size + 3;
            byte[] chars = new byte[length];
            int count;
            int cursor;
            if (data == null) {
                count = 0;
                cursor = pos;
                cursor++;
                current = -pos + length - 3;
            } else {
                count = 0;
                cursor = pos;
            }
            while (true) {
                chars[count] = (byte) current;
                // count is incremented before the check, so exactly length bytes are written and
                // length - 1 steps are read.
                if (++count == length) {
                    return new String(chars, 0).intern();
                }
                byte step = data[cursor];
                cursor++;
                current = -step + current - 3;
            }
        }

    }

    /**
     * Inner class, so it needs an enclosing XmlParser and uses that class's log, readText,
     * parseIntSafe and namespace. It expects the parser on the START_TAG of the wrapping element,
     * consumes that element's first child and returns on the child's END_TAG.
     */
    public class CompanionAdParser {

        /**
         * Byte table for this class's decode; its entries are also used directly as decode
         * arguments.
         */
        private static final byte[] DATA = {5, 48, -102, 104, -10, 53, 35, -17, 21, -9, -4, -65, 87, -1, -4, -48, -24, 46,
                -5, 1, -74, 55, 31, -4, -48, -24, -13, 19, 3, -8, 7, -5, -69, 69, 14, 0, 5, -13, 15, -3, 8, 1, -76, 67,
                5, 42, 5, 6, 7, -87, 86, -17, 8, -69, 75, 7, -76, 37, 46, 0, 5, -13, 15, -3, 8, 1, -76, 86, 0, -15, 4,
                10, 0, 7, -5, -43, -24, 46, 0, 5, -13, 15, -3, 8, 1, -41, 43, -1, -4, 10, -21, 22, 12, -1, 8, -12, 3,
                31, 14, -15, 14, -6, -67, 87, -1, -4, -48, -24, 45, 10, -30, 19, 21, -2, -1, 6, 0, 3, 14, 46, 0, 5, -13,
                15, -3, 8, 1, -41, 43, -1, -4, 10, -21, 22, 12, -1, 8, -12, 3, -44, -24, 45, 10, -30, 19, 21, -2, -56,
                -24, -10, 87, -1, -4, -48, -24, 14, -5, 1, 8, 21, 16, -2, 8, -1, -13, 4, 46, 0, 5, -13, 15, -3, 8, 1,
                -41, 43, -1, -4, 10, -21, 32, -15, 4, 10, 0, 7, -5, 32, -15, 4, 10, 0, 7, -5, 19, -15, 11, 8, 17, -11,
                -2, 21, -9, 15, -15, -15, 39, -7, -9, -41, -24, 20, -3, 18, -10, -44, -24, -1, 46, -15, 14, -6, -17, 21,
                16, -2, 8, -1, -13, 4, 17, -11, -2, 21, -9, 15, -15, -15, 39, -7, -9, -12, -3, 18, -10, -10, 74, -1, 6,
                0, 3, 14, -56, -24, 32, -15, 4, 10, 0, 7, -5, -32, 51, -15, 11, 8, 1, 42, 5, 6, 7, -87, 86, -17, 8, -69,
                75, 7, -76, 69, 17, -11, -2, 21, -9, 15, -15, -41, -24, 46, 0, 5, -13, 15, -3, 8, 1, -43, 37, 17, 46, 0,
                5, -13, 15, -3, 8, 1, -41, 43, -1, -4, 10, -21, 32, -15, 4, 10, 0, 7, -5, -43, -24, 46, 0, 5, -13, 15,
                -3, 8, 1, 39, 7, -8, -3, 3, -67, 37, 46, 0, 5, -13, 15, -3, 8, 1, -76, 86, 0, -15, 4, 10, 0, 7, -5, -69,
                71, 19, -15, 11, 8, -68, 35, -17, 21, -9, -4, -15, 21, 16, -2, 8, -1, -13, 4, 46, 0, 5, -13, 15, -3, 8,
                1, -76, 54, 32, -15, 4, 10, 0, 7, -5, -69, 71, 19, -15, 11, 8, -56, -24};

        /**
         * Combined into decode arguments; for example SEED | 0x0007 is 23 and SEED | 0xcc is 220.
         */
        private static final int SEED = 16;

        /**
         * Width and height are 0 when their attributes are missing or not whole numbers.
         */
        private int width;
        private int height;
        private String staticUrl;
        private String htmlUrl;
        private String altText;
        private String companionClickThrough;
        /**
         * Holds only the URL texts of tracking entries, not their events; equal URLs collapse into
         * one entry.
         */
        private Set<String> trackingEventMap;
        /**
         * Null until the first click-tracking element; being a HashSet, it keeps no order.
         */
        private Set<String> companionClickTracking;
        private String creativeType;
        private String iframeUrl;

        /**
         * Logs, moves to the first child of the wrapper element and requires it to have a decoded
         * name, throwing XmlPullParserException otherwise.
         */
        public CompanionAdParser(final XmlPullParser parser) throws XmlPullParserException, IOException {

            log(decode(DATA[38], (SEED | 0x14d), (-DATA[361])));
            // nextTag throws if non-whitespace text comes before that child.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, namespace, decode((DATA[30]), DATA[50], (SEED | 0x0007)));

            // Walks that child's children. As in the outer loop, every branch must end on an
            // END_TAG, and the loop stops at the child's own END_TAG, where the caller resumes.
            while (parser.next() != XmlPullParser.END_TAG) {

                if (parser.getEventType() != XmlPullParser.START_TAG) {

                    continue;

                }

                String name = parser.getName();

                if (parser.isEmptyElementTag()) {

                    log(decode(DATA[213], 108, (SEED | 0x0009)) + name);
                    parser.nextTag();

                } else if (name.equals(decode((DATA[70]), (DATA[70]) | 0x30, (SEED | 0x0007)))) {

                    // Both attributes are read on the START_TAG before the nested loop moves on;
                    // for example, width 300 and height "abc" give 300 and 0.
                    width = parseIntSafe(parser.getAttributeValue(namespace, decode((DATA[35]), (DATA[35]) | 0x86, DATA[54])));
                    height = parseIntSafe(parser.getAttributeValue(namespace, decode((DATA[19]), (DATA[19]) | 0x104, (SEED | 0x002c))));
                    log(decode(-DATA[113], 164, DATA[86]) + width + decode(DATA[0], 130, DATA[35]) + height);

                    // Nested walk over this element's children; it ends on this element's END_TAG,
                    // after which the loop above continues. If this element appears twice, the
                    // later one overwrites the single fields while the two sets keep growing.
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String nameCompanionAd = parser.getName();

                        if (parser.isEmptyElementTag()) {

                            log(decode((DATA[213]), 108, (SEED | 0x0009)) + nameCompanionAd);
                            parser.nextTag();

                        } else if (nameCompanionAd.equals(decode((DATA[30]), (SEED | 0xcc), (SEED | 0xcc) & 0x3f))) {
                            // The three resource kinds fill independent fields, so one element may
                            // supply any combination of them.
                            htmlUrl = readText(parser);
                            log(decode(DATA[0], 358, (SEED | 0x000c)) + htmlUrl);
                        } else if (nameCompanionAd.equals(decode(-DATA[9], ((0x00ff & SEED)) | 0x8e, (SEED | 0x000d)))) {
                            iframeUrl = readText(parser);
                            log(decode((DATA[30]), (0x00ff & SEED) | 0x106, (SEED | 0x000d)) + iframeUrl);
                        } else if (nameCompanionAd.equals(decode(-DATA[9], -DATA[26], (DATA[206])))) {
                            // The attribute must be read before readText(), which leaves the
                            // parser on the END_TAG, where attributes are not available.
                            creativeType = parser.getAttributeValue(namespace, decode((DATA[30]), (0x00ff & SEED) | 0x81, (DATA[21])));
                            // creativeType comes only from this resource kind; it stays null when
                            // the document uses only the other two.
                            staticUrl = readText(parser);
                            log(decode(-DATA[9], ((0x00ff & SEED) | 0xa1), (DATA[21])) + creativeType +
                                    decode((-DATA[9]), ((0x00ff & SEED) | 0x163), (DATA[35])) + staticUrl);
                        } else if (nameCompanionAd.equals(decode((-DATA[113]), (-DATA[113]) | 0x109, (DATA[8])))) {
                            altText = readText(parser);
                            log(decode((DATA[70]), 234, (DATA[8])) + altText);
                        } else if (nameCompanionAd.equals(decode(SEED, 0x012a, ((0x00ff & SEED)) | 0x0007))) {
                            companionClickThrough = readText(parser);
                            log(decode((DATA[213]), 256, ((0x00ff & SEED)) | 0x0007) + companionClickThrough);
                        } else if (nameCompanionAd.equals(decode((DATA[198]), (DATA[198]) | 0xc0, (0x00ff & SEED) | 0x0007))) {
                            // Each click-tracking element adds its text. One written with separate
                            // tags but no text adds an empty string, while a self-closing one is
                            // only logged.
                            String clickTracking = readText(parser);
                            if (companionClickTracking == null) {
                                companionClickTracking = new HashSet<String>();
                            }
                            companionClickTracking.add(clickTracking);
                            log(decode((DATA[27]), (DATA[54]), 0x0007 | (0x00ff & SEED)) + clickTracking);
                        } else if (nameCompanionAd.equals(decode(-DATA[9], -DATA[9] | 0x70, ((-DATA[9]) | 0x70) & 0xae))) {

                            // Logs entry into the tracking container before walking its children.
                            log(decode((SEED | 0x000b), -DATA[139], 0x000d | (0x00ff & SEED)));

                            // Ends on the container's END_TAG, which the enclosing loop then
                            // treats as the element it has just handled.
                            while (parser.next() != XmlPullParser.END_TAG) {

                                if (parser.getEventType() != XmlPullParser.START_TAG) {
                                    continue;
                                }

                                String nameTrackingEvents = parser.getName();

                                if (parser.isEmptyElementTag()) {

                                    log(decode((SEED | 0x000c), 330, SEED | 0x0009) + nameTrackingEvents);
                                    parser.nextTag();

                                } else if (nameTrackingEvents.equals(decode((DATA[28]), (SEED | 0xac), (SEED | 0xac) & 0x6a))) {

                                    if (trackingEventMap == null) {

                                        trackingEventMap = new HashSet<String>();

                                    }

                                    // The event attribute is read before readText and is only
                                    // logged.
                                    String creativeEvent = parser.getAttributeValue(namespace, decode((DATA[35]), (DATA[35] | 0xb5), 0x0029 | (SEED & 0x00ff)));

                                    String text = readText(parser);

                                    log(decode((DATA[8]), (DATA[35]), (DATA[35]) | 0x0017) + creativeEvent +
                                            decode(-DATA[113], (-DATA[113]) | 0xe0, (DATA[35])) + text);

                                    // Only the text is stored, so two events that point to the
                                    // same URL leave one entry.
                                    trackingEventMap.add(text);

                                }

                            }

                        }

                    }

                }

            }

        }

        public String getStaticUrl() {

            return staticUrl;

        }

        public String getCreativeType() {

            return creativeType;

        }

        public String getHtmlUrl() {

            return htmlUrl;
        }

        public int getWidth() {

            return width;

        }

        public int getHeight() {

            return height;

        }

        public String getAltText() {

            return altText;
        }

        public String getCompanionClickThrough() {

            return companionClickThrough;

        }

        /**
         * Returns URL texts only; null if no tracking element was found.
         */
        public Set<String> getTrackingEventMap() {

            return trackingEventMap;

        }

        public Set<String> getCompanionClickTracking() {

            return companionClickTracking;

        }

        public String getIframeUrl() {

            return iframeUrl;
        }

        // Decodes one string from DATA; the arguments select its length, position and first char.
        private static String decode(int size, int index, int value) {
            // Builds size + 5 bytes. The first is value + 44, and each next one adds DATA[pos] - 2
            // to the previous. pos starts at 374 - index but is incremented before each read, so
            // for size 3 and index 300 the 8 bytes use steps DATA[75] through DATA[81].
            int current = value + 44;
            int pos = 374 - index;
            int length = size + 5;
            byte[] data = CompanionAdParser.DATA;
            byte[] chars = new byte[length];
            int count;
            if (data == null) {
                current = pos + length - 2;
                count = 0;
            } else {
                count = 0;
            }
            while (true) {
                pos++;
                int next = count + 1;
                chars[count] = (byte) current;
                if (next == length) {
                    return new String(chars, 0).intern();
                }
                current = data[pos] + current - 2;
                count = next;
            }
        }
    }

    /**
     * Inner class that consumes the element it is given, starting on that element's START_TAG and
     * returning on its END_TAG. It sorts the element's children into duration, tracking,
     * parameter, click and media-file data, and builds an IconParser and an AdParamsParser for the
     * matching children.
     */
    public class Creative {

        /**
         * Byte table for this class's decode; its entries are also used directly as decode
         * arguments.
         */
        private static final byte[] DATA = {80, -66, 49, -104, -5, 9, 11, 11, 1, 39, -41, 11, -12, 11, -1, 1, -41, 3, 6,
                -8, 23, -20, -10, 3, -6, 14, -1, -35, 20, -17, -17, 17, -12, 8, -15, 15, -13, -1, -65, -13, 57, 5, 12,
                -84, -5, 9, 11, 43, 26, -24, 1, -5, 8, 27, -35, -3, 7, -14, 3, -4, 2, -1, -12, 12, -66, -7, -11, 2, 17,
                -19, 15, 43, 26, 12, -85, 3, 6, 50, 26, 8, 2, -7, 1, 9, 0, -13, 14, -15, -35, 20, -17, -17, 17, -12, 8,
                -15, 15, -13, -1, 53, -56, 6, 15, -8, 5, 42, 26, -47, 13, 4, -19, 11, -13, 17, 69, -46, -19, -12, 8, 43,
                26, 12, -8, -5, -6, 19, -8, -5, 45, -50, 3, 11, 2, -17, 34, -15, -19, 11, -6, -30, 17, -2, -8, 2, -5, 7,
                -5, -5, 10, 5, -1, 69, -84, 2, 17, -2, -8, 2, -5, 7, 71, -69, -17, 17, -9, -6, 70, -40, -3, -4, -5, 89,
                -84, 19, -6, 71, -73, -5, 78, -84, 2, 17, -2, -8, 2, -5, 7, 45, 26, -35, 20, -17, -17, 17, -12, 8, -15,
                15, -13, -1, 53, -56, 13, 5, -1, -10, 53, 26, 0, -59, -12, -3, 53, -17, 17, -9, -6, -24, 1, -5, 8, 27,
                -35, -3, 7, -19, 5, -1, -10, 79, -35, -50, 2, -1, 5, 2, 77, -67, -9, 3, 6, -8, 75, -84, 2, 17, -2, -8,
                2, -5, 7, 71, -41, 5, 10, 26, 12, -77, 12, -23, 54, -39, -11, 2, 17, -19, 15, 43, 26, 12, -65, -15, 7,
                35, -44, 17, -12, 8, -10, -8, 5, 7, 49, 26, -30, 17, -2, -8, 2, -5, 7, 71, -69, -17, 17, -9, -6, 58, 26,
                12, -77, 4, -5, 44, -39, -11, 2, 17, -19, 15, 43, 26, 14, 5, -16, 12, -15, 7, 35, -44, 17, -12, 8, -18,
                8, -3, 7, 12, -53, 3, 9, 15, 26, -17, -17, -1, 10, -5, 7, 71, -73, 6, -12, 1, 78, -70, 5, -8, -3, 7, 1,
                42, 26, 16, 2, -11, 11, -1, -10, 7, -59, -15, 1, -4, 56, 4, -5, 44, -39, -11, 2, 17, -19, 15, 12, -72,
                3, -4, 2, -1, -12, 58, 26, 12, -23, 54, -39, -11, 2, 17, -19, 15, -7, -11, 2, 17, -19, 15, 12, -83, 16,
                2, -11, 11, -1, -10, 7, 43, 26, 12, -65, -18, 3, 11, 2, -17, 84, -82, 17, -19, 11, -6, 53, 26, -50, 2,
                -1, 5, 2, 42, -41, 3, 6, -8, -41, 3, 6, -8, 23, -30, 17, -2, -8, 2, -5, 7, -30, 17, -2, -8, 2, -5, 7,
                34, -49, 17, -9, -6, 1, 12, -88, 11, 1, 39, -41, 11, -12, 11, -1, 1, 42, 26, -40, -3, -4, -5, 89, -84,
                19, -6, 71, -73, -5, 78, -67, -15, 13, 4, -19, 11, -13, 17, 43, 26, -24, 1, -5, 8, 65, -73, 5, 42, 26,
                -49, 3, 17, -19, 11, -6, 1, 12, -87, 14, 5, -16, 12, 46, 26, -75, -4, 6, -5, 57, -12, 11, -1, 2, -19, 5,
                -1, -10, 79, -67, -9, 3, 6, -8, 75, -84, 12, -10, 3, -6, 14, -1, 72, -85, 3, 6, 50, 26, 12, -67, -12,
                11, -1, 2, 41, 26, -26, -12, 1, -5, 13, 5, -1, -10, -40, -3, -4, -5, 89, -84, 19, -6, 71, -73, -5, 78,
                -65, -3, 68, -80, 15, -17, 17, -12, -6, 57, 26, 12, -68, -1, -7, 3, -13, 17, -13, -7, 63, 26, -17, -17,
                -1, 10, -5, 7, 71, -35, -47, 13, 4, -19, 11, -13, 17, 69, -68, 3, -19, 19, -70, -8, 57, -40, -3, -4, -5,
                89, -84, 19, -6, 71, -73, -5, 78, -77, 8, 1, -5, 8, 39, 26, -1, -7, 3, -13, 17, -13, -7, -49, 3, 17,
                -19, 11, -6, 1, 52, 26, -29, -5, 9, 4, -17, -35, 17, -24, 2, -7, 15, -1, -10, 7, 43, 26, 12, -51, -24,
                2, -7, 80, -79, 9, 0, -13, 14, -15, 58, 26, 6, 15, -8, 5, -19, 5, -1, -10, 44, -41, 3, 6, -8, -8, -19,
                5, -1, -10, 79, -67, -9, 3, 6, -8, 75, -84, 2, 17, -2, -8, 2, -5, 7, 71, -41, 5, 10, 26};

        /**
         * Combined into decode arguments; for example SEED & 0x3f8 is 200 and SEED | 0x110 is 478.
         */
        private static final int SEED = 206;

        /**
         * One two-entry map per tracking element, in document order; both lists stay null until
         * their first entry.
         */
        private List<HashMap<String, String>> videoClickTracking;
        private List<HashMap<String, String>> videoCustomClickTracking;
        /**
         * Raw attribute text, not parsed; null when the attribute is missing or empty.
         */
        private String skipOffSet;
        private String videoClickThrough;
        private boolean adLinearSkipable;
        private String duration;
        /**
         * Maps each event attribute value to the set of URLs seen for it; entries that lack the
         * attribute gather under the null key.
         */
        private HashMap<String, Set<String>> trackingEventMap;
        /**
         * Keyed by each media file's source attribute, so entries with the same source, or several
         * with none, keep only the last one.
         */
        private HashMap<String, HashMap<String, Object>> mediaFiles;
        private AdParamsParser adParams;
        private IconParser iconParser;
        /**
         * Stays false unless setVpaidCreative is called; the constructor does not set it.
         */
        private boolean vpaidCreative = false;

        /**
         * Text of a parameters child, passed through sanitize first when the enclosing element's
         * flag attribute parses as true.
         */
        private String vpaidParams;

        /**
         * Unlike CompanionAdParser and IconParser, it calls require without a nextTag first, so
         * the caller must already have moved onto this element's START_TAG.
         */
        public Creative(final XmlPullParser parser) throws XmlPullParserException, Exception {

            log(decode(DATA[516], 102, DATA[6]));
            parser.require(XmlPullParser.START_TAG, namespace, decode(DATA[105], DATA[303], (DATA[48])));
            // Read on the START_TAG, before the child loop starts moving the parser.
            String strSkippable = parser.getAttributeValue(namespace, decode(((DATA[0]) + 1), 624, ((DATA[20]) - 1)));

            // Any non-empty value, whatever its form, marks the creative skippable and is kept as
            // text; null or empty leaves it not skippable, with skipOffSet null.
            if (strSkippable != null && !strSkippable.isEmpty()) {

                adLinearSkipable = true;
                skipOffSet = strSkippable;
                log(decode((31), DATA[9], DATA[28]) + adLinearSkipable +
                        decode(DATA[148], ((DATA[53]) + 1), DATA[31]) + skipOffSet);

            } else {

                adLinearSkipable = false;
                log(decode((31), DATA[9], DATA[28]) + adLinearSkipable);

            }
            // Same pattern as the outer loop: handlers end on an END_TAG, and the loop stops at
            // this element's END_TAG, from which the caller's nextTag moves on.
            while (parser.next() != XmlPullParser.END_TAG) {

                if (parser.getEventType() != XmlPullParser.START_TAG) {

                    continue;

                }

                String name = parser.getName();

                // Every child name is logged before any branch runs.
                log(decode(((DATA[134]) - 1), 596, (DATA[31])) + name);

                if (parser.isEmptyElementTag()) {

                    log(decode((DATA[273]), (DATA[273]) | 0xc4, DATA[5]) + name);
                    parser.nextTag();

                } else if (name.equals(decode((DATA[9]), 144, (DATA[53])))) {

                    // Failures inside IconParser are caught, so an error in the icon does not
                    // abort the creative. iconParser keeps its previous value, null for the first
                    // icon, and the parser is left wherever the failure occurred.
                    try {

                        iconParser = new IconParser(parser);

                    } catch (final Exception e) {

                        VastLogger.error(decode(DATA[516], 370, DATA[6]) + e.getMessage());

                    }

                    // IconParser returns on the END_TAG of the wrapper's first child, and nextTag
                    // normally moves from there to the wrapper's END_TAG. After a caught failure
                    // it moves on from the failure point instead, and it may throw itself.
                    parser.nextTag();

                } else if (name.equals(decode((DATA[134]), SEED & 0x3f8, -DATA[49]))) {

                    // Kept as the raw element text, not parsed.
                    duration = readText(parser);
                    log(decode((DATA[134]), DATA[99], ((DATA[20]) - 1)) + duration);

                } else if (name.equals(decode((DATA[77]), 257, -DATA[323]))) {

                    log(decode(DATA[160], 557, DATA[148]));

                    // Walks the tracking container and ends on the container's END_TAG.
                    while (parser.next() != XmlPullParser.END_TAG) {

                        if (parser.getEventType() != XmlPullParser.START_TAG) {

                            continue;

                        }

                        name = parser.getName();
                        if (parser.isEmptyElementTag()) {

                            log(decode((DATA[273]), 536, DATA[5]) + name);
                            parser.nextTag();

                        } else if (name.equals(decode((DATA[77]), 564, -DATA[49]))) {

                            if (trackingEventMap == null) {

                                trackingEventMap = new HashMap<String, Set<String>>();

                            }

                            // Read before readText moves off the START_TAG; null when absent.
                            String event = parser.getAttributeValue(namespace, decode(-DATA[237], 490, (DATA[53])));
                            String url = readText(parser);

                            log(decode((DATA[77]), 419, (DATA[353])) + event + decode(((DATA[148])), 630, (DATA[48]) - 1) + url);

                            // Groups URLs by event: entries (a, u1), (a, u2) and (b, u1) give a
                            // mapped to {u1, u2} and b mapped to {u1}, and a repeated pair adds
                            // nothing.
                            if (trackingEventMap.containsKey(event)) {
                                trackingEventMap.get(event).add(url);
                            } else {
                                Set<String> netUrls = new HashSet<String>();
                                netUrls.add(url);
                                trackingEventMap.put(event, netUrls);
                            }

                        }

                    }

                } else if (name.equals(decode((31), 676, DATA[28]))) {

                    // Boolean.parseBoolean returns true only for the text true in any letter case,
                    // so a missing or other value gives false and turns sanitizing off for this
                    // element's children.
                    boolean isVpaid = Boolean.parseBoolean(parser.getAttributeValue(namespace, decode((86), 696, ((DATA[20])) - 1)));

                    while (parser.next() != XmlPullParser.END_TAG) {

                        if (parser.getEventType() != XmlPullParser.START_TAG) {

                            continue;
                        }

                        name = parser.getName();

                        if (parser.isEmptyElementTag()) {

                            log(decode(DATA[273], SEED & 0x3b8, (DATA[33])) + name);
                            parser.nextTag();

                        } else if (name.equals(decode(DATA[416], DATA[25], (DATA[53])))) {

                            // If several such children appear, the last one's text is kept.
                            vpaidParams = readText(parser);

                            if (isVpaid) {

                                // sanitize runs only when the flag is true; otherwise the raw text
                                // is stored.
                                vpaidParams = sanitize(vpaidParams);

                            }

                            log(decode(((31)), 615, ((DATA[42]))) + vpaidParams);

                        } else if (name.equals(decode(DATA[416], SEED & 0x3bd, (DATA[53])))) {

                            String str = readText(parser);

                            if (isVpaid) {
                                str = sanitize(str);
                            }

                            // The text must be a JSON object; otherwise JSONException escapes this
                            // constructor and the enclosing XmlParser constructor, and the whole
                            // parse fails. A later child of the same name replaces adParams.
                            adParams = new AdParamsParser(str);
                            log(decode((31), 514, ((DATA[6]))) + str
                                    + decode((DATA[148]), 244, (-DATA[323])) + isVpaid);

                        }

                    }

                } else if (name.equals(decode(DATA[657], (DATA[148]), (DATA[28]) + 1))) {

                    // Click container holding one click-through URL and any number of tracking
                    // entries of two kinds.
                    while (parser.next() != XmlPullParser.END_TAG) {

                        if (parser.getEventType() != XmlPullParser.START_TAG) {

                            continue;

                        }

                        name = parser.getName();

                        if (parser.isEmptyElementTag()) {

                            log(decode((DATA[273]), (DATA[273]) | 0xc4, (DATA[5])) + name);
                            parser.nextTag();

                        } else if (name.equals(decode(((DATA[134])) - 1, ((DATA[134]) - 1) | 0x28e, ((DATA[28]))))) {

                            // The last occurrence wins.
                            videoClickThrough = readText(parser);
                            log(decode(DATA[657], 176, ((DATA[56]))) + videoClickThrough);

                        } else if (name.equals(decode(((DATA[134])) - 1, 269, ((DATA[125]))))) {

                            // Each tracking entry becomes a map holding the id attribute and the
                            // text, with the text keyed by the element's own decoded name.
                            HashMap<String, String> clickEntry = new HashMap<String, String>();

                            String id = parser.getAttributeValue(namespace, decode(DATA[160], 662, -DATA[139]));
                            String event = readText(parser);

                            clickEntry.put(decode((DATA[160]), 662, -DATA[139]), id);
                            clickEntry.put(decode(((DATA[134])) - 1, 269, ((DATA[125]))), event);

                            if (videoClickTracking == null) {

                                videoClickTracking = new ArrayList<HashMap<String, String>>();

                            }

                            videoClickTracking.add(clickEntry);
                            log(decode((DATA[657]), DATA[84], ((DATA[56]))) + id
                                    + decode(DATA[148], 630, (DATA[48]) - 1) + event);

                        } else if (name.equals(decode(((DATA[134])) - 1, 279, ((21))))) {

                            // Same shape as the entry above, but stored in
                            // videoCustomClickTracking under this element's name.
                            HashMap<String, String> clickEntry = new HashMap<String, String>();

                            String id = parser.getAttributeValue(namespace, decode((DATA[160]), 662, -DATA[139]));
                            String event = readText(parser);
                            clickEntry.put(decode((DATA[160]), 662, -DATA[139]), id);
                            clickEntry.put(decode(((DATA[134])) - 1, 279, ((21))), event);

                            if (videoCustomClickTracking == null) {

                                videoCustomClickTracking = new ArrayList<HashMap<String, String>>();

                            }

                            videoCustomClickTracking.add(clickEntry);
                            log(decode(DATA[657], SEED | 0x110, ((DATA[84]))) + id + decode((DATA[148]), 630, ((DATA[48]) - 1)) + event);

                        }

                    }

                } else if (name.equals(decode((DATA[47]), 654, ((DATA[20])) - 1))) {

                    // Walks the media-file container; each matching child becomes one map in
                    // mediaFiles.
                    while (parser.next() != XmlPullParser.END_TAG) {

                        if (parser.getEventType() != XmlPullParser.START_TAG) {

                            continue;

                        }

                        name = parser.getName();

                        if (parser.isEmptyElementTag()) {

                            log(decode((DATA[273]), DATA[229], (DATA[42])) + name);
                            parser.nextTag();

                        } else if (name.equals(decode(((DATA[47])), 486, ((DATA[20]))))) {

                            // All attributes are read before readText; string attributes stay null
                            // when missing.
                            String id = parser.getAttributeValue(namespace, decode(DATA[160], 662, -DATA[139]));
                            String tmpVal = parser.getAttributeValue(namespace, decode((-DATA[1]), (60), ((-DATA[49]))));
                            String source = parser.getAttributeValue(namespace, decode((-DATA[417]), 699, (DATA[53]) + 1));

                            // Numeric attributes go through parseIntSafe, so a missing or
                            // malformed value becomes 0.
                            int buildRate = parseIntSafe(parser.getAttributeValue(namespace, decode(SEED & 0x170, 311, (DATA[48]) - 1)));
                            int width = parseIntSafe(parser.getAttributeValue(namespace, decode((-DATA[74]), 391, DATA[53])));
                            int height = parseIntSafe(parser.getAttributeValue(namespace, decode(((DATA[166])), 645, ((DATA[48])))));
                            // Boolean attributes are true only for the text true in any letter
                            // case; anything else, absence included, gives false.
                            boolean isScalable = Boolean.parseBoolean(parser.getAttributeValue(namespace, decode(((DATA[0])) + 1, 350, -DATA[49])));

                            boolean maintainAspectRatio = Boolean.parseBoolean(parser.getAttributeValue(namespace, decode((DATA[242]), 582, (DATA[108]))));
                            String type = parser.getAttributeValue(namespace, decode(DATA[599], 387, ((DATA[28]))));

                            String apiFramework = parser.getAttributeValue(namespace, decode((DATA[498]), 180, ((DATA[53]))));
                            int bitrate = parseIntSafe(parser.getAttributeValue(namespace, decode((DATA[242]), 320, ((DATA[20])) - 1)));
                            int minBitrate = parseIntSafe(parser.getAttributeValue(namespace, decode(((DATA[242])), 338, ((DATA[20])) - 1)));
                            String downloadUrl = readText(parser);

                            log(decode((DATA[47]), SEED + 3, ((DATA[20])) - 1) + id +
                                    decode(((DATA[148])), 113, DATA[28]) + tmpVal +
                                    decode(((DATA[148])), 661, (-DATA[49])) + source +
                                    decode(((DATA[148])), 640, (DATA[28]) + 1) + buildRate +
                                    decode(((DATA[148])), 193, ((DATA[20]))) + width +
                                    decode(((DATA[148])), 329, ((DATA[20]) - 1)) + height +
                                    decode(((DATA[148])), 305, ((DATA[28]))) + isScalable +
                                    decode(((DATA[148])), 294, DATA[353]) + maintainAspectRatio +
                                    decode(((DATA[148])), 434, DATA[353]) + type +
                                    decode(((DATA[148])), 152, ((DATA[20]))) + apiFramework +
                                    decode(((DATA[148])), (DATA[148]) | 0x1b5, -DATA[323]) + bitrate +
                                    decode(((DATA[148])), 404, (-DATA[323])) + minBitrate +
                                    decode(((DATA[148])), 376, ((DATA[48]) - 1)) + downloadUrl);

                            // Receives thirteen puts with mixed value types: Strings and autoboxed
                            // Integers and Booleans, so callers must cast each value by its key.
                            HashMap<String, Object> mediaFileMap = new HashMap<String, Object>();

                            mediaFileMap.put(decode((DATA[160]), 662, -DATA[139]), id);
                            mediaFileMap.put(decode((-DATA[1]), (60), ((-DATA[49]))), tmpVal);
                            mediaFileMap.put(decode((-DATA[417]), 699, (DATA[53]) + 1), source);

                            mediaFileMap.put(decode(SEED & 0x170, 311, ((DATA[48]) - 1)), buildRate);
                            mediaFileMap.put(decode((-DATA[74]), 391, (DATA[53])), width);
                            mediaFileMap.put(decode(((DATA[166])), 645, ((DATA[48]))), height);
                            mediaFileMap.put(decode(((DATA[0])) + 1, 350, ((-DATA[49]))), isScalable);
                            mediaFileMap.put(decode(((DATA[242])), 582, ((DATA[108]))), maintainAspectRatio);
                            mediaFileMap.put(decode(((DATA[599])), 387, ((DATA[28]))), type);
                            mediaFileMap.put(decode(((DATA[498])), 180, ((DATA[53]))), apiFramework);
                            mediaFileMap.put(decode(((DATA[242])), 320, ((DATA[20])) - 1), bitrate);
                            mediaFileMap.put(decode((DATA[242]), 338, ((DATA[20])) - 1), minBitrate);
                            // The text is keyed by the element's own decoded name, as in the click
                            // maps.
                            mediaFileMap.put(decode((DATA[47]), 486, ((DATA[20]))), downloadUrl);

                            if (mediaFiles == null) {

                                mediaFiles = new HashMap<String, HashMap<String, Object>>();
                            }
                            // Keyed by source, so a second media file with the same source, or a
                            // second one without it under the null key, replaces the first.
                            mediaFiles.put(source, mediaFileMap);
                        }
                    }
                }
            }
        }

        /**
         * Applies five regular-expression replacements in a fixed order, each pattern and
         * replacement decoded from DATA, and each later one sees the output of the earlier ones.
         * replaceAll treats its second argument as a replacement string in which dollar signs and
         * backslashes are special.
         */
        private static String sanitize(String text) {
            return text.replaceAll(decode(DATA[109], (DATA[109]) | 0x1ea, (DATA[53])), decode(((DATA[109])), 640, ((31))))
                    .replaceAll(decode((DATA[109]), (DATA[109]) | 0x153, ((DATA[48]))), decode(((DATA[41])), 640, ((31))))
                    .replaceAll(decode((DATA[109]), 185, ((DATA[48]))), decode(((DATA[84])), (DATA[84]) | 0x280, ((31))))
                    .replaceAll(decode((DATA[109]), -DATA[417], ((DATA[53]) + 1)), decode(((DATA[48])), 596, ((31))))
                    .replaceAll(decode((DATA[109]), 665, ((DATA[53]) + 1)), decode(((DATA[53]) + 1), 564, ((31))));
        }

        public boolean isAdLinearSkipable() {

            return adLinearSkipable;

        }

        public String getSkipOffSet() {

            return skipOffSet;

        }

        /**
         * Returns the enclosing XmlParser's adId, so every Creative built by one XmlParser reports
         * the same id.
         */
        public String getId() {

            return adId;

        }

        /**
         * Null unless an IconParser completed without an exception.
         */
        public IconParser getIconParser() {

            return iconParser;

        }

        public String getDuration() {

            return duration;

        }

        /**
         * Returns the live map; null when no tracking entry was found.
         */
        public HashMap<String, Set<String>> getTrackingEventMap() {

            return trackingEventMap;

        }

        public AdParamsParser getAdParams() {

            return adParams;

        }

        public String getVideoClickThrough() {

            return videoClickThrough;

        }

        public List<HashMap<String, String>> getVideoClickTracking() {

            return videoClickTracking;

        }

        public List<HashMap<String, String>> getVideoCustomClickTracking() {

            return videoCustomClickTracking;

        }

        /**
         * Null when no media file was found; each value is a map built in the constructor.
         */
        public HashMap<String, HashMap<String, Object>> getMediaFiles() {

            return mediaFiles;

        }

        public String getVpaidParams() {

            return vpaidParams;

        }

        public boolean isVpaidCreative() {

            return vpaidCreative;

        }

        /**
         * The only writer of vpaidCreative in this class.
         */
        public void setVpaidCreative(boolean vpaidCreative) {

            this.vpaidCreative = vpaidCreative;

        }

        // Decodes one string from DATA; the arguments select its first char, position and length.
        private static String decode(int value, int index, int size) {
            // Builds 32 - size bytes. The first is value + 34, and each next one subtracts
            // DATA[pos] from the previous. pos starts at 702 - index and is incremented before
            // each read, so for size 24 and index 600 the 8 bytes use DATA[103] through DATA[109].
            byte[] data = Creative.DATA;
            int length = 32 - size;
            int pos = 702 - index;
            int current = value + 34;
            byte[] chars = new byte[length];
            int last = length - 1;
            int count;
            if (data == null) {
                count = -1;
                current = last + -pos;
            } else {
                count = -1;
            }
            while (true) {
                count++;
                pos++;
                chars[count] = (byte) current;
                if (count == last) {
                    return new String(chars, 0).intern();
                }
                current += -data[pos];
            }
        }
    }

    /**
     * Inner class handed a wrapper element by Creative. It moves to the wrapper's first child,
     * reads that child's attributes, walks its children into resource, click and view-tracking
     * fields, and returns on the child's END_TAG.
     */
    public class IconParser {

        /**
         * Byte table for this class's decode; its entries are also used directly as decode
         * arguments.
         */
        private static final byte[] DATA = {19, -25, -24, 17, 41, -31, -4, 10, -11, 11, -6, 1, 12, -80, -2, 3, 8, -11, 17,
                -12, 51, 26, -44, 7, 1, 76, -53, -29, 6, 50, 26, -2, 3, 8, -11, 17, -12, 3, -4, 2, -1, -12, 12, -51,
                -33, 19, -19, 11, 6, 67, -82, 13, -14, 57, 26, -40, -3, -4, -5, 89, -84, 19, -6, 71, -73, -5, 78, -73,
                6, -12, 1, 52, 26, -26, -12, 1, 43, -41, 3, 6, -8, 23, -30, 17, -2, -8, 2, -5, 7, 45, 26, -12, 7, 1, -6,
                -19, -14, 4, -6, 3, 15, -2, 40, -31, -4, 10, -11, 11, -6, 1, -26, -12, 1, 43, -41, 3, 6, -8, 23, -20,
                -10, 3, -6, 14, -1, -26, -12, 1, 78, -78, 13, -12, 8, 43, 26, 12, -65, -15, 7, 35, -44, 17, -12, 8, -18,
                8, -3, 7, 49, -26, -12, 1, 24, -19, 4, -18, 35, -30, 17, -2, -8, 2, -5, 7, 45, 26, 6, -12, 1, 20, 26,
                -87, 14, 5, -16, 12, 46, 26, 3, -44, 17, -12, 8, 19, -19, -14, 4, -6, 3, 15, -2, -15, 13, 4, -19, 11,
                -13, 17, 17, -37, 9, 11, -26, -12, 1, 24, -19, 4, -18, 35, -30, 17, -2, -8, 2, -5, 7, 14, 5, -16, 12,
                -15, 7, 35, -44, 17, -12, 8, -18, 8, -3, 7, -17, -17, -1, 10, -5, 7, 71, -73, 6, -12, 1, 78, -84, 19,
                -6, 12, -72, 3, -4, 2, -1, -12, 58, 26, -26, -12, 1, 43, -41, 3, 6, -8, -8, 12, -79, 9, 0, -13, 14, -15,
                58, 12, -88, 40, -31, -4, 10, -11, 11, -6, 1, 52, 26, 9, 0, -13, 14, -15, -40, -3, -4, -5, 89, -84, 19,
                -6, 71, -73, -5, 78, -73, 6, -12, 1, 11, -9, 3, 6, -8, 49, 26, -26, -12, 1, 43, -41, 3, 6, -8, 23, -30,
                17, -2, -8, 2, -5, 7, -26, -12, 1, -26, -12, 1, 78, -67, -9, 3, 6, -8, 75, -84, 12, -10, 3, -6, 14, -1,
                46, 26, -17, 3, 17, -19, 11, -6, 1, -33, 19, -19, 11, 6, 17, -19, -14, 4, -6, 3, 15, -2, -26, -12, 1,
                78, -67, -9, 3, 6, -8, 49, 26, 12, -68, -17, 3, 17, -19, 11, -6, 1, 52, -47, 13, 4, -19, 11, -13, 17,
                69, -84, -5, 9, 11, 43};

        /**
         * Combined into decode arguments; for example SEED | 0x0042 is 227 and SEED | 0x000c is
         * 173.
         */
        private static final int SEED = 161;

        private int width;
        private int height;
        private String staticUrl;
        private String iframeUrl;
        private String htmlUrl;
        private String iconClickThrough;
        /**
         * Sets of URL texts, so order is not kept and duplicates collapse.
         */
        private Set<String> iconViewTracking;
        private Set<String> iconClickTracking;
        private String duration;
        /**
         * Positions and duration stay as raw attribute text and are not parsed.
         */
        private String xPosition;
        private String yPosition;
        private String apiFramework;
        private String program;
        private String offset;
        private String creativeType;

        /**
         * Throws XmlPullParserException when the first child is missing or has another name;
         * Creative catches any exception thrown from here.
         */
        public IconParser(final XmlPullParser parser) throws XmlPullParserException, IOException {

            log(decode(DATA[139] + 1, SEED | 0x0042, DATA[16]));
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, namespace, decode(-DATA[27], (324), DATA[169]));

            // A missing or non-numeric size gives 0 through parseIntSafe, as for companions.
            this.width = parseIntSafe(parser.getAttributeValue(namespace, decode((DATA[341]), 0x00d4, DATA[0])));
            this.height = parseIntSafe(parser.getAttributeValue(namespace, decode(60, 32, (-DATA[144]))));
            // Missing attributes give null; all are read while the START_TAG is current, before
            // the loop.
            this.program = parser.getAttributeValue(namespace, decode((-DATA[383]), DATA[21], (DATA[3])));
            this.xPosition = parser.getAttributeValue(namespace, decode((DATA[25]), 0x0061, (DATA[100])));
            this.yPosition = parser.getAttributeValue(namespace, decode((DATA[66]) - 1, DATA[40], (DATA[100])));
            this.duration = parser.getAttributeValue(namespace, decode((DATA[53]) - 1, 0x015a, (-DATA[174])));
            this.apiFramework = parser.getAttributeValue(namespace, decode((-DATA[26]), 0x00d8, (DATA[12])));
            this.offset = parser.getAttributeValue(namespace, decode((DATA[49]), 0x0118, (-DATA[144])));

            log(decode((-DATA[27]), (SEED), (DATA[9])) + this.width +
                    decode((DATA[268]), (DATA[268]) | 0x00f2, (DATA[123])) + this.height +
                    decode((DATA[268]), DATA[23], (DATA[51])) + this.program +
                    decode((DATA[268]), (DATA[268]) | 0x010c, (DATA[9])) + this.xPosition +
                    decode((DATA[268]), (DATA[268]) | 0x0179, (DATA[51])) + this.duration +
                    decode((DATA[268]), (DATA[268]) | 0x0082, (DATA[200])) + this.apiFramework +
                    decode((DATA[268]), (DATA[268]) | 0x0104, (DATA[100])) + this.offset);

            // Walks the icon element's children and ends on its END_TAG, from which Creative's
            // nextTag resumes.
            while (parser.next() != XmlPullParser.END_TAG) {

                if (parser.getEventType() != XmlPullParser.START_TAG) {

                    continue;

                }

                String name = parser.getName();

                // Every child name is logged before the empty case is checked.
                log(decode((-DATA[27]), (120), (DATA[51])) + name);

                if (parser.isEmptyElementTag()) {

                    log(decode((-DATA[1]), DATA[29], ((DATA[173]))) + name);
                    parser.nextTag();

                } else if (name.equals(decode(((DATA[102])) - 1, 0x0161, (DATA[7])))) {

                    // creativeType is taken from this resource element only.
                    this.creativeType = parser.getAttributeValue(namespace, decode(0x0037, 0x00ba, DATA[12]));
                    this.staticUrl = readText(parser);
                    log(decode(((DATA[81])), 0x0183, (DATA[7])) + this.creativeType + decode((DATA[268]), -DATA[199], (DATA[7])) + this.staticUrl);

                } else if (name.equals(decode((28), 0x0056, (DATA[12])))) {

                    this.htmlUrl = readText(parser);
                    log(decode((28), (DATA[3]), (DATA[123])) + this.htmlUrl);

                } else if (name.equals(decode(-DATA[27], SEED | 0x000c, (DATA[7])))) {

                    // Stored without a log line, unlike the other resource kinds.
                    this.iframeUrl = readText(parser);

                } else if (name.equals(decode((-DATA[27]), (SEED) | 0x005a, (DATA[123])))) {

                    // Click container with one click-through URL and a set of tracking URLs; it
                    // ends on the container's END_TAG.
                    while (parser.next() != XmlPullParser.END_TAG) {

                        if (parser.getEventType() != XmlPullParser.START_TAG) {

                            continue;

                        }

                        name = parser.getName();

                        log(decode((-DATA[27]), 366, (DATA[12])) + name);

                        if (parser.isEmptyElementTag()) {

                            log(decode((-DATA[1]), (-DATA[1]) | 0x0104, (DATA[268])) + name);
                            parser.nextTag();

                        } else if (name.equals(decode((-DATA[27]), 105, (DATA[16])))) {
                            // The last occurrence wins.
                            this.iconClickThrough = readText(parser);
                            log(decode((-DATA[27]), 327, (DATA[97])) + this.iconClickThrough);
                        } else if (name.equals(decode((-DATA[27]), (0x0134), (DATA[23])))) {
                            String clickTracking = readText(parser);
                            if (this.iconClickTracking == null) {
                                this.iconClickTracking = new HashSet<String>();
                            }
                            this.iconClickTracking.add(clickTracking);
                            log(decode((-DATA[27]), ((-DATA[383])), ((DATA[173]))) + clickTracking);
                        }

                    }

                } else if (name.equals(decode((-DATA[27]), (0x00c5), (DATA[16])))) {

                    // Each view-tracking element adds its text; the local variable shadows the
                    // field, hence the this prefix on the field.
                    String iconViewTracking = readText(parser);

                    if (this.iconViewTracking == null) {

                        this.iconViewTracking = new HashSet<String>();

                    }

                    this.iconViewTracking.add(iconViewTracking);
                    log(decode((-DATA[27]), 144, (DATA[28])) + iconViewTracking);

                }

            }

        }

        public String getStaticUrl() {

            return staticUrl;

        }

        public String getCreativeType() {

            return creativeType;

        }

        public String getHtmlUrl() {

            return htmlUrl;

        }

        public String getIframeUrl() {

            return iframeUrl;

        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getIconClickThrough() {

            return iconClickThrough;

        }

        /**
         * Null when no view-tracking element was found.
         */
        public Set<String> getIconViewTracking() {

            return iconViewTracking;

        }

        public Set<String> getIconClickTracking() {

            return iconClickTracking;

        }

        public String getDuration() {

            return duration;
        }

        public String getOffset() {

            return offset;

        }

        public String getxPosition() {

            return xPosition;

        }

        public String getyPosition() {

            return yPosition;

        }

        public String getApiFramework() {

            return apiFramework;

        }

        public String getProgram() {

            return program;

        }

        // Decodes one string from DATA; the arguments select its first char, position and length.
        private static String decode(int value, int index, int size) {
            // Builds 24 - size bytes. The first is value + 44, and each next one subtracts
            // DATA[pos] from the previous. pos starts at index + 4 and is incremented before each
            // read, so for size 16 and index 100 the 8 bytes use DATA[105] through DATA[111].
            byte[] data = IconParser.DATA;
            int current = value + 44;
            int pos = index + 4;
            int length = 24 - size;
            byte[] chars = new byte[length];
            int last = length - 1;
            int count;
            if (data == null) {
                count = -1;
                current += -last;
            } else {
                count = -1;
            }
            while (true) {
                count++;
                pos++;
                chars[count] = (byte) current;
                if (count == last) {
                    return new String(chars, 0).intern();
                }
                current += -data[pos];
            }
        }
    }
}
