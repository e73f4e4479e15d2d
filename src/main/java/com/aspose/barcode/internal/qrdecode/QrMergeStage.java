/*
 * Finds QR, Micro QR and rectangular Micro QR symbols on one page and turns them into DecodeResult
 * objects. detectBars always scans a gray version of the page. When complex background is enabled
 * it scans the color-quantized version twice, once with black binarization and once with the
 * default settings, and it scans a blurred version when deconvolution is not fast; getResultHints
 * lists the same filters. scanBitmap repeats detection on ever smaller downsampled copies, then
 * the pooled symbols are deduplicated, typed by convertResults and merged, while decode hands the
 * whole job to a MergeTask built on this stage.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.gs1.ElementDefinition;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.decode2.QrResult;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * QR Code reader class
 */
public class QrMergeStage extends BarcodeMergeStage {
    @Override
    protected List<DecodeResult> detectBars(int pageIndex) {
        // The token is checked before and after every bitmap read, scan and post-processing step
        // of this method.
        getToken().check(true);
        List<QRSymbolInfo> symbols = new ArrayList<>();
        QrReaderSettings defSettings = new QrReaderSettings(getOptions(), getToken());
        ByteBitmap2 bitmap;

        getToken().check(true);
        bitmap = getReader().readBitmap(pageIndex, ImageFilterType.Gray, false);
        getToken().check(true);
        symbols.addAll(scanBitmap(bitmap, defSettings));

        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings)) {
            getToken().check(true);
            bitmap = getReader().readBitmap(pageIndex, ImageFilterType.ColorQuantization, false);
            getToken().check(true);
            // The copy keeps every default setting except the binarization mode, so the quantized
            // bitmap is scanned with black binarization here and again with the defaults below.
            QrReaderSettings colorSettings = new QrReaderSettings(defSettings);
            colorSettings.binarizationMode = ColorMode.Black;
            symbols.addAll(scanBitmap(bitmap, colorSettings));
        }

        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings)) {
            getToken().check(true);
            bitmap = getReader().readBitmap(pageIndex, ImageFilterType.ColorQuantization, false);
            getToken().check(true);
            symbols.addAll(scanBitmap(bitmap, defSettings));
        }

        if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings)) {
            getToken().check(true);
            bitmap = getReader().readBitmap(pageIndex, ImageFilterType.Blur, false);
            getToken().check(true);
            symbols.addAll(scanBitmap(bitmap, defSettings));
        }

        getToken().check(true);
        // Symbols from all filtered bitmaps and all scales are pooled first, so the same symbol
        // found several times is filtered once across the whole page.
        List<DecodeResult> results = convertResults(DetectorHelper.filterDuplicates(symbols, getToken()));
        getToken().check(true);
        results = mergeAll(results);
        getToken().check(true);

        return results;
    }

    private ObjectList<QRSymbolInfo> scanBitmap(ByteBitmap2 bitmap, QrReaderSettings settings) {
        ObjectList<QRSymbolInfo> symbols = new ObjectList<>();
        // One-element array used as an in/out value: decodeBitmap writes into max[0] and the loop
        // below turns that value into the next downsampling factor.
        int[] max = {0};
        List<QRSymbolInfo> detected = DetectorHelper.decodeBitmap(bitmap, settings, max);
        int prev = max[0];
        symbols.addRange(detected);

        QrReaderSettings currentSettings = new QrReaderSettings(settings);
        // Downsampled passes always run with smallModules off, whatever the caller's settings
        // held.
        currentSettings.smallModules = false;

        getToken().check(true);
        int totalScale = 1;

        // The loop ends once either side of the current bitmap drops under 120 pixels.
        while (bitmap.width >= 120 && bitmap.height >= 120) {
            // The factor is the last reported value capped at 4, or 4 when nothing was reported;
            // for example 0 gives 4, 3 gives 3 and 7 gives 4.
            int scale = MathUtil.min(prev == 0 ? 4 : prev, 4);
            totalScale *= scale;
            // Only in minimal X-dimension mode is the expected module size divided along with the
            // image; e.g. 8 with a factor of 4 becomes 2, which turns isLargeXDimension off
            // because it needs at least 5.
            if (getOptions().qualitySettings.getXDimension() == XDimensionMode.USE_MINIMAL_X_DIMENSION) {
                currentSettings.xDimension = currentSettings.xDimension / (float) scale;
            }
            currentSettings.isLargeXDimension = currentSettings.xDimension >= 5;
            bitmap = BitmapOps.downsampleNearest(bitmap, scale);

            getToken().check(true);
            // max[0] is reset to the last value before each call, since decodeBitmap reads and
            // overwrites it.
            max[0] = prev;
            detected = DetectorHelper.decodeBitmap(bitmap, currentSettings, max);
            prev = max[0];

            getToken().check(true);
            // totalScale is the product of all factors so far, e.g. 4 then 2 gives 8, and is the
            // factor passed to translateSymbols with zero offsets for the symbols found at this
            // size.
            DetectorHelper.translateSymbols(detected, 0, 0, totalScale);
            symbols.addRange(detected);
        }

        return symbols;
    }

    /**
     * Converts the detected symbols to the common result objects
     *
     * @param symbols list of detected objects
     * @return list of results
     */
    protected List<DecodeResult> convertResults(List<QRSymbolInfo> symbols) {
        List<DecodeResult> results = new ArrayList<>();

        boolean isGs1 = getOptions().decodeTypes.containsAny(DecodeType.GS_1_QR);
        for (int i = 0; i < symbols.size(); i++) {
            QRSymbolInfo symbol = symbols.get(i);
            DecodeResult result = null;

            // GS1 typing is tried only for QrSymbolInfo symbols and is kept only when decodeGs1
            // reports success; the converted text then replaces the raw text.
            if (isGs1 && BitUtil.isInstanceOf(symbol, QrSymbolInfo.class)) {
                Pair<String, Boolean> p = decodeGs1(symbol.text);
                if (p.second) {
                    result = new QrResult(DecodeType.GS_1_QR, p.first);
                }
            }
            // The HIBC checks run after GS1 and each may overwrite an earlier result, so the last
            // matching type among GS1, LIC and PAS wins.
            if (getOptions().decodeTypes.containsAny(DecodeType.HIBCQRLIC) && !StringUtil.isNullOrEmpty(symbol.text)) {
                // The checksum is computed over every character but the last, and the symbol
                // passes only when the checksum's first character equals that last character.
                String checksum = new HibcLicChecksum(StringUtil.substring(symbol.text, 0, symbol.text.length() - 1)).checksum();
                char last = symbol.text.charAt(symbol.text.length() - 1);
                if (checksum != null && checksum.charAt(0) == last) {
                    if (StringUtil.startsWith(symbol.text, ""))
                        result = new QrResult(DecodeType.HIBCQRLIC, symbol.text);
                }
            }
            if (getOptions().decodeTypes.containsAny(DecodeType.HIBCQRPAS) && !StringUtil.isNullOrEmpty(symbol.text)) {
                int fccOffset = 0;
                int fccLength = symbol.text.length();
                // When both marker checks pass, the checked span starts 7 characters in and is 9
                // characters shorter than the text.
                if (StringUtil.startsWith(symbol.text, "") && StringUtil.endsWith(symbol.text, "")) {
                    fccOffset += 7;
                    fccLength -= 9;
                }

                // Spans under 4 characters get no checksum and never pass.
                String checksum = fccLength < 4 ? null : new HibcLicChecksum(StringUtil.substring(symbol.text, fccOffset, fccLength - 1)).checksum();
                char last = fccLength < 4 ? 0 : symbol.text.charAt(fccOffset + fccLength - 1);
                if (fccLength >= 4 && checksum != null && checksum.charAt(0) == last
                        && "".equals(StringUtil.substring(symbol.text, fccOffset, 2)))
                    result = new QrResult(DecodeType.HIBCQRPAS, symbol.text);
            }

            // Symbols that matched no special type fall back to the type given by their class.
            if (null == result) {
                if (symbol instanceof QrSymbolInfo)
                    result = new QrResult(DecodeType.QR, symbol.text);
                else if (symbol instanceof MicroQRSymbolInfo)
                    result = new QrResult(DecodeType.MICRO_QR, symbol.text);
                else if (symbol instanceof RectMicroQRInfo)
                    result = new QrResult(DecodeType.RECT_MICRO_QR, symbol.text);
            }

            // Corners go clockwise from top-left, so bottom-right comes before bottom-left.
            result.location = new Quadrangle(symbol.topLeft, symbol.topRight, symbol.bottomRight, symbol.bottomLeft);
            // score holds the angle computed from the location quadrangle.
            result.score = GeometryUtils.angleOf(result.location);
            if (BitUtil.isInstanceOf(symbol, QrSymbolInfo.class)) {
                ((QrResult) result).rows = ((QrSymbolInfo) symbol).size;
                ((QrResult) result).columns = ((QrSymbolInfo) symbol).ecLevel;
                ((QrResult) result).mask = ((QrSymbolInfo) symbol).maskPattern;
            }

            // Each symbol class fills only its own version field on the result.
            if (symbol instanceof QrSymbolInfo) {
                ((QrResult) result).qrVersion = ((QrSymbolInfo) symbol).version;
            } else if (symbol instanceof MicroQRSymbolInfo) {
                ((QrResult) result).microVersion = ((MicroQRSymbolInfo) symbol).microVersion;
            } else if (symbol instanceof RectMicroQRInfo) {
                ((QrResult) result).rectVersion = ((RectMicroQRInfo) symbol).version;
            }
            ((QrResult) result).errorLevel = symbol.errorLevel;
            result.mirrored = symbol.mirrored;
            // scale is set to 100 only for symbols that are not mirrored.
            if (!result.mirrored) {
                result.scale = 100f;
            }
            results.add(result);
        }
        return results;
    }

    protected static Pair<String, Boolean> decodeGs1(String text) {
        // Any RuntimeException while parsing lands in the catch below, and the original text comes
        // back with false.
        try {
            // Only text passing this prefix test is parsed; its first 6 characters are dropped
            // before the element loop.
            if (!StringUtil.isNullOrEmpty(text) && 0 < "".length() && StringUtil.startsWith(text, "")) {
                // drop the leading prefix
                String rest = StringUtil.remove(text, 0, 6);

                StringBuilder result = new StringBuilder();

                while (rest.length() > 0) {
                    // Each pass looks up the element definition matching the start of the
                    // remaining text; an unknown element ends parsing with the unparsed rest
                    // appended and false returned.
                    ElementDefinition generalDefinition = ElementDecoder.findDefinition(rest);
                    if (generalDefinition == null) {
                        // gs-1 stop decoding on first wrong element
                        return new Pair<>(result.append(rest).toString(), false);
                    }
                    // The identifier characters are formatted and appended ahead of the element's
                    // value; identifier then holds the text that follows them.
                    String brb = StringUtil.format("", new Object[]{StringUtil.substring(rest, 0, generalDefinition.getIdentifierLength())});

                    String identifier = StringUtil.remove(rest, 0, generalDefinition.getIdentifierLength());
                    result.append(brb);
                    // Fixed-length elements take exactly minLength characters as their value.
                    if (generalDefinition.isFixedLength()) {
                        String value = StringUtil.substring(identifier, 0, generalDefinition.minLength);
                        rest = StringUtil.remove(identifier, 0, generalDefinition.minLength);
                        result.append(value);
                    } else {
                        // Variable-length values end at the group separator, which is consumed but
                        // not copied; e.g. ABC followed by the separator yields the value ABC and
                        // parsing resumes after the separator.
                        int fnc1 = StringUtil.indexOf(identifier, '\u001d');
                        if (fnc1 == -1) {
                            // if not found fnc1 then take the rest of the string
                            if (identifier.length() <= generalDefinition.maxLength) {
                                // Without a separator the whole rest is the value when it fits
                                // maxLength, which empties rest and ends the loop; a longer rest
                                // is appended as it is and returned with true.
                                result.append(identifier);
                                rest = StringUtil.remove(identifier, 0, identifier.length());
                            } else {
                                // stop decoding to avoid possible entry of invalid data
                                return new Pair<>(result.append(identifier).toString(), true);
                            }
                        } else {
                            String value = StringUtil.substring(identifier, 0, fnc1);
                            rest = StringUtil.remove(identifier, 0, fnc1 + 1);
                            result.append(value);
                        }
                    }
                }

                // Reached only when the loop has consumed all the text.
                return new Pair<>(result.toString(), true);
            }
        } catch (RuntimeException e) {
            // malformed data is returned unchanged
        }

        return new Pair<>(text, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supports(BaseDecodeType t) {
        return DecodeTypeChecks.isQr(t);
    }

    /**
     * Decodes the barcodes
     *
     * @return barcode results
     */
    @Override
    public List<DecodeResult> decode() {
        getToken().check(true);
        // The MergeTask built on this stage collects the results, with the token checked on both
        // sides.
        List<DecodeResult> result = new MergeTask(this).collect();
        getToken().check(true);

        return result;
    }

    /**
     * Lists the filters detectBars reads under the same settings; ColorQuantization appears once
     * even though detectBars scans it twice.
     */
    @Override
    public List<ImageFilterType> getResultHints() {
        List<ImageFilterType> filters = new ArrayList<>();
        filters.add(ImageFilterType.Gray);
        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings)) {
            filters.add(ImageFilterType.ColorQuantization);
        }
        if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings)) {
            filters.add(ImageFilterType.Blur);
        }
        return filters;
    }
}
