/*
 * Models a flight query restricted to one airspace. It adds an airspace id and a counts
 * calculation type to the FlightQuery fields, with deep equality, validation, deep copy and delta
 * computation. Every operation first delegates inherited fields to the superclass, then handles
 * the two local fields through the attribute engines of the static Engine singleton. Validation
 * keys its visited record on the object, and delta on the pair of compared objects, so shared or
 * cyclic references are processed once per context. Those attribute engines are set only by
 * Engine.initialise.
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
* Represents an ASFlightQuery.<br>
* &nbsp;&nbsp;• <i>countsCalculationType</i><br>
* &nbsp;&nbsp;• <i>airspaceId</i><br>
* &nbsp;&nbsp;Specifies the airspace for which the flights are to be
* requested    
*
*/
public class AsFlightQuery extends FlightQuery 
{
	private static final long serialVersionUID = 1L;
	/**
	 * AsFlightQuery type identifier
	 */
	public static final String TYPE_ID = "_atfcm_AsFlightQuery";

	/**
	 * Fixed identifier compared by delta to detect a type change and attached by validateClass to
	 * its errors.
	 */
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * Delta identity is the object reference itself, not a key built from attributes.
	 */
	@Override
    public Object deltaId()
    {
        return this;
    }

	/**
	 * Returns TYPE_ID for this class and for its direct superclass, FlightQuery. For instance,
	 * typeId(FlightQuery.class) gives "_atfcm_AsFlightQuery", while other classes are answered by
	 * the superclass.
	 */
	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Helper to force the typeId() to return the class id
		if ( ( invokerClass == AsFlightQuery.class ) ||
			 ( invokerClass == AsFlightQuery.class.getSuperclass() ) )
			return TYPE_ID;
		else
			return super.typeId(invokerClass);
	}

	//
    // Attributes
    //
    
	
	/**Specifies the airspace for which the flights are to be
requested    **/
	private String _airspaceId;

	/**
	 * No check is made here; a null or unknown id is reported only when validate runs.
	 */
	public void setAirspaceId(String newValue)
	{
	    _airspaceId = newValue;
	}
	
	/**Specifies the airspace for which the flights are to be
requested    **/
	public String getAirspaceId()
	{
	    return _airspaceId;
	}
	
	
	/**Specifies which algorithm is to be used to count the
flights     **/
	private CountsCalculationType _countsCalculationType;

	/**
	 * Null is accepted; the enum engine judges the value during validation.
	 */
	public void setCountsCalculationType(CountsCalculationType newValue)
	{
	    _countsCalculationType = newValue;
	}
	
	/**Specifies which algorithm is to be used to count the
flights     **/
	public CountsCalculationType getCountsCalculationType()
	{
	    return _countsCalculationType;
	}
	
	

    //
    // ComplexModelObject Interface Methods
    //

	public int hashCode()
    {
        // The local fields are left out of the hash: two queries differing only in airspace id or
        // calculation type get the same hash.
        int result = super.hashCode();
        return result;
    }

	public AsFlightQuery copy()
    {
        // Each call uses a new IEM copy context, so visited state from other copies does not carry
        // over.
        return (AsFlightQuery)this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits to true. Otherwise super.deepEquals must hold, o must be an
        // AsFlightQuery, and the airspace id and then the calculation type must match by their
        // engines; a false at any step ends the check.
        boolean areEqual = (this == o);
        if (!areEqual && super.deepEquals(o, context) && o instanceof AsFlightQuery)
        {
            AsFlightQuery that = (AsFlightQuery)o;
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
        // A second visit in the same context returns the recorded result without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before validateClass runs, so a cycle back to it stops at the
            // visited check. The error, possibly null, is stored afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);   // First time through or problem - either way return what we've got
        }
        return error;
    }

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
	    // Superclass errors and local attribute errors are combined under this class's type id. No
	    // element errors or error map apply, hence the two nulls.
	    ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr);
    }

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Accumulates from null, adding the airspace id result before the calculation type result.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._airspaceId.validate(this._airspaceId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._countsCalculationType.validate(this._countsCalculationType, context, version));
        
        return errors;
    }

    //
    // CopyObject Interface Methods
    //
	
	public AsFlightQuery deepCopy(CopyContext context)
    {
        // Creates an empty query and lets deepCopyAttributes fill it, inherited fields first.
        AsFlightQuery copy = new AsFlightQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AsFlightQuery copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // Both local fields are copied by their attribute engines through the shared context and
        // cast to their field types.
        copy._airspaceId = (java.lang.String)Engine.instance._airspaceId.deepCopy(this._airspaceId, context);
        copy._countsCalculationType = (selveria.cfmu.cua.domain.atfcm.CountsCalculationType)Engine.instance._countsCalculationType.deepCopy(this._countsCalculationType, context);
    }

    //
    // DeltaObject Interface Methods
    //

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;        
        // Keying on the (this, o) pair lets each comparison run once per context, even inside
        // cycles.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            // When o is null, the result records only a null delta: false on this object's side,
            // true on the missing side.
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
                // A type mismatch skips attribute comparison. Only the ids are kept, e.g.
                // "_atfcm_AsFlightQuery" on the left and o's id on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast holds since the ids matched. When deltaAttributes returns null, no
                // delta is built and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AsFlightQuery)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
    
            // A null result is not recorded as details.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }

	protected List<AttributeDelta> deltaAttributes(AsFlightQuery that, DeltaContext context)
    {
        // The superclass list comes first; local deltas are appended to it.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        ClassDeltaPolicy classPolicy = context.getPolicy(AsFlightQuery.TYPE_ID);
        // With no policy for this type, both local fields are compared with their engines' default
        // algorithms. With a policy, a field is compared only if the policy lists it, using the
        // algorithm the policy gives. So a policy listing only countsCalculationType ignores any
        // airspace id change.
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
        * Attribute names used as engine keys and for ClassDeltaPolicy lookups.
        */
       airspaceId,
	   countsCalculationType	;

		public boolean isSupportedBy(NMVersion version)
        {
            boolean supported = true;
            // Only a default branch exists, so support is true for each attribute in any version.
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
        // Returns true whatever version is passed.
        boolean supported = true;
        return supported;
    }


	// Engine

	public static class Engine extends selveria.cfmu.cua.domain.atfcm.FlightQuery.Engine
    {
        /**
         * Created once at class load, neither abstract nor final; every operation above reads its
         * attribute engines.
         */
        public static final AsFlightQuery.Engine instance = new AsFlightQuery.Engine(AsFlightQuery.class, false, false);
        
        /**
         * Set in initialise; null before it runs.
         */
        public AttributeEngine<Attributes> _airspaceId;
        public AttributeEngine<Attributes> _countsCalculationType;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise()
        {
            // The superclass engines are initialised before the local ones.
            super.initialise();
    
            // Contexts whose values affect validation results; shared by all attributes.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // -- Attribute: _airspaceId -------------------------------------
            TypeEngine defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
            // Both maps remain empty, so the airspace id relies solely on its default typedef
            // engine over AirspaceIdEngine, with no contextual presence rules.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airspaceId = new AttributeEngine<Attributes>(Attributes.airspaceId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // -- Attribute: _countsCalculationType -------------------------------------
            TypeEngine defaultEngine1 = new EnumTypeEngine(CountsCalculationType.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            // The calculation type gets an enum engine over CountsCalculationType.Engine.instance
            // and the same affectingContexts set used for the airspace id.
            _countsCalculationType = new AttributeEngine<Attributes>(Attributes.countsCalculationType, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            

        }
         
        /**
         * Produces a fresh query with both local fields null.
         */
        public AsFlightQuery create()
        {
            return new AsFlightQuery();
        }
    }
	
}
