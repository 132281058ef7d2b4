// Stand-in for the game's server level: its entities, water blocks and a tick; it prints each
// visible change as "tick T: <what>".
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Level {
  public final boolean f_46443_ = false;
  public final List<Entity> entities = new ArrayList<>();
  public final Set<BlockPos> water = new HashSet<>();
  public final List<String> log = new ArrayList<>();
  public int time;

  public <T extends Entity> T add(T entity, Vec3 pos) {
    entity.level = this;
    entity.pos = pos;
    entities.add(entity);
    return entity;
  }

  /** Ticks every entity once; those removed meanwhile are gone afterwards. */
  public void tick() {
    time++;
    for (Entity entity : List.copyOf(entities)) {
      if (!entity.removed) {
        entity.m_8119_();
      }
    }
    entities.removeIf(entity -> entity.removed);
  }

  public void say(String what) {
    log.add(what);
    System.out.println("tick " + time + ": " + what);
  }

  public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
    // Matches by each entity's position point only, where the game's lookup tests whether an
    // entity's bounding box intersects the box.
    return entities.stream()
        .filter(e -> !e.removed && type.isInstance(e) && box.contains(e.pos))
        .map(type::cast)
        .filter(filter)
        .toList();
  }

  public List<Player> m_6907_() {
    return entities.stream().filter(e -> !e.removed && e instanceof Player).map(Player.class::cast).toList();
  }

  public void m_7106_(String particle, double x, double y, double z, double dx, double dy, double dz) {
    say("particle " + particle + " at " + new Vec3(x, y, z));
  }

  public BlockState m_8055_(BlockPos pos) {
    return new BlockState(water.contains(pos) ? FluidTags.f_13131_ : "empty");
  }
}
