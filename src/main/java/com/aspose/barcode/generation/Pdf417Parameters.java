package com.aspose.barcode.generation;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.DateTime;

/** 
 Contains the parameters for a PDF417 barcode.
 
 */
public class Pdf417Parameters extends D2Properties
{
	Pdf417Parameters()
	{
		pdf417CompactionMode = Pdf417CompactionMode.AUTO;
		encodeMode = Pdf417EncodeMode.AUTO;
		errorLevel = Pdf417ErrorLevel.LEVEL_0;
		// The segments count starts at -1 rather than 0; it is set through the setter, so any
		// logic added there also applies to the default.
		setMacroPdf417SegmentsCount(-1);
		macroPdf417Terminator = Pdf417MacroTerminator.AUTO;
		// The file name, sender, addressee and time stamp are left null here.
		macroCharacters = MacroCharacter.NONE;
	}

	@Deprecated
	private Pdf417CompactionMode pdf417CompactionMode;
	/** Gets the barcode compaction mode. 
	 
	 @return The pdf417CompactionMode.*/
	 
	@Deprecated
	public final Pdf417CompactionMode getPdf417CompactionMode() {
		return pdf417CompactionMode;
	}
	/** Sets the barcode compaction mode. The default value is AUTO.
	 @param value The value for the compaction mode.*/
	 
	@Deprecated
	public final void setPdf417CompactionMode(Pdf417CompactionMode value)
	{
		pdf417CompactionMode = value;
	}

	private Pdf417EncodeMode encodeMode;
	/** Indicates the encode mode. Allows switching to binary only encode mode for correct decoding of binary strings.

	 @return The encode mode value.*/
	public final Pdf417EncodeMode getEncodeMode() {
		return encodeMode;
	}

	/** Indicates the encode mode. Allows switching to binary only encode mode for correct decoding of binary strings.

	 @param value The encode mode value.*/
	public final void setEncodeMode(Pdf417EncodeMode value) {
		encodeMode = value;
	}

	/** Indicates the encode mode. Allows switching to binary only encode mode for correct decoding of binary strings.

	 @return The encode mode value.

	 @deprecated Use {@link #getEncodeMode()} instead.
	 */
	@Deprecated
	public final Pdf417EncodeMode getPdf417EncodeMode() {
		return getEncodeMode();
	}

	/** Indicates the encode mode. Allows switching to binary only encode mode for correct decoding of binary strings.

	 @param value The encode mode value.

	 @deprecated Use {@link #setEncodeMode(Pdf417EncodeMode)} instead.
	 */
	@Deprecated
	public final void setPdf417EncodeMode(Pdf417EncodeMode value) {
		setEncodeMode(value);
	}

	private Pdf417ErrorLevel errorLevel;
	/** Gets the error correction level (security level) of the barcode.
	 
	 @return The error correction level.*/
	 
	public final Pdf417ErrorLevel getErrorLevel() {
		return errorLevel;
	}
	/** Sets the error correction level (security level) of the barcode.
	 
	 @param value The error correction level.*/
	 
	public final void setErrorLevel(Pdf417ErrorLevel value) {
		errorLevel = value;
	}

	/** Gets the error correction level (security level) of the barcode.

	 @return The error correction level.

	 @deprecated Use {@link #getErrorLevel()} instead.
	 */
	@Deprecated
	public final Pdf417ErrorLevel getPdf417ErrorLevel() {
		return getErrorLevel();
	}
	/** Sets the error correction level (security level) of the barcode.

	 @param value The error correction level.

	 @deprecated Use {@link #setErrorLevel(Pdf417ErrorLevel)} instead.
	 */
	@Deprecated
	public final void setPdf417ErrorLevel(Pdf417ErrorLevel value) {
		setErrorLevel(value);
	}

	private boolean truncate;
	/** Determines whether a PDF417 should be truncated. Truncated PDF417s have no stop pattern, and so are only half as wide as their original counterparts.

	 @return True, if the PDF417 should be truncated, false otherwise.*/

	public final boolean getTruncate() {
		return truncate;
	}

	/** Determines whether a PDF417 should be truncated. Truncated PDF417s have no stop pattern, and so are only half as wide as their original counterparts.

	 @param value True, if the PDF417 should be truncated, false otherwise.*/

