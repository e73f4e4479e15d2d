package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.asyncops.ClassOptions;
import com.aspose.barcode.internal.decoding.BarCodeReaderEngine;
import com.aspose.barcode.internal.decoding6.MatrixImageCodec;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.ImageFilter;
import com.aspose.barcode.internal.imaging.ImageGuard;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.serialization2.BarCodeReaderSerializer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 
 Provides methods to decode different barcode types from a file, an input stream or a BufferedImage object.
 
 \see DecodeType
 \see BarCodeResult
*/
@ClassOptions(value = true)
public class BarCodeReader
{
	/**
	 * One static instance shared by all readers; changes to it affect every BarCodeReader in the
	 * process.
	 */
	private static final ProcessorSettings processorSettings = new ProcessorSettings(true);
	public static ProcessorSettings getProcessorSettings() {
		return processorSettings;
	}

	private BarCodeReaderEngine processor = new BarCodeReaderEngine();

    /** 
     Gets or sets timeout value for barcode reading by current engine.
    */
	public int getTimeout() {
		// The timeout is kept in the engine under the region index accessor; both the getter and
		// the setter use it.
		return processor.getRegionIndex();
	}

	public void setTimeout(int value) {
		processor.setRegionIndex(value);
	}

	/** 
	 Aborts current barcode reading process.
	*/
	public void abort() {
		BarCodeReaderEngine p = processor;
		// RuntimeException from the engine is swallowed, so calling abort never throws, even after
		// dispose.
		try { if (p != null) p.isEngineRunning(); }
		catch (RuntimeException e) { /*ignored RuntimeException*/ }
	}
	
	/** 
	 Gets found barcodes.
	 
	 @return Found barcodes.
	 
	*/
	public BarCodeResult[] getFoundBarCodes()
	{
		// After dispose the processor is null, so this and getFoundCount throw
		// NullPointerException.
		return processor.results;
	}
	/** 
	 The number of decoded barcodes.
	*/
	public int getFoundCount()
	{
		return processor.results.length;
	}
	/** 
	 Reads barcodes from the barcode image set.
	 
	 \see DecodeType class<br>
	 \throws RecognitionAbortedException
	 
	 @return Barcodes collection found in image.
	 
	*/
	public BarCodeResult[] readBarCodes()
	{
		try
		{
			processor.recognize();
		}
		catch(RecognitionAbortedException e1)
		{
			throw e1;
		}
		
		return processor.results;
	}
	/** 
	 Represents barcode quality settings for the BarCodeReader class.
	*/
	public final QualitySettings getQualitySettings()
	{
		return processor.getQuality();
	}
	public final void setQualitySettings(QualitySettings value)
	{
		// Null is ignored, so the current quality settings stay in place.
		if (null != value)
			processor.setQuality(value);
	}
	
	public BarcodeSettings getBarcodeSettings() { return processor.settings; }
	
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 <b>Note:</b> It is recommended to specify barcode image
	 before reading barcodes.
	*/
	public BarCodeReader()
	{
		// The field initializer has already made an engine; this replaces it with a fresh one.
		processor = new BarCodeReaderEngine();
		setBarCodeReadType(DecodeType.MOST_COMMON_TYPES);
	}
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param image Barcode image to be loaded to current instance
	 of barcode reader.
	 
