package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class with two string attributes. Equality, validation, copy and delta all go through the
 * attribute engines held by Engine.instance.
 */
public class AirspaceConfiguration implements ModelClass {
	
	private static final long serialVersionUID = 1L;

	public AirspaceConfiguration() {
		super();
	}

	public static final String TYPE_ID = "_atfcm_AirspaceConfiguration" ;
	
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		// The instance itself is the delta identity, so two distinct objects with equal attributes
		// still have different ids.
		return this;
	}
	
	/**
	 * Returns the type identifier regardless of the invoking class.
	 * @param invokerClass the class from which it is desired to know the TypeID value.
	 * @return the type identifier of this object.
	 */
	public String typeId(Class<?> invokerClass) {
		// invokerClass is ignored; every caller gets TYPE_ID.
		return typeId();
	}
	
	private String _airspaceId;
	public void setAirspaceId(String o) {
		_airspaceId = o;
	}
	public String getAirspaceId() {
		return _airspaceId;
	}
	
	private String _configurationId;
	public void setConfigurationId(String o) {
		_configurationId = o;
	}
	public String getConfigurationId() {
		return _configurationId;
	}
	
	@Override
	public int hashCode() {
		// Every instance hashes to 0, which keeps hashCode consistent with the attribute-based
		// equals however the fields change, at the cost of one shared hash bucket.
		int code = 0;
		return code;
	}
	
	/**
	 * Returns false for null and for anything that is not a ComplexModelObject; otherwise compares
	 * with a fresh IEM EqualsContext on each call.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Version 24.0.0 is used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] { 24, 0, 0 });
	
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	public final ClassTypeDelta delta(ModelObject o) {
		// A new DeltaContext per call, so visited state is never shared between separate delta
		// calls.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public AirspaceConfiguration copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/*************************************************************************
	 * 
	 * ABSTRACT METHOD IMPLEMENTATIONS
	 * 
	 *************************************************************************/

	/**
	 * performs a <b>deep</b> equality test between <code>this</code>
	 * object and <code>o</code>.
	 */
	public boolean deepEquals(ComplexModelObject o, final EqualsContext context) {
		// The same instance is equal at once; null or a different class leaves this false.
		boolean equals = (this == o);
		if (!equals && o instanceof AirspaceConfiguration) {
			final AirspaceConfiguration that = (AirspaceConfiguration)o;
			// Both attributes must match, and the second is not compared once the first differs.
			equals = (
				Engine.instance._airspaceId.deepEquals(this._airspaceId, that._airspaceId, context) &&
				Engine.instance._configurationId.deepEquals(this._configurationId, that._configurationId, context)
			);
		}
		return equals;
	}

	/**
	 * Validates this class and all of its aggregated components.
	 * If validation fails or if there are any problems the method should
	 * create an appropriate {@link ClassTypeValidationError} object and return it.
	 * In case of no errors or problems the method should return <code>null</code>. 
	 * 
	 * @param context a validation context to be used to validate the object.
	 * @param version the version to validate against.
	 * @return <code>null</code> if validation is successful, a {@link ClassTypeValidationError} otherwise.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Results are memoised per object within one context, so shared or cyclic references are
		// validated once.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marked before validateClass runs, so a re-entry on this object during validation
			// doesn't recurse again; its details are stored only after validateClass returns.
			context.setVisited(this);
			error = validateClass(context, version);
			// A null result (no errors) is stored as well.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/*************************************************************************
	 * 
	 * SUBCLASS HOOKS
	 * 
	 *************************************************************************/

	/**
	 * Optionally subclasses may call this method in their {@link #validateClass(ValidateContext, NMVersion)} 
	 * implementation and add returned ClassTypeValidationError to the one returned by the subclass
	 * {@link #validateClass(ValidateContext, NMVersion)} method
	 * 
	 * @param context a validation context to be used to validate the object.
	 * @param version the version to validate against.
	 * @return <code>null</code> if validation is successful, a {@link ClassTypeValidationError} otherwise.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// STEP 1 - Validate class usage in this version.
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true in this class, so this branch only fires if a subclass
		// overrides it.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// STEP 2 - Validate attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// STEP 3 - No additional custom validation
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// errors starts null and each attribute's result is folded in, in declaration order.
		errors = AttributeEngine.add(errors, Engine.instance._airspaceId.validate(this._airspaceId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._configurationId.validate(this._configurationId, context, version));
		return errors;
	}
	
	/**
	 * performs a <b>deep</b> copy of this object using <code>context</code>
	 */
	public AirspaceConfiguration deepCopy(final CopyContext context) {
		// Always builds exactly an AirspaceConfiguration, whatever the runtime class of this.
		AirspaceConfiguration copy = new AirspaceConfiguration();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirspaceConfiguration copy, final CopyContext context) {
	
		// The engine copies through the given context, and the result is cast back to String.
		copy._airspaceId = (String)Engine.instance._airspaceId.deepCopy(this._airspaceId, context);
		copy._configurationId = (String)Engine.instance._configurationId.deepCopy(this._configurationId, context);
	
	}

	/**
	 * Computes the delta between <code>o</code> and <code>this</code> using
	 * <code>context</code>
	 */
	public ClassTypeDelta delta(ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The memo key is the (this, o) pair, so the same pair is only diffed once per context.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Marked before diffing; the delta is recorded only at the end, and only if it is
			// non-null.
			context.setVisited(identityPair);
			// A null counterpart gives a null-delta of FALSE (this is not null) against TRUE (o is
			// null), with no attribute comparison.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (this.typeId().equals(o.typeId())) {
				AirspaceConfiguration that = (AirspaceConfiguration)o;
				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
				// A null list means no attribute differs; delta then stays null, which is what the
				// method returns for "no difference".
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			} else {
				// Different type ids give only a type-id delta; the attributes are not compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AirspaceConfiguration that, final DeltaContext context) {
		 List<AttributeDelta> deltas = null;
		 // With no policy for this type, every attribute is diffed with its default algorithm;
		 // with one, only the attributes the policy lists are diffed, each with the policy's
		 // algorithm.
		 ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		 if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._configurationId.delta(this._configurationId, that._configurationId, context));
		 } else {
			if (classPolicy.containsAttribute(Attributes.airspaceId)) {
			 	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
				deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, algorithm, context));
			 }
			if (classPolicy.containsAttribute(Attributes.configurationId)) {
			 	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationId);
				deltas = AttributeEngine.add(deltas, Engine.instance._configurationId.delta(this._configurationId, that._configurationId, algorithm, context));
			 }
		 }
		 return deltas;
	}

	/*************************************************************************
	 * 
	 * ATTRIBUTE HANDLING
	 * 
	 *************************************************************************/

	/**
	 * Attribute identifiers for the class <code>_atfcm_AirspaceConfiguration</code>.
	 */
	public enum Attributes implements Versioned {
		/**
		 * Both attributes are supported in every version.
		 */
		airspaceId,
		configurationId;

		@Override
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	
	}

	/**
	 * This class is supported by every version, which is why STEP 1 of validateClass never reports
	 * an error here.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/**
	 * Attribute engine collection for <code>_atfcm_AirspaceConfiguration</code>.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * Shared singleton. Its attribute engine fields are set only in initialise(), and every
		 * attribute operation above dereferences them.
		 */
		public static final Engine instance = new Engine(AirspaceConfiguration.class, false, false);
	
		public AttributeEngine<Attributes> _airspaceId;
		public AttributeEngine<Attributes> _configurationId;
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			// Raw Class cast to satisfy the ClassEngine constructor.
			super((Class)type, isAbstract, isFinal);
		}
	
		protected void initialise() {
			// The superclass is initialised before the attribute engines are built.
			super.initialise();
			
				// Contexts shared by all attribute engines of this class.
				HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
					
				/**
				 * Attribute engine for <code>airspaceId</code>
				 */
				{
					// Default type engine for version-independent part of the attribute.
					TypeEngine defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);        
		
					// Empty collections for the context-dependent versions.
					Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
					// Both contextual maps are passed in empty, so only the default engine and
					// presence are given for any context.
					Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
					// Create the engine.
					_airspaceId = new AttributeEngine<Attributes>(Attributes.airspaceId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
				}
				/**
				 * Attribute engine for <code>configurationId</code>
				 */
				{
					// Default type engine for version-independent part of the attribute.
					TypeEngine defaultEngine = new TypedefTypeEngine(ConfigurationIdEngine.instance);        
		
					// Empty collections for the context-dependent versions.
					Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
					// configurationId is typed by ConfigurationIdEngine and shares the same
					// affectingContexts set with airspaceId.
					Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
					// Create the engine.
					_configurationId = new AttributeEngine<Attributes>(Attributes.configurationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
				}
		}

		/**
		 * Factory for an empty instance with both attributes null.
		 */
		public AirspaceConfiguration create() {
			return new AirspaceConfiguration();
		}
	}
	

}
