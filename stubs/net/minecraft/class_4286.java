// Stand-in for Minecraft's CheckboxWidget (class_4286), not the game.
package net.minecraft;

public class class_4286 extends ClickableWidget {
    private boolean checked;
    private final Callback callback;

    private class_4286(Builder builder) {
        super(builder.message, builder.x, builder.y);
        this.checked = builder.checked;
        this.callback = builder.callback;
    }

    /**
     * The text renderer is ignored here; the game measures the label with it to size the checkbox.
     */
    public static Builder method_54787(class_2561 message, class_327 textRenderer) {
        return new Builder(message, 0, 0, false, null);
    }

    @Override
    public void onPress() {
        checked = !checked;
        if (callback != null) callback.onValueChange(this, checked);
    }

    @Override
    protected String label() {
        return (checked ? "[x] " : "[ ] ") + message.getString();
    }

    @FunctionalInterface
    public interface Callback {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    public record Builder(class_2561 message, int x, int y, boolean checked, Callback callback) {
        public Builder method_54789(int x, int y) {
            return new Builder(message, x, y, checked, callback);
        }

        public Builder method_54794(boolean checked) {
            return new Builder(message, x, y, checked, callback);
        }

        public Builder method_54791(Callback callback) {
            return new Builder(message, x, y, checked, callback);
        }

        public class_4286 method_54788() {
            return new class_4286(this);
        }
    }
}
