package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.MaxiCodeEncodeMode;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.pdf4173.TextCompaction;
import com.aspose.barcode.internal.maxicodelayout.MaxiCodeGrid;
import com.aspose.barcode.internal.parameters.MaxiCodeParameters2;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Encoding processor for MaxiCode barcodes.
 * 
 */
public class MaxiCodeEncoder extends BarcodeEncoder {

	/**
	 * ECI Escape signature
	 */
	private static final byte ECI_ESCAPE = 0x1b;

	/**
	 * Encode mode used by default.
	 */
	static final int DEFAULT_CODESET = 3;

	/**
	 * Mode of MaxiCode barcode[2...6].
	 */
	private final int mode;

	/**
	 * Structured append: MaxiCode barcode ID from 1 to MessagesCount.
	 */
	private final int messageId;

	/**
	 * Structured append: MaxiCode messages count in sequence from 2 to 8 or -1
	 * if structured append mode is not used.
	 */
	private final int messagesCount;

	/**
	 * Encoding mode for MaxiCode.
	 */
	private final MaxiCodeEncodeMode encodeMode;

	/**
	 * MaxiCode ECI code.
	 */
	private final int eciCode;

	/**
	 * Parameter slots are reused: primary value is the mode, rows the message ID, mask index the
	 * message count, columns the ECI code.
	 */
	public MaxiCodeEncoder(MaxiCodeParameters2 barcodeParameters) {
		super(barcodeParameters);
		mode = barcodeParameters.getPrimaryValue();
		messageId = barcodeParameters.getRows();
		messagesCount = barcodeParameters.getMaskIndex();
		encodeMode = barcodeParameters.getEncodeMode();
		eciCode = barcodeParameters.getColumns();
	}

	/**
	 * Encode data using MaxiCode encoder.
	 * <p>
	 * 
	 * @param barcodeText Barcode text to encode.
	 * @return Encoded barcode as a symbol string.
	 */
	@Override
	public String encode(String barcodeText) {
		List<Integer> data = new ArrayList<>();

		// Modes 4-6 have no structured primary message; the mode is the first codeword and all
		// text goes to the data stream.
		if (mode == 4 || mode == 5 || mode == 6) {
			data.add(mode);

			if (messagesCount != -1) {
				data.addAll(buildStructuredAppendHeader());
			}
			int textMethod = encodeByMode(barcodeText, data);
			padCodewords(data, textMethod);

		} else {
			// Other modes (2 and 3) read postal code, country code and service class from the text
			// first.
			data = parseStructuredInput(barcodeText);
		}
		ReedSolomonEncoder ecc = new ReedSolomonEncoder(GaloisField.getField64());

		// add primary ecc (error correction codes) - first 10 codewords plus 10 check
		// codewords
		Integer[] primaryEcc = addPrimaryEcc(data, ecc);
		// add secondary ecc (error correction codes) - 68 or 84 codewords plus 56 or 40
		// check codewords
		Integer[] secondaryEcc = addSecondaryEcc(data, ecc);

		// Final order is 20 primary codewords then 124 secondary codewords, 144 in all, before
		// splitting into bits.
		List<Integer> all = new ArrayList<>(Arrays.asList(primaryEcc));
		all.addAll(Arrays.asList(secondaryEcc));

		byte[] intDataCodes = toBytes(all);

		return toSymbolString(intDataCodes);
	}

	/**
	 * Add Structured Append fields
	 * 
	 * @return List of two integers representing Structured Append information
	 */
	private List<Integer> buildStructuredAppendHeader() {
		if (messagesCount > 8 || messagesCount < 2) {
			throw new BarCodeException(
					"Incorrect messages count. MaxiCode messages count must be from 2 to 8 or -1 (if structered append mode is not used).");
		}
		if (messageId < 1 || messageId > messagesCount) {
			throw new BarCodeException(
					"Incorrect message ID. MaxiCode message ID must be from 1 to MaxiCodeMessagesCount if structered append mode is used.");
		}

		// Codeword 33 marks the structured append field that follows.
		int linkageCode = 33;
		// Note: the message ID format must be from 1 to MaxiCodeMessagesCount, but the
		// message
		// must send to MaxiCode can only works with ID from 0 to MaxiCodeMessagesCount

		int field = ((messageId - 1) << 3) + (messagesCount - 1);

		return Arrays.asList(linkageCode, field);
	}

