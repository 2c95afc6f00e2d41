/*
 * Models an airspace header: the airspace type, the cfmu identifier and the altitude range, on top
 * of the fields inherited from EnvObjectHeader. A static Engine singleton builds one
 * AttributeEngine per attribute, and the copy, equality, validation and delta methods hand each
 * attribute to that engine after running the superclass's version. Validation and delta record
 * results in their context's visited map, so revisiting the same object or the same object pair
 * reuses the stored result instead of recomputing it. The three attribute engine fields of
 * Engine.instance are assigned only in initialise, so every instance method here relies on that
 * call having run.
 */
package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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

public class AirspaceHeader
extends    EnvObjectHeader
{
	private static final long serialVersionUID = 1L;
	
	// <editor-fold defaultstate="collapsed" desc="Static Members and Methods">
	public static final String TYPE_ID = "airspace_AirspaceHeader";

	/**
	 * Names the attributes for the engines and for delta policies; uuid and uid get no
	 * AttributeEngine in this class's initialise, and every constant reports itself supported by
	 * any version.
	 */
	public enum Attributes
	implements Versioned
	{
		uuid,
		uid,
		airspaceType,
		cfmuId,
		altitudeRange;
		
		@Override
		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}	
	}

	/**
	 * Type descriptor for AirspaceHeader, created once as a non-abstract, non-final engine; its
	 * three public fields stay null until initialise has run.
	 */
	public static class Engine
	extends EnvObjectHeader.Engine
	{
		public static final Engine instance = new Engine(AirspaceHeader.class, false, false);
		
		public       AttributeEngine<Attributes> _airspaceType;
		public       AttributeEngine<Attributes> _cfmuId;
		public       AttributeEngine<Attributes> _altitudeRange;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.engine.TypeEngine#initialise()
		 */
		protected void initialise()
		{
			// The superclass is initialised first so the inherited attribute engines exist before
			// the ones added here.
			super.initialise();
			
			// shared by all attributes
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			// attribute: airspaceType
			{
				TypeEngine   defaultEngine = new EnumTypeEngine(AirspaceType.Engine.instance);
				
				// Both contextual maps are left empty, so no context-specific engine or presence
				// override is registered for this attribute.
				Map<ValidationContext, TypeEngine> contextualEngines     = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
				// The same affectingContexts set instance is handed to all three attribute engines
				// built below.
				this._airspaceType = new AttributeEngine<Attributes>(
					Attributes.airspaceType,
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			// attribute: cfmuId
			{
				TypeEngine   defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				
				Map<ValidationContext, TypeEngine> contextualEngines     = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
				this._cfmuId = new AttributeEngine<Attributes>(
					Attributes.cfmuId,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			// attribute: altitudeRange
			{
				// Wraps the FlightLevelRange engine, so the altitude range is handled as a nested
				// class-typed value rather than a scalar.
				TypeEngine   defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
				
				Map<ValidationContext, TypeEngine> contextualEngines     = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				
				this._altitudeRange = new AttributeEngine<Attributes>(
					Attributes.altitudeRange,
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

		}
		
		@Override
		public AirspaceHeader create()
		{
			// The new header has all three own fields null until setters or deepCopyAttributes
			// fill them.
			return new AirspaceHeader();
		}
	}

	@Override
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}	
	
	public Object deltaId()
	{
		// The object itself serves as its delta identity.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Returns TYPE_ID when the invoker is AirspaceHeader or its direct superclass; any other
		// invoker gets the superclass answer, so for EnvObjectHeader.class the result is
		// "airspace_AirspaceHeader".
		return
            (   (invokerClass != AirspaceHeader.class)
			 && (invokerClass != AirspaceHeader.class.getSuperclass())
            ) ? super.typeId(invokerClass) : TYPE_ID;
    }

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Members & Manipulation">
	
	/** The airspace type. */
	private AirspaceType _airspaceType;
	/** The unique cfmu identifier of the internal (derived) airspace. */
	private String _cfmuId;
	/** The altitude range of the airspace. */
	private FlightLevelRange _altitudeRange;

    /**
     * Basic constructor.
     */
    public AirspaceHeader()
    {
    }

    /**
	 * @param airspaceType: The airspace type.
	 */
	public void setAirspaceType(AirspaceType airspaceType)
	{
		this._airspaceType = airspaceType;
	}

	/**
	 * @return The airspace type.
	 */
	public AirspaceType getAirspaceType()
	{
		return this._airspaceType;
	}

	/**
	 * @param cfmuId: The unique cfmu identifier of the internal (derived) airspace.
	 */
	public void setCfmuId(String cfmuId)
	{
		this._cfmuId = cfmuId;
	}

	/**
	 * @return The unique cfmu identifier of the internal (derived) airspace.
	 */
	public String getCfmuId()
	{
		return this._cfmuId;
	}

	/**
	 * @param altitudeRange: The altitude range of the airspace.
	 */
	public void setAltitudeRange(FlightLevelRange altitudeRange)
	{
		this._altitudeRange = altitudeRange;
	}

	/**
	 * @return The altitude range of the airspace.
	 */
	public FlightLevelRange getAltitudeRange()
	{
		return this._altitudeRange;
	}

	@Override
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Only the superclass hash is used; airspace type, cfmu id and altitude range do not
		// contribute.
		int code = super.hashCode();
		
		return code;
	}
	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="ComplexModelObject interface implementation">

	@Override
	public AirspaceHeader copy()
	{
		// A fresh IEM CopyContext per call means this copy shares no copy state with any other
		// copy operation.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once; otherwise the superclass fields must match, o must
		// be an AirspaceHeader, and the three attributes are compared in order, stopping at the
		// first mismatch.
		boolean equals = (this == o);
		
		if (!equals)
		{
			if (super.deepEquals(o, context))
			{
				if (o instanceof AirspaceHeader)
				{
					AirspaceHeader that = (AirspaceHeader) o;
					
					equals =
						   (Engine.instance._airspaceType .deepEquals(this._airspaceType, that._airspaceType, context))
						&& (Engine.instance._cfmuId       .deepEquals(this._cfmuId,       that._cfmuId,       context))
						&& (Engine.instance._altitudeRange.deepEquals(this._altitudeRange,that._altitudeRange,context));
				}
			}
		}
		
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		
    	// A cached result is returned for an object already seen in this context.
    	if (context.wasVisited(this) == true)
    	{
    		error = (ClassTypeValidationError)context.getVisitedDetails(this);
    	}
    	else
    	{
    		// Marking visited before validateClass means a re-entry during this object's own
    		// validation takes the cached branch instead of recursing.
    		context.setVisited(this);
    		
    		// generate class-level error...
    		error = this.validateClass(context, version);
    		 
    		context.setVisitedDetails(this, error);
    	}
		
		return error;
	}
	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="EvalObject implementation">
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Starts from the inherited class-level error and merges the attribute errors into it
		// under this type id; the two extra error inputs are null, so nothing beyond those is
		// added.
		ClassTypeValidationError error = super.validateClass(context, version);

		// generate attribute-level errors...
		List<AttributeValidationError>     attributeValidationErrorList = this.validateAttributes(context, version);
		// additional validation errors...
		String[]                           emElementErrorsStr   = null;
		Map<String, List<ValidationError>> validationErrorsStr  = null;
		
		// Return error.
		return
			ClassTypeEngine.add(
					this.typeId(),
					error,
					attributeValidationErrorList,
					emElementErrorsStr,
					validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Begins as null and is passed through AttributeEngine.add once per attribute, in the
		// order airspaceType, cfmuId, altitudeRange.
		List<AttributeValidationError> errors = null;
		
		
		// validate attribute: airspaceType
		errors = AttributeEngine.add(errors, Engine.instance._airspaceType.validate(this._airspaceType, context, version));
		// validate attribute: cfmuId
		errors = AttributeEngine.add(errors, Engine.instance._cfmuId.validate(this._cfmuId, context, version));
		// validate attribute: altitudeRange
		errors = AttributeEngine.add(errors, Engine.instance._altitudeRange.validate(this._altitudeRange, context, version));
		return errors;
	}

	@Override
	public AirspaceHeader deepCopy(CopyContext context)
	{
		AirspaceHeader copy = new AirspaceHeader();
		// Fills the new instance through deepCopyAttributes so subclasses can extend the copy by
		// overriding that method.
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirspaceHeader copy, CopyContext context)
	{
		// Inherited fields are copied first; each cast relies on the attribute engine returning a
		// value of the attribute's own type.
		super.deepCopyAttributes(copy, context);
		copy._airspaceType  = (AirspaceType)           Engine.instance._airspaceType.deepCopy(this._airspaceType, context);
		copy._cfmuId        = (String)                       Engine.instance._cfmuId.deepCopy(this._cfmuId, context);
		copy._altitudeRange = (FlightLevelRange)Engine.instance._altitudeRange.deepCopy(this._altitudeRange, context);
	}

	@SuppressWarnings("unchecked")
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// The delta is cached per ordered pair (this, o), so comparing the same two objects again
		// in one context returns the stored result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, (ModelObject) o);
		if (context.wasVisited(identityPair) == true)
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			
			// For null handling purposes, let each Class Engine compare their fields so as to superset 
			// their differences. Here we deal with the case where the null delta is not picked up by
			// subtypes; in which case its value is null...
			if (o == null)
			{
				// A null counterpart gives only a null delta, left FALSE and right TRUE, with no
				// attribute comparison.
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft (Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (this.typeId().equals(o.typeId()) == false)
			{
				// Differing type ids give only a type id delta holding both ids; attributes are
				// not compared.
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft (this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Reached only when both type ids match; a null list means no attribute differed,
				// and the method then returns null.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AirspaceHeader)o, context);
				
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					
					// Copy the attribute deltas...
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored, so a pair with no differences stays marked visited
			// with no details recorded.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}

	/**
	 * Calculates the class delta by determining the appropriate delta for each attribute.
	 * @param that: The supplied AirspaceHeader.
	 * @param context: The delta context.
	 * @return The executed deltas configured through the policy mechanism or, if no such policy exists, the default deltas.
	**/
	protected List<AttributeDelta> deltaAttributes(AirspaceHeader that, DeltaContext context)
	{
		// Inherited attribute deltas come first, and this class's deltas are appended to that
		// list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up under this class's TYPE_ID; without one, all three attributes
        // are compared with their default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
        	deltas = AttributeEngine.add(deltas, Engine.instance._airspaceType .delta(this._airspaceType, that._airspaceType, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._cfmuId       .delta(this._cfmuId,       that._cfmuId,       context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(this._altitudeRange,that._altitudeRange,context));
        }
        else
        {
            // With a policy, only attributes it contains are compared, each with its own
            // algorithm: a policy naming only cfmuId adds just the cfmuId delta to the inherited
            // list.
            TypeDeltaAlgorithm algorithm = null;

            if (classPolicy.containsAttribute(Attributes.airspaceType) == true)
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceType);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceType.delta(this._airspaceType, that._airspaceType, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.cfmuId) == true)
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuId);
                deltas = AttributeEngine.add(deltas, Engine.instance._cfmuId.delta(this._cfmuId, that._cfmuId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.altitudeRange) == true)
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange, algorithm, context));
            }
        }

        return deltas;
    }

	// </editor-fold>
}
