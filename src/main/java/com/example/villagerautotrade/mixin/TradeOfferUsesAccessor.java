package com.example.villagerautotrade.mixin;

import net.minecraft.class_1914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin for reading and modifying a trade offer's usage count.
 */
@Mixin(class_1914.class)
public interface TradeOfferUsesAccessor {
    /**
     * Both accessors target the same field; executeSingleTrade reads it and writes it back plus
     * one for each trade it completes.
     */
    @Accessor("field_9147")
    int villagerautotrade$getUses();

    @Accessor("field_9147")
    void villagerautotrade$setUses(int uses);
}
