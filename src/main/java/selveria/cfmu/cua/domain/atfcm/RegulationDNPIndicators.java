/*
 * Holds five StatusYesNo flags for a regulation and gives them the exchange-model operations:
 * structural equality, validation, deep copy and delta computation. Each operation goes through
 * the shared Engine.instance, whose per-attribute AttributeEngine objects do the work field by
 * field in one fixed order. Validation and delta keep visited markers in the context they receive,
 * so a graph that reaches the same object twice is handled once per context. The short entry
 * points (equals, validate(role), delta(o), copy()) each build a fresh IEM context and delegate to
 * the forms that take a context.
 */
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A mutable holder with an implicit no-argument constructor, which deepCopy and Engine.create use;
 * any flag may stay null, since neither the constructor nor the setters set or check a value.
 */
public class RegulationDNPIndicators implements ModelClass {
	
	/** For Serialisation */
	private static final long serialVersionUID = 1L; 
	
	/** Type Identifier */
	public static final String TYPE_ID = "_atfcm_RegulationDNPIndicators";

	/** Type identification **/
	public String typeId() { return TYPE_ID; }
	/**
	 * The object itself is its delta identity, so delta matching is by this instance and not by
	 * any key field.
	 */
	public java.lang.Object deltaId() { return this; }
    /**
     * The invoking class is ignored, so the result is TYPE_ID whoever asks.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
	/**
	 * Names each attribute; these constants are the keys a ClassDeltaPolicy is queried with in
	 * deltaAttributes and the identifiers each AttributeEngine is built with in Engine.initialise.
	 */
	public static enum Attributes implements Versioned {
			showRegulationInDNP
	,		showRegulationTVDescriptionInDNP
	,		showRegulationReasonInDNP
	,		showRegulationAnmRemarkInDNP
	,		showRegulationAverageDelayInDNP
	,		;
		/**
		 * Returns true for any version, including null, because the argument is never read.
		 */
		public boolean isSupportedBy(NMVersion version) { return true; }
	}
	/**
	 * Like the attribute check, this accepts any version; validateClass uses it to decide whether
	 * to record an unsupported-version error.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }
	
	/** Attribute fields **/
	private StatusYesNo _showRegulationInDNP;
	private StatusYesNo _showRegulationTVDescriptionInDNP;
	private StatusYesNo _showRegulationReasonInDNP;
	private StatusYesNo _showRegulationAnmRemarkInDNP;
	private StatusYesNo _showRegulationAverageDelayInDNP;

	
	/** Methods  **/
	public void setShowRegulationInDNP(StatusYesNo _showRegulationInDNP) {
		// No check is made, so null is stored as given.
		this._showRegulationInDNP = _showRegulationInDNP;
	}

	public StatusYesNo getShowRegulationInDNP() { return _showRegulationInDNP; }
	
	public void setShowRegulationTVDescriptionInDNP(StatusYesNo _showRegulationTVDescriptionInDNP) {
		this._showRegulationTVDescriptionInDNP = _showRegulationTVDescriptionInDNP;
	}

	public StatusYesNo getShowRegulationTVDescriptionInDNP() { return _showRegulationTVDescriptionInDNP; }
	
	public void setShowRegulationReasonInDNP(StatusYesNo _showRegulationReasonInDNP) {
		this._showRegulationReasonInDNP = _showRegulationReasonInDNP;
	}

	public StatusYesNo getShowRegulationReasonInDNP() { return _showRegulationReasonInDNP; }
	
	public void setShowRegulationAnmRemarkInDNP(StatusYesNo _showRegulationAnmRemarkInDNP) {
		this._showRegulationAnmRemarkInDNP = _showRegulationAnmRemarkInDNP;
	}

	public StatusYesNo getShowRegulationAnmRemarkInDNP() { return _showRegulationAnmRemarkInDNP; }
	
