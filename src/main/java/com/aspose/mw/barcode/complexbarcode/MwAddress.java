package com.aspose.mw.barcode.complexbarcode;

import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.php.barcode.internal.cn.a;

/**
 * Represent an bill address.
 */
public class MwAddress extends MwJavaWrapper<a> {

    /**
     * Gets the address type.
     */
    public int getType() {
        // Reads a nested native value and returns its int code.
        return getNativeObject().a().b();
    }

    /**
     * Gets a name of address.
     */
    public String getName() {
        return getNativeObject().b();
    }

    /**
     * Sets a name of address.
     */
    public void setName(String value) {
        // Setters write straight to the native object, so a bill holding the same native address
        // sees the change.
        getNativeObject().a(value);
    }

    /**
     * Gets first line of an address's street information.
     */
    public String getAddressLine1() {
        return getNativeObject().d();
    }

    /**
     * Sets first line of an address's street information.
     */
    public void setAddressLine1(String value) {
        getNativeObject().b(value);
    }

    /**
     * Gets second line of an address's street information.
     */
    public String getAddressLine2() {
        return getNativeObject().d();
    }

    /**
     * Sets second line of an address's street information.
     */
    public void setAddressLine2(String value) {
        getNativeObject().c(value);
    }

    /**
     * Gets the street of an address.
     */
    public String getStreet() {
        return getNativeObject().e();
    }

    /**
     * Sets the street of an address.
     */
    public void setStreet(String value) {
        getNativeObject().d(value);
    }

    /**
     * Gets the house number of an address.
     */
    public String getHouseNo() {
        return getNativeObject().f();
    }

    /**
     * Sets the house number of an address.
     */
    public void setHouseNo(String value) {
        getNativeObject().e(value);
    }

    /**
     * Gets the postal code of an address.
     */
    public String getPostalCode() {
        return getNativeObject().g();
    }

    /**
     * Sets the postal code of an address.
     */
    public void setPostalCode(String value) {
        getNativeObject().f(value);
    }

    /**
     * Gets the town of an address.
     */
    public String getTown() {
        return getNativeObject().h();
    }

    /**
     * Sets the town of an address.
     */
    public void setTown(String value) {
        getNativeObject().g(value);
    }

    /**
     * Gets the country code of an address.
     */
    public String getCountryCode() {
        return getNativeObject().i();
    }

    /**
     * Sets the country code of an address.
     */
    public void setCountryCode(String value) {
        getNativeObject().h(value);
    }

    /**
     * Wraps the given native address without copying it; MwSwissQRBill uses this for its creditor
     * and debtor.
     */
    public MwAddress(a nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public MwAddress() throws MwBarcodeException {
        // A fresh native address, so this instance belongs to no bill until it is passed to a bill
        // setter.
        super(new a());
    }

    /**
     * Nothing to cache; every accessor reads the native object directly.
     */
    @Override
    protected void init() throws MwBarcodeException {

    }

    public void clear() {
        getNativeObject().j();
    }

    @Override
    public boolean equals(Object obj) {
        // wrappers are compared by their native objects
        if (obj instanceof MwAddress) {
            // Two wrappers are equal when their native addresses are equal, which matches hashCode
            // below.
            return getNativeObject().equals(((MwAddress) obj).getNativeObject());
        }
        // A non-wrapper argument goes straight to the native equals, so a bare native address can
        // compare equal to this wrapper.
        return getNativeObject().equals(obj);
    }

    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }
}
