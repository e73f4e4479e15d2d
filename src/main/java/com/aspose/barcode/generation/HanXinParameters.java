package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Han Xin settings; the defaults are automatic version, level L1, automatic encode mode and ECI 0.
 */
public class HanXinParameters {

    private HanXinVersion version = HanXinVersion.AUTO;
    private HanXinErrorLevel errorLevel = HanXinErrorLevel.L1;
    private HanXinEncodeMode encodeMode = HanXinEncodeMode.AUTO;

    /**
     * Zero is the default ECI number; nothing here checks the range.
     */
    private int eciEncoding = 0;

    HanXinParameters() {
    }

    /**
     * <p> Resulting version of barcode.</p>
     * @return {@link HanXinVersion}
     */
    public final HanXinVersion getVersion() {
        return version;
    }

    public final void setVersion(HanXinVersion value) {
        version = value;
    }

    /**
     * <p>Use HanXinParameters.Version instead.</p>
     * @return {@link HanXinVersion}
     */
    @Deprecated
    public final HanXinVersion getHanXinVersion() {
        return getVersion();
    }

    /**
     * <p>Use HanXinParameters.Version instead.</p>
     */
    @Deprecated
    final void setHanXinVersion(HanXinVersion version) {
        setVersion(version);
    }

    /**
     * <p>Level for error correction for error recovery
     * The supported levels are L1, L2, L3 and L4.
     * Level L1 is used by default.</p>
     * @return {@link HanXinErrorLevel}
     */
    public final HanXinErrorLevel getErrorLevel() {
        return errorLevel;
    }

    public final void setErrorLevel(HanXinErrorLevel value) {
        errorLevel = value;
    }

    /**
     * <p>Use HanXinParameters.ErrorLevel instead.</p>
     * @return {@link HanXinErrorLevel}
     */
    @Deprecated
    public final HanXinErrorLevel getHanXinErrorLevel() {
        return getErrorLevel();
    }

    /**
     * <p>Use HanXinParameters.ErrorLevel instead.</p>
     */
    @Deprecated
    final void setHanXinErrorLevel(HanXinErrorLevel level) {
        setErrorLevel(level);
    }

    /**
     * <p>Encode mode for HanXin barcode encoding.</p>
     * @return {@link HanXinEncodeMode}
     */
    public final HanXinEncodeMode getEncodeMode() {
        return encodeMode;
    }

    public final void setEncodeMode(HanXinEncodeMode value) {
        encodeMode = value;
    }

    /**
     * <p>Use HanXinParameters.EncodeMode instead.</p>
     * @return {@link HanXinEncodeMode}
     */
    @Deprecated
    public final HanXinEncodeMode getHanXinEncodeMode() {
        return getEncodeMode();
    }

    /**
     * <p>Use HanXinParameters.EncodeMode instead.</p>
     */
    @Deprecated
    final void setHanXinEncodeMode(HanXinEncodeMode mode) {
        setEncodeMode(mode);
    }

    /**
     * <p>Extended Channel Interpretations encoding.</p>
     * @return {@link  int}
     */
    public final int getECIEncoding() {
        return eciEncoding;
    }

    public final void setECIEncoding(int value) {
        eciEncoding = value;
    }

    /**
     * <p>Use HanXinParameters.ECIEncoding instead.</p>
     * @return {@link  int}
     */
    @Deprecated
    public final int getHanXinECIEncoding() {
        return getECIEncoding();
    }

    /**
     * <p>Use HanXinParameters.ECIEncoding instead.</p>
     * @param encoding {@link int}
     */
    @Deprecated
    final void setHanXinECIEncoding(int encoding) {
        setECIEncoding(encoding);
    }

    @Override
    public String toString() {
        return StringUtil.format("{0}; {1}; {2}", new Object[]{getVersion(), getErrorLevel(),
                getEncodeMode()});
    }

    /**
     * Hash over version, error level, encode mode and ECI number in that order; all three enums
     * must be non-null.
     */
    final int computeHash() {
        int hc = 236298313;
        hc = (hc * -1521134295) + Int32Utils.asInt(getVersion().getValue());
        hc = (hc * -1521134295) + Int32Utils.asInt(getErrorLevel().getValue());
        hc = (hc * -1521134295) + Int32Utils.asInt(getEncodeMode().getValue());
        return (hc * -1521134295) + Int32Utils.asInt(getECIEncoding());
    }
}