	*/
	public BarCodeReader(BufferedImage image)
	{
		this(toInternalImage(image));
	}
	/** 
	 Sets the barcode image and the areas to search barcodes in.
	 
	 @param value The barcode image.
	 @param areas The rectangles on the image to search barcodes in.
	 
	*/
	public final void setBarCodeImage(BufferedImage value, Rectangle[] areas)
	{
		// Null areas throws NullPointerException here, before any image conversion.
		Bounds[] bounds = new Bounds[areas.length];
		for (int i = 0; i < areas.length; i++)
			bounds[i] = Bounds.fromRectangle(areas[i]);
		loadImage(toInternalImage(value), bounds);
	}
	/** 
	 Sets the barcode image and the area to search barcodes in.
	 
	 @param value The barcode image.
	 @param area The rectangle on the image to search barcodes in.
	 
	*/
	public final void setBarCodeImage(BufferedImage value, Rectangle area)
	{
		loadImage(toInternalImage(value), Bounds.fromRectangle(area));
	}
	/** 
	 Sets the barcode image.
	 
	 @param image Image to be loaded to current instance
	 of barcode reader.
	 
	*/
	public void setBarCodeImage(BufferedImage image)
	{
		loadImage(toInternalImage(image));
	}
	/** 
	 Sets the barcode image from a file.
	 
	 @param filename The path to barcode image file.
	 
	*/
	public void setBarCodeImage(String filename)
	{
		if (StringUtil.isNullOrEmpty(filename) || !FileSystem.exists(filename))
			throw new IllegalArgumentException("Wrong filename passed.");
		// The engine is recreated on demand so the reader can be used again after dispose.
		if(processor == null) processor = new BarCodeReaderEngine();

		try
		{
			ByteBuffer2 data = loadFileBytes(filename);
			ImageFilter frmBytes = new ImageFilter(data);
			// The image is set from the decoded bytes before the filter's apply call.
			processor.setImage(MatrixImageCodec.read(data));
            frmBytes.apply();
		}
		catch(IOException e1)
		{
			// Read errors are reported as the same IllegalArgumentException as a missing file.
			throw new IllegalArgumentException("Wrong filename passed.");
		}	
	}
	/** 
	 Sets the barcode image from a stream.
	 
	 @param stream The input barcode image stream.
	 
	*/
	public final void setBarCodeImage(InputStream stream)
		throws IOException
	{
		loadStream(ByteStream.fromInputStream(stream));
	}
	/** 
	 Sets the barcode types to be used for barcode image recognition.
	 
	 @param decodeTypes The barcode types subset to be used for
	 barcode image recognition.
	 
	*/
	public void setBarCodeReadType(SingleDecodeType ... decodeTypes)
	{
		processor.setDecodeType(new MultiDecodeType(decodeTypes));
	}
	/** 
	 Sets the barcode type to be used for barcode image recognition.
	 
	 @param decodeType The barcode type to be used for
	 barcode image recognition.
	 
	*/
	public void setBarCodeReadType(BaseDecodeType decodeType)
	{
		processor.setDecodeType(decodeType);
	}
	/** 
	 Gets the barcode type used for barcode image recognition.
	*/
	public BaseDecodeType getBarCodeReadType()
	{
		return processor.getDecodeType();
	}
	
	final void loadImage(BitmapImage bitmap)
	{
		if (processor == null) processor = new BarCodeReaderEngine();
		// The guard is made before the image is set and released afterwards; an exception in
		// setImage skips release.
		ImageGuard guard = new ImageGuard(bitmap);
		processor.setImage(bitmap);
		guard.release();
	}
	
	final void loadImage(BitmapImage bitmap, Bounds[] boundsRange)
	{
		if (processor == null) processor = new BarCodeReaderEngine();
		
		ImageGuard guard = new ImageGuard(bitmap, boundsRange);
		processor.setImageWithRegions(bitmap, boundsRange);
		guard.release();
	}
	
	final void loadImage(BitmapImage bitmap, Bounds boundsRange)
	{
		if (processor == null) processor = new BarCodeReaderEngine();

		ImageGuard guard = new ImageGuard(bitmap, boundsRange);
		processor.setImageWithRegion(bitmap, boundsRange);
		guard.release();
	}
	
	final void loadStream(ByteStream stream) throws IOException
	{
		if (stream == null) throw new NullPointerException("stream");
		
		if(processor == null) processor = new BarCodeReaderEngine();
		// The stream is rewound so the whole content is read even if the caller moved its
		// position.
		stream.setPosition(0L);
		ByteBuffer2 data = readStream(stream);

		ImageFilter frmBytes = new ImageFilter(data);
		processor.setImage(new BitmapImage(data));
        frmBytes.apply();
	}
	
