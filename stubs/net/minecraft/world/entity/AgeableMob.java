// Stand-in for the game's AgeableMob: a mob that may be a baby.
package net.minecraft.world.entity;

public class AgeableMob extends Mob {
  public boolean baby;

  public boolean m_6162_() {
    return baby;
  }
}
