/*
 * Serialises a USADriveIdCodetext to indented UTF-8 XML on the given stream. writeLicense opens
 * the document and writes, in order, a User element with mandatory and optional fields, a Header,
 * and up to two Subfile elements; the one XmlWriter is passed down, and each helper closes exactly
 * the elements it opens. User fields are written only when set: strings when non-empty, dates when
 * not LocalDate.MIN and integers when non-zero. The first subfile is rebuilt by splitting its raw
 * text into lines, while the jurisdiction subfile is written from its list of parsed elements.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.ms.System.Text.UTF8Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.xml.XmlWriterSettings;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class USADriveIdWriter
{
	/**
	 * The writer is closed in finally even when a helper throws partway through.
	 */
	static void writeLicense(USADriveIdCodetext codetext, ByteStream stream)
	{
		XmlWriterSettings settings = new XmlWriterSettings();
		settings.setIndent(true);
		settings.setIndentChars("  ");
		settings.setEncoding(new UTF8Encoding(false));
		settings.setOmitXmlDeclaration(false);

		XmlWriter writer = XmlWriter.create(stream, settings);
		try
		{
			writer.writeStartDocument();
			writer.writeStartElement("USADriverLicense");
			writeUser(writer, codetext);
			writeHeader(writer, codetext);
			writeSubfiles(writer, codetext);
			writer.writeEndElement();
			writer.writeEndDocument();
		}
		finally
		{
			if (writer != null) writer.close();
		}
	}

	private static void writeUser(XmlWriter writer, USADriveIdCodetext codetext)
	{
		writer.writeStartElement("User");

		// A null MandatoryElements or OptionalElements leaves out that wrapper, but User itself is
		// always written, possibly empty.
		if (codetext.getMandatoryElements() != null)
		{
			writer.writeStartElement("MandatoryElements");
			writeMandatoryFields(writer, codetext.getMandatoryElements());
			writer.writeEndElement();
		}

		if (codetext.getOptionalElements() != null)
		{
			writer.writeStartElement("OptionalElements");
			writeOptionalFields(writer, codetext.getOptionalElements());
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

	/**
	 * Date getters must not return null, because writeDateField calls equals on the value;
	 * LocalDate.MIN marks an unset date. Sex, EyeColor and CountryIdentification are written by
	 * enum constant name, so they must be non-null too.
	 */
	private static void writeMandatoryFields(XmlWriter writer, USADriveIdCodetext.MandatoryFields mandatoryFields)
	{
		writeStringField(writer, "VehicleClass", mandatoryFields.getVehicleClass());
		writeStringField(writer, "RestrictionCodes", mandatoryFields.getRestrictionCodes());
		writeStringField(writer, "EndorsementCodes", mandatoryFields.getEndorsementCodes());
		writeDateField(writer, "ExpirationDate", mandatoryFields.getExpirationDate());
		writeStringField(writer, "FamilyName", mandatoryFields.getFamilyName());
		writeStringField(writer, "FirstName", mandatoryFields.getFirstName());
		writeStringField(writer, "MiddleName", mandatoryFields.getMiddleName());
		writeDateField(writer, "IssueDate", mandatoryFields.getIssueDate());
		writeDateField(writer, "DateOfBirth", mandatoryFields.getDateOfBirth());
		writeStringField(writer, "Sex", mandatoryFields.getSex().name());
		writeStringField(writer, "EyeColor", mandatoryFields.getEyeColor().name());
		// An empty height is taken as unset and produces no element.
		writeStringField(writer, "Height", mandatoryFields.getHeight());
		writeStringField(writer, "AddressStreet1", mandatoryFields.getAddressStreet1());
		writeStringField(writer, "AddressCity", mandatoryFields.getAddressCity());
		writeStringField(writer, "AddressState", mandatoryFields.getAddressState());
		writeStringField(writer, "AddressPostalCode", mandatoryFields.getAddressPostalCode());
		writeStringField(writer, "CustomerIDNumber", mandatoryFields.getCustomerIDNumber());
		writeStringField(writer, "DocumentDiscriminator", mandatoryFields.getDocumentDiscriminator());
		writeStringField(writer, "CountryIdentification", mandatoryFields.getCountryIdentification().name());
		writeStringField(writer, "FamilyNameTruncation", mandatoryFields.getFamilyNameTruncation());
		writeStringField(writer, "FirstNameTruncation", mandatoryFields.getFirstNameTruncation());
		writeStringField(writer, "MiddleNameTruncation", mandatoryFields.getMiddleNameTruncation());
	}

	private static void writeOptionalFields(XmlWriter writer, USADriveIdCodetext.OptionalFields optionalFields)
	{
		writeStringField(writer, "AddressStreet2", optionalFields.getAddressStreet2());
		// Hair colour is written as its numeric getValue(), whereas Sex and EyeColor above use the
		// constant name.
		writeStringField(writer, "HairColor", Integer.toString(optionalFields.getHairColor().getValue()));
		writeStringField(writer, "PlaceOfBirth", optionalFields.getPlaceOfBirth());
		writeStringField(writer, "AuditInformation", optionalFields.getAuditInformation());
		writeStringField(writer, "InventoryControlNumber", optionalFields.getInventoryControlNumber());
		writeStringField(writer, "AliasAKAFamilyName", optionalFields.getAliasAKAFamilyName());
		writeStringField(writer, "AliasAKAGivenName", optionalFields.getAliasAKAGivenName());
		writeStringField(writer, "AliasAKASuffixName", optionalFields.getAliasAKASuffixName());
		writeStringField(writer, "NameSuffix", optionalFields.getNameSuffix());
		writeStringField(writer, "WeightRange", optionalFields.getWeightRange());
		writeStringField(writer, "RaceEthnicity", optionalFields.getRaceEthnicity());
		writeStringField(writer, "StandardVehClassification", optionalFields.getStandardVehClassification());
		writeStringField(writer, "StandardEndorsementCode", optionalFields.getStandardEndorsementCode());
		writeStringField(writer, "StandardRestrictionCode", optionalFields.getStandardRestrictionCode());
		writeStringField(writer, "VehClassDescription", optionalFields.getVehClassDescription());
		writeStringField(writer, "EndorsementCodeDescription", optionalFields.getEndorsementCodeDescription());
		writeStringField(writer, "RestrictionCodeDescription", optionalFields.getRestrictionCodeDescription());
		writeStringField(writer, "ComplianceType", optionalFields.getComplianceType());
		writeDateField(writer, "CardRevisionDate", optionalFields.getCardRevisionDate());
		writeDateField(writer, "HAZMATEndorsementExpDate", optionalFields.getHAZMATEndorsementExpDate());
		writeStringField(writer, "LimitedDurationDocIndicator", optionalFields.getLimitedDurationDocIndicator());
		writeNonZeroIntField(writer, "WeightPounds", optionalFields.getWeightPounds());
		writeNonZeroIntField(writer, "WeightKilograms", optionalFields.getWeightKilograms());
		writeDateField(writer, "Under18Until", optionalFields.getUnder18Until());
		writeDateField(writer, "Under19Until", optionalFields.getUnder19Until());
		writeDateField(writer, "Under21Until", optionalFields.getUnder21Until());
		writeStringField(writer, "OrganDonorIndicator", optionalFields.getOrganDonorIndicator());
		writeStringField(writer, "VeteranIndicator", optionalFields.getVeteranIndicator());
	}

	private static void writeStringField(XmlWriter writer, String name, String field)
	{
		if (StringUtil.isNullOrEmpty(field)) return;
		writer.writeElementString(name, field);
	}

	private static void writeNonZeroIntField(XmlWriter writer, String name, int field)
	{
		// Zero means unset, so a weight of 0 is never written.
		if (field == 0) return;
		writer.writeElementString(name, Int32Utils.formatInt(field));
	}

	/**
	 * Formats as yyyyMMdd, e.g. 2030-01-15 becomes "20300115".
	 */
	private static void writeDateField(XmlWriter writer, String name, LocalDate field)
	{
		if (field.equals(LocalDate.MIN)) return;
		writer.writeElementString(name, field.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
	}

	/**
	 * Unlike the user fields, the three header values are written with no empty check.
	 */
	private static void writeHeader(XmlWriter writer, USADriveIdCodetext codetext)
	{
		writer.writeStartElement("Header");
		writer.writeElementString("IssuerIdentificationNumber", codetext.getIssuerIdentificationNumber());
		writer.writeElementString("AAMVAVersionNumber", codetext.getAAMVAVersionNumber());
		writer.writeElementString("JurisdictionVersionNumber", codetext.getJurisdictionVersionNumber());
		writer.writeEndElement();
	}

	/**
	 * Only the first two subfile designators are used. Index 0 pairs with firstSubfileText() and
	 * is written when that text is non-empty; index 1 pairs with the jurisdiction subfile and is
	 * written when that subfile is non-null, even if the first was skipped.
	 */
	private static void writeSubfiles(XmlWriter writer, USADriveIdCodetext codetext)
	{
		if (codetext.getSubfileDesignator() == null || codetext.getSubfileDesignator().size() == 0) return;

		USADriveIdCodetext.SubfileProperties subfileProperties = codetext.getSubfileDesignator().get(0);
		String subfileData = codetext.firstSubfileText();
		if (!StringUtil.isNullOrEmpty(subfileData))
		{
			writeSubfile(writer, subfileProperties, subfileData);
		}

		if (codetext.getJurisdictionSpecificSubfile() != null && codetext.getSubfileDesignator().size() > 1)
		{
			USADriveIdCodetext.SubfileProperties juriSubfileProperties = codetext.getSubfileDesignator().get(1);
			writeJurisdictionSubfile(writer, juriSubfileProperties, codetext.getJurisdictionSpecificSubfile());
		}
	}

	/**
	 * Offset and Length are copied from the designator; nothing here derives them from
	 * subfileData.
	 */
	private static void writeSubfile(XmlWriter writer, USADriveIdCodetext.SubfileProperties subfileProperties, String subfileData)
	{
		writer.writeStartElement("Subfile");
		writer.writeAttributeString("Type", subfileProperties.getType());
		writer.writeAttributeString("Offset", Int32Utils.formatInt(subfileProperties.getOffset()));
		writer.writeAttributeString("Length", Int32Utils.formatInt(subfileProperties.getLength()));

		// CRLF is replaced before lone CR, so each CRLF pair becomes one line break instead of
		// two.
		String standardizedSubfileData = StringUtil.replace(StringUtil.replace(subfileData, "\r\n", "\n"), "\r", "\n");
		String[] elements = StringUtil.splitCharsOption(
			standardizedSubfileData,
			new char[] { '\n' },
			(short) 1);

		// A first line shorter than five characters is dropped entirely; otherwise its first two
		// characters are removed, e.g. "XYABC12" becomes "ABC12".
		if (elements.length > 0)
		{
			String firstElement = elements[0];
			if (firstElement.length() >= 5)
			{
				// the first line carries a two-character prefix before its element
				String firstSubElement = StringUtil.substringFrom(firstElement, 2);
				writeElement(writer, firstSubElement);
			}
		}

		for (int i = 1; i < elements.length; i++)
		{
			String element = elements[i];
			writeElement(writer, element);
		}

		writer.writeEndElement();
	}

	/**
	 * Splits a line into a three-character ElementID and the rest as Value: "ABC12" gives "ABC"
	 * and "12", "ABC" gives an empty Value, and lines under three characters are skipped.
	 */
	private static void writeElement(XmlWriter writer, String str)
	{
		if (StringUtil.isNullOrEmpty(str)) return;
		if (str.length() < 3) return;

		String elementId = StringUtil.substring(str, 0, 3);
		String value = str.length() > 3 ? StringUtil.substringFrom(str, 3) : StringUtil.EMPTY;

		writer.writeStartElement("Element");
		writer.writeAttributeString("ElementID", elementId);
		writer.writeAttributeString("Value", value);
		writer.writeEndElement();
	}

	/**
	 * Elements are written in list order; a null list yields an empty Subfile, and a null value
	 * becomes an empty Value attribute.
	 */
	private static void writeJurisdictionSubfile(XmlWriter writer, USADriveIdCodetext.SubfileProperties subfileProperties, USADriveIdJurisdSubfile subfile)
	{
		writer.writeStartElement("Subfile");
		writer.writeAttributeString("Type", subfileProperties.getType());
		writer.writeAttributeString("Offset", Int32Utils.formatInt(subfileProperties.getOffset()));
		writer.writeAttributeString("Length", Int32Utils.formatInt(subfileProperties.getLength()));

		if (subfile.elements != null)
		{
			for (int i = 0; i < subfile.elements.size(); i += 1)
			{
				USADriveIdJurisdSubfile.DataElement element = subfile.elements.get(i);
				writer.writeStartElement("Element");
				writer.writeAttributeString("ElementID", element.getElementID());
				String value = element.getValue();
				writer.writeAttributeString("Value", value != null ? value : StringUtil.EMPTY);
				writer.writeEndElement();
			}
		}

		writer.writeEndElement();
	}

	private USADriveIdWriter()
	{
	}
}
