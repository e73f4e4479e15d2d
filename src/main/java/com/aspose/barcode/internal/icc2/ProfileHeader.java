/*
 * Value record for a profile header: public fields hold the header data, toString renders them as
 * one bracketed line, and copy, clone and equals give value semantics. A copy duplicates the date
 * and illuminant into the destination's own objects but shares the profileId and reserved arrays.
 * equals compares every field and uses TypeUtils.equalValues for the nested values and arrays.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class ProfileHeader extends BaseRecord {
   public DateTimeValue date;
   public long size;
   public long cmmId;
   public long version;
   public int deviceClass;
   public int colorSpace;
   public int pcs;
   public long magic;
   public long platform;
   public long flags;
   public long manufacturer;
   public long model;
   public long attributes;
   public int renderingIntent;
   public XyzValue illuminant;
   public long creator;
   public byte[] profileId;
   public byte[] reserved;

  /**
   * date and illuminant are created here because copyTo writes into the destination's existing
   * instances instead of replacing them.
   */
  public ProfileHeader() {
    date = new DateTimeValue();
    illuminant = new XyzValue();
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.appendFormat("[Size={0};", BitUtil.box(size));
    sb.appendFormat(" CmmId={0};", BitUtil.box(cmmId));
    // The four version bytes are printed from index 3 down to 0, each in hex.
    byte[] bb = ByteConverter.getUInt32Bytes(version);
    sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", BitUtil.box(bb[3]), BitUtil.box(bb[2]), BitUtil.box(bb[1]), BitUtil.box(bb[0]));
    sb.appendFormat(" DeviceClass={0};", IccMath.profileClassName(deviceClass));
    sb.appendFormat(" ColorSpace={0};", BitUtil.boxInt(colorSpace));
    sb.appendFormat(" Pcs={0};", BitUtil.boxInt(pcs));
    sb.appendFormat(" Date={0};", BitUtil.box(date));
    // Magic is shown as four characters, from index 3 down to 0, each byte cast to char.
    bb = ByteConverter.getUInt32Bytes(magic);
    sb.appendFormat(" Magic={0}{1}{2}{3};", BitUtil.box((char)bb[3]), BitUtil.box((char)bb[2]), BitUtil.box((char)bb[1]), BitUtil.box((char)bb[0]));
    sb.appendFormat(" Platform={0};", BitUtil.box(platform));
    sb.appendFormat(" Flags={0};", BitUtil.box(flags));
    sb.appendFormat(" Manufacturer={0};", BitUtil.box(manufacturer));
    sb.appendFormat(" Model={0};", BitUtil.box(model));
    sb.appendFormat(" Attributes={0};", BitUtil.box(attributes));
    sb.appendFormat(" RenderingIntent={0};", BitUtil.boxInt(renderingIntent));
    sb.appendFormat(" Illuminant={0};", BitUtil.box(illuminant));
    sb.appendFormat(" Creator={0};", BitUtil.box(creator));
    StringBuilder sbPrId = new StringBuilder();
    // profileId must be non-null here, and reserved must have at least one element, because only
    // reserved[0] is printed.
    for (byte prByte : profileId) {
      sbPrId.appendFormat("{0:x}", BitUtil.box(prByte));
    }
    sb.appendFormat(" ProfileID={0};", sbPrId);
    sb.appendFormat(" Reserved={0}]", BitUtil.box(reserved[0]));

    return sb.toString();
  }

  public void copyTo(ProfileHeader dst) {
    ProfileHeader r = dst == null ? new ProfileHeader() : dst;
    r.size = size;
    r.cmmId = cmmId;
    r.version = version;
    r.deviceClass = deviceClass;
    r.colorSpace = colorSpace;
    r.pcs = pcs;
    // Writes into r.date, so the destination keeps its own date object.
    date.copyTo(r.date);
    r.magic = magic;
    r.platform = platform;
    r.flags = flags;
    r.manufacturer = manufacturer;
    r.model = model;
    r.attributes = attributes;
    r.renderingIntent = renderingIntent;
    illuminant.copyTo(r.illuminant);
    r.creator = creator;
    // Both arrays are shared by reference, so a change to one header's profileId bytes shows in
    // its copies.
    r.profileId = profileId;
    r.reserved = reserved;
  }

    public ProfileHeader copy(){
        ProfileHeader result = new ProfileHeader();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone(){
        return copy();
    }

  private boolean equalsFields(ProfileHeader dst) {
     return dst.size == size &&  dst.cmmId ==cmmId &&  dst.version ==version && dst.deviceClass ==deviceClass &&
             dst.colorSpace ==colorSpace &&  dst.pcs ==pcs && TypeUtils.equalValues(dst.date, date) && dst.magic ==magic &&  dst.platform ==platform &&  dst.flags ==flags &&
             dst.manufacturer ==manufacturer &&  dst.model ==model &&  dst.attributes ==attributes &&  dst.renderingIntent ==renderingIntent && TypeUtils.equalValues(dst.illuminant, illuminant) &&  dst.creator ==creator && TypeUtils.equalValues(dst.profileId, profileId) && TypeUtils.equalValues(dst.reserved, reserved);
  }
  @Override
    public boolean equals(Object dst) {
    // Null never compares equal, and the same instance always does.
    if (TypeUtils.isSameReference(null, dst)) {
      return false;
    }
    if (TypeUtils.isSameReference(this, dst)) {
      return true;
    }
    if (!(dst instanceof ProfileHeader)) {
      return false;
    }
    // Any ProfileHeader, subclasses included, reaches the field-by-field comparison.
    return equalsFields((ProfileHeader)dst);
  }

    public static boolean equal(ProfileHeader a, ProfileHeader b){
        // a must be non-null; a null b gives false.
        return a.equals(b);
    }

    @Override
    public Object Clone(){
        return copy();
    }

    @Override
    public void CloneTo(Object dst){
        copyTo((ProfileHeader) dst);
    }
}
