import net.fabricmc.loader.Launcher;
import net.minecraft.ContainerBlockEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Does the host's part on the stand-in game: starts the mod, opens its screen on a villager, saves a
 * config and lets the villager trade through one working day.
 */
public class VillagerAutoTradeExample {
    public static void main(String[] args) throws Exception {
        Launcher.start();
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.world;
        class_1646 villager = new class_1646(world, 0.5, 64, 0.5);
        world.entities.add(villager);
        villager.method_8264().add(offer(stack("wheat", 20), class_1799.EMPTY, stack("emerald", 1), 0));
        villager.method_8264().add(offer(stack("emerald", 5), stack("book", 1), stack("enchanted_book", 1), 0));
        villager.method_8264().add(offer(stack("paper", 24), class_1799.EMPTY, stack("emerald", 1), 0));
        villager.method_8264().add(offer(stack("emerald", 1), class_1799.EMPTY, stack("bread", 6), 0));
        // Starts with 12 uses, the same 12 that offer() passes as every offer's last argument, so
        // it begins used up. ConfigScreenTest renders such a trade as Maxed.
        villager.method_8264().add(offer(stack("emerald", 3), class_1799.EMPTY, stack("lantern", 1), 12));
        villager.method_8264().add(offer(stack("carrot", 22), class_1799.EMPTY, stack("emerald", 1), 0));
        villager.method_8264().add(offer(stack("emerald", 2), class_1799.EMPTY, stack("bookshelf", 1), 0));
        // Input above the block of the villager's eyes (y 65), output under its feet.
        ContainerBlockEntity input = world.setBlock(new class_2338(0, 66, 0), class_2281.CHEST);
        ContainerBlockEntity output = world.setBlock(new class_2338(0, 63, 0), class_2281.CHEST);
        input.method_5447(0, stack("wheat", 64));
        input.method_5447(1, stack("emerald", 10));
        input.method_5447(2, stack("book", 1));
        input.method_5447(3, stack("paper", 30));

        class_3222 player = new class_3222(world, 2.5, 64, 0.5);
        // Crouching is what makes the right-click open the screen. ConfigScreenTest shows that a
        // standing click makes the player the villager's customer instead.
        player.sneaking = true;
        villager.method_5992(player, class_1268.MAIN_HAND);
        print("Screen opened by a crouching right-click:");
        press("Enabled", 0);
        // Widgets with an empty label are the trade checkboxes, so indexes 0 and 1 pick the first
        // two rows in screen order.
        press("", 0);
        press("", 1);
        press("↑", 0);
        print("After enabling the switch and two trades and moving the second one up:");
        press("Save", 0);

        // Starts 10 ticks before 2000, the first time of day at which AutoTradeTest sees trading,
        // and the loop below runs past 9000, the last.
        world.timeOfDay = 1990;
        while (world.timeOfDay < 9100) server.tick();
        System.out.println("Input chest:  " + input);
        System.out.println("Output chest: " + output);
        for (int i = 0; i < villager.method_8264().size(); i++) {
            class_1914 offer = villager.method_8264().get(i);
            System.out.println("Offer " + i + " uses: " + offer.method_8249() + "/" + offer.method_8248());
        }
        class_1646 loaded = new class_1646(world, 0.5, 64, 0.5);
        // Loads the first save into a fresh villager so the two printed saves can be compared.
        loaded.load(villager.save());
        System.out.println("Saved data:            " + villager.save());
        System.out.println("Loaded villager saves: " + loaded.save());
    }

    private static class_1799 stack(String item, int count) {
        return new class_1799(class_1792.of(item), count);
    }

    private static class_1914 offer(class_1799 first, class_1799 second, class_1799 result, int uses) {
        return new class_1914(first, second, result, uses, 12);
    }

    private static void press(String label, int index) {
        // The label must match exactly, and index counts only among the matches, in children
        // order. An index past the last match throws from List.get.
        class_310.INSTANCE.currentScreen.children.stream()
                .filter(widget -> widget.message.getString().equals(label)).toList().get(index).onPress();
    }

    private static void print(String heading) {
        System.out.println(heading);
        class_310.INSTANCE.render().forEach(line -> System.out.println("  " + line));
    }
}
