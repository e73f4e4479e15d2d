/*
 * Defines a fixed set of numeric EXIF and TIFF tag codes in two parallel forms. A static block
 * registers each code by name through EnumBase's registration hook, and a matching list of public
 * int constants exposes the same numbers directly. Camera, image and pointer tags use codes of 256
 * and above, while the GPS tags use 0 to 30, so no two members share a code. The registration list
 * and the constant list repeat the same name and number pairs, and they must be edited together.
 */
package com.aspose.barcode.internal.exif3;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Final, and holds nothing but the codes and their registration.
 */
public final class ExifTags extends EnumBase
{

    /**
     * Private so that no instance can be created; every code is reached statically.
     */
    private ExifTags()
    {
    }

    /**
     * Runs once, when the class is initialized. Reading one of the int constants below does not
     * trigger it on its own, because Java inlines constant variables at compile time. Code that
     * relies on the registered names therefore needs something else to initialize this class
     * first.
     */
    static
    {
        // The anonymous EnumRegistration subclass is built with ExifTags.class and Integer.class.
        // Its instance initializer runs during construction, so every addMember call below has
        // finished before register receives the object.
        register(new EnumBase.EnumRegistration(ExifTags.class, Integer.class)
        {

            
            {
                // Codes are passed here as long literals, while the public constants below are
                // int. Every value fits in an int; the largest is 42240, for Gamma.
                addMember("ImageWidth", 256L);
                addMember("ImageLength", 257L);
                addMember("BitsPerSample", 258L);
                addMember("Compression", 259L);
                addMember("PhotometricInterpretation", 262L);
                addMember("ImageDescription", 270L);
                addMember("Make", 271L);
                addMember("Model", 272L);
                addMember("Orientation", 274L);
                addMember("SamplesPerPixel", 277L);
                addMember("XResolution", 282L);
                addMember("YResolution", 283L);
                addMember("PlanarConfiguration", 284L);
                addMember("ResolutionUnit", 296L);
                addMember("TransferFunction", 301L);
                addMember("Software", 305L);
                addMember("DateTime", 306L);
                addMember("Artist", 315L);
                addMember("WhitePoint", 318L);
                addMember("PrimaryChromaticities", 319L);
                addMember("YCbCrCoefficients", 529L);
                addMember("YCbCrSubSampling", 530L);
                addMember("YCbCrPositioning", 531L);
                addMember("ReferenceBlackWhite", 532L);
                addMember("Copyright", 33432L);
                addMember("ExposureTime", 33434L);
                addMember("FNumber", 33437L);
                addMember("ExposureProgram", 34850L);
                addMember("SpectralSensitivity", 34852L);
                addMember("PhotographicSensitivity", 34855L);
                addMember("OECF", 34856L);
                addMember("ExifVersion", 36864L);
                addMember("DateTimeOriginal", 36867L);
                addMember("DateTimeDigitized", 36868L);
                addMember("ComponentsConfiguration", 37121L);
                addMember("CompressedBitsPerPixel", 37122L);
                addMember("ShutterSpeedValue", 37377L);
                addMember("ApertureValue", 37378L);
                addMember("BrightnessValue", 37379L);
                addMember("ExposureBiasValue", 37380L);
                addMember("MaxApertureValue", 37381L);
                addMember("SubjectDistance", 37382L);
                addMember("MeteringMode", 37383L);
                addMember("LightSource", 37384L);
                addMember("Flash", 37385L);
                addMember("FocalLength", 37386L);
                addMember("SubjectArea", 37396L);
                addMember("MakerNote", 37500L);
                addMember("UserComment", 37510L);
                addMember("SubsecTime", 37520L);
                addMember("SubsecTimeOriginal", 37521L);
                addMember("SubsecTimeDigitized", 37522L);
                addMember("FlashpixVersion", 40960L);
                addMember("ColorSpace", 40961L);
                addMember("RelatedSoundFile", 40964L);
                addMember("FlashEnergy", 41483L);
                addMember("SpatialFrequencyResponse", 41484L);
                addMember("FocalPlaneXResolution", 41486L);
                addMember("FocalPlaneYResolution", 41487L);
                addMember("FocalPlaneResolutionUnit", 41488L);
                addMember("SubjectLocation", 41492L);
                addMember("ExposureIndex", 41493L);
                addMember("SensingMethod", 41495L);
                addMember("FileSource", 41728L);
                addMember("SceneType", 41729L);
                addMember("CFAPattern", 41730L);
                addMember("CustomRendered", 41985L);
                addMember("ExposureMode", 41986L);
                addMember("WhiteBalance", 41987L);
                addMember("DigitalZoomRatio", 41988L);
                addMember("FocalLengthIn35MmFilm", 41989L);
                addMember("SceneCaptureType", 41990L);
                addMember("GainControl", 41991L);
                addMember("Contrast", 41992L);
                addMember("Saturation", 41993L);
                addMember("Sharpness", 41994L);
                addMember("DeviceSettingDescription", 41995L);
                addMember("SubjectDistanceRange", 41996L);
                addMember("ImageUniqueID", 42016L);
                // The GPS codes run from 0 through 30 with no gaps. Each stays distinct from every
                // other member only because all the non-GPS codes here are 256 or higher.
                addMember("GPSVersionID", 0L);
                addMember("GPSLatitudeRef", 1L);
                addMember("GPSLatitude", 2L);
                addMember("GPSLongitudeRef", 3L);
                addMember("GPSLongitude", 4L);
                addMember("GPSAltitudeRef", 5L);
                addMember("GPSAltitude", 6L);
                addMember("GPSTimestamp", 7L);
                addMember("GPSSatellites", 8L);
                addMember("GPSStatus", 9L);
                addMember("GPSMeasureMode", 10L);
                addMember("GPSDOP", 11L);
                addMember("GPSSpeedRef", 12L);
                addMember("GPSSpeed", 13L);
                addMember("GPSTrackRef", 14L);
                addMember("GPSTrack", 15L);
                addMember("GPSImgDirectionRef", 16L);
                addMember("GPSImgDirection", 17L);
                addMember("GPSMapDatum", 18L);
                addMember("GPSDestLatitudeRef", 19L);
                addMember("GPSDestLatitude", 20L);
                addMember("GPSDestLongitudeRef", 21L);
                addMember("GPSDestLongitude", 22L);
                addMember("GPSDestBearingRef", 23L);
                addMember("GPSDestBearing", 24L);
                addMember("GPSDestDistanceRef", 25L);
                addMember("GPSDestDistance", 26L);
                addMember("GPSProcessingMethod", 27L);
                addMember("GPSAreaInformation", 28L);
                addMember("GPSDateStamp", 29L);
                addMember("GPSDifferential", 30L);
                // Registered after the GPS block, although its code of 273 falls between Model
                // (272) and Orientation (274). Registration order here does not follow numeric
                // order.
                addMember("StripOffsets", 273L);
                addMember("JPEGInterchangeFormat", 513L);
                addMember("JPEGInterchangeFormatLength", 514L);
                // ExifIfdPointer (34665) and GPSIfdPointer (34853) are the standard TIFF tags
                // whose values give the offsets of the Exif and GPS sub-directories.
                addMember("ExifIfdPointer", 34665L);
                addMember("GPSIfdPointer", 34853L);
                addMember("RowsPerStrip", 278L);
                addMember("StripByteCounts", 279L);
                addMember("PixelXDimension", 40962L);
                addMember("PixelYDimension", 40963L);
                addMember("Gamma", 42240L);
                // SensitivityType through ISOSpeedLatitudeZZZ take the consecutive codes 34864 to
                // 34869.
                addMember("SensitivityType", 34864L);
                addMember("StandardOutputSensitivity", 34865L);
                addMember("RecommendedExposureIndex", 34866L);
                addMember("ISOSpeed", 34867L);
                addMember("ISOSpeedLatitudeYYY", 34868L);
                addMember("ISOSpeedLatitudeZZZ", 34869L);
                addMember("CameraOwnerName", 42032L);
                addMember("BodySerialNumber", 42033L);
                addMember("LensMake", 42035L);
                addMember("LensModel", 42036L);
                addMember("LensSerialNumber", 42037L);
                // LensSpecification (42034) is added last, even though its code lies between
                // BodySerialNumber (42033) and LensMake (42035).
                addMember("LensSpecification", 42034L);
            }
        });
    }

