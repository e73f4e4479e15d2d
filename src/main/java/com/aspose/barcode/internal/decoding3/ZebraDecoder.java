package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 Decodes zebra patterns by fitting source segments to integer runs.
*/
public class ZebraDecoder extends ScanUtil
{
    /** 
     Decodes a pattern from integer runs.
     
     @param input The input runs.
     @param zebraLen The target zebra length.
     @param maxRun The maximum run length.
     @return The decoded match, or <b>null</b>.
    */
    public static Match decode(int[] input, int zebraLen, int maxRun)
    {
        // toValue packs one bit per module into an int, so patterns longer than 31 modules cannot
        // be encoded.
        if (31 < zebraLen)
        {
            return null;
        }
        
        // When the runs sum to zero, normalize returns null and quantize then throws, so callers
        // must pass at least one nonzero run.
        float[] input2 = ZebraDecoder.normalize(input, zebraLen);
        PatternFit fit = ZebraDecoder.quantize(input2, zebraLen);
        if (null == fit)
        {
            return null;
        }
        
        int position = ZebraDecoder.toValue(fit.pattern, zebraLen);
        return new Match(position, fit.error);
    }
    
    /** 
     Normalizes integer runs to floating-point modules.
     
     @param input The integer runs.
     @param zebraLen The target zebra length.
     @return The normalized runs, or <b>null</b> if the runs sum to zero.
    */
    public static float[] normalize(int[] input, int zebraLen)
    {
        float[] result = new float[input.length];
        float sum = 0.0F;
        for (int i = 0; i < input.length; i++)
        {
            sum += input[i];
        }
        
        if (0.0F == sum)
        {
            return null;
        }
        
        float factor = zebraLen / sum;
        for (int i = 0; i < result.length; i++)
        {
            result[i] = input[i] * factor;
        }
        
        return result;
    }
    
    /** 
     Quantizes normalized runs to byte modules.
     
     @param Input The normalized runs.
     @param zebraLen The target zebra length.
     @return The quantized fit, or <b>null</b>.
    */
    protected static PatternFit quantize(float[] Input, int zebraLen)
    {
        int sum = 0;
        byte[] result = new byte[Input.length];
        boolean zero = false;
        float patternError = 0.0F;
        for (int i = 0; i < Input.length; i++)
        {
            // Adding 0.5 before the conversion rounds to the nearest module.
            byte value = BitUtil.toByte(Input[i] + 0.5F, 13);
            sum += (int)value & 255;
            patternError += MathUtil.abs(((int)value & 255) - Input[i]);
            zero |= 0 == ((int)value & 255);
            result[i] = value;
        }
        
        // A fit is refused if any run rounds to zero or the rounded runs do not add back to
        // zebraLen. For example, 1.4, 1.4, 1.2 rounds to 1, 1, 1, which sums to 3.
        if (zero || sum != zebraLen)
        {
            return null;
        }
        
        return new PatternFit(result, patternError);
    }
    
    /** 
     Converts a run-length pattern to a bit-packed value.
     
     @param pattern The run-length pattern.
     @param zebraLen The target zebra length.
     @return The encoded value.
    */
    public static int toValue(byte[] pattern, int zebraLen)
    {
        // The first run is black and starts at the top bit. For example, runs 2, 1, 1 with length
        // 4 give binary 1101, which is 13.
        int result = 1 << zebraLen - 1;
        int value = 0;
        boolean black = true;
        for (int i = 0; i < pattern.length; i++)
        {
            int width = (int)pattern[i] & 255;
            if (black)
            {
                for (int j = 0; j < width; j++)
                {
                    value |= result;
                    result >>= 1;
                }
            }
            else 
            {
                result >>= width;
            }
            
            black = !black;
        }
        
        return value;
    }
    
