package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decode2.Code128Result;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * The Class DecoderSelector.
 */
abstract class DecoderSelector {

    /**
     * Configure.
     *
     * @param result the result
     */
    protected abstract void configure(LinearResult result);

    /**
     * Checks if is code 128 family.
     *
     * @param filter the filter
     * @return true, if is code 128 family
     */
    public static boolean isCode128Family(BaseDecodeType filter) {
        final boolean groupPrevail = filter.containsAny(new BaseDecodeType[]{
                DecodeType.CODE_128, DecodeType.GS_1_CODE_128
                , DecodeType.SCC_14, DecodeType.EAN_14, DecodeType.SSCC_18, DecodeType.AUSTRALIAN_POSTE_PARCEL,
                DecodeType.SWISS_POST_PARCEL
        });
        return groupPrevail;
    }

    /**
     * Apply fixups.
     *
     * @param result the result
     */
    public static void applyFixups(LinearResult result) {
        try {
            DecoderSelector selector = null;

            if (BitUtil.isInstanceOf(result, Code128Result.class)) {
                selector = new LegacyFixup();
            }

            if (null != selector) {
                selector.configure(result);
            }
        } catch (RuntimeException ex) {
        }
    }
}
