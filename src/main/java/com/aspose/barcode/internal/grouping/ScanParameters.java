/*
 * Holds public numeric settings and a table of pattern ratio pairs. The no-argument constructor
 * fills in defaults, and the copy constructor duplicates them.
 */
package com.aspose.barcode.internal.grouping;

public class ScanParameters
{
    public double moduleScale;
    public double minModuleRatio;
    public double maxGap;
    public double gapFactor;
    public double[][] patternRatios;
    public double minQuietZone;
    public double maxQuietZone;
    public double maxSymbolDistance;
    public double maxSymbolArea;
    public double mergeFactor;
    public double minRunLength;
    public double widthTolerance;
    public double heightTolerance;

    public ScanParameters()
    {
        moduleScale = 1;
        minModuleRatio = 1;
        maxGap = 5;
        gapFactor = 2;
        // Three rows of two values each by default.
        patternRatios = new double[][] {
                new double[] { 0.5, 1.5 },
                new double[] { 1.0, 2.5 },
                new double[] { 1.5, 3.0 }
            };
        minQuietZone = 1;
        maxQuietZone = 3;
        maxSymbolDistance = 7;
        maxSymbolArea = 20;
        mergeFactor = 2;
        minRunLength = 3;
        widthTolerance = 2;
        heightTolerance = 3;
    }

    public ScanParameters(ScanParameters scanParameters)
    {
        moduleScale = scanParameters.moduleScale;
        minModuleRatio = scanParameters.minModuleRatio;
        maxGap = scanParameters.maxGap;
        gapFactor = scanParameters.gapFactor;
        // patternRatios is rebuilt row by row in new arrays, each as long as its source row, so
        // changing a row in the copy leaves the source unchanged.
        patternRatios = new double[scanParameters.patternRatios.length][];
        for (int i = 0; i < patternRatios.length; i++)
        {
            patternRatios[i] = new double[scanParameters.patternRatios[i].length];
            System.arraycopy(scanParameters.patternRatios[i], 0, patternRatios[i], 0, patternRatios[i].length);
        }
        minQuietZone = scanParameters.minQuietZone;
        maxQuietZone = scanParameters.maxQuietZone;
        maxSymbolDistance = scanParameters.maxSymbolDistance;
        maxSymbolArea = scanParameters.maxSymbolArea;
        mergeFactor = scanParameters.mergeFactor;
        minRunLength = scanParameters.minRunLength;
        widthTolerance = scanParameters.widthTolerance;
        heightTolerance = scanParameters.heightTolerance;
    }
}