	     private static ByteBuffer2 loadFileBytes(String fileName)
     {
         // The stream is closed in the finally block even when reading fails.
         FileStream fs = new FileStream(fileName, 3, 1, 1);
         try
         {
             return readStream(fs);
         }
         finally
         {
             if (fs != null) fs.close();
         }
     }
     
     private static ByteBuffer2 readStream(ByteStream stream)
     {
         ByteBuffer2 buffer = new ByteBuffer2();
         // Buffer size is the remaining length cast to int, so content over Integer.MAX_VALUE
         // bytes cannot be held.
         byte[] buf = new byte[(int)(stream.getLength() - stream.getPosition())];
         // Only the bytes actually returned by read are kept; a short read gives a shorter buffer,
         // not an error.
         int read = stream.read(buf, 0, buf.length);
         buffer.write2(buf, 0, read);
         // The buffer is rewound so consumers read from the start.
         buffer.setPosition(0L);
         return buffer;
     }

    BarCodeReader(BitmapImage image) {
        if (image == null) {
            throw new NullPointerException("image");
        }

        this.processor = new BarCodeReaderEngine();

        // Set default reading barcode type to all possible
        this.setBarCodeReadType(DecodeType.MOST_COMMON_TYPES);

        // Load barcode image to scanner
        this.loadImage(image);
    }

	private static BitmapImage toInternalImage(BufferedImage image) {
		BitmapImage internalImage = new BitmapImage(image.getWidth(), image.getHeight());
		// Pixels are copied one at a time with getRGB, so the cost grows with width times height;
		// a null image throws on getWidth.
		for (int x = 0; x < internalImage.getWidth(); x++)
			for (int y = 0; y < internalImage.getHeight(); y++)
				internalImage.setPixel(x, y, ArgbColor.fromArgb(image.getRGB(x, y)));
		return internalImage;
	}
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param image The barcode image.
	 @param decodeType The barcode type to be used for
	 barcode recognition.
	 
	*/
	public BarCodeReader(BufferedImage image, BaseDecodeType decodeType)
	{
        this(toInternalImage(image), decodeType);
	}
       /** 
     Initializes a new instance of the BarCodeReader class.

     @param image The barcode image.
     @param decodeTypes The barcode types subset to be used for
     barcode recognition.

     \see MultiDecodeType

    */
    public BarCodeReader(BufferedImage image, BaseDecodeType ... decodeTypes)
	{
        this(toInternalImage(image), decodeTypes);
	}

    BarCodeReader(BitmapImage image, BaseDecodeType ... decodeTypes) {
        this(image, new MultiDecodeType(decodeTypes));
    }

    BarCodeReader(BitmapImage image, BaseDecodeType decodeType) {
        if (image == null) {
            throw new NullPointerException("image");
        }

        this.processor = new BarCodeReaderEngine();

        // Set barcode type specified as recognition type
        this.setBarCodeReadType(decodeType);
        // Load barcode image to scanner
        this.loadImage(image);
    }
    /** 
     Initializes a new instance of the BarCodeReader class.

     @param image The barcode image.
     @param boundsRange The rectangle on the image containing a barcode. It is used to range barcode search
     to the specified rectangle on the image (in pixels).
     @param decodeTypes The barcode types subset to be used for
     barcode recognition.

    */
	public BarCodeReader(BufferedImage image, Rectangle boundsRange, BaseDecodeType ... decodeTypes)
	{
        this(toInternalImage(image), Bounds.fromRectangle(boundsRange), decodeTypes);
	}

    BarCodeReader(BitmapImage image, Bounds boundsRange, BaseDecodeType ... decodeTypes) {
        // The bounds are copied so later changes to the caller's object do not reach the engine.
        this(image, boundsRange.copy(), new MultiDecodeType(decodeTypes));
    }

	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param imagePath Path to file of barcode image.
	 @param boundsRania The array of rectangles on the image containing barcodes.
	 It is used to range barcode search to the specified rectangles on the image (in pixels).
	 @param decodeType The barcode type to be used for
	 barcode recognition.
	 
