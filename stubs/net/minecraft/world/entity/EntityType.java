// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (host class): a kind of entity that creates its
// entities in a level; the host's summonable kinds by their names.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity>
{
    /** Host side: the kinds the summon action knows, by name. */
    public static final Map<String, EntityType<?>> BY_NAME = new LinkedHashMap<>();

    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", LightningBolt::new);

    static
    {
        register("zombie", Zombie::new);
        register("blaze", Blaze::new);
        register("magma_cube", MagmaCube::new);
    }

    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory)
    {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String name, Function<Level, T> factory)
    {
        EntityType<T> type = new EntityType<>(factory);
        BY_NAME.put(name, type);
        return type;
    }

    /** create */
    public T m_20615_(Level level) { return factory.apply(level); }
}
