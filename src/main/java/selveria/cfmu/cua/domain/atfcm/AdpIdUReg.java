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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Domain object representing an AdpIdUReg.
 */
public class AdpIdUReg extends AdpIdReg
{

    private static final long serialVersionUID = 1L;

    /**
     * The unique (across releases) type identifier string for this type.
     */
    public static final String TYPE_ID = "_atfcm_AdpIdUReg";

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
        // AdpIdReg's own code calls this with its class and must receive this subclass's TYPE_ID.
        // Other invokers are answered by the superclass.
        return invoker==AdpIdUReg.class || invoker==AdpIdUReg.class.getSuperclass()? TYPE_ID:super.typeId(invoker);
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
        // The int field cannot be null, so the flag records null-ness. It starts true, so the
        // getter throws until setPlanNumId runs.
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
     * Regulation selection mode .
     */
    private  RegulationFilter _regulationFilter;
    /**
     * Sets the value for the regulation selection mode  attribute.
     *
     * @param regulationFilter the value to set
     */
    public void setRegulationFilter(RegulationFilter regulationFilter) { this._regulationFilter = regulationFilter;}
    /**
     * Returns the value for the regulation selection mode  attribute.
     *
     * @return the value of the attribute
     */
    public RegulationFilter getRegulationFilter() { return _regulationFilter; }


    //
    // methods to trigger runtime operation such as validate, encode, decode, etc.
    //
    @Override
    public int hashCode()
    {
        // planNumId and regulationFilter do not enter the hash, so objects that differ only there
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
    public AdpIdUReg copy()
    {
        // Copies are made under the IEM exchange model.
        return (AdpIdUReg) deepCopy(new CopyContext(ExchangeModelType.IEM));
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
        // Identity short-circuits. An object that is not an AdpIdUReg leaves equals false even
        // when the inherited attributes match.
        boolean equals = (this == o);
        if (!equals)
        {
            if (super.deepEquals(o, context) && o instanceof AdpIdUReg)
            {
                final AdpIdUReg that = (AdpIdUReg) o;
                equals =  Engine.instance._planNumId.deepEquals(_planNumId, _planNumIdNull, that._planNumId, that._planNumIdNull, context) && Engine.instance._regulationFilter.deepEquals(_regulationFilter, that._regulationFilter, context);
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

         // Results are cached in the context. Setting visited before validateClass stops a
         // reference cycle from recursing back into this object.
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

         // Inherited errors and this class's attribute errors are merged under this TYPE_ID. The
         // null arrays add nothing further.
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
        // The result of add is reassigned because it may create the list. The list stays null when
        // nothing is reported.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._planNumId.validate(_planNumId, _planNumIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationFilter.validate(_regulationFilter, context, version));

        return errors;
    }
     /**
      * {@inheritDoc}
      */
    @Override
     public AdpIdUReg deepCopy(CopyContext context)
     {
         // The new instance receives inherited attributes first, then this class's own.
         AdpIdUReg copy = new AdpIdUReg();

         deepCopyAttributes(copy, context);

         return copy;
     }

    /**
     * Copies the attribute values of this instance into the passed in copy.
     *
     * @param copy the copy to apply the attribute values to
     * @param context the paremeters of the copy operation
     */
    protected void deepCopyAttributes(AdpIdUReg copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        
        // The flag is copied with the value. The new object's flag is true, so without it the copy
        // would report planNumId as null.
        copy._planNumId = _planNumId;
        copy._planNumIdNull = _planNumIdNull;
        // regulationFilter goes through its engine with the caller's context.
        copy._regulationFilter = (RegulationFilter) Engine.instance._regulationFilter.deepCopy(_regulationFilter, context);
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
        // The pair is marked visited before the comparison, so cycles stop here. Only a non-null
        // delta is stored as details.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null argument yields a null delta of left FALSE and right TRUE: this side is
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
                // This branch is reached only when both typeIds are equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AdpIdUReg) o, context);

                // No attribute differences leave delta null, so equal objects produce null.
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
    protected List<AttributeDelta> deltaAttributes(AdpIdUReg that, DeltaContext context) 
    {
        List<AttributeDelta> deltas = null;
        
        deltas = super.deltaAttributes(that, context);

        // The policy is found by this TYPE_ID. With none, both attributes use the default
        // algorithm. Otherwise only listed attributes are compared, each with the policy's
        // algorithm. Inherited deltas are always gathered first.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AdpIdUReg.TYPE_ID);
        
        if (classPolicy == null)
        {
            // A null flag becomes a null Integer, so an unset planNumId is compared as absent
            // rather than by its leftover int value.
            deltas = AttributeEngine.add(deltas, Engine.instance._planNumId.delta( (_planNumIdNull)?null:_planNumId, (that._planNumIdNull)?null:that._planNumId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationFilter.delta(_regulationFilter, that._regulationFilter, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.planNumId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.planNumId); 
                deltas = AttributeEngine.add(deltas, Engine.instance._planNumId.delta( (_planNumIdNull)?null:_planNumId, (that._planNumIdNull)?null:that._planNumId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationFilter))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationFilter); 
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationFilter.delta(_regulationFilter, that._regulationFilter, algorithm, context));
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
         * Regulation selection mode .
         */
        regulationFilter;
        
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Both attributes are reported as supported by every NMVersion.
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
     * {@link AdpIdUReg} class.
     */
    public static class Engine extends AdpIdReg.Engine
    {

        /**
         * The Singleton instance of this class.
         */
        public static final AdpIdUReg.Engine instance = new AdpIdUReg.Engine(AdpIdUReg.class, false, false);

        /**
         * Meta data for this class type.
         */
        public AttributeEngine<Attributes> _planNumId;
        public AttributeEngine<Attributes> _regulationFilter;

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
            // Inherited attribute engines are initialised before these.
            super.initialise();

            // One affectingContexts set is shared by both attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

        
            TypeEngine defaultEngine;

            {
                defaultEngine = new TypedefTypeEngine(PlanNumIdEngine.instance);
                // Empty maps mean no per-context engine or optionality override applies.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                

                _planNumId = new AttributeEngine<Attributes>(Attributes.planNumId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            }


            {
                // regulationFilter is handled by an enum engine, unlike the typedef engine used
                // for planNumId.
                defaultEngine = new EnumTypeEngine(RegulationFilter.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                

                _regulationFilter = new AttributeEngine<Attributes>(Attributes.regulationFilter, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            }

        
        }
    
        @Override
        public AdpIdUReg create()
        {
            // A fresh instance has planNumId null and regulationFilter null.
            return new AdpIdUReg();
        }

    }

}
