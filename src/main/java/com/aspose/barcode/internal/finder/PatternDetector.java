package com.aspose.barcode.internal.finder;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.FloodFill;
import com.aspose.barcode.internal.bitmap3.ByteBitmap;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.contours.Contour;
import com.aspose.barcode.internal.contours.ContourTools;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.structures.HeapPriorityQueue;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.List;

/**
 * Finds small, roughly square blob candidates in a byte bitmap by contour tracing, region growing
 * and size filtering.
 */
public class PatternDetector
{
	public static ObjectList<FinderPattern> detect(ByteBitmap2 bitmap, boolean cleanImage, Cancelable cancelable)
	{
		cancelable.isCancelled(false);

		// Work on a copy so the caller's bitmap is never changed by cleaning or marking.
		ByteBitmap2 image = new ByteBitmap2(bitmap);

		if (cleanImage)
		{
			cancelable.isCancelled(false);
			image = ContourTools.clean(image, 5, cancelable);
		}

		// Contours with fewer than 5 points are dropped before the region growing.
		ObjectList<Contour> contours = filterByLength(ContourTools.findContours(image, (byte) 0, cancelable), 5);

		cancelable.isCancelled(false);

		PatternWorker pw = new PatternWorker(image, contours, cancelable);
		ObjectList<ObjectList<ShortPoint>> edges = pw.execute();

		cancelable.isCancelled(false);

		return findCandidates(edges, cancelable);
	}

	/**
	 Func to remove contours that have fewer points than the threshold.
	 */
	private static ObjectList<Contour> filterByLength(List<Contour> contours, int threshold)
	{
		ObjectList<Contour> contor2 = new ObjectList<Contour>();

		for (Contour cont : contours)
		{
			if (cont.points.size() >= threshold)
			{
				contor2.addItem(cont);
			}
		}
		return contor2;
	}


	// Grows each labelled group over the grid in priority order, clearing the grid cells it takes.
	private static void propagateLabels(ByteBitmap2 image, ObjectList<ObjectList<ShortPoint>> startPixels, HeapPriorityQueue<Pair<ShortPoint, Integer>> fifoQueue, ByteBitmap gridPoints, Cancelable cancelable)
	{
		int[] xChange = new int[]
				{
						-1, 1, 0, 0
				};
		int[] yChange = new int[]
				{
						0, 0, -1, 1
				};

		// The queue is keyed by grid level, so growth follows level order rather than insertion
		// order.
		while (fifoQueue.size() > 0)
		{
			cancelable.isCancelled(false);
			Pair<ShortPoint, Integer> entry = fifoQueue.dequeue();

			ShortPoint index = entry.first;
			int i = entry.second;

			for (int j = 0; j < xChange.length; j++)
			{
				// Only the 4 direct neighbours are visited, so label regions connect orthogonally.
				ShortPoint newIndex = new ShortPoint((short) (index.xCoord + xChange[j]), (short) (index.yCoord + yChange[j]));

				// Check if the point is within the bounds of the image
				if (newIndex.xCoord >= 0 && newIndex.yCoord >= 0 && newIndex.xCoord < image.width && newIndex.yCoord < image.height)
				{
					// Get the value of the current point in the gridPoints image
					byte level = gridPoints.getValue(newIndex.xCoord, newIndex.yCoord);

					// If the value is 1, add the point to the group of label i and set the value to 0 in gridPoints image
					if (level == 1)
					{
						startPixels.getItem(i).addItem(newIndex);
						gridPoints.setValue(newIndex.xCoord, newIndex.yCoord, (byte) 0);
					}
					// If the value is greater than 0, enqueue the point to the fifoQueue, add it to the group of label i and set the value to 0 in gridPoints image
					else if (level > 0)
					{
						fifoQueue.enqueue(new Pair(newIndex.copy(), i), level);
						startPixels.getItem(i).addItem(newIndex);
						gridPoints.setValue(newIndex.xCoord, newIndex.yCoord, (byte) 0);
					}
				}


			}
		}
	}

