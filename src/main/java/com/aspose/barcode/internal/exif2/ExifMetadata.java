/*
 * Exposes camera, lens and GPS metadata as typed getter and setter pairs over a tag store
 * inherited from ExifData. Each pair is fixed to one numeric tag and one accessor family:
 * rational, signed rational, string, undefined bytes, byte, int, int array or long. Every setter
 * writes with directory index -1, the same index getAllIfdEntries and setAllIfdEntries use, while
 * the IfdEntries0 to IfdEntries2 accessors address directories 0, 1 and 2 one at a time. The maker
 * note is the only value with derived state here: its raw bytes are decoded on demand through
 * DecoderRegistry, and the decoded entries are cached until setMakerNote marks them stale. The
 * modified flag is read only as an input to that decoding.
 */
package com.aspose.barcode.internal.exif2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decoders.DecoderRegistry;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.Rational2;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.ArrayField;
import com.aspose.barcode.internal.tiffvalue.ByteArrayField;
import com.aspose.barcode.internal.tiffvalue.LongArrayValue;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Holds only three fields of its own, the modified flag and the two maker-note cache fields; every
 * tag value is stored and looked up through the inherited ExifData accessors.
 */
public class ExifMetadata extends ExifData {
    /**
     * Set only through setModified; within this class its sole reader is getMakerNoteEntries,
     * which forwards it to DecoderRegistry.parse.
     */
    private boolean modified;
    
    /**
     * Starts true, so the first getMakerNoteEntries call decodes whatever maker note the
     * constructors loaded. setMakerNote sets it back to true, and only a completed parse clears
     * it.
     */
    private boolean makerNoteDirty = true;
    
    /**
     * Cached decode result; it stays null until getMakerNoteEntries runs while a maker note is
     * present.
     */
    private TiffDataType[] makerNoteEntries;
    
    /**
     * Sets no entries itself; the maker-note cache starts out marked stale.
     */
    public ExifMetadata() {
    }
    
    /**
     * Loads the entries through setAllIfdEntries, so they go in with directory index -1 rather
     * than into one numbered directory.
     */
    public ExifMetadata(TiffDataType[] ifdEntries) {
        setAllIfdEntries(ifdEntries);
    }
    
    /**
     * Fills three directories in this order: the first array goes to index 0, the second to 1 and
     * the third to 2, each through setValues.
     */
    public ExifMetadata(TiffDataType[] ifdEntries1, TiffDataType[] ifdEntries2, TiffDataType[] ifdEntries3) {
        setIfdEntries0(ifdEntries1);
        setIfdEntries1(ifdEntries2);
        setIfdEntries2(ifdEntries3);
    }

    public final boolean isModified() {
        return this.modified;
    }

    /**
     * Changing the flag does not mark the maker note stale. Entries already cached keep the flag
     * value they were parsed with until setMakerNote is called again.
     */
    public final void setModified(boolean value) {
        this.modified = value;
    }

    public final Rational getApertureValue() {
        return getRational(37378);
    }

    public final void setApertureValue(Rational value) {
        // Like every setter in this class, passes -1 as the directory index, which is the index
        // setAllIfdEntries and getAllIfdEntries use for the whole entry set.
        setRational(37378, value, -1);
    }

    public final String getBodySerialNumber() {
        return getString(42033);
    }

    public final void setBodySerialNumber(String value) {
        setString(42033, value, -1);
    }

    public final Rational2 getBrightnessValue() {
        return getSRational(37379);
    }

    public final void setBrightnessValue(Rational2 value) {
        setSRational(37379, value, -1);
    }

    public final byte[] getCfaPattern() {
        return getUndefined(41730);
    }

    public final void setCfaPattern(byte[] value) {
        setUndefined(41730, value, -1);
    }

    public final String getCameraOwnerName() {
        return getString(42032);
    }

    public final void setCameraOwnerName(String value) {
        setString(42032, value, -1);
    }

    /**
     * The int result is narrowed through char, so it always lies in 0..65535, and a stored -1
     * reads back as 65535. This getter passes 1 as the second getInt argument, where the other
     * char-narrowing getters pass 0.
     */
    public final int getColorSpace() {
        return (char)getInt(40961, 1);
    }

