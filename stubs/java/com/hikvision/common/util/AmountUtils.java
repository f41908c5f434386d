package com.hikvision.common.util;

import java.math.BigDecimal;

/**
 * Stand-in for the maker's amount helper: fen to yuan as text, two decimals ("12.50"); without
 * the decimals that are zero when asked ("12.5", "12").
 */
public final class AmountUtils {

    private AmountUtils() {
    }

    public static String fen2yuan(Long fen) {
        return fen2yuan(fen, true);
    }

    public static String fen2yuan(Integer fen) {
        return fen2yuan(fen == null ? null : fen.longValue(), true);
    }

    public static String fen2yuan(Integer fen, boolean keepDecimals) {
        return fen2yuan(fen == null ? null : fen.longValue(), keepDecimals);
    }

    private static String fen2yuan(Long fen, boolean keepDecimals) {
        BigDecimal yuan = BigDecimal.valueOf(fen == null ? 0 : fen, 2);
        return keepDecimals ? yuan.toPlainString() : yuan.stripTrailingZeros().toPlainString();
    }
}
