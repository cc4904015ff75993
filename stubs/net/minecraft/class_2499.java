// Stand-in for Minecraft's NbtList (class_2499), not the game.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_68582(int index) {
        // A negative index throws here; the game gives an empty compound.
        return index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        forEach(element -> copy.add(element.copy()));
        return copy;
    }

    @Override
    public class_2499 copy() {
        return method_10612();
    }
}
