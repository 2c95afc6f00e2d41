package selveria.cfmu.cua.config;

import java.io.Serializable;

/**
 * Base interface for formatted values.
 */
public interface FormattedValue extends Serializable {
}
