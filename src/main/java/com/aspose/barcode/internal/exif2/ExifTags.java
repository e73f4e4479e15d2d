/*
 * Defines tag identifiers as int constants covering image, Exif, GPS and lens fields, written in
 * hex except for the GPS group. A static block pairs each value again, as a decimal long, with a
 * display name in an EnumRegistration passed to EnumBase.register. The registration list follows
 * the same order as the constants, and each entry's number equals the constant in the same
 * position. The private constructor means the class is used only through its static members and
 * that one-time registration.
 */
package com.aspose.barcode.internal.exif2;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Exif, TIFF and GPS tag identifiers.
 */
public final class ExifTags extends EnumBase {
    /**
     * These are baseline image tags, and each hex value has a decimal twin in the static block;
     * for example, 0x0100 is registered as 256.
     */
    public static final int imageWidth = 0x0100;

    public static final int imageLength = 0x0101;

    public static final int bitsPerSample = 0x0102;

    public static final int compression = 0x0103;

    public static final int photometricInterpretation = 0x0106;

    public static final int imageDescription = 0x010E;

    public static final int make = 0x010F;

    public static final int model = 0x0110;

    public static final int orientation = 0x0112;

    public static final int samplesPerPixel = 0x0115;

    public static final int xResolution = 0x011A;

    public static final int yResolution = 0x011B;

    public static final int planarConfiguration = 0x011C;

    public static final int resolutionUnit = 0x0128;

    public static final int transferFunction = 0x012D;

    public static final int software = 0x0131;

    public static final int dateTime = 0x0132;

    public static final int artist = 0x013B;

    public static final int whitePoint = 0x013E;

    public static final int primaryChromaticities = 0x013F;

    public static final int yCbCrCoefficients = 0x0211;

    public static final int yCbCrSubSampling = 0x0212;

    public static final int yCbCrPositioning = 0x0213;

    public static final int referenceBlackWhite = 0x0214;

    public static final int copyright = 0x8298;

    public static final int exposureTime = 0x829A;

    public static final int fNumber = 0x829D;

    public static final int exposureProgram = 0x8822;

    public static final int spectralSensitivity = 0x8824;

    public static final int photographicSensitivity = 0x8827;

    public static final int oecf = 0x8828;

    /**
     * Values 0x9000 through 0x9292 correspond to 36864 through 37522 in the decimal list.
     */
    public static final int exifVersion = 0x9000;

    public static final int dateTimeOriginal = 0x9003;

    public static final int dateTimeDigitized = 0x9004;

    public static final int componentsConfiguration = 0x9101;

    public static final int compressedBitsPerPixel = 0x9102;

    public static final int shutterSpeedValue = 0x9201;

    public static final int apertureValue = 0x9202;

    public static final int brightnessValue = 0x9203;

    public static final int exposureBiasValue = 0x9204;

    public static final int maxApertureValue = 0x9205;

    public static final int subjectDistance = 0x9206;

    public static final int meteringMode = 0x9207;

    public static final int lightSource = 0x9208;

    public static final int flash = 0x9209;

    public static final int focalLength = 0x920A;

    public static final int subjectArea = 0x9214;

    public static final int makerNote = 0x927C;

    public static final int userComment = 0x9286;

    public static final int subsecTime = 0x9290;

    public static final int subsecTimeOriginal = 0x9291;

    public static final int subsecTimeDigitized = 0x9292;

    /**
     * Hex digits appear in both lower and upper case (0xa000, 0xA004); only the value matters, and
     * 0xA004 is 40964.
     */
    public static final int flashpixVersion = 0xa000;

    public static final int colorSpace = 0xa001;

    public static final int relatedSoundFile = 0xA004;

    public static final int flashEnergy = 0xa20b;

    public static final int spatialFrequencyResponse = 0xa20c;

    public static final int focalPlaneXResolution = 0xa20e;

    public static final int focalPlaneYResolution = 0xa20f;

    public static final int focalPlaneResolutionUnit = 0xa210;

    public static final int subjectLocation = 0xa214;

    public static final int exposureIndex = 0xa215;

    public static final int sensingMethod = 0xa217;

