/*
 * Represents a query request that filters scenarios by a modification cutoff, scenario ids,
 * traffic volumes, owners and scenario references, and connects these five attributes to the
 * exchange-model engine for equality, copying, validation and delta computation. Each of those
 * operations first hands off to the Query superclass and then walks the five fields in one fixed
 * order, through the matching AttributeEngine held by the shared Engine.instance singleton. The
 * nested Engine builds those attribute engines in initialise, and its five fields stay null until
 * then, so deepEquals, validate, deepCopy and deltaAttributes depend on initialise having run.
 * Validation and delta computation both record results in their context, keyed by the visited
 * object or object pair, so repeated or cyclic references are handled from that record.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Attributes for retrieving a list of scenarios and their attributes based on
 * the provided filter.
 * 
 * @see ScenarioReference
 */
public class DbqRetrieveScenarioAttributes 
       extends  Query
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * This id is returned by typeId, compared against the other object's id in delta, and used as
	 * the key for looking up a per-class ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_DbqRetrieveScenarioAttributes";

    public String typeId()
    {
        return TYPE_ID;
    }

	public java.lang.Object deltaId()
	{
		// Returns the instance itself, so delta identity is this object rather than any of its
		// attribute values.
		return this;
	}

    public String typeId(Class<?> invokerClass)
    {
        // The query is answered with this class's id both for this class and for its direct
        // superclass, so code written at the Query level that passes its own class still sees this
        // subclass's id; any other class is left to the superclass.
        if (invokerClass == DbqRetrieveScenarioAttributes.class ||
            invokerClass == DbqRetrieveScenarioAttributes.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * The engine for this field is the only one of the five built with the second AttributeEngine
     * argument set to true; the other four pass false.
     */
    private DateAndHms _onlyScenarioModifiedAfter;
    /**
     * The setters store the caller's array reference directly and the getters return it, so the
     * caller and this object share one array and later element changes are visible to both.
     */
    private String[] _scenarioIds;
    private String[] _filterTVs;
    private String[] _filterOwner;
    private ScenarioReference[] _filterScenarioReferences;

	/**
	 * Setter for {@link #_onlyScenarioModifiedAfter}.
	 */
    public void setOnlyScenarioModifiedAfter(DateAndHms _onlyScenarioModifiedAfter)
    {
        this._onlyScenarioModifiedAfter = _onlyScenarioModifiedAfter;
    }

    /**
     * Getter for {@link #_onlyScenarioModifiedAfter}.
     */
    public DateAndHms getOnlyScenarioModifiedAfter()
    {
        return _onlyScenarioModifiedAfter;
    }
    /**
	 * Setter for {@link #_scenarioIds}.
	 */
    public void setScenarioIds(String[] _scenarioIds)
    {
        this._scenarioIds = _scenarioIds;
    }

    /**
     * Getter for {@link #_scenarioIds}.
     */
    public String[] getScenarioIds()
    {
        return _scenarioIds;
    }
    /**
	 * Setter for {@link #_filterTVs}.
	 */
    public void setFilterTVs(String[] _filterTVs)
    {
        this._filterTVs = _filterTVs;
    }

    /**
     * Getter for {@link #_filterTVs}.
     */
    public String[] getFilterTVs()
    {
        return _filterTVs;
    }
    /**
	 * Setter for {@link #_filterOwner}.
	 */
    public void setFilterOwner(String[] _filterOwner)
    {
        this._filterOwner = _filterOwner;
    }

    /**
     * Getter for {@link #_filterOwner}.
     */
    public String[] getFilterOwner()
    {
        return _filterOwner;
    }
    /**
	 * Setter for {@link #_filterScenarioReferences}.
	 */
    public void setFilterScenarioReferences(ScenarioReference[] _filterScenarioReferences)
    {
        this._filterScenarioReferences = _filterScenarioReferences;
    }

    /**
     * Getter for {@link #_filterScenarioReferences}.
     */
    public ScenarioReference[] getFilterScenarioReferences()
    {
        return _filterScenarioReferences;
    }

	/**
	 * Returns the hash code value for this object.
	 */
    public int hashCode()
    {
        // The hash comes only from the superclass, so two queries that differ only in these five
        // fields get the same hash code.
        int code = super.hashCode();
        return code;
    }

    /**
     * Performs a deep copy of this object.
     */
    public DbqRetrieveScenarioAttributes copy()
    {
        // A fresh CopyContext for the IEM model type is used, so no copy record is shared with any
        // other copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Overridden {@link ComplexModelObject#deepEquals} routine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Check whether both objects are same instance.
        boolean equals = (this == o);

        // A non-identical object is equal only if the superclass agrees, it is the same class or a
        // subclass, and every field matches; the && chain stops at the first field that differs,
        // in declared order.
        if (!equals)
        {
			// Call superclass-specific own deepEquals() method and check
			// whether the object 'o' being compared is of same type.
        	if (super.deepEquals(o, context) && (o instanceof DbqRetrieveScenarioAttributes))
        	{
            	DbqRetrieveScenarioAttributes that = (DbqRetrieveScenarioAttributes) o;

				equals = Engine.instance._onlyScenarioModifiedAfter.deepEquals(this._onlyScenarioModifiedAfter, that._onlyScenarioModifiedAfter, context) 
					  && Engine.instance._scenarioIds.deepEquals(this._scenarioIds, that._scenarioIds, context) 
					  && Engine.instance._filterTVs.deepEquals(this._filterTVs, that._filterTVs, context) 
					  && Engine.instance._filterOwner.deepEquals(this._filterOwner, that._filterOwner, context) 
					  && Engine.instance._filterScenarioReferences.deepEquals(this._filterScenarioReferences, that._filterScenarioReferences, context);
       		}
		}

        return equals;
    }

    /**
     * Returns a flattened non-nested representation of this class' validation error.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // setVisited runs before validateClass, so a reference cycle that reaches this object
        // again takes this branch and reads the stored details instead of recursing without end.
        if(context.wasVisited(this))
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

	/**
	 * Validates that attribute values are within allowed limits according to version.
	 */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
       	// The superclass error and this class's attribute errors are merged under this type id;
       	// the element-error and validation-error arguments are passed as null.
       	ClassTypeValidationError error = super.validateClass(context, version);
 		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

  		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    	return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

	/**
	 * Validates that attribute values are within allowed limits according to version.
	 */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
		// The list starts as null and is replaced by the result of each AttributeEngine.add call,
		// field by field in the same order used by copy, equality and delta.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._onlyScenarioModifiedAfter.validate(_onlyScenarioModifiedAfter, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._scenarioIds.validate(_scenarioIds, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._filterTVs.validate(_filterTVs, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._filterOwner.validate(_filterOwner, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._filterScenarioReferences.validate(_filterScenarioReferences, context, version));
		return errors;
    }

    public DbqRetrieveScenarioAttributes deepCopy(CopyContext context)
    {
        // A new empty instance is created and then filled by deepCopyAttributes, which returns the
        // copy typed as this class.
        DbqRetrieveScenarioAttributes copy = new DbqRetrieveScenarioAttributes();
        deepCopyAttributes(copy, context);
        return copy;
    }

	/**
	 * Copy the state of this object into another.
	 */
    protected void deepCopyAttributes(DbqRetrieveScenarioAttributes copy, CopyContext context)
    {
        // Superclass state is copied first. Each cast back to the field type relies on the engine
        // returning the same kind of value it was given, for example a String[] for a String[].
        super.deepCopyAttributes(copy, context);
 		copy._onlyScenarioModifiedAfter = (DateAndHms) Engine.instance._onlyScenarioModifiedAfter.deepCopy(this._onlyScenarioModifiedAfter, context);
 		copy._scenarioIds = (String[]) Engine.instance._scenarioIds.deepCopy(this._scenarioIds, context);
 		copy._filterTVs = (String[]) Engine.instance._filterTVs.deepCopy(this._filterTVs, context);
 		copy._filterOwner = (String[]) Engine.instance._filterOwner.deepCopy(this._filterOwner, context);
 		copy._filterScenarioReferences = (ScenarioReference[]) Engine.instance._filterScenarioReferences.deepCopy(this._filterScenarioReferences, context);
    }

    /**
     * Creates a class delta containing differences between this object and 'that' object.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visited key, so comparing the same two objects again, for
        // example through a cycle, reuses the delta already recorded.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
	        context.setVisited(identityPair);

	        // Check whether right object is null and left one is not.
	        if(o == null)
	        {
	            // A null right-hand object produces a delta holding only a null marker, left false
	            // and right true, and no attribute comparison is made.
	            delta = new ClassTypeDelta();
	            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	            nullDelta.setLeft(Boolean.FALSE);
	            nullDelta.setRight(Boolean.TRUE);
	            delta.setNullDelta(nullDelta);
	        }
	        //Checking whether right object has different type Id
	        else if(!typeId().equals(o.typeId()))
	        {
	            // When the type ids differ, only the two ids are recorded and the attributes are
	            // not compared.
	            delta = new ClassTypeDelta();
	            StringTypeDelta typeIdDelta = new StringTypeDelta();
	            typeIdDelta.setLeft(typeId());
	            typeIdDelta.setRight(o.typeId());
	            delta.setTypeIdDelta(typeIdDelta);
	        }
	        else
	        {

	            // This is reached only when the type ids match. A null attribute list leaves delta
	            // null, meaning no difference was found.
	            List<AttributeDelta>  attributeDeltaList = deltaAttributes((DbqRetrieveScenarioAttributes) o, context);
			    if(attributeDeltaList != null) {
			        delta  = new ClassTypeDelta();
			        delta.setTypeId(this.typeId());
			        AttributeDelta [] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
			        attributeDeltaList.toArray(attributeDeltas);
			        delta.setAttributeDeltas(attributeDeltas);
			     }
	        }

        	// Only a non-null delta is stored, so an identical pair is marked as visited but has
        	// no details recorded.
        	if(delta != null)
    	    {
        		context.setVisitedDetails(identityPair, delta);
        	}
        }

        return delta;
    }

 	/**
	 * Creates a list of attribute delta between this object and that object.
	 */
    protected List<AttributeDelta> deltaAttributes(DbqRetrieveScenarioAttributes that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Without a policy for this type id, all five fields are compared with their default
		// algorithm. With a policy, only the listed attributes are compared, each with its own
		// algorithm. For example, a policy that lists only filterTVs and scenarioIds adds deltas
		// for scenarioIds and then filterTVs after the superclass deltas, and the other three
		// fields are skipped.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		if(classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._onlyScenarioModifiedAfter.delta(this._onlyScenarioModifiedAfter, that._onlyScenarioModifiedAfter, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._scenarioIds.delta(this._scenarioIds, that._scenarioIds, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._filterTVs.delta(this._filterTVs, that._filterTVs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._filterOwner.delta(this._filterOwner, that._filterOwner, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._filterScenarioReferences.delta(this._filterScenarioReferences, that._filterScenarioReferences, context));
		}
		else 
		{
			// The algorithm variable is reassigned from the policy before each attribute that uses
			// it, so no value carries over from one attribute to the next.
			TypeDeltaAlgorithm algorithm = null;

			if(classPolicy.containsAttribute(Attributes.onlyScenarioModifiedAfter))
		    {
		        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyScenarioModifiedAfter);
				deltas = AttributeEngine.add(deltas, Engine.instance._onlyScenarioModifiedAfter.delta(this._onlyScenarioModifiedAfter, that._onlyScenarioModifiedAfter, algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.scenarioIds))
		    {
		        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scenarioIds);
				deltas = AttributeEngine.add(deltas, Engine.instance._scenarioIds.delta(this._scenarioIds, that._scenarioIds, algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.filterTVs))
		    {
		        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterTVs);
				deltas = AttributeEngine.add(deltas, Engine.instance._filterTVs.delta(this._filterTVs, that._filterTVs, algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.filterOwner))
		    {
		        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterOwner);
				deltas = AttributeEngine.add(deltas, Engine.instance._filterOwner.delta(this._filterOwner, that._filterOwner, algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.filterScenarioReferences))
		    {
		        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterScenarioReferences);
				deltas = AttributeEngine.add(deltas, Engine.instance._filterScenarioReferences.delta(this._filterScenarioReferences, that._filterScenarioReferences, algorithm, context));
			}

 		}

    	return deltas;
    }

	/**
	 * Enumeration that lists the attributes of the DbqRetrieveScenarioAttributes class.
	 */
    public enum Attributes implements Versioned
    {
  		onlyScenarioModifiedAfter, 
  		scenarioIds, 
  		filterTVs, 
  		filterOwner, 
  		filterScenarioReferences;

        /**
         * Every constant falls through to the default case, so each attribute reports support for
         * any version and the version argument is never read.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            boolean isSupported = false;

            switch(this)
            {
  		case onlyScenarioModifiedAfter : 
  		case scenarioIds : 
  		case filterTVs : 
  		case filterOwner : 
  		case filterScenarioReferences : 
		default: isSupported = true; break;
    		}

            return isSupported;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // The class as a whole reports support for every version, whatever the argument.
        boolean isSupported = true;

        return isSupported;
    }

	/**
	 * Engine class describing the attributes of this type.
	 */
    public static class Engine extends Query.Engine
    {
        /**
         * The singleton is built when the class is loaded, with isAbstract and isFinal both false.
         * Its attribute engines are set only when initialise runs.
         */
        public static final Engine instance = new Engine(DbqRetrieveScenarioAttributes.class, false, false);

		public AttributeEngine<Attributes> _onlyScenarioModifiedAfter;
		public AttributeEngine<Attributes> _scenarioIds;
		public AttributeEngine<Attributes> _filterTVs;
		public AttributeEngine<Attributes> _filterOwner;
		public AttributeEngine<Attributes> _filterScenarioReferences;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
			// The affectingContexts set is one shared instance passed to all five attribute
			// engines. The contextualEngines and contextualOptionality maps are replaced with
			// fresh empty maps before each later attribute, so entries never pass from one
			// attribute to another.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// The modification cutoff is handled as a nested class value through the DateAndHms
			// engine.
			defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
			this._onlyScenarioModifiedAfter = new AttributeEngine(Attributes.onlyScenarioModifiedAfter, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Each element of scenarioIds is handled through a typedef wrapper around
			// VarDescriptionEngine, with the array-level arguments left as null and false.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(VarDescriptionEngine.instance));
			this._scenarioIds = new AttributeEngine(Attributes.scenarioIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// The traffic-volume filter array uses the same array settings, with each element
			// going through the TrafficVolumeIdEngine typedef.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeIdEngine.instance));
			this._filterTVs = new AttributeEngine(Attributes.filterTVs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Each owner filter element goes through the AirNavigationUnitIdEngine typedef.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AirNavigationUnitIdEngine.instance));
			this._filterOwner = new AttributeEngine(Attributes.filterOwner, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Each scenario-reference element is handled as a nested class value through the
			// ScenarioReference engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ScenarioReference.Engine.instance));
			this._filterScenarioReferences = new AttributeEngine(Attributes.filterScenarioReferences, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public DbqRetrieveScenarioAttributes create()
        {
            // The new instance has all five fields null, as well as whatever default state the
            // superclass gives it.
            return new DbqRetrieveScenarioAttributes();
        }
    }
}
