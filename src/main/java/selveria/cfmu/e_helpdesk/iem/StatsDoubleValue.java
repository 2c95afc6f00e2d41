/*
 * A named statistic holding one double whose value can be marked absent, with _valueNull standing
 * in for null because a primitive cannot be null. The nested Engine keeps one shared
 * AttributeEngine per attribute: a string engine for name and a double engine for value. Equality,
 * validation, copying and delta computation all route each attribute through that shared engine.
 * Validation and delta record what they have visited in their context, so a repeat visit returns
 * the stored result instead of recomputing. The short overloads build an IEM context themselves
 * and fall back to the fixed CURRENT_VERSION.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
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

public final class StatsDoubleValue implements ModelClass {
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "e__helpdesk_StatsDoubleValue";
	
	private String _name;
	/**
	 * Meaningful only while _valueNull is false; once the flag is raised the number left here is
	 * ignored by getValue and by delta.
	 */
	private double _value;
	/**
	 * Starts true, so a freshly created object has no value and getValue throws until setValue is
	 * called.
	 */
	private boolean _valueNull = true;
	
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
	 * Any double, including 0.0 or NaN, clears the absence flag.
	 */
	public void setValue(double value) {
		_value = value;
		_valueNull = false;
	}
	
	/**
	 * Throws UndefinedPrimitiveFieldException naming "value" rather than returning the default 0.0
	 * or a number left over from before setValueNull.
	 */
	public double getValue() {
		if (_valueNull) {
			throw new UndefinedPrimitiveFieldException("value");
		}
		
		return _value;
	}
	
	/**
	 * Raises the flag without touching _value, so the old number survives and deepCopyAttributes
	 * still carries it to a copy.
	 */
	public void setValueNull() {
		_valueNull = true;
	}
	
	public boolean isValueNull() {
		return _valueNull;
	}
	
	/**
	 * The constant 0 for every instance keeps hashCode consistent with the deep equals below,
	 * whatever the attributes hold.
	 */
	public int hashCode() {
		int code = 0;
		
		return code;
	}
	
	/**
	 * Keys that delta policies use to select attributes; the switch reports both keys as supported
	 * for any version.
	 */
	public enum Attributes implements Versioned {
		name,
		value;

		public boolean isSupportedBy(NMVersion version) {
			boolean supported = false;
			switch (this) {
			case name: 
			case value: 
				supported = true; break;
			}
			return supported;
		}
	}
	/**
	 * Always true, so validateClass never attaches an unsupported-version error for this type.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Holds the per-attribute engines that every instance method reaches through Engine.instance;
	 * _name and _value are assigned only in initialise.
	 */
	public static final class Engine extends ClassEngine {
		public static final Engine instance = new Engine(StatsDoubleValue.class, false, true);

		public AttributeEngine<Attributes> _name, _value;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		protected void initialise() {
			super.initialise();
			// One empty set, shared by both attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				// Left empty, so no per-context engine or presence is registered and the default
				// engine is the only one supplied.
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				
				_name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new DoubleTypeEngine(null, null, false, false);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_value = new AttributeEngine<Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}
		
		public StatsDoubleValue create() {
			return new StatsDoubleValue();
		}
	}
	
	/**
	 * Accepts any ComplexModelObject, but deepEquals is true only for the same reference or
	 * another StatsDoubleValue whose attributes match.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	/**
	 * Version used by the validate overloads that take none.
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
	
	public StatsDoubleValue copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject val, EqualsContext context) {
		boolean result = (this == val);
		if (!result && (val instanceof StatsDoubleValue)) {
			StatsDoubleValue that = (StatsDoubleValue)val;
			// The value comparison receives both null flags alongside the numbers, so absence
			// takes part in the result and not just the stored doubles.
			result = Engine.instance._name.deepEquals(_name, that._name, context)&&
				Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);
		}
		return result;
	}
	
	/**
	 * The object is marked visited before validateClass runs, so a cycle that leads back here
	 * returns the stored details instead of recursing. A second call with the same context returns
	 * the first result, which may be null.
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
	 * The element-validation parts stay null because this type has no child elements, and
	 * classValidation stays null because isSupportedBy is always true.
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
	 * The list starts as null and AttributeEngine.add folds each attribute's result into it, name
	 * first, then value.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> attributeValidationsList = null;

		attributeValidationsList = AttributeEngine.add(attributeValidationsList, Engine.instance._name.validate(_name, context, version));
		attributeValidationsList = AttributeEngine.add(attributeValidationsList, Engine.instance._value.validate(_value, _valueNull, context, version));
		return attributeValidationsList;
	}
	
	public StatsDoubleValue deepCopy(CopyContext context) {
		StatsDoubleValue copy = new StatsDoubleValue();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(StatsDoubleValue copy, CopyContext context) {
		// Only name passes through its engine; value and its flag are primitives and are assigned
		// directly.
		copy._name = (String) Engine.instance._name.deepCopy(_name, context);
		copy._value = _value;
		copy._valueNull = _valueNull;
	}

	/**
	 * Marks the pair (this, other) visited before comparing. A null other gives a null-delta of
	 * left false, right true. A different typeId gives a typeId delta, for example this type
	 * against another type's id. Otherwise the attribute deltas are wrapped, and the result is
	 * null when deltaAttributes returns null.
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
				List<AttributeDelta> attributeDeltasList = deltaAttributes((StatsDoubleValue)other, context);
				if (attributeDeltasList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltasList.size()];
					attributeDeltasList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// A null result is not stored, though the pair stays marked visited.
			if (delta != null) context.setVisitedDetails(pair, delta);
		}
		return delta;
	}
	
	/**
	 * With no policy for this type both attributes are compared with the engines' defaults; with a
	 * policy only the attributes it lists are compared, each with its own algorithm. An absent
	 * value becomes a null Double, so a left that is absent against a right of 3.5 is compared as
	 * null versus 3.5.
	 */
	protected List<AttributeDelta> deltaAttributes(StatsDoubleValue other, DeltaContext context) {
		List<AttributeDelta> attributeDeltas = null;
		ClassDeltaPolicy policy = context.getPolicy(typeId());
		if (policy == null) {
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._name.delta(_name, other._name, context));
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._value.delta(_valueNull?null:Double.valueOf(_value), other._valueNull?null:Double.valueOf(other._value), context));
		} else {
			if (policy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.name);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._name.delta(_name, other._name, algorithm, context));
			}
			if (policy.containsAttribute(Attributes.value)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.value);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._value.delta(_valueNull?null:Double.valueOf(_value), other._valueNull?null:Double.valueOf(other._value), algorithm, context));
			}
		}
		return attributeDeltas;
	}
}
