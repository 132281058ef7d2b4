// Stand-in for the game's Items: an item is its interned name.
package net.minecraft.world.item;

public class Items {
  public static final String f_42526_ = "cod", f_42527_ = "salmon";
}
