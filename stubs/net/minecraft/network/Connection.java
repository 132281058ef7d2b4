// Stand-in for the game's connection to a player: it prints what it is sent.
package net.minecraft.network;

import net.minecraft.world.entity.Entity;

public class Connection {
  private final Entity player;

  public Connection(Entity player) {
    this.player = player;
  }

  public void m_9829_(Object packet) {
    player.say("is sent " + packet);
  }
}
