// Stand-in for Minecraft's ButtonWidget (class_4185), not the game.
package net.minecraft;

public class class_4185 extends ClickableWidget {
    private final PressAction onPress;

    private class_4185(Builder builder) {
        super(builder.message, builder.x, builder.y);
        this.onPress = builder.onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress, 0, 0);
    }

    @Override
    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected String label() {
        return "[" + message.getString() + "]";
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public record Builder(class_2561 message, PressAction onPress, int x, int y) {
        /**
         * Width and height are ignored here; the game sizes the button with them.
         */
        public Builder method_46434(int x, int y, int width, int height) {
            return new Builder(message, onPress, x, y);
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
