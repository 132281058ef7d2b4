/*
 * Runs each behaviour of the cat mod end to end: a test builds a scene in the shared Level from
 * text lines, ticks it a fixed number of times, then checks entity state and the level's log of
 * said lines. The helpers pick entities by their index in scene order (at), filter the cats (cats)
 * and search the log (said), so many assertions depend on the order in which scene lines add
 * entities. JUnit creates a new instance for each test method, so every test starts with a fresh
 * Level from the field initializer.
 */
package cats.overhaul.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Server;

/** The jobs of the mod, each run on a stand-in world built from scene lines and ticked. */
class JobsTest {
  private Level level = new Level();

  /** Adds the scene lines (several may be joined by commas), then ticks the world. */
  private Level run(int ticks, String... lines) {
    // Splitting on commas lets one argument carry many entities, as times and babies build them;
    // because of this, a single scene line can never contain a comma itself.
    Server.scene(level, Stream.of(lines).flatMap(line -> Stream.of(line.split(","))).toList());
    // ticks-- > 0 ticks exactly the given number of times, so run(0, ...) only adds the scene and
    // run(n) with no lines only ticks.
    while (ticks-- > 0) {
      level.tick();
    }
    return level;
  }

  @SuppressWarnings("unchecked")
  private <T> T at(int index) {
    // The cast is unchecked, so a wrong type fails only where the result is used; indices follow
    // the order of addition and shift once Level.tick drops a removed entity.
    return (T) level.entities.get(index);
  }

  private List<Cat> cats() {
    return level.entities.stream().filter(e -> e instanceof Cat).map(Cat.class::cast).toList();
  }

  private boolean said(String what) {
    return level.log.stream().anyMatch(line -> line.contains(what));
  }

  private static String times(int n, String line) {
    return String.join(",", Collections.nCopies(n, line));
  }

  /** Ten baby villagers right around the point (x, 0, 0). */
  private static String babies(int x) {
    // For i from 0 to 9 the x offset is i % 3 - 1, giving -1, 0 or 1, and z is i / 3 - 1.5, giving
    // rows at -1.5, -0.5 and 0.5 plus a tenth villager at z 1.5; with x = 0, i = 4 lands at (0, 0,
    // -0.5).
    return IntStream.range(0, 10)
        .mapToObj(i -> "villager " + (x + i % 3 - 1) + " 0 " + (i / 3 - 1.5) + " baby")
        .collect(Collectors.joining(","));
  }

  @Test
  void hostLoadsTheModAndItsMixinRunsInEveryCatTick() throws Exception {
    // The entry class name is compared as an exact string, so any change to the loaded class name
    // fails here.
    assertEquals(
        "org.eldevex.generated.enhanced_cats_HWUoj.Entrypoint_enhanced_cats", Server.load().getClass().getName());
    // Cat's own m_8119_ only calls the movement tick, so both flags being set after a single tick
    // show that the mixin runs within it; no scene line adds a player named nobody.
    Cat cat = run(1, "cat 0 0 0 tame=nobody").entities.stream().map(Cat.class::cast).findFirst().get();
    assertTrue(cat.m_28164_() && cat.m_21827_(), "the mixin put the cat of an absent owner to sleep");
  }

  @Test
  void untamedCatsSitOrLieWhenIdleAndStandOnceMoved() {
    run(2000, times(60, "cat 0 0 0"));
    assertTrue(cats().stream().anyMatch(Cat::m_21825_));
    // said matches a substring of any log line, so a cat that lay down at any point counts, even
    // one that has since stood up.
    assertTrue(said("lying true"));
    // m_5997_ adds to the delta movement; a push of 0.01 must be enough to end sitting and lying
    // within the next tick.
    cats().forEach(cat -> cat.m_5997_(0.01, 0, 0));
    run(1);
    assertTrue(cats().stream().noneMatch(cat -> cat.m_21825_() || cat.m_28164_()));
  }

