package con.sleys.lazyutilities.forgeevent;

import con.sleys.lazyutilities.client.keys.LazyUtilitiesKeyBinding;
import con.sleys.lazyutilities.interfaces.IArmorCodex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 아머 코덱스 툴팁 이벤트
 */
public class RenderArmorCodexTooltipEvent {
    /**
     * Built once when the class initializes, so extendItemDetails must already be assigned by the
     * time this class is first loaded.
     */
    private static final Component keyTooltip = LazyUtilitiesKeyBinding.extendItemDetails.m_90863_();
    /**
     * The opening phrase embeds the key's display name. Every line added below is appended after
     * it in the same dark gray.
     */
    private static final Component itemArmorCodex = Component.m_237110_("lazy_utilities.key.armortip_codex", keyTooltip).m_130940_(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_Passive = Component.m_237115_("lazy_utilities.key.armortip_codex.passives").m_130940_(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_PassiveFinal = Component.m_237115_("lazy_utilities.key.armortip_codex.passives_final").m_130940_(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_Skill = Component.m_237115_("lazy_utilities.key.armortip_codex.skills").m_130940_(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_SkillFinal = Component.m_237115_("lazy_utilities.key.armortip_codex.skills_final").m_130940_(ChatFormatting.DARK_GRAY);

    /**
     * Lowest priority runs this after other handlers, so the blank line and codex line land at the
     * end of the tooltip.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void upperInterfaceArmortipEvent(ItemTooltipEvent event) {
        // 이벤트가 존재 하지 않는다면
        if (event == null) return;
        // 이벤트에서 플레이어가 존재 하지 않는다면
        if (event.getEntity() == null) return;
        // 아이템 스택 가져옴.
        ItemStack stack = event.getItemStack();

        // 아이템이 IArmorCodex 를 구현 한 클래스 라면
        if (stack.m_41720_() instanceof IArmorCodex codex) {
            // 해당 아이템의 구현 미구현 상태 확인
            if (codex.isUnImplemented(stack)) return;

            // 스킬 장착 여부
            boolean hasSkills = codex.existSkills(stack);
            // 패시브 장착 여부
            boolean hasPassive = codex.existPassives(stack);

            // 아머 코덱스 default 설명 가져옴
            List<Component> tooltips = event.getToolTip();
            // An empty dark gray root that the codex pieces are appended to in order.
            MutableComponent finalTooltip = Component.m_237113_("").m_130940_(ChatFormatting.DARK_GRAY);
            // 모든 구성원은 아이템 코덱스 부터 시작
            finalTooltip.m_7220_(itemArmorCodex);

            // 코덱스 요소 리스트
            List<Component> codexElements = new ArrayList<>();
            // 아이템에 패시브가 존재 한다면
            if (hasPassive) {codexElements.add(itemArmorCodex_Passive);};
            // 아이템에 스킬 이 존재 한다면
            if (hasSkills) {codexElements.add(itemArmorCodex_Skill);};

            // 추가해야하는 코덱스 관련 요소가 한가지라도 존재한다면
            if (!codexElements.isEmpty()) {
                // 코덱스 추가
                for (int i = 0; i < codexElements.size(); i++) {
                    // Only the last element is swapped for its final variant, which closes the
                    // sentence. With a passive and a skill, the line is codex, passive,
                    // skill_final. With neither, it is just the codex phrase.
                    boolean isLastCodexElement = (i == codexElements.size() - 1);
                    if (!isLastCodexElement) {
                        finalTooltip.m_7220_( codexElements.get(i) );
                    } else {
                        // Identity comparison works because codexElements only ever holds the
                        // static constants above.
                        if (codexElements.get(i) == itemArmorCodex_Passive) {
                            finalTooltip.m_7220_( itemArmorCodex_PassiveFinal );
                        } else if (codexElements.get(i) == itemArmorCodex_Skill) {
                            finalTooltip.m_7220_( itemArmorCodex_SkillFinal );
                        }
                    }
                }
            }

            // 빈 줄 추가
            tooltips.add(Component.m_237113_(""));
            // 아이템 코덱스 설명 추가
            tooltips.add(finalTooltip);
        }
    }
}
