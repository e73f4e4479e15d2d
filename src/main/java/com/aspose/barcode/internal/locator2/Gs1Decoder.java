/*
 * Finds DotCode symbols in one frame and turns them into merged decode results. detectBars runs
 * BarcodeLocator on the gray image, and optionally on repeatedly quartered copies and on an
 * inverted copy. finalizeResults then stamps score and scale and, when GS1 DotCode is requested,
 * rewrites element strings into bracketed form. Finally mergeAll collapses overlapping results
 * with equal text through ResultMerger. All passes share one DecodeSettings built from the
 * recognition options, and the cancellation token is polled between costly steps.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.PositionResult;
import com.aspose.barcode.internal.decode2.ResultFilters;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.gs1.ElementDefinition;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * DotCode decoder; GS1 DotCode element strings are reformatted with bracketed identifiers.
 */
public class Gs1Decoder extends BarcodeMergeStage {

    /**
     * {@inheritDoc}
     *
     * <ul>
     * <li>detect candidates using {@link BarcodeLocator}, also on downscaled and inverted images when enabled
     * <li>merge overlapping results using {@link #mergeAll(List)}
     * </ul>
     */
    @Override
    protected List<DecodeResult> detectBars(int frame) {
        getToken().isCancelled(true);
        final List<PositionResult> all = new ArrayList<PositionResult>();
        final List<PositionResult> temp = new ArrayList<PositionResult>();
        // One settings object serves the full-size and inverted passes; scanDownscaled works on
        // its own copy, so its module size changes do not leak back here.
        final DecodeSettings settings = new DecodeSettings(getOptions(), getToken());

        ByteBitmap2 image = null;
        ByteBitmap2 byteImg = getReader().readBitmap(frame, ImageFilterType.Gray, false);
        getToken().isCancelled(true);
        all.addAll(BarcodeLocator.detect(byteImg, settings));

        if(QualitySettingsHelper.needsExtendedScan(getOptions().qualitySettings)) {
            all.addAll(scanDownscaled(byteImg, settings));
        }

        // The inverted pass reads a fresh gray bitmap of the same frame and inverts it, so
        // light-on-dark symbols go through the same locator and settings.
        if (QualitySettingsHelper.isInverseImageEnabled(getOptions().qualitySettings)) {
            image = getReader().readBitmap(frame, ImageFilterType.Gray, false);
            getToken().isCancelled(true);
            ByteBitmap2 invertedImg = BitmapOps.invert(image);
            getToken().isCancelled(true);
            all.addAll(BarcodeLocator.detect(invertedImg, settings));
        }

        getToken().isCancelled(true);
        // Results from all passes are finalized together before merging, so equal texts found at
        // different scales or polarities are compared after the same GS1 reformatting.
        final List<DecodeResult> finalResults = mergeAll(finalizeResults(all, settings));
        getToken().isCancelled(true);
        return finalResults;
    }

    private List<PositionResult> scanDownscaled(ByteBitmap2 byteImg, DecodeSettings settings) {
        List<PositionResult> all = new ArrayList<PositionResult>();
        DecodeSettings downsettings = new DecodeSettings(settings);

        // For LARGE the copy uses the NORMAL/AUTO module size of 3.5 on every reduced image. Other
        // modes, apart from USE_MINIMAL_X_DIMENSION, keep the original size.
        if (getOptions().qualitySettings.getXDimension() == XDimensionMode.LARGE) {
            downsettings.moduleSize = 3.5f;
        }

        final int min = 20;
        int downscaleFactor = 4;
        int totalFactor = 1;
        getToken().isCancelled(true);
        // Example for a 1000 x 800 image, if each pass keeps a quarter of each side: the loop runs
        // at 250 x 200 (totalFactor 4), then at 62 x 50 (totalFactor 16), and stops because 62 / 4
        // is below 20.
        while (byteImg.width / downscaleFactor >= min
                && byteImg.height / downscaleFactor >= min) {
            totalFactor *= downscaleFactor;

            if (getOptions().qualitySettings.getXDimension() == XDimensionMode.USE_MINIMAL_X_DIMENSION) {
                // Only the user-given minimal X dimension shrinks with the image, by 4 per pass,
                // so after two passes it is a sixteenth of the set value.
                downsettings.moduleSize /= (float) downscaleFactor;
            }

            byteImg = BitmapOps.downsampleNearest(byteImg, downscaleFactor);
            getToken().isCancelled(true);
            List<PositionResult> results = BarcodeLocator.detect(byteImg, downsettings);
            getToken().isCancelled(true);
            // Points are rewritten with zero offset and the accumulated factor rather than the
            // per-pass 4, because each pass reduces the previous reduced image.
            all.addAll(transformPoints(results, 0, 0, totalFactor));
        }
        return all;
    }

    /**
     * Entries are changed in place and returned in the same order, with nulls left out. score is
     * set from angleOf of the location, and scale is fixed at 100. Type and value are replaced
     * only when parseGs1Data reports success; otherwise the plain DotCode text and type stay.
     */
    private static List<DecodeResult> finalizeResults(List<PositionResult> all, DecodeSettings settings) {
        List<DecodeResult> list = new ArrayList<DecodeResult>();
        for (int i = 0; i < all.size(); i++) {
            DecodeResult result = all.get(i);
            if (null == result) {
                continue;
            }
            result.score = com.aspose.barcode.internal.decode2.GeometryUtils.angleOf(result.location);
            result.scale = 100f;
            if (settings.decodeType.containsAny(DecodeType.GS_1_DOT_CODE)) {
                final Pair<String, Boolean> pair = parseGs1Data(result.value);
                if (pair.second) {
                    result.type = DecodeType.GS_1_DOT_CODE;
                    result.value = pair.first;
                }
            }
            list.add(result);
        }
        return list;
    }

