/*
 * Defines a model object type derived from NonCoUnitUpdate that adds no instance fields and shares
 * its Attributes list with FmpUpdate. Its own class and TYPE_ID are what set it apart. Copying,
 * deep equality, validation and delta all start from the superclass. validate and delta cache what
 * they find in the context passed in, keyed by this object or by an object pair, so reusing one
 * context over a traversal both stops cycles and avoids repeated work. Engine supplies a single
 * static instance that produces new objects.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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

public class FmuUpdate extends selveria.cfmu.cua.domain.env.update.ut.NonCoUnitUpdate {
    // region Private Constants

    private static final long serialVersionUID = 1L;

    // endregion

    // region Constants

    public static final String TYPE_ID = "_env_update_ut_FmuUpdate";

    // endregion

    // region Public Methods

    public String typeId() {
        // Compared in delta and used as the key under which ClassTypeEngine.add collects
        // validation errors.
        return TYPE_ID;
    }

    public Object deltaId() {
        // The instance itself is its delta identity.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Only FmuUpdate and its direct superclass NonCoUnitUpdate map to TYPE_ID. For example,
        // typeId(NonCoUnitUpdate.class) gives "_env_update_ut_FmuUpdate", and any other class goes
        // to the superclass rule.
        return (invokerClass != FmuUpdate.class && invokerClass != FmuUpdate.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
    }

    public int hashCode() {
        // No fields are added here, so the inherited hash remains consistent with deepEquals.
        int code = super.hashCode();

        return code;
    }

    public FmuUpdate copy() {
        // Each call makes a fresh CopyContext, so copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference counts as equal without further checks.
        boolean equals = (this == o);

        // The instanceof test keeps an FmpUpdate, which has the same parent and attributes, from
        // being judged equal.
        if (!equals && super.deepEquals(o, context) && o instanceof FmuUpdate) {
            equals = true;
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // If this object was already visited in the context, its stored error is returned
        // unchanged.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validateClass so that a cycle back to this object hits the cached
            // branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            // The outcome is stored even when null, so later visits reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    // endregion

    // region Protected Methods

    /**
     * Validate the class of the class.
     *
     * @param context Object Validation Context
     * @param version NM Version
     * @return ClassTypeValidationError
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // delegate validation to parent class
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate Attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Validate EM Element Errors
        final String[] emElementErrorsStr = null;

        // Validate Advanced Errors
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // Joins the superclass error with this level's attribute errors under TYPE_ID. Null is
        // passed for the element and advanced error inputs.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    // endregion

    // region Private Methods

    /**
     * Validate the class attributes.
     *
     * @param context Object Validation Context
     * @param version NM Version
     * @return List<AttributeValidationError>
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // This level adds no attribute checks, and null is what flows into ClassTypeEngine.add.
        final List<AttributeValidationError> errors = null;

        return errors;
    }

    // endregion

    public /*override*/ FmuUpdate deepCopy(CopyContext context) {
        // Starts from an empty instance, whose values come from the superclass through
        // deepCopyAttributes.
        final FmuUpdate copy = new FmuUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(FmuUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public /*override*/ ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Caching is keyed on the pair, so each partner compared against this object gets its own
        // entry.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null partner yields a null delta with left FALSE and right TRUE.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only when the type ids are equal.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FmuUpdate) o, context);

                // When deltaAttributes returns null, no delta object is made and null is the
                // result.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The list is moved into an array of matching size because setAttributeDeltas
                    // takes an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FmuUpdate that, DeltaContext context) {
        // All attribute comparison comes from the superclass, and its list is returned as is.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    // region Public Enums

    /**
     * Attributes
     */
    public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states;

        public boolean isSupportedBy(NMVersion version) {
            // Every constant is supported for any NMVersion.
            return true;
        }
    }

    // endregion

    public boolean isSupportedBy(NMVersion version) {
        // Supported for every NMVersion.
        return true;
    }

    // region Public Classes

    public static class Engine extends selveria.cfmu.cua.domain.env.update.ut.NonCoUnitUpdate.Engine {
        public static final Engine instance;

        static {
            // Created once in the static initializer, marked neither abstract nor final.
            instance = new Engine(FmuUpdate.class, false, false);
        }

        // region Protected Constructors

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        // endregion

        // region Protected Methods

        protected /*override*/ void initialise() {
            super.initialise();
        }

        // endregion

        // region Public Methods

        public FmuUpdate create() {
            // Each call returns a new, separate object.
            return new FmuUpdate();
        }

        // endregion
    }

    // endregion
}
