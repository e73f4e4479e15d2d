/*
 * Pairs one HIBC PAS data type code with its data text, with value equality on both.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

public class HIBCPASRecord {

	private int dataType;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int value) {
		dataType = value;
	}

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String value) {
		data = value;
	}

	/**
	 * No validation happens here; the length and charset limits are applied by
	 * HIBCPASCodetext.addRecord.
	 */
	public HIBCPASRecord(int dataType, String data) {
		this.setDataType(dataType);
		this.setData(data);
	}

	/**
	 * Leaves data null; HIBCPASCodetext.initFromString fills it through the setters before adding
	 * the record.
	 */
	public HIBCPASRecord() {
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!BitUtil.isInstance(obj, HIBCPASRecord.class)) {
			return false;
		}

		HIBCPASRecord other = (HIBCPASRecord) obj;

		return getDataType() == other.getDataType() && StringUtil.equalsValue(getData(), other.getData());
	}

	@Override
	public int hashCode() {
		int hcode = 464128058;
		hcode = hcode * -1521134295 + Int32Utils.asInt(getDataType());
		// getData() must be non-null here, since its hashCode is called directly.
		hcode = hcode * -1521134295 + getData().hashCode();
		return hcode;
	}
}
