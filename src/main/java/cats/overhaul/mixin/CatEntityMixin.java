/*
 * Adds per-cat behaviour by injecting onTick at the head of Cat's m_8119_, so the fields below
 * hold state for each cat across calls. Each call scans boxes around the cat for villagers that
 * pass m_6162_, for ItemEntity instances and for AbstractFish, then steers the cat's navigation,
 * poses, sounds and particles. The helpers share flags such as notinmoodtoplay, isbusyhunting,
 * gotpickedup and hascod, and each gates the others, so the order of calls inside onTick decides
 * which value each helper sees. Counters advanced once per call pace the actions, for example pose
 * changes every 500 calls.
 */
package cats.overhaul.mixin;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The Cat Entity mixin. */
@Mixin(Cat.class)
public abstract class CatEntityMixin {

  private static final Logger LOGGER = LogManager.getLogger("CatEntityMixin");

  /**
   * Counts onTick calls and is reset to 0 when it reaches 500, so the pose logic for tamed and
   * untamed cats runs on every 500th call.
   */
  private int tickCounter = 0;
  int playtick = 0;
  int numberofthrows = 0;
  int pettick = 0;
  int villagerhappy = 0;
  int catchangepettinpose = 0;
  /**
   * Raised by one on each call in BabyvillagerAnnoysCat. Villager play needs it below 800, and it
   * returns to 0 only when no villager is in range and it is above 800; starting at 200 leaves 600
   * calls of play.
   */
  int tiredofplaying = 200;
  private boolean sleepnearby = false;
  /**
   * Filled by Trackownerpos and held at 500 entries, so the head is the owner position recorded
   * 499 samples before the newest one.
   */
  private Queue<Vec3> ownerPositions = new LinkedList<>();
  Vec3 zerospeed = new Vec3(0, 0, 0);
  /**
   * The four velocities below are the choices for throwing an item in detectAndMoveToItems.
   */
  Vec3 itemspeed = new Vec3(.6, 0, 0.3);
  Vec3 _itemspeed = new Vec3(0.3, .5, -.6);
  Vec3 itemspeed2 = new Vec3(-.8, .2, 0.4);
  Vec3 itemspeed3 = new Vec3(0, 0, 0.5);

  /**
   * Compared in squared form: 0.1 * 0.1 = 0.01 is the threshold for m_82556_ of the cat's
   * m_20184_.
   */
  double tamedspeed = 0.1;
  boolean notinmoodtoplay = false;
  boolean gotpickedup = false;
  boolean gothurt = false;
  boolean isbusyplaying = false;
  boolean isbusyhunting = false;
  int hurttick = 0;
  boolean endplaytime = false;
  boolean gettingpetted = false;
  boolean isloaf = false;
  int codtick = 0;

  boolean likedvillager = false;
  boolean hascod = false;
  int begforfood = 0;
  int coddelay = 0;
  int fishtick = 0;
  int saturationtick = 0;
  boolean isfull = false;
  int paricletick = 0;

  @Shadow private float f_28100_;

  @Shadow private float f_28111_;

  @Shadow public abstract void m_8119_();

  @Shadow
  public abstract boolean m_7848_(Animal other);

  @Shadow
  public static AttributeSupplier.Builder m_28168_() {
    return null;
  }

