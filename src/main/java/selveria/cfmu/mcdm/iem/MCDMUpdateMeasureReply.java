/*
 * Holds one enum-typed value, the measure update status, and implements the model-object contract
 * around it: equality, validation, deep copy and delta. Each operation hands the field to the
 * attribute engine held by the shared Engine singleton, so that engine must be initialised before
 * any of these methods runs. Validation and delta record visited objects in the supplied context,
 * so each object or object pair is processed once per context. The overloads without a context
 * build a fresh IEM one and validate against version 24.0.0.
 */
package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MCDMUpdateMeasureReply implements ModelClass {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * delta() compares this id with the other object's typeId() to decide whether attributes can
	 * be compared at all, and deltaAttributes() uses it as the key for looking up a delta policy.
	 */
	public static final String TYPE_ID = "mcdm_MCDMUpdateMeasureReply";

	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * Returns the object itself, so a reply's delta identity is its object identity rather than
	 * any attribute value.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored, and every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	//
	// Attributes:
	//
	
	private MCDMMeasureUpdateStatus _updateStatus;

	/**
	 * Set the update status of the measure.
	 */
	public void setUpdateStatus(MCDMMeasureUpdateStatus updateStatus)
	{
	    _updateStatus = updateStatus;
	}

	/**
	 * Get the update status of the measure.
	 */
	public MCDMMeasureUpdateStatus getUpdateStatus()
	{
		return _updateStatus;
	}


	//
	// Operations:
	//
	
	@Override
	public int hashCode()
	{
	    // A constant 0 keeps hashCode consistent with equals whatever the field holds, so every
	    // instance shares one hash bucket.
	    int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Anything that is not a ComplexModelObject is unequal without further checks. Otherwise
		// each call creates a fresh IEM EqualsContext and lets deepEquals decide.
		return (o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject) o,
				new EqualsContext(ExchangeModelType.IEM)) : false;
	}

	/**
	 * Default target version, built from the components 24, 0, 0, used by the overloads that take
	 * no NMVersion.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public final ClassTypeValidationError validate(String iValidatorId)
	{
	    return validate(iValidatorId, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String iValidatorId,
	        NMVersion iEmToBeVerifiedVersion)
	{
	    return validate(new ValidateContext(ExchangeModelType.IEM,
	            ValidationContext.DEFAULT,
	            iValidatorId), iEmToBeVerifiedVersion);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext iContext)
	{
	    return validate(iContext, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject iRight)
	{
		return delta(iRight, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public MCDMUpdateMeasureReply copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject iRight, EqualsContext iContext)
	{
		// The same reference short-circuits to true. A null or differently typed right side leaves
		// the result false.
		boolean equals = (this == iRight);

		if (!equals && iRight instanceof MCDMUpdateMeasureReply)
		{
			MCDMUpdateMeasureReply right = (MCDMUpdateMeasureReply) iRight;
			// The attribute engine compares the two status values, either of which may be null,
			// using the shared context.
			equals = Engine.instance._updateStatus.deepEquals(_updateStatus, right._updateStatus,
					iContext);
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext iContext, NMVersion iEmToBeVerifiedVersion)
	{
	    ClassTypeValidationError error = null;

	    // protects the object from being validated more than once
	    if (iContext.wasVisited(this))
	    {
	        error = (ClassTypeValidationError) iContext.getVisitedDetails(this);
	    }
	    else
	    {
	        // The object is marked visited before validateClass runs, so a path that leads back to
	        // this object during attribute validation takes the branch above instead of recursing.
	        iContext.setVisited(this);

	        error = validateClass(iContext, iEmToBeVerifiedVersion);

	        // The result, possibly null, is stored so later calls with the same context return it
	        // without validating again.
	        iContext.setVisitedDetails(this, error);
	    }

	    return error;
	}

    @SuppressWarnings("unchecked")
    protected ClassTypeValidationError validateClass(ValidateContext iContext, NMVersion iEmToBeVerifiedVersion)
    {
        ClassTypeValidationError error = null;
        
        // With this class's isSupportedBy, which returns true for every version, no
        // unsupported-version error is created. Attribute validation below runs in either case.
        if (!isSupportedBy(iEmToBeVerifiedVersion))
        {
            // The class is not supported by the version to be verified.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(iEmToBeVerifiedVersion
                    .format(3));
        }

        /**
         * Check the values of all attributes of the class.
         */
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(iContext,
                iEmToBeVerifiedVersion);

        // This class contributes no element-level or context-keyed errors, so both are passed as
        // null. ClassTypeEngine.add builds the returned error from the type id and these parts.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }
	
	private List<AttributeValidationError> validateAttributes(ValidateContext iContext,
	        NMVersion iEmToBeVerifiedVersion)
	{
	    List<AttributeValidationError> errors = null;

	    // The list starts as null, and AttributeEngine.add returns the list to carry forward with
	    // this attribute's result folded in.
	    errors = AttributeEngine.add(errors,
	            Engine.instance._updateStatus.validate(_updateStatus, iContext, iEmToBeVerifiedVersion));

	    return errors;
	}

	@Override
	public MCDMUpdateMeasureReply deepCopy(CopyContext iContext)
	{
		// The copy starts empty and deepCopyAttributes fills it, passing on the same CopyContext
		// so nested copies share one context.
		MCDMUpdateMeasureReply copy = new MCDMUpdateMeasureReply();

		deepCopyAttributes(copy, iContext);

		return copy;
	}

	protected void deepCopyAttributes(MCDMUpdateMeasureReply iCopy, CopyContext iContext)
	{
		// The attribute engine performs the copy, and the cast restores the enum type from its
		// untyped result.
		iCopy._updateStatus = (MCDMMeasureUpdateStatus) Engine.instance._updateStatus.deepCopy(_updateStatus, iContext)
				;
	}

	@Override
	public ClassTypeDelta delta(ModelObject iRight, DeltaContext iContext)
	{
		ClassTypeDelta delta = null;

		// The pair of both objects is the visited key, so a given left-right combination is diffed
		// only once per DeltaContext.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, iRight);

		if (iContext.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) iContext.getVisitedDetails(identityPair);
		}
		else
		{
			iContext.setVisited(identityPair);

			if (iRight == null)
			{
				// A null right side is reported as a null delta, with left FALSE (this object
				// exists) and right TRUE (the other is null).
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} // if
			else
				if (!typeId().equals(iRight.typeId()))
				{
					// Different type ids produce only a type-id delta, and attributes of unlike
					// types are never compared.
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(iRight.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} // else if
				else
				{
					// Reaching here means the type ids match, which is what the cast relies on.
					List<AttributeDelta> attributeDeltaList = deltaAttributes(
							(MCDMUpdateMeasureReply) iRight, iContext);

					// When deltaAttributes returns null, no ClassTypeDelta is built and the method
					// returns null.
					if (attributeDeltaList != null)
					{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
								.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				} // else

			// Only non-null deltas are recorded, although a pair that produced none is still
			// marked visited.
			if (delta != null)
			{
				iContext.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(MCDMUpdateMeasureReply iRight, DeltaContext iContext)
	{
		List<AttributeDelta> deltas = null;
		// A policy registered under TYPE_ID limits comparison to the attributes it lists and
		// supplies each one's algorithm. Without a policy, the attribute is compared with the
		// engine's default delta.
		ClassDeltaPolicy classPolicy = iContext.getPolicy(MCDMUpdateMeasureReply.TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._updateStatus.delta(_updateStatus, iRight._updateStatus, iContext));
		} // if
		else
		{
		    // An attribute absent from the policy contributes nothing, even if its values differ.
		    if (classPolicy.containsAttribute(Attributes.updateStatus))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.updateStatus);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._updateStatus.delta(_updateStatus, iRight._updateStatus, algorithm, iContext));
            }
		} // else

		return deltas;
	}


	//
	// Nested types.
	//

	public enum Attributes implements Versioned
	{
	    updateStatus
	    ;
	    
		/**
		 * Each attribute reports itself supported for any version.
		 */
		public boolean isSupportedBy(NMVersion iEmToBeVerifiedVersion) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion iEmToBeVerifiedVersion) {
		return true;
	}

	public static class Engine extends ClassEngine
	{
		/**
		 * This singleton is created when the nested class loads, and _updateStatus stays null
		 * until initialise() runs.
		 */
		public static final Engine instance = new Engine(MCDMUpdateMeasureReply.class, false, false);
		public AttributeEngine<Attributes> _updateStatus;

		protected Engine(Class<?> theClass, boolean isAbstract, boolean isFinal)
		{
			// The raw cast of the class token fits the superclass constructor's parameter.
			super((Class) theClass, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// Superclass initialisation runs before the attribute engine is built.
			super.initialise();

			// --- _updateStatus ------------------------------------

			_updateStatus = new AttributeEngine<Attributes>(Attributes.updateStatus, false,
			        new EnumTypeEngine(MCDMMeasureUpdateStatus.Engine.instance),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
					new HashSet<selveria.cfmu.common.em.engine.ValidationContext>());
		}

		@Override
		public MCDMUpdateMeasureReply create()
		{
			// Returns an empty reply with no status set.
			return new MCDMUpdateMeasureReply();
		}
	}

}
