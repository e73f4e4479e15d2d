/*
 * Builds a map from component id, masked to 0..255, to a downsampler chosen by comparing the
 * component's factors with the given sampling. Equal factors pass through, half width with equal
 * height halves each row, and half in both directions averages 2x2 groups. Any other ratio throws
 * from the constructor, so a built selector holds an entry for every component given.
 */
package com.aspose.barcode.internal.jpeg4;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

public class DownsamplerSelector
{
    private final int horizontalSampling;
    private final int verticalSampling;
    private final ByteKeyMap<Integer, Downsampler> downsamplers;
    
    public DownsamplerSelector(final ComponentInfo[] components, final int horizontalSampling, final int verticalSampling) {
        this.horizontalSampling = horizontalSampling;
        this.verticalSampling = verticalSampling;
        this.downsamplers = new ByteKeyMap<Integer, Downsampler>();
        for (final ComponentInfo component : components) {
            if ((component.getHorizontalSamplingFactor() & 0xFF) == this.horizontalSampling && (component.getVerticalSamplingFactor() & 0xFF) == this.verticalSampling) {
                this.downsamplers.add(Integer.valueOf(component.getComponentId() & 0xFF), new PassThroughDownsampler());
            }
            else if ((component.getHorizontalSamplingFactor() & 0xFF) * 2 == this.horizontalSampling && (component.getVerticalSamplingFactor() & 0xFF) == this.verticalSampling) {
                this.downsamplers.add(Integer.valueOf(component.getComponentId() & 0xFF), new HalfWidthDownsampler());
            }
            else {
                if ((component.getHorizontalSamplingFactor() & 0xFF) * 2 != this.horizontalSampling || (component.getVerticalSamplingFactor() & 0xFF) * 2 != this.verticalSampling) {
                    // For example, a factor of 1 against sampling 4 fails, because only ratios of
                    // 1 and 2 are handled.
                    throw new InvalidOperationException("JpegException: Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
                }
                this.downsamplers.add(Integer.valueOf(component.getComponentId() & 0xFF), new BoxDownsampler());
            }
        }
    }
    
    /**
     * Looks up by the raw int, so callers must pass the id already masked to 0..255, as it was
     * stored.
     */
    public Downsampler getDownsampler(final int componentId) {
        return this.downsamplers.get(Integer.valueOf(componentId));
    }
}
