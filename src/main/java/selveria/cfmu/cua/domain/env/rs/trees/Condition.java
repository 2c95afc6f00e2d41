/*
 * Abstract base of the rule-tree conditions. It supplies the type id and the Discriminator lookup
 * by type-id name. Equality is defined through deepEquals. Convenience validate and delta
 * overloads build a fresh IEM context and, when no version is passed, use version 24.0.0.
 * Attribute hooks are empty at this level, and subclasses extend them by calling super first. The
 * nested Engine stands for the abstract class and refuses to create instances.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class Condition implements ModelClass {

	private static final long serialVersionUID = 1L;

public static final String TYPE_ID = "_env_rs_trees_Condition";	
	
	@Override 
	public String typeId() {
		return TYPE_ID;
	}
	@Override 
	public Object deltaId() {
		return this;
	}
	/**
	 * Defaults to the dynamic typeId(), so a subclass that does not override this still reports
	 * its own id.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}		
	
	/**
	 * Each constant name equals the TYPE_ID string of a concrete condition, which lets
	 * discriminator map an instance to a constant by name.
	 */
	public enum Discriminator {
		_env_rs_trees_RegCondition,
		_env_rs_trees_EMFlightPlanPatternCondition,
		_env_rs_trees_EMArgumentWildcardCondition,
		_env_rs_trees_AOIdCondition,
		_env_rs_trees_AircraftTypeCondition,
		_env_rs_trees_FlightTypeCondition,
		_env_rs_trees_EMMessageOriginatorCondition,
		_env_rs_trees_FlightStatusCondition,
		_env_rs_trees_AEComNavCondition,
		_env_rs_trees_GroupCondition,
		_env_rs_trees_FlightPlanSourceCondition,
		_env_rs_trees_EMArgumentCondition,
		_env_rs_trees_EMEobtWithinCondition,
		_env_rs_trees_EMEobtPeriodCondition,
		_env_rs_trees_CodeCondition,
		_env_rs_trees_AircraftTypeClassificationCondition,
		_env_rs_trees_AESurCondition,
		_env_rs_trees_EMNumberCondition,
		_env_rs_trees_AEPbnCondition
	}
	
	public static Discriminator discriminator(Condition value) {
        // valueOf throws IllegalArgumentException when the type id is not a constant name; a
        // CodeCondition maps to _env_rs_trees_CodeCondition.
        return Discriminator.valueOf(value.typeId(Condition.class));	
    }

	@Override
	public int hashCode() {
 		int code = 0;
		return code;
	}
	
	/**
	 * Objects that are not ComplexModelObject are never equal; otherwise deepEquals runs with a
	 * fresh IEM EqualsContext.
	 */
	public final boolean equals(Object o) {
		boolean equals = false;
 		if (o instanceof ComplexModelObject) {
 			equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
 		}
 		return equals;
	}
	
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);
		// At this level any other Condition counts as equal, and subclasses add their attribute
		// checks on top.
		if ((!equals) && o instanceof Condition) {
			equals = true;
		}
		return equals;
	}
	
	/**
	 * Version used by the overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		// Role-only validation uses the IEM model and the DEFAULT validation context.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// An unsupported version becomes an error carrying the version formatted with three parts;
		// the error stays null otherwise.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	} 
	
	/**
	 * Being private and static, it is not replaced by subclass methods of the same name, so
	 * validateClass here always calls this one, which adds no errors.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context,  final NMVersion version) {
		List<AttributeValidationError> errors = null;
		return errors;
	}
	
	public final ClassTypeDelta delta(ModelObject o) {
		// Builds a fresh IEM DeltaContext, so visit state starts empty on each call.
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * No attributes at this level; subclasses call this first and then copy their own fields.
	 */
	protected void deepCopyAttributes(Condition copy, CopyContext context) {
	}

	/**
	 * Starts the attribute-delta list as null for subclasses to append to.
	 */
	protected List<AttributeDelta> deltaAttributes(Condition that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		return deltas;
	}

	public boolean isSupportedBy(NMVersion version) { 
		return true; 
	}

	public static class Engine extends ClassEngine {
		
		/**
		 * Flagged abstract; subclass engines pass their own class and flags.
		 */
		public static final Condition.Engine instance = 
			new Condition.Engine(Condition.class, true, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
		}
		
		public Condition create() {
			// Always throws, since this class has no concrete form.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.trees.Condition\\'");
		}
	}
}
