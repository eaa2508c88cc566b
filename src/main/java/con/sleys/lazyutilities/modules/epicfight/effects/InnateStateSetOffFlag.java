/*
 * Defines a neutral mob effect that nothing cures and that stays invisible on the client. The
 * constructor fixes the category and the colour. getCurativeItems hands back an empty list, and
 * initializeClient supplies client extensions that keep the effect off the inventory effect list
 * and the HUD effect icons.
 */
package con.sleys.lazyutilities.modules.epicfight.effects;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class InnateStateSetOffFlag extends MobEffect {

    public InnateStateSetOffFlag() {
        // Passes -1 as the colour int, which has every bit set.
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty immutable list gives Forge's curative-item check nothing to match, so not even
        // milk removes this effect.
        return List.of();
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // isVisibleInInventory and isVisibleInGui both return false, so the effect is hidden
        // everywhere it would be drawn, though it is still applied and can be read from the
        // entity's effects.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
