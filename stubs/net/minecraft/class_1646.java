// Stand-in for Minecraft's VillagerEntity (class_1646), not the game: its offers, its saved data and
// its normal interaction (trading with the player).
package net.minecraft;

public class class_1646 extends class_1297 {
    private final class_1916 offers = new class_1916();
    public class_1657 customer;

    public class_1646(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public class_1916 method_8264() {
        return offers;
    }

    protected void method_5652(class_11372 view) {
    }

    protected void method_5749(class_11368 view) {
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        customer = player;
        return class_1269.field_5812;
    }

    /** The host's entity save: the villager's data, written through method_5652. */
    public class_2487 save() {
        class_2487 nbt = new class_2487();
        method_5652(new class_11372(nbt));
        return nbt;
    }

    /** The host's entity load: reads saved data back through method_5749. */
    public void load(class_2487 nbt) {
        method_5749(new class_11368(nbt));
    }
}
