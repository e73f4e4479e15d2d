/*
 * Reads an ICC colour profile's 128-byte header and tag table from a stream, then decodes
 * individual tags only when they are asked for. load creates a ProfileReader and parses the header
 * and tag directory, and findTag later seeks that same reader to a tag's offset to decode it and
 * caches the result on its TagEntry2. The static convert path loads a profile only to check its
 * version, then copies the bytes unchanged and overwrites the version field. The colour-space
 * queries read the parsed header.
 */
package com.aspose.barcode.internal.icc;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.icc2.RenderingIntent;
import com.aspose.barcode.internal.icc2.TagEntry;
import com.aspose.barcode.internal.iccprofile.CurveTagBase;
import com.aspose.barcode.internal.iccprofile.TagBase;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.nnt.Directories;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class IccProfile2
{
	/**
	 * Null until load is called and again after close; loadTagData reads through it, so tags not
	 * yet decoded can only be fetched while it is set.
	 */
	private ProfileReader reader;
	private IccProfile header = new IccProfile();
	/**
	 * Directory entries in file order, each holding the tag's signature, offset and size plus the
	 * decoded tag once findTag has loaded it.
	 */
	private final ObjectList<TagEntry2> tags;
	public static final long ProfileMagic = 0x61637370;

	/**
	 Initializes a new instance of the <see cref="IccProfile2"/> class.
	*/
	public IccProfile2()
	{
		this.reader = null;
		this.header = new IccProfile();
		this.tags = new ObjectList<TagEntry2>();
	}

	/**
	 Copies a profile file of version 4 or later and rewrites its version field.

	 @param inFile Input file.
	 @param outFile Output file.
	*/
	public static void convertFile(String inFile, String outFile)
	{
		// The nested try/finally blocks close the output before the input, and both are closed
		// even when convert throws.
		FileStream input = FileSystem.openRead(inFile);

		try
		{
			String storage = PathUtil.getDirectoryName(outFile);

			// Creates the target folder if it is missing, so FileSystem.create does not fail on a
			// new path.
			if (!Directories.directoryExists(storage))
			{
				Directories.createDirectory(storage);
			}

			FileStream output = FileSystem.create(outFile);

			try
			{
				convert(input, output);
			}
			finally
			{
				if (output != null)
				{
					output.close();
				}
			}
		}
		finally
		{
			if (input != null)
			{
				input.close();
			}
		}
	}

	public static void convert(FileStream inFile, FileStream outFile)
	{
		IccProfile2 profile = new IccProfile2();
		profile.load(inFile);

		// The version is compared as unsigned with the major version in the top byte: 4 << 24 is
		// 0x04000000, so 0x02100000 is rejected and 0x04300000 passes.
		if ((profile.header.version & 0xffffffffL) < (4 << 24))
		{
			throw new ArgumentException("Input profile version is less than v4.");
		}

		// Copy.
		inFile.seek(0, 0);
		byte[] buffer = new byte[32 * 1024];
		int count = 0;
		// Copies in 32 KiB chunks until read returns zero or less.
		while ((count = inFile.read(buffer, 0, buffer.length)) > 0)
		{
			outFile.write2(buffer, 0, count);
		}

		// Fixup profile version.
		outFile.seek(8, 0);
		RecordOutput os = new RecordOutput(outFile);
		os.write(2L);
	}

	/**
	 Loads the specified ICC profile.

	 @param stream The input stream.
	*/
	public final void load(ByteStream stream)
	{
		reader = new ProfileReader(stream);

		// Read ICC profile header (128 bytes) and tag table.
		readProfile();
	}

	/**
	 Closes the profile.
	*/
	public final void close()
	{
		// Release stream.
		reader = null;
	}

	/**
	 Writes the profile header.

	 @param outFile The output file.
	*/
	private void writeHeader(FileStream outFile)
	{
		// Each field is written after seeking to its fixed header offset, so every write lands on
		// its field no matter how far the previous write moved the stream.
		outFile.seek(0, 0);

		// Profile size in bytes.
		outFile.writeByte((byte)this.header.size);

		// CMM type signature.
		outFile.seek(4, 0);
		outFile.writeByte((byte)this.header.cmmId);

		// Version.
		outFile.seek(8, 0);
		outFile.writeByte((byte)this.header.version);

		// Profile/Device class signature.
		outFile.seek(12, 0);
		outFile.writeByte((byte) this.header.deviceClass);

		// Data colour space.
		outFile.seek(16, 0);
		outFile.writeByte((byte) this.header.colorSpace);

		// PCS - Profile connection space colour space.
		outFile.seek(20, 0);
		outFile.writeByte((byte) this.header.pcsSpace);

		// Date.
		outFile.seek(24, 0);
		// The date is six 16-bit values that fill offsets 24 to 35, just before the signature at
		// 36.
		RecordOutput os = new RecordOutput(outFile);
		os.write((short)this.header.date.year);
		os.write((short)this.header.date.month);
		os.write((short)this.header.date.day);
		os.write((short)this.header.date.hours);
		os.write((short)this.header.date.minutes);
		os.write((short)this.header.date.seconds);

		// Profile file signature.
		outFile.seek(36, 0);
		outFile.writeByte((byte)this.header.magic);

		// Primary platform signature.
		outFile.seek(40, 0);
		outFile.writeByte((byte)this.header.platform);

		// Profile flags.
		outFile.seek(44, 0);
		outFile.writeByte((byte)this.header.flags);

		// Device manufacturer.
		outFile.seek(48, 0);
		outFile.writeByte((byte)this.header.manufacturer);

		// Device model.
		outFile.seek(52, 0);
		outFile.writeByte((byte)this.header.model);

		// Attributes.
		outFile.seek(56, 0);
		outFile.seek(60, 0);

		// Rendering intent.
		outFile.seek(64, 0);
		outFile.writeByte((byte) this.header.renderingIntent);

		// Connection space illuminant.
		outFile.seek(68, 0);

		// Profile creator signature.
		outFile.seek(80, 0);
		outFile.writeByte((byte) this.header.creator);

		// Profile ID.
		outFile.seek(84, 0);
	}

	/**
	 Reads the profile.
	*/
	private void readProfile()
	{
		// ICC header.
		this.header.size = this.reader.readUInt32();
		this.header.cmmId = this.reader.readUInt32();
		this.header.version = this.reader.readUInt32();
		this.header.deviceClass = this.reader.readUInt32() & 0xFFFFFFFFL;
		this.header.colorSpace = this.reader.readUInt32() & 0xFFFFFFFFL;
		this.header.pcsSpace = this.reader.readUInt32() & 0xFFFFFFFFL;
		this.header.date.year = this.reader.readUInt16();
		this.header.date.month = this.reader.readUInt16();
		this.header.date.day = this.reader.readUInt16();
		this.header.date.hours = this.reader.readUInt16();
		this.header.date.minutes = this.reader.readUInt16();
		this.header.date.seconds = this.reader.readUInt16();
		this.header.magic = this.reader.readUInt32();
		this.header.platform = this.reader.readUInt32() & 0xFFFFFFFFL;
		this.header.flags = this.reader.readUInt32() & 0xFFFFFFFFL;
		this.header.manufacturer = this.reader.readUInt32();
		this.header.model = this.reader.readUInt32();
		this.header.attributes = this.reader.readInt64();
		this.header.renderingIntent = (int) this.reader.readUInt32();
		// Each illuminant component is an unsigned 16.16 fixed-point value, so a raw 0x00010000
		// becomes 1.0.
		this.header.illuminant.x = (this.reader.readUInt32() & 0xFFFFFFFFL) / 65536F;
		this.header.illuminant.y = (this.reader.readUInt32() & 0xFFFFFFFFL) / 65536F;
		this.header.illuminant.z = (this.reader.readUInt32() & 0xFFFFFFFFL) / 65536F;
		this.header.creator = this.reader.readUInt32();
		this.header.profileId = this.reader.readBytes(16);
		this.header.reserved = this.reader.readBytes(28);

		// Check the ICC profile signature.
		if ((this.header.magic & 0xFFFFFFFFL) != ProfileMagic)
		{
			throw new NotSupportedException();
		}

		// Check rendering intent.
		if (this.header.renderingIntent != 3 && this.header.renderingIntent != 0 && this.header.renderingIntent != 1 && this.header.renderingIntent != 2)
		{
			throw new NotSupportedException(StringUtil.format("Invalid rendering intent {0}", new Object[]{EnumUtil.format(RenderingIntent.class, this.header.renderingIntent)}));
		}

		// Tag table layout: count, then signature, offset and size of each tag.
		this.tags.clear();
		// One TagEntry is refilled on every pass, so each list item is built from entry.copy()
		// instead of the reused object.
		TagEntry entry = new TagEntry();

		// Read the list of tags.
		long tagCount = this.reader.readUInt32();
		// The count is masked to an unsigned range; an empty table leaves tags empty and every
		// findTag returns null.
		for (int index = 0; index < (tagCount & 0xFFFFFFFFL); index++)
		{
			entry.signature = (int) this.reader.readUInt32();
			entry.offset = this.reader.readUInt32();
			entry.size = this.reader.readUInt32();

			this.tags.addItem(new TagEntry2(entry.copy()));
		}
	}

	/// <summary>
	/// Searches for tag by signature.
	/// </summary>
	/// <param name="signature">The tag signature.</param>
	/// <returns>Tag info and data or null if not found.</returns>
	public final TagBase findTag(int signature)
	{
		// Linear search; if a signature appears more than once, the first entry in file order
		// wins.
		TagEntry2 tag = null;

		Iterator<TagEntry2> iterator = this.tags.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				TagEntry2 e = iterator.next();
				if (e.getInfo().signature == signature)
				{
					tag = e;
					break;
				}
			}
		}
		finally
		{
			// The iterator is closed in finally when it supports closing, even if a comparison
			// throws.
			if (BitUtil.isInstance(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).close();
			}
		}

		if (tag == null)
		{
			return null;
		}

		// Tag data is decoded once and cached on the entry, so later lookups for the same
		// signature return the same TagBase without touching the stream.
		if (tag.getData() == null)
		{
			loadTagData(tag);
		}

		return tag.getData();
	}

	/// <summary>
	/// Reads the tag data from the input stream.
	/// </summary>
	/// <param name="entry">The tag to load.</param>
	private void loadTagData(TagEntry2 entry)
	{
		// Read the contents.
		this.reader.setPosition(entry.getInfo().offset & 0xFFFFFFFFL);

		// The first four bytes at the offset give the tag type, which TagBase.create uses to
		// choose the subclass.
		TagBase tag = TagBase.create((int) this.reader.readUInt32());

		// Rewind back.
		this.reader.setPosition(entry.getInfo().offset & 0xFFFFFFFFL);
		tag.read(this.reader);

		// Set the range
		switch (entry.getInfo().signature)
		{
			// forward transform
			case TagSignatures.AtoB0Tag:
			case TagSignatures.AtoB1Tag:
			case TagSignatures.AtoB2Tag:
				{
					CurveTagBase curve = BitUtil.asType(tag, CurveTagBase.class);
					if (curve != null)
					{
						curve.setRange(this.getHeader().colorSpace, this.getHeader().pcsSpace);
					}

					break;
				}

			case TagSignatures.BtoA0Tag:
			case TagSignatures.BtoA1Tag:
			case TagSignatures.BtoA2Tag:
				{
					CurveTagBase curve = BitUtil.asType(tag, CurveTagBase.class);
					if (curve != null)
					{
						curve.setRange(this.getHeader().pcsSpace, this.getHeader().colorSpace);
					}

					break;
				}
		}

		// Assign the tag data.
		entry.setData(tag);
	}

	/**
	 Gets the header of the ICC profile.

	 @value The header of the ICC profile.
	*/
	public final IccProfile getHeader()
	{
		return this.header;
	}

	/**
	 Gets a value indicating whether this profile contains CMYK color data.

	 @value
	 <c>true</c> if this profile contains CMYK color data; otherwise, <c>false</c>.
	*/
	public final boolean isCmyk()
	{
		// colorSpace is compared against the four-character code packed big-endian into an int.
		return this.header.colorSpace == 0x434D594B; // 'CMYK'
	}

	/**
	 Gets a value indicating whether this profile contains an RGB color data.

	 @value
	 <c>true</c> if this profile contains RGB color data; otherwise, <c>false</c>.
	*/
	public final boolean isRgb()
	{
		return this.header.colorSpace == 0x52474220; // 'RGB '
	}

	/**
	 Gets a value indicating whether this profile contains a monochrome color data.

	 @value
	 <c>true</c> if this profile contains monochrome color data; otherwise, <c>false</c>.
	*/
	public final boolean isGray()
	{
		return this.header.colorSpace == 0x47524159; // 'GRAY'
	}
}
