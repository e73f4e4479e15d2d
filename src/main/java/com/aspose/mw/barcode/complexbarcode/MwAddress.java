package com.aspose.mw.barcode.complexbarcode;

import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.barcode.complexbarcode.Address;

/**
 * Represent an bill address.
 */
public class MwAddress extends MwJavaWrapper<Address> {

    /**
     * Gets the address type.
     */
    public int getType() {
        // Reads a nested native value and returns its int code.
        return getNativeObject().getType().getValue();
    }

    /**
     * Gets a name of address.
     */
    public String getName() {
        return getNativeObject().getName();
    }

    /**
     * Sets a name of address.
     */
    public void setName(String value) {
        // Setters write straight to the native object, so a bill holding the same native address
        // sees the change.
        getNativeObject().setName(value);
    }

    /**
     * Gets first line of an address's street information.
     */
    public String getAddressLine1() {
        return getNativeObject().getAddressLine1();
    }

    /**
     * Sets first line of an address's street information.
     */
    public void setAddressLine1(String value) {
        getNativeObject().setAddressLine1(value);
    }

    /**
     * Gets second line of an address's street information.
     */
    public String getAddressLine2() {
        return getNativeObject().getAddressLine2();
    }

    /**
     * Sets second line of an address's street information.
     */
    public void setAddressLine2(String value) {
        getNativeObject().setAddressLine2(value);
    }

    /**
     * Gets the street of an address.
     */
    public String getStreet() {
        return getNativeObject().getStreet();
    }

    /**
     * Sets the street of an address.
     */
    public void setStreet(String value) {
        getNativeObject().setStreet(value);
    }

    /**
     * Gets the house number of an address.
     */
    public String getHouseNo() {
        return getNativeObject().getHouseNo();
    }

    /**
     * Sets the house number of an address.
     */
    public void setHouseNo(String value) {
        getNativeObject().setHouseNo(value);
    }

    /**
     * Gets the postal code of an address.
     */
    public String getPostalCode() {
        return getNativeObject().getPostalCode();
    }

    /**
     * Sets the postal code of an address.
     */
    public void setPostalCode(String value) {
        getNativeObject().setPostalCode(value);
    }

    /**
     * Gets the town of an address.
     */
    public String getTown() {
        return getNativeObject().getTown();
    }

    /**
     * Sets the town of an address.
     */
    public void setTown(String value) {
        getNativeObject().setTown(value);
    }

    /**
     * Gets the country code of an address.
     */
    public String getCountryCode() {
        return getNativeObject().getCountryCode();
    }

    /**
     * Sets the country code of an address.
     */
    public void setCountryCode(String value) {
        getNativeObject().setCountryCode(value);
    }

    /**
     * Wraps the given native address without copying it; MwSwissQRBill uses this for its creditor
     * and debtor.
     */
    public MwAddress(Address nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public MwAddress() throws MwBarcodeException {
        // A fresh native address, so this instance belongs to no bill until it is passed to a bill
        // setter.
        super(new Address());
    }

    /**
     * Nothing to cache; every accessor reads the native object directly.
     */
    @Override
    protected void init() throws MwBarcodeException {

    }

    public void clear() {
        getNativeObject().clear();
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