	/**
	 * @param indata Structured input text (primary message fields followed by the secondary message)
	 * @return Primary and Secondary Messages
	 */
	private List<Integer> parseStructuredInput(String indata) {
		// This nine-character header is detected and kept, then encoded at the start of the
		// secondary message.
		String header = "[)>" + '\u001e' + "01" + '\u001d';
		int groupSeparator = 0x1d;
		int recordSeparator = 0x1e;
		String bindata = "";
		char[] chars = indata.toCharArray();

		int primaryMessageEnd = 0;
		int secondaryMessageBegin = 0;

		if (indata.startsWith(header)) {
			secondaryMessageBegin = primaryMessageEnd = 9;
			bindata = StringUtil.fromChars(chars, 0, primaryMessageEnd); // save the header for the use in secondary message
		}

		// primary message parse
		// primary message always has the following format:
		// unsigned int postalCode
		// unsigned int countryCode
		// unsigned int serviceClass
		int postalCodeBegin = primaryMessageEnd;
		// Each of the three primary fields must end with a group separator; a missing one rejects
		// the text.
		int postalCodeEnd = StringUtil.indexOf(indata, (char) groupSeparator, postalCodeBegin);
		if (postalCodeEnd < 0) {
			throw new BarCodeException("Incorrect encoded text for this MaxiCode encode mode.");
		}
		String postalCode = StringUtil.fromChars(chars, postalCodeBegin, postalCodeEnd - postalCodeBegin);

		int countryCodeBegin = postalCodeEnd + 1;
		int countryCodeEnd = StringUtil.indexOf(indata, (char) groupSeparator, countryCodeBegin);
		if (countryCodeEnd < 0) {
			throw new BarCodeException("Incorrect encoded text for this MaxiCode encode mode.");
		}
		String countryCode = StringUtil.fromChars(chars, countryCodeBegin, countryCodeEnd - countryCodeBegin);

		int serviceClassBegin = countryCodeEnd + 1;
		int serviceClassEnd = StringUtil.indexOf(indata, (char) groupSeparator, serviceClassBegin);
		if (serviceClassEnd < 0) {
			throw new BarCodeException("Incorrect encoded text for this MaxiCode encode mode.");
		}
		String serviceClass = StringUtil.fromChars(chars, serviceClassBegin, serviceClassEnd - serviceClassBegin);

		secondaryMessageBegin = serviceClassEnd + 1;
		byte[] primaryMessageCodewords = buildPrimaryMessage(postalCode, countryCode, serviceClass);

		bindata += (new String(chars, secondaryMessageBegin, chars.length - secondaryMessageBegin));

		List<Integer> secondaryMessageCodewords = new ArrayList<>();
		if (messagesCount != -1) {
			secondaryMessageCodewords.addAll(buildStructuredAppendHeader());
		}

		int textMode = encodeByMode(bindata, secondaryMessageCodewords);

		// The 60 primary bits pack into 10 six-bit codewords, which addPrimaryEcc takes as the
		// first ten.
		ObjectList data = ByteArrayUtils.toGroupValues(primaryMessageCodewords, 6);
		secondaryMessageCodewords.forEach(data::add);

		padCodewords(data, textMode);
		return data;
	}

	/**
	 * Encode text according to selected mode
	 * 
	 * @param text String representing text to encode
	 * @param data List to append encoded byte data
	 * @return Mode used on the end of encoding
	 */
	private int encodeByMode(String text, List<Integer> data) {
		List<EciEncoder.EciSegment> segments;
		switch (encodeMode) {
			case ECI:
				segments = Collections.singletonList(new EciEncoder.EciSegment(eciCode, text));
				break;

			case BINARY:
				validateBinary(text);
				segments = Collections.singletonList(new EciEncoder.EciSegment(DEFAULT_CODESET, text));
				break;

			case EXTENDED:
			case EXTENDED_CODETEXT:
				segments = EciEncoder.parseEciSegments(text, DEFAULT_CODESET);
				break;

			case AUTO:
				segments = EciEncoder.encodeWithEci(text, DEFAULT_CODESET, eciCode);
				break;

			case BYTES:
				segments = Collections.singletonList(new EciEncoder.EciSegment(DEFAULT_CODESET, toBinaryString(text)));
				break;

			default:
				throw new BarCodeException("Unknown MaxiCode encode mode.");

		}
		return encodeSegments(segments, data);
	}

