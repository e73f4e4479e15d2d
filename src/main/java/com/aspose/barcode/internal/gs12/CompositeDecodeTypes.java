/*
 * Static helpers that adapt recognition settings for GS1 composite reading. hasMatchingPdfPartner
 * reports whether the GS1 composite type is requested and, when PDF417 and MicroPDF417 are both
 * requested, whether a result of either type is already present. buildFilteredDecodeType derives
 * new options whose decode types are the listed linear and PDF417-family types not yet requested,
 * followed by the GS1 composite type.
 */
package com.aspose.barcode.internal.gs12;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.MultiDecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import java.util.function.Predicate;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeDecodeTypes {
    /**
     * Returns false whenever GS1 composite is not requested. With both PDF417 and MicroPDF417
     * requested, the answer is whether results holds at least one result of either type, so an
     * empty list gives false; with only one or neither of them requested it is true without
     * looking at results.
     */
    public static boolean hasMatchingPdfPartner(RecognitionOptions options, List<DecodeResult> results) {
        boolean pickedUp = false;
        if (!options.decodeTypes.containsAny(DecodeType.GS_1_COMPOSITE_BAR)) {
            return false;
        }
        ArrayList<BaseDecodeType> cases = new ArrayList<BaseDecodeType>();
        cases.add(DecodeType.MICRO_PDF_417);
        cases.add(DecodeType.PDF_417);
        if (options.decodeTypes.containsAny(DecodeType.PDF_417) && options.decodeTypes.containsAny(DecodeType.MICRO_PDF_417)) {
            Iterator<DecodeResult> cit = results.iterator();
            try {
                while (cit.hasNext()) {
                    DecodeResult observation = cit.next();
                    // Matching uses List.contains, that is equals on the result's type against the
                    // two PDF types, and the first hit ends the scan.
                    if (!cases.contains(observation.type)) continue;
                    pickedUp = true;
                    break;
                }
            }
            finally {
                // The finally block closes the iterator when it is a CloseableIterator, including
                // when the loop exits early through break.
                if (BitUtil.is(cit, CloseableIterator.class)) {
                    ((CloseableIterator) cit).close();
                }
            }
            return pickedUp;
        }
        return true;
    }

    /**
     * Keeps the composite-related types that are not already requested and adds the GS1 composite type.
     */
    public static RecognitionOptions buildFilteredDecodeType(List<DecodeResult> results, RecognitionOptions source) {
        // All edits below go to adapted; assigning its decodeTypes at the end does not reassign
        // source.decodeTypes.
        RecognitionOptions adapted = new RecognitionOptions(source);
        ArrayList<BaseDecodeType> barTypes = new ArrayList<BaseDecodeType>();
        barTypes.add(DecodeType.UPCA);
        barTypes.add(DecodeType.EAN_13);
        barTypes.add(DecodeType.EAN_8);
        barTypes.add(DecodeType.UPCE);
        barTypes.add(DecodeType.GS_1_CODE_128);
        barTypes.add(DecodeType.DATABAR_OMNI_DIRECTIONAL);
        barTypes.add(DecodeType.DATABAR_TRUNCATED);
        barTypes.add(DecodeType.DATABAR_LIMITED);
        barTypes.add(DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL);
        barTypes.add(DecodeType.DATABAR_STACKED);
        barTypes.add(DecodeType.DATABAR_EXPANDED);
        barTypes.add(DecodeType.DATABAR_EXPANDED_STACKED);
        ArrayList<BaseDecodeType> pdfTypes = new ArrayList<BaseDecodeType>();
        pdfTypes.add(DecodeType.MICRO_PDF_417);
        pdfTypes.add(DecodeType.PDF_417);
        // The candidate list holds twelve linear types followed by the two PDF417-family types,
        // and this order is kept in the final MultiDecodeType.
        ArrayList allTypes = new ArrayList(barTypes);
        allTypes.addAll(pdfTypes);
        ObjectList activeTypes = new ObjectList(allTypes);
        ArrayList<SingleDecodeType> selected = new ArrayList<SingleDecodeType>();
        // Requested types are read from a single type or expanded from a multi type; any other
        // kind leaves selected empty, so all fourteen candidates survive the filter.
        if (BitUtil.isType(adapted.decodeTypes, SingleDecodeType.class)) {
            selected.add((SingleDecodeType)adapted.decodeTypes);
        } else if (BitUtil.isType(adapted.decodeTypes, MultiDecodeType.class)) {
            selected.addAll(((MultiDecodeType)adapted.decodeTypes).getSingleTypes());
        }
        // Example: requesting EAN_13, PDF_417 and GS_1_COMPOSITE_BAR removes EAN_13 and PDF_417,
        // leaving twelve candidates, to which the composite type is then appended for thirteen in
        // all.
        activeTypes.removeIf(new Predicate<SingleDecodeType>(){

            @Override
            public boolean test(SingleDecodeType item) {
                return selected.contains(item);
            }
        });
        // The contains check keeps GS_1_COMPOSITE_BAR from appearing twice in the result.
        if (!activeTypes.contains(DecodeType.GS_1_COMPOSITE_BAR)) {
            activeTypes.add(DecodeType.GS_1_COMPOSITE_BAR);
        }
        adapted.decodeTypes = new MultiDecodeType((SingleDecodeType[])activeTypes.toArray(new SingleDecodeType[0]));
        return adapted;
    }
}
