package com.aspose.barcode.internal.handlers;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Contract for one metafile record type. Implementations are shared singletons held by the
 * registry, so they should keep no per-call state in fields.
 */
public interface Handler
{
	/**
	 * Processes a record from the metafile.
	 * 
	 * @param record
	 *            The record to process.
	 * @param g
	 *            The graphics container used for drawing operations.
	 * @param context
	 *            The metafile context containing state information.
	 * @throws FormatException
	 *             If record processing fails due to format errors.
	 */
	void apply(BitWord record, Container g, Metafile context) throws FormatException;
}
