/*
 * Holds a vertical distance as a numeric value with a unit of measure and a vertical reference,
 * and gives it the model framework's equality, validation, copy and delta operations. Each
 * operation hands per-attribute work to the shared Engine.instance, whose three AttributeEngine
 * fields are built in initialise and compare, validate, copy and diff one attribute each. The
 * value is a primitive double paired with a null flag, so every engine call passes both, and
 * getValue throws while the flag is set. Validation and delta record results in their context,
 * keyed by object or by object pair, so a repeated visit reuses the first result.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public final class VerticalDistance implements ModelClass
{
// instance members
	
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId, compared in delta to decide whether two objects are of the same kind,
	 * and used as the key when looking up a delta policy.
	 */
	public final static String TYPE_ID = "aixm51_VerticalDistance";
	/**Attributes*/
	private double _value;	
	/**
	 * Starts true, so a new instance reports its value as undefined until setValue is called;
	 * delta passes null in place of _value while the flag is set.
	 */
	private boolean _valueNull = true;
	private UomDistanceVerticalType _uom;
	private CodeVerticalReferenceType _limitReference;

	public String typeId()
	{
		return TYPE_ID;
	}
	
	public Object deltaId()
	{
		// The object reference itself serves as the identifier.
		return this;
	}
	
	/**
	 * Ignores the invoker class because this final class has only one type identifier.
	 */
	public String typeId(Class<?> invokerClass)
	{	
		return typeId();
	}

