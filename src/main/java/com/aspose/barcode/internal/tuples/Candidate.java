/*
 * Generic holder of five values in public fields; the constructor stores each argument as given,
 * without checking it, and the fields stay reassignable.
 */
package com.aspose.barcode.internal.tuples;

public class Candidate<T1, T2, T3, T4, T5> {
    public T1 variance;
    public T2 mean;
    public T3 count;
    public T4 indexA;
    public T5 indexB;

    public Candidate(T1 variance, T2 mean, T3 count, T4 indexA, T5 indexB) {
        this.variance = variance;
        this.mean = mean;
        this.count = count;
        this.indexA = indexA;
        this.indexB = indexB;
    }
}
