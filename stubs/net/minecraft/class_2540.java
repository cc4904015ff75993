// Stand-in for Minecraft's PacketByteBuf (class_2540), not the game: bytes written in full, then read
// from the start; NBT goes as Java-serialized bytes.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.UUID;

public class class_2540 {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
    private boolean reading;

    public void method_10797(UUID uuid) {
        buffer.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
    }

    public UUID method_10790() {
        return new UUID(read().getLong(), read().getLong());
    }

    public void method_10794(class_2487 nbt) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(nbt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        buffer.putInt(bytes.size()).put(bytes.toByteArray());
    }

    public class_2487 method_10798() {
        byte[] bytes = new byte[read().getInt()];
        read().get(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (class_2487) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void method_52964(boolean value) {
        buffer.put((byte) (value ? 1 : 0));
    }

    public void method_53002(int value) {
        buffer.putInt(value);
    }

    public boolean readBoolean() {
        return read().get() != 0;
    }

    public int readInt() {
        return read().getInt();
    }

    /**
     * The first read flips the buffer for good, so all writes must come first; the game's buffer
     * keeps separate read and write indices.
     */
    private ByteBuffer read() {
        if (!reading) {
            buffer.flip();
            reading = true;
        }
        return buffer;
    }
}
