/*
 * Three render targets, each carrying a fixed integer code returned by getValue.
 */
package com.aspose.barcode.generation;

enum RenderTarget {

    GRAPHICS(0),


    CUSTOMIZED(1),


    PRINTER(2);



    private final int value;

    public int getValue() {
        return value;
    }


    RenderTarget(int value) {
        this.value = value;
    }
}
