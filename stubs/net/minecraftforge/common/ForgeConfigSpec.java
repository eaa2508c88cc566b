// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec (host class): a spec of typed values with
// comments and ranges, kept in a TOML file through night-config. A missing or invalid entry is set to its default.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * Builder records values under dotted paths along with pending comments, and build links each
 * value to the spec. load writes defaults over absent or rejected entries and keeps the file
 * config, and get then reads and caches from it, throwing if called before load.
 */
public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments)
    {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Reads the file (writing it first when missing), corrects every entry and saves it back. */
    public void load(Path file)
    {
        file.toFile().getParentFile().mkdirs();
        CommentedFileConfig cfg = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        cfg.load();
        for (Map.Entry<List<String>, String> e : sectionComments.entrySet())
            if (e.getValue() != null) cfg.setComment(e.getKey(), e.getValue());
        for (ConfigValue<?> value : values)
        {
            @SuppressWarnings("unchecked") ConfigValue<Object> v = (ConfigValue<Object>) value;
            Object raw = cfg.get(v.path);
            if (raw == null || !v.accepts(raw)) cfg.set(v.path, v.toStored(v.defaultValue));
            if (v.comment != null) cfg.setComment(v.path, v.comment);
            v.cached = null;
        }
        cfg.save();
        this.config = cfg;
    }

    public static class Builder
    {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment)
        {
            this.comment = comment;
            return this;
        }

        public Builder push(String path)
        {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            sectionComments.put(new ArrayList<>(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop()
        {
            if (currentPath.isEmpty())
                throw new IllegalArgumentException("Attempted to pop 1 elements when we only had: " + currentPath);
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V, T extends ConfigValue<V>> T add(T value)
        {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        private List<String> path(String name)
        {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        public BooleanValue define(String path, boolean defaultValue)
        {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max)
        {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue)
        {
            return add(new EnumValue<>(path(path), defaultValue));
        }

        public ForgeConfigSpec build()
        {
            ForgeConfigSpec spec = new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(sectionComments));
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T>
    {
        final List<String> path;
        final T defaultValue;
        private final Predicate<Object> validator;
        String comment;
        ForgeConfigSpec spec;
        T cached;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator)
        {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        boolean accepts(Object raw)
        {
            return validator.test(raw);
        }

        Object toStored(T value)
        {
            return value;
        }

        @SuppressWarnings("unchecked")
        T fromStored(Object raw)
        {
            return (T) raw;
        }

        public T get()
        {
            if (spec == null || spec.config == null)
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            if (cached == null) cached = fromStored(spec.config.get(path));
            return cached;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean>
    {
        BooleanValue(List<String> path, boolean defaultValue)
        {
            super(path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer>
    {
        IntValue(List<String> path, int defaultValue, int min, int max)
        {
            // An integer outside min..max fails this check and load resets it to the default;
            // Forge's own spec instead clamps an out-of-range number to the nearer bound.
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() >= min && n.longValue() <= max);
        }

        @Override
        Integer fromStored(Object raw)
        {
            return ((Number) raw).intValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T>
    {
        private final Class<T> type;

        EnumValue(List<String> path, T defaultValue)
        {
            super(path, defaultValue, o -> o instanceof String s && byName(defaultValue.getDeclaringClass(), s) != null);
            this.type = defaultValue.getDeclaringClass();
        }

        /** Forge's default EnumGetMethod.NAME_IGNORECASE */
        private static <T extends Enum<T>> T byName(Class<T> type, String name)
        {
            return Arrays.stream(type.getEnumConstants()).filter(c -> c.name().equalsIgnoreCase(name)).findFirst().orElse(null);
        }

        @Override
        Object toStored(T value)
        {
            return value.name();
        }

        @Override
        T fromStored(Object raw)
        {
            return byName(type, (String) raw);
        }
    }
}
