/*
 * Exposes a tag-value store as named properties. Each getter or setter passes a fixed tag number
 * to the typed read and write helpers inherited from TagValueStore, so the only data this class
 * keeps itself is the decoded maker note. Every single-tag setter passes -1 as its last argument,
 * the same selector that setAllValues and getAllValues use, while the values0, secondary and
 * tertiary accessors use selectors 0, 1 and 2. Most integer getters supply a default and pass the
 * result through BitUtil conversions, and single-byte getters take the first byte of a stored
 * array. The maker note is decoded on demand by DecoderChain using flag, and the result stays
 * cached until setMakerNote marks it stale.
 */
package com.aspose.barcode.internal.wwa;

import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.decoders2.DecoderChain;
import com.aspose.barcode.internal.tiffvalue2.ArrayValue;
import com.aspose.barcode.internal.tiffvalue2.ByteArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UIntArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UShortArrayValue;
import com.aspose.barcode.internal.tiff7.RationalInt;
import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exif3.TagValueStore;

public class ExifData extends TagValueStore
{
    /**
     * Result of the most recent DecoderChain.decode of the maker note. It is null until the first
     * decode runs, and it keeps the last result even after needsParse is set again, until the next
     * decode replaces it.
     */
    private TiffDataType[] cachedValues;
    /**
     * Passed as the second argument to DecoderChain.decode and read only when a decode actually
     * runs. Changing it after a decode has no effect on getMakerNoteValues until setMakerNote
     * marks the cache stale.
     */
    private boolean flag;
    /**
     * True while cachedValues may not reflect the current maker note bytes. It starts true so that
     * the first getMakerNoteValues call with bytes present decodes, and setMakerNote sets it back
     * to true.
     */
    private boolean needsParse = true;

    /**
     * Adds no values, and the maker note cache starts out pending.
     */
    public ExifData() {
    }

    /**
     * Loads the whole array through setAllValues, which stores it under selector -1.
     */
    public ExifData(final TiffDataType[] allValues) {
        this.setAllValues(allValues);
    }

    /**
     * Fills selectors 0, 1 and 2 in that order, each array going straight to setValues with its
     * group number.
     */
    public ExifData(final TiffDataType[] values, final TiffDataType[] secondaryValues, final TiffDataType[] tertiaryValues) {
        this.setValues0(values);
        this.setSecondaryValues(secondaryValues);
        this.setTertiaryValues(tertiaryValues);
    }

    public boolean getFlag() {
        return this.flag;
    }

    public void setFlag(final boolean flag) {
        this.flag = flag;
    }

    /**
     * Signed rational properties like this one go through getSRational and setSRational with
     * RationalLong, keyed only by the tag number.
     */
    public RationalLong getApertureValue() {
        return this.getSRational(37378);
    }

    public void setApertureValue(final RationalLong rationalLong) {
        this.setSRational(37378, rationalLong, -1);
    }

    /**
     * String properties use getString and setString with their tag number; the date, owner, lens
     * and sound-file fields below follow the same pattern.
     */
    public String getBodySerialNumber() {
        return this.getString(42033);
    }

    public void setBodySerialNumber(final String s) {
        this.setString(42033, s, -1);
    }

    /**
     * Uses getRational and RationalInt rather than the getSRational and RationalLong pair used by
     * most rational properties here; ExposureBiasValue and ShutterSpeedValue do the same.
     */
    public RationalInt getBrightnessValue() {
        return this.getRational(37379);
    }

    public void setBrightnessValue(final RationalInt rationalInt) {
        this.setRational(37379, rationalInt, -1);
    }

    /**
     * Byte-array properties such as this one return whatever getRawBytes yields for the tag, with
     * no conversion.
     */
    public byte[] getCfaPattern() {
        return this.getRawBytes(41730);
    }

    public void setCfaPattern(final byte[] array) {
        this.setRawBytes(41730, array, -1);
    }

    public String getCameraOwnerName() {
        return this.getString(42032);
    }

    public void setCameraOwnerName(final String s) {
        this.setString(42032, s, -1);
    }

    /**
     * Passes 1 as the getInt default, unlike the other enumerated properties, which default to 0,
     * and then converts the result with BitUtil.castToInt32.
     */
    public int getColorSpace() {
        return BitUtil.castToInt32(this.getInt(40961, 1), 8);
    }

