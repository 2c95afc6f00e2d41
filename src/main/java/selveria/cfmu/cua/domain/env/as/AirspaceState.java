/*
 * Holds one airspace's state: an array of capacity bodies, a name, a note, two optional ints
 * (skipIn and skipOut) and a display name. It also implements the model-object protocol of deep
 * copy, deep equality, validation and delta on top of EnvObjectState. Each protocol method lets
 * the superclass handle inherited attributes first, then treats its own attributes through the
 * matching AttributeEngine held by the shared Engine.instance. Each int is stored as a primitive
 * plus a null flag, so "unset" stays distinct from zero in every step. validate and delta record
 * per-object or per-pair results in their context.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirspaceState 
	extends EnvObjectState
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId(). It matches both the first Discriminator constant name and the policy
	 * key looked up in deltaAttributes, so all three must stay equal.
	 */
	public static final String TYPE_ID = "_env_as_AirspaceState";
	
	/**
	 * May be null. The array engine built in Engine.initialise handles copying, comparing and
	 * validating it, including its CapacityBody elements.
	 */
	private CapacityBody[] _capacities;

	private String _name;

	private String _note;
		
	/**
	 * Meaningful only while _skipInNull is false.
	 */
	private int _skipIn;
	/**
	 * Starts true, so a fresh instance reports skipIn as unset rather than as 0.
	 */
	private boolean _skipInNull = true ;
	
	/**
	 * Meaningful only while _skipOutNull is false.
	 */
	private int _skipOut;
	/**
	 * Starts true, so a fresh instance reports skipOut as unset rather than as 0.
	 */
	private boolean _skipOutNull = true ;
	
	private String _displayName;
	
	
	/**
	 * Constant names are spelled exactly like the type id strings, so Enum.valueOf can turn a type
	 * id straight into a constant.
	 */
	public static enum Discriminator {
		
		_env_as_AirspaceState,
		_env_as_ElementaryAirspaceState,
		_env_as_ComposedAirspaceState;
	}
	
	public static Discriminator discriminator(
			AirspaceState value)
	{
		// Asks the object for its type id as seen from AirspaceState. A plain AirspaceState
		// matches the first branch of typeId(Class) and yields _env_as_AirspaceState. An id
		// outside the three constants makes valueOf throw IllegalArgumentException, and a null
		// value throws NullPointerException.
		return Discriminator.valueOf(value.typeId(AirspaceState.class));
	}
	
	
	// Typed data manager
	// ------------------------------------------------------------------------
	
	public static class Engine
		extends EnvObjectState.Engine
	{
		
		/**
		 * Shared singleton that every protocol method below reaches through Engine.instance. Its
		 * attribute fields are assigned only in initialise.
		 */
		public static final Engine instance = new Engine(AirspaceState.class, false, false);

		/**
		 * One engine per own attribute. Each is assigned in initialise and is null until then.
		 */
		public AttributeEngine<Attributes> _capacities;
		public AttributeEngine<Attributes> _name;
		public AttributeEngine<Attributes> _note;
		public AttributeEngine<Attributes> _skipIn;
		public AttributeEngine<Attributes> _skipOut;
		public AttributeEngine<Attributes> _displayName;
		
		protected Engine(
				Class<?> type, 
				boolean isAbstract, 
				boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}
		
		
		public AirspaceState create()
		{
			return new AirspaceState();
		}
		
		/**
		 * The superclass is initialised first so inherited attribute engines exist before this
		 * class's own are built. Every own attribute gets a default type engine and empty
		 * per-context engine and optionality maps, and all six share the single affectingContexts
		 * set.
		 */
		protected void initialise()
		{
			super.initialise();
			
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			{
				// The array engine's element engine is a ClassTypeEngine over CapacityBody's
				// singleton engine, so each capacity body is handled by that class's rules.
				TypeEngine defaultEngine = new ArrayTypeEngine(
					null, 
					null, 
					false, 
					false, 
					false, 
					false, 
					new ClassTypeEngine(CapacityBody.Engine.instance));
				
				Map<ValidationContext, TypeEngine> contextualEngines 
					= new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality 
					= new HashMap<ValidationContext, AttributePresence>();
				
				_capacities = new AttributeEngine(
					Attributes.capacities, 
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				// The three string attributes (name, note, displayName) use identical IEM string
				// engines.
				TypeEngine defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM, 
					null, 
					null, 
					false, 
					false, 
					null, 
					null);
				
				Map<ValidationContext, TypeEngine> contextualEngines 
					= new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality 
					= new HashMap<ValidationContext, AttributePresence>();
				
				_name = new AttributeEngine(
					Attributes.name, 
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				TypeEngine defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM, 
					null, 
					null, 
					false, 
					false, 
					null, 
					null);
				
				Map<ValidationContext, TypeEngine> contextualEngines 
					= new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality 
					= new HashMap<ValidationContext, AttributePresence>();
				
				_note = new AttributeEngine(
					Attributes.note, 
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}
			
			{
				// skipIn and skipOut use identical int engines. Their null flags are passed
				// alongside the values wherever these engines are called.
				TypeEngine defaultEngine = new IntTypeEngine(
					null, 
					null, 
					false, 
					false);
				
				Map<ValidationContext, TypeEngine> contextualEngines 
					= new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality 
					= new HashMap<ValidationContext, AttributePresence>();
				
				_skipIn = new AttributeEngine(
					Attributes.skipIn, 
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}
			
			{
				TypeEngine defaultEngine = new IntTypeEngine(
					null, 
					null, 
					false, 
					false);
				
				Map<ValidationContext, TypeEngine> contextualEngines 
					= new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality 
					= new HashMap<ValidationContext, AttributePresence>();
				
				_skipOut = new AttributeEngine(
					Attributes.skipOut, 
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				TypeEngine defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM, 
					null, 
					null, 
					false, 
					false, 
					null, 
					null);
				
				Map<ValidationContext, TypeEngine> contextualEngines 
					= new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality 
					= new HashMap<ValidationContext, AttributePresence>();
				
				_displayName = new AttributeEngine(
					Attributes.displayName, 
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}
		}
		
	} // Engine
	
	
	// Attributes
	// ------------------------------------------------------------------------
	
	public static enum Attributes
		implements Versioned
	{
		/**
		 * period has no field in this class. The remaining six constants name this class's own
		 * attributes and are the keys used by ClassDeltaPolicy in deltaAttributes.
		 */
		period,
		capacities,
		name,
		note,
		skipIn,
		skipOut,
		displayName;
		
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is reported as supported in every NMVersion.
			return true;
		}
	}
	
	
	// Type identification
	// ------------------------------------------------------------------------
	
	public String typeId()
	{
		return AirspaceState.TYPE_ID;
	}
	
	public Object deltaId()
	{
		return this;
	}
	
	
	public String typeId(Class<?> invokerClass)
	{
		// An invoker of AirspaceState or its direct superclass gets this type's id. For example,
		// an invoker of EnvObjectState.class yields "_env_as_AirspaceState". Any other class is
		// passed up the hierarchy.
		if (invokerClass == AirspaceState.class
			|| invokerClass == AirspaceState.class.getSuperclass()) {
			return AirspaceState.TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}
	}
	
	
	// AirspaceState implementation
	// ------------------------------------------------------------------------
	
	public void setCapacities(
			CapacityBody[] capacities)
	{
		_capacities = capacities;
	}


	public CapacityBody[] getCapacities()
	{
		return _capacities;
	}


	public void setName(String name)
	{
		_name = name;
	}


	public String getName()
	{
		return _name;
	}


	public void setNote(String note)
	{
		_note = note;
	}


	public String getNote()
	{
		return _note;
	}


	public void setSkipIn(int skipIn)
	{
		// Any int, 0 included, marks the value as set.
		_skipIn = skipIn;
		_skipInNull = false;
	}


	public int getSkipIn()
	{
		// Throws on a fresh instance and after setSkipInNull, so callers should check isSkipInNull
		// first.
		if (_skipInNull)
			throw new UndefinedPrimitiveFieldException( "skipIn" );
		return _skipIn;
	}
	
	public void setSkipInNull()
	{
		// Only raises the flag; the old _skipIn stays in the field but is hidden by the getter and
		// replaced by null in delta.
		_skipInNull = true ;
	}

	public boolean isSkipInNull()
	{
		return _skipInNull ;
	}


	public void setSkipOut(int skipOut)
	{
		_skipOut = skipOut;
		_skipOutNull = false;
	}


	public int getSkipOut()
	{
		// Throws on a fresh instance and after setSkipOutNull, so callers should check
		// isSkipOutNull first.
		if (_skipOutNull)
			throw new UndefinedPrimitiveFieldException( "skipOut" );
		return _skipOut;
	}
	
	public void setSkipOutNull()
	{
		// Only raises the flag; the old _skipOut stays in the field but is hidden by the getter
		// and replaced by null in delta.
		_skipOutNull = true ;
	}

	public boolean isSkipOutNull()
	{
		return _skipOutNull ;
	}


	public void setDisplayName(String displayName)
	{
		_displayName = displayName;
	}


	public String getDisplayName()
	{
		return _displayName;
	}
	

	// ComplexModelObject implementation
	// ------------------------------------------------------------------------
	
	public int hashCode()
	{
		// None of this class's attributes are mixed in, so two instances that differ only in them
		// hash alike. This keeps hashCode consistent with deepEquals.
		int code = super.hashCode();
		
		return code;
	}
	
	
	// CopyableModelObject implementation
	// ------------------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	public AirspaceState copy()
	{
		// Starts a fresh IEM copy context, so nothing visited in an earlier copy is shared.
		return (AirspaceState) deepCopy(
			new CopyContext(ExchangeModelType.IEM));
	}
	
	
	// EqualsModelObject implementation
	// ------------------------------------------------------------------------
	
	public boolean deepEquals(
			ComplexModelObject o,
			EqualsContext context)
	{
		boolean equals = (this == o);
		// Identical references short-circuit to true. Otherwise the superclass must agree and o
		// must be an AirspaceState before the own attributes are compared.
		if (!equals && super.deepEquals(o, context)
			&& o instanceof AirspaceState) {
			AirspaceState that = (AirspaceState) o;
			
			// The ints are compared together with their null flags, so an unset value never equals
			// a set 0.
			equals = (
				Engine.instance._capacities.deepEquals(
					this._capacities, that._capacities, context)
				&& Engine.instance._name.deepEquals(
					this._name, that._name, context)
				&& Engine.instance._note.deepEquals(
					this._note, that._note, context)
				&& Engine.instance._skipIn.deepEquals(
					this._skipIn, this._skipInNull, that._skipIn, that._skipInNull, context)
				&& Engine.instance._skipOut.deepEquals(
					this._skipOut, this._skipOutNull, that._skipOut, that._skipOutNull, context)
				&& Engine.instance._displayName.deepEquals(
					this._displayName, that._displayName, context));
		}
		return equals;
	}
	
	
	
	// ValidateModelObject implementation
	// ------------------------------------------------------------------------
	
	public ClassTypeValidationError validate(
			ValidateContext context,
			NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A repeat visit returns whatever was recorded for this object, which may be null when the
		// object had no errors.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// First visit: mark as visited before validating so that cycles
			// reuse the cached details.
			context.setVisited(this);
			error = validateClass(
				context,
				version);
			
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	
	protected ClassTypeValidationError validateClass(
			ValidateContext context,
			NMVersion version)
	{
		// The inherited validation result is merged with this class's attribute errors under this
		// class's typeId(). No element-level or named error map is supplied.
		ClassTypeValidationError error = super.validateClass(
			context,
			version);
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
			context,
			version);
		
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(
			typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	}
	
	
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context,
			NMVersion version)
	{
		// Each own attribute is validated in turn and its result folded in with
		// AttributeEngine.add. The ints pass their null flag so the engine can tell unset from 0.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(
			errors,
			AirspaceState.Engine.instance._capacities.validate(_capacities, context, version));
		
		errors = AttributeEngine.add(
			errors,
			AirspaceState.Engine.instance._name.validate(_name, context, version));
		
		errors = AttributeEngine.add(
			errors,
			AirspaceState.Engine.instance._note.validate(_note, context, version));
		
		errors = AttributeEngine.add(
			errors,
			AirspaceState.Engine.instance._skipIn.validate(
				    _skipIn, _skipInNull, context, version));
		
		errors = AttributeEngine.add(
			errors,
			AirspaceState.Engine.instance._skipOut.validate(
				    _skipOut, _skipOutNull, context, version));
		
		errors = AttributeEngine.add(
			errors,
			AirspaceState.Engine.instance._displayName.validate(_displayName, context, version));
		
		return errors;
	}
	

	// DeepCopyModelObject implementation
	// ------------------------------------------------------------------------
	
	public AirspaceState deepCopy(
			CopyContext context)
	{
		// Builds a new AirspaceState and fills it through deepCopyAttributes, which subclasses
		// extend with their own fields.
		AirspaceState copy = new AirspaceState();
		
		deepCopyAttributes(
			copy,
			context);
		
		return copy;
	}
	
	
	protected void deepCopyAttributes(
			AirspaceState copy,
			CopyContext context)
	{
		// Inherited attributes are copied first, then this class's own.
		super.deepCopyAttributes(
			copy,
			context);
		
		copy._capacities = (CapacityBody[]) Engine.instance._capacities.deepCopy(
				_capacities, context);
		copy._name = (String) Engine.instance._name.deepCopy(
				_name, context);
		copy._note = (String) Engine.instance._note.deepCopy(
				_note, context);
		// Primitives and their flags are copied directly without an engine. Any value still stored
		// behind a raised null flag is copied along with the flag.
		copy._skipIn = _skipIn;
		copy._skipInNull = _skipInNull;
		copy._skipOut = _skipOut;
		copy._skipOutNull = _skipOutNull;
		copy._displayName = (String) Engine.instance._displayName.deepCopy(
				_displayName, context);
	}
	
	
	// DeltaModelObject Implementation
	// ------------------------------------------------------------------------
	
	public ClassTypeDelta delta(
			ModelObject o,
			DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair is marked visited before its attributes are compared, so a nested comparison
		// that reaches the same pair again gets the recorded details instead of recursing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
			this,
			o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
				
			// A null counterpart yields a delta with only a null delta of left false, right true.
			if (o == null) {
				delta = new ClassTypeDelta();
					
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if ( ! typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
					
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
					(AirspaceState) o,
					context);
					
				// If deltaAttributes returns null, delta stays null and nothing is recorded in the
				// context.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
						
					// The list is copied into an array of exactly its size for the ClassTypeDelta.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
						
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	
	protected List<AttributeDelta> deltaAttributes(
			AirspaceState that,
			DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(
			that,
			context);
		
		// The policy key matches TYPE_ID. Without a policy, all six own attributes are compared
		// with the default algorithm. With one, only the attributes it contains are compared, each
		// with the algorithm it names.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("_env_as_AirspaceState");
		if (classPolicy == null) {
			deltas = AttributeEngine.add(
				deltas,
				AirspaceState.Engine.instance._capacities.delta(
					this._capacities,
					that._capacities,
					context));

			deltas = AttributeEngine.add(
				deltas,
				AirspaceState.Engine.instance._name.delta(
					this._name,
					that._name,
					context));

			deltas = AttributeEngine.add(
				deltas,
				AirspaceState.Engine.instance._note.delta(
					this._note,
					that._note,
					context));

			// Unset ints become null Integers so unset and 0 differ. For example, this unset and
			// that set to 0 compares null with 0.
			deltas = AttributeEngine.add(
				deltas,
				AirspaceState.Engine.instance._skipIn.delta(
					this._skipInNull ? null : (Integer) _skipIn,
					that._skipInNull ? null : (Integer) that._skipIn,
				    context));

			deltas = AttributeEngine.add(
				deltas,
				AirspaceState.Engine.instance._skipOut.delta(
					this._skipOutNull ? null : (Integer) _skipOut,
					that._skipOutNull ? null : (Integer) that._skipOut,
				    context));

			deltas = AttributeEngine.add(
				deltas,
				AirspaceState.Engine.instance._displayName.delta(
					this._displayName,
					that._displayName,
					context));
		}
		else {
			// Policy branch: an attribute that is absent from the policy is skipped entirely and
			// contributes no delta.
			if (classPolicy.containsAttribute(Attributes.capacities)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.capacities);
					
				deltas = AttributeEngine.add(
					deltas,
					AirspaceState.Engine.instance._capacities.delta(
						this._capacities,
						that._capacities,
						algorithm, 
						context));
			}

			if (classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.name);
					
				deltas = AttributeEngine.add(
					deltas,
					AirspaceState.Engine.instance._name.delta(
						this._name,
						that._name,
						algorithm, 
						context));
			}

			if (classPolicy.containsAttribute(Attributes.note)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.note);
					
				deltas = AttributeEngine.add(
					deltas,
					AirspaceState.Engine.instance._note.delta(
						this._note,
						that._note,
						algorithm, 
						context));
			}

			if (classPolicy.containsAttribute(Attributes.skipIn)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.skipIn);
					
				deltas = AttributeEngine.add(
					deltas,
					AirspaceState.Engine.instance._skipIn.delta(
						this._skipInNull ? null : (Integer) _skipIn,
						that._skipInNull ? null : (Integer) that._skipIn,
						algorithm, 
						context));
			}

			if (classPolicy.containsAttribute(Attributes.skipOut)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.skipOut);
					
				deltas = AttributeEngine.add(
					deltas,
					AirspaceState.Engine.instance._skipOut.delta(
						this._skipOutNull ? null : (Integer) _skipOut,
						that._skipOutNull ? null : (Integer) that._skipOut,
						algorithm, 
						context));
			}

			if (classPolicy.containsAttribute(Attributes.displayName)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.displayName);
					
				deltas = AttributeEngine.add(
					deltas,
					AirspaceState.Engine.instance._displayName.delta(
						this._displayName,
						that._displayName,
						algorithm, 
						context));
			}
		}
		return deltas;
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		// This type is supported in every NMVersion.
		return true;
	}
}
