/*
 * Finds MicroPDF417 symbols in a bitmap and turns them into decode results. recognize runs the
 * same pipeline over one set of detected blocks: row grouping by layout, configuration detection,
 * scanning, cluster decoding and result building. The first pass uses ISO_24728_Main and turns
 * codewords into text through Pdf417Encoder. A second pass, run only when
 * settings.containsGs1Composite is set, uses ISO_24723_Composite and decodes codewords straight to
 * GS1 text. The merged results then lose any mirrored entry that overlaps a non-mirrored one.
 * Undecodable configurations become placeholder results only when allowIncorrectBarcodes is set.
 */
package com.aspose.barcode.internal.micropdfresult;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.ShapeIndex;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.primitives.IntList;
import com.aspose.barcode.internal.decode2.BarcodeResult;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.decoding.DecodeSettings;
import com.aspose.barcode.internal.micropdf2.BarcodeDecoder;
import com.aspose.barcode.internal.detection.DataBarExpandedEncoder;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.gs12.BinaryStringEncoder;
import com.aspose.barcode.internal.gs12.Gs1Decoder;
import com.aspose.barcode.internal.layout4.Candidate;
import com.aspose.barcode.internal.layout4.Configuration;
import com.aspose.barcode.internal.layout4.MicroPdfScanner;
import com.aspose.barcode.internal.layout4.RowGrouper;
import com.aspose.barcode.internal.layout4.Standard;
import com.aspose.barcode.internal.micropdf.ClusterDetector;
import com.aspose.barcode.internal.micropdf.SymbolLayoutBuilder;
import com.aspose.barcode.internal.pdf4172.Pdf417DecodeResult;
import com.aspose.barcode.internal.pdf4172.Pdf417Encoder;

import java.util.ArrayList;
import java.util.List;

public class MicroPdf417Recognizer {
    public static List<DecodeResult> recognize(ByteBitmap2 image, DecodeSettings settings) {
        List<DecodeResult> codes = new ArrayList<DecodeResult>();
        // Blocks are computed once and reused by both passes. Each pass wraps them again with
        // Candidate.fromList.
        List blocks = DataBarExpandedEncoder.decode(image, BarcodeDecoder.decodeBarcodes(image, true, settings), settings);
        {
            List<Configuration> configurations = com.aspose.barcode.internal.layout4.DataBarExpandedEncoder.detect(
                    RowGrouper.findRowsByType(Candidate.fromList(blocks), Standard.ISO_24728_Main, settings.context), settings.context);
            MicroPdfScanner.scanAll(configurations, settings.context);
            
            ClusterDetector.decode(configurations, image, settings);
            codes.addAll(buildDecodedResults(configurations, settings));
        }
        if (settings.containsGs1Composite) {
            List<Configuration> configurations = com.aspose.barcode.internal.layout4.DataBarExpandedEncoder.detect(
                    RowGrouper.findRowsByType(Candidate.fromList(blocks), Standard.ISO_24723_Composite, settings.context), settings.context);
            MicroPdfScanner.scanAll(configurations, settings.context);
            
            ClusterDetector.decode(configurations, image, settings);
            codes.addAll(buildResults(configurations, settings));
        }
        
        // Mirrored entries are filtered only after both passes are merged, so a result from either
        // pass can be dropped because of an overlapping non-mirrored result from the other.
        return removeSuperseded(codes);
    }

    /**
     * Keeps every non-mirrored result. A mirrored result is kept only if no non-mirrored result in
     * the shape index overlaps its location, and input order is preserved. Two mirrored results
     * that overlap only each other are both kept.
     */
    protected static List<DecodeResult> removeSuperseded(List<DecodeResult> codes) {
        List<DecodeResult> result = new ArrayList<DecodeResult>();
        ShapeIndex<DecodeResult> index = new ShapeIndex<DecodeResult>(codes);
        for (int i = 0; i < codes.size(); ++i) {
            // if there is non-mirrored code, we keep it.
            // Otherwise we'll remove mirrored code below
            DecodeResult code = codes.get(i);
            if (code.mirrored) {
                boolean nonMirrored = false;
                List<DecodeResult> overlaping = index.queryQuad(code.location);
                for (int k = 0; k < overlaping.size(); ++k) {
                    if (!overlaping.get(k).mirrored) {
                        nonMirrored = true;
                        break;
                    }
                }
                if (nonMirrored) {
                    continue;
                }
            }
            result.add(code);
        }
        return result;
    }

