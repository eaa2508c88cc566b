package con.sleys.lazyutilities.forgeevent;

import con.sleys.lazyutilities.client.keys.LazyUtilitiesKeyBinding;
import con.sleys.lazyutilities.client.screens.WeaponCodexInventoryScreen;
import con.sleys.lazyutilities.interfaces.IWeaponCodex;
import con.sleys.lazyutilities.interfaces.IWeaponCodexEF;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.ShadowTooltipEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 화면에서 키가 눌렸을 때 발생하는 이벤트
 */
public class RenderWeaponCodexScreenEvent {
    /**
     * Shared by every screen. It is set when the codex screen opens and cleared only by
     * onScreenClose, which stops the key from opening a second codex screen while one is up.
     */
    public static boolean codexKeyVisibility = false;
    /**
     * Within this class it is only ever WeaponCodexInventoryScreen.class or null, and it changes
     * together with codexKeyVisibility.
     */
    public static Class<?> activeScreenClass = null;

    /**
     * Post runs after the screen has handled the key, and it fires for any container screen the
     * player has open.
     */
    @SubscribeEvent
    public static void onScreenWeaponKey(ScreenEvent.KeyPressed.Post event) {
        // 이벤트가 존재하지 않는다면
        if (event == null) return;

        // 만약 이벤트 스크린이 AbstractContainerScreen 이거나 이를 확장했다면
        if (event.getScreen() instanceof AbstractContainerScreen<?> container) {
            // 마우스 위치에 있는 아이템 스택을 가져옴
            ItemStack held = container.getSlotUnderMouse() != null ? container.getSlotUnderMouse().m_7993_() : ItemStack.f_41583_;

            // 구현 확인용 보조 변수
            boolean isUnImplemented = false;
            // Starts true so that an item without IWeaponCodexEF is judged by isUnImplemented
            // alone. An EF item is skipped only when both checks report unimplemented.
            boolean isUnImplementedEF = true;
            // 만약 해당 아이템이 IWeaponCodex 를 구현한 개체라면
            if (held.m_41720_() instanceof IWeaponCodex) {
                // 해당 인터페이스를 해당 아이템 스택 기준으로 불러옴
                IWeaponCodex commonCodex = (IWeaponCodex) held.m_41720_();

                // 해당하는 아이템이 구현되었는지 확인
                isUnImplemented = commonCodex.isUnImplemented(held);
            }

            // 만약 해당 아이템이 IWeaponCodexEF 를 구현했다면
            if (held.m_41720_() instanceof IWeaponCodexEF) {
                // 해당 인터페이스를 해당 아이템 스택 기준으로 불러옴
                IWeaponCodexEF efCodex = (IWeaponCodexEF) held.m_41720_();
                // 해당하는 아이템의 본연의 기술이 구현되었는지 확인
                isUnImplementedEF = efCodex.isUnImplementedInnateSkill();
            }

            // 만약 해당 아이템이 구현 되지 않았고 동시에 본연의 기술 역시 구현 되지 않았다면
            if (isUnImplemented && isUnImplementedEF) return;

            // 아이템이 비어 있지 않고 주요 인터페이스를 구현한 아이템이라면
            if (!held.m_41619_() && held.m_41720_() instanceof IWeaponCodex codex)  {
                // 만약 누른 키가 무기 코덱스 키이고 무기 코덱스 키가 활성화 상태가 아니라면
                if (event.getKeyCode() == LazyUtilitiesKeyBinding.extendItemDetails.getKey().m_84873_() && !codexKeyVisibility) {
                    // 그리고 화면에 코덱스 창 설정
                    Minecraft.m_91087_().m_91152_(new WeaponCodexInventoryScreen(
                            Minecraft.m_91087_().f_91074_,
                            event.getScreen(),
                            held,
                            codex
                    ));

                    // 무기 코덱스가 활성화 상태로 변경 그리고 해당 스크린을 정의.
                    codexKeyVisibility = true;
                    // The codex screen receives the current screen as its parent and the hovered
                    // stack and codex it was opened for.
                    activeScreenClass = WeaponCodexInventoryScreen.class;
                }
            }
        }
    }

    /**
     * Resetting here lets the key open the codex again. Clearing the skill tooltip cache stops a
     * later codex screen from showing entries cached for this item.
     */
    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        // 만약 닫히는 스크린이 WeaponCodexInventoryScreen 이라면
        if (event.getScreen() instanceof WeaponCodexInventoryScreen) {
            // 화면에 나타나 있지 않기 때문에 false 로 전환 그리고 스크린 역시 비워줌.
            codexKeyVisibility = false;
            activeScreenClass = null;
            // 그리고 스킬 캐시를 비워줌
            ShadowTooltipEvent.CodexSkillTooltipCache.cache.clear();
        }
    }
}
