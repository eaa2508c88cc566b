/*
 * Registers a command that hurts the player who runs it with one of five elemental damage types.
 * The tree is lazy-utilities elements <damage> <element>, and each element leaf calls applyDamage
 * with its damage-type key and the parsed amount. applyDamage requires a server player who passes
 * LazyUtilitiesCommandsAutority.isExecutable. It then scales the amount through
 * ElementsDamageEffect.applyElementalModifiers before dealing and reporting it.
 */
package con.sleys.net.elements;

import com.mojang.brigadier.arguments.FloatArgumentType;

import con.sleys.net.elements.damage.ElementsDamageEffect;
import con.sleys.net.elements.damage.ElementsDamageType;
import con.sleys.net.lazyutilities.commands.LazyUtilitiesCommandsAutority;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ElementsCommands {

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		// The requires filter sits on the elements node, so every damage subcommand below it is
		// closed to sources that fail the m_6761_(2) check. The outer lazy-utilities node has no
		// filter of its own.
		event.getDispatcher().register(Commands.m_82127_("lazy-utilities")
			.then(Commands.m_82127_("elements").requires(cmdSrc -> cmdSrc.m_6761_(2))
				.then(Commands.m_82129_("damage", FloatArgumentType.floatArg(0.1f)).then(Commands.m_82127_("pyro").executes(context -> applyDamage(context.getSource(), ElementsDamageType.PYRO, FloatArgumentType.getFloat(context, "damage"))))
					.then(Commands.m_82127_("hydro").executes(context -> applyDamage(context.getSource(), ElementsDamageType.HYDRO, FloatArgumentType.getFloat(context, "damage"))))
					.then(Commands.m_82127_("geo").executes(context -> applyDamage(context.getSource(), ElementsDamageType.GEO, FloatArgumentType.getFloat(context, "damage"))))
					.then(Commands.m_82127_("electro").executes(context -> applyDamage(context.getSource(), ElementsDamageType.ELECTRO, FloatArgumentType.getFloat(context, "damage"))))
					.then(Commands.m_82127_("cryo").executes(context -> applyDamage(context.getSource(), ElementsDamageType.CRYO, FloatArgumentType.getFloat(context, "damage")))))));
	}

	/**
	 * Returns the Brigadier result count: 1 once damage is dealt, and 0 when the source is not a
	 * player or fails isExecutable. Nothing is hurt in either failure case.
	 */
	private static int applyDamage(CommandSourceStack source, ResourceKey<DamageType> damageType, float baseDamage) {
		if (source.m_81373_() instanceof ServerPlayer player) {
			if (LazyUtilitiesCommandsAutority.isExecutable(player)) {
				float modifiedDamage = ElementsDamageEffect.applyElementalModifiers(player, baseDamage, damageType);
				// The damage type is fetched from the level's registry by key, and the player is
				// both victim and cause, so the command damages its own caller.
				DamageSource damageSource = new DamageSource(player.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType), player);
				player.m_6469_(damageSource, modifiedDamage);
				// The feedback reports the amount after modifiers, not the typed amount.
				source.m_288197_(() -> Component.m_237113_("It has been applied: " + modifiedDamage + " of damage " + damageType.m_135782_()), false);
				return 1;
			} else {
				source.m_81352_(Component.m_237113_("Casting failure: Your Operator level is invalid"));
				return 0;
			}
		} else {
			source.m_81352_(Component.m_237113_("Casting failure: This command only works for players.."));
			return 0;
		}
	}
}
