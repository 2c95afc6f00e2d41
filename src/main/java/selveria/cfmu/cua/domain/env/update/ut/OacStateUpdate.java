/*
 * Represents the reduced state update of an OAC unit as a concrete subclass of
 * ReducedUnitStateUpdate, with no attributes beyond those it inherits. Validation and delta
 * computation both record progress in the supplied context before doing their work, so an object
 * or object pair reached again through shared references is not processed twice, and later visits
 * reuse the stored result. Copying builds a fresh instance and lets each superclass layer fill in
 * its attributes through deepCopyAttributes. The nested Engine singleton lets the model engine
 * create instances by type.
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

public class OacStateUpdate extends ReducedUnitStateUpdate
{

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_update_ut_OacStateUpdate";

	/** DO NOT MODIFY 
	 * @unmappedType*/
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}
	
	/** DO NOT MODIFY
	 * @unmappedType*/
	@Override
	public Object deltaId()
	{
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns this id when called on behalf of this class or ReducedUnitStateUpdate; other
		// invokers are answered higher up the hierarchy.
		if (invokerClass == OacStateUpdate.class || invokerClass == OacStateUpdate.class.getSuperclass()) {
			return TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}
	}

    @Override
    public int hashCode() {
        // Only inherited state exists, so the inherited hash is kept.
        int code = super.hashCode();
        return code;
    }
    
	@Override
	public OacStateUpdate copy()
	{
		// A whole-object copy starts a fresh IEM copy context rather than sharing one with a
		// caller.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares the current object (this) with o based on object's state.
	 * @param o the other object to be compared with this
	 * @param context the equality context
	 * @return true if this and o have the same state, false otherwise
	 */
    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        
        // The same object is equal at once. Otherwise the inherited state must match and o must
        // also be an OacStateUpdate.
        boolean equals = this == o;
        
        if (!equals && super.deepEquals(o, context)) {
        	if (o instanceof OacStateUpdate) {
        		equals = true;
        	}
        }
        
        return equals;
	}
    
	@Override
	public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
		
		ClassTypeValidationError error = null;
		// A second visit within one context returns the recorded error instead of validating
		// again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// Marking happens before validateClass, so a reference back to this object during
			// validation takes the visited branch instead of recursing without end. The outcome is
			// stored afterward whatever its value.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		
		ClassTypeValidationError error = super.validateClass(context, version);
		
		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// Merges the superclass error with this level's attribute errors, which are null here.
		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}
	
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
			final NMVersion version) {

		final List<AttributeValidationError> errors = null;
		
		return errors;
	}

	@Override
	public OacStateUpdate deepCopy(final CopyContext context) {

		// The empty instance is built first, then populated by the inherited attribute-copying
		// chain.
		final OacStateUpdate copy = new OacStateUpdate();
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(final OacStateUpdate copy, final CopyContext context) {

		super.deepCopyAttributes(copy, context);
		
	}
	
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		
		ClassTypeDelta delta = null;
		// Visits are tracked per pair of this and o, so the same object compared with different
		// partners is recorded separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
	
			// A missing other side yields a delta whose null flag is FALSE on this side and TRUE
			// on the other.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// Different concrete types are reported only as a type id change, and no
				// attributes are compared. For example, compared with an OacUpdate, the delta
				// holds left "_env_update_ut_OacStateUpdate" and right "_env_update_ut_OacUpdate".
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on the type ids having matched. A null list from deltaAttributes
				// means no differences, which leaves delta null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((OacStateUpdate) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					// The array is sized to the list so that toArray fills it in list order.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored, so a pair with no differences records no details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(final OacStateUpdate that,
			final DeltaContext context) {
		
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		return deltas;
	}

	public static class Engine extends ReducedUnitStateUpdate.Engine {

		/**
		 * Registered as a concrete, non-final type, so create() may build instances.
		 */
		public static final OacStateUpdate.Engine instance =
			new OacStateUpdate.Engine(
				OacStateUpdate.class, false, false);

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public OacStateUpdate create() {
			return new OacStateUpdate();
		}
	}

	/** DO NOT MODIFY */
	public static enum Attributes implements Versioned {
		period,
		name,
		note,
		country,
		addresses,
		aerodromeUnits,
		airspaceUnits,
		relatedRoutes,
		ifpsErrorGroup,
		delegatedAirspaces,
		parentUnits,
		messageRequirement,
		oldIfpzInOut,
		passMessageToUnits;

		public boolean isSupportedBy(NMVersion version) {
			boolean isSupported = true;

			// With only a default branch, all fourteen constants are supported in every version.
			switch (this) {
				default:
					break;
			}

			return isSupported;
		}
	};

	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Reports support for every NMVersion.
		boolean isSupported = true;
			
		return isSupported;
	}

}
