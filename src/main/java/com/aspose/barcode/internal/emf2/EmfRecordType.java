/*
 * There are 120 long codes for EMF record types, spanning 0 to 122. Each is registered with
 * EnumBase under Long with a name formed from Emf plus the field name in mixed case, so
 * POLY_BEZIER_TO is registered as EmfPolyBezierTo. The fields and the registration list both run
 * in ascending order, and no value repeats. Three numbers in the range, 69, 107 and 117, have no
 * constant. Java does not accept a long switch selector, and a long constant is not a valid case
 * label in an int switch, so callers compare with == or cast, as in case (int)
 * EmfRecordType.HEADER.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Type of EMF record

*/
public final class EmfRecordType extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     * NONE is 0, so a long field left at its default reads as NONE.
     */
    public final static long NONE = 0;
    
    public final static long HEADER = 1;
    
    /**
     * The values 2 through 8 have counterparts with a 16 suffix at 85 through 91. They are in the
     * same order and each is exactly 83 higher: POLYGON is 3 and POLYGON16 is 86.
     */
    public final static long POLY_BEZIER = 2;
    
    public final static long POLYGON = 3;
    
    public final static long POLY_LINE = 4;
    
    public final static long POLY_BEZIER_TO = 5;
    
    public final static long POLY_LINE_TO = 6;
    
    public final static long POLY_POLY_LINE = 7;
    
    public final static long POLY_POLYGON = 8;
    
    /**
     * SET_WINDOW_EXT_EX through SET_VIEWPORT_ORG_EX take 9 to 12 in a row. SCALE_VIEWPORT_EXT_EX
     * at 31 and SCALE_WINDOW_EXT_EX at 32 list viewport before window, the reverse of this order.
     */
    public final static long SET_WINDOW_EXT_EX = 9;
    
    public final static long SET_WINDOW_ORG_EX = 10;
    
    public final static long SET_VIEWPORT_EXT_EX = 11;
    
    public final static long SET_VIEWPORT_ORG_EX = 12;
    
    public final static long SET_BRUSH_ORG_EX = 13;
    
    /**
     * EOF is 14, in the middle of the range rather than at its top, so a test such as value >= EOF
     * does not pick out the end, and equality is the only reliable comparison.
     */
    public final static long EOF = 14;
    
    public final static long SET_PIXEL_V = 15;
    
    public final static long SET_MAPPER_FLAGS = 16;
    
    public final static long MAP_MODE = 17;
    
    public final static long SET_BK_MODE = 18;
    
    public final static long SET_POLY_FILL_MODE = 19;
    
    public final static long SET_ROP2 = 20;
    
    public final static long SET_STRECH_BLT_MODE = 21;
    
    public final static long SET_TEXT_ALIGN = 22;
    
    public final static long SET_COLOR_ADJUSTMENT = 23;
    
    public final static long SET_TEXT_COLOR = 24;
    
    public final static long SET_BK_COLOR = 25;
    
    public final static long OFFSET_CLIP_RGN = 26;
    
    public final static long MOVE_TO_EX = 27;
    
    public final static long SET_META_RGN = 28;
    
    public final static long EXCLUDE_CLIP_RECT = 29;
    
    public final static long INTERSECT_CLIP_RECT = 30;
    
    public final static long SCALE_VIEWPORT_EXT_EX = 31;
    
    public final static long SCALE_WINDOW_EXT_EX = 32;
    
    public final static long SAVE_DC = 33;
    
    public final static long RESTORE_DC = 34;
    
    public final static long SET_WORLD_TRANSFORM = 35;
    
    public final static long MODIFY_WORLD_TRANSFORM = 36;
    
    public final static long SELECT_OBJECT = 37;
    
    public final static long CREATE_PEN = 38;
    
    public final static long CREATE_BRUSH_IN_DIRECT = 39;
    
    public final static long DELETE_OBJECT = 40;
    
    public final static long ANGLE_ARC = 41;
    
    public final static long ELLIPSE = 42;
    
    public final static long RECTANGLE = 43;
    
    public final static long ROUND_RECT = 44;
    
    public final static long ARC = 45;
    
    public final static long CHORD = 46;
    
    public final static long PIE = 47;
    
    public final static long SELECT_PALETTE = 48;
    
    public final static long CREATE_PALETTE = 49;
    
    public final static long SET_PALETTE_ENTRIES = 50;
    
    public final static long RESIZE_PALETTE = 51;
    
    public final static long REALIZE_PALETTE = 52;
    
    public final static long EXT_FLOOD_FILL = 53;
    
    public final static long LINE_TO = 54;
    
    public final static long ARC_TO = 55;
    
    /**
     * POLY_DRAW16 at 92 is 36 above this value, not 83, so the fixed offset that pairs the 2 to 8
     * run with 85 to 91 does not extend to it.
     */
    public final static long POLY_DRAW = 56;
    
    public final static long SET_ARC_DIRECTION = 57;
    
    public final static long SET_MITER_LIMIT = 58;
    
    public final static long BEGIN_PATH = 59;
    
    public final static long END_PATH = 60;
    
    public final static long CLOSE_FIGURE = 61;
    
    public final static long FILL_PATH = 62;
    
    public final static long STROKE_AND_FILL_PATH = 63;
    
    public final static long STROKE_PATH = 64;
    
    public final static long FLATTEN_PATH = 65;
    
    public final static long WIDEN_PATH = 66;
    
    public final static long SELECT_CLIP_PATH = 67;
    
    /**
     * ABORT_PATH at 68 and COMMENT at 70 leave 69 with no field in this class.
     */
    public final static long ABORT_PATH = 68;
    
    public final static long COMMENT = 70;
    
    public final static long FILL_RGN = 71;
    
    public final static long FRAME_RGN = 72;
    
    public final static long INVERT_RGN = 73;
    
    public final static long PAINT_RGN = 74;
    
    public final static long EXT_SELECT_CLIP_RGN = 75;
    
    public final static long BIT_BLT = 76;
    
    public final static long STRETCH_BLT = 77;
    
    public final static long MASK_BLT = 78;
    
    public final static long PLG_BLT = 79;
    
    public final static long SET_DI_BITS_TO_DEVICE = 80;
    
    public final static long STRETCH_DI_BITS = 81;
    
    public final static long EXT_CREATE_FONT_IN_DIRECT_W = 82;
    
    /**
     * EXT_TEXT_OUT_A and EXT_TEXT_OUT_W sit one apart with A first. The same holds for
     * POLY_TEXT_OUT_A and _W at 96 and 97 and for SET_ICM_PROFILE_A and _W at 112 and 113.
     */
    public final static long EXT_TEXT_OUT_A = 83;
    
    public final static long EXT_TEXT_OUT_W = 84;
    
    /**
     * This is the first of eight 16-suffixed values, 85 to 92, which are consecutive.
     */
    public final static long POLY_BEZIER16 = 85;
    
    public final static long POLYGON16 = 86;
    
    public final static long POLY_LINE16 = 87;
    
    public final static long POLY_BEZIER_TO16 = 88;
    
    public final static long POLY_LINE_TO16 = 89;
    
    public final static long POLY_POLY_LINE16 = 90;
    
    public final static long POLY_POLYGON16 = 91;
    
    public final static long POLY_DRAW16 = 92;
    
    public final static long CREATE_MONO_BRUSH = 93;
    
    public final static long CREATE_DIB_PATTERN_BRUSH_PT = 94;
    
    public final static long EXT_CREATE_PEN = 95;
    
    public final static long POLY_TEXT_OUT_A = 96;
    
    public final static long POLY_TEXT_OUT_W = 97;
    
    public final static long SET_ICM_MODE = 98;
    
    /**
     * CREATE_COLOR_SPACE_W is 122, at the far end of the list, not beside this value at 99.
     */
    public final static long CREATE_COLOR_SPACE = 99;
    
    public final static long SET_COLOR_SPACE = 100;
    
    public final static long DELETE_COLOR_SPACE = 101;
    
    public final static long GLS_RECORD = 102;
    
    public final static long GLS_BOUNDED_RECORD = 103;
    
    public final static long PIXEL_FORMAT = 104;
    
    public final static long DRAW_ESCAPE = 105;
    
    /**
     * EXT_ESCAPE at 106 and SMALL_TEXT_OUT at 108 leave 107 without a constant.
     */
    public final static long EXT_ESCAPE = 106;
    
    public final static long SMALL_TEXT_OUT = 108;
    
    public final static long FORCE_UFI_MAPPING = 109;
    
    public final static long NAMED_ESCAPE = 110;
    
    public final static long COLOR_CORRECT_PALETTE = 111;
    
    public final static long SET_ICM_PROFILE_A = 112;
    
    public final static long SET_ICM_PROFILE_W = 113;
    
    public final static long ALPHA_BLEND = 114;
    
    public final static long SET_LAYOUT = 115;
    
    /**
     * TRANSPARENT_BLT at 116 and GRADIENT_FILL at 118 leave 117 without a constant.
     */
    public final static long TRANSPARENT_BLT = 116;
    
    public final static long GRADIENT_FILL = 118;
    
    public final static long SET_LINKED_UFIS = 119;
    
    public final static long SET_TEXT_JUSTIFICATION = 120;
    
    public final static long COLOR_MATCH_TO_TARGET_W = 121;
    
    /**
     * 122 is the largest value, so an array indexed by record type needs 123 slots to hold every
     * constant, with three of them unused at 69, 107 and 117.
     */
    public final static long CREATE_COLOR_SPACE_W = 122;
    
    /**
     * Private, so the class cannot be instantiated from outside and is used through its static
     * fields.
     */
    private EmfRecordType()
    {
    }
    /**
     * Registers all 120 constants once, when the class is initialized. The registration is an
     * anonymous subclass of EnumRegistration whose instance initializer makes the addConstant
     * calls, and the Long.class argument matches the long fields.
     */
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(EmfRecordType.class,Long.class) {{
            // The lowercase l suffix makes each literal a long, the same as L. Each value repeats
            // the field of matching name above, so adding or renumbering a record type means
            // changing both lists.
            addConstant("EmfNone", 0l);
            addConstant("EmfHeader", 1l);
            addConstant("EmfPolyBezier", 2l);
            addConstant("EmfPolygon", 3l);
            addConstant("EmfPolyLine", 4l);
            addConstant("EmfPolyBezierTo", 5l);
            addConstant("EmfPolyLineTo", 6l);
            addConstant("EmfPolyPolyLine", 7l);
            addConstant("EmfPolyPolygon", 8l);
            addConstant("EmfSetWindowExtEx", 9l);
            addConstant("EmfSetWindowOrgEx", 10l);
            addConstant("EmfSetViewportExtEx", 11l);
            addConstant("EmfSetViewportOrgEx", 12l);
            addConstant("EmfSetBrushOrgEx", 13l);
            addConstant("EmfEof", 14l);
            addConstant("EmfSetPixelV", 15l);
            addConstant("EmfSetMapperFlags", 16l);
            addConstant("EmfMapMode", 17l);
            addConstant("EmfSetBkMode", 18l);
            addConstant("EmfSetPolyFillMode", 19l);
            addConstant("EmfSetRop2", 20l);
            addConstant("EmfSetStrechBltMode", 21l);
            addConstant("EmfSetTextAlign", 22l);
            addConstant("EmfSetColorAdjustment", 23l);
            addConstant("EmfSetTextColor", 24l);
            addConstant("EmfSetBkColor", 25l);
            addConstant("EmfOffsetClipRgn", 26l);
            addConstant("EmfMoveToEx", 27l);
            addConstant("EmfSetMetaRgn", 28l);
            addConstant("EmfExcludeClipRect", 29l);
            addConstant("EmfIntersectClipRect", 30l);
            addConstant("EmfScaleViewportExtEx", 31l);
            addConstant("EmfScaleWindowExtEx", 32l);
            addConstant("EmfSaveDc", 33l);
            addConstant("EmfRestoreDc", 34l);
            addConstant("EmfSetWorldTransform", 35l);
            addConstant("EmfModifyWorldTransform", 36l);
            addConstant("EmfSelectObject", 37l);
            addConstant("EmfCreatePen", 38l);
            addConstant("EmfCreateBrushInDirect", 39l);
            addConstant("EmfDeleteObject", 40l);
            addConstant("EmfAngleArc", 41l);
            addConstant("EmfEllipse", 42l);
            addConstant("EmfRectangle", 43l);
            addConstant("EmfRoundRect", 44l);
            addConstant("EmfArc", 45l);
            addConstant("EmfChord", 46l);
            addConstant("EmfPie", 47l);
            addConstant("EmfSelectPalette", 48l);
            addConstant("EmfCreatePalette", 49l);
            addConstant("EmfSetPaletteEntries", 50l);
            addConstant("EmfResizePalette", 51l);
            addConstant("EmfRealizePalette", 52l);
            addConstant("EmfExtFloodFill", 53l);
            addConstant("EmfLineTo", 54l);
            addConstant("EmfArcTo", 55l);
            addConstant("EmfPolyDraw", 56l);
            addConstant("EmfSetArcDirection", 57l);
            addConstant("EmfSetMiterLimit", 58l);
            addConstant("EmfBeginPath", 59l);
            addConstant("EmfEndPath", 60l);
            addConstant("EmfCloseFigure", 61l);
            addConstant("EmfFillPath", 62l);
            addConstant("EmfStrokeAndFillPath", 63l);
            addConstant("EmfStrokePath", 64l);
            addConstant("EmfFlattenPath", 65l);
            addConstant("EmfWidenPath", 66l);
            addConstant("EmfSelectClipPath", 67l);
            addConstant("EmfAbortPath", 68l);
            // The list jumps from 68 to 70 here, matching the gap in the fields.
            addConstant("EmfComment", 70l);
            addConstant("EmfFillRgn", 71l);
            addConstant("EmfFrameRgn", 72l);
            addConstant("EmfInvertRgn", 73l);
            addConstant("EmfPaintRgn", 74l);
            addConstant("EmfExtSelectClipRgn", 75l);
            addConstant("EmfBitBlt", 76l);
            addConstant("EmfStretchBlt", 77l);
            addConstant("EmfMaskBlt", 78l);
            addConstant("EmfPlgBlt", 79l);
            addConstant("EmfSetDiBitsToDevice", 80l);
            addConstant("EmfStretchDiBits", 81l);
            addConstant("EmfExtCreateFontInDirectW", 82l);
            addConstant("EmfExtTextOutA", 83l);
            addConstant("EmfExtTextOutW", 84l);
            addConstant("EmfPolyBezier16", 85l);
            addConstant("EmfPolygon16", 86l);
            addConstant("EmfPolyLine16", 87l);
            addConstant("EmfPolyBezierTo16", 88l);
            addConstant("EmfPolyLineTo16", 89l);
            addConstant("EmfPolyPolyLine16", 90l);
            addConstant("EmfPolyPolygon16", 91l);
            addConstant("EmfPolyDraw16", 92l);
            addConstant("EmfCreateMonoBrush", 93l);
            addConstant("EmfCreateDibPatternBrushPt", 94l);
            addConstant("EmfExtCreatePen", 95l);
            addConstant("EmfPolyTextOutA", 96l);
            addConstant("EmfPolyTextOutW", 97l);
            addConstant("EmfSetIcmMode", 98l);
            addConstant("EmfCreateColorSpace", 99l);
            addConstant("EmfSetColorSpace", 100l);
            addConstant("EmfDeleteColorSpace", 101l);
            addConstant("EmfGlsRecord", 102l);
            addConstant("EmfGlsBoundedRecord", 103l);
            addConstant("EmfPixelFormat", 104l);
            addConstant("EmfDrawEscape", 105l);
            addConstant("EmfExtEscape", 106l);
            // The list jumps from 106 to 108, matching the gap in the fields.
            addConstant("EmfSmallTextOut", 108l);
            addConstant("EmfForceUfiMapping", 109l);
            addConstant("EmfNamedEscape", 110l);
            addConstant("EmfColorCorrectPalette", 111l);
            addConstant("EmfSetIcmProfileA", 112l);
            addConstant("EmfSetIcmProfileW", 113l);
            addConstant("EmfAlphaBlend", 114l);
            addConstant("EmfSetLayout", 115l);
            addConstant("EmfTransparentBlt", 116l);
            // The list jumps from 116 to 118, matching the gap in the fields.
            addConstant("EmfGradientFill", 118l);
            addConstant("EmfSetLinkedUfis", 119l);
            addConstant("EmfSetTextJustification", 120l);
            addConstant("EmfColorMatchToTargetW", 121l);
            // This is the last entry, and its value, 122, is the top of the registered range.
            addConstant("EmfCreateColorSpaceW", 122l);
        }});
}
}