  /** Runs the extra cat behaviour at the start of every tick. */
  @Inject(method = "m_8119_", at = @At("HEAD"))
  private void onTick(CallbackInfo info) {
    Cat cat = (Cat) (Object) this;
    // Only this block holds the cat's monitor; the pose fixes and item and fish logic below it run
    // outside the lock.
    synchronized (cat) {
      // Runs first, so the villager flags (gotpickedup, hascod, isbusyplaying, endplaytime) it and
      // its helpers change are already updated for the rest of this call.
      BabyvillagerAnnoysCat(cat);
      if (cat.m_21824_()) {
        handleOwnerDisconnected(cat);
      }

      // Pre-increment: calls 1 to 499 skip this, call 500 runs it and resets, so the next run is
      // at call 1000.
      if (++tickCounter == 500) {
        tickCounter = 0;
        if (!cat.m_21824_()) {
          handleUntamedCatBehavior(cat);
        } else {
          handleTamedCatBehavior(cat);
        }
      }

      if ((cat.m_21825_() || cat.m_28164_()) && !cat.m_21824_()) {
        correctCatState(cat);
        // Set after correctCatState, so a false written there is overwritten here; only the check
        // near the end of onTick can clear it again.
        notinmoodtoplay = true;
      }

      if (isfull) {
        saturationtick++;
      }

      if (saturationtick >= 380) {
        isfull = false;
      }
      if (cat.m_21827_() && cat.m_21824_() && !cat.m_28164_()) {
        cat.m_21837_(true);
      }
      if (cat.m_21223_() == cat.m_21233_()) {
        gothurt = false;
      }
    } // Syncronized end
    if ((cat.m_21825_() || cat.m_28164_()) && cat.m_21824_()) {
      CorrectTamedCat(cat);
      notinmoodtoplay = true;
    }
    // The cat is let down once on the tick after endplaytime is set.
    if (endplaytime) {
      // BabyvillagerAnnoysCat runs at the start of this same call, so an endplaytime it sets is
      // consumed here before the call ends.
      cat.m_8127_();
      endplaytime = false;
    }
    // Recomputed on each call, so the false written inside the synchronized block only lasts until
    // here. gothurt is true only while the cat is picked up and m_21233_ exceeds m_21223_.
    gothurt = cat.m_21233_() > cat.m_21223_() && gotpickedup;
    if (cat.m_21824_()) {
      // One sample per call while m_21824_ holds, so the queue is full after 500 such calls.
      Trackownerpos((Player) cat.m_269323_());
    }

    // True unless both m_28164_ and m_21825_ hold, so items and fish are handled in most states,
    // and notinmoodtoplay is cleared after both helpers have read it.
    if (!cat.m_28164_() || !cat.m_21825_()) {
      detectAndMoveToItems(cat);
      cathuntsfish(cat);
      notinmoodtoplay = false;
    }
  }

  /**
   * Reached on every 500th call when m_21824_ is false. The first switch has chance 0.5, and the
   * second follows it in the same call with 0.5 * 0.1 = 0.05, leaving m_28181_ true and m_21837_
   * false.
   */
  private void handleUntamedCatBehavior(Cat cat) {
    if (!cat.m_21573_().m_26572_() && (!cat.m_21825_() || !cat.m_28164_())) {
      if (Math.random() < 0.5) {
        cat.m_28181_(false);
        cat.m_21837_(true);
        notinmoodtoplay = true;
        LOGGER.info("Untamed cat set to sitting pose: " + cat.m_20149_());
        if (Math.random() < 0.1) {
          if (!cat.m_21825_() || !cat.m_28164_()) {
            cat.m_21837_(false);
            cat.m_28181_(true);
            notinmoodtoplay = true;
            LOGGER.info("Untamed cat set to sleeping pose: " + cat.m_20149_());
          }
        }
      }
    }
  }

  /**
   * The else branch is also taken when m_21825_ is false, and it only changes poses if m_28164_
   * holds. Catidle runs after either branch.
   */
  private void handleTamedCatBehavior(Cat cat) {
    if (cat.m_21825_() && Math.random() < 0.5) {
      cat.m_21837_(false);
      cat.m_28181_(true);
      notinmoodtoplay = true;
      LOGGER.info("Tamed cat set to sleeping pose: " + cat.m_20149_());
    } else if (Math.random() < 0.2) {
      if (cat.m_28164_()) {
        cat.m_28181_(false);
        cat.m_21837_(true);
        notinmoodtoplay = true;
        LOGGER.info("Tamed cat woke up: " + cat.m_20149_());
      }
    }
    Catidle(cat);
  }

  @Unique
  private void correctCatState(Cat cat) {
    // Exact equality with the zero vector, so any motion at all, however small, resets both poses.
    if (!cat.m_20184_().equals(zerospeed)) {
      cat.m_21837_(false);
      cat.m_28181_(false);
      LOGGER.info("Cat corrected to standing pose: " + cat.m_20149_());
      notinmoodtoplay = false;
    }
  }

  private void CorrectTamedCat(Cat cat) {

    // Example: a velocity of (0.05, 0, 0.05) gives 0.005, below 0.01, so nothing changes; (0.1, 0,
    // 0.05) gives 0.0125 and resets the poses.
    if (cat.m_20184_().m_82556_() > tamedspeed * tamedspeed) {
      cat.m_21837_(false);
      cat.m_21839_(false);
      cat.m_28181_(false);
      LOGGER.info("Cat corrected to standing pose: " + cat.m_20149_());
      notinmoodtoplay = false;
    }
  }

