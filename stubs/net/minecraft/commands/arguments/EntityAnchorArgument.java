// Stand-in for the game's EntityAnchorArgument.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
  /**
   * Only EYES here; the game also has FEET.
   */
  public enum Anchor {
    EYES
  }
}
