package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Domain object representing an AdpIdU.
 */
public class AdpIdU extends AdpId
{

    private static final long serialVersionUID = 1L;

    /**
     * The unique (across releases) type identifier string for this type.
     */
    public static final String TYPE_ID = "_atfcm_AdpIdU";

    /**
     * Returns the unique (across releases) type identifier string for this type.
     *
     * @return the type identifier
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

   /*
    * Returns this type's identifier when the invoker is this class or its direct superclass,
    * otherwise delegates to the superclass.
    * The invoker is meant to be one of the classes within the hierarchy of this type.
    */
    @Override
    public String typeId(Class<?> invoker) {
        // AdpId's own code calls this with its class and must get this subclass's TYPE_ID. Any
        // other invoker, such as a class higher up the hierarchy, gets the superclass's answer.
        return invoker==AdpIdU.class || invoker==AdpIdU.class.getSuperclass()? TYPE_ID:super.typeId(invoker);
    }

    //
    // attributes
    //



    /**
     * Integer identifier of plan.
     */
    private  int _planNumId;
    /**
     * Flag determining whether the attribute is null.
     */
    private  boolean _planNumIdNull = true;
    /**
     * Sets the value for the integer identifier of plan attribute.
     *
     * @param planNumId the value to set
     */
    public void setPlanNumId(int planNumId) { this._planNumId = planNumId; this._planNumIdNull = false;}
    /**
     * Returns the value for the integer identifier of plan attribute.
     *
     * @return the value of the attribute
     */
    public int getPlanNumId()
    {
        // A primitive int cannot hold null, so the separate flag carries null-ness. The flag
        // starts true, so a fresh instance throws here until setPlanNumId has been called.
        if (_planNumIdNull )
        {
            throw new UndefinedPrimitiveFieldException("planNumId");
        }
        else
        {
            return _planNumId;
        }
    }
    /**
     * Sets the value for the integer identifier of plan attribute to
     * <code>null</code>.
     */
    public void setPlanNumIdNull() { this._planNumIdNull = true; }
    /**
     * Returns whether the integer identifier of plan attribute is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is null
     */
    public boolean isPlanNumIdNull() { return this._planNumIdNull; }



    /**
     * Modification information.
     */
    private  DateAndHms _modified;
    /**
     * Sets the value for the modification information attribute.
     *
     * @param modified the value to set
     */
    public void setModified(DateAndHms modified) { this._modified = modified;}
    /**
     * Returns the value for the modification information attribute.
     *
     * @return the value of the attribute
     */
    public DateAndHms getModified() { return _modified; }



    /**
     * Free slot modification information.
     */
    private  DateTime _freeSlotModification;
    /**
     * Sets the value for the free slot modification information attribute.
     *
     * @param freeSlotModification the value to set
     */
    public void setFreeSlotModification(DateTime freeSlotModification) { this._freeSlotModification = freeSlotModification;}
    /**
     * Returns the value for the free slot modification information attribute.
     *
     * @return the value of the attribute
     */
    public DateTime getFreeSlotModification() { return _freeSlotModification; }


    //
    // methods to trigger runtime operation such as validate, encode, decode, etc.
    //
    @Override
    public int hashCode()
    {
        // None of this class's attributes enter the hash, so instances that differ only in them
        // hash alike.
        int code = super.hashCode();

        return code;
    }

