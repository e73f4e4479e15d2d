package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exif3.TiffTagContainer;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.rowpattern.model.RapReaderFactory;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Multi-frame TIFF image. Size, pixel and resolution calls go to the active frame, while cache,
 * fill and crop calls apply to every frame.
 */
public final class TiffImage extends AbstractRasterImage
{
	private final ObjectList<TiffFrame> frames = new ObjectList<TiffFrame>();
	/**
	 * Default byte order, replaced by the first frame's options when frames are given.
	 */
	private int byteOrder = 18761;

	private TiffFrame activeFrame;

	public TiffImage(TiffFrame frame)
	{
		if (frame==null)
		{
			throw new ArgumentNullException("frame");
		}

		this.addFrame(frame);
		this.byteOrder = frame.getOptions().getByteOrder();

		setActiveFrame(frame);

		setDefaultSource(new ActiveFrameSource(this));
	}

	/**
	 * 
	 * <code>TiffImage</code> constructor
	 * 
	 * @param frames
	 *            the frames of the image
	 */
	public TiffImage(TiffFrame[] frames)
	{
		if (frames==null)
		{
			throw new ArgumentNullException("frames");
		}
	
		// An empty array leaves no active frame, so calls that need one throw until a frame is
		// set.
		if (frames.length > 0)
		{
			setFrames(frames);
			setActiveFrame(frames[0]);
			this.byteOrder = getActiveFrame().getOptions().getByteOrder();
		}

		setDefaultSource(new ActiveFrameSource(this));
	}

	public int getByteOrder()
	{
		verifyNotDisposed();

		return this.byteOrder;
	}

	public void setByteOrder(int value)
	{
		verifyNotDisposed();

		this.byteOrder = value;
	}

	/**
	 * Gets the horizontal resolution, in dots per inch, of the image.
	 * @return {@inheritDoc}
	 */
	@Override
	public double getHorizontalResolution()
	{		
		if(getActiveFrame().getOptions().getXResolution() == null) return super.getHorizontalResolution();
		return getActiveFrame().getOptions().getXResolution().floatValue();
	}

	/**
	 * Sets the horizontal resolution, in dots per inch, of the image.
	 * @param value {@inheritDoc}
	 */
	@Override
	public void setHorizontalResolution(double value)
	{
		// Changing one axis keeps the other axis from the frame options, or from the base value
		// when the frame has none.
		if (getActiveFrame().getOptions().getYResolution() == null)
		{
			setResolution(value, super.getVerticalResolution());
		}
		else
		{
			setResolution(value, getActiveFrame().getOptions().getYResolution().floatValue());
		}
	}

	/**
	 * Gets the vertical resolution, in dots per inch, of the image.
	 * @return {@inheritDoc}
	 */
	@Override
	public double getVerticalResolution()
	{		
		if(getActiveFrame().getOptions().getYResolution() == null) return super.getVerticalResolution();
		return getActiveFrame().getOptions().getYResolution().floatValue();
	}

	/**
	 * Sets the vertical resolution, in dots per inch, of the image.
	 * @param value {@inheritDoc}
	 */
	@Override
	public void setVerticalResolution(double value)
	{
		if (getActiveFrame().getOptions().getXResolution() == null)
		{
			setResolution(super.getHorizontalResolution(), value);
		}
		else
		{
			setResolution(getActiveFrame().getOptions().getXResolution().floatValue(), value);
		}
	}

	/**
	 * Gets the size of the active frame.
	 * @return {@inheritDoc}
	 */
	@Override
	public int getBitDepth()
	{
		verifyNotDisposed();

		return getActiveFrame().getBitDepth();
	}

	public TiffFrame getActiveFrame()
	{
		verifyNotDisposed();

		if (this.activeFrame == null)
		{		
			throw new InvalidOperationException("TiffImageException: There is no active frame selected.");
		}
	
		return this.activeFrame;
	}

	public void setActiveFrame(TiffFrame value)
	{
		verifyNotDisposed();

		// Null is accepted and clears the active frame.
		if ((value != null) && (value.getContainer() != this))
		{		
			throw new InvalidOperationException("TiffImageException: The active frame cannot be set as it belongs to another image.");
		}
	
		this.activeFrame = value;
	}

	/**
	 * Gets the frames of the image.
	 */
	public TiffFrame[] getFrames()
	{
		verifyNotDisposed();

		TiffFrame[] arr = new TiffFrame[frames.size()];
		frames.copyTo(arr, 0);
		return arr;
	}

