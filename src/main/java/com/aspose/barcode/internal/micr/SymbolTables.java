/*
 * Builds static MICR symbol tables once, when the class is initialized. It registers a MicrSymbol
 * factory with BitUtil, then fills charMap with ten digit symbols, digitPatterns with seven
 * control symbols and controlPatterns with a map from control-character strings to letters. Each
 * symbol carries its character, an array of MicrBar entries and a score in ninths. The fields are
 * public, static and not final, so every user shares and can replace the same instances.
 */
package com.aspose.barcode.internal.micr;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.ObjectFactory;

/**
 * Symbol pattern tables for digits and control characters.
 */
class SymbolTables {
	/**
	 * Keys are strings of control characters; both "|:" and "::" map to 'A', so one letter can
	 * have several keys.
	 */
	public static ByteKeyMap<String, Character> controlPatterns;
	/**
	 * Filled in order '0' to '9', so charMap[d] holds digit d.
	 */
	public static MicrSymbol[] charMap;
	/**
	 * Holds two ':', two '|' and two '*' entries, each pair with matching bars and different
	 * scores, plus one '.'.
	 */
	public static MicrSymbol[] digitPatterns;

	static {
		// Registered before any table is built.
		BitUtil.registerFactory(MicrSymbol.class, new ObjectFactory() {
			public MicrSymbol create() {
				return new MicrSymbol();
			}

			@Override
			public Object createObject() {
				return create();
			}
		});

		initDigitPatterns();
		initControlPatterns();
		initCharMap();
	}

	private static void initCharMap() {
		controlPatterns = new ByteKeyMap<String, Character>();
		controlPatterns.put("|:", Character.valueOf('A'));
		controlPatterns.put(".|*", Character.valueOf('B'));
		controlPatterns.put("||*", Character.valueOf('C'));
		controlPatterns.put("|||", Character.valueOf('D'));
		controlPatterns.put("::", Character.valueOf('A'));
	}

