/*
 * Holds a flight query keyed by aircraft id, departure and destination aerodrome ids, a time and a
 * query-period flag, on top of the fields inherited from FlightQuery. It implements the
 * exchange-model operations for these five attributes: deep equality, validation, deep copy and
 * structural delta. Each operation first runs the FlightQuery step and then handles its own
 * attributes, each through the matching attribute engine in Engine.instance. Validation and delta
 * both record each visited object or object pair in their context, so shared or cyclic references
 * are processed once. An optional static Helper can add further validation errors for every
 * instance.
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is not abstract.
 * 
 */

public class AcFlightQuery extends FlightQuery 
{

    private static final long serialVersionUID = 1L;
	
	/**
	 * Optional helper supplying additional validation.
	 */
	private static Helper helper;
    
    /**
     * Replaces any previously installed helper. Passing null turns the extra validation off.
     */
    public static void initialise(Helper helper)
	{
		AcFlightQuery.helper = helper;
	}
    
	
    /*
     *
     * Model object type identifiers:
     *
     */

    public static final String TYPE_ID = "_atfcm_AcFlightQuery"; 

    public String typeId() 
    { 
        return TYPE_ID; 
    }

    public Object deltaId() 
    {
        // Use this "managed" object as the delta key. 
        // Can override if there is some more meaningful ID.
        return this; 
    }

    public String typeId(Class<?> invokerClass) 
    {
    	// Answers TYPE_ID for this class and for its direct superclass, and delegates every other
    	// invoker to the superclass. For example, typeId(FlightQuery.class) gives
    	// "_atfcm_AcFlightQuery", while an invoker higher in the hierarchy gets whatever
    	// FlightQuery's typeId(Class) returns.
    	return (invokerClass == AcFlightQuery.class || 
                invokerClass == AcFlightQuery.class.getSuperclass())?TYPE_ID:super.typeId(invokerClass);
    }

    /*
     *
     * Non-constants.
     * 
     */

    private String _aircraftId;

    public void setAircraftId(String value)
    {
        _aircraftId = value;
    }

    public String getAircraftId()
    {
        return _aircraftId;
    }

    private String _adepId;

    public void setAdepId(String value)
    {
        _adepId = value;
    }

    public String getAdepId()
    {
        return _adepId;
    }

    private String _adesId;

    public void setAdesId(String value)
    {
        _adesId = value;
    }

    public String getAdesId()
    {
        return _adesId;
    }

    private TimeHHMM _time;

    public void setTime(TimeHHMM value)
    {
        _time = value;
    }

    public TimeHHMM getTime()
    {
        return _time;
    }

    private StatusYesNo _useQueryPeriod;

    public void setUseQueryPeriod(StatusYesNo value)
    {
        _useQueryPeriod = value;
    }

    public StatusYesNo getUseQueryPeriod()
    {
        return _useQueryPeriod;
    }

    /*
     *
     * Constants.
     * This class has no constants.
     *
     */

    public int hashCode()
    {
        // Adds nothing to the inherited hash, so objects that deepEquals treats as equal still
        // hash alike.
        int code = super.hashCode();
        return code;
    }