	/**
	 * Gets the height of the active frame.
	 * @return {@inheritDoc}
	 */
	@Override
	public int getHeight()
	{
		verifyNotDisposed();

		return getActiveFrame().getHeight();
	}

	/**
	 * Gets the width of the active frame.
	 * @return {@inheritDoc}
	 */
	@Override
	public int getWidth()
	{
		verifyNotDisposed();		
		return  getActiveFrame().getWidth();
	}

	/**
	 * Gets a value indicating whether all frames are cached.
	 * @return {@inheritDoc}
	 */
	@Override
	public final boolean hasCachedImage()
	{
		boolean retval = true;
		// Works on a snapshot copy. Returns true for no frames, and stops at the first frame
		// without a cached image.
		TiffFrame[] arrFrames = getFrames();

		for (int i = 0; i < arrFrames.length; i++)
		{		
			retval = arrFrames[i].hasCachedImage();		
			if (retval==false) break;	
		}
		return retval;
	}

	/**
	 * Gets the settings of the current active frame.
	 */
	public TiffTagContainer getActiveFrameParams()
	{		
		// Reads the field directly, so this throws a NullPointerException rather than
		// InvalidOperationException when no frame is active.
		return this.activeFrame.getColorMap2();
	}

	/**
	 * Sets the settings of the current active frame.
	 * 
	 * @param value
	 *            The value of the settings.
	 */
	public void setActiveFrameParams(TiffTagContainer value)
	{
		this.activeFrame.commitImage(value);
	}

	/**
	 * Loads the pixels of every frame.
	 */
	@Override
	public void loadPixels(int x, int y, GeometryInfo geometry){

		Iterator iterator = this.frames.iterator();
		try {
			while (iterator.hasNext()) {
				((TiffFrame) iterator.next()).loadPixels(x,y,geometry);
			}
		}
		finally {
			if(BitUtil.implementsType(iterator , CloseableIterator.class)){
				((CloseableIterator) iterator).close();
			}
		}
	}

	@Override
	public void setResolution(double x, double y) {
		// Resolutions are converted to unsigned 32-bit integers, so the fractional parts are lost.
		getActiveFrame().getOptions().setXResolution(new RationalLong(ObjectConverter.toUInt32(Double.valueOf(x))));
		getActiveFrame().getOptions().setYResolution(new RationalLong(ObjectConverter.toUInt32(Double.valueOf(y))));
	}

	/**
	 * Clears the cache.
	 */
	@Override
	public final void clearImage()
	{
		TiffFrame[] arrFrames = getFrames();		
		for (int i = 0; i < arrFrames.length; i++)
		{
			arrFrames[i].clearImage();
		}
	}

	/**
	 * Rotates the active frame.
	 * @param options {@inheritDoc}
	 */
	@Override
	public void rotateFlip(int options)
	{
		getActiveFrame().rotateFlip(options);
	}

	public void setFramesOption(int options)
	{
		TiffFrame[] arrFrames = getFrames();
		for (TiffFrame frame : arrFrames)
		{
			frame.rotateFlip(options);
		}
	}

	/**
	 * Applies the float channel operation to every frame.
	 * 
	 * @param value
	 *            The value.
	 * @param isGrayscale
	 *            The grayscale flag.
	 * @param operation
	 *            The operation type.
	 */
	@Override
	public void setFloatChannel(float value, boolean isGrayscale, int operation)
	{
		TiffFrame[] arrFrames = getFrames();
		for (TiffFrame frame : arrFrames)
		{
			frame.setFloatChannel(value, isGrayscale, operation);
		}
	}

	/**
	 * Adds frame to end of the image
	 * 
	 * @param frame
	 *            The frame
	 */		
	public void addFrame(TiffFrame frame)
	{
		verifyNotDisposed();
		// A frame already owned by this image passes and is added again, which lets the list hold
		// duplicates.
		if ((frame.getContainer() != null) && (frame.getContainer() != this))
		{		
			throw new InvalidOperationException("TiffImageException: Frame belongs to other image");
		}
	
		frame.setContainer((Image2) this);
		this.frames.addItem(frame);
	}

