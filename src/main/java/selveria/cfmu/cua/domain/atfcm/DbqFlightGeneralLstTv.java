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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * DbqFlightGeneralLstTv
 */
@SuppressWarnings({"unused", "PMD.ImmutableField", "PMD.AccessorMethodGeneration", "PMD.BooleanGetMethodName", "PMD.EmptyMethodInAbstractClassShouldBeAbstract"})
public class DbqFlightGeneralLstTv extends AbstractDbqFlightGeneral {

    private static final long serialVersionUID = 1L;

    /** typeId. */
    public static final String TYPE_ID = "_atfcm_DbqFlightGeneralLstTv";

    /** {@inheritDoc} */
    public String typeId() {
        return TYPE_ID;
    }
    
    /** {@inheritDoc} */
    public Object deltaId() {
        // The delta identity is the object itself.
        return this;
    }
    
    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass) {
        // Returns this class's id when asked on behalf of this class or its direct superclass
        // AbstractDbqFlightGeneral; any other invoker gets the superclass's answer.
        if (invokerClass == DbqFlightGeneralLstTv.class || invokerClass == DbqFlightGeneralLstTv.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /** {@inheritDoc}
     *  @return the hashcode of the superclass, as there are no local attributes */
    @Override
    public int hashCode() {
        // Uses only inherited state, consistent with deepEquals adding nothing but a type check.
        int code = super.hashCode();
        return code;
    }

    /** {@inheritDoc}
     *  @return
     *      {@code this} combined with superclass attributes */
    public DbqFlightGeneralLstTv copy() {
        // A fresh IEM copy context is used for each top-level copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc}
     *  @return
     *      {@code true} iff {@code this == o} or
     *          {@code (o instanceof DbqFlightGeneralLstTv
     *          && super.deepEquals(o, context)}    */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The superclass comparison runs first; an object of another class that matches on
        // inherited attributes is still unequal.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof DbqFlightGeneralLstTv) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /** Validate this instance and its contained model objects.
     *  @param context is the object which enables this method to store details of all parts of the IEM visted
     *          so far during the current validation.
     *  @param version The schema version which decides which classes/elements are considered valid:
     *          no validation errors are reported for any attribute unsupported by this version.
     *  @return  a ClassTypeValidationError containing details of any validation errors found in this class, or
     *          {@code null} if this class is totally error free. */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating so that a reference back to this object ends at the
            // check above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @SuppressWarnings({ "JavaDoc", "LawOfDemeter" })
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // All attribute checks come from the superclass, since this class declares no attributes
        // of its own.
        final ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // populate error & return
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, 
                         validationErrorsStr);
    }

    //--------------------------------------------------------------------------
    // Attributes
    
    
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, 
                                                                     NMVersion version) {
        // Always null, as there are no local attributes to check.
        List<AttributeValidationError> errors = null;
        
        return errors;
    }

    /** {@inheritDoc}
     *  @return A new DbqFlightGeneralLstTv containing deep clones of all attributes of this DbqFlightGeneralLstTv*/
    public DbqFlightGeneralLstTv deepCopy(CopyContext context) {
        // The inherited attributes are filled in by deepCopyAttributes, since there are no local
        // ones.
        final DbqFlightGeneralLstTv copy = new DbqFlightGeneralLstTv();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /** {@inheritDoc}
     *  @param copy
     *      the new DbqFlightGeneralLstTv containing deep clones of the this
     *          DbqFlightGeneralLstTv's attributes */
    protected void deepCopyAttributes(DbqFlightGeneralLstTv copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /** Derive the delta between this and another object.
     *
     *  @param that
     *      the other object */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        // Pairs are keyed by identity, so a cyclic or shared graph reuses the delta already worked
        // out for this pair instead of recursing again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before any comparison so that a path leading back to this same pair
            // stops at the check above.
            context.setVisited(identityPair);
            if (that == null) {
                // Left is this object, which is never null here; right is the missing other side.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                //include subclasses of DbqFlightGeneralLstTv in delta
                if (!typeId().equals(that.typeId())) {
                    // Differing types are reported only by their ids; no attribute comparison is
                    // attempted.
                    delta =  new ClassTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(that.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // The cast is sound only because the type ids matched above; an object of a
                    // subclass with its own TYPE_ID never reaches here.
                    final List<AttributeDelta> attributeDeltaList = 
                                deltaAttributes((DbqFlightGeneralLstTv) that, context);
                    // A null list means the inherited attributes match, so the whole delta stays
                    // null.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // The array is sized to the list so toArray fills it in place.
                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored, so a pair with no differences is marked visited but
            // has no details recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /** Derive the attributes delta.
     *
     *  @param that
     *      the other object */
    protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralLstTv that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }



    public enum Attributes implements Versioned {
        /**
         * No version ever excludes this class, so isSupportedBy always returns true.
         */
        delegate; // it contains no unique members so this is just a dummy element
        //-------------------------
        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }
    }



    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return Attributes.delegate.isSupportedBy(version);
     }



    public static class Engine extends AbstractDbqFlightGeneral.Engine {
        /**
         * Registered as concrete and not final.
         */
        public static final Engine instance = 
            new Engine(DbqFlightGeneralLstTv.class, false, false);

        //----------------------------------------------------------------------------------
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        //----------------------------------------------------------------------------------
        protected void initialise() {
            super.initialise();
        }

        //----------------------------------------------------------------------------------
        public DbqFlightGeneralLstTv create() {
            // Returns a new instance with default state on each call.
            return new DbqFlightGeneralLstTv();
        }

    }

}
