package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.text.EciEncoder.EciSegment;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

import java.util.ArrayList;
import java.util.List;

public class QrSegmentEncoder {

	private static final int DEFAULT_ECI = 3;

    public static List<QrSegment> encode(QREncodeMode encodeMode, int eci, String codeText) {
    	List<QrSegment> segments;
        switch (encodeMode) {
            case BINARY:
                segments = encodeBinary(codeText);
                break;
            case ECI_ENCODING:
            case ECI:
                {
                    List<EciSegment> eciSegments = new ArrayList<>();
                    eciSegments.add(new EciSegment(eci, codeText));
                    segments = encodeEciSegments(eciSegments);
                    break;
                }
            case UTF_8_BOM:
                segments = encodeWithCharset(Encoding.getUTF8(), codeText);
                break;
            case UTF_16_BEBOM:
                segments = encodeWithCharset(Encoding.getBigEndianUnicode(), codeText);
                break;
            case BYTES:
                segments = encodeBytes(codeText);
                break;
            case EXTENDED_CODETEXT:
            case EXTENDED:
                segments = encodeAuto(codeText);
                break;
            default:
                // Any other mode splits the text between the default ECI and the given one,
                // switching only where needed.
                segments = encodeEciSegments(splitByEci(codeText, DEFAULT_ECI, eci));
                break;
        }

        // Every mode ends with the same pass, which turns ECI data into bytes and splits auto runs
        // into per-class segments.
        return splitByCompactionMode(segments);
    }

    private static List<QrSegment> encodeBinary(String codeText) {
        for (int i = 0; i < codeText.length(); i++) {
            // Binary mode allows only chars up to 255, one byte each, and throws on the first
            // wider char.
            if (255 < codeText.charAt(i)) {
                throw new InvalidCodeException(StringUtil.format("CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.", codeText, codeText.charAt(i)));
            }
        }

        List<QrSegment> segments = new ArrayList<>();
        segments.add (new QrSegment(SegmentType.Data, codeText, new DefaultEncoder()));
        return segments;
    }

    protected static List<QrSegment> encodeAuto(String codeText) {
        int eci = DEFAULT_ECI;
        List<QrSegment> segments = new ArrayList<>();
        String[] tmp = new String[]{ codeText };
        ValidationResult extracted = QrSegmentUtil.extractFnc1(tmp);
        String _codeText = tmp[0];
        if (extracted != null)
        {
            if (StringUtil.isNullOrEmpty(extracted.message))
            {
                segments.add(new QrSegment(SegmentType.FNC1_FirstPos));
            }
            else
            {
                segments.add(new QrSegment(SegmentType.FNC1_SecondPos, extracted.message, new Fnc1Encoder()));
            }
        }

        // An ECI header segment is inserted only when the ECI changes, and the running ECI starts
        // at the default, so text in the default ECI needs no header.
        List<EciSegment> eciSegments = EciEncoder.parseEciSegments(_codeText, DEFAULT_ECI);
        for (int idx0 = 0; idx0 < eciSegments.size(); idx0++) {
            EciSegment eciSegment = eciSegments.get(idx0);
            if (eci != eciSegment.eci)
            {
                eci = eciSegment.eci;
                segments.add(new QrSegment(eci));
            }
            List<Pair<EncodingMode, String>> modeSegments = QrSegmentUtil.splitCompactionModes(QrSegmentUtil.unescapeFnc1(eciSegment.text));
            for (int idx1 = 0; idx1 < modeSegments.size(); idx1++) {
                Pair<EncodingMode, String> modeSegment = modeSegments.get(idx1);
                if (!QrSegmentUtil.canEncodeInMode(modeSegment.second, modeSegment.first))
                {
                	throw new IllegalArgumentException("String: \"" + modeSegment.second + "\" cannot be compacted in mode: " + modeSegment.first.toString());
                }

                // Explicit numeric, alphanumeric and byte selectors are rejected under a
                // non-default ECI. Kanji and auto runs are allowed under any ECI.
                if (modeSegment.first != EncodingMode.Auto && modeSegment.first != EncodingMode.Kanji && eci != DEFAULT_ECI)
                {
                    throw new IllegalArgumentException("Manual Numeric, Alphanumeric and Byte compaction selectors are supported only with the default ECI ISO/IEC 8859-1");
                }

                switch (modeSegment.first)
                {
                    default:
                    {
                        if (eci != DEFAULT_ECI)
                        {
                            segments.add (new QrSegment(SegmentType.EciData, modeSegment.second, new EciSegmentEncoder(eci)));
                        }
                        else
                        {
                            segments.add (new QrSegment(SegmentType.Data, modeSegment.second, new DefaultEncoder (), EncodingMode.Auto));
                        }
                        break;
                    }
                    case Numeric:
                    case AlphaNumeric:
                    case Bytes:
                    {
                        // The trailing true marks the mode as fixed by the user, and
                        // splitByCompactionMode leaves such segments unsplit.
                        segments.add (new QrSegment(SegmentType.Data, modeSegment.second, new DefaultEncoder (), modeSegment.first, true));
                        break;
                    }
                    case Kanji:
                    {
                        segments.add (new QrSegment(SegmentType.Data, modeSegment.second, new KanjiEncoder (), modeSegment.first, true));
                        break;
                    }
                }
            }
        }

        // This must run after all data segments are built, because it rewrites their text.
        QrSegmentEncoder.escapePercentInFnc1(segments);
        return segments;
    }

