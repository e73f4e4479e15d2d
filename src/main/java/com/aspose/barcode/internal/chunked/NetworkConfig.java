package com.aspose.barcode.internal.chunked;

/**
 * Network settings of the configuration: whether the protocol is enabled.
 */
public class NetworkConfig {
    /**
     * Defaults to false, so the protocol is off until it is set.
     */
    public boolean enabled;
}
