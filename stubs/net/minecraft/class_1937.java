// Stand-in for Minecraft's World (class_1937), not the game: blocks, block entities, entities and time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public long time;
    public long timeOfDay;

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public long method_75260() {
        return time;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, new class_2680(class_2248.AIR));
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Subclasses of the type match here; the game's entity type matches only entities of exactly
     * that type.
     */
    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        return entities.stream().filter(type.type()::isInstance).map(type.type()::cast).filter(predicate).toList();
    }

    /** Places a block; a container gets an empty 27-slot block entity, which is returned. */
    public ContainerBlockEntity setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, new class_2680(block));
        blockEntities.remove(pos);
        if (!block.container) return null;
        ContainerBlockEntity inventory = new ContainerBlockEntity();
        blockEntities.put(pos, inventory);
        return inventory;
    }
}
