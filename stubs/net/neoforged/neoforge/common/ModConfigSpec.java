// Stand-in for NeoForge's config spec: enum values under pushed sections, filled from a loaded config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {

    private final List<EnumValue<?>> values;

    private ModConfigSpec(List<EnumValue<?>> values) {
        this.values = values;
    }

    /** Sets every value from the config; a missing key or a name of no constant gives the default. */
    public void acceptConfig(UnmodifiableConfig config) {
        for (EnumValue<?> value : values) {
            value.load(config.get(value.path));
        }
    }

    public static class Builder {

        private final List<String> section = new ArrayList<>();
        private final List<EnumValue<?>> values = new ArrayList<>();

        /**
         * Ignores the lines; NeoForge attaches them to the next defined entry in the written file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            EnumValue<T> value = new EnumValue<>(path, defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class EnumValue<T extends Enum<T>> {

        private final List<String> path;
        private final T defaultValue;
        private T value;

        private EnumValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        private void load(Object raw) {
            value = defaultValue;
            for (T constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                // Matches exact-case names only; NeoForge's defineEnum by default accepts a
                // constant's name in any case.
                if (constant.name().equals(String.valueOf(raw))) {
                    value = constant;
                }
            }
        }

        public T get() {
            return value;
        }
    }
}
