// Stand-in for Minecraft's ServerPlayerEntity (class_3222), not the game.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }
}
