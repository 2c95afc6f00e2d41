/*
 * Holds a lat-long point profile as an array of LatLongPointProfileElement values and gives it
 * content-based equality, validation, deep copy and delta operations. Each operation is passed to
 * the array's AttributeEngine on the shared Engine.instance. That engine wraps a ClassTypeEngine
 * over the element class's own engine, so the array is handled through
 * LatLongPointProfileElement's engine. The entry points that take no context build a fresh IEM
 * context, and validation defaults to CURRENT_VERSION. Validation and delta record each visited
 * object or object pair in their context, so a repeat visit in one run reuses the stored result.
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

public class LatLongPointProfile implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * TYPE_ID matches the literal returned by typeId() and the policy key looked up in
     * deltaAttributes; changing one without the others would separate type identification from
     * delta-policy lookup.
     */
    public static final String TYPE_ID = "_atfcm_LatLongPointProfile";
    /**
     * Null until set; the engine calls receive this reference as it stands, whether null or empty.
     */
    private LatLongPointProfileElement[] _pointProfileElements;



    /**
     * Returns a type id for this object.
     */
    public String typeId()
    {
        return "_atfcm_LatLongPointProfile";
    }

    public Object deltaId()
    {
    	// The instance itself serves as its delta id, so two distinct profiles have distinct ids
    	// even when their content is equal.
    	return this;
    }

    public String typeId(Class<?> invokerClass)
    {
    	// invokerClass is ignored, so every caller gets the same id.
    	return typeId();
    }

    public void setPointProfileElements(LatLongPointProfileElement[] _pointProfileElements)
    {
        // Stores the caller's array reference without copying it, so later changes to that array
        // show through this object.
        this._pointProfileElements = _pointProfileElements;
    }

    public LatLongPointProfileElement[] getPointProfileElements()
    {
        return _pointProfileElements;
    }



    public int hashCode()
    {
        // A constant keeps the hashCode contract with the content-based equals, because any two
        // deep-equal profiles then hash alike; as a result, every instance lands in the same hash
        // bucket.
        int code = 0;
        return code;
    }


    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments reach deepEquals, which runs in a fresh IEM equality
        // context; anything else, including null, is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }
    /**
     * Version used by the overloads that take none, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public final ClassTypeValidationError validate(String role)
    {
    	return validate(role, CURRENT_VERSION);
    }
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
    	// Builds a fresh IEM context with the DEFAULT validation context and the given role, so
    	// visited state is never shared with another call.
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

    public LatLongPointProfile copy()
    {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits. Otherwise a LatLongPointProfile is compared through the array
        // attribute engine in the same context, and any other type stays unequal.
        boolean equals = (this == o);
        if(!equals && (o instanceof LatLongPointProfile)) {
            LatLongPointProfile that = (LatLongPointProfile) o;
            equals = (Engine.instance._pointProfileElements.deepEquals(this._pointProfileElements, that._pointProfileElements, context));
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError error = null;
    	// The first visit marks the object before validating it and stores the result afterwards;
    	// later visits in the same context return the stored result instead of validating again.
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
    	// isSupportedBy returns true for every version in this class, so no version error is
    	// produced here and only attribute errors can come back.
    	if (!isSupportedBy(version)) {
    		error = new ClassTypeValidationError();
    		error.setUnsupportedVersion(version.format(3));
    	}

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Element errors and named validation errors are passed as null; ClassTypeEngine.add
        // receives the type id, the possible version error and the attribute error list.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
    	List<AttributeValidationError> errors = null;
        // AttributeEngine.add folds the array attribute's errors into a list that starts as null.
        errors = AttributeEngine.add(errors, Engine.instance._pointProfileElements.validate(this._pointProfileElements, context, version));
        return errors;
    }

    public LatLongPointProfile deepCopy(CopyContext context)
    {
    	LatLongPointProfile copy = new LatLongPointProfile();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(LatLongPointProfile copy, CopyContext context)
    {
    	// The engine produces the copy of the array; the cast expects it to return a
    	// LatLongPointProfileElement array.
    	copy._pointProfileElements = (LatLongPointProfileElement[]) Engine.instance._pointProfileElements.deepCopy(this._pointProfileElements, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
        ClassTypeDelta delta = null;
    	// The pair of this and o keys the visited state, so comparing the same two objects again
    	// in one context reuses the stored delta.
    	IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    	if (context.wasVisited(identityPair)) {
	        delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else    {
        	context.setVisited(identityPair);

	        // There are three cases. A null o gives a null delta with left false and right true. A
	        // differing type id gives a type-id delta that holds both ids. Otherwise the
	        // attributes are compared.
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
                // The cast relies on equal type ids meaning that o is a LatLongPointProfile.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((LatLongPointProfile) o, context);

		        // A null attribute list leaves delta null, so the method returns null when the
		        // attributes yield no delta.
		        if (attributeDeltaList != null) {
		        	delta = new ClassTypeDelta();
		        	delta.setTypeId(this.typeId());
		        	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		        	attributeDeltaList.toArray(attributeDeltas);
		        	delta.setAttributeDeltas(attributeDeltas);
		        }
	        }
	        // Only non-null deltas are stored as visited details.
	        if (null != delta) {
	        	context.setVisitedDetails(identityPair, delta);
        	}
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(LatLongPointProfile that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        /*
         * If a context policy exists for this class...
         */
        ClassDeltaPolicy classPolicy
        	= context.getPolicy("_atfcm_LatLongPointProfile");
        // With a policy present, the array is compared only if the policy lists it, and then with
        // the algorithm the policy assigns; if the policy does not list it, deltas stays null.
        if (classPolicy == null) {
        	/*
        	 * There is no context policy, do unrestricted delta
        	 */
	        deltas = AttributeEngine.add(deltas, Engine.instance._pointProfileElements.delta(this._pointProfileElements, that._pointProfileElements, context));

        } else {
        	/*
        	 * Get attribute IEM deltas...
        	 * If this class's attribute is allowed by the policy.
        	 */
        	if (classPolicy.containsAttribute(Attributes.pointProfileElements)) {
            	TypeDeltaAlgorithm algorithm
            		= classPolicy.getTypeDeltaAlgorithm(Attributes.pointProfileElements);
		        deltas = AttributeEngine.add(deltas, Engine.instance._pointProfileElements.delta(this._pointProfileElements, that._pointProfileElements, algorithm, context));
        	}
        }
        return deltas;
    }

    public static class Engine extends ClassEngine
    {
    	/**
    	 * A single shared engine serves every instance; initialise fills in its attribute engine
    	 * field.
    	 */
    	public static final Engine instance = new Engine(LatLongPointProfile.class, false, false);

    	public AttributeEngine<Attributes> _pointProfileElements;


    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    	{
    		super((Class) type, isAbstract, isFinal);
        }

    	protected void initialise()
    	{
    		super.initialise();


        	HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts
        		= new HashSet<>();

        	/*
        	 * Default type engine for pointProfileElements...
        	 */
        	TypeEngine defaultEngine;
			// The array's default engine hands the elements to a ClassTypeEngine over
			// LatLongPointProfileElement's engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(LatLongPointProfileElement.Engine.instance));
        	// Both maps stay empty, so no context-specific engine or optionality is registered for
        	// this attribute.
        	Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines
        		= new HashMap<>();
        	Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
        		= new HashMap<>();

        	_pointProfileElements
    			= new AttributeEngine(
            		Attributes.pointProfileElements,
    				false,
    				defaultEngine,
	        		contextualEngines,
	        		contextualOptionality,
	        		affectingContexts);
    	}

        public LatLongPointProfile create()
        {
            // Returns a new profile whose element array is null.
            return new LatLongPointProfile();
        }
    }

    public enum Attributes implements Versioned
    {
        pointProfileElements ;

        public boolean isSupportedBy(NMVersion version)
        {
        	// Every version is accepted for this attribute.
        	return true;
        }
    }


    public boolean isSupportedBy(NMVersion version)
    {
    	return true;
    }


}
