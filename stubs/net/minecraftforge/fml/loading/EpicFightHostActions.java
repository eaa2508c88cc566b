// The stand-in host's actions for Epic Fight's state and the player's hands and feet (not a Forge class):
//   ef state <level> | ef stamina <value> | ef skill <id> on|off | ef unskill <id>   (Epic Fight's patches, both sides)
//   tag <item tag id> (binds the tag to the held item kind)
//   move <x y z> (one tick; the player keeps walking until idle) | idle <ticks> (stands still for N ticks)
//   client: title (opens the title screen) | press <button label>
package net.minecraftforge.fml.loading;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

final class EpicFightHostActions
{
    private EpicFightHostActions() {}

    private static List<Player> players(StandInHost host)
    {
        List<Player> players = new ArrayList<>();
        players.add(host.player);
        if (host.client != null) players.add(host.client.minecraft.f_91074_);
        return players;
    }

    static void action(StandInHost host, String[] words)
    {
        PrintStream out = host.out();
        switch (words[0])
        {
            case "ef" -> {
                for (Player player : players(host))
                {
                    PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                    if (patch == null)
                    {
                        out.println("[host] no Epic Fight patch (epicfight not loaded)");
                        return;
                    }
                    switch (words[1])
                    {
                        case "state" -> patch.setEntityState(new EntityState(Integer.parseInt(words[2])));
                        case "stamina" -> patch.setStamina(Float.parseFloat(words[2]));
                        case "skill" -> {
                            SkillContainer container = patch.addSkill(skill(words[2]));
                            container.setActivated(words.length > 3 && words[3].equals("on"));
                        }
                        case "unskill" -> patch.removeSkill(skill(words[2]));
                        default -> throw new IllegalArgumentException("ef " + words[1]);
                    }
                }
                out.println("[host] ef " + String.join(" ", List.of(words).subList(1, words.length)));
            }
            case "tag" -> {
                host.player.m_21205_().m_41720_().builtInRegistryHolder().bindTag(ItemTags.create(new ResourceLocation(words[1])));
                out.println("[host] tagged " + host.player.m_21205_().m_41720_() + " #" + words[1]);
            }
            case "move" -> {
                Vec3 to = new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                for (Player player : players(host))
                {
                    player.m_20256_(to.m_82546_(player.m_20182_()));
                    player.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
                }
                host.tick();
                out.println("[host] moved to " + to);
            }
            case "idle" -> {
                int n = Integer.parseInt(words[1]);
                for (Player player : players(host)) player.m_20256_(Vec3.f_82478_);
                for (int i = 0; i < n; i++) host.tick();
                out.println("[host] idle " + n);
            }
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    private static Skill skill(String id)
    {
        Skill skill = Skill.BY_ID.get(new ResourceLocation(id));
        if (skill == null) throw new IllegalArgumentException("Unknown skill " + id);
        return skill;
    }

    static void clientAction(HostClient client, String[] words, PrintStream out)
    {
        Minecraft mc = client.minecraft;
        switch (words[0])
        {
            case "title" -> {
                mc.m_91152_(new TitleScreen());
                out.println("[host] title screen");
            }
            case "press" -> {
                String label = String.join(" ", List.of(words).subList(1, words.length));
                for (var child : List.copyOf(mc.f_91080_.m_6702_()))
                    if (child instanceof Button button && button.m_6035_().getString().equals(label))
                    {
                        button.m_5691_();
                        out.println("[host] pressed " + label);
                        return;
                    }
                out.println("[host] no button " + label);
            }
            default -> throw new IllegalArgumentException(words[0]);
        }
    }
}
