// Stand-in for the game's FluidTags.
package net.minecraft.tags;

public class FluidTags {
  public static final String f_13131_ = "water";
}
