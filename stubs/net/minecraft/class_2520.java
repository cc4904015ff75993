// Stand-in for Minecraft's NbtElement (class_2520), not the game: what a compound or a list holds.
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
    class_2520 copy();
}
