// Stand-in for Minecraft's ChestBlock (class_2281), not the game: single chests only.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2281 CHEST = new class_2281();

    private class_2281() {
        super("Chest", true);
    }

    public static class_1263 method_17458(class_2281 chest, class_2680 state, class_1937 world, class_2338 pos,
                                          boolean ignoreBlocked) {
        return world.method_8321(pos) instanceof ContainerBlockEntity inventory ? inventory : null;
    }
}
