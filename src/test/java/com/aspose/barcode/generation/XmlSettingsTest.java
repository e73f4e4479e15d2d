/*
 * Checks the generator's XML settings in two ways. Exporting with exportToXml and then reading
 * back with importFromXml must restore the symbology, the code text and a sample of parameters.
 * importFromXml must also read a hand-written document that has no whitespace between elements.
 * That document covers many parameter groups, groups holding only an unknown <a/> child, and an
 * XDimension given as attributes. Only some of its values are asserted, and the rest only need to
 * parse without throwing.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class XmlSettingsTest
{
    @Test
    public void exportToXmlAndImportKeepTheSettings() throws Exception
    {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.DATA_MATRIX, "xml round trip");
        // Every value set here is asserted on the imported copy, so a setting lost in either
        // export or import fails the test.
        generator.getParameters().getBarcode().getXDimension().setPixels(5);
        generator.getParameters().getBarcode().setBarColor(Color.BLUE);
        generator.getParameters().getBarcode().getDataMatrix().setDataMatrixEcc(DataMatrixEccType.ECC_140);
        generator.getParameters().setRotationAngle(90);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        // exportToXml reports success through its boolean result.
        assertTrue(generator.exportToXml(xml));

        BarcodeGenerator imported = BarcodeGenerator.importFromXml(new ByteArrayInputStream(xml.toByteArray()));
        assertEquals(EncodeTypes.DATA_MATRIX, imported.getBarcodeType());
        assertEquals("xml round trip", imported.getCodeText());
        // Zero tolerance: the pixel count and rotation angle must come back exactly.
        assertEquals(5f, imported.getParameters().getBarcode().getXDimension().getPixels(), 0f);
        assertEquals(Color.BLUE, imported.getParameters().getBarcode().getBarColor());
        assertEquals(DataMatrixEccType.ECC_140, imported.getParameters().getBarcode().getDataMatrix().getDataMatrixEcc());
        assertEquals(90f, imported.getParameters().getRotationAngle(), 0f);
    }

    @Test
    public void importReadsElementsWrittenWithoutWhitespace() throws Exception
    {
        // One unbroken string, so no whitespace text nodes sit between elements. Padding, Coupon
        // and Postal contain only <a/>, which import must pass over, and XDimension carries Pixels
        // as an attribute, expected to give 7.
        String xml = "<Aspose.BarCode.Generator><BarcodeType>QR</BarcodeType><CodeText>abc</CodeText><Parameters>"
            + "<Border><Visible>false</Visible></Border><CaptionAbove><Font><FamilyName>Arial</FamilyName></Font>"
            + "<Padding><a/></Padding><Text>x</Text></CaptionAbove><RotationAngle>90</RotationAngle><Barcode>"
            + "<BarHeight><Pixels>44</Pixels></BarHeight><DataBar><Rows>4</Rows></DataBar>"
            + "<MaxiCode><Mode>MODE_2</Mode><EncodeMode>BYTES</EncodeMode></MaxiCode>"
            + "<PatchCode><ExtraBarcodeText>t</ExtraBarcodeText><Format>A4</Format></PatchCode>"
            + "<AustralianPost><EncodingTable>N_TABLE</EncodingTable></AustralianPost><Aztec><LayersCount>3</LayersCount></Aztec>"
            + "<Codabar><ChecksumMode>MOD_16</ChecksumMode></Codabar><Codablock><Rows>3</Rows></Codablock>"
            + "<Code128><EncodeMode>CODE_A</EncodeMode></Code128><Code16K><AspectRatio>2</AspectRatio></Code16K>"
            + "<CodeTextParameters><NoWrap>true</NoWrap></CodeTextParameters><Coupon><a/></Coupon>"
            + "<DataMatrix><Rows>3</Rows></DataMatrix><DotCode><Rows>5</Rows></DotCode><HanXin><Version>VERSION_02</Version></HanXin>"
            + "<GS1CompositeBar><TwoDComponentType>CC_B</TwoDComponentType></GS1CompositeBar><ITF><QuietZoneCoef>12</QuietZoneCoef></ITF>"
            + "<Pdf417><Rows>5</Rows></Pdf417><Postal><a/></Postal><QR><StructuredAppend><TotalCount>2</TotalCount></StructuredAppend>"
            + "<AspectRatio>2</AspectRatio></QR><Supplement><SupplementData>s</SupplementData></Supplement><FilledBars>false</FilledBars>"
            + "<XDimension Pixels=\"7\" Resolution=\"96\"></XDimension></Barcode></Parameters></Aspose.BarCode.Generator>";

        // The document is passed as UTF-8 bytes.
        BarcodeGenerator imported = BarcodeGenerator.importFromXml(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        BarcodeParameters barcode = imported.getParameters().getBarcode();
        assertEquals("abc", imported.getCodeText());
        assertEquals(44f, barcode.getBarHeight().getPixels(), 0f);
        assertEquals(4, barcode.getDataBar().getRows());
        assertEquals(MaxiCodeEncodeMode.BYTES, barcode.getMaxiCode().getEncodeMode());
        assertEquals(PatchFormat.A4, barcode.getPatchCode().getFormat());
        assertEquals("s", barcode.getSupplement().getSupplementData());
        assertEquals(7f, barcode.getXDimension().getPixels(), 0f);
    }
}
