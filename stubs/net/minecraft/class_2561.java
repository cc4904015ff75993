// Stand-in for Minecraft's Text (class_2561), not the game: literal or translated through LANGUAGE.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    /** Translation key to text, as the loader stand-in reads it from the mod's language file. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;

    private class_2561(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public String getString() {
        return args == null ? text : String.format(LANGUAGE.getOrDefault(text, text), args);
    }

    /** Formatting only colours the text, which the stand-in renderer doesn't record. */
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }
}
