// Stand-in for Minecraft's Item (class_1792), not the game: one item a name, stacking to 64.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    private static final Map<String, class_1792> ITEMS = new HashMap<>();
    final class_2960 id;

    private class_1792(String name) {
        this.id = class_2960.method_60655("minecraft", name);
    }

    public static class_1792 of(String name) {
        return ITEMS.computeIfAbsent(name, class_1792::new);
    }

    @Override
    public String toString() {
        return id.path();
    }
}
