package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.font.FontCatalog;
import com.aspose.barcode.internal.font.FontFace;
import com.aspose.barcode.internal.fonts.FontSourceBase;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * A font family by name, drawn through AWT fonts. Style bits: 1 bold, 2 italic, 4 underline,
 * 8 strikeout; only bold and italic choose the face. Metrics are in design units of a 2048 em.
 */
public final class FontFamily {

    /**
     * Metrics are taken at this point size, so they come out in 2048ths of the em.
     */
    private static final int EM_HEIGHT = 2048;

    private final String name;
    private final FontSourceBase source;

    public FontFamily(String name) {
        this(name, null);
    }

    public FontFamily(String name, FontSourceBase source) {
        this.name = name;
        this.source = source;
    }

    /**
     * 0 serif, 1 sans serif, 2 monospace.
     */
    public static FontFamily fromId(int genericFamily) {
        switch (genericFamily) {
            case 0:
                return new FontFamily(Font.SERIF);
            case 2:
                return new FontFamily(Font.MONOSPACED);
            // Any other id, 1 included, gives sans serif.
            default:
                return new FontFamily(Font.SANS_SERIF);
        }
    }

    public String getName() {
        return name;
    }

    public Font getBaseFont(int style) {
        // style & 3 keeps bold and italic, which match Font.BOLD 1 and Font.ITALIC 2; underline
        // and strikeout are dropped.
        return new Font(name, style & 3, 1);
    }

    public Font getNativeFont(int style) {
        return getBaseFont(style);
    }

    /**
     * A physical family supports a style when one of its faces has it; AWT synthesizes every style
     * of the logical families.
     */
    public boolean supportsStyle(int style) {
        boolean found = false;
        // Lists every installed font on each call.
        for (Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            if (!f.getFamily().equalsIgnoreCase(name))
                continue;
            found = true;
            String face = f.getFontName().toLowerCase();
            // Face style is read from the face name: bold, black or heavy count as bold.
            boolean bold = face.contains("bold") || face.contains("black") || face.contains("heavy");
            boolean italic = face.contains("italic") || face.contains("oblique");
            // The match must be exact: asking for bold alone rejects a bold italic face.
            if (bold == ((style & 1) != 0) && italic == ((style & 2) != 0))
                return true;
        }
        // A name no installed font uses, such as a logical family, gives true.
        return !found;
    }

    public boolean isStyleAvailable(int style) {
        return supportsStyle(style);
    }

    /**
     * The face of the given style, or null when the family has none.
     */
    public Font findFont(int style) {
        // Needs both the AWT check and a face from getFace; the font returned is the AWT one.
        return supportsStyle(style) && getFace(style) != null ? getBaseFont(style) : null;
    }

    /**
     * The face read from the font files of this family's source, or of the system fonts.
     */
    public FontFace getFace(int style) {
        // Faces come from source when one is set, else from the system catalog.
        return source != null ? source.getCollection().lookupFace(name, style) : FontCatalog.getInstance().findFontByName(name, style);
    }

    public int getEmHeight(int style) {
        return EM_HEIGHT;
    }

    public int getCellAscent(int style) {
        return Math.round(metrics(style).getAscent());
    }

    public int getLineSpacing(int style) {
        LineMetrics m = metrics(style);
        // Rounded once after summing, not per part.
        return Math.round(m.getAscent() + m.getDescent() + m.getLeading());
    }

    private LineMetrics metrics(int style) {
        Font font = getBaseFont(style).deriveFont((float) EM_HEIGHT);
        // Unscaled render context, with no antialiasing and no fractional metrics.
        return font.getLineMetrics("Xg", new FontRenderContext(null, false, false));
    }

    @Override
    public boolean equals(Object other) {
        // Names compare ignoring case, and hashCode lower-cases to match; source is not compared.
        return other instanceof FontFamily && ((FontFamily) other).name.equalsIgnoreCase(name);
    }

    @Override
    public int hashCode() {
        return name.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return "[FontFamily: Name=" + name + "]";
    }
}
