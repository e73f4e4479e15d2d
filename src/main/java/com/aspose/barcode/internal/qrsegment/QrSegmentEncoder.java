/*
 * Turns QR code text into a list of QrSegment objects and then into the bit stream of a QR symbol.
 * The static encode chooses a segmentation path by QREncodeMode: binary, explicit ECI, BOM
 * charsets, raw bytes, extended syntax with FNC1 and mode selectors, or an ECI chosen per symbol.
 * Every path ends in splitByCompactionMode, which turns ECI data into byte-valued text and cuts
 * Auto data into runs of one compaction mode. The instance encode takes such a list, picks or
 * checks a version, merges neighbouring segments where that saves bits, and concatenates the
 * per-segment bit lists from encodeSegment. Bit counts from getSegmentBitLength must match what
 * encodeSegment writes, because the version search trusts the first and the final capacity check
 * measures the second.
 */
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
import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrStructuredAppendParameters;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.text.ByteArrayUtils;

public class QrSegmentEncoder {

	/**
	 * ECI 3 is the designator that the error text in encodeAuto calls ISO/IEC 8859-1; segment
	 * lists start in it, so no ECI header is emitted until the text leaves it.
	 */
	private static final int DEFAULT_ECI = 3;

    /**
     * Builds the segment list for codeText according to encodeMode; eci is used only by the ECI
     * branches and the default branch, where 0 means no requested ECI (see chooseEci).
     */
    public static List<QrSegment> encode(QREncodeMode encodeMode, int eci, String codeText) {
    	List<QrSegment> segments;
        switch (encodeMode) {
            case BINARY:
                segments = encodeBinary(codeText);
                break;
            case ECI_ENCODING:
            case ECI:
                {
                    // The whole text becomes one ECI entry; encodeEciSegments adds a header
                    // segment only if eci differs from DEFAULT_ECI.
                    List<EciSegment> eciSegments = new ArrayList<>();
                    eciSegments.add(new EciSegment(eci, codeText));
                    segments = encodeEciSegments(eciSegments);
                    break;
                }
            // Both BOM modes give a charset header segment followed by one Bytes segment whose
            // encoder converts the text with that charset.
            case UTF_8_BOM:
                segments = encodeWithCharset(Encoding.getUTF8(), codeText);
                break;
            case UTF_16_BEBOM:
                segments = encodeWithCharset(Encoding.getBigEndianUnicode(), codeText);
                break;
            // Raw bytes path: ByteSegmentEncoder decides the byte form of the text, and no ECI
            // header is added.
            case BYTES:
                segments = encodeBytes(codeText);
                break;
            // Extended syntax: an FNC1 prefix, ECI changes and \num-style compaction selectors are
            // all interpreted by encodeAuto.
            case EXTENDED_CODETEXT:
            case EXTENDED:
                segments = encodeAuto(codeText);
                break;
            default:
                // Any other mode lets splitByEci choose, symbol by symbol, between DEFAULT_ECI and
                // the requested eci, with a header at each switch.
                segments = encodeEciSegments(splitByEci(codeText, DEFAULT_ECI, eci));
                break;
        }

        // Reached by every branch, so EciData is already turned into byte-valued Data when the
        // list is returned.
        return splitByCompactionMode(segments);
    }

    /**
     * Accepts only text whose every char fits in one byte (0–255) and wraps it unchanged in a
     * single Data segment; the first char above 255 aborts with InvalidCodeException naming that
     * char.
     */
    private static List<QrSegment> encodeBinary(String codeText) {
        for (int i = 0; i < codeText.length(); i++) {
            if (255 < codeText.charAt(i)) {
                throw new InvalidCodeException(StringUtil.format("CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.", codeText, codeText.charAt(i)));
            }
        }

        List<QrSegment> segments = new ArrayList<>();
        segments.add (new QrSegment(SegmentType.Data, codeText, new DefaultEncoder()));
        return segments;
    }

