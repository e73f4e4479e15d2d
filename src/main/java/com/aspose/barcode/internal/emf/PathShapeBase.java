/*
 * Base for records that keep points in an array parallel to one command byte each, turning them
 * into a GeneralPath that is drawn as an outline. Each command's two type bits choose move, line
 * or cubic curve, and its low bit closes the subpath after that step. Subclasses must fill bounds,
 * points and commands before buildPath or acceptInternal runs.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public abstract class PathShapeBase extends BinaryRecord
{
	static final byte CLOSE_FLAG = 0x01;
	static final byte LINE_TO = 0x02;
	static final byte CURVE_TO = 0x04;
	static final byte TYPE_MASK = 0x06;
	Rectangle bounds;
	Point[] points;
	byte[] commands;

	/**
	 * Builds a new path and sets the given winding rule on it, while buildPath alone keeps
	 * GeneralPath's default rule.
	 */
	public GeneralPath toPath(int windingRule)
	{
		GeneralPath p = buildPath();
		p.setWindingRule(windingRule);
		return p;
	}

	public GeneralPath buildPath()
	{
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < commands.length; )
		{
            // Both type bits set means a move-to
            switch (commands[i] & TYPE_MASK)
            {
                case LINE_TO:
                {
                    path.lineTo(points[i].x, points[i++].y);
                    break;
                }
                case CURVE_TO:
                {
                    // A curve uses three points in a row, two control points and the end point, so
                    // i moves by three; for example, starting at i=1 it reads points 1, 2 and 3
                    // and leaves i at 4.
                    path.curveTo(
                    points[i].x, points[i++].y,
                    points[i].x, points[i++].y,
                    points[i].x, points[i++].y);
                    break;
                }
                case TYPE_MASK:
                {
                    path.moveTo(points[i].x, points[i++].y);
                    break;
                }
                // A command with neither type bit set adds no segment but still moves i forward,
                // so the loop always makes progress.
                default:
                    i++;
                    break;
            }

            // i-1 is the last command this step used, so for a curve the close flag is taken from
            // its third command byte.
            if ((commands[i - 1] & CLOSE_FLAG) != 0)
            {
                path.closePath();
            }
		}

		return path;
	}

	@Override
	protected void acceptInternal(Container container, Metafile record, int updateFlags)
		throws FormatException
	{
		container.drawShape(buildPath());
	}
}
