// Stand-in for the game's SoundEvents, as plain names.
package net.minecraft.sounds;

public class SoundEvents {
  public static final String f_11788_ = "cat.eat", f_11789_ = "cat.hiss", f_11790_ = "cat.beg",
      f_11792_ = "cat.purr", f_11793_ = "cat.purreow", f_12504_ = "villager.yes";
}
