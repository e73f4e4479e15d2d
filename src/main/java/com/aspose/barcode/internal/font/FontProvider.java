package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.Rounder;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

/// <summary>
/// A provider of font.
/// </summary>
public abstract class FontProvider
{
    /// <seealso cref="#findFontByName(String, int)">#findFontByName(name : String, style : Int32): FontFace</seealso>
    public final FontFace findFont(String name, int style, String substFamilyName)
    {
        // Search order: the requested name, then the substitute family if it is not empty, then a
        // match by style alone, then any default font. The result is never null; the method throws
        // when all of these fail.
        FontFace font = findFontByName(name, style);
        if ((font == null) && Rounder.isNotEmpty(substFamilyName))
            font = findFontByName(substFamilyName, style);
        
        if (font == null)
            font = findFontByFamily(style);
        if (font == null)
            font = findDefaultFont();
        if (font == null)
            throw new InvalidOperationException("Cannot find any fonts installed on the system.");
        return font;
    }
    
    /// <summary>
    /// Find a font by a family name and a style.
    /// </summary>
    /// <param name="familyName">A font family name.</param>
    /// <param name="style">A font style.</param>
    /// <returns>Found font or {@code null} if not found.</returns>
    public abstract FontFace findFontByName(String familyName, int style);
    
    /// <summary>
    /// Find a font by a file name.
    /// </summary>
    /// <param name="fileName">A file name.</param>
    /// <returns>Found font.</returns>
    public abstract FontFamily findFontFile(String fileName);
    
    /// <summary>
    /// Find a font by a style.
    /// </summary>
    /// <param name="style">A font style.</param>
    /// <returns>Found font or {@code null} if not found.</returns>
    public abstract FontFace findFontByFamily(int style);
    
    /// <summary>
    /// Find a font used as a fallback font.
    /// </summary>
    /// <returns>Found font or {@code null} if not found.</returns>
    public abstract FontFace findDefaultFont();
    
}
