/*
 * Models an AIXM 5.1 set of features as one main Feature plus a list of additional Features, and
 * routes equality, validation, copying and delta computation through the shared Engine singleton.
 * The nested Engine builds one attribute engine per field, and each deep operation asks those
 * engines to handle the matching field, main feature first, then the list. Validation and delta
 * computation record each visited object or object pair in the passed context, so shared or cyclic
 * references are processed once per context. The convenience overloads build an IEM context and,
 * for validation, fall back to CURRENT_VERSION.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public class FeatureSet implements ModelClass {
    private static final long serialVersionUID = 1L;
    
    /**
     * The AIXM 5.1 type ID for the FeatureSet type
     */
    public static final String TYPE_ID ="aixm51_FeatureSet";


    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so delta pairing is by instance rather than
     * by attribute values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    /**
     * The main feature
     */
    private Feature _mainFeature;

	public void setMainFeature(Feature _mainFeature) {
		this._mainFeature = _mainFeature;
	}

	public Feature getMainFeature() {
		return this._mainFeature;
	}

    /**
     * The additional features
     */
    private List<Feature> _additionalFeatures;

	/**
	 * Stores the caller's list reference as given, so later changes to that list are visible
	 * through this object.
	 */
	public void setAdditionalFeatures(List<Feature> _additionalFeatures) {
		this._additionalFeatures = _additionalFeatures;
	}

	public List<Feature> getAdditionalFeatures() {
		return this._additionalFeatures;
	}


    @SuppressWarnings({"FeatureEnvy"})
	@Override
    public int hashCode() {
        // Returns 0 for every instance, which stays consistent with the deep equals below whatever
        // the attribute values are.
        int code = 0;

        return code;
    }

    /**
     * Check if this is equal to an arbitrary object following the
     * general rules for object equality set out by {@link Object#equals(Object)}
     *
     * @param o the object to compare for equality with this object
     *
     * @return true if and only if the passed object is also of the same type
     * and has the same attribute values as this object
     */
    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject is unequal; otherwise equality is decided
        // field by field in deepEquals under a fresh IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                              new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Default version used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    /**
	 * @see ModelClass#validate(String)
	 */
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	/**
	 * @see ModelClass#validate(String,NMVersion)
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

    /**
	 * @see ModelClass#validate(ValidateContext)
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
    	return validate(context, CURRENT_VERSION);
    }

	/**
	 * @see ModelObject#delta(ModelObject)
	 */
	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

    public FeatureSet copy() {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Singleton description of FeatureSet's attributes; instance methods reach the per-field
     * engines through Engine.instance.
     */
    public static class Engine extends ClassEngine {
    	    public static final Engine instance = new Engine(FeatureSet.class, false, false);
    	    public AttributeEngine<Attributes> _mainFeature;
			public AttributeEngine<Attributes> _additionalFeatures;

			protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
		        super((Class) type, isAbstract, isFinal);
    	    }

    	    protected void initialise() {
    	        super.initialise();

    	        // shared by both attribute engines
    	        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

        	    {
            	    AttributeEngine<Attributes> AttributeEngine;
            	    {
                	    // The main feature is handled as a single nested class value driven by
                	    // Feature's own engine.
                	    TypeEngine defaultEngine = new ClassTypeEngine(Feature.Engine.instance);
                	    // These maps stay empty, so no validation context overrides the default
                	    // engine or the optionality of this attribute.
                	    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                	    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

                    	AttributeEngine = new AttributeEngine(Attributes.mainFeature, false,
                                                                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                    }
                	_mainFeature = AttributeEngine;
    	        }

                {
            	    AttributeEngine<Attributes> AttributeEngine;
            	    {
                	    // The additional features are a list whose elements each use Feature's
                	    // class engine, just as the main feature does.
                	    TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
                	            new ClassTypeEngine(Feature.Engine.instance));
                	    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                	    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

                    	AttributeEngine = new AttributeEngine(Attributes.additionalFeatures, false,
                                                                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                    }
                	_additionalFeatures = AttributeEngine;
    	        }
    	    }

    	    /**
    	     * Builds an empty instance whose fields are both null until set.
    	     */
    	    public FeatureSet create() {
    	        return new FeatureSet();
    	    }
     }

	public enum Attributes implements selveria.cfmu.common.em.Versioned {

		mainFeature,
		additionalFeatures;
		/**
		 * Every attribute is reported as supported in every version.
		 */
		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
			return true;
		}
	}
	

	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
		return true;
	}

	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check short-circuits; otherwise only another FeatureSet can be equal, and
        // only when both fields match under the attribute engines with the same context.
        boolean equals = this == o;
        if (!equals && o instanceof FeatureSet) {
            FeatureSet that = (FeatureSet) o;

        	equals = Engine.instance._mainFeature.deepEquals(_mainFeature, that._mainFeature, context) && Engine.instance._additionalFeatures.deepEquals(_additionalFeatures, that._additionalFeatures, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version){
		ClassTypeValidationError error = null;
		// On a repeat visit the stored result is returned instead of validating again; marking the
		// object visited before validateClass runs means a cycle back to it during its own
		// validation takes this branch rather than recursing.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// isSupportedBy returns true for every version, so this branch never creates an error in
		// this class and error stays null going into ClassTypeEngine.add.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
		
		
		// No element-level or keyed errors are produced for this type, so both are passed as null.
		java.lang.String[] emElementErrorsStr = null;
		java.util.Map<java.lang.String, java.util.List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts from null and folds in each field's result through AttributeEngine.add, main
		// feature first, then the list.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._mainFeature.validate(_mainFeature, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._additionalFeatures.validate(_additionalFeatures, context, version));

		return errors;
	}


	public FeatureSet deepCopy(CopyContext context) {
        // The copy starts empty, and each field is then copied through its attribute engine, which
        // receives the same context throughout.
        FeatureSet copy = new FeatureSet();

        deepCopyAttributes(copy, context);

        return copy;
    }


    protected void deepCopyAttributes(FeatureSet copy, CopyContext context) {
        copy._mainFeature = (Feature)Engine.instance._mainFeature.deepCopy(_mainFeature, context);
        copy._additionalFeatures = (List<Feature>)Engine.instance._additionalFeatures.deepCopy(_additionalFeatures, context);
    }


    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the ordered pair of this and o, so comparing A with B is tracked
        // separately from B with A.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

        if(context.wasVisited(identityPair)) {
        	delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
        	context.setVisited(identityPair);

			// A null counterpart is reported only as a null delta: left FALSE for this side, right
			// TRUE for the missing side, with no attribute comparison.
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
				// The cast relies on a matching type ID meaning o is a FeatureSet. A null
				// attribute list means no field differed, so delta stays null.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((FeatureSet)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Details are stored only when a delta was built; a pair with no difference is marked
			// visited but stores nothing.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
        }

		return delta;
    }

	protected List<AttributeDelta> deltaAttributes(FeatureSet that, DeltaContext context){
		List<AttributeDelta> deltas = null;

		// Without a policy for this type, both fields are compared with their default algorithms;
		// with one, only the fields the policy names are compared, each with the algorithm the
		// policy gives. For example, a policy naming only mainFeature leaves differences in
		// additionalFeatures out of the result.
		ClassDeltaPolicy classPolicy = context.getPolicy(FeatureSet.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._mainFeature.delta(_mainFeature, that._mainFeature, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._additionalFeatures.delta(_additionalFeatures, that._additionalFeatures, context));

		} else {
	        if (classPolicy.containsAttribute(Attributes.mainFeature)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mainFeature);
				deltas = AttributeEngine.add(deltas, Engine.instance._mainFeature.delta(_mainFeature, that._mainFeature, algorithm, context));	        
	        }
	        if (classPolicy.containsAttribute(Attributes.additionalFeatures)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.additionalFeatures);
				deltas = AttributeEngine.add(deltas, Engine.instance._additionalFeatures.delta(_additionalFeatures, that._additionalFeatures, algorithm, context));	        
	        }
	    }

		return deltas;
	}

}
