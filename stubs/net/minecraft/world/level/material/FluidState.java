// Stand-in for the game's FluidState: the fluid of a block, by its tag.
package net.minecraft.world.level.material;

public record FluidState(String tag) {
  public boolean m_205070_(String t) {
    return t.equals(tag);
  }
}
