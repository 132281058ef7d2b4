// Stand-in for the game's TamableAnimal: tame, its owner, ordered to sit and the sitting pose.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;

public class TamableAnimal extends Animal {
  public boolean tame;
  public LivingEntity owner;
  private boolean orderedToSit;
  private boolean sitting;

  public boolean m_21824_() {
    return tame;
  }

  public boolean m_21825_() {
    return sitting;
  }

  public void m_21837_(boolean b) {
    sitting = flag(sitting, b, "sitting");
  }

  public boolean m_21827_() {
    return orderedToSit;
  }

  public void m_21839_(boolean b) {
    orderedToSit = flag(orderedToSit, b, "ordered to sit");
  }

  /** The owner, or null while it is not in this level. */
  public LivingEntity m_269323_() {
    // The owner object is kept directly here; the game stores a UUID and looks the owner up.
    return owner != null && owner.level == level && !owner.removed ? owner : null;
  }

  @Override
  public String state() {
    return super.state() + (tame ? " tame" : "") + (sitting ? " sitting" : "") + (orderedToSit ? " ordered to sit" : "");
  }
}