    /**
     * Returns a deep copy of this instance.
     *
     * @return a deep copy of the object
     */
    @Override
    public AdpIdU copy()
    {
        // Copies are made under the IEM exchange model.
        return (AdpIdU) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //
    // methods to implement the equatable contract.
    //
    /**
     *
     * Deep equality comparison with another ModelObject object.
     *
     * @param o the object to compare with, may be <code>null</code>
     * @param context indicates policy which is to be used for the comparison.
     * @return <code>true</code> if the objects are equal, false otherwise
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits. For an object of another class, equals stays false even when
        // the inherited part matches.
        boolean equals = (this == o);
        if (!equals)
        {
            if (super.deepEquals(o, context) && o instanceof AdpIdU)
            {
                final AdpIdU that = (AdpIdU) o;
                equals =  Engine.instance._planNumId.deepEquals(_planNumId, _planNumIdNull, that._planNumId, that._planNumIdNull, context) && Engine.instance._modified.deepEquals(_modified, that._modified, context) && Engine.instance._freeSlotModification.deepEquals(_freeSlotModification, that._freeSlotModification, context);
            }
        }

        return equals;
    }
    
    //
    // methods to implement the validatable contract.
    //
    /**
     * {@inheritDoc}
     *
     * @param context {@inheritDoc}
     * @param version {@inheritDoc}
     * @return {@inheritDoc}
     */
     @Override
     public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
     {
         ClassTypeValidationError error = null;

         // The visited results are cached per context. Marking the object visited before
         // validating means a cycle that leads back here returns the stored details instead of
         // recursing again.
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

         return error;
     }

    /**
     * Validates this instance.
     *
     * Contract indicates the behaviour to follow when validating an object. It
     * is defined in terms of {@link ValidationError}s, whether validation was
     * successful or not, out-of-bounds attribute circumstances etc.
     *
     * @param context {@inheritDoc}
     * @param version {@inheritDoc}
     * @return {@inheritDoc}
     */
     @Override
     protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
     {
         ClassTypeValidationError error = super.validateClass(context, version);

         List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
         
         String[] emElementErrorsStr = null;
         Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

         // Merges the inherited errors with this class's attribute errors under this TYPE_ID. The
         // two null arrays add no element or named errors.
         return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
     }
     
    /**
     * Validates this instance attributes.
     *
     * @param context validation context, indicates policy and configurable options which is to be followed when validating this object
     * <br>It is defined in terms of {@link ValidationError}s, whether validation was
     * successful or not, out-of-bounds attribute circumstances etc.
     * @param version NM Version used for validation
     * @return A list {@link AttributeValidationError}s objects or <code>null</code> if no errors must be reported
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // add may create the list, so its result is always reassigned. The list stays null when no
        // attribute reports an error.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._planNumId.validate(_planNumId, _planNumIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._freeSlotModification.validate(_freeSlotModification, context, version));

        return errors;
    }
     /**
      * {@inheritDoc}
      */
    @Override
     public AdpIdU deepCopy(CopyContext context)
     {
         // Inherited attributes are copied first by super.deepCopyAttributes, then this class's
         // own.
         AdpIdU copy = new AdpIdU();

         deepCopyAttributes(copy, context);

         return copy;
     }

    /**
     * Copies the attribute values of this instance into the passed in copy.
     *
     * @param copy the copy to apply the attribute values to
     * @param context the paremeters of the copy operation
     */
    protected void deepCopyAttributes(AdpIdU copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        
        // The flag must be copied along with the value. The copy's flag starts true, so copying
        // only the int would leave planNumId null in the copy.
        copy._planNumId = _planNumId;
        copy._planNumIdNull = _planNumIdNull;
        // Object attributes go through their engines with the shared context, so both copies
        // follow the same policy.
        copy._modified = (DateAndHms) Engine.instance._modified.deepCopy(_modified, context);
        copy._freeSlotModification = (DateTime) Engine.instance._freeSlotModification.deepCopy(_freeSlotModification, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        // Note: that self-referencing within the delta context will cause a
        // recursion failure - i.e. the object must be added to the delta set
        // only when the delta has been determined.
        ClassTypeDelta delta = null;
        // The pair is marked visited before its delta is computed, so a cycle back to the same
        // pair cannot recurse again. Details are stored only when a delta exists.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null argument gives a null delta of left FALSE and right TRUE: this side is
            // present and the other side is null.
            if(o ==null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // types are not compatible.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta  = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // This branch is reached only when both typeIds match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AdpIdU) o, context);

                // A null list means no attribute differed, so delta stays null and equal objects
                // yield null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);

                }
            }
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Determines the differences on an attribute by attribute basis between two objects that
     * represent the object compared. This method is called internally to implement {@link #delta(ModelObject, DeltaContext)}.
     *
     * @param that object to compare to
     * @param context the delta context
     * @return a list of {@link AttributeDelta}s corresponding to the differences found for the attributes of this class
     * or <code>null</code> if no differences exist
     */ 
    protected List<AttributeDelta> deltaAttributes(AdpIdU that, DeltaContext context) 
    {
        List<AttributeDelta> deltas = null;
        
        deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID. With no policy, every attribute is
        // compared using the default algorithm. With a policy, only the attributes it lists are
        // compared, each with its own algorithm. The inherited deltas above are gathered in both
        // cases.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AdpIdU.TYPE_ID);
        
        if (classPolicy == null)
        {
            // A null flag is mapped to a null Integer, so a null attribute compares as absent
            // rather than by whatever int is left in _planNumId.
            deltas = AttributeEngine.add(deltas, Engine.instance._planNumId.delta( (_planNumIdNull)?null:_planNumId, (that._planNumIdNull)?null:that._planNumId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._freeSlotModification.delta(_freeSlotModification, that._freeSlotModification, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.planNumId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.planNumId); 
                deltas = AttributeEngine.add(deltas, Engine.instance._planNumId.delta( (_planNumIdNull)?null:_planNumId, (that._planNumIdNull)?null:that._planNumId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.modified))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified); 
                deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.freeSlotModification))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.freeSlotModification); 
                deltas = AttributeEngine.add(deltas, Engine.instance._freeSlotModification.delta(_freeSlotModification, that._freeSlotModification, algorithm, context));
            }
        }
        
        return deltas;
    }

