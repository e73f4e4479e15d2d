/*
 * Splits text into ECI segments and converts between text and bytes in the character set of an ECI
 * id. encodeWithEci cuts text into symbols and asks chooseEci which of two ECIs each symbol should
 * use, with lookAheadFits deciding when to switch back to the first. It then groups runs of the
 * same choice into EciSegment values. parseEciSegments instead reads explicit
 * backslash-plus-six-digit switches from the text. All byte conversions go through selectCharset,
 * and encodeBytes reports an encoding failure as null, which canEncode and the ECI choice rely on.
 */
package com.aspose.barcode.internal.text;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.ms.System.Text.DecoderFallback;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.EncoderFallback;
import com.aspose.barcode.internal.ms.System.Text.EncodingException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.regex.Match;
import com.aspose.barcode.internal.regex.MatchCollection;
import com.aspose.barcode.internal.regex.Regex;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class EciEncoder
{
  /**
   * An eci2 of 0 disables the second ECI, so every symbol must then fit eci or an
   * InvalidCodeException is thrown.
   */
  public static List<EciSegment> encodeWithEci(String data, int eci, int eci2)
  {
    List segments = new ArrayList();

    List output = splitSymbols(data);

    int selectedEciId = eci;

    StringBuilder tmp = new StringBuilder();
    for (int i = 0; i < output.size(); i++)
    {
      int symbolEciId = chooseEci(output, i, eci, selectedEciId, eci2);
      if (selectedEciId != symbolEciId) {
        // A segment is closed only when the choice changes and it already holds text, so no empty
        // segment is emitted in the middle.
        if (tmp.length() != 0) {
          segments.add(new EciSegment(selectedEciId, tmp.toString()));
        }
        selectedEciId = symbolEciId;
        tmp = new StringBuilder();
      }
      tmp.append((String)output.get(i));
    }

    // The last segment is always added, so empty data yields one segment with eci and empty text.
    segments.add(new EciSegment(selectedEciId, tmp.toString()));
    return segments;
  }

  public static List<EciSegment> parseEciSegments(String data, int eci)
  {
    List output = new ArrayList();

    // an ECI switch is an odd number of backslashes followed by six digits
    MatchCollection matches = Regex.matches(data, "\\\\+\\d{6}");

    int eciId = eci;
    int segmentStart = 0;
    for (Match item : matches)
    {
      String code = item.getValue();

      int slashCount = 0;
      // slashCount ends as the index of the last backslash, so the run holds slashCount + 1
      // backslashes.
      for (int j = 0; (j < code.length()) && (code.charAt(j) == '\\'); j++) {
        slashCount = j;
      }

      // An even run is an escaped backslash sequence and stays in the text as it is.
      if ((slashCount + 1) % 2 != 1) continue;
      // The segment ends before the final backslash, so earlier paired backslashes stay in the
      // text. Example: data "AB\000026CD" with eci 3 gives segment (3, "AB"), switches to id 26,
      // and ends with segment (26, "CD").
      output.add(new EciSegment(eciId, StringUtil.substring(data, segmentStart, item.getIndex() + slashCount - segmentStart)));

      segmentStart = item.getIndex() + code.length();
      // The six digits after the backslashes become the ECI id for the following text.
      int nextEciId = ObjectConverter.toInt32(StringUtil.substring(code, slashCount + 1, 6));
      try {
        eciId = nextEciId;
      } catch (RuntimeException e) {
        throw new InvalidCodeException(StringUtil.format("Unknown ECI encoding at position {0}.", new Object[] { BitUtil.box(slashCount + 1) }));
      }
    }

    output.add(new EciSegment(eciId, StringUtil.substring(data, segmentStart, data.length() - segmentStart)));

    // Empty segments, such as the one before a switch at the very start of data, are removed. k
    // steps back so the entry shifted into place is checked too.
    for (int k = 0; k < output.size(); k++) { if ("".equals(((EciSegment)output.get(k)).text)) {
        output.remove(k);
        k--;
      }
    }

    return output;
  }

  public static List<Byte> encodeBytes(int eciId, String text)
  {
    try
    {
      // The bytes are copied into a List<Byte>, and an EncodingException from the charset becomes
      // a null result.
      byte[] bytes = selectCharset(eciId, DecoderFallback.getDefault(), EncoderFallback.getDefault()).getBytes(text);
      return IntStream.range(0, bytes.length).mapToObj(i -> bytes[i]).collect(Collectors.toList());
    } catch (EncodingException e) {
      return null;
    }
  }

  public static boolean canEncode(int eciId, String text)
  {
    return encodeBytes(eciId, text) != null;
  }

  public static String decodeString(int eciId, String text)
  {
    List encoded = encodeBytes(eciId, text);
    if (encoded == null) return null;
    // Each encoded byte becomes one char in 0..255, giving a byte-per-char string.
    return bytesToString(encoded);
  }

  public static String convert(int eciId, String text)
  {
    byte[] bytes = new byte[text.length()];
    // The cast keeps only the low eight bits of each char, so the input is read as one byte per
    // char, the reverse direction of decodeString.
    for (int i = 0; i < bytes.length; i++) bytes[i] = (byte)text.charAt(i);
    return selectCharset(eciId, DecoderFallback.getDefault(), EncoderFallback.getDefault()).getString(bytes);
  }

  /**
   * Maps each supported ECI id to an Encoding with the given fallbacks, mostly by code page
   * number. Ids 12, 16 and 18 use dedicated classes, and ids 170, 899 and 27 share one code page.
   * Any unlisted id, such as 0, 14 or 19, throws ArgumentException.
   */
  private static Encoding selectCharset(int eciId, DecoderFallback decoderFallback, EncoderFallback encoderFallback)
  {
    Encoding encoding;
    switch (eciId)
    {
    case 170:
    case 899:
      encoding = Encoding.getEncoding(20127, decoderFallback, encoderFallback);
      break;
    case 3:
      encoding = Encoding.getEncoding(28591, decoderFallback, encoderFallback);
      break;
    case 4:
      encoding = Encoding.getEncoding(28592, decoderFallback, encoderFallback);
      break;
    case 5:
      encoding = Encoding.getEncoding(28593, decoderFallback, encoderFallback);
      break;
    case 6:
      encoding = Encoding.getEncoding(28594, decoderFallback, encoderFallback);
      break;
    case 7:
      encoding = Encoding.getEncoding(28595, decoderFallback, encoderFallback);
      break;
    case 8:
      encoding = Encoding.getEncoding(28596, decoderFallback, encoderFallback);
      break;
    case 9:
      encoding = Encoding.getEncoding(28597, decoderFallback, encoderFallback);
      break;
    case 10:
      encoding = Encoding.getEncoding(28598, decoderFallback, encoderFallback);
      break;
    case 11:
      encoding = Encoding.getEncoding(28599, decoderFallback, encoderFallback);
      break;
    case 12:
      encoding = new com.aspose.barcode.internal.encodings.Iso885910Encoding(decoderFallback, encoderFallback);
      break;
    case 13:
      encoding = Encoding.getEncoding(874, decoderFallback, encoderFallback);
      break;
    case 15:
      encoding = Encoding.getEncoding(28603, decoderFallback, encoderFallback);
      break;
    case 16:
      encoding = new com.aspose.barcode.internal.encodings.Iso885914Encoding(decoderFallback, encoderFallback);
      break;
    case 17:
      encoding = Encoding.getEncoding(28605, decoderFallback, encoderFallback);
      break;
    case 18:
      encoding = new com.aspose.barcode.internal.encodings.Iso885916Encoding(decoderFallback, encoderFallback);
      break;
    case 20:
      encoding = Encoding.getEncoding(932, decoderFallback, encoderFallback);
      break;
    case 21:
      encoding = Encoding.getEncoding(1250, decoderFallback, encoderFallback);
      break;
    case 22:
      encoding = Encoding.getEncoding(1251, decoderFallback, encoderFallback);
      break;
    case 23:
      encoding = Encoding.getEncoding(1252, decoderFallback, encoderFallback);
      break;
    case 24:
      encoding = Encoding.getEncoding(1256, decoderFallback, encoderFallback);
      break;
    case 25:
      encoding = Encoding.getEncoding(1201, decoderFallback, encoderFallback);
      break;
    case 26:
      encoding = Encoding.getEncoding(65001, decoderFallback, encoderFallback);
      break;
    case 27:
      encoding = Encoding.getEncoding(20127, decoderFallback, encoderFallback);
      break;
    case 28:
      encoding = Encoding.getEncoding(950, decoderFallback, encoderFallback);
      break;
    case 29:
      encoding = Encoding.getEncoding(20936, decoderFallback, encoderFallback);
      break;
    case 30:
      encoding = Encoding.getEncoding(949, decoderFallback, encoderFallback);
      break;
    case 31:
      encoding = Encoding.getEncoding(936, decoderFallback, encoderFallback);
      break;
    case 32:
      encoding = Encoding.getEncoding(54936, decoderFallback, encoderFallback);
      break;
    case 33:
      encoding = Encoding.getEncoding(1200, decoderFallback, encoderFallback);
      break;
    case 34:
      encoding = Encoding.getEncoding(12001, decoderFallback, encoderFallback);
      break;
    case 35:
      encoding = Encoding.getEncoding(12000, decoderFallback, encoderFallback);
      break;
    default:
      throw new ArgumentException("Unknown ECI encoding: " + eciId);
    }
    return encoding;
  }

  private static String bytesToString(List<Byte> bytearr)
  {
    StringBuilder data = new StringBuilder();
    for (int i = 0; i < bytearr.size(); i++)
    {
      // Masking with 0xFF keeps negative bytes in 128..255 instead of sign-extending them.
      data.append((char)(bytearr.get(i).byteValue() & 0xFF));
    }
    return data.toString();
  }

  // Splits the text into symbols, keeping surrogate pairs together
  private static List<String> splitSymbols(String text)
  {
    List output = new ArrayList();
    try {
      for (int i = 0; i < text.length(); i++) {
        // A high surrogate and the next char form one symbol so that a pair is not split between
        // ECIs.
        if (CharUtils.isHighSurrogate(text.charAt(i))) {
          output.add(StringUtil.substring(text, i, 2));
          i++;
        } else {
          output.add(StringUtil.substring(text, i, 1));
        }
      }
    }
    catch (RuntimeException e) {
      // On any RuntimeException the split restarts with one char per symbol.
      output = new ArrayList();
      for (int i = 0; i < text.length(); i++) {
        output.add(CharUtils.charToString(text.charAt(i)));
      }
    }
    return output;
  }

  /**
   * Picks the only ECI that can encode the symbol. If both can, it keeps eci when eci is already
   * current, and otherwise switches to eci only when lookAheadFits agrees, else it stays with
   * prevEci.
   */
  private static int chooseEci(List<String> inputData, int symbol, int eci, int prevEci, int eci2)
  {
    String symbolText = inputData.get(symbol);
    boolean ecicanEncode = canEncode(eci, symbolText);
    boolean eci2canEncode = eci2 != 0 ? canEncode(eci2, symbolText) : false;

    if ((!ecicanEncode) && (!eci2canEncode)) {
      throw new InvalidCodeException(StringUtil.format("Symbol '{0}' cannot be encoded with selected {1} ECI encoding.", new Object[] { symbolText, Integer.valueOf(eci2) }));
    }

    if ((!ecicanEncode) && (eci2canEncode)) {
      return eci2;
    }
    if ((ecicanEncode) && (!eci2canEncode)) {
      return eci;
    }

    if (prevEci == eci) {
      return eci;
    }

    return lookAheadFits(inputData, symbol, eci, eci2) ? eci : prevEci;
  }

  // Decides whether switching back to the first ECI pays off for the following symbols
  private static boolean lookAheadFits(List<String> inputData, int startSymbol, int eci, int eci2)
  {
    // Sums the extra bytes each following symbol costs in eci2 beyond one byte.
    int longEciSymbols = 0;

    for (int i = startSymbol; i < inputData.size(); i++) {
      String symbol = inputData.get(i);

      // A later symbol that eci cannot encode means a switch back would not last, so the answer is
      // no.
      if (!canEncode(eci, symbol)) {
        return false;
      }
      List encodedSymbol = eci2 == 0 ? null : encodeBytes(eci2, symbol);

      if (encodedSymbol == null) {
        // A symbol that only eci can encode, or an eci2 of 0, settles the choice in favour of eci.
        return true;
      }

      longEciSymbols += encodedSymbol.size() - 1;

      // Four extra bytes are enough; for example, two symbols taking three bytes each in eci2 add
      // 2 + 2 = 4.
      if (longEciSymbols >= 4) {
        return true;
      }
    }

    // Reaching the end without a decision keeps the current ECI.
    return false;
  }

  /**
   * One run of text paired with the ECI id that encodes it.
   */
  public static class EciSegment
  {
    public int eci = 0;
    public String text = "";

    public EciSegment(int e, String txt) {
      this.eci = e;
      this.text = txt;
    }
  }
}
