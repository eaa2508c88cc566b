/*
 * Registers a /lazy-utilities command tree whose reload branches take one of four inputs: a single
 * mod id, a whitespace-separated list of ids, an id whose dependency closure is gathered
 * (mod-root), or an id whose dependent closure is gathered (mod-tree). Every branch checks ids
 * against ModList, then hands the chosen ids to reloadModResources or reloadModResourcesBatch.
 * Those two look up active pack ids by case-insensitive substring and pass a rebuilt id list to
 * server.m_129861_. Each handler returns how many mods it acted on, and 0 when the given id is not
 * loaded. CommandRegistry is the event handler that feeds the dispatcher into register.
 */
package con.sleys.lazyutilities.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import con.sleys.lazyutilities.LazyUtilitiesMod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class LazyUtilitiesCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources that pass the requires predicate on the root literal reach any reload
        // branch. The modid arguments use StringArgumentType.string(), so they take a single word
        // or a quoted string, while mod-list uses greedyString to take the rest of the input.
        dispatcher.register(
                Commands.m_82127_("lazy-utilities").requires(src -> src.m_6761_(2))

                        .then(Commands.m_82127_("reload")
                                // /lazy-utilities reload mod <modid>
                                .then(Commands.m_82127_("mod")
                                        .then(Commands.m_82129_("modid", StringArgumentType.string())
                                                .executes(ctx -> reloadSingle(ctx.getSource(), StringArgumentType.getString(ctx, "modid")))
                                        )
                                )
                                // /lazy-utilities reload mod-list <mods>
                                .then(Commands.m_82127_("mod-list")
                                        .then(Commands.m_82129_("mods", StringArgumentType.greedyString())
                                                .executes(ctx -> reloadList(ctx.getSource(), StringArgumentType.getString(ctx, "mods")))
                                        )
                                )

                                // /lazy-utilities reload mod-tree <mod>
                                .then(Commands.m_82127_("mod-tree")
                                        .then(Commands.m_82129_("modid", StringArgumentType.string())
                                                .executes(ctx -> reloadTree(ctx.getSource(), StringArgumentType.getString(ctx, "modid")))
                                        )
                                )

                                // /lazy-utilities reload mod-root <mod>
                                .then(Commands.m_82127_("mod-root")
                                        .then(Commands.m_82129_("modid", StringArgumentType.string())
                                                .executes(ctx -> reloadRoot(ctx.getSource(), StringArgumentType.getString(ctx, "modid")))
                                        )
                                )
                        )

        );
    }

    // -------------------------------------------------------------------------
    // Reload Logic
    // -------------------------------------------------------------------------

    private static int reloadSingle(CommandSourceStack source, String modid) {
        MinecraftServer server = source.m_81377_();
        // The YELLOW notice is sent before the loaded check, so an unknown id still gets it,
        // followed by the RED "out of range" text.
        source.m_288197_(() -> Component.m_237113_("trying to reload repositories for: " + modid).m_130940_(ChatFormatting.YELLOW), true);

        // Success is reported whenever the id is loaded, even if reloadModResources finds no
        // matching pack and returns early.
        if (ModList.get().isLoaded(modid)) {
            reloadModResources(server, modid);
            source.m_288197_(() -> Component.m_237113_("Mod: " + modid + ", reloaded successfully").m_130940_(ChatFormatting.GREEN), true);
            return 1;
        } else {
            source.m_288197_(() -> Component.m_237113_("Mod: " + modid + ", out of range").m_130940_(ChatFormatting.RED), true);
            return 0;
        }
    }

    private static int reloadList(CommandSourceStack source, String modsArg) {
        // Splits on runs of whitespace and keeps repeated ids, so "a a b" with both mods loaded
        // gives validMods [a, a, b] and a return of 3, while the batch path collapses the
        // duplicate pack.
        String[] rawMods = modsArg.split("\\s+");
        List<String> validMods = new ArrayList<>();
        List<String> invalidMods = new ArrayList<>();

        for (String modid : rawMods) {
            if (ModList.get().isLoaded(modid)) {
                validMods.add(modid);
            } else {
                invalidMods.add(modid);
            }
        }

        // The YELLOW notice echoes the raw argument only after every id has been sorted, and then
        // each unknown id gets its own RED line.
        source.m_288197_(() -> Component.m_237113_("Trying to reload repositories for: " + modsArg).m_130940_(ChatFormatting.YELLOW), true);

        for (String modid : invalidMods) {
            source.m_288197_(() -> Component.m_237113_("Mod: " + modid + ", out of range").m_130940_(ChatFormatting.RED), true);
        }

        // No loaded id means nothing to reload and a result of 0. Exactly one loaded id takes the
        // single-pack path, and more take the batch path.
        if (validMods.isEmpty()) {
            return 0;
        } else if (validMods.size() == 1) {
            reloadModResources(source.m_81377_(), validMods.get(0));
            source.m_288197_(() -> Component.m_237113_("Mod: " + validMods.get(0) + ", reloaded successfully").m_130940_(ChatFormatting.GREEN), true);
        } else {
            reloadModResourcesBatch(source.m_81377_(), validMods);
            source.m_288197_(() -> Component.m_237113_("Reloaded " + validMods.size() + " mods.").m_130940_(ChatFormatting.AQUA), true);
        }

        // Returns the number of loaded ids given, duplicates included, not the number of packs
        // actually matched.
        return validMods.size();
    }

    private static int reloadRoot(CommandSourceStack source, String root) {
        source.m_288197_(() -> Component.m_237113_("Trying to reload repository root for: " + root).m_130940_(ChatFormatting.YELLOW), true);

        if (!ModList.get().isLoaded(root)) {
            source.m_81352_(Component.m_237113_("Mod: " + root + ", out of range.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // The set starts with root itself, so for a loaded root the returned count is at least 1.
        Set<String> mods = collectDependencies(root);
        reloadModResourcesBatch(source.m_81377_(), mods);

        // With isRoot true, formatReloadMessage labels every id other than root as "dependencies".
        source.m_288197_(() -> formatReloadMessage(root, mods, true), true);
        return mods.size();
    }

    private static int reloadTree(CommandSourceStack source, String tree) {
        source.m_288197_(() -> Component.m_237113_("Trying to reload repository tree for: " + tree).m_130940_(ChatFormatting.YELLOW), true);

        if (!ModList.get().isLoaded(tree)) {
            source.m_81352_(Component.m_237113_("Mod: " + tree + ", out of range.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // As with reloadRoot, the set includes tree itself, and the message below labels the rest
        // as "dependents".
        Set<String> mods = collectDependents(tree);
        reloadModResourcesBatch(source.m_81377_(), mods);

        source.m_288197_(() -> formatReloadMessage(tree, mods, false), true);
        return mods.size();
    }

    // -------------------------------------------------------------------------
    // Utilities
    // -------------------------------------------------------------------------

    private static void reloadModResources(MinecraftServer server, String modid) {
        PackRepository packRepository = server.m_129891_();
        List<String> activePacks = new ArrayList<>(packRepository.m_10523_());

        String targetPack = null;
        int packIndex = -1;

        // Only the first active id containing modid, ignoring case, is picked. For example, modid
        // "ore" would match an earlier "MoreOres" pack.
        for (int i = 0; i < activePacks.size(); i++) {
            String id = activePacks.get(i);
            if (id.toLowerCase().contains(modid.toLowerCase())) {
                targetPack = id;
                packIndex = i;
                break;
            }
        }

        // When no active pack matches, the server is left untouched.
        if (targetPack == null) return;

        LazyUtilitiesMod.LOGGER.info("Recargando repositorio para: {}", targetPack);

        // Removing and re-adding at packIndex puts targetPack back where it was, so the list
        // passed to m_129861_ holds the same ids in the same order as the active list.
        activePacks.remove(packIndex);
        activePacks.add(packIndex, targetPack);
        server.m_129861_(activePacks);
    }

    private static void reloadModResourcesBatch(MinecraftServer server, Collection<String> modids) {
        PackRepository packRepository = server.m_129891_();
        List<String> activePacks = new ArrayList<>(packRepository.m_10523_());

        // Maps each active pack id to its index in the original order, so each target's position
        // can be found without a second search.
        Map<String, Integer> packPositions = new HashMap<>();
        for (int i = 0; i < activePacks.size(); i++) {
            packPositions.put(activePacks.get(i), i);
        }

        Set<String> targetPacks = new LinkedHashSet<>();
        // Each modid adds at most its first matching pack. The LinkedHashSet drops a pack matched
        // by several ids and keeps first-match order.
        for (String modid : modids) {
            for (String id : activePacks) {
                if (id.toLowerCase().contains(modid.toLowerCase())) {
                    targetPacks.add(id);
                    break;
                }
            }
        }

        if (targetPacks.isEmpty()) return;

        // Targets are only reinserted at their own original index, so newPackOrder keeps every
        // original id in its original place.
        List<String> newPackOrder = new ArrayList<>(activePacks);
        for (String id : targetPacks) {
            if (ModList.get().isLoaded(id)) {
                int index = packPositions.getOrDefault(id, -1);
                if (index != -1) {
                    newPackOrder.remove(index);
                    newPackOrder.add(index, id);
                }
            }
        }

        LazyUtilitiesMod.LOGGER.info("Recargando repositorios para: {}", targetPacks);
        // Called once with the whole list, so a batch of mods leads to a single m_129861_ call
        // rather than one call per mod.
        server.m_129861_(newPackOrder);
    }

    // -------------------------------------------------------------------------
    // Dependency Collection
    // -------------------------------------------------------------------------

    private static Set<String> collectDependencies(String root) {
        Set<String> result = new LinkedHashSet<>();
        collectDepsRecursive(root, result);
        return result;
    }

    private static Set<String> collectDependents(String base) {
        Set<String> result = new LinkedHashSet<>();
        collectDependentsRecursive(base, result);
        return result;
    }

    private static void collectDepsRecursive(String modid, Set<String> acc) {
        // The acc check stops cycles and repeat visits. Ids that are not loaded are neither added
        // nor followed, so an unloaded dependency ends that branch.
        if (!ModList.get().isLoaded(modid) || acc.contains(modid)) return;

        acc.add(modid);
        ModInfo info = (ModInfo) ModList.get().getModContainerById(modid)
                .map(ModContainer::getModInfo)
                .orElse(null);

        if (info == null) return;

        // Depth-first: each dependency's own dependencies are added before the next sibling, which
        // fixes the LinkedHashSet order and therefore the order listed in the reply.
        info.getDependencies().forEach(dep -> collectDepsRecursive(dep.getModId(), acc));
    }

    private static Component formatReloadMessage(String root, Set<String> mods, boolean isRoot) {
        // Example: root "a" with mods {a, b, c} and isRoot true gives "Loaded repository for a and
        // its dependencies: [b, c]", while mods {a} alone gives just "Loaded repository for a".
        Set<String> others = new LinkedHashSet<>(mods);
        others.remove(root);

        String label = isRoot ? "dependencies" : "dependents";

        MutableComponent mainMessage = Component.m_237113_("Loaded repository for ").m_130940_(ChatFormatting.GREEN);
        mainMessage.m_7220_(Component.m_237113_(root).m_130940_(ChatFormatting.DARK_GREEN));

        if (!others.isEmpty()) {
            mainMessage.m_7220_(
                    Component.m_237113_(" and its " + label).m_130940_(ChatFormatting.GREEN)
            );
            mainMessage.m_7220_(Component.m_237113_(": [").m_130940_(ChatFormatting.GREEN));
            mainMessage.m_7220_(Component.m_237113_(String.join(", ", others)).m_130940_(ChatFormatting.AQUA));
            mainMessage.m_7220_(Component.m_237113_("]").m_130940_(ChatFormatting.GREEN));
        }
        return mainMessage;
    }

    private static void collectDependentsRecursive(String modid, Set<String> acc) {
        // No loaded check happens here. Ids come only from the base, which reloadTree has already
        // verified, and from ModList.getMods.
        if (acc.contains(modid)) return;
        acc.add(modid);

        // Every recursion level scans the full mod list and matches dependency ids
        // case-insensitively. For A with dependents B and C, where C depends only on B, the result
        // is [A, B, C].
        for (IModInfo info : ModList.get().getMods()) {
            boolean depends = info.getDependencies().stream().anyMatch(dep -> dep.getModId().equalsIgnoreCase(modid));
            if (depends) {
                collectDependentsRecursive(info.getModId(), acc);
            }
        }
    }


    public static class CommandRegistry {
        @SubscribeEvent
        public static void registerCommandEvent(RegisterCommandsEvent event) {
            // Handler for RegisterCommandsEvent that passes the event's dispatcher to register,
            // which builds the whole server-side tree.
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            LazyUtilitiesCommands.register(dispatcher);
        }
    }
}
