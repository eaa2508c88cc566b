// Stand-in for Epic Fight's yesman.epicfight.api.animation.LivingMotions (host enum): the movements a patch reports.
package yesman.epicfight.api.animation;

public enum LivingMotions implements LivingMotion
{
    /**
     * Only two of Epic Fight's motions.
     */
    IDLE, WALK
}
