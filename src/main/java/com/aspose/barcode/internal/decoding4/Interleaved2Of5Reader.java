package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads Interleaved 2 of 5 (ITF) barcodes and the symbologies built on it.
 */
class Interleaved2Of5Reader extends BaseSymbologyDecoder {

    /** Creates decoders for the requested decode types. */
    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType decodeTypes) {
        List<BarcodeDecoder> decoderList = new ArrayList<BarcodeDecoder>();
        // The base ITF decoder is always added, whatever types were requested.
        decoderList.add(new BaseItfReader());
        // Italian Post 25 gets its own decoder only when plain Interleaved 2 of 5 is not also
        // requested.
        if (decodeTypes.containsAny(DecodeType.ITALIAN_POST_25) && !decodeTypes.containsAny(DecodeType.INTERLEAVED_2_OF_5)) {
            decoderList.add(new ItalianPost25Reader());
        }
        if (decodeTypes.containsAny(DecodeType.ITF_6)) {
            decoderList.add(new Itf6Reader());
        }
        if (decodeTypes.containsAny(DecodeType.ITF_14)) {
            decoderList.add(new Itf14Translator());
        }
        if (decodeTypes.containsAny(DecodeType.OPC)) {
            decoderList.add(new OpcRecognizer());
        }
        if (decodeTypes.containsAny(DecodeType.DEUTSCHE_POST_IDENTCODE)) {
            decoderList.add(new DeutschePostDecoder());
        }
        if (decodeTypes.containsAny(DecodeType.DEUTSCHE_POST_LEITCODE)) {
            decoderList.add(new DeutschePostLeitcodeReader());
        }
        return decoderList;
    }

    /** Returns true if this decoder supports the given decode types. */
    @Override
    public boolean supports(BaseDecodeType decodeTypes) {
        // This must list every type that createDecoders can add a decoder for; otherwise the
        // reader is skipped for that type.
        return decodeTypes.containsAny(DecodeType.INTERLEAVED_2_OF_5, DecodeType.ITALIAN_POST_25, DecodeType.ITF_6,
                DecodeType.ITF_14, DecodeType.OPC, DecodeType.DEUTSCHE_POST_IDENTCODE, DecodeType.DEUTSCHE_POST_LEITCODE);
    }

    /** Sets the scan density plan for this Interleaved 2 of 5 reader. */
    @Override
    public void setDensity(int densityLevel) {
        // The density level is mapped to a table through Interleaved2Of5Type.
        this.scanSession = Interleaved2Of5Type.tableForPair(densityLevel);
    }

    /** Creates a copy of this Interleaved 2 of 5 reader. */
    @Override
    public AbstractDecoder copy() {
        return new Interleaved2Of5Reader(this);
    }

    /** Constructs an Interleaved2Of5Reader with the given configuration. */
    public Interleaved2Of5Reader(ScanSettings config) {
        super(config);
        // Built before any use of super.symbolType; the copy constructor shares this instance.
        super.settings = new Interleaved2Of5Type(config);
    }

    /** Creates a copy of this reader (copy constructor). */
    public Interleaved2Of5Reader(Interleaved2Of5Reader source) {
        super(source);
        super.settings = source.settings;
    }
}
