// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (host interface): normal or advanced tooltips.
package net.minecraft.world.item;

public interface TooltipFlag
{
    boolean m_7050_();

    class Default implements TooltipFlag
    {
        public static final Default f_256752_ = new Default(false);
        public static final Default f_256730_ = new Default(true);

        private final boolean advanced;

        private Default(boolean advanced)
        {
            this.advanced = advanced;
        }

        @Override
        public boolean m_7050_()
        {
            return advanced;
        }
    }
}