	public final void setTruncate(boolean value)
	{
		truncate = value;
	}

	/** Determines whether a PDF417 should be truncated. Truncated PDF417s have no stop pattern, and so are only half as wide as their original counterparts.

	 @return True, if the PDF417 should be truncated, false otherwise.
	 @deprecated Use {@link #getTruncate()} instead. */
	@Deprecated
	public final boolean getPdf417Truncate()
	{
		return getTruncate();
	}

	/** Determines whether a PDF417 should be truncated. Truncated PDF417s have no stop pattern, and so are only half as wide as their original counterparts.

	 @param value True, if the PDF417 should be truncated, false otherwise.

	 @deprecated Use {@link #setTruncate(boolean)} instead.
	 */
	@Deprecated
	public final void setPdf417Truncate(boolean value)
	{
		setTruncate(value);
	}

	private int columns;
	/** Gets the number of columns that the barcode should have.
	 
	 @return The columns.*/
	 
	public final int getColumns() {
		return columns;
	}
	/** Sets the number of columns that the barcode should have.
	 
	 @param value The column number.*/
	 
	public final void setColumns(int value)
	{
		columns = value;
	}

	private int rows;
	/** Gets the number of rows that the barcode should have.
	 
	 @return The rows.*/
	 
	public final int getRows() {
		return rows;
	}
	/** Sets the number of rows that the barcode should have.
	 
	 @param value The rows..*/
	 
	public final void setRows(int value)
	{
		rows = value;
	}

	private float aspectRatio;
	/** 
	 Gets the aspect ratio of the barcode.
	 
	 @return The aspect ratio.*/
	public final float getAspectRatio()
	{
		return aspectRatio;
	}

	/** 
	 Sets the aspect ratio of the barcode.
	 
	 @param value The aspect ratio; must be greater than zero.*/
	public final void setAspectRatio(float value)
	{
		// Zero and negative values are rejected, while NaN passes, because any comparison with NaN
		// is false.
		if (value <= 0)
		{
			// A rejected value leaves the previous aspect ratio in place, and the field starts at
			// 0 until a valid value is set.
			throw new BarCodeException("AspectRatio could not be less or equal to zero.");
		}
		aspectRatio = value;
	}

	private int macroPdf417FileID;
	/** Gets the value of the file identificator of the PDF417 Macro.


	 @return The file identificator.*/

	public final int getMacroPdf417FileID()
	{
		return macroPdf417FileID;
	}

	/** Sets the value of the file identificator of the PDF417 Macro.

	 @param value The file identificator.*/

	public final void setMacroPdf417FileID(int value)
	{
		macroPdf417FileID = value;
	}

	/** Gets the value of the file identificator of the PDF417 Macro.


	 @return The file identificator.

	 @deprecated Use {@link #getMacroPdf417FileID()} instead.*/
	@Deprecated
	public final int getPdf417MacroFileID()
	{
		return getMacroPdf417FileID();
	}

	/** Sets the value of the file identificator of the PDF417 Macro.

	 @param value The file identificator.

	 @deprecated Use {@link #setMacroPdf417FileID(int)}*/
	@Deprecated
	public final void setPdf417MacroFileID(int value)
	{
		setMacroPdf417FileID(value);
	}

	private int macroPdf417SegmentID;
	/** Gets the macro segment id of the PDF417 Macro.


	 @return The macro segment id of the PDF417 Macro.*/

	public final int getMacroPdf417SegmentID()
	{
		return macroPdf417SegmentID;
	}

	/** Sets the macro segment id of the PDF417 Macro.

	 @param value The macro segment id of the PDF417 Macro.*/

	public final void setMacroPdf417SegmentID(int value)
	{
		macroPdf417SegmentID = value;
	}

	/** Gets the macro segment id of the PDF417 Macro.


	 @return The macro segment id.

	 @deprecated Use {@link #getMacroPdf417SegmentID()} instead.*/
	@Deprecated
	public final int getPdf417MacroSegmentID()
	{
		return getMacroPdf417SegmentID();
	}

