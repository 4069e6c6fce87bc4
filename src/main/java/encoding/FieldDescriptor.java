package encoding;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a field by its name and its annotation properties.
 */
public final class FieldDescriptor {

    private final String name;
    private final Map properties;

    /**
     * Callers pass an empty or unmodifiable map, so a built descriptor never changes.
     */
    private FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    // used for creating more complex descriptors (with properties) using builder pattern
    public static Builder builder(String name) {
        return new Builder(name);
    }

    // used for creating simple descriptor (no properties)
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the property annotation of the given type, if the descriptor holds one.
     *
     * @param property the annotation type of the property.
     * @return null if the descriptor doesn't hold this property.
     */
    public Annotation getProperty(Class property) {
        return (Annotation) properties.get(property);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FieldDescriptor)) return false;
        FieldDescriptor that = (FieldDescriptor) obj;
        // Two descriptors are equal only when both the name and every stored annotation match.
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                '}';
    }

    /**
     * Builder to create more complex {@link FieldDescriptor} with properties.
     */
    public static final class Builder {
        private final String name;
        private Map properties = null;

        Builder(String name) {
            this.name = name;
        }

        /**
         * The map is copied, so later addProperty calls on this builder do not alter descriptors
         * already built. The builder can be reused.
         */
        public FieldDescriptor build() {
            return new FieldDescriptor(
                    name,
                    properties == null ?
                            Collections.emptyMap() :
                            Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        public Builder addProperty(Annotation annotation) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            // A second annotation of the same type replaces the first.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }

    }
}