  @Test
  void tamedCatsSitWhenOrderedSleepWakeAndStandWhenMovedFast() {
    run(0, "player alex 0 0 5", times(40, "cat 0 0 0 tame=alex"));
    // The order to sit is given directly through m_21839_; the sitting pose m_21825_ must follow
    // on the next tick.
    cats().forEach(cat -> cat.m_21839_(true));
    run(1);
    assertTrue(cats().stream().allMatch(Cat::m_21825_));
    // 1 + 2499 gives 2500 ticks of ordered sitting, and both transitions may come from any of the
    // 40 cats.
    run(2499);
    assertTrue(said("lying true") && said("lying false"), "some cats lay down and some woke up");
    // This push of 0.2 a tick is twenty times the one used for untamed cats, and it must also
    // clear the order to sit.
    cats().forEach(cat -> cat.m_5997_(0.2, 0, 0));
    run(1);
    assertTrue(cats().stream().noneMatch(cat -> cat.m_21825_() || cat.m_28164_() || cat.m_21827_()));
  }

  @Test
  void catsSleepWhileTheOwnerIsFarAndSitOnceTheOwnerIdles() {
    // The owners are 40 and 39.9 blocks from their cats, one on each side of the distance that
    // decides sleeping; the second pair is 100 blocks along x so neither cat is near the other's
    // owner, and at(1) and at(3) are the two cats.
    run(999, "player far 0 0 40", "cat 0 0 0 tame=far", "player near 100 0 39.9", "cat 100 0 0 tame=near");
    Cat alone = at(1);
    Cat watched = at(3);
    assertTrue(alone.m_28164_() && alone.m_21827_());
    assertFalse(watched.m_21825_() || watched.m_28164_() || watched.m_21827_());
    // Through 999 ticks the watched cat was neither sitting nor ordered to sit, so the change must
    // come exactly on tick 1000.
    run(1);
    assertTrue(watched.m_21825_() && watched.m_21827_());
  }

  @Test
  void catsEatFishAndThrowOtherItems() {
    // The list is copied before ticking because Level.tick drops eaten items from level.entities,
    // which would shift the indices used below.
    List<Entity> e = new ArrayList<>(run(0, "cat 0 0 0 health=6", "item cod 2 0 0",
        "cat 100 0 0 health=6", "item salmon 102 0 0", "cat 200 0 0", "item stick 203 0 0").entities);
    run(120);
    assertTrue(e.get(1).removed && e.get(3).removed && !e.get(5).removed);
    // Health rises from 6 to 8, so each fish heals 2.
    assertEquals(8, ((Cat) e.get(0)).m_21223_());
    assertEquals(8, ((Cat) e.get(2)).m_21223_());
    assertNotEquals(new Vec3(203, 0, 0), e.get(5).m_20182_(), "the stick was thrown");
    // Entity names print as Class#id, so each substring ties a sound to one cat; the purr must
    // come from at index 4, the cat that was given the stick.
    assertTrue(said(e.get(0) + " plays cat.eat") && said("particle heart") && said(e.get(4) + " plays cat.purr"));
  }

  @Test
  void aSittingCatIsNotInTheMoodToPlay() {
    run(0, "player alex 0 0 5", "cat 0 0 0 tame=alex", "item stick 2 0 0");
    // The type witness is needed because a call made on the result gives the compiler no target
    // type from which to infer T.
    this.<Cat>at(1).m_21839_(true);
    run(100);
    assertEquals(new Vec3(0, 0, 0), this.<Cat>at(1).m_20182_());
    assertEquals(new Vec3(2, 0, 0), this.<Entity>at(2).m_20182_());
  }

  @Test
  void catsHuntFishOnlyOutOfWater() {
    // The water lines add no entity, as the indices show: 0 to 5 alternate cat and fish, at x 0,
    // 100 and 200.
    List<Entity> e = new ArrayList<>(run(0, "cat 0 0 0", "fish 5 0 0", "cat 100 0 0", "fish 105 0 0",
        "water 105 0 0", "cat 200 0 0", "fish 205 1 0", "water 205 0 0").entities);
    run(60);
    // A fish starts with 3 health, so anything below 3 means it took at least one hit.
    assertTrue(((LivingEntity) e.get(1)).m_21223_() < 3, "the fish on land is attacked");
    assertTrue(e.get(0).m_20182_().f_82479_ > 3, "the cat ran to it");
    for (int i : new int[] {3, 5}) {
      assertEquals(3, ((LivingEntity) e.get(i)).m_21223_());
      // i * 50 - 50 maps fish 3 to the cat at x 100 and fish 5 to the cat at 200; neither cat
      // moved at all.
      assertEquals(i * 50 - 50, e.get(i - 1).m_20182_().f_82479_);
    }
  }

