package selveria.cfmu.cua.domain.env.update.as;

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
 * Concrete model object that declares no fields of its own. State, hashing, copying and attribute
 * deltas all come from IrUpdate. This class contributes its type id and the type check in
 * deepEquals.
 */
public class FirUpdate extends IrUpdate {
	/**
	 * serialVersionUID -- the version UID for FirUpdate instances.
	 *
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * TYPE_ID -- the Type id -- unique identifier for the FirUpdate model object type.
	 *
	 */
	public static final String TYPE_ID = "_env_update_as_FirUpdate";

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ModelObject#typeId()
	 */
	@Override
	public String typeId() {
		return FirUpdate.TYPE_ID;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ModelObject#deltaId()
	 */
	@Override
	public Object deltaId() {
		// The instance itself is the delta identity; no key is derived from its content.
		return this;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		// Returns this class's id both for itself and for its direct superclass. Superclass code
		// asking for its own id on a FirUpdate therefore gets "_env_update_as_FirUpdate". Any
		// other invoker class is resolved by the superclass.
		return invokerClass == FirUpdate.class ||
								invokerClass == FirUpdate.class.getSuperclass() ? FirUpdate.TYPE_ID
										: super.typeId(invokerClass);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ComplexModelObject#hashCode()
	 */
	@Override
	public int hashCode() {
		// No fields are added here, so the inherited hash stays consistent with deepEquals, which
		// adds only a type check.
		final int code = super.hashCode() ;
		return code ;
	}

	/**
	 * Return a deep copy <b>IEM</b> (Internal Exchange Model) version of this <i>complex</i> <code>ModelObject</code> instance.
	 * 
	 * @return the <b>IEM</b> (Internal Exchange Model) version of this <code>ModelObject</code> instance.
	 */
	@Override
	public FirUpdate copy() {
		// Always uses a fresh IEM copy context; callers needing another context call deepCopy
		// directly.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM)) ;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
	 * selveria.cfmu.common.em.engine.EqualsContext)
	 */
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The same reference is equal without consulting the superclass or the context.
		boolean equals = this == o ;
		if (!equals) {
			if (super.deepEquals(o, context)) {
				// Inherited state can match for a sibling update type, and this check keeps such
				// objects unequal. Only an instance of this class or a subclass passes.
				if (o instanceof FirUpdate) {
					equals = true;
				}
			}
		}
		return equals ;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// Results are memoised per context, so each object is validated once per pass.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marked visited before validating, so a reference cycle back to this object stops
			// here instead of recursing.
			context.setVisited(this);
			error = this.validateClass(context, version);
			// Details are stored only after validateClass returns. A re-entrant call during it
			// sees the visited flag but not this result.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * <p>
	 * Checks the element validity against the specified version (relative to the timestamp attached to the context).
	 * </p>
	 * 
	 * @param context the Context holding the current information impacting on the validation result
	 * @param version the NM Version (applicable flags) wrt this validation process
	 * @return the element validation result
	 */
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		// Superclass errors are gathered first, then merged under this class's type id.
		final ClassTypeValidationError error = super.validateClass(context, version) ;

		// validateAttributes always returns null here.
		final List<AttributeValidationError> attributeValidationErrorList = FirUpdate.validateAttributes(context, version) ;

		// Both stay null, so this class adds no element-level or keyed errors to the merge.
		String[] emElementErrorsStr = null ;
		Map<String, List<ValidationError>> validationErrorsStr = null ;

		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr) ;
	}

	/**
	 * <p>
	 * Checks the validity of the attributes against the specified version (relative to the timestamp attached to the context).
	 * </p>
	 * 
	 * @param context the Context holding the current information impacting on the validation result
	 * @param version the NM Version (applicable flags) wrt this validation process
	 * @return the Element validation result
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// No checks run, so the result is always null.
		List<AttributeValidationError> errors = null ;

		
		return errors ;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
	 */
	@Override
	public FirUpdate deepCopy(final CopyContext context) {
		// Built with the no-argument constructor; all state is filled by deepCopyAttributes using
		// the same context.
		final FirUpdate copy = new FirUpdate() ;
		// Dispatches to the FirUpdate overload, which only forwards to the superclass copy.
		this.deepCopyAttributes(copy, context) ;

		return copy ;
	}

	/**
	 * <p>
	 * Copy the specified attribute values into the copy instance argument.
	 * </p>
	 * 
	 * @param copy the instance to receive the attribute value copies
	 * @param context the CopyContext impacting on the copy operation outcome
	 */
	protected void deepCopyAttributes(final FirUpdate copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context) ;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
	 */
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// Keyed on the (this, o) pair, so each pair is compared once per context; o may be null.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o) ;
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Marked visited before comparing, so a cycle returning to this pair stops instead of
			// recursing.
			context.setVisited(identityPair);
			// Check for class delta: null-val, type identity, then attribute deltas
			if (o == null) {
				// When the other side is missing, the null delta records left as present (false)
				// and right as null (true).
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else {
				// Different type ids end the comparison, so attributes of unlike types are never
				// compared.
				if (!this.typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// The cast relies on matching type ids meaning o is a FirUpdate.
					final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((FirUpdate)o, context);
					// A null list means no attribute differs. In that case delta stays null, and
					// null is returned for equal objects.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(this.typeId());
						final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only real differences are stored; an equal pair stays visited with no stored
			// details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * <p>
	 * Return a list of <code>AttributeDelta</code> or <code>null</code> if no attribute delta is found.
	 * </p>
	 */
	protected List<AttributeDelta> deltaAttributes(final FirUpdate that, final DeltaContext context) {
		// Only inherited attributes are compared; null means none differ.
		final List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		

		return deltas;
	}

	

	/**
	 * <b>Attributes</b> -- an enumeration of all the model values available explicitly (directly) for this object type.
	 * <p>
	 * This value enumeration does not consider the values available from parent class (super-classes).
	 *
	 */
	public enum Attributes implements Versioned {
		/**
		 * Every listed value is supported in every NM version.
		 */
		uuid,
		uid,
		bid,
		states;

		/*
		 * (non-Javadoc)
		 *
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		// This type is supported by every NM version.
		return true;
	}

	/**
	 * <b>Engine</b> -- the element Metadata engine implementation class (factory).
	 * <p>
	 * This is a static singleton class used as the engine for <tt>FirUpdate</tt> elements.
	 *
	 */
	public static class Engine extends IrUpdate.Engine {
		/**
		 * Protected constructor.
		 *
		 * @param type
		 * @param isAbstract
		 * @param isFinal
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			// Called once, from the static instance field, with this class as the type and flagged
			// neither abstract nor final.
			super(type, isAbstract, isFinal);
		}

		/** Runtime initialisation. */
		@Override
		protected void initialise() {
			super.initialise();

		}

		/*
		 * (non-Javadoc)
		 *
		 * @see selveria.cfmu.common.em.ModelObjectEngine#create()
		 */
		@Override
		public FirUpdate create() {
			// Returns a new empty instance; the engine does no further set-up on it.
			return new FirUpdate();
		}

		/**
		 * The singleton instance (as static field) -- only one per-classloader.
		 */
		public static final FirUpdate.Engine instance = new FirUpdate.Engine(FirUpdate.class, false, false);
	}

}