    public void setColorSpace(final int n) {
        this.setInt(40961, n, -1);
    }

    public byte[] getComponentsConfiguration() {
        return this.getRawBytes(37121);
    }

    public void setComponentsConfiguration(final byte[] array) {
        this.setRawBytes(37121, array, -1);
    }

    public RationalLong getCompressedBitsPerPixel() {
        return this.getSRational(37122);
    }

    public void setCompressedBitsPerPixel(final RationalLong rationalLong) {
        this.setSRational(37122, rationalLong, -1);
    }

    public int getContrast() {
        return BitUtil.castToInt32(this.getInt(41992, 0), 8);
    }

    public void setContrast(final int n) {
        this.setInt(41992, n, -1);
    }

    public int getCustomRendered() {
        return BitUtil.castToInt32(this.getInt(41985, 0), 8);
    }

    public void setCustomRendered(final int n) {
        this.setInt(41985, n, -1);
    }

    public String getDateTimeDigitized() {
        return this.getString(36868);
    }

    public void setDateTimeDigitized(final String s) {
        this.setString(36868, s, -1);
    }

    public String getDateTimeOriginal() {
        return this.getString(36867);
    }

    public void setDateTimeOriginal(final String s) {
        this.setString(36867, s, -1);
    }

    public byte[] getDeviceSettingDescription() {
        return this.getRawBytes(41995);
    }

    public void setDeviceSettingDescription(final byte[] array) {
        this.setRawBytes(41995, array, -1);
    }

    public RationalLong getDigitalZoomRatio() {
        return this.getSRational(41988);
    }

    public void setDigitalZoomRatio(final RationalLong rationalLong) {
        this.setSRational(41988, rationalLong, -1);
    }

    public byte[] getExifVersion() {
        return this.getRawBytes(36864);
    }

    public void setExifVersion(final byte[] array) {
        this.setRawBytes(36864, array, -1);
    }

    public RationalInt getExposureBiasValue() {
        return this.getRational(37380);
    }

    public void setExposureBiasValue(final RationalInt rationalInt) {
        this.setRational(37380, rationalInt, -1);
    }

    public RationalLong getExposureIndex() {
        return this.getSRational(41493);
    }

    public void setExposureIndex(final RationalLong rationalLong) {
        this.setSRational(41493, rationalLong, -1);
    }

    public int getExposureMode() {
        return BitUtil.castToInt32(this.getInt(41986, 0), 8);
    }

    public void setExposureMode(final int n) {
        this.setInt(41986, n, -1);
    }

    public int getExposureProgram() {
        return BitUtil.castToInt32(this.getInt(34850, 0), 8);
    }

    public void setExposureProgram(final int n) {
        this.setInt(34850, n, -1);
    }

    public RationalLong getExposureTime() {
        return this.getSRational(33434);
    }

    public void setExposureTime(final RationalLong rationalLong) {
        this.setSRational(33434, rationalLong, -1);
    }

    public RationalLong getFNumber() {
        return this.getSRational(33437);
    }

    public void setFNumber(final RationalLong rationalLong) {
        this.setSRational(33437, rationalLong, -1);
    }

    /**
     * Yields 0 when no bytes are stored or the array is empty. Otherwise only the first byte
     * counts; it is converted by castToInt32 and narrowed back to byte.
     */
    public byte getFileSource() {
        final byte[] rawBytes = this.getRawBytes(41728);
        byte e = 0;
        if (rawBytes != null && rawBytes.length > 0) {
            e = (byte)BitUtil.castToInt32(rawBytes[0], 6);
        }
        return e;
    }

    /**
     * Wraps the byte in a one-element array, the shape whose first element getFileSource reads.
     */
    public void setFileSource(final byte b) {
        this.setRawBytes(41728, new byte[] { b }, -1);
    }

    public int getFlash() {
        return BitUtil.castToInt32(this.getInt(37385, 0), 8);
    }

    public void setFlash(final int n) {
        this.setInt(37385, n, -1);
    }

    public RationalLong getFlashEnergy() {
        return this.getSRational(41483);
    }

    public void setFlashEnergy(final RationalLong rationalLong) {
        this.setSRational(41483, rationalLong, -1);
    }

    public byte[] getFlashpixVersion() {
        return this.getRawBytes(40960);
    }

