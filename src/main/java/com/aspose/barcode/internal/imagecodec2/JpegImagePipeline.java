/*
 * Writes a whole JPEG stream for a raster image into a ByteStream. It writes the start marker,
 * then an optional JFIF header, the EXIF data, and ICC and Adobe segments chosen by color type. It
 * then writes the encoded image data and the end marker, and the order of these calls sets the
 * order of segments in the output. DPI from the options' filter goes into the TIFF frame when one
 * is given, otherwise into a JFIF header. The image is fed to an EncodeState wrapping a
 * JpegEncoder, by one of three paths: palette settings, a ColorReplaceSink for indexed images, or
 * a color-mode encoder.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorReplaceSink;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.jpeg6.AdobeSegment;
import com.aspose.barcode.internal.jpeg6.IccProfileSegments;
import com.aspose.barcode.internal.jpeg6.JfifHeader;
import com.aspose.barcode.internal.jpeg6.JpegImage;
import com.aspose.barcode.internal.jpeg6.EncodeState;
import com.aspose.barcode.internal.jpeg6.ColorModeEncoder;
import com.aspose.barcode.internal.jpeg6.ByteWriter;
import com.aspose.barcode.internal.exif3.TiffFrame;
import com.aspose.barcode.internal.tiff4.EncoderOptions;
import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.imaging2.ImageCodecSource;
import com.aspose.barcode.internal.jpeg2.JpegEncoder;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

@Deprecated
class JpegImagePipeline {
    public static void encode(
            AbstractRasterImage img,
            ByteStream result,
            JfifHeader jfif, TiffFrame tiff, EncoderOptions encoderOptions) {

        ByteWriter encoderTarget = new ByteWriter(result);

        JpegImage.writeStartOfImage(encoderTarget);

        //setting up the image resolution:
        if (encoderOptions.getFilter() != null) {
            if (tiff != null) {
                // Each DPI is converted with BitUtil.toLong and stored as a rational over 1; unit
                // 2 is the inch unit that ImageResolutionHelper reads back as DPI.
                tiff.setXResolution(new RationalLong(BitUtil.toLong(encoderOptions.getFilter().getDpiX(), 14), 1L));
                tiff.setYResolution(new RationalLong(BitUtil.toLong(encoderOptions.getFilter().getDpiY(), 14), 1L));
                tiff.setResolutionUnit(2);
            } else {
                // Without a TIFF frame, a JFIF header is created if needed so the filter's
                // resolution still reaches the output; density units are left as the header
                // already has them.
                if (jfif == null) {
                    jfif = new JfifHeader();
                }

                jfif.setXDensity(BitUtil.toShort(encoderOptions.getFilter().getDpiX(), 14));
                jfif.setYDensity(BitUtil.toShort(encoderOptions.getFilter().getDpiY(), 14));
            }

        }

        if (jfif != null) {
            JfifHeader.writeJfif(jfif, encoderTarget);
        }

        // writeExif is called even when tiff is null, after the JFIF header so the segments keep
        // this order.
        JpegImage.writeExif(encoderTarget, tiff);

        // For color type 3, the ICC profile comes from the options or the default CMYK profile and
        // is followed by an Adobe segment with transform 2.
        if (encoderOptions.getColorType() == 3) {
            ByteStream iccProfileData = encoderOptions.getCmykProfile() != null
                    ? encoderOptions.getCmykProfile().getStream() : IccProfileHelper.getDefaultCmykProfile().getStream();

            IccProfileSegments.writeIccSegments(iccProfileData, result);

            AdobeSegment adobe = new AdobeSegment();
            adobe.setVersion(100);
            adobe.setFlags(0);
            adobe.setSourceFlags(0);
            adobe.setTransform((byte) 2);

            AdobeSegment.writeAdobe(result, adobe);

            // The options now point at the exact profile bytes just written, and an RGB profile is
            // supplied if absent, so later encoding uses profiles that match the header.
            encoderOptions.setCmykProfile(new ImageCodecSource(iccProfileData));
            if (encoderOptions.getRgbProfile() == null)
                encoderOptions.setRgbProfile(IccProfileHelper.getDefaultRGBProfile());
        }

        // Color type 4 gets an Adobe segment with transform 0 and no ICC profile.
        if (encoderOptions.getColorType() == 4) {
            AdobeSegment adobe = new AdobeSegment();
            adobe.setVersion(100);
            adobe.setFlags(0);
            adobe.setSourceFlags(0);
            adobe.setTransform((byte) 0);
            AdobeSegment.writeAdobe(result, adobe);
        }

        ImageSettings settings = new ImageSettings();
        PixelFormat colorType = JpegImage.toColorType(encoderOptions.getColorType());

        JpegEncoder jpegEncoderImpl = new JpegEncoder(
                img.getBounds().copy(),
                encoderOptions,
                encoderTarget,
                colorType);

        EncodeState jpegState = new EncodeState(
                encoderTarget,
                encoderOptions,
                img,
                colorType,
                jpegEncoderImpl);

        // The encoder must be set before the palette branch, which reads
        // getEncoder().getChannelCount().
        settings.setEncoder(colorType);
        ColorModeEncoder colorModeEncoder = null;

        // The casts require img to be a JpegImage. Packed CMYK uses an ArgbBytePacker with the
        // CMYK format, planar uses one with YCCK, and anything else gets ColorModeEncoder.create.
        if (CmykImageWriter.isCmykPacked((JpegImage) img))
            colorModeEncoder = new ArgbBytePacker(jpegState, PixelFormat.cmyk());
        else if (CmykImageWriter.isCmykPlanar((JpegImage) img))
            colorModeEncoder = new ArgbBytePacker(jpegState, PixelFormat.yccK());
        else
            colorModeEncoder = ColorModeEncoder.create(jpegState, encoderOptions);

        // The palette path applies unless color type is 3. It passes bit depth to setDpiX and the
        // row byte width to setDpiY: width 100 with a 3-channel encoder gives 300. It then calls
        // begin directly with the EncodeState.
        if (img.usesPalette() && encoderOptions.getColorType() != 3) {
            settings.setPixelFormat((GeometryInfo) null);
            settings.setColorMap(img.getIndexedConverter());
            settings.setDpiX(img.getBitDepth());
            settings.setBuffer(img.getColorConverter());
            settings.setDpiY(img.getWidth() * settings.getEncoder().getChannelCount());
            img.begin(img.getBounds().copy(), settings, jpegState);
        } else if (img.isIndexed()) {
            // Indexed images are submitted through a ColorReplaceSink built from the pixel
            // alignment and background color, which wraps the chosen color-mode encoder.
            ColorReplaceSink replaceSink = new ColorReplaceSink(
                    img.getPixelAlignment(),
                    img.getBackgroundColor(),
                    colorModeEncoder);

            img.submit(img.getBounds().copy(), replaceSink);
        } else {

            img.submit(img.getBounds().copy(), colorModeEncoder);
        }

        // The end marker follows all image data, whichever of the three paths ran.
        JpegImage.writeEndOfImage(encoderTarget);
    }
}