    protected static void escapePercentInFnc1(List<QrSegment> segments) {
        if (segments.size() == 0)
            return;

        // Escaping applies only when the symbol starts with an FNC1 segment. Otherwise '%' and
        // 0x1D stay literal.
        if ((segments.get(0).getSegmentType() != SegmentType.FNC1_FirstPos) && (segments.get(0).getSegmentType() != SegmentType.FNC1_SecondPos))
            return;

        for (int idx = 0; idx < segments.size(); idx++) {
            QrSegment segment = segments.get(idx);
            if (((segment.getSegmentType() != SegmentType.Data) && (segment.getSegmentType() != SegmentType.EciData)) || (segment.getData() == null))
                continue;

            // Only auto and alphanumeric runs are rewritten. Explicit numeric, byte and Kanji runs
            // keep their text unchanged.
            if ((segment.getEncodingMode() == EncodingMode.Auto) || (segment.getEncodingMode() == EncodingMode.AlphaNumeric))
            {
                // '%' is doubled and the group separator (0x1D) becomes '%'
                segment.setData(segment.getData().replace("%", "%%"));
                segment.setData(segment.getData().replace('\u001d', '%'));
            }
        }
    }

    protected static List<QrSegment> encodeBytes(String codeText) {
        List<QrSegment> segments = new ArrayList<>();
        segments.add(new QrSegment(SegmentType.Data, codeText, new ByteSegmentEncoder()));
        return segments;
    }

    protected static List<QrSegment> encodeWithCharset(Encoding charset, String codeText) {
        List<QrSegment> segments = new ArrayList<>();

        // The first segment carries the charset, which the code places before the data bytes it
        // encodes.
        segments.add(new QrSegment(charset));
        segments.add(new QrSegment(SegmentType.Data, codeText, new CharsetBytesEncoder(charset), EncodingMode.Bytes));
        return segments;
    }

