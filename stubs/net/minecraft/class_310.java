// Stand-in for Minecraft's MinecraftClient (class_310), not the game: the open screen in a 427x240
// window, and the player this client plays as.
package net.minecraft;

import java.util.List;

public class class_310 {
    public static final class_310 INSTANCE = new class_310();
    public class_437 currentScreen;
    public class_3222 player;

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Renders the open screen and returns the text drawn, as lines. */
    public List<String> render() {
        class_332 context = new class_332();
        currentScreen.method_25394(context, 0, 0, 0);
        return context.lines();
    }
}