    /**
     * Used for the composite pass. The codeword layout is packed into a bit string and GS1-decoded
     * directly. Each result is marked compact and strict with scale 100, and a null layout goes to
     * addUnrecognized.
     */
    protected static List<DecodeResult> buildResults(List<Configuration> configurations, DecodeSettings settings) {
        List<DecodeResult> result = new ArrayList<DecodeResult>();
        for (int i = 0; i < configurations.size(); ++i) {
            settings.context.check(true);
            Configuration configuration = configurations.get(i);
            
            IntList buffer = SymbolLayoutBuilder.buildLayout(configuration);
            if (null == buffer) {
                addUnrecognized(configuration, settings, result);
                continue;
            }
            String text = Gs1Decoder.decode(BinaryStringEncoder.encodeIntegers(new ObjectList<Integer>(buffer)));
            BarcodeResult symbol = new BarcodeResult(DecodeType.MICRO_PDF_417, text);
            symbol.scale = 100;
            symbol.mirrored = false;
            symbol.compact = true;
            symbol.strict = true;
            symbol.version = configuration.row;
            symbol.location = new Quadrangle(configuration.bounds);
            symbol.score = GeometryUtils.angleOf(symbol.location);
            result.add(symbol);
        }
        return result;
    }
    /**
     * Used for the main pass. A null layout and a null result from Pdf417Encoder.encode both go to
     * addUnrecognized. Otherwise the decode flags are copied into valid, strict, compact and
     * fallback.
     */
    protected static List<DecodeResult> buildDecodedResults(List<Configuration> configurations, DecodeSettings settings) {
        List<DecodeResult> result = new ArrayList<DecodeResult>();
        for (int i = 0; i < configurations.size(); ++i) {
            settings.context.check(true);
            Configuration configuration = configurations.get(i);
            
            IntList buffer = SymbolLayoutBuilder.buildLayout(configuration);
            if (null == buffer) {
                addUnrecognized(configuration, settings, result);
                continue;
            }
            Pdf417DecodeResult symbol = new Pdf417Encoder().encode(new ObjectList<Integer>(buffer));
            if (null == symbol) {
                addUnrecognized(configuration, settings, result);
            } else {
                String text = symbol.text;
                // Separator mode without the mixed switch keeps only the first segment. With the
                // mixed switch, the text is turned back into bits and GS1-decoded, and that text
                // replaces the one from the first branch.
                if (symbol.separatorMode && !symbol.mixedSwitch) {
                    text = extractFirstSegment(symbol.text);
                }
                if (symbol.mixedSwitch) {
                    text = Gs1Decoder.decode(BinaryStringEncoder.stringToBits(symbol.text));
                }
                BarcodeResult code = new BarcodeResult(DecodeType.MICRO_PDF_417, text);
                code.scale = 100;
                code.mirrored = false;
                code.valid = symbol.byteTag;
                code.strict = symbol.modeSwitch;
                code.compact = symbol.mixedSwitch;
                code.fallback = symbol.shiftLower;
                code.version = configuration.row;
                // The type changes to GS_1_MICRO_PDF_417 whenever separatorMode is set, whatever
                // the mixed switch is.
                if (symbol.separatorMode) {
                    code.type = DecodeType.GS_1_MICRO_PDF_417;
                }
                // Macro control details, when present, go into the generic result fields: file
                // sequence into data, segment index into index, segment count into offset, and so
                // on.
                if (null != symbol.macroControl) {
                    code.data = Int32Utils.formatInt(symbol.macroControl.getFileSequence());
                    code.index = symbol.macroControl.getSegmentIndex();
                    code.offset = symbol.macroControl.getSegmentCount();
                    code.prefix = symbol.macroControl.getFileName();
                    code.count = symbol.macroControl.getFileSize();
                    code.suffix = symbol.macroControl.getSender();
                    code.extra = symbol.macroControl.getAddressee();
                    code.encoding = symbol.macroControl.timestamp;
                    code.level = symbol.macroControl.getChecksum();
                    code.checked = symbol.macroControl.getLastSegment();
                }
                code.location = new Quadrangle(configuration.bounds);
                code.score = GeometryUtils.angleOf(code.location);
                result.add(code);
            }
        }
        return result;
    }

    /**
     * Parses the text with the 0x1D group separator. The parsed first part is returned only when
     * it is non-empty and the parser's flag is true; otherwise the input comes back unchanged.
     */
    protected static String extractFirstSegment(String sections) {
        String result = sections;
        Pair parsed = ElementDecoder.decodeWithSeparators(sections, new char[]{(char)0x1d});
        if (!StringUtil.isNullOrEmpty((String) parsed.first) && (Boolean) parsed.second) {
            result = (String) parsed.first;
        }
        return result;
    }

    /**
     * Does nothing unless allowIncorrectBarcodes is set. The placeholder has scale 0 and is marked
     * mirrored, so removeSuperseded drops it whenever a non-mirrored result overlaps its location.
     */
    protected static void addUnrecognized(Configuration configuration, DecodeSettings settings, List<DecodeResult> result) {
        if (!settings.allowIncorrectBarcodes) {
            return;
        }
        BarcodeResult symbol = new BarcodeResult(DecodeType.MICRO_PDF_417, "MicroPdf417 was found but cannot be recognized");
        symbol.scale = 0;
        symbol.mirrored = true;
        symbol.version = configuration.row;
        symbol.location = new Quadrangle(configuration.bounds);
        symbol.score = GeometryUtils.angleOf(symbol.location);
        result.add(symbol);
    }
}
