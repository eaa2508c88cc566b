// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (host class): the vanilla blocks the project and the
// host actions name (the host's own by readable name).
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

public class Blocks
{
    /** Host side: the blocks by the names the host actions use. */
    public static final Map<String, Block> BY_NAME = new LinkedHashMap<>();

    public static final Block AIR = register("air");
    /** SAND */
    public static final Block f_49992_ = register("sand");
    /** GRAVEL */
    public static final Block f_49994_ = register("gravel");
    public static final Block WATER = register("water");
    public static final Block LAVA = register("lava");
    /** MAGMA_BLOCK */
    public static final Block f_50450_ = register("magma");
    /** POWDER_SNOW */
    public static final Block f_152499_ = register("powder_snow");
    /** ICE (Cryo's particles) */
    public static final Block f_50126_ = register("ice");
    /** DIRT (Rooted's particles) */
    public static final Block f_50493_ = register("dirt");

    private static Block register(String name)
    {
        Block block = new Block(name);
        BY_NAME.put(name, block);
        return block;
    }
}
