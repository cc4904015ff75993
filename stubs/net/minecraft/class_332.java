// Stand-in for Minecraft's DrawContext (class_332), not the game: a renderer that records the text
// drawn, so that a screen can be printed as lines.
package net.minecraft;

import java.util.List;
import java.util.TreeMap;

public class class_332 {
    /** Text lines of 12 pixels: line number, then x, to the text drawn there. */
    private final TreeMap<Integer, TreeMap<Integer, String>> lines = new TreeMap<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX, y, color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        lines.computeIfAbsent(y / 12, line -> new TreeMap<>()).merge(x, text.getString(), (a, b) -> a + " " + b);
    }

    public List<String> lines() {
        return lines.values().stream().map(line -> String.join("  ", line.values())).toList();
    }
}
