/*
 * Registers a server command with two word arguments. It upper-cases both words, looks them up as
 * ElementalTagHandler.Action and ElementalReactions.Element constants, and applies them through
 * handleElementalTag to the stack taken from the command source. It then sends that stack's tag
 * back to the source as feedback.
 */
package con.sleys.lazyutilities.example;

import com.mojang.brigadier.arguments.StringArgumentType;

import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalTagHandler;
import con.sleys.lazyutilities.modules.elements.combat.reactions.ElementalReactions;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Example: an addon giving the held weapon an element and taking it away (/example element add|remove &lt;element&gt;),
 * through ElementalTagHandler; the elements module reads the tag when the weapon hits.
 */
@Mod.EventBusSubscriber(modid = LazyUtilitiesExample.MODID)
public class ExampleElements
{
    @SubscribeEvent
    public static void onServerCommands(RegisterCommandsEvent event)
    {
        event.getDispatcher().register(Commands.m_82127_("example").then(Commands.m_82127_("element")
                .then(Commands.m_82129_("action", StringArgumentType.word())
                        .then(Commands.m_82129_("element", StringArgumentType.word())
                                .executes(ctx -> {
                                    ItemStack weapon = ctx.getSource().m_230896_().m_21205_();
                                    // Upper-casing lets players type add or fire in lower case.
                                    // valueOf throws IllegalArgumentException for a word that
                                    // matches no constant, so a misspelt action or element fails
                                    // the whole command before the stack is touched.
                                    ElementalTagHandler.handleElementalTag(weapon,
                                            ElementalTagHandler.Action.valueOf(StringArgumentType.getString(ctx, "action").toUpperCase()),
                                            ElementalReactions.Element.valueOf(StringArgumentType.getString(ctx, "element").toUpperCase()));
                                    // The feedback text is built after handleElementalTag has
                                    // returned, so it shows the tag with the change already
                                    // applied.
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("held weapon: " + weapon.m_41784_()), false);
                                    // Returning 1 tells Brigadier the command ran once
                                    // successfully.
                                    return 1;
                                })))));
    }
}
