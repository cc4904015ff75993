/*
 * An empty signal from server to client. method_56479 returns ID, which PayloadTypeRegistry and
 * the receivers use as the key to find this codec and its handler.
 */
package com.example.villagerautotrade.network;

import com.example.villagerautotrade.VillagerAutoTradeMod;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * S2C payload registered under OPEN_CONFIG_ID. It carries no fields, so its codec writes nothing.
 */
public record OpenConfigPayload() implements class_8710 {

    public static final class_9154<OpenConfigPayload> ID =
            new class_9154<>(VillagerAutoTradeMod.OPEN_CONFIG_ID);

    public static final class_9139<class_2540, OpenConfigPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> {},
                    buf -> new OpenConfigPayload()
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
