// Stand-in for the game's SimpleContainer: item counts, by item.
package net.minecraft.world;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
  private final Entity owner;
  private final Map<String, Integer> counts = new TreeMap<>();

  public SimpleContainer(Entity owner) {
    this.owner = owner;
  }

  public ItemStack m_19173_(ItemStack stack) {
    counts.merge(stack.m_41720_(), stack.count(), Integer::sum);
    owner.say("inventory gets " + stack);
    // Always accepts everything and returns the empty stack here; the game returns whatever did
    // not fit.
    return ItemStack.f_41583_;
  }

  public int m_18947_(String item) {
    return counts.getOrDefault(item, 0);
  }

  public ItemStack m_19170_(String item, int n) {
    ItemStack taken = new ItemStack(item, Math.min(n, m_18947_(item)));
    counts.merge(item, -taken.count(), Integer::sum);
    owner.say("inventory loses " + taken);
    return taken;
  }

  @Override
  public String toString() {
    return counts.toString();
  }
}
