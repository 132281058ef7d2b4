// Stand-in for the game's ClientboundSetPassengersPacket: an entity and who rides it.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.world.entity.Entity;

public class ClientboundSetPassengersPacket {
  private final Entity vehicle;
  private final List<Entity> passengers;

  public ClientboundSetPassengersPacket(Entity vehicle) {
    this.vehicle = vehicle;
    passengers = vehicle.level.entities.stream().filter(e -> e.vehicle == vehicle).toList();
  }

  @Override
  public String toString() {
    return "SetPassengers " + vehicle + " " + passengers;
  }
}
