/*
 * Models a count reply for one airspace. It adds an airspace id and a counts calculation type to
 * the fields inherited from CountReply, and supports deep equality, validation, deep copy and
 * delta computation over them. Each operation lets the superclass handle inherited fields first,
 * then handles the two local fields through attribute engines held by the static Engine singleton.
 * Validation and delta mark the object, or the compared pair, as visited in the caller's context,
 * so a repeated or cyclic visit returns the recorded result instead of recursing. The attribute
 * engine fields are assigned only in Engine.initialise.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
*
* Represents an ASCountReply
*
*/
public class AsCountReply extends CountReply 
{
	private static final long serialVersionUID = 1L;
	/**
	 * AsCountReply type identifier
	 */
	public static final String TYPE_ID = "_atfcm_AsCountReply";

	/**
	 * Fixed identifier that delta uses to decide whether two objects share a type and that
	 * validateClass uses to label its errors.
	 */
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * Returns the instance itself, so the delta identity of this object is the reference, not any
	 * attribute value.
	 */
	@Override
    public Object deltaId()
    {
        return this;
    }

	/**
	 * Answers TYPE_ID when asked for this class or its direct superclass, CountReply. For example,
	 * typeId(CountReply.class) yields "_atfcm_AsCountReply" here, while any other class is
	 * resolved by the superclass.
	 */
	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Helper to force the typeId() to return the class id
		if ( ( invokerClass == AsCountReply.class ) ||
			 ( invokerClass == AsCountReply.class.getSuperclass() ) )
			return TYPE_ID;
		else
			return super.typeId(invokerClass);
	}

	//
    // Attributes
    //
    
	
	/**airspace for which count is requested**/
	private String _airspaceId;

	/**
	 * Stores the value as given, null included; rules on the airspace id are applied only by
	 * validate.
	 */
	public void setAirspaceId(String newValue)
	{
	    _airspaceId = newValue;
	}
	
	/**airspace for which count is requested**/
	public String getAirspaceId()
	{
	    return _airspaceId;
	}
	
	
	/**indicates type of counting algorithm is requested**/
	private CountsCalculationType _countsCalculationType;

	/**
	 * Accepts any constant or null; whether the value is allowed is decided during validation by
	 * the enum engine.
	 */
	public void setCountsCalculationType(CountsCalculationType newValue)
	{
	    _countsCalculationType = newValue;
	}
	
	/**indicates type of counting algorithm is requested**/
	public CountsCalculationType getCountsCalculationType()
	{
	    return _countsCalculationType;
	}
	
	

    //
    // ComplexModelObject Interface Methods
    //

	public int hashCode()
    {
        // Only the inherited hash is used, so the airspace id and calculation type never affect
        // it: objects differing only in these two fields hash alike.
        int result = super.hashCode();
        return result;
    }

	/**
	 * Starts a fresh copy context for the IEM exchange model on every call.
	 */
	public AsCountReply copy()
    {
        return (AsCountReply)this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once. Otherwise the inherited fields must match, o must
        // be an AsCountReply, and then both local fields are compared by their attribute engines,
        // stopping at the first mismatch.
        boolean areEqual = (this == o);
        if (!areEqual && super.deepEquals(o, context) && o instanceof AsCountReply)
        {
            AsCountReply that = (AsCountReply)o;
            areEqual = 
                Engine.instance._airspaceId.deepEquals(this._airspaceId, that._airspaceId, context) &&
                Engine.instance._countsCalculationType.deepEquals(this._countsCalculationType, that._countsCalculationType, context)
            ;
        }
        return areEqual;
    }

    //
    // Validation
    //

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A visited object returns whatever was recorded for it, so each object is validated once
        // per context even when the graph refers to it many times.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validating means a reference cycle leading back here finds the object
            // visited and stops. The result is recorded only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);   // First time through or problem - either way return what we've got
        }
        return error;
    }

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
	    // Merges the superclass error with this class's attribute errors. The element-error and
	    // error-map arguments are null because this class adds neither.
	    ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr);
    }

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts from null and folds in each attribute's result with AttributeEngine.add, airspace
        // id first, then calculation type.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._airspaceId.validate(this._airspaceId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._countsCalculationType.validate(this._countsCalculationType, context, version));
        
        return errors;
    }

    //
    // CopyObject Interface Methods
    //
	
	public AsCountReply deepCopy(CopyContext context)
    {
        // A new empty instance is filled by deepCopyAttributes, which copies inherited fields
        // before local ones.
        AsCountReply copy = new AsCountReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AsCountReply copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // Each local field is copied through its attribute engine with the same context, then cast
        // back to its declared type.
        copy._airspaceId = (java.lang.String)Engine.instance._airspaceId.deepCopy(this._airspaceId, context);
        copy._countsCalculationType = (selveria.cfmu.cua.domain.atfcm.CountsCalculationType)Engine.instance._countsCalculationType.deepCopy(this._countsCalculationType, context);
    }

    //
    // DeltaObject Interface Methods
    //

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;        
        // The pair of this object and o is the visited key, so the same comparison is computed
        // once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            // A missing other object gives a delta holding only a null delta, with left false for
            // this object and right true for the absent one.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, no attributes are compared. The delta carries only the
                // two ids, for example "_atfcm_AsCountReply" on the left and the other object's id
                // on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast holds because the type ids matched above. A null list from
                // deltaAttributes leaves delta null, so null is returned when no difference is
                // reported.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AsCountReply)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
    
            // Only a non-null delta is recorded as the pair's details.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }

	protected List<AttributeDelta> deltaAttributes(AsCountReply that, DeltaContext context)
    {
        // Inherited attribute differences come first in the list, then local ones.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        ClassDeltaPolicy classPolicy = context.getPolicy(AsCountReply.TYPE_ID);
        // Without a policy for this type, both fields are compared with each engine's default
        // algorithm. With a policy, only the fields it names are compared, each with the algorithm
        // it assigns. For example, a policy naming only airspaceId never reports a change in
        // calculation type.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.airspaceId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.countsCalculationType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
                deltas = AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, algorithm, context));
            }
        }

        return deltas;
    }

	//
    // Versioning Methods
    //

	public static enum Attributes implements Versioned
    {
       /**
        * The constants name the local attributes and serve as keys for the attribute engines and
        * for ClassDeltaPolicy lookups.
        */
       airspaceId,
	   countsCalculationType	;

		public boolean isSupportedBy(NMVersion version)
        {
            boolean supported = true;
            // The switch holds only a default branch, so every attribute reports support for every
            // version.
            switch (this)
            {
                default:
                    break;
            }
            return supported;
        }
    };
	
	public boolean isSupportedBy(NMVersion version)
    {
        // The version is ignored: the class reports support for every version.
        boolean supported = true;
        return supported;
    }


	// Engine

	public static class Engine extends selveria.cfmu.cua.domain.atfcm.CountReply.Engine
    {
        /**
         * Single engine created when the class loads, marked neither abstract nor final; every
         * instance method here uses its attribute engines.
         */
        public static final AsCountReply.Engine instance = new AsCountReply.Engine(AsCountReply.class, false, false);
        
        /**
         * Assigned in initialise and null until it runs.
         */
        public AttributeEngine<Attributes> _airspaceId;
        public AttributeEngine<Attributes> _countsCalculationType;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise()
        {
            // Inherited attribute engines are set up first.
            super.initialise();
    
            // Contexts whose values affect validation results; shared by all attributes.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // -- Attribute: _airspaceId -------------------------------------
            TypeEngine defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
            // The contextual maps stay empty, so the airspace id has only its default typedef
            // engine over AirspaceIdEngine and no per-context presence rule.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airspaceId = new AttributeEngine<Attributes>(Attributes.airspaceId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // -- Attribute: _countsCalculationType -------------------------------------
            TypeEngine defaultEngine1 = new EnumTypeEngine(CountsCalculationType.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            // The calculation type uses an enum engine over CountsCalculationType.Engine.instance
            // and shares the same affectingContexts set as the airspace id.
            _countsCalculationType = new AttributeEngine<Attributes>(Attributes.countsCalculationType, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            

        }
         
        /**
         * Returns a new instance whose local fields are null.
         */
        public AsCountReply create()
        {
            return new AsCountReply();
        }
    }
	
}