	/**
	 * Adds copies of the frames of another image.
	 * 
	 * @param tiffImage
	 *            The source image.
	 */
	public void setPalette(TiffImage tiffImage)
	{
		int listSize = tiffImage.frames.size();
		for (int index = 0; index < listSize; index++)
		{
			TiffFrame sourceFrame = tiffImage.frames.getItem(index);
			if (sourceFrame == null)
			{
				continue;
			}
			this.addFrame(TiffFrame.copyFrame(sourceFrame));
		}
	}

	/**
	 * Adds the given frames to the image.
	 * 
	 * @param value
	 *            the frames
	 */
	public void setFrames(TiffFrame[] value)
	{
		verifyNotDisposed();

		if (value==null) {throw new ArgumentNullException("TiffImageException: Frames parameter is null");}

		// All frames are checked before any is claimed, so a bad element leaves the image
		// unchanged.
		for (int i = 0; i < value.length; i++)
		{
			if (value[i]==null) {throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");}

			if ((value[i].getContainer() != this) && (value[i].getContainer() != null))
			{		
				throw new ArgumentException("TiffImageException: Frame belongs to other image");
			}
		}

		for (TiffFrame frame : value)
		{
			frame.setContainer((Image2) this);
		}

		this.frames.addRange(SystemArray.asList(value));
	}

	/**
	 * Inserts frame into specified position of the image
	 * 
	 * @param index
	 *            Position where frame should be inserted
	 * @param frame
	 *            The frame
	 */
	public void insertFrame(int index, TiffFrame frame)
	{
		verifyNotDisposed();
		if (frame==null)
		{
			throw new ArgumentNullException("TiffImageException: Frame Is NULL");
		}

		if ((frame.getContainer() != this) && (frame.getContainer() != null)){		
			throw new ArgumentException("TiffImageException: Frame belongs to other image");
		}

		// Only indexes inside the current list are allowed, so appending at size() is rejected;
		// addFrame is used for that. The frame's container is set to this image on insertion.
		if ((this.frames.size() > index) && (index >= 0))
		{
			frame.setContainer((Image2) this);
			this.frames.insertItem(index, frame);
		}
		else
		{
			throw new ArgumentException("TiffImageException: Invalid index or Frame is null");
		}
	}

	/**
	 * Remove frame from specified position of the image
	 * 
	 * @param index
	 *            Position from where frame should be removed
	 *            
	 *            @return the removed frame
	 */
	public TiffFrame removeFrameAt(int index)
	{
		verifyNotDisposed();

		TiffFrame tiffFrmae = null;

		if ((index >= 0) && (index < this.frames.size()))
		{		
			tiffFrmae = this.frames.getItem(index);
	
			// The active frame and the last remaining frame can never be removed.
			if (this.getActiveFrame() == tiffFrmae)
			{			
				throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
			}
			if (this.frames.size() > 1)
			{
				frames.removeItemAt(index);
			}
		
			else
			{
				throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
			}
		}
		else
		{		
			throw new ArgumentException("TiffImageException: Invalid index");
		}
	
		return tiffFrmae;
	}

	/**
	 * Remove frame from the image
	 * 
	 * @param frame
	 *            The frame to remove
	 */
	public void removeFrame(TiffFrame frame)
	{
		verifyNotDisposed();

		if (frame==null){ throw new ArgumentNullException("frame"); }
		if (frame.getContainer() != this) {throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");}

		if (this.getActiveFrame() == frame)
		{		
			throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
		}

		if (this.frames.size() > 1)
		{
			this.frames.removeItem(frame);
		}
		else
		{		
			throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
		}
	}

	/**
	 * Applies the operation to every frame.
	 */
	@Override
	public void fillColor(int width, int height, int color)
	{
		verifyNotDisposed();

		Iterator<TiffFrame> iterator = this.frames.iterator();
		while (iterator.hasNext())
		{
			TiffFrame frame = iterator.next();

			frame.fillColor(width, height, color);
		}
	}

	public void validateFrames(int width, int height)
	{
		verifyNotDisposed();

		for (TiffFrame frame : frames)
		{
		}
	}

	public void verifyFrames(int width, int height)
	{
		verifyNotDisposed();

		for (TiffFrame frame : frames)
		{
		}
	}

	public void resizeFrames(int width, int height, int color)
	{
		// Each frame is scaled by the active frame's ratio and rounded by adding 0.5. For example,
		// 100 to 150 scales a 40-pixel frame to 60.
		double widthRatio = BitUtil.toDouble(width,9)/getWidth();
		double heightRatio = BitUtil.toDouble(height,9)/getHeight();
		for (TiffFrame frame : frames)
		{
			frame.fillColor(BitUtil.doubleToInt(Double.valueOf(widthRatio*frame.getWidth() + 0.5), 14), BitUtil.doubleToInt(Double.valueOf(heightRatio*frame.getHeight() + 0.5),14), color);
		}

	}

	@Override
	public void writeRegion(Rectangle2 rectangle)
	{	
		verifyNotDisposed();

		// An empty rectangle or a negative origin or size is rejected before any frame changes. A
		// failure partway through leaves earlier frames already changed.
		if (!rectangle.isEmpty() && rectangle.getX() >= 0 && rectangle.getY() >= 0 && rectangle.getWidth() >= 0 && rectangle.getHeight() >= 0){
			int i = 0;
			while (i < this.frames.size()){
				try{
					this.frames.getItem(i).writeRegion(rectangle.copy());
					i++;
				}
				catch(RuntimeException re){						
					// The failing frame index is put into the message, and the original exception
					// is kept as the cause.
					throw new InvalidOperationException(StringUtil.concat(new String[] { "ImageException: Can't crop image. Frame index: " , Int32Utils.formatInt(i) }), re);
				}
			}
			return;
		}
		throw new ArgumentException("Rectangle incorrect.", "rectangle");
	}

	@Override
	public void crop(int x1, int y1, int x2, int y2)
	{
		verifyNotDisposed();

		for (int frameIndex = 0; frameIndex < this.frames.size(); frameIndex++)
		{
			try{
				TiffFrame frame = this.frames.getItem(frameIndex);
				frame.crop(x1, y1, x2, y2);
			}
			catch(RuntimeException re){						
				throw new InvalidOperationException(StringUtil.concat(new String[] { "ImageException: Can't crop image. Frame index: " , Int32Utils.formatInt(frameIndex) }), re);
			}	  	
		}
	}

	@Override
	protected void saveData(ByteStream stream)
	{
		verifyNotDisposed();

		// Frames are written in the image's byte order, which may differ from the per-frame
		// options.
		this.writeFrames(RapReaderFactory.create(stream, this.byteOrder));
	}

	@Override
	protected void releaseManaged()
	{
		// Frames are disposed before the list and the active frame are cleared; the base release
		// runs last.
		verifyNotDisposed();

		for(TiffFrame frame: frames)
		{
			frame.dispose();
		}

		this.frames.clear();
		this.activeFrame = null;		

		super.releaseManaged();
	}

	@Override
	protected void setRegionPixels(Rectangle2 rectangle, int[] values)
	{
		verifyNotDisposed();
		getActiveFrame().setPixels(rectangle.copy(), values);
	}

  /**
   * Writes the frames.
   * 
   * @param writer
   *            The writer.
  */
	private void writeFrames(RapStreamReader writer)
	{	 
		verifyNotDisposed();
		// The header must come first at offset 0. Only the last frame is marked as last so that
		// its IFD ends the chain.
		writer.getBaseStream().seek(0L, 0);
		IfdWriter.writeHeader(writer);
		for (int i = 0; i < this.frames.size(); i++)
		{
			TiffFrame frame = this.frames.getItem(i);
			TiffFrame.writeFrame(frame, writer, i == this.frames.size() - 1, frame.getOptions(), frame.getColorMap2());
		}
	}	

	/**
	 * Sends row requests to whichever frame is active at call time, so changing the active frame
	 * redirects them.
	 */
	private static class ActiveFrameSource implements RowSubmitter
	{
		private final TiffImage image;

		public ActiveFrameSource(TiffImage image)
		{
			this.image = image;
		}

		@Override
		public boolean isReady()
		{
			return this.image.activeFrame.isReady();
		}

		@Override
		public ImageSettings getState()
		{
			return this.image.activeFrame.getState();
		}

		@Override
		public void submit(Rectangle2 rect, RowRendererCallback renderer)
		{
			this.image.verifyNotDisposed();
			this.image.getActiveFrame().submit(rect.copy(), renderer);
		}

		@Override
		public void begin(Rectangle2 rect, ImageSettings target, TileProcessor processor)
		{
			this.image.verifyNotDisposed();
			this.image.activeFrame.begin(rect.copy(), target, processor);
		}
	}
}
