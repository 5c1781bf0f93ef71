/*
 * Holds a field name with a map of properties keyed by class and gives it value semantics: two
 * descriptors are equal when both the name and the map are equal, and the hash mixes the same two
 * values.
 */
package app.model.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

	public final String name;
	public final Map<Class<?>, Object> properties;

	public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
		this.name = name;
		this.properties = properties;
	}

	/**
	 * Builds a descriptor with no properties. The empty map equals any other empty map, so
	 * withName("a") equals new FieldDescriptor("a", new HashMap<>()).
	 */
	public static FieldDescriptor withName(final String name) {
		return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof FieldDescriptor)) return false;
		FieldDescriptor that = (FieldDescriptor) other;
		return name.equals(that.name) && properties.equals(that.properties);
	}

	@Override
	public final int hashCode() {
		// Computes 31 * h(name) + h(properties). A null name throws NullPointerException here, and
		// also in equals.
		int result = name.hashCode();
		result = 31 * result + properties.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		// Prints the property values but not their class keys.
		return "FieldDescriptor{" +
			"name=" + name +
			", properties=" + properties.values() +
			'}';
	}
}
