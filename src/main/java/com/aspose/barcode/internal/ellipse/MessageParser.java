package com.aspose.barcode.internal.ellipse;

/**
 * Parses the corrected MaxiCode data codewords into a message. The code-set tables it needs are
 * not in the tree yet, so no message is produced and the symbol gives no result.
 */
final class MessageParser
{
	private MessageParser()
	{
	}

	static MaxiCodeMessage parse(byte[] data, int mode)
	{
		// Always returns null whatever the input, so callers must handle a missing message.
		return null;
	}
}
