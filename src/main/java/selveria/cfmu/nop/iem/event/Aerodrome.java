/*
 * Models an aerodrome event location that adds five string attributes to Location: ICAO id,
 * aerodrome name, location name, env uid and IATA id. Copying, deep equality, validation and delta
 * computation each hand off to the Location superclass first. Each then applies the matching
 * per-attribute engine held in the shared Engine.instance singleton, so the fields and their
 * engines must be kept in step across all of these methods. validate and delta store their result
 * in the supplied context, keyed on this object or on the (this, other) pair, and later visits
 * read it back instead of recomputing. Engine.initialise builds the attribute engines: icaoId
 * wraps AerodromeICAOIdEngine in a typedef engine, and the other four use IEM string engines.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.airspace.iem.AerodromeICAOIdEngine;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class Aerodrome extends Location
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "nop_event_Aerodrome";
	
	//
	// Attributes
	//
	
    public enum Attributes implements Versioned
    {
        /**
         * These constants name the attributes; icaoId through iataId are the keys that
         * deltaAttributes checks against a ClassDeltaPolicy and that each AttributeEngine is built
         * with.
         */
        id,
        locations,
        icaoId,        
    	aerodromeName,      
    	locationName, 
    	envUid, 
    	iataId;

        /**
         * Returns true for every version, so no attribute is hidden or rejected because of the NM
         * version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
	/**
	 * Each of the five fields is handled by its engine in deepEquals, validateAttributes,
	 * deepCopyAttributes and deltaAttributes, and is registered in Engine.initialise; a new field
	 * needs an entry in all five places.
	 */
	private String _icaoId;

	private String _aerodromeName;

    private String _locationName;
    
    private String _envUid;
    
    private String _iataId;
	
	//
	// type id
	//
	
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}
	
	//
	// delta id
	//
	
	@Override
	public Object deltaId()
	{
		// The instance itself serves as its delta identity.
		return this;
	}
	
	@Override
    public String typeId(Class<?> invokerClass)
    {
        // Returns TYPE_ID when the caller is Aerodrome or its direct superclass, and defers to
        // Location for any other invoker class.
        return (invokerClass == Aerodrome.class || invokerClass == Aerodrome.class.getSuperclass()) 
        		? TYPE_ID : super.typeId(invokerClass);
    }
	
	//
	// getters / setters
	//
	
	public void setIcaoId(String icaoId)
	{
		_icaoId = icaoId;
	}
	
	public String getIcaoId()
	{
		return _icaoId;
	}
	
	public void setAerodromeName(String aerodromeName)
	{
		_aerodromeName = aerodromeName;
	}
	
	public String getAerodromeName()
	{
		return _aerodromeName;
	}
	
    public void setLocationName(String locationName)
    {
        _locationName = locationName;
    }
    
    public String getLocationName()
    {
        return _locationName;
    }

    public void setEnvUid(String _envUid)
    {
        this._envUid = _envUid;
    }

    public String getEnvUid()
    {
        return _envUid;
    }

    public void setIataId(String _iataId)
    {
        this._iataId = _iataId;
    }

    public String getIataId()
    {
        return _iataId;
    }

    //
	// Object
	//
	
	@Override
	public int hashCode()
	{
		// The hash comes from the superclass alone; the five string fields add nothing, so
		// aerodromes that differ only in them share a hash code.
		int code = super.hashCode();
		
		return code;
	}
	
    //
    // ModelObject
    //
    
	@Override
	public Aerodrome copy()
	{
		// Runs deepCopy with a fresh IEM copy context, so no copy state is shared with other copy
		// operations.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity gives true at once. Otherwise the superclass must agree and o must be an
		// Aerodrome, or the result stays false. The fields are then compared through their engines
		// in declaration order, and the comparison stops at the first mismatch.
		boolean equals = (this == o);
		
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof Aerodrome)
			{
			    Aerodrome that = (Aerodrome) o;
			    
				equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context) &&
					     Engine.instance._aerodromeName.deepEquals(_aerodromeName, that._aerodromeName, context) &&
					     Engine.instance._locationName.deepEquals(_locationName, that._locationName, context) &&
					     Engine.instance._envUid.deepEquals(_envUid, that._envUid, context) &&
					     Engine.instance._iataId.deepEquals(_iataId, that._iataId, context);
			}
		}
		
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// The object is marked visited before validateClass runs, so a re-entrant call on the same
		// object during validation takes this branch and does not recurse again. Later calls reuse
		// the stored error.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}
		
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		final ClassTypeValidationError error = super.validateClass(context, version);
		
		final List<AttributeValidationError> attributeValidationErrorList = 
        	validateAttributes(context, version);
        
        // Both of these arguments are passed as null, so only the superclass error and the
        // attribute errors feed ClassTypeEngine.add under this type id.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;
		
        return ClassTypeEngine.add(typeId(), error, 
        	                       attributeValidationErrorList, 
			                       emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list is passed through each AttributeEngine.add call in turn, so the errors gather
		// in field order.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aerodromeName.validate(_aerodromeName, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._locationName.validate(_locationName, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._envUid.validate(_envUid, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._iataId.validate(_iataId, context, version));
		
		return errors;
	}
	
	@Override
	public Aerodrome deepCopy(CopyContext context)
	{
		// The new instance starts empty, and deepCopyAttributes fills it in using the same copy
		// context throughout.
		Aerodrome copy = new Aerodrome();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(Aerodrome copy, CopyContext context)
	{
		// The superclass attributes are copied before this class's five strings; each string goes
		// through its engine's deepCopy and is cast back to String.
		super.deepCopyAttributes(copy, context);

		copy._icaoId = (String) Engine.instance._icaoId.deepCopy(_icaoId, context);
		copy._aerodromeName = (String) Engine.instance._aerodromeName.deepCopy(_aerodromeName, context);
		copy._locationName = (String) Engine.instance._locationName.deepCopy(_locationName, context);
		copy._envUid = (String) Engine.instance._envUid.deepCopy(_envUid, context);
		copy._iataId = (String) Engine.instance._iataId.deepCopy(_iataId, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// The pair is the memo key, so each comparison of the same two objects within one context
		// is computed only once.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null other object gives a Boolean delta of FALSE on this side and TRUE on the
			// other, and no attributes are compared.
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
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = 
					deltaAttributes((Aerodrome) o, context);
                
				// A null attribute list leaves the delta null, and the pair is then treated as
				// having no difference.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());
				
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored as visit details.
			if (delta != null) 
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

    protected List<AttributeDelta> deltaAttributes(Aerodrome that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // Without a policy for TYPE_ID, all five attributes are compared with each engine's
        // default algorithm. With one, only the attributes the policy contains are compared, each
        // with the algorithm it names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        
        if (classPolicy == null)
        {
        	deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeName.delta(_aerodromeName, that._aerodromeName, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._locationName.delta(_locationName, that._locationName, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._envUid.delta(_envUid, that._envUid, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._iataId.delta(_iataId, that._iataId, context));
        }
        else
        {
        	if (classPolicy.containsAttribute(Attributes.icaoId))
        	{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
        		deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
        	}
        	
        	if (classPolicy.containsAttribute(Attributes.aerodromeName))
        	{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeName);
        		deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeName.delta(_aerodromeName, that._aerodromeName, algorithm, context));
        	}
        	
        	if (classPolicy.containsAttribute(Attributes.locationName))
        	{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationName);
        		deltas = AttributeEngine.add(deltas, Engine.instance._locationName.delta(_locationName, that._locationName, algorithm, context));
        	}
        	
        	if (classPolicy.containsAttribute(Attributes.envUid))
        	{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envUid);
        		deltas = AttributeEngine.add(deltas, Engine.instance._envUid.delta(_envUid, that._envUid, algorithm, context));
        	}
        	
        	if (classPolicy.containsAttribute(Attributes.iataId))
        	{
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iataId);
        		deltas = AttributeEngine.add(deltas, Engine.instance._iataId.delta(_iataId, that._iataId, algorithm, context));
        	}
        }
        
        return deltas;
	}

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
	public static class Engine extends Location.Engine
	{
		/**
		 * A single shared engine for Aerodrome, built as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(Aerodrome.class, false, false);

		public AttributeEngine<Attributes> _icaoId;
		public AttributeEngine<Attributes> _aerodromeName;
		public AttributeEngine<Attributes> _locationName;
		public AttributeEngine<Attributes> _envUid;
		public AttributeEngine<Attributes> _iataId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// One affectingContexts set is passed to all five attribute engines, while each
			// attribute gets its own new, empty maps of contextual engines and optionality.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			defaultEngine = new TypedefTypeEngine(AerodromeICAOIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			// icaoId is the only attribute here built with false as the second argument; the other
			// four pass true.
			_icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Each remaining attribute receives its own new string engine, built with the same
			// arguments.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_aerodromeName = new AttributeEngine<Attributes>(Attributes.aerodromeName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_locationName = new AttributeEngine<Attributes>(Attributes.locationName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_envUid = new AttributeEngine<Attributes>(Attributes.envUid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_iataId = new AttributeEngine<Attributes>(Attributes.iataId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public Aerodrome create()
		{
			// Returns an empty Aerodrome with every field unset.
			return new Aerodrome();
		}
	}
}
