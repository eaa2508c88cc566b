// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (host class): a tab made by its builder; its title,
// icon and items are not kept, as nothing here reads them.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab
{
    public static Builder builder()
    {
        return new Builder();
    }

    public record ItemDisplayParameters() {}

    public interface Output
    {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator
    {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder
    {
        public Builder m_257941_(Component name) { return this; }

        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }

        public Builder m_257501_(DisplayItemsGenerator generator) { return this; }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(); }
    }
}
