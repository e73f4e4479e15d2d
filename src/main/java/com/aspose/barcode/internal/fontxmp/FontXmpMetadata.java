/*
 * Keeps the font properties of the XMP stType:Font structure as plain fields and serializes them
 * in getLabel into one XML element per property, in a fixed order, each followed by a newline. The
 * no-argument constructor hands the stFnt prefix and the Font namespace URI to the XmlNamespace
 * base, and the family constructor chains to it before setting fontFamily, so fields can be set in
 * any order before getLabel is called.
 */
package com.aspose.barcode.internal.fontxmp;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.xmlns.XmlNamespace;

/**
 Represents XMP font metadata in stType:Font namespace.
*/
public final class FontXmpMetadata extends XmlNamespace {/**
 stType:Font/stFnt:childFontFiles/rdf:Seq/rdf:li
*/
private String[] childFontFiles;
    /**
     stType:Font/stFnt:childFontFiles/rdf:Seq/rdf:li
    */
    public final String[] getChildFontFiles() {
        // Returns the stored array itself, so changes the caller makes to it show up in later
        // getLabel output.
        return childFontFiles;
    }

    /**
     stType:Font/stFnt:childFontFiles/rdf:Seq/rdf:li
    */
    public final void setChildFontFiles(String[] value) {
        // A null array makes getLabel leave out the childFontFiles element entirely.
        childFontFiles = value;
    }

    /**
     stType:Font/stFnt:composite
    */
    private boolean composite;
    /**
     stType:Font/stFnt:composite
    */
    public final boolean isComposite() {
        // false until set; unlike the array, this property is written by getLabel in every case.
        return composite;
    }

    /**
     stType:Font/stFnt:composite
    */
    public final void setComposite(boolean value) {
        composite = value;
    }

    /**
     stType:Font/stFnt:fontFace
    */
    private String fontFace;
    /**
     stType:Font/stFnt:fontFace
    */
    public final String getFontFace() {
        return fontFace;
    }

    /**
     stType:Font/stFnt:fontFace
    */
    public final void setFontFace(String value) {
        fontFace = value;
    }

    /**
     stType:Font/stFnt:fontFamily
    */
    private String fontFamily;
    /**
     stType:Font/stFnt:fontFamily
    */
    public final String getFontFamily() {
        return fontFamily;
    }

    /**
     stType:Font/stFnt:fontFamily
    */
    public final void setFontFamily(String value) {
        fontFamily = value;
    }

    /**
     stType:Font/stFnt:fontFileName
    */
    private String fontFileName;
    /**
     stType:Font/stFnt:fontFileName
    */
    public final String getFontFileName() {
        return fontFileName;
    }

    /**
     stType:Font/stFnt:fontFileName
    */
    public final void setFontFileName(String value) {
        fontFileName = value;
    }

    /**
     stType:Font/stFnt:fontName
    */
    private String fontName;
    /**
     stType:Font/stFnt:fontName
    */
    public final String getFontName() {
        return fontName;
    }

    /**
     stType:Font/stFnt:fontName
    */
    public final void setFontName(String value) {
        fontName = value;
    }

    /**
     stType:Font/stFnt:fontType
    */
    private String fontType;
    /**
     stType:Font/stFnt:fontType
    */
    public final String getFontType() {
        return fontType;
    }

    /**
     stType:Font/stFnt:fontType
    */
    public final void setFontType(String value) {
        fontType = value;
    }

    /**
     stType:Font/stFnt:versionString
    */
    private String versionString;
    /**
     stType:Font/stFnt:versionString
    */
    public final String getVersionString() {
        return versionString;
    }

    /**
     stType:Font/stFnt:versionString
    */
    public final void setVersionString(String value) {
        versionString = value;
    }

    public FontXmpMetadata() {
        // stFnt is the prefix every key in XmpFontKeys is built from, so element names and the
        // declared namespace agree.
        super(FontNamespace.prefix, "http://ns.adobe.com/xap/1.0/sType/Font#");
    }

    public FontXmpMetadata(String fontFamily) {
        // Chaining to this() registers the namespace before the family is stored.
        this();
        this.setFontFamily(fontFamily);
    }

    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder();
        // A null array skips the element; an empty array still yields an empty rdf:Seq.
        if (getChildFontFiles() != null) {
            String items = "";
            for (String file : getChildFontFiles()) {
                // One rdf:li per file in array order, all wrapped in a single rdf:Seq below.
                items += "<rdf:li>" + file + "</rdf:li>";
            }
            // In the format, {0} is the element name for both opening and closing tag, {1} the
            // content and {2} a newline, e.g. <stFnt:fontFamily>Serif</stFnt:fontFamily> followed
            // by a line break.
            builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.childFontFiles, "<rdf:Seq>" + items + "</rdf:Seq>", '\n'});
        }
        // composite is always emitted, as the text produced by BooleanConverter.toBooleanString.
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.composite, BooleanConverter.toBooleanString(isComposite()), '\n'});
        // The remaining string properties are written whether or not they were set.
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.fontFace, getFontFace(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.fontFamily, getFontFamily(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.fontFileName, getFontFileName(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.fontName, getFontName(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.fontType, getFontType(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpFontKeys.versionString, getVersionString(), '\n'});
        return builder.toString();
    }
}
