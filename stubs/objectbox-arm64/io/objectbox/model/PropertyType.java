package io.objectbox.model;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public final class PropertyType {
    public static final int Int = 1;
    public static final int Long = 2;
    public static final int Double = 3;
    public static final int String = 4;
    public static final int Date = 5;
}