    /**
     * Parses extended code text: an optional leading FNC1 marker, then ECI entries from
     * EciEncoder.parseEciSegments, then mode selectors inside each entry. eci tracks the ECI in
     * force, starting at DEFAULT_ECI, so a header segment is added only when a parsed entry
     * changes it.
     */
    protected static List<QrSegment> encodeAuto(String codeText) {
        int eci = DEFAULT_ECI;
        List<QrSegment> segments = new ArrayList<>();
        // A one-element array serves as an in/out parameter: extractFnc1 replaces tmp[0] with the
        // text after the marker.
        String[] tmp = new String[]{ codeText };
        ValidationResult extracted = QrSegmentUtil.extractFnc1(tmp);
        String _codeText = tmp[0];
        if (extracted != null)
        {
            // An empty message means the plain <FNC1> marker; a non-empty one comes from
            // <FNC1>(value) and becomes the second-position segment's data, e.g. "21" from
            // "<FNC1>(21)0123".
            if (StringUtil.isNullOrEmpty(extracted.message))
            {
                segments.add(new QrSegment(SegmentType.FNC1_FirstPos));
            }
            else
            {
                segments.add(new QrSegment(SegmentType.FNC1_SecondPos, extracted.message, new Fnc1Encoder()));
            }
        }

        List<EciSegment> eciSegments = EciEncoder.parseEciSegments(_codeText, DEFAULT_ECI);
        for (int idx0 = 0; idx0 < eciSegments.size(); idx0++) {
            EciSegment eciSegment = eciSegments.get(idx0);
            if (eci != eciSegment.eci)
            {
                eci = eciSegment.eci;
                segments.add(new QrSegment(eci));
            }
            // Escaped markers are restored before splitting; otherwise the backslash in <\FNC1>
            // would be read as a selector start and fail as an unknown splitter.
            List<Pair<EncodingMode, String>> modeSegments = QrSegmentUtil.splitCompactionModes(QrSegmentUtil.unescapeFnc1(eciSegment.text));
            for (int idx1 = 0; idx1 < modeSegments.size(); idx1++) {
                Pair<EncodingMode, String> modeSegment = modeSegments.get(idx1);
                // Explicit selectors are validated here, e.g. \num over "12a" fails because 'a' is
                // not a digit; Auto text always passes canEncodeInMode.
                if (!QrSegmentUtil.canEncodeInMode(modeSegment.second, modeSegment.first))
                {
                	throw new IllegalArgumentException("String: \"" + modeSegment.second + "\" cannot be compacted in mode: " + modeSegment.first.toString());
                }

                // Only Auto and Kanji text may follow a non-default ECI; the fixed Numeric,
                // AlphaNumeric and Bytes modes need ECI 3.
                if (modeSegment.first != EncodingMode.Auto && modeSegment.first != EncodingMode.Kanji && eci != DEFAULT_ECI)
                {
                    throw new IllegalArgumentException("Manual Numeric, Alphanumeric and Byte compaction selectors are supported only with the default ECI ISO/IEC 8859-1");
                }

                switch (modeSegment.first)
                {
                    // Auto text under a non-default ECI stays EciData so EciSegmentEncoder
                    // converts it later; under ECI 3 it becomes Auto Data for
                    // splitByCompactionMode to split.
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
                        // Explicit modes keep the selected mode, so splitByCompactionMode passes
                        // these segments through unsplit.
                        segments.add (new QrSegment(SegmentType.Data, modeSegment.second, new DefaultEncoder (), modeSegment.first, true));
                        break;
                    }
                    case Kanji:
                    {
                        // The Kanji selector uses KanjiEncoder, whose output encodeKanji reads as
                        // two bytes per character.
                        segments.add (new QrSegment(SegmentType.Data, modeSegment.second, new KanjiEncoder (), modeSegment.first, true));
                        break;
                    }
                }
            }
        }

