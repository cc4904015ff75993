// Stand-in for Minecraft's TradeOffer (class_1914), not the game.
package net.minecraft;

public class class_1914 {
    private final class_1799 firstBuyItem;
    private final class_1799 secondBuyItem;
    private final class_1799 sellItem;
    /**
     * Nothing here raises this count; the game's trade raises it on each use.
     */
    private int field_9147;
    private final int maxUses;

    public class_1914(class_1799 firstBuyItem, class_1799 secondBuyItem, class_1799 sellItem, int uses, int maxUses) {
        this.firstBuyItem = firstBuyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.field_9147 = uses;
        this.maxUses = maxUses;
    }

    public class_1799 method_8246() {
        return firstBuyItem;
    }

    public class_1799 method_8247() {
        return secondBuyItem;
    }

    public class_1799 method_8250() {
        return sellItem;
    }

    public int method_8249() {
        return field_9147;
    }

    public int method_8248() {
        return maxUses;
    }

    public boolean method_8255() {
        return field_9147 >= maxUses;
    }
}
