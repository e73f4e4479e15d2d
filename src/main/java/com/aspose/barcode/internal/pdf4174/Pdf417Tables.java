package com.aspose.barcode.internal.pdf4174;

/** 
 Character tables, mode transition costs and token sequences used by the encoder. */
public class Pdf417Tables 
{
	
    /** Version table */

    public final static int[][] versionTable = { 
		/* 1 */{ 1, 15, 15, 17, 6, 102, 13, 12, 6, 0 }, 
		/* 2 */{ 1, 19, 19, 21, 6, 126, 18, 15, 8, 1 }, 
		/* 3 */{ 2, 19, 19, 40, 6, 240, 40, 33, 19, 0 }, 
		/* 4 */{ 2, 23, 23, 48, 6, 288, 49, 40, 24, 1 }, 
		/* 5 */{ 3, 23, 23, 51, 8, 408, 70, 57, 33, 0 }, 
		/* 6 */{ 3, 27, 27, 60, 8, 480, 84, 68, 40, 1 }, 
		/* 7 */{ 4, 27, 27, 76, 8, 608, 110, 89, 53, 0 }, 
		/* 8 */{ 4, 31, 31, 88, 8, 704, 128, 104, 62, 1 }, 
		/* 9 */{ 5, 37, 37, 120, 8, 960, 178, 144, 87, 1 }, 
		/*10 */{ 6, 41, 41, 156, 8, 1248, 232, 187, 114, 1 }, 
		/*11 */{ 7, 45, 45, 196, 8, 1568, 294, 236, 145, 1 }, 
		/*12 */{ 8, 49, 49, 240, 8, 1920, 362, 291, 179, 1 }, 
		/*13 */{ 9, 53, 53, 230, 10, 2300, 433, 348, 214, 1 }, 
		/*14 */{ 10, 57, 57, 272, 10, 2720, 516, 414, 256, 1 }, 
		/*15 */{ 11, 61, 61, 316, 10, 3160, 601, 482, 298, 1 }, 
		/*16 */{ 12, 67, 67, 364, 10, 3640, 691, 554, 343, 1 }, 
		/*17 */{ 13, 71, 71, 416, 10, 4160, 793, 636, 394, 1 }, 
		/*18 */{ 14, 75, 75, 470, 10, 4700, 896, 718, 446, 1 }, 
		/*19 */{ 15, 79, 79, 528, 10, 5280, 1008, 808, 502, 1 }, 
		/*20 */{ 16, 83, 83, 588, 10, 5880, 1123, 900, 559, 1 }, 
		/*21 */{ 17, 87, 87, 652, 10, 6520, 1246, 998, 621, 1 }, 
		/*22 */{ 18, 91, 91, 720, 10, 7200, 1378, 1104, 687, 1 }, 
		/*23 */{ 19, 95, 95, 790, 10, 7900, 1511, 1210, 753, 1 }, 
		/*24 */{ 20, 101, 101, 864, 10, 8640, 1653, 1324, 824, 1 }, 
		/*25 */{ 21, 105, 105, 940, 10, 9400, 1801, 1442, 898, 1 }, 
		/*26 */{ 22, 109, 109, 1020, 10, 10200, 1956, 1566, 976, 1 }, 
		/*27 */{ 23, 113, 113, 920, 12, 11040, 2116, 1694, 1056, 1 }, 
		/*28 */{ 24, 117, 117, 992, 12, 11904, 2281, 1826, 1138, 1 }, 
		/*29 */{ 25, 121, 121, 1066, 12, 12792, 2452, 1963, 1224, 1 }, 
		/*30 */{ 26, 125, 125, 1144, 12, 13728, 2632, 2107, 1314, 1 }, 
		/*31 */{ 27, 131, 131, 1224, 12, 14688, 2818, 2256, 1407, 1 }, 
		/*32 */{ 28, 135, 135, 1306, 12, 15672, 3007, 2407, 1501, 1 }, 
		/*33 */{ 29, 139, 139, 1392, 12, 16704, 3205, 2565, 1600, 1 }, 
		/*34 */{ 30, 143, 143, 1480, 12, 17760, 3409, 2728, 1702, 1 }, 
		/*35 */{ 31, 147, 147, 1570, 12, 18840, 3616, 2894, 1806, 1 }, 
		/*36 */{ 32, 151, 151, 1664, 12, 19968, 3832, 3067, 1914, 1 }, 
	};


