/*
 * Describes a sortable column of float values with optional lower and upper filter bounds and a
 * pattern string, as a model object that the engine can copy, compare, validate and diff. The
 * nested Engine builds one attribute engine for each added field. Equality, validation, deltas and
 * pattern copying go through Engine.instance, and each of these steps handles the superclass's
 * attributes before the three added here. The float bounds are primitives paired with null flags,
 * so an undefined bound is a flag state rather than a value. Validation and delta record their
 * results in the context, keyed by this object or by the identity pair, so later visits reuse the
 * recorded result.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class FloatColumn extends SortableColumn {

	private static final long serialVersionUID = 1L;
	/** Attributes **/
	public static enum Attributes implements Versioned {
		id,
		description,
		customisable,
		customisationPath,
		useCases,
		hidden,
		header,
		sortingConfigurable,
		sortable,
		initialSortingLevel,
		initialSortingDirection,
		filterFrom,
		filterTo,
		pattern;
	public boolean isSupportedBy(NMVersion v) {return true;}
	}

	/** Concrete impl of TypeEngine for this class. */
	public static class Engine extends SortableColumn.Engine {

		/**
		 * Shared engine used by the instance methods below, created as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(FloatColumn.class,false,false);
		/**
		 * These three stay null until initialise() assigns them.
		 */
		public AttributeEngine<Attributes> _filterFrom;
		public AttributeEngine<Attributes> _filterTo;
		public AttributeEngine<Attributes> _pattern;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {super(type,isAbstract,isFinal);}

		@Override
		protected void initialise() {
			// Superclass attributes are set up first, then the three added here.
			super.initialise();

			// attributeName required default contextDependent affectingContexts
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// Initialise filterFrom
			{
				TypeEngine defaultEngine = new FloatTypeEngine(
					null,
					null,
					false,
					false
				);
				Map<ValidationContext,TypeEngine>contextualEngines = new HashMap<ValidationContext,TypeEngine>();
				Map<ValidationContext,AttributePresence>contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
				_filterFrom =
					new AttributeEngine<Attributes>(
						Attributes.filterFrom,
						true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts
					);
			}

			// Initialise filterTo
			{
				TypeEngine defaultEngine = new FloatTypeEngine(
					null,
					null,
					false,
					false
				);
				Map<ValidationContext,TypeEngine>contextualEngines = new HashMap<ValidationContext,TypeEngine>();
				Map<ValidationContext,AttributePresence>contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
				_filterTo =
					new AttributeEngine<Attributes>(
						Attributes.filterTo,
						true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts
					);
			}

			// Initialise pattern
			{
				TypeEngine defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM,
					null,
					null,
					false,
					false,
					null,
					null
				);
				Map<ValidationContext,TypeEngine>contextualEngines = new HashMap<ValidationContext,TypeEngine>();
				Map<ValidationContext,AttributePresence>contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
				// Unlike the two float attributes, pattern passes false as the second argument and
				// uses a string engine bound to the IEM exchange model.
				_pattern =
					new AttributeEngine<Attributes>(
						Attributes.pattern,
						false,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts
					);
			}
		}

		/**@see TypeEngine#create()*/
		@Override
		public FloatColumn create() {
			return new FloatColumn();
		}
	}

	/** Type identifier of this class. */
	public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_FloatColumn";

	/** @see ComplexModelObject#typeId() */
	@Override public String typeId() {return TYPE_ID;}

	/** @see ComplexModelObject#deltaId() */
	@Override public Object deltaId() {return this;}

	/** @see ComplexModelObject#typeId(Class<?>) */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns TYPE_ID when called on behalf of FloatColumn or its direct superclass, so
		// SortableColumn's own lookups report this concrete type; any other invoker is resolved by
		// the superclass.
		if (invokerClass == FloatColumn.class
			|| invokerClass == FloatColumn.class.getSuperclass()) return TYPE_ID;
		return super.typeId(invokerClass);
	}

	public void setFilterFrom(float filterFrom) {
		// Storing a value also clears the flag, which is what makes the bound defined.
		_filterFrom = filterFrom ;
		_filterFromNull = false ;
	}

	/** @throws UndefinedPrimitiveFieldException if filterFrom is undefined */
	public float getFilterFrom() {
		// A fresh instance starts with the flag true, so reading before any set throws.
		if (_filterFromNull) throw new UndefinedPrimitiveFieldException("filterFrom");
		return _filterFrom ;
	}

	/** Sets the referent to null */
	public void setFilterFromNull() {_filterFromNull = true ;}

	/** Returns true if filterFrom is undefined. */
	public boolean isFilterFromNull() {return _filterFromNull;}
	/**
	 * The flag, not the float, decides whether the bound is defined: setFilterFromNull leaves the
	 * last stored float in place, and deltas replace it with null while the flag is set.
	 */
	private float _filterFrom; private boolean _filterFromNull = true;

	public void setFilterTo(float filterTo) {
		_filterTo = filterTo ;
		_filterToNull = false ;
	}

	/** @throws UndefinedPrimitiveFieldException if filterTo is undefined */
	public float getFilterTo() {
		if (_filterToNull) throw new UndefinedPrimitiveFieldException("filterTo");
		return _filterTo ;
	}

	/** Sets the referent to null */
	public void setFilterToNull() {_filterToNull = true ;}

	/** Returns true if filterTo is undefined. */
	public boolean isFilterToNull() {return _filterToNull;}
	/**
	 * Uses the same value-plus-flag scheme as filterFrom.
	 */
	private float _filterTo; private boolean _filterToNull = true;

	/**
	 * Pattern is a plain reference with no separate flag; the engine calls below receive it as it
	 * is, null included.
	 */
	public void setPattern(String pattern) {_pattern = pattern;}
	public String getPattern() {return _pattern;}
	private String _pattern;

	/** @see ComplexModelObject#hashCode() */
	@Override
	public int hashCode() {
		// Only the superclass hash is used; the bounds and the pattern don't contribute, so
		// columns that differ only in these fields hash equally.
		int hashCode = super.hashCode();
		return hashCode;
	}

	/** @see ModelObject#copy() */
	@Override
	@SuppressWarnings("unchecked")
	public FloatColumn copy() {
		// Starts a new IEM copy context on each call and delegates to deepCopy.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/** @see ComplexModelObject#deepEquals(ComplexModelObject,EqualsContext) */
	@Override
	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		// Identity gives true at once; otherwise the superclass must agree and that must be a
		// FloatColumn before the three fields are compared through their engines, which receive
		// the null flags along with the floats.
		boolean equal = this == that;
		if (!equal && super.deepEquals(that,context)
			&& that instanceof FloatColumn) {
			FloatColumn thatColumn = (FloatColumn) that;
			equal =
				Engine.instance._filterFrom.deepEquals(_filterFrom,_filterFromNull,thatColumn._filterFrom,thatColumn._filterFromNull,context) &&
				Engine.instance._filterTo.deepEquals(_filterTo,_filterToNull,thatColumn._filterTo,thatColumn._filterToNull,context) &&
				Engine.instance._pattern.deepEquals(_pattern,thatColumn._pattern,context)
				;
		}
		return equal;
	}

	/**
	 * Validates this instance, reusing the result already recorded in the
	 * context for instances visited before.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError validation = null;
		// The instance is marked visited before validateClass runs, so a reference cycle back to
		// it returns what is recorded instead of recursing again.
		if (context.wasVisited(this)) {
			validation = (ClassTypeValidationError)
				context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			validation = validateClass(context, version);
			context.setVisitedDetails(this,validation);
		}
		return validation;
	}

	/** Validates class-specific type information, ignoring dynamic type */
	@Override
	protected ClassTypeValidationError validateClass(
		ValidateContext context, NMVersion version)
	{
		// Superclass errors and this class's attribute errors are merged under this type id; this
		// class adds no element-level or keyed errors, hence the two nulls.
		ClassTypeValidationError validation =
			super.validateClass(context, version);
		List<AttributeValidationError> attributeValidation =
			this.validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		validation =
		ClassTypeEngine.add(
			this.typeId(),
			validation,
			attributeValidation,
			emElementErrorsStr,
			validationErrorsStr);
		return validation;
	}

	/** Perform type-specific validation */
	private List<AttributeValidationError> validateAttributes(
		ValidateContext context, NMVersion version)
	{
		// The list is passed through one add per attribute, starting from null; the float
		// attributes also pass their null flags.
		List<AttributeValidationError> attributeValidation = null;
		attributeValidation = AttributeEngine.add(
			attributeValidation,
			Engine.instance._filterFrom.validate(
				_filterFrom,
				_filterFromNull,
				context,
				version
			)
		);
		attributeValidation = AttributeEngine.add(
			attributeValidation,
			Engine.instance._filterTo.validate(
				_filterTo,
				_filterToNull,
				context,
				version
			)
		);
		attributeValidation = AttributeEngine.add(
			attributeValidation,
			Engine.instance._pattern.validate(
				_pattern,
				context,
				version
			)
		);
		return attributeValidation;
	}

	/** @see ComplexModelObject#deepCopy(CopyContext) */
	@Override
	public FloatColumn deepCopy(CopyContext context) {
		FloatColumn copy = new FloatColumn();
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	/** Copies the attributes of this instance into the given copy */
	protected void deepCopyAttributes(FloatColumn copy, CopyContext context) {
		// Superclass attributes are copied first. The floats and their flags are copied by value,
		// so a copy keeps the same defined or undefined state.
		super.deepCopyAttributes(copy, context);
		{
			copy._filterFrom = _filterFrom;
			copy._filterFromNull = _filterFromNull;
		}
		{
			copy._filterTo = _filterTo;
			copy._filterToNull = _filterToNull;
		}
		{
			// Pattern copying goes through its attribute engine with the shared context.
			copy._pattern = (String) Engine.instance._pattern.deepCopy(_pattern,context);
		}
	}

	/** @see ComplexModelObject#delta(ModelObject,DeltaContext) */
	@Override
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		// There are three outcomes: that is null, giving a null delta (left FALSE, right TRUE);
		// the type id differs, giving only a type-id delta with no attribute comparison; or the
		// type id matches, giving attribute deltas, or null if there are none.
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this,that);
		if (context.wasVisited(pair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);
			if (that == null) { // Null
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) { // Derived
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Reached only when the type ids match, which is what the cast to FloatColumn
				// relies on.
				List<AttributeDelta> attributes = deltaAttributes(
					(FloatColumn) that,
					context);
				if (attributes != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributesDelta =
						new AttributeDelta[attributes.size()];
					attributes.toArray(attributesDelta);
					delta.setAttributeDeltas(attributesDelta);
				}
			}
			// Only non-null deltas are stored as details, although the pair is marked visited
			// either way.
			if (delta != null) {
				context.setVisitedDetails(pair, delta);
			}
		}
		return delta;
	}

	/** Generate deltas for attributes, ignoring dynamic type */
	protected List<AttributeDelta> deltaAttributes(FloatColumn that,DeltaContext context)
	{
		// Superclass attribute deltas come first, and this class's deltas are appended to the same
		// list.
		List<AttributeDelta> attributes = super.deltaAttributes(that, context);
		ClassDeltaPolicy policy = (ClassDeltaPolicy)
			context.getPolicy(TYPE_ID);
		// With no policy for TYPE_ID, all three attributes are compared with each engine's own
		// delta. With a policy, only the attributes it contains are compared, each with the
		// algorithm the policy names.
		if (policy == null) {
			attributes = AttributeEngine.add(attributes,
				Engine.instance._filterFrom.delta(
					_filterFromNull ? null : _filterFrom,
					that._filterFromNull ? null : that._filterFrom,
					context
				)
			);
			attributes = AttributeEngine.add(attributes,
				Engine.instance._filterTo.delta(
					_filterToNull ? null : _filterTo,
					that._filterToNull ? null : that._filterTo,
					context
				)
			);
			attributes = AttributeEngine.add(attributes,
				Engine.instance._pattern.delta(
					_pattern,
					that._pattern,
					context
				)
			);
		} else {
			// An attribute missing from the policy is skipped, so it produces no delta even when
			// the values differ.
			if (policy.containsAttribute(Attributes.filterFrom)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.filterFrom);
				attributes = AttributeEngine.add(attributes,
					Engine.instance._filterFrom.delta(
						_filterFromNull ? null : _filterFrom,
						that._filterFromNull ? null : that._filterFrom,
						algorithm,
						context
					)
				);
			}
			if (policy.containsAttribute(Attributes.filterTo)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.filterTo);
				attributes = AttributeEngine.add(attributes,
					Engine.instance._filterTo.delta(
						_filterToNull ? null : _filterTo,
						that._filterToNull ? null : that._filterTo,
						algorithm,
						context
					)
				);
			}
			if (policy.containsAttribute(Attributes.pattern)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.pattern);
				attributes = AttributeEngine.add(attributes,
					Engine.instance._pattern.delta(
						_pattern,
						that._pattern,
						algorithm,
						context
					)
				);
			}
		}
		// The list is still null when neither the superclass nor these attributes produce a delta,
		// and delta() then treats the objects as having no difference.
		return attributes;
	}
}
