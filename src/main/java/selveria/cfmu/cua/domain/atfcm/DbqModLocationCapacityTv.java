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
 * The DbqModLocationCapacityTv query class.
 */
public class DbqModLocationCapacityTv extends AbstractDbqModLocationCapacity {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbqModLocationCapacityTv";

    /**
     * Model attributes.
     */
    public static enum Attributes implements Versioned {
        delegate ;

        /**
         * Returns true because all attributes of the type are
         * supported in all versions of the model.
         */
        @Override
		public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    /**
     * Returns the unique "type id".
     *
     * @return
     *      the type id.
     */
    @Override
	public String typeId()
    {
        return TYPE_ID;
    }

    @Override
	public Object deltaId() {
		// The instance itself is the delta id; no attribute-based key is defined for this type.
		return this;
	}


    /**
     * Returns the type id in the context of the specified class in the hierarchy.
     *
     * <p>The type id of this class is returned if "invokerClass" is this class or its
     * direct superclass; otherwise the superclass's result is returned.</p>
     *
     * @param invokerClass
     *        the class in context.
     * @return
     *      the type id in the context of the given class.
     */
    @Override
	public String typeId(Class<?> invokerClass)
    {
    	// Calls made in the context of this class or of AbstractDbqModLocationCapacity both report
    	// this concrete type id. Any higher ancestor gets the superclass's answer.
    	if ( invokerClass == DbqModLocationCapacityTv.class || invokerClass == DbqModLocationCapacityTv.class.getSuperclass() )
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * Generates a hash code for this class from the hash code of its superclass.
     */
    @Override
    public int hashCode()
    {
        // This class adds no attributes, so the superclass hash stays consistent with deepEquals,
        // which only adds a type check.
        int code = super.hashCode();

        return code;
    }

    /**
     * Creates a deep copy of this model object.
     *
     * @return
     *      the copy of this model object.
     */
    @Override
	public DbqModLocationCapacityTv copy() {
        // A copy always starts from a fresh IEM copy context, so nothing is shared with other copy
        // operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Compares this DbqModLocationCapacityTv class with another model object for equality.
     *
     * <p class="detail">Return value:<br>
     * This method returns true if and only if the specified object is also a
     * DbqModLocationCapacityTv class, and its super class is deeply equal to that of
     * this DbqModLocationCapacityTv class. We should always implement <b>hashCode()</b>
     * in conjunction with <b>deepEquals</b></p>
     *
     * @param obj
     *            the object to be compared for equality with this  class
     * @param context
     *            The context information for performing the operation.
     * @return
     *      <code>true</code> if this DbqModLocationCapacityTv class is deeply equal to the specified
     *      object; otherwise, return <code>false</code>.
     */
    @Override
	public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // An identical reference is equal without further checks. Otherwise the superclass state
        // must match, and the object must also be this type, since no own fields exist to compare.
        boolean equals = this == obj;

        if ( !equals ) {
            if ( super.deepEquals(obj, context) ) {
                if ( obj instanceof DbqModLocationCapacityTv ) {
                    equals = true ;
                }
            }
        }

        return equals;
    }

    /**
     * Validates this model object.
     * The validation results are stored in the given <code>context</code>.
     *
     * @param context the context object used for the previous/ongoing validation.
     * @param version the NM version being validated against
     * @return the error associated with this model object.
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are cached per object in the context, so a shared or cyclic reference is
        // validated only once. The object is marked visited before validateClass runs, so a cycle
        // leading back here returns the stored details instead of recursing.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates this model object.
     * The validation results are stored in the given <code>context</code>.
     *
     * @param context the context object used for the previous/ongoing validation.
     * @param version the NM version being validated against
     * @return the error associated with this model object.
     */
    @Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This type reports no element errors and no extra validation errors, so both are passed
        // as null.
        String [] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all the attributes for this class.
     *
     * @param context the context object used for the previous/ongoing validation.
     * @param version the NM version being validated against
     * @return the list of attribute errors for this class.
     */
    @SuppressWarnings("unused") // if there are no attributes
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // This type has no attributes of its own, so there are never attribute errors and null is
        // returned.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * Creates a deep copy of this class.
     */
    @Override
    public DbqModLocationCapacityTv deepCopy(CopyContext context)
    {
        DbqModLocationCapacityTv copy = new DbqModLocationCapacityTv();

        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Adds nothing beyond the superclass attributes.
     */
    protected void deepCopyAttributes(DbqModLocationCapacityTv copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Returns the delta of this class with the specified target.
     *
     * @param target
     *            the target to be compared for delta.
     * @param context
     *            the context for this delta operation.
     * @return
     *      the delta as a class-typed delta if any of the values are different; otherwise
     *      return null.
     */
    @Override
	public ClassTypeDelta delta(ModelObject target, DeltaContext context)
    {
        ClassTypeDelta classDelta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, target);

        if(context.wasVisited(pair)) {
            classDelta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A missing target is recorded as a nullity delta only: the left side (this) is not
            // null and the right side (target) is null.
            if (target == null) {
                // Nullity semantics
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta booleanDelta = new BooleanTypeDelta();
                booleanDelta.setLeft(Boolean.FALSE);
                booleanDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(booleanDelta);
            } else if ( !typeId().equals(target.typeId()) ) {
                // TypeId semantics
                classDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(target.typeId());
                classDelta.setTypeIdDelta(typeIdDelta);
            } else {
                // Type ids match here, so the target is handled as this class for attribute
                // comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqModLocationCapacityTv) target, context);

                // A null list means no attribute differs, so classDelta stays null and no delta is
                // reported.
                if(attributeDeltaList != null) {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details. A pair without differences is
            // still marked visited.
            if(classDelta != null) {
                context.setVisitedDetails(pair, classDelta);
            }
        }

        return classDelta;
    }

    /**
     * Calculates the deltas for each attribute of this class.
     *
     * @param target
     *            the target class for delta comparison.
     * @param context The context information for performing the operation.
     * @return
     *      the list of attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(DbqModLocationCapacityTv target, DeltaContext context)
    {
        // No own attributes, so the superclass deltas are returned unchanged.
        return super.deltaAttributes(target, context);
    }

        /**
     * Determines whether the specified version is supported by this data type.
     *
     * @return
     *      <code>true</code> if this data type is supported by the given
     *      version. Always returns true.
     *
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * This engine implements the model engine interface methods for
     * the DbqModLocationCapacityTv class.
     *
     */
    public static class Engine extends AbstractDbqModLocationCapacity.Engine {
        /**
         * Registered as a concrete, non-final engine.
         */
        public static final Engine instance = new Engine(DbqModLocationCapacityTv.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises the engine parameters.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
        }

        /**
         * Creates an instance of the model object.
         *
         * @return
         *      the new model object instance corresponding to this engine.
         */
        @Override
		public DbqModLocationCapacityTv create()
        {
            return new DbqModLocationCapacityTv();
        }
    }

}
