/*
 * Checks AutoTradeHelper.processTrades on a TestWorld villager with two offers, an input chest
 * above and an output chest below. Each test goes through trading, which configures, lets the test
 * change the world or the data, then calls processTrades once. Results are read from the chests'
 * toString, which lists stacks in slot order, from offer uses and from the stored compound.
 */
package com.example.villagerautotrade;

import static com.example.villagerautotrade.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.villagerautotrade.util.AutoTradeHelper;

import java.util.function.Consumer;

import net.minecraft.ContainerBlockEntity;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

import org.junit.jupiter.api.Test;

class AutoTradeTest {

    /** A villager buying 20 wheat for an emerald, and selling 24 paper for 5 emeralds and a book. */
    private static TestWorld trading(Consumer<TestWorld> setup) throws ReflectiveOperationException {
        TestWorld t = new TestWorld();
        t.offer(stack("wheat", 20), class_1799.EMPTY, stack("emerald", 1), 0);
        t.offer(stack("emerald", 5), stack("book", 1), stack("paper", 24), 0);
        t.input.method_5447(0, stack("wheat", 64));
        t.input.method_5447(1, stack("emerald", 5));
        t.input.method_5447(2, stack("book", 1));
        // Allows at most two trades a day and tries trade 1 (paper) before trade 0 (wheat), which
        // is why outputs read paper, then emerald.
        t.configure(2, 1, 0);
        // Runs after configure and before processTrades, so a test can override the config, the
        // time or the blocks.
        setup.accept(t);
        AutoTradeHelper.processTrades(t.villager, t.world);
        return t;
    }

    @Test
    void tradesEveryTwentyTicksInPriorityOrder() throws ReflectiveOperationException {
        // Disabling makes the direct call in trading do nothing; configure then re-enables, so
        // only the ticks trade.
        TestWorld t = trading(w -> w.data().method_10556(AutoTradeNbt.ENABLED, false));
        t.configure(2, 1, 0);
        for (int i = 0; i < 19; i++) t.server.tick();
        assertEquals("[]", t.output.toString());
        // Only this 20th tick trades, so the log's Timestamp is 20.
        t.server.tick();

        // 64 − 20 = 44 wheat are left, and the 5 emeralds and the book went to the paper trade.
        assertEquals("[44 wheat]", t.input.toString());
        assertEquals("[24 paper, 1 emerald]", t.output.toString());
        assertEquals(1, t.villager.method_8264().get(0).method_8249());
        assertEquals(1, t.villager.method_8264().get(1).method_8249());
        assertEquals("[{TradeIndex=1, BuyItem=minecraft:emerald, BuyCount=5, BuyBItem=minecraft:book, BuyBCount=1, "
                + "SellItem=minecraft:paper, SellCount=24, Timestamp=20}, {TradeIndex=0, BuyItem=minecraft:wheat, "
                + "BuyCount=20, SellItem=minecraft:emerald, SellCount=1, Timestamp=20}]",
                t.data().method_10554(AutoTradeNbt.TRADE_LOG).orElseThrow().toString());
    }

    @Test
    void tradesOnlyInWorkHours() throws ReflectiveOperationException {
        // Bounds are inclusive: 2000 and 9000 trade, while 1999 and 9001 do not.
        assertEquals("[]", trading(t -> t.world.timeOfDay = 1999).output.toString());
        assertEquals("[24 paper, 1 emerald]", trading(t -> t.world.timeOfDay = 2000).output.toString());
        assertEquals("[24 paper, 1 emerald]", trading(t -> t.world.timeOfDay = 9000).output.toString());
        assertEquals("[]", trading(t -> t.world.timeOfDay = 9001).output.toString());
    }

    @Test
    void skipsWhatCannotTrade() throws ReflectiveOperationException {
        TestWorld noOutput = trading(t -> t.world.setBlock(new class_2338(0, 63, 0), class_2248.AIR));
        assertEquals("[64 wheat, 5 emerald, 1 book]", noOutput.input.toString());
        TestWorld noInput = trading(t -> t.world.setBlock(new class_2338(0, 66, 0), class_2248.AIR));
        assertEquals("[]", noInput.output.toString());

        // 19 wheat is one short of 20, so only the paper trade runs; removing the book on the next
        // line does the reverse.
        assertEquals("[24 paper]", trading(t -> t.input.method_5447(0, stack("wheat", 19))).output.toString());
        assertEquals("[1 emerald]", trading(t -> t.input.method_5447(2, class_1799.EMPTY)).output.toString());
        // Uses equal to the limit of 12 mark the paper trade used up.
        TestWorld usedUp = trading(t -> t.villager.method_8264().set(1,
                new class_1914(stack("emerald", 5), stack("book", 1), stack("paper", 24), 12, 12)));
        assertEquals("[1 emerald]", usedUp.output.toString());

        // Every slot holds 64 stone except slot 26, which holds 63 emeralds. The 24 paper find no
        // room and are skipped, while the emerald tops slot 26 up to 64, so only wheat is spent.
        TestWorld full = trading(t -> {
            for (int slot = 0; slot < 27; slot++) t.output.method_5447(slot, stack("stone", 64));
            t.output.method_5447(26, stack("emerald", 63));
        });
        assertEquals("[44 wheat, 5 emerald, 1 book]", full.input.toString());
    }

