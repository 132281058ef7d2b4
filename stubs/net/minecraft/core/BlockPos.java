// Stand-in for the game's BlockPos: the block a point lies in.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
  public static BlockPos of(Vec3 v) {
    return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_));
  }

  public BlockPos m_7495_() {
    return new BlockPos(x, y - 1, z);
  }
}
