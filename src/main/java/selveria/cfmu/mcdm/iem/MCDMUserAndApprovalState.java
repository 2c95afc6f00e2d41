/*
 * Holds a user's air navigation unit id, role and approval state, and implements equality,
 * validation, deep copy and delta over those three fields. Each operation passes the fields, in
 * the order anuId, role, approvalState, to the matching attribute engines on the Engine singleton,
 * which must be initialised first. Validation and delta mark the object or object pair as visited
 * in the supplied context and cache the result, so shared or cyclic references are handled once.
 * The overloads without a context build a fresh IEM one and default to version 24.0.0.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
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

public class MCDMUserAndApprovalState implements ModelClass {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * delta() compares this id with the other object's typeId() before any attribute is diffed,
	 * and deltaAttributes() uses it as the key for the class delta policy.
	 */
	public static final String TYPE_ID = "mcdm_MCDMUserAndApprovalState";

	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * Returns the object itself, so delta identity is object identity rather than field values.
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
	
	private String _anuId;

    /**
     * Set the AirNavigationUnit identifier of the user.
     */
	public void setAnuId(String anuId)
	{
	    _anuId = anuId;
	}

	/**
     * Get the AirNavigationUnit identifier of the user.
     */
	public String getAnuId()
	{
		return _anuId;
	}


	private MCDMRole _role;

    /**
     * Set the role of the user.
     */
	public void setRole(MCDMRole role)
	{
	    _role = role;
	}

	/**
     * Get the role of the user.
     */
	public MCDMRole getRole()
	{
		return _role;
	}


	private MCDMApprovalState _approvalState;

    /**
     * Set the approval state.
     */
	public void setApprovalState(MCDMApprovalState approvalState)
	{
	    _approvalState = approvalState;
	}

	/**
     * Get the approval state.
     */
	public MCDMApprovalState getApprovalState()
	{
		return _approvalState;
	}


	//
	// Operations:
	//
	
	@Override
	public int hashCode()
	{
	    // A constant 0 is consistent with equals for any field values, so all instances share one
	    // hash bucket.
	    int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Anything that is not a ComplexModelObject is unequal. Otherwise a fresh IEM
		// EqualsContext is created per call and deepEquals decides.
		return (o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject) o,
				new EqualsContext(ExchangeModelType.IEM)) : false;
	}

	/**
	 * Default target version, from the components 24, 0, 0, for the overloads without an
	 * NMVersion.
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
	public MCDMUserAndApprovalState copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject iRight, EqualsContext iContext)
	{
		// The same reference is equal at once. A null or other-typed right side stays unequal.
		boolean equals = (this == iRight);

		if (!equals && iRight instanceof MCDMUserAndApprovalState)
		{
			MCDMUserAndApprovalState right = (MCDMUserAndApprovalState) iRight;
			// The && chain stops at the first differing field. For example, if the anuId values
			// differ, role and approvalState are not compared.
			equals = Engine.instance._anuId.deepEquals(_anuId, right._anuId, iContext) 
				&& Engine.instance._role.deepEquals(_role, right._role, iContext) 
				&& Engine.instance._approvalState.deepEquals(_approvalState, right._approvalState, iContext);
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
	        // The object is marked visited before validateClass, so a path that returns to this
	        // object during attribute validation reuses the branch above instead of recursing.
	        iContext.setVisited(this);

	        error = validateClass(iContext, iEmToBeVerifiedVersion);

	        // The result, possibly null, is cached for later calls with the same context.
	        iContext.setVisitedDetails(this, error);
	    }

	    return error;
	}

    @SuppressWarnings("unchecked")
    protected ClassTypeValidationError validateClass(ValidateContext iContext, NMVersion iEmToBeVerifiedVersion)
    {
        ClassTypeValidationError error = null;
        
        // With isSupportedBy returning true for every version, no unsupported-version error is
        // created here. Attribute checks below still run.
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

        // No element-level or context-keyed errors exist for this class, so null is passed for
        // both. ClassTypeEngine.add builds the result from the type id and these parts.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }
	
	private List<AttributeValidationError> validateAttributes(ValidateContext iContext,
	        NMVersion iEmToBeVerifiedVersion)
	{
	    List<AttributeValidationError> errors = null;

	    // Unlike deepEquals, all three attributes are validated regardless of earlier failures.
	    // Each AttributeEngine.add returns the list to carry forward, starting from null.
	    errors = AttributeEngine.add(errors,
	            Engine.instance._anuId.validate(_anuId, iContext, iEmToBeVerifiedVersion));
	    errors = AttributeEngine.add(errors,
	            Engine.instance._role.validate(_role, iContext, iEmToBeVerifiedVersion));
	    errors = AttributeEngine.add(errors,
	            Engine.instance._approvalState.validate(_approvalState, iContext, iEmToBeVerifiedVersion));

	    return errors;
	}

	@Override
	public MCDMUserAndApprovalState deepCopy(CopyContext iContext)
	{
		// The empty copy is filled by deepCopyAttributes with the same CopyContext, so nested
		// copies share one context.
		MCDMUserAndApprovalState copy = new MCDMUserAndApprovalState();

		deepCopyAttributes(copy, iContext);

		return copy;
	}

	protected void deepCopyAttributes(MCDMUserAndApprovalState iCopy, CopyContext iContext)
	{
		// Each field is copied by its own attribute engine, and the casts restore the field types
		// from the engines' untyped results.
		iCopy._anuId = (String) Engine.instance._anuId.deepCopy(_anuId, iContext)
				;
		iCopy._role = (MCDMRole) Engine.instance._role.deepCopy(_role, iContext)
				;
		iCopy._approvalState = (MCDMApprovalState) Engine.instance._approvalState.deepCopy(_approvalState, iContext)
				;
	}

	@Override
	public ClassTypeDelta delta(ModelObject iRight, DeltaContext iContext)
	{
		ClassTypeDelta delta = null;

		// The (this, iRight) pair is the visited key, so each left-right combination is diffed
		// once per DeltaContext.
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
				// A null right side yields only a null delta, with left FALSE and right TRUE.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} // if
			else
				if (!typeId().equals(iRight.typeId()))
				{
					// Mismatched type ids yield only a type-id delta, and fields are not compared.
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(iRight.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} // else if
				else
				{
					// The cast relies on the type ids having matched above.
					List<AttributeDelta> attributeDeltaList = deltaAttributes(
							(MCDMUserAndApprovalState) iRight, iContext);

					// A null list from deltaAttributes leaves delta null, and null is returned.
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

			// Only non-null deltas are recorded, though the pair is marked visited either way.
			if (delta != null)
			{
				iContext.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(MCDMUserAndApprovalState iRight, DeltaContext iContext)
	{
		List<AttributeDelta> deltas = null;
		// Without a policy for TYPE_ID, all three fields are diffed with their engines' default
		// algorithm. With one, only the attributes it contains are diffed, each with the algorithm
		// it supplies.
		ClassDeltaPolicy classPolicy = iContext.getPolicy(MCDMUserAndApprovalState.TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, iRight._anuId, iContext));
			deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(_role, iRight._role, iContext));
			deltas = AttributeEngine.add(deltas, Engine.instance._approvalState.delta(_approvalState, iRight._approvalState, iContext));
		} // if
		else
		{
		    // Each attribute is checked against the policy independently. For example, a policy
		    // listing only role produces at most the role delta, whatever the anuId and
		    // approvalState values.
		    if (classPolicy.containsAttribute(Attributes.anuId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.anuId);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._anuId.delta(_anuId, iRight._anuId, algorithm, iContext));
            }
		    if (classPolicy.containsAttribute(Attributes.role))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.role);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._role.delta(_role, iRight._role, algorithm, iContext));
            }
		    if (classPolicy.containsAttribute(Attributes.approvalState))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.approvalState);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._approvalState.delta(_approvalState, iRight._approvalState, algorithm, iContext));
            }
		} // else

		return deltas;
	}


	//
	// Nested types.
	//

	public enum Attributes implements Versioned
	{
	    /**
	     * These constants identify the fields to the attribute engines and to ClassDeltaPolicy
	     * lookups.
	     */
	    anuId
	    , 
	    role
	    , 
	    approvalState
	    ;
	    
		/**
		 * Every attribute reports itself supported for any version.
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
		 * This singleton is created when the nested class loads, and its attribute engine fields
		 * stay null until initialise() runs.
		 */
		public static final Engine instance = new Engine(MCDMUserAndApprovalState.class, false, false);
		/**
		 * _anuId handles the string through a typedef engine over AirNavigationUnitIdEngine, while
		 * role and approvalState use enum engines.
		 */
		public AttributeEngine<Attributes> _anuId;
		public AttributeEngine<Attributes> _role;
		public AttributeEngine<Attributes> _approvalState;

		protected Engine(Class<?> theClass, boolean isAbstract, boolean isFinal)
		{
			// The raw cast of the class token fits the superclass constructor's parameter.
			super((Class) theClass, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// After superclass setup, one affecting-contexts set object is handed to all three
			// attribute engines, so anything added to it through one engine is visible to the
			// other two.
			super.initialise();

			// shared by all attributes
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
					new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// --- _anuId ------------------------------------

			_anuId = new AttributeEngine<Attributes>(Attributes.anuId, false,
			        new TypedefTypeEngine(AirNavigationUnitIdEngine.instance),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
					affectingContexts);

			// --- _role ------------------------------------

			_role = new AttributeEngine<Attributes>(Attributes.role, false,
			        new EnumTypeEngine(MCDMRole.Engine.instance),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
					affectingContexts);

			// --- _approvalState ------------------------------------

			_approvalState = new AttributeEngine<Attributes>(Attributes.approvalState, false,
			        new EnumTypeEngine(MCDMApprovalState.Engine.instance),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
					affectingContexts);
		}

		@Override
		public MCDMUserAndApprovalState create()
		{
			// Returns an empty state with all three fields null.
			return new MCDMUserAndApprovalState();
		}
	}

}
