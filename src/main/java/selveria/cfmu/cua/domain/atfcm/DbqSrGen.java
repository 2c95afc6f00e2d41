/*
 * Defines a model object of type "_atfcm_DbqSrGen" that adds no attributes of its own to
 * AbstractDbqSr. Equality, validation, copying and delta each run the superclass step and then
 * report the result under this type's id. validate caches its result per object in the
 * ValidateContext, and delta caches per identity pair in the DeltaContext, so a repeated or
 * re-entrant visit returns the stored result instead of recomputing. The nested Engine singleton
 * creates fresh instances, and the Attributes enum holds one constant.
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

//CHECKSTYLE:OFF
public class DbqSrGen extends
		AbstractDbqSr
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId overloads, and compared in delta to decide whether two objects are
     * of the same kind.
     */
    public static final String TYPE_ID = "_atfcm_DbqSrGen";

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    @Override
    public String typeId() {
        return DbqSrGen.TYPE_ID;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        // The instance itself is the delta identity, so matching goes by object identity rather
        // than by any key value.
        return this;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Only calls made for this class or its direct superclass get this type's id; any other
        // invoker class is passed up. For example, invokerClass == AbstractDbqSr.class yields
        // "_atfcm_DbqSrGen", while an unrelated class gets whatever the superclass answers.
        if (!(((invokerClass == DbqSrGen.class) || (invokerClass == DbqSrGen.class.getSuperclass())))) {
            return super.typeId(invokerClass);
        }

        return DbqSrGen.TYPE_ID;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the superclass hash, matching deepEquals, which compares no fields of its own.
        int code = super.hashCode();

        return code;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#copy()
     */
    @Override
    public DbqSrGen copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     * selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o,
			final EqualsContext context) {
        boolean equals = this == o;

        // After the identity check, equality needs the superclass comparison to hold and o to be a
        // DbqSrGen; with no own attributes, nothing else is compared.
        if (!equals && super.deepEquals(o, context) && (o instanceof DbqSrGen)) {
            equals = true;
        }

        return equals;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#validate
     * (selveria.cfmu.common.em.engine.ValidateContext,
     * selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a re-entrant call during
        // validation takes this cached branch instead of recursing; a later call returns the
        // stored error, which may be null.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Used by subclasses in order to validate their super class.
     *
     * @param context the validate context.
     * @param version the NM version against which this validation is
     * performed.
     *
     * @return returns the result of validation.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
			final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);

        // This is always null here, so the merged result carries only the superclass error, tagged
        // with this type's id.
        final List<AttributeValidationError> attributeValidationErrorList =
            DbqSrGen.validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error,
            attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Returns null in every case, because the class declares no attributes to check.
     */
    private static List<AttributeValidationError>
    validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Used by the API Engine to deep copy this object.
     *
     * @param context the copy context.
     *
     * @return returns the new copy.
     */
    @Override
    public DbqSrGen deepCopy(final CopyContext context) {
        // Builds a blank instance and copies the inherited attributes into it; copy() reaches here
        // with an IEM copy context.
        final DbqSrGen copy = new DbqSrGen();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Used by the API Engine to deep copy attributes.
     *
     * @param copy the copy to modify.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final DbqSrGen copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     * selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // The result takes one of four forms: a null delta (left FALSE, right TRUE) when o is
        // null; a type-id delta when the ids differ; an attribute delta when the superclass
        // reports differences; and null when there is no difference.
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before the comparison so that cycles stop here, but only non-null
            // deltas are stored as details.
            context.setVisited(identityPair);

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
                final List<AttributeDelta> attributeDeltaList =
                    this.deltaAttributes((DbqSrGen) o, context);

                // A null list means the superclass found no differing attributes, so the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DbqSrGen that,
			final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // Nothing is added to the superclass deltas, since this class has no fields.
        deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    public static class Engine
        extends AbstractDbqSr.Engine
    {
        /**
         * Shared engine for this concrete, non-final type; create() gives the framework blank
         * instances.
         */
        public static final Engine instance =
            new Engine(DbqSrGen.class, false, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
		protected void initialise() {
            super.initialise();
        }

        @Override
		public DbqSrGen create() {
            return new DbqSrGen();
        }
    }

	public static enum Attributes implements Versioned 
	{
		/**
		 * The only constant; like the class itself it reports support for every NMVersion.
		 */
		delegate;
		
		/**
		 * @return always <code>true</code>.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/**
	 * The class is accepted under every NMVersion.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}
}
//CHECKSTYLE:ON
