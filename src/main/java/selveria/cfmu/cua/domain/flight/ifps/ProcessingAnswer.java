/*
 * Abstract root of the processing-answer model classes, whose concrete types are named by the
 * Discriminator constants. It fixes the shared plumbing: equals delegates to deepEquals with a
 * fresh IEM EqualsContext, the role-based validate calls funnel into the abstract
 * validate(ValidateContext, NMVersion) with CURRENT_VERSION as default, and delta(ModelObject)
 * opens a fresh IEM DeltaContext. Subclasses extend validateClass, deepCopyAttributes and
 * deltaAttributes by calling the versions here first, which contribute no attributes.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public abstract class ProcessingAnswer implements ModelClass {

	private static final long serialVersionUID = 1;

	/**
	 * Model type identifier
	 */
	public static final String TYPE_ID = "_flight_ifps_ProcessingAnswer";

	public enum Discriminator {
		_flight_ifps_ProcessingAnswerTreatmentIgnore,
		_flight_ifps_ProcessingAnswerBoolean,
		_flight_ifps_ProcessingAnswerManualAddressing,
		_flight_ifps_ProcessingAnswerAircraftType,
		_flight_ifps_ProcessingAnswerAssociatesMultipleFp
	}

	/**
	 * Looks up the constant named by the id the value reports when asked as ProcessingAnswer; an
	 * id with no matching constant makes valueOf throw IllegalArgumentException, and a null value
	 * throws NullPointerException. For example, a ProcessingAnswerAircraftType yields
	 * _flight_ifps_ProcessingAnswerAircraftType.
	 */
	public static Discriminator discriminator(ProcessingAnswer value) {
		return Discriminator.valueOf(value.typeId(ProcessingAnswer.class));
	}

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Returns typeId(), which dispatches on the runtime class, so a subclass that does not
	 * override this still reports its own id.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	@Override
	public int hashCode() {
		// Constant 0 at this level, in line with deepEquals below, which treats any two
		// ProcessingAnswer instances as equal when no subclass adds fields.
		int value = 0;
		return value;
	}

	@Override
	public final boolean equals( Object that ) {
		// Final, so every subclass compares through deepEquals; anything not a ComplexModelObject
		// is unequal.
		if ( that instanceof ComplexModelObject ) {
			return deepEquals( (ComplexModelObject)that, new EqualsContext( ExchangeModelType.IEM ) );
		} else {
			return false;
		}
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in an IEM context with the DEFAULT validation context before dispatching
		// to the subclass implementation.
		return validate(new ValidateContext( ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role ), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

	@Override
	public final ClassTypeDelta delta(ModelObject that) {
		return (ClassTypeDelta) delta( that, new DeltaContext( ExchangeModelType.IEM ) );
	}

	protected void deepCopyAttributes(ProcessingAnswer that, CopyContext context) {
	}
	/**
	 * Null means no attribute differences; subclass deltaAttributes starts from this null list.
	 */
	protected List<AttributeDelta> deltaAttributes(ProcessingAnswer that, DeltaContext context) { List<AttributeDelta> deltas = null; return deltas; }

	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		boolean result = (this == that);
		if (!result) {
			if (that instanceof ProcessingAnswer) {
				result = true;
			}
		}
		return result;
	}

	public boolean isSupportedBy( NMVersion version ) {
		return true;
	}

	/**
	 * Validate a class.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// isSupportedBy is true here, so this error appears only if a subclass overrides it to
		// return false.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// typeId() resolves to the runtime subclass, so errors are filed under the concrete type
		// id.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}

	/**
	 * Private and static, so subclass validateAttributes methods do not replace it; it contributes
	 * no errors.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		return errors;
	}

	/**
	 * Exchange model class engine: provides the exchange model specific behaviour of the model class in generic
	 * representation.
	 */
	static public class Engine extends ClassEngine {
		public static final Engine instance = new Engine(ProcessingAnswer.class, true, false);

		protected Engine(Class<?> cls, boolean isAbstract, boolean isFinal) {
			super((Class)cls, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public ProcessingAnswer create() {
			// Matches the engine being registered with isAbstract true: there are no instances to
			// create.
			throw new EngineException( "Cannot instantiate abstract class \\'" + ProcessingAnswer.class.getName() + "\\'" );
		}
	}
}
