/*
 * Client entry point: when a ConfigDataPayload arrives from the server, it opens a
 * TradeConfigScreen built from that payload, replacing whatever screen is currently shown.
 */
package com.example.villagerautotrade.client;

import com.example.villagerautotrade.VillagerAutoTradeMod;
import com.example.villagerautotrade.client.screen.TradeConfigScreen;
import com.example.villagerautotrade.network.ConfigDataPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class VillagerAutoTradeClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        VillagerAutoTradeMod.LOGGER.info("Villager Auto Trade client initializing...");

        ClientPlayNetworking.registerGlobalReceiver(ConfigDataPayload.ID, (payload, context) -> {
            // The screen is created and shown through the client's executor, so it happens on the
            // client thread rather than inside the networking callback.
            context.client().execute(() -> {
                context.client().method_1507(new TradeConfigScreen(payload));
            });
        });

        VillagerAutoTradeMod.LOGGER.info("Villager Auto Trade client initialized.");
    }
}
