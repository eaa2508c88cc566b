// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (host class): a literal text or a translation
// key with arguments, resolved through Language; JSON form for the network as the host sends it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component
{
    /**
     * %d is filled like %s here, but the game accepts only %s and %%, and shows a format with any
     * other sign unfilled.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(String text, String key, Object[] args)
    {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text)
    {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args)
    {
        return new MutableComponent(null, key, args);
    }

    /** This component's own text, without siblings. */
    public String ownText()
    {
        if (key == null) return text;
        String format = Language.m_128107_().m_6834_(key);
        Matcher m = ARG.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find())
        {
            String replacement;
            if ("%".equals(m.group(2))) replacement = "%";
            else
            {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument gives empty text, but the game then shows the whole format
                // unfilled.
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String getString()
    {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public Style m_7383_() { return style; }

    public MutableComponent m_130948_(Style style)
    {
        this.style = style.m_131146_(this.style);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format)
    {
        this.style = this.style.m_131140_(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats)
    {
        this.style = this.style.m_131152_(formats);
        return this;
    }

    public MutableComponent m_7220_(Component sibling)
    {
        siblings.add(sibling);
        return this;
    }

    public FormattedCharSequence m_7532_()
    {
        return new FormattedCharSequence(getString());
    }

    @Override
    public String toString()
    {
        return getString();
    }

    public JsonElement toJson()
    {
        JsonObject o = new JsonObject();
        if (key == null) o.addProperty("text", text);
        else
        {
            o.addProperty("translate", key);
            if (args.length > 0)
            {
                JsonArray with = new JsonArray();
                for (Object a : args) with.add(a instanceof MutableComponent c ? c.toJson() : new JsonPrimitive(String.valueOf(a instanceof Component c ? c.getString() : a)));
                o.add("with", with);
            }
        }
        if (style.m_131135_() != null) o.addProperty("color", style.m_131135_().serialize());
        if (style.m_131154_()) o.addProperty("bold", true);
        if (style.m_131161_()) o.addProperty("italic", true);
        if (style.m_131171_()) o.addProperty("underlined", true);
        if (style.m_131168_()) o.addProperty("strikethrough", true);
        if (style.m_131176_()) o.addProperty("obfuscated", true);
        if (!siblings.isEmpty())
        {
            JsonArray extra = new JsonArray();
            for (Component c : siblings) extra.add(((MutableComponent) c).toJson());
            o.add("extra", extra);
        }
        return o;
    }

    public static MutableComponent fromJson(JsonElement element)
    {
        if (element.isJsonPrimitive()) return literal(element.getAsString());
        // A JSON array fails here, but the game reads its first element as the component and the
        // rest as siblings.
        JsonObject o = element.getAsJsonObject();
        MutableComponent c;
        if (o.has("translate"))
        {
            List<Object> args = new ArrayList<>();
            if (o.has("with")) for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonObject() ? fromJson(a) : a.getAsString());
            c = translatable(o.get("translate").getAsString(), args.toArray());
        } else c = literal(o.get("text").getAsString());
        Style s = Style.f_131099_;
        if (o.has("color")) s = s.m_131148_(TextColor.parse(o.get("color").getAsString()));
        // Only the key's presence counts, so bold false still sets bold, but the game reads the
        // boolean.
        if (o.has("bold")) s = s.m_131140_(ChatFormatting.BOLD);
        if (o.has("italic")) s = s.m_131140_(ChatFormatting.ITALIC);
        if (o.has("underlined")) s = s.m_131140_(ChatFormatting.UNDERLINE);
        if (o.has("strikethrough")) s = s.m_131140_(ChatFormatting.STRIKETHROUGH);
        if (o.has("obfuscated")) s = s.m_131140_(ChatFormatting.OBFUSCATED);
        c.style = s;
        if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) c.siblings.add(fromJson(e));
        return c;
    }
}
