/*
 * Runs automatic trades for a villager, taking the costs from the container above its head and
 * putting the results into the container under its feet. It uses the settings stored in the
 * villager's auto-trade compound. processTrades checks the enabled flag, work hours and offers,
 * then finds both containers. It walks the enabled configs in priority order and stops once the
 * daily count reaches the limit. Each trade checks items and space, then moves the items. It
 * raises the offer's use counter through TradeOfferUsesAccessor, increments the day-stamped
 * counter and appends a capped log entry. All state lives in that compound, so
 * ConfigDataPayload.fromVillager sees these changes.
 */
package com.example.villagerautotrade.util;

import com.example.villagerautotrade.AutoTradeNbt;
import com.example.villagerautotrade.VillagerAutoTradeMod;
import com.example.villagerautotrade.data.AutoTradeDataAccess;
import com.example.villagerautotrade.mixin.TradeOfferUsesAccessor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class AutoTradeHelper {

    private AutoTradeHelper() {}

    public static void processTrades(class_1646 villager, class_3218 world) {
        if (!isEnabled(villager)) return;

        long dayTime = world.method_8532();
        // The double modulo keeps timeOfDay in 0 to TICKS_PER_DAY - 1 even for negative times:
        // with a day of 24000, -1000 % 24000 is -1000, plus 24000 is 23000, mod 24000 stays 23000.
        long timeOfDay = ((dayTime % AutoTradeNbt.TICKS_PER_DAY) + AutoTradeNbt.TICKS_PER_DAY) % AutoTradeNbt.TICKS_PER_DAY;
        // Both bounds are inclusive, so trades still run at exactly WORK_START_TICK and
        // WORK_END_TICK.
        if (timeOfDay < AutoTradeNbt.WORK_START_TICK || timeOfDay > AutoTradeNbt.WORK_END_TICK) {
            VillagerAutoTradeMod.LOGGER.info("AutoTrade {}: outside work hours (timeOfDay={})", villager.method_5667(), timeOfDay);
            return;
        }

        class_1916 offers = villager.method_8264();
        if (offers == null || offers.isEmpty()) {
            VillagerAutoTradeMod.LOGGER.info("AutoTrade {}: no trade offers", villager.method_5667());
            return;
        }

        // Both containers are looked up again on every call, so placing or breaking one takes
        // effect on the next call.
        Optional<class_1263> inputOpt = getInputInventory(villager, world);
        Optional<class_1263> outputOpt = getOutputInventory(villager, world);
        if (inputOpt.isEmpty() || outputOpt.isEmpty()) {
            VillagerAutoTradeMod.LOGGER.info("AutoTrade {}: missing container (input={}, output={}). Scan: {}",
                    villager.method_5667(), inputOpt.isPresent(), outputOpt.isPresent(),
                    describeContainerScan(villager, world));
            return;
        }
        class_1263 input = inputOpt.get();
        class_1263 output = outputOpt.get();
        List<TradeConfigEntry> sortedTrades = getSortedEnabledTrades(villager, offers.size());
        // processTrades and ConfigDataPayload.fromVillager derive the day with the same division,
        // so both agree on which day's count applies.
        long currentDay = dayTime / AutoTradeNbt.TICKS_PER_DAY;

        for (TradeConfigEntry config : sortedTrades) {
            // The count is reread on every pass because incrementTradesUsed changes it, so the
            // loop stops partway once the limit is reached: with a limit of 3 and 2 already used,
            // only one more trade runs.
            if (getTradesUsedToday(villager, currentDay) >= getMaxTradesPerDay(villager)) break;
            // This skips indexes that no longer fit the current offer list.
            if (config.tradeIndex() >= offers.size()) continue;

            class_1914 offer = offers.get(config.tradeIndex());
            if (offer.method_8255()) continue;

            // Each config runs at most one trade per call, even when the input holds enough for
            // several.
            if (!inventoryHasItems(input, offer.method_8246(), offer.method_8247())) continue;
            if (!inventoryHasSpace(output, offer.method_8250())) continue;

            // executeSingleTrade repeats the two checks above, so it stays correct when called on
            // its own.
            boolean success = executeSingleTrade(offer, input, output);
            if (success) {
                incrementTradesUsed(villager, currentDay);
                // The log timestamp comes from method_75260, not from the dayTime that the day
                // counter uses.
                appendTradeLog(villager, config.tradeIndex(), offer, world.method_75260());
                VillagerAutoTradeMod.LOGGER.debug("AutoTrade: villager {} executed trade {}", villager.method_5667(), config.tradeIndex());
            }
        }
    }

    /**
     * Input inventory: the block above the villager's eye block.
     */
    public static Optional<class_1263> getInputInventory(class_1646 villager, class_3218 world) {
        // The input position is one block above the block that contains the villager's eye
        // position.
        class_2338 headBlock = class_2338.method_49638(villager.method_33571());
        return getInventoryAt(world, headBlock.method_10086(1));
    }

    /**
     * Output inventory: the block the villager is stepping on.
     */
    public static Optional<class_1263> getOutputInventory(class_1646 villager, class_3218 world) {
        return getInventoryAt(world, villager.method_23312());
    }

    /**
     * Builds a diagnostic string with the villager's exact position and the block names at the
     * output, eye and input positions; processTrades logs it when a container is missing.
     */
    public static String describeContainerScan(class_1646 villager, class_3218 world) {
        class_243 pos = villager.method_73189();
        class_2338 stepping = villager.method_23312();
        class_2338 eyeBlock = class_2338.method_49638(villager.method_33571());
        class_2338 aboveHead = eyeBlock.method_10086(1);

        String onBlock = world.method_8320(stepping).method_26204().method_9518().getString();
        String headBlock = world.method_8320(eyeBlock).method_26204().method_9518().getString();
        String aboveBlock = world.method_8320(aboveHead).method_26204().method_9518().getString();

        return String.format("pos=(%.2f,%.2f,%.2f) stepping=%s(=%s) eye=%s(=%s) above_head=%s(=%s)",
                pos.field_1352, pos.field_1351, pos.field_1350,
                stepping.method_23854(), onBlock,
                eyeBlock.method_23854(), headBlock,
                aboveHead.method_23854(), aboveBlock);
    }

    private static Optional<class_1263> getInventoryAt(class_3218 world, class_2338 pos) {
        class_2248 block = world.method_8320(pos).method_26204();
        // Chests go through the chest block's own method first; if that gives null, the code falls
        // through to the block-entity check.
        if (block instanceof class_2281 chestBlock) {
            class_1263 inv = class_2281.method_17458(chestBlock, world.method_8320(pos), world, pos, true);
            if (inv != null) return Optional.of(inv);
        }
        class_2586 be = world.method_8321(pos);
        // Any other block entity that is itself an inventory is used directly; anything else
        // yields empty.
        if (be instanceof class_1263 inv) {
            return Optional.of(inv);
        }
        return Optional.empty();
    }

    private static boolean executeSingleTrade(class_1914 offer, class_1263 input, class_1263 output) {
        class_1799 buyA = offer.method_8246();
        class_1799 buyB = offer.method_8247();
        class_1799 sell = offer.method_8250();

        if (!inventoryHasItems(input, buyA, buyB)) return false;
        if (!inventoryHasSpace(output, sell)) return false;

        // Removal only happens after both checks pass, so inputs are never taken when the output
        // has no room.
        removeItemFromInventory(input, buyA);
        if (!buyB.method_7960()) removeItemFromInventory(input, buyB);
        // A copy is passed because addItemToInventory lowers the count of the stack it receives,
        // which would otherwise alter the offer's own result stack.
        addItemToInventory(output, sell.method_7972());

        TradeOfferUsesAccessor accessor = (TradeOfferUsesAccessor) offer;
        // The offer's use counter is raised by one per trade directly through the accessor.
        accessor.villagerautotrade$setUses(accessor.villagerautotrade$getUses() + 1);

        input.method_5431();
        output.method_5431();

        return true;
    }

    private static boolean inventoryHasItems(class_1263 inv, class_1799 buy, class_1799 buyB) {
        if (!hasEnough(inv, buy)) return false;
        if (!buyB.method_7960() && !hasEnough(inv, buyB)) return false;
        return true;
    }

    /**
     * Returns true as soon as matching stacks add up to the required count: needing 20 with stacks
     * of 16 and 8 returns true at the second. With a required count of 0, one matching slot is
     * still needed.
     */
    private static boolean hasEnough(class_1263 inv, class_1799 required) {
        int needed = required.method_7947();
        for (int slot = 0; slot < inv.method_5439(); slot++) {
            class_1799 stack = inv.method_5438(slot);
            if (!stack.method_7960() && class_1799.method_31577(stack, required)) {
                needed -= stack.method_7947();
                if (needed <= 0) return true;
            }
        }
        return false;
    }

    /**
     * An empty slot counts as sell.method_7914() of room, and a matching slot as its method_7914()
     * minus its count. For example, needing 20 with a matching slot of 60 and limit 64 leaves 16,
     * and a following empty slot clears it.
     */
    private static boolean inventoryHasSpace(class_1263 inv, class_1799 sell) {
        int needed = sell.method_7947();
        for (int slot = 0; slot < inv.method_5439(); slot++) {
            class_1799 stack = inv.method_5438(slot);
            if (stack.method_7960()) {
                needed -= sell.method_7914();
            } else if (class_1799.method_31577(stack, sell)) {
                needed -= (stack.method_7914() - stack.method_7947());
            }
            if (needed <= 0) return true;
        }
        return false;
    }

    /**
     * Takes from slots front to back until the count is met; callers check hasEnough first,
     * otherwise it takes only whatever matches.
     */
    private static void removeItemFromInventory(class_1263 inv, class_1799 required) {
        int remaining = required.method_7947();
        for (int slot = 0; slot < inv.method_5439() && remaining > 0; slot++) {
            class_1799 stack = inv.method_5438(slot);
            if (!stack.method_7960() && class_1799.method_31577(stack, required)) {
                int take = Math.min(stack.method_7947(), remaining);
                inv.method_5434(slot, take);
                remaining -= take;
            }
        }
    }

    /**
     * The first pass tops up matching partial stacks and the second pass fills empty slots, so the
     * output merges into existing stacks before it uses new slots.
     */
    private static void addItemToInventory(class_1263 inv, class_1799 stack) {
        for (int slot = 0; slot < inv.method_5439() && !stack.method_7960(); slot++) {
            class_1799 existing = inv.method_5438(slot);
            if (!existing.method_7960() && class_1799.method_31577(existing, stack)) {
                int space = existing.method_7914() - existing.method_7947();
                if (space > 0) {
                    int add = Math.min(space, stack.method_7947());
                    existing.method_7933(add);
                    inv.method_5447(slot, existing);
                    stack.method_7934(add);
                }
            }
        }
        for (int slot = 0; slot < inv.method_5439() && !stack.method_7960(); slot++) {
            if (inv.method_5438(slot).method_7960()) {
                // A copy goes into the slot and the source count is set to 0, which ends the loop
                // after the first empty slot.
                inv.method_5447(slot, stack.method_7972());
                stack.method_7939(0);
            }
        }
    }

    public static boolean isEnabled(class_1646 villager) {
        class_2487 data = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
        return data.method_68566("Enabled", false);
    }

    public static int getMaxTradesPerDay(class_1646 villager) {
        class_2487 data = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
        byte raw = data.method_68562("MaxTradesPerDay", (byte) AutoTradeNbt.DEFAULT_MAX_TRADES);
        // Clamps the value to 1 through DEFAULT_MAX_TRADES: a stored 0 or a negative value gives
        // 1, and anything above the default gives the default.
        return Math.max(1, Math.min(AutoTradeNbt.DEFAULT_MAX_TRADES, raw));
    }

    public static int getTradesUsedToday(class_1646 villager, long currentDay) {
        class_2487 data = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
        long savedDay = data.method_68080("AutoTradeDay", -1L);
        // A count from another day reads as zero here; the stored count itself is only reset when
        // incrementTradesUsed next stamps the day.
        if (savedDay != currentDay) return 0;
        return data.method_68562("AutoTradesUsed", (byte) 0);
    }

    public static List<TradeConfigEntry> getSortedEnabledTrades(class_1646 villager, int offerCount) {
        class_2487 data = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
        List<TradeConfigEntry> result = new ArrayList<>();

        // Without a TradeConfigs list, no trades run.
        class_2499 configs = data.method_10554("TradeConfigs").orElse(null);
        if (configs == null) return result;

        for (int i = 0; i < configs.size(); i++) {
            class_2487 entry = configs.method_68582(i);
            // A missing TradeIndex defaults to 0, and a missing Priority defaults to the entry's
            // position i, so entries without a priority keep list order.
            int index = entry.method_68562("TradeIndex", (byte) 0);
            boolean enabled = entry.method_68566("Enabled", false);
            int priority = entry.method_68562("Priority", (byte) i);
            if (enabled && index < offerCount) {
                result.add(new TradeConfigEntry(index, true, priority));
            }
        }
        // List.sort is stable, so entries with equal priority keep their order from TradeConfigs.
        result.sort(Comparator.comparingInt(TradeConfigEntry::priority));
        return result;
    }

    private static void incrementTradesUsed(class_1646 villager, long currentDay) {
        class_2487 data = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
        // Read before the day is stamped, so a count left from an earlier day starts again from 0.
        int current = getTradesUsedToday(villager, currentDay);
        data.method_10544("AutoTradeDay", currentDay);
        data.method_10567("AutoTradesUsed", (byte)(current + 1));
    }

    private static void appendTradeLog(class_1646 villager, int tradeIndex, class_1914 offer, long tick) {
        class_2487 data = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
        // Oldest entries sit at the front and are dropped until there is room, so the log holds at
        // most MAX_LOG_ENTRIES after the add. The list is stored back under TradeLog because it
        // may have been newly created.
        class_2499 log = data.method_10554("TradeLog").orElseGet(class_2499::new);
        class_2487 entry = new class_2487();
        entry.method_10569("TradeIndex", tradeIndex);
        entry.method_10582("BuyItem",
                class_7923.field_41178.method_10221(offer.method_8246().method_7909()).toString());
        entry.method_10569("BuyCount", offer.method_8246().method_7947());
        class_1799 secondBuy = offer.method_8247();
        if (!secondBuy.method_7960()) {
            entry.method_10582("BuyBItem",
                    class_7923.field_41178.method_10221(secondBuy.method_7909()).toString());
            entry.method_10569("BuyBCount", secondBuy.method_7947());
        }
        entry.method_10582("SellItem",
                class_7923.field_41178.method_10221(offer.method_8250().method_7909()).toString());
        entry.method_10569("SellCount", offer.method_8250().method_7947());
        entry.method_10544("Timestamp", tick);
        while (log.size() >= AutoTradeNbt.MAX_LOG_ENTRIES) log.remove(0);
        log.add(entry);
        data.method_10566("TradeLog", log);
    }

    /**
     * priority drives the sort; getSortedEnabledTrades builds every entry with enabled set to
     * true.
     */
    public record TradeConfigEntry(int tradeIndex, boolean enabled, int priority) {}
}
