// Stand-in for Minecraft's WriteView (class_11372), not the game: writes into an entity's saved NBT.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_11372 {
    private final class_2487 nbt;

    public class_11372(class_2487 nbt) {
        this.nbt = nbt;
    }

    public <T> void method_71468(String key, Codec<T> codec, T value) {
        nbt.method_10566(key, (class_2520) codec.encode(value));
    }
}
