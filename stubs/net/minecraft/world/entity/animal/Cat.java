// Stand-in for the game's Cat: the lying pose, and the members that the cat mixin shadows.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class Cat extends TamableAnimal {
  private float f_28100_;
  private float f_28111_;
  private boolean lying;

  public boolean m_28164_() {
    return lying;
  }

  public void m_28181_(boolean b) {
    lying = flag(lying, b, "lying");
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
  }

  public boolean m_7848_(Animal other) {
    return other instanceof Cat && other != this;
  }

  /**
   * An empty builder here; the game's sets health, speed and attack damage.
   */
  public static AttributeSupplier.Builder m_28168_() {
    return new AttributeSupplier.Builder();
  }

  @Override
  public String state() {
    return super.state() + (lying ? " lying" : "");
  }
}
