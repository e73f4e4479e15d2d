package com.aspose.barcode.internal.symbologies;

/// <summary>
/// Contains frequently used page sizes.
/// </summary>
public class PageSizes
{
    /// <summary>
    /// A4 paper size width in millimetres.
    /// </summary>
    public static float a4Width = 210f;

    /// <summary>
    /// A4 paper size height in millimetres.
    /// </summary>
    public static float a4Height = 297f;
    
    /// <summary>
    /// A4 paper long edge size in millimetres.
    /// </summary>
    public static float a4LongEdge = 297f;

    /// <summary>
    /// A4 paper short edge size in millimetres.
    /// </summary>
    public static float a4ShortEdge = 210f;

    /// <summary>
    /// Letter paper size width in millimetres.
    /// </summary>
    public static float letterWidth = 215.9f;

    /// <summary>
    /// Letter paper size height in millimetres.
    /// </summary>
    public static float letterHeight = 279.4f;

    /// <summary>
    /// Letter paper long edge size in millimetres.
    /// </summary>
    public static float letterLongEdge = 279.4f;
    
    /// <summary>
    /// Letter paper short edge size in millimetres.
    /// </summary>
    public static float letterShortEdge = 215.9f;
}