    /**
     * The char cast keeps only the low 16 bits before setInt sees the value: 70000 is written as
     * 4464 and -1 as 65535. Every setter that casts through char behaves the same way.
     */
    public final void setColorSpace(int value) {
        setInt(40961, (char)value, -1);
    }

    public final byte[] getComponentsConfiguration() {
        return getUndefined(37121);
    }

    public final void setComponentsConfiguration(byte[] value) {
        setUndefined(37121, value, -1);
    }

    public final Rational getCompressedBitsPerPixel() {
        return getRational(37122);
    }

    public final void setCompressedBitsPerPixel(Rational value) {
        setRational(37122, value, -1);
    }

    public final int getContrast() {
        return ((char)getInt(41992, 0));
    }

    public final void setContrast(int value) {
        setInt(41992, (char)value, -1);
    }

    public final int getCustomRendered() {
        return ((char)getInt(41985, 0));
    }

    public final void setCustomRendered(int value) {
        setInt(41985, (char)value, -1);
    }

    public final String getDateTimeDigitized() {
        return getString(36868);
    }

    public final void setDateTimeDigitized(String value) {
        setString(36868, value, -1);
    }

    public final String getDateTimeOriginal() {
        return getString(36867);
    }

    public final void setDateTimeOriginal(String value) {
        setString(36867, value, -1);
    }

    public final byte[] getDeviceSettingDescription() {
        return getUndefined(41995);
    }

    public final void setDeviceSettingDescription(byte[] value) {
        setUndefined(41995, value, -1);
    }

    public final Rational getDigitalZoomRatio() {
        return getRational(41988);
    }

    public final void setDigitalZoomRatio(Rational value) {
        setRational(41988, value, -1);
    }

    public final byte[] getExifVersion() {
        return getUndefined(36864);
    }

    public final void setExifVersion(byte[] value) {
        setUndefined(36864, value, -1);
    }

    public final Rational2 getExposureBiasValue() {
        return getSRational(37380);
    }

    public final void setExposureBiasValue(Rational2 value) {
        setSRational(37380, value, -1);
    }

    public final Rational getExposureIndex() {
        return getRational(41493);
    }

    public final void setExposureIndex(Rational value) {
        setRational(41493, value, -1);
    }

    public final int getExposureMode() {
        return ((char)getInt(41986, 0));
    }

    public final void setExposureMode(int value) {
        setInt(41986, (char)value, -1);
    }

    public final int getExposureProgram() {
        return ((char)getInt(34850, 0));
    }

    public final void setExposureProgram(int value) {
        setInt(34850, (char)value, -1);
    }

    public final Rational getExposureTime() {
        return getRational(33434);
    }

    public final void setExposureTime(Rational value) {
        setRational(33434, value, -1);
    }

    public final Rational getFNumber() {
        return getRational(33437);
    }

    public final void setFNumber(Rational value) {
        setRational(33437, value, -1);
    }

    /**
     * Returns the first byte of the undefined entry, or 0 when getUndefined gives null or an empty
     * array. Masking with 0xFF and casting back to byte keeps the bit pattern, so a stored 0xFF
     * comes back as -1.
     */
    public final byte getFileSource() {
        byte[] bytes = getUndefined(41728);
        int fileSource = 0;
        if (bytes != null && bytes.length > 0) {
            fileSource = bytes[0] & 0xFF;
        }
        return (byte)fileSource;
    }

    /**
     * Wraps the byte in a one-element array, so getFileSource finds exactly this byte at index 0.
     */
    public final void setFileSource(byte value) {
        this.setUndefined(41728, new byte[] { value }, -1);
    }

    public final int getFlash() {
        return ((char)getInt(37385, 0));
    }

    public final void setFlash(int value) {
        setInt(37385, (char)value, -1);
    }

    public final Rational getFlashEnergy() {
        return getRational(41483);
    }

    public final void setFlashEnergy(Rational value) {
        setRational(41483, value, -1);
    }

    public final byte[] getFlashpixVersion() {
        return getUndefined(40960);
    }

