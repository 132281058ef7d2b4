// Stand-in for the game's Player: a named living entity.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
  private final String name;

  {
    health = max = 20;
  }

  public Player(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