    /** Character value for each codeword value of a mode */        
    /** -1 indicates unavailable */
    public final static int[] upperTable = new int[] {-1,32,65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,-1,-1,-1,-1};
    /**
     * Indexed by codeword value, each entry gives a character code and -1 means no character.
     * Index 1 is space in every table except punctuation.
     */
    public final static int[] lowerTable = new int[] {-1,32,97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,-1,-1,-1,-1};
    public final static int[] mixedTable = new int[] {-1,32,1,2,3,4,5,6,7,8,9,10,11,12,13,27,28,29,30,31,64,92,94,95,96,124,126,127,-1,-1,-1,-1};
    public final static int[] punctTable = new int[] {-1,13,-1,-1,-1,-1,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,58,59,60,61,62,63,91,93,123,125,-1};
    /**
     * Two-character sequences that punctuation mode writes as a single 5-bit codeword.
     */
    public final static Token[] punctPairs = new Token[] {
		new Token(2, 5, "\r\n"), 
		new Token(3, 5, ". "), 
		new Token(4, 5, ", "), 
		new Token(5, 5, ": ") 
	};
	/**
	 * Values 2 to 11 are the digits, and 12 and 13 are ',' and '.'.
	 */
	public final static int[] numericTable = {-1, 32, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 44, 46, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    /** value to indicate invalid cost */
    public static int invalidCost = 1000000;

    /** cost array for latch mode comparison */
    /** used in two dimensions for each possible normal (non shift) mode as initial */
    /** mode, to each of the newMode to move to */
	public final static int[][] latchCosts = {
		/*Upper*/{invalidCost, 5, 5, 10, 5, 10}, /*Lower*/{9, invalidCost, 5, 10, 5, 10}, 
		/*Mixed*/{5, 5, invalidCost, 5, 10, 10}, /*Punct*/{5, 10, 10, invalidCost, 10, 15}, 
		/*Numer*/{4, 9, 9, 14, invalidCost, 14}, /*Byte*/{invalidCost, invalidCost, invalidCost,	invalidCost, invalidCost, invalidCost }
	};

    /** cost array for shift mode comparison */
    /** used in two dimensions for each possible normal (non shift) mode as initial */
    /** mode, to each of the newMode to move to */
    public final static int[][] shiftCosts = {
        /*Upper*/{invalidCost, invalidCost, invalidCost, 5, invalidCost},
        /*Lower*/{5, invalidCost, invalidCost, 5, invalidCost},
        /*Mixed*/{invalidCost, invalidCost, invalidCost, 5, invalidCost},
        /*Punct*/{invalidCost, invalidCost, invalidCost, invalidCost, invalidCost},
        /*Numer*/{4, invalidCost, invalidCost, 4, invalidCost},
    };

    /** number of bits in a Codeword for mode */
    public final static int[] modeBits = { 5, 5, 5, 5, 4, 8 };

    /** latch token sequences for 6 modes (horizontal index) */
    /** for movements from any of the 5 text modes (vertical) */
    public final static Token[][][] latchTokens = {
        /*Upper*/{new Token[]{}, new Token[]{new Token(28, 5, "L/L")},new Token[]{new Token(29, 5, "M/L")}, new Token[]{new Token(29, 5, "M/L"), new Token(30, 5, "P/L")}, new Token[]{ new Token(30, 5, "D/L") }, new Token[]{ new Token(31, 5, "B/S") }},
        /*Lower*/{new Token[]{new Token(30, 5, "D/L"), new Token(14, 4, "U/L") }, new Token[]{}, new Token[]{new Token(29, 5, "M/L")}, new Token[]{new Token(29, 5, "M/L"), new Token(30, 5, "P/L")}, new Token[]{ new Token(30, 5, "D/L") }, new Token[]{ new Token(31, 5, "B/S") }},
        /*Mixed*/{new Token[]{new Token(29, 5, "U/L")}, new Token[]{new Token(28, 5, "L/L")}, new Token[]{}, new Token[]{new Token(30, 5, "P/L")},new Token[]{new Token(29, 5, "U/L"), new Token(30, 5, "D/L")}, new Token[]{ new Token(31, 5, "B/S") }},
        /*Punct*/{new Token[]{new Token(31, 5, "U/L")}, new Token[]{new Token(31, 5, "U/L"), new Token(28, 5, "L/L")}, new Token[]{ new Token(31, 5, "U/L"), new Token(29, 5, "M/L") }, new Token[]{ }, new Token[]{ new Token(31, 5, "U/L"), new Token(30, 5, "D/L") }, new Token[]{ new Token(31, 5, "U/L"), new Token(31, 5, "B/S") }},
        /*Numer*/{new Token[]{new Token(14, 4, "U/L")}, new Token[]{new Token(14, 4, "U/L"), new Token(28, 5, "L/L")}, new Token[]{ new Token(14, 4, "U/L"),new Token(29, 5, "M/L") }, new Token[]{ new Token(14, 4, "U/L"),new Token(29, 5, "M/L"), new Token(30, 5, "P/L")},new Token[]{ },new Token[]{ new Token(14, 4, "U/L"), new Token(31, 5, "B/S") }}
    };

    /** shift token sequences for 6 modes (horizontal index) */
    /** for movements from any of the 5 text modes (vertical) */
    public final static Token[][][] shiftTokens = {
        /*Upper*/{null, null, null, new Token[] { new Token(0, 5, "P/S") }, null, null },
        /*Lower*/{new Token[] { new Token(28, 5, "U/S") }, null, null, new Token[] { new Token(0, 5, "P/S") }, null, null },
        /*Mixed*/{null, null, null, new Token[] { new Token(0, 5, "P/S") }, null, null }, 
        /*Punct*/{null, null, null, null, null, null }, 
        /*Numer*/{new Token[] { new Token(15, 4, "U/S") }, null, null, new Token[] { new Token(0, 4, "P/S") }, null, null }, 
    };

    /** Length in bits of the length field of a long byte run */
    public final static int lengthBits = 11;

    /**
     * Values above the 0–255 byte range, so they can stand in as latch markers next to character
     * codes.
     */
    public final static char latchUpperChar = 256;
    public final static char latchLowerChar = 257;

    public final static int modeCount = 3;
    public final static int maxTextValue = 36;
    public final static int spaceValue = 32;
    public final static int shiftCount = 3;
	
	/**
	 * Builds the spec for a row index, not a version number. Column 1 gives columns, column 3
	 * rows, column 4 eccLevel, and column 9 the compact flag.
	 */
	public static SymbolSpec getSpec(int index)
	{
		boolean isMicro = versionTable[index][9] == 0;
		return new SymbolSpec(
			Pdf417Tables.versionTable[index][0], 
			Pdf417Tables.versionTable[index][1], 
			Pdf417Tables.versionTable[index][3], 
			Pdf417Tables.versionTable[index][4], 
			isMicro);
	}

}
