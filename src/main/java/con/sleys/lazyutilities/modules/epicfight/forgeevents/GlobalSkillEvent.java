/*
 * Keeps a per-mod registry of skill keys and turns each LZEpicFightSkillEvent into activation,
 * continuous and deactivation events for every key whose tag the player's main-hand item carries.
 * Keys are stored as modID:skillKey, the same form compared against the item's tag locations. The
 * highest-priority handler checks the current main hand against a set of player-and-key entries,
 * with one set for the client side and one for the server side. It posts follow-up events on the
 * Forge bus according to each change. The registry and both sets are static and shared by all
 * players.
 */
package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**<h1>This event is a base Skill global event</h1><br>
 * <p>This class creates the base events that other events inherit</p><br>
 * @see PlayerTickEventHandler
 * */
public class GlobalSkillEvent {
    /**
     * Server-side entries, each the player's UUID string followed directly by a full key, meaning
     * that passive is currently on for that player.
     */
    private static final Set<String> playersWithActivePassive = new HashSet<>();
    /**
     * Client-side counterpart, kept apart so an integrated server and the client in one process do
     * not overwrite each other's state.
     */
    private static final Set<String> clientPlayersWithActivePassive = new HashSet<>();
    /**
     * Maps a mod id to its full keys; unregister drops a mod whose set becomes empty, so entries
     * left by these methods hold at least one key.
     */
    private static final Map<String, Set<String>> registryKeys = new HashMap<>();

    /**
     * Adds a skill key, creating the mod's key set if not present
     */
    public static void register(String modID, String skillKey) {
        // Example: register("mymod", "fire") stores "mymod:fire" in mymod's set; a repeated call
        // changes nothing because the set keeps one copy.
        registryKeys.computeIfAbsent(modID, k -> new HashSet<>()).add(modID + ":" + skillKey);
    }

    /**
     * Adds a skill key only if it is not registered yet
     */
    public static void safeRegister(String modID, String skillKey) {
        // Only the mod's own set is checked, so the same skill key under another mod id is a
        // separate entry.
        String fullKey = modID + ":" + skillKey;
        // if the key exists NO UPDATE
        if (registryKeys.containsKey(modID) && registryKeys.get(modID).contains(fullKey)) {
            return;
        }
        registryKeys.computeIfAbsent(modID, k -> new HashSet<>()).add(fullKey);
    }

    /**
     * Remove a specific skill by modId and skillKey
     */
    public static void unregister(String modID, String skillKey) {
        if (registryKeys.containsKey(modID)) {
            // The key is rebuilt in full form, so the caller passes the bare skill key, as with
            // register.
            registryKeys.get(modID).remove(modID + ":" + skillKey);
            // if is empty remove key
            if (registryKeys.get(modID).isEmpty()) {
                registryKeys.remove(modID);
            }
        }
    }

    /**
     * If it exists in the map: true
     */
    public static boolean contains(String modID, String skillKey) {
        // False both when the mod has no entry and when its set lacks the key; the containsKey
        // check keeps get from returning null here.
        return registryKeys.containsKey(modID) &&
                registryKeys.get(modID).contains(modID + ":" + skillKey);
    }

    /**
     * Returns a registered key map
     */
    public static Map<String, Set<String>> getAll() {
        // Read-only view of the live map, not a copy: later registrations show through it, and the
        // inner sets are not wrapped, so they stay modifiable.
        return Collections.unmodifiableMap(registryKeys);
    }

    /**
     * Carrier for one player tick; it holds the patch, the player taken from that patch and the
     * Forge tick event, so the patch must be non-null because the constructor dereferences it.
     */
    public static class LZEpicFightSkillEvent extends Event {
        private final PlayerPatch<?> playerPatch;
        private final Player player;
        private final TickEvent.PlayerTickEvent forgeEvent;
        private final String passiveKey;

        public LZEpicFightSkillEvent(PlayerPatch<?> playerPatch, TickEvent.PlayerTickEvent forgeEvent, String passiveKey) {
            this.playerPatch = playerPatch;
            this.player = playerPatch.getOriginal();
            this.forgeEvent = forgeEvent;
            this.passiveKey = passiveKey;
        }

        public PlayerPatch<?> getPlayerPatch() {
            return this.playerPatch;
        }

        /**
         * Casts only on the server side and returns null on the client; getLocalPlayerPatch
         * mirrors this the other way round.
         */
        public ServerPlayerPatch getServerPlayerPatch() {
            if (!this.isClientSide())
                return (ServerPlayerPatch) this.getPlayerPatch();
            return null;
        }

        public LocalPlayerPatch getLocalPlayerPatch() {
            if (this.isClientSide())
                return (LocalPlayerPatch) this.getPlayerPatch();
            return null;
        }

