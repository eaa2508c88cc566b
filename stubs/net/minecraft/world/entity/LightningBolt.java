// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt (host class): on its first tick it strikes every
// other entity within 3 blocks (each after EntityStruckByLightningEvent, which may spare it), then it is gone.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

public class LightningBolt extends Entity
{
    public LightningBolt(Level level)
    {
        super(level);
    }

    @Override
    public String typeName() { return "lightning_bolt"; }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (f_19797_ == 1 && level instanceof ServerLevel serverLevel)
            for (Entity e : level.m_6249_(this, m_20191_().m_82400_(3.0), x -> true))
                if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(e))) e.m_8038_(serverLevel, this);
        if (f_19797_ >= 2) m_146870_();
    }
}
