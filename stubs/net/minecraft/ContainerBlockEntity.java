// Stand-in for the block entity of Minecraft's chests and barrels, not the game: 27 slots.
package net.minecraft;

import java.util.Arrays;

public class ContainerBlockEntity extends class_2586 implements class_1263 {
    private final class_1799[] slots = new class_1799[27];

    public ContainerBlockEntity() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    @Override
    public int method_5439() {
        return slots.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = slots[slot].method_7972();
        taken.method_7939(Math.min(amount, taken.method_7947()));
        slots[slot].method_7934(taken.method_7947());
        return taken;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    /**
     * Empty, and removing stacks never calls it; in the game this flags the block entity to be
     * saved.
     */
    @Override
    public void method_5431() {
    }

    /** The stacks held, empty slots left out. */
    @Override
    public String toString() {
        return Arrays.stream(slots).filter(stack -> !stack.method_7960()).toList().toString();
    }
}
