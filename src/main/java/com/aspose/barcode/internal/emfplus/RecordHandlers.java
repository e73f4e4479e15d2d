package com.aspose.barcode.internal.emfplus;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.filters.ArrayObjectResolver;
import com.aspose.barcode.internal.filters.ClearFilter;
import com.aspose.barcode.internal.filters.ContentFilter;
import com.aspose.barcode.internal.filters.CrossRefFilter;
import com.aspose.barcode.internal.filters.DictWrapFilter;
import com.aspose.barcode.internal.filters.DictionaryFilter;
import com.aspose.barcode.internal.filters.DrawCurveFilter;
import com.aspose.barcode.internal.filters.DrawDriverStringFilter;
import com.aspose.barcode.internal.filters.DrawEllipseFilter;
import com.aspose.barcode.internal.filters.DrawImagePointsFilter;
import com.aspose.barcode.internal.filters.DrawLinesFilter;
import com.aspose.barcode.internal.filters.DrawPathFilter;
import com.aspose.barcode.internal.filters.DrawPieFilter;
import com.aspose.barcode.internal.filters.DrawRectsFilter;
import com.aspose.barcode.internal.filters.DrawStringFilter;
import com.aspose.barcode.internal.filters.EmfPlusHeaderFilter;
import com.aspose.barcode.internal.filters.EndContainerFilter;
import com.aspose.barcode.internal.filters.EndOfFileFilter;
import com.aspose.barcode.internal.filters.FillClosedCurveFilter;
import com.aspose.barcode.internal.filters.FillEllipseFilter;
import com.aspose.barcode.internal.filters.FillPathFilter;
import com.aspose.barcode.internal.filters.FillPolygonFilter;
import com.aspose.barcode.internal.filters.HeaderFilter;
import com.aspose.barcode.internal.filters.IndirectObjectReader;
import com.aspose.barcode.internal.filters.MultiplyWorldTransformFilter;
import com.aspose.barcode.internal.filters.NumberFilter;
import com.aspose.barcode.internal.filters.ObjectGuidReader;
import com.aspose.barcode.internal.filters.ObjectResolver;
import com.aspose.barcode.internal.filters.ObjectWrapFilter;
import com.aspose.barcode.internal.filters.PageFilter;
import com.aspose.barcode.internal.filters.ResetClipFilter;
import com.aspose.barcode.internal.filters.ResetWorldTransformFilter;
import com.aspose.barcode.internal.filters.RestoreFilter;
import com.aspose.barcode.internal.filters.RotateWorldTransformFilter;
import com.aspose.barcode.internal.filters.SaveFilter;
import com.aspose.barcode.internal.filters.ScaleWorldTransformFilter;
import com.aspose.barcode.internal.filters.SetAntiAliasModeFilter;
import com.aspose.barcode.internal.filters.SetClipPathFilter;
import com.aspose.barcode.internal.filters.SetClipRectFilter;
import com.aspose.barcode.internal.filters.SetClipRegionFilter;
import com.aspose.barcode.internal.filters.SetCompositingModeFilter;
import com.aspose.barcode.internal.filters.SetCompositingQualityFilter;
import com.aspose.barcode.internal.filters.SetInterpolationModeFilter;
import com.aspose.barcode.internal.filters.SetPageTransformFilter;
import com.aspose.barcode.internal.filters.SetPixelOffsetModeFilter;
import com.aspose.barcode.internal.filters.SetRenderingOriginFilter;
import com.aspose.barcode.internal.filters.SetTextContrastFilter;
import com.aspose.barcode.internal.filters.SetTextRenderingHintFilter;
import com.aspose.barcode.internal.filters.StreamDataFilter;
import com.aspose.barcode.internal.filters.StreamObjectFilter;
import com.aspose.barcode.internal.filters.StringFilter;
import com.aspose.barcode.internal.filters.StringWrapFilter;
import com.aspose.barcode.internal.filters.TextFilter;
import com.aspose.barcode.internal.filters.TimedDelayFilter;
import com.aspose.barcode.internal.filters.TranslateWorldTransformFilter;

/**
 * Maps each record type value to the handler instance that parses it. Every handler is created
 * once and shared by all readers, so handlers must not keep per-record state.
 */
class RecordHandlers
{
    // Private static fields
    private static ByteKeyMap<Short, RecordHandler> handlers;
    /**
     * Returned for any type value that has no entry in the map.
     */
    private static TimedDelayFilter fallback = new TimedDelayFilter();
    
    // Static constructor
    static {
        // Keys span the range 16385 to 16442. A repeated key would replace the earlier handler, so
        // each value must appear only once.
        RecordHandlers.handlers = new ByteKeyMap<>();
        // The order of registration has no effect on lookup.
        RecordHandlers.handlers.set(Short.valueOf((short) 16437), new PageFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16433), new ResetClipFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16435), new SetClipPathFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16434), new SetClipRectFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16436), new SetClipRegionFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16387), new TextFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16386), new EndOfFileFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16388), new StreamObjectFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16385), new EmfPlusHeaderFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16393), new ClearFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16402), new StreamDataFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16409), new NumberFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16407), new ObjectResolver());
        RecordHandlers.handlers.set(Short.valueOf((short) 16408), new DrawCurveFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16438), new DrawDriverStringFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16399), new DrawEllipseFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16410), new DictionaryFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16411), new DrawImagePointsFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16397), new DrawLinesFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16405), new DrawPathFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16401), new DrawPieFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16395), new DrawRectsFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16412), new DrawStringFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16406), new FillClosedCurveFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16398), new FillEllipseFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16404), new FillPathFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16400), new HeaderFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16396), new FillPolygonFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16394), new ArrayObjectResolver());
        RecordHandlers.handlers.set(Short.valueOf((short) 16403), new StringFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16392), new IndirectObjectReader());
        // 16439 is not registered, so it resolves to the fallback handler.
        RecordHandlers.handlers.set(Short.valueOf((short) 16440), new ObjectGuidReader());
        RecordHandlers.handlers.set(Short.valueOf((short) 16414), new SetAntiAliasModeFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16419), new SetCompositingModeFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16420), new SetCompositingQualityFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16417), new SetInterpolationModeFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16418), new SetPixelOffsetModeFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16413), new SetRenderingOriginFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16416), new SetTextContrastFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16415), new SetTextRenderingHintFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16423), new DictWrapFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16424), new ObjectWrapFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16425), new EndContainerFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16422), new RestoreFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16421), new SaveFilter());
        // Values below 16385 or above 16442 also resolve to the fallback.
        RecordHandlers.handlers.set(Short.valueOf((short) 16442), new CrossRefFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16441), new StringWrapFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16428), new MultiplyWorldTransformFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16427), new ResetWorldTransformFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16431), new RotateWorldTransformFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16430), new ScaleWorldTransformFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16432), new SetPageTransformFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16426), new ContentFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16429), new TranslateWorldTransformFilter());
    }
    
    // Static methods
    public static RecordHandler forType(final short type) {
        // Lookup by value: the Short is boxed again for each call, so the key map must compare
        // keys by value.
        RecordHandler recordHandler;
        if (RecordHandlers.handlers.containsKey(Short.valueOf(type))) {
            recordHandler = RecordHandlers.handlers.get(Short.valueOf(type));
        }
        else {
            recordHandler = RecordHandlers.fallback;
        }
        return recordHandler;
    }
    
}