  @Test
  void babyVillagersPlayWithTheCatUntilTired() {
    run(100, "cat 0 0 0", "villager 3 0 0 baby", "villager 0 0 3",
        "cat 100 0 0", "villager 101 0 0 baby", "villager 109 0 0 baby");
    Cat cat = at(0);
    Villager baby = at(1);
    // m_20280_ is the squared distance, so 1 means the baby stopped exactly one block from the
    // cat, as navigation toward an entity stops a block short.
    assertEquals(1, baby.m_20280_(cat), 1e-9);
    assertEquals(new Vec3(0, 0, 3), this.<Villager>at(2).m_20182_(), "an adult does not come");
    assertTrue(cat.looking == baby && baby.looking == cat);
    assertTrue(said(cat + " plays cat.purr") && said(baby + " plays villager.yes"));
    // at(3) is the second cat, placed between a baby 1 block away and one 9 blocks away.
    assertTrue(said(at(3) + " plays cat.purr"), "though the 80th count fell on the far villager");
    run(800);
    // The log size marks where the tiring is done: only lines from ticks 901 to 1300 are searched
    // for a purr.
    int tired = level.log.size();
    run(400);
    assertTrue(level.log.subList(tired, level.log.size()).stream().noneMatch(line -> line.contains("purr")));
  }

  @Test
  void aBabyVillagerGetsACodAndFeedsTheBeggingCat() {
    // Five separate groups 100 blocks apart, each a cat at 6 health among ten babies.
    for (int x = 0; x < 500; x += 100) {
      run(0, "cat " + x + " 0 0 health=6", babies(x));
    }
    run(219);
    assertTrue(cats().stream().allMatch(cat -> cat.m_21223_() == 8));
    assertTrue(said("cat.beg") && said("cat.eat"));
    assertEquals(10, level.log.stream().filter(line -> line.contains("holds 1 cod")).count(), "a second cod each");
    for (Entity e : level.entities) {
      if (e instanceof Villager villager) {
        // ItemStack is a record, so equals compares item and count; a villager with an empty hand
        // must have no cod in its inventory, and one holding something must still have exactly
        // one.
        assertEquals(villager.hand.equals(ItemStack.f_41583_) ? 0 : 1, villager.m_35311_().m_18947_("cod"));
      }
    }
  }

  @Test
  void fedCatsAreCarriedAndLetDownButNotBeforeTheyAreFed() {
    // Indices: 0 is the player, 1 the first cat, 2 to 11 its babies, 12 the second cat and 13 its
    // lone baby.
    run(239, "player alex 0 0 0", "cat 0 0 0", babies(0), "cat 100 0 0", "villager 101 0 0 baby");
    assertFalse(said(at(12) + " rides"), "no cod can have reached this cat yet");
    run(561);
    for (Cat cat : List.of(this.<Cat>at(1), at(12))) {
      assertNull(cat.vehicle);
      assertTrue(said(cat + " rides Villager") && said("alex is sent SetPassengers " + cat + " "));
    }
    // The first cat is put back on one of its babies by hand, and it must still be riding after
    // one tick.
    this.<Cat>at(1).m_7998_(at(2), false);
    run(1);
    assertInstanceOf(Villager.class, this.<Cat>at(1).vehicle, "a cat let down before may ride again");
  }

  @Test
  void aHurtCatThatWasCarriedFleesAndHisses() {
    run(400, "cat 0 0 0 health=4", babies(0));
    Cat cat = at(0);
    assertNull(cat.vehicle);
    assertTrue(said(cat + " rides") && said(cat + " plays cat.hiss"));
    // m_82556_ is the squared length, so more than 9 means the cat ended over 3 blocks from its
    // start at the origin.
    assertTrue(cat.m_20182_().m_82556_() > 9, "it ran away");
  }

  @Test
  void fishJumpEvery140TicksAndDripOutOfWater() {
    // The second fish lies in the water block (10, 0, 0) and the first is on land.
    run(139, "fish 0 0 0", "fish 10.5 0.5 0.5", "water 10 0 0");
    assertEquals(new Vec3(0, 0, 0), this.<Entity>at(0).m_20182_());
    run(1);
    Vec3 jump = this.<Entity>at(0).m_20182_();
    assertEquals(0.5, jump.f_82480_);
    assertTrue(jump.equals(new Vec3(0.5, 0.5, -0.3)) || jump.equals(new Vec3(-0.3, 0.5, 0.5)));
    // One drip line for each of the 140 ticks, so only one fish drips.
    assertEquals(140, level.log.stream().filter(line -> line.contains("drip")).count());
  }
}
