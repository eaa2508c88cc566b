// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent (host class, mod bus, client): each
// registered mapping joins the options' key mappings.
package net.minecraftforge.client.event;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event
{
    private final Options options;

    public RegisterKeyMappingsEvent(Options options)
    {
        this.options = options;
    }

    public void register(KeyMapping key)
    {
        KeyMapping[] old = options.f_92059_;
        KeyMapping[] now = Arrays.copyOf(old, old.length + 1);
        now[old.length] = key;
        options.f_92059_ = now;
    }
}
