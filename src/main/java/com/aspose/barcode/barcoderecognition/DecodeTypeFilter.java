package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.decoding2.AztecPostFilter;
import com.aspose.barcode.internal.decoding2.BarcodeDecodeContext;
import com.aspose.barcode.internal.decoding2.CompositeStage;
import com.aspose.barcode.internal.decoding2.DataBarStackedDecoder;
import com.aspose.barcode.internal.decoding2.DataBarStackedOmniDecoder;
import com.aspose.barcode.internal.decoding2.DataMatrixRecognizer;
import com.aspose.barcode.internal.decoding2.DecodeSession;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.core.ExpandedStackedDecoder;
import com.aspose.barcode.internal.core.MicroPdf417Decoder;
import com.aspose.barcode.internal.decoding2.SymbolDecoder;
import com.aspose.barcode.internal.dotcode.DotCodeReader;
import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.maxicode.MaxiCodeReader;
import com.aspose.barcode.internal.micr.MicrE13BReader;
import com.aspose.barcode.internal.detection5.Pdf417Reader;
import com.aspose.barcode.internal.recognition.DecodeResultFilter;
import com.aspose.barcode.internal.recognition.FallbackDecoder;
import com.aspose.barcode.internal.decoders.DecodeHandlerRegistry;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ggy.ExecutionState;

/**
 * Assembles the chain of decoder stages for the requested decode type.
 */
class DecodeTypeFilter extends CompositeStage {
    private void checkEvaluation() {
        if (LicenseManager.getLicenseState() == LicensingStage.Evaluation) {
            throw new BarCodeRecognitionException("Sorry, evaluation version only allows Code39 recognition\n Please set BarCodeReader's BarCodeReadType property to Code39Standard.");
        }
    }

    @Override
    public void execute(final BarcodeDecodeContext context, final ExecutionState state, final Object arg) {
        final DecodeSession session = (DecodeSession) context;
        this.checkEvaluation();
        session.setRecognizer(DecodeHandlerRegistry.getInstance().createTask(session.getDecodeType(), session));
    }

    public void configureFilters(final BarcodeDecodeContext context) {
        final BaseDecodeType decodeType = context.getDecodeType();
        // This is a reference comparison. Only the shared ALL_SUPPORTED_TYPES instance takes the
        // full path, and any other instance goes through the family checks below.
        if (decodeType == DecodeType.ALL_SUPPORTED_TYPES) {
            this.processNext(context);
            return;
        }
        final boolean linearType = DecodeTypeChecks.isLinearType(decodeType);
        final boolean postalType = DecodeTypeChecks.isPostalType(decodeType);
        final boolean dataMatrix = DecodeTypeChecks.isDataMatrix(decodeType);
        final boolean gs1DataMatrix = DecodeTypeChecks.isGs1DataMatrix(decodeType);
        final boolean qrFamily = DecodeTypeChecks.isQr(decodeType);
        final boolean pdf417Family = DecodeTypeChecks.isPdf417(decodeType);
        final boolean compactPdf417 = DecodeTypeChecks.isCompactPdf417(decodeType);
        final boolean microPdf417 = DecodeTypeChecks.isMicroPdf417(decodeType);
        final boolean aztec = DecodeTypeChecks.isAztec(decodeType);
        final boolean maxiCode = DecodeTypeChecks.isMaxiCode(decodeType);
        final boolean dotCode = DecodeTypeChecks.isDotCode(decodeType);
        final boolean micrE13B = DecodeTypeChecks.isMicr(decodeType);
        final boolean stackedOmniDirectional = decodeType.containsAny(DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL);
        final boolean stackedDataBar = decodeType.containsAny(DecodeType.DATABAR_STACKED);
        final boolean expandedStacked = decodeType.containsAny(DecodeType.DATABAR_EXPANDED_STACKED);
        // When no family matches, control falls through to processNext and the full decoder set is
        // added.
        if ((linearType || postalType || dataMatrix || gs1DataMatrix || qrFamily || pdf417Family || aztec || microPdf417 || stackedOmniDirectional || stackedDataBar || expandedStacked || compactPdf417 || maxiCode || micrE13B || dotCode) ? true : false) {
            // canProcess may add a FallbackDecoder as a side effect. DecodeResultFilter is added
            // only when it did not.
            if (linearType && !this.canProcess(context)) {
                this.addChild(new DecodeResultFilter());
            }
            if (postalType) {
                this.addChild(new SymbolDecoder());
            }
            // A type can satisfy both checks, in which case both DataMatrix recognizers are added,
            // GS1 first.
            if (gs1DataMatrix) {
                this.addChild(new DataMatrixRecognizer(true));
            }
            if (dataMatrix) {
                this.addChild(new DataMatrixRecognizer());
            }
            if (qrFamily) {
                this.addChild(new QrCodeDecoder());
            }
            // PDF417 and compact PDF417 share one reader, which is added only once.
            if (pdf417Family || compactPdf417) {
                this.addChild(new Pdf417Reader());
            }
            if (microPdf417) {
                this.addChild(new MicroPdf417Decoder());
            }
            if (aztec) {
                this.addChild(new AztecPostFilter());
            }
            if (maxiCode) {
                this.addChild(new MaxiCodeReader());
            }
            if (dotCode) {
                this.addChild(new DotCodeReader());
            }
            if (micrE13B) {
                this.addChild(new MicrE13BReader());
            }
            if (stackedOmniDirectional) {
                this.addChild(new DataBarStackedOmniDecoder());
            }
            if (stackedDataBar) {
                this.addChild(new DataBarStackedDecoder());
            }
            if (expandedStacked) {
                this.addChild(new ExpandedStackedDecoder());
            }
            // Returning here keeps processNext from adding the full set on top of the selected
            // stages.
            return;
        }
        this.processNext(context);
    }

    private boolean canProcess(final BarcodeDecodeContext context) {
        // This is not a pure check. It adds a FallbackDecoder when the context's getMinLength() is
        // not 2 and the session reports option sixteen. A true result tells callers to skip
        // DecodeResultFilter.
        if (context.getMinLength() != 2) {
            final DecodeSession session = MathUtil.castOrNull(context, DecodeSession.class);
            if (session != null && session.hasOptionSixteen()) {
                this.addChild(new FallbackDecoder());
                return true;
            }
        }
        return false;
    }

    /**
     * Children are added in this order. The first filter is either the fallback decoder or
     * DecodeResultFilter, never both.
     */
    private void processNext(final BarcodeDecodeContext context) {
        if (!this.canProcess(context)) {
            this.addChild(new DecodeResultFilter());
        }
        this.addChild(new DataMatrixRecognizer(true));
        this.addChild(new DataMatrixRecognizer());
        this.addChild(new SymbolDecoder());
        this.addChild(new Pdf417Reader());
        this.addChild(new QrCodeDecoder());
        this.addChild(new MicroPdf417Decoder());
        this.addChild(new ExpandedStackedDecoder());
        this.addChild(new DataBarStackedOmniDecoder());
        this.addChild(new DataBarStackedDecoder());
        this.addChild(new AztecPostFilter());
        this.addChild(new MaxiCodeReader());
        this.addChild(new MicrE13BReader());
    }
}
