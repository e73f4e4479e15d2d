/*
 * Reduces aliasing before an image is drawn smaller, by blurring or downsampling it according to
 * the scale in a transform matrix. smooth turns the matrix's X and Y scale into blur radii of
 * 1/|scale|. It returns the source unchanged when neither axis shrinks, and otherwise hands the
 * radii to one Smoother chosen by SmootherAlgorithm. Most Smoother classes turn the radii into an
 * odd kernel size and a sigma with the shared static helpers and then call a blur routine. The two
 * ScaleSmoother subclasses instead resample to the scaled size and adjust the matrix's scale.
 */
package com.aspose.barcode.internal.imagefilter;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.imageconvert.ImageConverter;
import com.aspose.barcode.internal.imaging3.ImageBuffer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageSmoother {

	/**
	 * Smooth image by one of the possible implementations. 
	 * Never upsamples image.
	 * @param source - source image
	 * @param matrix - matrix to be updated upon resampling
	 * @param smootherAlgo - algorithm to perform the operation
	 * @return smoothed image, or the source if no smoothing is needed
	 */
	public BitmapImage smooth(BitmapImage source, Matrix matrix, SmootherAlgorithm smootherAlgo) {
		float sx = (float) matrix.getTransform().getScaleX();
		float sy = (float) matrix.getTransform().getScaleY();
		final float MINSCALE = 0.01f;
		// Scales nearer to zero than 0.01 are pushed out to ±0.01 with the same sign, which caps
		// the radius at 100; an exact 0 passes both tests unchanged.
		if (sx < 0 && sx > -MINSCALE)
			sx = Math.min(sx, -MINSCALE);
		else if (sx > 0 && sx < MINSCALE)
			sx = Math.max(sx, MINSCALE);
		if (sy < 0 && sy > -MINSCALE)
			sy = Math.min(sy, -MINSCALE);
		else if (sy > 0 && sy < MINSCALE)
			sy = Math.max(sy, MINSCALE);
		float usx = Math.abs(sx);
		float usy = Math.abs(sy);
		if (usx >= 1 && usy >= 1)
			//	upsampling not supported yet
			return source;
		// Reached only for a zero scale, which would otherwise give an infinite radius.
		if (usx == 0 || usy == 0)
			return source;
		Smoother smoother = getSmoother(smootherAlgo);
		// Example: scales 0.25 and 0.5 give radii 4 and 2. An axis with |scale| >= 1 is still
		// smoothed, with a radius of at most 1, when the other axis shrinks.
		source = smoother.smooth(source, matrix, 1f / usx, 1f / usy);
		return source;
	}
	
	/**
	 * Builds a new instance on every call; a null algorithm makes the switch throw
	 * NullPointerException, and the final throw is reached only for a constant that has no case.
	 */
	Smoother getSmoother(SmootherAlgorithm smootherAlgo) {
		switch (smootherAlgo) {
		case ASPOSE_MS_GAUSSIAN:
			return new MsGaussianSmoother();
		case FAST_GAUSSIAN:
			return new FastGaussianSmoother();
		case SLIDES_GAUSSIAN:
			return new SlidesGaussianSmoother();
		case SHARED_GAUSSIAN:
			return new SharedGaussianSmoother();
		case SVG_GAUSSIAN:
			return new SvgGaussianSmoother();
		case AWT_CONVOLVE_GAUSSIAN_1D:
			return new Convolve1DSmoother();
		case AWT_CONVOLVE_GAUSSIAN_2D:
			return new Convolve2DSmoother();
		case AWT_AREA_AVG_SCALE_SMOOTHER:
			return new AwtScaledSmoother();
		case ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER:
			return new AreaAverageSmoother();
		}
		throw new IllegalArgumentException("Not processed smootherAlgo [" + smootherAlgo + "]");
	}
	
	// radius to square kernel size 
	private static int kernelSize(float sx, float sy) {
		// Takes the larger per-axis size so one square kernel covers both axes.
		return Math.max(radiusToSize(sx), radiusToSize(sy));
	}
	
	// radius to kernel size 
	private static int radiusToSize(float sc) {
		// Example: radius 4 gives ceil(8)=8, which is made odd as 9; radius 1.3 gives ceil(2.6)=3,
		// which is already odd.
		final double RADIUS_FACTOR = 2; 
		int wi2 = (int) Math.ceil(sc * RADIUS_FACTOR); 
		if (wi2 % 2 == 0)
			wi2++;
		return wi2;
	}
	
	/**
	 * (wi+1)/2 is integer division, exact for the odd sizes radiusToSize returns; size 9 gives 5/3
	 * ≈ 1.67 and size 3 gives 2/3 ≈ 0.67.
	 */
	private static double sigmaFromSize(int wi) {
		final double SIGMA_FACTOR = 3;
		double sigma_x = (wi+1)/2 / SIGMA_FACTOR; 
		return sigma_x;
	}
	
	/**
	 * Locks the source in the target's pixel format and copies |stride|*height bytes into a
	 * temporary array. It unlocks the source before locking the target and copying the bytes in.
	 * The source's bounds are used for both locks, and the callers here create the target with the
	 * source's width and height.
	 */
	private static void copyPixels(BitmapImage source, BitmapImage target) {
		Bounds lockRect = new Bounds(0, 0, source.getWidth(), source.getHeight());
		ImageBuffer sBuff = source.lockBits(lockRect, 3, target.getPixelFormat());
		int buffsize = MathUtil.abs(sBuff.getStride()) * source.getHeight();
		byte[] buff = new byte[buffsize];
		System.arraycopy(sBuff.getScan0().getBuffer().getArray(), 0, buff, 0, buffsize);
		source.unlockBits(sBuff);
		ImageBuffer tBuff = target.lockBits(lockRect, 3, target.getPixelFormat());
		System.arraycopy(buff, 0, tBuff.getScan0().getBuffer().getArray(), 0, buffsize);
		target.unlockBits(tBuff);
	}
	
	/**
	 * radiusX and radiusY are the reciprocal absolute scales from smooth; an implementation may
	 * ignore either the radii or the matrix.
	 */
	interface Smoother {
		BitmapImage smooth(BitmapImage source, Matrix matrix, float radiusX, float radiusY);
	}
	
	/**
	 * Ignores the radii and reads the raw scale from the matrix again, so it sees the value from
	 * before the ±0.01 clamp in smooth.
	 */
	abstract static class ScaleSmoother implements Smoother {

		@Override
		public BitmapImage smooth(BitmapImage bi, Matrix matrix, float radiusX, float radiusY) {
			float sx = (float) matrix.getTransform().getScaleX();
			float sy = (float) matrix.getTransform().getScaleY();
			// Applies a 1/|s| scale to the transform, because the returned image is already that
			// much smaller.
			matrix.getTransform().scale(1 / Math.abs(sx), 1 / Math.abs(sy));
			// Example: a 200x100 image at scale 0.25 is resampled to 50x25; the max keeps each
			// side at least 1 pixel.
			int width = Math.max(1, Math.round(bi.getWidth() * Math.abs(sx)));
			int height = Math.max(1, Math.round(bi.getHeight() * Math.abs(sy)));

			return resample(bi, width, height);
		}

		protected abstract BitmapImage resample(BitmapImage bi, int width, int height);
	}
	
	static class AwtScaledSmoother extends ScaleSmoother {
		@Override
		protected BitmapImage resample(BitmapImage bi, int width, int height) {
			// getScaledInstance returns a general Image, so the result is drawn into a new ARGB
			// bitmap to get a BitmapImage back.
			Image scaledImage = BitmapImage.toBufferedImage(bi).getScaledInstance(width, height, Image.SCALE_SMOOTH);
			// 2498570 is the 32-bit ARGB pixel format
			BitmapImage res = new BitmapImage(width, height, 2498570);
			Graphics2D g2 = BitmapImage.toBufferedImage(res).createGraphics();
			g2.drawImage(scaledImage, 0, 0, null);
			g2.dispose();
			return res;
		}		
	}

	static class AreaAverageSmoother extends ScaleSmoother {
		@Override
		protected BitmapImage resample(BitmapImage bi, int width, int height) {
			// The target is always 4-byte ABGR at the new size, whatever the input format;
			// ImageConverter fills it from the source.
			BufferedImage scaledImage = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
			new ImageConverter().convert(BitmapImage.toBufferedImage(bi), scaledImage);
			return BitmapImage.fromBufferedImage(scaledImage);
		}		
	}
	
	static class MsGaussianSmoother implements Smoother {
		@Override
		public BitmapImage smooth(BitmapImage source, Matrix matrix, float radiusX, float radiusY) {
			BitmapImage img = null;
			// For formats ImageCodec.isReadOnly reports, the output is a new ARGB image with the
			// source drawn into it; otherwise it is a deep clone, so setPixel below never writes
			// to the source.
			if (ImageCodec.isReadOnly(source.getPixelFormat())) {
				img = new BitmapImage (source.getWidth(), source.getHeight(), 2498570);
				GraphicsCanvas canvas = GraphicsCanvas.fromImage(img);
				canvas.drawImage(source, new IntPoint(0, 0));
			} else {
				img = (BitmapImage) source.deepClone();
			}
			
			int w = source.getWidth();
			int h = source.getHeight();
			// data is indexed [x][y][channel] with A, R, G, B as ints 0..255. It is filled from
			// source, not img, and read back into img after KernelBlur.separableBlur.
			int[][][] data = new int[w][h][4];
			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++) {
					ArgbColor argb = source.getPixel(i, j);
					data[i][j][0] = argb.getA() & 0xFF;
					data[i][j][1] = argb.getR() & 0xFF;
					data[i][j][2] = argb.getG() & 0xFF;
					data[i][j][3] = argb.getB() & 0xFF;
				}
			}
			KernelBlur.separableBlur(data, radiusX, radiusY);
			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++) {
					ArgbColor rc = ArgbColor.fromArgb(data[i][j][0], data[i][j][1], data[i][j][2], data[i][j][3]);
					img.setPixel(i, j, rc);
				}
			}
			return img;
		}
	}
	
	static class FastGaussianSmoother implements Smoother {
		@Override
		public BitmapImage smooth(BitmapImage source, Matrix matrix, float radiusX, float radiusY) {
			BitmapImage img = null;
			// 2498570 is 32-bit ARGB, 137224 is 24-bit RGB, 0x40000 flags an alpha channel
			if (source.getPixelFormat() != 2498570 && source.getPixelFormat() != 137224) {
				boolean hasAlpha = (source.getPixelFormat() & 0x40000) != 0; 
				img = new BitmapImage (source.getWidth(), source.getHeight(), hasAlpha? 2498570: 137224);
				copyPixels(source, img);
			} else {
				img = (BitmapImage) source.deepClone();
			}
			// One sigma serves both axes, taken from the square kernel size; e.g. radii 4 and 2
			// give sizes 9 and 5, a kernel of 9 and sigma 5/3.
			double sigma = sigmaFromSize(kernelSize(radiusX, radiusY));
			FastGaussianBlur.blur(img, sigma, 1);
			return img;
		}		
	}
	
	static class SlidesGaussianSmoother implements Smoother {
		@Override
		public BitmapImage smooth(BitmapImage source, Matrix matrix, float radiusX, float radiusY) {
			// An ARGB source goes to AdaptiveSmoother as is, without a copy; other formats are
			// first copied into a new ARGB image.
			BitmapImage img = source;
			if (img.getPixelFormat() != 2498570) {
				img = new BitmapImage(source.getWidth(), source.getHeight(), 2498570);
				copyPixels(source, img);
			} 
			int ksize = kernelSize(radiusX, radiusY);
			img = AdaptiveSmoother.smooth(img, ksize);
			return img;
		}		
	}

	static class SharedGaussianSmoother implements Smoother {
		@Override
		public BitmapImage smooth(BitmapImage source, Matrix matrix, float radiusX, float radiusY) {
			// The square kernel size is passed to GaussianBlurKernel as its radius, so its window
			// spans 2*ksize+1 pixels; e.g. ksize 9 gives 19 taps per axis.
			int ksize = kernelSize(radiusX, radiusY);
			GaussianBlurKernel blurKernel = new GaussianBlurKernel(ksize);
			BitmapImage img = blurKernel.blur(source);
			return img;
		}		
	}

	/**
	 * Gaussian smoothing by direct convolution.
	 */
	static class SvgGaussianSmoother implements Smoother {
		@Override
		public BitmapImage smooth(BitmapImage source, Matrix matrix, float radiusX, float radiusY) {
			// The kernel is built from ksize and the sigma derived from it; for ksize 9 that sigma
			// is 5/3.
			int ksize = kernelSize(radiusX, radiusY);
			BitmapImage img = source;
			img = ConvolutionFilter.convolve(img, ConvolutionFilter.gaussianKernel(ksize, sigmaFromSize(ksize)));
			return img;
		}
	}
	
	static class Convolve2DSmoother implements Smoother {
		@Override
		public BitmapImage smooth(BitmapImage bi, Matrix matrix, float radiusX, float radiusY) {
			// Unlike the square-kernel smoothers, each axis keeps its own size and sigma; e.g.
			// radii 4 and 2 give sizes 9 and 5 and sigmas 5/3 and 1.
			int wi = radiusToSize(radiusX);
			int he = radiusToSize(radiusY);
			
			double sigma_x = sigmaFromSize(wi);
			double sigma_y = sigmaFromSize(he);
			
			BufferedImage res = BufferedBlur.blur(BitmapImage.toBufferedImage(bi), wi, he, sigma_x, sigma_y);
			return BitmapImage.fromBufferedImage(res);
		}		
	}

	static class Convolve1DSmoother implements Smoother {
		@Override
		public BitmapImage smooth(BitmapImage bi, Matrix matrix, float radiusX, float radiusY) {
			int wi = radiusToSize(radiusX);
			int he = radiusToSize(radiusY);
			
			double sigma_x = sigmaFromSize(wi);
			double sigma_y = sigmaFromSize(he);
			
			// Uses the same sizes and sigmas as Convolve2DSmoother but calls blurSeparable instead
			// of blur.
			BufferedImage res = BufferedBlur.blurSeparable(BitmapImage.toBufferedImage(bi), wi, he, sigma_x, sigma_y);
			return BitmapImage.fromBufferedImage(res);
		}		
	}

	/**
	 * Available smoother algorithm options.
	 */
	public enum SmootherAlgorithm {
		/**
		 * Works on arbitrary images including of indexed pixel format.
		 */
		ASPOSE_MS_GAUSSIAN,
		/**
		 * Fast gaussian blur on ARGB and RGB images; other formats are converted first.
		 */
		FAST_GAUSSIAN,
		/**
		 * Works on ARGB images; other formats are converted first.
		 */
		SLIDES_GAUSSIAN,
		/**
		 * Calculates a repetitive kernel for lookups.
		 * 
		 * @see GaussianBlurKernel   
		 */
		SHARED_GAUSSIAN,
		/**
		 * A convolution matrix is calculated directly.
		 */
		SVG_GAUSSIAN,
		/**
		 * Performs 1D convolve.
		 */
		AWT_CONVOLVE_GAUSSIAN_1D,
		/**
		 * Performs 2D convolve.
		 */
		AWT_CONVOLVE_GAUSSIAN_2D,
		/**
		 * NOT A GAUSSIAN Smoother.
		 * Performs area averaging through <code>Image.getScaledInstance</code> resample routine.
		 */
		AWT_AREA_AVG_SCALE_SMOOTHER,
		/**
		 * NOT A GAUSSIAN Smoother.
		 * Performs area averaging routine.
		 */
		ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER;
		
		public static SmootherAlgorithm[] copyValues()
		{
			return values().clone();
		}
		
		public static SmootherAlgorithm fromName(String name)
		{
			// Enum.valueOf needs the exact constant name, such as FAST_GAUSSIAN. It throws
			// IllegalArgumentException for any other name and NullPointerException for null.
			return SmootherAlgorithm.valueOf(SmootherAlgorithm.class, name);
		}
		
	
	}


}