    public static final int fileSource = 0xa300;

    public static final int sceneType = 0xa301;

    public static final int cfaPattern = 0xa302;

    public static final int customRendered = 0xa401;

    public static final int exposureMode = 0xA402;

    public static final int whiteBalance = 0xa403;

    public static final int digitalZoomRatio = 0xa404;

    public static final int focalLengthIn35MmFilm = 0xa405;

    public static final int sceneCaptureType = 0xa406;

    public static final int gainControl = 0xa407;

    public static final int contrast = 0xa408;

    public static final int saturation = 0xa409;

    public static final int sharpness = 0xa40a;

    public static final int deviceSettingDescription = 0xA40B;

    public static final int subjectDistanceRange = 0xA40C;

    public static final int imageUniqueId = 0xa420;

    /**
     * GPS identifiers run from 0 to 30. They match no other constant here, since the smallest of
     * the rest is 0x0100 (256), so a map keyed by tag number alone can hold GPS and image tags
     * side by side.
     */
    public static final int gpsVersionId = 0;

    public static final int gpsLatitudeRef = 1;

    public static final int gpsLatitude = 2;

    public static final int gpsLongitudeRef = 3;

    public static final int gpsLongitude = 4;

    public static final int gpsAltitudeRef = 5;

    public static final int gpsAltitude = 6;

    public static final int gpsTimestamp = 7;

    public static final int gpsSatellites = 8;

    public static final int gpsStatus = 9;

    public static final int gpsMeasureMode = 10;

    public static final int gpsDop = 11;

    public static final int gpsSpeedRef = 12;

    public static final int gpsSpeed = 13;

    public static final int gpsTrackRef = 14;

    public static final int gpsTrack = 15;

    public static final int gpsImgDirectionRef = 16;

    public static final int gpsImgDirection = 17;

    public static final int gpsMapDatum = 18;

    public static final int gpsDestLatitudeRef = 19;

    public static final int gpsDestLatitude = 20;

    public static final int gpsDestLongitudeRef = 21;

    public static final int gpsDestLongitude = 22;

    public static final int gpsDestBearingRef = 23;

    public static final int gpsDestBearing = 24;

    public static final int gpsDestDistanceRef = 25;

    public static final int gpsDestDistance = 26;

    public static final int gpsProcessingMethod = 27;

    public static final int gpsAreaInformation = 28;

    public static final int gpsDateStamp = 29;

    public static final int gpsDifferential = 30;

    /**
     * This group is declared after the GPS block and out of numeric order. The registration list
     * repeats this order, so a new constant keeps both lists aligned only if it is added at the
     * matching position in each.
     */
    public static final int stripOffsets = 0x0111;

    public static final int jpegInterchangeFormat = 0x0201;

    public static final int jpegInterchangeFormatLength = 0x0202;

    /**
     * 0x8769 and 0x8825 are 34665 and 34853 in the registration list.
     */
    public static final int exifIfdPointer = 0x8769;

    public static final int gpsIfdPointer = 0x8825;

    public static final int rowsPerStrip = 0x0116;

    public static final int stripByteCounts = 0x0117;

    public static final int pixelXDimension = 0xa002;

    public static final int pixelYDimension = 0xa003;

    /**
     * 0xA500 (42240) is the largest value in the class.
     */
    public static final int gamma = 0xA500;

    /**
     * 0x8830 through 0x8835 map in order to 34864 through 34869.
     */
    public static final int sensitivityType = 0x8830;

    public static final int standardOutputSensitivity = 0x8831;

    public static final int recommendedExposureIndex = 0x8832;

    public static final int isoSpeed = 0x8833;

    public static final int isoSpeedLatitudeYyy = 0x8834;

    public static final int isoSpeedLatitudeZzz = 0x8835;

    public static final int cameraOwnerName = 0xA430;

    public static final int bodySerialNumber = 0xa431;

    public static final int lensMake = 0xa433;

    public static final int lensModel = 0xa434;

    public static final int lensSerialNumber = 0xa435;

    /**
     * Declared last, although its value falls between bodySerialNumber (0xa431) and lensMake
     * (0xa433); the registration list also puts it last, as 42034.
     */
    public static final int lensSpecification = 0xa432;