	public void setShowRegulationAverageDelayInDNP(StatusYesNo _showRegulationAverageDelayInDNP) {
		this._showRegulationAverageDelayInDNP = _showRegulationAverageDelayInDNP;
	}

	public StatusYesNo getShowRegulationAverageDelayInDNP() { return _showRegulationAverageDelayInDNP; }
	
	/**
	 * @return hashcode for this object.
	 */
	public int hashCode () {
		// The hash is a constant. Equals compares field values, and a constant stays consistent
		// with that for any two equal objects, even after a setter changes a field. The cost is
		// that all instances share one hash bucket.
		int code = 0;
		return code;
	}
	
	/**
	 * @param o the model object to compare to.
	 * @return true if this model object is equivalent to and of the same type as
	 * the specified object.
	 */
	public final boolean equals(java.lang.Object o) {
		// Only ComplexModelObject arguments reach the field comparison, and anything else,
		// including null, is unequal. A fresh IEM context is made on each call, so no comparison
		// state carries over between calls.
		if ( o instanceof ComplexModelObject )
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}
    /**
     * The default version for the validate overloads that take none; as a static field it is set
     * once, when the class loads.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /**
     * @return any validation errors for this model object as a
     * <code>ClassTypeValidationError</code>.
     */
    public final ClassTypeValidationError validate(java.lang.String role) {
        // Delegates with CURRENT_VERSION, which then reaches a fresh default IEM context through
        // the overload below.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @param version restrict validation checks to those applying for the given version.
     * @return any validation errors for this model object as a
     * <code>ClassTypeValidationError</code>.
     */
    public final ClassTypeValidationError validate(java.lang.String role, NMVersion version) {
        // Builds a context from ValidationContext.DEFAULT and the given role, so separate calls
        // never share visited markers.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    /**
     * @return any validation errors for this model object as a
     * <code>ClassTypeValidationError</code>.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // Keeps the caller's context, and with it any visited markers from earlier validation, but
        // fixes the version to CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * @return differences for this model object as compared to the given one, as a
     * <code>ClassTypeDelta</code>.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @return a deep copy of this model object as a <code>RegulationDNPIndicators</code>.
     */
    public RegulationDNPIndicators copy() {
        // A fresh CopyContext is made on each call, so separate copy() calls share no state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
	
	/**
	 * Deep equals method that performs the same function as {@link Object#equals(Object)} but additionally
	 * takes any associated model engines into account.
	 * <br>
	 * @param o object to compare to.
	 * @param context equals context, must not be <code>null</code>
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is checked first, so the same instance counts as equal without consulting the
        // engines.
        boolean equals = this == o;
        // A non-null object of another class leaves equals false. An instance of a subclass passes
        // this test and is compared on these five fields only.
        if ( !equals && o instanceof RegulationDNPIndicators ) {
            RegulationDNPIndicators that = (RegulationDNPIndicators)o;
			// The && chain stops at the first attribute the engine reports as different, in
			// declaration order. For example, if the first two flags match but the reason flags
			// differ, the last two engines are never called.
			equals
			=	Engine.instance._showRegulationInDNP.deepEquals(_showRegulationInDNP, that._showRegulationInDNP, context)
			&&	Engine.instance._showRegulationTVDescriptionInDNP.deepEquals(_showRegulationTVDescriptionInDNP, that._showRegulationTVDescriptionInDNP, context)
			&&	Engine.instance._showRegulationReasonInDNP.deepEquals(_showRegulationReasonInDNP, that._showRegulationReasonInDNP, context)
			&&	Engine.instance._showRegulationAnmRemarkInDNP.deepEquals(_showRegulationAnmRemarkInDNP, that._showRegulationAnmRemarkInDNP, context)
			&&	Engine.instance._showRegulationAverageDelayInDNP.deepEquals(_showRegulationAverageDelayInDNP, that._showRegulationAverageDelayInDNP, context)
			;
        }
        return equals;
    }
    
	/**
	 * Returns a {@link ClassTypeValidationError} for this object which includes
	 * list of {@link AttributeValidationError} for attribute validations.
	 * @return any validation errors for this model object as a
	 * <code>ClassTypeValidationError</code>.
	 * @param version
	 *      version against which validation is done.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
        // A second request for this object through the same context returns the stored result
        // instead of validating again.
        if ( context.wasVisited(this) ) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a cycle that leads back
            // here takes the first branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, for later lookups through the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
	}
	
	/**
	 * Returns a {@link ClassTypeValidationError} for this object which includes
	 * list of {@link AttributeValidationError} for attribute validations.
	 * @return ClassTypeValidationError
	 * @param version
	 *      version against which validation is done.
	 */
	@SuppressWarnings("unused")
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// While isSupportedBy returns true this branch is not entered. When it is, the error
		// carries version.format(3) as the unsupported version, and attribute errors are still
		// collected.
		if ( !isSupportedBy(version) ) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
        List<AttributeValidationError> attributeValidationErrorList = null;
        // Attribute checks run even when a version error exists, so both kinds can end up in the
        // one result.
        attributeValidationErrorList = validateAttributes(context, version);
		
        // This class declares no element-level or cross-attribute rules, so these two inputs stay
        // null.
        String[] emElementErrorsStr = null;
        
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        // ClassTypeEngine.add merges the class-level error and the attribute errors under this
        // type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	

	/**
	 * Each attribute engine validates its own value with the same context and version.
	 * AttributeEngine.add folds each result into the list, starting from null, in declaration
	 * order.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._showRegulationInDNP.validate(_showRegulationInDNP, context, version));
		
		errors = AttributeEngine.add(errors, Engine.instance._showRegulationTVDescriptionInDNP.validate(_showRegulationTVDescriptionInDNP, context, version));
		
		errors = AttributeEngine.add(errors, Engine.instance._showRegulationReasonInDNP.validate(_showRegulationReasonInDNP, context, version));
		
		errors = AttributeEngine.add(errors, Engine.instance._showRegulationAnmRemarkInDNP.validate(_showRegulationAnmRemarkInDNP, context, version));
		
		errors = AttributeEngine.add(errors, Engine.instance._showRegulationAverageDelayInDNP.validate(_showRegulationAverageDelayInDNP, context, version));
		
		return errors;
	}
	
    /**
     * @return a deep copy of this model object as a <code>RegulationDNPIndicators</code>.
     */
    public RegulationDNPIndicators deepCopy(CopyContext context) {
        // The copy starts from the default constructor, with all flags null. A field added to the
        // class but not to deepCopyAttributes would therefore stay null in copies.
        RegulationDNPIndicators copy = new RegulationDNPIndicators();
        deepCopyAttributes(copy, context);
        return copy;
    }
	
	/**
	 * Protected so that a subclass can extend it. Each engine's result is cast back to
	 * StatusYesNo, which relies on the attribute engines being built over StatusYesNo in
	 * Engine.initialise. The same context goes to all five calls, so they share its copy state.
	 */
	protected void deepCopyAttributes(RegulationDNPIndicators copy, CopyContext context) {
		copy._showRegulationInDNP = (StatusYesNo) Engine.instance._showRegulationInDNP.deepCopy(_showRegulationInDNP, context);
		copy._showRegulationTVDescriptionInDNP = (StatusYesNo) Engine.instance._showRegulationTVDescriptionInDNP.deepCopy(_showRegulationTVDescriptionInDNP, context);
		copy._showRegulationReasonInDNP = (StatusYesNo) Engine.instance._showRegulationReasonInDNP.deepCopy(_showRegulationReasonInDNP, context);
		copy._showRegulationAnmRemarkInDNP = (StatusYesNo) Engine.instance._showRegulationAnmRemarkInDNP.deepCopy(_showRegulationAnmRemarkInDNP, context);
		copy._showRegulationAverageDelayInDNP = (StatusYesNo) Engine.instance._showRegulationAverageDelayInDNP.deepCopy(_showRegulationAverageDelayInDNP, context);
	}
	
    /**
     * @return differences for this model object as compared to the given one, as a
     * <code>ClassTypeDelta</code>.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs are keyed on the identity of both sides, so comparing the same two objects again
        // through this context reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if ( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any comparison, so a cyclic path back to this pair does
            // not recurse.
            context.setVisited(identityPair);
            // A null other side gives a delta that holds only a null marker, with left FALSE and
            // right TRUE, meaning this side is present and the other is null. Attributes are not
            // compared.
            if ( o == null ) {
        		delta = new ClassTypeDelta();
        		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        		nullDelta.setLeft(Boolean.FALSE);
        		nullDelta.setRight(Boolean.TRUE);
        		delta.setNullDelta(nullDelta);
            } else if ( !typeId().equals(o.typeId()) ) {
                delta = new ClassTypeDelta();
        		StringTypeDelta typeIdDelta = new StringTypeDelta();
        		typeIdDelta.setLeft(typeId());
        		typeIdDelta.setRight(o.typeId());
        		delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are taken to mean the same class, so the cast requires any object
                // that carries TYPE_ID to be a RegulationDNPIndicators.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationDNPIndicators)o, context);
                // When deltaAttributes returns null, the delta stays null and the method returns
                // null.
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, keeping the attribute
                    // order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details, although the pair was marked
            // visited either way.
            if ( null != delta )
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

	/**
	 * Without a ClassDeltaPolicy for TYPE_ID, all five attributes are compared with each engine's
	 * default algorithm. With a policy, only the attributes it contains are compared, each with
	 * the algorithm the policy gives for it.
	 */
	protected List<AttributeDelta> deltaAttributes(RegulationDNPIndicators that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		
		if ( null == classPolicy ) {
			deltas
			=	AttributeEngine.add(
					deltas
				,	 Engine.instance._showRegulationInDNP.delta(_showRegulationInDNP, that._showRegulationInDNP, context)
				)
			;
			deltas
			=	AttributeEngine.add(
					deltas
				,	 Engine.instance._showRegulationTVDescriptionInDNP.delta(_showRegulationTVDescriptionInDNP, that._showRegulationTVDescriptionInDNP, context)
				)
			;
			deltas
			=	AttributeEngine.add(
					deltas
				,	 Engine.instance._showRegulationReasonInDNP.delta(_showRegulationReasonInDNP, that._showRegulationReasonInDNP, context)
				)
			;
			deltas
			=	AttributeEngine.add(
					deltas
				,	 Engine.instance._showRegulationAnmRemarkInDNP.delta(_showRegulationAnmRemarkInDNP, that._showRegulationAnmRemarkInDNP, context)
				)
			;
			deltas
			=	AttributeEngine.add(
					deltas
				,	 Engine.instance._showRegulationAverageDelayInDNP.delta(_showRegulationAverageDelayInDNP, that._showRegulationAverageDelayInDNP, context)
				)
			;
		} else {
			// For example, a policy that contains only showRegulationReasonInDNP yields at most
			// one attribute delta, and a change to any other flag is not reported.
			if ( classPolicy.containsAttribute(Attributes.showRegulationInDNP) ) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showRegulationInDNP);
				deltas
				=	AttributeEngine.add(
						deltas
					,	 Engine.instance._showRegulationInDNP.delta(_showRegulationInDNP, that._showRegulationInDNP, algorithm, context)
					)
				;
			}
			if ( classPolicy.containsAttribute(Attributes.showRegulationTVDescriptionInDNP) ) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showRegulationTVDescriptionInDNP);
				deltas
				=	AttributeEngine.add(
						deltas
					,	 Engine.instance._showRegulationTVDescriptionInDNP.delta(_showRegulationTVDescriptionInDNP, that._showRegulationTVDescriptionInDNP, algorithm, context)
					)
				;
			}
			if ( classPolicy.containsAttribute(Attributes.showRegulationReasonInDNP) ) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showRegulationReasonInDNP);
				deltas
				=	AttributeEngine.add(
						deltas
					,	 Engine.instance._showRegulationReasonInDNP.delta(_showRegulationReasonInDNP, that._showRegulationReasonInDNP, algorithm, context)
					)
				;
			}
			if ( classPolicy.containsAttribute(Attributes.showRegulationAnmRemarkInDNP) ) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showRegulationAnmRemarkInDNP);
				deltas
				=	AttributeEngine.add(
						deltas
					,	 Engine.instance._showRegulationAnmRemarkInDNP.delta(_showRegulationAnmRemarkInDNP, that._showRegulationAnmRemarkInDNP, algorithm, context)
					)
				;
			}
			if ( classPolicy.containsAttribute(Attributes.showRegulationAverageDelayInDNP) ) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showRegulationAverageDelayInDNP);
				deltas
				=	AttributeEngine.add(
						deltas
					,	 Engine.instance._showRegulationAverageDelayInDNP.delta(_showRegulationAverageDelayInDNP, that._showRegulationAverageDelayInDNP, algorithm, context)
					)
				;
			}
		}
		// Still null when no add call ran, as when the policy contains none of the five
		// attributes.
		return deltas;
	}
	
	/**
	 * A per-class metadata singleton. Its attribute engine fields are assigned only in initialise,
	 * and every outer method dereferences them through instance, so initialise must have run
	 * before any of those methods is called.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * Built for a class that is neither abstract nor final, as the two false flags passed on
		 * state.
		 */
		public static final Engine instance = new Engine(RegulationDNPIndicators.class, false, false);

		public AttributeEngine<Attributes> _showRegulationInDNP;
		public AttributeEngine<Attributes> _showRegulationTVDescriptionInDNP;
		public AttributeEngine<Attributes> _showRegulationReasonInDNP;
		public AttributeEngine<Attributes> _showRegulationAnmRemarkInDNP;
		public AttributeEngine<Attributes> _showRegulationAverageDelayInDNP;
		
		/**
		 * The raw cast adapts Class<?> to the parameter of the superclass constructor.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type,isAbstract,isFinal); }
		
		protected void initialise() {
			// The superclass is initialised before any attribute engine is built.
			super.initialise();
			// One set of affecting contexts, empty here, is shared by all five attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
    		// Each attribute gets its own enum type engine over StatusYesNo and its own empty
    		// maps. As a result, no context-specific engine or optionality overrides the default
    		// for any of them.
    		TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
    		Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
    		Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _showRegulationInDNP = new AttributeEngine<Attributes>(Attributes.showRegulationInDNP, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
    		TypeEngine defaultEngine1 = new EnumTypeEngine(StatusYesNo.Engine.instance);
    		Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
    		Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _showRegulationTVDescriptionInDNP = new AttributeEngine<Attributes>(Attributes.showRegulationTVDescriptionInDNP, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			
    		TypeEngine defaultEngine2 = new EnumTypeEngine(StatusYesNo.Engine.instance);
    		Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
    		Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _showRegulationReasonInDNP = new AttributeEngine<Attributes>(Attributes.showRegulationReasonInDNP, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
			
    		TypeEngine defaultEngine3 = new EnumTypeEngine(StatusYesNo.Engine.instance);
    		Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
    		Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _showRegulationAnmRemarkInDNP = new AttributeEngine<Attributes>(Attributes.showRegulationAnmRemarkInDNP, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
			
    		TypeEngine defaultEngine4 = new EnumTypeEngine(StatusYesNo.Engine.instance);
    		Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
    		Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            // The build order matches the Attributes enum and the field order the outer methods
            // use.
            _showRegulationAverageDelayInDNP = new AttributeEngine<Attributes>(Attributes.showRegulationAverageDelayInDNP, false, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
			
        }
		
		public RegulationDNPIndicators create() {
			// Returns a blank instance with all five flags null, the same state deepCopy starts
			// from.
			return new RegulationDNPIndicators();
		}
	}
}