        // Runs after the loop so it sees every Data and EciData segment built above.
        QrSegmentEncoder.escapePercentInFnc1(segments);
        return segments;
    }

    /**
     * Applies the FNC1 text convention only when the list starts with an FNC1 segment, and only to
     * Auto or AlphaNumeric segments with data, e.g. "A%B" + 0x1D + "C" becomes "A%%B%C"; other
     * modes and null data are left alone.
     */
    protected static void escapePercentInFnc1(List<QrSegment> segments) {
        if (segments.size() == 0)
            return;

        if ((segments.get(0).getSegmentType() != SegmentType.FNC1_FirstPos) && (segments.get(0).getSegmentType() != SegmentType.FNC1_SecondPos))
            return;

        for (int idx = 0; idx < segments.size(); idx++) {
            QrSegment segment = segments.get(idx);
            if (((segment.getSegmentType() != SegmentType.Data) && (segment.getSegmentType() != SegmentType.EciData)) || (segment.getData() == null))
                continue;

            if ((segment.getEncodingMode() == EncodingMode.Auto) || (segment.getEncodingMode() == EncodingMode.AlphaNumeric))
            {
                // '%' is doubled and the group separator (0x1D) becomes '%'
                segment.setData(segment.getData().replace("%", "%%"));
                // Must follow the doubling: done first, the '%' made from 0x1D would itself be
                // doubled to "%%".
                segment.setData(segment.getData().replace('\u001d', '%'));
            }
        }
    }

    /**
     * Single Data segment with no header; it is split later only if the constructor's default mode
     * is Auto.
     */
    protected static List<QrSegment> encodeBytes(String codeText) {
        List<QrSegment> segments = new ArrayList<>();
        segments.add(new QrSegment(SegmentType.Data, codeText, new ByteSegmentEncoder()));
        return segments;
    }

    /**
     * Header segment first, then the data in fixed Bytes mode, which keeps it whole through
     * splitByCompactionMode.
     */
    protected static List<QrSegment> encodeWithCharset(Encoding charset, String codeText) {
        List<QrSegment> segments = new ArrayList<>();

        segments.add(new QrSegment(charset));
        segments.add(new QrSegment(SegmentType.Data, codeText, new CharsetBytesEncoder(charset), EncodingMode.Bytes));
        return segments;
    }

    /**
     * Cuts the text into runs that share one ECI: each symbol (a char or a surrogate pair) gets an
     * ECI from chooseEci, and a run closes whenever that differs from the current one. The first
     * run starts at defaultEci; empty text yields an empty list. A surrogate pair is never
     * default-encodable, so one forces the input ECI or an exception.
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
                // A switch on the first symbol finds an empty buffer, so no empty entry is
                // emitted.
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

    /**
     * Decision order: neither encoding works → exception; only one works → that one; both work →
     * stay on defaultEci when already there, otherwise return to it only if preferEciSwitch
     * favours it, else keep currentEci and avoid another header.
     */
    private static int chooseEci(List<String> symbolList, int currentSymbolIndex, int defaultEci, int currentEci, int inputEci){
        String symbol = symbolList.get(currentSymbolIndex);
        boolean isdefEncodable = QrSegmentUtil.isSingleCharEncodable(symbol);
        // inputEci 0 disables the input ECI, so only default-encodable symbols are accepted.
        boolean isInputEncodable = ((inputEci != 0) ? EciEncoder.canEncode(inputEci, symbol) : false);
        if (!isdefEncodable && !isInputEncodable)
            throw new InvalidCodeException(StringUtil.format("Symbol '{0}' cannot be encoded with selected {1} ECI encoding.", symbol, inputEci));

        if (!isdefEncodable && isInputEncodable)
            return inputEci;

        if (isdefEncodable && !isInputEncodable)
            return defaultEci;

        if (currentEci == defaultEci)
            return defaultEci;

        if (preferEciSwitch(symbolList, currentSymbolIndex, inputEci))
            return defaultEci;

        return currentEci;
    }

    /**
     * Looks ahead from startIndex to decide whether returning to the default ECI pays off. It
     * returns false at the first symbol the default cannot take, true at the first the input ECI
     * cannot encode, and true once the cost reaches 20; each symbol adds its input-ECI byte count
     * times 8, minus 8, or minus 13 for Kanji. Example: symbols of 2 bytes add 8 each, so the
     * third brings the sum to 24 and switches; one-byte non-Kanji symbols add 0 and never trigger
     * it.
     */
    private static boolean preferEciSwitch(List<String> symbolList, int startIndex, int eci){
        int optimalLookForwardDepth = 20;
        int conversionMethodOverhead = 8;
        int kanjiCorrection = 13;

        int accumulatedCost = 0;

        for (int sym = startIndex; sym < symbolList.size(); sym++)
        {
            String symbol = symbolList.get(sym);
            if (!QrSegmentUtil.isSingleCharEncodable(symbol))
                return false;

            // eci 0 gives null, which counts as not encodable and favours the switch.
            List<Byte> eciEncoding = (eci != 0 ? EciEncoder.encodeBytes(eci, symbol) : null);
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

    /**
     * Starting from DEFAULT_ECI, adds an ECI header segment only when an entry's ECI differs from
     * the previous one, so consecutive entries with equal ECI share one header. Default-ECI text
     * becomes Auto Data; other text becomes EciData that convertEciToData later turns into bytes.
     */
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
     * Keeps a high surrogate together with the next char. A high surrogate as the last char makes
     * substring(i, i + 2) throw, and the catch restarts with one symbol per char, so every char is
     * still returned.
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
     * Replaces each EciData segment in place with Auto Data whose chars are the encoded bytes,
     * each 0–255; from then on detectMode classifies those chars like any Latin-1 text. The list
     * itself is modified, so callers pass a copy.
     */
    protected static List<QrSegment> convertEciToData(List<QrSegment> segments){
        for (int seg = 0; seg < segments.size(); seg++)
        {
            if (segments.get(seg).getSegmentType() == SegmentType.EciData)
            {
                List<Byte> buffer = segments.get(seg).encode();
                StringBuilder segData = new StringBuilder();
                for (Byte b: buffer)
                    segData.append((char)(b.byteValue() & 0xFF));
                segments.set(seg, new QrSegment(SegmentType.Data, segData.toString(), new DefaultEncoder (), EncodingMode.Auto));
            }
        }
        return segments;
    }

    /**
     * Only Data segments in Auto mode without FNC1 are split: a new segment starts whenever a
     * char's detectMode differs from the previous char's, so "AB12" becomes "AB" (AlphaNumeric)
     * and "12" (Numeric). Other segments pass through unchanged and in order.
     */
    protected static List<QrSegment> splitByCompactionMode(List<QrSegment> segments){
        List<QrSegment> result = new ArrayList<>();
        List<QrSegment> cloneSeg = QrSegment.copyAll(segments);
        // convertEciToData edits the list it receives, hence the copy.
        cloneSeg = QrSegmentEncoder.convertEciToData(cloneSeg);
        for(int i = 0; i < cloneSeg.size(); i++) {
            QrSegment seg = cloneSeg.get(i);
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
                    // Kanji runs need KanjiEncoder for their two-byte form; other runs keep the
                    // source segment's encoder.
                    splitted.add( new QrSegment(SegmentType.Data, currentSegText.toString(), ((mode == EncodingMode.Kanji) ? new KanjiEncoder() : seg.encoder), mode));
                    currentSegText = new StringBuilder();
                }
                mode = symbolMode;
                currentSegText.append(c);
            }

            // Flushes the last run; an empty data string adds nothing, so such a segment is
            // dropped.
            if (0 < currentSegText.length ())
            {
                splitted.add(new QrSegment(SegmentType.Data, currentSegText.toString(), ((mode == EncodingMode.Kanji) ? new KanjiEncoder() : seg.encoder), mode));
            }
            result.addAll(splitted);
        }
        return result;
    }


	/**
	 * With QRVersion.AUTO, starts at getDefaultVersion and re-optimizes a fresh copy for each
	 * candidate, since merge decisions depend on the version's count widths, until the bit length
	 * fits getDataCapacity; nextVersion throws after version 40. A fixed version is optimized once
	 * and only checked at the end.
	 */
	public final QrEncoder2.QrConfig encode(List<QrSegment> segmentList, int version, QRErrorLevel errorLevel) {

		List<Byte> encodedSegmentList;

		validateErrorLevel(version, errorLevel);

		List<QrSegment> originalSegments = QrSegment.copyAll(segmentList);
		int selectedVersion;
		List<QrSegment> segments;

		if (version == QRVersion.AUTO.getValue()) {
			selectedVersion = getDefaultVersion(originalSegments, errorLevel);
			while (true) {
				// Copies again each round so merges chosen for a smaller version do not carry
				// over.
				segments = optimizeSegments(QrSegment.copyAll(segmentList), selectedVersion);

				int dataCapacity = getDataCapacity(selectedVersion, errorLevel);

				if(calculateBitLength(segments, selectedVersion) <= dataCapacity)
					break;

				selectedVersion = nextVersion(selectedVersion);
			}
		}
		else {
			selectedVersion = version;
			segments = optimizeSegments(originalSegments, selectedVersion);
		}

		encodedSegmentList = encodeSegments(segments, selectedVersion);

		boolean isVersionAutoDetect = version == QRVersion.AUTO.getValue();
		// createSymbol may move an auto-selected version down within the same count-width band,
		// using the encoded bit count.
		QrEncoder2.QrConfig config = createSymbol(selectedVersion, isVersionAutoDetect, errorLevel, encodedSegmentList.size());

		// Compares the real bit count with the chosen symbol's capacity; for a fixed version this
		// is the only size check.
		if (config.spec.getDataCapacity() < encodedSegmentList.size())
			throw new BarCodeException("Codetext is too big for selected barcode version.");

		config.dataBits = encodedSegmentList;

		return config;
	}

	/**
	 * Empty hook; an override can reject version and level pairs before any work is done.
	 */
	protected void validateErrorLevel(int version, QRErrorLevel errorLevel) {}

	protected int getDataCapacity(int version, QRErrorLevel errorLevel) {
		return QrTables.QrSpecFactory.getInstance().getSpec(EncodeTypes.QR, version, errorLevel).getDataCapacity();
	}

	/**
	 * Steps one version up per failed fit; data that does not fit version 40 ends the search with
	 * an exception.
	 */
	protected int nextVersion(int version)
	{
		if (version == QRVersion.VERSION_40.getValue())
			throw new BarCodeException("Data lenght is too big for QR code barcode.");
		return version + 1;
	}

	/**
	 * Used both by getSegmentBitLength and by encodeCharCount, which keeps counted and written
	 * header bits equal.
	 */
	protected int getModeIndicatorLength(int version)
	{
		return  4;
	}

	/**
	 * With auto detection, takes the band 1–9, 10–26 or 27–40 containing version; these are the
	 * bands getCharCountBits uses, so the bits already encoded stay valid. findMaxVersion then
	 * searches that band from its top, e.g. 26 down to 10 for version 12. A fixed version is used
	 * as given.
	 */
	protected QrEncoder2.QrConfig createSymbol(int version, boolean isVersionAutoDetect, QRErrorLevel errorLevel, int strLength) {
		int correctedVersion = version;
		if (isVersionAutoDetect) {
			int maxVersion, minVersion;
			if (correctedVersion <= QRVersion.VERSION_09.getValue()) { maxVersion = 9; minVersion = 1; }
			else if (correctedVersion <= QRVersion.VERSION_26.getValue()) { maxVersion = 26; minVersion = 10; }
			else { maxVersion = 40; minVersion = 27; }

			correctedVersion = findMaxVersion(maxVersion, minVersion, errorLevel, strLength);
		}
		return new QrEncoder2.QrConfig(EncodeTypes.QR, correctedVersion, errorLevel);
	}

	// Walks down from maxVersion and returns the lowest version of the range that still fits, or -1
	private int findMaxVersion(int maxVersion, int minVersion, QRErrorLevel errorLevel, int strLength) {
		int correctedVersion = -1;
		for (int i = maxVersion; minVersion <= i; --i)
		{			
			// E.g. if versions 9, 8 and 7 hold strLength bits but 6 does not, the loop breaks at 6
			// and 7 is returned.
			if (QrTables.QrSpecFactory.getInstance().getSpec(EncodeTypes.QR, i, errorLevel).getDataCapacity() < strLength)
				break;
			correctedVersion = i;
		}
		return correctedVersion;
	}

	/**
	 * Starting point of the auto search: version 1, so the search walks up from the smallest
	 * symbol.
	 */
	protected int getDefaultVersion(List<QrSegment> segments, QRErrorLevel errorLevel) {
		return QRVersion.VERSION_01.getValue();
	}

	/**
	 * First pass: each segment joins the previous result segment when isCompatible allows it and
	 * the merged bit length is no larger than the two separate lengths, so ties merge. Only
	 * adjacent pairs are compared; mergeSegmentsGreedy then tries longer runs. hasFNC1 is computed
	 * once for the whole list and passed to every compatibility test.
	 */
	protected final List<QrSegment> optimizeSegments(List<QrSegment> segmentList, int version) {
		List<QrSegment> optimizedsegmentList = QrSegment.copyAll(segmentList);

		List<QrSegment> resultSegmentList = new ArrayList<QrSegment>();

		boolean hasFNC1 = hasFnc1(optimizedsegmentList);

		// Push first segment
		if (0 < optimizedsegmentList.size()) {
			resultSegmentList.add(optimizedsegmentList.get(0));
		}

		for (int indexAheadSegment = 1; indexAheadSegment < optimizedsegmentList.size(); ++indexAheadSegment)
		{
			QrSegment lastSegment = resultSegmentList.get(resultSegmentList.size() - 1);
			QrSegment nextSegment = optimizedsegmentList.get(indexAheadSegment);

			if (!QrSegment.isCompatible(hasFNC1, lastSegment, nextSegment))
			{
				// Cannot merge them, push the current segment value
				resultSegmentList.add(nextSegment);
			}
			else
			{
				QrSegment mergedSegment = QrSegment.merge(lastSegment, nextSegment);

				// Prepare input for compare
				List<QrSegment> originalSegmentList = new ArrayList<QrSegment>();
				originalSegmentList.add(lastSegment);
				originalSegmentList.add(nextSegment);

				// Both sides include each segment's mode indicator and count field, so dropping
				// one header can outweigh what the merged mode costs.
				int originalBitCount = calculateBitLength(originalSegmentList, version);
				int mergedsegmentListCount = getSegmentBitLength(version, mergedSegment);
				if (mergedsegmentListCount <= originalBitCount)
				{
					// Good merge, do it.
					resultSegmentList.set(resultSegmentList.size() - 1, mergedSegment);
				}
				else
				{
					// Merge provide more bits consumption, push the segment
					resultSegmentList.add(nextSegment);
				}
			}
		}

		return mergeSegmentsGreedy(resultSegmentList, version);
	}

	/**
	 * Seeds with the last result segment and adds following segments one at a time, merging the
	 * whole run at the first length whose merged bit length is not above the run's separate total.
	 * The look-ahead ends at the first incompatible segment or once rejected candidates exceed 20
	 * encoded bytes; without a merge, the next segment is appended unchanged and becomes the new
	 * seed.
	 */
	protected final List<QrSegment> mergeSegmentsGreedy(List<QrSegment> segmentList, int version) {
		List<QrSegment> optimizedSegments = QrSegment.copyAll(segmentList);


		List<QrSegment> resultSegmentList = new ArrayList<QrSegment>();
		final int MAX_AHEAD_SEGMENT_LIST_SIZE_IN_BYTES = 20;

		boolean hasFNC1 = hasFnc1(optimizedSegments);

		if (0 < optimizedSegments.size())
		{
			resultSegmentList.add(optimizedSegments.get(0));
		}

		for (int currentOriginalIndex = 1; currentOriginalIndex < optimizedSegments.size();)
		{
			QrSegment segmentToMerge = resultSegmentList.get(resultSegmentList.size() - 1);

			List<QrSegment> aheadSegmentList = new ArrayList<QrSegment>();
			aheadSegmentList.add(segmentToMerge);

			QrSegment mergedSegment = null;
			int aheadSegmentListSizeInBytes = 0;

			for (int indexToAhead = currentOriginalIndex; indexToAhead < optimizedSegments.size(); ++indexToAhead)
			{
				// Add segment to ahead segment list
				aheadSegmentList.add(optimizedSegments.get(indexToAhead));

				// The whole run, seed included, must be compatible; a clash ends the look-ahead
				// with no merge.
				if (!QrSegment.isCompatible(hasFNC1, aheadSegmentList.toArray(new QrSegment[] {})))
					break;

				// Merge the ahead segments and compare it with without merging
				QrSegment mergedAheadSegment = QrSegment.merge(aheadSegmentList.toArray(new QrSegment[] {}));

				//compare
				int sourceSegmentListSize = calculateBitLength(aheadSegmentList, version);
				int mergedAheadSegmentSizeInBytes =  getSegmentBitLength( version , mergedAheadSegment);

				if (mergedAheadSegmentSizeInBytes <= sourceSegmentListSize)
				{
					// Good merge -- better than without merge
					mergedSegment = mergedAheadSegment;
					break;
				}
				else
				{
					// E.g. three rejected 8-byte candidates reach 24, above 20, and end the
					// look-ahead.
					aheadSegmentListSizeInBytes += optimizedSegments.get(indexToAhead).encode().size();

					// We analyse already not short segment list, break the loop prematurely
					if (MAX_AHEAD_SEGMENT_LIST_SIZE_IN_BYTES < aheadSegmentListSizeInBytes)
					{
						break;
					}
				}
			}

			if (null != mergedSegment)
			{
				// Merge done, replace the merged segments with mergedSegment
				resultSegmentList.set(resultSegmentList.size() - 1, mergedSegment);

				// We have merge of n-th segments, skip n-th segments
				currentOriginalIndex += (aheadSegmentList.size() - 1);
			}
			else
			{
				// Good not merge
				resultSegmentList.add(optimizedSegments.get(currentOriginalIndex));

				++currentOriginalIndex;
			}
		}

		return resultSegmentList;
	}

	/**
	 * Includes every header; used both for merge decisions and for the version fit test.
	 */
	protected final int calculateBitLength(List<QrSegment> segmentList, int version) {
		int bitLength = 0;

		for (int index = 0; index < segmentList.size(); ++index)
		{
			bitLength += getSegmentBitLength(version, segmentList.get(index));
		}

		return bitLength;
	}

	/**
	 * Its size is the bit count checked against capacity in encode.
	 */
	protected final List<Byte> encodeSegments(List<QrSegment> segmentList, int version) {
		List<Byte> result = new ArrayList<Byte>();

		for (int index = 0; index < segmentList.size(); ++index) {
			result.addAll(encodeSegment(version, segmentList.get(index)));
		}

		return result;
	}

	/**
	 * Predicts the bits encodeSegment writes. Data costs mode indicator plus count field plus
	 * payload, sized from the encoded bytes for Numeric, AlphaNumeric and Bytes and from data
	 * chars for Kanji. E.g. a 7-digit Numeric segment costs 4 + the version's count width + 24
	 * bits.
	 */
	protected final int getSegmentBitLength(int version, QrSegment segment)
	{
		int bitsCount = 0;
		switch (segment.getSegmentType())
		{
			case Data:
				bitsCount = getModeIndicatorLength(version) + getCharCountBits(version, segment.getEncodingMode());
				switch (segment.getEncodingMode())
				{
					case Numeric:
						bitsCount += com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.getNumericBitLength(segment.encode().size());
						break;
					case AlphaNumeric:
						bitsCount += com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.getAlphanumericBitLength(segment.encode().size());
						break;
					case Bytes:
						bitsCount += com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.getByteBitLength(segment.encode().size());
						break;
					case Kanji:
						bitsCount += com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.getKanjiBitLength(segment.getData().length());
						break;

					default:
						break;

				}
				break;
			// BOM headers cost no bits, and encodeSegment writes none for them.
			case UtfWithBomHeader:
				bitsCount = 0;
				break;
			case EciHeader:
				bitsCount = getEciHeaderLength(segment.getEciValue());
				break;
			case FNC1_FirstPos:
				bitsCount = getFnc1FirstModeBits();
				break;
			case FNC1_SecondPos:
				bitsCount = getFnc1SecondModeBits();
				break;
			// 20 = 4-bit indicator + 4-bit sequence index + 4-bit total + 8-bit parity, as
			// encodeStructuredAppend writes.
			case StructuredAppendHeader:
				bitsCount = 20;
				break;
			default:
				throw new BarCodeException("Imposible to get item size");
		}
		return bitsCount;
	}

	/**
	 * Data modes emit encodeCharCount output (indicator plus count), then the payload; the count
	 * is the encoded byte length, halved for Kanji because KanjiEncoder yields two bytes per char.
	 * Header segments use their own writers, and FNC1 second position adds its single data byte
	 * after the indicator.
	 */
	protected final List<Byte> encodeSegment(int version, QrSegment segment) {
		List<Byte> segmentList = new ArrayList<Byte>();

		switch (segment.getSegmentType())
		{
			case Data:
				switch (segment.getEncodingMode())
				{
					case Numeric:
					{
						segmentList = encodeCharCount(version, segment.getEncodingMode(), segment.encode().size());
						segmentList.addAll(com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.encodeNumeric(segment.encode()));
						break;
					}
					case AlphaNumeric:
					{
						segmentList = encodeCharCount(version, segment.getEncodingMode(), segment.encode().size());
						segmentList.addAll(com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.encodeAlphanumeric(segment.encode()));
						break;
					}
					case Bytes:
					{
						segmentList = encodeCharCount(version, segment.getEncodingMode(), segment.encode().size());
						segmentList.addAll(com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.encodeBytes(segment.encode()));
						break;
					}
					case Kanji:
					{
						segmentList = encodeCharCount(version, segment.getEncodingMode(), segment.encode().size() / 2);
						segmentList.addAll(com.aspose.barcode.internal.qrsegment.QrSegmentEncoder.encodeKanji(segment.encode()));
						break;
					}

					default:
						break;

				}
				break;
			case UtfWithBomHeader:
				segmentList = new ArrayList<Byte>();
				break;
			case EciHeader:
				segmentList = encodeEciHeader(segment.getEciValue());
				break;
			case FNC1_FirstPos:
				segmentList = encodeFnc1First();
				break;
			case FNC1_SecondPos:
				segmentList = encodeFnc1Second();
				segmentList.addAll(encodeFnc1SecondData(segment.encode()));
				break;
			case StructuredAppendHeader:
				segmentList = encodeStructuredAppend(segment.getStructuredAppendParameters());
				break;
			default:
				break;
		}
		return segmentList;
	}
	/**
	 * Row by version band (1–9, 10–26, 27–40) and column by mode value; a version outside 1–40
	 * throws. createSymbol relies on the same bands.
	 */
	protected int getCharCountBits(int version, EncodingMode mode) {
		if (version >= 1 && version <= 9)
		{
			return QrTables.qrCharCountBits[1][mode.getValue()];
		}
		else if(version >= 10 && version <= 26)
		{
			return QrTables.qrCharCountBits[2][mode.getValue()];
		}
		else if(version >= 27 && version <= 40)
		{
			return QrTables.qrCharCountBits[3][mode.getValue()];
		}
		throw new BarCodeException("Unsupported QR version");
	}

	/**
	 * True once any FNC1 segment is found anywhere in the list; both merge passes pass this to
	 * isCompatible.
	 */
	protected static boolean hasFnc1(List<QrSegment> segmentList)
	{
		boolean ret = false;
		for (int i = 0; i < segmentList.size(); i++)
		{
			QrSegment visitedSegment = segmentList.get(i);
			if (visitedSegment.getSegmentType() == SegmentType.FNC1_FirstPos ||
					visitedSegment.getSegmentType() == SegmentType.FNC1_SecondPos)
			{
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Returns a count of bytes, not bits: 1 below 128, 2 below 16384, else 3, e.g. 26 → 1, 900 →
	 * 2, 20000 → 3; IDs outside 0–999999 throw.
	 */
	protected static int getEciBitLength(int eciID)
	{
		if (   eciID < 0
			|| 1000000 <= eciID)
		{
			throw new BarCodeException(StringUtil.concat(new String[]{"Impossible ECI ID:", Int32Utils.toString(eciID)}));
		}

		if (eciID < 128)
		{
			return 1;
		}
		if (eciID < 16384)
		{
			return 2;
		}
		return 3;
	}

	/**
	 * 10 bits per full group of three digits, plus 4 for one leftover digit or 7 for two; e.g. 8
	 * digits → 2 * 10 + 7 = 27.
	 */
	protected static int getNumericBitLength(int digitsCount)
	{
		int bitsCount = 0;

		int numbergroupsBy3 = digitsCount / 3;
		int numberRemainedDigits = digitsCount % 3;

		bitsCount += numbergroupsBy3 * 10;

		if (numberRemainedDigits == 1)
		{
			bitsCount += 4;
		}
		if (numberRemainedDigits == 2)
		{
			bitsCount += 7;
		}
		return bitsCount;
	}
	/**
	 * Widths match those getSegmentBitLength adds: indicator from qrModeIndicators in
	 * getModeIndicatorLength bits, then count in getCharCountBits bits.
	 */
	protected List<Byte> encodeCharCount(int version, EncodingMode dataMode, int count)
	{
		List<Byte> data = new ArrayList<Byte>();

		byte[] type = ByteArrayUtils.toBits(QrTables.qrModeIndicators[dataMode.getValue()], getModeIndicatorLength(version));
		for (byte tmp : type) {
			data.add(tmp);
		}

		byte[] typeInBits = ByteArrayUtils.toBits(count, getCharCountBits(version, dataMode));
		for (byte tmp : typeInBits) {
			data.add(tmp);
		}

		return data;
	}

	/**
	 * Takes ASCII digit bytes: each three digits become one 10-bit value, a leftover pair 7 bits,
	 * a single digit 4 bits. E.g. "12345" → 123 in 10 bits then 45 in 7 bits, 17 bits as
	 * getNumericBitLength(5) predicts.
	 */
	protected static List<Byte> encodeNumeric(List<Byte> digits)
	{
		List<Byte> data = new ArrayList<Byte>();

		int bitsCount;
		int value;
		int numbergroupsBy3 = digits.size() / 3;
		int numberRemainedDigits = digits.size() % 3;

		for (int index = 0; index < numbergroupsBy3; ++index)
		{
			value = (digits.get(index * 3) - '0')* 100
				+ (digits.get(index * 3 + 1) - '0') * 10
				+ (digits.get(index * 3 + 2) - '0');

			bitsCount = 10;

			byte[] codeInBits = ByteArrayUtils.toBits(value, bitsCount);
			for (byte _codeInBits : codeInBits) {
				data.add(_codeInBits);
			}
		}

			if (numberRemainedDigits == 2)
			{
				value = (digits.get(3 * numbergroupsBy3) - '0') * 10
					+ (digits.get(3 * numbergroupsBy3 + 1) - '0');
				bitsCount = 7;

				byte[] codeInBits = ByteArrayUtils.toBits(value, bitsCount);
				for (byte _codeInBits : codeInBits) {
					data.add(_codeInBits);
				}
			}

			if (numberRemainedDigits == 1)
			{
				value = (digits.get(3 * numbergroupsBy3) - '0');
				bitsCount = 4;

				byte[] codeInBits = ByteArrayUtils.toBits(value, bitsCount);
				for (byte _codeInBits : codeInBits) {
					data.add(_codeInBits);
				}
			}

			return data;
	}

	/**
	 * 11 bits per pair, 6 for an odd last char; e.g. 5 chars → 2 * 11 + 6 = 28.
	 */
	protected static int getAlphanumericBitLength(int digitsCount)
	{
		int bitsCount = 0;

		int groupsCount = digitsCount / 2;
		int reminder = digitsCount % 2;
		bitsCount += groupsCount * 11;
		if (reminder == 1)
			bitsCount += 6;

		return bitsCount;
	}

	/**
	 * Each pair is written as the first char's table value times 45 plus the second's, in 11 bits,
	 * and an odd last char as its table value in 6 bits; the 0xFF mask keeps table indexes
	 * non-negative for bytes above 127.
	 */
	protected static List<Byte> encodeAlphanumeric(List<Byte> str)
	{
		List<Byte> data = new ArrayList<Byte>();

		int bitsCount;
		int value;
		int groupsCount = str.size() / 2;
		int reminder = str.size() % 2;
		for (int index = 0; index < groupsCount; ++index)
		{
			value = QrTables.ALPHANUMERIC_TABLE[str.get(2 * index) & 0xFF] * 45
				+ QrTables.ALPHANUMERIC_TABLE[str.get(2 * index + 1) & 0xFF];
			bitsCount = 11;

			byte[] codeInBits = ByteArrayUtils.toBits(value, bitsCount);
			for (byte _codeInBits : codeInBits) {
				data.add(_codeInBits);
			}
		}

			if (reminder == 1)
			{
				value = QrTables.ALPHANUMERIC_TABLE[str.get(2 * groupsCount) & 0xFF];
				bitsCount = 6;

				byte[] codeInBits = ByteArrayUtils.toBits(value, bitsCount);
				for (byte _codeInBits : codeInBits) {
					data.add(_codeInBits);
				}
			}

			return data;
	}

	protected static int getByteBitLength(int byteCount)
	{
		return 0 + byteCount * 8;
	}

	/**
	 * Masking with 0xFF writes byte -1 as eight 1 bits rather than a sign-extended value.
	 */
	protected static List<Byte> encodeBytes(List<Byte> data)
	{
		List<Byte> result = new ArrayList<Byte>(data.size() * 8);

		for (int i = 0; i < data.size(); ++i)
		{
			byte[] codeInBits = ByteArrayUtils.toBits(data.get(i) & 0xFF, 8);
			for (byte _codeInBits : codeInBits) {
				result.add(_codeInBits);
			}
		}
		return result;
	}

	/**
	 * Counted on data chars, while encodeKanji reads two bytes per char.
	 */
	protected static int getKanjiBitLength(int kanjiCount)
	{
		return kanjiCount * 13;
	}

	/**
	 * Reads big-endian byte pairs, subtracts 0x8140 or 0xC140 according to the QrTables range the
	 * code falls in, and packs high byte * 0xC0 + low byte into 13 bits; a code in neither range
	 * throws. E.g. 0x935F, if in the first range: 0x935F - 0x8140 = 0x121F, and 0x12 * 0xC0 + 0x1F
	 * = 3487.
	 */
	protected static List<Byte> encodeKanji(List<Byte> data)
	{
		int size = data.size() / 2;
		List<Byte> result = new ArrayList<Byte>(size * 13);

		for (int i = 0; i < data.size(); i += 2)
		{
			int code = ((data.get(i) & 0xFF) << 8) + (data.get(i + 1) & 0xFF);
			int subtracted = -1;

			if (QrTables.kanjiRangeOne[0] <= code && code <= QrTables.kanjiRangeOne[1])
			{
				subtracted = code - 0x8140;
			}
			else if (QrTables.kanjiRangeTwo[0] <= code && code <= QrTables.kanjiRangeTwo[1])
			{
				subtracted = code - 0xC140;
			}
			else
			{
				throw new BarCodeException("Non Kanji Character");
			}

			int encoded = ((subtracted >> 8) & 0xFF) * 0xC0 + (subtracted & 0xFF);
			byte[] codeInBits = ByteArrayUtils.toBits(encoded, 13);
			for (byte _codeInBits : codeInBits) {
				result.add(_codeInBits);
			}
		}

		return result;
	}

	/**
	 * Indicator plus 8 bits per designator byte, e.g. ECI 900 → 4 + 16 = 20.
	 */
	protected int getEciHeaderLength(int eci)
	{
		return getModeIndicatorBits() + getEciBitLength(eci) * 8;
	}

	/**
	 * Writes indicator value 7, then the designator: one byte with a leading 0 bit, two bytes with
	 * leading 10 (value | 0x8000), or three with leading 110 (21-bit value | 0xC00000). E.g. ECI
	 * 900 → 0x8384 in 16 bits.
	 */
	protected final List<Byte> encodeEci(int eci) {
		List<Byte> result = new ArrayList<Byte>();

		byte[] modeIndicator =  ByteArrayUtils.toBits(7, getModeIndicatorBits());
		for (byte mode : modeIndicator) {
			result.add(mode);
		}

		int eciValue = eci;
		int bitsCount = getEciBitLength(eci);
		int data;

		switch (bitsCount)
		{
			case 1:
				data = eciValue & 0x7F;
				break;
			case 2:
				data = (eciValue & 0x3FFF) | 0x8000;
				break;
			case 3:
				data = (eciValue & 0x1FFFFF) | 0xC00000;
				break;
			default:
				throw new BarCodeException("Unknown ECI Size");
		}

		byte[] codeInBits = ByteArrayUtils.toBits(data, bitsCount * 8);
		for (byte charCountBits : codeInBits) {
			result.add(charCountBits);
		}

		return result;
	}

	/**
	 * Width of the ECI indicator, overridable separately from getModeIndicatorLength.
	 */
	protected int getModeIndicatorBits()
	{
		return 4;
	}

	protected final List<Byte> encodeEciHeader(int eci) {
		List<Byte> result = new ArrayList<Byte>();
		result.addAll(encodeEci(eci));
		return result;
	}

	protected int getFnc1FirstModeBits()
	{
		return 4;
	}

	/**
	 * FNC1 first position is only indicator value 5, in getFnc1FirstModeBits bits.
	 */
	protected List<Byte> encodeFnc1First() {
		List<Byte> data = new ArrayList<Byte>();
		byte[] typeInBits = ByteArrayUtils.toBits(5, getFnc1FirstModeBits());
		for (byte tmp : typeInBits) {
			data.add(tmp);
		}

		return data;
	}

	/**
	 * 12 = the 4-bit indicator from encodeFnc1Second + the 8-bit value from encodeFnc1SecondData.
	 */
	protected int getFnc1SecondModeBits()
	{
		return 12;
	}

	protected List<Byte> encodeFnc1Second() {
		List<Byte> data = new ArrayList<Byte>();
		byte[] typeInBits = ByteArrayUtils.toBits(9, 4);
		for (byte tmp : typeInBits) {
			data.add(tmp);
		}

		return data;
	}

	/**
	 * The FNC1 second-position segment must encode to exactly one byte, written as 8 bits after
	 * indicator 9.
	 */
	private List<Byte> encodeFnc1SecondData(List<Byte> data) {
		if (1 != data.size())
			throw new BarCodeException("FNC1 data must be single byte.");

		List<Byte> result = new ArrayList<Byte>();
		byte[] codeInBits = ByteArrayUtils.toBits(data.get(0), 8);
		for (byte byteVal : codeInBits) {
			result.add(byteVal);
		}

		return result;
	}

	/**
	 * Writes indicator 3, then the sequence indicator and totalCount - 1 in 4 bits each, then the
	 * parity byte: 20 bits, as getSegmentBitLength counts. E.g. totalCount 3 is written as 2.
	 */
	protected List<Byte> encodeStructuredAppend(QrStructuredAppendParameters parameters) {
		List<Byte> data = new ArrayList<Byte>();

		byte[] typeInBits = ByteArrayUtils.toBits(3, 4);
		for (byte tmp : typeInBits) {
			data.add(tmp);
		}

		byte[] indexInBits = ByteArrayUtils.toBits(parameters.getSequenceIndicator(), 4);
		for (byte tmp : indexInBits) {
			data.add(tmp);
		}

		byte[] totalIn =  ByteArrayUtils.toBits(parameters.getTotalCount() - 1, 4);
		for (byte tmp : totalIn) {
			data.add(tmp);
		}

		byte[] parityIn  = ByteArrayUtils.toBits(parameters.getParityByte() & 0xFF, 8);
		for (byte tmp : parityIn) {
			data.add(tmp);
		}

		return data;
	}
}