        public Player getPlayer() {
            return this.player;
        }

        public ItemStack getMainItemStack() {
            return this.player.m_21205_();
        }

        public ItemStack getOffItemStack() {
            return this.player.m_21206_();
        }

        public boolean isClientSide() {
            return this.player.m_9236_().f_46443_;
        }

        /**
         * Checks whether the item has a tag whose location matches the key, e.g. "mod:key.tag"
         *
         * @param key tag location "mod:key.tag"
         * @return boolean check
         */
        public boolean isImplementedTagKey(ItemStack itemStack, String key) {
            // Compares each tag's location as text against the full key, so for a registered
            // "mymod:fire" the item must carry a tag whose location prints as mymod:fire.
            return itemStack.m_204131_().anyMatch(itemTagKey -> itemTagKey.f_203868_().toString().equals(key));
        }

        public String getPassiveKey() {
            return passiveKey;
        }

        public TickEvent.PlayerTickEvent getForgeEvent() {
            return forgeEvent;
        }

    }

    /**
     * Posted once when a key's tag appears in the main hand; DeactivationEvent is its counterpart
     * when the tag disappears, and ContinuousEvent repeats on each pass while it is present.
     */
    public static class ActivationEvent extends Event {
        private final LZEpicFightSkillEvent precursorEvent;
        private final String passiveKey;

        public ActivationEvent(LZEpicFightSkillEvent precursorEvent, String passiveKey) {
            this.precursorEvent = precursorEvent;
            this.passiveKey = passiveKey;
        }

        public LZEpicFightSkillEvent getPrecursorEvent() {
            return precursorEvent;
        }

        public String getPassiveKey() {
            return passiveKey;
        }
    }

    public static class ContinuousEvent extends Event {
        private final LZEpicFightSkillEvent precursorEvent;
        private final String passiveKey;

        public ContinuousEvent(LZEpicFightSkillEvent precursorEvent, String passiveKey) {
            this.precursorEvent = precursorEvent;
            this.passiveKey = passiveKey;
        }

        public LZEpicFightSkillEvent getPrecursorEvent() {
            return precursorEvent;
        }

        public String getPassiveKey() {
            return passiveKey;
        }
    }

    public static class DeactivationEvent extends Event {
        private final LZEpicFightSkillEvent precursorEvent;
        private final String passiveKey;

        public DeactivationEvent(LZEpicFightSkillEvent precursorEvent, String passiveKey) {
            this.precursorEvent = precursorEvent;
            this.passiveKey = passiveKey;
        }

        public LZEpicFightSkillEvent getPrecursorEvent() {
            return precursorEvent;
        }

        public String getPassiveKey() {
            return passiveKey;
        }
    }


    /**
     * HIGHEST priority makes this run before other listeners of the same event on the bus.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void inGlobalPassiveSkill(LZEpicFightSkillEvent event) {
        Map<String, Set<String>> registryKeys = getAll();
        // With no keys registered, nothing is tracked or posted.
        if (registryKeys.isEmpty()) return;

        UUID playerUUID = event.player.m_20148_();
        ItemStack mainHand = event.player.m_21205_();
        // Uses the same side test as isClientSide() to pick which set holds this player's state.
        Set<String> playersWithActivePassive = event.player.m_9236_().f_46443_ ? clientPlayersWithActivePassive : GlobalSkillEvent.playersWithActivePassive;

        for (Set<String> skillTags : registryKeys.values()) {
            for (String tagKey : skillTags) {
                // Example: UUID u and key "mymod:fire" give the entry u followed by "mymod:fire",
                // with no separator.
                String activeKey = playerUUID + tagKey;
                // Verificar si el item contiene este TagKey
                boolean hasKey = event.isImplementedTagKey(mainHand, tagKey);

                // Off-to-on transition: the entry is recorded first, then activation is posted.
                if (hasKey && !playersWithActivePassive.contains(activeKey)) {
                    playersWithActivePassive.add(activeKey);
                    MinecraftForge.EVENT_BUS.post(new ActivationEvent(event, tagKey));
                }

                if (!hasKey && playersWithActivePassive.contains(activeKey)) {
                    playersWithActivePassive.remove(activeKey);
                    MinecraftForge.EVENT_BUS.post(new DeactivationEvent(event, tagKey));
                }

                // Opcional: evento mientras la pasiva sigue activa
                if (hasKey && playersWithActivePassive.contains(activeKey)) {
                    // Also reached on the activating pass, because the entry was just added: the
                    // first tick with the item posts Activation then Continuous, later ticks post
                    // only Continuous, and the first tick without it posts Deactivation.
                    MinecraftForge.EVENT_BUS.post(new ContinuousEvent(event, tagKey));
                }
            }
        }
    }

}