    /** 
     Encodes a value as run-length widths.
     
     @param value The encoded value.
     @param zebraLen The target zebra length.
     @return The run-length pattern.
    */
    public static byte[] encodeRuns(int value, int zebraLen)
    {
        List<Byte> counts = new ArrayList<Byte>();
        byte count = 1;
        // This is the inverse of toValue: bits are read from the top down, and each change of bit
        // closes a run.
        int id = value >> zebraLen - 1 & 1;
        for (int i = 1; i < zebraLen; i++)
        {
            int new_id = value >> zebraLen - i - 1 & 1;
            if (new_id != id)
            {
                counts.add(count);
                id = new_id;
                count = 0;
            }
            
            count += 1;
        }
        
        if (0 != ((int)(count) & 255))
        {
            counts.add(count);
        }
        
        byte[] result = new byte[counts.size()];
        for (int i = 0; i < counts.size(); i++)
        {
            result[i] = ((byte)(counts.get(i)));
        }
        
        return result;
    }
    
    /** 
     Encodes a value as run-length widths by detecting the pattern length automatically.
     
     @param value The encoded value.
     @return The run-length pattern.
    */
    public static byte[] encodeRunsAuto(int value)
    {
        int bits = 0;
        // At i = 0 the shift amount is -1, which Java masks to 31, so the sign bit is tested last.
        for (int i = 31; 0 <= i; i--)
        {
            if (1 == (value >> i - 1 & 1))
            {
                bits = i;
                break;
            }
        }
        
        if (0 == bits)
        {
            return new byte[0];
        }
        
        return ZebraDecoder.encodeRuns(value, bits);
    }
    
    /** 
     Scans a profile across all eligible start positions.
     
     @param source The source bars.
     @param profile The scan profile.
     @param colorMode The color mode.
     @param threshold The match threshold.
     @param minRatio The minimum coverage ratio.
     @param gap The minimum score gap.
     @return The matched segments.
    */
    public static List<ScanSegment> scanAll(List<BarcodeRecord> source, ScanProfile profile, ColorMode colorMode, float threshold, float minRatio, float gap)
    {
        List<ScanSegment> list = new ArrayList<ScanSegment>();
        for (int i = 0; i < source.size(); i++)
        {
            List<ScanSegment> tmp = ZebraDecoder.matchPattern(source, i, profile, colorMode, threshold, minRatio, gap);
            if (null != tmp)
            {
                list.addAll(tmp);
            }
        }
        
        return list;
    }
    
    /** 
     Scans pattern rows across all eligible start positions.
     
     @param source The source bars.
     @param rows The pattern rows.
     @param colorMode The color mode.
     @param tolerance The match tolerance.
     @param minRatio The minimum coverage ratio.
     @param gap The minimum score gap.
     @param maxRun The maximum run length.
     @return The matched segments.
    */
    public static List<ScanSegment> scanGroups(List<BarcodeRecord> source, List<PatternRow> rows, ColorMode colorMode, float tolerance, float minRatio, float gap, int maxRun)
    {
        List<ScanSegment> list = new ArrayList<ScanSegment>();
        // A single row goes through scanGroup, which steps by two when colour is fixed; several
        // rows are tried at every start.
        if (rows.size() == 1)
        {
            return ZebraDecoder.scanGroup(source, rows.get(0), colorMode, tolerance, minRatio, gap, maxRun);
        }
        
        for (int i = 0; i < source.size(); i++)
        {
            List<ScanSegment> tmp = ZebraDecoder.scanGroupAt(source, i, rows, colorMode, tolerance, minRatio, gap, maxRun);
            list.addAll(tmp);
        }
        
        return list;
    }
    
    /** 
     Scans a single pattern row across all eligible start positions.
     
     @param source The source bars.
     @param row The pattern row.
     @param colorMode The color mode.
     @param tolerance The match tolerance.
     @param minRatio The minimum coverage ratio.
     @param gap The minimum score gap.
     @param maxRun The maximum run length.
     @return The matched segments.
    */
    private static List<ScanSegment> scanGroup(List<BarcodeRecord> source, PatternRow row, ColorMode colorMode, float tolerance, float minRatio, float gap, int maxRun)
    {
        List<ScanSegment> list = new ArrayList<ScanSegment>();
        if (source.size() == 0)
        {
            return list;
        }
        
        int count = 1;
        int offset = 0;
        if (colorMode != ColorMode.BlackOrWhite)
        {
            count++;
            // The expected start colour is flipped when the row is reliable. offset moves to the
            // first bar of that colour, and the step of 2 keeps the colour the same at each start.
            int color = colorMode == ColorMode.Black ^ row.reliable ? -1 : 0;
            offset = source.get(0).color != color ? 1 : 0;
        }
        
        for (int i = offset; i <= source.size() - row.segmentCount; i += count)
        {
            if (!ZebraDecoder.isValidTransition(source, i, row.segmentCount, maxRun))
            {
                continue;
            }
            
            List<ScanSegment> recs = ZebraDecoder.matchAllAt(source, i, row, colorMode, tolerance, minRatio, gap);
            if (recs == null)
            {
                continue;
            }
            
            list.addAll(recs);
        }
        
        return list;
    }
    