    /**
     * Splits text into runs that share one ECI, starting from defaultEci. Each symbol is either a
     * single char or a surrogate pair, and a run is emitted only when the chosen ECI changes and
     * the run is non-empty, so empty input yields an empty list.
     */
    public static List<EciSegment> splitByEci(String codeText, int defaultEci, int eci){
        List<EciSegment> resSegments = new ArrayList<EciSegment>();

        List<String> symbols = splitSymbols(codeText);

        int currentEci = defaultEci;
        StringBuilder currentSegmentText = new StringBuilder();
        for (int sym = 0; sym < symbols.size(); sym++)
        {
            int chosenEci = chooseEci(symbols, sym, defaultEci, currentEci, eci);
            if (currentEci != chosenEci)
            {
                if (currentSegmentText.length()>0)
                {
                    resSegments.add(new EciSegment(currentEci, currentSegmentText.toString()));
                }
                currentEci = chosenEci;
                currentSegmentText = new StringBuilder();
            }
            currentSegmentText.append(symbols.get(sym));
        }

        if (currentSegmentText.length()>0)
            resSegments.add(new EciSegment(currentEci, currentSegmentText.toString()));
        return resSegments;
    }

    private static int chooseEci(List<String> symbolList, int currentSymbolIndex, int defaultEci, int currentEci, int inputEci){
        String symbol = symbolList.get(currentSymbolIndex);
        boolean isdefEncodable = QrSegmentUtil.isSingleCharEncodable(symbol);
        // An input ECI of 0 means no alternative encoding, so only the default can encode the
        // symbol.
        boolean isInputEncodable = ((inputEci != 0) ? EciEncoder.canEncode(inputEci, symbol) : false);
        if (!isdefEncodable && !isInputEncodable)
            throw new InvalidCodeException(StringUtil.format("Symbol '{0}' cannot be encoded with selected {1} ECI encoding.", symbol, inputEci));

        if (!isdefEncodable && isInputEncodable)
            return inputEci;

        if (isdefEncodable && !isInputEncodable)
            return defaultEci;

        // When both encodings can take the symbol and the current run is already default, staying
        // avoids a needless switch.
        if (currentEci == defaultEci)
            return defaultEci;

        // Inside a non-default run, switch back only if the look-ahead says it pays; otherwise
        // keep the current ECI to avoid header overhead.
        if (preferEciSwitch(symbolList, currentSymbolIndex, inputEci))
            return defaultEci;

        return currentEci;
    }

    /**
     * Estimates whether returning to the default ECI is cheaper. Each following symbol adds its
     * byte count times 8 minus 8, or minus 13 for Kanji. For example, two 2-byte symbols add 8
     * each and a third reaches 24, which is at least 20, so the switch is preferred.
     */
    private static boolean preferEciSwitch(List<String> symbolList, int startIndex, int eci){
        int optimalLookForwardDepth = 20;
        int conversionMethodOverhead = 8;
        int kanjiCorrection = 13;

        int accumulatedCost = 0;

        for (int sym = startIndex; sym < symbolList.size(); sym++)
        {
            String symbol = symbolList.get(sym);
            // A symbol the default cannot take will force the input ECI again, so switching now
            // would be wasted.
            if (!QrSegmentUtil.isSingleCharEncodable(symbol))
                return false;

            List<Byte> eciEncoding = (eci != 0 ? EciEncoder.encodeBytes(eci, symbol) : null);
            // A symbol the input ECI cannot encode will force the default anyway, so switch now.
            if (eciEncoding == null)
                return true;

            if (KanjiEncoder.isKanji(symbolList.get(sym).charAt(0)))
            {
                accumulatedCost += eciEncoding.size() * 8 - kanjiCorrection;
            }
            else
            {
                accumulatedCost += eciEncoding.size() * 8 - conversionMethodOverhead;
            }
            if (accumulatedCost >= optimalLookForwardDepth)
                return true;
        }

        return false;
    }

    protected static List<QrSegment> encodeEciSegments(List<EciSegment> eciSegments) {
        List<QrSegment> segments = new ArrayList<QrSegment>();
        int eci = DEFAULT_ECI;
        for (int idx =0; idx < eciSegments.size(); idx++){
            EciSegment eciSegment = eciSegments.get (idx);

            if (eci != eciSegment.eci)
            {
                eci = eciSegment.eci;
                segments.add( new QrSegment(eci));
            }

            if (eci != DEFAULT_ECI)
                segments.add(new QrSegment (SegmentType.EciData, eciSegment.text, new EciSegmentEncoder(eci)));
            else
                segments.add(new QrSegment (SegmentType.Data, eciSegment.text, new DefaultEncoder (), EncodingMode.Auto));
        }
        return segments;
    }

