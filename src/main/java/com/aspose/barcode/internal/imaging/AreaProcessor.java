/*
 * Breaks a rectangular area into tiles and hands them one at a time to an Initializer, splitting
 * them again when memory runs short. process queues the whole area as a single tile, while
 * processWithinBounds queues full-width, one-row tiles in an interlaced order. processTiles checks
 * the area and then picks a path. A MeasurableRenderer has each tile checked against
 * AllocatorFactory first and is split by rows, then by columns, when the cost would not fit. Any
 * other processor is retried on smaller tiles after an OutOfMemoryError or XmpIndexException. The
 * split flags pass through the helpers in one-element arrays, and each split rewrites the whole
 * pending queue.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Console;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.MeasurableRenderer;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpIndexException;

import java.util.Iterator;

/**
 * This class is used to split the specified area into small tiles.
 */
public class AreaProcessor
{
	/**
	 * This enumeration represents area processing mode.
	 */
	public final static class ProcessingMode extends com.aspose.barcode.internal.arrays.EnumBase
	{
		/**
		 * Split to the same size tiles.
		 */
		public final static int DEFAULT = 0;

		/**
		 * Split to tiles with 8 lines sets applying to the same size tiles.
		 */
		public final static int INTERLACED8 = 1;

		/**
		 * The constructor is private, so only the int constants are used as values.
		 */
		private ProcessingMode()
		{
		}

