/*
 * Maps a numeric transform kind to a concrete ColorTransform: 0 gives IccMatrixTransform, 6
 * GrayTransform, and 1 or 2 a PipelineTransform built from the given tag and black-point tag; any
 * other kind throws NotSupportedException.
 */
package com.aspose.barcode.internal.colorspace;

import com.aspose.barcode.internal.iccprofile.TagBase;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;

class ColorTransformFactory
{


	public static ColorTransform create(int type, TagBase BC, TagBase BKPT)
	{
		switch (type)
		{
			case 0:
				return new IccMatrixTransform();
			case 6:
				return new GrayTransform();
			case 1:
			case 2:
				return new PipelineTransform(BC, BKPT);
			default:
				throw new NotSupportedException(StringUtil.format("Not supported transformation type: {0}",
						new Object[]{EnumUtil.format(TransformType.class, type)}));
		}
	}
}
