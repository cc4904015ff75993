// Stand-in for Minecraft's ReadView (class_11368), not the game: reads an entity's saved NBT.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public class class_11368 {
    private final class_2487 nbt;

    public class_11368(class_2487 nbt) {
        this.nbt = nbt;
    }

    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        return Optional.ofNullable(nbt.get(key)).map(codec::decode);
    }
}
