// Stand-in for Minecraft's Entity (class_1297), not the game: a uuid, a world and a position.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private final class_243 pos;

    protected class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.pos = new class_243(x, y, z);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return pos;
    }

    /**
     * Eye height is 1.62 for every entity here; the game uses each entity's own.
     */
    public class_243 method_33571() {
        return new class_243(pos.field_1352, pos.field_1351 + 1.62, pos.field_1350);
    }

    public class_2338 method_23312() {
        return class_2338.method_49638(pos).method_10086(-1);
    }
}
