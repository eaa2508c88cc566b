// The stand-in host's client half (not a Forge class): the Minecraft client with its level and local player, the
// client command dispatcher, the client's mod-bus events and the actions a player's mouse and keyboard would play.
package net.minecraftforge.fml.loading;

import java.io.PrintStream;

import com.github.exopandora.shouldersurfing.api.model.Perspective;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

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

    void addPackFinders(StandInHost host)
    {
        java.util.List<net.minecraft.server.packs.repository.RepositorySource> sources = new java.util.ArrayList<>();
        sources.add(host.modPacks(net.minecraft.server.packs.PackType.CLIENT_RESOURCES));
        host.postToMods(new net.minecraftforge.event.AddPackFindersEvent(net.minecraft.server.packs.PackType.CLIENT_RESOURCES, sources::add));
        minecraft.resourcePackRepository = StandInHost.openRepository(sources);
        minecraft.m_91391_();
    }

    void joinWorld(StandInHost host)
    {
        this.host = host;
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level);
        player.m_20084_(host.player.m_20148_());   // the client's player has the profile's UUID, as the server's does
        player.m_6034_(host.player.m_20185_(), host.player.m_20186_(), host.player.m_20189_());
        level.m_7967_(player);
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = player;
        if (net.minecraftforge.fml.ModList.get().isLoaded("epicfight"))
            yesman.epicfight.world.capabilities.EpicFightCapabilities.ENTITY_PATCHES.put(player, new yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch(player));
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn());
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
        StandInHost.patchTick(minecraft.f_91074_);
        // Both phases of PlayerTickEvent fire back to back here, after the level's tick and the
        // Epic Fight patch tick. In Forge they surround the client player's own tick, so a
        // listener here sees nothing of that tick happen between START and END.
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
            case "added-particles" -> minecraft.f_91073_.addedParticles.forEach(p -> out.println("[host] particle " + p.options() + " at (" + p.x() + ", " + p.y() + ", " + p.z() + ") speed (" + p.xSpeed() + ", " + p.ySpeed() + ", " + p.zSpeed() + ")"));
            case "inventory" -> minecraft.m_91152_(new InventoryScreen(minecraft.f_91074_));
            case "hover" -> {
                if (!(minecraft.f_91080_ instanceof AbstractContainerScreen<?> screen)) throw new IllegalStateException("no container screen open");
                Slot slot = screen.m_6262_().m_38853_(Integer.parseInt(words[1]));
                screen.hoveredSlot = slot;
                minecraft.f_91067_.xpos = screen.getGuiLeft() + slot.f_40220_ + 8;
                minecraft.f_91067_.ypos = screen.getGuiTop() + slot.f_40221_ + 8;
                out.println("[host] hovering " + slot);
            }
            case "key" -> {
                KeyMapping mapping = KeyMapping.byName(words[1]);
                if (words.length < 3) minecraft.f_91068_.stroke(mapping != null ? mapping.getKey().m_84873_() : Integer.parseInt(words[1]));
                else if (mapping == null) out.println("[host] no key mapping " + words[1]);
                else
                {
                    mapping.m_7249_(words[2].equals("press"));
                    out.println("[host] key " + words[1] + (mapping.m_90857_() ? " down" : " up"));
                }
            }
            case "close" -> minecraft.f_91068_.stroke(GLFW.GLFW_KEY_ESCAPE);
            case "scroll" -> minecraft.f_91067_.scroll(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "click" -> {
                double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]);
                minecraft.f_91067_.press(x, y, 0);
                minecraft.f_91067_.release(x, y, 0);
            }
            case "screen" -> {
                minecraft.m_91290_().rendered.clear();
                minecraft.m_91291_().rendered.clear();
                minecraft.f_91063_.m_109093_(minecraft.partialTick, 0L, true);
                out.println("[screen] " + (minecraft.f_91080_ == null ? "none" : minecraft.f_91080_.getClass().getSimpleName()));
                if (minecraft.f_91080_ == null) return true;
                for (String line : minecraft.f_91063_.lastFrame.dump()) out.println("[screen] " + line);
                for (Entity entity : minecraft.m_91290_().rendered)
                {
                    StringBuilder worn = new StringBuilder();
                    if (entity instanceof LivingEntity living)
                        for (EquipmentSlot slot : EquipmentSlot.values())
                            if (!living.m_6844_(slot).m_41619_()) worn.append(" ").append(slot.m_20751_()).append("=").append(living.m_6844_(slot));
                    out.println("[screen] entity " + entity.typeName() + worn);
                }
                for (String item : minecraft.m_91291_().rendered) out.println("[screen] rendered " + item);
            }
            case "give" -> {
                Item item = BuiltInRegistries.registry(Registries.f_256913_).m_7745_(new ResourceLocation(words[1]));
                if (item == null) throw new IllegalArgumentException("unknown item " + words[1]);
                int count = words.length > 2 ? Integer.parseInt(words[2]) : 1;
                // The item is added to the server player's and the client player's inventories
                // separately, as two stacks. In the game, the client's inventory is only filled by
                // the server syncing it.
                host.player.m_150109_().m_36054_(new ItemStack(item, count));
                ItemStack stack = new ItemStack(item, count);
                minecraft.f_91074_.m_150109_().m_36054_(stack);
                for (Slot slot : minecraft.f_91074_.f_36095_.f_38839_)
                    if (slot.m_7993_() == stack) out.println("[host] gave " + stack + " (slot " + slot.f_40219_ + ")");
            }
            case "tooltip" -> {
                ItemStack stack = minecraft.f_91074_.f_36095_.m_38853_(Integer.parseInt(words[1])).m_7993_();
                for (Component line : stack.m_41651_(minecraft.f_91074_, TooltipFlag.Default.f_256752_))
                {
                    TextColor color = line.m_7383_().m_131135_();
                    out.println("[tooltip] " + line.getString() + (color == null ? "" : " (" + color.serialize() + ")"));
                }
            }
            case "hud" -> {
                minecraft.f_91063_.m_109093_(minecraft.partialTick, 0L, false);
                // each overlay's events draw again what their listeners draw: one line per thing drawn, with its count
                java.util.Map<String, Integer> drawn = new java.util.LinkedHashMap<>();
                for (String line : minecraft.f_91063_.lastFrame.dump()) drawn.merge(line, 1, Integer::sum);
                for (String line : minecraft.f_91063_.lastFrame.fills) drawn.merge(line, 1, Integer::sum);
                drawn.forEach((line, n) -> out.println("[hud] " + line + (n > 1 ? " (x" + n + ")" : "")));
            }
            case "effect" -> printEffect();
            case "frame" -> {
                minecraft.f_91063_.m_109093_(words.length > 1 ? Float.parseFloat(words[1]) : 1.0F, 0, true);
                Camera camera = minecraft.f_91063_.m_109153_();
                out.println("[host] camera " + camera.m_90583_() + " yaw " + camera.m_90590_() + " pitch " + camera.m_90589_()
                        + " (" + minecraft.f_91066_.m_92176_() + ")");
            }
            case "perspective" -> {
                // "shoulder on|off": Shoulder Surfing's toggle between its shoulder view and plain third person back
                if (words[1].equals("shoulder")) Perspective.shoulderSurfingEnabled = words[2].equals("on");
                else minecraft.f_91066_.m_92157_(CameraType.valueOf(words[1].toUpperCase(java.util.Locale.ROOT)));
                out.println("[host] perspective " + minecraft.f_91066_.m_92176_() + (net.minecraftforge.fml.ModList.get().isLoaded("shouldersurfing")
                        ? " (shoulder view " + (Perspective.shoulderSurfingEnabled ? "on" : "off") + ")" : ""));
            }
            case "title", "press" -> EpicFightHostActions.clientAction(this, words, out);
            case "particles" -> {
                // one frame: the level stages draw the floating text, the font records it
                minecraft.f_91062_.drawnInWorld.clear();
                minecraft.f_91062_.drawnInWorldColors.clear();
                minecraft.f_91063_.m_109093_(0.0F, 0L, true);
                out.println("[host] text particles: " + minecraft.f_91062_.drawnInWorld.size());
                for (int i = 0; i < minecraft.f_91062_.drawnInWorld.size(); i++)
                    out.println("[host]   " + minecraft.f_91062_.drawnInWorld.get(i) + String.format(" #%08X", minecraft.f_91062_.drawnInWorldColors.get(i)));
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** The current post effect, each pass with its program's uniforms. */
    private void printEffect()
    {
        PostChain chain = minecraft.f_91063_.m_109149_();
        if (chain == null)
        {
            out.println("[host] effect none");
            return;
        }
        out.println("[host] effect " + chain.m_110022_() + (minecraft.f_91063_.effectActive() ? "" : " (inactive)")
                + (chain.isClosed() ? " (closed)" : "") + ", processed " + chain.timesProcessed);
        for (PostPass pass : chain.f_110009_)
            out.println("[host]   pass " + pass.m_173046_() + " " + pass.inTarget + " -> " + pass.outTarget + ": "
                    + pass.m_110074_().uniforms().values().stream().filter(u -> !u.getType().startsWith("matrix")).toList());
    }
}