    /**
     * Returns the reformatted text with true on success. It returns false when the input is blank,
     * begins with <FNC1>, reaches text that no element definition matches, or throws a
     * RuntimeException; on false the caller keeps its own value.
     */
    private static Pair<String, Boolean> parseGs1Data(String input) {
        try {
            if (StringUtil.isBlank(input)
                    || StringUtil.startsWith(input, "<FNC1>")) {
                return new Pair<String, Boolean>(input, false);
            }

            final StringBuilder sb = new StringBuilder();
            String data = input;
            while (data.length() > 0) {
                String formatted;
                String tempData;

                // <FNC1> separators between elements are dropped; only a leading one on the whole
                // input is refused above.
                if (StringUtil.startsWith(data, "<FNC1>")) {
                    data = StringUtil.remove(data, 0, "<FNC1>".length());
                    continue;
                }

                ElementDefinition definition = ElementDecoder.findDefinition(data);
                if (definition == null) {
                    return new Pair<String, Boolean>(sb.append(data).toString(), false);
                }

                // The identifier is wrapped in parentheses: an identifier of length 2 at the front
                // of "10ABC" becomes "(10)", with "ABC" left as field data.
                formatted = StringUtil.format("({0})",
                        new Object[]{StringUtil.substring(data, 0, definition.getIdentifierLength())});

                tempData = StringUtil.remove(data, 0, definition.getIdentifierLength());
                sb.append(formatted);
                if (definition.isFixedLength()) {
                    // A fixed field takes minLength characters, clipped to what remains. With
                    // minLength 6 and "230101" left, it appends all six and loops on an empty
                    // string, which ends the loop.
                    int minLength = MathUtil.minInt(tempData.length(), definition.minLength);
                    String fixedData = StringUtil.substring(tempData, 0, minLength);
                    data = StringUtil.remove(tempData, 0, minLength);
                    sb.append(fixedData);
                } else {
                    // A variable field runs up to the next <FNC1>, and index + 6 skips the six
                    // characters of that separator. With no separator, the rest of the string is
                    // the field and parsing ends with success.
                    int index = StringUtil.indexOf(tempData, "<FNC1>");
                    if (index == -1) {
                        return new Pair<String, Boolean>(sb.append(tempData).toString(), true);
                    }
                    String varData = StringUtil.substring(tempData, 0, index);
                    data = StringUtil.remove(tempData, 0, index + 6);
                    sb.append(varData);
                }
            }
            return new Pair<String, Boolean>(sb.toString(), true);
        } catch (RuntimeException ex) {
            // fall back to the unformatted text
        }
        return new Pair<String, Boolean>(input, false);
    }

    public static List<PositionResult> transformPoints(
            List<PositionResult> results, int dx, int dy, int totalFactor) {
        List<PositionResult> list = new ArrayList<PositionResult>();
        for (int i = 0; i < results.size(); i++) {
            PositionResult result = new PositionResult(results.get(i));
            list.add(result);
            for (int j = 0; j < result.location.size(); j++) {
                result.location.setPoint(j, com.aspose.barcode.internal.decode2.GeometryUtils.translatePoint(result.location.getPoint(j), dx, dy, totalFactor));
            }
        }
        return list;
    }

    @Override
    public boolean supports(final BaseDecodeType type) {
        return DecodeTypeChecks.isDotCode(type);
    }

    @Override
    protected List<DecodeResult> mergeAll(final List<DecodeResult> source) {
        return ResultFilters.filter(source, new ResultMerger(this), getToken());
    }

    /**
     * Collects the results through {@link MergeTask}.
     */
    @Override
    public List<DecodeResult> decode() {
        getToken().isCancelled(true);
        final List<DecodeResult> results = new MergeTask(this).collect();
        getToken().isCancelled(true);
        return results;
    }

    @Override
    public List<ImageFilterType> getResultHints() {
        final List<ImageFilterType> hints = new ArrayList<ImageFilterType>();
        hints.add(ImageFilterType.Gray);
        return hints;
    }

    protected static class ResultMerger extends BarcodeMergeStage.ResultMerger {

        public ResultMerger(BarcodeMergeStage owner) {
            super(owner);
        }

        /**
         * Merges overlapping results that carry the same text.
         */
        @Override
        protected List<DecodeResult> mergeOverlaps(List<DecodeResult> source) {
            // Works on a copy so the source list is left as passed. Each entry i is compared with
            // every later entry, and slot i can be replaced several times as better duplicates are
            // absorbed.
            List<DecodeResult> list = new ArrayList<DecodeResult>();
            list.addAll(source);
            for (int i = 0; i < list.size(); i++) {
                owner.getToken().isCancelled(true);
                int j = i + 1;
                while (j < list.size()) {
                    DecodeResult item1 = list.get(i);
                    DecodeResult item2 = list.get(j);
                    if (GeometryUtils.quadsOverlap(item1.location, item2.location, 1.5) &&
                            !StringUtil.areEqual(item1.value, item2.value)) {
                        //Keep overlapping results with different text
                        j++;
                        continue;
                    }
                    // After a removal j is not advanced, because the next entry has shifted into
                    // slot j. The identity check keeps two references to the same object both in
                    // the list. Example: for A, B, C where A and B overlap with equal text, slot 0
                    // becomes the better of A and B, B is removed, and C is then compared with
                    // that survivor.
                    if (GeometryUtils.quadsOverlap(item1.location, item2.location, 1.5) &&
                            item1 != item2) {
                        //Keep the better of the two
                        list.set(i, pickBetter(item1, item2));
                        //Remove worse result
                        list.remove(j);
                        continue;
                    }
                    j++;
                }
            }
            return list;
        }

    }
}
