// Stand-in for Fabric API's PayloadTypeRegistry, not the library: the codec registered for each payload
// id, one registry a direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<? super class_2540, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        codecs.put(id, codec);
    }

    /** Encodes the payload with its registered codec into a buffer and decodes it as the other side does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_8710 transfer(class_8710 payload) {
        class_9139 codec = codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload " + payload.method_56479());
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        return (class_8710) codec.decode(buf);
    }
}
