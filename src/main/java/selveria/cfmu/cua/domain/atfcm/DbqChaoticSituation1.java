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

/**
 * Bean-class implementation of the <code>DbqChaoticSituation1</code> query,
 * which adds no attributes of its own to <code>AbstractDbqChaoticSituation</code>.
 **/
public class DbqChaoticSituation1 extends AbstractDbqChaoticSituation  {

    private static final long serialVersionUID = 1L;
    /** Type identifier of <code>DbqChaoticSituation1</code> type */
    public static final String TYPE_ID = "_atfcm_DbqChaoticSituation1";

  
    /**
     * {@inheritDoc}
     **/
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so deltas are matched per instance.
        return this;
    }

    /**
     * {@inheritDoc}
     * 
     * @param invokerClass
     *            the invoker, i.e. the invoking class,
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // The superclass here is AbstractDbqChaoticSituation. Any other invoker gets the
        // superclass's answer.
        if (invokerClass != DbqChaoticSituation1.class
                && invokerClass != DbqChaoticSituation1.class.getSuperclass()) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }


  
    /**
    * {@inheritDoc}
    *
    * @see Object#hashCode()
    **/
    @Override
    public int hashCode() {
        // Only the superclass hash is used, since this class declares no attributes of its own.
        int code = super.hashCode();
        return code;
    }

    /**
    * {@inheritDoc}
    * <p>
    * This method is strictly equivalent to <code>(DbqChaoticSituation1)deepCopy(new CopyContext(ExchangeModelType.IEM))</code>.
    * </p>
    **/
    @Override
    public DbqChaoticSituation1 copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares <code>this</code> model object and <code>o</code> for "deep equality":
     * <em>all</em> attributes are recursively compared.
     *
     * @param o
     *            the model object with which to compare <code>this</code>,
     * @param context
     *            the {@link EqualsContext} through which recursive equality traversals occur
     * @return <code>true</code> if all attributes of model objects are deeply equal, <code>false</code> otherwise.
     **/
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // With no own attributes, deep equality is the superclass result plus a check that the
        // other object is a DbqChaoticSituation1.
        boolean equals = this == o;
        if(!equals && super.deepEquals(o, context)) {
            if(o instanceof DbqChaoticSituation1) {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validating, so a cyclic reference back to it
            // does not recurse.
            context.setVisited(this);

            // validate class attributes
            error = validateClass(context, version);

            // remember the result for later visits
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /**
     * {@inheritDoc}
     **/
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        // This list is always null, so any error comes only from the superclass validation.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all <code>DbqChaoticSituation1</code> attributes.
     *
     * @param context the validation context,
     * @param version the version to validate against,
     * @return a list of instances of {@link AttributeValidationError} from the validation of all attributes of <code>DbqChaoticSituation1</code>' or <code>null</code> if there are no elements.
     **/
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // This class declares no attributes, so there is never anything to report here.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public DbqChaoticSituation1 deepCopy(final CopyContext context) {
        // The copy starts empty and receives only the inherited attributes.
        final DbqChaoticSituation1 copy = new DbqChaoticSituation1();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies all attributes of <code>this</code>.
     *
     * @param copy the model object copied to,
     * @param context the context.
     **/
    protected void deepCopyAttributes(final DbqChaoticSituation1 copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited state is keyed on the (this, o) pair, so the same object compared against a
        // different counterpart is processed separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // start processing
            context.setVisited(identityPair);
    
            // Left FALSE and right TRUE record that this side is not null and the other side is.
            if(o == null) { // left is non-null, right is null
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId()); typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on equal type ids meaning the other object is a
                // DbqChaoticSituation1.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqChaoticSituation1) o, context);
                if(attributeDeltaList != null) { 
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
    
            // Only a non-null delta is recorded. A visited pair with no difference has no recorded
            // details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns the list of all attribute deltas, or <code>null</code> if there are none,
     * for <code>this</code> and the model object <code>that</code> being compared.
     *
     * @param that the model object with which <code>this</code> is being compared,
     * @param context the configured {@link DeltaContext}.
     * @return the {@link AttributeDelta} of all attributes of <code>this</code> that are different with those of <code>that</code>, or <code>null</code> if there are none.
     **/
    protected List<AttributeDelta> deltaAttributes(final DbqChaoticSituation1 that, final DeltaContext context) {
        // Only inherited attributes can differ, so the superclass result is returned unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /** Contained attributes */
    public enum Attributes implements Versioned {
        /** Attribute <code>delegate</code> of <code>DbqChaoticSituation1</code> */
        delegate, 
    ;

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    } 
    
    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * The types' Engine
     **/
    public static class Engine extends AbstractDbqChaoticSituation.Engine {

        /** Single instance of the types' engine */
        public static final Engine instance = new Engine(DbqChaoticSituation1.class, false, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // No attribute engines of its own are built; only the superclass engine is
            // initialised.
            super.initialise();
        }

        @Override
        public DbqChaoticSituation1 create() {
            return new DbqChaoticSituation1();
        }
    };
}