    public final void setFlashpixVersion(byte[] value) {
        setUndefined(40960, value, -1);
    }

    public final Rational getFocalLength() {
        return getRational(37386);
    }

    public final void setFocalLength(Rational value) {
        setRational(37386, value, -1);
    }

    /**
     * Unlike most int getters here, the result is not narrowed through char, so the value comes
     * back exactly as getInt returns it. The matching setter likewise passes its argument through
     * without a cast.
     */
    public final int getFocalLengthIn35mmFilm() {
        return getInt(41989, 0);
    }
    
    public final void setFocalLengthIn35mmFilm(int value) {
        setInt(41989, value, -1);
    }

    public final int getFocalPlaneResolutionUnit() {
        return ((char)getInt(41488, 0));
    }
    
    public final void setFocalPlaneResolutionUnit(int value) {
        setInt(41488, (char)value, -1);
    }

    public final Rational getFocalPlaneXResolution() {
        return getRational(41486);
    }

    public final void setFocalPlaneXResolution(Rational value) {
        setRational(41486, value, -1);
    }

    public final Rational getFocalPlaneYResolution() {
        return getRational(41487);
    }

    public final void setFocalPlaneYResolution(Rational value) {
        setRational(41487, value, -1);
    }

    /**
     * The GPS accessors pass tag numbers from 0 to 30 through the same accessor families and the
     * same -1 directory index as the camera tags above.
     */
    public final Rational getGpsAltitude() {
        return getRational(6);
    }

    public final void setGpsAltitude(Rational value) {
        setRational(6, value, -1);
    }

    /**
     * Reads through getBytes rather than getUndefined and returns the first byte, or 0 when the
     * entry is missing or empty. The setter writes a one-element array to match.
     */
    public final byte getGpsAltitudeRef() {
        byte[] bytes = getBytes(5);
        return bytes != null && bytes.length > 0 ? bytes[0] : 0;
    }

    public final void setGpsAltitudeRef(byte value) {
        setBytes(5, new byte[] { value }, -1);
    }

    public final byte[] getGpsAreaInformation() {
        return getUndefined(28);
    }
    
    public final void setGpsAreaInformation(byte[] value) {
        setUndefined(28, value, -1);
    }

    public final Rational getGpsDop() {
        return getRational(11);
    }

    public final void setGpsDop(Rational value) {
        setRational(11, value, -1);
    }

    public final Rational getGpsDestBearing() {
        return getRational(24);
    }

    public final void setGpsDestBearing(Rational value) {
        setRational(24, value, -1);
    }

    public final String getGpsDestBearingRef() {
        return getString(23);
    }

    public final void setGpsDestBearingRef(String value) {
        setString(23, value, -1);
    }

    public final Rational getGpsDestDistance() {
        return getRational(26);
    }

    public final void setGpsDestDistance(Rational value) {
        setRational(26, value, -1);
    }

    public final String getGpsDestDistanceRef() {
        return getString(25);
    }

    public final void setGpsDestDistanceRef(String value) {
        setString(25, value, -1);
    }

    /**
     * Returns the whole array from getRationals. The setter hands the caller's array to
     * setRationals, so the stored count is whatever length the caller supplies.
     */
    public final Rational[] getGpsDestLatitude() {
        return getRationals(20);
    }

    public final void setGpsDestLatitude(Rational[] values) {
        setRationals(20, values, -1);
    }

    public final String getGpsDestLatitudeRef() {
        return getString(19);
    }

    public final void setGpsDestLatitudeRef(String value) {
        setString(19, value, -1);
    }

    public final Rational[] getGpsDestLongitude() {
        return getRationals(22);
    }

    public final void setGpsDestLongitude(Rational[] values) {
        setRationals(22, values, -1);
    }

    public final String getGpsDestLongitudeRef() {
        return getString(21);
    }

    public final void setGpsDestLongitudeRef(String value) {
        setString(21, value, -1);
    }

    /**
     * Like getFocalLengthIn35mmFilm, this getter applies no char narrowing, and its setter applies
     * no cast.
     */
    public final int getGpsDifferential() {
        return getInt(30, 0);
    }
    
