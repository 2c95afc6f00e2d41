/*
 * Models Cras, a composed airspace subtype with no attributes beyond its parent's and its own type
 * id "_env_as_Cras". Its copy, equality, validation and delta methods follow the parent's pattern,
 * delegating first and then adding a check at the Cras level. deepCopyAttributes and
 * deltaAttributes take a Cras argument, so they overload the parent's versions rather than
 * override them. The nested Engine singleton creates blank Cras instances.
 */
package selveria.cfmu.cua.domain.env.as;

public class Cras extends selveria.cfmu.cua.domain.env.as.ComposedAirspace {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_as_Cras";
	
	

		
	/**
	 * Same attribute names as the parent's list; each reports support for every version.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned {
		uuid,
		uid,
		bid,
		states,
		expandedAvailability;
		
		public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
			return true;
		}
	}
		
		
	@Override
	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) {
		return true;
	}
				
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Example: asked for Airspace.class, neither test matches, so ComposedAirspace.typeId runs;
	 * Airspace is its superclass, so the answer is ComposedAirspace's TYPE_ID,
	 * "_env_as_ComposedAirspace".
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		return ((invokerClass == Cras.class) || (invokerClass == Cras.class.getSuperclass())? TYPE_ID : super.typeId(invokerClass));
	}
		
	
	@Override
	public int hashCode() {
		// Only the parent's hash code is used.
		int code = super.hashCode(); return code;
	}
	
	@Override
	public Cras copy() {
		// Each top-level copy gets its own fresh IEM copy context.
		return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	
	
	@Override
	public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o, final selveria.cfmu.common.em.engine.EqualsContext context) {
		// Besides matching inherited attributes, o must pass instanceof Cras, so a plain
		// ComposedAirspace fails here even when its inherited attributes match.
		boolean equals = (this == o);
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if (((o) instanceof Cras)) {
					equals = true;
				}
			}
		}
		return equals;
	}
		
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		// A repeated visit within one context reuses the recorded result.
		if (context.wasVisited(this)) {
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marking the object before validating sends a reference back to it during its own
			// validation into the cached branch.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	@Override
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		
		// Merges the parent's class error with this level's attribute errors under "_env_as_Cras".
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);
		
		final java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
			
	
	/**
	 * Returns null; Cras adds no attribute errors of its own.
	 */
	private static java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
		return errors;
	}
	
	
	@Override
	public Cras deepCopy(final selveria.cfmu.common.em.engine.CopyContext context) {
		// Creates a Cras so the copy keeps its runtime type.
		final Cras copy = new Cras();
		this.deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(final Cras copy, final selveria.cfmu.common.em.engine.CopyContext context) {
		// Resolves to ComposedAirspace.deepCopyAttributes, which copies all the inherited state.
		super.deepCopyAttributes(copy, context);
	}

	
	/**
	 * Returns null when nothing differs, and otherwise a delta for a null other side, a type id
	 * mismatch, or the attribute changes.
	 */
	@Override
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o, final selveria.cfmu.common.em.engine.DeltaContext context) {
		
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		// The pair of this and o keys the visited records within the delta context.
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				(nullDelta).setLeft(false);
				(nullDelta).setRight(true);
				(delta).setNullDelta(nullDelta);
			} else {
				// Example: a Cras compared with a plain ComposedAirspace gives left "_env_as_Cras"
				// and right "_env_as_ComposedAirspace", and the attributes are not compared.
				if (!this.typeId().equals(o.typeId())) {
				    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// The cast relies on equal type ids, and the Cras argument selects this
					// class's deltaAttributes overload.
					final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((Cras)o, context);
					if (attributeDeltaList != null) {
						delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
						(delta).setTypeId(typeId());
						final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						(delta).setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only a difference that was found is stored as the pair's detail.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final Cras that, final selveria.cfmu.common.em.engine.DeltaContext context) {
		java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}
	
	
	/**
	 * Type engine for Cras; it adds no attribute engines and only supplies instance creation.
	 */
	public static class Engine extends selveria.cfmu.cua.domain.env.as.ComposedAirspace.Engine {
		
		/**
		 * Shared singleton, built with both the abstract and the final flag set to false.
		 */
		public static final Cras.Engine instance = new Cras.Engine(Cras.class, false, false);
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		@Override
		protected void initialise() {
			super.initialise();
			
		}
		
		@Override
		public Cras create() {
			return new Cras();
		}
		
	}

}
