/*
 * Base for objects that write themselves to a WordOutputStream, with helpers that build a row view
 * over a sample buffer and a configured JPEG-LS scan coder writing through a BitWriter.
 */
package com.aspose.barcode.internal.jpeg11;

public abstract class StreamEncoder {

	public abstract void writeTo(WordOutputStream writer);

	public static Block createRowView(int padding, byte[] buffer, int index, ChannelLayout layout, int tileBottom) {
		// Bytes per sample, rounded up: 8 bits give 1, 12 bits give 2.
		int row = (layout.getBitsPerSample() + 7) / 8;
		return new Decoder(buffer, index, row, tileBottom * row);
	}

	protected static JpegLsScanCoder createDecoder(WordOutputStream writer, ChannelLayout pixelFormat,
			JpegLsPresetParameters parameters) {
		BlockDecoder decoder = BlockDecoder2.createSource(pixelFormat);
		BitWriter bitWriter = new BitWriter(writer);
		JpegLsScanCoder encoder = new JpegLsScanCoder(decoder, pixelFormat, bitWriter);
		encoder.configure(parameters);
		return encoder;
	}

}
