package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * ModelClass : class PpElementId
 */
public abstract class PpElementId implements ModelClass {
    /**
     * Not compared by deepEquals, not copied by deepCopyAttributes and not reported by
     * deltaAttributes in this class, so two ids that differ only in this field count as equal at
     * this level.
     */
    private selveria.cfmu.cua.domain.atfcm.PpElementId.DOMTypeId domTypeId;

    private static final long serialVersionUID = 1L;

    /**
     * The Class discriminator.
     */

    public enum Discriminator {
        /** Enumeration constant _atfcm_AerodromeIcaoPpElementId. */
        _atfcm_AerodromeIcaoPpElementId,

        /** Enumeration constant _atfcm_PercentageShortPpElementId. */
        _atfcm_PercentageShortPpElementId,

        /** Enumeration constant _atfcm_GeoPointLatLongPpElementId. */
        _atfcm_GeoPointLatLongPpElementId,

        /** Enumeration constant _atfcm_PointPpElementId. */
        _atfcm_PointPpElementId
    }

    /**
     * Type id as discriminator.
     * 
     * @param value
     *            the value
     * 
     * @return the discriminator
     */
    public static Discriminator discriminator(final PpElementId value) {
        // Works only when the subclass reports a type id spelled exactly like one of the
        // Discriminator constants. Otherwise valueOf throws IllegalArgumentException, and a null
        // value throws NullPointerException.
        return Discriminator.valueOf(value.typeId(PpElementId.class));
    }

    /**
     * The Enum DOMTypeId.
     */
    public enum DOMTypeId {
        /** Enumeration constant F. */
        F, /** Enumeration constant G. */
        G, /** Enumeration constant L. */
        L, /** Enumeration constant P. */
        P, /** Enumeration constant S. */
        S, /** Enumeration constant V. */
        V
    }

    /**
     * Set the attribute DOMTypeId.
     */
    public void setDOMTypeId(final selveria.cfmu.cua.domain.atfcm.PpElementId.DOMTypeId domTypeId) {
        this.domTypeId = domTypeId;
    }

    /**
     * Get the attribute DOMTypeId.
     */
    public selveria.cfmu.cua.domain.atfcm.PpElementId.DOMTypeId getDOMTypeId() {
        return this.domTypeId;
    }

    /** The Constant TYPE_ID. */
    public static final String TYPE_ID = "_atfcm_PpElementId";

    /**
     * Returns the type identifier.
     * 
     * @return the type identifier
     */
    @Override
    public String typeId() {
        // This returns the abstract type's own id, which is not one of the Discriminator names.
        return TYPE_ID;
    }

    /**
     * Returns the object identifier for delta processing.
     * 
     * @return the identifier for delta processing
     */
    public Object deltaId() {
        // Delta pairing is by instance, not by value.
        return this;
    }

    /**
     * Returns the unique type identifier.
     * 
     * @param invokerClass
     *            the invoker class
     * 
     * @return the unique type identifier
     */
    public String typeId(final Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets the same id.
        return typeId();
    }

    /**
     * Returns a hash code for this <code>ModelObject</code>.
     * 
     * @return A hash code value for this object
     */
    @Override
    public int hashCode() {
        // A constant hash stays consistent with deepEquals, which treats any two PpElementId
        // instances as equal. The cost is that all instances share one bucket in hash collections.
        int code = 0;
        return code;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param o
     *            the reference object with which to compare
     * 
     * @return <code>true</code> if this object is the same as the object argument; <code>false</code> otherwise
     */
    @Override
    public final boolean equals(final Object o) {
        // Null and non-model objects are never equal, because instanceof is false for null.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * This is the version used by every validate overload that is not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validation with role and current version.
     * 
     * @param role
     *            Role of the object to be validated
     * 
     * @return ClassTypeValidationError null if valid.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validation with role and version.
     * 
     * @param role
     *            Role of the object to be validated
     * @param version
     *            The version specified for the validation
     * 
     * @return the ClassTypeValidationError
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validation with current version.
     * 
     * @param context
     *            the context
     * 
     * @return the ClassTypeValidationError
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    /**
     * Compares this object with another object (<code>null</code> allowed) of this type and returns a {@link ClassTypeDelta
     * ClassTypeDelta}.
     * 
     * @param that
     *            the other object
     * 
     * @return the returned delta
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject that) {
        return (ClassTypeDelta) delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Indicates whether some other object is "equal to" this one using deep comparison.
     * 
     * @param o
     *            the reference object with which to compare
     * @param context
     *            the context
     * 
     * @return <code>true</code> if this object is the same as the object argument; <code>false</code> otherwise
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The identity check comes first, so an object always equals itself without further
        // checks.
        boolean equals = this == o;
        if (!equals) {
            // Any PpElementId matches, whatever its concrete subclass or domTypeId.
            if (o instanceof PpElementId) {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * Validates a <code>PpElementId</code>.
     * 
     * @param context
     *            the context
     * @param version
     *            the version
     * 
     * @return ClassTypeValidationError the error
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError classError = null;

        // isSupportedBy always returns true here, so classError stays null unless a subclass
        // overrides it.
        if (!isSupportedBy(version)) {
            classError = new ClassTypeValidationError();
            classError.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attrErrors = validateAttributes(context, version);

        String[] elemErrors = null;

        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> complexErrors = null;

        // Element and complex errors are always null at this level; only the version error and
        // attribute errors can be passed on.
        return ClassTypeEngine.add(typeId(), classError, attrErrors, elemErrors, complexErrors);
    }

    /**
     * Validate the class attributes.
     * 
     * @param context
     *            the context
     * @param version
     *            the version
     * 
     * @return the list< attribute validation error>
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // This class declares no validated attributes, so this always returns null.
        List<AttributeValidationError> attrErrors = null;

        return attrErrors;
    }

    /**
     * Assigns the attributes from this to copy.
     * 
     * @param copy
     *            the copy
     * @param context
     *            the context
     */
    protected void deepCopyAttributes(final PpElementId copy, final CopyContext context) {

    }

    /**
     * Returns the attribute deltas with the another object.
     * 
     * @param that
     *            the that
     * @param context
     *            the context
     * 
     * @return the list< attribute delta>
     */
    protected List<AttributeDelta> deltaAttributes(final PpElementId that, final DeltaContext context) {
        // This always returns null: no attribute deltas exist at this level.
        List<AttributeDelta> attributeDeltas = null;

        return attributeDeltas;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * <code>PpElementId</code> specific engine implementation.
     */
    public static class Engine extends ClassEngine {

        /** The Constant instance. */
        public static final Engine instance = new Engine(PpElementId.class, true, false);

        /**
         * Instantiates a new engine.
         * 
         * @param type
         *            the type
         * @param isAbstract
         *            the is abstract
         * @param isFinal
         *            the is final
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw cast lets any Class be passed to the generic super constructor.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            super.initialise();
        }

        /**
         * Creates a new <code>PpElementId</code> instance.
         * 
         * @return the <code>PpElementId</code> instance
         * 
         * @throws EngineException
         *             if the <code>PpElementId</code> instance could not be created
         */
        @Override
        public PpElementId create() {
            // The type is abstract, so this engine never builds an instance and every create call
            // throws.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.PpElementId\\'");
        }

    }

}
