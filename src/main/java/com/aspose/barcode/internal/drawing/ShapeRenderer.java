/*
 * Strokes a GraphicsPath with a Pen on an AWT-backed canvas. drawPath wraps pen and path in a
 * PathItem and goes through PathRenderer.renderItem, which calls drawItem with the combined device
 * matrix. When the pen is thin enough for that matrix and has no compound array, dash, caps or
 * non-invertible transform, the transformed path is filled directly; otherwise an OutlineBuilder
 * turns the stroke into ShapeSets of outline, fill and clip shapes, which reach the clipped fill
 * renderer through one of two RenderStage painters. The static strokeToPath replaces a path with
 * its stroke outline, and the remaining private methods draw shapes or write drawing code for
 * debugging.
 */
package com.aspose.barcode.internal.drawing;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.DashCapType;
import com.aspose.barcode.internal.drawing4.DashStyleType;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.drawing4.InterpolationMode;
import com.aspose.barcode.internal.drawing4.LineCapAnchor;
import com.aspose.barcode.internal.drawing4.LineJoin;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.PathData;
import com.aspose.barcode.internal.drawing4.RenderingQuality;
import com.aspose.barcode.internal.drawing4.SmoothingModeType;
import com.aspose.barcode.internal.transforms.MatrixUtil;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;
import com.aspose.barcode.internal.path.OutlineBuilder;
import com.aspose.barcode.internal.path.ShapeContext;
import com.aspose.barcode.internal.path.StrokeParams;
import com.aspose.barcode.internal.shapes2.ShapeList;
import com.aspose.barcode.internal.shapes2.ShapeSet;
import com.aspose.barcode.internal.rendering2.PureStrokeRenderer;
import com.aspose.barcode.internal.rendering2.RenderStage;
import com.aspose.barcode.internal.rendering2.StrokeNormalizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShapeRenderer extends PathRenderer
{
	private final boolean enabled = false;
	/**
	 * Receives each piece drawn by renderShape, together with the brush, both matrices and the
	 * painter.
	 */
	private final ClippedFillRenderer output;

	/**
	 * Both painters are bound to the same canvas; selectPainter picks fillPainter for thin dashed
	 * pens and strokePainter otherwise, and fillShape always uses fillPainter.
	 */
	private final RenderStage fillPainter;
	private final RenderStage strokePainter;

	public ShapeRenderer(AwtGraphicsCanvas context, ClippedFillRenderer fillRenderer)
	{
		super(context);
		this.output = fillRenderer;

		fillPainter = new StrokeNormalizer(context);
		strokePainter = new PureStrokeRenderer(context);
	}

	public void drawPath(Pen pen, GraphicsPath path)
	{
		renderItem(new PathItem(pen, path));
	}


	@Override
	protected void drawItem(FillRequest request, Matrix transform, Matrix originalMatrix)
	{
		Pen pen = ((PathItem)request).pen;
		Brush brush = request.brush;
		GraphicsPath pathShape = request.path;

		AffineTransform transAf = transform.getTransform();
		// simpleScale means the pen, after its own transform and the device matrix, is at most 1.5
		// device units wide; dashing splits it into isSimpleDashed and isSimpleScaled, which are
		// never both true.
		boolean simpleScale = isSimpleScale(pen, transAf);
		boolean dashed = pen.getDashStyle() != 0;
		boolean isSimpleDashed = simpleScale && dashed;
		boolean isSimpleScaled = simpleScale && !dashed;

		if (canUseFastPath(pen, isSimpleScaled))
		{
			Shape shape;
			// renderItem reset the Graphics2D to identity, so a non-identity matrix must be
			// applied to a transformed copy of the path here.
			if (transAf.isIdentity())
			{
				shape = pathShape.getPath();
			}
			else
			{
				shape = transAf.createTransformedShape(pathShape.getPath());
			}

			fillShape(brush, shape);
		}
		else
		{
			// isSimpleScaled doubles as the builder's fillable flag and as renderOutline's direct
			// fill mode.
			ShapeList dr = createOutline(pen, pathShape.getPath(), transAf, isSimpleScaled);

			renderOutline(brush, dr, transform, originalMatrix, isSimpleScaled, isSimpleDashed);
		}
	}


	private ShapeList createOutline(Pen pen, Shape path, AffineTransform transAf, boolean isSimpleCase)
	{
		// The thickness scale is 1 over the matrix's largest stretch; e.g. a uniform scale of 2
		// has determinant 4, so dt = 2 and the factor is 0.5.
		float scaleThickness = computeScaleFactor(transAf, 1);
		StrokeParams ap = new StrokeParams(pen, scaleThickness);

		ShapeContext actx = new ShapeContext();
		actx.setShape(path);
		actx.setStrokeParams(ap);
		actx.setTransform(transAf);
		actx.setFillable(isSimpleCase);
		actx.setClipped(true);

		ShapeList dr = new OutlineBuilder(actx).getOutline();
		return dr;
	}


	private void renderOutline(Brush brush, ShapeList shapeList, Matrix transform, Matrix originalMatrix, boolean directFillMode, boolean isSimpleDashed)
	{
		if (shapeList.getShapes().isEmpty())
		{
			return;
		}

		// Thin undashed pens go through renderSegments; others go through renderAsArea or
		// renderEachSegment with the painter chosen by selectPainter.
		if (directFillMode)
		{
			renderSegments(brush, shapeList, transform, originalMatrix);
		}
		else
		{
			if (hasMultipleParts(shapeList))
			{
				renderAsArea(brush, shapeList, transform, originalMatrix, selectPainter(isSimpleDashed));
			}
			else
			{
				renderEachSegment(brush, shapeList, transform, originalMatrix, selectPainter(isSimpleDashed));
			}
		}
	}


	private void renderSegments(Brush brush, ShapeList shapeList, Matrix transform, Matrix originalMatrix)
	{
		for (ShapeSet shape : shapeList.getShapes())
		{
			// The outline is filled directly through fillShape, while fill and clip pieces go
			// through strokePainter to the clipped fill renderer.
			fillShape(brush, shape.outline);
			renderShape(brush, shape.fill, transform, originalMatrix, strokePainter);
			renderShape(brush, shape.clip, transform, originalMatrix, strokePainter);
		}
	}


	private void renderAsArea(Brush brush, ShapeList shapeList, Matrix transform, Matrix originalMatrix, RenderStage fill)
	{
		List<ShapeSet> shapes = shapeList.getShapes();
		// The union of every piece of every set is rendered as one shape, so overlapping parts are
		// painted once.
		Area joined = new Area();

		for (ShapeSet shape : shapes)
		{
			joined.add(toArea(shape));
		}

		renderShape(brush, joined, transform, originalMatrix, fill);
	}


	private void renderEachSegment(Brush brush, ShapeList shapeList, Matrix transform, Matrix originalMatrix, RenderStage fill)
	{
		for (ShapeSet shape : shapeList.getShapes())
		{
			// Sets with a non-empty fill or clip whose pieces each have at most 500 segments are
			// merged into one Area; others are drawn piece by piece, skipping empty fill and clip
			// shapes.
			if (isSmall(shape))
			{
				renderShape(brush, toArea(shape), transform, originalMatrix, fill);
				continue;
			}

			if (isEmpty(shape.fill) == false)
			{
				renderShape(brush, shape.fill, transform, originalMatrix, fill);
			}

			renderShape(brush, shape.outline, transform, originalMatrix, fill);

			if (isEmpty(shape.clip) == false)
			{
				renderShape(brush, shape.clip, transform, originalMatrix, fill);
			}
		}
	}


	private boolean hasMultipleParts(ShapeList shapeList)
	{
		if (shapeList.getShapes().size() > 1);
		return false;
	}

	private boolean isSmall(ShapeSet shape)
	{
		// A set holding only an outline never counts as small, so no Area is built for it.
		if (isEmpty(shape.fill) && isEmpty(shape.clip))
		{
			return false;
		}

		int rtm = 500;
		// Counts iterator segments, not coordinates; e.g. fill 400, clip 100 and outline 500
		// segments is small, while 501 in any one piece is not.
		if (!exceedsPointCount(shape.fill, rtm) && !exceedsPointCount(shape.clip, rtm) && !exceedsPointCount(shape.outline, rtm))
		{
			return true;
		}

		return false;
	}


	private RenderStage selectPainter(boolean isSimpleDashed)
	{
		return isSimpleDashed ? fillPainter : strokePainter;
	}


	private Area toArea(ShapeSet shape)
	{
		// Area.add computes a true union, so overlaps between outline, fill and clip are painted
		// once.
		Area joined = new Area(shape.outline);
		joined.add(new Area(shape.fill));
		joined.add(new Area(shape.clip));
		return joined;
	}


	private void fillShape(Brush brush, Shape shape)
	{
		// Canvas state is saved before setupGraphics forces its pixel offset, smoothing and
		// identity transform, and the finally block restores it whatever happens.
		GraphicsState state = new GraphicsState(context, null, false);

		try
		{
			setupGraphics(context);

			fillPainter.render();
			Shape shape2 = fillPainter.transformShape(null, shape);


			com.aspose.barcode.internal.shaperender.ShapeRenderer renderer = selectShapePainter(brush);

			renderer.draw(shape2);

		}
		finally
		{
			state.restoreTo(context);
		}
	}


	private com.aspose.barcode.internal.shaperender.ShapeRenderer selectShapePainter(Brush brush)
	{
		if (brush instanceof PixelSource)
		{
			return com.aspose.barcode.internal.shaperender.ShapeRenderer.createPaintRenderer(context, brush);
		}
		else
		{
			return com.aspose.barcode.internal.shaperender.ShapeRenderer.createMaskRenderer(context, brush);
		}
	}


	private void renderShape(Brush brush, Shape shape, Matrix transform, Matrix originalMatrix, RenderStage fill)
	{
		// areaShape is the piece mapped by the device matrix, while shape2 is the painter's own
		// transform of the unmapped piece; the clipped fill renderer gets both.
		Shape areaShape = MatrixUtil.transformShape(MatrixUtil.toTransform(transform), shape);

		fill.render();
		Shape shape2 = fill.transformShape(null, shape);

		output.renderWithClip(brush, transform, originalMatrix, areaShape, shape2, fill);
	}


	private void setupGraphics(GraphicsCanvas context)
	{
		context.setPixelOffsetMode(1);
		context.setSmoothingMode(2);
		context.setTransform(Matrix.identity);
	}


	private boolean isSimpleScale(Pen pen, AffineTransform transform)
	{
		// High quality canvases never take the simple route. Otherwise the pen's width must be at
		// most 1.5 over the largest stretch of pen transform concatenated with the device matrix;
		// e.g. width 1 under scale 2 compares 1 with 0.75 and is not simple. A NaN factor counts
		// as simple.
		if (context.isHighQuality()) return false;
		AffineTransform dotTransformAf = new AffineTransform(pen.getTransform().getTransform());
		dotTransformAf.concatenate(transform);
		float unit = 1.5f;
		float scaleFactor = computeScaleFactor(dotTransformAf, unit);
		return pen.getWidth() <= scaleFactor || Float.isNaN(scaleFactor);
	}


	private boolean canUseFastPath(Pen pen, boolean simpleScale)
	{
		if (!simpleScale) return false;

		// Zero dash style, zero caps, no compound array and an invertible pen transform are all
		// required; any other value sends the pen to the outline builder.
		return !pen.hasCompoundArray() && pen.getDashStyle() == 0 && pen.getStartCap() == 0 && pen.getEndCap() == 0
		&& pen.getTransform().isInvertible();
	}


	// divides the width by the largest scale factor of the transform
	private float computeScaleFactor(AffineTransform m, float baseWidth)
	{
		double sx = m.getScaleX();
		double sy = m.getScaleY();
		// Pure translation leaves baseWidth unchanged.
		if (sx == 1 && sy == 1 && m.getShearX() == 0 && m.getShearY() == 0)
		{
			return baseWidth;
		}
		else
		{
			double f = m.getDeterminant();
			double dt;
			// Without general scale bits and with non-negative determinant, e.g. a rotation with
			// uniform scale s, sqrt of the determinant is s itself.
			if ((m.getType() & (AffineTransform.TYPE_GENERAL_TRANSFORM | AffineTransform.TYPE_GENERAL_SCALE)) == 0
				&& f >= 0)
			{
				dt = Math.sqrt(f);
			}
			else
			{
				// E, F and G form the quadratic form of the matrix columns and L is its larger
				// eigenvalue, so sqrt(L) is the longest stretch of a unit vector; e.g. scale (3,
				// 1) gives E = 9, F = 0, G = 1, sq = 8, L = 9, dt = 3.
				double E = m.getScaleX() * m.getScaleX() + m.getShearY() * m.getShearY();
				double F = 2 * (m.getScaleX() * m.getShearX() + m.getShearY() * m.getScaleY());
				double G = m.getShearX() * m.getShearX() + m.getScaleY() * m.getScaleY();

				double sq = Math.sqrt((E - G) * (E - G) + F * F);
				double L = (E + G + sq) / 2;
				dt = Math.sqrt(L);
			}

			// A matrix with dt = 0 gives positive infinity for a positive baseWidth.
			float value = (float)(baseWidth / dt);
			return value;
		}
	}


	private boolean isEmpty(Shape shape)
	{
		PathIterator it = shape.getPathIterator(null);
		// Empty means the iterator has no segment at all.
		boolean isEmpty = it.isDone();
		return isEmpty;
	}


	private boolean exceedsPointCount(Shape shape, int countLimit)
	{
		PathIterator it = shape.getPathIterator(null);

		int count = 0;
		while (!it.isDone())
		{
			count++;
			if (count > countLimit)
			{
				return true;
			}
			it.next();
		}

		return false;
	}

	/**
	 * Replaces path with the outline of its stroke by pen. The path is flattened with f after
	 * mapping through matrix, then mapped back by its inverse; the builder gets the matrix
	 * (identity when null), a pen scale of 1, and neither fill nor clip flags. Outline, fill and
	 * clip pieces are appended unconnected, and fill rule 1 is set.
	 */
	public static void strokeToPath(GraphicsPath path, Pen pen, Matrix matrix, float f)
	{
		if (matrix != null)
		{
			path.transform(matrix);
		}
		path.addFlattened((Matrix) null, f);

		if (matrix != null)
		{
			Matrix inverseMatrix = matrix.copy();
			inverseMatrix.invert();
			path.transform(inverseMatrix);
		}

		StrokeParams ap = new StrokeParams(pen, 1);

		ShapeContext actx = new ShapeContext();
		actx.setShape(path.getPath());
		actx.setStrokeParams(ap);
		actx.setTransform(matrix != null ? matrix.getTransform() : new AffineTransform());
		actx.setFillable(false);
		actx.setClipped(false);

		ShapeList dr = new OutlineBuilder(actx).getOutline();

		List<ShapeSet> drLst = dr.getShapes();

		GraphicsPath result = new GraphicsPath();
		for (ShapeSet shape : drLst)
		{
			(result.getPath()).append(shape.outline, false);

			if (shape.fill != null)
			{
				(result.getPath()).append(shape.fill, false);
			}

			if (shape.clip != null)
			{
				(result.getPath()).append(shape.clip, false);
			}
		}

		// The original figures are cleared before the outline is added, so path ends up holding
		// only the stroke outline.
		path.clear();
		path.addPath(result, false);

		path.setFillRule(1);
	}


	private void drawOutlineDebug(Graphics2D g2d, ShapeSet shape)
	{
		drawShapeDebug(g2d, shape.outline);
		drawShapeDebug(g2d, shape.fill);
		drawShapeDebug(g2d, shape.clip);
	}


	private void drawShapeDebug(Graphics2D g2d, Shape shape)
	{
		if (shape == null)
		{
			return;
		}

		// The caller's paint is saved and put back after drawing the shape in blue and its points
		// in black.
		Paint paint = g2d.getPaint();
		g2d.setPaint(Color.BLUE);
		g2d.draw(shape);
		g2d.setPaint(Color.BLACK);

		drawPointMarkers(shape);

		g2d.setPaint(paint);
	}


	private void drawPointMarkers(Shape shape)
	{
		PathIterator it = shape.getPathIterator(null);
		final float[] pts = new float[6];
		// Each point becomes a 1x1 rectangle at its truncated coordinates; quad and cubic segments
		// also mark their control points.
		int len = 1;
		while (!(it.isDone()))
		{
			switch (it.currentSegment(pts))
			{
				case PathIterator.SEG_MOVETO:
				{
					context.getGraphics3().fillRect((int)pts[0], (int)pts[1], len, len);
					break;
				}
				case PathIterator.SEG_LINETO:
				{
					context.getGraphics3().fillRect((int)pts[0], (int)pts[1], len, len);
					break;
				}
				case PathIterator.SEG_QUADTO:
				{
					context.getGraphics3().fillRect((int)pts[0], (int)pts[1], len, len);
					context.getGraphics3().fillRect((int)pts[2], (int)pts[3], len, len);
					break;
				}
				case PathIterator.SEG_CUBICTO:
				{
					context.getGraphics3().fillRect((int)pts[0], (int)pts[1], len, len);
					context.getGraphics3().fillRect((int)pts[2], (int)pts[3], len, len);
					context.getGraphics3().fillRect((int)pts[4], (int)pts[5], len, len);
					break;
				}
			}
			it.next();
		}
	}

	private static int debugCounter = 0;

	private static String debugFilePath = "c:/tmp/drawPath-debug.java";

	/**
	 * Appends a drawPath_N method that rebuilds canvas settings, clip, pen and path as drawing
	 * calls, N being a counter shared across instances; I/O failures are printed to standard
	 * error, not thrown.
	 */
	private void writeDebugFile(GraphicsCanvas page, Pen pen, GraphicsPath path)
	{

		debugCounter++;
		List<Integer> list = new ArrayList<>();
		if (list.isEmpty() == false && !list.contains(debugCounter))
		{
			return;
		}

		Rectangle bounds = ((AwtGraphicsCanvas)page).getClip2().getBounds();

		StringBuilder sb = new StringBuilder();
		sb.append(String.format("//%d, %d\n", (int)bounds.getWidth(), (int)bounds.getHeight()));
		sb.append(String.format("void drawPath_%d(Graphics g) {\n", debugCounter));

		sb.append(String.format("g.setPixelOffsetMode(PixelOffsetMode.%s);\n", EnumBase.getName(RenderingQuality.class, page.getPixelOffsetMode())));
		sb.append(String.format("g.setInterpolationMode(InterpolationMode.%s);\n", EnumBase.getName(InterpolationMode.class, page.getInterpolationMode())));
		sb.append(String.format("g.setSmoothingMode(SmoothingMode.%s);\n", EnumBase.getName(SmoothingModeType.class, page.getSmoothingMode())));
		sb.append(String.format("g.setPageUnit(GraphicsUnit.%s);\n", EnumBase.getName(GraphicsUnit2.class, page.getPageUnit())));

		Matrix matrix = page.getTransform();
		// Locale.ENGLISH keeps a dot as decimal separator so the float literals parse; values go
		// scaleX, shearY, shearX, scaleY, translateX, translateY.
		sb.append(String.format(Locale.ENGLISH, "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));\n", matrix.getTransform().getScaleX(), matrix.getTransform().getShearY(), matrix.getTransform().getShearX(), matrix.getTransform().getScaleY(), matrix.getTransform().getTranslateX(), matrix.getTransform().getTranslateY()));

		PathPainter clipRgn = context.getClip();
		// A missing or infinite clip is emitted as resetClip; otherwise the clip region is written
		// as a path named clipPath.
		if (clipRgn == null || clipRgn.isInfinite(page))
		{
			sb.append("g.resetClip();\n");
		}
		else
		{
			sb.append(formatPath(GraphicsPath.fromShape((Object) clipRgn), "clipPath"));
			sb.append("g.setClip(clipPath);\n");
		}

		sb.append(formatPen(pen));

		sb.append(formatPath(path, "path"));
		sb.append("g.drawPath(pen, path);\n");
		sb.append("}\n");


		try
		{
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(debugFilePath, true)));
			out.println("\n//================================================================\n");

			out.print(sb.toString());
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace(System.err);
		}
	}

	private static String formatFloatArray(float[] arr)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("new float[] { ");
		for (float val : arr)
		{
			sb.append(String.format(Locale.ENGLISH, "%ff, ", val));
		}
		sb.append(" } ");

		return sb.toString();
	}

	private static String formatPen(Pen pen)
	{
		StringBuilder sb = new StringBuilder();

		ArgbColor color = pen.getColor();
		// Channels are masked with 0xFF so each prints within 0 to 255.
		sb.append(String.format(Locale.ENGLISH, "Pen pen = new Pen(Color.fromArgb(%d, %d, %d, %d), %ff);\n", color.getAlpha() & 0xFF, color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF, pen.getWidth()));
		sb.append(String.format("pen.setDashCap(DashCap.%s);\n", EnumBase.getName(DashCapType.class, pen.getDashCap())));
		sb.append(String.format(Locale.ENGLISH, "pen.setDashOffset(%ff);\n", pen.getDashOffset()));
		// The dash pattern is written only for dash style 5, before setDashStyle in the output.
		if (pen.getDashStyle() == 5)
		{
			sb.append(String.format("pen.setDashPattern(%s);\n", formatFloatArray(pen.getDashPattern())));
		}
		sb.append(String.format("pen.setDashStyle(DashStyle.%s);\n", EnumBase.getName(DashStyleType.class, pen.getDashStyle())));
		sb.append(String.format(Locale.ENGLISH, "pen.setMiterLimit(%ff);\n", pen.getMiterLimit()));
		sb.append(String.format("pen.setStartCap(LineCap.%s);\n", EnumBase.getName(LineCapAnchor.class, pen.getStartCap())));
		sb.append(String.format("pen.setEndCap(LineCap.%s);\n", EnumBase.getName(LineCapAnchor.class, pen.getEndCap())));
		sb.append(String.format("pen.setLineJoin(LineJoin.%s);\n", EnumBase.getName(LineJoin.class, pen.getLineJoin())));

		Matrix matrix = pen.getTransform();
		sb.append(String.format(Locale.ENGLISH, "pen.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));\n", matrix.getTransform().getScaleX(), matrix.getTransform().getShearY(), matrix.getTransform().getShearX(), matrix.getTransform().getScaleY(), matrix.getTransform().getTranslateX(), matrix.getTransform().getTranslateY()));

		float[] compoundArr = pen.getCompoundArray();
		if (compoundArr != null && compoundArr.length > 0)
		{
			sb.append(String.format("pen.setCompoundArray(%s);\n", formatFloatArray(compoundArr)));
		}

		return sb.toString();
	}

	private static String formatPath(GraphicsPath path, String name)
	{
		PathData ptsCache = path.getPointsCache();

		// Points and type bytes are written as two parallel arrays for the generated GraphicsPath
		// constructor.
		PointF[] pts = ptsCache.getPoints();
		byte[] tps = ptsCache.getTypes();

		StringBuilder sb = new StringBuilder();
		sb.append(String.format("GraphicsPath %s = new GraphicsPath(new PointF[] { \n", name));
		for (PointF p : pts)
		{
			sb.append(String.format(Locale.ENGLISH, "new PointF(%ff, %ff), ", p.getX(), p.getY()));
		}
		sb.append("\n}, new byte[] {");
		for (byte b : tps)
		{
			// A type of -127 prints as (byte)(-127 & 0xFF), which evaluates back to -127.
			sb.append(String.format("(byte)(%d & 0xFF), ", b));
		}
		sb.append("}\n");

		sb.append(");\n");

		return sb.toString();
	}
}