	/** Sets the macro segment id of the PDF417 Macro.

	 @param value The macro segment id.

	 @deprecated Use {@link #setMacroPdf417SegmentID(int)}*/
	@Deprecated
	public final void setPdf417MacroSegmentID(int value)
	{
		setMacroPdf417SegmentID(value);
	}

	private int macroPdf417SegmentsCount;
	/** Gets the macro segment count of the PDF417 Macro.


	 @return The macro segment count of the PDF417 Macro.*/

	public final int getMacroPdf417SegmentsCount()
	{
		return macroPdf417SegmentsCount;
	}

	/** Sets the macro segment count of the PDF417 Macro.

	 @param value The macro segment count of the PDF417 Macro.*/

	public final void setMacroPdf417SegmentsCount(int value)
	{
		macroPdf417SegmentsCount = value;
	}

	/** Gets the macro segment count of the PDF417 Macro.


	 @return The macro segment count.

	 @deprecated Use {@link #getMacroPdf417SegmentsCount()}*/
	@Deprecated
	public final int getPdf417MacroSegmentsCount()
	{
		return getMacroPdf417SegmentsCount();
	}

	/** Sets the macro segment count of the PDF417 Macro.

	 @param value The macro segment count.

	 @deprecated Use {@link #setMacroPdf417SegmentsCount(int)}*/
	@Deprecated
	public final void setPdf417MacroSegmentsCount(int value)
	{
		setMacroPdf417SegmentsCount(value);
	}

	private String macroPdf417FileName;
	/** Gets the macro file name of the PDF417 Macro.


	 @return The macro file name of the PDF417 Macro.*/

	public final String getMacroPdf417FileName()
	{
		return macroPdf417FileName;
	}

	/** Sets the macro file name of the PDF417 Macro.


	 @param value The macro file name of the PDF417 Macro.*/

	public final void setMacroPdf417FileName(String value)
	{
		macroPdf417FileName = value;
	}

	/** Gets the value of the macro file name of the PDF417 Macro.


	 @return The macro file name.

	 @deprecated Use {@link #getMacroPdf417FileName()}*/
	@Deprecated
	public final String getPdf417MacroFileName()
	{
		return getMacroPdf417FileName();
	}

	/** Sets the value of the macro file name of the PDF417 Macro.


	 @param value The macro file name.

	 @deprecated Use {@link #setMacroPdf417FileName(String)}*/
	@Deprecated
	public final void setPdf417MacroFileName(String value)
	{
		setMacroPdf417FileName(value);
	}

	private DateTime macroPdf417TimeStamp;
	/** Gets the time stamp of the PDF417 Macro.


	 @return The time stamp of the PDF417 Macro.*/

	public final java.time.LocalDateTime getMacroPdf417TimeStamp()
	{
		// This returns null if no time stamp has been set, because the field has no default.
		return macroPdf417TimeStamp == null ? null : macroPdf417TimeStamp.toLocalDateTime();
	}

	/** Sets the time stamp of the PDF417 Macro.


	 @param value The time stamp of the PDF417 Macro.*/

	public final void setMacroPdf417TimeStamp(java.time.LocalDateTime value)
	{
		// The value is converted to the internal DateTime type on every set; the getter converts
		// it back.
		macroPdf417TimeStamp = DateTime.fromLocalDateTime(value);
	}

	/** Gets the value of the macro time stamp of the PDF417 Macro.


	 @return The macro time stamp.

	 @deprecated Use {@link #getMacroPdf417TimeStamp()}*/
	@Deprecated
	public final java.time.LocalDateTime getPdf417MacroTimeStamp()
	{
		return getMacroPdf417TimeStamp();
	}

	/** Sets the value of the macro time stamp of the PDF417 Macro.


	 @param value The macro time stamp.

	 @deprecated Use {@link #setMacroPdf417TimeStamp(java.time.LocalDateTime)}*/
	@Deprecated
	public final void setPdf417MacroTimeStamp(java.time.LocalDateTime value)
	{
		setMacroPdf417TimeStamp(value);
	}

	private String macroPdf417Sender;
	/** Gets the macro sender of the PDF417 Macro.


	 @return The macro sender of the PDF417 Macro.*/

