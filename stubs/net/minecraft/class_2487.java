// Stand-in for Minecraft's NbtCompound (class_2487), not the game: named values, numbers converting
// between widths as they are read.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = new Codec<>() {
        @Override
        public Object encode(class_2487 value) {
            return value;
        }

        @Override
        public class_2487 decode(Object element) {
            return (class_2487) element;
        }
    };

    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10567(String key, byte value) {
        entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10566(String key, class_2520 value) {
        entries.put(key, value);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value instanceof class_2520 e ? e.copy() : value));
        return copy;
    }

    @Override
    public class_2487 copy() {
        return method_10553();
    }

    public boolean method_68566(String key, boolean defaultValue) {
        return number(key, defaultValue ? 1 : 0).byteValue() != 0;
    }

    public byte method_68562(String key, byte defaultValue) {
        return number(key, defaultValue).byteValue();
    }

    public int method_68083(String key, int defaultValue) {
        return number(key, defaultValue).intValue();
    }

    public long method_68080(String key, long defaultValue) {
        return number(key, defaultValue).longValue();
    }

    public String method_68564(String key, String defaultValue) {
        return entries.get(key) instanceof String s ? s : defaultValue;
    }

    public Optional<class_2499> method_10554(String key) {
        return entries.get(key) instanceof class_2499 list ? Optional.of(list) : Optional.empty();
    }

    Object get(String key) {
        return entries.get(key);
    }

    private Number number(String key, Number defaultValue) {
        return entries.get(key) instanceof Number n ? n : defaultValue;
    }

    /**
     * Prints the map's key=value pairs in insertion order, unlike the game, which writes SNBT with
     * typed numbers.
     */
    @Override
    public String toString() {
        return entries.toString();
    }
}
