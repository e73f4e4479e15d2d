package com.aspose.mw.barcode.complexbarcode;

import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.barcode.complexbarcode.AlternativeScheme;
import com.aspose.barcode.complexbarcode.QrBillStandardVersion;
import com.aspose.barcode.complexbarcode.SwissQRBill;

import java.util.ArrayList;
import java.util.List;

/**
 * Represent an bill.
 */
public class MwSwissQRBill extends MwJavaWrapper<SwissQRBill> {

    /**
     * Wrappers are cached by init(), and each setter replaces a wrapper and its native value
     * together.
     */
    private MwAddress creditor;
    private MwAddress debtor;
    private List<MwAlternativeScheme> alternativeSchemes;


    public MwSwissQRBill(SwissQRBill nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    /**
     * Gets the version.
     */
    public int getVersion() {
        // Returns the int value of the native version entry.
        return getNativeObject().getVersion().getValue();
    }

    /**
     * Sets the version.
     *
     * @see
     * #getVersion
     */
    public void setVersion(int value) {
        // value is used as an array index and must lie between 0 and the array length minus one;
        // otherwise ArrayIndexOutOfBoundsException is thrown.
        getNativeObject().setVersion(QrBillStandardVersion.values()[value]);
    }

    /**
     * Gets the payable amount.
     */
    public double getAmount() {
        return getNativeObject().getAmount();
    }

    /**
     * Sets the payable amount.
     */
    public void setAmount(double value) {
        // Passed through unchanged; the amount is kept as a double, cents included.
        getNativeObject().setAmount(value);
    }

    /**
     * Gets the currency code for the payable amount specified.
     */
    public String getCurrency() {
        return getNativeObject().getCurrency();
    }

    /**
     * Sets the currency code for the payable amount specified.
     */
    public void setCurrency(String value) {
        getNativeObject().setCurrency(value);
    }

    /**
     * Gets the account number of the Swiss QR-IBAN
     */
    public String getAccount() {
        return getNativeObject().getAccount();
    }

    /**
     * Sets the account number of the Swiss QR-IBAN
     */
    public void setAccount(String value) {
        getNativeObject().setAccount(value);
    }

    /**
     * The Creditor
     */
    public MwAddress getCreditor() {
        return creditor;
    }

    /**
     * Sets bill Creditor.
     */
    public void setCreditor(MwAddress value) {
        creditor = value;
        // The field is set before the native call, so a null value leaves creditor null and then
        // throws NullPointerException.
        getNativeObject().setCreditor(value.getNativeObject());
    }

    /**
     * Payment reference.
     */
    public String getReference() {
        return getNativeObject().getReference();
    }

    /**
     * Payment reference.
     */
    public void setReference(String value) {
        getNativeObject().setReference(value);
    }

    /**
     * Creates a creditor reference from the raw reference and sets it on the bill.
     */
    public void createAndSetCreditorReference(String rawReference) {
        getNativeObject().createAndSetCreditorReference(rawReference);
    }

    /**
     * The Debtor
     */
    public MwAddress getDebtor() {
        return debtor;
    }

    /**
     * Sets bill Debtor.
     */
    public void setDebtor(MwAddress value) {
        debtor = value;
        // Same order as setCreditor: the field first, then the native debtor.
        getNativeObject().setDebtor(value.getNativeObject());
    }

    /**
     * Gets the unstructured message to the account holder.
     */
    public String getUnstructuredMessage() {
        return getNativeObject().getUnstructuredMessage();
    }

    /**
     * Sets the unstructured message to the account holder.
     */
    public void setUnstructuredMessage(String value) {
        getNativeObject().setUnstructuredMessage(value);
    }

    /**
     * Gets the bill information.
     */
    public String getBillInformation() {
        return getNativeObject().getBillInformation();
    }

    /**
     * Sets the bill information.
     */
    public void setBillInformation(String value) {
        getNativeObject().setBillInformation(value);
    }

    /**
     * Gets a collection of {@link MwAlternativeScheme} objects each representing the alternative
     * Method of payment, such as a processing code or a bank partner ID.
     */
    public List<MwAlternativeScheme> getAlternativeSchemes() {
        // Returns the wrapper list built in init() or passed to the setter; adding to it does not
        // change the native scheme list.
        return alternativeSchemes;
    }

    /**
     * Sets a collection of {@link MwAlternativeScheme} objects each representing the alternative
     * method of payment, such as a processing code or a bank partner ID.
     */
    public void setAlternativeSchemes(List<MwAlternativeScheme> value) {
        alternativeSchemes = value;
        // A new native list is passed, so later changes to value are not seen by the native bill.
        List<AlternativeScheme> natives = new ArrayList<>();
        for (MwAlternativeScheme swissQRAlternativeScheme : value){
            natives.add(swissQRAlternativeScheme.getNativeObject());
        }
        getNativeObject().setAlternativeSchemes(natives);
    }

    /**
     * Takes MwSwissQRBill rather than Object, so it overloads equals; calls through an Object
     * reference use the inherited identity comparison.
     */
    public boolean equals(MwSwissQRBill other) {
        return getNativeObject().equals(other.getNativeObject());
    }

    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    /**
     * Runs inside the super constructor after nativeObject is set; the fields have no
     * initializers, so these values are kept.
     */
    @Override
    protected void init() throws MwBarcodeException {
        debtor = new MwAddress(getNativeObject().getDebtor());
        creditor = new MwAddress(getNativeObject().getCreditor());
        alternativeSchemes = new ArrayList<>();
        // One wrapper per native scheme, in native order.
        for (AlternativeScheme swissQRAlternativeScheme : nativeObject.getAlternativeSchemes()) {
            alternativeSchemes.add(new MwAlternativeScheme(swissQRAlternativeScheme));
        }
    }

}
