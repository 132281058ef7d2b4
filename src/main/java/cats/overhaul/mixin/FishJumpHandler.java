/*
 * Injects at the head of AbstractFish's m_8107_ so each fish counts calls in its own tick field.
 * Every 140 calls it applies an upward m_5997_ and one of two jump vectors chosen 50/50. Particles
 * appear on each call while m_20069_ is false.
 */
package cats.overhaul.mixin;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractFish.class)
public abstract class FishJumpHandler {

  @Unique
  int tick = 0;

  @Unique Vec3 jumpspeed = new Vec3(0.5, 0, -.3);
  @Unique Vec3 jumpspeed2 = new Vec3(-.3, 0, .5);

  /**
   * Makes the fish jump every 140 ticks and shows drip particles while it is out of the water.
   *
   * @param callbackInfo information on the current injection
   */
  @Inject(method = "m_8107_", at = @At("HEAD"))
  private void onTick(CallbackInfo callbackInfo) {

    AbstractFish fish = (AbstractFish) (Object) this;

    tick++;
    if (tick >= 140) {
      fish.m_5997_(0, .5, 0);
      if (Math.random() < 0.5) {
        fish.m_246865_(jumpspeed);
      } else {
        fish.m_246865_(jumpspeed2);
      }
      tick = 0;
    }
    // Checked on each call, independent of the jump counter.
    if (!fish.m_20069_()) {
      fish.m_9236_()
          .m_7106_(
              ParticleTypes.f_123804_,
              fish.m_20185_(),
              fish.m_20186_(),
              fish.m_20189_(),
              0.0,
              -1,
              0.0);
    }
  }
}
