/*
 * Adds or removes an element's string in an item stack's Tags list, the list the damage handlers
 * scan. handleElementalTag maps the element to its elements:* string. The runner then edits the
 * stack's compound tag and writes it back onto the stack.
 */
package con.sleys.net.elements.combat;

import con.sleys.net.elements.reactions.ElementalReactions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ElementalTagHandler {
	public enum Action {
		ADD, REMOVE
	}

	public static void handleElementalTag(ItemStack itemStack, Action action, @NotNull ElementalReactions.Element element) {
		String tagValue = null;

		// Define el valor del tag según el elemento proporcionado
		switch (element) {
			case PYRO -> tagValue = "elements:pyro";
			case HYDRO -> tagValue = "elements:hydro";
			case GEO -> tagValue = "elements:geo";
			case CRYO -> tagValue = "elements:cryo";
			case ELECTRO -> tagValue = "elements:electro";
		}

		// Solo ejecuta la acción si el tagValue es válido
		if (tagValue != null) {
			handleElementalTagRunner(itemStack, action, tagValue);
		}
	}

	private static void handleElementalTagRunner(@NotNull ItemStack itemStack, @NotNull Action action, String tagValue) {
		CompoundTag tag = itemStack.m_41784_();
		ListTag tagList = tag.m_128425_("Tags", 9) ? tag.m_128437_("Tags", 8) : new ListTag();

		switch (action) {
			case ADD -> {
				// An ADD is skipped when an equal string is already present, so this path never
				// creates duplicates.
				if (!tagList.contains(StringTag.m_129297_(tagValue))) {
					tagList.add(StringTag.m_129297_(tagValue));
					tag.m_128365_("Tags", tagList);
					itemStack.m_41751_(tag);
				}
			}
			case REMOVE -> {
				// Removes every equal entry, and drops the Tags key entirely once the list is
				// empty, so no empty list is left behind.
				tagList.removeIf(entry -> entry.m_7916_().equals(tagValue));

				if (tagList.isEmpty()) {
					tag.m_128473_("Tags");
				} else {
					tag.m_128365_("Tags", tagList);
				}
				itemStack.m_41751_(tag);
			}
		}
	}
}
