/*
 * Turns an EMF+ image record into a drawing image. A Cell target becomes a bitmap and a Request
 * target becomes a vector image built from its body bytes. A bitmap is filled either by copying
 * raw pixel bytes into a freshly allocated image or by decoding an encoded byte buffer. Any other
 * target type throws IllegalArgumentException.
 */
package com.aspose.barcode.internal.emfplus2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing6.Cell;
import com.aspose.barcode.internal.drawing6.Group;
import com.aspose.barcode.internal.drawing6.Packet;
import com.aspose.barcode.internal.drawing6.Payload2;
import com.aspose.barcode.internal.drawing6.Request;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

public class ImageConverter {

	public static ImageCodec convertImage(Group emfImage) {
		if (emfImage.getTarget() instanceof Cell) {
			return convertBitmap((Cell) emfImage.getTarget());
		} else if (emfImage.getTarget() instanceof Request) {
			return convertMetafile((Request) emfImage.getTarget());
		} else {
			throw new IllegalArgumentException("Unknown type of EMF+ Image");
		}
	}

	/**
	 * A Payload2 parent holds raw pixels, which are copied straight into the image memory. A
	 * Packet parent holds encoded image bytes, which the BitmapImage constructor decodes.
	 */
	private static com.aspose.barcode.internal.drawing3.BitmapImage convertBitmap(Cell image) {
		if (image.getParent() instanceof Payload2) {
			byte[] srcData = ((Payload2) image.getParent()).getData();
			BitmapImage res = new BitmapImage(image.getPadding(), image.getRow(), image.getColumn());
			// The whole image area is locked. All srcData.length bytes are copied from offset 0,
			// so a source longer than the locked buffer makes System.arraycopy throw
			// IndexOutOfBoundsException.
			ImageBuffer dest = res.lockBits(new Bounds(0, 0, res.getWidth3(), res.getHeight3()), 3, res.getPixelFormat());
			System.arraycopy(srcData, 0, (byte[]) dest.getScan0().getBuffer().getArray(), 0,
					srcData.length);
			// Unlocking after the copy hands the written buffer back to the image before it is
			// returned.
			res.unlockBits(dest);
			return res;
		} else if (image.getParent() instanceof Packet) {
			Packet emfImage = (Packet) image.getParent();
			return new BitmapImage(new ByteBuffer2(emfImage.getBuffer().getData()));
		} else {
			throw new IllegalArgumentException("Unknown type of EMF+ Bitmap");
		}
	}

	private static VectorImageSource convertMetafile(Request vectorImage) {
		return new VectorImageSource(new ByteBuffer2(vectorImage.getBody().getData()));
	}

}