	/**
	 Function to push first pixels to priority queue
	 */
	private static HeapPriorityQueue<Pair<ShortPoint, Integer>> buildQueue(ObjectList<ObjectList<ShortPoint>> markedPoints, ByteBitmap bitmap)
	{
		HeapPriorityQueue<Pair<ShortPoint, Integer>> fifoQueue = new HeapPriorityQueue<Pair<ShortPoint, Integer>>(false, false);
		for (int i = 0; i < markedPoints.size(); i++)
		{
			// Each group holds exactly one seed point at this stage, taken from groupEdges.
			ShortPoint index = markedPoints.getItem(i).getItem(0);
			byte level = bitmap.getValue(index.xCoord, index.yCoord);
			fifoQueue.enqueue(new Pair<ShortPoint, Integer>(index.copy(), i), level);
		}
		return fifoQueue;
	}

	/**
	 Function to mark points in the image with 1.
	 */
	public static ByteBitmap markPoints(ByteBitmap image, ObjectList<ShortPoint> points)
	{
		for (int i = 0; i < points.size(); i++)
		{
			image.setValue(points.getItem(i).xCoord, points.getItem(i).yCoord, (byte) 1);
		}

		return image;
	}

	private static class PatternWorker implements LoopBody
	{
		public ObjectList<ObjectList<ShortPoint>> results;

		private ByteBitmap grid;
		private List<Contour> candidates;
		private Cancelable progress;
		private ByteBitmap2 workImage;
		private ByteBitmap2 image;

		public PatternWorker(ByteBitmap2 image, List<Contour> candidates, Cancelable progress)
		{
			// One grid and one work image are shared by every candidate, so state marked for one
			// contour stays visible to later ones.
			this.grid = FloodFill.clearColor(image, (byte) 0);
			this.workImage = new ByteBitmap2(image.width, image.height);

			this.image = image;
			this.candidates = candidates;

			this.progress = progress;
		}

		public ObjectList<ObjectList<ShortPoint>> execute()
		{
			this.results = new ObjectList<ObjectList<ShortPoint>>();

			progress.isCancelled(true);

			ParallelLoop.instance.run(this.candidates.size(), this);

			return this.results;
		}

		@Override
		public void run(LoopRange range)
		{
			ObjectList<ObjectList<ShortPoint>> localResult = new ObjectList<>();

			// Strided loop: this worker handles indices start, start+step, start+2*step and so on.
			for (int i = range.start; i < this.candidates.size(); i += range.step)
			{
				progress.isCancelled(false);

				ObjectList<ObjectList<ShortPoint>> startPixels;
				synchronized (this)
				{
					// Mark the border of the candidate and fill the grid from it.
					thinOutline(this.grid, image, this.candidates.get(i), progress);

					progress.isCancelled(false);

					startPixels = groupEdges(this.grid, workImage, this.candidates.get(i), progress);

					progress.isCancelled(false);

					HeapPriorityQueue<Pair<ShortPoint, Integer>> fq = buildQueue(startPixels, this.grid);

					progress.isCancelled(false);

					propagateLabels(image, startPixels, fq, this.grid, progress);
				}

				// Results are collected locally and merged under the range lock to limit
				// contention on the shared list.
				localResult.addRange(startPixels);
			}

			synchronized (range.lock)
			{
				this.results.addRange(localResult);
			}
		}
	}