/* accessors */
	
	public void setValue(double _value)
	{
		this._value = _value;
		// Setting a value clears the null flag; setValueNull is the only way back to undefined.
		_valueNull = false;
	}

	public double getValue()
	{
		if(_valueNull)
		{
			// A primitive cannot hold null, so reading an undefined value raises an exception
			// instead of returning whatever the field happens to contain.
			throw new UndefinedPrimitiveFieldException(Attributes.value.name());
		}
		return _value;
	}
	
	public void setValueNull()
	{
		// Leaves _value untouched; only the flag decides whether the stored number counts.
		this._valueNull = true;
	}
	
	public boolean isValueNull()
	{
		return _valueNull;
	}
	
	
	public void setUom(UomDistanceVerticalType _uom)
	{
		this._uom = _uom;
	}

	public UomDistanceVerticalType getUom()
	{
		return _uom;
	}
	
	
	public void setLimitReference(CodeVerticalReferenceType _limitReference)
	{
		this._limitReference = _limitReference;
	}

	public CodeVerticalReferenceType getLimitReference()
	{
		return _limitReference;
	}
	
	
	@Override
	public int hashCode()
	{
		int code = 0;
		
		return code;
	}
	
	@Override
	public final boolean equals(Object o)	
	{
		// Any object that is not a ComplexModelObject, including null, is unequal; otherwise the
		// comparison goes to deepEquals under the IEM exchange model.
		if (o instanceof ComplexModelObject) {
			return deepEquals( (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}	

// ModelObject 

	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	
	@Override
	public final ClassTypeValidationError validate(String role)
	{
		// The overloads without a version validate against CURRENT_VERSION, which is built from
		// 24.0.0.
		return validate(role,CURRENT_VERSION);
	}	
	
	@Override
	public final ClassTypeValidationError validate(String role,NMVersion version)
	{
		// Builds a new IEM context with the default validation context and the given role, so
		// visit tracking is not shared with other calls.
		return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
	}	
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context,CURRENT_VERSION);
	}
	

	
	@Override
	public final ClassTypeDelta delta(ModelObject o) 
	{
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public VerticalDistance copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
// ComplexModelObject
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		// Identity matches at once; otherwise only another VerticalDistance can match, and all
		// three attributes must agree, compared by their engines in declaration order with &&
		// stopping at the first mismatch.
		boolean equals = this == o;
		if (!equals) {
			if (o instanceof VerticalDistance) {
				VerticalDistance that = (VerticalDistance) o;
				
				equals = 
				Engine.instance._value.deepEquals(_value,_valueNull,that._value,that._valueNull,context) &&
				Engine.instance._uom.deepEquals(_uom,that._uom,context) &&
				Engine.instance._limitReference.deepEquals(_limitReference,that._limitReference,context)
				;
			}
					
		}
		return equals;
	}	
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
	{	
		ClassTypeValidationError error = null;

		// An object already visited returns its stored result, which stops cycles and repeated
		// work when the same instance is reachable more than once.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validating, so a cycle back to it finds the mark
			// instead of recursing; the details are stored only afterwards.
			context.setVisited(this);
						
			error = validateClass(context,version);
			
			context.setVisitedDetails(this, error);
		}

		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{		
		ClassTypeValidationError error = null;
		
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
				
		// Merges the type id, any version error and the attribute errors; the two extra error
		// sources are always null for this class.
		error = ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
				
		return error;
	}
	
	
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors;
		errors = null;
		
		// Each attribute's engine validates it against the context and version, and
		// AttributeEngine.add folds each result into the running list, which starts as null.
		errors = AttributeEngine.add(errors,Engine.instance._value.validate( _value,_valueNull,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._uom.validate( _uom,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._limitReference.validate( _limitReference,context,version));

		return errors;
	}
	

	
	public VerticalDistance deepCopy(CopyContext context) 
	{
		VerticalDistance copy = new VerticalDistance();
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(VerticalDistance copy, CopyContext context) 
	{
		// The primitive value and its flag are copied directly, while the enum attributes go
		// through their engines with the shared copy context.
		copy._value = _value;
		copy._valueNull = _valueNull;
		
		copy._uom = (UomDistanceVerticalType) Engine.instance._uom.deepCopy(_uom,context);
		
		copy._limitReference = (CodeVerticalReferenceType) Engine.instance._limitReference.deepCopy(_limitReference,context);

	}
	
	public ClassTypeDelta delta(ModelObject o,DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		
		// Visit tracking is keyed by the ordered pair of this object and o, so comparing the same
		// two objects again reuses the recorded delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);	
			
			if(o == null)
			{
				// A null counterpart yields only a null delta reading left not null and right
				// null, with no attribute detail.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				// Different type ids yield only a type-id delta, for example
				// aixm51_VerticalDistance on the left against the other object's id on the right;
				// attributes are not compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Equal type ids mean o is compared attribute by attribute; a null list means no
				// differences, and the method then returns null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((VerticalDistance) o,context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());	
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so a pair with no differences keeps its visited
			// mark but no details.
			if(delta != null) context.setVisitedDetails(identityPair,delta);		
		}
		return delta;
	}

	
	protected List<AttributeDelta> deltaAttributes(VerticalDistance that, DeltaContext context) 
	{	
		List<AttributeDelta> deltas = null;
		
		// A policy registered for TYPE_ID limits the comparison to the attributes it lists, each
		// with its own algorithm; without a policy, all three attributes are compared by default.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		/**
		 * Null policy indicates default policy.
		 */
		if(classPolicy == null)
		{
			// The ternaries box the double and pass null when it is undefined, so an undefined
			// value against 5.0 reaches the engine as null against 5.0 rather than 0.0 against
			// 5.0.
			deltas = AttributeEngine.add(deltas,Engine.instance._value.delta( _valueNull ? null : _value , that._valueNull ? null : that._value,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._uom.delta( _uom ,that._uom ,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._limitReference.delta( _limitReference ,that._limitReference ,context));

		}
		else
		{
			// Attributes missing from the policy are skipped and never appear in the delta.
			if(classPolicy.containsAttribute(Attributes.value))
			{
				TypeDeltaAlgorithm algorithm =  classPolicy.getTypeDeltaAlgorithm(Attributes.value); 
				deltas = AttributeEngine.add(deltas,Engine.instance._value.delta( _valueNull ? null : _value , that._valueNull ? null : that._value,algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.uom))
			{
				TypeDeltaAlgorithm algorithm =  classPolicy.getTypeDeltaAlgorithm(Attributes.uom); 
				deltas = AttributeEngine.add(deltas,Engine.instance._uom.delta( _uom ,that._uom ,algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.limitReference))
			{
				TypeDeltaAlgorithm algorithm =  classPolicy.getTypeDeltaAlgorithm(Attributes.limitReference); 
				deltas = AttributeEngine.add(deltas,Engine.instance._limitReference.delta( _limitReference ,that._limitReference ,algorithm, context));
			}
		}


		return deltas;
	}
	
// Engine

	public static enum Attributes implements Versioned
	{
		/**
		 * These constants key the attribute engines and the policy lookups; each one reports
		 * support for any version.
		 */
		value,
		uom,
		limitReference
		;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		// Supported by every version, so validateClass never adds an unsupported-version error.
		return true;
	}
	
	public final static class Engine extends ClassEngine
	{
		/**
		 * A single shared engine, built as non-abstract and final; the instance methods above read
		 * its attribute engine fields, which are assigned in initialise.
		 */
		public final static Engine instance = new Engine(VerticalDistance.class,false,true);
		
		public AttributeEngine<Attributes> _value; 
		public AttributeEngine<Attributes> _uom; 
		public AttributeEngine<Attributes> _limitReference; 
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}
		
		protected void initialise()
		{
			super.initialise();

			// One set of affecting contexts is shared by all three attribute engines, and each
			// attribute gets its own new empty maps for contextual engines and optionality.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
	
			//attribute : Attributes.value
			defaultEngine =  new DoubleTypeEngine(null, null, false,false); 
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_value = new AttributeEngine<Attributes>(Attributes.value,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);	
			//attribute : Attributes.uom
			defaultEngine =  new EnumTypeEngine(UomDistanceVerticalType.Engine.instance); 
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_uom = new AttributeEngine<Attributes>(Attributes.uom,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);	
			//attribute : Attributes.limitReference
			defaultEngine =  new EnumTypeEngine(CodeVerticalReferenceType.Engine.instance); 
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_limitReference = new AttributeEngine<Attributes>(Attributes.limitReference,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);	
	
		}
		
		@Override
		public VerticalDistance create()
		{
			// Returns an instance whose value is undefined and whose enum attributes are null.
			return new VerticalDistance();
		}
	}
}