    /**
        * Attributes for this class type.
        */
    public static enum Attributes implements Versioned
    {
        /**
         * Integer identifier of plan.
         */
        planNumId,
        /**
         * Modification information.
         */
        modified,
        /**
         * Free slot modification information.
         */
        freeSlotModification;
        
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported by every NMVersion.
            return true;
            
        }


    }

    /**
     * Indicates whether this attribute or type is supported by the given version.
     *
     * @param version the version that is supposed to support this attribute or type.
     * @return {@code true} or {@code false}.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true; // means, always supported.
    }


    /**
     * Singleton class encapsulating data used by all instances of the
     * {@link AdpIdU} class.
     */
    public static class Engine extends AdpId.Engine
    {

        /**
         * The Singleton instance of this class.
         */
        public static final AdpIdU.Engine instance = new AdpIdU.Engine(AdpIdU.class, false, false);

        /**
         * Meta data for this class type.
         */
        public AttributeEngine<Attributes> _planNumId;
        public AttributeEngine<Attributes> _modified;
        public AttributeEngine<Attributes> _freeSlotModification;

        /**
         * Constructor.
         *
         * @param type the concrete type of the objects to be created by this
         * engine
         * @param isAbstract true if the type is abstract
         * @param isFinal true if the type is final
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise()
        {
            // Inherited attribute engines are set up first.
            super.initialise();

            // One affectingContexts set is shared by all three attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

        
            TypeEngine defaultEngine;

            {
                defaultEngine = new TypedefTypeEngine(PlanNumIdEngine.instance);
                // Empty maps mean no context-specific engine or optionality override for this
                // attribute.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                

                _planNumId = new AttributeEngine<Attributes>(Attributes.planNumId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            }


            {
                // defaultEngine is reassigned in each block. Each AttributeEngine keeps the engine
                // that was current when it was built.
                defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                

                _modified = new AttributeEngine<Attributes>(Attributes.modified, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            }

            {
                defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                

                // Only this attribute passes true as the second argument. The other two pass
                // false.
                _freeSlotModification = new AttributeEngine<Attributes>(Attributes.freeSlotModification, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            }

        
        }
    
        @Override
        public AdpIdU create()
        {
            // A new instance starts with planNumId null and both object attributes null.
            return new AdpIdU();
        }

    }

}
