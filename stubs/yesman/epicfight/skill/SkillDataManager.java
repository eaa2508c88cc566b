// Stand-in for Epic Fight's yesman.epicfight.skill.SkillDataManager (host class): a skill container's data by key.
// setDataSync sets the value as setData does (the stand-in has no Epic Fight packets to send it with).
package yesman.epicfight.skill;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

public class SkillDataManager
{
    private final Map<SkillDataKey<?>, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getDataValue(SkillDataKey<T> key)
    {
        return data.containsKey(key) ? (T) data.get(key) : key.defaultValue();
    }

    public <T> void setData(SkillDataKey<T> key, T value)
    {
        data.put(key, value);
    }

    public <T> void setDataSync(SkillDataKey<T> key, T value, ServerPlayer player)
    {
        setData(key, value);
    }
}
