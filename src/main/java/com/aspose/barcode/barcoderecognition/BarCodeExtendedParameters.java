/*
 * Groups one extended-parameter object for each of eleven symbology families, all built from the
 * same decode result so that each family object decides for itself whether it holds anything. Both
 * package-private constructors assign every field with new, so no field is null afterwards, which
 * lets equals, hashCode and toString call into all eleven without null checks. toString reports
 * only the families whose objects are not empty, while equals and hashCode combine all of them,
 * empty or not.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/** 
 Specifies result extended parameters for different barcodes.
*/
public final class BarCodeExtendedParameters
{
    /**
     * Gets 1D barcode extended parameters.
     */
    public OneDExtendedParameters getOneD() {
        return oneD;
    }

    private OneDExtendedParameters oneD;
    /**
     * Gets Code128 barcode extended parameters.
     */
    public Code128ExtendedParameters getCode128() {
        return code128;
    }

    private Code128ExtendedParameters code128;
    /**
     * Gets QR barcode extended parameters.
     */
    public QRExtendedParameters getQR() {
        return qr;
    }

    private QRExtendedParameters qr;
    /**
     * Gets Pdf417 barcode extended parameters.
     */
    public Pdf417ExtendedParameters getPdf417() {
        return pdf417;
    }

    private Pdf417ExtendedParameters pdf417;
    /**
     * Gets DataBar barcode extended parameters.
     */
    public DataBarExtendedParameters getDataBar() {
        return dataBar;
    }

    private DataBarExtendedParameters dataBar;
    /**
     * Gets MaxiCode barcode extended parameters.
     */
    public MaxiCodeExtendedParameters getMaxiCode() {
        return maxiCode;
    }

    private MaxiCodeExtendedParameters maxiCode;
    /**
     * Gets Dot Code barcode extended parameters.
     */
    public DotCodeExtendedParameters getDotCode() {
        return dotCode;
    }

    private DotCodeExtendedParameters dotCode;
    /**
     * Gets DataMatrix barcode extended parameters.
     */
    public DataMatrixExtendedParameters getDataMatrix() {
        return dataMatrix;
    }

    private DataMatrixExtendedParameters dataMatrix;
    /**
     * Gets Aztec barcode extended parameters.
     */
    public AztecExtendedParameters getAztec() {
        return aztec;
    }

    private AztecExtendedParameters aztec;

    /**
     * Gets GS1CompositeBar barcode extended parameters.
     */
    public GS1CompositeBarExtendedParameters getGS1CompositeBar() {
        return gs1CompositeBar;
    }

    private GS1CompositeBarExtendedParameters gs1CompositeBar;
    /**
     * Gets Codabar barcode extended parameters.
     */
    public CodabarExtendedParameters getCodabar() {
        return codabar;
    }

    private CodabarExtendedParameters codabar;

    @Override
    public boolean equals(Object obj) {
        // instanceof is false both for null and for other types, so either case returns false
        // before the cast.
        if (!(obj instanceof BarCodeExtendedParameters))
            return false;
        BarCodeExtendedParameters param = (BarCodeExtendedParameters) obj;
        // Each family is compared with its own equals in a fixed order; the first mismatch stops
        // the chain, and two groups are equal only when all eleven pairs are.
        return oneD.equals(param.oneD) && code128.equals(param.code128) && qr.equals(param.qr) && pdf417.equals(param.pdf417) && dataBar.equals(param.dataBar) && maxiCode.equals(param.maxiCode) && dotCode.equals(param.dotCode) && dataMatrix.equals(param.dataMatrix) && aztec.equals(param.aztec) && gs1CompositeBar.equals(param.gs1CompositeBar) && codabar.equals(param.codabar);
    }

    @Override
    public int hashCode() {
        // Combines 19 with every family hash by XOR; as long as each family's hashCode agrees with
        // its equals, groups that are equal under equals get the same value.
        return 19 ^ oneD.hashCode() ^ code128.hashCode() ^ qr.hashCode() ^ pdf417.hashCode() ^ dataBar.hashCode() ^ maxiCode.hashCode() ^ dotCode.hashCode() ^ dataMatrix.hashCode() ^ aztec.hashCode() ^ gs1CompositeBar.hashCode() ^ codabar.hashCode();
    }

    @Override
    public String toString() {
        // Each family name is appended with a leading space so the names come out separated: if
        // only the QR and Aztec objects are non-empty, the builder holds " QR Aztec" and the
        // method returns "Extended: QR Aztec".
        StringBuilder builder = new StringBuilder();
        if (!oneD.isEmpty())
            builder.append(" 1D");
        if (!code128.isEmpty())
            builder.append(" Code128");
        if (!qr.isEmpty())
            builder.append(" QR");
        if (!pdf417.isEmpty())
            builder.append(" Pdf417");
        if (!dataBar.isEmpty())
            builder.append(" DataBar");
        if (!maxiCode.isEmpty())
            builder.append(" MaxiCode");
        if (!dotCode.isEmpty())
            builder.append(" DotCode");
        if (!dataMatrix.isEmpty())
            builder.append(" DataMatrix");
        if (!aztec.isEmpty())
            builder.append(" Aztec");
        if (!gs1CompositeBar.isEmpty())
            builder.append(" GS1CompositeBar");
        if (!codabar.isEmpty())
            builder.append(" Codabar");
        String result = builder.toString();
        // When every family is empty the builder stays empty, and the method returns an empty
        // string rather than a bare "Extended:" label.
        if (!StringUtil.isNullOrEmpty(result))
            return StringUtil.concat(new String[] { "Extended:", result });
        return StringUtil.EMPTY;
    }

    BarCodeExtendedParameters(DecodeResult result) {
        // Every family constructor receives the whole result and extracts only what applies to it;
        // the Aztec one, for instance, reads a TextResult and leaves everything else alone.
        oneD = new OneDExtendedParameters(result);
        code128 = new Code128ExtendedParameters(result);
        qr = new QRExtendedParameters(result);
        pdf417 = new Pdf417ExtendedParameters(result);
        dataBar = new DataBarExtendedParameters(result);
        maxiCode = new MaxiCodeExtendedParameters(result);
        dotCode = new DotCodeExtendedParameters(result);
        dataMatrix = new DataMatrixExtendedParameters(result);
        aztec = new AztecExtendedParameters(result);
        gs1CompositeBar = new GS1CompositeBarExtendedParameters(result);
        codabar = new CodabarExtendedParameters(result);
    }

    BarCodeExtendedParameters(BarCodeExtendedParameters another) {
        // Each field is rebuilt through its family's copy constructor, so the new group holds its
        // own family objects instead of sharing the other group's.
        oneD = new OneDExtendedParameters(another.oneD);
        code128 = new Code128ExtendedParameters(another.code128);
        qr = new QRExtendedParameters(another.qr);
        pdf417 = new Pdf417ExtendedParameters(another.pdf417);
        dataBar = new DataBarExtendedParameters(another.dataBar);
        maxiCode = new MaxiCodeExtendedParameters(another.maxiCode);
        dotCode = new DotCodeExtendedParameters(another.dotCode);
        dataMatrix = new DataMatrixExtendedParameters(another.dataMatrix);
        aztec = new AztecExtendedParameters(another.aztec);
        gs1CompositeBar = new GS1CompositeBarExtendedParameters(another.gs1CompositeBar);
        codabar = new CodabarExtendedParameters(another.codabar);
    }
}
