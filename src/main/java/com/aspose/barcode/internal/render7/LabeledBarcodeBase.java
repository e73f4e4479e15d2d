/*
 * A barcode with an optional label barcode chained to its right, built from the label's own text,
 * display text and codetext parameters. The label's encode type depends on the main one: a UPC-A
 * GS1 DataBar coupon gets DataBar Expanded Stacked, and any other type gets GS1 Code 128.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.encoding2.LayoutProvider;
import com.aspose.barcode.internal.text.TextRenderer;

public class LabeledBarcodeBase extends BaseBarcode {
    private BaseEncodeType subType;
    protected String labelText;
    protected String labelDisplayText;
    protected CodetextParameters labelCodetextParameters;

    public LabeledBarcodeBase(BarcodeParameters parameters, String text, String displayText, CodetextParameters codetextParameters, String labelText, String labelDisplayText, CodetextParameters labelCodetextParameters, TextRenderer textRenderer) {
        this(parameters, text, displayText, codetextParameters, labelText, labelDisplayText, labelCodetextParameters, textRenderer, parameters.getBarcodeType());
    }

    public LabeledBarcodeBase(BarcodeParameters parameters, String text, String displayText, CodetextParameters codetextParameters, String labelText, String labelDisplayText, CodetextParameters labelCodetextParameters, TextRenderer textRenderer, BaseEncodeType encodeType) {
        super(parameters, text, displayText, codetextParameters, textRenderer, encodeType);
        // Resolved once, from the same encode type that the base class uses for its layout
        // options.
        subType = resolveSubType(encodeType);
        this.labelText = labelText;
        this.labelDisplayText = labelDisplayText;
        this.labelCodetextParameters = labelCodetextParameters;
    }

    @Override
    protected LayoutProvider getSubLayout() {
        // Without label text no chained layout is made. Each call builds a new SingleRowBarcode,
        // so createBlock, createRun and draw each work with their own instance.
        if (StringUtil.isNullOrEmpty(labelText)) return null;

        return new SingleRowBarcode(parameters, labelText, labelDisplayText, labelCodetextParameters, textRenderer, subType);
    }

    private BaseEncodeType resolveSubType(BaseEncodeType encodeType) {
        if (encodeType == EncodeTypes.UPCA_GS_1_DATABAR_COUPON) {
            return EncodeTypes.DATABAR_EXPANDED_STACKED;
        } else {
            return EncodeTypes.GS_1_CODE_128;
        }
    }
}