	public final String getMacroPdf417Sender()
	{
		return macroPdf417Sender;
	}

	/** Sets the macro sender of the PDF417 Macro.


	 @param value The macro sender of the PDF417 Macro.*/

	public final void setMacroPdf417Sender(String value)
	{
		macroPdf417Sender = value;
	}

	/** Gets the value of the macro sender of the PDF417 Macro.


	 @return The macro sender.

	 @deprecated Use {@link #getMacroPdf417Sender()}*/
	@Deprecated
	public final String getPdf417MacroSender()
	{
		return getMacroPdf417Sender();
	}

	/** Sets the value of the macro sender of the PDF417 Macro.


	 @param value The macro sender.

	 @deprecated Use {@link #setMacroPdf417Sender(String)}*/
	@Deprecated
	public final void setPdf417MacroSender(String value)
	{
		setMacroPdf417Sender(value);
	}

	private String macroPdf417Addressee;
	/** Gets the macro addressee of the PDF417 Macro.


	 @return The macro addressee of the PDF417 Macro.*/

	public final String getMacroPdf417Addressee()
	{
		return macroPdf417Addressee;
	}

	/** Sets the macro addressee of the PDF417 Macro.


	 @param value The macro addressee of the PDF417 Macro.*/

	public final void setMacroPdf417Addressee(String value)
	{
		macroPdf417Addressee = value;
	}

	/** Gets the value of the macro Addressee of the PDF417 Macro.


	 @return The macro Addressee.

	 @deprecated Use {@link #getMacroPdf417Addressee()}*/
	@Deprecated
	public final String getPdf417MacroAddressee()
	{
		return getMacroPdf417Addressee();
	}

	/** Sets the value of the macro Addressee of the PDF417 Macro.


	 @param value The macro Addressee.

	 @deprecated Use {@link #setMacroPdf417Addressee(String)}*/
	@Deprecated
	public final void setPdf417MacroAddressee(String value)
	{
		setMacroPdf417Addressee(value);
	}

	private int macroPdf417FileSize;
	/** Gets the macro file size of the PDF417 Macro.


	 @return The macro file size of the PDF417 Macro.*/

	public final int getMacroPdf417FileSize()
	{
		return macroPdf417FileSize;
	}

	/** Sets the macro file size of the PDF417 Macro.


	 @param value The macro file size of the PDF417 Macro.*/

	public final void setMacroPdf417FileSize(int value)
	{
		macroPdf417FileSize = value;
	}

	/** Gets the value of the macro file size of the PDF417 Macro.


	 @return The macro file size.

	 @deprecated Use {@link #getMacroPdf417FileSize()}*/
	@Deprecated
	public final int getPdf417MacroFileSize()
	{
		return getMacroPdf417FileSize();
	}

	/** Sets the value of the macro file size of the PDF417 Macro.


	 @param value The macro file size.

	 @deprecated Use {@link #setMacroPdf417FileSize(int)}*/
	@Deprecated
	public final void setPdf417MacroFileSize(int value)
	{
		setMacroPdf417FileSize(value);
	}

	private int macroPdf417Checksum;
	/** Gets the macro checksum of the PDF417 Macro.


	 @return The macro checksum of the PDF417 Macro.*/

	public final int getMacroPdf417Checksum()
	{
		return macroPdf417Checksum;
	}

	/** Sets the macro checksum of the PDF417 Macro.


	 @param value The macro checksum of the PDF417 Macro.*/

	public final void setMacroPdf417Checksum(int value)
	{
		macroPdf417Checksum = value;
	}

	/** Gets the value of the macro checksum of the PDF417 Macro.


	 @return The macro checksum.

	 @deprecated Use {@link #getMacroPdf417Checksum()}*/
	@Deprecated
	public final int getPdf417MacroChecksum()
	{
		return getMacroPdf417Checksum();
	}

	/** Sets the value of the macro checksum of the PDF417 Macro.


	 @param value The macro checksum.

	 @deprecated Use {@link #setMacroPdf417Checksum(int)}*/
	@Deprecated
	public final void setPdf417MacroChecksum(int value)
	{
		setMacroPdf417Checksum(value);
	}