	private static void initDigitPatterns() {
		int index = 0;
		charMap = new MicrSymbol[10];
		// This empty symbol is overwritten at once, because index is reset and the '0' symbol goes
		// into slot 0.
		charMap[index++] = new MicrSymbol();
		index = 0;
		{
			MicrSymbol micrSymbol = new MicrSymbol();
			// Each MicrBar takes two float values and a flag; digit symbols have between five and
			// seven bars, so code reading bars must use the array length.
			micrSymbol.character = '0';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.5f, true), new MicrBar(0.1f, 0.25f, false),
					new MicrBar(0.9f, 0.25f, false), new MicrBar(0.1f, 0.75f, false), new MicrBar(0.9f, 0.75f, false) };
			// Digit scores range from 4/9 for '1' and '2' up to 7/9 for '0' and '8'.
			micrSymbol.score = 7.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '1';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.25f, 0.25f, false), new MicrBar(0.87f, 0.25f, true),
					new MicrBar(0.13f, 0.75f, false), new MicrBar(0.5f, 0.75f, false), new MicrBar(0.87f, 0.75f, false) };
			micrSymbol.score = 4.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '2';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.13f, 0.25f, true), new MicrBar(0.87f, 0.25f, false),
					new MicrBar(0.5f, 0.5f, false), new MicrBar(0.13f, 0.75f, false), new MicrBar(0.87f, 0.75f, true), };
			micrSymbol.score = 4.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '3';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.1f, 0.25f, true), new MicrBar(0.7f, 0.25f, false),
					new MicrBar(0.9f, 0.25f, true), new MicrBar(0.5f, 0.5f, false), new MicrBar(0.1f, 0.75f, true),
					new MicrBar(0.9f, 0.75f, false) };
			micrSymbol.score = 5.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '4';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.1f, 0.25f, false), new MicrBar(0.5f, 0.1f, true),
					new MicrBar(0.9f, 0.25f, true), new MicrBar(0.1f, 0.9f, true), new MicrBar(0.9f, 0.75f, false) };
			micrSymbol.score = 6.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '5';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.1f, 0.25f, false), new MicrBar(0.5f, 0.25f, true),
					new MicrBar(0.9f, 0.25f, true), new MicrBar(0.5f, 0.5f, false), new MicrBar(0.1f, 0.75f, true),
					new MicrBar(0.5f, 0.75f, true), new MicrBar(0.9f, 0.75f, false) };
			micrSymbol.score = 5.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '6';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.1f, 0.25f, false), new MicrBar(0.9f, 0.1f, true),
					new MicrBar(0.9f, 0.4f, true), new MicrBar(0.1f, 0.75f, false), new MicrBar(0.9f, 0.75f, false) };
			micrSymbol.score = 6.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '7';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.1f, 0.5f, true), new MicrBar(0.9f, 0.25f, false),
					new MicrBar(0.1f, 0.75f, true), new MicrBar(0.5f, 0.75f, false), new MicrBar(0.9f, 0.75f, true) };
			micrSymbol.score = 5.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '8';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.5f, false), new MicrBar(0.1f, 0.25f, true),
					new MicrBar(0.5f, 0.25f, true), new MicrBar(0.9f, 0.25f, true), new MicrBar(0.1f, 0.75f, false),
					new MicrBar(0.5f, 0.75f, true), new MicrBar(0.9f, 0.75f, false) };
			micrSymbol.score = 7.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '9';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.5f, false), new MicrBar(0.1f, 0.25f, false),
					new MicrBar(0.9f, 0.25f, false), new MicrBar(0.1f, 0.75f, true), new MicrBar(0.9f, 0.75f, false),
					new MicrBar(0.5f, 0.25f, true) };
			micrSymbol.score = 6.0f / 9.0f;
			charMap[index++] = micrSymbol;
		}
	}

	private static void initControlPatterns() {
		int index = 0;
		digitPatterns = new MicrSymbol[7];
		// Overwritten at once, as in the digit table, since index is reset to 0.
		digitPatterns[index++] = new MicrSymbol();
		index = 0;
		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = ':';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.25f, false), new MicrBar(0.5f, 0.5f, true),
					new MicrBar(0.5f, 0.75f, false) };
			micrSymbol.score = 2.0f / 9.0f;
			// Only control symbols set valid; digit symbols leave it at its default.
			micrSymbol.valid = true;
			digitPatterns[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = ':';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.25f, false), new MicrBar(0.5f, 0.5f, true),
					new MicrBar(0.5f, 0.75f, false) };
			// Same character and bars as the previous entry; only the score differs, 3/9 against
			// 2/9.
			micrSymbol.score = 3.0f / 9.0f;
			micrSymbol.valid = true;
			digitPatterns[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '|';
			// Every control symbol has exactly three bars.
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.1f, true), new MicrBar(0.5f, 0.5f, false),
					new MicrBar(0.5f, 0.9f, true) };
			micrSymbol.score = 1.0f / 9.0f;
			micrSymbol.valid = true;
			digitPatterns[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '|';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.1f, true), new MicrBar(0.5f, 0.5f, false),
					new MicrBar(0.5f, 0.9f, true) };
			micrSymbol.score = 2.0f / 9.0f;
			micrSymbol.valid = true;
			digitPatterns[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '*';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.1f, false), new MicrBar(0.5f, 0.66f, true),
					new MicrBar(0.5f, 0.9f, true) };
			micrSymbol.score = 2.0f / 9.0f;
			micrSymbol.valid = true;
			digitPatterns[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '*';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.1f, false), new MicrBar(0.5f, 0.66f, true),
					new MicrBar(0.5f, 0.9f, true) };
			micrSymbol.score = 3.0f / 9.0f;
			micrSymbol.valid = true;
			digitPatterns[index++] = micrSymbol;
		}

		{
			MicrSymbol micrSymbol = new MicrSymbol();
			micrSymbol.character = '.';
			micrSymbol.bars = new MicrBar[] { new MicrBar(0.5f, 0.1f, true), new MicrBar(0.5f, 0.33f, true),
					new MicrBar(0.5f, 0.9f, false) };
			// The single '.' entry fills the last of the seven slots.
			micrSymbol.score = 2.0f / 9.0f;
			micrSymbol.valid = true;
			digitPatterns[index++] = micrSymbol;
		}
	}
}
