/*
 * Holds a count query tied to one point id, with optional lower and upper flight levels, adding
 * three attributes to those of CountQuery. The nested Engine builds one AttributeEngine per
 * attribute in initialise. The instance methods (deepEquals, validate, deepCopy, delta) pass each
 * attribute through Engine.instance after calling the superclass, so inherited attributes are
 * handled first. Each flight level is a primitive paired with a null flag that starts true, is
 * cleared by its setter and travels with the value into the engines. Validation and delta record
 * visited objects or object pairs in their context, so a repeat visit reuses stored details
 * instead of recomputing.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SpCountQuery
extends
selveria.cfmu.cua.domain.atfcm.CountQuery {
	private static final long serialVersionUID = 1l;
	public static final String TYPE_ID = "_atfcm_SpCountQuery";

	private String _pointId;
	private int _minFl;
	/**
	 * The flag starts true, so minFl counts as undefined until setMinFl is called, and the default
	 * 0 in _minFl means nothing while it is set.
	 */
	private boolean _minFlNull = true;
	private int _maxFl;
	private boolean _maxFlNull = true;

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself serves as its delta identity, so delta matching is by this instance.
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass) {
		// Answers with this type id both for this class and for its direct superclass; any other
		// invoker class falls back to the superclass lookup.
		if (invokerClass == SpCountQuery.class || invokerClass == SpCountQuery.class.getSuperclass()) return TYPE_ID;
		return super.typeId(invokerClass);
	}

	public static class Engine extends CountQuery.Engine {

		/**
		 * The three attribute fields are assigned only in initialise, and the instance methods
		 * below dereference them through this singleton.
		 */
		public static final Engine instance = new Engine(SpCountQuery.class, false, false);
		public AttributeEngine<Attributes> _pointId;
		public AttributeEngine<Attributes> _minFl;
		public AttributeEngine<Attributes> _maxFl;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();

			// shared by all attribute engines of this class
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			//_pointId
			{
				// The point id is checked through a typedef of SignificantPointIdEngine.
				final TypeEngine defaultEngine = new TypedefTypeEngine(SignificantPointIdEngine.instance);

				Map<ValidationContext, TypeEngine> contextualEngines;
				// Both maps stay empty, so this attribute declares no per-context engine or
				// optionality here.
				contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality;
				contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_pointId = new AttributeEngine<Attributes>(Attributes.pointId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			//_minFl
			{
				// The minimum and maximum levels share the same FlightLevelEngine typedef.
				final TypeEngine defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);

				Map<ValidationContext, TypeEngine> contextualEngines;
				contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality;
				contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_minFl = new AttributeEngine<Attributes>(Attributes.minFl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			//_maxFl
			{
				final TypeEngine defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);

				Map<ValidationContext, TypeEngine> contextualEngines;
				contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality;
				contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_maxFl = new AttributeEngine<Attributes>(Attributes.maxFl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		@Override
		public SpCountQuery create() {
			return new SpCountQuery();
		}

	}

	public static enum Attributes implements Versioned {
		pointId, minFl, maxFl;
		/**
		 * Every attribute reports support for any version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public SpCountQuery() {
		super();
	}

	public void setPointId(String pointId) {
		_pointId = pointId;
	}

	public String getPointId() {
		return _pointId;
	}

	public void setMinFl(int minFl) {
		_minFl = minFl;
		// Clearing the flag is what makes the value readable through getMinFl.
		_minFlNull = false;
	}

	public int getMinFl() {
		// This throws instead of returning the stale primitive, so callers should test isMinFlNull
		// first.
		if (_minFlNull) throw new UndefinedPrimitiveFieldException("minFl");
		return _minFl;
	}

	public void setMinFlNull() {
		// Only the flag is reset and the old number stays in _minFl. getMinFl then throws, and
		// deltaAttributes treats the level as null.
		_minFlNull = true;
	}

	public boolean isMinFlNull() {
		return _minFlNull;
	}

	public void setMaxFl(int maxFl) {
		_maxFl = maxFl;
		_maxFlNull = false;
	}

	public int getMaxFl() {
		if (_maxFlNull) throw new UndefinedPrimitiveFieldException("maxFl");
		return _maxFl;
	}

	public void setMaxFlNull() {
		_maxFlNull = true;
	}

	public boolean isMaxFlNull() {
		return _maxFlNull;
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}


	@Override
	public int hashCode(){
		// No attribute of this class is mixed into the hash, so objects differing only in point id
		// or levels hash alike.
		int hash = super.hashCode();
		return hash;
	}

	public SpCountQuery copy() {
		// The copy runs under a fresh context for the IEM exchange model type.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject that0, EqualsContext context) {
		// Identical references are equal at once. Otherwise equality needs the superclass check to
		// pass and the other object to be an SpCountQuery before the attributes are compared.
		boolean result = this == that0;
		if (!result && super.deepEquals(that0, context) && that0 instanceof SpCountQuery ) {
			final SpCountQuery that = (SpCountQuery) that0;
			result =
				(SpCountQuery.Engine.instance._pointId.deepEquals(_pointId, that._pointId, context)) &&
				(SpCountQuery.Engine.instance._minFl.deepEquals(_minFl, _minFlNull, that._minFl, that._minFlNull, context)) &&
				(SpCountQuery.Engine.instance._maxFl.deepEquals(_maxFl, _maxFlNull, that._maxFl, that._maxFlNull, context));
		}
		return result;
	}

	public ClassTypeValidationError validate(ValidateContext c, NMVersion version) {
		ClassTypeValidationError details = null;
		// A revisit returns the details stored earlier, which may be null, instead of validating
		// again.
		if (c.wasVisited(this)) {
			details = (ClassTypeValidationError)c.getVisitedDetails(this);
		} else {
			// The object is marked visited before validateClass runs, so a reference cycle back to
			// it hits the visited branch instead of recursing.
			c.setVisited(this);
			details = validateClass(c, version);
			c.setVisitedDetails(this, details);
		}
		return details;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext c, NMVersion version) {
		ClassTypeValidationError result1 = super.validateClass(c, version);
		List<AttributeValidationError> result2 = validateAttributes(c, version);
		// This class adds no class-level messages and no nested error map.
		String[] result3 = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> result4 = null;
		ClassTypeValidationError result = ClassTypeEngine.add(typeId(), result1, result2, result3, result4);
		return result;
	}


	private List<AttributeValidationError> validateAttributes(ValidateContext c, NMVersion version) {
		// Each attribute's validate result is folded into the accumulator with
		// AttributeEngine.add, and the returned list replaces it.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, SpCountQuery.Engine.instance._pointId.validate(_pointId, c, version));
		errors = AttributeEngine.add(errors, SpCountQuery.Engine.instance._minFl.validate(_minFl, _minFlNull, c, version));
		errors = AttributeEngine.add(errors, SpCountQuery.Engine.instance._maxFl.validate(_maxFl, _maxFlNull, c, version));
		return errors;
	}

	@Override
	public SpCountQuery deepCopy(CopyContext context) {
		// A new instance is filled by deepCopyAttributes, which copies inherited attributes first.
		final SpCountQuery that = new SpCountQuery();
		deepCopyAttributes(that,context);
		return that;
	}

	protected void deepCopyAttributes(SpCountQuery that, CopyContext context) {
		super.deepCopyAttributes(that, context);
		that._pointId = (String)SpCountQuery.Engine.instance._pointId.deepCopy(_pointId, context);
		// The levels and their flags are copied as they are, while the point id goes through its
		// engine's deepCopy.
		that._minFl = _minFl;
		that._minFlNull = _minFlNull;
		that._maxFl = _maxFl;
		that._maxFlNull = _maxFlNull;
	}

	public ClassTypeDelta delta(ModelObject thisObject0, DeltaContext context) {
		ClassTypeDelta result = null;
		// Visits are keyed by the pair of this object and the other one, so the same pair is
		// compared only once per context.
		final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, thisObject0);
		if (context.wasVisited(pair)) {
			result = (ClassTypeDelta)context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);
			// A null other object yields only a null delta with left false and right true, meaning
			// this side is present and the other is not.
			if (thisObject0 == null) {
				result = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			} else {
				// When the type ids differ, only the type id delta is reported and no attributes
				// are compared.
				if (!typeId().equals(thisObject0.typeId()) ) {
					result = new ClassTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(thisObject0.typeId());
					result.setTypeIdDelta(typeIdDelta);
				} else {
					final SpCountQuery that = (SpCountQuery) thisObject0;
					final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
					// A null list means no attribute differences, so the result stays null and
					// delta returns null.
					if (attributeDeltaList != null) {
						result = new ClassTypeDelta();
						result.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						result.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only non-null results are stored as visited details.
			if (result != null) {
				context.setVisitedDetails(pair, result);
			}
		}
		return result;
	}

	protected List<AttributeDelta> deltaAttributes(SpCountQuery that, DeltaContext context) {
		List<AttributeDelta> result = super.deltaAttributes(that, context);
		// With no policy registered for TYPE_ID, all three attributes are compared with default
		// algorithms. Otherwise only the attributes the policy lists are compared, each with its
		// own algorithm.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			result = AttributeEngine.add(result, SpCountQuery.Engine.instance._pointId.delta(_pointId, that._pointId, context));
			// An undefined level is passed as a null Integer, so defined versus undefined counts
			// as a difference. For example, a minFl of 100 here against an unset minFl there gives
			// delta(100, null).
			result = AttributeEngine.add(result, SpCountQuery.Engine.instance._minFl.delta(_minFlNull ? null : Integer.valueOf(_minFl), that._minFlNull ? null : Integer.valueOf(that._minFl), context));
			result = AttributeEngine.add(result, SpCountQuery.Engine.instance._maxFl.delta(_maxFlNull ? null : Integer.valueOf(_maxFl), that._maxFlNull ? null : Integer.valueOf(that._maxFl), context));
		} else {
			if (classPolicy.containsAttribute(Attributes.pointId)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
				result = AttributeEngine.add(result, SpCountQuery.Engine.instance._pointId.delta(_pointId, that._pointId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.minFl)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
				result = AttributeEngine.add(result, SpCountQuery.Engine.instance._minFl.delta(_minFlNull ? null : Integer.valueOf(_minFl), that._minFlNull ? null : Integer.valueOf(that._minFl), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.maxFl)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
				result = AttributeEngine.add(result, SpCountQuery.Engine.instance._maxFl.delta(_maxFlNull ? null : Integer.valueOf(_maxFl), that._maxFlNull ? null : Integer.valueOf(that._maxFl), algorithm, context));
			}
		}
		return result;
	}
}