	/**
	 * Encodes list of segments.
	 *
	 * @param segments List of {@link EciEncoder.EciSegment} to encode
	 * @param data     List to append encoded bytes
	 * @return Compaction mode used at the end of encoding
	 */
	private int encodeSegments(List<EciEncoder.EciSegment> segments, List<Integer> data) {
		int textMode = 0;
		for (int i = 0; i < segments.size(); i++) {
			// The first segment needs no ECI escape when it uses the default code set; every later
			// segment is announced explicitly.
			if (i != 0 || segments.get(i).eci != DEFAULT_CODESET) {
				addEciCodes(segments.get(i).eci, data);
			}
			String convText = EciEncoder.decodeString(segments.get(i).eci, segments.get(i).text);
			if (convText == null) {
				throw new InvalidCodeException(StringUtil.format(
					"String \"{0}\" cannot be encoded with selected {1} ECI encoding.",
						new Object[] { segments.get(i).text, segments.get(i).eci }));
			}
			// The submode carries over between segments so the compaction state stays continuous.
			textMode = encodeCodewords(convText, data, textMode);
		}
		return textMode;
	}

	/**
	 * Checks if input binary data can be encoded in Binary encode mode
	 *
	 * @param text String to check
	 */
	private void validateBinary(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (0xFF < text.charAt(i)) {
				throw new InvalidCodeException(StringUtil.format(
						"CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.",
						new Object[] { text, BitUtil.charToString(text.charAt(i)) }));
			}
		}
	}

	/**
	 * Splits every character above 0xFF into two single-byte characters (low byte first).
	 *
	 * @param str String to convert
	 * @return String of single-byte characters
	 */
	public String toBinaryString(String str) {
		com.aspose.barcode.internal.ms.System.Text.StringBuilder stringBuilder = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c <= 0xFF) {
				stringBuilder.append(c);
			} else {
				stringBuilder.append((char) (c & 0xFF));
				stringBuilder.append((char) (c >> 8));
			}

		}
		return stringBuilder.toString();

	}

	/**
	 * Encode text according to MaxiCode standard
	 * 
	 * @param indata Th input string that will be encoded
	 * @param data   The list where encoded string bytes will be put
	 * @return Current mode
	 */
	private int encodeText(String indata, List<Integer> data) {
		return encodeCodewords(indata, data, 0);
	}

	/**
	 * Convert string to MaxiCode codewords using MaxiCode submodes
	 * 
	 * @param indata Input string
	 * @param data   The resulting codeword list
	 * @param mode   Current encode mode
	 * @return Identifier of the submode used on last iteration
	 */
	private int encodeCodewords(String indata, List<Integer> data, int mode) {
		int submode = mode;
		int[] p = new int[] { 0 };
		while (p[0] < indata.length()) {
			if (submode == 0) {
				submode = TextCompaction.encodeAlphaMode(indata, data, p);
			}
			if (submode == 1) {
				submode = TextCompaction.encodeLowerMode(indata, data, p);
				continue;
			}
			// The loop relies on the compaction calls advancing p; a submode outside 0-4 that
			// never does would not end.
			if (submode != 2 && submode != 3 && submode != 4) {
				continue;
			}
			int[] nextSubmode = new int[] { 0 };
			// A false return ends encoding early and leaves the rest of the text unencoded.
			if (!TextCompaction.encodeSubmode(indata, submode, data, p, nextSubmode)) {
				return submode;
			}
			submode = nextSubmode[0];
		}
		return submode;
	}

	/**
	 * Add ECI codes according to MaxiCode standard
	 * 
	 * @param eci    ECI code needed to be added
	 * @param buffer The buffer where ECI codes will be put
	 */
	private void addEciCodes(int eci, List<Integer> buffer) {
		int num = eci;
		// A negative ECI means no escape is written.
		if (num < 0) {
			return;
		}
		buffer.add((int) ECI_ESCAPE);
		List<Integer> output = new ArrayList<>();
		int b = 0;

		// The value is split into six-bit groups, least significant first, before being reversed
		// to most significant first.
		while (num > 0) {
			output.add(num & 0x3F);
			num = num >> 6;
			b = output.get(output.size() - 1) >= 1 << (6 - output.size()) ? 1 : 0;
		}
		if (b == 1) {
			output.add(0);
		}
		for (int i = 0; i < output.size() - 1; i++) {
			// Each pass adds one more leading 1 bit of the length prefix to the most significant
			// group.
			output.set(output.size() - 1, output.get(output.size() - 1) + (1 << 5 - i));
		}
		Collections.reverse(output);
		buffer.addAll(output);
	}

	/**
	 * Build the data for primary message as a bit stream.
	 * 
	 * @param postalCode   Postal code for mode 2 as numeric string (not more than 9
	 *                     digits). Or in case of mode 3 alphanumeric string
	 *                     (not more than 6 symbols from codeset A: A-Z, 1-9, and
	 *                     punctuation)
	 * @param countryCode  Country code as numeric string (not more than 3 digits)
	 * @param serviceClass Service class code as numeric string (not more than 3
	 *                     digits)
	 * 
	 * @return A byte representation of primary message.
	 */
	private byte[] buildPrimaryMessage(String postalCode, String countryCode, String serviceClass) {
		// service class
		if (serviceClass.length() > 3) {
			throw new BarCodeException("Incorrect data for the primary message.");
		}
		// Service class and country code are 10-bit numbers, so values up to 1023 fit.
		byte[] serviceClassBits = ByteArrayUtils.toBits(Int32Utils.parse(serviceClass), 10);

		// country code
		if (countryCode.length() > 3) {
			throw new BarCodeException("Incorrect data for the primary message.");
		}
		byte[] countryCodeBits = ByteArrayUtils.toBits(Int32Utils.parse(countryCode), 10);

		// postal code
		byte[] postalCodeBits = new byte[36];
		if (mode == 2) {
			if (postalCode.length() > 9 || !CharClassifier.isAllDigits(postalCode)) {
				throw new BarCodeException(
						"Incorrect data for the primary message: postal code for mode 2 must be 9 digits.");
			}

			// Mode 2 postal code is a six-bit length followed by the value as 30 bits.
			byte[] codeBits = ByteArrayUtils.toBits(Int32Utils.parse(postalCode), 30);
			System.arraycopy(ByteArrayUtils.toBits(postalCode.length(), 6), 0, postalCodeBits, 0, 6);
			System.arraycopy(codeBits, 0, postalCodeBits, 6, 30);
		}
		// postal code
		else if (mode == 3) {
			if (postalCode.length() > 6 || !TextCompaction.isAlphaOnly(postalCode)) {
				throw new BarCodeException(
						"Incorrect data for the primary message: postal code for mode 3 must be up to 6 symbols A..Z, 1..9 and punctuation (from codeset A).");
			}

			if (postalCode.length() < 6) {
				// Mode 3 postal code is right-padded with spaces to exactly six characters, giving
				// 36 bits.
				postalCode = StringUtil.concat(postalCode, StringUtil.repeatChar(' ', 6 - postalCode.length()));
			}

			int[] p = new int[] { 0 };
			ArrayList<Integer> codewordsPostalCode = new ArrayList<Integer>();
			TextCompaction.encodeAlphaMode(postalCode, codewordsPostalCode, p);

			postalCodeBits = toBytes(codewordsPostalCode);
		}

		byte[] primaryMessageCodewords = ByteArrayUtils.toBits(mode, 6);

		byte[] messageBits = new byte[60];
		// The 60 bits are interleaved: only the low four bits of the mode go to bits 2-5, and the
		// fields are scattered in reverse order across the remaining positions.
		System.arraycopy(primaryMessageCodewords, 2, messageBits, 2, 4);
		System.arraycopy(serviceClassBits, 0, messageBits, 54, 6);
		System.arraycopy(serviceClassBits, 6, messageBits, 48, 4);
		System.arraycopy(countryCodeBits, 0, messageBits, 52, 2);
		System.arraycopy(countryCodeBits, 2, messageBits, 42, 6);
		System.arraycopy(countryCodeBits, 8, messageBits, 36, 2);
		System.arraycopy(postalCodeBits, 0, messageBits, 38, 4);
		System.arraycopy(postalCodeBits, 4, messageBits, 30, 6);
		System.arraycopy(postalCodeBits, 10, messageBits, 24, 6);
		System.arraycopy(postalCodeBits, 16, messageBits, 18, 6);
		System.arraycopy(postalCodeBits, 22, messageBits, 12, 6);
		System.arraycopy(postalCodeBits, 28, messageBits, 6, 6);
		System.arraycopy(postalCodeBits, 34, messageBits, 0, 2);

		return messageBits;
	}

	/**
	 * Transform bits to symbol String representation.
	 * 
	 * @param dataBytes Bits representing symbols.
	 * 
	 * @return A string representation of symbols.
	 */
	private static String toSymbolString(byte[] dataBytes) {
		int[][] codeMapping = MaxiCodeGrid.MODULE_MAP;

		StringBuilder result = new StringBuilder(
				codeMapping.length * (codeMapping[0].length + 1));

		for (int i = 0; i < codeMapping.length; ++i) {
			// Odd rows get a leading ':' so the renderer can offset every other row of the grid.
			if (i % 2 == 1) {
				result.append(":");
			}

			for (int j = 0; j < codeMapping[0].length; ++j) {
				int id = codeMapping[i][j];
				int symbol = 65535;

				if (id > 0) {
					symbol = dataBytes[id - 1] & 255;
					// '^' marks a dark module, ',' a light one.
					symbol = symbol == 1 ? 94 : 44;
				} else if (id == MaxiCodeGrid.ALWAYS_SET) {
					symbol = 94;
				} else if (id == MaxiCodeGrid.ALWAYS_CLEAR) {
					symbol = 44;
				}

				// Row 16, column 14 gets its own marker symbol whatever the map holds there.
				if (i == 16 && j == 14) {
					symbol = 64;
				}

				result.append((char) symbol);
			}

			result.append(";");
		}

		return result.toString();
	}

	/**
	 * Split codewords into bits, 6 bits per codeword
	 * 
	 * @param codewords Codewords to split
	 * @return Array of bits
	 */
	public static byte[] toBytes(List<Integer> codewords) {

		List<Byte> res = new ArrayList<>(6 * codewords.size());

		for (int i = 0; i < codewords.size(); i++) {
			byte[] arr = ByteArrayUtils.toBits((int) (codewords.get(i)), 6);
			for (byte a : arr) {
				res.add(a);
			}
		}
		byte[] bytes = new byte[res.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = res.get(i);
		}

		return bytes;
	}

	/**
	 * Returns primary message codewords followed by their ECC code words
	 * 
	 * @param data Message codewords
	 * @param ecc  Reed-Solomon encoder
	 * @return 10 data codewords plus 10 check codewords
	 */
	private static Integer[] addPrimaryEcc(List<Integer> data, ReedSolomonEncoder ecc) {
		Integer[] ecw = new Integer[20];
		Arrays.fill(ecw, Integer.valueOf(0));

		// Fewer than ten codewords in the list would make this copy fail, so the data must hold at
		// least ten.
		System.arraycopy(data.toArray(new Integer[0]), 0, ecw, 0, 10);

		ecc.encode(ecw, 10);

		return ecw;
	}

	/**
	 * Returns secondary message codewords followed by their ECC words
	 * 
	 * @param data Message codewords
	 * @param ecc  Reed-Solomon encoder
	 * @return 124 secondary codewords
	 */
	private Integer[] addSecondaryEcc(List<Integer> data, ReedSolomonEncoder ecc) {
		int wordsCount = 124;
		Integer[] ecw1 = new Integer[wordsCount];
		Arrays.fill(ecw1, Integer.valueOf(0));

		Integer[] oddCodewords = new Integer[wordsCount / 2];
		Arrays.fill(oddCodewords, Integer.valueOf(0));

		Integer[] evenCodewords = new Integer[wordsCount / 2];
		Arrays.fill(evenCodewords, Integer.valueOf(0));

		int stdDataWords = 84;
		// Mode 5 uses 68 data codewords and 56 check codewords; other modes use 84 and 40, always
		// 124 words in total.
		if (mode == 5) {
			stdDataWords = 68;
		}
		int eccCount = wordsCount - stdDataWords;

		System.arraycopy(data.toArray(new Integer[0]), 10, ecw1, 0, stdDataWords);

		// Even and odd positions are corrected as two separate interleaved blocks of 62 words
		// each.
		for (int i = 0; i < ecw1.length / 2; i++) {
			evenCodewords[i] = ecw1[2 * i];
			oddCodewords[i] = ecw1[2 * i + 1];
		}

		ecc.encode(evenCodewords, eccCount / 2);
		ecc.encode(oddCodewords, eccCount / 2);

		for (int i = 0; i < eccCount / 2; i++) {
			// Check words are written back interleaved, even block first, right after the data
			// words.
			ecw1[stdDataWords + 2 * i] = (byte) evenCodewords[stdDataWords / 2 + i].intValue() & 0xFF;
			ecw1[stdDataWords + 2 * i + 1] = (byte) oddCodewords[stdDataWords / 2 + i].intValue() & 0xFF;
		}

		return ecw1;
	}

	private void padCodewords(List<Integer> data, int textMethod) {
		// Totals include the ten primary codewords: 10+68 = 78 in mode 5, 10+84 = 94 otherwise.
		int dataWords = (mode == 5) ? 78 : 94;

		if ((data.size() < dataWords) && (textMethod == 2 || textMethod == 3 || textMethod == 4)) {
			// Ending in submodes 2-4 needs one codeword 58 before the 33 padding.
			data.add(58);
		}

		while (data.size() < dataWords) {
			data.add(33);
		}

		// Overflow is checked only after padding, so input that exactly fills the capacity passes.
		if (data.size() > dataWords) {
			throw new BarCodeException(
					"The input string is too long. Maximum data size is 93 alphabetic or 138 numeric characters");
		}

	}

}
