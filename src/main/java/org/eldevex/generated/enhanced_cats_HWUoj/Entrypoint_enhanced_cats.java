/*
 * Marks an empty class as the Forge entry point for this mod.
 */
package org.eldevex.generated.enhanced_cats_HWUoj;

import net.minecraftforge.fml.common.Mod;

/**
 * Forge requires this id to match the mod's metadata.
 */
@Mod(value = "enhanced_cats")
public class Entrypoint_enhanced_cats {}