  private void handleOwnerDisconnected(Cat cat) {
    Player owner = (Player) cat.m_269323_();
    // False when m_269323_ gives null or m_19950_(cat, 40.0) fails; the poses are then forced on
    // each call for as long as that stays so.
    sleepnearby = owner != null && owner.m_19950_(cat, 40.0);
    if (!sleepnearby) {
      cat.m_21837_(false);
      cat.m_21839_(true);
      cat.m_28181_(true);
      notinmoodtoplay = true;
    }
  }

  private void Trackownerpos(Player owner) {
    // With no owner nothing is recorded, and the queue keeps its older samples.
    if (owner == null) {
      return;
    }

    Vec3 currentPosition = owner.m_20182_();
    // Dropping the oldest entry before adding keeps the size at 500 once full.
    if (ownerPositions.size() >= 500) {
      ownerPositions.poll();
    }
    ownerPositions.add(currentPosition);
  }

  private boolean isPlayerIdle(Player owner) {
    // Until 500 samples exist the owner is never idle.
    if (ownerPositions.size() < 500) {
      return false;
    }
    Vec3 oldPosition = ownerPositions.peek();
    Vec3 currentPosition = owner.m_20182_();
    // Only the oldest and current positions are compared, so an owner who moved away and came back
    // to the exact same spot also counts as idle.
    return oldPosition.equals(currentPosition);
  }

  /**
   * Only called from handleTamedCatBehavior, so idleness is checked on every 500th call.
   */
  private void Catidle(Cat cat) {
    Player owner = (Player) cat.m_269323_();
    if (owner != null && isPlayerIdle(owner)) {
      cat.m_21839_(true);
      cat.m_21837_(true);
      notinmoodtoplay = true;
    }
  }

  private void detectAndMoveToItems(Cat cat) {
    // The box reaches 5 blocks in each direction from the cat, and the filter accepts every
    // ItemEntity.
    AABB box =
        new AABB(
            cat.m_20182_().m_82520_(-5, -5, -5),
            cat.m_20182_().m_82520_(5, 5, 5));
    List<ItemEntity> items = cat.m_9236_().m_6443_(ItemEntity.class, box, item -> true);
    if (!items.isEmpty() && !notinmoodtoplay && !isbusyhunting && !gotpickedup) {
      ItemEntity closestItem = items.get(0);
      // The checks inside the loop test the closest item found so far, not the final one; the
      // first match within 1.5 is removed with m_6074_, feeds the cat through m_5634_(2f) and ends
      // the loop.
      for (ItemEntity item : items) {
        if (item.m_20280_(cat) < closestItem.m_20280_(cat)) {
          closestItem = item;
        }
        if (closestItem.m_32055_().m_41720_() == Items.f_42526_ && closestItem.m_20280_(cat) < 1.5 && !notinmoodtoplay) {
          cat.m_5496_(SoundEvents.f_11788_, 1.0f, 1.0f); // En euphoria
          cat.m_9236_()
              .m_7106_(
                  ParticleTypes.f_123748_,
                  cat.m_20185_(),
                  cat.m_20186_() + 0.5,
                  cat.m_20189_(),
                  0.0,
                  0.3,
                  0.0);
          closestItem.m_6074_();
          cat.m_5634_(2f);
          cat.m_9236_()
              .m_7106_(
                  ParticleTypes.f_123748_,
                  cat.m_20185_(),
                  cat.m_20186_() + 0.5,
                  cat.m_20189_(),
                  0.0,
                  0.3,
                  0.0);
          break;
        }
        if (closestItem.m_32055_().m_41720_() == Items.f_42527_ && closestItem.m_20280_(cat) < 1.5) {
          cat.m_5496_(SoundEvents.f_11788_, 1.0f, 1.0f); // En euphoria
          cat.m_9236_()
              .m_7106_(
                  ParticleTypes.f_123748_,
                  cat.m_20185_(),
                  cat.m_20186_() + 0.5,
                  cat.m_20189_(),
                  0.0,
                  0.3,
                  0.0);
          closestItem.m_6074_();
          cat.m_5634_(2f);
          cat.m_9236_()
              .m_7106_(
                  ParticleTypes.f_123748_,
                  cat.m_20185_(),
                  cat.m_20186_() + 0.5,
                  cat.m_20189_(),
                  0.0,
                  0.3,
                  0.0);
          break;
        }
      }
      // Navigation toward the chosen item is renewed on each call that passes the gate.
      cat.m_21573_().m_5624_(closestItem, 1.3);
      isbusyplaying = true;
      cat.m_28181_(false);
      // playtick only advances on calls that reach here, so a throw is tried on every 30th such
      // call.
      if (++playtick >= 30 && !notinmoodtoplay && !isbusyhunting) {
        playtick = 0;
        cat.m_5496_(SoundEvents.f_11792_, 1.0f, 1.0f);
        cat.m_21391_(closestItem, 0, 0);
        // Within distance 2 the chances are 0.9, 0.1*0.5 = 0.05, 0.1*0.5*0.3 = 0.015,
        // 0.1*0.5*0.7*0.2 = 0.007, and 0.028 for no throw; beyond 2 no branch fires.
        // numberofthrows records the branch taken.
        if (Math.random() < 0.9 && cat.m_20280_(closestItem) < 2) {
          closestItem.m_246865_(itemspeed);
          closestItem
              .m_9236_()
              .m_7106_(
                  ParticleTypes.f_123748_,
                  closestItem.m_20185_(),
                  closestItem.m_20186_() + 0.5,
                  closestItem.m_20189_(),
                  0.3,
                  0.0,
                  -0.3);
          numberofthrows = 1;
        } else if (Math.random() < 0.5 && cat.m_20280_(closestItem) < 2) {
          closestItem.m_246865_(_itemspeed);
          closestItem
              .m_9236_()
              .m_7106_(
                  ParticleTypes.f_235902_,
                  closestItem.m_20185_(),
                  closestItem.m_20186_(),
                  closestItem.m_20189_(),
                  0.3,
                  0.0,
                  -0.3);
          numberofthrows = 2;
        } else if (Math.random() < 0.3 && cat.m_20280_(closestItem) < 2) {
          closestItem.m_246865_(itemspeed2);
          closestItem
              .m_9236_()
              .m_7106_(
                  ParticleTypes.f_123748_,
                  closestItem.m_20185_(),
                  closestItem.m_20186_() + 0.5,
                  closestItem.m_20189_(),
                  0.3,
                  0.0,
                  -0.3);
          numberofthrows = 3;
        } else if (Math.random() < 0.2 && cat.m_20280_(closestItem) < 2) {
          closestItem.m_246865_(itemspeed3);
          closestItem
              .m_9236_()
              .m_7106_(
                  ParticleTypes.f_123748_,
                  closestItem.m_20185_(),
                  closestItem.m_20186_() + 0.5,
                  closestItem.m_20189_(),
                  0.3,
                  0.0,
                  -0.3);
          numberofthrows = 0;
        }
      } else {
        // On calls that do not reach a throw, the true set above is cleared here.
        isbusyplaying = false;
      }
    }
  }

