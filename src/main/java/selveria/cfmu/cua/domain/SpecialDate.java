/*
 * Holds one named special date (name, note, day of year, optional year, type and uuid) and
 * connects it to the exchange-model engine for equality, validation, deep copy and delta
 * calculation. Each of those operations walks the six attributes in the same fixed order. It hands
 * each value to the matching AttributeEngine held by the shared Engine.instance, which initialise
 * builds once per attribute together with that attribute's type engine. Validation and delta both
 * mark the object, or the object pair, as visited in their context before doing any work, so a
 * repeated or cyclic visit reuses the stored result. The year is a primitive int paired with a
 * null flag, and every operation carries both parts along.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

/**
 * A named calendar date of a given type, with an optional year.<br/>
 */
public class SpecialDate
  implements ModelClass
{
    // Static Fields

    private static final long serialVersionUID =	1L;
    /**
     * Identifies this class: typeId returns it, delta compares it with the other object's typeId,
     * and deltaAttributes uses it as the key when looking up the class delta policy.
     */
    public static final String TYPE_ID = "_SpecialDate";

    // Fields

    /** Examples: "GOOD FRIDAY 2009" */
    private String _name;
    /** Additional notes */
    private String _note;
    /**
     * Compared, validated, copied and diffed through a ClassTypeEngine over
     * DayOfYear.Engine.instance, so it is treated as a nested model object rather than a plain
     * value.
     */
    private DayOfYear _dayOfYear;
    /** Example: 2009 for GOOD FRIDAY 2009 */
    private int _year;
    /**
     * Marks the year as absent. It starts true, so a new object has no year until setYear is
     * called, and getYear and delta ignore the int in _year while the flag is set.
     */
    private boolean _yearNull = true;
    /** Various types of reference special dates */
    private SpecialDateType _type;
    /** Unique identifier that is used to differentiate objects of this class */
    private String _uuid;
    
    public String typeId(
        )
    {
        return TYPE_ID;
    }

    public Object deltaId(
        )
    {
        // Returns the instance itself rather than any field such as the uuid.
        return this;
    }

    public String typeId(
            Class<?> invokerClass
        )
    {
        // The invoking class is ignored; the answer is the same TYPE_ID as the no-argument form.
        return typeId();
    }
    
    // Constructors
    
    public SpecialDate(
        )
    {
        // No business logic to initiate
    }
    
    // Accessors

    public void setName(
        String name
        )
    {
        _name = name;
    }

    public String getName(
        )
    {
        return _name;
    }

    public void setNote(
        String note
        )
    {
        _note = note;
    }

    public String getNote(
        )
    {
        return _note;
    }

    public void setDayOfYear(
        DayOfYear dayOfYear
        )
    {
        _dayOfYear = dayOfYear;
    }

    public DayOfYear getDayOfYear(
        )
    {
        return _dayOfYear;
    }

    public void setYear(
        int year
        )
    {
        _year = year;
        // Clearing the flag is what makes the stored value visible to getYear and to delta, which
        // otherwise see no year.
        _yearNull = false;
    }

    public int getYear(
        )
    {
        if (_yearNull)
        {
            // Thrown instead of returning the default int. For example, a new SpecialDate with no
            // setYear call throws here rather than returning 0.
            throw new UndefinedPrimitiveFieldException("year");
        }
        return _year;
    }

    public void setYearNull(
        )
    {
        // Only the flag changes and the old int stays in _year. For example, setYear(2009)
        // followed by setYearNull() leaves _year at 2009, yet getYear throws and delta sends null
        // for the year.
        _yearNull = true;
    }

    public boolean isYearNull(
        )
    {
        return _yearNull;
    }

    public void setType(
        SpecialDateType type
        )
    {
        _type = type;
    }

    public SpecialDateType getType(
        )
    {
        return _type;
    }

    public void setUuid(
        String uuid
        )
    {
        _uuid = uuid;
    }

    public String getUuid(
        )
    {
        return _uuid;
    }

    // Methods
    
    /**
     * @return - the hash code for this object.
     */
    public int hashCode(
        )
    {
        // The hash is the constant 0 whatever the fields hold, so it stays consistent with equals,
        // which compares field by field.
        int code	= 0;
        
        return code;
    }
    
    /**
     * Test for equality.<br/>
     *
     * 
     * @param o - the object to test for equality with this one.
     * @return - <code>true</code> if the two objects are equal, otherwise <code>false</code>.
     */
    public final boolean equals(
        Object o
        )
    {
        // Anything that is not a ComplexModelObject, null included, is unequal. Everything else is
        // compared through deepEquals with a fresh IEM EqualsContext.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Version built from the components 24, 0, 0. The validate overloads that take no version
     * argument validate against it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(
        String role
        )
    {
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(
        String role,
        NMVersion version
        )
    {
        // Wraps the role in a ValidateContext with the DEFAULT validation context and the IEM
        // model type, then goes through the visited-tracking validate.
        return validate(
            new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
            version
            );
    }
    
    public ClassTypeValidationError validate(
        ValidateContext context
        )
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(
        ModelObject o
        )
    {
        // Starts a delta with a fresh IEM DeltaContext, so no visited pairs from an earlier delta
        // carry over.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Create a deep copy of the current object.<br/>
     * 
     * @return - a deep copy of the current object.<br/>
     */
    public SpecialDate copy(
        )
    {
        // The copy gets a fresh IEM CopyContext, so state from other copy runs is not shared.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context
        ) 
    {
        // Identity short-circuits to true. Any other object must be a SpecialDate and match on all
        // six attributes, which are compared in declaration order; the && chain stops at the first
        // mismatch.
        boolean equals = this == o;
        
        if (!equals && o instanceof SpecialDate) 
        {
            SpecialDate that = (SpecialDate) o;

            // The year is compared together with the null flag on each side, not as a bare int.
            equals =
                Engine.instance._name.deepEquals(_name, that._name, context) &&
                Engine.instance._note.deepEquals(_note, that._note, context) &&
                Engine.instance._dayOfYear.deepEquals(_dayOfYear, that._dayOfYear, context) &&
                Engine.instance._year.deepEquals(_year, _yearNull, that._year, that._yearNull, context) &&
                Engine.instance._type.deepEquals(_type, that._type, context) &&
                Engine.instance._uuid.deepEquals(_uuid, that._uuid, context);
        }
    
        return equals;        
    }
    
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version
        )
    {
        ClassTypeValidationError error	= null;
        
        // setVisited runs before validateClass, so a nested path that leads back to this object
        // during validation finds it visited and does not recurse again; it gets whatever details
        // are stored at that moment.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a valid object is not checked twice in
            // the same context either.
            context.setVisitedDetails(this,error);
        }
        
        return error;
    }

    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version
        )
    {
        ClassTypeValidationError error								= null;

        // isSupportedBy returns true for every version, so this branch creates no error for this
        // class.
        if (!isSupportedBy(version))
        {
            error								= new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList
                                             						= validateAttributes(context, version);
        // This class produces no element errors or extra error maps, so null is passed for both.
        String[] emElementErrorsStr											= null;
        Map<String,List<ValidationError>> validationErrorsStr		= null;
        // Combines the version error, if any, with the attribute errors under this class's type
        // id.
        error																= ClassTypeEngine.add(
                                                                                  typeId(),
                                                                                  error,
                                                                                  attributeValidationErrorList,
                                                                                  emElementErrorsStr,
                                                                                  validationErrorsStr
                                                                              );

        return error;
    }

    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version
        )
    {
        List<AttributeValidationError> errors								= null;

        // The list starts as null. AttributeEngine.add takes the list and returns it, so every
        // step reassigns it and errors accumulate in declaration order.
        errors												= AttributeEngine.add(
                                                                  errors,
                                                                  Engine.instance._name.validate(_name, context, version)
                                                              );
        errors												= AttributeEngine.add(
                                                                  errors,
                                                                  Engine.instance._note.validate(_note, context, version)
                                                              );
        errors												= AttributeEngine.add(
                                                                  errors,
                                                                  Engine.instance._dayOfYear.validate(_dayOfYear, context, version)
                                                              );
        // The year is validated with its null flag, so the check sees whether the year is set and
        // not just the stored int.
        errors												= AttributeEngine.add(
                                                                  errors,
                                                                  Engine.instance._year.validate(_year, _yearNull, context, version)
                                                              );
        errors												= AttributeEngine.add(
                                                                  errors,
                                                                  Engine.instance._type.validate(_type, context, version)
                                                              );
        errors												= AttributeEngine.add(
                                                                  errors,
                                                                  Engine.instance._uuid.validate(_uuid, context, version)
                                                              );

        return errors;
    }
    
    /**
     * Create a deep copy of the current object, storing contextual state details in the CopyContext.<br/>
     * 
     * @param context - the context to store the state information in.
     * @return - a deep copy of the current object.<br/>
     */
    public SpecialDate deepCopy(
        CopyContext context
        )
    {
        // deepCopyAttributes writes directly into the new object's private fields.
        SpecialDate copy	= new SpecialDate();
        
        deepCopyAttributes(copy, context);
        
        return copy;
    }

    protected void deepCopyAttributes(
        SpecialDate copy,
        CopyContext context
        )
    {
        // Each reference attribute is copied through its own type engine with the shared context;
        // the result is cast back to the field type.
        copy._name			= (String) Engine.instance._name.deepCopy(_name, context);
        copy._note			= (String) Engine.instance._note.deepCopy(_note, context);
        copy._dayOfYear			= (DayOfYear) Engine.instance._dayOfYear.deepCopy(_dayOfYear, context);
        // The primitive year and its flag are copied as raw values, so a cleared year keeps its
        // old int in the copy as well.
        copy._year			= _year;
        copy._yearNull		= _yearNull;
        copy._type			= (SpecialDateType) Engine.instance._type.deepCopy(_type, context);
        copy._uuid			= (String) Engine.instance._uuid.deepCopy(_uuid, context);
    }
    
    /**
     * Calculate the <code>ClassTypeDelta</code> between two <code>SpecialDate</code> objects.
     * 
     * @param o - the <code>SpecialDate</code> to compare the current object with.
     * @param context - the context holding any prior state information.
     * @return - the <code>ClassTypeDelta</code> representing the changes between the two
     * <code>SpecialDate</code> objects.
     */
    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context		        
        )
    {
        ClassTypeDelta delta					    = null;
        // The pair of this object and o is the visit key, so the same comparison reached again
        // within one context reuses its result.
        IdentityPair<ModelObject> identityPair   = new IdentityPair(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before any work, so a cycle that leads back to the same pair finds it
            // visited. Details are stored only at the end and only when a delta was produced, so
            // both such an early hit and an unchanged pair get null.
            context.setVisited(identityPair);

            // A null other side gives a delta that carries only a null flag, left false and right
            // true, with no attribute comparison.
            if (o == null)
            {
                delta			= new ClassTypeDelta();
                BooleanTypeDelta nullDelta		= new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);			
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta				        = new ClassTypeDelta();
                StringTypeDelta typeIdDelta			= new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type ids having matched in the check above.
                List<AttributeDelta> attributeDeltaList			= deltaAttributes((SpecialDate) o, context);                
                
                // A null list counts as no change, so delta stays null and nothing is stored for
                // the pair.
                if (attributeDeltaList != null)
                {
                    delta			= new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, keeping the attribute
                    // order used by deltaAttributes.
                    AttributeDelta[] attributeDeltas			= new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            if (delta != null)
            {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(
            SpecialDate that,
            DeltaContext context	
    		)
    {
        List<AttributeDelta> deltas		= null; 
        // The policy is looked up by TYPE_ID in the context. When present, it limits the delta to
        // the attributes it contains, and each one is compared with the algorithm the policy names
        // for it.
        ClassDeltaPolicy classPolicy  = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        
        /*
         * If there is no policy then all attributes will be included in the delta.
         */
        if (classPolicy == null)
        {
            deltas				= AttributeEngine.add(
                                          deltas,
                                          Engine.instance._name.delta(_name, that._name, context)
                                      );
            deltas				= AttributeEngine.add(
                                          deltas,
                                          Engine.instance._note.delta(_note, that._note, context)
                                      );
            deltas				= AttributeEngine.add(
                                          deltas,
                                          Engine.instance._dayOfYear.delta(_dayOfYear, that._dayOfYear, context)
                                      );
            // The year is passed as a boxed Integer, or as null when its flag is set. For example,
            // an unset year against 2009 is compared as null against 2009.
            deltas				= AttributeEngine.add(
                                          deltas,
                                          Engine.instance._year.delta(_yearNull?null:_year, that._yearNull?null:that._year, context)
                                      );
            deltas				= AttributeEngine.add(
                                          deltas,
                                          Engine.instance._type.delta(_type, that._type, context)
                                      );
            deltas				= AttributeEngine.add(
                                          deltas,
                                          Engine.instance._uuid.delta(_uuid, that._uuid, context)
                                      );
        }
        else
        {
            // Attributes the policy does not contain are left out entirely, even when their values
            // differ.
            if (classPolicy.containsAttribute(Attributes.name))
            {
                TypeDeltaAlgorithm algorithm		= classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas				= AttributeEngine.add(
                                              deltas,
                                              Engine.instance._name.delta(_name, that._name, algorithm, context)
                                          );
            }
            if (classPolicy.containsAttribute(Attributes.note))
            {
                TypeDeltaAlgorithm algorithm		= classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas				= AttributeEngine.add(
                                              deltas,
                                              Engine.instance._note.delta(_note, that._note, algorithm, context)
                                          );
            }
            if (classPolicy.containsAttribute(Attributes.dayOfYear))
            {
                TypeDeltaAlgorithm algorithm		= classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfYear);
                deltas				= AttributeEngine.add(
                                              deltas,
                                              Engine.instance._dayOfYear.delta(_dayOfYear, that._dayOfYear, algorithm, context)
                                          );
            }
            if (classPolicy.containsAttribute(Attributes.year))
            {
                TypeDeltaAlgorithm algorithm		= classPolicy.getTypeDeltaAlgorithm(Attributes.year);
                deltas				= AttributeEngine.add(
                                              deltas,
                                              Engine.instance._year.delta(_yearNull?null:_year, that._yearNull?null:that._year, algorithm, context)
                                          );
            }
            if (classPolicy.containsAttribute(Attributes.type))
            {
                TypeDeltaAlgorithm algorithm		= classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas				= AttributeEngine.add(
                                              deltas,
                                              Engine.instance._type.delta(_type, that._type, algorithm, context)
                                          );
            }
            if (classPolicy.containsAttribute(Attributes.uuid))
            {
                TypeDeltaAlgorithm algorithm		= classPolicy.getTypeDeltaAlgorithm(Attributes.uuid);
                deltas				= AttributeEngine.add(
                                              deltas,
                                              Engine.instance._uuid.delta(_uuid, that._uuid, algorithm, context)
                                          );
            }
        }
        
        return deltas;
    }

    // Enums
    
    public enum Attributes	
    implements Versioned
    {
        /**
         * One constant per attribute, in the same order the methods above walk them;
         * deltaAttributes uses them as keys into the class policy.
         */
        name,
        note,
        dayOfYear,
        year,
        type,
        uuid;

        /**
         * Every attribute counts as supported by any version.
         */
        public boolean isSupportedBy(NMVersion version)	{ return true; }
    };
    
    // Overridden Methods
    
    /**
     * Returns true if this object is supported by the version specified.
     * 
     * @param version - the version to test against.
     * @return - true if this object is supported by the version specified, otherwise false.
     */
    public boolean isSupportedBy(
            NMVersion version
            )
    {
        // Always true, which is why validateClass never reports an unsupported version for this
        // class.
        return true;
    }
    
    // Inner Classes
    
    public static class Engine
    extends ClassEngine
    {

        // Class Fields

        public static final Engine instance	= new Engine(SpecialDate.class, false, false);

        // Fields

        public AttributeEngine<Attributes> _name;
        /**
         * Assigned only in initialise; the SpecialDate methods read these fields through
         * Engine.instance.
         */
        public AttributeEngine<Attributes> _note;
        public AttributeEngine<Attributes> _dayOfYear;
        public AttributeEngine<Attributes> _year;
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _uuid;

        // Constructors

        protected Engine(
            Class<?> type, 
            boolean isAbstract, 
            boolean isFinal
            ) 
        {
            // The raw cast lets the Class<?> argument pass to the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        // Methods
        
        protected void initialise(
            ) 
        {
            // The superclass setup runs first, then one AttributeEngine is built for each of the
            // six attributes.
            super.initialise();
            
            // One set of affecting contexts is shared by all six attribute engines. The default
            // type engine and the two contextual maps are created anew before each attribute.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts		= new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine										= new StringTypeEngine(
                                                                                      ExchangeModelType.IEM,
                                                                                      null,
                                                                                      null,
                                                                                      false,
                                                                                      false,
                                                                                      null,
                                                                                      null
                                                                                  );
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines            = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality         = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _name						= new AttributeEngine<Attributes>(
                                              Attributes.name,
                                              true,
                                              defaultEngine,
                                              contextualEngines, 
                                              contextualOptionality,
                                              affectingContexts
                                          );
            defaultEngine										= new StringTypeEngine(
                                                                                      ExchangeModelType.IEM,
                                                                                      null,
                                                                                      null,
                                                                                      false,
                                                                                      false,
                                                                                      null,
                                                                                      null
                                                                                  );
            contextualEngines            = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality         = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _note						= new AttributeEngine<Attributes>(
                                              Attributes.note,
                                              true,
                                              defaultEngine,
                                              contextualEngines, 
                                              contextualOptionality,
                                              affectingContexts
                                          );
            // The day of year is handled as a nested class through DayOfYear's engine instance.
            defaultEngine										= new ClassTypeEngine(
                                                                                      DayOfYear.Engine.instance
                                                                                  );
            contextualEngines            = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality         = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _dayOfYear						= new AttributeEngine<Attributes>(
                                              Attributes.dayOfYear,
                                              true,
                                              defaultEngine,
                                              contextualEngines, 
                                              contextualOptionality,
                                              affectingContexts
                                          );
            defaultEngine										= new IntTypeEngine(
                                                                                      null,
                                                                                      null,
                                                                                      false,
                                                                                      false
                                                                                  );
            contextualEngines            = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality         = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _year						= new AttributeEngine<Attributes>(
                                              Attributes.year,
                                              true,
                                              defaultEngine,
                                              contextualEngines, 
                                              contextualOptionality,
                                              affectingContexts
                                          );
            // The type is handled by an enum engine over SpecialDateType's engine instance.
            defaultEngine										= new EnumTypeEngine(
                                                                                      SpecialDateType.Engine.instance
                                                                                  );
            contextualEngines            = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality         = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _type						= new AttributeEngine<Attributes>(
                                              Attributes.type,
                                              true,
                                              defaultEngine,
                                              contextualEngines, 
                                              contextualOptionality,
                                              affectingContexts
                                          );
            defaultEngine										= new StringTypeEngine(
                                                                                      ExchangeModelType.IEM,
                                                                                      null,
                                                                                      null,
                                                                                      false,
                                                                                      false,
                                                                                      null,
                                                                                      null
                                                                                  );
            contextualEngines            = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality         = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _uuid						= new AttributeEngine<Attributes>(
                                              Attributes.uuid,
                                              true,
                                              defaultEngine,
                                              contextualEngines, 
                                              contextualOptionality,
                                              affectingContexts
                                          );
        }

        /**
         * Create an instance of the relevant class.
         * 
         * @return an instance of the value class.
         */
        public SpecialDate create(
                ) 
        {
            // Returns a blank object whose year is unset and whose other fields are null.
            return new SpecialDate();
        }

    }

}
