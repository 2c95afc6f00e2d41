/*
 * Defines an ElementaryAirspace subtype that adds no attributes of its own. It still overrides
 * type identification and each model-object method so results carry its own type id and copies
 * stay Aoi instances. Every attribute-level step defers to ElementaryAirspace; deepEquals adds
 * only an Aoi type check. validate and delta keep per-object or per-pair results in their context
 * so repeat visits reuse them.
 */
package selveria.cfmu.cua.domain.env.as;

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

public class Aoi 
	extends ElementaryAirspace
{
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId() and compared between both sides in delta, so an Aoi never diffs
	 * attribute by attribute against another subtype.
	 */
	public static final String TYPE_ID = "_env_as_Aoi";
	
	
	// Typed data manager
	// ------------------------------------------------------------------------
	
	public static class Engine
		extends ElementaryAirspace.Engine
	{
		
		/**
		 * Shared singleton for this type. It has no attribute engine fields of its own.
		 */
		public static final Engine instance = new Engine(Aoi.class, false, false);

		protected Engine(
				Class<?> type, 
				boolean isAbstract, 
				boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}
		
		
		public Aoi create()
		{
			return new Aoi();
		}
		
		protected void initialise()
		{
			// Only the superclass engines are set up, as Aoi declares no attribute fields.
			super.initialise();
		}
		
	} // Engine
	
	
	// Attributes
	// ------------------------------------------------------------------------
	
	public static enum Attributes
		implements Versioned
	{
		/**
		 * None of these names is a field of this class.
		 */
		uuid,
		uid,
		bid,
		states,
		expandedAvailability;
		
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			// Every listed attribute is reported as supported in every NMVersion.
			return true;
		}
	}
	
	
	// Type identification
	// ------------------------------------------------------------------------
	
	public String typeId()
	{
		return Aoi.TYPE_ID;
	}
	
	public Object deltaId()
	{
		return this;
	}
	
	
	public String typeId(Class<?> invokerClass)
	{
		// An invoker of Aoi or of ElementaryAirspace gets "_env_as_Aoi". Any other invoker class
		// is passed up the hierarchy.
		if (invokerClass == Aoi.class
			|| invokerClass == Aoi.class.getSuperclass()) {
			return Aoi.TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}
	}
	

	// ComplexModelObject implementation
	// ------------------------------------------------------------------------
	
	public int hashCode()
	{
		// Same hash as the superclass, since there is no own state to add.
		int code = super.hashCode();
		
		return code;
	}
	
	
	// CopyableModelObject implementation
	// ------------------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	public Aoi copy()
	{
		return (Aoi) deepCopy(
			new CopyContext(ExchangeModelType.IEM));
	}
	
	
	// EqualsModelObject implementation
	// ------------------------------------------------------------------------
	
	public boolean deepEquals(
			ComplexModelObject o,
			EqualsContext context)
	{
		boolean equals = (this == o);
		// Besides superclass equality, o must be an Aoi, so an ElementaryAirspace of another
		// subclass is unequal even when every inherited attribute matches.
		if (!equals && super.deepEquals(o, context)
			&& o instanceof Aoi) {
			equals = true;
		}
		return equals;
	}
	
	
	// ValidateModelObject implementation
	// ------------------------------------------------------------------------
	
	public ClassTypeValidationError validate(
			ValidateContext context,
			NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A repeat visit returns the recorded result, possibly null. The first visit computes and
		// records it.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// First visit: mark as visited before validating so that cycles
			// reuse the cached details.
			context.setVisited(this);
			error = validateClass(
				context,
				version);
			
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	
	protected ClassTypeValidationError validateClass(
			ValidateContext context,
			NMVersion version)
	{
		// The superclass result is merged under this type's id with an empty attribute list.
		ClassTypeValidationError error = super.validateClass(
			context,
			version);
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
			context,
			version);
		
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(
			typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	}
	
	
	private static List<AttributeValidationError> validateAttributes(
			ValidateContext context,
			NMVersion version)
	{
		// Aoi has no own attributes, so this always returns null.
		List<AttributeValidationError> errors = null;
		
		return errors;
	}
	
	
	// DeepCopyModelObject implementation
	// ------------------------------------------------------------------------
	
	public Aoi deepCopy(
			CopyContext context)
	{
		// A new Aoi is created, so the copy keeps this type and its id.
		Aoi copy = new Aoi();
		
		deepCopyAttributes(
			copy,
			context);
		
		return copy;
	}
	
	
	protected void deepCopyAttributes(
			Aoi copy,
			CopyContext context)
	{
		// All copying happens in the superclass, as there are no own fields.
		super.deepCopyAttributes(
			copy,
			context);
		
	}
	
	
	// DeltaModelObject Implementation
	// ------------------------------------------------------------------------
	
	public ClassTypeDelta delta(
			ModelObject o,
			DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
			this,
			o);
		// A pair already visited gets its recorded delta back, or null when none was recorded.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
				
			// A null counterpart yields a delta with only a null delta of left false, right true.
			if (o == null) {
				delta = new ClassTypeDelta();
					
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if ( ! typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
					
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
					(Aoi) o,
					context);
					
				// A null list from the superclass leaves delta null, meaning no difference is
				// reported.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
						
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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
	
	
	protected List<AttributeDelta> deltaAttributes(
			Aoi that,
			DeltaContext context)
	{
		// The inherited deltas are returned unchanged. No class policy is consulted here because
		// there are no own attributes.
		List<AttributeDelta> deltas = super.deltaAttributes(
			that,
			context);
		
		return deltas;
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		// This type is supported in every NMVersion.
		return true;
	}
}
