/*
 * Maps a short record type code to the Handler that applies that record to a graphics container
 * and metafile context. A static block registers one handler instance per code when the class is
 * initialized. getHandler then looks up a code and falls back to a shared do-nothing handler for
 * any code with no entry. Callers can therefore call apply on the result without a null check, and
 * an unknown record is skipped instead of failing.
 */
package com.aspose.barcode.internal.handlers;

import com.aspose.barcode.internal.render4.DrawImageHandler;
import com.aspose.barcode.internal.render4.DrawImageHandler2;
import com.aspose.barcode.internal.render4.DrawBitmapHandler;
import com.aspose.barcode.internal.render4.DrawBrushHandler;
import com.aspose.barcode.internal.render4.DrawGlyphStringHandler;
import com.aspose.barcode.internal.render4.DrawLinesHandler;
import com.aspose.barcode.internal.render4.DrawPathHandler;
import com.aspose.barcode.internal.render4.DrawPointsHandler;
import com.aspose.barcode.internal.render4.DrawPolygonHandler;
import com.aspose.barcode.internal.render4.DrawRectHandler;
import com.aspose.barcode.internal.render4.DrawRectangleHandler;
import com.aspose.barcode.internal.render4.DrawStringHandler;
import com.aspose.barcode.internal.render4.DrawStringHandler2;
import com.aspose.barcode.internal.render4.DrawTextHandler;
import com.aspose.barcode.internal.render4.DrawTextHandler2;
import com.aspose.barcode.internal.render4.DrawTextHandler3;
import com.aspose.barcode.internal.render4.DrawImageListHandler;
import com.aspose.barcode.internal.render4.FillRegionHandler;
import com.aspose.barcode.internal.render4.FillHandler;
import com.aspose.barcode.internal.render4.FillPolygonHandler;
import com.aspose.barcode.internal.render4.ResetHandler;
import com.aspose.barcode.internal.render4.ResetHandler2;
import com.aspose.barcode.internal.render4.RestoreHandler;
import com.aspose.barcode.internal.render4.SelectHandler;
import com.aspose.barcode.internal.render4.SetAlphaHandler;
import com.aspose.barcode.internal.render4.SetAngleHandler;
import com.aspose.barcode.internal.render4.SetBrushHandler;
import com.aspose.barcode.internal.render4.SetBrushHandler2;
import com.aspose.barcode.internal.render4.SetColorHandler;
import com.aspose.barcode.internal.render4.SetFlagHandler;
import com.aspose.barcode.internal.render4.SetFlagHandler2;
import com.aspose.barcode.internal.render4.SetFontHandler;
import com.aspose.barcode.internal.render4.SetHintHandler;
import com.aspose.barcode.internal.render4.SetIndexHandler;
import com.aspose.barcode.internal.render4.SetIndexedHandler;
import com.aspose.barcode.internal.render4.SetLayerHandler;
import com.aspose.barcode.internal.render4.SetLineStyleHandler;
import com.aspose.barcode.internal.render4.SetLineWidthHandler;
import com.aspose.barcode.internal.render4.SetMatrixHandler;
import com.aspose.barcode.internal.render4.SetModeHandler;
import com.aspose.barcode.internal.render4.SetOffsetHandler;
import com.aspose.barcode.internal.render4.SetOpacityHandler;
import com.aspose.barcode.internal.render4.SetPairHandler;
import com.aspose.barcode.internal.render4.SetSpacingHandler;
import com.aspose.barcode.internal.render4.SetStateHandler;
import com.aspose.barcode.internal.render4.SetTextModeHandler;
import com.aspose.barcode.internal.render4.SetTranslateHandler;
import com.aspose.barcode.internal.render4.SetVisibleHandler;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry
{
    /**
     * Keys are Short because of the explicit casts below, which matches the autoboxed short passed
     * to getHandler. An Integer key of the same value would never be found. The map is written
     * only in the static block, and getHandler only reads it.
     */
    private static Map<Short, Handler> handlers = new HashMap<>();

    /**
     * One shared instance is returned for every unregistered code. NoOpHandler keeps no state, so
     * sharing it changes nothing.
     */
    private static NoOpHandler fallbackHandler = new NoOpHandler();

    /**
     * Registers 48 distinct codes: 0x4001 and every value from 0x4008 through 0x4036. Codes 0x4002
     * to 0x4007 have no entry and so go to the fallback. A repeated put for one code would keep
     * only the last handler.
     */
    static
    {
        // Each handler is created once here and shared by every lookup of its code. Any state a
        // handler keeps is therefore shared across all records and callers.
        handlers.put((short) 0x4035, new SetOffsetHandler());
        handlers.put((short) 0x4031, new ResetHandler());
        handlers.put((short) 0x4033, new SetIndexedHandler());
        handlers.put((short) 0x4032, new SetColorHandler());
        handlers.put((short) 0x4034, new SetLineStyleHandler());
        handlers.put((short) 0x4001, new RestoreHandler());
        handlers.put((short) 0x4009, new SetBrushHandler());
        handlers.put((short) 0x4012, new DrawTextHandler3());
        handlers.put((short) 0x4019, new DrawPolygonHandler());
        handlers.put((short) 0x4017, new DrawStringHandler2());
        handlers.put((short) 0x4018, new DrawPathHandler());
        handlers.put((short) 0x4036, new DrawGlyphStringHandler());
        handlers.put((short) 0x400F, new DrawTextHandler2());
        handlers.put((short) 0x401A, new FillRegionHandler());
        handlers.put((short) 0x401B, new DrawBitmapHandler());
        handlers.put((short) 0x400D, new FillHandler());
        handlers.put((short) 0x4015, new SetFontHandler());
        handlers.put((short) 0x4011, new DrawTextHandler());
        handlers.put((short) 0x400B, new FillPolygonHandler());
        handlers.put((short) 0x401C, new DrawStringHandler());
        handlers.put((short) 0x4016, new DrawPointsHandler());
        handlers.put((short) 0x400E, new DrawImageHandler2());
        handlers.put((short) 0x4014, new DrawBrushHandler());
        handlers.put((short) 0x4010, new DrawRectangleHandler());
        handlers.put((short) 0x400C, new DrawLinesHandler());
        handlers.put((short) 0x400A, new DrawImageListHandler());
        handlers.put((short) 0x4013, new DrawImageHandler());
        handlers.put((short) 0x4008, new SetPairHandler());
        handlers.put((short) 0x401E, new SetHintHandler());
        handlers.put((short) 0x4023, new SetLineWidthHandler());
        handlers.put((short) 0x4024, new SetIndexHandler());
        handlers.put((short) 0x4021, new SelectHandler());
        handlers.put((short) 0x4022, new SetAlphaHandler());
        handlers.put((short) 0x401D, new SetTranslateHandler());
        handlers.put((short) 0x4020, new SetAngleHandler());
        handlers.put((short) 0x401F, new SetOpacityHandler());
        handlers.put((short) 0x4027, new DrawRectHandler());
        handlers.put((short) 0x4028, new SetStateHandler());
        handlers.put((short) 0x4029, new SetLayerHandler());
        handlers.put((short) 0x4026, new SetFlagHandler2());
        handlers.put((short) 0x4025, new SetModeHandler());
        handlers.put((short) 0x402C, new SetBrushHandler2());
        handlers.put((short) 0x402B, new ResetHandler2());
        handlers.put((short) 0x402F, new SetVisibleHandler());
        handlers.put((short) 0x402E, new SetTextModeHandler());
        handlers.put((short) 0x4030, new SetSpacingHandler());
        handlers.put((short) 0x402A, new SetMatrixHandler());
        handlers.put((short) 0x402D, new SetFlagHandler());
    }

    /**
     * Never returns null. For example, getHandler((short) 0x4005) finds no entry and returns the
     * NoOpHandler, while 0x4035 returns the SetOffsetHandler registered above.
     */
    public static Handler getHandler(short typeID)
    {
        Handler handler = handlers.get(typeID);
        // Substituting the fallback lets unknown record types pass through silently rather than
        // causing a NullPointerException at the call site.
        return handler != null ? handler : fallbackHandler;
    }
}