	*/
	public BarCodeReader(String imagePath, Rectangle[] boundsRania, BaseDecodeType decodeType)
	{
        this(new BitmapImage(imagePath), toAreas(boundsRania), decodeType);
	}

    BarCodeReader(BitmapImage image, Bounds[] boundsRania, BaseDecodeType decodeType) {
        if (image == null) {
            throw new NullPointerException("image");
        }

        this.processor = new BarCodeReaderEngine();
        // Set barcode type specified as recognition type
        this.setBarCodeReadType(decodeType);
        // Load barcode image to scanner and set regions for recognition
        loadImage(image, boundsRania);
    }
	
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param stream The input barcode image stream.
	 @param boundsRect The rectangle on the image containing barcode.
	 It is used to range barcode search to the specified rectangle.
	 @param decodeType The barcode type to be used for
	 barcode recognition.
	 
	*/
	public BarCodeReader(InputStream stream, Rectangle boundsRect, BaseDecodeType decodeType)
	{
        this(new BitmapImage(ByteStream.fromInputStream(stream)), Bounds.fromRectangle(boundsRect), decodeType);
	}

    BarCodeReader(BitmapImage image, Bounds boundsRect, BaseDecodeType decodeType) {
        if (image == null) {
            throw new NullPointerException("image");
        }

        this.processor = new BarCodeReaderEngine();

        // Set barcode type specified in decodeType parameter
        // as barcode type to be recognized
        this.setBarCodeReadType(decodeType);

        // Load barcode image to be recognized to scanner
        loadImage(image, boundsRect.copy());

    }

    /**
     * @see #BarCodeReader(BufferedImage, Rectangle[], BaseDecodeType)
     */
    public BarCodeReader(InputStream stream, Rectangle[] boundsRania, BaseDecodeType decodeType) {
        this(new BitmapImage(ByteStream.fromInputStream(stream)), toAreas(boundsRania), decodeType);
    }

    /**
     * @see #BarCodeReader(InputStream, Rectangle, BaseDecodeType)
     */
    public BarCodeReader(String imagePath, Rectangle boundsRect, BaseDecodeType decodeType) {
        this(new BitmapImage(imagePath), Bounds.fromRectangle(boundsRect), decodeType);
    }

    /**
     * @see #BarCodeReader(String, Rectangle[], BaseDecodeType)
     */
    public BarCodeReader(BufferedImage image, Rectangle[] boundsRania, BaseDecodeType decodeType) {
        this(toInternalImage(image), toAreas(boundsRania), decodeType);
    }

	
	private static Bounds[] toAreas(Rectangle[] rectangles) {
		Bounds[] areas = new Bounds[rectangles.length];
		for(int iterator = 0; iterator < areas.length; iterator++)
			areas[iterator] = Bounds.fromRectangle(rectangles[iterator]);
		return areas;
	}
	
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param imagePath Path to file of barcode image.
	 
	*/
	public BarCodeReader(String imagePath)
	{
		this(imagePath, DecodeType.MOST_COMMON_TYPES);
	}
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param imagePath Path to file of barcode image.
	 @param decodeType The barcode type to be used for
	 barcode recognition.
	 
	*/
	public BarCodeReader(String imagePath, BaseDecodeType decodeType)
	{
		// The path is checked here as well as in setBarCodeImage, so a bad path fails before any
		// engine is created.
		if (StringUtil.isNullOrEmpty(imagePath) || !FileSystem.exists(imagePath))
			throw new IllegalArgumentException("Wrong filename passed.");
		
		this.processor = new BarCodeReaderEngine();

		// Set barcode type specified as recognition type
		this.setBarCodeReadType(decodeType);
		// Load barcode image to scanner
		this.setBarCodeImage(imagePath);
	}
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param imagePath Path to file of barcode image.
	 @param decodeTypes The barcode types subset to be used for
	 barcode recognition.
	 
