// Stand-in for Minecraft's Block (class_2248), not the game: a name, and whether it holds an inventory.
package net.minecraft;

public class class_2248 {
    public static final class_2248 AIR = new class_2248("Air", false);
    public static final class_2248 BARREL = new class_2248("Barrel", true);
    private final String name;
    final boolean container;

    protected class_2248(String name, boolean container) {
        this.name = name;
        this.container = container;
    }

    public class_2561 method_9518() {
        return class_2561.method_43470(name);
    }
}