		static
		{
			// Registers each constant with EnumBase under its display name, so values can be
			// matched to names.
			com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(ProcessingMode.class, Integer.class)
				{
					{
						addConstant("Default", 0L);
						addConstant("Interlaced8", 1L);
					}
				});
		}
	}

	private final static int SPLIT_LIMIT = 200;

	/**
	 * Processes the area line by line in interlaced order within the full image bounds.
	 */
	public static void processWithinBounds(Bounds bounds, int fullWidth, int fullHeight, Initializer partialProcessor)
	{
		// Interlaced row tiles span the full image width and can reach fullHeight, so the area
		// must lie inside the full image.
		if (bounds.getBottom() > fullHeight)
		{
			throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
		}

		if (bounds.getRight() > fullWidth)
		{
			throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
		}

		// Mode 1 is ProcessingMode.INTERLACED8; fullWidth and fullHeight set the size of the row
		// tiles.
		processTiles(bounds.copy(), partialProcessor, 1, fullWidth, fullHeight);
	}

	/**
	 * Splits specified area to tiles and processes each portion.
	 *
	 * @param areaToProcess    The areaToProcess.
	 * @param partialProcessor The partial processor.
	 */
	public static void process(Bounds areaToProcess, Initializer partialProcessor)
	{
		// Default mode takes the whole area as one tile; fullWidth and fullHeight are not read on
		// this path.
		processTiles(areaToProcess.copy(), partialProcessor, 0, 0, 0);
	}

	/**
	 * Splits specified area to tiles and processes each portion.
	 *
	 * @param areaToProcess    The areaToProcess.
	 * @param partialProcessor The partial processor.
	 */
	private static void processTiles(Bounds areaToProcess, Initializer partialProcessor, int processingMode, int fullWidth, int fullHeight)
	{
		// Rejects a null processor, an empty area and negative origins; a left or top of 0 is
		// accepted.
		if (partialProcessor == null)
		{
			throw new ArgumentNullException("partialProcessor");
		}

		if (areaToProcess.getWidth() <= 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
		}

		if (areaToProcess.getHeight() <= 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
		}

		if (areaToProcess.getLeft() < 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
		}

		if (areaToProcess.getTop() < 0)
		{
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
		}

		com.aspose.barcode.internal.collections.ObjectList<Bounds> tiles = new com.aspose.barcode.internal.collections.ObjectList<Bounds>();

		// applyMode picks the highest interlace pass needed: 4 means odd rows, 3 rows that are 2
		// mod 4, 2 rows that are 4 mod 8, and 1 rows that are 0 mod 8. Every lower pass is also
		// emitted.
		if (processingMode == ProcessingMode.INTERLACED8)
		{
			int applyMode = 0;
			int limit = areaToProcess.getBottom();

			// Under 8 rows, only the covered rows are scanned. Any odd row forces all four passes;
			// otherwise the highest pass among the rows wins. Example: top 4, height 1 gives row
			// 4, which is 4 mod 8, so applyMode is 2.
			if (areaToProcess.getHeight() < 8)
			{
				for (int line = areaToProcess.getTop(); line < limit; line++)
				{
					if (line % 2 == 1)
					{
						applyMode = 4;
						break;
					}

					if (line % 4 == 2)
					{
						applyMode = 3;
					}
					else
					{
						switch (line % 8)
						{
							case 4:
								applyMode = com.aspose.barcode.internal.arrays.MathUtil.max(applyMode, 2);
								break;
							case 0:
								applyMode = com.aspose.barcode.internal.arrays.MathUtil.max(applyMode, 1);
								break;
						}
					}
				}
			}
			else
			{
				// Eight or more consecutive rows always include an odd row.
				applyMode = 4;
			}

			// The highest pass stops at the area's bottom. After it runs, limit becomes
			// fullHeight, so every lower pass covers the full image height.
			if (applyMode == 4)
			{
				for (int line = 1; line < limit; line += 2)
				{
					// Each row tile starts at x 0 and spans fullWidth, whatever the area's left
					// and width.
					tiles.addItem(new Bounds(0, line, fullWidth, 1));
				}

				limit = fullHeight;
			}

			if (applyMode >= 3)
			{
				// Inserting at index i puts this pass's rows, in ascending order, ahead of the
				// rows already queued. The final order is rows 0 mod 8, then 4 mod 8, then 2 mod
				// 4, then odd rows.
				for (int line = 2, i = 0; line < limit; line += 4, i++)
				{
					tiles.insertItem(i, new Bounds(0, line, fullWidth, 1));
				}

				limit = fullHeight;
			}

			if (applyMode >= 2)
			{
				for (int line = 4, i = 0; line < limit; line += 8, i++)
				{
					tiles.insertItem(i, new Bounds(0, line, fullWidth, 1));
				}

				limit = fullHeight;
			}

			if (applyMode >= 1)
			{
				// Example: an area of rows 0 to 7 with fullHeight 10 queues rows 0, 8, 4, 2, 6, 1,
				// 3, 5, 7.
				for (int line = 0, i = 0; line < limit; line += 8, i++)
				{
					tiles.insertItem(i, new Bounds(0, line, fullWidth, 1));
				}
			}
		}
		else
		{
			// Default mode queues the area unchanged as one tile.
			tiles.addItem(areaToProcess.copy());
		}

		// When BitUtil.as yields a MeasurableRenderer, each tile gets a memory check first;
		// otherwise processQueue only reacts to failures.
		MeasurableRenderer codec = com.aspose.barcode.internal.util.BitUtil.as(partialProcessor, MeasurableRenderer.class);
		if (!TypeUtils.isSameReference(codec, null))
			processWithCodec(codec, tiles);
		else
			processQueue(partialProcessor, tiles);
	}

	/**
	 * Processes queue of areas. Splits them to smaller if there is OutOfMemory exception.
	 *
	 * @param partialProcessor The partial processor.
	 * @param tiles            Pending processing areas.
	 */
	private static void processWithSplitting(Bounds areaToProcess, Initializer partialProcessor, com.aspose.barcode.internal.collections.ObjectList<Bounds> tiles)
	{
		// Set after the first split, so the console message appears at most once per call.
		boolean printWarning = false;
		while (tiles.size() > 0)
		{
			try
			{
				// The areaToProcess parameter serves as scratch space: the queued tile is copied
				// into it before the call, so the catch block splits the tile that failed.
				Bounds area = tiles.getItem(0);
				area.copyTo(areaToProcess);
				tiles.removeAt(0);
				partialProcessor.initialize(areaToProcess.copy());
			}
			catch (java.lang.OutOfMemoryError e)
			{
				int newWidth = areaToProcess.getWidth();
				int newHeight = areaToProcess.getHeight();
				// Height is halved first, and only single-row tiles are halved by width; a 1x1
				// tile rethrows the error. Example: 10x7 gives 10x3 on top and 10x4 below, and 5x1
				// gives 2x1 and 3x1 to its right.
				if (newHeight > 1)
				{
					newHeight /= 2;
				}
				else if (newWidth == 1)
				{
					throw e;
				}
				else
				{
					newWidth /= 2;
				}

				Bounds firstSplitRect = new Bounds(areaToProcess.getLeft(), areaToProcess.getTop(), newWidth, newHeight);
				Bounds secondSplitRect = new Bounds();
				if (areaToProcess.getHeight() != newHeight)
				{
					secondSplitRect = new Bounds(areaToProcess.getLeft(), areaToProcess.getTop() + newHeight, newWidth, areaToProcess.getHeight() - newHeight);
				}
				else
				{
					secondSplitRect = new Bounds(areaToProcess.getLeft() + newWidth, areaToProcess.getTop(), areaToProcess.getWidth() - newWidth, newHeight);
				}

				// Both halves go to the front of the queue, first half first, so they are retried
				// next.
				tiles.insertItem(0, firstSplitRect.copy());
				tiles.insertItem(1, secondSplitRect.copy());
				if (printWarning == false)
				{
					printWarning = true;
					String message = com.aspose.barcode.internal.arrays.StringUtil.format("Splitting area width={0}, height={1} into two new areas: [width={2}, height={3}] and [width={4}, height={5}]. Split can continue without other messages", areaToProcess.getWidth(), areaToProcess.getHeight(), newWidth, newHeight, secondSplitRect.getWidth(), secondSplitRect.getHeight());
					Console.getOut().writeLine(message);
				}
			}
		}
	}

	private static void processWithCodec(MeasurableRenderer codec, com.aspose.barcode.internal.collections.GenericList<Bounds> tiles)
	{
		// These flags persist across tiles. Once rows are down to one line, or columns cannot
		// shrink, a later failure moves to the next step instead of repeating a split.
		boolean splitEvenlyByRows = false;
		boolean splitEvenlyByColumns = false;
		boolean evenlySplitApplied = false;

		while (tiles.size() > 0)
		{
			// Tiles are taken from the front, and the split helpers push their pieces back to the
			// front.
			Bounds areaToProcess = tiles.getItem(0).copy();
			tiles.removeAt(0);

			try
			{
				// The measureWidth result is the byte count checked against the cached allocator;
				// if it cannot be met, the tile is split before any attempt to process it.
				long memoryLimit = codec.measureWidth(areaToProcess.copy());

				if (AllocatorFactory.cached(0).canAllocate(memoryLimit))
				{
					codec.initialize(areaToProcess.copy());
				}
				else
				{
					// One-element arrays let processCodecArea update the flags and replace the
					// queue; the values are copied back after the call.
					boolean[] byRef_splitEvenlyByRows = new boolean[] {splitEvenlyByRows};
					boolean[] byRef_splitEvenlyByColumns = new boolean[] {splitEvenlyByColumns};
					boolean[] byRef_evenlySplitApplied = new boolean[] {evenlySplitApplied};
					GenericList[] boc_tiles = new GenericList[] {tiles};
					processCodecArea(codec, areaToProcess.copy(), boc_tiles, byRef_splitEvenlyByRows, byRef_splitEvenlyByColumns, byRef_evenlySplitApplied);
					tiles = boc_tiles[0];
					splitEvenlyByRows = byRef_splitEvenlyByRows[0];
					splitEvenlyByColumns = byRef_splitEvenlyByColumns[0];
					evenlySplitApplied = byRef_evenlySplitApplied[0];
				}
			}
			catch (com.aspose.barcode.internal.xmp.XmpIndexException e)
			{
                                // The exception's index is the number of row bands this tile is
                                // cut into.
                                boolean[] byRef_splitEvenlyByRows = new boolean[] {splitEvenlyByRows};
                                boolean[] byRef_splitEvenlyByColumns = new boolean[] {splitEvenlyByColumns};
                                GenericList[] boc_tiles = new GenericList[] {tiles};
                                splitByRatio(areaToProcess.copy(), boc_tiles, byRef_splitEvenlyByRows, byRef_splitEvenlyByColumns, (int)e.getIndex());
                                tiles = boc_tiles[0];
                                splitEvenlyByRows = byRef_splitEvenlyByRows[0];
                                splitEvenlyByColumns = byRef_splitEvenlyByColumns[0];
			}
			catch (java.lang.OutOfMemoryError e)
			{
                                // After an OutOfMemoryError the tile is cut into single rows, or
                                // halved by width once the rows flag is set.
                                boolean[] byRef_splitEvenlyByRows = new boolean[] {splitEvenlyByRows};
                                boolean[] byRef_splitEvenlyByColumns = new boolean[] {splitEvenlyByColumns};
                                GenericList[] boc_tiles = new GenericList[] {tiles};
                                splitEvenly(areaToProcess.copy(), boc_tiles, byRef_splitEvenlyByRows, byRef_splitEvenlyByColumns);
                                tiles = boc_tiles[0];
                                splitEvenlyByRows = byRef_splitEvenlyByRows[0];
                                splitEvenlyByColumns = byRef_splitEvenlyByColumns[0];
			}
		}
	}

	private static void processCodecArea(MeasurableRenderer codec, Bounds areaToProcess, GenericList[] tiles, boolean[] splitEvenlyByRows, boolean[] splitEvenlyByColumns, boolean[] evenlySplitApplied)
	{
		// The size-guided split runs only once per processWithCodec call; after that, a shortage
		// falls back to splitEvenly.
		if (!evenlySplitApplied[0])
		{
			// measureHeight gives the per-line cost and getBaseline the per-column cost that the
			// loop multiplies.
			long memoryForPixelLine = codec.measureHeight(areaToProcess.copy());
			long memoryForColumn = codec.getBaseline();

			int tileLines = areaToProcess.getHeight();
			int tileWidth = areaToProcess.getWidth();
			// The caller has already removed this tile, so it goes back to the front before the
			// whole queue is re-split.
			tiles[0].insertItem(0, areaToProcess.copy());
			do
			{
				// Halves the row count until its cost fits, then cuts every queued tile into bands
				// of that many rows. Example: 100 rows tries 50, 25, 12, 6, 3 and then 1.
				if (tileLines > 1)
				{
					tileLines /= 2;
					long requiredWbmpBytesForLines = memoryForPixelLine * BitUtil.toLong(tileLines, 9);
					if (AllocatorFactory.cached(0).canAllocate(requiredWbmpBytesForLines))
					{
						tiles[0] = splitEachIntoRows(tiles[0], tileLines);
						break;
					}
				}
				else
				{
					// At one row, the queue is cut into single rows (only the first time), and
					// then the width is halved until the column cost fits.
					if (splitEvenlyByRows[0] == false)
					{
						splitEvenlyByRows[0] = true;
						tiles[0] = splitEachIntoRows(tiles[0], 1);
					}

					// A tile 1 pixel wide cannot shrink; the columns flag makes the next failure
					// throw InsufficientMemoryException in splitRecursively.
					if (tileWidth <= 1)
					{
						if (splitEvenlyByColumns[0] == false)
						{
							splitEvenlyByColumns[0] = true;
							break;
						}
						else
						{
							splitEvenlyByColumns[0] = true;
							break;
						}
					}
					else
					{
						tileWidth /= 2;
						if (tileWidth < 1)
						{
							splitEvenlyByColumns[0] = true;
							break;
						}

						long wbmpHeaderSize = BitUtil.toLong(tileWidth, 9);
						long requiredWbmpBytesForColumns = memoryForColumn * wbmpHeaderSize;
						if (AllocatorFactory.cached(0).canAllocate(requiredWbmpBytesForColumns))
						{
							tiles[0] = splitEachIntoColumns(tiles[0], tileWidth);
							break;
						}
					}
				}
			}
			while (tileLines > 1 || tileWidth > 1);

			evenlySplitApplied[0] = true;
		}
		else
		{
			splitEvenly(areaToProcess.copy(), tiles, splitEvenlyByRows, splitEvenlyByColumns);
		}
	}

    private static void splitByRatio(Bounds areaToProcess, GenericList[] tiles, boolean[] splitEvenlyByRows, boolean[] splitEvenlyByColumns, int division)
    {
        // Band height is the height divided by the index, at least 1. Example: 100 rows with index
        // 3 give 33-row bands plus a 1-row band. An index of 0 raises ArithmeticException.
        int linesPerTile = com.aspose.barcode.internal.arrays.MathUtil.max(1, areaToProcess.getHeight() / division);
        splitRecursively(areaToProcess.copy(), tiles, splitEvenlyByRows, splitEvenlyByColumns, linesPerTile);
    }

    private static void splitEvenly(Bounds areaToProcess, GenericList[] tiles, boolean[] splitEvenlyByRows, boolean[] splitEvenlyByColumns)
    {
        // Always asks for one-row bands, which sets the rows flag, so the next failure splits by
        // width.
        splitRecursively(areaToProcess.copy(), tiles, splitEvenlyByRows, splitEvenlyByColumns, 1);
    }

    private static void splitRecursively(Bounds areaToProcess, GenericList[] tiles, boolean[] splitEvenlyByRows, boolean[] splitEvenlyByColumns, int linesPerTile)
    {
        // Once the columns flag is set, no further split is possible.
        if (splitEvenlyByColumns[0])
            throw new InsufficientMemoryException();
		
		// First stage: cut the queue into bands. The rows flag is set only for one-row bands, so a
		// ratio split can still be followed by an even one.
		if (splitEvenlyByRows[0] == false)
		{
			splitEvenlyByRows[0] = linesPerTile == 1;
			tiles[0].insertItem(0, areaToProcess.copy());
			tiles[0] = splitEachIntoRows(tiles[0], linesPerTile);
		}
		else
		{
			// Second stage: halve every queued tile using this area's half-width. A 1-wide area is
			// put back unchanged and flagged, so its next failure throws.
			tiles[0].insertItem(0, areaToProcess.copy());
			if (areaToProcess.getWidth() / 2 >= 1)
			{
				tiles[0] = splitEachIntoColumns(tiles[0], areaToProcess.getWidth() / 2);

			}
			else
			{
				splitEvenlyByColumns[0] = true;
			}
		}
    }

	/**
	 * Processes queue of areas. Splits them to smaller if there is OutOfMemory exception.
	 *
	 * @param partialProcessor The partial processor.
	 * @param tiles            Pending processing areas.
	 */
	private static void processQueue(Initializer partialProcessor, GenericList<Bounds> tiles)
	{
		// Same retry scheme as processWithCodec but with no memory check beforehand. Only an
		// XmpIndexException or an OutOfMemoryError triggers a split; any other exception
		// propagates to the caller.
		boolean splitEvenlyByRows = false;
		boolean splitEvenlyByColumns = false;

		while (tiles.size() > 0)
		{
			Bounds areaToProcess = tiles.getItem(0).copy();
			tiles.removeAt(0);
			try
			{
				partialProcessor.initialize(areaToProcess.copy());
			}
			catch (com.aspose.barcode.internal.xmp.XmpIndexException e)
			{
                                boolean[] byRef_splitEvenlyByRows = new boolean[] {splitEvenlyByRows};
                                boolean[] byRef_splitEvenlyByColumns = new boolean[] {splitEvenlyByColumns};
                                GenericList[] boc_tiles = new GenericList[] {tiles};
                                splitByRatio(areaToProcess.copy(), boc_tiles, byRef_splitEvenlyByRows, byRef_splitEvenlyByColumns, (int)e.getIndex());
                                tiles = boc_tiles[0];
                                splitEvenlyByRows = byRef_splitEvenlyByRows[0];
                                splitEvenlyByColumns = byRef_splitEvenlyByColumns[0];
			}
			catch (java.lang.OutOfMemoryError e)
			{
                                boolean[] byRef_splitEvenlyByRows = new boolean[] {splitEvenlyByRows};
                                boolean[] byRef_splitEvenlyByColumns = new boolean[] {splitEvenlyByColumns};
                                GenericList[] boc_tiles = new GenericList[] {tiles};
                                splitEvenly(areaToProcess.copy(), boc_tiles, byRef_splitEvenlyByRows, byRef_splitEvenlyByColumns);
                                tiles = boc_tiles[0];
                                splitEvenlyByRows = byRef_splitEvenlyByRows[0];
                                splitEvenlyByColumns = byRef_splitEvenlyByColumns[0];
			}
		}
	}

	private static GenericList splitEachIntoColumns(GenericList tiles, int tileWidth)
	{
		// The capacity is only a starting size. Tiles 1 pixel wide pass through unchanged, and
		// zero-sized pieces are dropped.
		GenericList resultTiles = new ObjectList(tiles.size() * 2);
		Iterator tileIterator = tiles.iterator();
		try
		{
			while (tileIterator.hasNext())
			{
				Bounds bounds1 = (Bounds)tileIterator.next();
				if (bounds1.getWidth() > 1)
				{
					Iterator columnIterator = splitIntoColumns(bounds1.copy(), tileWidth).iterator();
					try
					{
						while (columnIterator.hasNext())
						{
							Bounds bounds2 = (Bounds)columnIterator.next();
							if (bounds2.getWidth() > 0 && bounds2.getHeight() > 0)
							{
								resultTiles.addItem(bounds2.copy());
							}
						}
					}
					finally
					{
						// Each iterator is disposed if it is a CloseableIterator, even when
						// splitting throws.
						if (BitUtil.is(columnIterator, CloseableIterator.class))
						{
							((CloseableIterator)columnIterator).dispose();
						}
					}
				}
				else
				{
					resultTiles.addItem(bounds1.copy());
				}
			}
		}
		finally
		{
			if (BitUtil.is(tileIterator, CloseableIterator.class))
			{
				((CloseableIterator)tileIterator).dispose();
			}
		}

		return resultTiles;
	}

	private static GenericList splitIntoColumns(Bounds areaToProcess, int tileWidth)
	{
		int Count = areaToProcess.getWidth() / tileWidth;
		GenericList tiles = new ObjectList(Count);
		// The last column takes whatever width remains. Example: left 0, width 10, tileWidth 4
		// gives widths 4, 4 and 2.
		for (int column = areaToProcess.getLeft(); column < areaToProcess.getRight(); column += tileWidth)
		{
			int desiredTileWidth = column + tileWidth < areaToProcess.getRight() ? tileWidth : areaToProcess.getRight() - column;
			tiles.addItem(new Bounds(column, areaToProcess.getTop(), desiredTileWidth, areaToProcess.getHeight()).copy());
		}

		return tiles;
	}

	private static GenericList splitEachIntoRows(GenericList tiles, int tileLines)
	{
		GenericList resultTiles = new ObjectList();
		Iterator tileIterator = tiles.iterator();
		try
		{
			while (tileIterator.hasNext())
			{
				Bounds bounds1 = (Bounds)tileIterator.next();
				// Single-row tiles are kept as they are; every taller tile is cut into bands of
				// tileLines rows.
				if (bounds1.getHeight() > 1)
				{
					Iterator rowIterator = splitIntoRows(bounds1.copy(), tileLines).iterator();
					try
					{
						while (rowIterator.hasNext())
						{
							Bounds bounds2 = (Bounds)rowIterator.next();
							if (bounds2.getWidth() > 0 && bounds2.getHeight() > 0)
							{
								resultTiles.addItem(bounds2.copy());
							}
						}
					}
					finally
					{
						if (BitUtil.is(rowIterator, CloseableIterator.class))
						{
							((CloseableIterator)rowIterator).dispose();
						}
					}
				}
				else
				{
					resultTiles.addItem(bounds1.copy());
				}
			}
		}
		finally
		{
			if (BitUtil.is(tileIterator, CloseableIterator.class))
			{
				((CloseableIterator)tileIterator).dispose();
			}
		}

		return resultTiles;
	}

	private static GenericList splitIntoRows(Bounds areaToProcess, int tileLines)
	{
		int Count = areaToProcess.getHeight() / tileLines;
		GenericList tiles = new ObjectList(Count);
		// A band size at least as large as the height returns the area as a single tile.
		if (tileLines >= areaToProcess.getHeight())
		{
			tiles.addItem(areaToProcess.copy());
		}
		else
		{
			// Example: top 10, height 10, tileLines 3 gives lineMod 1 and lastFullTile 19, so
			// bands start at 10, 13 and 16 with 3 rows each, and a last 1-row band starts at 19.
			int lineMod = areaToProcess.getHeight() % tileLines;

			int lastFullTile = areaToProcess.getBottom();
			if (lineMod > 0)
			{
				lastFullTile = areaToProcess.getTop() + (areaToProcess.getHeight() / tileLines) * tileLines;
			}

			int row = areaToProcess.getTop();
			for (; row < lastFullTile; row += tileLines)
			{
				tiles.addItem(new Bounds(areaToProcess.getLeft(), row, areaToProcess.getWidth(), tileLines).copy());
			}

			if (lineMod > 0)
			{
			    tiles.addItem(new Bounds(areaToProcess.getLeft(), lastFullTile, areaToProcess.getWidth(), lineMod).copy());
			}
		}

		return tiles;
	}
}
