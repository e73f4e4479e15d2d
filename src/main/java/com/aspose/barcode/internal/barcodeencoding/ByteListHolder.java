/*
 * Runs a ByteCoder over a stored byte list. Callers set the input with either setInput overload,
 * call encode, and then read getOutput, which is null until encode has run.
 */
package com.aspose.barcode.internal.barcodeencoding;

import com.aspose.barcode.internal.coding.ByteCoder;

import java.util.ArrayList;
import java.util.List;

public class ByteListHolder {
    
    private List<Byte> input;
    private List<Byte> output;
    
    private ByteCoder coder;
    
    public ByteListHolder(ByteCoder coder) {
        this.coder = coder;
    }
    
    public void encode() {
        output = coder.encode(input);
    }

    public void setInput(List<Byte> input) {
        this.input = input;
    }
    
    /**
     * Copies the array into a new ArrayList, so later writes to the array do not change the stored
     * input.
     */
    public void setInput(byte[] input) {
        this.input = new ArrayList<>();
        for (int i = 0; i < input.length; i++) {
            this.input.add(i, input[i]);
        }
    }

    public List<Byte> getOutput() {
        return output;
    }    
}