    public AcFlightQuery copy()
    {
        // Uses a fresh IEM CopyContext, so no copy state is shared with other copy operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        // The superclass must already judge the objects equal before this class's attributes are
        // compared, and the other object must be an AcFlightQuery.
        if (equals == false && 
            super.deepEquals(o, context) &&
            o instanceof AcFlightQuery)
        {
            final AcFlightQuery that = (AcFlightQuery)o;

            // The comparisons short-circuit in attribute order, so a mismatched aircraft id skips
            // the remaining four checks.
            equals = 
            Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context) &&
            Engine.instance._adepId.deepEquals(_adepId, that._adepId, context) &&
            Engine.instance._adesId.deepEquals(_adesId, that._adesId, context) &&
            Engine.instance._time.deepEquals(_time, that._time, context) &&
            Engine.instance._useQueryPeriod.deepEquals(_useQueryPeriod, that._useQueryPeriod, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)

    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the result stored earlier, so an object reached through several
        // references is validated once.
        if (context.wasVisited(this)) 
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else 
        {
            // The object is marked visited before validateClass runs, so a reference cycle leading
            // back here takes the cached branch instead of recursing without end. The details are
            // stored only after validateClass returns.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
                                
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)

    {
        // Errors for the inherited attributes come first, from FlightQuery's validateClass.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        ManualValidationError[] emElementErrors = null;
        ValidationContext vc = ValidationContext.get(context);
		// Every validation context reaches the default branch, so the helper runs in all contexts
		// whenever one is installed.
		switch (vc)
		{
		default :
			if( helper != null )
			{
				emElementErrors = helper.validate(this,	context);
		    }
		}

		if (emElementErrors != null)
		{
			// Each manual error is reduced to its name() string, one entry per returned error in
			// the same order.
			emElementErrorsStr = new String[emElementErrors.length];

			for (int i = 0; i < emElementErrors.length; i++)
			{
				emElementErrorsStr[i] = emElementErrors[i].name();
			}
		}

        // Combines the inherited class error, this class's attribute errors and the helper's error
        // names under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Private, so it does not replace the superclass method of the same name, which validates the
     * inherited attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
 
    {

        List<AttributeValidationError> errors = null;

        // Each attribute is checked through its own engine and version, and the results are merged
        // in declaration order.
        errors =
        AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, version));
        errors =
        AttributeEngine.add(errors, Engine.instance._adepId.validate(_adepId, context, version));
        errors =
        AttributeEngine.add(errors, Engine.instance._adesId.validate(_adesId, context, version));
        errors =
        AttributeEngine.add(errors, Engine.instance._time.validate(_time, context, version));
        errors =
        AttributeEngine.add(errors, Engine.instance._useQueryPeriod.validate(_useQueryPeriod, context, version));

        return errors;
    }

    public AcFlightQuery deepCopy(CopyContext context)
 
    {
        // Fills a new instance, so the original is never modified and the copy shares no top-level
        // state with it.
        AcFlightQuery copy = new AcFlightQuery();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AcFlightQuery copy, CopyContext context)
        
    {
        // Inherited attributes are copied first, then this class's five attributes through their
        // engines with the same CopyContext.
        super.deepCopyAttributes(copy, context);
        copy._aircraftId = 
        (String)Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        copy._adepId = 
        (String)Engine.instance._adepId.deepCopy(_adepId, context);
        copy._adesId = 
        (String)Engine.instance._adesId.deepCopy(_adesId, context);
        copy._time = 
        (TimeHHMM)Engine.instance._time.deepCopy(_time, context);
        copy._useQueryPeriod = 
        (StatusYesNo)Engine.instance._useQueryPeriod.deepCopy(_useQueryPeriod, context);
    }


    public ClassTypeDelta delta(ModelObject that, DeltaContext context)

