package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitmap3.ByteBitmap;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.geometry2.ShortPoint;

import java.util.ArrayList;
import java.util.List;

/// <summary>
	/// Flood-Fill algorithm and utils.
	/// </summary>
	public class FloodFill
	{
		/// <summary>
		/// Returns new <see cref="ByteBitmap"/> in which all pixels
		/// of <paramref name="source"/> with color equals to
		/// <paramref name="color"/> are set to 0, all others to 255.
		/// </summary>
		/// <param name="source">The source bitmap.</param>
		/// <param name="color">The color to be cleared.</param>
		/// <returns><see cref="ByteBitmap"/> with cleared color.</returns>
		public static ByteBitmap clearColor(ByteBitmap2 source, byte color)
		{
			// Assumes data is a dense width*height array, indexed the same way as the new bitmap.
			byte[] sourceData = source.data;

			// Every pixel starts at 255. Only pixels matching color are set to 0.
			ByteBitmap Result = new ByteBitmap(source.width, source.height, (byte)255);
			byte [] resultData = Result.getData();

			for (int i = 0; i < sourceData.length; i++)
			{
				if (sourceData[i] == color)
				{
					resultData[i] = 0;
				}
			}
			return Result;
		}

		/// <summary>
		/// Run the flood-fill algorithm with coloring with different levels.
		/// </summary>
		/// <param name="bmp">Input/output bitmap.</param>
		/// <param name="seeds">Seeds points.</param>
		/// <param name="start0">Initial level.</param>
		/// <param name="diags">Diagonals.</param>
		/// <param name="filled">Filled points filled.</param>
		/// <param name="maxFilled">Max size of <paramref name="filled"/> if exceeds, points no longer saved</param>
		/// <returns>Count of filled points.</returns>
		public  static int floodFillLevels(
			IntBitmap bmp,
			List<IntPoint> seeds,
			int start0,
			boolean diags,
			List<IntPoint> filled,
			int maxFilled)
		{
			int _start = start0;

			int Result = 0;

			int _w = bmp.getWidth();
			int _h = bmp.getHeight();

			int xStart = -1;
			int xEnd = 1;
			int yStart = -1;
			int yEnd = 1;
			List<IntPoint> currentSeeds = new ArrayList(seeds);
			while (0 < currentSeeds.size())
			{
				// Seeds are counted in the result and listed in filled, but their own pixels are
				// not recoloured here.
				Result += currentSeeds.size();
				// The size check happens before adding, so filled can exceed maxFilled by up to
				// one whole ring.
				if (filled != null && filled.size() <= maxFilled)
				{
					filled.addAll(currentSeeds);
				}
				List<IntPoint> nextSeeds = new ArrayList<IntPoint>();
				int[] bmpData = bmp.getData();
				for (int _i = 0; _i < currentSeeds.size(); _i++)
				{
					IntPoint currentSeed = currentSeeds.get(_i);
					int x = currentSeed.getX();
					int y = currentSeed.getY();
					// Neighbour offsets are clamped at the bitmap edges, so no pixel index falls
					// outside data.
					if (0 == x)
						xStart = 0;
					else
						xStart = -1;

					if (_w - 1 == x)
						xEnd = 0;
					else
						xEnd = 1;

					if (0 == y)
						yStart = 0;
					else
						yStart = -1;

					if (_h - 1 == y)
						yEnd = 0;
					else
						yEnd = 1;

					// When diags is true, only offsets with |xi| != |yi| are tested: the four edge
					// neighbours. When false, the whole 3x3 block is tested, corners included.
					if (diags == true)
					{
						for (int yi = yStart; yi <= yEnd; yi++)
						{
							int yRow = (y + yi) * bmp.getWidth();
							for (int xi = xStart; xi <= xEnd; xi++)
							{
								if (MathUtil.abs(yi) != MathUtil.abs(xi))
								{
									int pxIndex = x + xi + yRow;
									// Only pixels equal to 0 are filled, and each pixel is filled
									// at most once. That makes 0 the "unfilled" marker and
									// guarantees termination.
									if (bmpData[pxIndex] == 0)
									{
										bmpData[pxIndex] = _start;
										nextSeeds.add(new IntPoint(x + xi, y + yi));
									}
								}
							}
						}
					}
					else
					{
						for (int yi = yStart; yi <= yEnd; yi++)
						{
							int yRow = (y + yi) * bmp.getWidth();
							for (int xi = xStart; xi <= xEnd; xi++)
							{
								int pxIndex = x + xi + yRow;
								if (bmpData[pxIndex] == 0)
								{
									bmpData[pxIndex] = _start;
									nextSeeds.add(new IntPoint(x + xi, y + yi));
								}
							}
						}
					}
				}
				currentSeeds = nextSeeds;
				_start++;
				// The level must never become 0, or filled pixels would look unfilled again. After
				// an overflow, the level restarts at 1.
				if(_start<1)
					_start = 1;
			}
			return Result;
		}

		/// <summary>
		/// Run the flood-fill algorithm with coloring with different levels.
		/// </summary>
		/// <param name="bmp">Input/output bitmap.</param>
		/// <param name="seeds">Seeds points.</param>
		/// <param name="start0">Initial level.</param>
		/// <param name="diags">Diagonals.</param>
		/// <param name="filled">Filled points filled.</param>
		/// <param name="maxFilled">Max size of <paramref name="filled"/> if exceeds, points no longer saved</param>
		/// <returns>Count of filled points.</returns>
		public  static int floodFillBytes(ByteBitmap bmp, List<IntPoint> seeds, byte start0, boolean diags, List<IntPoint> filled, int maxFilled)
		{
			// Same breadth-first fill as floodFillLevels, with byte levels.
			byte _start = start0;

			int Result = 0;

			int _w = bmp.getWidth();
			int _h = bmp.getHeight();

			int xStart = -1;
			int xEnd = 1;
			int yStart = -1;
			int yEnd = 1;
			List<IntPoint> currentSeeds = new ArrayList(seeds);
			while (0 < currentSeeds.size())
			{
				Result += currentSeeds.size();
				if (filled != null && filled.size() <= maxFilled)
				{
					filled.addAll(currentSeeds);
				}
				List<IntPoint> nextSeeds = new ArrayList<IntPoint>();
				byte[] bmpData = bmp.getData();
				for (int _i = 0; _i < currentSeeds.size(); _i++)
				{
					IntPoint currentSeed = currentSeeds.get(_i);
					int x = currentSeed.getX();
					int y = currentSeed.getY();
					if (0 == x)
						xStart = 0;
					else
						xStart = -1;

					if (_w - 1 == x)
						xEnd = 0;
					else
						xEnd = 1;

					if (0 == y)
						yStart = 0;
					else
						yStart = -1;

					if (_h - 1 == y)
						yEnd = 0;
					else
						yEnd = 1;

					if (diags == true)
					{
						for (int yi = yStart; yi <= yEnd; yi++)
						{
							int yRow = (y + yi) * bmp.getWidth();
							for (int xi = xStart; xi <= xEnd; xi++)
							{
								if (Math.abs(yi) != Math.abs(xi))
								{
									int pxIndex = x + xi + yRow;
									if (bmpData[pxIndex] == 0)
									{
										bmpData[pxIndex] = _start;
										nextSeeds.add(new IntPoint(x + xi, y + yi));
									}
								}
							}
						}
					}
					else
					{
						for (int yi = yStart; yi <= yEnd; yi++)
						{
							int yRow = (y + yi) * bmp.getWidth();
							for (int xi = xStart; xi <= xEnd; xi++)
							{
								int pxIndex = x + xi + yRow;
								if (bmpData[pxIndex] == 0)
								{
									bmpData[pxIndex] = _start;
									nextSeeds.add(new IntPoint(x + xi, y + yi));
								}
							}
						}
					}
				}
				currentSeeds = nextSeeds;
				_start++;
				// A byte level passes 127, wraps to -128, and restarts at 1. Levels therefore
				// repeat in cycles of 127 rings.
				if(_start<1)
					_start=1;
			}
			return Result;
		}

		/// <summary>
		/// Run the flood-fill algorithm with coloring with different levels.
		/// </summary>
		/// <param name="bmp">Input/output bitmap.</param>
		/// <param name="seeds">Seeds points.</param>
		/// <param name="start0">Initial level.</param>
		/// <param name="diags">Diagonals.</param>
		/// <param name="filled">Filled points filled.</param>
		/// <param name="maxFilled">Max size of <paramref name="filled"/> if exceeds, points no longer saved</param>
		/// <returns>Count of filled points.</returns>
		public  static int floodFillPoints(
			ByteBitmap bmp,
			ObjectList<ShortPoint> seeds,
			byte start0,
			boolean diags,
			ObjectList<ShortPoint> filled,
			int maxFilled)
		{
			// Same fill using short coordinates. Coordinates above Short.MAX_VALUE cannot be
			// represented.
			int s0a = start0;
			byte _start = (byte)s0a;

			int Result = 0;

			int _w = bmp.getWidth();
			int _h = bmp.getHeight();

			int xStart = -1;
			int xEnd = 1;
			int yStart = -1;
			int yEnd = 1;
			short x = 0;
			short y = 0;
			ObjectList<ShortPoint> currentSeeds = new ObjectList<ShortPoint>(seeds);
			while (0 < currentSeeds.size())
			{
				Result += currentSeeds.size();
				if (filled != null && filled.size() <= maxFilled)
				{
					filled.addRange(SystemArray.asList(currentSeeds.toArray(new ShortPoint[0])));
				}
				ObjectList<ShortPoint> nextSeeds = new ObjectList<ShortPoint> ();
				byte[] bmpData = bmp.getData();
				for (int _i = 0; _i < currentSeeds.size(); _i++)
				{
					// The copy keeps reads of the seed independent of the list entry.
					ShortPoint currentSeed = (ShortPoint) currentSeeds.getItem(_i).Clone();
					x = currentSeed.xCoord;
					y = currentSeed.yCoord;
					if ((short)0 == x)
						xStart = 0;
					else
						xStart = -1;

					if (_w - 1 == x)
						xEnd = 0;
					else
						xEnd = 1;

					if ((short)0 == y)
						yStart = 0;
					else
						yStart = -1;

					if (_h - 1 == y)
						yEnd = 0;
					else
						yEnd = 1;

					if (diags == true)
					{
						for (short yi = (short)yStart; yi <= yEnd; yi++)
						{
							int yRow = (y + yi) * bmp.getWidth();
							for (short xi = (short)xStart; xi <= xEnd; xi++)
							{
								if (MathUtil.abs(yi) != MathUtil.abs(xi))
								{
									int pxIndex = x + xi + yRow;
									if (bmpData[pxIndex] == 0)
									{
										bmpData[pxIndex] = _start;
										nextSeeds.addItem(new ShortPoint((short)(x + xi), (short)(y + yi)));
									}
								}
							}
						}
					}
					else
					{
						for (short yi = (short)yStart; yi <= yEnd; yi++)
						{
							int yRow = (y + yi) * bmp.getWidth();
							for (short xi = (short)xStart; xi <= xEnd; xi++)
							{
								int pxIndex = x + xi + yRow;
								if (bmpData[pxIndex] == 0)
								{
									bmpData[pxIndex] = _start;
									nextSeeds.addItem(new ShortPoint((short)(x + xi), (short)(y + yi)));
								}
							}
						}
					}
				}
				currentSeeds = nextSeeds;
				_start++;
				if(_start<1)
					_start=1;
			}
			return Result;
		}
	}
