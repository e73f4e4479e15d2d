/*
 * Chooses which barcode readers run for the requested decode types and runs recognition once the
 * license check passes. initFilters starts a fresh reader list and lets configureFilters add one
 * reader per matching family. It uses the base class's full set instead when all supported types
 * are requested or no family matches. execute refuses to run in the evaluation license state and
 * otherwise returns the base recognize result.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.datamatrix.DataMatrixReader;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.MultiVariantReader;
import com.aspose.barcode.internal.decoding.RecognitionPipeline;
import com.aspose.barcode.internal.decoding2.BarcodeDecoderBase;
import com.aspose.barcode.internal.decoding4.GrayScanReader;
import com.aspose.barcode.internal.ellipse.ModuleDecoder;
import com.aspose.barcode.internal.encoderparams.ParameterSink;
import com.aspose.barcode.internal.locator2.Gs1Decoder;
import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.micr.MicrBarcodeReader;
import com.aspose.barcode.internal.detection5.Pdf417Reader;
import com.aspose.barcode.internal.patterns.PatternDecoder;
import com.aspose.barcode.internal.qrdecode.QrMergeStage;
import com.aspose.barcode.internal.recognition.ScanContext;

import java.util.ArrayList;
import java.util.List;

class DecodeTypeFilter extends RecognitionPipeline {
    DecodeTypeFilter(final ScanContext context, final RecognitionOptions options, final Cancelable cancelToken, final ParameterSink executor) {
        super(context, options, cancelToken, executor);
    }

    private void checkEvaluation() {
        // Throws whenever the license state is Evaluation, before any reader runs, whatever decode
        // type was asked for.
        if (LicenseManager.getLicenseState() == LicensingStage.Evaluation) {
            throw new BarCodeRecognitionException("Sorry, evaluation version only allows Code39 recognition\n Please set BarCodeReader's BarCodeReadType property to Code39Standard.");
        }
    }

    public List<DecodeResult> execute() {
        this.checkEvaluation();
        return this.recognize();
    }

    @Override
    protected void initFilters() {
        // The list must exist before configureFilters, since addChild passes it to addFilter.
        this.filters = new ArrayList<BarcodeDecoderBase>();
        this.configureFilters(this.options);
    }

    private void addChild(final BarcodeDecoderBase stage) {
        this.addFilter(this.filters, stage);
    }

    public void configureFilters(final RecognitionOptions context) {
        final BaseDecodeType decodeType = context.decodeTypes;
        // An identity check against the constant, so only that exact instance takes this shortcut.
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
        // The three stacked DataBar kinds are tested with containsAny rather than
        // DecodeTypeChecks.
        final boolean stackedOmniDirectional = decodeType.containsAny(DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL);
        final boolean stackedDataBar = decodeType.containsAny(DecodeType.DATABAR_STACKED);
        final boolean expandedStacked = decodeType.containsAny(DecodeType.DATABAR_EXPANDED_STACKED);
        // If none of the fifteen family checks match, no reader is added here and the full set is
        // used instead.
        if ((linearType || postalType || dataMatrix || gs1DataMatrix || qrFamily || pdf417Family || aztec || microPdf417 || stackedOmniDirectional || stackedDataBar || expandedStacked || compactPdf417 || maxiCode || micrE13B || dotCode) ? true : false) {
            // Linear, postal and stacked DataBar types share one scan reader, which is added only
            // once.
            if (linearType || postalType || stackedOmniDirectional || stackedDataBar || expandedStacked) {
                this.addChild(new GrayScanReader());
            }
            // One reader serves DataMatrix and GS1 DataMatrix; it enables GS1 from the type.
            if (gs1DataMatrix || dataMatrix) {
                this.addChild(new DataMatrixReader());
            }
            // Readers are added in this fixed order, so for a type matching both QR and PDF417 the
            // QR stage comes before the PDF417 reader.
            if (qrFamily) {
                this.addChild(new QrMergeStage());
            }
            // Compact PDF417 uses the same reader as PDF417; MicroPDF417 gets a separate one
            // below.
            if (pdf417Family || compactPdf417) {
                this.addChild(new Pdf417Reader());
            }
            if (microPdf417) {
                this.addChild(new MultiVariantReader());
            }
            if (aztec) {
                this.addChild(new PatternDecoder());
            }
            if (maxiCode) {
                this.addChild(new ModuleDecoder());
            }
            if (dotCode) {
                this.addChild(new Gs1Decoder());
            }
            if (micrE13B) {
                this.addChild(new MicrBarcodeReader());
            }
            // Returning here skips the fallback, so only the readers chosen above run.
            return;
        }
        this.processNext(context);
    }

    /**
     * The full decoder set, in the pipeline's own order.
     */
    private void processNext(final RecognitionOptions context) {
        // Uses whatever the base class's initFilters sets up, with no family selection.
        super.initFilters();
    }
}