    public final void setGpsDifferential(int value) {
        setInt(30, value, -1);
    }

    public final Rational getGpsImgDirection() {
        return getRational(17);
    }

    public final void setGpsImgDirection(Rational value) {
        setRational(17, value, -1);
    }

    public final String getGpsImgDirectionRef() {
        return getString(16);
    }

    public final void setGpsImgDirectionRef(String value) {
        setString(16, value, -1);
    }

    public final String getGpsDateStamp() {
        return getString(29);
    }

    public final void setGpsDateStamp(String value) {
        setString(29, value, -1);
    }

    public final Rational[] getGpsLatitude() {
        return getRationals(2);
    }

    public final void setGpsLatitude(Rational[] values) {
        setRationals(2, values, -1);
    }

    public final String getGpsLatitudeRef() {
        return getString(1);
    }

    public final void setGpsLatitudeRef(String value) {
        setString(1, value, -1);
    }

    public final Rational[] getGpsLongitude() {
        return getRationals(4);
    }

    public final void setGpsLongitude(Rational[] values) {
        setRationals(4, values, -1);
    }

    public final String getGpsLongitudeRef() {
        return getString(3);
    }

    public final void setGpsLongitudeRef(String value) {
        setString(3, value, -1);
    }

    public final String getGpsMapDatum() {
        return getString(18);
    }

    public final void setGpsMapDatum(String value) {
        setString(18, value, -1);
    }

    public final String getGpsMeasureMode() {
        return getString(10);
    }

    public final void setGpsMeasureMode(String value) {
        setString(10, value, -1);
    }

    public final byte[] getGpsProcessingMethod() {
        return getUndefined(27);
    }

    public final void setGpsProcessingMethod(byte[] value) {
        setUndefined(27, value, -1);
    }

    public final String getGpsSatellites() {
        return getString(8);
    }

    public final void setGpsSatellites(String value) {
        setString(8, value, -1);
    }

    public final Rational getGpsSpeed() {
        return getRational(13);
    }

    public final void setGpsSpeed(Rational value) {
        setRational(13, value, -1);
    }

    public final String getGpsSpeedRef() {
        return getString(12);
    }

    public final void setGpsSpeedRef(String value) {
        setString(12, value, -1);
    }

    public final String getGpsStatus() {
        return getString(9);
    }

    public final void setGpsStatus(String value) {
        setString(9, value, -1);
    }

    public final Rational[] getGpsTimeStamp() {
        return getRationals(7);
    }

    public final void setGpsTimeStamp(Rational[] values) {
        setRationals(7, values, -1);
    }

    public final String getGpsTrack() {
        return getString(15);
    }

    public final void setGpsTrack(String value) {
        setString(15, value, -1);
    }

    public final String getGpsTrackRef() {
        return getString(14);
    }

    public final void setGpsTrackRef(String value) {
        setString(14, value, -1);
    }

    /**
     * Uses the byte-array accessors getBytes and setBytes on tag 0, not the undefined-byte ones
     * used for the other raw-byte fields.
     */
    public final byte[] getGpsVersionId() {
        return getBytes(0);
    }

    public final void setGpsVersionId(byte[] value) {
        setBytes(0, value, -1);
    }

    public final int getGainControl() {
        return ((char)getInt(41991, 0));
    }

    public final void setGainControl(int value) {
        setInt(41991, (char)value, -1);
    }

    public final Rational getGamma() {
        return getRational(42240);
    }

    public final void setGamma(Rational value) {
        setRational(42240, value, -1);
    }

    /**
     * Reads through getLong with 0L as the second argument. The other long getters, apart from the
     * pixel dimensions, follow the same pattern.
     */
    public final long getIsoSpeed() {
        return getLong(34867, 0L);
    }

    public final void setIsoSpeed(long value) {
        setLong(34867, (char)value, -1);
    }

    public final long getIsoSpeedLatitudeYyy() {
        return getLong(34868, 0L);
    }

    public final void setIsoSpeedLatitudeYyy(long value) {
        setLong(34868, (char)value, -1);
    }

    public final long getIsoSpeedLatitudeZzz() {
        return getLong(34869, 0L);
    }

