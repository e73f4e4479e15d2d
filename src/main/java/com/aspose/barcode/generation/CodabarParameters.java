package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.Int16Utils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/** 
 Contains parameters specific to Codabar only, used to generate this symbology.
*/
public class CodabarParameters
{
	/** 
	 The type of the checksum used to generate a symbol.
	*/
	private CodabarChecksumMode checksumMode = CodabarChecksumMode.MOD_10;
	/**
	 * Both symbols start at 0, which is not one of the CodabarSymbol values A..D (65..68). Neither
	 * setter checks the value.
	 */
	private short startSymbol = 0;
	private short stopSymbol = 0;
	
	/**
	 * Package-private, so instances come only from code in this package.
	 */
	CodabarParameters()
	{
	}

	/** 
	 Gets the type of the checksum used to generate a symbol.
	*/
	public final CodabarChecksumMode getChecksumMode()
	{
		return checksumMode;
	}
	/** 
	 Sets the type of the checksum used to generate a symbol.
	 *
	 * @param value Type of the checksum used to generate a symbol.
	*/
	public final void setChecksumMode(CodabarChecksumMode value)
	{
		checksumMode = value;
	}
	/** 
	 Type of the checksum used to generate a symbol.
	 
	 @deprecated Use {@link #getChecksumMode()} instead.
	*/
	@Deprecated
	public final CodabarChecksumMode getCodabarChecksumMode()
	{
		// The deprecated accessors only delegate, so old and new names share one field.
		return this.getChecksumMode();
	}
	/** 
	 Type of the checksum used to generate a symbol.
	 
	 @deprecated Use {@link #setChecksumMode(CodabarChecksumMode)} instead.
	*/
	@Deprecated
	public final void setCodabarChecksumMode(CodabarChecksumMode value)
	{
		this.setChecksumMode(value);
	}
	/** 
	 Gets the start symbol for Codabar. Can be A, B, C or D.
	*/
	public final short getStartSymbol()
	{
		return startSymbol;
	}

	/** 
	 Sets the start symbol for Codabar. Can be A, B, C or D.
	 *
	 * @param value The start symbol for Codabar. Can be A, B, C or D.
	*/
	public final void setStartSymbol(short value)
	{
		// Any short is stored as given. A value outside 65..68 is rejected by
		// getCodabarSymbolName.
		startSymbol = value;
	}
	/** 
	 The start symbol for Codabar. Can be A, B, C or D.
	 
	 @deprecated Use {@link #getStartSymbol()} instead.
	*/
	@Deprecated
	public final short getCodabarStartSymbol()
	{
		return this.getStartSymbol();
	}
	/** 
	 The start symbol for Codabar. Can be A, B, C or D.
	 
	 @deprecated Use {@link #setStartSymbol(short)} instead.
	*/
	@Deprecated
	public final void setCodabarStartSymbol(short value)
	{
		this.setStartSymbol(value);
	}
	/** 
	 Gets the stop symbol for Codabar. Can be A, B, C or D.
	*/
	public final short getStopSymbol()
	{
		return stopSymbol;
	}

	/** 
	 Sets the stop symbol for Codabar. Can be A, B, C or D.
	 *
	 * @param value The stop symbol for Codabar. Can be A, B, C or D.
	*/
	public final void setStopSymbol(short value)
	{
		stopSymbol = value;
	}
	/** 
	 The stop symbol for Codabar. Can be A, B, C or D.
	 
	 @deprecated Use {@link #getStopSymbol()} instead.
	*/
	@Deprecated
	public final short getCodabarStopSymbol()
	{
		return this.getStopSymbol();
	}
	/** 
	 The stop symbol for Codabar. Can be A, B, C or D.
	 
	 @deprecated Use {@link #setStopSymbol(short)} instead.
	*/
	@Deprecated
	public final void setCodabarStopSymbol(short value)
	{
		this.setStopSymbol(value);
	}
	
	public String toString()
	{
		// Symbols print as numbers; for example, A prints as 65, not as a letter.
		return StringUtil.format("{0}; {1}; {2}", new Object[]{this.getChecksumMode(), Short.valueOf(this.getStartSymbol()), Short.valueOf(this.getStopSymbol())});
	}
	
	/** 
	 Oбщая функция для получения hash значения всех свойств класса
	*/
	final int getStateHash()
	{
		// Combines checksum mode, start symbol and stop symbol in this order. The checksum mode
		// must be non-null.
		return ((1849084593 * -1521134295 + Int32Utils.asInt(this.getChecksumMode().getValue())) * -1521134295 + Int16Utils.hashOf(this.getStartSymbol())) * -1521134295 + Int16Utils.hashOf(this.getStopSymbol());
	}
}
