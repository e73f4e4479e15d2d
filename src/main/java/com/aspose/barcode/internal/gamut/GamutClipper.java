package com.aspose.barcode.internal.gamut;

public interface GamutClipper
{
    /**
     * Метод из абстрактной стратегии
     *
     * @param xyz_pcs
     * @param checkGamut
     * @param gamutMappingContext
     */
    void mapToGamut(float[] xyz_pcs, GamutCheck checkGamut, GamutMappingContext gamutMappingContext);
}
