/*
 * Converts a block of int pixels in place through an ICC color conversion. A subclass decides
 * whether a profile applies, which pixel format its bytes use, and how ints become those bytes.
 * transform converts those bytes with the source profile into 24-bit RGB under the sRGB profile.
 * It then expands the result to 32-bit RGB with ColorConverter and packs it back into the same int
 * array. The area supplies the block's width and height, and every stride is the width times the
 * channel count, so rows are taken as packed without padding.
 */
package com.aspose.barcode.internal.colorconv2;

import com.aspose.barcode.internal.codec.Transformer;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.pixelconvert4.ColorConversionJob;
import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.pixelconvert4.ColorConverterFactory;

abstract class PixelTransform implements Transformer {
   @Override
   public final void transform(int[] pixels, Bounds area, ByteStream sourceProfile, RenderState state) {
      // The profile is checked first, so a null or unsupported profile returns without touching
      // anything, even when pixels is null.
      if (sourceProfile == null || !this.supports(sourceProfile)) {
         return;
      }

      if (pixels == null) {
         throw new ArgumentNullException("imageBitmap");
      }

      ByteStream rgbProfile = IccProfiles.loadSrgbProfile().getStream();
      byte[] sourceBytes = this.toBytes(pixels);
      byte[] rgbBytes = new byte[pixels.length * PixelFormat.getRgb24Bpp().getChannelCount()];
      ColorConversionJob job = new ColorConversionJob();
      Object tag = null;
      if (state != null) {
         tag = state.getTag();
      }

      // The source stride is the width times the subclass format's channel count, and the target
      // stride is three bytes per pixel; the RenderState tag is passed on only when a state is
      // given.
      job.initialize(area.getWidth(), area.getHeight(), area.getWidth() * this.getFormat().getChannelCount(), null, this.getFormat(), area.copy(), null, PixelFormat.getRgb24Bpp(), area.getWidth() * PixelFormat.getRgb24Bpp().getChannelCount(), 0, null, null, 0, tag);
      OffsetStream sourceStream = null;
      OffsetStream targetStream = null;

      try {
         sourceStream = new OffsetStream(sourceProfile);
         targetStream = new OffsetStream(rgbProfile);
         // The third argument is true exactly when the subclass format is equivalent to CMYK.
         job.attachStreams(sourceStream, targetStream, PixelFormat.equivalent(this.getFormat(), PixelFormat.getCmyk()), true);
         job.convert(area.copy(), sourceBytes, 0, rgbBytes, 0);
      } finally {
         // Both profile streams go back to the shared cache in finally, even when conversion
         // throws.
         StreamSyncCache cache = (StreamSyncCache)StreamSyncCache.getInstance();
         cache.releaseStream(sourceStream);
         cache.releaseStream(targetStream);
      }

      ColorConverter converter = ColorConverterFactory.create(area.getWidth(), area.getHeight(), area.getWidth() * PixelFormat.getRgb24Bpp().getChannelCount(), null, PixelFormat.getRgb24Bpp(), area.copy(), null, PixelFormat.getRgb32Bpp(), PixelFormat.getRgb32Bpp().getChannelCount() * area.getWidth(), 0, null, null, 0, tag);
      int bytesPerPixel = PixelFormat.getRgb32Bpp().getChannelCount();
      byte[] argbBytes = new byte[pixels.length * bytesPerPixel];
      converter.convert(area.copy(), rgbBytes, 0, argbBytes, 0);

      for(int i = 0; i < pixels.length; ++i) {
         // RGB32 bytes are read as R, G, B, A at offsets 0 to 3 and repacked as A<<24 | R<<16 |
         // G<<8 | B; e.g. bytes 10, 20, 30, 255 give 0xFF0A141E.
         pixels[i] = (argbBytes[i * bytesPerPixel + 3] & 255) << 24 | (argbBytes[i * bytesPerPixel + 0] & 255) << 16 | (argbBytes[i * bytesPerPixel + 1] & 255) << 8 | argbBytes[i * bytesPerPixel + 2] & 255;
      }

   }

   protected abstract byte[] toBytes(int[] pixels);

   protected abstract boolean supports(ByteStream profile);

   protected abstract PixelFormat getFormat();
}
