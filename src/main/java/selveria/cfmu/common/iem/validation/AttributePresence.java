package selveria.cfmu.common.iem.validation;

/** The presence rule of an attribute in a validation context. */
public enum AttributePresence
{
    /** The attribute must hold a value. */
    CANNOT_BE_NULL,
    /** The attribute must be left null. */
    MUST_BE_NULL
}
