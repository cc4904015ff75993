/*
 * Drives TradeConfigScreen end to end. A sneaking right-click opens it, press finds widgets by
 * label and screen returns the rendered lines. Save sends SaveConfigPayload through the stub
 * networking to the server, which writes the villager's data. JUnit builds a new instance per
 * test, so each test gets its own TestWorld with three offers: paper (index 0), wheat already used
 * up (index 1) and carrot (index 2).
 */
package com.example.villagerautotrade;

import static com.example.villagerautotrade.TestWorld.press;
import static com.example.villagerautotrade.TestWorld.screen;
import static com.example.villagerautotrade.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagerautotrade.client.screen.TradeConfigScreen;
import com.example.villagerautotrade.network.SaveConfigPayload;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    private final TestWorld t = new TestWorld();

    ConfigScreenTest() throws ReflectiveOperationException {
        t.offer(stack("emerald", 5), stack("book", 1), stack("paper", 24), 0);
        t.offer(stack("wheat", 20), class_1799.EMPTY, stack("emerald", 1), 12);
        t.offer(stack("carrot", 22), class_1799.EMPTY, stack("emerald", 1), 0);
    }

    private class_3222 player(double x, boolean sneaking) {
        class_3222 player = new class_3222(t.world, x, 64, 0.5);
        player.sneaking = sneaking;
        // This player also becomes the client's player, which ClientPlayNetworking.send uses as
        // the sender, so the reach tests depend on this x.
        class_310.INSTANCE.player = player;
        return player;
    }

    private void open() {
        t.villager.method_5992(player(2.5, true), class_1268.MAIN_HAND);
    }

    @Test
    void crouchingRightClickOpensTheScreenWithSavedState() {
        // Sets the priority order carrot, paper, wheat; the paper config is then disabled and
        // renders unchecked.
        t.configure(2, 2, 0, 1);
        t.data().method_10554(AutoTradeNbt.TRADE_CONFIGS).orElseThrow().method_68582(1)
                .method_10556(AutoTradeNbt.CFG_ENABLED, false);
        // Day 0 is the current day at time 5000, so the screen shows 1 used today. In the save
        // test, day 3 is not today and shows 0.
        t.data().method_10544(AutoTradeNbt.AUTO_TRADE_DAY, 0L);
        t.data().method_10567(AutoTradeNbt.TRADES_USED, (byte) 1);
        open();

        assertInstanceOf(TradeConfigScreen.class, class_310.INSTANCE.currentScreen);
        assertNull(t.villager.customer);
        // The first row has no ↑ and the last has no ↓. Wheat shows Maxed because its uses have
        // reached the limit.
        assertEquals(List.of(
                "Villager Auto Trade",
                "[x] Enabled  [Max trades per day: 2 (used today: 1)]",
                "[x]   Carrot x22 → Emerald  [↓]  [▲]",
                "[ ]   Emerald x5 + Book → Paper x24  [↑]  [↓]",
                "[x]   Wheat x20 → Emerald  Maxed  [↑]",
                "[▼]",
                "[Save]  [Cancel]"), screen());
    }

    @Test
    void saveStoresTheEditsAndKeepsCountersAndLog() {
        t.data().method_10544(AutoTradeNbt.AUTO_TRADE_DAY, 3L);
        t.data().method_10567(AutoTradeNbt.TRADES_USED, (byte) 2);
        t.data().method_10566(AutoTradeNbt.TRADE_LOG, new class_2499());
        open();
        press("Enabled", 0);
        // With no saved configs, the rows follow offer order and are all unchecked; this checks
        // the second row, wheat.
        press("", 1);
        // The first ↑ belongs to row two, since row one has none, so wheat moves above paper; the
        // next press lowers the limit from 2 to 1.
        press("↑", 0);
        press("Max trades per day: 2 (used today: 0)", 0);
        assertTrue(screen().get(1).contains("[Max trades per day: 1 (used today: 0)]"));
        press("Save", 0);

        assertNull(class_310.INSTANCE.currentScreen);
        class_2487 data = t.data();
        // The day, the counter and the log survive the save, even though the screen showed 0 used.
        assertEquals("{Enabled=1, MaxTradesPerDay=1, TradeConfigs=["
                + "{TradeIndex=1, Enabled=1, Priority=0}, {TradeIndex=0, Enabled=0, Priority=1}, "
                + "{TradeIndex=2, Enabled=0, Priority=2}], AutoTradeDay=3, AutoTradesUsed=2, TradeLog=[]}",
                data.toString());
    }

    @Test
    void scrollShowsSixRowsAndItsWidgetsFollow() {
        for (int i = 0; i < 5; i++) t.offer(stack("item" + i, 1), class_1799.EMPTY, stack("emerald", 1), 0);
        open();
        assertEquals(9, screen().size());
        press("▼", 0);
        press("▼", 0);
        press("▼", 0);
        // With eight rows and six shown, the top row can go at most to index 2, so the third ▼
        // changes nothing and carrot stays on top.
        assertTrue(screen().get(2).startsWith("[ ]   Carrot x22"), screen().get(2));
        // Hits carrot's checkbox, showing that the row widgets move with the scroll; Save then
        // stores carrot as enabled.
        press("", 0);
        press("▲", 0);
        assertTrue(screen().get(2).startsWith("[ ]   Wheat x20"), screen().get(2));
        press("Save", 0);

        assertEquals(1, t.data().method_10554(AutoTradeNbt.TRADE_CONFIGS).orElseThrow().method_68582(2)
                .method_68562(AutoTradeNbt.CFG_ENABLED, (byte) 0));
    }

    @Test
    void otherClicksKeepTheNormalInteraction() {
        class_3222 standing = player(2.5, false);
        t.villager.method_5992(standing, class_1268.MAIN_HAND);
        assertSame(standing, t.villager.customer);

        class_1657 onClient = new class_1657(new class_1937(true), 2.5, 64, 0.5);
        onClient.sneaking = true;
        // A sneaking player in a world made with new class_1937(true) still gets the normal
        // interaction and no screen.
        t.villager.method_5992(onClient, class_1268.MAIN_HAND);
        assertSame(onClient, t.villager.customer);
        assertNull(class_310.INSTANCE.currentScreen);
    }

    @Test
    void cancelClosesWithoutSaving() {
        open();
        press("Enabled", 0);
        press("Cancel", 0);
        assertNull(class_310.INSTANCE.currentScreen);
        assertTrue(t.data().method_33133());
    }

    @Test
    void serverRefusesUnknownVillagerAndPlayerOutOfReach() {
        player(2.5, false);
        // Neither an unknown villager id nor a player at x 9, 8.5 blocks away, changes the data.
        ClientPlayNetworking.send(new SaveConfigPayload(UUID.randomUUID(), new class_2499(), true, 1));
        player(9, false);
        ClientPlayNetworking.send(new SaveConfigPayload(t.villager.method_5667(), new class_2499(), true, 1));
        assertTrue(t.data().method_33133());
    }

    @Test
    void serverClampsMaxPerDay() {
        player(8, false);
        ClientPlayNetworking.send(new SaveConfigPayload(t.villager.method_5667(), new class_2499(), true, 5));
        // From 7.5 blocks away the save is accepted, with 5 stored as 2 and, below, 0 stored as 1.
        assertEquals(2, t.data().method_68562(AutoTradeNbt.MAX_PER_DAY, (byte) 0));
        ClientPlayNetworking.send(new SaveConfigPayload(t.villager.method_5667(), new class_2499(), true, 0));
        assertEquals(1, t.data().method_68562(AutoTradeNbt.MAX_PER_DAY, (byte) 0));
    }
}
