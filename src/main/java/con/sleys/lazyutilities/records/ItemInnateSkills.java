package con.sleys.lazyutilities.records;

import net.minecraft.network.chat.Component;

// Utilidad auxiliar para guardar información visual adicional de los ítems.
public record ItemInnateSkills(Component Name, Component SkillValue, Component SkillDescription) {
}
