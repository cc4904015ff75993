/*
 * Shared key names and limits for the auto-trade data stored on each villager. The save handler
 * and the config screen both read and write that data through these names, so changing a value
 * changes the stored format.
 */
package com.example.villagerautotrade;

public final class AutoTradeNbt {
    private AutoTradeNbt() {}

    public static final String ROOT_KEY = "AutoTrade";
    public static final String ENABLED = "Enabled";
    public static final String MAX_PER_DAY = "MaxTradesPerDay";
    public static final String AUTO_TRADE_DAY = "AutoTradeDay";
    public static final String TRADES_USED = "AutoTradesUsed";
    public static final String TRADE_CONFIGS = "TradeConfigs";

    /**
     * These are the keys for each entry of the TRADE_CONFIGS list, which holds one entry per
     * offer. CFG_ENABLED has the same string as ENABLED, and CFG_INDEX has the same string as
     * LOG_INDEX, but each pair is used in a different compound.
     */
    public static final String CFG_INDEX = "TradeIndex";
    public static final String CFG_ENABLED = "Enabled";
    public static final String CFG_PRIORITY = "Priority";

    public static final String TRADE_LOG = "TradeLog";
    public static final String LOG_DAY = "Day";
    public static final String LOG_INDEX = "TradeIndex";
    public static final String LOG_BUY = "BuyItem";
    public static final String LOG_BUY_COUNT = "BuyCount";
    public static final String LOG_BUY_B = "BuyBItem";
    public static final String LOG_BUY_B_COUNT = "BuyBCount";
    public static final String LOG_SELL = "SellItem";
    public static final String LOG_SELL_COUNT = "SellCount";
    public static final String LOG_TICK = "Timestamp";
    public static final int MAX_LOG_ENTRIES = 10;

    /**
     * Upper bound for the daily limit. The save handler clamps requests into 1..2, and the
     * screen's limit button cycles within that same range.
     */
    public static final int DEFAULT_MAX_TRADES = 2;

    public static final int WORK_START_TICK = 2000;
    public static final int WORK_END_TICK = 9000;
    public static final int TICKS_PER_DAY = 24000;
}
