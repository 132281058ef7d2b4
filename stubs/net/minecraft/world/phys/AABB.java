// Stand-in for the game's AABB: a box between two corners.
package net.minecraft.world.phys;

public record AABB(Vec3 min, Vec3 max) {
  public boolean contains(Vec3 v) {
    // Points on the max edges count as inside here; the game's contains excludes them.
    return v.f_82479_ >= min.f_82479_ && v.f_82479_ <= max.f_82479_
        && v.f_82480_ >= min.f_82480_ && v.f_82480_ <= max.f_82480_
        && v.f_82481_ >= min.f_82481_ && v.f_82481_ <= max.f_82481_;
  }
}
