package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * This class is responsible for handling innate skill listener events in the Epic Fight mod.
 * It registers and listens to specific skills and their activation and deactivation states.
 */
public class InnateSkillListenerEvent {
    /**
     * Holds the skills whose state is reported every tick. It is a HashSet, so registering the
     * same skill twice has no extra effect.
     */
    private static final Set<Skill> WATCHED_SKILLS = new HashSet<>();

    /**
     * Registers a skill to be watched for innate skill listener events.
     *
     * @param skill The skill to register
     */
    public static void registerSkillToWatch(Skill skill) {
        WATCHED_SKILLS.add(skill);
    }

    /** Event triggered when a skill is activated. */
    public static class SkillActivedEvent extends Event {
        private final Player player;
        private final Skill skill;
        private final SkillContainer skillContainer;

        public SkillActivedEvent(Player player, SkillContainer skillContainer) {
            this.player = player;
            this.skillContainer = skillContainer;
            // getSkill() reads from the container on each call, not from this field.
            this.skill = skillContainer.getSkill();
        }

        public Player getPlayer() {
            return player;
        }

        public PlayerPatch<?> getPlayerPatch() {
            return EpicFightCapabilities.getEntityPatch(this.getPlayer(), PlayerPatch.class);
        }

        public SkillContainer getSkillContainer() {
            return skillContainer;
        }

        public Skill getSkill() {
            return skillContainer.getSkill();
        }
    }

    /** Event triggered when a skill is deactivated. */
    public static class SkillDeactivatedEvent extends Event {
        private final Player player;
        private final Skill skill;
        private final SkillContainer skillContainer;

        public SkillDeactivatedEvent(Player player, SkillContainer skillContainer) {
            this.player = player;
            this.skillContainer = skillContainer;
            this.skill = skillContainer.getSkill();
        }

        public Player getPlayer() {
            return player;
        }

        public PlayerPatch<?> getPlayerPatch() {
            return EpicFightCapabilities.getEntityPatch(this.getPlayer(), PlayerPatch.class);
        }

        public SkillContainer getSkillContainer() {
            return skillContainer;
        }

        public Skill getSkill() {
            return skillContainer.getSkill();
        }
    }

    /** Tick del jugador: dispara eventos según estado activo */
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        // Runs for every living entity each tick. Only players that pass the three state checks
        // and have a patch get past the early returns.
        LivingEntity entity = event.getEntity();

        // Solo procesar jugadores
        if (!(entity instanceof Player player)) return;
        if ((!player.m_6084_()) || player.m_213877_() || player.m_5833_()) return;

        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (patch == null) return;  // todavia no inicializado

            // One event is posted per watched skill on every tick, not only when the state
            // changes. Listeners must track transitions themselves.
            WATCHED_SKILLS.forEach(skill -> {
                SkillContainer skillContainer = patch.getSkill(skill);
                // Skills the player's patch does not hold are skipped, and no event is posted for
                // them.
                if (skillContainer == null) return;

                boolean isActive = skillContainer.isActivated();
                if (isActive) {
                    MinecraftForge.EVENT_BUS.post(new SkillActivedEvent(player, skillContainer));
                } else {
                    MinecraftForge.EVENT_BUS.post(new SkillDeactivatedEvent(player, skillContainer));
                }
            });
    }
}
