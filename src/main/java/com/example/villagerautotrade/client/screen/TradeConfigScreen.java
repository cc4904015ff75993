/*
 * Client screen for editing one villager's auto-trade settings from the data the server sent. The
 * constructor turns the offer and config lists into TradeRow objects ordered by stored priority.
 * Init places the header controls and the widgets for the rows scrolled into view. Scrolling,
 * reordering and the limit button change fields and then rebuild every widget, and render draws
 * the panel and the row labels beneath them. Save sends the rows' order and enabled flags back as
 * a SaveConfigPayload keyed by the villager UUID, then closes the screen.
 */
package com.example.villagerautotrade.client.screen;

import com.example.villagerautotrade.AutoTradeNbt;
import com.example.villagerautotrade.network.ConfigDataPayload;
import com.example.villagerautotrade.network.SaveConfigPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TradeConfigScreen extends class_437 {

    private static final int PANEL_WIDTH = 320;
    private static final int PANEL_HEIGHT = 240;
    private static final int ROW_HEIGHT = 24;
    private static final int HEADER_HEIGHT = 60;
    private static final int FOOTER_HEIGHT = 36;
    /**
     * The list area is 240-60-36 = 144 pixels tall, which fits six 24-pixel rows.
     */
    private static final int LIST_HEIGHT = PANEL_HEIGHT - HEADER_HEIGHT - FOOTER_HEIGHT;

    private final UUID villagerUuid;
    private final class_2499 serializedOffers;
    private final List<TradeRow> tradeRows = new ArrayList<>();
    private boolean globalEnabled;
    private int maxPerDay;
    private final int tradesUsedToday;
    /**
     * Index in tradeRows of the first row shown; scroll keeps it within 0..size-visibleRows.
     */
    private int scrollOffset = 0;
    private int visibleRows;

    private class_4286 enabledCheckbox;
    private class_4185 maxPerDayButton;
    private class_4185 saveButton;
    private class_4185 cancelButton;
    private class_4185 scrollUpButton;
    private class_4185 scrollDownButton;

    private int panelX;
    private int panelY;

    public TradeConfigScreen(ConfigDataPayload payload) {
        super(class_2561.method_43471("screen.villagerautotrade.config.title"));
        this.villagerUuid = payload.villagerUuid();
        this.serializedOffers = payload.serializedOffers();
        this.globalEnabled = payload.globalEnabled();
        this.maxPerDay = payload.maxPerDay();
        this.tradesUsedToday = payload.tradesUsedToday();

        buildTradeRows(payload.serializedOffers(), payload.serializedConfigs());
    }

    /**
     * Every offer starts disabled with its own index as its priority, and each config entry whose
     * index is below the offer count overrides those two values. Rows are then sorted by priority,
     * and because List.sort is stable, ties keep offer order. For example, with three offers and
     * configs {index 2, priority 0} and {index 0, priority 1}, the priorities become [1,1,0] and
     * the rows come out as offers 2, 0, 1.
     */
    private void buildTradeRows(class_2499 offers, class_2499 configs) {
        tradeRows.clear();

        boolean[] enabled = new boolean[offers.size()];
        int[] priority = new int[offers.size()];
        for (int i = 0; i < offers.size(); i++) {
            enabled[i] = false;
            priority[i] = i;
        }
        for (int i = 0; i < configs.size(); i++) {
            class_2487 cfg = configs.method_68582(i);
            int idx = cfg.method_68562(AutoTradeNbt.CFG_INDEX, (byte) 0);
            if (idx < offers.size()) {
                enabled[idx] = cfg.method_68566(AutoTradeNbt.CFG_ENABLED, false);
                priority[idx] = cfg.method_68562(AutoTradeNbt.CFG_PRIORITY, (byte) idx);
            }
        }

        for (int i = 0; i < offers.size(); i++) {
            class_2487 offer = offers.method_68582(i);
            // Offer compounds use the log key names for item ids and counts. A missing second
            // input is kept as null so the label leaves it out, and Uses and MaxUses feed isMaxed.
            tradeRows.add(new TradeRow(
                    i,
                    offer.method_68564(AutoTradeNbt.LOG_BUY, ""),
                    offer.method_68083(AutoTradeNbt.LOG_BUY_COUNT, 0),
                    offer.method_10545(AutoTradeNbt.LOG_BUY_B) ? offer.method_68564(AutoTradeNbt.LOG_BUY_B, "") : null,
                    offer.method_68083(AutoTradeNbt.LOG_BUY_B_COUNT, 0),
                    offer.method_68564(AutoTradeNbt.LOG_SELL, ""),
                    offer.method_68083(AutoTradeNbt.LOG_SELL_COUNT, 0),
                    offer.method_68083("Uses", 0),
                    offer.method_68083("MaxUses", 0),
                    enabled[i],
                    priority[i]
            ));
        }

        tradeRows.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    @Override
    protected void method_25426() {
        // Centers the panel; every widget and drawn element is positioned relative to panelX and
        // panelY.
        panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

        visibleRows = LIST_HEIGHT / ROW_HEIGHT;

        enabledCheckbox = class_4286.method_54787(
                class_2561.method_43471("screen.villagerautotrade.config.enabled"),
                this.field_22793)
                .method_54789(panelX + 8, panelY + 22)
                .method_54794(globalEnabled)
                .method_54791((cb, checked) -> globalEnabled = checked)
                .method_54788();
        this.method_37063(enabledCheckbox);

        maxPerDayButton = class_4185.method_46430(
                class_2561.method_43469("screen.villagerautotrade.config.max_per_day", maxPerDay, tradesUsedToday),
                btn -> {
                    // Cycles the limit through 1..DEFAULT_MAX_TRADES, so 1 becomes 2 and 2 becomes
                    // 1. The widgets are then rebuilt so the button label shows the new value next
                    // to today's used count.
                    maxPerDay = maxPerDay % AutoTradeNbt.DEFAULT_MAX_TRADES + 1;
                    this.method_41843();
                })
                .method_46434(panelX + 112, panelY + 20, 200, 20)
                .method_46431();
        this.method_37063(maxPerDayButton);

        scrollUpButton = class_4185.method_46430(
                class_2561.method_43470("▲"),
                btn -> scroll(-1))
                .method_46434(panelX + PANEL_WIDTH - 18, panelY + HEADER_HEIGHT, 16, 16)
                .method_46431();
        this.method_37063(scrollUpButton);

        scrollDownButton = class_4185.method_46430(
                class_2561.method_43470("▼"),
                btn -> scroll(1))
                .method_46434(panelX + PANEL_WIDTH - 18, panelY + HEADER_HEIGHT + LIST_HEIGHT - 16, 16, 16)
                .method_46431();
        this.method_37063(scrollDownButton);

        saveButton = class_4185.method_46430(
                class_2561.method_43471("screen.villagerautotrade.config.save"),
                btn -> onSave())
                .method_46434(panelX + PANEL_WIDTH / 2 - 102, panelY + PANEL_HEIGHT - 26, 100, 20)
                .method_46431();
        this.method_37063(saveButton);

        cancelButton = class_4185.method_46430(
                class_2561.method_43471("screen.villagerautotrade.config.cancel"),
                btn -> this.method_25419())
                .method_46434(panelX + PANEL_WIDTH / 2 + 2, panelY + PANEL_HEIGHT - 26, 100, 20)
                .method_46431();
        this.method_37063(cancelButton);

        // Row widgets are created after the fixed controls and are rebuilt with them on every
        // re-init.
        refreshRowWidgets();
    }

    /**
     * Creates widgets only for rows scrollOffset through scrollOffset+visibleRows-1. Each callback
     * captures the absolute rowIndex, which stays correct because every scroll or swap rebuilds
     * the widgets. The first row gets no up arrow and the last row no down arrow.
     */
    private void refreshRowWidgets() {
        for (int i = 0; i < visibleRows; i++) {
            int rowIndex = i + scrollOffset;
            if (rowIndex >= tradeRows.size()) break;
            TradeRow row = tradeRows.get(rowIndex);
            int rowY = panelY + HEADER_HEIGHT + i * ROW_HEIGHT;

            class_4286 cb = class_4286.method_54787(
                    class_2561.method_43473(), this.field_22793)
                    .method_54789(panelX + 4, rowY + 4)
                    .method_54794(row.enabled)
                    .method_54791((widget, checked) -> tradeRows.get(rowIndex).enabled = checked)
                    .method_54788();
            this.method_37063(cb);

            if (rowIndex > 0) {
                class_4185 upBtn = class_4185.method_46430(
                        class_2561.method_43470("↑"),
                        btn -> movePriority(rowIndex, -1))
                        .method_46434(panelX + PANEL_WIDTH - 60, rowY + 4, 14, 14)
                        .method_46431();
                this.method_37063(upBtn);
            }

            if (rowIndex < tradeRows.size() - 1) {
                class_4185 downBtn = class_4185.method_46430(
                        class_2561.method_43470("↓"),
                        btn -> movePriority(rowIndex, 1))
                        .method_46434(panelX + PANEL_WIDTH - 44, rowY + 4, 14, 14)
                        .method_46431();
                this.method_37063(downBtn);
            }
        }
    }

    private void scroll(int delta) {
        // With 10 rows and 6 visible, maxScroll is 4, so the offset stays within 0..4. With 6 or
        // fewer rows the offset stays 0.
        int maxScroll = Math.max(0, tradeRows.size() - visibleRows);
        scrollOffset = Math.max(0, Math.min(scrollOffset + delta, maxScroll));
        this.method_41843();
    }

    /**
     * Swaps a row with its neighbour. Afterwards only the list order matters, because onSave takes
     * each row's priority from its position.
     */
    private void movePriority(int index, int direction) {
        int swapIndex = index + direction;
        if (swapIndex < 0 || swapIndex >= tradeRows.size()) return;
        Collections.swap(tradeRows, index, swapIndex);
        this.method_41843();
    }

    private void onSave() {
        class_2499 configs = new class_2499();
        for (int i = 0; i < tradeRows.size(); i++) {
            TradeRow row = tradeRows.get(i);
            class_2487 entry = new class_2487();
            // Index and priority are written as bytes, matching the byte reads in buildTradeRows.
            entry.method_10567(AutoTradeNbt.CFG_INDEX, (byte) row.tradeIndex);
            entry.method_10556(AutoTradeNbt.CFG_ENABLED, row.enabled);
            // The list order defines the priority
            entry.method_10567(AutoTradeNbt.CFG_PRIORITY, (byte) i);
            configs.add(entry);
        }

        ClientPlayNetworking.send(new SaveConfigPayload(villagerUuid, configs, globalEnabled, maxPerDay));
        this.method_25419();
    }

    /**
     * Left empty, so the base class draws nothing here; render paints its own opaque panel
     * instead.
     */
    @Override
    protected void method_57734(class_332 context) {
    }

    /**
     * Left empty, so no default background is drawn behind the panel.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // An opaque panel fill, followed by four 1-pixel border strips along its edges.
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFF1A1A1A);
        int border = 0xFFAAAAAA;
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + 1, border);
        context.method_25294(panelX, panelY + PANEL_HEIGHT - 1, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, border);
        context.method_25294(panelX, panelY, panelX + 1, panelY + PANEL_HEIGHT, border);
        context.method_25294(panelX + PANEL_WIDTH - 1, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, border);

        context.method_27534(
                this.field_22793,
                this.field_22785,
                panelX + PANEL_WIDTH / 2,
                panelY + 8,
                0xFFFFFF);

        // A thin line just above the list area separates the header controls from the rows.
        context.method_25294(panelX, panelY + HEADER_HEIGHT - 2, panelX + PANEL_WIDTH, panelY + HEADER_HEIGHT - 1, 0xFF555555);

        for (int i = 0; i < visibleRows; i++) {
            int rowIndex = i + scrollOffset;
            if (rowIndex >= tradeRows.size()) break;
            TradeRow row = tradeRows.get(rowIndex);
            int rowY = panelY + HEADER_HEIGHT + i * ROW_HEIGHT;

            // Every other visible row gets a faint translucent stripe, which ends 20 pixels short
            // of the right edge where the scroll buttons sit.
            if (i % 2 == 0) {
                context.method_25294(panelX + 1, rowY, panelX + PANEL_WIDTH - 20, rowY + ROW_HEIGHT, 0x22FFFFFF);
            }

            // The label reads buy, then an optional second buy, then sell, for example "Emerald x5
            // + Book → Enchanted Book".
            String label = formatItem(row.buyItem, row.buyCount);
            if (row.buyBItem != null) {
                label += " + " + formatItem(row.buyBItem, row.buyBCount);
            }
            label += " → " + formatItem(row.sellItem, row.sellCount);

            // Rows whose offer has reached its use limit are drawn grey with a red marker. They
            // stay listed, and their checkbox is still created.
            int labelColor = row.isMaxed() ? 0xFF555555 : 0xFFFFFFFF;
            context.method_27535(this.field_22793, class_2561.method_43470(label),
                    panelX + 22, rowY + 8, labelColor);

            if (row.isMaxed()) {
                context.method_27535(this.field_22793,
                        class_2561.method_43471("screen.villagerautotrade.config.maxed").method_27692(class_124.field_1061),
                        panelX + PANEL_WIDTH - 90, rowY + 8, 0xFFFFFF);
            }
        }

        // Widgets are rendered after the custom drawing, so the checkboxes and buttons appear on
        // top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Drops the namespace before the first colon, turns underscores into spaces and capitalises
     * each word; the count is appended only when it is above 1. For example,
     * "minecraft:golden_carrot" with 3 gives "Golden Carrot x3", and with 1 gives "Golden Carrot".
     */
    private String formatItem(String registryId, int count) {
        String name = registryId.contains(":")
                ? registryId.substring(registryId.indexOf(':') + 1)
                : registryId;
        name = name.replace('_', ' ');
        String[] words = name.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (!w.isEmpty()) {
                sb.append(Character.toUpperCase(w.charAt(0)))
                  .append(w.substring(1)).append(' ');
            }
        }
        String result = sb.toString().trim();
        if (count > 1) result += " x" + count;
        return result;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while this screen is open in single-player.
        return false;
    }

    @Environment(EnvType.CLIENT)
    private static class TradeRow {
        final int tradeIndex;
        final String buyItem;
        final int buyCount;
        final String buyBItem;
        final int buyBCount;
        final String sellItem;
        final int sellCount;
        final int uses;
        final int maxUses;
        boolean enabled;
        int priority;

        TradeRow(int tradeIndex, String buyItem, int buyCount, String buyBItem, int buyBCount,
                 String sellItem, int sellCount, int uses, int maxUses,
                 boolean enabled, int priority) {
            this.tradeIndex = tradeIndex;
            this.buyItem = buyItem;
            this.buyCount = buyCount;
            this.buyBItem = buyBItem;
            this.buyBCount = buyBCount;
            this.sellItem = sellItem;
            this.sellCount = sellCount;
            this.uses = uses;
            this.maxUses = maxUses;
            this.enabled = enabled;
            this.priority = priority;
        }

        /**
         * A maxUses of 0 never counts as maxed; otherwise, for example, 12 uses out of 12 is
         * maxed.
         */
        boolean isMaxed() {
            return maxUses > 0 && uses >= maxUses;
        }
    }
}
