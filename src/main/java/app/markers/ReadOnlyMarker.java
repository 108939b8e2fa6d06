package app.markers;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Marks a read-only view: Kotlin then never treats it as a mutable collection or iterator. */
public interface ReadOnlyMarker extends KMappedMarker {
}
