/*
 * Holds macro PDF417 metadata (file id, segment id and count, file name, size, sender, addressee,
 * timestamp, checksum, terminator) plus reader-initialization, linked and Code 128 emulation
 * flags, all read from a BarcodeResult. The DecodeResult constructor copies these fields and then
 * marks the object empty when the file id, both segment numbers and all three flags hold nothing.
 * The copy constructor duplicates another instance field by field. equals, hashCode and toString
 * stop early on the empty flag, so all empty instances behave as one value.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.DateTime;
import com.aspose.barcode.internal.decode2.BarcodeResult;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.util.BitUtil;

import java.time.LocalDateTime;
import java.util.Objects;

/**
 * Representation of additional barcode parameters. Can be empty, if parameters absent.
 */
public final class Pdf417ExtendedParameters extends BaseExtendedParameters {
	/**
	 * An empty string and the two -1 defaults below mean "not present"; the DecodeResult
	 * constructor tests exactly these values to decide emptiness.
	 */
	private String macroPdf417FileId = StringUtil.EMPTY;
	private int segmentId = -1;
	private int segmentsCount = -1;
	private String macroPdf417FileName;
	private int macroPdf417FileSize;
	private String macroPdf417Sender;
	private String macroPdf417Addressee;
	/**
	 * Stays DateTime.DEFAULT until a result is read; the getter converts it to a LocalDateTime on
	 * every call.
	 */
	private DateTime macroPdf417TimeStamp = DateTime.DEFAULT;
	private int macroPdf417Checksum;
	private boolean macroPdf417Terminator;
	private boolean readerInitialization = false;
	private boolean linked = false;
	private boolean code128Emulation = false;

	public String getMacroPdf417FileID() {
		return macroPdf417FileId;
	}

	public int getMacroPdf417SegmentID() {
		return segmentId;
	}

	public int getMacroPdf417SegmentsCount() {
		return segmentsCount;
	}

	public String getMacroPdf417FileName() {
		return macroPdf417FileName;
	}

	private void setMacroPdf417FileName(String fileName) {
		macroPdf417FileName = fileName;
	}

	public int getMacroPdf417FileSize() {
		return macroPdf417FileSize;
	}

	private void setMacroPdf417FileSize(int fileSize) {
		macroPdf417FileSize = fileSize;
	}

	public String getMacroPdf417Sender() {
		return macroPdf417Sender;
	}

	private void setMacroPdf417Sender(String sender) {
		macroPdf417Sender = sender;
	}

	public String getMacroPdf417Addressee() {
		return macroPdf417Addressee;
	}

	private void setMacroPdf417Addressee(String addressee) {
		macroPdf417Addressee = addressee;
	}

	public LocalDateTime getMacroPdf417TimeStamp() {
		return macroPdf417TimeStamp.toLocalDateTime();
	}

	private void setMacroPdf417TimeStamp(LocalDateTime time) {
		macroPdf417TimeStamp = DateTime.fromLocalDateTime(time);
	}

	public int getMacroPdf417Checksum() {
		return macroPdf417Checksum;
	}

	public boolean getMacroPdf417Terminator() {
		return macroPdf417Terminator;
	}

	void setMacroPdf417Terminator(boolean terminator) {
		macroPdf417Terminator = terminator;
	}

	private void setMacroPdf417Checksum(int checksum) {
		macroPdf417Checksum = checksum;
	}

	/**
	 * Indicates whether reader initialization was detected.
	 */
	public boolean isReaderInitialization() {
		return readerInitialization;
	}

	/**
	 * Indicates whether the barcode was detected as linked.
	 */
	public boolean isLinked() {
		return linked;
	}

