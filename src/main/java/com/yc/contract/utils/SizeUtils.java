/*
 * Formats a byte count as text in B, KB, M or G, choosing the unit by powers of 1024.
 */
package com.yc.contract.utils;

import com.yc.basis.utils.DataUtils;

public class SizeUtils {
    /**
     * b_size is 1024 (one KB), kb_size is 1024² (one MB) and m_size is 1024³ (one GB).
     */
    private static double kb_size = 1024 * 1024, b_size = 1024;
    public static double m_size = kb_size * 1024;

    public static String getSiezGB(double size) {
        if (size <= 0) {
            return "0B";
        } else if (size < b_size) {
            return size + "B";
        } else if (size < kb_size) {
            return DataUtils.roundDouble(size / b_size) + "KB";
        } else if (size < m_size) {
            return DataUtils.roundDouble(size / kb_size) + "M";
        } else {
            return DataUtils.roundDouble(size / m_size) + "G";
        }
    }
}