  private void BabyvillagerAnnoysCat(Cat cat) {
    // Both counters rise once per call whether or not villagers are near, so they measure calls,
    // not time spent with villagers.
    tiredofplaying++;
    villagerhappy++;

    AABB box =
        new AABB(
            cat.m_20182_().m_82520_(-10, -10, -10),
            cat.m_20182_().m_82520_(10, 10, 10));
    // The box reaches 10 blocks each way, and only villagers for which m_6162_ is true are kept.
    List<Villager> villagers =
        cat.m_9236_().m_6443_(Villager.class, box, AgeableMob::m_6162_);
    // Feeding runs before getfish, so a hascod set by getfish is first seen by feedfishtocat on
    // the next call.
    feedfishtocat(cat, villagers);
    // getfish
    getfish(cat, villagers);
    if (!villagers.isEmpty()) {
      // The body runs once per villager, so with two villagers in range pettick and hurttick rise
      // twice per call.
      for (Villager villager : villagers) {
        if (gothurt) {
          // The vector from the villager to the cat goes through m_82541_ and is scaled by 10.0,
          // so the target point lies 10 blocks further from the villager along that line.
          Vec3 awayDirection =
              cat.m_20182_().m_82546_(villager.m_20182_()).m_82541_().m_82490_(10.0);
          Vec3 targetPos = cat.m_20182_().m_82549_(awayDirection);
          cat.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1.4);
          cat.m_8127_();
          hurttick++;
          // Plays the sound once for every 60 iterations spent in this branch.
          if (hurttick == 60) {
            cat.m_5496_(SoundEvents.f_11789_, 1.0f, 1.0f); // en mal humor
            hurttick = 0;
          }
        }
        // A ride in progress keeps this branch running until the release below lets the cat down.
        if (((tiredofplaying < 800 && !hascod) || gotpickedup) && !isbusyhunting) {
          villager.m_21573_().m_5624_(cat, 0.5);
          villager.m_21391_(cat, 0, 0);
          cat.m_21391_(villager, 0, 0);
          isbusyplaying = true;
          pettick++;

          // The distance check uses m_20280_ below 5; pettick is reset only here, so when far away
          // it keeps climbing past 80.
          if (pettick >= 80 && cat.m_20280_(villager) < 5) {
            pettick = 0;
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_123748_,
                    cat.m_20185_(),
                    cat.m_20186_() + 0.5,
                    cat.m_20189_(),
                    0.3,
                    0.3,
                    -.3);
            cat.m_5496_(SoundEvents.f_11792_, 1.0f, 1.0f);
            villager.m_5496_(SoundEvents.f_12504_, 1.0f, 1.5f);
            isbusyplaying = true;
            if (Math.random() < 0.2) {
              cat.m_5496_(SoundEvents.f_11793_, 1.0f, 1.0f);
            }
          }
          // The pickup needs villagerhappy to be 200 or more, and sets it back to 200. The release
          // below needs 450 or more, so a ride lasts 250 ticks.
          if (villagerhappy >= 200
              && !gotpickedup
              && cat.m_20280_(villager) < 5
              && !cat.m_21824_()
              && !notinmoodtoplay
              && likedvillager
              && !isbusyhunting) {
            // likedvillager is set only by feedfishtocat, so a pickup needs an earlier feeding by
            // a villager.
            cat.m_7998_(villager, false);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_123750_, cat.m_20185_(), cat.m_20186_(), cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_175827_, cat.m_20185_(), cat.m_20186_(), cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_123750_, cat.m_20185_(), cat.m_20186_(), cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_175827_, cat.m_20185_(), cat.m_20186_(), cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_123750_, cat.m_20185_(), cat.m_20186_(), cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_175827_, cat.m_20185_(), cat.m_20186_(), cat.m_20189_(), 0.3, 0.3, -.3);
            villager
                .m_9236_()
                .m_7106_(
                    ParticleTypes.f_123750_,
                    villager.m_20185_(),
                    villager.m_20186_() + 0.5,
                    villager.m_20189_(),
                    0.0,
                    0.0,
                    0.0);
            gotpickedup = true;
            villagerhappy = 200;
          }
          if (villagerhappy >= 450 && !cat.m_21824_() && gotpickedup) {
            endplaytime = true;
            cat.m_8127_();
            gotpickedup = false;
            // Tell the clients that the cat no longer rides the villager
            if (!cat.m_9236_().f_46443_) {
              for (Player player : cat.m_9236_().m_6907_()) {
                if (player instanceof ServerPlayer) {
                  ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetPassengersPacket(cat));
                }
              }
            }

            villager.m_5496_(SoundEvents.f_12504_, 1.0f, 1.5f);
            // Back to 0, so the next pickup can come 200 calls later at the earliest.
            villagerhappy = 0;
          }
        } else {
          isbusyplaying = false;
        }
      }
    } else if (tiredofplaying > 800) {
      endplaytime = true;
      cat.m_8127_();
      tiredofplaying = 0;

      isbusyplaying = false;
    }
  }

  private void getfish(Cat cat, List<Villager> villagerEntities) {
    for (Villager villager : villagerEntities) {
      // Each villager rolls 0.4 per call while hascod is false, and coddelay is shared among
      // villagers; with one villager about 120 / 0.4 = 300 calls pass before it reaches 120.
      if (Math.random() < 0.4 && !hascod) {
        coddelay++;
        if (coddelay == 120) {
          // The item goes both into m_35311_ and into the main hand; feedfishtocat later removes
          // one from m_35311_ and empties the hand.
          villager.m_35311_().m_19173_(new ItemStack(Items.f_42526_, 1));
          villager.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42526_));
          hascod = true;
          coddelay = 0;
        }
      }

      // Above distance 1 the cat walks to the villager; below 1 it stops; at exactly 1 neither
      // case matches, and isbusyplaying is cleared.
      if (cat.m_20280_(villager) > 1 && !gotpickedup && !gothurt && hascod && !cat.m_21824_() && !isbusyhunting) {
        cat.m_21573_().m_5624_(villager, 1.0);
        cat.m_21391_(villager, 0, 0);
        isbusyplaying = true;
        begforfood++;
        // begforfood also rises once per call in feedfishtocat, so the sound comes sooner than
        // every 120 iterations here.
        if (begforfood >= 120) {
          cat.m_5496_(SoundEvents.f_11790_, 1.0f, 1.0f);
          begforfood = 0;
        }
        if (hascod) {
          cat.m_21391_(villager, 0, 0);
        }
      } else {
        if (cat.m_20280_(villager) < 1 && !gotpickedup && !gothurt && hascod && !cat.m_21824_()) {
          cat.m_21573_().m_26573_();
          begforfood++;
          if (begforfood >= 120) {
            cat.m_5496_(SoundEvents.f_11790_, 1.0f, 1.0f);
            begforfood = 0;
          }
        } else {
          isbusyplaying = false;
        }
      }
    }
  }

  private void feedfishtocat(Cat cat, List<Villager> villagerEntities) {
    // Raised on every call, even with no villagers in range.
    begforfood++;
    for (Villager villager : villagerEntities) {
      if (villager.m_35311_().m_18947_(Items.f_42526_) > 0) {
        double distance = villager.m_20280_(cat);

        // codtick grows per villager per call within distance 3, and the feed happens when it
        // equals 120 exactly.
        if (distance < 3 && !gotpickedup) {
          codtick++;

          if (codtick == 120 && !isbusyhunting) {
            villager.m_35311_().m_19170_(Items.f_42526_, 1);
            cat.m_5634_(2f);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_123750_, cat.m_20185_(), cat.m_20186_() + 1, cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_175827_, cat.m_20185_(), cat.m_20186_() + 1, cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_123750_, cat.m_20185_(), cat.m_20186_() + 1, cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_175827_, cat.m_20185_(), cat.m_20186_() + 1, cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_123750_, cat.m_20185_(), cat.m_20186_() + 1, cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_9236_()
                .m_7106_(
                    ParticleTypes.f_175827_, cat.m_20185_(), cat.m_20186_() + 1, cat.m_20189_(), 0.3, 0.3, -.3);
            cat.m_5496_(SoundEvents.f_11788_, 1.0f, 1.0f);
            villager.m_5496_(SoundEvents.f_12504_, 1.0f, 1.5f);
            villager.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            LOGGER.info("Baby villager fed fish to cat: " + cat.m_20149_());

            codtick = 0;
            hascod = false;
            if (!cat.m_21824_()) {
              // Unlocks the pickup check in BabyvillagerAnnoysCat for cats where m_21824_ is
              // false.
              likedvillager = true;
            }
          }
        }
      }
    }
  }

  // cat hunting
  private void cathuntsfish(Cat cat) {
    // The box reaches 10 blocks each way, and every AbstractFish inside it is considered.
    AABB box =
        new AABB(
            cat.m_20182_().m_82520_(-10, -10, -10),
            cat.m_20182_().m_82520_(10, 10, 10));
    List<AbstractFish> fish = cat.m_9236_().m_6443_(AbstractFish.class, box, fishEntity -> true);
    for (AbstractFish fishEntity : fish) {

      BlockPos fishPos = fishEntity.m_20183_();
      BlockPos fishPosBelow = fishPos.m_7495_();

      BlockState blockState = cat.m_9236_().m_8055_(fishPos);
      BlockState blockStateBelow = cat.m_9236_().m_8055_(fishPosBelow);

      // Only go after fish that are out of the water
      if (!blockState.m_60819_().m_205070_(FluidTags.f_13131_) && (!blockStateBelow.m_60819_().m_205070_(FluidTags.f_13131_) || notinmoodtoplay)) {

        // Farther than 1.5 the cat chases and looks at the fish; closer, it stops and attacks
        // through m_7327_.
        if (!notinmoodtoplay && cat.m_20280_(fishEntity) > 1.5) {
          cat.m_21573_().m_5624_(fishEntity, 1.5);
          cat.m_21391_(fishEntity, 0, 0);
          isbusyhunting = true;
        } else {
          isbusyhunting = false;
        }

        if (!notinmoodtoplay && cat.m_20280_(fishEntity) < 1.5) {
          cat.m_21573_().m_26573_();
          cat.m_7618_(EntityAnchorArgument.Anchor.EYES, fishEntity.m_20182_());
          cat.m_7327_(fishEntity);
        }
        // The flag is cleared before the next fish is examined, so it stays raised only inside
        // this iteration.
        isbusyhunting = false;
      }
    }
  }
}
