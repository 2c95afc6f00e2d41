/*
 * Exchange-model query that adds no state of its own to AbstractDbqCountGeneral. Its copy,
 * equality, validation and delta operations all delegate to the superclass and add only a type
 * check or a type id. The Attributes enum declares one constant, yet Engine creates no attribute
 * engine and the class has no field for it. As a result, validateAttributes and deltaAttributes
 * contribute nothing beyond inherited results. Validation and delta still record visits in their
 * context objects, keyed by this instance or by the pair being compared, so cycles end.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqCountGeneralAd extends AbstractDbqCountGeneral {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId overloads, and compared with the other object's type id when a delta
     * is computed.
     */
    public final static String TYPE_ID = "_atfcm_DbqCountGeneralAd";

    /**
     * The single constant has no matching field or attribute engine in this class, and its
     * isSupportedBy accepts every version.
     */
    public enum Attributes implements Versioned {
        delegate;

        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Singleton metadata, built as concrete and not final. initialise adds nothing to what the
     * superclass sets up, and create supplies new empty instances.
     */
    public static class Engine extends AbstractDbqCountGeneral.Engine {
        public static final Engine instance = new Engine(DbqCountGeneralAd.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

        }

        /**
         * @return a newly instantiated DbqCountGeneralAd
         */
        @Override
        public DbqCountGeneralAd create() {
            return new DbqCountGeneralAd();
        }
    }

    /**
     * @return a unique type identifier for this object, which may or may not
     *         be the same as the class name of this ModelObject implementation.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so delta identity is object identity.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID for this class or its direct superclass, AbstractDbqCountGeneral; other
     * invoker classes are resolved by the superclass.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        if (invokerClass == DbqCountGeneralAd.class
                || invokerClass == DbqCountGeneralAd.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Same as the inherited hash, since the class holds no fields of its own.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Uses a fresh IEM CopyContext, so the copy shares no registry with other copy operations.
     */
    @Override
    public DbqCountGeneralAd copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * With no own attributes, equality beyond identity reduces to the superclass check plus an
     * instanceof test. An object that passes the superclass check but is not a DbqCountGeneralAd
     * yields false.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;

        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof DbqCountGeneralAd) {
                    equals = true;
                }
            }
        }

        return equals;
    }

    /**
     * Marks this object visited before validateClass runs, so re-entry through a cycle reads the
     * stored details rather than recursing. The result, possibly null, is stored for later visits.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate this objects attributes in line with the generated validation
     * code
     *
     * @param context
     *            the context/registry for this model
     * @param version
     *            the NM version to validate against
     * @return a ClassTypeValidationError, <code>null</code> if no error
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Inherited attributes supply the only possible attribute errors, since validateAttributes
        // below always returns null.
        final ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);

        /*
         * There are no ModelElements which need to be validated in the context
         * of this ModelObject; and thus this array is always null.
         */
        final String[] emElementErrorsStr = null;

        /*
         * There are no contextual assertion errors for this ModelObject type.
         */
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Always returns null, because this class has no own attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
            final NMVersion version) {
        final List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public DbqCountGeneralAd deepCopy(final CopyContext context) {
        // Builds the instance directly, then lets deepCopyAttributes copy the inherited state
        // under the caller's context.
        final DbqCountGeneralAd copy = new DbqCountGeneralAd();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * A helper method for deep copying, which copies the inherited attributes
     * of this object to the given copy.
     *
     * @see #deepCopy(CopyContext)
     * @param copy
     *            the ModelObject to deep copy all state to
     * @param context
     *            the iem CopyContext (model registry)
     */
    protected void deepCopyAttributes(final DbqCountGeneralAd copy, final CopyContext context) {
        // Copies inherited state only; this class has no fields to add.
        super.deepCopyAttributes(copy, context);

    }

    /*
     * (non-Javadoc)
     *
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // Remains null only when the type ids match and deltaAttributes returns null.
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before any comparison, so a cycle reaching this pair again stops at the first
            // branch.
            context.setVisited(identityPair);

            // A null counterpart is recorded only as a null delta, with left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Different type ids are recorded as a type-id delta, this object's on the left,
                // with no attribute comparison.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());

                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // Reached only when the type ids match, which the cast relies on.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqCountGeneralAd) o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Null results are not stored; the pair nonetheless stays marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Returns exactly the superclass deltas; no class delta policy is consulted for this type.
     */
    protected List<AttributeDelta> deltaAttributes(final DbqCountGeneralAd that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * @param version
     * @return <code>true</code> if supported, <code>false</code> otherwise
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Accepts any version, including null; the argument is not read.
        return true;
    }
}
