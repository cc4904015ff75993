// Stand-in for Minecraft's ItemStack (class_1799), not the game.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item;
    }

    /**
     * Fixed at 64 for every item here; in the game it depends on the item.
     */
    public int method_7914() {
        return 64;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
