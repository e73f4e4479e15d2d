/*
 * Builds the set of barcode decoders for one scan and runs them. The constructor stores the
 * context, options, token and executor before creating the decoder list, because selecting
 * decoders reads the options. A decoder is kept only if it supports the requested decode types; it
 * is then bound to the shared context, token and executor and given its own options object.
 * recognize hands the list to FilterRunner, which spreads decoders over parallel ranges and
 * gathers their results. collectResults merges the result hints of all kept decoders.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.datamatrix.DataMatrixReader;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding2.BarcodeDecoderBase;
import com.aspose.barcode.internal.decoding4.GrayScanReader;
import com.aspose.barcode.internal.encoderparams.ParameterSink;
import com.aspose.barcode.internal.locator2.Gs1Decoder;
import com.aspose.barcode.internal.recognition.ScanContext;
import com.aspose.barcode.internal.aztec.HanXinDecoder;
import com.aspose.barcode.internal.micr.MicrBarcodeReader;
import com.aspose.barcode.internal.ellipse.ModuleDecoder;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.patterns.PatternDecoder;
import com.aspose.barcode.internal.detection5.Pdf417Reader;
import com.aspose.barcode.internal.qrdecode.QrMergeStage;

import java.util.ArrayList;
import java.util.List;

public class RecognitionPipeline {
    protected ScanContext context;
    protected Cancelable cancelToken;
    protected RecognitionOptions options;
    protected ParameterSink executor;
    protected List<BarcodeDecoderBase> filters;

    protected void initFilters() {
        // This order fixes the index each decoder gets, and so which range runs it and the order
        // in which one range appends its results.
        this.filters = new ArrayList();
        this.addFilter(this.filters, new GrayScanReader());
        this.addFilter(this.filters, new DataMatrixReader());
        this.addFilter(this.filters, new QrMergeStage());
        this.addFilter(this.filters, new Pdf417Reader());
        this.addFilter(this.filters, new MultiVariantReader());
        this.addFilter(this.filters, new PatternDecoder());
        this.addFilter(this.filters, new ModuleDecoder());
        this.addFilter(this.filters, new Gs1Decoder());
        this.addFilter(this.filters, new MicrBarcodeReader());
        this.addFilter(this.filters, new HanXinDecoder());
    }

    protected final boolean addFilter(List<BarcodeDecoderBase> destinationList,
            BarcodeDecoderBase filter) {
        // Decoders that cannot produce any of the requested types are left out and never
        // configured.
        if (!filter.supports(this.options.decodeTypes)) {
            return false;
        } else {
            this.configureFilter(filter);
            destinationList.add(filter);
            return true;
        }
    }

    protected final void configureFilter(BarcodeDecoderBase filter) {
        filter.setReader(this.context);
        filter.setToken(this.cancelToken);
        // Each decoder gets a new RecognitionOptions built from the pipeline's, instead of sharing
        // one object.
        filter.setOptions(new RecognitionOptions(this.options));
        filter.setSession(this.executor);
    }

    public final List<ImageFilterType> collectResults() {
        List<ImageFilterType> target = new ArrayList();

        // Hints are collected in decoder order; a hint already present, compared by equals, is not
        // added again.
        for (int fi = 0; fi < this.filters.size(); ++fi) {
            BarcodeDecoderBase filter = this.filters.get(fi);
            List<ImageFilterType> resultLevels = filter.getResultHints();

            for (int li = 0; li < resultLevels.size(); ++li) {
                if (target.indexOf(resultLevels.get(li)) < 0) {
                    target.add(resultLevels.get(li));
                }
            }
        }

        return target;
    }

    public final List<DecodeResult> recognize() {
        new ArrayList();
        this.cancelToken.isCancelled(true);
        RecognitionPipeline.FilterRunner runner = new RecognitionPipeline.FilterRunner(
                this.filters, this.cancelToken);
        // A thread limit of one is passed to the runner, and cancellation is checked before and
        // after the run.
        List<DecodeResult> results = runner.runParallel(1);
        this.cancelToken.isCancelled(true);
        return results;
    }

    public RecognitionPipeline(ScanContext context, RecognitionOptions options,
            Cancelable cancelToken, ParameterSink executor) {
        this.cancelToken = cancelToken;
        this.options = options;
        this.context = context;
        this.executor = executor;
        this.initFilters();
    }

    /**
     * LoopBody that spreads decoders over parallel ranges and merges what each range found into
     * results.
     */
    protected static class FilterRunner implements LoopBody {
        protected List<BarcodeDecoderBase> filters;
        protected Cancelable cancelToken;
        public List<DecodeResult> results;

        public FilterRunner(List<BarcodeDecoderBase> filters,
                Cancelable cancelToken) {
            this.results = new ArrayList();
            this.filters = filters;
            this.cancelToken = cancelToken;
        }

        public final List<DecodeResult> runParallel(int threadsMax) {
            this.results = new ArrayList();
            // With no decoders, an empty list is returned without starting the loop.
            if (this.filters.size() <= 0) {
                return this.results;
            } else {
                // The thread count is clamped to the range 1..filters.size(). Example: 10 decoders
                // with a limit of 16 give 10, and a limit of 0 gives 1.
                if (threadsMax < 1) {
                    threadsMax = 1;
                }

                if (this.filters.size() < threadsMax) {
                    threadsMax = this.filters.size();
                }

                ParallelLoop.instance.run(threadsMax, this);
                return this.results;
            }
        }

        @Override
        public final void run(LoopRange range) {
            List<DecodeResult> results = new ArrayList();

            // Strided split: range index i handles decoders i, i+count, i+2·count and so on.
            // Example: with 10 decoders over 3 ranges, range 0 runs 0, 3, 6 and 9. The
            // cancellation test is made before each decoder, not during one.
            for (
                    int fi = range.index;
                    fi < this.filters.size() && !this.cancelToken.isCancelled(false);
                    fi += range.count) {
                List<DecodeResult> sliceResults = this.filters.get(fi).decode();
                // A decoder may return null for no results; that is skipped.
                if (null != sliceResults) {
                    results.addAll(sliceResults);
                }
            }

            // Results are gathered locally and added under the range lock only when not cancelled,
            // so ranges never write the shared list at the same time and a cancelled scan drops
            // this range's findings.
            if (!this.cancelToken.isCancelled(false)) {
                synchronized (range.lock) {
                    this.results.addAll(results);
                }
            }
        }
    }
}
