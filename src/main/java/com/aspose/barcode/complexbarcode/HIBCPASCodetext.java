/*
 * Holds an HIBC PAS message, made of a data location code and a list of typed records. It converts
 * the message to and from codetext of the form "+/", a location letter, '/'-separated records each
 * led by a type letter, then a HibcLicChecksum check character. Each letter is 'A' plus the code,
 * so 0 is 'A' and 25 is 'Z'. addRecord validates records the caller adds, while initFromString
 * replaces the location and records after checking the check character and each letter against
 * HIBCPASDataLocation or HIBCPASDataType.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

public class HIBCPASCodetext implements IComplexCodetext {

	private BaseEncodeType barcodeType;
	/**
	 * A HIBCPASDataLocation code; the setter does not check that it is registered.
	 */
	private int dataLocation;
	private ObjectList<HIBCPASRecord> records;

	public void setBarcodeType(BaseEncodeType value) {
		// Any other encode type is refused, and the current type stays unchanged.
		if (value == EncodeTypes.HIBC_CODE_39_PAS ||
			value == EncodeTypes.HIBC_CODE_128_PAS ||
			value == EncodeTypes.HIBC_AZTEC_PAS ||
			value == EncodeTypes.HIBC_DATA_MATRIX_PAS ||
			value == EncodeTypes.HIBCQRPAS) {
			barcodeType = value;
		}
		else
		{
			throw new BarCodeException("Encode type is not supported.");
		}
	}

	public int getDataLocation() {
		return dataLocation;
	}

	public void setDataLocation(int value) {
		dataLocation = value;
	}

	public ObjectList<HIBCPASRecord> getRecords() {
		return records;
	}

	public void addRecord(int dataType, String data) {
		addRecord(new HIBCPASRecord(dataType, data));
	}

	public void addRecord(HIBCPASRecord record) {
		if (StringUtil.isNullOrEmpty(record.getData())) {
			throw new BarCodeException("Data cannot be null or empty.");
		}

		// Record data is capped at 15 characters and must pass CharClassifier's charset check
		// before it is stored.
		if (record.getData().length() > 15) {
			throw new BarCodeException("Length of data must be up to 15 symblos.");
		}

		if (!CharClassifier.isValidCharset(record.getData(), true)) {
			throw new BarCodeException("Data must be alphanumeric string.");
		}

		records.add(record);
	}

	public void clear() {
		records.clear();
	}

	public HIBCPASCodetext() {
		// Defaults to Code 39 PAS with no records and data location 0.
		barcodeType = EncodeTypes.HIBC_CODE_39_PAS;
		records = new ObjectList<HIBCPASRecord>();
	}

	@Override
	public BaseEncodeType getBarcodeType() {
		return barcodeType;
	}

	@Override
	public String getConstructedCodetext() {
		StringBuilder sb = new StringBuilder();

		sb.append("+/");
		// The byte cast keeps the low 8 bits before 'A' is added: ASSET (10) gives 'K' and
		// USER_DEFINED (25) gives 'Z'.
		sb.append((char) (((byte) getDataLocation() & 0xFF) + 'A'));

		for (int i = 0; i < records.size(); i++) {
			sb.append((char) (((byte) records.get(i).getDataType() & 0xFF) + 'A'));
			sb.append(records.get(i).getData());


			// Separators go only between records: location 0 with records (2, "123") and (7, "X9")
			// builds "+/AC123/HX9" before the check character.
			if (i != records.size() - 1) {
				sb.append('/');
			}
		}

		HibcLicChecksum chsm = new HibcLicChecksum(sb.toString());

		sb.append(chsm.checksum());

		return sb.toString();
	}

	@Override
	public void initFromString(String value) {
		if (StringUtil.isNullOrEmpty(value)) {
			throw new BarCodeException("Codetext is empty.");
		}

		if (!StringUtil.startsWith(value, "+/")) {
			throw new BarCodeException("Codetext is not HIBC PAS codetext.");
		}

		// The check character is verified first, over all but the last character, before the
		// location and record lengths are checked.
		HibcLicChecksum chsm = new HibcLicChecksum(StringUtil.substring(value, 0, value.length() - 1));
		String checkchar = chsm.checksum();

		if (checkchar == null || value.charAt(value.length() - 1) != checkchar.charAt(0)) {
			throw new BarCodeException("Incorrect check char");
		}

		if (value.length() < 3) {
			throw new BarCodeException("Data location is not provided. Codetext is too short");
		}

		int dt = (value.charAt(2) - 'A');
		if (!EnumBase.isDefined(BitUtil.typeOf(HIBCPASDataLocation.class), BitUtil.boxInt(dt))) {
			throw new BarCodeException(StringUtil.concatAllObjects(new Object[]{"Incorrect data location. '",
					BitUtil.boxChar(value.charAt(2)), "' is not valid data location."}));
		}
		setDataLocation(dt);

		if (value.length() < 4) {
			throw new BarCodeException("No data records. Codetext is too short");
		}

		// Takes length-4 characters from index 3, the span between the location letter and the
		// check character, and splits it on '/'.
		String[] dataRecords = StringUtil.splitChar(StringUtil.substring(value, 3, value.length() - 4), '/');

		records = new ObjectList<HIBCPASRecord>(dataRecords.length);
		for (int i = 0; i < dataRecords.length; i++) {
			HIBCPASRecord record = new HIBCPASRecord();

			// Empty segments, as from "//", are skipped. Parsed records are added directly, so
			// addRecord's 15-character and charset limits are not applied to them.
			if (!StringUtil.isNullOrEmpty(dataRecords[i])) {
				dt = dataRecords[i].charAt(0) - 'A';
				if (!EnumBase.isDefined(BitUtil.typeOf(HIBCPASDataType.class), BitUtil.boxInt(dt))) {
					throw new BarCodeException(StringUtil.concatAllObjects(new Object[]{"Incorrect data type. '",
						BitUtil.boxChar(dataRecords[i].charAt(0)), "' is not valid data type."}));
				}
				record.setDataType(dt);
				record.setData(StringUtil.substringTail(dataRecords[i], 1));
				records.add(record);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!BitUtil.isInstance(obj, HIBCPASCodetext.class)) {
			return false;
		}

		HIBCPASCodetext other = (HIBCPASCodetext) obj;

		// Records must be both null or both present. When present they are compared in order, then
		// the data location is compared; the barcode type is not compared.
		if (records != null && other.records == null || records == null && other.records != null) {
			return false;
		}

		if (records != null && other.records != null) {
			if (records.size() != other.records.size()) {
				return false;
			}

			for (int i = 0; i < records.size(); i++) {
				if (!records.get(i).equals(other.records.get(i))) {
					return false;
				}
			}
		}

		return getDataLocation() == other.getDataLocation();
	}

	@Override
	public int hashCode() {
		int hcode = -1900531381;
		hcode = hcode * -1521134295 + barcodeType.hashCode();
		hcode = hcode * -1521134295 + Int32Utils.asInt(getDataLocation());
		hcode = hcode * -1521134295 + records.hashCode();
		return hcode;
	}

}
