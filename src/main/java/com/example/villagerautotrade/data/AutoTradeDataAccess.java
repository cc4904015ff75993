/*
 * Holds and replaces the compound of auto-trade data kept for each villager.
 */
package com.example.villagerautotrade.data;

import net.minecraft.class_2487;

public interface AutoTradeDataAccess {
    class_2487 villagerautotrade$getAutoTradeData();
    void villagerautotrade$setAutoTradeData(class_2487 data);
}
