/*
 * Holds the name, address lines, structured parts and country code of one Swiss QR bill party as
 * plain strings, set one by one with no checks. getType sorts the filled fields into a kind, and
 * isEmpty builds on it. equals and hashCode both walk the same eight-field array from fields, so a
 * null field and an empty one compare and hash alike.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Address of a Swiss QR bill creditor or debtor: structured (street, house number, postal code,
 * town) or combined (two address lines), as told by getType.
 */
public final class Address {

    private String name;
    private String addressLine1;
    private String addressLine2;
    private String street;
    private String houseNo;
    private String postalCode;
    private String town;
    private String countryCode;

    /**
     * Address lines give COMBINED_ELEMENTS, street, house number, postal code or town give
     * STRUCTURED, both give CONFLICTING, none UNDETERMINED.
     */
    public AddressType getType() {
        // Empty strings count as absent here, the same as null.
        boolean combined = !StringUtil.isNullOrEmpty(addressLine1) || !StringUtil.isNullOrEmpty(addressLine2);
        boolean structured = !StringUtil.isNullOrEmpty(street) || !StringUtil.isNullOrEmpty(houseNo)
                || !StringUtil.isNullOrEmpty(postalCode) || !StringUtil.isNullOrEmpty(town);
        // Example: addressLine1 and town both set make combined and structured true, so the result
        // is CONFLICTING; addressLine1 alone gives COMBINED_ELEMENTS.
        if (combined) {
            return structured ? AddressType.CONFLICTING : AddressType.COMBINED_ELEMENTS;
        }
        return structured ? AddressType.STRUCTURED : AddressType.UNDETERMINED;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String value) {
        addressLine1 = value;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String value) {
        addressLine2 = value;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        street = value;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String value) {
        houseNo = value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        postalCode = value;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String value) {
        town = value;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String value) {
        countryCode = value;
    }

    /**
     * True when every field is null or empty.
     */
    public boolean isEmpty() {
        // getType never looks at the name or the country code, so both are checked here on their
        // own; the three tests together cover all eight fields.
        return StringUtil.isNullOrEmpty(name) && getType() == AddressType.UNDETERMINED && StringUtil.isNullOrEmpty(countryCode);
    }

    public void clear() {
        name = null;
        addressLine1 = null;
        addressLine2 = null;
        street = null;
        houseNo = null;
        postalCode = null;
        town = null;
        countryCode = null;
    }

    /**
     * The fixed order is shared by equals and hashCode; a new field must be added here for either
     * of them to see it.
     */
    private String[] fields() {
        return new String[] {name, addressLine1, addressLine2, street, houseNo, postalCode, town, countryCode};
    }

    /**
     * Null and empty fields are taken as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Address)) {
            return false;
        }
        String[] a = fields();
        String[] b = ((Address) obj).fields();
        for (int i = 0; i < a.length; i++) {
            // Nulls become empty text before the comparison, so an address with a null town equals
            // one whose town is empty.
            if (!StringUtil.areEqual(a[i] != null ? a[i] : "", b[i] != null ? b[i] : "")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seed and multiplier fold the eight field hashes in order, with int overflow wrapping. A
        // null maps to the empty string's hash so that the result stays consistent with equals.
        int hashcode = -1236587435;
        for (String s : fields()) {
            hashcode = (hashcode * -1521134295) + (s != null ? s : "").hashCode();
        }
        return hashcode;
    }
}
