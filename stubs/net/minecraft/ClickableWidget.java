// Stand-in for Minecraft's clickable widgets, not the game: a message at a position that can be pressed.
package net.minecraft;

public abstract class ClickableWidget {
    public final class_2561 message;
    private final int x;
    private final int y;

    protected ClickableWidget(class_2561 message, int x, int y) {
        this.message = message;
        this.x = x;
        this.y = y;
    }

    public abstract void onPress();

    protected abstract String label();

    public void render(class_332 context) {
        context.method_27535(null, class_2561.method_43470(label()), x, y, 0xFFFFFF);
    }
}