	/**
	 Function to find finder pattern candidates from contours.
	 */
	private static ObjectList<FinderPattern> findCandidates(ObjectList<ObjectList<ShortPoint>> conturs, Cancelable cancelable)
	{
		final double criticalBSC = 0.4;
		final int maxSize = 40;
		final int minSize = 4;
		final double ratioThreshold = 2;

		ObjectList<FinderPattern> candidates = new ObjectList<FinderPattern>();

		for (int i = 0; i < conturs.size(); i++)
		{
			cancelable.isCancelled(false);

			CoordinateState state = com.aspose.barcode.internal.regions.FloodFill.getBounds(conturs.getItem(i));
			// Width is taken between the state's center and end points, height between max and
			// min.
			int width = state.center.getX() - state.end.getX();
			int height = state.max.getY() - state.min.getY();

			// For example, width 10 and height 12 give an average of 11.0, which rounds to size
			// 11.
			double avgSize = (width + height) * 1.0 / 2;
			int size = BitUtil.castToInt32(MathUtil.round(avgSize), 14);

			// Keeps sizes 4 to 40 whose aspect ratio is at most 2 either way and whose flags count
			// covers at least 40 percent of the width by height box.
			if (size <= maxSize && size >= minSize && !(width * 1.0 / height > ratioThreshold) && !(height * 1.0 / width > ratioThreshold) && !(state.flags < (width * height) * criticalBSC))
			{
				candidates.addItem(new FinderPattern(state.start.getX(), state.start.getY(), size));
			}
		}
		return candidates;
	}

	/**
	 * Marks the same-valued 8-connected region around the start with 128 and returns false if it
	 * touches a cell already set to 255.
	 */
	private static boolean floodFill(ByteBitmap2 arr, ByteBitmap img, short starti, short startj)
	{
		boolean closed = true;

		ArrayStack<ShortPoint> finderPoints = new ArrayStack<ShortPoint>();

		// Add the starting point to the finderPoints Stack
		finderPoints.push(new ShortPoint(starti, startj));

		// Set the color of the starting point to 128 to mark it as visited
		arr.setCell(starti, startj, (byte) 128);


		// Defining the coordinate change for 8 neighbors of a point
		int[] xChange = new int[]
				{
						-1, 1, 0, 0, 1, 1, -1, -1
				};
		int[] yChange = new int[]
				{
						0, 0, -1, 1, 1, -1, 1, -1
				};


		// While the finderPoints Stack is not empty
		while (finderPoints.size() > 0)
		{
			// pop a point from the finderPoints Stack and create a copy of it
			ShortPoint value = finderPoints.pop().copy();

			// Loop through the 8 neighbors of the current point
			for (int k = 0; k < xChange.length; k++)
			{
				// Get the current neighbor point
				ShortPoint neighbor = new ShortPoint((short) (value.xCoord + xChange[k]), (short) (value.yCoord + yChange[k]));

				// Check if the neighbor point has the same color as the current point
				if (img.getValue(value.xCoord, value.yCoord) != img.getValue(neighbor.xCoord, neighbor.yCoord))
				{
					continue;
				}

				// If the neighbor point has a color value of 0, push it onto the finderPoints Stack and set its color to 128 to mark it as visited
				if ((arr.getCell(neighbor.xCoord, neighbor.yCoord) & 0xff) == 0)
				{
					finderPoints.push(neighbor.copy());
					arr.setCell(neighbor.xCoord, neighbor.yCoord, (byte) 128);
				}
				// If the neighbor point has a color value of 255, it indicates that the island may not be isolated
				else if ((arr.getCell(neighbor.xCoord, neighbor.yCoord) & 0xff) == 255)
				{
					closed = false;
				}
			}
		}

		return closed;
	}

	/**
	 * Sets to 255 the contour points that lie on the image edge, have a level of 1 or less, or are
	 * lower than any 4-neighbour.
	 */
	private static void pruneBorder(ByteBitmap img, ByteBitmap2 arr, Contour contour)
	{
		for (int i = 0; i < contour.points.size(); i++)
		{
			short x = contour.points.get(i).xCoord;
			short y = contour.points.get(i).yCoord;

			if (x != 0 && y != 0 && x != arr.width - 1 && y != arr.height - 1)
			{
				// Edge points are handled in the else branch, so the neighbour reads here stay
				// inside the image.
				if (img.getValue(x, y) <= 1)
				{
					arr.setCell(x, y, (byte) 0xff);
				}
				else if (img.getValue(x, y) < img.getValue(x - 1, y) || img.getValue(x, y) < img.getValue(x, y - 1) || img.getValue(x, y) < img.getValue(x + 1, y) || img.getValue(x, y) < img.getValue(x, y + 1))
				{
					arr.setCell(x, y, (byte) 0xff);
				}
			}
			else
			{
				arr.setCell(x, y, (byte) 0xff);
			}
		}
	}

