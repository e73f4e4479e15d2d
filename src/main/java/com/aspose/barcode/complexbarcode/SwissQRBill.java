package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiss QR Bill parameters
 */
public final class SwissQRBill {

    private QrBillStandardVersion version;
    private double amount = 0.00;
    private String currency;
    private String account;
    private Address creditor;
    private String reference;
    private Address debtor;
    private String unstructuredMessage;
    private String billInformation;
    private List<AlternativeScheme> alternativeSchemes;

    /**
     * @return version of the QR bill standard
     */
    public QrBillStandardVersion getVersion() {
        return version;
    }

    public void setVersion(QrBillStandardVersion value) {
        version = value;
    }

    /**
     * Amount of Swiss QR Bill
     *
     * @return amount value
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double value) {
        amount = value;
    }

    /**
     * Currency of Swiss QR Bill
     *
     * @return currency value
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        currency = value;
    }

    /**
     * @return QR-IBAN or IBAN value
     */
    public String getAccount() {
        return account;
    }

    /**
     * Set QR-IBAN or IBAN value
     *
     * @param value QR-IBAN value for QR-IBAN. IBAN value for QR Bill.
     */
    public void setAccount(String value) {
        account = value;
    }

    /**
     * @return creditor value
     */
    public Address getCreditor() {
        return creditor;
    }

    /**
     * Set creditor value
     *
     * @param value creditor
     */
    public void setCreditor(Address value) {
        creditor = value;
    }

    /**
     * @return reference value
     */
    public String getReference() {
        return reference;
    }

    /**
     * Adds reference value.
     * Be sure reference contains valid creditor information value.
     * reference should be valid QR Reference (QRR) or Creditor Reference (SCOR) value.
     * You can use helper method {@link #createAndSetCreditorReference} to construct valid creditor reference value.
     *
     * @param value the reference value.
     */
    public void setReference(String value) {
        reference = value;
    }

    /**
     * Adds reference using the rawReference string.
     *
     * @param rawReference the raw reference in string format.
     */
    public void createAndSetCreditorReference(String rawReference) {
        setReference(ReferenceCodes.buildCreditorReference(rawReference));
    }

    /**
     * @return debtor value
     */
    public Address getDebtor() {
        return debtor;
    }

    /**
     * Set debtor value
     *
     * @param value debtor
     */
    public void setDebtor(Address value) {
        debtor = value;
    }

    /**
     * @return unstructuredMessage value
     */
    public String getUnstructuredMessage() {
        return unstructuredMessage;
    }

    /**
     * Set unstructuredMessage value
     *
     * @param value unstructuredMessage
     */
    public void setUnstructuredMessage(String value) {
        unstructuredMessage = value;
    }

    /**
     * @return billInformation value
     */
    public String getBillInformation() {
        return billInformation;
    }

    /**
     * Set billInformation value
     *
     * @param value billInformation
     */
    public void setBillInformation(String value) {
        billInformation = value;
    }

    /**
     * @return alternativeSchemes values
     */
    public List<AlternativeScheme> getAlternativeSchemes() {
        return alternativeSchemes;
    }

    /**
     * Sets the alternativeSchemes.
     *
     * @param value alternativeSchemes.
     */
    public void setAlternativeSchemes(List<AlternativeScheme> value) {
        alternativeSchemes = value;
    }

    /**
     * SwissQRBill parameters initialization
     */
    SwissQRBill() {
        // New bills start at V2_0 and CHF with empty creditor and debtor addresses and an empty
        // scheme list, so those getters return non-null until a setter replaces them.
        setVersion(QrBillStandardVersion.V2_0);
        setCurrency("CHF");
        setCreditor(new Address());
        setDebtor(new Address());
        setAlternativeSchemes(new ArrayList<AlternativeScheme>());
    }

    /**
     * Checks the equality of object parameters.
     *
     * @param obj an object to check
     * @return true if all parameters are equal else false
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof check also rejects null.
        if (!(obj instanceof SwissQRBill)) {
            return false;
        }

        SwissQRBill bill = (SwissQRBill) obj;
        return (getVersion() == bill.getVersion())
                && (getAmount() == bill.getAmount())
                && (StringUtil.areEqual(getCurrency(), bill.getCurrency()))
                && (StringUtil.areEqual(getAccount() != null ? getAccount() : "", bill.getAccount() != null ? bill.getAccount() : ""))
                && (getCreditor().equals(bill.getCreditor()))
                && (StringUtil.areEqual(getReference() != null ? getReference() : "", bill.getReference() != null ? bill.getReference() : ""))
                && ((getDebtor() != null ? getDebtor() : new Address()).equals(bill.getDebtor() != null ? bill.getDebtor() : new Address()))
                && (StringUtil.areEqual(getUnstructuredMessage() != null ? getUnstructuredMessage() : "", bill.getUnstructuredMessage() != null ? bill.getUnstructuredMessage() : ""))
                && (StringUtil.areEqual(getBillInformation() != null ? getBillInformation() : "", bill.getBillInformation() != null ? bill.getBillInformation() : ""))
                && (listsEqual(getAlternativeSchemes(), bill.getAlternativeSchemes()));
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current object.
     */
    @Override
    public int hashCode() {
        int hashcode = -765739998;
        // Absent fields hash as equals compares them: empty text and an empty debtor address.
        hashcode = (hashcode * -1521134295) + Integer.valueOf(getVersion().hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf(DoubleHelper.hashCodeOf(getAmount())).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf(getCurrency().hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf((getAccount() != null ? getAccount() : "").hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf(getCreditor().hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf((getReference() != null ? getReference() : "").hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf((getDebtor() != null ? getDebtor() : new Address()).hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf((getUnstructuredMessage() != null ? getUnstructuredMessage() : "").hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf((getBillInformation() != null ? getBillInformation() : "").hashCode()).hashCode();
        hashcode = (hashcode * -1521134295) + Integer.valueOf(getAlternativeSchemes().hashCode()).hashCode();
        return hashcode;
    }

    /**
     * Compares the individual elements of the two lists.
     *
     * @param list  the first list
     * @param list2 the second list
     * @return true if lists are equal else false
     */
    private static <T> boolean listsEqual(List<T> list, List<T> list2) {
        // The same reference, including two nulls, is equal; exactly one null is unequal.
        if (list == list2) {
            return true;
        } else if (list != null && list2 != null) {
            if (list.size() != list2.size()) {
                return false;
            }

            for (int i = 0; i < list.size(); i++) {
                // Elements are compared in order with equals, so the same schemes in a different
                // order make the lists unequal.
                if (!list.get(i).equals(BitUtil.box(list2.get(i)))) {
                    return false;
                }

            }
            return true;
        } else {
            return false;
        }
    }
}