    /**
     * Int copies of the registered codes, usable as switch case labels because they are
     * compile-time constants. Each must keep the same number as its addMember entry above, since
     * nothing in this class checks the two lists against each other.
     */
    public static final int ImageWidth = 256;
    public static final int ImageLength = 257;
    public static final int BitsPerSample = 258;
    public static final int Compression = 259;
    public static final int PhotometricInterpretation = 262;
    public static final int ImageDescription = 270;
    public static final int Make = 271;
    public static final int Model = 272;
    public static final int Orientation = 274;
    public static final int SamplesPerPixel = 277;
    public static final int XResolution = 282;
    public static final int YResolution = 283;
    public static final int PlanarConfiguration = 284;
    public static final int ResolutionUnit = 296;
    public static final int TransferFunction = 301;
    public static final int Software = 305;
    public static final int DateTime = 306;
    public static final int Artist = 315;
    public static final int WhitePoint = 318;
    public static final int PrimaryChromaticities = 319;
    public static final int YCbCrCoefficients = 529;
    public static final int YCbCrSubSampling = 530;
    public static final int YCbCrPositioning = 531;
    public static final int ReferenceBlackWhite = 532;
    public static final int Copyright = 33432;
    public static final int ExposureTime = 33434;
    public static final int FNumber = 33437;
    public static final int ExposureProgram = 34850;
    public static final int SpectralSensitivity = 34852;
    public static final int PhotographicSensitivity = 34855;
    public static final int OECF = 34856;
    public static final int ExifVersion = 36864;
    public static final int DateTimeOriginal = 36867;
    public static final int DateTimeDigitized = 36868;
    public static final int ComponentsConfiguration = 37121;
    public static final int CompressedBitsPerPixel = 37122;
    public static final int ShutterSpeedValue = 37377;
    public static final int ApertureValue = 37378;
    public static final int BrightnessValue = 37379;
    public static final int ExposureBiasValue = 37380;
    public static final int MaxApertureValue = 37381;
    public static final int SubjectDistance = 37382;
    public static final int MeteringMode = 37383;
    public static final int LightSource = 37384;
    public static final int Flash = 37385;
    public static final int FocalLength = 37386;
    public static final int SubjectArea = 37396;
    public static final int MakerNote = 37500;
    public static final int UserComment = 37510;
    public static final int SubsecTime = 37520;
    public static final int SubsecTimeOriginal = 37521;
    public static final int SubsecTimeDigitized = 37522;
    public static final int FlashpixVersion = 40960;
    public static final int ColorSpace = 40961;
    public static final int RelatedSoundFile = 40964;
    public static final int FlashEnergy = 41483;
    public static final int SpatialFrequencyResponse = 41484;
    public static final int FocalPlaneXResolution = 41486;
    public static final int FocalPlaneYResolution = 41487;
    public static final int FocalPlaneResolutionUnit = 41488;
    public static final int SubjectLocation = 41492;
    public static final int ExposureIndex = 41493;
    public static final int SensingMethod = 41495;
    public static final int FileSource = 41728;
    public static final int SceneType = 41729;
    public static final int CFAPattern = 41730;
    public static final int CustomRendered = 41985;
    public static final int ExposureMode = 41986;
    public static final int WhiteBalance = 41987;
    public static final int DigitalZoomRatio = 41988;
    public static final int FocalLengthIn35MmFilm = 41989;
    public static final int SceneCaptureType = 41990;
    public static final int GainControl = 41991;
    public static final int Contrast = 41992;
    public static final int Saturation = 41993;
    public static final int Sharpness = 41994;
    public static final int DeviceSettingDescription = 41995;
    public static final int SubjectDistanceRange = 41996;
    public static final int ImageUniqueID = 42016;
    /**
     * The GPS constants fill 0 to 30 with no gaps, so a test such as code <= 30 picks them out
     * from the other values in this class.
     */
    public static final int GPSVersionID = 0;
    public static final int GPSLatitudeRef = 1;
    public static final int GPSLatitude = 2;
    public static final int GPSLongitudeRef = 3;
    public static final int GPSLongitude = 4;
    public static final int GPSAltitudeRef = 5;
    public static final int GPSAltitude = 6;
    public static final int GPSTimestamp = 7;
    public static final int GPSSatellites = 8;
    public static final int GPSStatus = 9;
    public static final int GPSMeasureMode = 10;
    public static final int GPSDOP = 11;
    public static final int GPSSpeedRef = 12;
    public static final int GPSSpeed = 13;
    public static final int GPSTrackRef = 14;
    public static final int GPSTrack = 15;
    public static final int GPSImgDirectionRef = 16;
    public static final int GPSImgDirection = 17;
    public static final int GPSMapDatum = 18;
    public static final int GPSDestLatitudeRef = 19;
    public static final int GPSDestLatitude = 20;
    public static final int GPSDestLongitudeRef = 21;
    public static final int GPSDestLongitude = 22;
    public static final int GPSDestBearingRef = 23;
    public static final int GPSDestBearing = 24;
    public static final int GPSDestDistanceRef = 25;
    public static final int GPSDestDistance = 26;
    public static final int GPSProcessingMethod = 27;
    public static final int GPSAreaInformation = 28;
    public static final int GPSDateStamp = 29;
    public static final int GPSDifferential = 30;
    /**
     * Follows the same sequence as the registration list, including the tail that returns to low
     * codes such as 273 and 278, so the two lists can be compared entry by entry.
     */
    public static final int StripOffsets = 273;
    public static final int JPEGInterchangeFormat = 513;
    public static final int JPEGInterchangeFormatLength = 514;
    public static final int ExifIfdPointer = 34665;
    public static final int GPSIfdPointer = 34853;
    public static final int RowsPerStrip = 278;
    public static final int StripByteCounts = 279;
    public static final int PixelXDimension = 40962;
    public static final int PixelYDimension = 40963;
    public static final int Gamma = 42240;
    public static final int SensitivityType = 34864;
    public static final int StandardOutputSensitivity = 34865;
    public static final int RecommendedExposureIndex = 34866;
    public static final int ISOSpeed = 34867;
    public static final int ISOSpeedLatitudeYYY = 34868;
    public static final int ISOSpeedLatitudeZZZ = 34869;
    public static final int CameraOwnerName = 42032;
    public static final int BodySerialNumber = 42033;
    public static final int LensMake = 42035;
    public static final int LensModel = 42036;
    public static final int LensSerialNumber = 42037;
    /**
     * Last constant, 42034, matching the last addMember call.
     */
    public static final int LensSpecification = 42034;
}
