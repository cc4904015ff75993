/*
 * Carries edited auto-trade settings for one villager: its UUID, the configs list, the enabled
 * flag and the daily limit. The buffer layout follows ConfigDataPayload without the offers list
 * and the trades-used count. It is the UUID, then a compound wrapping the configs list under
 * configs, then the flag and one int. write and read must keep that order in step.
 */
package com.example.villagerautotrade.network;

import com.example.villagerautotrade.VillagerAutoTradeMod;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SaveConfigPayload(
        UUID villagerUuid,
        class_2499 serializedConfigs,
        boolean globalEnabled,
        int maxPerDay
) implements class_8710 {

    public static final class_9154<SaveConfigPayload> ID =
            new class_9154<>(VillagerAutoTradeMod.SAVE_CONFIG_ID);

    public static final class_9139<class_2540, SaveConfigPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> write(payload, buf),
                    buf -> read(buf)
            );

    private static void write(SaveConfigPayload payload, class_2540 buf) {
        buf.method_10797(payload.villagerUuid());
        class_2487 wrapper = new class_2487();
        wrapper.method_10566("configs", payload.serializedConfigs());
        buf.method_10794(wrapper);
        buf.method_52964(payload.globalEnabled());
        buf.method_53002(payload.maxPerDay());
    }

    private static SaveConfigPayload read(class_2540 buf) {
        UUID uuid = buf.method_10790();
        class_2487 wrapper = buf.method_10798();
        // A missing configs key reads back as an empty list rather than null.
        class_2499 configs = wrapper.method_10554("configs").orElseGet(class_2499::new);
        boolean enabled = buf.readBoolean();
        int maxPerDay = buf.readInt();
        return new SaveConfigPayload(uuid, configs, enabled, maxPerDay);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
