/*
 * States of the PDF417 decoding loop; Pdf417Decoder maps each one to a handler and stops at End.
 * Each constant carries an integer code, with End at -1.
 */
package com.aspose.barcode.internal.modes;

/**
 * Internal PDF417 mode of operation; not part of the public API.
 */
public enum Mode { 
	Start(0),
	TextLatchMode(1),
	ByteLatchMode(2),
	ByteShiftMode(3),
	NumericLatchMode(4),
	MacroStart(5),
	MacroSeparator(6),
	MacroTerminator(7),
	ReaderInitialisation(8),
	ECILatchMode(9),
	Linked(10),
	GS1Composite(11),
	End(-1);

	private final int code;

	public static Mode[] copyValues(){
		// values() already builds a new array; the clone adds another copy.
		return Mode.values().clone();
	}

	public static Mode fromName(String name){
		return Enum.valueOf(Mode.class, name);
	}

	Mode(int code) {
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
}
