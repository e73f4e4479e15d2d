package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.nnt.ByteStream;

/// <summary>
/// A source for fonts.
/// </summary>
public abstract class FontSource
{
    /// <summary>
    /// Load the font file.
    /// </summary>
    /// <returns>A byte stream.</returns>
    public abstract ByteStream loadFont();
    
    /// <summary>
    /// Get a file size.
    /// </summary>
    /// <returns>A file size.</returns>
    public abstract int getLength();
    
    /// <summary>
    /// Check if file is available in file system.
    /// </summary>
    /// <returns>File is found.</returns>
    public abstract boolean isAvailable();
}
