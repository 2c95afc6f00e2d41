package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for terminal location group elements. It holds an array of
 * TerminalLocationElement, and its concrete subtypes are listed in Discriminator.
 */
public abstract class LocationConditionGroupElementTerminal extends LocationConditionGroupElement {

	private static final long serialVersionUID = 1L;


	/** Fully qualified type identifier */
	public static final String TYPE_ID = "_env_rs_LocationConditionGroupElementTerminal";


	private TerminalLocationElement[] _terminalLocation;


	/**
	 * Discriminator of the concrete classes deriving from this abstract class.
	 */
	public static enum Discriminator {
      /**
       * Constant names must equal the concrete subclasses' TYPE_ID strings, because
       * discriminator() maps a type ID to a constant with valueOf.
       */
      _env_rs_LocationConditionGroupElementTerminalDeparting, _env_rs_LocationConditionGroupElementTerminalArriving;
	}


	/**
	 * Returns the concrete implementation discriminator for the specified object.
	 *
	 * @param value an object derived from LocationConditionGroupElementTerminal
	 *
	 * @return discriminator for the concrete implementation of the specified object
	 */
	public static Discriminator discriminator(LocationConditionGroupElementTerminal value) {
		// Subclasses answer typeId(LocationConditionGroupElementTerminal.class) with their own
		// TYPE_ID. valueOf throws IllegalArgumentException for a type ID with no matching
		// constant, and a null value throws NullPointerException.
		return Discriminator.valueOf(value.typeId(LocationConditionGroupElementTerminal.class));
	}


	/**
	 * Returns a delta-safe object ID for this instance.
	 *
	 * @return delta ID
	 */
	@Override
	public Object deltaId() {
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
		// Returns this TYPE_ID when asked from this class or from its direct superclass. Any other
		// invoker class is answered by the superclass implementation.
		if ((invokerClass != LocationConditionGroupElementTerminal.class)
				&& (invokerClass != LocationConditionGroupElementTerminal.class.getSuperclass()))
			return super.typeId(invokerClass);
		else
			return TYPE_ID;
	}


	/**
	 * Sets terminalLocation.
	 */
	public void setTerminalLocation(TerminalLocationElement[] terminalLocation) {
		_terminalLocation = terminalLocation;
	}


	/**
	 * Returns the terminalLocation.
	 */
	public TerminalLocationElement[] getTerminalLocation() {
		return _terminalLocation;
	}


   @Override
	public int hashCode() {
		int code = 0;
		
		// This evaluates to super.hashCode(). The terminal locations are not hashed.
		code = 31 * code + super.hashCode();
		
		return code;
	}




	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		boolean equals = (this == o);

		if (! equals) {
			if (super.deepEquals(o, context)) {
				// Subclasses call this first and then add their own type check.
				if (o instanceof LocationConditionGroupElementTerminal) {
					LocationConditionGroupElementTerminal that = (LocationConditionGroupElementTerminal) o;
					equals = true;
					equals = equals && Engine.instance._terminalLocation.deepEquals(_terminalLocation, that._terminalLocation, context);
				}
			}
		}

		return equals;
	}




   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context,	NMVersion version) {
		// There is no validate() override here. The concrete subclasses' validate() reaches this
		// through their validateClass.
		ClassTypeValidationError error = super.validateClass(context, version);
		
		java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(),
				error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}


	private java.util.List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		java.util.List<AttributeValidationError> errors = null;
		
      // The list starts as null and AttributeEngine.add accumulates the terminal-array errors into
      // it.
      errors = AttributeEngine.add(errors, Engine.instance._terminalLocation.validate(_terminalLocation, context, version));
		
		return errors;
	}




	protected void deepCopyAttributes(LocationConditionGroupElementTerminal copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The array is copied through the attribute engine into a copy the subclass has already
		// created.
		copy._terminalLocation = (TerminalLocationElement[]) Engine.instance._terminalLocation.deepCopy(_terminalLocation, context);
	}




	protected java.util.List<AttributeDelta> deltaAttributes(LocationConditionGroupElementTerminal that, DeltaContext context) {
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// attribute policies
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// Without a policy for TYPE_ID the terminal array is always compared. With a policy it is
		// compared only if the policy lists it, using the policy's algorithm.
		if (classPolicy == null) {
			// default policy
			deltas = AttributeEngine.add(deltas, Engine.instance._terminalLocation.delta(_terminalLocation, that._terminalLocation, context));
		} else {
			// scrutiniseAttribute
			if (classPolicy.containsAttribute(Attributes.terminalLocation)) {
				final TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.terminalLocation);
				deltas = AttributeEngine.add(deltas, Engine.instance._terminalLocation.delta(_terminalLocation, that._terminalLocation, algorithm, context));
			}
		}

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




	public static class Engine extends LocationConditionGroupElement.Engine {

		/**
		 * The engine is registered as abstract, and create() refuses to instantiate.
		 */
		public static final Engine instance = new Engine(LocationConditionGroupElementTerminal.class, true, false);

		public AttributeEngine<LocationConditionGroupElementTerminal.Attributes> _terminalLocation;


		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}


		/**
		 * Initialises ModelObject's static information.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void initialise() {

			super.initialise();

			// validating contexts
			java.util.Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			// defaults
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
			      new ClassTypeEngine(TerminalLocationElement.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _terminalLocation = new AttributeEngine<Attributes>(Attributes.terminalLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


		}


		@Override
		public LocationConditionGroupElementTerminal create() {
			// This always throws. Instances must come from a concrete subclass engine.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal\\'");
		}
	}
}
