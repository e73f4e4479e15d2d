/*
 * Chooses one resampling filter per JPEG component by comparing its sampling factors with the
 * given maximum width and height factors. Each filter is stored under the component's getPrecision
 * value masked to 0..255, and getFilter looks it up by the same key.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;

public class ComponentBlockMap
{
    private final ByteKeyMap<Integer, ComponentFilter> filters = new ByteKeyMap<Integer, ComponentFilter>();

    public ComponentBlockMap(ComponentInfo[] components, int width, int height)
    {
        // Create filter for each and every component.
        for (int index = 0; index < components.length; index++)
        {
            ComponentInfo component = components[index];
            // Cases are tried in order and the first match wins. With maxima 2x2, a 2x2 component
            // gets the identity filter, 1x2 a horizontal upsampler and 1x1 a two-way upsampler.
            // Within each pair, a line count below 2 picks the first upsampler.
            if ((component.getSamplingHigh() & 0xFF) == width && (component.getSampleLowNibble() & 0xFF) == height)
            {
                // Create identity filter.
                filters.set(component.getPrecision() & 0xFF, new IdentityFilter());
            }
            else if (((component.getSamplingHigh() & 0xFF) * 2) == width && (component.getSampleLowNibble() & 0xFF) == height)
            {
                if (component.getLineCount() < 2)
                    filters.set(component.getPrecision() & 0xFF, new NearestUpsampler(component, index));
                else
                    filters.set(component.getPrecision() & 0xFF, new FancyHorizontalUpsampler(component, index, height));
            }
            else if (((component.getSamplingHigh() & 0xFF) * 2) == width && ((component.getSampleLowNibble() & 0xFF) * 2) == height)
            {
                if (component.getLineCount() < 2)
                    filters.set(component.getPrecision() & 0xFF, new FancyUpsampler(component, index));
                else
                    filters.set(component.getPrecision() & 0xFF, new SmoothingFilter(component, index, height));
            }
            else if ((component.getSamplingHigh() & 0xFF) != 0 && (component.getSampleLowNibble() & 0xFF) != 0
                    && (width % (component.getSamplingHigh() & 0xFF)) == 0 && (height % (component.getSampleLowNibble() & 0xFF)) == 0)
            {
                // The nonzero checks come first so the modulo cannot divide by zero; maxima 4x2
                // with a 1x1 component fall through to here. A component matching no case gets no
                // entry.
                filters.set(component.getPrecision() & 0xFF, new ReplicateFilter(component, index, width, height));
            }
        }
    }

    public final ComponentFilter getFilter(ComponentInfo component)
    {
        return filters.get(component.getPrecision() & 0xFF);
    }
}
