package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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

public class SelectorPrism implements ModelClass
{
    private static final long serialVersionUID = 1L;
     
    /** The typeId for SelectorPrism classes. */
    public static final String TYPE_ID = "evita_SelectorPrism";
    
    /** The version of NM to be used for validation by default. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  

    /** The Attribute <code>id</code>.
     */
    private String _id;
    
    /** The Attribute <code>sequenceNo</code>.
     */
    private short _sequenceNo;
    /**
     * A primitive short cannot hold null, so this flag records whether sequenceNo is defined. It
     * starts true, so a new object reads as undefined and getSequenceNo throws until a value is
     * set.
     */
    private boolean _sequenceNoNull = true;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The delta identity is the object itself, not one of its attribute values.
        return this;
    }

    /**
     * The invoking class is ignored, so the same type id is returned for every caller.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }


    /**
     * Set the value of the attribute <code>id</code> for this object.
     * @param val The new value for the attribute.
     */
    public void setId(String val)
    {    
        _id = val;
    }
    
    /**
     * Get the value of the attribute <code>id</code>.
     * @return The current value for the attribute 
     * (<code>null</code> if not set).
     */
    public String getId()
    {
        return _id;
    }
    
    
    /**
     * Set the value of the attribute <code>sequenceNo</code> for this object.
     * @param val The new value for the attribute.
     */
    public void setSequenceNo(short val)
    {    
        _sequenceNo = val;
        _sequenceNoNull = false;
    }
    
    /**
     * Get the value of the attribute <code>sequenceNo</code>.
     * @return The current value for the attribute.
     * @throws UndefinedPrimitiveFieldException If value has not been set.
     */
    public short getSequenceNo()
    {
        if (_sequenceNoNull)
        {
        	throw new UndefinedPrimitiveFieldException("sequenceNo");
        }
        
        return _sequenceNo;
    }
    
    /**
     * Set the value of the attribute <code>sequenceNo</code> to be undefined.
     */
    public void setSequenceNoNull()
    {
        // Only the flag is reset and the old number stays in _sequenceNo. Every reader must check
        // the flag first, as the getter, delta and copy do.
        _sequenceNoNull = true;
    }
    

    /**
     * @return True if the value of <code>sequenceNo</code> is undefined.
     */
    public boolean isSequenceNoNull()
    {
        return _sequenceNoNull;
    }

    /**
     * Returns the hashcode for the object.
     */
    public int hashCode()
    {
        // Every instance hashes to the same value, so hash-based collections fall back on equals,
        // which compares attribute values. Any hash that is ever added must agree with deepEquals,
        // including the rule that an undefined sequenceNo ignores its stored number.
        int code = 0;
        
        return code;
    }
    
    /**
     * Determines if two objects are equal using a deep comparison.  
     * See {@link #deepEquals deepEquals(ComplexModelObject, EqualsContext)}.
     */
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is never equal.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o,
                              new EqualsContext(
                                  ExchangeModelType.IEM));
        }
        return false;
    }
    
    /** 
     * Run basic validation of a whole object to determine whether its
     * data is compatible with the definition of this class as specified
     * by NMIS within the IEM.
     * <br>
     * The object is validated against the most up to date version of NM.
     * @param role The validation role for this class (used in situations when
     * the behaviour differs according to the role).
     * @return The validation results if an error was found, <code>null</code>
     * otherwise.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /** 
     * Run basic validation of a whole object to determine whether its
     * data is compatible with the definition of this class as specified
     * by NMIS within the IEM.
     * @param role The validation role for this class (used in situations when
     * the behaviour differs according to the role).
     * @param version The NM version to use in validation.
     * @return The validation results if an error was found, <code>null</code>
     * otherwise.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    
    /** 
     * Run basic validation of a whole object to determine whether its
     * data is compatible with the definition of this class as specified
     * by NMIS within the IEM.
     * <br>
     * The object is validated against the most up to date version of NM.
     * @param context The context for the validation.
     * @return The validation results if an error was found, <code>null</code>
     * otherwise.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Deltas the object with another of the same type using
     * a default algorithm in an unknown context.
     * @param o The object to delta against.
     * @return The result of the delta operation.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Create a deep copy of this object.
     * A new instance is made of each attribute value.
     * See {@link #deepCopy(CopyContext) deepCopy(CopyContext)} 
     * for more details.
     * @return A deep copy of this object.
     */
    public SelectorPrism copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /** 
     * Determines if this object is equal to another based on
     * a deep comparison with a context.
     * @param o The object to compare against.
     * @param context The context for the equality comparison.
     * @return <code>true</code> if the two objects are equal,
     * <code>false</code> if not.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        // Only another SelectorPrism can compare equal. Both the number and the defined flag are
        // handed to the engine, so undefined state takes part in the comparison.
        if (!equals && o instanceof SelectorPrism)
        {
            SelectorPrism that = (SelectorPrism)o;

            equals = (Engine.instance._id.deepEquals(_id, that._id, context)
                      && Engine.instance._sequenceNo.deepEquals(_sequenceNo, _sequenceNoNull, that._sequenceNo, that._sequenceNoNull, context));
        }
        return equals;
    }
    
    /** 
     * Run detailed validation of a whole object to determine whether its
     * data is compatible with the definition of this class as specified
     * by NMIS within the IEM.
     * @param context The context for the validation.
     * @param version The NM version to use in validation.
     * @return The validation results if an error was found, <code>null</code>
     * otherwise.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The visited record lets each object be validated once per context, and a shared or
        // cyclic reference reuses the first result.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its own validation runs, so re-entering it
            // during that run does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    /** 
     * Determines if this object is of a valid type 
     * according to the definition within the InterModel Exchange.
     * @param context The context for the validation.
     * @param version The NM version to use in validation.
     * @return <code>null</code> if no error is found;
     * a representation of the error otherwise.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // This object starts with no error. An unsupported version creates an error first, and
        // ClassTypeEngine.add then merges the attribute errors into it. Here isSupportedBy always
        // returns true, so the branch never runs.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class has no element-level or general validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        
        return error;
    }
    
    /** 
     * Validates the attributes of this object 
     * according to the definition within the InterModel Exchange.
     * @param context The context for the validation.
     * @param version The NM version to use in validation.
     * @return A list of errors for any attributes that do not conform
     * to the InterModel Exchange specification.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Each attribute's errors are appended in turn, and the list stays null when no attribute
        // fails.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sequenceNo.validate(_sequenceNo, _sequenceNoNull, context, version));
        
        return errors;
    }
    
    /** 
     * Create a new instance of this class with deep copies of all
     * it's attributes, using the context provided.
     * @param context The context to use in the copy.
     * @return The newly created copy.
     */
    public SelectorPrism deepCopy(CopyContext context)
    {
        SelectorPrism copy = new SelectorPrism();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /** 
     * Make deep copies of all this instance's
     * attributes is made into the copy.
     * @param copy The copy to add the attributes to.
     * @param context The context for the copy.
     */
    protected void deepCopyAttributes(SelectorPrism copy, CopyContext context)
    {
        // The id goes through its engine's deep copy. sequenceNo and its flag are copied as plain
        // values, so the copy keeps the undefined state.
        copy._id = (java.lang.String)Engine.instance._id.deepCopy(_id, context);
        copy._sequenceNo = _sequenceNo;
        copy._sequenceNoNull = _sequenceNoNull;
    }
    
    /** 
     * Determines the ModelObjectDelta that reflects the differences between
     * this object and the object specified, with a specified delta context.
     * @param o The object to compare with this one.
     * @param context The context for this operation.
     * @return The Delta for this object, or <code>null</code> is the two are identical.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) 
    {
        ClassTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        // Pairs are tracked by identity, so a cyclic object graph is compared once per pair and
        // the stored result is reused.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any comparison starts, so a cycle that leads back here
            // does not recurse forever.
            context.setVisited(identityPair);
            // A null argument is reported as a null-state delta: the left side (this) is not null
            // and the right side is.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else 
            {
                // When the type ids differ, only the type id difference is reported and attributes
                // are not compared. This check must come before the cast below.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {	
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectorPrism)o, context);
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // The attribute delta list is only turned into a delta when at least one
                        // attribute differs. Otherwise the result stays null, meaning the two
                        // objects are identical.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            
            // Details are stored only for a non-null delta. A pair found to be identical is marked
            // visited but has no stored result.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    /** 
     * Determines differences between the attributes of this object and
     * those of another of the same type.
     * @param that The object to compare against.
     * @param context The context for the comparison.
     * @return The deltas for the attributes of this object, or <code>null</code>
     * if all attributes are the same.
     */
    protected List<AttributeDelta> deltaAttributes(SelectorPrism that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no policy registered for TYPE_ID, every attribute is compared using the default
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            // An undefined sequenceNo is passed as a null Short, so a stale stored number never
            // shows up in a delta. For example, two objects that are both undefined give the same
            // input whatever their stored numbers are.
            deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : (Short)_sequenceNo, that._sequenceNoNull ? null : (Short)that._sequenceNo, context));
        }
        else
        {
            // With a policy present, only the attributes it lists are compared, each with the
            // policy's own algorithm. Attributes the policy leaves out never produce a delta.
            if (classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sequenceNo))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNo);
                deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : (Short)_sequenceNo, that._sequenceNoNull ? null : (Short)that._sequenceNo, algorithm, context));
            }
        }
        
        return deltas;
    }

    /**
     * Storage class for SelectorPrism class specific per-attribute information.
     * <br>Helper enumeration for easier attribute manipulation.
     */
    public enum Attributes implements Versioned
    {
        id,
        sequenceNo;
        
        /**
         * Every attribute is supported by every NM version, because only the default case exists.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            switch (this)
            {
                default:
                	return true;
            }
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Engine to assist in the definition deployment of SelectorPrism.
     * <br>SelectorPrism specific engine to allow access to class deployment details.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * This is the single shared engine used by every SelectorPrism instance for attribute
         * comparison, copying, validation and delta.
         */
        public static final Engine instance = new Engine(SelectorPrism.class, false, false);
        
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _sequenceNo;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }
        
        protected void initialise()
        {
            // The base initialisation runs before the attribute engines are built.
            super.initialise();
            
            // Both attribute engines share this one set, while each gets its own fresh contextual
            // engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            {
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
                TypeEngine defaultEngine = null;
                
                {
                    // The id attribute is validated through the backend id engine as a typedef.
                    defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _id = new AttributeEngine<Attributes>(Attributes.id,
         	        		      false,
         	        		      defaultEngine,
         	        		      contextualEngines,
         	        		      contextualOptionality,
         	        		      affectingContexts);
                }
                
                {
                    defaultEngine = new ShortTypeEngine((short)1,
                        null, false, false);
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _sequenceNo = new AttributeEngine<Attributes>(Attributes.sequenceNo,
         	        		      false,
         	        		      defaultEngine,
         	        		      contextualEngines,
         	        		      contextualOptionality,
         	        		      affectingContexts);
                }
            }
        }
        
        public SelectorPrism create()
        {
            return new SelectorPrism();
        }
    }
}
