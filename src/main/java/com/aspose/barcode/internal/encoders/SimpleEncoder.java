package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.databarexpanded.DataBarExpandedEncoder;
import com.aspose.barcode.internal.databarexpanded.ExpandedBinaryEncoder;
import com.aspose.barcode.internal.patterns.WidthListCollection;
import com.aspose.barcode.internal.parameters.ChecksumParameters;

/// <summary>
/// Encoder that builds its bit string from the codewords of the value.
/// </summary>
public class SimpleEncoder extends BarcodeEncoder
{
    /**
     * Both flags are copied once in the constructor; later changes to the parameters do not affect
     * this encoder.
     */
    protected boolean addChecksum = false;
    protected boolean extended = false;

    // ===============================================================================================
    // Methods
    // ===============================================================================================

    /// <summary>
    /// Creates a new SimpleEncoder instance
    /// </summary>
    /// <param name="parameters">The barcode parameters.</param>
    public SimpleEncoder(ChecksumParameters parameters)
    {
        super(parameters);
        this.addChecksum = parameters.isLinked();
        this.extended = parameters.isEnabled();
    }

    /// <summary>
    /// Encodes the specified barcode value.
    /// </summary>
    /// <param name="s">the barcode value.</param>
    /// <returns>
    /// The encoded value.
    /// </returns>
    @Override
    public String encode(String s)
    {
        String codewords = DataBarExpandedEncoder.encode(s, addChecksum, extended);
        WidthListCollection widths = ExpandedBinaryEncoder.encodeBinary(codewords);
        // encodeBits interleaves the element widths into modules and adds the frame bits.
        return ExpandedBinaryEncoder.encodeBits(widths);
    }

}