    /** 
     Scans a starting position across all pattern rows.
     
     @param src The source bars.
     @param start The start index.
     @param rows The pattern rows.
     @param colorMode The color mode.
     @param tolerance The match tolerance.
     @param minRatio The minimum coverage ratio.
     @param gap The minimum score gap.
     @param maxRun The maximum run length.
     @return The matched segments.
    */
    public static List<ScanSegment> scanGroupAt(List<BarcodeRecord> src, int start, List<PatternRow> rows, ColorMode colorMode, float tolerance, float minRatio, float gap, int maxRun)
    {
        ScanSegment[] recs2 = new ScanSegment[1];
        List<ScanSegment> recs = new ArrayList<ScanSegment>();
        for (int e = 0; e < rows.size(); e++)
        {
            if (!ZebraDecoder.isValidTransition(src, start, rows.get(e).segmentCount, maxRun))
            {
                continue;
            }
            
            List<ScanSegment> tmp = ZebraDecoder.matchAllAt(src, start, rows.get(e), colorMode, tolerance, minRatio, gap);
            if (null != tmp)
            {
                recs.addAll(tmp);
                ScanSegment recTmp = tmp.get(0);
                for (int i = 1; i < tmp.size(); i++)
                {
                    // Within one row the candidate that wins has the higher score or a later
                    // lastBar.
                    if (recTmp.score < tmp.get(i).score || recTmp.lastBar < tmp.get(i).lastBar)
                    {
                        recTmp = tmp.get(i);
                    }
                }
                
                if (null == recs2[0])
                {
                    recs2[0] = recTmp;
                }
                
                // Across rows, a later lastBar wins first, and among ties the higher score wins.
                if (recs2[0].lastBar < recTmp.lastBar)
                {
                    recs2[0] = recTmp;
                }
                
                if (recTmp.lastBar < recs2[0].lastBar || recs2[0].score >= recTmp.score)
                {
                    continue;
                }
                
                recs2[0] = recTmp;
            }
        }
        
        if (recs.size() <= 0)
        {
            return recs;
        }
        
        List<ScanSegment> result = new ArrayList<ScanSegment>();
        result.add(recs2[0]);
        for (int i = 0; i < recs.size(); i++)
        {
            // Alternates are kept only when their score beats the best by at least gap and they
            // name a different code.
            if (recs.get(i).startIndex != recs2[0].startIndex && gap <= recs.get(i).score - recs2[0].score)
            {
                result.add(recs.get(i));
            }
        }
        
        return result;
    }
    
    /** 
     Returns the best match for each start position.
     
     @param source The source bars.
     @param rows The pattern rows.
     @param colorMode The color mode.
     @param tolerance The match tolerance.
     @param maxRun The maximum run length.
     @return The best matches.
    */
    public static List<ScanSegment> bestAll(List<BarcodeRecord> source, List<PatternRow> rows, ColorMode colorMode, float tolerance, int maxRun)
    {
        List<ScanSegment> list = new ArrayList<ScanSegment>();
        for (int i = 0; i < source.size(); i++)
        {
            ScanSegment tmp = ZebraDecoder.bestAt(source, i, rows, colorMode, tolerance, maxRun);
            if (null != tmp)
            {
                list.add(tmp);
            }
        }
        
        return list;
    }
    
