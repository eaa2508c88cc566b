// Stand-in for Epic Fight's yesman.epicfight.api.animation.LivingMotion (host interface): a kind of movement.
package yesman.epicfight.api.animation;

public interface LivingMotion
{
}
