/*
 * A model object with five attributes (a submission status, the string aoro, a submission source,
 * a refer status and a submission season) that hooks into the exchange-model engine. Deep
 * equality, deep copy, validation and delta each work by passing every attribute to the matching
 * AttributeEngine held by the singleton Engine. The public entry points copy, delta(ModelObject),
 * equals and validate(role) build an IEM context and forward it to the overloads that take a
 * context. Validation and delta record each visited object, or object pair, in that context, so an
 * object reached more than once is worked on only once. The operations read the Engine's attribute
 * engines, which only Engine.initialise sets.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class SearchCriteria 
	implements ModelClass
 {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_flight_rpl_SearchCriteria";

	/**
	 * Names the type ids this class hierarchy can report, one constant per id.
	 */
	public enum Discriminator {
		_flight_rpl_SearchCriteria, _flight_rpl_SubmissionSearchCriteria
		;
	}

	/**
	 * Maps the type id the value reports for SearchCriteria.class to its constant; Enum.valueOf
	 * throws IllegalArgumentException if the id matches no constant. For a plain SearchCriteria
	 * the id is TYPE_ID, which gives _flight_rpl_SearchCriteria.
	 */
	public static Discriminator discriminator(SearchCriteria value) {
		return Discriminator.valueOf(value.typeId(SearchCriteria.class));
	}

	@Override
	public String typeId() {
	    return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so two instances are told apart by reference
	 * and not by content.
	 */
	public Object deltaId() {
	    return this;
	}
	
	@Override
	public String typeId(Class<?> invokerClass) {
	    return typeId();
	}
	
 	private SubmissionStatus _submissionStatus; 
	public void setSubmissionStatus(SubmissionStatus _submissionStatus) {
	    this._submissionStatus = _submissionStatus;
	}
	public SubmissionStatus getSubmissionStatus() {
	    return _submissionStatus;
	}

 	private String _aoro; 
	public void setAoro(String _aoro) {
	    this._aoro = _aoro;
	}
	public String getAoro() {
	    return _aoro;
	}

 	private SubmissionSource _submissionSource; 
	public void setSubmissionSource(SubmissionSource _submissionSource) {
	    this._submissionSource = _submissionSource;
	}
	public SubmissionSource getSubmissionSource() {
	    return _submissionSource;
	}

 	private ReferStatus _referStatus; 
	public void setReferStatus(ReferStatus _referStatus) {
	    this._referStatus = _referStatus;
	}
	public ReferStatus getReferStatus() {
	    return _referStatus;
	}

 	private SubmissionSeason _submissionSeason; 
	public void setSubmissionSeason(SubmissionSeason _submissionSeason) {
	    this._submissionSeason = _submissionSeason;
	}
	public SubmissionSeason getSubmissionSeason() {
	    return _submissionSeason;
	}


	/**
	 * Returns 0 for every instance, so equal objects always have equal hash codes even though
	 * equality is decided by attribute values.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		
		return code;
	}

	/**
	 * Only ComplexModelObject arguments reach the deep comparison; any other argument, null
	 * included, gives false.
	 */
	@Override
	public final boolean equals(Object o) {
		if(o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	

	/**
	 * Version 24.0.0, used as the default by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] { 24 ,0 ,0 } );

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
    	return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public SearchCriteria copy() {
	    return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Returns true at once for the same reference. Otherwise the argument must be a SearchCriteria
	 * and all five attributes must match through their engines; the && chain stops at the first
	 * mismatch.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;

		if (!equals && o instanceof SearchCriteria) {
			SearchCriteria that = (SearchCriteria) o;

			equals = Engine.instance._submissionStatus.deepEquals(this._submissionStatus, that._submissionStatus, context) &&
					Engine.instance._aoro.deepEquals(this._aoro, that._aoro, context) &&
					Engine.instance._submissionSource.deepEquals(this._submissionSource, that._submissionSource, context) &&
					Engine.instance._referStatus.deepEquals(this._referStatus, that._referStatus, context) &&
					Engine.instance._submissionSeason.deepEquals(this._submissionSeason, that._submissionSeason, context);
		}
		
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    
		ClassTypeValidationError error = null;    
		// A second request for the same object within one context returns the result stored the
		// first time instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked before validateClass runs, so a re-entrant call on it during
			// its own validation takes the visited branch and does not recurse again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy is always true in this class, so no unsupported-version error is created
		// here; the branch only matters for an override that can return false.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
      
	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
	    // No element-level or keyed validation errors apply to this class, so both are passed as
	    // null.
	    String[] emElementErrorsStr = null;
	    Map<String, List<ValidationError>> validationErrorsStr = null;
	    return ClassTypeEngine.add(typeId(),  error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	/**
	 * Each attribute engine checks its own value against the context and version.
	 * AttributeEngine.add takes the running list and returns the one to keep, which starts as
	 * null.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._submissionStatus.validate(_submissionStatus, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aoro.validate(_aoro, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._submissionSource.validate(_submissionSource, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._referStatus.validate(_referStatus, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._submissionSeason.validate(_submissionSeason, context, version));

		return errors;
	}

	@Override
	public SearchCriteria deepCopy(CopyContext context) {
		SearchCriteria copy = new SearchCriteria();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(SearchCriteria copy, CopyContext context) {
		// Each field is copied by its own engine, and the result is cast back to the field's type.
		copy._submissionStatus = (SubmissionStatus) Engine.instance._submissionStatus.deepCopy(this._submissionStatus, context);
		copy._aoro = (String) Engine.instance._aoro.deepCopy(this._aoro, context);
		copy._submissionSource = (SubmissionSource) Engine.instance._submissionSource.deepCopy(this._submissionSource, context);
		copy._referStatus = (ReferStatus) Engine.instance._referStatus.deepCopy(this._referStatus, context);
		copy._submissionSeason = (SubmissionSeason) Engine.instance._submissionSeason.deepCopy(this._submissionSeason, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
	
	ClassTypeDelta delta = null;
	// The pair (this, o) is the memo key, so the same comparison inside one context is computed
	// once.
	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    if (context.wasVisited(identityPair)) {
	    delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
	    } else {
	    context.setVisited(identityPair);
	    // A null argument gives a null delta with left FALSE and right TRUE, so only the other
	    // side is marked as null.
	    if (o == null) {
	     delta = new ClassTypeDelta();
	     BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	     nullDelta.setLeft(Boolean.FALSE);
	     nullDelta.setRight(Boolean.TRUE);
	     delta.setNullDelta(nullDelta);
	    } else if (!typeId().equals(o.typeId())) {
	     delta = new ClassTypeDelta();
	     StringTypeDelta typeIdDelta = new StringTypeDelta();
	     typeIdDelta.setLeft(typeId());
	     typeIdDelta.setRight(o.typeId());
	     delta.setTypeIdDelta(typeIdDelta);
	    } else {
	    // The cast relies on the type ids having matched. A null list means no attribute differs,
	    // and delta is then left null.
	    List<AttributeDelta> attributeDeltaList = deltaAttributes((SearchCriteria) o, context);
	          if (attributeDeltaList != null) {
	          delta = new ClassTypeDelta();
	          delta.setTypeId(typeId());
	          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	          attributeDeltaList.toArray(attributeDeltas);
	          delta.setAttributeDeltas(attributeDeltas);
	       }
	    }
	    // Only a non-null delta is stored as visited details; a pair with no differences has
	    // nothing stored.
	    if (delta != null) {
	    context.setVisitedDetails(identityPair, delta);
	    }
	}
	return delta;
}
	
	protected List<AttributeDelta> deltaAttributes(SearchCriteria that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy registered for TYPE_ID, all five attributes are compared using each
		// engine's default algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._submissionStatus.delta(this._submissionStatus, that._submissionStatus, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aoro.delta(this._aoro, that._aoro, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._submissionSource.delta(this._submissionSource, that._submissionSource, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._referStatus.delta(this._referStatus, that._referStatus, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._submissionSeason.delta(this._submissionSeason, that._submissionSeason, context));            
		} else {
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy names for it. For example, a policy listing only aoro gives at most one
			// attribute delta.
			if (classPolicy.containsAttribute(SearchCriteria.Attributes.submissionStatus)) {
		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SearchCriteria.Attributes.submissionStatus);
		deltas = AttributeEngine.add(deltas, Engine.instance._submissionStatus.delta(this._submissionStatus, that._submissionStatus, algorithm,  context));
			}
			if (classPolicy.containsAttribute(SearchCriteria.Attributes.aoro)) {
		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SearchCriteria.Attributes.aoro);
		deltas = AttributeEngine.add(deltas, Engine.instance._aoro.delta(this._aoro, that._aoro, algorithm,  context));
			}
			if (classPolicy.containsAttribute(SearchCriteria.Attributes.submissionSource)) {
		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SearchCriteria.Attributes.submissionSource);
		deltas = AttributeEngine.add(deltas, Engine.instance._submissionSource.delta(this._submissionSource, that._submissionSource, algorithm,  context));
			}
			if (classPolicy.containsAttribute(SearchCriteria.Attributes.referStatus)) {
		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SearchCriteria.Attributes.referStatus);
		deltas = AttributeEngine.add(deltas, Engine.instance._referStatus.delta(this._referStatus, that._referStatus, algorithm,  context));
			}
			if (classPolicy.containsAttribute(SearchCriteria.Attributes.submissionSeason)) {
		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SearchCriteria.Attributes.submissionSeason);
		deltas = AttributeEngine.add(deltas, Engine.instance._submissionSeason.delta(this._submissionSeason, that._submissionSeason, algorithm,  context));
			}
		}
				
		return deltas;
	}

	/**
	 * Names the attributes, as used as keys by delta policies and attribute engines; every
	 * attribute is supported by every version.
	 */
	public enum Attributes implements Versioned {
		submissionStatus, aoro, submissionSource, referStatus, submissionSeason;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	
	/**
	 * Describes the class to the engine, holding one attribute engine per field.
	 */
	public static class Engine extends ClassEngine {
		
		/**
		 * Created once, when the class is loaded, as a concrete (isAbstract false) and non-final
		 * (isFinal false) engine for SearchCriteria.
		 */
		public static final Engine instance = new Engine(SearchCriteria.class, false, false);
		
		/**
		 * Set only by initialise and null until it has run.
		 */
		public AttributeEngine<Attributes> _submissionStatus;
		public AttributeEngine<Attributes> _aoro;
		public AttributeEngine<Attributes> _submissionSource;
		public AttributeEngine<Attributes> _referStatus;
		public AttributeEngine<Attributes> _submissionSeason;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class<? extends ModelObject>) type, isAbstract, isFinal);
		}
		
	  	@Override
	  	protected void initialise() {
			// The superclass is set up first, before the attribute engines are built.
			super.initialise();
			
			// One affectingContexts set is shared by all five attribute engines, while each gets
			// fresh, empty maps for contextual engines and optionality.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// The enum attributes take their default engine from the value type's own
			// Engine.instance; aoro uses a string engine for the IEM model.
			TypeEngine defaultEngine = (TypeEngine) new EnumTypeEngine(SubmissionStatus.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_submissionStatus = new AttributeEngine<Attributes>(Attributes.submissionStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = (TypeEngine) new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_aoro = new AttributeEngine<Attributes>(Attributes.aoro, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = (TypeEngine) new EnumTypeEngine(SubmissionSource.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_submissionSource = new AttributeEngine<Attributes>(Attributes.submissionSource, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = (TypeEngine) new EnumTypeEngine(ReferStatus.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_referStatus = new AttributeEngine<Attributes>(Attributes.referStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = (TypeEngine) new EnumTypeEngine(SubmissionSeason.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_submissionSeason = new AttributeEngine<Attributes>(Attributes.submissionSeason, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	  	}
		
	    @Override
		public SearchCriteria create() {
	    	return new SearchCriteria();
		}
	}
}
