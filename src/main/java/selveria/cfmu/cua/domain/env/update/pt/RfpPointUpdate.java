package selveria.cfmu.cua.domain.env.update.pt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class RfpPointUpdate extends PointUpdate {

    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The unique Interface Exchange Model (IEM) type id of this object.
     */
    public static final String TYPE_ID = "_env_update_pt_RfpPointUpdate";

    @Override
    public String typeId() {
        return RfpPointUpdate.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(
            final Class<?> invokerClass) {
        // Calls made from this class or from its direct superclass get this class's type id, so
        // inherited code reports the concrete type. Any other invoker class is resolved by the
        // superclass.
        if (invokerClass == RfpPointUpdate.class || invokerClass == RfpPointUpdate.class.getSuperclass()) {
            return RfpPointUpdate.TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Only inherited state is hashed, which is consistent with deepEquals adding no fields of
        // its own.
        int code = super.hashCode();

        return code;
    }

    /**
     * Create a copy of this object by performing a deep copy with an IEM copy context.
     *
     * @return Deep copy of this object.
     */
    @Override
    public RfpPointUpdate copy() {
        // Copies always use an IEM copy context.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determine if two objects are equal in value, i.e. are they the same instance or have identical state.
     *
     * @param o
     *            The other object to compare this object with.
     * @param context
     *            Context required to ensure that we don't fall into infinite nested constraint checking
     * @return <code>true</code> if the other object has the same value as this object; <code>false</code> otherwise.
     */
    @Override
    public boolean deepEquals(
            final ComplexModelObject o,
            final EqualsContext context) {
        boolean equals = this == o;

        // Identical instances short-circuit. Otherwise the inherited state must match and the
        // other object must be an RfpPointUpdate. A TerPointUpdate with the same inherited state
        // is therefore not equal.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof RfpPointUpdate) {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * This is part of the API providing access to the <i>visitor</i> class for validation {@link ObjectModel}. It is intended
     * specifically to allow the object model to validate itself.
     *
     * @param context The <code>ValidateContext</code> providing access to <i>visitor</i> properties
     * @param version NMVersion to validate against
     * @return ValidationError object describing any errors found during validation
     */
    @Override
    public ClassTypeValidationError validate(
            final ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before it is validated, so a reference cycle cannot
            // re-enter validation. The result is cached afterwards, and later calls with the same
            // context return it.
            context.setVisited(this);

            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Perform validation for the class type, combining the errors of the super class with those of this class.
     *
     * @param version NMVersion to perform checks against.
     * @param context The <code>ValidateContext</code> providing access to <i>visitor</i> properties.
     * @return A <code>ValidationError</code> instance that contains details of any error detected.
     */
    @Override
    protected ClassTypeValidationError validateClass(
            final ValidateContext context,
            final NMVersion version) {
        // This class adds no attributes or references of its own, so the null list, array and map
        // leave only the superclass errors to be combined.
        final ClassTypeValidationError error = super.validateClass(context, version);

        // validate model attributes
        final List<AttributeValidationError> attributeValidationErrorList = RfpPointUpdate.validateAttributes(
            context,
            version);

        // mandatory model class reference errors
        final String[] emElementErrorsStr = null;

        // mandatory model class reference
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Perform validation for attributes defined for this class.
     *
     * @param version NMVersion to validate against
     * @param context ValidateContext containing validate result cache
     * @return <code>null</code>, as this class defines no attributes of its own.
     */
    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext context,
            final NMVersion version) {

        final List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Create a deep copy of this object.
     *
     * @param context CopyContext used for the copy operation.
     * @return Deep copy of this object.
     */
    @Override
    public RfpPointUpdate deepCopy(
            final CopyContext context) {
        // A new empty instance is created, and all of its state is copied by the superclass.
        final RfpPointUpdate copy = new RfpPointUpdate();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copy the immediate attributes of the object. This method also deep copies all parents attributes.
     *
     * @param copy the object receiving the copied attributes
     * @param context CopyContext used for the copy operation
     */
    protected void deepCopyAttributes(
            final RfpPointUpdate copy,
            final CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(
            final ModelObject o,
            final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair is marked visited before any comparison, so a cycle that leads back to the same
        // pair returns the cached details instead of recursing forever.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives a null delta with left false and right true: this side
            // exists and the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                // Different implementation of the class
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Same objects but need to check the attributes for differences
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((RfpPointUpdate) o, context);
                // A null list means no attribute differs, so the delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is cached for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Retrieve any attribute deltas that exist between this object and another. If the attribute value is a aggregation or
     * object model, recursive behaviour may occur.
     *
     * @param that the object to compare this object with.
     * @param context context object holding state for the delta operation
     * @return <code>null</code> if no differences exist; otherwise the attribute deltas found.
     */
    protected List<AttributeDelta> deltaAttributes(
            final RfpPointUpdate that,
            final DeltaContext context) {
        final List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * The Attributes enumeration class lists all supported attribute names that can be accessed using an attribute String
     * name.
     */
    public enum Attributes implements Versioned {

        /**
         * These names match the inherited attributes. Every one of them is supported in every
         * NMVersion.
         */
        uuid,

        uid,

        bid,

        states;

        /*
         * (non-Javadoc)
         *
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        @Override
        public boolean isSupportedBy(
                final NMVersion version) {
            return true;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public boolean isSupportedBy(
            final NMVersion version) {
        // Every NMVersion supports this type.
        return true;
    }

    public static class Engine extends PointUpdate.Engine {

        /**
         * This is the shared engine for a concrete, non-final type.
         */
        public static final RfpPointUpdate.Engine instance = new RfpPointUpdate.Engine(
            RfpPointUpdate.class,
            false,
            false);

        protected Engine(
                final Class<?> type,
                final boolean isAbstract,
                final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public RfpPointUpdate create() {
            // The new instance is empty, with all state left to the superclass defaults.
            return new RfpPointUpdate();
        }
    }
}
