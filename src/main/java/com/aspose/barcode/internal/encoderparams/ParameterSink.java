/*
 * Declares two callbacks that take a DecodeStage, one to set input parameters and one to set
 * output parameters.
 */
package com.aspose.barcode.internal.encoderparams;

import com.aspose.barcode.internal.decoding.DecodeStage;

public interface ParameterSink {
    void setInputParams(DecodeStage decodeStage);
    void setOutputParams(DecodeStage decodeStage);
}