	/**
	 * A value of 0 is the default for ECI encoding.
	 */
	private int eciEncoding = 0;
	/** Indicates the ECI value at Pdf417Barcode. For example: 26 - is for UTF-8.

	 @return ECI value.*/
	public final int getECIEncoding() {
		return eciEncoding;
	}

	/** Indicates the ECI value at Pdf417Barcode. For example: 26 - is for UTF-8.

	 @param value ECI value.*/
	public final void setECIEncoding(int value) {
		eciEncoding = value;
	}

	/** Indicates the ECI value at Pdf417Barcode. For example: 26 - is for UTF-8.

	 @return ECI value.

	 @deprecated Use {@link #getECIEncoding()}*/
	@Deprecated
	public final int getPdf417ECIEncoding()
	{
		return getECIEncoding();
	}

	/** Indicates the ECI value at Pdf417Barcode. For example: 26 - is for UTF-8.

	 @param value ECI value.

	 @deprecated Use {@link #setECIEncoding(int)}*/
	@Deprecated
	public final void setPdf417ECIEncoding(int value)
	{
		setECIEncoding(value);
	}

	private int macroPdf417ECIEncoding = 0;
	/** Indicates the ECI value at MacroPdf417. For example: 26 - is for UTF-8.

	 @return ECI value at MacroPdf417.*/
	public final int getMacroPdf417ECIEncoding() {
		return macroPdf417ECIEncoding;
	}

	/** Indicates the ECI value at MacroPdf417. For example: 26 - is for UTF-8.

	 @param value ECI value at MacroPdf417.*/
	public final void setMacroPdf417ECIEncoding(int value) {
		macroPdf417ECIEncoding = value;
	}

	/** Indicates the ECI value at MacroPdf417. For example: 26 - is for UTF-8.

	 @return ECI value at MacroPdf417.

	 @deprecated Use {@link #getMacroPdf417ECIEncoding()}*/
	@Deprecated
	public final int getPdf417MacroECIEncoding()
	{
		return getMacroPdf417ECIEncoding();
	}

	/** Indicates the ECI value at MacroPdf417. For example: 26 - is for UTF-8.

	 @param value ECI value at MacroPdf417.

	 @deprecated Use {@link #setMacroPdf417ECIEncoding(int)}*/
	@Deprecated
	public final void setPdf417MacroECIEncoding(int value)
	{
		setMacroPdf417ECIEncoding(value);
	}

	private Pdf417MacroTerminator macroPdf417Terminator;
	/** Gets the macroPdf417 Terminator mode of the PDF417 Macro.


	 @return The macroPdf417 Terminator mode of the PDF417 Macro.*/

	public final Pdf417MacroTerminator getMacroPdf417Terminator()
	{
		return macroPdf417Terminator;
	}

	/** Sets the macroPdf417 Terminator mode of the PDF417 Macro.


	 @param value The macroPdf417 Terminator mode of the PDF417 Macro.*/

	public final void setMacroPdf417Terminator(Pdf417MacroTerminator value)
	{
		macroPdf417Terminator = value;
	}

	/** Gets the value of the macroPdf417 Terminator mode of the PDF417 Macro.


	 @return The macroPdf417 Terminator mode.

	 @deprecated Use {@link #getMacroPdf417Terminator()}*/
	@Deprecated
	public final Pdf417MacroTerminator getPdf417MacroTerminator()
	{
		return getMacroPdf417Terminator();
	}

	/** Sets the value of the macroPdf417 Terminator mode of the PDF417 Macro.


	 @param value The macroPdf417 Terminator mode.

	 @deprecated Use {@link #setMacroPdf417Terminator(Pdf417MacroTerminator)}*/
	@Deprecated
	public final void setPdf417MacroTerminator(Pdf417MacroTerminator value)
	{
		setMacroPdf417Terminator(value);
	}

	private boolean readerInitialization;
	/** Indicates whether the barcode is marked for reader initialization.


	 @return True, if reader initialization is turned on; otherwise, false. Default value: false.*/

	public final boolean isReaderInitialization()
	{
		return readerInitialization;
	}

	/** Indicates whether the barcode is marked for reader initialization.


	 @param value True, to turn reader initialization on; otherwise, false. Default value: false.*/

