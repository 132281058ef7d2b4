// Stand-in for the game's Entity: position, delta movement, riding, sounds and removal.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
  private static int count;
  public final int id = ++count;
  public Level level;
  public Vec3 pos;
  public Vec3 motion = new Vec3(0, 0, 0);
  public Entity vehicle;
  public Object looking;
  public boolean removed;

  public Level m_9236_() {
    return level;
  }

  public Vec3 m_20182_() {
    return pos;
  }

  public double m_20185_() {
    return pos.f_82479_;
  }

  public double m_20186_() {
    return pos.f_82480_;
  }

  public double m_20189_() {
    return pos.f_82481_;
  }

  public BlockPos m_20183_() {
    return BlockPos.of(pos);
  }

  public Vec3 m_20184_() {
    return motion;
  }

  public void m_246865_(Vec3 v) {
    motion = motion.m_82549_(v);
  }

  public void m_5997_(double x, double y, double z) {
    m_246865_(new Vec3(x, y, z));
  }

  public double m_20280_(Entity other) {
    return pos.m_82546_(other.pos).m_82556_();
  }

  public boolean m_19950_(Entity other, double distance) {
    return m_20280_(other) < distance * distance;
  }

  /**
   * Derived from the id, so each run gives the same UUIDs, where the game's are random.
   */
  public String m_20149_() {
    return new UUID(0, id).toString();
  }

  public void m_5496_(String sound, float volume, float pitch) {
    say("plays " + sound);
  }

  public void m_6074_() {
    if (!removed) {
      say("removed");
    }
    removed = true;
  }

  /**
   * Always succeeds here and sets the vehicle with no checks; the game's can refuse a mount.
   */
  public boolean m_7998_(Entity other, boolean force) {
    vehicle = other;
    say("rides " + other);
    return true;
  }

  public void m_8127_() {
    if (vehicle != null) {
      say("stops riding " + vehicle);
    }
    vehicle = null;
  }

  /**
   * Only stores the point and ignores the anchor; the game turns the entity's rotation toward it.
   */
  public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
    looking = target;
  }

  public boolean m_20069_() {
    return level.water.contains(m_20183_());
  }

  /** The tick: a rider stays where its vehicle is, anything else takes a movement tick. */
  public void m_8119_() {
    if (vehicle != null) {
      pos = vehicle.pos;
    } else {
      m_8107_();
    }
  }

  /** The movement tick: moves by the delta movement, then takes the next one. */
  public void m_8107_() {
    pos = pos.m_82549_(motion);
    motion = next();
  }

  protected Vec3 next() {
    return new Vec3(0, 0, 0);
  }

  public void say(String what) {
    level.say(this + " " + what);
  }

  protected boolean flag(boolean was, boolean now, String what) {
    if (was != now) {
      say(what + " " + now);
    }
    return now;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "#" + id;
  }

  public String state() {
    return this + " at " + pos + (vehicle == null ? "" : " riding " + vehicle)
        + (looking == null ? "" : " looking at " + looking);
  }
}
