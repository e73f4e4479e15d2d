package com.aspose.barcode;

import com.aspose.barcode.internal.mq.MetricsReporter;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 Reports, in megabytes, how much was written to a stream since the tracker was created.
 */
class MemoryUsageTracker
{
	private final ByteStream stream;
	private final long startLength;

	MemoryUsageTracker(ByteStream stream)
	{
		this.stream = stream;
		// The length at construction is the baseline, so only later growth is reported.
		this.startLength = stream.getLength();
	}

	void reportMemoryUsage()
	{
		// 3,145,728 bytes written report as 3.0. A stream that shrank reports a negative value.
		MetricsReporter.getInstance().report(((double)(stream.getLength() - startLength) / (1024 * 1024)));
	}
}
