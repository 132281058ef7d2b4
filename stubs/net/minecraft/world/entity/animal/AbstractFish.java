// Stand-in for the game's AbstractFish: a small mob with its own movement tick.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;

public class AbstractFish extends Mob {
  {
    health = max = 3;
  }

  @Override
  public void m_8107_() {
    super.m_8107_();
  }
}
