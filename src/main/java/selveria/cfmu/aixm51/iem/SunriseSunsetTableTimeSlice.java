/*
 * Holds one time slice of a sunrise/sunset table: an airport/heliport reference string and a list
 * of SunriseSunsetRow objects, with deep copy, deep equality, validation and delta operations.
 * Each operation first runs the FeatureTimeSlice version for inherited state, then handles the two
 * local attributes through the AttributeEngine pair held by the static Engine singleton. The
 * instance methods dereference engine fields that Engine.initialise assigns, so that setup has to
 * have run before any copy, compare, validate or delta call. validate and delta record visited
 * objects or object pairs in their context, so a repeated or cyclic visit returns the stored
 * result instead of recomputing.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * <pre>
 * Time slice of a sunrise/sunset table: a reference to the airport/heliport
 * and the rows of the table.
 * </pre>
 */
public final class SunriseSunsetTableTimeSlice
extends FeatureTimeSlice
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId() and used as the key both for the delta policy lookup and for grouping
	 * this class's validation errors.
	 */
	public static final String TYPE_ID = "aixm51_SunriseSunsetTableTimeSlice";

	
	//attributes	
	private String _airportHeliportRef;
	/**
	 * The setter and getter store and hand back this exact list object without copying, so callers
	 * share it with this instance.
	 */
	private List<SunriseSunsetRow> _rows;

	/**
	 * Only airportHeliportRef and rows are used as keys by the local attribute engines and by the
	 * delta policy checks in deltaAttributes.
	 */
	public enum Attributes implements Versioned
	{
		interpretation,
	    validTime,
	    gmlId, 
	    featureLifetime,
	    permDeltaProperties,
	    airportHeliportRef, rows;
		
		@Override
		public boolean isSupportedBy(NMVersion version) 
		{
			// No attribute is tied to a particular NMVersion; every version reports support.
			return true;
		}
	}
	
	public boolean isSupportedBy(NMVersion version) 
	{
		return true;
	}

	public SunriseSunsetTableTimeSlice(){
		super();
	}

	public String typeId()
	{
		return TYPE_ID;
	}
	
	public Object deltaId()
	{
		return this;
	}
	
	/**
	 * Answers TYPE_ID when asked by this class or by FeatureTimeSlice, its direct superclass; any
	 * other invoker is resolved by the superclass.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return (invokerClass == SunriseSunsetTableTimeSlice.class || invokerClass == SunriseSunsetTableTimeSlice.class.getSuperclass()) ? TYPE_ID: super.typeId(invokerClass);
	}


	public void setAirportHeliportRef(String airportHeliportRef)
	{
		this._airportHeliportRef = airportHeliportRef;
	}
	
	public String  getAirportHeliportRef()
	{
		return _airportHeliportRef;
	}
	
	
	public void setRows(List<SunriseSunsetRow> rows)
	{
		this._rows = rows;
	}
	
	public List<SunriseSunsetRow> getRows()
	{
		return _rows;
	
	}
		
	/**
	 * Only inherited state feeds the hash, so two slices that differ only in reference or rows
	 * share a hash code, which stays consistent with deepEquals.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		
		return code;
	}

	public SunriseSunsetTableTimeSlice copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);

		if (!equals)
		{
			if (super.deepEquals(o, context))
			{
				if (o instanceof SunriseSunsetTableTimeSlice)
				{
					
					SunriseSunsetTableTimeSlice that = (SunriseSunsetTableTimeSlice) o;
										
					// The && short-circuits, so rows are not compared once the airport references
					// already differ.
					equals =  	(Engine.instance._airportHeliportRef.deepEquals(_airportHeliportRef, that._airportHeliportRef, context)) && 
								(Engine.instance._rows.deepEquals(_rows, that._rows, context));
					
				}
				else
				{
					equals = false;
				} 
			}
			else
			{
				equals = false;
			}
		}
		
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// Marking this object visited before validateClass runs means a cycle that leads back here
		// during validation stops at this check instead of recursing forever.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);

			error = validateClass(context, version);
			
			// NOTE - storing error instance for later usage (for cycle optimization)
			context.setVisitedDetails(this, error);
		}

		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// The inherited error is merged with this class's attribute errors under TYPE_ID; the
		// element and IEM element arguments are null because this class has none.
		ClassTypeValidationError error = super.validateClass(context, version);

		// attributes pass
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// elements pass, iem has no elements
		String[] emElementErrorsStr = null;

		// iem elements pass
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
	    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	                             
	    return error;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts from null and merges each attribute engine's result through AttributeEngine.add,
		// airport reference first, then rows.
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._airportHeliportRef.validate(_airportHeliportRef, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rows.validate(_rows, context, version));
		
		return errors;
	}
	
	public SunriseSunsetTableTimeSlice deepCopy(CopyContext context)
	{
		SunriseSunsetTableTimeSlice copy = new SunriseSunsetTableTimeSlice();
		
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(SunriseSunsetTableTimeSlice copy, CopyContext context)
	{
		// Inherited attributes are copied first; the local ones then go through their engines so
		// that the same copy context is used.
		super.deepCopyAttributes(copy, context);

		//attributes: set
		copy._airportHeliportRef = (String) Engine.instance._airportHeliportRef.deepCopy(_airportHeliportRef, context);
		// The cast is unchecked because the rows engine returns a plain Object.
		copy._rows= (List<SunriseSunsetRow>) Engine.instance._rows.deepCopy(_rows, context);
	}
	
		
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// The visited key is the pair (this, o), so the same slice compared against two different
		// partners is diffed twice, once per pair.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if (o == null)
			{
				delta = new ClassTypeDelta();
						
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left FALSE and right TRUE record that this side is present while the other side
				// is null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else
			{
				// When type ids differ only a type id delta is produced and no attributes are
				// compared; the cast at 588 is therefore reached only for matching type ids.
				if (!this.typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();
					
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());

					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
				   List<AttributeDelta> attributeDeltaList = deltaAttributes((SunriseSunsetTableTimeSlice) o, context);
				   // A null list means no attribute differences, so delta stays null and nothing
				   // is stored for this pair in the context.
				   if (attributeDeltaList != null)
				   {
					   delta = new ClassTypeDelta();
					   
					   delta.setTypeId(typeId());
					   
					   AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					   attributeDeltaList.toArray(attributeDeltas);
					   
					   delta.setAttributeDeltas(attributeDeltas);
				   }
				}
			}
			
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(SunriseSunsetTableTimeSlice that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		// With no policy for TYPE_ID both attributes are diffed with their engines' defaults; with
		// a policy only the attributes it names are diffed, each with its configured algorithm.
		// Example: a policy naming just rows leaves a changed airport reference unreported.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(typeId());
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._airportHeliportRef.delta(_airportHeliportRef, that._airportHeliportRef, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._rows.delta(_rows, that._rows, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.airportHeliportRef))
			{
				TypeDeltaAlgorithm algorithm =	classPolicy.getTypeDeltaAlgorithm(Attributes.airportHeliportRef);
				deltas = AttributeEngine.add(deltas, Engine.instance._airportHeliportRef.delta(_airportHeliportRef, that._airportHeliportRef, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.rows))
			{
				TypeDeltaAlgorithm algorithm =	classPolicy.getTypeDeltaAlgorithm(Attributes.rows);
				deltas = AttributeEngine.add(deltas, Engine.instance._rows.delta(_rows, that._rows, algorithm, context));
			}
		}
		
		return deltas;
	}
	
	public static final class Engine extends FeatureTimeSlice.Engine
	{
	    /**
	     * Created when the class loads; isFinal is true, matching the final class.
	     */
	    public static final Engine instance = new Engine(SunriseSunsetTableTimeSlice.class, false, true);
	    
	    public AttributeEngine<Attributes> _airportHeliportRef;
	    public AttributeEngine<Attributes> _rows;
	    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
	    {
	        super(type, isAbstract, isFinal);
	    }

	    protected void initialise()
	    {
	        super.initialise();

			// This one affectingContexts set is passed to both attribute engines, while each
			// engine gets its own fresh contextual maps.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();	
			
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			
			
			// The airport reference is handled as a typedef over UuidEngine.
			defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_airportHeliportRef = new AttributeEngine<Attributes>(Attributes.airportHeliportRef, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	
			// Rows are a list whose elements are handled by a ClassTypeEngine built on
			// SunriseSunsetRow's engine.
			defaultEngine = new ListTypeEngine(null, null, false, false, false, false,  new ClassTypeEngine(SunriseSunsetRow.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_rows = new AttributeEngine<Attributes>(Attributes.rows, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
	
	    }

	    /**
	     * Returns a new empty slice with both local attributes null.
	     */
	    public SunriseSunsetTableTimeSlice create()
	    {
	        return new SunriseSunsetTableTimeSlice();
	    }

	    
	} // End Engine definition

}	 // End Class SunriseSunsetTableTimeSlice definition
