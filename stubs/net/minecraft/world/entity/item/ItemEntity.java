// Stand-in for the game's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
  private final ItemStack stack;

  /**
   * Unlike the game's constructor, this one takes no level or position.
   */
  public ItemEntity(ItemStack stack) {
    this.stack = stack;
  }

  public ItemStack m_32055_() {
    return stack;
  }

  @Override
  public String toString() {
    return super.toString() + "(" + stack + ")";
  }
}