    /** 
     Returns the best match for a starting position.
     
     @param source The source bars.
     @param start The start index.
     @param rows The pattern rows.
     @param colorMode The color mode.
     @param tolerance The match tolerance.
     @param maxRun The maximum run length.
     @return The best match.
    */
    public static ScanSegment bestAt(List<BarcodeRecord> source, int start, List<PatternRow> rows, ColorMode colorMode, float tolerance, int maxRun)
    {
        ScanSegment tmp = null;
        ScanSegment recs = null;
        for (int i = 0; i < rows.size(); i++)
        {
            tmp = ZebraDecoder.matchAt(source, start, rows.get(i), colorMode, tolerance, maxRun);
            if (null != tmp)
            {
                if (null == recs)
                {
                    recs = tmp;
                }
                
                if (recs.lastBar < tmp.lastBar)
                {
                    recs = tmp;
                }
                
                // The same tie-break as scanGroupAt is used: a later lastBar first, then a higher
                // score.
                if (tmp.lastBar < recs.lastBar || recs.score >= tmp.score)
                {
                    continue;
                }
                
                recs = tmp;
            }
        }
        
        if (null == recs)
        {
            return null;
        }
        
        return recs;
    }
    
    /** 
     Matches a pattern row at a starting position.
     
     @param bars The source bars.
     @param start The start index.
     @param row The pattern row.
     @param colorMode The color mode.
     @param maxRun The maximum run length.
     @return The match, or <b>null</b>.
    */
    protected static ScanSegment matchAt(List<BarcodeRecord> bars, int start, PatternRow row, ColorMode colorMode, float tolerance, int maxRun)
    {
        if (bars.size() - start < row.segmentCount)
        {
            return null;
        }
        
        if (colorMode != ColorMode.BlackOrWhite)
        {
            int color = colorMode == ColorMode.Black ^ row.reliable ? -1 : 0;
            if (((int)bars.get(start).color & 255) != (color & 255))
            {
                return null;
            }
        }
        
        float minScore = row.width * (1.0F - tolerance);
        int rowlen = row.segmentCount;
        int[] code = new int[rowlen];
        int size = 0;
        for (int i = 0; i < rowlen; i++)
        {
            int width = bars.get(i + start).length;
            size += width;
            code[i] = width;
        }
        
        int[] input = code;
        int len = row.width;
        Match resultMatch = ZebraDecoder.decode(input, len, maxRun);
        if (null == resultMatch)
        {
            return null;
        }
        
        // Matches are refused when the quantization error is above width * (1 - tolerance).
        if (minScore < resultMatch.score)
        {
            return null;
        }
        
        Integer[] id = new Integer[] { 0 };
        // A decoded pattern that is not in codeMap is not a known code, so no segment is made.
        boolean newCode = !row.codeMap.tryGetValue(resultMatch.position, id);
        int code2 = newCode ? 0 : id[0];
        if (newCode)
        {
            return null;
        }
        
        float score = MathUtil.abs(resultMatch.score - len) / len;
        ScanSegment seg = new ScanSegment();
        seg.decodeType = row.decodeType;
        seg.firstBar = start;
        seg.lastBar = row.segmentCount;
        seg.startPoint.setX(bars.get(start).start);
        seg.endPoint.setX(seg.startPoint.getX() + size - 1);
        seg.moduleSize = row.width;
        seg.startIndex = code2;
        seg.confidence = resultMatch.score;
        seg.score = score;
        seg.valid = row.reliable != (bars.get(start).color == 0);
        return seg;
    }
    
