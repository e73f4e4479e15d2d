package com.aspose.mw.barcode;

public abstract class MwJavaWrapper<T> {
    /**
     * Leaves nativeObject null and skips init(), so isNull() returns true until a subclass assigns
     * it.
     */
    public MwJavaWrapper() {

    }

    /**
     * Creates a wrapper around a native Java object.
     *
     * @param nativeObject A {@link T} object to be wrapped.
     */
    public MwJavaWrapper(T nativeObject) throws MwBarcodeException {
        try {
            // Assigned before init() because subclass init() implementations read
            // getNativeObject().
            this.nativeObject = nativeObject;
            // init() runs before subclass field initializers, so fields set in init() must not
            // have initializers or they would be overwritten.
            init();
        } catch (Exception e) {
            // Only the message is kept; the original exception is not attached as a cause.
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * A {@link T} object to be wrapped.
     */
    protected T nativeObject;

    /** perform some custom initialization after nativeObject wrapping
     * @throws MwBarcodeException
     */
    protected abstract void init() throws MwBarcodeException;

    public T getNativeObject() {
        return nativeObject;
    }

    /**
     * Whether native object is null.
     */
    public boolean isNull() {
        return this.nativeObject == null;
    }
}
