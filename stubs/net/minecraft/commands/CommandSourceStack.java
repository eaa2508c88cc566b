// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (host class): who runs a command, with a
// permission level; feedback is printed to the host console.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack
{
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    private final PrintStream out;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, PrintStream out)
    {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.out = out;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public MinecraftServer m_81377_() { return server; }

    public Entity m_81373_() { return entity; }

    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; }

    /**
     * Ignores broadcastToAdmins: Minecraft's sendSuccess can also relay the message to operators
     * when it is true; here the message is only printed.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins)
    {
        out.println(message.get().getString());
    }

    public void m_81352_(Component message)
    {
        out.println("[failure] " + message.getString());
    }
}
