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
 * Model class for an update of type AtsUpdate. It declares no fields of its own, so copy,
 * equality, hashing and deltas all rest on the inherited NonCoUnitUpdate state.
 */
public class AtsUpdate extends NonCoUnitUpdate
 {
	/**
	 * serialVersionUID for Serialization
	 */
	private static final long serialVersionUID = 1L;

	/** Type Identifier */
	public static final String TYPE_ID = "_env_update_ut_AtsUpdate";
	/**
	 * Returns true if this instance is supported by the passed NMVersion.
	 * @param version Version to check.
	 * @return true if this instance is supported by the passed NMVersion.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Supported in every NMVersion.
		return true;
	}

	/**
	 * Engine of Model Class AtsUpdate
	 */
	public static class Engine extends NonCoUnitUpdate.Engine {

		/**
		 * Singleton Engine instance
		 */
		public static final AtsUpdate.Engine instance = new AtsUpdate.Engine(
				AtsUpdate.class, false, false);

		/**
		 * Constructs new instance for given class.
		 * @param type Class whose instances are supported by this engine.
		 * @param isAbstract true if type is abstract.
		 * @param isFinal true if type is final.
		 */
		protected Engine(final Class<?> type, 
				final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Initialise method
		 */
		@Override
		protected void initialise() {
			super.initialise();
		}

		/** {@inheritDoc} */
		@Override
		public AtsUpdate create() {
			return new AtsUpdate();
		}
	}

	/** constructor */
	public AtsUpdate() {
		super();
	}

		/** {@inheritDoc} */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/** {@inheritDoc} */
	@Override
	public Object deltaId() {
		// The object itself serves as its delta identity.
		return this;
	}

	 /**
	 * Returns a type identifier of this model object recognized by the given invoker.
	 *
	 * @param invokerClass the class of the caller that is interested in a corresponding type identifier of this model object.
	 * @return string value of type identifier that corresponds to invoker parameter
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Callers of this class or of its direct superclass get this subtype's TYPE_ID. Any other
		// invoker class is resolved by the superclass.
		if (invokerClass == AtsUpdate.class || invokerClass == AtsUpdate.class.getSuperclass())
		{
			return TYPE_ID; 
		}
		return super.typeId(invokerClass);
	}

	//***** hashCode & deepEquals & copy *****

	/** {@inheritDoc} */
	@Override 
	public int hashCode() {
		// Only inherited state is hashed, matching deepEquals.
		int code = super.hashCode();
		return code;
	}
	
	/** {@inheritDoc} */
	 @Override
	 public AtsUpdate copy() {
		 // Copies use an IEM exchange-model context.
		 return deepCopy(new CopyContext(ExchangeModelType.IEM));
	 }

	 /** {@inheritDoc} */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			// Identical references are already equal. Otherwise the inherited state must match and
			// o must also be an AtsUpdate. A bare superclass instance with the same state is not
			// equal.
			if (super.deepEquals(o, context)) {
				if (o instanceof AtsUpdate) {
					equals = true;
				}
			} 
		}
		return equals;
	}

	//***** validate *****

	/** {@inheritDoc} */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The visited mark is set before validateClass runs. A cyclic graph that reaches this
		// object again gets the stored details instead of recursing.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * {@inheritDoc}
	 * @category validate helper
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		// This class adds no element errors and no keyed errors, so both are passed as null. The
		// result combines the superclass error with attribute errors under TYPE_ID.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * validate helper
	 */
	@SuppressWarnings("unused")
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Always null, since no attribute of this class is checked here.
		List<AttributeValidationError> errors = null;

		return errors;
	}
	
	//***** deepCopy *****
		
	/** {@inheritDoc} */
	@Override
	public AtsUpdate deepCopy(CopyContext c) {
		// A new instance is created, then deepCopyAttributes fills in the inherited attributes.
		AtsUpdate copy = new AtsUpdate();
		deepCopyAttributes(copy, c);
		return copy;
	}
	
	protected void deepCopyAttributes(AtsUpdate copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}

	//***** class deltas *****
	
    /** {@inheritDoc} */ 
	@Override
	public ClassTypeDelta delta(ModelObject mo, DeltaContext context) {
		ClassTypeDelta delta = null;
				
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);
		// Results are cached per (this, mo) pair, so repeated or cyclic comparisons of the same
		// pair are not recomputed.
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			if(mo == null) {
				// Comparing against null gives a null delta where the left side (this) is present,
				// FALSE, and the right side is absent, TRUE.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				if (!typeId().equals(mo.typeId())) {
					// When the type ids differ, only the type id change is recorded and attributes
					// are not compared.
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(mo.typeId());
					delta.setTypeIdDelta(typeIdDelta);
					
				} 
				else { // normal delta processing 
					// collect attribute deltas
					final List<AttributeDelta> attributeDeltaList = deltaAttributes((AtsUpdate)mo, context);
					//if there is difference -> create delta
					if(attributeDeltaList != null){
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			
			// Only non-null deltas are stored as visited details.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(AtsUpdate that, DeltaContext context) {
		final List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}

	/** Attributes enum */
	public enum Attributes implements Versioned {
		
		/** UUID */
		uuid,

		uid,

		bid,

		states,

	;
				/** {@inheritDoc} */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
}
