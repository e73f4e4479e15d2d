/*
 * Turns one fill call into a replayable Java method and appends it to a dump file. dumpFillPath
 * builds a fillPath_N method whose body applies the canvas's non-default settings and transform,
 * its clip as a path, the brush and the filled path. It then appends the method after a separator
 * line. matrixToString, textureBrushToString and pathToString produce the code for these pieces. N
 * comes from the static dumpCount, which also names saved texture images, so every call shares one
 * counter and one file.
 */
package com.aspose.barcode.internal.drawing;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.InterpolationMode;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.PathData;
import com.aspose.barcode.internal.drawing4.RenderingQuality;
import com.aspose.barcode.internal.drawing4.SmoothingModeType;
import com.aspose.barcode.internal.drawing4.WrapMode;
import com.aspose.barcode.internal.imaging3.ImageFormat;

import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Debug dumper that appends the fill path rendering state to fillPath-debug.java
 * as Java code: graphics settings, clip path, brush and the filled path.
 */
class FillPathDebugger {
    /**
     * Numbers both the generated method and any texture file for the current dump; it is static,
     * so every caller shares it.
     */
    private static int dumpCount = 0;

    /** when set, the first dump deletes the previous dump file */
    private static boolean debugEnabled = false;
    private static String debugDir = "d:/tmp/_debug-fill-path/";
    /**
     * Computed once from debugDir when the class initialises; assigning debugDir afterwards would
     * not change this path.
     */
    private static String debugFile = (debugDir + "fillPath-debug.java");

    public static void dumpFillPath(GraphicsCanvas graphics, Brush brush, GraphicsPath path) {
        // Creates the dump directory before anything is deleted or written. A failed mkdirs is not
        // reported and shows up only as a swallowed write error below.
        File output = new File(debugDir);
        if (!output.exists()) {
            output.mkdirs();
        }
        // debugEnabled starts false and is not set anywhere in this class, so the old file is not
        // deleted and dumps accumulate in it.
        if (dumpCount == 0 && debugEnabled) { // clear old dump file on the first dump
            new File(debugFile).delete();
        }
        if (dumpCount == 20) {
            // place for a break point
            System.err.println("");
        }
        StringBuilder strb = new StringBuilder();

        // fillPath_N() body wrapper
        Rectangle clip = ((com.aspose.barcode.internal.graphics.AwtGraphicsCanvas) graphics).getClip2().getBounds();
        strb.append(String.format("//%d, %d\n", (int) clip.getWidth(), (int) clip.getHeight()));
        strb.append(String.format("void fillPath_%d(Graphics g) {\n", dumpCount));

        // graphics parameters (make it short by ignoring default values)
        if (graphics.getPixelOffsetMode() != 0) {
            strb.append(String.format("g.setPixelOffsetMode(PixelOffsetMode.%s);\n",
                    EnumBase.getName(RenderingQuality.class, graphics.getPixelOffsetMode())));
        }
        if (graphics.getInterpolationMode() != 0) {
            strb.append(String.format("g.setInterpolationMode(InterpolationMode.%s);\n",
                    EnumBase.getName(InterpolationMode.class, graphics.getInterpolationMode())));
        }
        if (graphics.getSmoothingMode() != 0) {
            strb.append(String.format("g.setSmoothingMode(SmoothingMode.%s);\n",
                    EnumBase.getName(SmoothingModeType.class, graphics.getSmoothingMode())));
        }
        if (graphics.getPageUnit() != GraphicsUnit2.DISPLAY) {
            strb.append(String.format("g.setPageUnit(GraphicsUnit.%s);\n",
                    EnumBase.getName(GraphicsUnit2.class, graphics.getPageUnit())));
        }
        // The transform is written only when it is not the identity; the identity transform
        // produces no setTransform line.
        if (!graphics.getTransform().getTransform().isIdentity()) {
            strb.append(String.format("g.setTransform(%s);\n", matrixToString(graphics.getTransform())));
        }

        // clip
        PathPainter fillPainter = graphics.getClip();
        // A missing or infinite clip is written as resetClip. Any other clip is rebuilt as a path
        // named clipPath and set from it.
        if (fillPainter == null || fillPainter.isInfinite(graphics)) {
            strb.append("g.resetClip();\n");
        } else {
            GraphicsPath clipPath = GraphicsPath.fromShape((Object) fillPainter);
            strb.append(pathToString(clipPath, "clipPath"));
            strb.append("g.setClip(clipPath);\n");
        }

        // brush
        if (brush instanceof PixelSource) {
            // Each colour channel is masked to its low 8 bits, so a value of -1 is written as 255.
            ArgbColor color = ((PixelSource) brush).getColor();
            strb.append(String.format(Locale.ENGLISH, "Brush brush = new SolidBrush(Color.fromArgb(%d, %d, %d, %d));\n",
                    color.getAlpha() & 0xff, color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff));
        } else if (brush instanceof LinearGradientBrush) {
            // A LinearGradientBrush is written as a PathGradientBrush built from a clone of its
            // path; no colours are recorded for it.
            LinearGradientBrush brs = (LinearGradientBrush) brush;
            strb.append(pathToString(brs.clonePath(), "pgbPath"));
            strb.append("PathGradientBrush brush = new PathGradientBrush(pgbPath);\n");
        } else if (brush instanceof TextureBrush) {
            strb.append(textureBrushToString((TextureBrush) brush));
        } else {
            // Any other brush type yields only a line naming its class.
            strb.append("Brush is type of " + brush.getClass() + "\n");
        }

        strb.append(pathToString(path, "path"));
        strb.append("g.fillPath(brush, path);\n");
        // method ending
        strb.append("}\n");
        // The file is opened in append mode. An IOException is swallowed, so a failed write loses
        // this dump, but dumpCount still advances.
        try {
            PrintWriter outputWriter = new PrintWriter(new BufferedWriter(new FileWriter(debugFile, true)));
            outputWriter.println("\n//================================================================\n");
            outputWriter.print(strb.toString());
            outputWriter.close();
        } catch (IOException e) {
            // ignored
        }
        dumpCount += 1;
    }

