package com.aspose.barcode.internal.layout5;

/**
 * Generation of a matrix looks up angles for points from the input set.
 */
public class ScanSettings {
    /**
     * The amount of points in each matrix.
     */
    public int populationSize = 30;

    /**
     * The amount of the genetic algorithm iterations.
     */
    public int generations = 3;

    /**
     * Delta of generated angles.
     */
    public double angleStep = 0.5235987755982988;

    /**
     * The amount of the local search iteration.
     */
    public int maxIterations = 15;

    /**
     * The coefficient that is multiplied on probability of including points into a matrix.
     */
    public float decayRate = 0.9f;

    /**
     * Max delta for including points into a matrix.
     */
    public double angleTolerance = 0.03490658503988659;

    /**
     * The minimal size of the 'bag' segments.
     */
    public int minNeighbors = 2;

    /**
     * The maximal size of the 'bag' segments.
     */
    public int maxNeighbors = 2;

    /**
     * The minimal amount of matrixes.
     */
    public int minLength = 10;

    /**
     * The maximum amount of matrixes.
     */
    public int maxLength = 10;

    /**
     * The score of 'bads'.
     */
    public float threshold = 0.2f;
}
