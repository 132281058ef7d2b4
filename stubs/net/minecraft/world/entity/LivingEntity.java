// Stand-in for the game's LivingEntity: health and the item in hand.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
  public float health = 10;
  public float max = 10;
  public ItemStack hand = ItemStack.f_41583_;

  public float m_21223_() {
    return health;
  }

  public float m_21233_() {
    return max;
  }

  public void m_5634_(float amount) {
    setHealth(Math.min(max, health + amount));
  }

  public void hurt(float amount) {
    // Health may drop below zero here; the game's setHealth clamps it between 0 and the maximum.
    setHealth(health - amount);
    if (health <= 0) {
      m_6074_();
    }
  }

  private void setHealth(float now) {
    if (now != health) {
      say("health " + now);
    }
    health = now;
  }

  public void m_21008_(InteractionHand h, ItemStack stack) {
    hand = stack;
    say("holds " + stack);
  }

  @Override
  public String state() {
    return super.state() + " health " + health + "/" + max + (hand.count() == 0 ? "" : " holding " + hand);
  }
}
