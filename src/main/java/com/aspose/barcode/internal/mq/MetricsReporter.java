package com.aspose.barcode.internal.mq;

/**
 Sums the megabytes of output that the library reports; it sends nothing anywhere.
 */
public final class MetricsReporter
{
	private static final MetricsReporter instance = new MetricsReporter();
	private double total;

	private MetricsReporter()
	{
	}

	public static MetricsReporter getInstance()
	{
		return instance;
	}

	public synchronized void report(double megabytes)
	{
		// Synchronized because adding to a double is not atomic; concurrent reports could
		// otherwise lose part of the sum.
		total += megabytes;
	}
}
