/*
 * Represents the update message for an OAC unit as a concrete subclass of NonCoUnitUpdate, with no
 * attributes of its own. Its TYPE_ID matches the _env_update_ut_OacUpdate discriminator constant.
 * Answering typeId(NonCoUnitUpdate.class) with that id is what lets
 * NonCoUnitUpdate.discriminator() identify it. Validation and delta results are cached in the
 * supplied context per object or per object pair. Copying creates a new instance and delegates
 * attribute filling up the hierarchy, and the nested Engine singleton creates instances for the
 * model engine.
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

/**
 * Update message for OAC units.
 *
 * @see NonCoUnitUpdate */
public class OacUpdate extends NonCoUnitUpdate
{

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_update_ut_OacUpdate";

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
		// NonCoUnitUpdate is the superclass, so discriminator() calling
		// typeId(NonCoUnitUpdate.class) receives this class's id here. Other invokers are answered
		// by ancestor classes.
		if (invokerClass == OacUpdate.class || invokerClass == OacUpdate.class.getSuperclass()) {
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
	public OacUpdate copy()
	{
		// A whole-object copy begins with a new IEM copy context.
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
        // also be an OacUpdate.
        boolean equals = this == o;
        
        if (!equals && super.deepEquals(o, context)) {
        	if (o instanceof OacUpdate) {
        		equals = true;
        	}
        }
        
        return equals;
	}
    
	@Override
	public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
		
		ClassTypeValidationError error = null;
		// A repeated visit in the same context reuses the stored error instead of validating
		// again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// The object is marked before validateClass runs, so a reference cycle back to it
			// stops at the visited branch. The result is recorded afterward for later visits.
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

		// Combines the NonCoUnitUpdate error with this level's attribute errors, which are null
		// here.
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
	public OacUpdate deepCopy(final CopyContext context) {

		// A blank instance is created and then filled by the deepCopyAttributes chain up through
		// NonCoUnitUpdate.
		final OacUpdate copy = new OacUpdate();
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(final OacUpdate copy, final CopyContext context) {

		super.deepCopyAttributes(copy, context);
		
	}
	
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		
		ClassTypeDelta delta = null;
		// The visit key is the pair of this and o, not o alone.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
	
			// When the other side is null, the delta only flags nullness: FALSE for this side,
			// TRUE for the other.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// Reached when type ids differ. Against an OacStateUpdate, for example, left is
				// "_env_update_ut_OacUpdate" and right "_env_update_ut_OacStateUpdate", and
				// attributes are skipped.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The cast relies on the matching type ids checked above. A null list means no
				// attribute differences, so no delta is built and null is returned.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((OacUpdate) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					// The array is sized exactly to the list, so toArray copies into it in order.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// A null result is not stored, so only real differences are kept as visit details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(final OacUpdate that,
			final DeltaContext context) {
		
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		return deltas;
	}

	public static class Engine extends NonCoUnitUpdate.Engine {

		/**
		 * Registered as concrete and non-final, unlike the abstract NonCoUnitUpdate engine.
		 */
		public static final OacUpdate.Engine instance =
			new OacUpdate.Engine(
				OacUpdate.class, false, false);

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public OacUpdate create() {
			return new OacUpdate();
		}
	}

	/** DO NOT MODIFY */
	public static enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
		states;

		public boolean isSupportedBy(NMVersion version) {
			boolean isSupported = true;

			// The switch has only a default branch, so each of the four constants is supported in
			// every version.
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
