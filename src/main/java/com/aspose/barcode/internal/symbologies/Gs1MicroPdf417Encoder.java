package com.aspose.barcode.internal.symbologies;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.encoders.Pdf417Encoder2;
import com.aspose.barcode.internal.gs1.Gs1Element;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;
import com.aspose.barcode.internal.pdf417.Pdf417EncodingHelper;
import com.aspose.barcode.internal.pdf417.SegmentParser;

/// <summary>
/// GS1 MicroPDF417 encoding implementation.
/// </summary>
public class Gs1MicroPdf417Encoder extends Pdf417Encoder2
{
	/// <summary>
	/// Initializes new instance of <see cref="Gs1MicroPdf417Encoder"/> class.
	/// </summary>
	/// <param name="parameters">Parameters of symbol.</param>
    public Gs1MicroPdf417Encoder(Pdf417Parameters2 parameters)
    {
        super(parameters);
    }

    /// <summary>
	/// Transforms barcode string representation to internal representation.
    /// </summary>
	/// <param name="data">String barcode representation.</param>
	/// <returns>Internal barcode representation.</returns>
    @Override
    public String encode(String data)
    {
        // Character check comes before AI parsing so the error names the bad char and its index.
        validateCharset(data);
        
        return encodeSymbol(toDataWords(data), getControlBlock(), columnsHint, rowsHint);
    }

    @Override
	public ObjectList toDataWords(String codetext)
    {
        ObjectList dataWords = new ObjectList();

        // Throws when AI parsing fails; an empty result is rejected below.
        ObjectList<Gs1Element> elementList = parseApplicationIdentifiers(codetext);
        
        if (elementList.size() > 0)
        {
            // The emulation flag picks between the two GS1 data writers.
            if (code128Emulation)
            {
                Pdf417EncodingHelper.appendUccEan128(dataWords, elementList);
            }
            else
            {
                Pdf417EncodingHelper.appendGs1Ai(dataWords, elementList);
            }
        }
        else
        {
            throw new BarCodeException("GS1 message cannot be empty.");
        }

        return dataWords;
    }
    
    /// <summary>
	/// Parse GS1 Application Identifiers and data from input barcode data string.
    /// </summary>
	/// <param name="codetext">The input barcode string.</param>
	/// <returns>Array of <see cref="Gs1Element"/> containing pairs
	/// of Application Identifiers and data.</returns>
    protected static ObjectList<Gs1Element> parseApplicationIdentifiers(String codetext)
    {
        ObjectList<Gs1Element> result = new ObjectList<Gs1Element>();
        // Single-element arrays serve as out parameters for tryEncodeElements.
        String[] ai = new String[]{ null };
        ObjectList<Gs1Element>[] elementList = new ObjectList[]{ result };
        String[] message = new String[]{ "" };
        // '\u00cf' stands for FNC1.
        if (!Gs1Parser.tryEncodeElements(codetext, '\u00cf', ai, elementList, message))
        {
            throw new BarCodeException(StringUtil.concat(new String[]{"Wrong GS1 Application Identifiers format:", message[0]}));
        }
        result = elementList[0];

        return result;
    }

	protected void validateCharset(String codetext)
    {
        for (int i = 0; i < codetext.length(); i++)
        {
            if (!SegmentParser.isPrintable(codetext.charAt(i)))
            {
                throw new BarCodeException(
                        StringUtil.concat(new Object[]{"Unsupported char in GS1MicroPdf417 symbology: ",
                                          BitUtil.boxChar(codetext.charAt(i)), " at index ",
                                          Int32Utils.toString(i)}));
            }
        }
    }
}