    public final void setIsoSpeedLatitudeZzz(long value) {
        setLong(34869, (char)value, -1);
    }

    public final long getIsoSpeedRatings() {
        return getLong(34855, 0L);
    }

    public final void setIsoSpeedRatings(long value) {
        setLong(34855, (char)value, -1);
    }

    public final String getImageUniqueId() {
        return getString(42016);
    }

    public final void setImageUniqueId(String value) {
        setString(42016, value, -1);
    }

    public final String getLensMake() {
        return getString(42035);
    }

    public final void setLensMake(String value) {
        setString(42035, value, -1);
    }

    public final String getLensModel() {
        return getString(42036);
    }

    public final void setLensModel(String value) {
        setString(42036, value, -1);
    }

    public final String getLensSerialNumber() {
        return getString(42037);
    }

    public final void setLensSerialNumber(String value) {
        setString(42037, value, -1);
    }

    public final Rational[] getLensSpecification() {
        return getRationals(42034);
    }

    public final void setLensSpecification(Rational[] values) {
        setRationals(42034, values, -1);
    }

    public final int getLightSource() {
        return ((char)getInt(37384, 0));
    }
    
    public final void setLightSource(int value) {
        setInt(37384, (char)value, -1);
    }

    /**
     * Decodes only when the cache is stale and a maker note exists. With no maker note it returns
     * the earlier cache, which is null if nothing was ever parsed. The current modified flag goes
     * to DecoderRegistry.parse, so later calls return the same array without decoding again.
     */
    public final TiffDataType[] getMakerNoteEntries() {
        // The maker note is parsed lazily and re-parsed only after it was replaced.
        if (makerNoteDirty && getMakerNote() != null) {
            makerNoteEntries = DecoderRegistry.parse(getMakerNote(), isModified());
            // Cleared only after parse returns, so if parse throws, the flag stays set and the
            // next call tries again.
            makerNoteDirty = false;
        }
        return makerNoteEntries;
    }

    /**
     * Returns the raw undefined bytes. Decoded entries are only available through
     * getMakerNoteEntries.
     */
    public final byte[] getMakerNote() {
        return getUndefined(37500);
    }
    
    public final void setMakerNote(byte[] value) {
        setUndefined(37500, value, -1);
        // Set after the write, so the next getMakerNoteEntries call decodes the new bytes instead
        // of returning the old cache.
        makerNoteDirty = true;
    }

    public final Rational getMaxApertureValue() {
        return getRational(37381);
    }
    
    public final void setMaxApertureValue(Rational maxApertureValue) {
        setRational(37381, maxApertureValue, -1);
    }

    public final int getMeteringMode() {
        return ((char)getInt(37383, 0));
    }
    
    public final void setMeteringMode(int meteringMode) {
        setInt(37383, (char)meteringMode, -1);
    }

    public final byte[] getOecf() {
        return getUndefined(34856);
    }

    public final void setOecf(byte[] oecf) {
        setUndefined(34856, oecf, -1);
    }

    /**
     * The pixel dimensions go through readLongValue and writeLongValue because their entry may be
     * stored as either a SHORT or a LONG field. The other getters each read through one fixed
     * accessor.
     */
    public final long getPixelXDimension() {
        return readLongValue(40962);
    }

    public final void setPixelXDimension(long value) {
        writeLongValue(40962, value, -1);
    }

    public final long getPixelYDimension() {
        return readLongValue(40963);
    }

    public final void setPixelYDimension(long value) {
        writeLongValue(40963, value, -1);
    }

    /**
     * Index -1 selects the whole entry set rather than one directory; getIfdEntries0 to
     * getIfdEntries2 read single directories.
     */
    public final TiffDataType[] getAllIfdEntries() {
        return getValues(-1);
    }

    public final void setAllIfdEntries(TiffDataType[] ifdEntries) {
        setValues(-1, ifdEntries);
    }

    public final long getRecommendedExposureIndex() {
        return getLong(34866, 0L);
    }

    public final void setRecommendedExposureIndex(long value) {
        setLong(34866, (char)value, -1);
    }

    public final String getRelatedSoundFile() {
        return getString(40964);
    }

