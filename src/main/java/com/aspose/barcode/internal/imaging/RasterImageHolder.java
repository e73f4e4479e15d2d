package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.streamsource.ImageBuffer;

/**
 * Mutable holder of an image together with its origin, size and lock flag.
 */
public interface RasterImageHolder
{
	/**
	 Gets or sets the image.
	 
	 @return The image.
	*/
	RasterImage2 getImage();
	void setImage(RasterImage2 value);
	
	/**
	 Gets or sets the origin.
	 
	 @return The origin.
	*/
	ImageBuffer getOrigin();
	void setOrigin(ImageBuffer value);
	
	/**
	 Gets or sets the size.
	 
	 @return The size.
	*/
	ImageBuffer getSize();
	void setSize(ImageBuffer value);
	
	/**
	 Gets a value indicating whether this holder is locked.
	 
	 @return <c>true</c> if locked; otherwise, <c>false</c>.
	*/
	boolean isLocked();
	void setLocked(boolean value);
}