    {
        ClassTypeDelta delta = null;

        // The visited key is the ordered pair of this object and the other object, so (a, b) and
        // (b, a) are tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(identityPair)) 
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else 
        {
            context.setVisited(identityPair);

            // Comparing with null yields a delta whose null flags read left false and right true,
            // meaning only the right side is absent.
            if (that == null)
            {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
            }
            else if (typeId().equals(that.typeId()) == false)
            {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // This cast relies on the matching type ids in the check above.
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((AcFlightQuery) that, context);

                // A null list means no attribute differed, and the delta then stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = 
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details. The pair is still marked
            // visited either way.
            if (delta != null) 
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AcFlightQuery that, 
                                                    DeltaContext context) {

        // Inherited attribute deltas come first, followed by this class's deltas appended in
        // declaration order.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = 
            context.getPolicy(TYPE_ID);

        // Without a policy for TYPE_ID, all five attributes are compared with the engines' default
        // comparison.
        if (classPolicy == null)
        {
            // There is no delta policy so calculate delta for all attributes
            deltas =
                AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._adepId.delta(_adepId, that._adepId, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._adesId.delta(_adesId, that._adesId, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._time.delta(_time, that._time, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._useQueryPeriod.delta(_useQueryPeriod, that._useQueryPeriod, context));
        }
        else
        {
            
            // With a policy, an attribute is compared only when the policy lists it, each with the
            // algorithm the policy gives for it. Attributes the policy omits never appear in the
            // result.
            if (classPolicy.containsAttribute(Attributes.aircraftId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltas = 
                    AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.adepId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);
                deltas = 
                    AttributeEngine.add(deltas, Engine.instance._adepId.delta(_adepId, that._adepId, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.adesId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesId);
                deltas = 
                    AttributeEngine.add(deltas, Engine.instance._adesId.delta(_adesId, that._adesId, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.time))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.time);
                deltas = 
                    AttributeEngine.add(deltas, Engine.instance._time.delta(_time, that._time, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.useQueryPeriod))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.useQueryPeriod);
                deltas = 
                    AttributeEngine.add(deltas, Engine.instance._useQueryPeriod.delta(_useQueryPeriod, that._useQueryPeriod, algorithm, context));
            }
            
        }
        
        return deltas;
    }
    
    /**
     * Constant names match the field and engine names and serve as keys for delta policies. Every
     * attribute is supported in all versions.
     */
    public static enum Attributes implements Versioned
    {
        aircraftId, 
        adepId, 
        adesId, 
        time, 
        useQueryPeriod
     
          ;
          public boolean isSupportedBy(NMVersion version){
              return true;
          }
     
    }
    
    public boolean isSupportedBy(NMVersion version){
        return true;
    }
    
    public static class Engine extends FlightQuery.Engine
    {

        /**
         * The flags passed are isAbstract false and isFinal false, so create can build instances.
         */
        public static final Engine instance = new Engine(AcFlightQuery.class, false, false);
        public AttributeEngine<Attributes> _aircraftId;
        public AttributeEngine<Attributes> _adepId;
        public AttributeEngine<Attributes> _adesId;
        public AttributeEngine<Attributes> _time;
        public AttributeEngine<Attributes> _useQueryPeriod;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // A single empty affectingContexts set is shared by all five attribute engines, while
            // each attribute gets its own new, empty contextual maps.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Aircraft and aerodrome ids are typed through filter typedef engines rather than as
            // plain strings.
            defaultEngine = new TypedefTypeEngine(ArcidFilterEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              // The second constructor argument is false for aircraftId and useQueryPeriod and
              // true for adepId, adesId and time.
              _aircraftId = new AttributeEngine(Attributes.aircraftId,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            defaultEngine = new TypedefTypeEngine(AdFilterEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              _adepId = new AttributeEngine(Attributes.adepId,
                                            true,
                                            defaultEngine,
                                            contextualEngines,
                                            contextualOptionality,
                                            affectingContexts);
            defaultEngine = new TypedefTypeEngine(AdFilterEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              _adesId = new AttributeEngine(Attributes.adesId,
                                            true,
                                            defaultEngine,
                                            contextualEngines,
                                            contextualOptionality,
                                            affectingContexts);
            // The time attribute is handled as a nested class value through TimeHHMM's engine, and
            // useQueryPeriod as an enum through StatusYesNo's engine.
            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              _time = new AttributeEngine(Attributes.time,
                                          true,
                                          defaultEngine,
                                          contextualEngines,
                                          contextualOptionality,
                                          affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              _useQueryPeriod = new AttributeEngine(Attributes.useQueryPeriod,
                                                    false,
                                                    defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
        }

        public AcFlightQuery create()
        {
            // Returns an empty query whose attributes are all null.
            return new AcFlightQuery();
        }
    }
    
	/**
	 * Installed through AcFlightQuery.initialise. Its errors are reported by name alongside the
	 * engine-based attribute errors.
	 */
	public interface Helper
	{
		/**
		 * Additional validation of an AC flight query.
		 * 
		 * @param query		The AC flight query entity
		 * @param context	Attribute validator context
		 * @return The validation errors found, or null if there are none.
		 */
		public ManualValidationError[] validate(AcFlightQuery query, ValidateContext context);
	}

    
}
