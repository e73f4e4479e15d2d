package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.platform.OsInfo;

/**
 * The platform family the fonts are looked up for: 0 Windows, 1 Linux and other Unix systems,
 * 2 macOS, -1 anything else.
 */
public final class ScanLine {
    public static int getPlatformId() {
        if (OsInfo.isWindows)
            return 0;
        if (OsInfo.isMac || OsInfo.isDarwin)
            return 2;
        if (OsInfo.isUnix || OsInfo.isOtherPosix)
            return 1;
        return -1;
    }
}
