// Stand-in for the game's dedicated server with Forge: it creates the mod that mods.toml names,
// then builds a world from a scene file and ticks it.
package standin;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Loads the mod class, builds a Level from a scene file with one entity or setting per line, ticks
 * the level the number of times the scene gives, and then prints each entity's state.
 */
public class Server {
  public static void main(String[] args) throws Exception {
    load();
    Level level = new Level();
    for (int ticks = scene(level, Files.readAllLines(Path.of(args[0]))); ticks > 0; ticks--) {
      level.tick();
    }
    level.entities.forEach(e -> System.out.println(e.state()));
  }

  /** Creates the class annotated @Mod with the modId of mods.toml, found among its neighbours. */
  public static Object load() throws Exception {
    URL toml = ClassLoader.getSystemResource("META-INF/mods.toml");
    String modId;
    try (InputStream in = toml.openStream()) {
      Matcher id = Pattern.compile("modId\\s*=\\s*\"(.+)\"").matcher(new String(in.readAllBytes()));
      // Only the first modId in mods.toml is read, so this stub creates just one mod, whereas
      // Forge creates every mod that a mods.toml lists.
      id.find();
      modId = id.group(1);
    }
    URI uri = toml.toURI();
    if (uri.getScheme().equals("jar")) {
      FileSystems.newFileSystem(uri, Map.of());
    }
    try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
      for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
        ClassReader reader = new ClassReader(Files.readAllBytes(file));
        boolean[] isMod = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
          @Override
          public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            return !descriptor.equals("Lnet/minecraftforge/fml/common/Mod;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
              @Override
              public void visit(String name, Object value) {
                isMod[0] = value.equals(modId);
              }
            };
          }
        }, ClassReader.SKIP_CODE);
        if (isMod[0]) {
          String name = reader.getClassName().replace('/', '.');
          System.out.println("Loaded mod " + modId + ": " + name);
          return Class.forName(name).getConstructor().newInstance();
        }
      }
    }
    throw new IllegalStateException("No @Mod class for " + modId);
  }

  /** Adds what the scene's lines describe to the level and returns its tick count. */
  public static int scene(Level level, List<String> lines) {
    int ticks = 0;
    Map<String, ServerPlayer> players = new HashMap<>();
    Map<Cat, String> owners = new HashMap<>();
    for (String line : lines) {
      String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
      int at = w[0].equals("player") || w[0].equals("item") ? 2 : 1;
      Vec3 pos = w.length > at + 2 ? new Vec3(Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]), Double.parseDouble(w[at + 2])) : null;
      switch (w[0]) {
        case "" -> { }
        case "ticks" -> ticks = Integer.parseInt(w[1]);
        case "water" -> level.water.add(BlockPos.of(pos));
        case "player" -> players.put(w[1], level.add(new ServerPlayer(w[1]), pos));
        case "fish" -> level.add(new AbstractFish(), pos);
        case "item" -> level.add(new ItemEntity(new ItemStack(w[1].intern())), pos);
        case "villager" -> level.add(new Villager(), pos).baby = w.length > 4 && w[4].equals("baby");
        case "cat" -> {
          Cat cat = level.add(new Cat(), pos);
          for (int i = 4; i < w.length; i++) {
            String[] option = w[i].split("=");
            if (option[0].equals("tame")) {
              cat.tame = true;
              owners.put(cat, option[1]);
            } else {
              cat.health = Float.parseFloat(option[1]);
            }
          }
        }
        default -> throw new IllegalArgumentException("Unknown scene line: " + line);
      }
    }
    owners.forEach((cat, name) -> cat.owner = players.get(name));
    return ticks;
  }
}
