// Stand-in for Minecraft's BlockEntity (class_2586), not the game.
package net.minecraft;

public abstract class class_2586 {}
