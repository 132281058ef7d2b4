// Stand-in for the game's PathNavigation: walks its mob straight to a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
  private final Mob mob;
  private Object target;
  private Object walking;
  private double speed;

  public PathNavigation(Mob mob) {
    this.mob = mob;
  }

  public boolean m_5624_(Entity entity, double speed) {
    return go(entity, speed);
  }

  public boolean m_26519_(double x, double y, double z, double speed) {
    return go(new Vec3(x, y, z), speed);
  }

  private boolean go(Object to, double speed) {
    target = to;
    this.speed = speed;
    // Always true here, where the game returns false when no path is found; movement is a straight
    // line that ignores terrain.
    return true;
  }

  public void m_26573_() {
    if (target != null) {
      mob.say("stops");
    }
    target = null;
    mob.motion = new Vec3(0, 0, 0);
  }

  public boolean m_26572_() {
    return target != null;
  }

  /** The next step: 0.2 blocks a tick for each unit of speed, stopping a block short of an entity. */
  public Vec3 step() {
    if (target == null) {
      return new Vec3(0, 0, 0);
    }
    if (!target.equals(walking)) {
      mob.say("goes to " + target + " at speed " + speed);
    }
    walking = target;
    Vec3 way = (target instanceof Entity e ? e.pos : (Vec3) target).m_82546_(mob.pos);
    double left = Math.sqrt(way.m_82556_()) - (target instanceof Entity ? 1 : 0);
    if (left > 0.2 * speed) {
      return way.m_82541_().m_82490_(0.2 * speed);
    }
    target = null;
    return way.m_82541_().m_82490_(Math.max(left, 0));
  }
}
