/*
 * Models one element of a lat-long point profile, pairing a common point profile element with a pp
 * element. It gives that pair the same equality, validation, deep copy and delta operations that
 * LatLongPointProfile offers. Every operation handles the two attributes in a fixed order, common
 * element first. Each attribute goes through its own AttributeEngine on the shared
 * Engine.instance, which wraps a ClassTypeEngine over that attribute class's engine. The entry
 * points that take no context build fresh IEM contexts, and validation defaults to
 * CURRENT_VERSION. Visited objects and object pairs are recorded in the context, so repeats within
 * one run reuse the stored result.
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

public class LatLongPointProfileElement implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * TYPE_ID matches the literal returned by typeId() and the policy key in deltaAttributes; all
     * three must change together, or type identification and policy lookup will disagree.
     */
    public static final String TYPE_ID = "_atfcm_LatLongPointProfileElement";
    /**
     * Both attribute fields are null until set, and the engines receive them as they stand.
     */
    private CommonPointProfileElementForLatLongProfile _commonPointProfileElement;
    private PpElementForLatLongPointProfile _ppElement;



    /**
     * Returns a type id for this object.
     */
    public String typeId()
    {
        return "_atfcm_LatLongPointProfileElement";
    }

    public Object deltaId()
    {
    	// The instance itself is the delta id, so identity rather than content tells two elements
    	// apart here.
    	return this;
    }

    public String typeId(Class<?> invokerClass)
    {
    	// invokerClass is ignored, and the same id is always returned.
    	return typeId();
    }

    public void setCommonPointProfileElement(CommonPointProfileElementForLatLongProfile _commonPointProfileElement)
    {
        // Stores the given reference without copying, so later changes to that object show through
        // this element.
        this._commonPointProfileElement = _commonPointProfileElement;
    }

    public CommonPointProfileElementForLatLongProfile getCommonPointProfileElement()
    {
        return _commonPointProfileElement;
    }

    public void setPpElement(PpElementForLatLongPointProfile _ppElement)
    {
        this._ppElement = _ppElement;
    }

    public PpElementForLatLongPointProfile getPpElement()
    {
        return _ppElement;
    }



    public int hashCode()
    {
        // A constant hash satisfies the contract with the content-based equals, because deep-equal
        // elements always hash alike; all instances share one bucket in hashed collections.
        int code = 0;
        return code;
    }


    public final boolean equals(Object o)
    {
        // Non-ComplexModelObject arguments, null included, are unequal; all others go to
        // deepEquals with a fresh IEM equality context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }
    /**
     * Version used when the caller supplies none, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public final ClassTypeValidationError validate(String role)
    {
    	return validate(role, CURRENT_VERSION);
    }
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
    	// Creates a new IEM validation context with the DEFAULT validation context and the role,
    	// so each call starts with no visited objects.
    	return validate(
    		new ValidateContext(
    			ExchangeModelType.IEM,
    			ValidationContext.DEFAULT,
    			role),
    		version);
    }
    public ClassTypeValidationError validate(ValidateContext context)
    {
    	return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
    	return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public LatLongPointProfileElement copy()
    {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits. Otherwise both attributes must match, and the pp element is
        // compared only when the common element already matched, because && stops at the first
        // false.
        boolean equals = (this == o);
        if(!equals && (o instanceof LatLongPointProfileElement)) {
            LatLongPointProfileElement that = (LatLongPointProfileElement) o;
            equals = (Engine.instance._commonPointProfileElement.deepEquals(this._commonPointProfileElement, that._commonPointProfileElement, context))
            	&& (Engine.instance._ppElement.deepEquals(this._ppElement, that._ppElement, context));
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError error = null;
    	// The object is marked visited before its attributes are validated, and its result is
    	// stored after; a later visit in the same context returns the stored result without
    	// validating again.
    	if (context.wasVisited(this)) {
	        error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
    		context.setVisited(this);
    		error = validateClass(context, version);
    		context.setVisitedDetails(this, error);
        }
    	return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError error = null;
    	// isSupportedBy is always true here, so this branch never adds a version error and the
    	// result depends only on the attributes.
    	if (!isSupportedBy(version)) {
    		error = new ClassTypeValidationError();
    		error.setUnsupportedVersion(version.format(3));
    	}

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Null is passed for element errors and named validation errors; only the type id, version
        // error and attribute errors reach ClassTypeEngine.add.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
    	List<AttributeValidationError> errors = null;
        // The common element's errors are added first, then the pp element's, so the list order
        // follows attribute order; the list stays null until an engine call contributes to it.
        errors = AttributeEngine.add(errors, Engine.instance._commonPointProfileElement.validate(this._commonPointProfileElement, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ppElement.validate(this._ppElement, context, version));
        return errors;
    }

    public LatLongPointProfileElement deepCopy(CopyContext context)
    {
    	LatLongPointProfileElement copy = new LatLongPointProfileElement();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(LatLongPointProfileElement copy, CopyContext context)
    {
    	// Each attribute is copied by its own engine into the fresh instance; the casts expect
    	// each engine to return the attribute's own class.
    	copy._commonPointProfileElement = (CommonPointProfileElementForLatLongProfile) Engine.instance._commonPointProfileElement.deepCopy(this._commonPointProfileElement, context);
    	copy._ppElement = (PpElementForLatLongPointProfile) Engine.instance._ppElement.deepCopy(this._ppElement, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
        ClassTypeDelta delta = null;
    	// The visited state is keyed on the pair of this and o, so repeating the same comparison
    	// in one context returns the stored delta.
    	IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    	if (context.wasVisited(identityPair)) {
	        delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else    {
        	context.setVisited(identityPair);

	        // A null o yields a null delta with left false and right true. A different type id
	        // yields a type-id delta carrying both ids. Only matching types go on to compare
	        // attributes.
	        if (o == null) {
        		delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
        	} else if (!this.typeId().equals(o.typeId())) {
        		delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
        		typeIdDelta.setLeft(typeId());
        		typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
        	} else {
                // The cast depends on a matching type id implying that o is a
                // LatLongPointProfileElement.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((LatLongPointProfileElement) o, context);

		        // When deltaAttributes returns null, delta stays null and the method returns null
		        // for this pair.
		        if (attributeDeltaList != null) {
		        	delta = new ClassTypeDelta();
		        	delta.setTypeId(this.typeId());
		        	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		        	attributeDeltaList.toArray(attributeDeltas);
		        	delta.setAttributeDeltas(attributeDeltas);
		        }
	        }
	        // A null delta is not stored as visited details; only real deltas are.
	        if (null != delta) {
	        	context.setVisitedDetails(identityPair, delta);
        	}
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(LatLongPointProfileElement that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        /*
         * If a context policy exists for this class...
         */
        ClassDeltaPolicy classPolicy
        	= context.getPolicy("_atfcm_LatLongPointProfileElement");
        // Without a policy for this type id, both attributes are compared with their default
        // algorithms, common element first.
        if (classPolicy == null) {
        	/*
        	 * There is no context policy, do unrestricted delta
        	 */
	        deltas = AttributeEngine.add(deltas, Engine.instance._commonPointProfileElement.delta(this._commonPointProfileElement, that._commonPointProfileElement, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._ppElement.delta(this._ppElement, that._ppElement, context));

        } else {
        	/*
        	 * Get attribute IEM deltas...
        	 * If this class's attribute is allowed by the policy.
        	 */
        	if (classPolicy.containsAttribute(Attributes.commonPointProfileElement)) {
            	// This runs only when the policy lists the common element, and the policy's
            	// algorithm for it is passed to the engine.
            	TypeDeltaAlgorithm algorithm
            		= classPolicy.getTypeDeltaAlgorithm(Attributes.commonPointProfileElement);
		        deltas = AttributeEngine.add(deltas, Engine.instance._commonPointProfileElement.delta(this._commonPointProfileElement, that._commonPointProfileElement, algorithm, context));
        	}
        	/*
        	 * Get attribute IEM deltas...
        	 * If this class's attribute is allowed by the policy.
        	 */
        	if (classPolicy.containsAttribute(Attributes.ppElement)) {
            	// Each attribute is checked against the policy on its own, so a policy may select
            	// either, both or neither; with neither, deltas stays null and delta returns null.
            	TypeDeltaAlgorithm algorithm
            		= classPolicy.getTypeDeltaAlgorithm(Attributes.ppElement);
		        deltas = AttributeEngine.add(deltas, Engine.instance._ppElement.delta(this._ppElement, that._ppElement, algorithm, context));
        	}
        }
        return deltas;
    }

    public static class Engine extends ClassEngine
    {
    	/**
    	 * A single engine instance is shared by all elements; initialise fills its two attribute
    	 * engine fields.
    	 */
    	public static final Engine instance = new Engine(LatLongPointProfileElement.class, false, false);

    	public AttributeEngine<Attributes> _commonPointProfileElement;
    	public AttributeEngine<Attributes> _ppElement;


    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    	{
    		super((Class) type, isAbstract, isFinal);
        }

    	protected void initialise()
    	{
    		super.initialise();


        	// This one set is passed to both attribute engines, while the contextual maps below
        	// are created anew for each attribute.
        	HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
        		= new HashSet<>();

        	/*
        	 * Default type engine for commonPointProfileElement...
        	 */
        	TypeEngine defaultEngine;
			// The common element's default engine delegates to
			// CommonPointProfileElementForLatLongProfile's engine.
			defaultEngine = new ClassTypeEngine(CommonPointProfileElementForLatLongProfile.Engine.instance);
        	Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines
        		= new HashMap<>();
        	Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
        		= new HashMap<>();

        	_commonPointProfileElement
    			= new AttributeEngine(
            		Attributes.commonPointProfileElement,
    				false,
    				defaultEngine,
	        		contextualEngines,
	        		contextualOptionality,
	        		affectingContexts);

        	/*
        	 * Default type engine for ppElement...
        	 */
        	defaultEngine = new ClassTypeEngine(PpElementForLatLongPointProfile.Engine.instance);
        	// Fresh maps are created so the pp element's contextual settings are not shared with
        	// the common element's engine; both stay empty.
        	contextualEngines
        		= new HashMap<>();
        	contextualOptionality
        		= new HashMap<>();

        	_ppElement
    			= new AttributeEngine(
            		Attributes.ppElement,
    				false,
    				defaultEngine,
	        		contextualEngines,
	        		contextualOptionality,
	        		affectingContexts);
    	}

        public LatLongPointProfileElement create()
        {
            // Returns a new element with both attributes null.
            return new LatLongPointProfileElement();
        }
    }

    public enum Attributes implements Versioned
    {
        /**
         * These constants name the two attributes for the policy checks in deltaAttributes and for
         * the attribute engines built in initialise.
         */
        commonPointProfileElement 
		, 
        ppElement ;

        public boolean isSupportedBy(NMVersion version)
        {
        	// Every version is accepted for both attributes.
        	return true;
        }
    }


    public boolean isSupportedBy(NMVersion version)
    {
    	// Every version is supported, so validateClass never reports an unsupported version for
    	// this class.
    	return true;
    }


}
