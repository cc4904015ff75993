// Stand-in for Minecraft's EntityType (class_1299), not the game.
package net.minecraft;

public record class_1299<T extends class_1297>(Class<T> type) {
    public static final class_1299<class_1646> field_6077 = new class_1299<>(class_1646.class);
}
