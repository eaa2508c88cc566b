// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (host class): a titled tab with an icon and its items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab
{
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder)
    {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public Component m_40786_()
    {
        return displayName;
    }

    public ItemStack m_40787_()
    {
        return iconGenerator.get();
    }

    /** The items the tab lists, from its display-items generator. */
    public List<ItemStack> m_261235_()
    {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.m_257865_(new ItemDisplayParameters(), items::add);
        return items;
    }

    public record ItemDisplayParameters() {}

    public interface Output
    {
        void m_246342_(ItemStack stack);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator
    {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder
    {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

        public Builder m_257941_(Component name)
        {
            this.displayName = name;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon)
        {
            this.iconGenerator = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator)
        {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_()
        {
            return new CreativeModeTab(this);
        }
    }
}
