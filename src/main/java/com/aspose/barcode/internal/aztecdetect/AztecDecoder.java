package com.aspose.barcode.internal.aztecdetect;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

class AztecDecoder {
    private int savedTable = 0;
    private int currentTable = 0;
    private int savedShiftCount = 1;
    private int shiftCount = 1;
    private static final int PAD_CODE = 0;
    private static final int LATCH_CODE = 0;
    private static final int UPPER_MIXED_CODE = 28;
    private static final int UPPER_PUNCT_CODE = 29;
    private static final int UPPER_DIGIT_CODE = 30;
    private static final int LOWER_DIGIT_CODE = 30;
    private static final int LOWER_PUNCT_CODE = 29;
    private static final int BINARY_SHIFT_CODE = 31;
    private static final int SHIFT_A_CODE = 14;
    private static final int SHIFT_B_CODE = 15;
    private static final int MIXED_PUNCT_CODE = 28;
    private static final int DIGIT_BINARY_CODE = 31;
    private static final int CHAR_BITS = 8;
    private static final int LENGTH_BITS_SHORT = 5;
    private static final int LENGTH_BITS_LONG = 11;
    private final AztecDecoder.UpperTable upperTable;
    private final AztecDecoder.LowerTable lowerTable;
    private final AztecDecoder.MixedTable mixedTable;
    private final AztecDecoder.PunctTable punctTable;
    private final AztecDecoder.DigitTable digitTable;
    public AztecDecoder.DecodeState state;

    public AztecDecoder() {
        this.upperTable = new AztecDecoder.UpperTable();
        this.lowerTable = new AztecDecoder.LowerTable();
        this.mixedTable = new AztecDecoder.MixedTable();
        this.punctTable = new AztecDecoder.PunctTable();
        this.digitTable = new AztecDecoder.DigitTable();
    }

    private String decodeText(String bits) {
        if (bits != null && bits.length() >= 5) {
            String[] remaining = new String[]{bits};
            this.savedTable = 0;
            this.currentTable = 0;
            this.savedShiftCount = 1;
            this.shiftCount = 1;
            this.state = this.parseHeader(remaining);
            bits = remaining[0];
            StringBuilder result = new StringBuilder();
            new StringBuilder();

            int codeWidth;
            while(bits.length() >= (codeWidth = getCodeWidth(this.currentTable))) {
                remaining[0] = bits;
                String code = takeBits(codeWidth, remaining);
                bits = remaining[0];
                String text;
                if (isFlagCode(this.currentTable, code)) {
                    remaining[0] = bits;
                    text = readExtended(remaining);
                    bits = remaining[0];
                    result.append(text);
                    if (this.shiftCount == 0) {
                        this.currentTable = this.savedTable;
                        this.shiftCount = this.savedShiftCount;
                    }
                } else if (isBinaryShift(this.currentTable, code)) {
                    remaining[0] = bits;
                    text = readBinaryData(remaining);
                    bits = remaining[0];
                    if (StringUtil.isNullOrEmpty(text)) {
                        continue;
                    }

                    if (this.state.latchPending) {
                        text = applyShiftState(this.state, text);
                    }

                    result.append(text);
                } else {
                    int[] savedTableRef = new int[]{this.savedTable};
                    int[] currentTableRef = new int[]{this.currentTable};
                    int[] savedShiftCountRef = new int[]{this.savedShiftCount};
                    int[] shiftCountRef = new int[]{this.shiftCount};
                    boolean tableChanged = changeTable(savedTableRef, currentTableRef, savedShiftCountRef, shiftCountRef, code);
                    this.savedTable = savedTableRef[0];
                    this.currentTable = currentTableRef[0];
                    this.savedShiftCount = savedShiftCountRef[0];
                    this.shiftCount = shiftCountRef[0];
                    if (tableChanged) {
                        continue;
                    }

                    String character = this.lookupChar(this.currentTable, code);
                    if (character != null) {
                        if (this.state.latchPending) {
                            character = applyShiftState(this.state, character);
                        }

                        result.append(character);
                    }

                    // a shift applies to one character only, then the previous table comes back
                    if (this.shiftCount == 0) {
                        this.currentTable = this.savedTable;
                        this.shiftCount = this.savedShiftCount;
                    }
                }
            }

            if (!this.state.isValid()) {
                String header = "";
                if (this.state.buffer.getLength() > 0) {
                    header = this.state.buffer.toString();
                    if (!this.state.wordStart) {
                        header = StringUtil.concat(new String[]{" ", header, " "});
                    }
                }

                if (this.state.firstCode != 0) {
                    header = StringUtil.concat(new Object[]{header, BitUtil.boxChar((char)(this.state.firstCode + 65 - 1))});
                }

                if (this.state.secondCode != 0) {
                    header = StringUtil.concat(new Object[]{header, BitUtil.boxChar((char)(this.state.secondCode + 65 - 1))});
                }

                this.state.valid = false;
                this.state.wordStart = false;
                this.state.latchPending = false;
                return header;
            } else {
                return result.toString();
            }
        } else {
            return null;
        }
    }