    public final void setRelatedSoundFile(String value) {
        setString(40964, value, -1);
    }

    public final int getSaturation() {
        return ((char)getInt(41993, 0));
    }

    public final void setSaturation(int value) {
        setInt(41993, (char)value, -1);
    }

    public final int getSceneCaptureType() {
        return ((char)getInt(41990, 0));
    }

    public final void setSceneCaptureType(int value) {
        setInt(41990, (char)value, -1);
    }

    /**
     * Applies the same first-byte rule as getFileSource: 0 when the entry is missing or empty,
     * otherwise bytes[0] as stored.
     */
    public final byte getSceneType() {
        byte[] bytes = getUndefined(41729);
        return bytes != null && bytes.length > 0 ? bytes[0] : 0;
    }
    
    public final void setSceneType(byte value) {
        this.setUndefined(41729, new byte[] { value }, -1);
    }

    public final int getSensingMethod() {
        return ((char)getInt(41495, 0));
    }
    
    public final void setSensingMethod(int value) {
        setInt(41495, (char)value, -1);
    }

    /**
     * No char narrowing here either, so negative or large ints read and write as given.
     */
    public final int getSensitivityType() {
        return getInt(34864, 0);
    }
    
    public final void setSensitivityType(int sensitivityType) {
        setInt(34864, sensitivityType, -1);
    }

    public final int getSharpness() {
        return getInt(41994, 0);
    }

    public final void setSharpness(int sharpness) {
        setInt(41994, sharpness, -1);
    }

    public final Rational2 getShutterSpeedValue() {
        return getSRational(37377);
    }
    
    public final void setShutterSpeedValue(Rational2 shutterSpeedValue) {
        setSRational(37377, shutterSpeedValue, -1);
    }

    public final byte[] getSpatialFrequencyResponse() {
        return getUndefined(41484);
    }

    public final void setSpatialFrequencyResponse(byte[] value) {
        setUndefined(41484, value, -1);
    }

    public final String getSpectralSensitivity() {
        return getString(34852);
    }
    
    public final void setSpectralSensitivity(String value) {
        setString(34852, value, -1);
    }

    public final long getStandardOutputSensitivity() {
        return getLong(34865, 0L);
    }

    public final void setStandardOutputSensitivity(long value) {
        setLong(34865, (int)(value & 0x0000FFFFL) & 0xFFFF, -1);
    }

    /**
     * Returns the whole int array from getInts. Its length depends on what was stored, so callers
     * must check it before indexing.
     */
    public final int[] getSubjectArea() {
        return getInts(37396);
    }
    
    public final void setSubjectArea(int[] subjectArea) {
        setInts(37396, subjectArea, -1);
    }

    public final Rational getSubjectDistance() {
        return getRational(37382);
    }
    
    public final void setSubjectDistance(Rational subjectDistance) {
        setRational(37382, subjectDistance, -1);
    }

    public final int getSubjectDistanceRange() {
        return ((char)getInt(41996, 0));
    }

    public final void setSubjectDistanceRange(int value) {
        setInt(41996, (char)value, -1);
    }

    public final int[] getSubjectLocation() {
        return getInts(41492);
    }

    public final void setSubjectLocation(int[] subjectLocation) {
        setInts(41492, subjectLocation, -1);
    }

    public final String getSubSecTime() {
        return getString(37520);
    }

    public final void setSubSecTime(String value) {
        setString(37520, value, -1);
    }
    
    public final String getSubSecTimeDigitized() {
        return getString(37522);
    }

    public final void setSubSecTimeDigitized(String value) {
        setString(37522, value, -1);
    }
    
    public final String getSubSecTimeOriginal() {
        return getString(37521);
    }

    public final void setSubSecTimeOriginal(String value) {
        setString(37521, value, -1);
    }

    /**
     * Only a ByteArrayField entry is decoded. An entry of any other field kind leaves the result
     * null. Every byte of the array is decoded as ASCII from offset 0, so any leading bytes in the
     * entry become part of the returned string.
     */
    public final String getUserComment() {
        TiffDataType entry = getValue(37510);
        String userComment = null;
        if(BitUtil.isInstanceOf(entry,  ByteArrayField.class)) {
            byte[] values = ((ByteArrayField)entry).getValues();
            userComment = Encoding.getASCII().getString(values, 0, values.length);
        }
        return userComment;
    }

