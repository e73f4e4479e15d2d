/*
 * Declares a callback that handles one EMF record, given its vector image source, target canvas
 * and render task.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.imaging3.RenderTask;
import com.aspose.barcode.internal.imaging3.VectorImageSource;

public interface EmfRecordHandler
{

	boolean handle(VectorImageSource source, EmfRecord record, GraphicsCanvas canvas, RenderTask renderTask);
}
