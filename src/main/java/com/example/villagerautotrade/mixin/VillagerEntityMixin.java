/*
 * Gives each villager its own auto-trade compound, which the rest of the mod reaches by casting
 * the villager to AutoTradeDataAccess. The compound is stored under the key AutoTrade after the
 * villager's own data is written, and is read back from that key after the villager's own data is
 * loaded. On the server, a player interaction that passes both guards builds a ConfigDataPayload
 * from this villager and sends it to that player. It then sets a return value, so the villager's
 * normal handling of that click never runs.
 */
package com.example.villagerautotrade.mixin;

import com.example.villagerautotrade.data.AutoTradeDataAccess;
import com.example.villagerautotrade.network.ConfigDataPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds auto-trade data NBT storage and crouching right-click interaction
 * to VillagerEntity.
 */
@Mixin(class_1646.class)
public abstract class VillagerEntityMixin implements AutoTradeDataAccess {

    /**
     * Starts as an empty compound, so a villager that was never loaded from a save still has
     * something to read and write.
     */
    @Unique
    private class_2487 villagerautotrade$autoTradeData = new class_2487();

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void writeAutoTradeNbt(class_11372 view, CallbackInfo ci) {
        if (!villagerautotrade$autoTradeData.method_33133()) {
            view.method_71468("AutoTrade", class_2487.field_25128, villagerautotrade$autoTradeData.method_10553());
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void readAutoTradeNbt(class_11368 view, CallbackInfo ci) {
        // When the key is absent the Optional is empty, so the compound already held in the field
        // is kept.
        view.method_71426("AutoTrade", class_2487.field_25128)
                .ifPresent(data -> villagerautotrade$autoTradeData = data.method_10553());
    }

    @Override
    public class_2487 villagerautotrade$getAutoTradeData() {
        return villagerautotrade$autoTradeData;
    }

    @Override
    public void villagerautotrade$setAutoTradeData(class_2487 data) {
        villagerautotrade$autoTradeData = data;
    }

    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void onInteractMob(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // Either guard returning lets the click fall through to the normal interaction; the cast
        // to class_3222 that ServerPlayNetworking.send needs is only reached when both pass.
        if (player.method_73183().method_8608()) return;
        if (!player.method_5715()) return;

        class_1646 villager = (class_1646)(Object)this;
        ConfigDataPayload payload = ConfigDataPayload.fromVillager(villager);
        ServerPlayNetworking.send((class_3222) player, payload);
        // Setting the return value at HEAD cancels the rest of the original method, so the
        // ordinary interaction does not also run for this click.
        cir.setReturnValue(class_1269.field_5812);
    }
}
