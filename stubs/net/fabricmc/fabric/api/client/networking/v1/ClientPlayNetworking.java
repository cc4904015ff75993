// Stand-in for Fabric API's ClientPlayNetworking, not the library: see ServerPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    /**
     * Delivers synchronously to the server receiver in this stub, sending as
     * class_310.INSTANCE.player, where Fabric API sends a packet over the connection.
     */
    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(PayloadTypeRegistry.playC2S().transfer(payload), class_310.INSTANCE.player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_8710 payload) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(class_310.INSTANCE));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {}
}
