/*
 * Models a composed airspace that adds no attributes to its parent but has its own type id and its
 * own copy, equality, validation and delta logic. Each of these operations first delegates to the
 * superclass for the inherited attributes and then applies a check at this level. validate and
 * delta record what they visit in the context they are given, so a repeated visit within one
 * context takes the recorded branch instead of running again. The nested Engine singleton creates
 * blank instances, and copy builds a fresh copy context before calling deepCopy.
 */
package selveria.cfmu.cua.domain.env.as;

public class ComposedAirspace extends selveria.cfmu.cua.domain.env.as.Airspace {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_as_ComposedAirspace";
	
	/**
	 * Each constant must spell an exact type id string, because discriminator maps a type id to a
	 * constant with valueOf, which throws IllegalArgumentException for any string not listed.
	 */
	public enum Discriminator {
		_env_as_ComposedAirspace,
		_env_as_Aua,
		_env_as_Area,
		_env_as_Nas,
		_env_as_Auag,
		_env_as_Rsag,
		_env_as_Cs,
		_env_as_Region,
		_env_as_Cluster,
		_env_as_Cras;
	}

	/**
	 * For a Cras instance this resolves Cras.typeId(ComposedAirspace.class); ComposedAirspace is
	 * Cras's superclass, so the id is "_env_as_Cras" and the result is _env_as_Cras.
	 */
	public static ComposedAirspace.Discriminator discriminator(final ComposedAirspace value) {
		return ComposedAirspace.Discriminator.valueOf(value.typeId(ComposedAirspace.class));
	}

		
	/**
	 * Attribute names for this type; every constant reports support for every version.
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
	
	/**
	 * The instance itself serves as its delta id.
	 */
	@Override
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Answers TYPE_ID when asked for this class or its direct superclass, and defers to the
	 * parent's mapping otherwise, so a subclass instance can report its own id to a lookup made
	 * one level up.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		return ((invokerClass == ComposedAirspace.class) || (invokerClass == ComposedAirspace.class.getSuperclass())? TYPE_ID : super.typeId(invokerClass));
	}
		
	
	@Override
	public int hashCode() {
		int code = super.hashCode(); return code;
	}
	
	/**
	 * Each top-level copy gets its own fresh IEM copy context.
	 */
	@Override
	public ComposedAirspace copy() {
		return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	
	
	/**
	 * Identity short-circuits the check; otherwise the inherited attributes must match and o must
	 * pass instanceof ComposedAirspace, which a subclass instance such as Cras also passes.
	 */
	@Override
	public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o, final selveria.cfmu.common.em.engine.EqualsContext context) {
		boolean equals = (this == o);
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if (((o) instanceof ComposedAirspace)) {
					equals = true;
				}
			}
		}
		return equals;
	}
		
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		// A second visit within the same context returns the result recorded the first time
		// instead of validating again.
		if (context.wasVisited(this)) {
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marking the object before validating makes a reference back to it during its own
			// validation take the cached branch instead of recursing.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	/**
	 * Merges the parent's class error with this level's attribute errors under this object's type
	 * id; the element and map error inputs are null here.
	 */
	@Override
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);
		
		final java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
			
	
	/**
	 * Returns null; this level contributes no attribute errors of its own.
	 */
	private static java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version) {
		
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
		return errors;
	}
	
	
	/**
	 * Creates this exact class so the copy keeps its runtime type, then fills in the inherited
	 * attributes.
	 */
	@Override
	public ComposedAirspace deepCopy(final selveria.cfmu.common.em.engine.CopyContext context) {
		final ComposedAirspace copy = new ComposedAirspace();
		this.deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(final ComposedAirspace copy, final selveria.cfmu.common.em.engine.CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}

	
	/**
	 * Returns null when no difference is found, and otherwise a delta that records a null other
	 * side, a type id mismatch, or the list of attribute changes.
	 */
	@Override
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o, final selveria.cfmu.common.em.engine.DeltaContext context) {
		
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		// The pair of this and o keys the visited records, so the same comparison met again within
		// one context is not redone.
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// No other object: the null delta records left false and right true.
			if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				(nullDelta).setLeft(false);
				(nullDelta).setRight(true);
				(delta).setNullDelta(nullDelta);
			} else {
				// Example: this "_env_as_ComposedAirspace" compared with a Cras gives left
				// "_env_as_ComposedAirspace" and right "_env_as_Cras", and the attributes are not
				// compared.
				if (!this.typeId().equals(o.typeId())) {
				    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// The cast relies on the two type ids being equal at this point.
					final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((ComposedAirspace)o, context);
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
	
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final ComposedAirspace that, final selveria.cfmu.common.em.engine.DeltaContext context) {
		java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}
	
	
	/**
	 * Type engine for this class; it adds no attribute engines and only supplies instance
	 * creation.
	 */
	public static class Engine extends selveria.cfmu.cua.domain.env.as.Airspace.Engine {
		
		/**
		 * Shared singleton, built with both the abstract and the final flag set to false.
		 */
		public static final ComposedAirspace.Engine instance = new ComposedAirspace.Engine(ComposedAirspace.class, false, false);
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		@Override
		protected void initialise() {
			super.initialise();
			
		}
		
		@Override
		public ComposedAirspace create() {
			return new ComposedAirspace();
		}
		
	}

}