    /**
     * Private, so no instances exist; callers use only the static constants.
     */
    private ExifTags() {
    }

    static {
        // Runs once, when the class is initialized. The anonymous EnumRegistration fills itself in
        // an instance initializer, where each addEntry pairs a name with a long equal to one of
        // the constants above.
        EnumBase.register(new EnumRegistration(ExifTags.class, Integer.class) {
            {
                // Names are capitalized forms of the constant names, with some letter runs kept
                // upper case, such as "OECF", "CFAPattern", "GPSDOP" and "ImageUniqueID".
                addEntry("ImageWidth", 256L);
                addEntry("ImageLength", 257L);
                addEntry("BitsPerSample", 258L);
                addEntry("Compression", 259L);
                addEntry("PhotometricInterpretation", 262L);
                addEntry("ImageDescription", 270L);
                addEntry("Make", 271L);
                addEntry("Model", 272L);
                addEntry("Orientation", 274L);
                addEntry("SamplesPerPixel", 277L);
                addEntry("XResolution", 282L);
                addEntry("YResolution", 283L);
                addEntry("PlanarConfiguration", 284L);
                addEntry("ResolutionUnit", 296L);
                addEntry("TransferFunction", 301L);
                addEntry("Software", 305L);
                addEntry("DateTime", 306L);
                addEntry("Artist", 315L);
                addEntry("WhitePoint", 318L);
                addEntry("PrimaryChromaticities", 319L);
                addEntry("YCbCrCoefficients", 529L);
                addEntry("YCbCrSubSampling", 530L);
                addEntry("YCbCrPositioning", 531L);
                addEntry("ReferenceBlackWhite", 532L);
                // This is the first value above 0x8000; 33432 equals 0x8298.
                addEntry("Copyright", 33432L);
                addEntry("ExposureTime", 33434L);
                addEntry("FNumber", 33437L);
                addEntry("ExposureProgram", 34850L);
                addEntry("SpectralSensitivity", 34852L);
                addEntry("PhotographicSensitivity", 34855L);
                addEntry("OECF", 34856L);
                // 36864 equals 0x9000, the start of the 0x9xxx block.
                addEntry("ExifVersion", 36864L);
                addEntry("DateTimeOriginal", 36867L);
                addEntry("DateTimeDigitized", 36868L);
                addEntry("ComponentsConfiguration", 37121L);
                addEntry("CompressedBitsPerPixel", 37122L);
                addEntry("ShutterSpeedValue", 37377L);
                addEntry("ApertureValue", 37378L);
                addEntry("BrightnessValue", 37379L);
                addEntry("ExposureBiasValue", 37380L);
                addEntry("MaxApertureValue", 37381L);
                addEntry("SubjectDistance", 37382L);
                addEntry("MeteringMode", 37383L);
                addEntry("LightSource", 37384L);
                addEntry("Flash", 37385L);
                addEntry("FocalLength", 37386L);
                addEntry("SubjectArea", 37396L);
                addEntry("MakerNote", 37500L);
                addEntry("UserComment", 37510L);
                addEntry("SubsecTime", 37520L);
                addEntry("SubsecTimeOriginal", 37521L);
                addEntry("SubsecTimeDigitized", 37522L);
                addEntry("FlashpixVersion", 40960L);
                addEntry("ColorSpace", 40961L);
                addEntry("RelatedSoundFile", 40964L);
                addEntry("FlashEnergy", 41483L);
                addEntry("SpatialFrequencyResponse", 41484L);
                addEntry("FocalPlaneXResolution", 41486L);
                addEntry("FocalPlaneYResolution", 41487L);
                addEntry("FocalPlaneResolutionUnit", 41488L);
                addEntry("SubjectLocation", 41492L);
                addEntry("ExposureIndex", 41493L);
                addEntry("SensingMethod", 41495L);
                addEntry("FileSource", 41728L);
                addEntry("SceneType", 41729L);
                addEntry("CFAPattern", 41730L);
                addEntry("CustomRendered", 41985L);
                addEntry("ExposureMode", 41986L);
                addEntry("WhiteBalance", 41987L);
                addEntry("DigitalZoomRatio", 41988L);
                addEntry("FocalLengthIn35MmFilm", 41989L);
                addEntry("SceneCaptureType", 41990L);
                addEntry("GainControl", 41991L);
                addEntry("Contrast", 41992L);
                addEntry("Saturation", 41993L);
                addEntry("Sharpness", 41994L);
                addEntry("DeviceSettingDescription", 41995L);
                addEntry("SubjectDistanceRange", 41996L);
                addEntry("ImageUniqueID", 42016L);
                // GPS values are written as (long) casts instead of an L suffix; the resulting
                // long values are the same.
                addEntry("GPSVersionID", (long) 0);
                addEntry("GPSLatitudeRef", (long) 1);
                addEntry("GPSLatitude", (long) 2);
                addEntry("GPSLongitudeRef", (long) 3);
                addEntry("GPSLongitude", (long) 4);
                addEntry("GPSAltitudeRef", (long) 5);
                addEntry("GPSAltitude", (long) 6);
                addEntry("GPSTimestamp", (long) 7);
                addEntry("GPSSatellites", (long) 8);
                addEntry("GPSStatus", (long) 9);
                addEntry("GPSMeasureMode", (long) 10);
                addEntry("GPSDOP", (long) 11);
                addEntry("GPSSpeedRef", (long) 12);
                addEntry("GPSSpeed", (long) 13);
                addEntry("GPSTrackRef", (long) 14);
                addEntry("GPSTrack", (long) 15);
                addEntry("GPSImgDirectionRef", (long) 16);
                addEntry("GPSImgDirection", (long) 17);
                addEntry("GPSMapDatum", (long) 18);
                addEntry("GPSDestLatitudeRef", (long) 19);
                addEntry("GPSDestLatitude", (long) 20);
                addEntry("GPSDestLongitudeRef", (long) 21);
                addEntry("GPSDestLongitude", (long) 22);
                addEntry("GPSDestBearingRef", (long) 23);
                addEntry("GPSDestBearing", (long) 24);
                addEntry("GPSDestDistanceRef", (long) 25);
                addEntry("GPSDestDistance", (long) 26);
                addEntry("GPSProcessingMethod", (long) 27);
                addEntry("GPSAreaInformation", (long) 28);
                addEntry("GPSDateStamp", (long) 29);
                addEntry("GPSDifferential", (long) 30);
                // This block keeps the same out-of-order position as its constants: 273, 513 and
                // 514 equal 0x0111, 0x0201 and 0x0202.
                addEntry("StripOffsets", 273L);
                addEntry("JPEGInterchangeFormat", 513L);
                addEntry("JPEGInterchangeFormatLength", 514L);
                // 34665 and 34853 equal exifIfdPointer 0x8769 and gpsIfdPointer 0x8825.
                addEntry("ExifIfdPointer", 34665L);
                addEntry("GPSIfdPointer", 34853L);
                addEntry("RowsPerStrip", 278L);
                addEntry("StripByteCounts", 279L);
                addEntry("PixelXDimension", 40962L);
                addEntry("PixelYDimension", 40963L);
                // 42240 equals 0xA500, the largest registered value.
                addEntry("Gamma", 42240L);
                addEntry("SensitivityType", 34864L);
                addEntry("StandardOutputSensitivity", 34865L);
                addEntry("RecommendedExposureIndex", 34866L);
                addEntry("ISOSpeed", 34867L);
                // The name uses an upper-case "YYY" suffix, while the constant is spelled
                // isoSpeedLatitudeYyy.
                addEntry("ISOSpeedLatitudeYYY", 34868L);
                addEntry("ISOSpeedLatitudeZZZ", 34869L);
                addEntry("CameraOwnerName", 42032L);
                addEntry("BodySerialNumber", 42033L);
                addEntry("LensMake", 42035L);
                addEntry("LensModel", 42036L);
                addEntry("LensSerialNumber", 42037L);
                // The last entry, 42034, equals 0xa432 and matches lensSpecification's place as
                // the last constant.
                addEntry("LensSpecification", 42034L);
            }
        });
    }
}
