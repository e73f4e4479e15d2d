package com.aspose.barcode.complexbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ComplexCodetextTest {

    private static SwissQRCodetext swissBill(String account) {
        SwissQRCodetext codetext = new SwissQRCodetext();
        SwissQRBill bill = codetext.getBill();
        bill.setAccount(account);
        bill.setAmount(1234567.5);
        bill.setCurrency("CHF");
        Address creditor = bill.getCreditor();
        creditor.setName("Robert Schneider AG");
        creditor.setStreet("Rue du Lac");
        creditor.setHouseNo("1268");
        creditor.setPostalCode("2501");
        creditor.setTown("Biel");
        creditor.setCountryCode("CH");
        Address debtor = new Address();
        debtor.setName("Pia-Maria Rutschmann-Schnyder");
        debtor.setAddressLine1("Grosse Marktgasse 28");
        debtor.setAddressLine2("9400 Rorschach");
        debtor.setCountryCode("CH");
        bill.setDebtor(debtor);
        bill.setUnstructuredMessage("Order of 15 June 2020");
        bill.setBillInformation("//S1/10/10201409/11/200701");
        bill.getAlternativeSchemes().add(new AlternativeScheme("eBill/B/41010560425610173"));
        return codetext;
    }

    @Test
    public void swissQrBillRoundTripsThroughItsCodetext() {
        SwissQRCodetext codetext = swissBill("CH4431999123000889012");
        String text = codetext.getConstructedCodetext();

        assertTrue(text.startsWith("SPC\n0200\n1\nCH4431999123000889012\nS\nRobert Schneider AG\n"));
        // two decimals, '.' and no group separator
        assertTrue(text.contains("\n1234567.50\nCHF\nK\nPia-Maria Rutschmann-Schnyder\n"));
        assertTrue(text.endsWith("\nNON\n\nOrder of 15 June 2020\nEPD\n//S1/10/10201409/11/200701\neBill/B/41010560425610173"));

        SwissQRCodetext decoded = ComplexCodetextReader.tryDecodeSwissQR(text);
        assertEquals(codetext.getBill(), decoded.getBill());
        assertEquals(AddressType.STRUCTURED, decoded.getBill().getCreditor().getType());
        assertEquals(AddressType.COMBINED_ELEMENTS, decoded.getBill().getDebtor().getType());
    }

    // A bill with no reference, debtor, message or bill information hashes, prints and goes in a set.
    @Test
    public void swissQrBillWithAbsentFieldsHashesLikeItsDecodedCopy() {
        SwissQRCodetext codetext = swissBill("CH4431999123000889012");
        SwissQRBill bill = codetext.getBill();
        bill.setDebtor(null);
        bill.setUnstructuredMessage(null);
        bill.setBillInformation(null);
        SwissQRBill decoded = ComplexCodetextReader.tryDecodeSwissQR(codetext.getConstructedCodetext()).getBill();
        assertEquals(bill, decoded);
        assertEquals(bill.hashCode(), decoded.hashCode());
        assertTrue(bill.toString().startsWith("com.aspose.barcode.complexbarcode.SwissQRBill@"));
        assertTrue(new HashSet<SwissQRBill>(Arrays.asList(bill)).contains(decoded));
    }

    @Test
    public void swissQrAmountFormatLeavesTheCultureNumberFormatAlone() {
        swissBill("CH4431999123000889012").getConstructedCodetext();
        NumberFormatInfo shared = FormatProvider.getDefault().getNumberFormat();
        assertEquals(NumberFormatInfo.createInvariantInfo().getNumberGroupSeparator(), shared.getNumberGroupSeparator());
    }

    @Test
    public void swissQrBillWithBadIbanIsRejected() {
        try {
            swissBill("CH4431999123000889013").getConstructedCodetext();
            fail();
        } catch (BarCodeException e) {
            assertEquals("Account must be a valid IBAN.", e.getMessage());
        }
        assertNull(ComplexCodetextReader.tryDecodeSwissQR("SPC\n0200\n1\n"));
    }

    @Test
    public void hibcLicCombinedRoundTripsAndChecksItsCheckCharacter() {
        PrimaryData primary = new PrimaryData();
        primary.setLabelerIdentificationCode("A123");
        primary.setProductOrCatalogNumber("BJC5D6E71");
        primary.setUnitOfMeasureID(1);
        SecondaryAndAdditionalData secondary = new SecondaryAndAdditionalData();
        secondary.setExpiryDateFormat(HIBCLICDateFormat.YYMMDD);
        secondary.setExpiryDate(LocalDateTime.of(2026, 12, 31, 0, 0));
        secondary.setLotNumber("LOT123");
        secondary.setSerialNumber("SN5");
        secondary.setQuantity(100);
        HIBCLICCombinedCodetext codetext = new HIBCLICCombinedCodetext();
        codetext.setPrimaryData(primary);
        codetext.setSecondaryAndAdditionalData(secondary);

        String text = codetext.getConstructedCodetext();
        assertEquals("+A123BJC5D6E711/$$3261231LOT123/SSN5/Q100", text.substring(0, text.length() - 1));
        assertEquals(codetext, ComplexCodetextReader.tryDecodeHIBCLIC(text));

        char check = text.charAt(text.length() - 1);
        String wrongCheck = text.substring(0, text.length() - 1) + (check == 'A' ? 'B' : 'A');
        assertNull(ComplexCodetextReader.tryDecodeHIBCLIC(wrongCheck));
    }

    @Test
    public void hibcLicPrimaryDataWithoutLabelerIsRejected() {
        HIBCLICPrimaryDataCodetext codetext = new HIBCLICPrimaryDataCodetext();
        codetext.getData().setProductOrCatalogNumber("BJC5D6E71");
        codetext.getData().setUnitOfMeasureID(1);
        try {
            codetext.getConstructedCodetext();
            fail();
        } catch (BarCodeException e) {
            assertEquals("Labeler identification code cannot be null or empty.", e.getMessage());
        }
    }

    @Test
    public void hibcPasRoundTrips() {
        HIBCPASCodetext codetext = new HIBCPASCodetext();
        codetext.setDataLocation(HIBCPASDataLocation.PATIENT);
        codetext.addRecord(HIBCPASDataType.LABELER_IDENTIFICATION_CODE, "A123");
        codetext.addRecord(HIBCPASDataType.MANUFACTURER_SERIAL_NUMBER, "SERIAL123");

        String text = codetext.getConstructedCodetext();
        assertTrue(text.startsWith("+/"));
        assertEquals(codetext, ComplexCodetextReader.tryDecodeHIBCPAS(text));
    }

    @Test
    public void mailmarkRoundTripsAndRejectsOverlongText() {
        MailmarkCodetext codetext = new MailmarkCodetext();
        codetext.setFormat(4);
        codetext.setVersionID(1);
        codetext.setClass("1");
        codetext.setSupplychainID(384224);
        codetext.setItemID(16);
        codetext.setDestinationPostCodePlusDPS("QWE1");

        String text = codetext.getConstructedCodetext();
        assertEquals("411384224" + "00000016" + "QWE1     ", text);
        MailmarkCodetext decoded = ComplexCodetextReader.tryDecodeMailmark(text);
        assertEquals(4, decoded.getFormat());
        assertEquals(1, decoded.getVersionID());
        assertEquals("1", decoded.getClass_());
        assertEquals(384224, decoded.getSupplychainID());
        assertEquals(16, decoded.getItemID());
        assertEquals("QWE1     ", decoded.getDestinationPostCodePlusDPS());

        assertNull(ComplexCodetextReader.tryDecodeMailmark(text + "X"));
    }

    @Test
    public void mailmark2DRoundTripsFromTheDecodedText() {
        Mailmark2DCodetext codetext = new Mailmark2DCodetext();
        codetext.setSupplyChainID(123);
        codetext.setItemID(1234);
        codetext.setDestinationPostCodeAndDPS("QWE1");
        codetext.setReturnToSenderPostCode("QWE2");
        codetext.setCustomerContent("CUSTOM");

        String text = codetext.getConstructedCodetext();
        assertEquals(Mailmark2DType.TYPE_7, codetext.getResolvedType());
        assertTrue(text.startsWith("\\c40:JGB 011000012300001234QWE1     0QWE2         CUSTOM"));

        // the reader gets the text without the encode mode prefix
        Mailmark2DCodetext decoded = ComplexCodetextReader.tryDecodeMailmark2D(text.substring(5));
        assertEquals("JGB ", decoded.getUPUCountryID());
        assertEquals(123, decoded.getSupplyChainID());
        assertEquals(1234, decoded.getItemID());
        assertEquals("QWE1     ", decoded.getDestinationPostCodeAndDPS());
        assertEquals("QWE2   ", decoded.getReturnToSenderPostCode());
        assertEquals("CUSTOM", decoded.getCustomerContent());
    }

    @Test
    public void maxiCodeMode2StructuredMessageRoundTrips() {
        MaxiCodeCodetextMode2 codetext = new MaxiCodeCodetextMode2();
        codetext.setPostalCode("524032140");
        codetext.setCountryCode(56);
        codetext.setServiceCategory(999);
        MaxiCodeStructuredSecondMessage message = new MaxiCodeStructuredSecondMessage();
        message.setYear(10);
        message.add("634 ALPHA DRIVE");
        message.add("PITTSBURGH");
        message.add("PA");
        codetext.setSecondMessage(message);

        String text = codetext.getConstructedCodetext();
        assertEquals("[)>\u001e01\u001d10524032140\u001d056\u001d999\u001d634 ALPHA DRIVE\u001dPITTSBURGH\u001dPA\u001e\u0004", text);
        assertEquals(codetext, ComplexCodetextReader.tryDecodeMaxiCode(2, text));
    }

    @Test
    public void maxiCodeMode3StandardMessageRoundTripsAndModeChecksHold() {
        MaxiCodeCodetextMode3 codetext = new MaxiCodeCodetextMode3();
        codetext.setPostalCode("B1050");
        codetext.setCountryCode(56);
        codetext.setServiceCategory(999);
        MaxiCodeStandartSecondMessage message = new MaxiCodeStandartSecondMessage();
        message.setMessage("Test message");
        codetext.setSecondMessage(message);

        String text = codetext.getConstructedCodetext();
        assertEquals("B1050 \u001d056\u001d999\u001dTest message\u0004", text);
        assertEquals(codetext, ComplexCodetextReader.tryDecodeMaxiCode(3, text));

        try {
            new MaxiCodeCodetextMode2().setPostalCode("52403214A");
            fail();
        } catch (BarCodeException expected) {
        }
        try {
            new MaxiCodeStandardCodetext().setMode(3);
            fail();
        } catch (BarCodeException expected) {
        }
    }

    @Test
    public void usaDriveIdOffsetsPointAtTheirSubfiles() {
        USADriveIdCodetext codetext = new USADriveIdCodetext();
        codetext.setIssuerIdentificationNumber("636000");
        codetext.setAAMVAVersionNumber("10");
        codetext.setJurisdictionVersionNumber("00");
        codetext.getSubfileDesignator().add(new USADriveIdCodetext.SubfileProperties("DL"));
        codetext.getSubfileDesignator().add(new USADriveIdCodetext.SubfileProperties("ZV"));
        codetext.getMandatoryElements().setFamilyName("PUBLIC");
        codetext.getJurisdictionSpecificSubfile().addOrReplace("ZVA", "01");

        String text = codetext.getConstructedCodetext();
        for (USADriveIdCodetext.SubfileProperties subfile : ComplexCodetextReader.tryDecodeUSADriveId(text).getSubfileDesignator())
            assertTrue(subfile.getType(), text.startsWith(subfile.getType(), subfile.getOffset()));
    }

    @Test
    public void usaDriveIdRoundTrips() {
        USADriveIdCodetext codetext = new USADriveIdCodetext();
        codetext.setIssuerIdentificationNumber("636000");
        codetext.setAAMVAVersionNumber("10");
        codetext.setJurisdictionVersionNumber("00");
        codetext.getSubfileDesignator().add(new USADriveIdCodetext.SubfileProperties("DL"));
        codetext.getMandatoryElements().setCustomerIDNumber("D1234567");
        codetext.getMandatoryElements().setFamilyName("PUBLIC");
        codetext.getMandatoryElements().setFirstName("JOHN");

        String text = codetext.getConstructedCodetext();
        assertTrue(text.startsWith("@\n\u001e\rANSI 636000100001DL"));
        USADriveIdCodetext decoded = ComplexCodetextReader.tryDecodeUSADriveId(text);
        assertEquals("636000", decoded.getIssuerIdentificationNumber());
        assertEquals("10", decoded.getAAMVAVersionNumber());
        assertEquals(1, decoded.getSubfileDesignator().size());
        assertEquals("DL", decoded.getSubfileDesignator().get(0).getType());
        assertEquals("D1234567", decoded.getMandatoryElements().getCustomerIDNumber());
        assertEquals("PUBLIC", decoded.getMandatoryElements().getFamilyName());
        assertEquals("JOHN", decoded.getMandatoryElements().getFirstName());
    }
}
