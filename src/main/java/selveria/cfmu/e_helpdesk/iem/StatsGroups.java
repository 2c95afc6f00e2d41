/*
 * A named group that holds an array of StatsSeries objects, handled by the same pattern as the
 * other model classes here. The nested Engine keeps one shared AttributeEngine per attribute: a
 * string engine for name and an array engine over StatsSeries for series. Equality, validation,
 * copying and delta computation all go through those engines. Validation and delta record visited
 * objects or pairs in their context, so revisits return stored results and reference cycles do not
 * recurse forever. The short overloads supply an IEM context and the fixed CURRENT_VERSION.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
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

public final class StatsGroups implements ModelClass {
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "e__helpdesk_StatsGroups";
	
	private String _name;
	/**
	 * May be null; the array reference is shared with whoever passed it in or read it out.
	 */
	private StatsSeries[] _series;
	
	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}
	
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
	
	/**
	 * Stores the caller's array itself, so later changes to its elements are seen by this object.
	 */
	public void setSeries(StatsSeries[] series) {
		_series = series;
	}
	
	/**
	 * Returns the internal array rather than a copy.
	 */
	public StatsSeries[] getSeries() {
		return _series;
	}
	
	/**
	 * The same 0 for every instance, which agrees with the deep equals however the name or series
	 * differ.
	 */
	public int hashCode() {
		int code = 0;
		
		return code;
	}
	
	/**
	 * Keys a delta policy uses to pick attributes; the switch marks both supported for any
	 * version.
	 */
	public enum Attributes implements Versioned {
		name,
		series;

		public boolean isSupportedBy(NMVersion version) {
			boolean supported = false;
			switch (this) {
			case name: 
			case series: 
				supported = true; break;
			}
			return supported;
		}
	}
	/**
	 * Always true, so no unsupported-version error is ever produced for this type.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Shared holder of the per-attribute engines; its _name and _series are set in initialise and
	 * read through Engine.instance by every instance method.
	 */
	public static final class Engine extends ClassEngine {
		public static final Engine instance = new Engine(StatsGroups.class, false, true);

		public AttributeEngine<Attributes> _name, _series;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				
				_name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// The array engine wraps a ClassTypeEngine built from StatsSeries.Engine.instance,
				// so series elements are handled by the StatsSeries engine.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(StatsSeries.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				// Left empty, so no per-context presence rule is registered for series.
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_series = new AttributeEngine<Attributes>(Attributes.series, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}
		
		public StatsGroups create() {
			return new StatsGroups();
		}
	}
	
	/**
	 * Any ComplexModelObject is handed to deepEquals, which is true only for the same reference or
	 * a StatsGroups with matching name and series.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	/**
	 * Version used when a validate overload is called without one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	public final ClassTypeDelta delta(ModelObject other) {
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public StatsGroups copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject val, EqualsContext context) {
		boolean result = (this == val);
		if (!result && (val instanceof StatsGroups)) {
			StatsGroups that = (StatsGroups)val;
			// The series comparison goes through the array engine, not reference equality of the
			// two arrays.
			result = Engine.instance._name.deepEquals(_name, that._name, context)&&
				Engine.instance._series.deepEquals(_series, that._series, context);
		}
		return result;
	}
	
	/**
	 * Marking this object visited before validateClass means a series element that leads back to
	 * this group returns the stored details instead of recursing; a later call with the same
	 * context returns the first result unchanged.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError result = null;
		if (context.wasVisited(this)) {
			result = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			result = validateClass(context, version);
			context.setVisitedDetails(this, result);
		}
		return result;
	}
	
	/**
	 * The element-validation arguments stay null because this type declares no elements; any
	 * problems in the series array surface as attribute errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError classValidation = null;
		if (!isSupportedBy(version)) {
			classValidation = new ClassTypeValidationError();
			classValidation.setUnsupportedVersion(version.format(3));
		}
		
		List<AttributeValidationError> attributeValidationsList = validateAttributes(context, version);
		String[] elementValidationsString = null;
		Map<String,List<ValidationError>> elementValidationsMap = null;
		
		return ClassTypeEngine.add(typeId(), classValidation, attributeValidationsList,
				elementValidationsString, elementValidationsMap);
	}
	
	/**
	 * Starts from a null list that AttributeEngine.add extends with the name result and then the
	 * series result.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> attributeValidationsList = null;

		attributeValidationsList = AttributeEngine.add(attributeValidationsList, Engine.instance._name.validate(_name, context, version));
		attributeValidationsList = AttributeEngine.add(attributeValidationsList, Engine.instance._series.validate(_series, context, version));
		return attributeValidationsList;
	}
	
	public StatsGroups deepCopy(CopyContext context) {
		StatsGroups copy = new StatsGroups();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(StatsGroups copy, CopyContext context) {
		// Both attributes are copied through their engines, and the result is cast back to String
		// and StatsSeries[].
		copy._name = (String) Engine.instance._name.deepCopy(_name, context);
		copy._series = (StatsSeries[]) Engine.instance._series.deepCopy(_series, context);
	}

	/**
	 * Records the pair (this, other) as visited first, so a cycle through the series returns what
	 * is stored. A null other yields a null-delta of left false, right true. A mismatched typeId
	 * yields a typeId delta. Otherwise any attribute deltas are wrapped in a ClassTypeDelta.
	 */
	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
		ClassTypeDelta delta = null;
		
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(pair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);
			
			if (other == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullity = new BooleanTypeDelta();
				nullity.setLeft(Boolean.FALSE);
				nullity.setRight(Boolean.TRUE);
				delta.setNullDelta(nullity);
			} else if (!typeId().equals(other.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta difference = new StringTypeDelta();
				difference.setLeft(typeId());
				difference.setRight(other.typeId());
				delta.setTypeIdDelta(difference);
			} else {
				List<AttributeDelta> attributeDeltasList = deltaAttributes((StatsGroups)other, context);
				if (attributeDeltasList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltasList.size()];
					attributeDeltasList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored; the pair remains marked visited either way.
			if (delta != null) context.setVisitedDetails(pair, delta);
		}
		return delta;
	}
	
	/**
	 * Without a policy for this type both attributes are compared with default algorithms. With a
	 * policy, an attribute it does not list, such as series, is skipped entirely, and each listed
	 * one uses the algorithm the policy gives it.
	 */
	protected List<AttributeDelta> deltaAttributes(StatsGroups other, DeltaContext context) {
		List<AttributeDelta> attributeDeltas = null;
		ClassDeltaPolicy policy = context.getPolicy(typeId());
		if (policy == null) {
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._name.delta(_name, other._name, context));
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._series.delta(_series, other._series, context));
		} else {
			if (policy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.name);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._name.delta(_name, other._name, algorithm, context));
			}
			if (policy.containsAttribute(Attributes.series)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.series);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._series.delta(_series, other._series, algorithm, context));
			}
		}
		return attributeDeltas;
	}
}
