package con.sleys.lazyutilities.records;

import net.minecraft.network.chat.Component;

// Utilidad auxiliar para guardar información visual adicional de los ítems.
public record ItemPassiveCodex(Component Name, Component Passive) {
}
