/*
 * Declares the mod's mob effects through one Forge DeferredRegister under the elements namespace,
 * sixteen entries in all: five elements, the reactions and one shield utility. Each RegistryObject
 * is a lazy handle whose supplier builds the effect only when the register's registration runs,
 * and get() has a value only after that. Other code, such as
 * ElementalDamageHandler.getElementalEffect, reads these handles to turn a weapon's element tag
 * into the matching effect.
 */
package con.sleys.net.elements;

import con.sleys.net.elements.elements.Cryo;
import con.sleys.net.elements.elements.Electro;
import con.sleys.net.elements.elements.Geo;
import con.sleys.net.elements.elements.Hydro;
import con.sleys.net.elements.elements.Pyro;
import con.sleys.net.elements.reactionsinst.Congelado;
import con.sleys.net.elements.reactionsinst.Derretido;
import con.sleys.net.elements.reactionsinst.Sobrecarga;
import con.sleys.net.elements.reactionsinst.Vaporizado;
import con.sleys.net.elements.reactionspois.Conductor;
import con.sleys.net.elements.reactionspois.Electrocargado;
import con.sleys.net.elements.reactionspois.Enraizado;
import con.sleys.net.elements.reactionspois.Frio;
import con.sleys.net.elements.reactionspois.Quemadura;
import con.sleys.net.elements.reactionspois.Superconductor;
import con.sleys.net.elements.utilities.ReactionsShield;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ElementsList {
	/**
	 * Every effect below goes into this single register, so it must be attached to the mod event
	 * bus for any of them to exist. The namespace gives ids such as elements:pyro.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "elements");

	//Elementos
	public static final RegistryObject<MobEffect> CRYO = REGISTRY.register("cryo", () -> new Cryo());
	/**
	 * Each element effect's registry path equals the suffix of the weapon tag that selects it,
	 * here elements:electro.
	 */
	public static final RegistryObject<MobEffect> ELECTRO = REGISTRY.register("electro", () -> new Electro());
	public static final RegistryObject<MobEffect> GEO = REGISTRY.register("geo", () -> new Geo());
	public static final RegistryObject<MobEffect> HYDRO = REGISTRY.register("hydro", () -> new Hydro());
	public static final RegistryObject<MobEffect> PYRO = REGISTRY.register("pyro", () -> new Pyro());
	//Reacciones
	public static final RegistryObject<MobEffect> DERRETIDO = REGISTRY.register("derretido", () -> new Derretido());
	/**
	 * Entries are addressed by their string path, not by their order, so renaming a path changes
	 * that effect's id and any lookup made by it.
	 */
	public static final RegistryObject<MobEffect> SOBRECARGA = REGISTRY.register("sobrecarga", () -> new Sobrecarga());
	public static final RegistryObject<MobEffect> VAPORIZADO = REGISTRY.register("vaporizado", () -> new Vaporizado());
	//Complex
	public static final RegistryObject<MobEffect> CONGELADO = REGISTRY.register("congelado", () -> new Congelado());
	/**
	 * Each supplier builds a fresh effect object through a no-argument constructor when the
	 * registry calls it.
	 */
	public static final RegistryObject<MobEffect> ELECTROCARGADO = REGISTRY.register("electrocargado", () -> new Electrocargado());
	public static final RegistryObject<MobEffect> FRIO = REGISTRY.register("frio", () -> new Frio());
	public static final RegistryObject<MobEffect> QUEMADURA = REGISTRY.register("quemadura", () -> new Quemadura());
	//Auxiliares
	public static final RegistryObject<MobEffect> CONDUCTOR = REGISTRY.register("conductor", () -> new Conductor());
	public static final RegistryObject<MobEffect> SUPERCONDUCTOR = REGISTRY.register("superconductor", () -> new Superconductor());
	public static final RegistryObject<MobEffect> ENRAIZADO = REGISTRY.register("enraizado", () -> new Enraizado());
	//Utilitarios
	public static final RegistryObject<MobEffect> REACTIONS_SHIELD = REGISTRY.register("reactions_shield", () -> new ReactionsShield());
}