    /**
     * Pairs a high surrogate with the following char. A high surrogate at the end makes substring
     * throw, and the catch then falls back to one symbol per char.
     */
    private static List<String> splitSymbols(String codeText){
        List<String> symbols = new ArrayList<String>();
        try {
            int i = 0;
            while (i < codeText.length()) {
                if (CharUtils.isHighSurrogate(codeText.charAt(i))) {
                    String element = codeText.substring(i, i + 2);
                    symbols.add(element);
                    i++;
                } else
                    symbols.add(codeText.substring(i, i + 1));
                i++;
            }
        }
        catch(Throwable ex) {
            //if exception was thrown check symbols as single chars.
            symbols = new ArrayList<String>();
            for (int i=0; i<codeText.length(); i++){
                symbols.add(CharUtils.charToString(codeText.charAt(i)));
            }
        }

        return symbols;
    }




    /**
     * Replaces each ECI data segment with a Data segment whose chars are the encoded bytes, one
     * char per byte, so later splitting sees bytes rather than the source text. The list is
     * changed in place.
     */
    protected static List<QrSegment> convertEciToData(List<QrSegment> segments){
        for (int seg = 0; seg < segments.size(); seg++)
        {
            if (segments.get(seg).getSegmentType() == SegmentType.EciData)
            {
                List<Byte> buffer = segments.get(seg).encode();
                StringBuilder segData = new StringBuilder();
                for (Byte b: buffer)
                    segData.append((char)b.byteValue());
                segments.set(seg, new QrSegment(SegmentType.Data, segData.toString(), new DefaultEncoder (), EncodingMode.Auto));
            }
        }
        return segments;
    }

    protected static List<QrSegment> splitByCompactionMode(List<QrSegment> segments){
        List<QrSegment> result = new ArrayList<>();
        // Works on copies, so the caller's segments are not modified by convertEciToData.
        List<QrSegment> cloneSeg = QrSegment.copyAll(segments);
        cloneSeg = QrSegmentEncoder.convertEciToData(cloneSeg);
        for(int i = 0; i < cloneSeg.size(); i++) {
            QrSegment seg = cloneSeg.get(i);
            // Headers, fixed-mode segments and FNC1-enabled segments pass through as they are.
            // Only auto Data segments are split by character class.
            if ((seg.getSegmentType() != SegmentType.Data) || (seg.getEncodingMode() != EncodingMode.Auto) || seg.isFnc1Enabled())
            {
                result.add(seg);
                continue;
            }
            String data = seg.getData();
            List<QrSegment> splitted = new ArrayList<>();

            EncodingMode mode = EncodingMode.Auto;
            StringBuilder currentSegText = new StringBuilder ();
            for(char c: data.toCharArray()) {
                EncodingMode symbolMode = QrSegmentUtil.detectMode(c);
                if ((mode != EncodingMode.Auto) && (mode != symbolMode))
                {
                    // A Kanji run needs the Kanji encoder; every other run keeps the encoder of
                    // the source segment.
                    splitted.add( new QrSegment(SegmentType.Data, currentSegText.toString(), ((mode == EncodingMode.Kanji) ? new KanjiEncoder() : seg.encoder), mode));
                    currentSegText = new StringBuilder();
                }
                mode = symbolMode;
                currentSegText.append(c);
            }

            if (0 < currentSegText.length ())
            {
                splitted.add(new QrSegment(SegmentType.Data, currentSegText.toString(), ((mode == EncodingMode.Kanji) ? new KanjiEncoder() : seg.encoder), mode));
            }
            result.addAll(splitted);
        }
        return result;
    }


}
