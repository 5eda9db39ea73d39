package io.objectbox.query;

import io.objectbox.Property;

import java.util.Map;
import java.util.Objects;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public class PropertyQueryCondition<T> implements QueryCondition<T> {
    private final Property<T> property;
    private final Object value;

    public PropertyQueryCondition(Property<T> property, Object value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public boolean matches(long id, Map<Integer, Object> values) {
        Object stored = property.isId ? Long.valueOf(id) : values.get(property.id);
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }
}