	private static ObjectList<ShortPoint> traceEdges(ByteBitmap img, ByteBitmap2 arr, Contour contour, Cancelable cancelable)
	{
		cancelable.isCancelled(false);

		// Pruning must come first, because floodFill treats 255 cells as open boundary.
		pruneBorder(img, arr, contour);

		ObjectList<ShortPoint> edges = new ObjectList<ShortPoint>();

		cancelable.isCancelled(false);

		// Loop through all the elements of the contour
		for (int i = 0; i < contour.points.size(); i++)
		{
			short x = contour.points.get(i).xCoord;
			short y = contour.points.get(i).yCoord;
			// Points that are already 128 belong to a region filled earlier, which gives one seed
			// per region.
			if ((arr.getCell(x, y) & 0xff) == 0)
			{
				cancelable.isCancelled(false);

				if (floodFill(arr, img, x, y))
				{
					edges.addItem(new ShortPoint(x, y).copy());
				}
			}
		}

		return edges;
	}

	/**
	 * Keeps contour points on the image edge or next to a 255 pixel through one of their 4
	 * neighbours.
	 */
	private static ObjectList<ShortPoint> findBorderPoints(ByteBitmap2 image, Contour contour)
	{
		ObjectList<ShortPoint> borderPoints = new ObjectList<ShortPoint>();
		for (int i = 0; i < contour.points.size(); i++)
		{
			ShortPoint point = contour.points.get(i).copy();
			if (point.xCoord != 0 && point.yCoord != 0 && point.xCoord != image.width - 1 && point.yCoord != image.height - 1)
			{
				if ((image.getCell(point.xCoord - 1, point.yCoord) & 0xff) == 0xff || (image.getCell(point.xCoord + 1, point.yCoord) & 0xff) == 0xff || (image.getCell(point.xCoord, point.yCoord - 1) & 0xff) == 0xff || (image.getCell(point.xCoord, point.yCoord + 1) & 0xff) == 0xff)
				{
					borderPoints.addItem(point.copy());
				}
			}
			else
			{
				borderPoints.addItem(point.copy());
			}
		}

		return borderPoints;
	}

	private static void thinOutline(ByteBitmap outArr, ByteBitmap2 inArr, Contour contour, Cancelable cancelable)
	{
		cancelable.isCancelled(false);

		// Find border points of the contour
		ObjectList<ShortPoint> interestingPoints = findBorderPoints(inArr, contour);


		cancelable.isCancelled(false);

		// Mark the contour pixels in the image
		markPoints(outArr, interestingPoints);

		cancelable.isCancelled(false);

		// Border points were set to 1 just before this, so the fill from them starts at 2; the
		// last argument is the full pixel count.
		FloodFill.floodFillPoints(outArr, interestingPoints, (byte) 2, true, new ObjectList<ShortPoint>(), outArr.getWidth() * outArr.getHeight());
	}

	private static ObjectList<ObjectList<ShortPoint>> groupEdges(ByteBitmap img, ByteBitmap2 arr, Contour contour, Cancelable cancelable)
	{
		ObjectList<ObjectList<ShortPoint>> edgeList = new ObjectList<ObjectList<ShortPoint>>();

		ObjectList<ShortPoint> singleMarkedPoints = traceEdges(img, arr, contour, cancelable);

		for (int i = 0; i < singleMarkedPoints.size(); i++)
		{
			ShortPoint point = singleMarkedPoints.getItem(i).copy();

			// Each seed starts its own group, and its index becomes the group label in the queue.
			ObjectList<ShortPoint> iList = new ObjectList<ShortPoint>();
			iList.addItem(point.copy());
			edgeList.addItem(iList);
		}

		return edgeList;
	}
}
