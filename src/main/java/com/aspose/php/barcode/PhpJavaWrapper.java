/*
 * Stores the wrapped object, then calls init from the constructor, turning any exception into a
 * PhpBarcodeException that keeps only the message.
 */
package com.aspose.php.barcode;

public abstract class PhpJavaWrapper<T> {
    protected T nativeObject;

    public PhpJavaWrapper(T nativeObject) throws PhpBarcodeException {
        try {
            this.nativeObject = nativeObject;
            init();
        } catch (Exception e) {
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    protected abstract void init() throws PhpBarcodeException;

    public T getNativeObject() {
        return nativeObject;
    }
}