    public void setFlashpixVersion(final byte[] array) {
        this.setRawBytes(40960, array, -1);
    }

    public RationalLong getFocalLength() {
        return this.getSRational(37386);
    }

    public void setFocalLength(final RationalLong rationalLong) {
        this.setSRational(37386, rationalLong, -1);
    }

    /**
     * Returns getInt's result directly, without the castToInt32 step that the neighbouring
     * enumerated getters apply.
     */
    public int getFocalLengthIn35mmFilm() {
        return this.getInt(41989, 0);
    }

    public void setFocalLengthIn35mmFilm(final int n) {
        this.setInt(41989, n, -1);
    }

    public int getFocalPlaneResolutionUnit() {
        return BitUtil.castToInt32(this.getInt(41488, 0), 8);
    }

    public void setFocalPlaneResolutionUnit(final int n) {
        this.setInt(41488, n, -1);
    }

    public RationalLong getFocalPlaneXResolution() {
        return this.getSRational(41486);
    }

    public void setFocalPlaneXResolution(final RationalLong rationalLong) {
        this.setSRational(41486, rationalLong, -1);
    }

    public RationalLong getFocalPlaneYResolution() {
        return this.getSRational(41487);
    }

    public void setFocalPlaneYResolution(final RationalLong rationalLong) {
        this.setSRational(41487, rationalLong, -1);
    }

    public RationalLong getTag6() {
        return this.getSRational(6);
    }

    public void setTag6(final RationalLong rationalLong) {
        this.setSRational(6, rationalLong, -1);
    }

    /**
     * Unlike getFileSource and getSceneType, this reads through getBytes rather than getRawBytes
     * and converts with castToByte. When the data is absent or empty, castToByte is applied to 0.
     */
    public byte getTag5() {
        final byte[] bytes = this.getBytes(5);
        byte byte1 = 0;
        if (bytes != null && bytes.length > 0) {
            byte1 = bytes[0];
        }
        return BitUtil.castToByte(byte1, 6);
    }

    /**
     * Written with setBytes, matching the getBytes read in getTag5.
     */
    public void setTag5(final byte b) {
        this.setBytes(5, new byte[] { b }, -1);
    }

    public byte[] getTag28() {
        return this.getRawBytes(28);
    }

    public void setTag28(final byte[] array) {
        this.setRawBytes(28, array, -1);
    }

    public RationalLong getTag11() {
        return this.getSRational(11);
    }

    public void setTag11(final RationalLong rationalLong) {
        this.setSRational(11, rationalLong, -1);
    }

    public RationalLong getTag24() {
        return this.getSRational(24);
    }

    public void setTag24(final RationalLong rationalLong) {
        this.setSRational(24, rationalLong, -1);
    }

    public String getTag23() {
        return this.getString(23);
    }

    public void setTag23(final String s) {
        this.setString(23, s, -1);
    }

    public RationalLong getTag26() {
        return this.getSRational(26);
    }

    public void setTag26(final RationalLong rationalLong) {
        this.setSRational(26, rationalLong, -1);
    }

    public String getTag25() {
        return this.getString(25);
    }

    public void setTag25(final String s) {
        this.setString(25, s, -1);
    }

    /**
     * Array variant: getSRationals returns the full array for the tag. Tags 22, 2, 4, 7 and 318
     * and LensSpecification are read the same way.
     */
    public RationalLong[] getTag20() {
        return this.getSRationals(20);
    }

    public void setTag20(final RationalLong[] array) {
        this.setSRationals(20, array, -1);
    }

    public String getTag19() {
        return this.getString(19);
    }

    public void setTag19(final String s) {
        this.setString(19, s, -1);
    }

    public RationalLong[] getTag22() {
        return this.getSRationals(22);
    }

    public void setTag22(final RationalLong[] array) {
        this.setSRationals(22, array, -1);
    }

    public String getTag21() {
        return this.getString(21);
    }

    public void setTag21(final String s) {
        this.setString(21, s, -1);
    }

    /**
     * Like getFocalLengthIn35mmFilm, this applies no BitUtil conversion to the getInt result.
     */
    public int getTag30() {
        return this.getInt(30, 0);
    }

    public void setTag30(final int n) {
        this.setInt(30, n, -1);
    }

    public RationalLong getTag17() {
        return this.getSRational(17);
    }

