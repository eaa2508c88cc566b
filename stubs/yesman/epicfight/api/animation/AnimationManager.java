// Stand-in for Epic Fight's yesman.epicfight.api.animation.AnimationManager (host class): animation accessors and the
// registry event (EF 20.10+) whose newBuilder(modId, consumer) collects each mod's animation builder.
package yesman.epicfight.api.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationManager
{
    public record AnimationAccessor<A extends StaticAnimation>(String registryName, A animation) {}

    public static class AnimationRegistryEvent extends Event
    {
        public final Map<String, Consumer<?>> builders = new LinkedHashMap<>();

        public void newBuilder(String modid, Consumer<?> builder)
        {
            builders.put(modid, builder);
        }
    }
}