    /** 
     Matches a pattern row against every code in the row, collecting all candidates.
     
     @param bars The source bars.
     @param start The start index.
     @param row The pattern row containing the target pattern and its code table.
     @param colorMode The color mode filter.
     @param e The match tolerance.
     @param minRatio The minimum coverage ratio.
     @param gap The minimum score gap for alternate candidates.
     @return All matching ScanSegments, or <b>null</b>.
    */
    protected static List<ScanSegment> matchAllAt(List<BarcodeRecord> bars, int start, PatternRow row, ColorMode colorMode, float e, float minRatio, float gap)
    {
        if (bars.size() - start < row.segmentCount)
        {
            return null;
        }
        
        if (colorMode != ColorMode.BlackOrWhite)
        {
            int color = colorMode == ColorMode.Black ^ row.reliable ? -1 : 0;
            if (((int)bars.get(start).color & 255) != (color & 255))
            {
                return null;
            }
        }
        
        float minScore = row.width * (1.0F - minRatio);
        // The number of runs read comes from the source bitmap's width, not from segmentCount.
        int len = row.source.width;
        int[] code = new int[len];
        int size = 0;
        for (int i = 0; i < len; i++)
        {
            code[i] = bars.get(i + start).length;
            size += code[i];
        }
        
        int[] input = code;
        float[] normalizedFixed = new float[input.length];
        float errorfix = (float)row.width / size;
        for (int i = 0; i < normalizedFixed.length; i++)
        {
            normalizedFixed[i] = input[i] * errorfix;
        }
        
        // When the bars are less than 15% wider than the pattern, the per-run slack is raised to
        // at least 0.82. Bars narrower than the pattern get a fixed slack of 1.1.
        float adjustedError = (float)size * 1.0F / row.width < 1.15 ? MathUtil.max(0.82F, e) : e;
        if (size < row.width)
        {
            adjustedError = 1.1F;
        }
        
        float matchErrorTmp = 0.0F;
        for (int i = 0; i < normalizedFixed.length; i++)
        {
            if (normalizedFixed[i] + adjustedError < row.lastId)
            {
                return null;
            }
            
            if (normalizedFixed[i] - adjustedError > row.threshold)
            {
                return null;
            }
            
            // Each run adds its distance to the nearest whole module, so a perfectly scaled row
            // gives matchError 1.
            float tmp = normalizedFixed[i] - (int)normalizedFixed[i];
            float tmp2 = 1.0F - tmp;
            if (tmp < tmp2)
            {
                matchErrorTmp += tmp;
            }
            else 
            {
                matchErrorTmp += tmp2;
            }
        }
        
        float matchError = (row.width - matchErrorTmp) / row.width;
        if (matchError < minRatio)
        {
            return null;
        }
        
        for (int i = 0; i < len; i++)
        {
            // Widths become 16.16 fixed point scaled to row.width. Dividing before multiplying
            // drops the fraction of the quotient.
            code[i] = (bars.get(i + start).length << 16) / size * row.width;
        }
        
        int limit = (int)(adjustedError * 65536.0F + 0.5F);
        int diff = (int)(minScore * 65536.0F + 0.5F);
        byte[] data = row.source.data;
        ScanSegment recBest = null;
        List<Candidate> list = new ArrayList<Candidate>();
        for (int j = 0; j < row.source.height; j++)
        {
            int d = 0;
            int k = j * len;
            for (int i = 0; i < len; i++)
            {
                int v = 0;
                // Each bitmap line holds one stored pattern of len module bytes. A single run off
                // by more than limit rejects that line.
                int tmp = code[i] - (((int)data[k + i] & 255) << 16);
                v = tmp < 0 ? -tmp : tmp;
                d += v;
                if (limit < v)
                {
                    d = Integer.MAX_VALUE;
                    break;
                }
            }
            
            if (diff >= d)
            {
                float dist = d / 65536.0F;
                float conf = MathUtil.abs(row.width - dist) / row.width;
                list.add(new Candidate(row.segments.get(j).row, dist, conf));
                if (null == recBest)
                {
                    recBest = new ScanSegment();
                    recBest.decodeType = row.decodeType;
                    recBest.startIndex = row.segments.get(j).row;
                    recBest.firstBar = start;
                    recBest.lastBar = row.segmentCount;
                    recBest.startPoint.setX(bars.get(start).start);
                    recBest.endPoint.setX(recBest.startPoint.getX() + size - 1);
                    recBest.moduleSize = row.width;
                    recBest.confidence = dist;
                    recBest.score = conf;
                    recBest.valid = row.reliable != (((int)bars.get(start).color & 255) == 0);
                }
                
                // A later line with an equal or smaller distance replaces the best, so ties go to
                // the last line.
                if (dist <= recBest.confidence)
                {
                    recBest.startIndex = row.segments.get(j).row;
                    recBest.confidence = dist;
                    recBest.score = conf;
                }
            }
        }
        
        if (null == recBest)
        {
            return null;
        }
        
        List<ScanSegment> result = new ArrayList<ScanSegment>();
        result.add(recBest);
        for (int i = 0; i < list.size(); i++)
        {
            Candidate rec = list.get(i);
            // Alternates are compared by confidence against the best's score and must name a
            // different row.
            if (recBest.startIndex != rec.code && gap <= rec.confidence - recBest.score)
            {
                ScanSegment recBest2 = new ScanSegment(recBest);
                recBest2.startIndex = rec.code;
                recBest2.confidence = rec.distance;
                recBest2.score = rec.confidence;
                result.add(recBest2);
            }
        }
        
        return result;
    }
    
