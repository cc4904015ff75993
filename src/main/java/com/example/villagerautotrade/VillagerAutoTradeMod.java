/*
 * Server-side entry point: it registers the three config payload types, applies configs that
 * clients send back for a villager, and drives auto-trading from the server tick. A save runs on
 * the server's executor and looks the villager up by UUID in the sender's world. It then rebuilds
 * the villager's auto-trade compound from the payload, carries over the recorded day, the used
 * count and the trade log, and stores the result through AutoTradeDataAccess. Every 20 ticks, each
 * loaded villager in every world is passed to AutoTradeHelper.processTrades.
 */
package com.example.villagerautotrade;

import com.example.villagerautotrade.data.AutoTradeDataAccess;
import com.example.villagerautotrade.network.ConfigDataPayload;
import com.example.villagerautotrade.network.OpenConfigPayload;
import com.example.villagerautotrade.network.SaveConfigPayload;
import com.example.villagerautotrade.util.AutoTradeHelper;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VillagerAutoTradeMod implements ModInitializer {
    public static final String MOD_ID = "villagerautotrade";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final class_2960 OPEN_CONFIG_ID = class_2960.method_60655(MOD_ID, "open_config");
    public static final class_2960 CONFIG_DATA_ID = class_2960.method_60655(MOD_ID, "config_data");
    public static final class_2960 SAVE_CONFIG_ID = class_2960.method_60655(MOD_ID, "save_config");

    @Override
    public void onInitialize() {
        LOGGER.info("Villager Auto Trade mod initializing...");

        // The two server-to-client types and the one client-to-server type must be registered
        // before their IDs can be sent or received.
        PayloadTypeRegistry.playS2C().register(OpenConfigPayload.ID, OpenConfigPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ConfigDataPayload.ID, ConfigDataPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SaveConfigPayload.ID, SaveConfigPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(SaveConfigPayload.ID, (payload, context) -> {
            // The work is queued on the server's executor, so the entity lookup and the data write
            // run there.
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = player.method_51469();
                class_1646 villager = findVillagerByUuid(world, payload.villagerUuid());
                if (villager == null) return;
                // A save is dropped if the villager is not in the player's own world or fails the
                // reach check with 5.0 as the range.
                if (!player.method_56094(villager, 5.0D)) return;

                class_2487 data = new class_2487();
                data.method_10556(AutoTradeNbt.ENABLED, payload.globalEnabled());
                // The requested limit is clamped to 1..DEFAULT_MAX_TRADES, so 5 becomes min(2,5)=2
                // and 0 becomes max(1,0)=1.
                data.method_10567(AutoTradeNbt.MAX_PER_DAY,
                        (byte) Math.max(1, Math.min(AutoTradeNbt.DEFAULT_MAX_TRADES, payload.maxPerDay())));
                data.method_10566(AutoTradeNbt.TRADE_CONFIGS, payload.serializedConfigs());

                // Keep the daily counters and trade log from the existing data
                class_2487 existing = ((AutoTradeDataAccess) villager).villagerautotrade$getAutoTradeData();
                // The day and the used count are copied together, and only when a day was already
                // recorded. Without this step, saving a config would reset today's used trades.
                if (existing.method_10545(AutoTradeNbt.AUTO_TRADE_DAY)) {
                    data.method_10544(AutoTradeNbt.AUTO_TRADE_DAY,
                            existing.method_68080(AutoTradeNbt.AUTO_TRADE_DAY, 0L));
                    data.method_10567(AutoTradeNbt.TRADES_USED,
                            existing.method_68562(AutoTradeNbt.TRADES_USED, (byte) 0));
                }
                existing.method_10554(AutoTradeNbt.TRADE_LOG).ifPresent(list ->
                        data.method_10566(AutoTradeNbt.TRADE_LOG, list));

                ((AutoTradeDataAccess) villager).villagerautotrade$setAutoTradeData(data);

                LOGGER.info("Saved auto-trade config for villager {} (enabled={}, configs={})",
                        villager.method_5667(), payload.globalEnabled(),
                        payload.serializedConfigs().size());
            });
        });

        // Process villagers once every 20 ticks
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Running only on ticks divisible by 20 limits the full villager scan to once a second
            // at the normal 20 ticks per second.
            if (server.method_3780() % 20 != 0) return;

            for (class_3218 world : server.method_3738()) {
                world.method_18198(class_1299.field_6077, villager -> true)
                        .forEach(villager -> {
                            // Each villager is wrapped on its own, so an exception is logged with
                            // that villager's UUID and the remaining villagers are still
                            // processed.
                            try {
                                AutoTradeHelper.processTrades(villager, world);
                            } catch (Exception e) {
                                LOGGER.error("AutoTrade error for villager {}: {}",
                                        villager.method_5667(), e.getMessage());
                            }
                        });
            }
        });

        LOGGER.info("Villager Auto Trade mod initialized.");
    }

    /**
     * Returns the first villager in the given world whose UUID matches, or null if none does. Only
     * that world's loaded villagers are searched, so a villager in another dimension is not found.
     */
    public static class_1646 findVillagerByUuid(class_3218 world, UUID uuid) {
        for (class_1646 v : world.method_18198(class_1299.field_6077,
                (class_1646 e) -> e.method_5667().equals(uuid))) {
            return v;
        }
        return null;
    }
}
