// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.item.CapabilityItem (host class): what Epic Fight knows
// of an item kind. Plain state holder.
package yesman.epicfight.world.capabilities.item;

public class CapabilityItem
{
}
