// Stand-in for the game's ItemStack: a count of one item.
package net.minecraft.world.item;

/**
 * Record equality here; the game's ItemStack does not override equals.
 */
public record ItemStack(String item, int count) {
  public static final ItemStack f_41583_ = new ItemStack("air", 0);

  public ItemStack(String item) {
    this(item, 1);
  }

  public String m_41720_() {
    return item;
  }

  @Override
  public String toString() {
    return count + " " + item;
  }
}
