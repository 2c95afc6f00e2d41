/*
 * Defines a RouteSourceAndId subtype that adds no attributes of its own. Equality, validation and
 * delta therefore run the parent's logic and add only the check on this class's type. Validation
 * merges the parent result with a null attribute error list. Visited markers in the validate and
 * delta contexts stop an object or object pair from being processed twice. The Engine singleton
 * registers the type and creates empty instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * DctSourceAndId type.
 */
@SuppressWarnings({"unchecked", "all", "PMD"})
public class DctSourceAndId extends RouteSourceAndId
{
    private static final long serialVersionUID = 1L;

    // Type identifier returned by typeId and compared in delta to detect a different model type.
    public static final String TYPE_ID = "_atfcm_DctSourceAndId";

    public String typeId() {
        return DctSourceAndId.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class delegateClass) {
        // This class and its parent RouteSourceAndId both resolve to this type id; other classes
        // are resolved by the parent's typeId.
        if (delegateClass == DctSourceAndId.class ||
                delegateClass == DctSourceAndId.class.getSuperclass()) {
            return DctSourceAndId.TYPE_ID;
        } else {
            return super.typeId(delegateClass);
        }
    }

    /**
     * Returns a hash code for this object.
     *
     * @return a hash code for this object
     */
    public int hashCode() {
        // Only the parent hash is used, since this class adds no fields.
        int code = super.hashCode();

        return code;
    }

    public DctSourceAndId copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares two DctSourceAndId objects.
     *
     * @param o the object to compare this with.
     * @return true if <code>o</code> is a DctSourceAndId which has the same <code>( this == o ) ||
     *         ( super.equal( o ) )</code> condition as this,
     *         otherwise false.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Identity matches at once; otherwise the parent's deepEquals must succeed and o must be a
        // DctSourceAndId, so a plain RouteSourceAndId with equal content compares unequal.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DctSourceAndId) {
                equals = true;
            }
        }

        return equals;
    }

    // Documented in base class, no need to repeat.
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeated visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = this.validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    // Documented in base class, no need to repeat.
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        // This class has no element-level or named validation errors, so null is passed for both.
        final String emElementErrorsStr[] = null;

        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>  validationErrorsStr = null;

        return ClassTypeEngine.add(
                this.typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    // With no own attributes there is nothing to check, so the result is always null.
    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public DctSourceAndId deepCopy(final CopyContext context) {
        // A new instance is passed to deepCopyAttributes, whose body is empty in this class.
        final DctSourceAndId copy = new DctSourceAndId();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DctSourceAndId copy, final CopyContext context) {
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // Results are keyed by the (this, o) pair, so a repeated comparison in one context reuses
        // the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields only a null-flag delta, from false to true.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DctSourceAndId) o, context);

                // deltaAttributes returns only the parent's deltas, so a null list means no
                // inherited attribute differs and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is recorded as the pair's visited details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DctSourceAndId that, final DeltaContext context) {

        // With no own attributes, the parent's delta list is returned unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    // Every NMVersion supports this type.
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    /**
     * Engine for the DctSourceAndId class.
     */
    public static class Engine extends RouteSourceAndId.Engine {

        /**
         * Singleton instance of the Engine.
         */
        public static final Engine instance = new Engine(DctSourceAndId.class, false, false);

        /**
         * Construct an engine for this class
         */
        protected Engine(final Class type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // This class adds no attribute engines, so only the parent's setup runs.
            super.initialise();
        }

        public DctSourceAndId create() {
            // Returns an empty instance for the engine to use.
            return new DctSourceAndId();
        }
    }
}