    public void setTag17(final RationalLong rationalLong) {
        this.setSRational(17, rationalLong, -1);
    }

    public String getTag16() {
        return this.getString(16);
    }

    public void setTag16(final String s) {
        this.setString(16, s, -1);
    }

    public String getTag29() {
        return this.getString(29);
    }

    public void setTag29(final String s) {
        this.setString(29, s, -1);
    }

    public RationalLong[] getTag2() {
        return this.getSRationals(2);
    }

    public void setTag2(final RationalLong[] array) {
        this.setSRationals(2, array, -1);
    }

    public String getTag1() {
        return this.getString(1);
    }

    public void setTag1(final String s) {
        this.setString(1, s, -1);
    }

    public RationalLong[] getTag4() {
        return this.getSRationals(4);
    }

    public void setTag4(final RationalLong[] array) {
        this.setSRationals(4, array, -1);
    }

    public String getTag3() {
        return this.getString(3);
    }

    public void setTag3(final String s) {
        this.setString(3, s, -1);
    }

    public String getTag18() {
        return this.getString(18);
    }

    public void setTag18(final String s) {
        this.setString(18, s, -1);
    }

    public String getTag10() {
        return this.getString(10);
    }

    public void setTag10(final String s) {
        this.setString(10, s, -1);
    }

    public byte[] getTag27() {
        return this.getRawBytes(27);
    }

    public void setTag27(final byte[] array) {
        this.setRawBytes(27, array, -1);
    }

    public String getTag8() {
        return this.getString(8);
    }

    public void setTag8(final String s) {
        this.setString(8, s, -1);
    }

    public RationalLong getTag13() {
        return this.getSRational(13);
    }

    public void setTag13(final RationalLong rationalLong) {
        this.setSRational(13, rationalLong, -1);
    }

    public String getTag12() {
        return this.getString(12);
    }

    public void setTag12(final String s) {
        this.setString(12, s, -1);
    }

    public String getTag9() {
        return this.getString(9);
    }

    public void setTag9(final String s) {
        this.setString(9, s, -1);
    }

    public RationalLong[] getTag7() {
        return this.getSRationals(7);
    }

    public void setTag7(final RationalLong[] array) {
        this.setSRationals(7, array, -1);
    }

    public String getTag15() {
        return this.getString(15);
    }

    public void setTag15(final String s) {
        this.setString(15, s, -1);
    }

    public String getTag14() {
        return this.getString(14);
    }

    public void setTag14(final String s) {
        this.setString(14, s, -1);
    }

    /**
     * Uses getBytes and setBytes as tag 5 does, but returns the whole array instead of its first
     * byte.
     */
    public byte[] getTag0() {
        return this.getBytes(0);
    }

    public void setTag0(final byte[] array) {
        this.setBytes(0, array, -1);
    }

    public int getTag41991() {
        return BitUtil.castToInt32(this.getInt(41991, 0), 8);
    }

    public void setTag41991(final int n) {
        this.setInt(41991, n, -1);
    }

    public RationalLong getGamma() {
        return this.getSRational(42240);
    }

    public void setGamma(final RationalLong rationalLong) {
        this.setSRational(42240, rationalLong, -1);
    }

    /**
     * Read back with getLong and a default of 0L, without any further conversion.
     */
    public long getIsoSpeed() {
        return this.getLong(34867, 0L);
    }

    /**
     * The long passes through castToUInt16 and then castToUInt32 before setLong stores it, so the
     * stored value is whatever that 16-bit conversion yields. Tags 34868, 34869, 34855, 34866 and
     * 34865 use the same chain.
     */
    public void setIsoSpeed(final long n) {
        this.setLong(34867, BitUtil.castToUInt32(BitUtil.castToUInt16(n, 10), 8), -1);
    }

    public long getTag34868() {
        return this.getLong(34868, 0L);
    }

    public void setTag34868(final long n) {
        this.setLong(34868, BitUtil.castToUInt32(BitUtil.castToUInt16(n, 10), 8), -1);
    }

    public long getTag34869() {
        return this.getLong(34869, 0L);
    }

    public void setTag34869(final long n) {
        this.setLong(34869, BitUtil.castToUInt32(BitUtil.castToUInt16(n, 10), 8), -1);
    }

