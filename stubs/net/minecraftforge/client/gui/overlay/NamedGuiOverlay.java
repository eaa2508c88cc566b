// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (host class): a HUD overlay's id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public final class NamedGuiOverlay
{
    private final ResourceLocation id;

    public NamedGuiOverlay(ResourceLocation id) { this.id = id; }

    @Override
    public String toString() { return id.toString(); }
}
