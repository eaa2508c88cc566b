// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (host class): records what is drawn. Strings go to
// drawnText as "x,y: text" (position after the pose's translation); fills, items and tooltips go to their own lists
// (textures are not recorded). Empty strings, and anything wholly outside the current scissor box, are not recorded,
// as they would not show.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics
{
    private record Rect(int x1, int y1, int x2, int y2) {}

    /** Drawn strings, "x,y: text". */
    public final List<String> drawnText = new ArrayList<>();
    /** Fills, "fill x1,y1 x2,y2 #AARRGGBB". */
    public final List<String> fills = new ArrayList<>();
    /** Items and their decorations, "item x,y: stack". */
    public final List<String> items = new ArrayList<>();
    /** Tooltips, one entry per line, "tooltip x,y: line". */
    public final List<String> tooltips = new ArrayList<>();

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<Rect> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource)
    {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public GuiGraphics(Minecraft minecraft)
    {
        this(minecraft, minecraft.m_91269_().m_110104_());
    }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() { return bufferSource; }

    /** flush */
    public void m_280262_() { bufferSource.m_109911_(); }

    // ---- position helpers ----

    private int[] at(float x, float y)
    {
        Vector3f v = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0.0F));
        return new int[] { Math.round(v.x), Math.round(v.y) };
    }

    private boolean visible(int x1, int y1, int x2, int y2)
    {
        Rect s = scissors.peek();
        return s == null || (x2 > s.x1 && x1 < s.x2 && y2 > s.y1 && y1 < s.y2);
    }

    // ---- text ----

    private int text(Font font, String s, float x, float y, boolean shadow)
    {
        if (s == null) return 0;
        int[] p = at(x, y);
        int w = font.m_92895_(s);
        if (w > 0 && visible(p[0], p[1], p[0] + w, p[1] + font.f_92710_))
            drawnText.add(p[0] + "," + p[1] + ": " + s);
        return (int) x + w + (shadow ? 1 : 0);
    }

    /** drawString(Font, String, x, y, color): with shadow */
    public int m_280488_(Font font, String s, int x, int y, int color) { return text(font, s, x, y, true); }

    /** drawString(Font, String, x, y, color, shadow) */
    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) { return text(font, s, x, y, shadow); }

    /** drawString(Font, Component, x, y, color): with shadow */
    public int m_280430_(Font font, Component c, int x, int y, int color) { return text(font, c.getString(), x, y, true); }

    /** drawString(Font, Component, x, y, color, shadow) */
    public int m_280614_(Font font, Component c, int x, int y, int color, boolean shadow) { return text(font, c.getString(), x, y, shadow); }

    /** drawString(Font, FormattedCharSequence, x, y, color, shadow) */
    public int m_280649_(Font font, FormattedCharSequence s, int x, int y, int color, boolean shadow) { return text(font, s.getText(), x, y, shadow); }

    /** drawCenteredString(Font, String, ...) */
    public void m_280137_(Font font, String s, int centerX, int y, int color) { text(font, s, centerX - font.m_92895_(s) / 2, y, true); }

    /** drawCenteredString(Font, Component, ...) */
    public void m_280653_(Font font, Component c, int centerX, int y, int color) { text(font, c.getString(), centerX - font.m_92852_(c) / 2, y, true); }

    // ---- shapes and textures ----

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color)
    {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = at(Math.max(x1, x2), Math.max(y1, y2));
        if (visible(a[0], a[1], b[0], b[1]))
            fills.add("fill " + a[0] + "," + a[1] + " " + b[0] + "," + b[1] + " #" + String.format("%08X", color));
    }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { m_280509_(x1, y1, x2, y2, colorFrom); }

    /** blit(texture, x, y, u, v, width, height) */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height)
    {
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight)
    {
    }

    /** blitNineSliced(texture, x, y, width, height, sliceWidth, sliceHeight, uWidth, vHeight, uOffset, vOffset) */
    public void m_280027_(ResourceLocation texture, int x, int y, int width, int height, int sliceWidth, int sliceHeight,
                          int uWidth, int vHeight, int uOffset, int vOffset)
    {
    }

    /** enableScissor: nested boxes intersect. */
    public void m_280588_(int x1, int y1, int x2, int y2)
    {
        int[] a = at(x1, y1);
        int[] b = at(x2, y2);
        Rect r = new Rect(a[0], a[1], b[0], b[1]);
        Rect s = scissors.peek();
        if (s != null)
            r = new Rect(Math.max(r.x1, s.x1), Math.max(r.y1, s.y1), Math.min(r.x2, s.x2), Math.min(r.y2, s.y2));
        scissors.push(r);
    }

    /** disableScissor */
    public void m_280618_()
    {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    // ---- items ----

    /** renderItem(stack, x, y) */
    public void m_280480_(ItemStack stack, int x, int y)
    {
        if (stack.m_41619_()) return;
        int[] p = at(x, y);
        if (visible(p[0], p[1], p[0] + 16, p[1] + 16))
            items.add("item " + p[0] + "," + p[1] + ": " + stack);
    }

    /** renderItemDecorations(font, stack, x, y, countText): the count shows when not 1, or the given text. */
    public void m_280302_(Font font, ItemStack stack, int x, int y, String countText)
    {
        // Durability bars and cooldown overlays, which the game draws here as well, are not
        // recorded.
        if (stack.m_41619_()) return;
        if (stack.m_41613_() != 1 || countText != null)
        {
            String s = countText == null ? String.valueOf(stack.m_41613_()) : countText;
            int[] p = at(x + 19 - 2 - font.m_92895_(s), y + 6 + 3);
            items.add("count " + p[0] + "," + p[1] + ": " + s);
        }
    }

    /** renderTooltip(font, stack, x, y): the stack's tooltip lines, as the host builds them. */
    public void m_280153_(Font font, ItemStack stack, int x, int y)
    {
        m_280666_(font, Screen.m_280152_(minecraft, stack), x, y);
    }

    /** renderComponentTooltip(font, lines, x, y) */
    public void m_280666_(Font font, List<Component> lines, int x, int y)
    {
        // A fixed offset, 12 right and 12 up; the game's positioner also flips the tooltip to keep
        // it on screen.
        int[] p = at(x + 12, y - 12);
        for (Component line : lines)
            tooltips.add("tooltip " + p[0] + "," + p[1] + ": " + line.getString());
    }

    /** Host side: everything recorded, one entry a line (text, then items, tooltips). */
    public List<String> dump()
    {
        List<String> out = new ArrayList<>(drawnText);
        out.addAll(items);
        out.addAll(tooltips);
        return out;
    }
}
