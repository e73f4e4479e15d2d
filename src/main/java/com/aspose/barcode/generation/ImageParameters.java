package com.aspose.barcode.generation;

/**
 * Holds the SVG and PDF settings, both created by the constructor so computeHash has non-null
 * parts.
 */
public class ImageParameters {
    private SvgParameters svg;

    /**
     * <p>Properties relevant for SVG images.</p>
     * @return {@link SvgParameters}
     */
    public SvgParameters getSvg() {
        return svg;
    }

    public void setSvg(SvgParameters value) {
        svg = value;
    }

    private PdfParameters pdf;

    /**
     * <p>Properties relevant for PDF images.</p>
     * @return {@link PdfParameters}
     */
    public PdfParameters getPdf() {
        return pdf;
    }

    public void setPdf(PdfParameters value) {
        pdf = value;
    }

    ImageParameters() {
        setSvg(new SvgParameters());
        setPdf(new PdfParameters());
    }

    int computeHash() {
        final int hc = 748923689;
        // Combines SVG then PDF hashes; swapping the order changes the result.
        return (hc * -1521134295 + getSvg().computeHash()) * -1521134295 + getPdf().calculateHash();
    }
}
