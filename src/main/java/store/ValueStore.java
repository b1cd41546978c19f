package store;

/**
 * A store of values by string key, as LayeredStore reads and writes them.
 */
public interface ValueStore {

    Object get(String key);

    void put(String key, Object value);
}
