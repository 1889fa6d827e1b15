// Stand-in for the Bukkit API (host): PersistentDataType, the primitive types.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);
    PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
    PersistentDataType<Double, Double> DOUBLE = new PrimitivePersistentDataType<>(Double.class);

    Class<T> getPrimitiveType();

    final class PrimitivePersistentDataType<T> implements PersistentDataType<T, T> {
        private final Class<T> type;

        private PrimitivePersistentDataType(Class<T> type) { this.type = type; }
        public Class<T> getPrimitiveType() { return type; }
    }
}