	public boolean isCode128Emulation() {
		return code128Emulation;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Pdf417ExtendedParameters)) {
			return false;
		}
		Pdf417ExtendedParameters obj1 = (Pdf417ExtendedParameters) obj;
		if (this.empty != obj1.empty) {
			return false;
		}
		if (this.empty) {
			return true;
		}
		// Non-empty instances are equal only when every macro field and all three flags match; the
		// timestamp is compared as LocalDateTime through Objects.equals.
		return ((((macroPdf417FileId.equals(obj1.macroPdf417FileId) && (segmentId == obj1.segmentId)) && (segmentsCount == obj1.segmentsCount)) && getMacroPdf417FileName().equals(obj1.getMacroPdf417FileName())) && (getMacroPdf417FileSize() == obj1.getMacroPdf417FileSize())) && getMacroPdf417Sender().equals(obj1.getMacroPdf417Sender()) && getMacroPdf417Addressee().equals(obj1.getMacroPdf417Addressee()) && Objects.equals(getMacroPdf417TimeStamp(), obj1.getMacroPdf417TimeStamp()) && getMacroPdf417Checksum() == obj1.getMacroPdf417Checksum() && getMacroPdf417Terminator() == obj1.getMacroPdf417Terminator() && readerInitialization == obj1.readerInitialization && linked == obj1.linked && code128Emulation == obj1.code128Emulation;
	}

	public int hashCode() {
		// XORs a hash of every field that equals compares, so equal instances hash alike; all
		// empty instances hash to 0x47.
		return this.empty ? 0x47 : (0x47 ^ macroPdf417FileId.hashCode() ^ Int32Utils.hash(segmentId) ^ Int32Utils.hash(segmentsCount) ^ getMacroPdf417FileName().hashCode() ^ Int32Utils.hash(getMacroPdf417FileSize()) ^ getMacroPdf417Sender().hashCode() ^ getMacroPdf417Addressee().hashCode() ^ getMacroPdf417TimeStamp().hashCode() ^ Int32Utils.hash(getMacroPdf417Checksum()) ^ BooleanConverter.hash(getMacroPdf417Terminator()) ^ BooleanConverter.hash(readerInitialization) ^ BooleanConverter.hash(linked) ^ BooleanConverter.hash(code128Emulation));
	}

	public String toString() {
		// Prints only the file id and the segment numbers, for example FileId ="abc", SegmentId =
		// 0, SegmentCount = 3.
		return this.empty ? StringUtil.EMPTY : StringUtil.format("FileId =\"{0}\", SegmentId = {1}, SegmentCount = {2}", new Object[] { macroPdf417FileId, BitUtil.boxInt(segmentId), BitUtil.boxInt(segmentsCount) });
	}

	Pdf417ExtendedParameters(DecodeResult aResult) {
		if (BitUtil.isInstanceOf(aResult, BarcodeResult.class)) {
			this.empty = false;
			BarcodeResult pdf417Result = (BarcodeResult) aResult;
			// The result's data, index and offset fields hold the file id, segment id and segment
			// count respectively.
			macroPdf417FileId = pdf417Result.data;
			segmentId = pdf417Result.index;
			segmentsCount = pdf417Result.offset;
			setMacroPdf417FileName(pdf417Result.prefix);
			setMacroPdf417FileSize(pdf417Result.count);
			setMacroPdf417Sender(pdf417Result.suffix);
			setMacroPdf417Addressee(pdf417Result.extra);
			// The result's encoding value is turned into a LocalDateTime here, and the setter
			// converts it back into the internal DateTime.
			setMacroPdf417TimeStamp(pdf417Result.encoding.toLocalDateTime());
			setMacroPdf417Checksum(pdf417Result.level);
			setMacroPdf417Terminator(pdf417Result.checked);
			readerInitialization = pdf417Result.valid;
			// Linked is true when either the strict or the compact flag of the result is set.
			linked = (pdf417Result.strict | pdf417Result.compact);
			code128Emulation = pdf417Result.fallback;
			// Example: a result with a null file id, segment id -1, segment count -1 and all three
			// flags false gives an empty object even if a file name or sender was read, because
			// those fields are not part of this test.
			if ((((((StringUtil.isNullOrEmpty(macroPdf417FileId) && (segmentId < 0)) && (segmentsCount < 0)) && !readerInitialization) && !linked) && !code128Emulation)) {
				this.empty = true;
			}
		}
	}

	Pdf417ExtendedParameters(Pdf417ExtendedParameters aParameters) {
		super(aParameters);
		macroPdf417FileId = aParameters.macroPdf417FileId;
		segmentId = aParameters.segmentId;
		segmentsCount = aParameters.segmentsCount;
		setMacroPdf417FileName(aParameters.getMacroPdf417FileName());
		setMacroPdf417FileSize(aParameters.getMacroPdf417FileSize());
		setMacroPdf417Sender(aParameters.getMacroPdf417Sender());
		setMacroPdf417Addressee(aParameters.getMacroPdf417Addressee());
		// The timestamp makes the same LocalDateTime round trip through the getter and setter as
		// in the DecodeResult constructor.
		setMacroPdf417TimeStamp(aParameters.getMacroPdf417TimeStamp());
		setMacroPdf417Checksum(aParameters.getMacroPdf417Checksum());
		setMacroPdf417Terminator(aParameters.getMacroPdf417Terminator());
		readerInitialization = aParameters.readerInitialization;
		linked = aParameters.linked;
		code128Emulation = aParameters.code128Emulation;
	}
}
