package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.text.VersionInfo;

public class ProcessorSettings {
	private boolean useAllCores;
	private int useOnlyThisCoresCount;
	private int maxAdditionalAllowedThreads;

	/**
	 * Both limits start at VersionInfo.getVersionCode(), not at a core count.
	 */
	ProcessorSettings(boolean useAllCores) {
		setUseAllCores(useAllCores);
		// The core count is only meant to apply when useAllCores is false; this class stores it
		// without checking.
		setUseOnlyThisCoresCount(VersionInfo.getVersionCode());
		setMaxAdditionalAllowedThreads(VersionInfo.getVersionCode());
	}

	/**
	 * Use all cores processing.
	 */
	public boolean getUseAllCores() {
		return useAllCores;
	}

	/**
	 * Use all cores processing.
	 */
	public void setUseAllCores(boolean value) {
		useAllCores = value;
	}

	/**
	 * Number of cores to use in processing. UseAllCores must set to false to use this parameter.
	 */
	public int getUseOnlyThisCoresCount() {
		return useOnlyThisCoresCount;
	}

	/**
	 * Number of cores to use in processing. UseAllCores must set to false to use this parameter.
	 */
	public void setUseOnlyThisCoresCount(int value) {
		useOnlyThisCoresCount = value;
	}

	/**
	 * If UseAllCores is true, than allows to set limit number of cores that suits for processing. Default value equals VersionInfo.getVersionCode().
	 */
	public int getMaxAdditionalAllowedThreads() {
		return maxAdditionalAllowedThreads;
	}

	/**
	 * If UseAllCores is true, than allows to set limit number of cores that suits for processing. Default value equals VersionInfo.getVersionCode().
	 */
	public void setMaxAdditionalAllowedThreads(int value) {
		maxAdditionalAllowedThreads = value;
	}
}
