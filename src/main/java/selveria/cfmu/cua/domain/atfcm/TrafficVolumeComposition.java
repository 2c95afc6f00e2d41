/*
 * Defines a versioned model class that groups a traffic volume id, a traffic volume name and an
 * array of Flow objects, along with a nested Engine that holds one AttributeEngine per attribute.
 * The instance methods for equality, copying, validation and delta building all run the three
 * attributes in the same order through Engine.instance, so they depend on that engine having been
 * initialised first. Validation and delta building record each visited object in the context they
 * are given, so an object reached more than once during a traversal is handled once and later
 * visits reuse the stored result.
 */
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
 * Behaves as a plain data holder whose generic behaviour is delegated attribute by attribute to
 * the static Engine below.
 */
public class TrafficVolumeComposition implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * This identifier is the key used to look up a delta policy, and delta compares it against the
	 * other object's typeId to detect a type mismatch.
	 */
	public static final String TYPE_ID = "_atfcm_TrafficVolumeComposition";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself serves as its delta identity, so identity pairs in the delta context
		// are keyed on these exact instances.
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass) {
		// The invoker class is ignored and every caller gets the same identifier.
		return this.typeId();
	}

	private String _tvId;	

	public void setTvId(final String _tvId) {
		this._tvId = _tvId;
	}	

	public String getTvId() {
		return this._tvId;
	}	

	private String _tvName;	

	public void setTvName(final String _tvName) {
		this._tvName = _tvName;
	}	

	public String getTvName() {
		return this._tvName;
	}	

	private Flow[] _flows;	

	public void setFlows(final Flow[] _flows) {
		this._flows = _flows;
	}	

	public Flow[] getFlows() {
		return this._flows;
	}	
	@Override
	public int hashCode() {
		// Every instance returns 0, so objects that deepEquals treats as equal always share a hash
		// code, because the attributes are never hashed.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		// Any other kind of object is unequal; for a ComplexModelObject the comparison goes
		// through deepEquals with a fresh IEM context.
		if (o instanceof ComplexModelObject) {
			return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		else {
			return false;
		}
	}

	/**
	 * The version used when no version is given.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(final String role) {
		// Delegates with CURRENT_VERSION, so validate(role) behaves exactly like validate(role,
		// CURRENT_VERSION).
		return this.validate(role, CURRENT_VERSION);
	}

	/**
	 * Validates the class against a specific version.
	 * 
	 * @param role
	 *            The role to validate for
	 * @param version
	 *            The version to validate against
	 * 
	 * @return The outcome of the validation
	 * @see ClassTypeValidationError
	 */
	@Override
	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		// Builds a context with the default validation context and the role, then takes the
		// visited-aware path further down.
		return this.validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {
		// Context-based validation without a version also falls back to CURRENT_VERSION.
		return this.validate(context, CURRENT_VERSION);
	}
	
    @Override
	public final ClassTypeDelta delta(final ModelObject o) {
		// Uses a fresh IEM delta context, so no delta policy or visited state from an earlier call
		// carries over.
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
    
	@Override
	public TrafficVolumeComposition copy() {
		// A copy is a deep copy made through the attribute engines, not a sharing of field
		// references.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The identity check comes first, so an object always equals itself without any attribute
		// comparison.
		boolean equals = this == o;
	        if (!equals && o instanceof TrafficVolumeComposition) {
	            final TrafficVolumeComposition that = (TrafficVolumeComposition) o;
			// Compares tvId, then tvName, then flows; the && chain stops at the first attribute
			// that differs.
			equals = Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context);
			equals = equals && Engine.instance._tvName.deepEquals(this._tvName, that._tvName, context);
			equals = equals && Engine.instance._flows.deepEquals(this._flows, that._flows, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// A cached result is returned for an object already seen in this context, which keeps
		// cyclic or shared references from being validated twice.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// Marking happens before validateClass runs, so if this object is reached again during
			// nested attribute validation, that call takes the cached branch and does not recurse.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// If the version check fails, a class error is created whose unsupported-version entry is
		// version.format(3); attribute errors are still gathered afterwards.
		if (!this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version) ;
		final String[] emElementErrorsStr = null ;
		final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null ;
		
		// Merges any version error with the attribute errors under this type id; no element-level
		// or named validation errors are supplied.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	
		return error;
	}
	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
			// The list starts as null and each attribute result goes through AttributeEngine.add
			// in declaration order.
			errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(this._tvId, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._tvName.validate(this._tvName, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._flows.validate(this._flows, context, version));
		return errors;
	}


	@Override
	public TrafficVolumeComposition deepCopy(final CopyContext context) {
		// A new empty instance receives deep copies of each attribute, and the casts match the
		// field types each engine was built for.
		final TrafficVolumeComposition copy = new TrafficVolumeComposition();
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final TrafficVolumeComposition copy, final CopyContext context) {
		copy._tvId = (String) Engine.instance._tvId.deepCopy(this._tvId, context);
		copy._tvName = (String) Engine.instance._tvName.deepCopy(this._tvName, context);
		copy._flows = (Flow[]) Engine.instance._flows.deepCopy(this._flows, context);
	}
	//
	// Delta
	//
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the pair (this, o), so the same two objects compared again in one
		// context reuse the earlier delta.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// When the other side is null, the result is a null delta with left FALSE and right
			// TRUE, since this side is present and the other is absent.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				// Objects of different type ids yield only a type-id delta (left is this type,
				// right is the other), and their attributes are not compared.
				if (!this.typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else {
					// We know we can cast this since we have already ensured the
					// type ids are equal.
					final TrafficVolumeComposition that = (TrafficVolumeComposition)o;
					final List<AttributeDelta> attributeDeltaList = this.deltaAttributes(that, context);					
					
    		    	// A null attribute list means no attribute produced a delta, so the method
    		    	// returns null for two equal objects.
    		    	if (attributeDeltaList != null)
    		    	{
    	    			delta = new ClassTypeDelta();
    					delta.setTypeId(this.typeId());		    		    	
    					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
    					attributeDeltaList.toArray(attributeDeltas);
    		    		delta.setAttributeDeltas( attributeDeltas);
    		    	}
				}
			}
			// Only a non-null delta is stored as visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final TrafficVolumeComposition that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		
		// A policy registered under TYPE_ID limits the comparison to the attributes it lists and
		// supplies their algorithms.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		
		//If there is no policy then use all attributes
		if (classPolicy == null)
		{
				deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, context));
				deltas = AttributeEngine.add(deltas, Engine.instance._tvName.delta(this._tvName, that._tvName, context));
				deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(this._flows, that._flows, context));
		}
		else
		{
			//If there is a policy then take the attributes from there
				if (classPolicy.containsAttribute(Attributes.tvId))
				{
					// Each listed attribute is compared with the algorithm the policy gives for
					// it; attributes the policy omits produce no delta at all.
					final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
					
					deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
				}
				if (classPolicy.containsAttribute(Attributes.tvName))
				{
					final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvName);
					
					deltas = AttributeEngine.add(deltas, Engine.instance._tvName.delta(this._tvName, that._tvName, algorithm, context));
				}
				if (classPolicy.containsAttribute(Attributes.flows))
				{
					final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flows);
					
					deltas = AttributeEngine.add(deltas, Engine.instance._flows.delta(this._flows, that._flows, algorithm, context));
				}
		}
		return deltas;
	}


	/**
	 * Names the three attributes and serves as the key used by the AttributeEngines and by
	 * ClassDeltaPolicy lookups.
	 */
	public enum Attributes implements Versioned 

	{	tvId,
		tvName,
		flows
		;

        /**
         * All attributes are reported as supported by any version.
         */
        @Override
		public boolean isSupportedBy(final NMVersion version){ return true; }
	}	

	@Override
	public boolean isSupportedBy(final NMVersion version){ 
		return true; 
	}	


	public static class Engine extends ClassEngine
	{
		/**
		 * A single shared engine that every instance method uses; its attribute fields stay null
		 * until initialise has run.
		 */
		public static final Engine instance = new Engine(TrafficVolumeComposition.class, false, false);

		// Attributes.
	    public AttributeEngine<Attributes> _tvId;	
		
		public AttributeEngine<Attributes> _tvName;	
		
		public AttributeEngine<Attributes> _flows;	
		
		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();

			// The three locals are reassigned for each attribute, so every attribute gets its own
			// contextual maps.
			TypeEngine typeEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// Shared by all attributes.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The id attribute is validated, copied and compared through a typedef wrapping
			// TrafficVolumeIdEngine.
			typeEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_tvId = new AttributeEngine<Attributes>(Attributes.tvId,
					 false,
					 typeEngine,
					 contextualEngines,
					 contextualOptionality,
					 affectingContexts);

			// The name attribute uses a typedef over VarDescriptionEngine.
			typeEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_tvName = new AttributeEngine<Attributes>(Attributes.tvName,
					 false,
					 typeEngine,
					 contextualEngines,
					 contextualOptionality,
					 affectingContexts);

			// Flows is an array whose elements are each handled by Flow's own class engine, so
			// validation, copy and delta go down into every Flow.
			typeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Flow.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_flows = new AttributeEngine<Attributes>(Attributes.flows,
					 false,
					 typeEngine,
					 contextualEngines,
					 contextualOptionality,
					 affectingContexts);
		}

		@Override
		public TrafficVolumeComposition create() {
			// Returns an empty instance with all three attributes null.
			return new TrafficVolumeComposition();
		}
	}
}