    // Consumes the header after the leading codes: an optional space-delimited word, then two letters A-Z.
    private String applyShiftState(AztecDecoder.DecodeState headerState, String text) {
        if (StringUtil.isNullOrEmpty(text)) {
            return text;
        } else {
            if (headerState.wordStart) {
                if (headerState.buffer.getLength() == 0 && text.charAt(0) != ' ') {
                    headerState.wordStart = false;
                } else {
                    int searchStart = 0;
                    if (headerState.buffer.getLength() == 0 && text.charAt(0) == ' ') {
                        ++searchStart;
                    }

                    int spaceIndex = StringUtil.indexOf(text, ' ', searchStart);
                    if (spaceIndex == -1) {
                        headerState.buffer.append(text);
                        return "";
                    }

                    headerState.buffer.append(StringUtil.substring(text, 0, spaceIndex));
                    headerState.buffer.remove(0, 1);
                    headerState.wordStart = false;
                    text = StringUtil.remove(text, 0, spaceIndex + 1);
                }
            }

            if (StringUtil.isNullOrEmpty(text)) {
                return text;
            } else {
                if (headerState.firstCode == 0) {
                    if (text.charAt(0) <= 'Z' && text.charAt(0) >= 'A') {
                        headerState.firstCode = text.charAt(0) - 65 + 1;
                        text = StringUtil.remove(text, 0, 1);
                    } else {
                        headerState.valid = false;
                        headerState.latchPending = false;
                        if (headerState.buffer.getLength() > 0) {
                            text = StringUtil.concat(new String[]{" ", headerState.buffer.toString(), " ", text});
                        }

                        return text;
                    }
                }

                if (StringUtil.isNullOrEmpty(text)) {
                    return text;
                } else {
                    if (headerState.secondCode == 0) {
                        if (text.charAt(0) <= 'Z' && text.charAt(0) >= 'A') {
                            headerState.secondCode = text.charAt(0) - 65 + 1;
                            text = StringUtil.remove(text, 0, 1);
                            headerState.latchPending = false;
                        } else {
                            headerState.valid = false;
                            headerState.latchPending = false;
                            if (headerState.buffer.getLength() > 0) {
                                text = StringUtil.concat(new String[]{" ", headerState.buffer.toString(), " ", text});
                            }

                            text = StringUtil.concat(new Object[]{BitUtil.boxChar((char)(headerState.firstCode + 65 - 1)), text});
                        }
                    }

                    return text;
                }
            }
        }
    }

    // A header starts with two 5-bit codes of value 29.
    private AztecDecoder.DecodeState parseHeader(String[] bits) {
        AztecDecoder.DecodeState headerState = new AztecDecoder.DecodeState();
        if (bits[0].length() < 20) {
            return headerState;
        } else {
            int code = ObjectConverter.toInt32(StringUtil.substring(bits[0], 0, 5), 2);
            if (code != 29) {
                return headerState;
            } else {
                code = ObjectConverter.toInt32(StringUtil.substring(StringUtil.remove(bits[0], 0, 5), 0, 5), 2);
                if (code != 29) {
                    return headerState;
                } else {
                    bits[0] = StringUtil.remove(bits[0], 0, 10);
                    headerState.valid = true;
                    headerState.latchPending = true;
                    headerState.wordStart = true;
                    return headerState;
                }
            }
        }
    }

