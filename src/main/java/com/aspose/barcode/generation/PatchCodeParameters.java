package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 
 Specifies the patch code parameters of a barcode. */
public class PatchCodeParameters
{
	private String extraBarcodeText;

	PatchCodeParameters()
	{
		// New parameters start with PATCH_ONLY, so the format is never null unless a caller sets
		// it so.
		format = PatchFormat.PATCH_ONLY;
	}

	/** 
 Gets extra barcode text for the patch code.
 
 @return Extra barcode text for the patch code.*/
	public final String getExtraBarcodeText()
	{
		return extraBarcodeText;
	}

	/** 
 Sets extra barcode text for the patch code.
 
 @param value Extra barcode text for the patch code.*/
	public final void setExtraBarcodeText(String value)
	{
		extraBarcodeText = value;
	}

	private PatchFormat format;
	/** Returns the patch code's page format
	 
	 @return The patch code's page format.*/
	 
	public final PatchFormat getFormat() {
		return format;
	}
	/** Sets the patch code's page format
	 
	 @param value The parameter's value.*/
	 
	public final void setFormat(PatchFormat value)
	{
		format = value;
	}
	
	/**
	 Returns the patch code's page format; same as {@link #getFormat()}.
	 
	 @return The patch code's page format.
	 */
	public final PatchFormat getPatchFormat()
	{
		return getFormat();
	}
	
	/**
	 Sets the patch code's page format; same as {@link #setFormat(PatchFormat)}.

	 @param value The patch code's page format.
	 */
	public final void setPatchFormat(PatchFormat value)
	{
		setFormat(value);
	}

	/** 
	 Calculates hash for current PatchCodeParameters 
	 
	 @return Hash for current PatchCodeParameters*/
	final int calculateHash()
	{
		int hash = 579377932;
		// Extra barcode text is null until set, because no constructor sets the text; null
		// hashes as zero.
		hash = hash * -1521134295 + (this.getExtraBarcodeText() == null ? 0 : this.getExtraBarcodeText().hashCode());
		{
			// The numeric value of the format is hashed rather than the enum's own hashCode, so
			// the result does not depend on the identity of the enum object.
			hash = hash * -1521134295 + Int32Utils.asInt(this.getFormat().getValue());
		}
		return hash;
	}

	/**      
	 Return the patch code parameters as a string information.
	 
	 @return Patch code parameters*/
	@Override
	public String toString() {
		// Only the format is shown; the extra barcode text does not appear in the string.
		return StringUtil.format("{0}", new Object[]{this.getFormat()});
	}
}
