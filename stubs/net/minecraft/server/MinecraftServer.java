// Stand-in for Minecraft's dedicated server, not the game: one world, whose clock each tick moves on.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

public class MinecraftServer {
    public final class_3218 world = new class_3218(this);
    private int ticks;

    public int method_3780() {
        return ticks;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(world);
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** One game tick: time moves on, then the END_SERVER_TICK listeners run. */
    public void tick() {
        ticks++;
        world.time++;
        world.timeOfDay++;
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }
}
