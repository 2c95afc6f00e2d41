/*
 * Holds one pair of delta-side flags (inLeft, inRight) and an EAupCdrAllocation value as a model
 * object that the IEM engine can compare, validate, copy and diff. Each boolean flag keeps a
 * separate "null" marker, because a primitive cannot be null and the exchange model still needs to
 * say "unset". Equality, validation, copying and delta work all delegate per attribute to the
 * static Engine singleton, whose three AttributeEngine fields are built in Engine.initialise().
 * Validation and delta both record visited objects in their context, so shared or repeated
 * references are processed once and their cached result is reused.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EAupCdrAllocationDelta implements  ModelClass 
{
    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId(); delta() compares it with the other object's typeId to
     * decide whether attributes can be diffed at all, and deltaAttributes uses it to look up a
     * class-level delta policy.
     */
    public static final String TYPE_ID = "airspace_fua_EAupCdrAllocationDelta";


    
    /**
     * A false value here is meaningful only when _inLeftNull is false; while the null marker is
     * set, this field is ignored by getInLeft, validation and delta.
     */
    private boolean _inLeft;
    /**
     * Starts true so a new instance reports inLeft as unset until setInLeft is called.
     */
    private boolean _inLeftNull     = true;
    private boolean _inRight;
    private boolean _inRightNull    = true;
    /**
     * May be null; deepEquals, validate, deepCopy and delta all pass it to the attribute engine as
     * is, without a null check here.
     */
    private EAupCdrAllocation _value;
    


    public String   typeId                         ()
    {
        return(TYPE_ID);
    }
    
    /**
     * Uses the object itself as its delta identity.
     */
    public Object deltaId()
	{
		return this;
	}

    public String   typeId                         (Class<?> invokerClass)
    {
        return(typeId());
    }

    // Methods for accessing attributes

    public void      setInLeft               (boolean _inLeft)
    {
        // Storing the value also clears the null marker, so a later getInLeft returns it instead
        // of throwing.
        this._inLeft = _inLeft;
        this._inLeftNull = false;
    }

    public boolean      getInLeft               ()
    {
        // Reading an unset flag throws rather than returning the default false, so callers that
        // may see an unset flag should check isInLeftNull first.
        if (_inLeftNull)
        {
            throw(new UndefinedPrimitiveFieldException("inLeft"));
        }
        
        return(_inLeft);
    }
    public void      setInLeftNull               ()
    {
        // Only the marker changes; the old boolean stays in _inLeft but every reader ignores it
        // while the marker is set.
        this._inLeftNull = true;
    }

    public boolean      isInLeftNull               ()
    {
        return(this._inLeftNull);
    }
    public void      setInRight               (boolean _inRight)
    {
        this._inRight = _inRight;
        // Same rule as setInLeft: assigning a value marks inRight as defined.
        this._inRightNull = false;
    }

    public boolean      getInRight               ()
    {
        // Throws UndefinedPrimitiveFieldException("inRight") for an unset flag, mirroring
        // getInLeft.
        if (_inRightNull)
        {
            throw(new UndefinedPrimitiveFieldException("inRight"));
        }
        
        return(_inRight);
    }
    public void      setInRightNull               ()
    {
        this._inRightNull = true;
    }

    public boolean      isInRightNull               ()
    {
        return(this._inRightNull);
    }
    public void      setValue               (EAupCdrAllocation _value)
    {
        this._value = _value;
    }

    public EAupCdrAllocation      getValue               ()
    {
        return(_value);
    }
    

    public int hashCode()
    {
        // Every instance hashes to 0, so any two objects that deepEquals reports as equal also
        // share a hash code.
        int code = 0;
        
        
        return(code);        
    }


    // necessary to mandate EAupCdrAllocationDelta.deepEquals()
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            // Equality is structural: any ComplexModelObject argument is compared through
            // deepEquals in a fresh IEM EqualsContext, and any other argument, including null,
            // yields false.
            return(deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM))) ;
        }
        return(false);
    }

    /**
     * Default version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(new int[]{24,0,0});
    public final ClassTypeValidationError validate(String role)
    {
        return(validate(role, CURRENT_VERSION));
    }
    public final ClassTypeValidationError validate(String role ,
                                                   NMVersion version)
    {
        // Builds a new IEM ValidateContext with the DEFAULT validation context and the given role,
        // so each call starts with an empty visited set.
        return(validate(new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version));
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return(validate(context, CURRENT_VERSION));
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        // Convenience overload: a fresh IEM DeltaContext means no policies or visited pairs carry
        // over from earlier diffs.
        return(delta(o, new DeltaContext(ExchangeModelType.IEM)));
    }

    public EAupCdrAllocationDelta copy()
    {
        // Deep copy through a new IEM CopyContext; the nested value is copied by its engine rather
        // than shared.
        return(deepCopy(new CopyContext(ExchangeModelType.IEM)));   
    }

    // method generated to mandate ModelObject.deepEquals
    // equality for all attributes

    public boolean deepEquals(ComplexModelObject     o, 
                              EqualsContext         context)
    {
        // The identity check short-circuits; otherwise only another EAupCdrAllocationDelta can
        // compare equal, and a null argument fails the instanceof test and gives false.
        boolean equals = this == o;
        if (!equals             &&
            o instanceof EAupCdrAllocationDelta)
        {
            
            EAupCdrAllocationDelta that = (EAupCdrAllocationDelta)o;
            
            equals = true;
            // Each flag is compared with its null marker, so two unset flags can match even if
            // their stale boolean fields differ; the && chain stops at the first mismatch.
            equals = equals &&
                     Engine.instance._inLeft.deepEquals(this._inLeft, this._inLeftNull, that._inLeft, that._inLeftNull, context);
            
            equals = equals &&
                     Engine.instance._inRight.deepEquals(this._inRight, this._inRightNull, that._inRight, that._inRightNull, context);
            
            // The nested allocation is compared by its own engine under the same context.
            equals = equals &&
                     Engine.instance._value.deepEquals(this._value, that._value, context);
            
            
        }
        return(equals);
    }
    /**
     * The object is marked visited before validateClass runs, so a re-entrant visit of the same
     * object during that validation returns the stored details instead of validating again; the
     * finished error, possibly null, is stored afterwards.
     */
    @Override
    public ClassTypeValidationError
        validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }
        return(error);
    }

    @SuppressWarnings("unused")
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError    	error = null;

        // isSupportedBy always returns true in this class, so no unsupported-version error is
        // created here and error stays null.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are gathered even when a class-level error exists; ClassTypeEngine.add
        // then combines the type id, the class error and the attribute list into the result.
        List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);
        
        String[] emElementErrorsStr = null; // not applicable
        Map<String, List<ValidationError>> validationErrorsStr = null; // not applicable
        
        return(ClassTypeEngine.add(this.typeId(), error, 
        		attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> 
        validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null; AttributeEngine.add receives the running list and returns the list to
        // keep using, in the order inLeft, inRight, value.
        List<AttributeValidationError>  errors = null;

        errors = AttributeEngine.add(errors,
                                     Engine.instance._inLeft.validate(_inLeft,_inLeftNull, context, version));
                                     errors = AttributeEngine.add(errors,
                                     Engine.instance._inRight.validate(_inRight,_inRightNull, context, version));
                                     errors = AttributeEngine.add(errors,
                                     Engine.instance._value.validate(_value, context, version));
                                     
        return(errors);
    }

    // Method to mandate ModelObject.deepCopy (and not respect class hierarchy)

    public EAupCdrAllocationDelta  deepCopy(CopyContext context)
    {
        // Built with the no-argument constructor, so every field is then overwritten by
        // deepCopyAttributes.
        EAupCdrAllocationDelta copy = new EAupCdrAllocationDelta();

        deepCopyAttributes(copy, context);

        return(copy);
    }

    // Method to respect class hierarchy and provide ModelObject.deepCopy for
    // subclasses

    protected void
        deepCopyAttributes(EAupCdrAllocationDelta     copy,
                                        CopyContext         context)
    {
        // Primitives and their null markers are copied together so the copy keeps the same
        // set/unset state; for example an unset inLeft stays unset even if the stale _inLeft was
        // true.
        copy._inLeft = _inLeft;
        copy._inLeftNull = _inLeftNull;
        copy._inRight = _inRight;
        copy._inRightNull = _inRightNull;
        // The value is copied through its engine with the shared CopyContext, and the result is
        // cast back to EAupCdrAllocation.
        copy._value = (EAupCdrAllocation)Engine.instance._value.deepCopy(_value, context);
        
       
    }

    // Method to mandate ModelObject.delta (and not respect class hierarchy)

    @Override
    public ClassTypeDelta delta(ModelObject          o,
                                DeltaContext        context)
    {
        ClassTypeDelta          delta = null;
        // Visited state is keyed by the (this, o) pair, so diffing the same two objects again
        // within one context returns the cached delta.
        IdentityPair<ModelObject>   identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null target yields a delta that carries only a null delta with left FALSE and
            // right TRUE.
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
                // test message delta -- gets messy
                
                delta = new ClassTypeDelta();
                
                // When the type ids differ, only the type ids are reported; attributes are not
                // compared, since the target cannot be cast to this class.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
            	List<AttributeDelta> attributeDeltaList = deltaAttributes((EAupCdrAllocationDelta)o, context);
            
                // A null list means no attribute produced a delta; delta then stays null, and null
                // signals "no difference" to the caller.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    
                    delta.setTypeId(typeId());
                        
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are cached, so an equal pair leaves the pair marked visited
            // with no details stored.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return(delta);
    }

    // Method to respect class hierarchy and provide
    // ModelObject.delta(ModelObject,DeltaContext) for subclasses. This method therefore returns a
    // list of deltas of attributes so that their superclass list can be
    // added.

    protected List<AttributeDelta>
        deltaAttributes(EAupCdrAllocationDelta             that,
                                   DeltaContext                 context)
    {
        List<AttributeDelta>   deltas = null;

        // see if there is a classDelta policy declared for this type
        ClassDeltaPolicy classPolicy = context.getPolicy(EAupCdrAllocationDelta.TYPE_ID);
        
        // Without a class policy all three attributes are diffed with the engines' default
        // algorithm, in declaration order.
        if (classPolicy == null)
        {
            // An unset flag is passed as null rather than as its stale primitive; for example,
            // this with inLeft=true against that with inLeft unset diffs Boolean.TRUE against
            // null.
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._inLeft.delta(this._inLeftNull ? null : Boolean.valueOf(this._inLeft), 
                                                                     that._inLeftNull ? null : Boolean.valueOf(that._inLeft), context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._inRight.delta(this._inRightNull ? null : Boolean.valueOf(this._inRight), 
                                                                     that._inRightNull ? null : Boolean.valueOf(that._inRight), context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._value.delta(this._value, 
                                                                     that._value, context));
        }
        else  
        {
            // With a policy, only attributes the policy lists are diffed, each with the algorithm
            // the policy gives for it; unlisted attributes produce no delta even when they differ.
            if (classPolicy.containsAttribute(Attributes.inLeft))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inLeft);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._inLeft.delta(this._inLeftNull ? null : Boolean.valueOf(this._inLeft), 
                                                                         that._inLeftNull ? null : Boolean.valueOf(that._inLeft), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.inRight))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inRight);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._inRight.delta(this._inRightNull ? null : Boolean.valueOf(this._inRight), 
                                                                         that._inRightNull ? null : Boolean.valueOf(that._inRight), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.value))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._value.delta(this._value, 
                                                                         that._value, algorithm, context));
            }
        }
        
        return(deltas);
    }

    /**
     * Attribute keys used by the class delta policy and by the attribute engines; every constant
     * is supported by every version.
     */
    public enum Attributes implements Versioned
    {
        inLeft,
        inRight,
        value;

        public boolean isSupportedBy(NMVersion version) { return(true);  }
    }

    public boolean isSupportedBy(NMVersion version) { return(true);  }

    /**
     * Per-type engine holding one AttributeEngine per attribute; the instance methods read these
     * through the static instance field.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created once when the Engine class is initialised; the two false arguments pass
         * isAbstract and isFinal as false to ClassEngine.
         */
        public static final Engine  instance = 
            new Engine(EAupCdrAllocationDelta.class, false, false);

        
        /**
         * Null until initialise() assigns it; deepEquals, validate, deepCopy and delta all
         * dereference these fields.
         */
        public AttributeEngine<Attributes> _inLeft;
                
        public AttributeEngine<Attributes> _inRight;
                
        public AttributeEngine<Attributes> _value;
                
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        protected void initialise()
        {
            super.initialise();
            
            // Add additional contexts for which the type affects validation
            HashSet<selveria.cfmu.common.em.engine.ValidationContext>	affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            TypeEngine                  defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>   contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>   contextualOptionality = null;
            
            // Both boolean flags use a plain BooleanTypeEngine with empty contextual engine and
            // optionality maps.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _inLeft = new AttributeEngine<Attributes>
                (Attributes.inLeft, true,
                 defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _inRight = new AttributeEngine<Attributes>
                (Attributes.inRight, true,
                 defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // The nested value is handled by a ClassTypeEngine wrapping the EAupCdrAllocation
            // engine singleton, so its equality, validation, copying and diffing follow that
            // class's rules.
            defaultEngine = new ClassTypeEngine(selveria.cfmu.airspace.iem.fua.EAupCdrAllocation.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _value = new AttributeEngine<Attributes>
                (Attributes.value, true,
                 defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            
        }
        
        /**
         * Returns a blank instance whose flags are both unset and whose value is null.
         */
        public EAupCdrAllocationDelta create()
        {
            return(new EAupCdrAllocationDelta());
        }
    }
}
