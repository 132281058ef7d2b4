// Stand-in for the game's BlockState: a block known only by the fluid in it.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

public record BlockState(String fluid) {
  public FluidState m_60819_() {
    return new FluidState(fluid);
  }
}
