/*
 * Image2 subclass carrying a ResourceCollection that starts empty and can be replaced wholesale
 * through the setter, null included.
 */
package com.aspose.barcode.internal.imaging4;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;

public abstract class ResourcedImage extends Image2 {

	private ResourceCollection _resources = new ResourceCollection();

	public final ResourceCollection getResources() {
		return _resources;
	}

	public final void setResources(ResourceCollection value) {
		_resources = value;
	}

}