	public final void setReaderInitialization(boolean value)
	{
		readerInitialization = value;
	}

	private MacroCharacter macroCharacters;
	/** Gets the usage of special characters with PDF417 Macro.


	 @return The usage of special characters.*/

	public final MacroCharacter getMacroCharacters()
	{
		return macroCharacters;
	}

	/** Sets the usage of special characters with PDF417 Macro.


	 @param value The usage of special characters.*/

	public final void setMacroCharacters(MacroCharacter value)
	{
		macroCharacters = value;
	}

	private boolean linked;
	/** Indicates the barcode is linked to other barcode.

	 @return True, if the barcode is linked to other barcode; Otherwise, false.*/

	public final boolean isLinked()
	{
		return linked;
	}

	/** Indicates the barcode is linked to other barcode.

	 @param value Is the barcode linked.*/

	public final void setLinked(boolean value)
	{
		linked = value;
	}

	private boolean code128Emulation;
	/** Defines should emulation mode for Code128 or not.


	 @return True, if Code128 Emulation used; otherwise, false.*/

	public final boolean isCode128Emulation()
	{
		return code128Emulation;
	}

	/** Defines should emulation mode for Code128 or not.


	 @param value True, if Code128 Emulation used; otherwise, false.*/

	public final void setCode128Emulation(boolean value)
	{
		code128Emulation = value;
	}

	/** Return the PDF417 barcode parameters as a string information.

	 @return PDF417 barcode parameters.*/
	@Override
	public String toString()
	{
		// Only columns, rows, aspect ratio, compaction mode and error level are shown; the macro
		// fields are left out.
		return StringUtil.format("Col: {0}; Row: {1}; {2}; {3}; {4}", new Object[]{getColumns(), getRows(), getAspectRatio(), getPdf417CompactionMode(), getErrorLevel()});
	}

	/** Calculates hash for current Pdf417Parameters
	 @return Current hash value for Pdf417Parameters*/
	final int calculateHash()
	{
		// Every field is mixed in with the same multiplier, so the order of these steps fixes the
		// result; reordering, adding or removing a field changes every hash.
		int hash = -907737842;
		{
			// The compaction mode goes in through its hashCode, while the error level and macro
			// characters go in through getValue.
			hash = hash * -1521134295 + Int32Utils.asInt(this.getPdf417CompactionMode().hashCode());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getErrorLevel().getValue());
		}
		hash = hash * -1521134295 + BooleanConverter.getHashCode(this.getTruncate());
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getColumns());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getRows());
		}
		{
			// The float goes through FloatComparer rather than being cast, so fractional parts
			// still change the hash.
			hash = hash * -1521134295 + FloatComparer.getHashCode(this.getAspectRatio());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getMacroPdf417FileID());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getMacroPdf417SegmentID());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getMacroPdf417SegmentsCount());
		}
		// These four reference fields contribute 0 when the file name, time stamp, sender or
		// addressee is not set.
		hash = hash * -1521134295 + java.util.Objects.hashCode(this.getMacroPdf417FileName());
		hash = hash * -1521134295 + java.util.Objects.hashCode(this.getMacroPdf417TimeStamp());
		hash = hash * -1521134295 + java.util.Objects.hashCode(this.getMacroPdf417Sender());
		hash = hash * -1521134295 + java.util.Objects.hashCode(this.getMacroPdf417Addressee());
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getMacroPdf417Checksum());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getMacroPdf417FileSize());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getECIEncoding());
		}
		{
			hash = hash * -1521134295 + Int32Utils.asInt(this.getMacroPdf417ECIEncoding());
		}
		{
			hash = hash * -1521134295 + BooleanConverter.getHashCode(this.isReaderInitialization());
		}
		{
			// This throws if macroCharacters was set to null, even though the constructor gives it
			// NONE.
			hash = hash * -1521134295 + Int32Utils.asInt(this.getMacroCharacters().getValue());
		}
		{
			hash = hash * -1521134295 + BooleanConverter.getHashCode(this.isLinked());
		}
		{
			hash = hash * -1521134295 + BooleanConverter.getHashCode(this.isCode128Emulation());
		}
		return hash;
	}
}
