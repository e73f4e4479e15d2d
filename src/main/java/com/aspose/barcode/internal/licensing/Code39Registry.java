/*
 * Builds KeyedCache instances preloaded with the generation and recognition names of the two Code
 * 39 symbologies. The supported instance also registers every name from TypeNames.allNames. Both
 * shared instances are created once, at class load. reset rebuilds the key and buckets and then
 * re-registers only the Code 39 names.
 */
package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.generation.EncodeTypes;

public class Code39Registry extends KeyedCache {
    private static Code39Registry defaultInstance = new Code39Registry();
    private static Code39Registry supportedInstance = new Code39Registry(new Holder<>(TypeNames.allNames()));

    static Code39Registry getDefaultInstance() { return defaultInstance; }
    static Code39Registry getSupportedInstance() { return supportedInstance; }

    public Code39Registry() {
        registerCode39Types();
    }

    Code39Registry(Holder<String[]> codeTypeNames) {
        // this() runs first, so the Code 39 names are stored before the full list, and register
        // skips them when they repeat.
        this();
        registerAll(codeTypeNames);
    }

    @Override
    void reset() {
        super.initialize();
        registerCode39Types();
    }

    private void registerCode39Types() {
        registerAll(new Holder<>(TypeNames.encodeNames(EncodeTypes.CODE_39, EncodeTypes.CODE_39_FULL_ASCII)));
        registerAll(new Holder<>(TypeNames.decodeNames(DecodeType.CODE_39, DecodeType.CODE_39_FULL_ASCII)));
    }
}
