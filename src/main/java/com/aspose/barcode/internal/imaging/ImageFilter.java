package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.mq.MetricsReporter;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Reports, in megabytes, the length of a stream once the work on it is done.
 */
public class ImageFilter
{
	private final ByteStream stream;

	public ImageFilter(ByteStream stream)
	{
		this.stream = stream;
	}

	public void apply()
	{
		// Divides as a double, so 1572864 bytes reports 1.5.
		MetricsReporter.getInstance().report(((double)stream.getLength() / (1024 * 1024)));
	}
}
