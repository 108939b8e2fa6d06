package defaults;

/** What ReflectiveSuppressor.createDefault gives; no member is called. */
public interface Provider {
}
