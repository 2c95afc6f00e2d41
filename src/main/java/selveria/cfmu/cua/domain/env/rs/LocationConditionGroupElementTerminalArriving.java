package selveria.cfmu.cua.domain.env.rs;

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
 * Concrete terminal element that adds no fields of its own. Its state and the terminal-location
 * handling come from LocationConditionGroupElementTerminal.
 */
public class LocationConditionGroupElementTerminalArriving extends LocationConditionGroupElementTerminal {

	private static final long serialVersionUID = 1L;


	/** Fully qualified type identifier */
	public static final String TYPE_ID = "_env_rs_LocationConditionGroupElementTerminalArriving";


	/**
	 * Returns a delta-safe object ID for this instance.
	 *
	 * @return delta ID
	 */
	@Override
	public Object deltaId() {
		// The instance itself is the delta ID, so delta matching is by object identity.
		return this;
	}


	/**
	 * Returns the fully qualified typeId of this class.
	 *
	 * @return The typeId
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}


	/**
	 * Returns the fully qualified typeId of this class.
	 *
	 *
	 * @param invokerClass
	 *            the type of the class invoking this method
	 *
	 * @return The typeId
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Being asked from the superclass, LocationConditionGroupElementTerminal, returns this
		// TYPE_ID. This is what lets Terminal.discriminator() map an instance to the Arriving
		// constant.
		if ((invokerClass != LocationConditionGroupElementTerminalArriving.class)
				&& (invokerClass != LocationConditionGroupElementTerminalArriving.class.getSuperclass()))
			return super.typeId(invokerClass);
		else
			return TYPE_ID;
	}


   @Override
	public int hashCode() {
		int code = 0;
		
		// This evaluates to super.hashCode().
		code = 31 * code + super.hashCode();
		
		return code;
	}




	/**
	 * Creates and returns a copy of this object. The copy operation is performed in the IEM context.
	 *
	 * @return A copy of this object.
	 */
	@Override
	public LocationConditionGroupElementTerminalArriving copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}




	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		boolean equals = (this == o);

		if (! equals) {
			if (super.deepEquals(o, context)) {
				// With no fields of its own, the type check is the only addition to the superclass
				// comparison.
				if (o instanceof LocationConditionGroupElementTerminalArriving) {
					equals = true;
				}
			}
		}

		return equals;
	}




	/**
	 * Validates this object
	 *
	 * @return validation errors, <code>null</code> if validation succeeded
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context,	NMVersion version) {
		ClassTypeValidationError error = null;

		// Results are memoised per ValidateContext. The object is marked before validateClass runs
		// so that a cycle back to it does not recurse.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}


	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context,	NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		
		java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(),
				error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}


	private static java.util.List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		// This class has no attributes of its own, so this always returns null and only inherited
		// errors are reported.
		java.util.List<AttributeValidationError> errors = null;
		
		return errors;
	}




	/**
	 * Creates and returns a copy of this object. The copy operation is performed in the specified context. All related objects are recursively copied in
	 * this operation.
	 *
	 * @param context
	 *            copy operation context
	 *
	 * @return A copy of this object.
	 */
	@Override
	public LocationConditionGroupElementTerminalArriving deepCopy(CopyContext context) {
		// A new Arriving is created here because the abstract superclass cannot create one. The
		// superclass then fills in the inherited attributes.
		LocationConditionGroupElementTerminalArriving copy = new LocationConditionGroupElementTerminalArriving();
		deepCopyAttributes(copy, context);
		return copy;
	}


	protected void deepCopyAttributes(LocationConditionGroupElementTerminalArriving copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}




	/**
	 * Returns a structural delta between this object and the specified object. The delta operation is performed in the specified context.
	 *
	 * @param o
	 *            object to compare this object against
	 * @param context
	 *            comparison operation context
	 *
	 * @return The {@link ClassTypeDelta} between the given objects, or <code>null</code> if no differences exist.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The visited key is the (this, o) pair, so one object compared against different partners
		// is cached separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null counterpart is reported as a null delta: left is not null (false) and right
			// is null (true).
			if(o == null){
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}else if(!typeId().equals(o.typeId())){
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}else{
				java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((LocationConditionGroupElementTerminalArriving) o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();

					// type ID
					delta.setTypeId(typeId());

					// attribute deltas
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are cached.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}


	protected java.util.List<AttributeDelta> deltaAttributes(LocationConditionGroupElementTerminalArriving that, DeltaContext context) {
		// All attribute deltas come from the superclass, because this class adds no attributes.
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}




	/**
	 * Attributes of this class, with their version support information.
	 *
	 */
	public static enum Attributes implements Versioned {

		referenceLocation,

		operand,

		terminalLocation;


		/**
		 * Returns true if the attribute is supported by the version.
		 *
		 * @param version
		 *            version for which the check must be done
		 * @return true if support, false otherwise
		 */
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported in every NMVersion.
			return true;
		}
	}




	/**
	 * Returns <code>true</code> if this object is supported by the specified version.
	 *
	 * @param version
	 *            version for which the check must be done
	 * @return Support result (<code>true</code> if supported, <code>false</code> otherwise)
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}




	public static class Engine extends LocationConditionGroupElementTerminal.Engine {

		/**
		 * The engine is registered as concrete and not final.
		 */
		public static final Engine instance = new Engine(LocationConditionGroupElementTerminalArriving.class, false, false);


		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}


		/**
		 * Initialises ModelObject's static information.
		 */
		@Override
		protected void initialise() {

			// The inherited terminal-location attribute engine is set up by the superclass, and
			// this class has none of its own to add.
			super.initialise();
		}


		@Override
		public LocationConditionGroupElementTerminalArriving create() {
			return new LocationConditionGroupElementTerminalArriving();
		}
	}
}
