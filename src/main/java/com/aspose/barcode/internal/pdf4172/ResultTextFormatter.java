package com.aspose.barcode.internal.pdf4172;

/**
 * Frames the decoded text of a symbol whose first codeword selects an emulation mode. The
 * symbology's framing literals are not part of this source, as with the FNC1 prefixes in
 * Pdf417Encoder, so the text is passed on without them.
 */
class ResultTextFormatter
{
    /**
     * Each of the three returns its argument as is, null included, so no framing is ever added.
     */
    static String applyEciFirst(String text)
    {
        return text;
    }

    static String applyEciSecond(String text)
    {
        return text;
    }

    static String applyMixedFirst(String text)
    {
        return text;
    }
}