    /**
     * Throws ArgumentNullException for null before anything is written. Otherwise the string is
     * ASCII-encoded over its full length and stored as an undefined entry.
     */
    public final void setUserComment(String value) {
        if (value == null)
            throw new ArgumentNullException("value");
        setUndefined(37510, 
                Encoding.getASCII().getBytes(StringUtil.toCharArray(value),
                0, value.length()), -1);
    }

    public final int getWhiteBalance() {
        return ((char)getInt(41987, 0));
    }
    
    public final void setWhiteBalance(int value) {
        setInt(41987, (char)value, -1);
    }

    /**
     * This tag number sits outside the ranges used above, but it goes through the same
     * rational-array accessors and the same -1 directory index.
     */
    public final Rational[] getWhitePoint() {
        return getRationals(318);
    }
    
    public final void setWhitePoint(Rational[] whitePoint) {
        setRationals(318, whitePoint, -1);
    }

    /**
     * Accessors with a fixed directory index. The three-array constructor fills these same three
     * slots in order 0, 1, 2.
     */
    public final TiffDataType[] getIfdEntries0() {
        return getValues(0);
    }

    public final void setIfdEntries0(TiffDataType[] entries) {
        setValues(0, entries);
    }

    public final TiffDataType[] getIfdEntries1() {
        return getValues(1);
    }

    public final void setIfdEntries1(TiffDataType[] entries) {
        setValues(1, entries);
    }

    public final TiffDataType[] getIfdEntries2() {
        return getValues(2);
    }

    public final void setIfdEntries2(TiffDataType[] entries) {
        setValues(2, entries);
    }

    /**
     * Keeps only the low 16 bits of tagId before removal: 0x1A001 becomes 0xA001, and -1 becomes
     * 65535.
     */
    public final void removeTag(int tagId) {
        removeEntry(tagId & 0xFFFF);
    }

    /**
     * Passes number unmasked, so values outside 0..65535 reach removeEntry exactly as given,
     * unlike removeTag.
     */
    public final void removeTagByNumber(int number) {
        removeEntry(number);
    }

    /**
     * A SHORT entry yields its first value widened as unsigned 16-bit, so a stored -1 reads as
     * 65535. A LONG entry yields its first value unchanged. Any other entry kind, or an empty
     * array of either kind, yields 0.
     */
    protected final long readLongValue(int exifTagId) {
        TiffDataType entry = getValue(exifTagId);
        long pixelXDimension = 0;
        if(BitUtil.isInstanceOf(entry, ShortArrayField.class) 
                && BitUtil.asType(entry,  ShortArrayField.class).getValues().length > 0)
        {
            pixelXDimension = (char)((ShortArrayField)entry).getValues()[0];
        } else if(BitUtil.isInstanceOf(entry, LongArrayValue.class) 
                && BitUtil.asType(entry,  LongArrayValue.class).getValues().length > 0)
        {
            pixelXDimension = ((LongArrayValue)entry).getValues()[0];
        }
        return pixelXDimension;
    }

    protected final void writeLongValue(int exifTagId, long value, int ifdIndex) {
        // Values that fit in 16 bits are stored as SHORT, larger ones as LONG.
        ArrayField field;
        // The mask looks only at the low 32 bits. For example, 640 becomes a SHORT holding 640,
        // 70000 becomes a LONG, and -1 masks to 4294967295, so it is stored as a LONG holding -1.
        if ((value & 0xFFFFFFFFL) <= 65535L) {
            field = new ShortArrayField(exifTagId);
            ((ShortArrayField)field).setValues(new int[] {(int)(value & 0xFFFFL)});
        } else {
            field = new LongArrayValue(exifTagId);
            ((LongArrayValue)field).setValues(new long[] { value });
        }
        // Whichever field kind was built goes to addValue with the caller's directory index; every
        // setter in this class passes -1.
        addValue(field, ifdIndex);
    }

}
