// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (host record): its message id (the death
// message is death.attack.<message id>) and the exhaustion it causes. Read from the packs' damage_type JSON files.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268688_)
{
    /** msgId */
    public String f_268677_() { return f_268677_; }
}
