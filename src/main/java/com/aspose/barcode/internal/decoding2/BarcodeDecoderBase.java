package com.aspose.barcode.internal.decoding2;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.encoderparams.ParameterSink;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.recognition.ScanContext;

import java.util.List;

/**
 * Base class for barcode decoders. Holds the cancellation token, options, scan context and session.
 */
public abstract class BarcodeDecoderBase {
    private Cancelable token;

    public final Cancelable getToken() {
        return token;
    }

    public final void setToken(Cancelable value) {
        token = value;
    }

    private RecognitionOptions options;

    public final RecognitionOptions getOptions() {
        return options;
    }

    public final void setOptions(RecognitionOptions value) {
        options = value;
    }

    private ScanContext reader;

    public final ScanContext getReader() {
        return reader;
    }

    public final void setReader(ScanContext value) {
        reader = value;
    }

    private ParameterSink session;

    public final ParameterSink getSession() {
        return session;
    }

    public final void setSession(ParameterSink value) {
        session = value;
    }

    /**
     * Every dependency starts as null and must be set before use, since the accessors return
     * whatever was stored.
     */
    public BarcodeDecoderBase() {
        setToken((Cancelable) null);
        setOptions((RecognitionOptions) null);
        setReader((ScanContext) null);
        setSession((ParameterSink) null);
    }

    /**
     * Whether this decoder handles the given barcode type.
     */
    public abstract boolean supports(BaseDecodeType type);

    /**
     * Runs the decoder and returns its results.
     */
    public abstract List<DecodeResult> decode();

    /**
     * Returns the image filter types reported by this decoder.
     */
    public abstract List<ImageFilterType> getResultHints();
}
