/*
 * Maps each component id, masked to 0..255, to an upsampler chosen by comparing its factors with
 * the given sampling. The tests run in order: equal, half width, half in both directions, then any
 * whole-number ratio. The first match wins, so a 2x2 ratio gets triangle filtering rather than
 * repetition. A component that matches none of the tests gets no entry and raises no error.
 */
package com.aspose.barcode.internal.jpeg4;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;

public class UpsamplerSelector
{
    private final ByteKeyMap<Integer, Upsampler> upsamplers;
    
    public UpsamplerSelector(final ComponentInfo[] components, final int horizontalSampling, final int verticalSampling) {
        this.upsamplers = new ByteKeyMap<Integer, Upsampler>();
        // Upsamplers keep the array index i because they address planes by position in units, not
        // by id.
        for (int i = 0; i < components.length; ++i) {
            final ComponentInfo component = components[i];
            if ((component.getHorizontalSamplingFactor() & 0xFF) == horizontalSampling && (component.getVerticalSamplingFactor() & 0xFF) == verticalSampling) {
                this.upsamplers.set(Integer.valueOf(component.getComponentId() & 0xFF), new PassThroughUpsampler());
            }
            else if ((component.getHorizontalSamplingFactor() & 0xFF) * 2 == horizontalSampling && (component.getVerticalSamplingFactor() & 0xFF) == verticalSampling) {
                this.upsamplers.set(Integer.valueOf(component.getComponentId() & 0xFF), new HorizontalUpsampler(component, i));
            }
            else if ((component.getHorizontalSamplingFactor() & 0xFF) * 2 == horizontalSampling && (component.getVerticalSamplingFactor() & 0xFF) * 2 == verticalSampling) {
                this.upsamplers.set(Integer.valueOf(component.getComponentId() & 0xFF), new TriangleUpsampler(component, i));
            }
            else if (horizontalSampling % (component.getHorizontalSamplingFactor() & 0xFF) == 0 && verticalSampling % (component.getVerticalSamplingFactor() & 0xFF) == 0) {
                // Passes the target sampling as width and height, which BlockUpsampler divides by
                // the factors to get its repeat counts.
                this.upsamplers.set(Integer.valueOf(component.getComponentId() & 0xFF), new BlockUpsampler(component, i, horizontalSampling, verticalSampling));
            }
        }
    }
    
    public Upsampler getUpsampler(final ComponentInfo component) {
        return this.upsamplers.get(Integer.valueOf(component.getComponentId() & 0xFF));
    }
}
