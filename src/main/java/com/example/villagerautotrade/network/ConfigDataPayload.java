/*
 * Takes a snapshot of one villager's trade offers and saved auto-trade settings, and defines how
 * that snapshot travels over the network. fromVillager turns each offer into a small compound of
 * item ids, counts and use counters. It also copies the saved TradeConfigs list and works out
 * today's trade count against the stored day. write puts the UUID first, then one compound holding
 * both lists under offers and configs, then the flag and two ints. read must consume them in that
 * same order.
 */
package com.example.villagerautotrade.network;

import com.example.villagerautotrade.AutoTradeNbt;
import com.example.villagerautotrade.VillagerAutoTradeMod;
import com.example.villagerautotrade.data.AutoTradeDataAccess;

import java.util.UUID;

import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * S2C payload sent when a player crouch-right-clicks a villager.
 * Contains all trade offers (serialized as NBT) and existing trade configs.
 *
 * Uses raw class_2540 buffer with hand-serialized class_2499/class_2487 NBT
 * via method_10794/method_10798 for serialize/deserialize.
 */
public record ConfigDataPayload(
        UUID villagerUuid,
        class_2499 serializedOffers,
        class_2499 serializedConfigs,
        boolean globalEnabled,
        int maxPerDay,
        int tradesUsedToday
) implements class_8710 {

    /**
     * The networking layer matches this payload by this identifier; method_56479 returns it.
     */
    public static final class_9154<ConfigDataPayload> ID =
            new class_9154<>(VillagerAutoTradeMod.CONFIG_DATA_ID);

    /**
     * Built from write and read below, so the field order on the buffer is defined there and both
     * methods must change together.
     */
    public static final class_9139<class_2540, ConfigDataPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> write(payload, buf),
                    buf -> read(buf)
            );

    public static ConfigDataPayload fromVillager(class_1646 villager) {
        class_2487 autoTrade = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();

        // Missing keys fall back to the defaults given here; unlike
        // AutoTradeHelper.getMaxTradesPerDay, the stored limit is sent without clamping.
        boolean enabled = autoTrade.method_68566("Enabled", false);
        int maxPerDay = autoTrade.method_68562("MaxTradesPerDay", (byte) AutoTradeNbt.DEFAULT_MAX_TRADES);

        // The day number is whole days of world time: with a day length of 24000, a time of 60000
        // gives day 2.
        long currentDay = villager.method_73183().method_8532() / AutoTradeNbt.TICKS_PER_DAY;
        long savedDay = autoTrade.method_68080("AutoTradeDay", -1L);
        // A count stamped with a different day is stale and reported as 0, the same rule
        // AutoTradeHelper.getTradesUsedToday applies.
        int tradesUsed = (savedDay == currentDay) ? autoTrade.method_68562("AutoTradesUsed", (byte) 0) : 0;

        class_2499 offerList = new class_2499();
        class_1916 offers = villager.method_8264();
        // A null offer list produces an empty offers array rather than an error.
        if (offers != null) {
            for (int i = 0; i < offers.size(); i++) {
                class_1914 offer = offers.get(i);
                class_2487 entry = new class_2487();
                // Index is the offer's position in the list, which saved configs refer to as
                // TradeIndex when AutoTradeHelper picks offers.
                entry.method_10569("Index", i);

                // Only the registry id string and the count of each item go into the entry, not
                // the full stack.
                entry.method_10582("BuyItem",
                        class_7923.field_41178.method_10221(offer.method_8246().method_7909()).toString());
                entry.method_10569("BuyCount", offer.method_8246().method_7947());

                class_1799 secondBuy = offer.method_8247();
                // BuyBItem and BuyBCount are written only for offers that pass this check, so
                // readers must treat both keys as optional.
                if (!secondBuy.method_7960()) {
                    entry.method_10582("BuyBItem",
                            class_7923.field_41178.method_10221(secondBuy.method_7909()).toString());
                    entry.method_10569("BuyBCount", secondBuy.method_7947());
                }

                entry.method_10582("SellItem",
                        class_7923.field_41178.method_10221(offer.method_8250().method_7909()).toString());
                entry.method_10569("SellCount", offer.method_8250().method_7947());

                entry.method_10569("Uses", offer.method_8249());
                entry.method_10569("MaxUses", offer.method_8248());

                offerList.add(entry);
            }
        }

        // Configs come straight from the saved TradeConfigs list; when that key is missing, an
        // empty list is sent.
        class_2499 configs = autoTrade.method_10554("TradeConfigs")
                .map(class_2499::method_10612)
                .orElseGet(class_2499::new);

        return new ConfigDataPayload(
                villager.method_5667(), offerList, configs,
                enabled, maxPerDay, tradesUsed);
    }

    /**
     * Writes the UUID, the wrapper compound, the enabled flag, maxPerDay and tradesUsedToday, in
     * that order; read consumes them in exactly this order.
     */
    private static void write(ConfigDataPayload payload, class_2540 buf) {
        buf.method_10797(payload.villagerUuid());
        // Wrapping both lists in one compound lets a single method_10794 call here, and a single
        // method_10798 call in read, carry them.
        class_2487 wrapper = new class_2487();
        wrapper.method_10566("offers", payload.serializedOffers());
        wrapper.method_10566("configs", payload.serializedConfigs());
        buf.method_10794(wrapper);
        buf.method_52964(payload.globalEnabled());
        buf.method_53002(payload.maxPerDay());
        buf.method_53002(payload.tradesUsedToday());
    }

    private static ConfigDataPayload read(class_2540 buf) {
        UUID uuid = buf.method_10790();
        class_2487 wrapper = buf.method_10798();
        // A missing list becomes an empty list instead of null, so consumers can iterate without
        // checks.
        class_2499 offers = wrapper.method_10554("offers").orElseGet(class_2499::new);
        class_2499 configs = wrapper.method_10554("configs").orElseGet(class_2499::new);
        boolean enabled = buf.readBoolean();
        int maxPerDay = buf.readInt();
        int tradesUsed = buf.readInt();
        return new ConfigDataPayload(uuid, offers, configs, enabled, maxPerDay, tradesUsed);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
