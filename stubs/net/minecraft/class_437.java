// Stand-in for Minecraft's Screen (class_437), not the game: its widgets, drawn and pressed by the
// stand-in client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private class_310 client;
    public final List<ClickableWidget> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Opened by the client in a window of the given size. */
    public void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        // A new empty renderer each time, where the game reuses the client's text renderer.
        this.field_22793 = new class_327();
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends ClickableWidget> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    public void method_25419() {
        client.method_1507(null);
    }

    protected void method_57734(class_332 context) {
    }

    /**
     * Draws nothing here, unlike the game, which draws a backdrop.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_57734(context);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        children.forEach(widget -> widget.render(context));
    }

    public boolean method_25421() {
        return true;
    }
}