    private static char readCharCode(int digitCount, String[] bits) {
        int value = 0;

        for(int index = 0; index < digitCount; ++index) {
            String digitBits = takeBits(4, bits);
            value = value * 10 + (ObjectConverter.toInt32(digitBits, 2) - 2);
        }

        return (char)value;
    }

    private String lookupChar(int table, String bits) {
        int code = ObjectConverter.toInt32(bits, 2);
        switch (table) {
            case 0:
                return this.upperTable.lookup(code);
            case 1:
                return this.lowerTable.lookup(code);
            case 2:
                return this.mixedTable.lookup(code);
            case 3:
                return this.punctTable.lookup(code);
            case 4:
                return this.digitTable.lookup(code);
            default:
                throw new BarCodeRecognitionException("Aztec - Unexpected group");
        }
    }

    // Applies a shift (shift count 0) or latch (shift count 1) code; returns false for ordinary characters.
    private static boolean changeTable(int[] savedTable, int[] currentTable, int[] savedShiftCount, int[] shiftCount, String bits) {
        int code = ObjectConverter.toInt32(bits, 2);
        switch (currentTable[0]) {
            case 0:
                switch (code) {
                    case 0:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 3;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 0;
                        return true;
                    case 28:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 1;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    case 29:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 2;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    case 30:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 4;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    default:
                        return false;
                }
            case 1:
                switch (code) {
                    case 0:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 3;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 0;
                        return true;
                    case 28:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 0;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 0;
                        return true;
                    case 29:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 2;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    case 30:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 4;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    default:
                        return false;
                }
            case 2:
                switch (code) {
                    case 0:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 3;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 0;
                        return true;
                    case 28:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 1;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    case 29:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 0;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    case 30:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 3;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    default:
                        return false;
                }
            case 3:
                switch (code) {
                    case 31:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 0;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    default:
                        return false;
                }
            case 4:
                switch (code) {
                    case 0:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 3;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 0;
                        return true;
                    case 14:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 0;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 1;
                        return true;
                    case 15:
                        savedTable[0] = currentTable[0];
                        currentTable[0] = 0;
                        savedShiftCount[0] = shiftCount[0];
                        shiftCount[0] = 0;
                        return true;
                    default:
                        return false;
                }
            default:
                throw new BarCodeRecognitionException("Unexpected Group value");
        }
    }

    private static boolean isFlagCode(int table, String bits) {
        int code = ObjectConverter.toInt32(bits, 2);
        return table == 3 && code == 0;
    }

    // FLG(n): n = 0 gives FNC1 (GS), otherwise n 4-bit digits follow.
    private static String readExtended(String[] bits) {
        String flagBits = takeBits(3, bits);
        int flag = ObjectConverter.toInt32(flagBits, 2);
        if (flag > 6) {
            throw new BarCodeRecognitionException("Unexpected FLG value");
        } else if (flag == 0) {
            return CharUtils.charToString('\u001d');
        } else {
            char value = readCharCode(flag, bits);
            return StringUtil.concat(new Object[]{"", BitUtil.boxChar('\u0100'), BitUtil.boxChar(value)});
        }
    }

    private static boolean isBinaryShift(int table, String bits) {
        if (table != 0 && table != 1 && table != 2) {
            return false;
        } else {
            int code = ObjectConverter.toInt32(bits, 2);
            return code == 31;
        }
    }

