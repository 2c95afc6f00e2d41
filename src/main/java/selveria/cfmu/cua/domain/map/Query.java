package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// Classes
/**
 * Implementation of the model class 'Query',
 * an abstract base class.
 */
public abstract class Query
		implements ModelClass {

	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_map_Query";

	// Attributes
	/**
	 * See {@link Attributes#labelled}.
	 */
	private boolean _labelled;
	/**
	 * See {@link Attributes#legend}.
	 */
	private boolean _legend;

	/**
	 * Enumeration of the sub-classes of the model class 'Query'.
	 */
	public
	enum Discriminator {
		_map_DelayQuery, // represents the model class 'DelayQuery'
		_map_ProposeRouteQuery, // represents the model class 'ProposeRouteQuery'
		_map_AupQuery, // represents the model class 'AupQuery'
		_map_FlightQuery, // represents the model class 'FlightQuery'
		_map_EnvReferenceLocationQuery, // represents the model class 'EnvReferenceLocationQuery'
		_map_DailyPlanQuery, // represents the model class 'DailyPlanQuery'
	}

	/**
	 * Returns the discriminator value of the specified object.
	 *
	 * @param value
	 *		The object.
	 *
	 * @return Its corresponding discriminator.
	 */
	public static Discriminator discriminator(Query value) {
		// Only the six subclass type ids are accepted. valueOf throws IllegalArgumentException for
		// any other id that typeId(Query.class) returns, and a null value throws
		// NullPointerException.
		return Discriminator.valueOf(value.typeId(Query.class));
	}

	/**
	 * The null flag for the primitive {@link #_labelled} field.
	 */
	private boolean _labelledNull = true;
	/**
	 * The null flag for the primitive {@link #_legend} field.
	 */
	private boolean _legendNull = true;

	// **************************************************************************
	// Model Methods

	/**
	 * Method added to support EM interface.
	 *
	 * @return Its corresponding typeId.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the object itself as its delta identity.
	 *
	 * @return Its corresponding delta(type)Id.
	 */
	@Override
	public Object deltaId() {
		// The delta identity is the object reference, so deltas pair up instances rather than
		// values.
		return this;
	}

	/**
	 * Type retrieval for reflection.
	 *
	 * @param invokerClass
	 *		The invoking class.
	 *
	 * @return Its corresponding typeId.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// The invoking class is ignored here and the abstract type id is always returned.
		// Subclasses override this to pick an id per invoking class.
		return typeId();
	}

	// **************************************************************************
	// getter and setter methods for primitive value 'labelled'

	/**
	 * Sets the primitive {@link #_labelled} field.
	 *
	 * @param value
	 *		The new value.
	 */
	public void setLabelled(boolean value) {
		_labelled = value;
		// Clearing the null flag is what makes the value readable. The flag starts true, so a new
		// object reports the field as unset.
		_labelledNull = false;
	}

	/**
	 * Retrieves the primitive {@link #_labelled} field.
	 *
	 * @return Its value.
	 */
	public boolean getLabelled() {
		// A field is unset from construction until its setter runs. Reading it before then throws
		// instead of returning false, so callers should check isLabelledNull first.
		if (_labelledNull) {
			throw new UndefinedPrimitiveFieldException(Attributes.labelled.name());
		}
		return _labelled;
	}

	/**
	 * Sets the null flag for the primitive {@link #_labelled} field.
	 */
	public void setLabelledNull() {
		// Only the flag changes and the old value stays in the field. The getter hides that value,
		// but deepCopyAttributes copies it along with the flag.
		_labelledNull = true;
	}

	/**
	 * Retrieves whether the primitive {@link #_labelled} field is null.
	 *
	 * @return Whether the {@link #_labelled} field is null.
	 */
	public boolean isLabelledNull() {
		return _labelledNull;
	}

	// **************************************************************************
	// getter and setter methods for primitive value 'legend'

	/**
	 * Sets the primitive {@link #_legend} field.
	 *
	 * @param value
	 *		The new value.
	 */
	public void setLegend(boolean value) {
		_legend = value;
		_legendNull = false;
	}

	/**
	 * Retrieves the primitive {@link #_legend} field.
	 *
	 * @return Its value.
	 */
	public boolean getLegend() {
		// Same rule as labelled: an unset legend throws rather than defaulting to false.
		if (_legendNull) {
			throw new UndefinedPrimitiveFieldException(Attributes.legend.name());
		}
		return _legend;
	}

	/**
	 * Sets the null flag for the primitive {@link #_legend} field.
	 */
	public void setLegendNull() {
		_legendNull = true;
	}

	/**
	 * Retrieves whether the primitive {@link #_legend} field is null.
	 *
	 * @return Whether the {@link #_legend} field is null.
	 */
	public boolean isLegendNull() {
		return _legendNull;
	}

	// **************************************************************************
	// Object methods

	/**
	 * Returns hash code for relationships.
	 */
	@Override
	public int hashCode() {
		// Every Query hashes to 0 and RSQuery keeps that. Equal objects therefore always share a
		// hash under the deep equals, but all instances land in one bucket of a hash container.
		int hashCode = 0;

		return hashCode;
	}

	/**
	 * Based on {@link #deepEquals(ComplexModelObject, EqualsContext)}.
	 */
	@Override
	public final boolean equals(Object o) {
		// this is a final method that overrides Object.equals to ensure identical
		// semantics for complex model object equality however it is implemented.
		// Note that complex classes override deepEquals(ComplexModelObject, EqualsContext)
		if (o instanceof ComplexModelObject) {
			// Equality is always deep under the IEM exchange model. Null and anything that is not
			// a ComplexModelObject compare unequal, because instanceof is false for null.
			return deepEquals(
				(ComplexModelObject)o,
				new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	// **************************************************************************
	// Validation methods

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * See {@link ModelClass#validate(String)}.
	 */
	@Override
	public final ClassTypeValidationError validate(
			String role) {
		// When no version is given, validation uses 24.0.0.
		return validate(
				role,
				CURRENT_VERSION);
	}

	/**
	 * See {@link ModelClass#validate(String, NMVersion)}.
	 */
	@Override
	public final ClassTypeValidationError validate(
			String role,
			NMVersion version) {
		return
			validate(
				new ValidateContext(
					ExchangeModelType.IEM,
					ValidationContext.DEFAULT,
					role),
				version);
	}

	/**
	 * Validates this object against the current version.
	 * <p>
	 * Returns a class type validation error of type '<code>_map_Query</code>',
	 * containing details of all validation problems. If no problems are found then <code>null</code> will be returned.
	 *
	 * @param context
	 *		The validation context.
	 *
	 * @return The details of the validation problems found.
	 */
	@Override
	public ClassTypeValidationError validate(
			ValidateContext context) {
		return validate(
				context,
				CURRENT_VERSION);
	}

	/**
	 * Validates this object.
	 *
	 * @param context
	 *		The validation context.
	 * @param version
	 *		The IEM version to validate using.
	 *
	 * @return The details of the validation problems found.
	 */
	@Override
	public abstract ClassTypeValidationError validate(
			ValidateContext context,
			NMVersion version);

	// **************************************************************************
	// Delta methods

	/**
	 * See {@link ModelClass#delta(ModelObject)}
	 */
	@Override
	public final ClassTypeDelta delta(
			ModelObject that) {
		// The subclass two-argument delta must return a ClassTypeDelta, or this cast throws.
		return (ClassTypeDelta)
			delta(
				that,
				new DeltaContext(ExchangeModelType.IEM));
	}

	// **************************************************************************
	// deepEquals

	/**
	 * See {@link ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)}.
	 */
	public boolean deepEquals(
			ComplexModelObject o,
			EqualsContext context) {
		// An identical reference is equal without checking fields. Otherwise both boolean fields
		// and their null flags are compared, and the legend comparison is skipped once labelled
		// differs. A null argument gives false.
		boolean result = this == o;
		if (result) {
			// TODO: add warnings
		} else if (!(o instanceof Query)) {
			// TODO: add warnings
			result = false;
		} else {
			Query that = (Query)o;

			// Engines
			result = Engine.instance._labelled.deepEquals(
					_labelled,
					_labelledNull,
					that._labelled, 
					that._labelledNull, 
					context)
				&&
				Engine.instance._legend.deepEquals(
					_legend,
					_legendNull,
					that._legend, 
					that._legendNull, 
					context);
		}
		return result;
	}

	// **************************************************************************
	// Validation methods

	/**
	 * Check class-specific aspects of the class and its supertypes.
	 *
	 * @param context
	 *		The validation context.
	 * @param version
	 *		The IEM version to validate using.
	 *
	 * @return The details of the validation problems found.
	 */
	protected ClassTypeValidationError validateClass(
			ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError validationError = null;

		// Version-check
		if (!isSupportedBy(version)) {
			validationError = new ClassTypeValidationError();
			// The version problem is recorded, but attribute checks still run so that all problems
			// come back together. isSupportedBy here always returns true, so this branch only runs
			// where a subclass overrides it.
			validationError.setUnsupportedVersion(version.format(3));
		}

		// Primitive attribute checks
		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		// class validation
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
	
		// Null lists and a null error carry no problems into the combined result.
		return
				ClassTypeEngine.add(
					typeId(),
					validationError,
					attributeValidationErrorList,
					emElementErrorsStr,
					validationErrorsStr);
	}

	/**
	 * Checks class attributes.
	 *
	 * @param context
	 *		The validation context.
	 * @param version
	 *		The IEM version to validate using.
	 *
	 * @return The details of the validation problems found.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context,
			NMVersion version) {

		// The list starts null and is replaced by each AttributeEngine.add result, so the order of
		// the adds is the order of the entries.
		List<AttributeValidationError> attributeValidationErrors =
			null;
	
		// _labelled
		attributeValidationErrors =
			AttributeEngine.add(
				attributeValidationErrors,
				Engine.instance._labelled.validate(
					_labelled, 
					_labelledNull,
					context,
					version));
	
		// _legend
		attributeValidationErrors =
			AttributeEngine.add(
				attributeValidationErrors,
				Engine.instance._legend.validate(
					_legend, 
					_legendNull,
					context,
					version));
	
		return attributeValidationErrors;
	}

	// **************************************************************************
	// deep Copy methods

	/**
	 * Copies object attributes to a clean destination object.
	 *
	 * @param cleanDestination
	 *		The empty object to copy into.
	 * @param context
	 *		The copying context.
	 */
	protected void deepCopyAttributes(
			Query cleanDestination,
			CopyContext context) {

		// Null flags are copied together with the values, so unset fields stay unset in the copy.
		// The booleans are copied by value and nothing is shared.
		cleanDestination._labelled =
			_labelled;
		cleanDestination._labelledNull = _labelledNull;
		cleanDestination._legend =
			_legend;
		cleanDestination._legendNull = _legendNull;
	}

	// **************************************************************************
	// Delta methods

	/**
	 * Produces the attribute deltas of the (current) object compared to the specified one.
	 * <p>
	 * The delta detailing is dependent on the delta creation policy contained within the context.
	 *
	 * @param that
	 *		The object to compare the current object to.
	 * @param context
	 *		The delta context.
	 *
	 * @return The attribute deltas, or <code>null</code> if there are none.
	 */
	protected List<AttributeDelta> deltaAttributes(
			Query that,
			DeltaContext context) {
		List<AttributeDelta> attributeDeltas =
			null;
		// The policy is looked up under the Query type id even when a subclass calls this method.
		// Without a policy both attributes are compared using defaults. With a policy, only the
		// attributes it lists are compared. An unset field is passed as null, not false.
		ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		// Model class attributes

		// If no delta policy, then use class attribute delta policy defaults
		if (classDeltaPolicy == null) {
			// labelled
			attributeDeltas =
				AttributeEngine.add(
					attributeDeltas,
					Engine.instance._labelled.delta(
						_labelledNull ? null : Boolean.valueOf(_labelled),
						that._labelledNull ? null : Boolean.valueOf(that._labelled),
						context));
			// legend
			attributeDeltas =
				AttributeEngine.add(
					attributeDeltas,
					Engine.instance._legend.delta(
						_legendNull ? null : Boolean.valueOf(_legend),
						that._legendNull ? null : Boolean.valueOf(that._legend),
						context));
		} else {
			// If class delta policy present, then detail attribute using strategy contained within
			// labelled
			if (classDeltaPolicy.containsAttribute(Attributes.labelled)) {
				// If present then process
				TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.labelled);
				// The attribute is compared with the algorithm the policy holds for it.
				attributeDeltas =
					AttributeEngine.add(
						attributeDeltas,
						Engine.instance._labelled.delta(
							_labelledNull ? null : Boolean.valueOf(_labelled),
							that._labelledNull ? null : Boolean.valueOf(that._labelled),
							algorithm,
							context));
			}
			// legend
			if (classDeltaPolicy.containsAttribute(Attributes.legend)) {
				// If present then process
				TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.legend);
				attributeDeltas =
					AttributeEngine.add(
						attributeDeltas,
						Engine.instance._legend.delta(
							_legendNull ? null : Boolean.valueOf(_legend),
							that._legendNull ? null : Boolean.valueOf(that._legend),
							algorithm,
							context));
			}
		}

		return attributeDeltas;
	}

	// **************************************************************************
	// Versioned methods

	// Enumeration of the attributes of this class
	public enum Attributes
			implements Versioned {
		/**
		 * Whether the information is labelled.
		 */
		labelled(),
		/**
		 * Whether the information is drawn with a legend.
		 */
		legend();


		/**
		 * Both attributes exist in every NM version.
		 */
		@Override
		public boolean isSupportedBy(
				NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(
			NMVersion version) {
		return true;
	}

	// **************************************************************************
	// Engine

	public static class Engine
			extends ClassEngine {

		/**
		 * This is the shared engine for the abstract class, flagged abstract and not final, and
		 * built when the class initialises.
		 */
		public static final Engine instance = new Engine(
			Query.class,
			true,
			false);

		/**
		 * See {@link Attributes#labelled}.
		 */
		public AttributeEngine<Attributes> _labelled;
		/**
		 * See {@link Attributes#legend}.
		 */
		public AttributeEngine<Attributes> _legend;

		protected Engine(
				Class<?> type,
				boolean _abstract,
				boolean _final) {
			super(
				(Class) type,
				_abstract,
				_final);
		}

		@Override
		protected void initialise() {
			// The superclass setup runs before the attribute engines are built.
			super.initialise();

			// Shared by both attribute engines; left empty
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> lvalidationContext = new HashSet<>();

	    {
				TypeEngine lengine =
					new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> loverrideEngines =
					new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> lcontextualOptionality =
					new HashMap<>();
				// Each attribute gets its own boolean type engine and empty override maps, and
				// both share one empty validation-context set.
				_labelled =
					new AttributeEngine<Attributes>(
						Attributes.labelled,
						true,
						lengine,
						loverrideEngines,
						lcontextualOptionality,
						lvalidationContext);
			}

	    {
				TypeEngine lengine =
					new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> loverrideEngines =
					new HashMap<>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> lcontextualOptionality =
					new HashMap<>();
				_legend =
					new AttributeEngine<Attributes>(
						Attributes.legend,
						true,
						lengine,
						loverrideEngines,
						lcontextualOptionality,
						lvalidationContext);
			}
		}

		@Override
		public Query create() {
			// Query is abstract, so instances always come from a concrete subclass engine such as
			// RSQuery.Engine.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.map.Query\\'");
		}
	}
}