    public long getIsoSpeedRatings() {
        return this.getLong(34855, 0L);
    }

    public void setIsoSpeedRatings(final long n) {
        this.setLong(34855, BitUtil.castToUInt32(BitUtil.castToUInt16(n, 10), 8), -1);
    }

    public String getRelatedSoundFile() {
        return this.getString(42016);
    }

    public void setRelatedSoundFile(final String s) {
        this.setString(42016, s, -1);
    }

    public String getLensSpecificationText() {
        return this.getString(42035);
    }

    public void setLensSpecificationText(final String s) {
        this.setString(42035, s, -1);
    }

    public String getLensMake() {
        return this.getString(42036);
    }

    public void setLensMake(final String s) {
        this.setString(42036, s, -1);
    }

    public String getLensModel() {
        return this.getString(42037);
    }

    public void setLensModel(final String s) {
        this.setString(42037, s, -1);
    }

    public RationalLong[] getLensSpecification() {
        return this.getSRationals(42034);
    }

    public void setLensSpecification(final RationalLong[] array) {
        this.setSRationals(42034, array, -1);
    }

    public int getLightSource() {
        return BitUtil.castToInt32(this.getInt(37384, 0), 8);
    }

    public void setLightSource(final int n) {
        this.setInt(37384, n, -1);
    }

    /**
     * When getMakerNote yields null, decoding is skipped and cachedValues is returned as it
     * stands: null before any decode, otherwise the last decoded result. needsParse stays true in
     * that case, so a later call decodes once bytes are present.
     */
    public TiffDataType[] getMakerNoteValues() {
        // the maker note is decoded lazily and cached until it is replaced
        if (this.needsParse && this.getMakerNote() != null) {
            // The current flag value is passed along, and the maker note bytes are fetched again
            // here instead of reusing the ones checked above.
            this.cachedValues = DecoderChain.decode(this.getMakerNote(), this.getFlag());
            // Cleared only after decode returns. If DecoderChain throws, cachedValues is not
            // replaced and needsParse stays true, so the next call retries.
            this.needsParse = false;
        }
        return this.cachedValues;
    }

    /**
     * Returns the raw bytes of tag 37500 from the store; getMakerNoteValues gives the decoded
     * view.
     */
    public byte[] getMakerNote() {
        return this.getRawBytes(37500);
    }

    /**
     * Marks the cache stale only after the bytes are written. The old cachedValues stay until the
     * next getMakerNoteValues call decodes the new bytes.
     */
    public void setMakerNote(final byte[] array) {
        this.setRawBytes(37500, array, -1);
        this.needsParse = true;
    }

    public RationalLong getMaxApertureValue() {
        return this.getSRational(37381);
    }

    public void setMaxApertureValue(final RationalLong rationalLong) {
        this.setSRational(37381, rationalLong, -1);
    }

    public int getMeteringMode() {
        return BitUtil.castToInt32(this.getInt(37383, 0), 8);
    }

    public void setMeteringMode(final int n) {
        this.setInt(37383, n, -1);
    }

    public byte[] getOecf() {
        return this.getRawBytes(34856);
    }

    public void setOecf(final byte[] array) {
        this.setRawBytes(34856, array, -1);
    }

    /**
     * Replaces the values under selector -1, the same selector that every single-tag setter
     * passes.
     */
    public void setAllValues(final TiffDataType[] array) {
        this.setValues(-1, array);
    }

    /**
     * Reads through readLong, which accepts either a 16-bit or a 32-bit array, because
     * setPixelXDimension chooses the array type by magnitude; the Y dimension works the same way.
     */
    public long getPixelXDimension() {
        return this.readLong(40962);
    }

    public void setPixelXDimension(final long n) {
        this.setLongValue(40962, n, -1);
    }

    public long getPixelYDimension() {
        return this.readLong(40963);
    }

    public void setPixelYDimension(final long n) {
        this.setLongValue(40963, n, -1);
    }

    public TiffDataType[] getAllValues() {
        return this.getValues(-1);
    }

    public long getRecommendedExposureIndex() {
        return this.getLong(34866, 0L);
    }

    public void setRecommendedExposureIndex(final long n) {
        this.setLong(34866, BitUtil.castToUInt32(BitUtil.castToUInt16(n, 10), 8), -1);
    }

    public String getRelatedSoundFileName() {
        return this.getString(40964);
    }

