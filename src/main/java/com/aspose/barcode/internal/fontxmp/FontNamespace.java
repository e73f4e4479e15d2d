package com.aspose.barcode.internal.fontxmp;

/// <summary>
/// Represents XMP font metadata schema name.
/// </summary>
class FontNamespace
{
    /// <summary>
    ///     namespace prefix.
    /// </summary>
    public static final String prefix = "stFnt";
}