    private static String matrixToString(Matrix matrix) {
        // Writes the six AffineTransform values in getMatrix order (m00, m10, m01, m11, m02, m12).
        // Locale.ENGLISH keeps '.' as the decimal point, and %f gives six decimals, e.g. 0.5
        // becomes 0.500000f.
        return String.format(Locale.ENGLISH, "new Matrix(%ff, %ff, %ff, %ff, %ff, %ff)",
                matrix.getTransform().getScaleX(), matrix.getTransform().getShearY(),
                matrix.getTransform().getShearX(), matrix.getTransform().getScaleY(),
                matrix.getTransform().getTranslateX(), matrix.getTransform().getTranslateY());
    }

    private static String textureBrushToString(TextureBrush brush) {
        StringBuilder strb = new StringBuilder();
        // The image is saved in the dump directory under the current count, e.g. texture-3.png for
        // the fourth dump, so each dump reads back its own texture.
        String texturePath = debugDir + "texture-" + dumpCount + ".png";
        brush.getImage().saveToFile(texturePath, ImageFormat.png());
        strb.append(String.format("Image texture = Image.fromFile(\"%s\");\n", texturePath));
        strb.append(String.format("TextureBrush brush = new TextureBrush(texture, WrapMode.%s);\n",
                EnumBase.getName(WrapMode.class, brush.getWrapMode())));
        strb.append(String.format("brush.setTransform(%s);\n",
                matrixToString(brush.getTransform())));
        return strb.toString();
    }

    /**
     * Generate java code to recreate a path
     */
    private static String pathToString(GraphicsPath path, String name) {
        // Points and type bytes come from the path's points cache and are written as two parallel
        // array literals. Each type is printed as a signed decimal inside a (byte)(... & 0xFF)
        // cast, which yields the same byte again, e.g. -1 stays -1.
        PathData pointsCache = path.getPointsCache();
        PointF[] points = pointsCache.getPoints();
        byte[] types = pointsCache.getTypes();
        StringBuilder codeBuffer = new StringBuilder();
        codeBuffer.append(String.format("GraphicsPath %s = new GraphicsPath(new PointF[] { \n", name));
        for (PointF pt : points) {
            codeBuffer.append(String.format(Locale.ENGLISH, "new PointF(%ff, %ff), ", pt.getX(), pt.getY()));
        }
        codeBuffer.append("\n}, new byte[] {");
        for (byte ty : types) {
            codeBuffer.append(String.format("(byte)(%d & 0xFF), ", ty));
        }
        codeBuffer.append("}\n");
        codeBuffer.append(");\n");

        return codeBuffer.toString();
    }

}
