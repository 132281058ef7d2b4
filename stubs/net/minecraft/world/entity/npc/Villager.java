// Stand-in for the game's Villager: an ageable mob with an inventory.
package net.minecraft.world.entity.npc;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;

public class Villager extends AgeableMob {
  /**
   * Unlimited counts here; the game's villager inventory has eight slots.
   */
  private final SimpleContainer inventory = new SimpleContainer(this);

  {
    health = max = 20;
  }

  public SimpleContainer m_35311_() {
    return inventory;
  }

  @Override
  public String state() {
    return super.state() + (baby ? " baby" : "") + " inventory " + inventory;
  }
}