	*/
	public BarCodeReader(String imagePath, BaseDecodeType ... decodeTypes)
	{
        this(imagePath, new MultiDecodeType(decodeTypes));
	}
	
	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param stream Image to recognize as stream data.
	 
	*/
	public BarCodeReader(InputStream stream) throws IOException
	{
		this(stream, DecodeType.MOST_COMMON_TYPES);
	}

	/** 
	 Initializes a new instance of the BarCodeReader class.
	 
	 @param stream Image to recognize as stream data.
	 @param decodeTypes Barcode types to be used for
	 barcode recognition.
	 
	*/
    public BarCodeReader(InputStream stream, BaseDecodeType ... decodeTypes) throws IOException {
        this(stream, new MultiDecodeType(decodeTypes));
    }
	
	/**
	 * Initializes a new instance of the BarCodeReader class.
	 * @param stream Image to recognize as stream data.
	 * @param decodeType Type of barcode to read.
	 *
	 */
	public BarCodeReader(InputStream stream, BaseDecodeType decodeType) throws IOException {
		if (stream == null) throw new NullPointerException("stream");
		
		this.processor = new BarCodeReaderEngine();
		// Unlike the other constructors, the image is loaded before the read type is set.
		this.setBarCodeImage(stream);
        this.setBarCodeReadType(decodeType);
	}	
	
	
	/** 
	 Releases all resources used by this BarCodeReader instance.
	*/
	public void dispose()
	{
		release();
	}
	
	private void release()
	{
		if (processor != null)
		{
			// The engine is reset and then dropped; later calls that use processor directly throw
			// until an image is loaded again.
			processor.reset(true);
			processor = null;
		}
	}
	
	/** 
	 Exports BarCodeReader class instance with all its properties to XML document.
	 
	 @param filename A path to a file suitable to export saved image to.
	 @return True if export operation is successfully completed.
	*/
	public boolean exportToXml(String filename)
	{
		// Use a function from BarCodeReaderSerializer class in order to get XML document content
		BarCodeReaderSerializer serializer = new BarCodeReaderSerializer(this);
		return serializer.trySerializeToFile(filename);
	}
	/** 
	 Exports BarCodeReader class instance with all its properties to XML document.
	 
	 @param xmlStream A stream suitable to export saved image to.
	 @return True if export operation is successfully completed.
	*/
    public boolean exportToXml(OutputStream xmlStream) throws IOException {
        // Use a function from BarCodeReaderSerializer class in order to get XML document content
        BarCodeReaderSerializer serializer = new BarCodeReaderSerializer(this);
        ByteStream stream = new ByteBuffer2();
        boolean ret = serializer.trySerialize(stream);
        // The output stream is written only when export succeeds; a false result writes nothing.
        if (ret) {
            stream.setPosition(0L);
            byte[] buffer = new byte[(int) stream.getLength()];
            stream.read(buffer, 0, buffer.length);
            xmlStream.write(buffer);
        }
        return ret;
    }
	/** 
	 Imports barcode image properties from XML document.
	 
	 @param filename An XML file to import barcode image data from.
	 @return BarCodeReader instance with the imported properties.
	*/
	public static BarCodeReader importFromXml(String filename)
	{
		// Built with MOST_COMMON_TYPES and no image; the import then sets the properties.
		BarCodeReader br = new BarCodeReader();

		// Use a function from BarCodeReaderSerializer class in order to import BarCodeReader from XML document
		BarCodeReaderSerializer serializer = new BarCodeReaderSerializer(br);
		serializer.deserializeFromFile(filename);
		return br;
	}
	/** 
	 Imports barcode image properties from XML document.
	 
	 @param stream A stream to import barcode image data from.
	 @return BarCodeReader instance with the imported properties.
	*/
	public static BarCodeReader importFromXml(InputStream stream)
	{
		BarCodeReader br = new BarCodeReader();
		BarCodeReaderSerializer serializer = new BarCodeReaderSerializer(br);
		serializer.deserialize(ByteStream.fromInputStream(stream));
		return br;
	}
}