    public void setRelatedSoundFileName(final String s) {
        this.setString(40964, s, -1);
    }

    public int getSaturation() {
        return BitUtil.castToInt32(this.getInt(41993, 0), 8);
    }

    public void setSaturation(final int n) {
        this.setInt(41993, n, -1);
    }

    public int getSceneCaptureType() {
        return BitUtil.castToInt32(this.getInt(41990, 0), 8);
    }

    public void setSceneCaptureType(final int n) {
        this.setInt(41990, n, -1);
    }

    /**
     * Returns the first stored byte as it is, with no BitUtil conversion, unlike getFileSource.
     * The result is 0 when the data is absent or empty.
     */
    public byte getSceneType() {
        byte b = 0;
        final byte[] rawBytes = this.getRawBytes(41729);
        if (rawBytes != null && rawBytes.length > 0) {
            b = rawBytes[0];
        }
        return b;
    }

    public void setSceneType(final byte b) {
        this.setRawBytes(41729, new byte[] { b }, -1);
    }

    public int getSensingMethod() {
        return BitUtil.castToInt32(this.getInt(41495, 0), 8);
    }

    public void setSensingMethod(final int n) {
        this.setInt(41495, n, -1);
    }

    public int getSensitivityType() {
        return this.getInt(34864, 0);
    }

    public void setSensitivityType(final int n) {
        this.setInt(34864, n, -1);
    }

    /**
     * Like getSensitivityType, this returns the raw getInt value with default 0 and no castToInt32
     * step.
     */
    public int getSharpness() {
        return this.getInt(41994, 0);
    }

    public void setSharpness(final int n) {
        this.setInt(41994, n, -1);
    }

    public RationalInt getShutterSpeedValue() {
        return this.getRational(37377);
    }

    public void setShutterSpeedValue(final RationalInt rationalInt) {
        this.setRational(37377, rationalInt, -1);
    }

    public byte[] getSpatialFrequencyResponse() {
        return this.getRawBytes(41484);
    }

    public void setSpatialFrequencyResponse(final byte[] array) {
        this.setRawBytes(41484, array, -1);
    }

    public String getSpectralSensitivity() {
        return this.getString(34852);
    }

    public void setSpectralSensitivity(final String s) {
        this.setString(34852, s, -1);
    }

    public long getStandardOutputSensitivity() {
        return this.getLong(34865, 0L);
    }

    public void setStandardOutputSensitivity(final long n) {
        this.setLong(34865, BitUtil.castToUInt32(BitUtil.castToUInt16(n, 10), 8), -1);
    }

    public RationalLong getSubjectDistance() {
        return this.getSRational(37382);
    }

    public void setSubjectDistance(final RationalLong rationalLong) {
        this.setSRational(37382, rationalLong, -1);
    }

    /**
     * Returns the whole int array for the tag through getInts; getSubjectLocation reads the same
     * way.
     */
    public int[] getSubjectArea() {
        return this.getInts(37396);
    }

    public void setSubjectArea(final int[] array) {
        this.setInts(37396, array, -1);
    }

    public int getSubjectDistanceRange() {
        return BitUtil.castToInt32(this.getInt(41996, 0), 8);
    }

    public void setSubjectDistanceRange(final int n) {
        this.setInt(41996, n, -1);
    }

    public int[] getSubjectLocation() {
        return this.getInts(41492);
    }

    public void setSubjectLocation(final int[] array) {
        this.setInts(41492, array, -1);
    }

    public String getSubSecTime() {
        return this.getString(37520);
    }

    public void setSubSecTime(final String s) {
        this.setString(37520, s, -1);
    }

    public String getSubSecTimeDigitized() {
        return this.getString(37522);
    }

    public void setSubSecTimeDigitized(final String s) {
        this.setString(37522, s, -1);
    }

    public String getSubSecTimeOriginal() {
        return this.getString(37521);
    }

    public void setSubSecTimeOriginal(final String s) {
        this.setString(37521, s, -1);
    }

    /**
     * Only a value that BitUtil.is matches as ByteArrayValue is decoded, as ASCII over all its
     * bytes from offset 0. Anything else leaves the result null.
     */
    public String getUserComment() {
        final TiffDataType value = this.getValue(37510);
        String ascii = null;
        if (BitUtil.is(value, ByteArrayValue.class)) {
            final byte[] values = ((ByteArrayValue)value).getValues();
            ascii = Encoding.getASCII().getString(values, 0, values.length);
        }
        return ascii;
    }