    /** 
     Matches a scan profile against a fixed-width bar segment.
     
     @param source The source bars.
     @param start The start index.
     @param profile The scan profile.
     @param colorMode The color mode.
     @param tolerance The match tolerance.
     @param minRatio The minimum coverage ratio.
     @param gap The minimum score gap.
     @return The matched segments.
    */
    public static List<ScanSegment> matchPattern(List<BarcodeRecord> source, int start, ScanProfile profile, ColorMode colorMode, float tolerance, float minRatio, float gap)
    {
        if (source.size() - start < profile.length)
        {
            return null;
        }
        
        if (colorMode != ColorMode.BlackOrWhite)
        {
            int color = colorMode == ColorMode.Black ? 0 : -1;
            if (((int)source.get(start).color & 255) != (color & 255))
            {
                return null;
            }
        }
        
        float minScore = profile.fillValue * (1.0F - minRatio);
        int rowlen = profile.length;
        float[] code = new float[rowlen];
        int size = 0;
        for (int i = 0; i < rowlen; i++)
        {
            int width = source.get(i + start).length;
            code[i] = width;
            size += width;
        }
        
        // Bars narrower than the profile cannot be scaled onto it, so they are refused.
        if (size < profile.fillValue)
        {
            return null;
        }
        
        for (int i = 0; i < code.length; i++)
        {
            code[i] = code[i] / size * profile.fillValue;
        }
        
        int[] minValues = new int[code.length];
        int[] maxValues = new int[code.length];
        for (int i = 0; i < code.length; i++)
        {
            int minTmp = (int)profile.minBytes[i] & 255;
            int maxTmp = (int)profile.maxBytes[i] & 255;
            float value = code[i];
            if (value + 2.0F * tolerance < minTmp)
            {
                return null;
            }
            
            if (maxTmp < value - 2.0F * tolerance)
            {
                return null;
            }
            
            // Each run's allowed module counts are kept within ±tolerance of its scaled width and
            // inside the profile's min/max bytes.
            minValues[i] = MathUtil.max(BitUtil.toInt(MathUtil.ceil((double)(value - tolerance)), 14), minTmp);
            maxValues[i] = MathUtil.min(BitUtil.toInt(value + tolerance, 13), maxTmp);
        }
        
        int[] cursor = new int[code.length];
        int[] values = new int[code.length];
        for (int i = 0; i < code.length; i++)
        {
            values[i] = maxValues[i] - minValues[i] + 1;
        }
        
        // nvalues is the size of the whole grid of choices. For example, 3 runs with 2 choices
        // each give 8 combinations to try.
        int nvalues = 1;
        for (int i = 0; i < code.length; i++)
        {
            nvalues *= values[i];
        }
        
        ScanSegment recBest = null;
        List<Candidate> list = new ArrayList<Candidate>();
        byte[] txt = new byte[code.length];
        for (int j = 0; j < nvalues; j++)
        {
            int sum = 0;
            for (int i = 0; i < code.length; i++)
            {
                byte n = ((byte)(minValues[i] + cursor[i]));
                sum += (int)(n) & 255;
                txt[i] = n;
            }
            
            // Only combinations that add up exactly to the profile width are scored.
            if (sum == profile.fillValue)
            {
                float dist = 0.0F;
                for (int i = 0; i < txt.length; i++)
                {
                    float tmp = MathUtil.abs(code[i] - ((int)txt[i] & 255));
                    if (tolerance < tmp)
                    {
                        dist = Integer.MAX_VALUE;
                        break;
                    }
                    
                    dist += tmp;
                }
                
                if (dist < minScore)
                {
                    int key = profile.computeKey(txt);
                    Integer[] id = new Integer[] { -1 };
                    // Despite its name, newCode is true when the key is found, so only known
                    // profile keys count as candidates.
                    boolean newCode = profile.keyCounts.tryGetValue(key, id);
                    Integer code2 = id[0];
                    if (newCode)
                    {
                        float conf = MathUtil.abs(profile.fillValue - dist) / profile.fillValue;
                        list.add(new Candidate(code2, dist, conf));
                        if (null == recBest)
                        {
                            recBest = new ScanSegment();
                            recBest.decodeType = profile.decodeType;
                            recBest.startIndex = code2;
                            recBest.firstBar = start;
                            recBest.lastBar = profile.length;
                            recBest.startPoint.setX(source.get(start).start);
                            recBest.endPoint.setX(recBest.startPoint.getX() + size - 1);
                            recBest.moduleSize = profile.fillValue;
                            recBest.confidence = dist;
                            recBest.score = conf;
                            // A match counts as valid whenever it starts on a nonzero colour
                            // value.
                            recBest.valid = ((int)source.get(start).color & 255) != 0;
                        }
                        
                        if (dist <= recBest.confidence)
                        {
                            recBest.startIndex = code2;
                            recBest.confidence = dist;
                            recBest.score = conf;
                        }
                    }
                }
            }
            
            boolean mark = false;
            int k = 0;
            // This is an odometer step: cursor[0] moves fastest. When every digit wraps around,
            // mark stays false and the search stops.
            do
            {
                cursor[k]++;
                if (cursor[k] < values[k])
                {
                    mark = true;
                    break;
                }
                
                cursor[k] = 0;
                k++;
            }
            while (cursor.length > k);
            if (!mark)
            {
                break;
            }
        }
        
        if (null == recBest)
        {
            return null;
        }
        
        List<ScanSegment> result = new ArrayList<ScanSegment>();
        result.add(recBest);
        for (int i = 0; i < list.size(); i++)
        {
            Candidate rec = list.get(i);
            if (recBest.startIndex != rec.code && gap <= rec.confidence - recBest.score)
            {
                ScanSegment recBest2 = new ScanSegment(recBest);
                recBest2.startIndex = rec.code;
                recBest2.confidence = rec.distance;
                recBest2.score = rec.confidence;
                result.add(recBest2);
            }
        }
        
        return result;
    }
    