    @Test
    void countsCostsAcrossSlotsAndTopsUpStacksFirst() throws ReflectiveOperationException {
        TestWorld t = trading(w -> {
            w.input.method_5447(0, stack("wheat", 12));
            w.input.method_5447(5, stack("wheat", 10));
            w.output.method_5447(3, stack("paper", 60));
        });
        // Slots 0 and 5 hold 12 + 10 = 22 wheat, enough for 20, which leaves 2.
        assertEquals("[2 wheat]", t.input.toString());
        // The paper fills slot 3 from 60 to 64 first, and the other 20 take slot 0; the emerald
        // takes slot 1.
        assertEquals("[20 paper, 1 emerald, 64 paper]", t.output.toString());
    }

    @Test
    void logKeepsTheTenNewest() throws ReflectiveOperationException {
        TestWorld t = trading(w -> {
            class_2499 log = new class_2499();
            for (int i = 0; i < 10; i++) {
                class_2487 entry = new class_2487();
                entry.method_10569(AutoTradeNbt.LOG_INDEX, 100 + i);
                log.add(entry);
            }
            w.data().method_10566(AutoTradeNbt.TRADE_LOG, log);
        });
        class_2499 log = t.data().method_10554(AutoTradeNbt.TRADE_LOG).orElseThrow();
        assertEquals(10, log.size());
        // Ten old entries (100 to 109) plus two new ones make 12. Dropping the two oldest leaves
        // 102 first and the newest trade, index 0, last.
        assertEquals(102, log.method_68582(0).method_68083(AutoTradeNbt.LOG_INDEX, -1));
        assertEquals(0, log.method_68582(9).method_68083(AutoTradeNbt.LOG_INDEX, -1));
    }

    @Test
    void limitsTradesPerDayAndStartsAgainOnANewDay() throws ReflectiveOperationException {
        TestWorld t = trading(w -> w.configure(1, 0, 1));
        // Same day: the one allowed trade is already spent, so the output stays at one emerald.
        AutoTradeHelper.processTrades(t.villager, t.world);
        assertEquals("[1 emerald]", t.output.toString());
        assertEquals(1, t.data().method_68562(AutoTradeNbt.TRADES_USED, (byte) 0));

        // Time 5000 + 24000 = 29000 falls on day 1, so the counter restarts and reaches 1 after
        // one more trade.
        t.world.timeOfDay += 24000;
        AutoTradeHelper.processTrades(t.villager, t.world);
        assertEquals("[2 emerald]", t.output.toString());
        assertEquals(1, t.data().method_68562(AutoTradeNbt.TRADES_USED, (byte) 0));
        assertEquals(1, t.data().method_68080(AutoTradeNbt.AUTO_TRADE_DAY, -1L));
    }

    @Test
    void usesAnyOtherInventoryBlockDirectly() throws ReflectiveOperationException {
        TestWorld t = trading(w -> {
            // Barrels replace both chests. The input holds only 20 wheat, so just the wheat trade
            // runs.
            ContainerBlockEntity barrel = w.world.setBlock(new class_2338(0, 63, 0), class_2248.BARREL);
            w.world.setBlock(new class_2338(0, 66, 0), class_2248.AIR);
            w.world.setBlock(new class_2338(0, 66, 0), class_2248.BARREL).method_5447(0, stack("wheat", 20));
            barrel.method_5447(0, stack("emerald", 1));
        });
        assertEquals("[]", t.world.method_8321(new class_2338(0, 66, 0)).toString());
        assertEquals("[2 emerald]", t.world.method_8321(new class_2338(0, 63, 0)).toString());
    }

    @Test
    void savesAndLoadsTheAutoTradeData() throws ReflectiveOperationException {
        TestWorld t = trading(w -> {});
        class_1646 loaded = new class_1646(t.world, 0.5, 64, 0.5);
        loaded.load(t.villager.save());
        assertEquals("{AutoTrade=" + t.data() + "}", loaded.save().toString());
        // A villager whose data was never touched saves without the root key.
        assertFalse(new class_1646(t.world, 0, 64, 0).save().method_10545(AutoTradeNbt.ROOT_KEY));
    }
}
