// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome (host class): what falls from its sky when it rains.
package net.minecraft.world.level.biome;

public class Biome
{
    public enum Precipitation { NONE, RAIN, SNOW }

    private final Precipitation precipitation;

    public Biome(Precipitation precipitation)
    {
        this.precipitation = precipitation;
    }

    /**
     * Fixed per biome; Minecraft picks rain or snow by temperature.
     */
    public Precipitation precipitation() { return precipitation; }
}
