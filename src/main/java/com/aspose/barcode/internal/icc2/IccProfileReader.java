/*
 * Parses an ICC profile from a ByteStream: load reads the fixed header fields in order into a
 * ProfileHeader, checks the magic value against ProfileSignature, then reads the tag table into
 * holders whose elements start empty. findTagElement reads a tag's data only on first request,
 * seeking the shared ProfileReader to the tag offset, and caches it in the holder. load must come
 * before findTagElement; after close, only tags already fetched can be returned, since fetching
 * another would use the null reader.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Reads an ICC color profile from a stream.
 */
public class IccProfileReader {
    /**
     * Null before load and after close; each lazy tag load moves its position.
     */
    private ProfileReader reader;
    private ProfileHeader header = new ProfileHeader();
    /**
     * One holder per tag-table entry, in file order.
     */
    private com.aspose.barcode.internal.collections.ObjectList tagElements;

    /// <param name="ProfileSignature">'acsp'</param>
    public final static long ProfileSignature = 0x61637370L;

    public IccProfileReader() {
        this.reader = null;
        this.header = new ProfileHeader();
        this.tagElements = new com.aspose.barcode.internal.collections.ObjectList();
    }

    /**
     * Loads an ICC profile stream information into the internal buffer.
     *
     * @param stream
     *            Stream containing the ICC profile.
     */
    public void load(ByteStream stream) {
        // A second load replaces the reader, overwrites the header and clears the old tag list
        // together with its cached elements.
        this.reader = new ProfileReader(stream);
        readProfile();
    }

    /// <summary> Closes the opened profile.
    public void close() {
        this.reader = null;
    }

    private void readProfile() {
        // Fields are read strictly in file order with no seeking, so adding, removing or
        // reordering a read shifts every later field.
        this.header.size = this.reader.readLong();
        this.header.cmmId = this.reader.readLong();
        this.header.version = this.reader.readLong();
        this.header.deviceClass = BitUtil.castToInt32(this.reader.readLong(), 10);
        this.header.colorSpace = BitUtil.castToInt32(this.reader.readLong(), 10);
        this.header.pcs = BitUtil.castToInt32(this.reader.readLong(), 10);
        this.header.date.year = this.reader.readInt();
        this.header.date.month = this.reader.readInt();
        this.header.date.day = this.reader.readInt();
        this.header.date.hours = this.reader.readInt();
        this.header.date.minutes = this.reader.readInt();
        this.header.date.seconds = this.reader.readInt();
        this.header.magic = this.reader.readLong();
        this.header.platform = BitUtil.toInt32(this.reader.readLong(), 10);
        this.header.flags = BitUtil.toInt32(this.reader.readLong(), 10);
        this.header.manufacturer = this.reader.readLong();
        this.header.model = this.reader.readLong();
        this.header.attributes = this.reader.readUInt32();
        this.header.renderingIntent = BitUtil.castToInt32(this.reader.readLong(), 10);
        // Signed fixed-point with 16 fraction bits: a raw 63190 gives 63190 / 65536 ≈ 0.9642.
        this.header.illuminant.xComponent = BitUtil.toSignedInt32(this.reader.readLong(), 10) / 65536.0F;
        this.header.illuminant.yComponent = BitUtil.toSignedInt32(this.reader.readLong(), 10) / 65536.0F;
        this.header.illuminant.zComponent = BitUtil.toSignedInt32(this.reader.readLong(), 10) / 65536.0F;
        this.header.creator = this.reader.readLong();
        this.header.profileId = this.reader.readBytes(16);
        this.header.reserved = this.reader.readBytes(28);

        // Checked only once the whole header is read; a mismatch throws before tagElements is
        // cleared, so the previous tag list survives.
        if (BitUtil.toInt32(Long.valueOf(this.header.magic), 10) != BitUtil
              .toInt32(Long.valueOf(ProfileSignature), 10)) {
            throw new InvalidSignatureException();
        }

        tagElements.clear();
        TagEntry tagEntry = new TagEntry();
        // With zero tags the list stays empty and every findTagElement call returns null.
        long tagCount = this.reader.readLong();
        for (int t = 0; t < BitUtil.toInt32(tagCount, 10); t++) {
            tagEntry.signature = BitUtil.castToInt32(this.reader.readLong(), 10);
            tagEntry.offset = this.reader.readLong();
            tagEntry.size = this.reader.readLong();
            // copy() and the holder constructor each make separate entries, so reusing tagEntry
            // does not alter entries already added.
            tagElements.add(new TagElementHolder(tagEntry.copy()));
        }
    }

    /**
     * Gets the first profile tag element that matches the specified signature.
     *
     * @param signature
     *            A specified signature.
     * @return A profile tag element that matches the specified signature. If there
     *         no elements with the same signature, null is returned.
     */
    public ProfileTag findTagElement(int signature) {
        TagElementHolder holder = null;
        // A signature listed more than once always resolves to its first entry.
        for (TagElementHolder x : (Iterable<TagElementHolder>) tagElements) {
            if (x.getHeader().signature == signature) {
                holder = x;
                break;
            }
        }

        if (holder == null) {
            return null;
        }

        if (holder.getElement() == null) {
            this.loadTagElement(holder);
        }

        return holder.getElement();
    }

    private void loadTagElement(TagElementHolder tagEl) {
        // The first value at the offset chooses the ProfileTag class; the reader then rewinds so
        // read starts from that same position.
        this.reader.seek(BitUtil.toInt64(Long.valueOf(tagEl.getHeader().offset), 10));
        ProfileTag element = ProfileTag.createTag(BitUtil.castToInt32(Long.valueOf(this.reader.readLong()), 10));
        this.reader.seek(BitUtil.toInt64(Long.valueOf(tagEl.getHeader().offset), 10));
        element.read(this.reader);
        // A-to-B tags get a range from the header color space to PCS, B-to-A tags the reverse; all
        // other tags, D-to-B and B-to-D included, get none.
        switch (tagEl.getHeader().signature) {
            case IccTagSignatures.AToB0Tag:
            case IccTagSignatures.AToB1Tag:
            case IccTagSignatures.AToB2Tag:
                if (BitUtil.isInstance(element, ProfileTableBase.class)) {
                    ((ProfileTableBase) element).setRange(this.getHeader().colorSpace,
                            this.getHeader().pcs);
                }
                break;
            case IccTagSignatures.BToA0Tag:
            case IccTagSignatures.BToA1Tag:
            case IccTagSignatures.BToA2Tag:
                if (BitUtil.isInstance(element, ProfileTableBase.class)) {
                    ((ProfileTableBase) element).setRange(this.getHeader().pcs,
                            this.getHeader().colorSpace);
                }
                break;
        }

        // Cached only after read and setRange return, so a failed load leaves the holder empty and
        // a later call tries again.
        tagEl.setElement(element);
    }

    /**
     * Gets an ICC header of the loaded profile.
     */
    public ProfileHeader getHeader() {
        return this.header;
    }
}