    // Byte count is 5 bits, or 0 followed by 11 bits holding the count minus 31.
    private static String readBinaryData(String[] bits) {
        if (bits[0].length() < 5) {
            return "";
        } else {
            String text = takeBits(5, bits);
            int shortLength = ObjectConverter.toInt32(text, 2);
            int byteCount;
            if (shortLength > 0) {
                byteCount = shortLength;
            } else {
                if (bits[0].length() < 11) {
                    return "";
                }

                String longLengthBits = takeBits(11, bits);
                byteCount = ObjectConverter.toInt32(longLengthBits, 2) + 31;
            }

            text = "";
            if (bits[0].length() < byteCount * 8) {
                return "";
            } else {
                for(int index = 0; index < byteCount; ++index) {
                    String byteBits = takeBits(8, bits);
                    char value = (char)ObjectConverter.toInt32(byteBits, 2);
                    text = StringUtil.concat(text, CharUtils.charToString(value));
                }

                return text;
            }
        }
    }

    private static String takeBits(int count, String[] bits) {
        String taken = StringUtil.substring(bits[0], 0, count);
        bits[0] = StringUtil.remove(bits[0], 0, count);
        return taken;
    }

    private static int getCodeWidth(int table) {
        switch (table) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 5;
            case 4:
                return 4;
            default:
                throw new BarCodeRecognitionException("Unexpected CurrentGroup");
        }
    }

    public String decode(String bits) {
        return this.decodeText(bits);
    }

    private static class DigitTable {
        private final ObjectList<AztecDecoder.CodeEntry> entries = new ObjectList<>();

        public DigitTable() {
            this.entries.addItem(new AztecDecoder.CodeEntry(1, " "));
            this.entries.addItem(new AztecDecoder.CodeEntry(2, "0"));
            this.entries.addItem(new AztecDecoder.CodeEntry(3, "1"));
            this.entries.addItem(new AztecDecoder.CodeEntry(4, "2"));
            this.entries.addItem(new AztecDecoder.CodeEntry(5, "3"));
            this.entries.addItem(new AztecDecoder.CodeEntry(6, "4"));
            this.entries.addItem(new AztecDecoder.CodeEntry(7, "5"));
            this.entries.addItem(new AztecDecoder.CodeEntry(8, "6"));
            this.entries.addItem(new AztecDecoder.CodeEntry(9, "7"));
            this.entries.addItem(new AztecDecoder.CodeEntry(10, "8"));
            this.entries.addItem(new AztecDecoder.CodeEntry(11, "9"));
            this.entries.addItem(new AztecDecoder.CodeEntry(12, ","));
            this.entries.addItem(new AztecDecoder.CodeEntry(13, "."));
        }

        public String lookup(int code) {
            Iterator iterator = this.entries.getEnumerator();
            while (iterator.hasNext()) {
                AztecDecoder.CodeEntry entry = (AztecDecoder.CodeEntry)iterator.next();
                if (entry.code == code) {
                    return entry.text;
                }
            }

            return null;
        }
    }

    private static class PunctTable {
        private final ObjectList<AztecDecoder.CodeEntry> entries = new ObjectList<>();

        public PunctTable() {
            this.entries.addItem(new AztecDecoder.CodeEntry(1, "\r"));
            this.entries.addItem(new AztecDecoder.CodeEntry(2, "\r\n"));
            this.entries.addItem(new AztecDecoder.CodeEntry(3, ". "));
            this.entries.addItem(new AztecDecoder.CodeEntry(4, ", "));
            this.entries.addItem(new AztecDecoder.CodeEntry(5, ": "));
            this.entries.addItem(new AztecDecoder.CodeEntry(6, "!"));
            this.entries.addItem(new AztecDecoder.CodeEntry(7, "\""));
            this.entries.addItem(new AztecDecoder.CodeEntry(8, "#"));
            this.entries.addItem(new AztecDecoder.CodeEntry(9, "$"));
            this.entries.addItem(new AztecDecoder.CodeEntry(10, "%"));
            this.entries.addItem(new AztecDecoder.CodeEntry(11, "&"));
            this.entries.addItem(new AztecDecoder.CodeEntry(12, "'"));
            this.entries.addItem(new AztecDecoder.CodeEntry(13, "("));
            this.entries.addItem(new AztecDecoder.CodeEntry(14, ")"));
            this.entries.addItem(new AztecDecoder.CodeEntry(15, "*"));
            this.entries.addItem(new AztecDecoder.CodeEntry(16, "+"));
            this.entries.addItem(new AztecDecoder.CodeEntry(17, ","));
            this.entries.addItem(new AztecDecoder.CodeEntry(18, "-"));
            this.entries.addItem(new AztecDecoder.CodeEntry(19, "."));
            this.entries.addItem(new AztecDecoder.CodeEntry(20, "/"));
            this.entries.addItem(new AztecDecoder.CodeEntry(21, ":"));
            this.entries.addItem(new AztecDecoder.CodeEntry(22, ";"));
            this.entries.addItem(new AztecDecoder.CodeEntry(23, "<"));
            this.entries.addItem(new AztecDecoder.CodeEntry(24, "="));
            this.entries.addItem(new AztecDecoder.CodeEntry(25, ">"));
            this.entries.addItem(new AztecDecoder.CodeEntry(26, "?"));
            this.entries.addItem(new AztecDecoder.CodeEntry(27, "["));
            this.entries.addItem(new AztecDecoder.CodeEntry(28, "]"));
            this.entries.addItem(new AztecDecoder.CodeEntry(29, "{"));
            this.entries.addItem(new AztecDecoder.CodeEntry(30, "}"));
        }

        public String lookup(int code) {
            Iterator iterator = this.entries.getEnumerator();
            while (iterator.hasNext()) {
                AztecDecoder.CodeEntry entry = (AztecDecoder.CodeEntry)iterator.next();
                if (entry.code == code) {
                    return entry.text;
                }
            }

            return null;
        }
    }

    private static class MixedTable {
        private final ObjectList<AztecDecoder.CodeEntry> entries = new ObjectList<>();

        public MixedTable() {
            this.entries.addItem(new AztecDecoder.CodeEntry(1, " "));
            this.entries.addItem(new AztecDecoder.CodeEntry(2, CharUtils.charToString('\u0001')));
            this.entries.addItem(new AztecDecoder.CodeEntry(3, CharUtils.charToString('\u0002')));
            this.entries.addItem(new AztecDecoder.CodeEntry(4, CharUtils.charToString('\u0003')));
            this.entries.addItem(new AztecDecoder.CodeEntry(5, CharUtils.charToString('\u0004')));
            this.entries.addItem(new AztecDecoder.CodeEntry(6, CharUtils.charToString('\u0005')));
            this.entries.addItem(new AztecDecoder.CodeEntry(7, CharUtils.charToString('\u0006')));
            this.entries.addItem(new AztecDecoder.CodeEntry(8, CharUtils.charToString('\u0007')));
            this.entries.addItem(new AztecDecoder.CodeEntry(9, CharUtils.charToString('\b')));
            this.entries.addItem(new AztecDecoder.CodeEntry(10, CharUtils.charToString('\t')));
            this.entries.addItem(new AztecDecoder.CodeEntry(11, CharUtils.charToString('\n')));
            this.entries.addItem(new AztecDecoder.CodeEntry(12, CharUtils.charToString('\u000b')));
            this.entries.addItem(new AztecDecoder.CodeEntry(13, CharUtils.charToString('\f')));
            this.entries.addItem(new AztecDecoder.CodeEntry(14, CharUtils.charToString('\r')));
            this.entries.addItem(new AztecDecoder.CodeEntry(15, CharUtils.charToString('\u001b')));
            this.entries.addItem(new AztecDecoder.CodeEntry(16, CharUtils.charToString('\u001c')));
            this.entries.addItem(new AztecDecoder.CodeEntry(17, CharUtils.charToString('\u001d')));
            this.entries.addItem(new AztecDecoder.CodeEntry(18, CharUtils.charToString('\u001e')));
            this.entries.addItem(new AztecDecoder.CodeEntry(19, CharUtils.charToString('\u001f')));
            this.entries.addItem(new AztecDecoder.CodeEntry(20, "@"));
            this.entries.addItem(new AztecDecoder.CodeEntry(21, "\\"));
            this.entries.addItem(new AztecDecoder.CodeEntry(22, "^"));
            this.entries.addItem(new AztecDecoder.CodeEntry(23, "_"));
            this.entries.addItem(new AztecDecoder.CodeEntry(24, "`"));
            this.entries.addItem(new AztecDecoder.CodeEntry(25, "|"));
            this.entries.addItem(new AztecDecoder.CodeEntry(26, "~"));
            this.entries.addItem(new AztecDecoder.CodeEntry(27, CharUtils.charToString('\u007f')));
        }

        public String lookup(int code) {
            Iterator iterator = this.entries.getEnumerator();
            while (iterator.hasNext()) {
                AztecDecoder.CodeEntry entry = (AztecDecoder.CodeEntry)iterator.next();
                if (entry.code == code) {
                    return entry.text;
                }
            }

            return null;
        }
    }

    private static class LowerTable {
        private final ObjectList<AztecDecoder.CodeEntry> entries = new ObjectList<>();

        public LowerTable() {
            this.entries.addItem(new AztecDecoder.CodeEntry(1, " "));
            this.entries.addItem(new AztecDecoder.CodeEntry(2, "a"));
            this.entries.addItem(new AztecDecoder.CodeEntry(3, "b"));
            this.entries.addItem(new AztecDecoder.CodeEntry(4, "c"));
            this.entries.addItem(new AztecDecoder.CodeEntry(5, "d"));
            this.entries.addItem(new AztecDecoder.CodeEntry(6, "e"));
            this.entries.addItem(new AztecDecoder.CodeEntry(7, "f"));
            this.entries.addItem(new AztecDecoder.CodeEntry(8, "g"));
            this.entries.addItem(new AztecDecoder.CodeEntry(9, "h"));
            this.entries.addItem(new AztecDecoder.CodeEntry(10, "i"));
            this.entries.addItem(new AztecDecoder.CodeEntry(11, "j"));
            this.entries.addItem(new AztecDecoder.CodeEntry(12, "k"));
            this.entries.addItem(new AztecDecoder.CodeEntry(13, "l"));
            this.entries.addItem(new AztecDecoder.CodeEntry(14, "m"));
            this.entries.addItem(new AztecDecoder.CodeEntry(15, "n"));
            this.entries.addItem(new AztecDecoder.CodeEntry(16, "o"));
            this.entries.addItem(new AztecDecoder.CodeEntry(17, "p"));
            this.entries.addItem(new AztecDecoder.CodeEntry(18, "q"));
            this.entries.addItem(new AztecDecoder.CodeEntry(19, "r"));
            this.entries.addItem(new AztecDecoder.CodeEntry(20, "s"));
            this.entries.addItem(new AztecDecoder.CodeEntry(21, "t"));
            this.entries.addItem(new AztecDecoder.CodeEntry(22, "u"));
            this.entries.addItem(new AztecDecoder.CodeEntry(23, "v"));
            this.entries.addItem(new AztecDecoder.CodeEntry(24, "w"));
            this.entries.addItem(new AztecDecoder.CodeEntry(25, "x"));
            this.entries.addItem(new AztecDecoder.CodeEntry(26, "y"));
            this.entries.addItem(new AztecDecoder.CodeEntry(27, "z"));
        }

        public String lookup(int code) {
            Iterator iterator = this.entries.getEnumerator();
            while (iterator.hasNext()) {
                AztecDecoder.CodeEntry entry = (AztecDecoder.CodeEntry)iterator.next();
                if (entry.code == code) {
                    return entry.text;
                }
            }

            return null;
        }
    }

    private static class UpperTable {
        private final ObjectList<AztecDecoder.CodeEntry> entries = new ObjectList<>();

        public UpperTable() {
            this.entries.addItem(new AztecDecoder.CodeEntry(1, " "));
            this.entries.addItem(new AztecDecoder.CodeEntry(2, "A"));
            this.entries.addItem(new AztecDecoder.CodeEntry(3, "B"));
            this.entries.addItem(new AztecDecoder.CodeEntry(4, "C"));
            this.entries.addItem(new AztecDecoder.CodeEntry(5, "D"));
            this.entries.addItem(new AztecDecoder.CodeEntry(6, "E"));
            this.entries.addItem(new AztecDecoder.CodeEntry(7, "F"));
            this.entries.addItem(new AztecDecoder.CodeEntry(8, "G"));
            this.entries.addItem(new AztecDecoder.CodeEntry(9, "H"));
            this.entries.addItem(new AztecDecoder.CodeEntry(10, "I"));
            this.entries.addItem(new AztecDecoder.CodeEntry(11, "J"));
            this.entries.addItem(new AztecDecoder.CodeEntry(12, "K"));
            this.entries.addItem(new AztecDecoder.CodeEntry(13, "L"));
            this.entries.addItem(new AztecDecoder.CodeEntry(14, "M"));
            this.entries.addItem(new AztecDecoder.CodeEntry(15, "N"));
            this.entries.addItem(new AztecDecoder.CodeEntry(16, "O"));
            this.entries.addItem(new AztecDecoder.CodeEntry(17, "P"));
            this.entries.addItem(new AztecDecoder.CodeEntry(18, "Q"));
            this.entries.addItem(new AztecDecoder.CodeEntry(19, "R"));
            this.entries.addItem(new AztecDecoder.CodeEntry(20, "S"));
            this.entries.addItem(new AztecDecoder.CodeEntry(21, "T"));
            this.entries.addItem(new AztecDecoder.CodeEntry(22, "U"));
            this.entries.addItem(new AztecDecoder.CodeEntry(23, "V"));
            this.entries.addItem(new AztecDecoder.CodeEntry(24, "W"));
            this.entries.addItem(new AztecDecoder.CodeEntry(25, "X"));
            this.entries.addItem(new AztecDecoder.CodeEntry(26, "Y"));
            this.entries.addItem(new AztecDecoder.CodeEntry(27, "Z"));
        }

        public String lookup(int code) {
            Iterator iterator = this.entries.getEnumerator();
            while (iterator.hasNext()) {
                AztecDecoder.CodeEntry entry = (AztecDecoder.CodeEntry)iterator.next();
                if (entry.code == code) {
                    return entry.text;
                }
            }

            return null;
        }
    }

    private static class CodeEntry {
        public final int code;
        public final String text;

        public CodeEntry(int code, String text) {
            this.code = code;
            this.text = text;
        }
    }

    public  static class DecodeState {
        public boolean valid = false;
        public boolean latchPending = false;
        public boolean wordStart = false;
        public StringBuilder buffer = new StringBuilder();
        public int firstCode = 0;
        public int secondCode = 0;

        boolean isValid() {
            if (!this.valid) {
                return true;
            } else if (this.latchPending) {
                return false;
            } else if (this.firstCode < 1 || this.firstCode > this.secondCode) {
                return false;
            } else {
                return this.secondCode >= 1 && this.secondCode <= 26;
            }
        }
    }

    private static final class LatchType extends EnumBase {
        public static final int SHIFT = 0;
        public static final int LATCH = 1;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(AztecDecoder.LatchType.class, Integer.class) {
                {
                    this.addConstant("Shift", 0L);
                    this.addConstant("Latch", 1L);
                }
            });
        }
    }

    private static final class GroupType extends EnumBase {
        public static final int UPPER = 0;
        public static final int LOWER = 1;
        public static final int MIXED = 2;
        public static final int PUNCT = 3;
        public static final int DIGIT = 4;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(AztecDecoder.GroupType.class, Integer.class) {
                {
                    this.addConstant("Upper", 0L);
                    this.addConstant("Lower", 1L);
                    this.addConstant("Mixed", 2L);
                    this.addConstant("Punct", 3L);
                    this.addConstant("Digit", 4L);
                }
            });
        }
    }
}
