package con.sleys.lazyutilities.forgeevent;

import con.sleys.lazyutilities.client.keys.LazyUtilitiesKeyBinding;
import con.sleys.lazyutilities.interfaces.IWeaponCodex;
import con.sleys.lazyutilities.interfaces.IWeaponCodexBC;
import con.sleys.lazyutilities.interfaces.IWeaponCodexEF;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLLoader;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;

/**
 * 무기 코덱스 툴팁 이벤트
 */
public class RenderWeaponCodexTooltipEvent {
    private static final Component keyTooltip = LazyUtilitiesKeyBinding.extendItemDetails.m_90863_();
    private static final Component itemWeaponCodex = Component.m_237110_("lazy_utilities.key.tooltip_codex", keyTooltip).m_130940_(ChatFormatting.DARK_GRAY);
    // 에픽파이트 태그
    private static final Component itemWeaponCodexEF = Component.m_237110_("lazy_utilities.key.tooltip_codex_ef", keyTooltip).m_130940_(ChatFormatting.DARK_GRAY);
    // 바닐라 구현체 태그
    private static final Component itemWeaponCodexBC = Component.m_237110_("lazy_utilities.key.tooltip_codex_bc", keyTooltip).m_130940_(ChatFormatting.DARK_GRAY);
    // 에픽파이트 구현체 태그
    private static final Component itemWeaponCodexEF_CodexFinal = Component.m_237115_("lazy_utilities.key.tooltip_codex_ef.codex_final").m_130940_(ChatFormatting.DARK_GRAY);
    // 바닐라 구현체 태그
    private static final Component itemWeaponCodexBC_CodexFinal = Component.m_237115_("lazy_utilities.key.tooltip_codex_bc.codex_final").m_130940_(ChatFormatting.DARK_GRAY);
    // Lore 태그
    private static final Component itemWeaponCodex_Lore = Component.m_237115_("lazy_utilities.key.tooltip_codex.lore").m_130940_(ChatFormatting.DARK_GRAY);
    private static final Component itemWeaponCodex_LoreFinal = Component.m_237115_("lazy_utilities.key.tooltip_codex.lore_final").m_130940_(ChatFormatting.DARK_GRAY);
    // Passive 태그
    private static final Component itemWeaponCodex_Passive = Component.m_237115_("lazy_utilities.key.tooltip_codex.passives").m_130940_(ChatFormatting.DARK_GRAY);
    private static final Component itemWeaponCodex_PassiveFinal = Component.m_237115_("lazy_utilities.key.tooltip_codex.passives_final").m_130940_(ChatFormatting.DARK_GRAY);
    // Skill 태그
    private static final Component itemWeaponCodex_Skill = Component.m_237115_("lazy_utilities.key.tooltip_codex.skills").m_130940_(ChatFormatting.DARK_GRAY);
    private static final Component itemWeaponCodex_SkillFinal = Component.m_237115_("lazy_utilities.key.tooltip_codex.skills_final").m_130940_(ChatFormatting.DARK_GRAY);

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void upperInterfaceTooltipEvent(ItemTooltipEvent event) {
        // 이벤트가 존재 하지 않는다면
        if (event == null) return;
        // 이벤트에서 플레이어가 존재 하지 않는다면
        if (event.getEntity() == null) return;

        // 아이템 스택 가져옴.
        ItemStack stack = event.getItemStack();

        // 구현 확인용 보조 변수
        boolean isUnImplemented = false;
        // Starts true so that a non-EF item is gated by isUnImplemented alone. A common codex
        // marked unimplemented still shows when its innate skill is implemented.
        boolean isUnImplementedEF = true;

        // 만약 해당 아이템이 IWeaponCodex 를 구현한 개체라면
        if (stack.m_41720_() instanceof IWeaponCodex) {
            // 해당 인터페이스를 해당 아이템 스택 기준으로 불러옴
            IWeaponCodex commonCodex = (IWeaponCodex) stack.m_41720_();
            // 해당하는 아이템이 구현되었는지 확인
            isUnImplemented = commonCodex.isUnImplemented(stack);
        }

        // 만약 해당 아이템이 IWeaponCodexEF 를 구현했다면
        if (stack.m_41720_() instanceof IWeaponCodexEF) {
            // 해당 인터페이스를 해당 아이템 스택 기준으로 불러옴
            IWeaponCodexEF efCodex = (IWeaponCodexEF) stack.m_41720_();
            // 해당하는 아이템의 본연의 기술이 구현되었는지 확인
            isUnImplementedEF = efCodex.isUnImplementedInnateSkill();
        }

        // 만약 해당 아이템이 구현 되지 않았고 동시에 본연의 기술 역시 구현 되지 않았다면
        if (isUnImplemented && isUnImplementedEF) return;

        //-- EF API 구현체인지 아닌지 확인
        boolean hasCodex = (stack.m_41720_() instanceof IWeaponCodex);
        // Evaluated for every stack, but it only affects the result through hasEF.
        boolean existCap = getSafeEpicFightCapability(event);
        // Both conditions are needed. An IWeaponCodexEF item whose stack has no Epic Fight
        // capability, or runs without Epic Fight loaded, is not treated as EF.
        boolean hasEF = (stack.m_41720_() instanceof IWeaponCodexEF) && existCap;
        boolean hasBC = (stack.m_41720_() instanceof IWeaponCodexBC);

        // 만약 제공한 기본 구현체가 하나도 없을 경우.
        if (!(hasBC || hasEF || hasCodex)) return;

        // 로어 존재 여부
        boolean hasLore = false;
        // 스킬 장착 여부
        boolean hasSkills = false;
        // 패시브 장착 여부
        boolean hasPassive = false;

        // Lore, Skill, Passive 가 아이템에 존재 여부 확인
        if (hasCodex) {
            // 만약 해당 아이템이 IWeaponCodex 를 구현했다면
            if (stack.m_41720_() instanceof IWeaponCodex) {
                // Only IWeaponCodex items report lore, skills and passives. Pure EF or BC items
                // leave all three false.
                IWeaponCodex codex = (IWeaponCodex) stack.m_41720_();
                hasLore = codex.existWeaponLore(stack);
                hasSkills = codex.existSkills(stack);
                hasPassive = codex.existPassives(stack);
            }
        }

        // 무기 코덱스 default 설명 가져옴
        List<Component> tooltips = event.getToolTip();
        // An empty dark gray root that the codex pieces are appended to in order.
        MutableComponent finalTooltip = Component.m_237113_("").m_130940_(ChatFormatting.DARK_GRAY);

        // Three shapes are possible. A common codex gets its elements plus an optional EF or BC
        // tail, an EF-only item gets the EF phrase, and anything left here is BC-only because of
        // the early return above.
        if (hasCodex) {
            // 모든 구성원은 아이템 코덱스 부터 시작
            finalTooltip.m_7220_(itemWeaponCodex);

            // 코덱스 요소 리스트
            List<Component> codexElements = new ArrayList<>();
            // 아이템에 로어가 존재 한다면
            if (hasLore) {codexElements.add(itemWeaponCodex_Lore);};
            // 아이템에 패시브가 존재 한다면
            if (hasPassive) {codexElements.add(itemWeaponCodex_Passive);};
            // 아이템에 스킬 이 존재 한다면
            if (hasSkills) {codexElements.add(itemWeaponCodex_Skill);};

            // When an EF or BC tail follows, that tail closes the sentence, so the last element
            // keeps its plain form.
            boolean willAppendEFOrBC = hasEF || hasBC;

            // 추가해야하는 코덱스 관련 요소가 한가지라도 존재한다면
            if (!codexElements.isEmpty()) {
                // 코덱스 추가
                for (int i = 0; i < codexElements.size(); i++) {
                    // Lore and skill with EF give codex, lore, skill, ef_final. Lore and skill
                    // without EF or BC give codex, lore, skill_final.
                    boolean isLastCodexElement = (i == codexElements.size() - 1);
                    if (!isLastCodexElement) {
                        finalTooltip.m_7220_( codexElements.get(i) );
                    } else if (!willAppendEFOrBC) {
                        // Identity comparison works because codexElements only ever holds the
                        // static constants above.
                        if (codexElements.get(i) == itemWeaponCodex_Lore) {
                            finalTooltip.m_7220_( itemWeaponCodex_LoreFinal );
                        } else if (codexElements.get(i) == itemWeaponCodex_Passive) {
                            finalTooltip.m_7220_( itemWeaponCodex_PassiveFinal );
                        } else if (codexElements.get(i) == itemWeaponCodex_Skill) {
                            finalTooltip.m_7220_( itemWeaponCodex_SkillFinal );
                        }
                    } else {
                        finalTooltip.m_7220_( codexElements.get(i) );
                    }
                }
            }

            // 바닐라 형태 구현과 에픽파이트 구현을 구분하기 위함.
            if (hasEF) {
                // EF takes precedence when an item is both EF and BC.
                finalTooltip.m_7220_( itemWeaponCodexEF_CodexFinal );
            } else if (hasBC) {
                finalTooltip.m_7220_( itemWeaponCodexBC_CodexFinal );
            }
        } else if (hasEF) {
            // Rebuilt from an empty root so this line carries only the EF phrase.
            finalTooltip = Component.m_237113_("").m_130940_(ChatFormatting.DARK_GRAY);
            finalTooltip.m_7220_( itemWeaponCodexEF );
        } else {
            finalTooltip = Component.m_237113_("").m_130940_(ChatFormatting.DARK_GRAY);
            finalTooltip.m_7220_( itemWeaponCodexBC );
        }

        // 빈 줄 추가
        tooltips.add( Component.m_237113_("") );
        // 아이템 코덱스 설명 추가
        tooltips.add(finalTooltip);
    }

    /**
     * Returns true only when Epic Fight is loaded and the event's stack has its item capability.
     * The EpicFightCapabilities call is reached only in the loaded branch.
     */
    public static boolean getSafeEpicFightCapability(ItemTooltipEvent event) {
        // 에픽파이트 모드가 로드된 경우에만 capability 조회
        if (FMLLoader.getLoadingModList().getModFileById("epicfight") != null) {
            // The null fallback turns a missing capability into false.
            return EpicFightCapabilities.getItemStackCapabilityOr(event.getItemStack(), null) != null;
        }
        return false;
    }
}
