// Stand-in for the game's ParticleTypes, as plain names.
package net.minecraft.core.particles;

public class ParticleTypes {
  public static final String f_123748_ = "heart", f_235902_ = "sparkle", f_123750_ = "happy",
      f_175827_ = "glow", f_123804_ = "drip";
}
