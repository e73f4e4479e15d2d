/*
 * Keeps a static, process-wide list of providers and resolves an encoding by asking each provider
 * in registration order, stopping at the first non-null result. The lookups that take fallbacks go
 * through each provider's fallback overloads. By default, those overloads fetch the plain encoding
 * and return its deepClone with the given fallbacks set.
 */
package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of extra encodings. Registered providers are asked in registration order, before the
 * built-in code pages, and the first non-null answer wins.
 */
public abstract class EncodingProviderRegistry {
    /**
     * Copy-on-write list: each lookup iterates a snapshot. A provider registered during a lookup
     * is not seen by that lookup and causes no ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<EncodingProviderRegistry> providers = new CopyOnWriteArrayList<EncodingProviderRegistry>();

    public abstract Encoding getEncoding(int codepage);

    public abstract Encoding getEncoding(String name);

    /**
     * A writable copy of getEncoding(codepage) carrying the given fallbacks, or null.
     */
    public Encoding getEncoding(int codepage, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        return withFallbacks(getEncoding(codepage), encoderFallback, decoderFallback);
    }

    public Encoding getEncoding(String name, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        return withFallbacks(getEncoding(name), encoderFallback, decoderFallback);
    }

    private static Encoding withFallbacks(Encoding enc, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        if (enc == null)
            return null;
        // The fallbacks are set on the object that deepClone returns, not on the provider's own
        // result. A null encoding is passed through as null.
        enc = (Encoding) enc.deepClone();
        enc.setEncoderFallback(encoderFallback);
        enc.setDecoderFallback(decoderFallback);
        return enc;
    }

    public static void register(EncodingProviderRegistry provider) {
        if (provider == null)
            throw new ArgumentNullException("provider");
        // addIfAbsent compares with equals, so registering the same provider twice keeps one entry
        // in its first position.
        providers.addIfAbsent(provider);
    }

    /**
     * Returns null when no provider answers, including when none are registered.
     */
    public static Encoding findEncoding(int codepage) {
        for (EncodingProviderRegistry p : providers) {
            Encoding enc = p.getEncoding(codepage);
            if (enc != null)
                return enc;
        }
        return null;
    }

    public static Encoding findEncoding(String name) {
        for (EncodingProviderRegistry p : providers) {
            Encoding enc = p.getEncoding(name);
            if (enc != null)
                return enc;
        }
        return null;
    }

    public static Encoding findEncoding(int codepage, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        for (EncodingProviderRegistry p : providers) {
            Encoding enc = p.getEncoding(codepage, encoderFallback, decoderFallback);
            if (enc != null)
                return enc;
        }
        return null;
    }

    public static Encoding findEncoding(String name, EncoderFallback encoderFallback, DecoderFallback decoderFallback) {
        for (EncodingProviderRegistry p : providers) {
            Encoding enc = p.getEncoding(name, encoderFallback, decoderFallback);
            if (enc != null)
                return enc;
        }
        return null;
    }
}
