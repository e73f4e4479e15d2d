/*
 * Turns text into an Aztec symbol, returned as rows of '0' and '1' characters with a newline after
 * each row. encode first flattens the text into ECI-tagged characters through normalizeData. It
 * then either builds a one-value rune matrix or runs encodeHighLevel to find the shortest bit
 * stream over six character modes. That stream is cut into stuffed codewords for the symbol picked
 * by chooseSymbol, gets Reed-Solomon check words, and is placed with a mode message in a
 * BarcodeMatrix. Settings copied in the constructor choose the mode, the layer count, structured
 * append and reader initialization.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.AztecEncodeMode;
import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.internal.pdf4174.BarcodeMatrix;
import com.aspose.barcode.internal.pdf4174.BitBuffer;
import com.aspose.barcode.internal.pdf4174.EncodingState;
import com.aspose.barcode.internal.pdf4174.StateBuilder;
import com.aspose.barcode.internal.pdf4174.SymbolSpec;
import com.aspose.barcode.internal.pdf4174.Token;
import com.aspose.barcode.internal.pdf4174.Pdf417Tables;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.text.EciEncoder.EciSegment;
import com.aspose.barcode.internal.parameters.AztecParameters2;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;

public class AztecEncoder extends BarcodeEncoder
{
	/**
	 * ECI value tagged onto byte and binary segments. joinSegments writes no escape for a leading
	 * segment that carries this value.
	 */
	private static final int byteEciMode = 3;

	private final int eccPercent;
	private final AztecSymbolMode symbolMode;
	private int eci;
	private AztecEncodeMode encodeMode;
	private int structuredAppendId;
	private int structuredAppendCount;
	private String fileId;
	private boolean readerInit;
	private int layers;

	/**
	 * eccPercent takes the parameters' max-layers value only inside 5..95, so 4 or 96 becomes 23.
	 * The other settings are copied unchecked; chooseSymbol and structuredAppendPrefix validate
	 * them later.
	 */
	public AztecEncoder(AztecParameters2 isoParams)
	{
		super(isoParams);
		symbolMode = isoParams.getSymbolMode();
		eccPercent = (isoParams.getMaxLayers() < 5 || isoParams.getMaxLayers() > 95) ? 23 : isoParams.getMaxLayers();
		eci = isoParams.getLayers();
		encodeMode = isoParams.getEncodeMode();
		structuredAppendId = isoParams.getEcWords();
		structuredAppendCount = isoParams.getSizeIndex();
		fileId = isoParams.getText();
		readerInit = isoParams.isCompact();
		layers = isoParams.getEcPercent();
	}

    /**
     * When false, normalizeData returns the text unchanged, with no ECI segmenting, byte splitting
     * or range check.
     */
    public boolean encodingEnabled = true;

	/**
	 * The outer loop walks the column range and the inner loop the row range, and a '\n' closes
	 * each outer pass. InvalidCodeException is rethrown so bad input reaches the caller, but any
	 * other RuntimeException yields an empty string.
	 */
	@Override
	public String encode(String data)
	{
	    try
	    {
            setData(data);

            String codeText = normalizeData(data);
            BarcodeMatrix matrix;

            if (symbolMode == AztecSymbolMode.RUNE)
            {
                matrix = buildRuneMatrix(codeText);
            }
            else
            {
                // One-element arrays serve as out parameters. encodeWords fills in the chosen
                // symbol and the data codeword count before padding, and the mode message needs
                // that count.
                SymbolSpec[] spec = {null};
                int[] codewordsCount = {0};
                matrix = buildMatrix(encodeWords(codeText, spec, codewordsCount), spec[0], codewordsCount[0]);
            }

            StringBuilder sb = new StringBuilder();
            for (int y = matrix.getMinCol(); y <= matrix.getMaxCol(); ++y)
            {
                for (int x = matrix.getMinRow(); x <= matrix.getMaxRow(); ++x)
                {
                    // module states 1 and 3 are drawn as set modules
                    switch (matrix.getModule(x, y))
                    {
                        case 1:
                        case 3:
                            sb.append('1');
                            break;

                        default:
                            sb.append('0');
                            break;
                    }
                }

                sb.append('\n');
            }

            return sb.toString();
        }
        catch (InvalidCodeException e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            return "";
        }
	}

	/**
	 * AUTO lets EciEncoder split the text using the configured eci. BYTES splits wide chars into
	 * bytes, EXTENDED and EXTENDED_CODETEXT parse segments out of the text, BINARY rejects chars
	 * above 255, and ECI tags the whole text with eci.
	 */
	@Override
	protected String normalizeData(String codeText)
	{
        if (!encodingEnabled)
            return codeText;

        ObjectList<EciSegment> segments = new ObjectList<EciSegment>();
        switch (encodeMode)
        {
            case AUTO:
                segments.addRange(EciEncoder.encodeWithEci(codeText, byteEciMode, eci));
                break;
            case BYTES:
                segments.add(new EciSegment(byteEciMode, toByteChars(codeText)));
                break;
            case EXTENDED_CODETEXT:
            case EXTENDED:
                segments.addRange(EciEncoder.parseEciSegments(codeText, byteEciMode));
                break;
            case BINARY:
                checkByteRange(codeText);
                segments.add(new EciSegment(byteEciMode, codeText));
                break;
            case ECI:
                segments.add(new EciSegment(eci, codeText));
                break;
            default:
                throw new BarCodeException("Unknown Aztec encode mode.");
        }

        return joinSegments(segments);
	}

	private static void checkByteRange(String codeText)
    {
        for (int i = 0; i < codeText.length(); i++)
        {
            if (255 < (int)codeText.charAt(i))
            {
                throw new InvalidCodeException(StringUtil.format("CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.", new Object[]{codeText, BitUtil.asString(codeText.charAt(i))}));
            }
        }
    }

	/**
	 * A char above 255 becomes two byte-valued chars, so 0x20AC becomes 0xAC then 0x20.
	 */
	private String toByteChars(String codeText)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeText.length(); ++i)
        {
            char chr = codeText.charAt(i);
            if (chr <= 255)
            {
                sb.append(chr);
            }
            else
            {
                // low byte first, then high byte
                sb.append((char)(chr & 0xff));
                sb.append((char)(chr >> 8));
            }
        }

        return sb.toString();
    }

	/**
	 * Each segment becomes an escape pair followed by its text as decoded by
	 * EciEncoder.decodeString. A null decode means the text does not fit that ECI and throws.
	 * encodeHighLevel later turns each escape pair into one ECI token.
	 */
	private String joinSegments(ObjectList<EciSegment> eciSegments)
	{
		String result = "";
		for (int i = 0; i < eciSegments.size(); i++)
		{
			String eci = eciEscape(eciSegments.getItem(i).eci);
			if (i == 0 && eciSegments.getItem(i).eci == byteEciMode)
			{
				eci = "";
			}

			String segment = EciEncoder.decodeString(eciSegments.getItem(i).eci, eciSegments.getItem(i).text);
			if (segment == null)
			{
				throw new InvalidCodeException(StringUtil.format("String \"{0}\" cannot be encoded with selected {1} ECI encoding.", new Object[]{eciSegments.getItem(i).text, eciSegments.getItem(i).eci}));
			}

			result = StringUtil.concat(result, StringUtil.concat(new String[]{eci, segment}));
		}
		return result;
	}

	/**
	 * Char 0x100 marks the escape, and the next char holds the ECI number cut to 16 bits.
	 */
	private String eciEscape(int eci)
	{
		return "\u0100" + (char)eci;
	}

	// Find optimal symbol (with layers count) to fit input data size
	private SymbolSpec chooseSymbol(BitBuffer data)
	{
		// A layer count of 0 means any count. A negative count, more than 3 in compact mode, or
		// more than 32 throws before any spec is tried.
		int length = data.getLength();

		if (layers != 0)
		{
			if (layers < 0)
			{
				throw new InvalidCodeException("The number of layers must be a positive integer.");
			}
			if (layers > 3 && symbolMode == AztecSymbolMode.COMPACT)
			{
				throw new InvalidCodeException("The maximum number of layers in compact mode is limited to 3.");
			}
			if (layers > 32)
			{
				throw new InvalidCodeException("The maximum number of layers should not exceed 32.");
			}
		}

		// Specs are tried in table order and the first fit wins, with getEccLevel used as the
		// codeword width in bits. Example with 100 bits, width 6 and eccPercent 23: remain =
		// ceil(100/6) = 17 and ecc = ceil(17*23/77) + 3 = 9, so the area must be at least (17+9)*6
		// = 156.
		for (int i = 0; i < 36; i++)
		{
			// skip inappropriate modes
			if (symbolMode == AztecSymbolMode.COMPACT && !Pdf417Tables.getSpec(i).isCompact()
					|| symbolMode == AztecSymbolMode.FULL_RANGE && Pdf417Tables.getSpec(i).isCompact())
			{
				continue;
			}
			if (layers != 0 && layers != Pdf417Tables.getSpec(i).getNumber())
			{
				continue;
			}

			// number of data codewords
			int remain = (int)MathUtil.ceil(length / (double)Pdf417Tables.getSpec(i).getEccLevel());

			// ecc size (number of ecc codewords)
			int ecc = (int)MathUtil.ceil(remain * eccPercent / (double)(100 - eccPercent)) + 3;

			if (Pdf417Tables.getSpec(i).getArea() >= (remain + ecc) * Pdf417Tables.getSpec(i).getEccLevel())
			{
				return Pdf417Tables.getSpec(i);
			}
		}

		throw new InvalidCodeException("Layers count is not enough to encode data.");
	}

	/**
	 * Every word, data and check alike, is written at the spec's codeword width. The mode message
	 * goes to placeCodewordsSides and the codeword bits to placeCodewords.
	 */
	private BarcodeMatrix buildMatrix(Integer[] codewords, SymbolSpec spec, int length)
	{
		// add to bitbuffer ecc codewords
		BitBuffer bb2 = new BitBuffer();
		for (int i = 0; i < codewords.length; i++)
		{
			bb2.appendBits(codewords[i], spec.getEccLevel());
		}

		// construct mode message BitBuffer
		BitBuffer mode = buildModeMessage(spec, length);

		// construct codeword matrix
		BarcodeMatrix matrix = new BarcodeMatrix(spec.getColumns(), spec.isCompact());
		matrix.placeCodewordsSides(mode);
		matrix.placeCodewords(bb2);
		return matrix;
	}

	/**
	 * Compact symbols pack layers-1 into 2 bits and the codeword count minus 1 into 6 bits, and
	 * full-range symbols use 5 and 11 bits. Reader initialization adds 32 or 1024, setting the top
	 * bit of the count field. readBits consumes from the front, so reading the data words empties
	 * the buffer, which then gets all words back: 28 bits compact, 40 full-range. Example: compact
	 * with 2 layers and 20 codewords gives 01 010011, which yields words 5 and 3.
	 */
	private BitBuffer buildModeMessage(SymbolSpec spec, int length)
	{
		boolean compact = spec.isCompact();
		int layers = spec.getNumber();
		BitBuffer modeMessage = new BitBuffer();

		if (compact)
		{
			modeMessage.appendBits(layers - 1, 2);

			if (readerInit)
			{
				if (layers <= 1)
				{
					modeMessage.appendBits(length - 1 + 32, 6);
				}
				else
				{
					throw new InvalidCodeException("1-layer compact or 1 to 22-layer full-range symbol can be encoded for reader initialization purposes.");
				}
			}
			else
			{
				modeMessage.appendBits(length - 1, 6);
			}

			// Reed Solomon encode
			int[] bitArray = new int[7];
			bitArray[0] = modeMessage.readBits(4);
			bitArray[1] = modeMessage.readBits(4);
			// The two data words sit first, and the other five slots receive GF(16) check words.
			new ReedSolomonEncoder(GaloisField.getField16()).encode(bitArray, 5);

			for (int i = 0; i < bitArray.length; i++)
			{
				modeMessage.appendBits(bitArray[i], 4);
			}
		}
		else
		{
			modeMessage.appendBits(layers - 1, 5);

			if (readerInit)
			{
				if (layers <= 22)
				{
					modeMessage.appendBits(length - 1 + 1024, 11);
				}
				else
				{
					throw new InvalidCodeException("1-layer compact or 1 to 22-layer full-range symbol can be encoded for reader initialization purposes.");
				}
			}
			else
			{
				modeMessage.appendBits(length - 1, 11);
			}

			// Reed Solomon encode
			int[] bitArray = new int[10];
			bitArray[0] = modeMessage.readBits(4);
			bitArray[1] = modeMessage.readBits(4);
			bitArray[2] = modeMessage.readBits(4);
			bitArray[3] = modeMessage.readBits(4);
			new ReedSolomonEncoder(GaloisField.getField16()).encode(bitArray, 6);

			for (int i = 0; i < bitArray.length; i++)
			{
				modeMessage.appendBits(bitArray[i], 4);
			}
		}

		return modeMessage;
	}

	/**
	 * length[0] keeps the count of data codewords before padding, which buildModeMessage encodes.
	 */
	private Integer[] encodeWords(String data, SymbolSpec[] spec, int[] length)
	{
		BitBuffer bitBuffer = encodeHighLevel(data);

		ObjectList<Integer> codewords = toCodewords(bitBuffer, spec);
		length[0] = codewords.size();

		Integer[] encodedWords = padWords(codewords, spec[0]);

		return encodedWords;
	}

	/**
	 * Zeros pad the list up to getRows() words, and the encoder is asked for exactly as many check
	 * words as were padded. A list already at or past getRows() gets no padding and no check
	 * words. The Galois field follows the word width of 6, 8, 10 or 12 bits; any other width
	 * throws.
	 */
	private Integer[] padWords(ObjectList<Integer> codewords, SymbolSpec symbolSpec)
	{
		// zero padding
		int stuffBitsCount = symbolSpec.getRows() - codewords.size();
		if (stuffBitsCount < 0)
		{
			stuffBitsCount = 0;
		}
		for (int i = codewords.size(); i < symbolSpec.getRows(); i++)
		{
			codewords.addItem(0);
		}

		// choose Galois Field according to codeword size
		GaloisField gf;
		switch (symbolSpec.getEccLevel())
		{
			case 6:
				gf = GaloisField.getField64();
				break;
			case 8:
				gf = GaloisField.getField256Alt();
				break;
			case 10:
				gf = GaloisField.getField1024();
				break;
			case 12:
				gf = GaloisField.getField4096();
				break;
			default:
				throw new BarCodeException("Unsupported byte length");
		}

		// Reed-Solomon code-words
		ReedSolomonEncoder rsEncoder = new ReedSolomonEncoder(gf);
		Integer[] encodedWords = codewords.toArray(new Integer[0]);

		rsEncoder.encode(encodedWords, stuffBitsCount);
		return encodedWords;
	}

	/**
	 * The symbol is chosen from the raw bit length, then the bits are cut with stuffing. Width-1
	 * bits are read; all zeros force a final 1, all ones force a final 0, and only other values
	 * take one more data bit. With width 6, 00000 gives 1, 11111 gives 62, and 10110 followed by 1
	 * gives 45.
	 */
	private ObjectList<Integer> toCodewords(BitBuffer data, SymbolSpec[] spec)
	{
		spec[0] = chooseSymbol(data);
		int wordLength = spec[0].getEccLevel();

		ObjectList<Integer> codewords = new ObjectList<Integer>();
		while (data.getLength() > 0)
		{
			int cw = data.readBits(wordLength - 1);

			if (cw == 0) //leading bits are all zeros
			{
				cw = 1 + cw * 2;
			}
			else if (cw == (1 << (wordLength - 1)) - 1) //leading bits are all ones
			{
				cw = 0 + cw * 2;
			}
			else
			{
				cw = cw * 2 + data.readBits(1);
			}
			codewords.addItem(cw);
		}

		return codewords;
	}

	/**
	 * Only digits are accepted, and the value must stay within 0..255 at each step, so "255"
	 * passes and "256" throws; empty text gives 0. The two 4-bit words get five GF(16) check
	 * words, and all seven are XORed with 10. Only placeCodewordsSides is filled. Example: "65"
	 * gives 0x41, words 4 and 1, which become 14 and 11 after the XOR.
	 */
	private BarcodeMatrix buildRuneMatrix(String codeText)
	{
		// check codetext and calculate value
		int value = 0;
		for (int i = 0; i < codeText.length(); i++)
		{
			if (codeText.charAt(i) < '0' || codeText.charAt(i) > '9')
			{
				throw new InvalidCodeException("Unsupported codetext for Aztec Rune mode.");
			}

			value = value * 10 + (codeText.charAt(i) - '0');
			if (value > 0xff)
			{
				throw new InvalidCodeException("Unsupported codetext for Aztec Rune mode.");
			}
		}

		// add value to bitbuffer
		BitBuffer buffer = new BitBuffer();
		buffer.appendBits(value, 8);

		// Reed Solomon encode
		int[] bitArray = new int[7];
		bitArray[0] = buffer.readBits(4);
		bitArray[1] = buffer.readBits(4);
		new ReedSolomonEncoder(GaloisField.getField16()).encode(bitArray, 5);

		final int xor = 10;
		for (int i = 0; i < bitArray.length; i++)
		{
			bitArray[i] = bitArray[i] ^ xor;
		}

		for (int i = 0; i < bitArray.length; i++)
		{
			buffer.appendBits(bitArray[i], 4);
		}

		BarcodeMatrix matrix = new BarcodeMatrix(11, true);
		matrix.placeCodewordsSides(buffer);
		return matrix;
	}

	/**
	 * Keeps, for each mode, the shortest state ending in that mode and advances all six by one
	 * character per pass. Modes 0..4 use upperTable, lowerTable, mixedTable, punctTable and
	 * numericTable, and mode 5 takes raw bytes. A pass tries latches, closes a pending byte run,
	 * appends tokens, tries shifts from modes 0..4 and merges punctuation. The shortest final
	 * state wins, and ties go to the lower mode index.
	 */
	private BitBuffer encodeHighLevel(String codeText)
	{
		EncodingState[] states = new EncodingState[6];
		for (int i = 0; i < 6; i++)
		{
			states[i] = new EncodingState(i);
		}

		String[] data = {codeText};
		// data[0] comes back with the structured append letters and file ID in front of the text.
		states[0] = structuredAppendPrefix(data);
		String workCodeText = data[0];

		int index = 0;
		while (index < workCodeText.length())
		{
			StateBuilder[] transition = new StateBuilder[6];
			for (int from = 0; from < 6; from++)
			{
				for (int to = 0; to < 6; to++)
				{
					if (states[from].getBitLength() + Pdf417Tables.latchCosts[from][to] < states[to].getBitLength())
					{
						transition[to] = new StateBuilder(states[from]);
						transition[to].switchMode(to);
					}
				}
			}

			EncodingState[] endStates = new EncodingState[6];
			for (int i = 0; i < 6; i++)
			{
				if (transition[i] != null)
				{
					endStates[i] = transition[i].copy();
				}
			}

			// A byte-mode state holding tokens is finished and offered to its getCluster mode if
			// it beats the latch found there.
			if (states[5].tokenCount() > 0)
			{
				if (endStates[states[5].getCluster()] == null || states[5].getBitLength() < endStates[states[5].getCluster()].getBitLength())
				{
					endStates[states[5].getCluster()] = new EncodingState(states[5]);
					endStates[states[5].getCluster()].finish();
				}
			}

			for (int i = 0; i < 6; i++)
			{
				if (endStates[i] != null && states[i].getBitLength() > endStates[i].getBitLength())
				{
					states[i] = endStates[i];
				}
			}

			EncodingState[] tokenStates = new EncodingState[6];
			char c = workCodeText.charAt(index);

			for (int i = 0; i < 6; i++)
			{
				// In mode 3, a 0x100 escape that has a following char becomes one ECI token. Modes
				// with no code for the char get null and are skipped.
				Token token = (int)c == '\u0100' && i == 3 && index < workCodeText.length() - 1 ? eciToken(workCodeText.charAt(index + 1)) : charToCode(c, i);

				if (token == null)
				{
					continue;
				}

				if (tokenStates[i] == null || states[i].getBitLength() + token.bitLength < tokenStates[i].getBitLength())
				{
					tokenStates[i] = new EncodingState(states[i]);
					tokenStates[i].addToken(token);
				}
			}

			StateBuilder[] builders = new StateBuilder[6];
			for (int i = 0; i < 6; i++)
			{
				if (tokenStates[i] != null)
				{
					builders[i] = new StateBuilder(tokenStates[i]);
				}
			}

			// A shift codes one char of mode i while staying in mode s. Byte mode is never a shift
			// target. A shift is taken when s has no token path and the shift cost is below
			// invalidCost, or when it is shorter than the path s has.
			for (int i = 0; i < 6; i++)
			{
				Token token = (int)c == '\u0100' && i == 3 && index < workCodeText.length() - 1 ? eciToken(workCodeText.charAt(index + 1)) : charToCode(c, i);

				if (token == null || i == 5)
				{
					continue;
				}

				for (int s = 0; s < 5; s++)
				{
					if (s == i)
					{
						continue;
					}

					if ((builders[s] == null && Pdf417Tables.shiftCosts[s][i] < Pdf417Tables.invalidCost)
						|| (builders[s] != null && states[s].getBitLength() + Pdf417Tables.shiftCosts[s][i] + token.bitLength < builders[s].getBitCount()))
					{
						builders[s] = new StateBuilder(states[s]);
						builders[s].addShift(i);
						builders[s].addToken(token);
					}
				}
			}

			for (int i = 0; i < 6; i++)
			{
				if (builders[i] != null)
				{
					tokenStates[i] = builders[i].copy();
				}
			}

			// For a space or newline, a mode 0..4 state that tryMergePunctuation accepts is kept
			// if it is shorter than that mode's token path.
			if (c == '\n' || c == ' ')
			{
				for (int s = 0; s < 5; s++)
				{
					if (states[s].tryMergePunctuation(c) && (tokenStates[s] == null || states[s].getBitLength() < tokenStates[s].getBitLength()))
					{
						tokenStates[s] = new EncodingState(states[s]);
					}
				}
			}

			// A mode that could not take the char restarts as new EncodingState(i).
			for (int i = 0; i < 6; i++)
			{
				states[i] = new EncodingState(i);
			}
			for (int i = 0; i < 6; i++)
			{
				if (tokenStates[i] != null)
				{
					states[i] = tokenStates[i];
				}
			}

			// An escape also consumes its ECI char.
			if ((int)c == '\u0100')
			{
				index++;
			}
			index++;
		}

		BitBuffer best = new BitBuffer(states[0].toBitString());
		for (int i = 1; i < 6; i++)
		{
			if (best.getLength() > states[i].getBitLength())
			{
				best = new BitBuffer(states[i].toBitString());
			}
		}
		return best;
	}

	/**
	 * Without an id, count or file ID, the method adds nothing. A file ID alone, an id outside
	 * 1..count, a count outside 1..26, or a file ID containing a space throws. Otherwise two 5-bit
	 * tokens of value 29 are added and letters are prepended, with 1 written as 'A'. Example: id
	 * 2, count 5 and file ID X1 turn "text" into " X1 BEtext".
	 */
	private EncodingState structuredAppendPrefix(String[] data)
	{
		EncodingState result = new EncodingState(0);
		result.clear2();

		if (structuredAppendId == 0 && structuredAppendCount == 0 && StringUtil.isNullOrEmpty(fileId))
		{
			return result;
		}

		if (structuredAppendId == 0 && structuredAppendCount == 0 && !StringUtil.isNullOrEmpty(fileId))
		{
			throw new InvalidCodeException("File ID parameter for Structured Append mode was provided, but Barcode ID and Barcodes count were not provided.");
		}

		if (!(structuredAppendId > 0 && structuredAppendId <= structuredAppendCount))
		{
			throw new InvalidCodeException("In the Structured Append mode StructuredAppendBarcodeId must be in range from 1 to StructuredAppendBarcodesCount.");
		}

		if (!(structuredAppendCount >= 1 && structuredAppendCount <= 26))
		{
			throw new InvalidCodeException("In the Structured Append mode StructuredAppendBarcodesCount must be in range between 1 and 26.");
		}

		if (!StringUtil.isNullOrEmpty(fileId) && StringUtil.indexOf(fileId, " ") >= 0)
		{
			throw new InvalidCodeException("In the Structured Append mode StructuredAppendFileId must not contain spaces.");
		}

		result.addToken(new Token(29, 5, "M/L"));
		result.addToken(new Token(29, 5, "U/L"));

		data[0] = StringUtil.concat(new Object[]{BitUtil.asString((char)(structuredAppendCount + 0x41 - 1)), data[0]});
		data[0] = StringUtil.concat(new Object[]{BitUtil.asString((char)(structuredAppendId + 0x41 - 1)), data[0]});

		if (!StringUtil.isNullOrEmpty(fileId))
		{
			data[0] = StringUtil.concat(new String[]{" ", fileId, " ", data[0]});
		}

		return result;
	}

	/**
	 * Fields are read high to low: a 5-bit zero flag, a 3-bit digit count, then a 4-bit digit+2
	 * for each digit, most significant first. Example: eci 26 gives words 4 and 8 and the value
	 * (2<<8)+(4<<4)+8 = 584 in 16 bits. Eci 0 gives count 0 and no digit words.
	 */
	private Token eciToken(int eci)
	{
		ObjectList<Token> tokens = new ObjectList<Token>();
		for (int remain = eci; remain > 0; remain = remain / 10)
		{
			int digitValue = remain % 10 + 2;
			tokens.addItem(new Token(digitValue, 4, "ECI ID digit"));
		}

		tokens.addItem(new Token(tokens.size(), 3, "ECI digits count"));
		tokens.addItem(new Token(0, 5, "ECI flag"));

		tokens.reverse();

		int resultValue = 0;
		int resultLength = 0;
		for (int i = 0; i < tokens.size(); i++)
		{
			resultValue = (resultValue << tokens.getItem(i).bitLength) + tokens.getItem(i).value;
			resultLength += tokens.getItem(i).bitLength;
		}

		return new Token(resultValue, resultLength, "ECI token");
	}

	/**
	 * Returns the char's index in the mode's 32-entry table as a 5-bit token, or 4 bits in mode 4.
	 * In mode 3 the value 257 gives an 8-bit zero token for FNC1. Mode 5 passes any value below
	 * 256 through as 8 bits. null means the mode has no code for the char.
	 */
	private static Token charToCode(int c, int mode)
	{
		for (int i = 0; i < 32; i++)
		{
			switch (mode)
			{
				case 0:
					if (Pdf417Tables.upperTable[i] == c)
					{
						return new Token(i, 5, CharUtils.charToString((char)c));
					}
					break;
				case 1:
					if (Pdf417Tables.lowerTable[i] == c)
					{
						return new Token(i, 5, CharUtils.charToString((char)c));
					}
					break;
				case 2:
					if (Pdf417Tables.mixedTable[i] == c)
					{
						return new Token(i, 5, CharUtils.charToString((char)c));
					}
					break;
				case 3:
					if (257 == c) //FNC1
					{
						return new Token(0, 8, "FNC1");
					}
					if (Pdf417Tables.punctTable[i] == c)
					{
						return new Token(i, 5, CharUtils.charToString((char)c));
					}
					break;
				case 4:
					if (Pdf417Tables.numericTable[i] == c)
					{
						return new Token(i, 4, CharUtils.charToString((char)c));
					}
					break;
				default:
					break;
			}
		}

		if (mode == 5 && c < 256) //BYTES
		{
			return new Token(c, 8, Int32Utils.formatInt(c));
		}

		return null;
	}
}