    /** 
     Represents a zebra pattern match result.
    */
    public static class Match
    {
        /** 
         The encoded pattern value.
        */
        public int position;
        /** 
         The accumulated match score.
        */
        public float score;
        
        public Match(int position, float score)
        {
            this.position = position;
            this.score = score;
        }
    }
    
    /** 
     Represents a quantized zebra pattern fit.
    */
    protected static class PatternFit
    {
        /** 
         The run-length pattern.
        */
        public byte[] pattern;
        /** 
         The accumulated quantization error.
        */
        public float error;
        
        public PatternFit(byte[] pattern, float patternError)
        {
            this.pattern = pattern;
            this.error = patternError;
        }
    }
    
    /** 
     Represents a candidate code and score.
    */
    protected static class Candidate
    {
        /** 
         The candidate code id.
        */
        public int code;
        /** 
         The matched distance.
        */
        public float distance;
        /** 
         The normalized confidence score.
        */
        public float confidence;
        
        public Candidate(int code, float distance, float confidence)
        {
            this.code = 0;
            this.distance = 0.0F;
            this.confidence = 0.0F;
            this.code = code;
            this.distance = distance;
            this.confidence = confidence;
        }
    }
    /** 
     Registered zebra result kinds.
    */
    public static final class ZebraKind extends EnumBase {
    	public static final int none = 0;
    	static {
    		EnumBase.register(new EnumRegistration(ZebraKind.class, Integer.class) {{
    			addConstant("zrNone", 0L);
    			}});
    	}

    	private ZebraKind() {}
    }
}
