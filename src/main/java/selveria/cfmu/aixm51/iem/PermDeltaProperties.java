package selveria.cfmu.aixm51.iem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Maintains the changed status of attributes in the associated permDelta.
 *
 */
public class PermDeltaProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An attribute that was never set has neither state: getAttributeProperty returns null.
	 */
	public enum PermDeltaProperty {
		UNCHANGED, CHANGED
	};
	
	/**
	 * Keys are Enum<?> so any attribute enum can be used, for example Attributes.name.
	 */
	private Map<Enum<?>, PermDeltaProperty> map = new HashMap<Enum<?>, PermDeltaProperty>();

	public void setAttributeProperty(Enum<?> att, PermDeltaProperty prop) {
		map.put(att, prop);
	}

	public PermDeltaProperty getAttributeProperty(Enum<?> att) {
		return map.get(att);
	}

	public boolean hasAttributeChanged(Enum<?> att) {
		// Constant first, so an attribute that was never set gives false instead of failing.
		return PermDeltaProperty.CHANGED.equals(getAttributeProperty(att));
	}

	/**
	 * Returns whether the attribute from the given perm delta has changed.
	 * @param att : attribute to check
	 * @param permDelta : the perm delta holding the changed status.
	 * @return <code>true</code> if the provided attribute of the permDelta has changed, <code>false</code> otherwise.
	 */
	public static boolean hasAttributeChanged(Enum<?> att, FeatureTimeSlice permDelta) {
		// permDelta must not be null.
		return permDelta.getPermDeltaProperties().hasAttributeChanged(att);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj instanceof PermDeltaProperties) {
			// Equal only when both maps match; an attribute explicitly set to UNCHANGED differs
			// from one that was never set.
			return map.equals(((PermDeltaProperties) obj).map);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(map);
	}

	@Override
	public String toString() {
		return map.toString();
	}

}
