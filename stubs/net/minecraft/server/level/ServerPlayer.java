// Stand-in for the game's ServerPlayer: a player with a connection.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
  public final Connection f_8906_ = new Connection(this);

  public ServerPlayer(String name) {
    super(name);
  }
}
