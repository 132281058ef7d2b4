// Stand-in for the game's Mob: navigation, looking and attacking.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
  private final PathNavigation navigation = new PathNavigation(this);

  public PathNavigation m_21573_() {
    return navigation;
  }

  public void m_21391_(Entity other, float yaw, float pitch) {
    looking = other;
  }

  /**
   * Always deals 2 and returns true here, unlike the game's attribute-based attack.
   */
  public boolean m_7327_(Entity target) {
    say("attacks " + target);
    if (target instanceof LivingEntity living) {
      living.hurt(2);
    }
    return true;
  }

  @Override
  protected Vec3 next() {
    return navigation.step();
  }
}
