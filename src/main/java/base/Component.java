package base;

/** Marker for the app's multi-role components; no member. */
public interface Component {
}
