package com.aspose.barcode.internal.font;

/// <summary>
/// A scaling factor for sizing operations.
/// </summary>
public class FontScale
{
    // A default base size.
    private static final int UNITS_PER_EM = 1024;
    
    // A currently active source.
    private ScaleSource activeSource;
    
    /// <summary>
    /// A current scaling factor.
    /// </summary>
    private final GlyphPath scale;
    
    /// <summary>
    /// A current scaling factor.
    /// </summary>
    public final GlyphPath getScale()
    {
        return scale;
    }
    
    /// <summary>
    /// Instantiate a scaling factor.
    /// </summary>
    /// <param name="baseSize">A base size.</param>
    public FontScale(int baseSize)
    {
        // The scale is 1024 divided by the base size: a base size of 2048 gives 0.5. A base size
        // of 0 gives an infinite scale rather than an exception.
        scale = new GlyphPath(UNITS_PER_EM / (float) baseSize);
    }
    
    /// <summary>
    /// Replace an active source.
    /// </summary>
    /// <param name="source">A new source or {@code null}.</param>
    /// <returns>A previous source or {@code null}.</returns>
    private ScaleSource swapSource(ScaleSource source)
    {
        ScaleSource oldSource = activeSource;
        // A null source leaves the active one unchanged but still returns it. The old source is
        // not deactivated here.
        if (source != null)
        {
            this.activeSource = source;
            this.activeSource.setActive(true);
        }
        return oldSource;
    }
    
}
