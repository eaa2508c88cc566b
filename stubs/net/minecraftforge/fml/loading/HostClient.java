// The stand-in host's client half (not a Forge class): the Minecraft client with its level and local player, the
// client command dispatcher, the client's mod-bus events and the actions a player's mouse and keyboard would play.
package net.minecraftforge.fml.loading;

import java.io.PrintStream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class HostClient
{
    private final PrintStream out;
    public final Minecraft minecraft = new Minecraft();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private StandInHost host;

    HostClient(PrintStream out)
    {
        this.out = out;
    }

    void modBusSetup(StandInHost host)
    {
        host.postToMods(FMLClientSetupEvent::new);
        host.postToMods(new RegisterKeyMappingsEvent(minecraft.f_91066_));
        for (var k : minecraft.f_91066_.f_92059_) out.println("[loader] key mapping " + k.m_90860_() + " = " + k.getKey().m_84873_());
    }

    void joinWorld(StandInHost host)
    {
        this.host = host;
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level);
        player.m_6034_(host.player.m_20185_(), host.player.m_20186_(), host.player.m_20189_());
        level.m_7967_(player);
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = player;
    }

    void registerCommands()
    {
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    /** Runs a client command when the client dispatcher knows its first word; answers whether it did. */
    boolean runCommand(String command)
    {
        CommandSourceStack source = new CommandSourceStack(null, minecraft.f_91074_, host.player.permissionLevel(), out);
        String first = command.split(" ", 2)[0];
        if (dispatcher.getRoot().getChild(first) == null || !dispatcher.getRoot().getChild(first).canUse(source)) return false;
        try
        {
            int result = dispatcher.execute(command, source);
            out.println("[host] client command returned " + result);
            return true;
        } catch (CommandSyntaxException e)
        {
            // Forge hands a line the client commands cannot parse on to the server
            return false;
        }
    }

    void tick()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        minecraft.f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, minecraft.f_91074_));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, minecraft.f_91074_));
        minecraft.m_18699_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Client-side host actions; answers whether the word was one. */
    boolean action(String[] words)
    {
        switch (words[0])
        {
            case "particles" -> {
                // one frame: the level stages draw the floating text, the font records it
                minecraft.f_91062_.drawnInWorld.clear();
                minecraft.f_91062_.drawnInWorldColors.clear();
                minecraft.f_91063_.m_109093_(0.0F, 0L, true);
                out.println("[host] text particles: " + minecraft.f_91062_.drawnInWorld.size());
                for (int i = 0; i < minecraft.f_91062_.drawnInWorld.size(); i++)
                    out.println("[host]   " + minecraft.f_91062_.drawnInWorld.get(i) + String.format(" #%08X", minecraft.f_91062_.drawnInWorldColors.get(i)));
            }
            case "tooltip" -> {
                for (Component line : minecraft.f_91074_.m_21205_().m_41651_(minecraft.f_91074_, net.minecraft.world.item.TooltipFlag.Default.f_256752_))
                    out.println("[host] tooltip: " + line.getString());
            }
            default -> {
                return false;
            }
        }
        return true;
    }
}