    public void setUserComment(final String s) {
        // A null comment is rejected with ArgumentNullException("value") before anything is
        // written, so the stored comment stays as it was. Otherwise every character of s is
        // encoded as ASCII and stored as raw bytes.
        if (s != null) {
            this.setRawBytes(37510, Encoding.getASCII().getBytes(StringUtil.toCharArray(s), 0, s.length()), -1);
            return;
        }
        throw new ArgumentNullException("value");
    }

    public int getWhiteBalance() {
        return BitUtil.castToInt32(this.getInt(41987, 0), 8);
    }

    public void setWhiteBalance(final int n) {
        this.setInt(41987, n, -1);
    }

    public RationalLong[] getTag318() {
        return this.getSRationals(318);
    }

    public void setTag318(final RationalLong[] array) {
        this.setSRationals(318, array, -1);
    }

    /**
     * Group accessors pass 0, 1 or 2 straight to the base getValues and setValues; the three-array
     * constructor uses them in that order.
     */
    public TiffDataType[] getValues0() {
        return this.getValues(0);
    }

    public void setValues0(final TiffDataType[] array) {
        this.setValues(0, array);
    }

    public TiffDataType[] getSecondaryValues() {
        return this.getValues(1);
    }

    public void setSecondaryValues(final TiffDataType[] array) {
        this.setValues(1, array);
    }

    public TiffDataType[] getTertiaryValues() {
        return this.getValues(2);
    }

    public void setTertiaryValues(final TiffDataType[] array) {
        this.setValues(2, array);
    }

    /**
     * removeEntry and removeEntries both call removeTag with the same argument, so they behave
     * identically.
     */
    public void removeEntry(final int i) {
        this.removeTag(i);
    }

    public void removeEntries(final int i) {
        this.removeTag(i);
    }

    /**
     * Returns the first element of a single-value tag stored as either a 16-bit or a 32-bit
     * unsigned array. Any other stored type, or an empty array, yields 0.
     */
    protected long readLong(final int n) {
        final TiffDataType value = this.getValue(n);
        long n2 = 0L;
        // The UShortArrayValue case is tested first. A non-empty ushort array contributes its
        // first element, widened through castToUInt32.
        if (BitUtil.is(value, UShortArrayValue.class) && BitUtil.as(value, UShortArrayValue.class).getValues().length > 0) {
            n2 = BitUtil.castToUInt32(((UShortArrayValue)value).getValues()[0], 8);
        }
        else if (BitUtil.is(value, UIntArrayValue.class) && BitUtil.as(value, UIntArrayValue.class).getValues().length > 0) {
            // Only the first element of a non-empty uint array is used. Example: a UIntArrayValue
            // holding 70000 returns 70000.
            n2 = ((UIntArrayValue)value).getValues()[0];
        }
        return n2;
    }

    /**
     * Writes a single-element array under tag n with selector n3, choosing the 16-bit type when
     * the value fits and the 32-bit type otherwise. This is the write side of readLong.
     */
    protected void setLongValue(final int n, final long n2, final int n3) {
        ArrayValue arrayValue;
        // Example: n2 = 4000 compares at or below the 65535 limit and takes the UShortArrayValue
        // branch, while n2 = 70000 takes the UIntArrayValue branch. The boundary value 65535
        // itself stays in the 16-bit branch.
        if (BitUtil.castToUInt32(n2, 10) <= BitUtil.castToUInt16(65535, 8)) {
            final UShortArrayValue uShortArrayValue = new UShortArrayValue(n);
            uShortArrayValue.setValues(new int[] { BitUtil.castToUInt16(n2, 10) });
            arrayValue = uShortArrayValue;
        }
        else {
            final UIntArrayValue uIntArrayValue = new UIntArrayValue(n);
            // The 32-bit branch stores n2 itself, not the castToUInt16 result used in the other
            // branch.
            uIntArrayValue.setValues(new long[] { n2 });
            arrayValue = uIntArrayValue;
        }
        // The built array goes to setValue with the caller's selector; both pixel-dimension
        // setters pass -1.
        this.setValue(arrayValue, n3);
    }
}
