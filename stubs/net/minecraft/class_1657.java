// Stand-in for Minecraft's PlayerEntity (class_1657), not the game: crouching and a 3-block reach.
package net.minecraft;

public class class_1657 extends class_1297 {
    public boolean sneaking;

    public class_1657(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public boolean method_5715() {
        return sneaking;
    }

    /**
     * Measured from position to position here; the game measures from the eyes to the entity's
     * box.
     */
    public boolean method_56094(class_1297 entity, double extra) {
        double dx = entity.method_73189().field_1352 - method_73189().field_1352;
        double dy = entity.method_73189().field_1351 - method_73189().field_1351;
        double dz = entity.method_73189().field_1350 - method_73189().field_1350;
        double reach = 3 + extra;
        return dx * dx + dy * dy + dz * dz <= reach * reach;
    }
}
