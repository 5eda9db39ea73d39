package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public class BoxStoreBuilder {
    private final List<String> model;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = Arrays.asList(new String(model, StandardCharsets.UTF_8).split("\n"));
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entities.put(entityInfo.getEntityClass(), entityInfo);
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    /** Each entity must stand in the model under its name and id. */
    public BoxStore build() {
        for (EntityInfo<?> info : entities.values()) {
            if (!model.contains(info.getEntityName() + ":" + info.getEntityId())) {
                throw new IllegalStateException("Entity " + info.getEntityName() + " with id " + info.getEntityId() + " is not in the model");
            }
        }
        return new BoxStore(entities);
    }
}
