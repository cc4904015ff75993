/*
 * Fixture for both test classes. Each instance builds a fresh server and world with a villager at
 * (0.5, 64, 0.5), an input chest at y 66 and an output chest at y 63, set to time 5000.
 * Launcher.start only starts the mod on its first call in the JVM. The helpers add offers, reach
 * the villager's mod data, write a config as a save would and drive the current screen.
 */
package com.example.villagerautotrade;

import com.example.villagerautotrade.data.AutoTradeDataAccess;

import java.util.List;

import net.fabricmc.loader.Launcher;
import net.minecraft.ContainerBlockEntity;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** The mod started by the loader stand-in, and a villager in work hours between two chests. */
final class TestWorld {
    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = server.world;
    final class_1646 villager = new class_1646(world, 0.5, 64, 0.5);
    final ContainerBlockEntity input = world.setBlock(new class_2338(0, 66, 0), class_2281.CHEST);
    final ContainerBlockEntity output = world.setBlock(new class_2338(0, 63, 0), class_2281.CHEST);

    TestWorld() throws ReflectiveOperationException {
        Launcher.start();
        class_310.INSTANCE.method_1507(null);
        world.entities.add(villager);
        // 5000 lies inside the 2000 to 9000 hours in which AutoTradeTest sees trading, and falls
        // on day 0.
        world.timeOfDay = 5000;
    }

    static class_1799 stack(String item, int count) {
        return new class_1799(class_1792.of(item), count);
    }

    class_1914 offer(class_1799 cost, class_1799 secondCost, class_1799 result, int uses) {
        class_1914 offer = new class_1914(cost, secondCost, result, uses, 12);
        villager.method_8264().add(offer);
        return offer;
    }

    class_2487 data() {
        // Tests edit this compound directly and the villager sees the edits, as ConfigScreenTest's
        // opening test shows.
        return ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
    }

    /** Stores what a save of the screen stores: these trades enabled, in this priority order. */
    void configure(int maxPerDay, int... tradeIndexes) {
        class_2487 data = data();
        data.method_10556(AutoTradeNbt.ENABLED, true);
        // Stored as a byte, as are each index and priority below.
        data.method_10567(AutoTradeNbt.MAX_PER_DAY, (byte) maxPerDay);
        class_2499 configs = new class_2499();
        // Priority is the position in tradeIndexes, so configure(2, 1, 0) puts trade 1 first.
        for (int i = 0; i < tradeIndexes.length; i++) {
            class_2487 config = new class_2487();
            config.method_10567(AutoTradeNbt.CFG_INDEX, (byte) tradeIndexes[i]);
            config.method_10556(AutoTradeNbt.CFG_ENABLED, true);
            config.method_10567(AutoTradeNbt.CFG_PRIORITY, (byte) i);
            configs.add(config);
        }
        data.method_10566(AutoTradeNbt.TRADE_CONFIGS, configs);
    }

    static void press(String label, int index) {
        class_310.INSTANCE.currentScreen.children.stream()
                .filter(widget -> widget.message.getString().equals(label)).toList().get(index).onPress();
    }

    static List<String> screen() {
        return class_310.INSTANCE.render();
    }
}
