// Stand-in for Epic Fight's yesman.epicfight.client.events.engine.RenderEngine (host class): its Forge listeners;
// itemTooltip is where Epic Fight adds its weapon lines to tooltips (the stand-in adds none).
package yesman.epicfight.client.events.engine;

import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public class RenderEngine
{
    public static class Events
    {
        public static void itemTooltip(ItemTooltipEvent event)
        {
        }
    }
}
