package selveria.cfmu.cua.domain.atfcm;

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
 * Model class holding one array of airspace ids. Equality, validation, copy and delta run through
 * Engine.instance._airspaces.
 */
public class AirspaceList implements ModelClass {
	
	private static final long serialVersionUID = 1L;

	public AirspaceList() {
		super();
	}

	public static final String TYPE_ID = "_atfcm_AirspaceList" ;
	
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		// The instance itself is the delta identity, not its contents.
		return this;
	}
	
	/**
	 * Returns the type identifier regardless of the invoking class.
	 * @param invokerClass the class from which it is desired to know the TypeID value.
	 * @return the type identifier of this object.
	 */
	public String typeId(Class<?> invokerClass) {
		// invokerClass is ignored and TYPE_ID is always returned.
		return typeId();
	}
	
	private String[] _airspaces;
	public void setAirspaces(String[] o) {
		// Stores the caller's array reference as is; the getter returns that same array.
		_airspaces = o;
	}
	public String[] getAirspaces() {
		return _airspaces;
	}
	
	@Override
	public int hashCode() {
		// A constant 0 keeps hashCode consistent with the content-based equals, since the array's
		// contents never affect the hash.
		int code = 0;
		return code;
	}
	
	public final boolean equals(Object o) {
		// null and non-ComplexModelObject arguments give false; each call uses a new IEM
		// EqualsContext.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Default version 24.0.0 for the overloads that take none.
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
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public AirspaceList copy() {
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
		boolean equals = (this == o);
		// The arrays are compared through the attribute engine rather than by reference.
		if (!equals && o instanceof AirspaceList) {
			final AirspaceList that = (AirspaceList)o;
			equals = (
				Engine.instance._airspaces.deepEquals(this._airspaces, that._airspaces, context)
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
		// Memoised per object within one context, so an object reached twice is validated once.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Set before validateClass so a re-entry does not recurse; details are stored
			// afterwards, including a null success result.
			context.setVisited(this);
			error = validateClass(context, version);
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
		// isSupportedBy is always true here, so this only fires if a subclass overrides it.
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
		// The array and its AirspaceId-typed elements are validated by the one attribute engine.
		errors = AttributeEngine.add(errors, Engine.instance._airspaces.validate(this._airspaces, context, version));
		return errors;
	}
	
	/**
	 * performs a <b>deep</b> copy of this object using <code>context</code>
	 */
	public AirspaceList deepCopy(final CopyContext context) {
		// The copy is always exactly an AirspaceList, whatever the runtime class of this.
		AirspaceList copy = new AirspaceList();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirspaceList copy, final CopyContext context) {
	
		// The engine's deep copy is cast back to String[].
		copy._airspaces = (String[])Engine.instance._airspaces.deepCopy(this._airspaces, context);
	
	}

	/**
	 * Computes the delta between <code>o</code> and <code>this</code> using
	 * <code>context</code>
	 */
	public ClassTypeDelta delta(ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// Memo key for the (this, o) pair within this context.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null counterpart yields only a null-delta of FALSE for this against TRUE for o.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (this.typeId().equals(o.typeId())) {
				AirspaceList that = (AirspaceList)o;
				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
				// A null list means the arrays show no difference, and the method then returns
				// null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			} else {
				// Different type ids give a type-id delta only.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Null deltas are not recorded as visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AirspaceList that, final DeltaContext context) {
		 List<AttributeDelta> deltas = null;
		 ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		 // With no policy, airspaces is diffed with its default algorithm; otherwise it is diffed
		 // only if the policy lists it.
		 if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._airspaces.delta(this._airspaces, that._airspaces, context));
		 } else {
			if (classPolicy.containsAttribute(Attributes.airspaces)) {
			 	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaces);
				deltas = AttributeEngine.add(deltas, Engine.instance._airspaces.delta(this._airspaces, that._airspaces, algorithm, context));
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
	 * Attribute identifiers for the class <code>_atfcm_AirspaceList</code>.
	 */
	public enum Attributes implements Versioned {
		/**
		 * Supported in every version.
		 */
		airspaces;

		@Override
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	
	}

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/**
	 * Attribute engine collection for <code>_atfcm_AirspaceList</code>.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * Shared singleton; _airspaces is assigned only in initialise(), and all attribute
		 * operations above use it.
		 */
		public static final Engine instance = new Engine(AirspaceList.class, false, false);
	
		public AttributeEngine<Attributes> _airspaces;
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class)type, isAbstract, isFinal);
		}
	
		protected void initialise() {
			super.initialise();
			
					
				/**
				 * Attribute engine for <code>airspaces</code>
				 */
				{
					// Contexts shared by all attribute engines of this class.
					HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
					// Default type engine for version-independent part of the attribute.
					TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AirspaceIdEngine.instance));        
		
					// Empty collections for the context-dependent versions.
					Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
					// The contextual maps are passed in empty, so only the default engine is given
					// for any context.
					Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
					// Create the engine.
					_airspaces = new AttributeEngine<Attributes>(Attributes.airspaces, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
				}
		}

		/**
		 * Factory for an empty list whose array is null.
		 */
		public AirspaceList create() {
			return new AirspaceList();
		}
	}
	

}
