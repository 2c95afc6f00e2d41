/*
 * Models a class with two optional attributes, a boolean reference location and a location
 * qualifier enum, and gives it equality, validation, copying and delta computation. Each of these
 * operations hands the per-attribute work to the attribute engines held by the static Engine
 * singleton, so those engines must be built before any operation runs. The short entry points
 * build a default IEM context and forward to the context-taking versions. The validation and delta
 * versions record visited objects in the context, so shared or cyclic references are processed
 * once. The boolean attribute keeps a separate null flag because a primitive cannot hold null.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public final class FlightConditionCircumstance implements ModelClass
{
        private static final long serialVersionUID = 1L;
    /**
     * Serves as the result of typeId() and as the key under which deltaAttributes looks up a class
     * delta policy.
     */
    public static final String TYPE_ID = "aixm51_FlightConditionCircumstance";
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Delta identity is the instance itself, not any of its attribute values.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoker class is ignored; every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private boolean _referenceLocation;
    /**
     * Starts true, so a new object reports referenceLocation as unset until the setter runs.
     */
    private boolean _referenceLocationNull = true;
    private CodeLocationQualifierType _relationWithLocation;
    
    public void setReferenceLocation(boolean _referenceLocation)
    {
        this._referenceLocation = _referenceLocation;
        // Any call to the setter clears the null flag, including a call with false, so false is
        // stored as a real value.
        _referenceLocationNull = false;
    }
    
    public boolean getReferenceLocation()
    {
        // Throws instead of returning the primitive default false, so callers cannot mistake an
        // unset value for false; check isReferenceLocationNull first.
        if (_referenceLocationNull)
            throw new UndefinedPrimitiveFieldException("referenceLocation");
        
        return _referenceLocation;
    }
    
    public void setReferenceLocationNull()
    {
        // Only the flag changes and the stored primitive is kept. Equality, validation and delta
        // all read the flag, so that stale value is never used.
        _referenceLocationNull = true;
    }
    
    public boolean isReferenceLocationNull()
    {
        return _referenceLocationNull;
    }
    
    /**
     * Unlike the boolean, absence here is plain null with no separate flag.
     */
    public void setRelationWithLocation(CodeLocationQualifierType _relationWithLocation)
    {
        this._relationWithLocation = _relationWithLocation;
    }
    
    public CodeLocationQualifierType getRelationWithLocation()
    {
        return _relationWithLocation;
    }
    
    //------------------------------------------------------------------
    // DEFAULT EQUALS IMPLEMENTATION
    //------------------------------------------------------------------

    public int hashCode()
    {
        // Every instance hashes to 0, so objects that deepEquals treats as equal always share a
        // hash code.
        int code = 0;
        return code;
    }
    
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject is unequal. deepEquals then also requires the
        // argument to be this class.
        if (o instanceof ComplexModelObject)
            return deepEquals
                ((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        
        return false;
    }

    //------------------------------------------------------------------
    // DEFAULT VALIDATION IMPLEMENTATION
    //------------------------------------------------------------------

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[] {24, 0, 0});
    public final ClassTypeValidationError validate (String role)
    {
        // Defaults to version 24.0.0 held in CURRENT_VERSION.
        return validate (role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate (String role, NMVersion version)
    {
        // Builds an IEM context with the DEFAULT validation context and the given role.
        return validate
            (new ValidateContext (ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate (ValidateContext context)
    {
        return validate (context, CURRENT_VERSION);
    }

    //------------------------------------------------------------------
    // DEFAULT DELTA IMPLEMENTATION
    //------------------------------------------------------------------

    public final ClassTypeDelta delta (ModelObject o)
    {
        return delta (o, new DeltaContext(ExchangeModelType.IEM));
    }

    //------------------------------------------------------------------
    // DEFAULT COPY IMPLEMENTATION
    //------------------------------------------------------------------

    public FlightConditionCircumstance copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //------------------------------------------------------------------
    // CUSTOMIZABLE EQUALS IMPLEMENTATION
    //------------------------------------------------------------------

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity is checked first, so an object always equals itself without touching the
        // engines.
        boolean equals = this == o;
        
        if (!equals && o instanceof FlightConditionCircumstance)
        {
            FlightConditionCircumstance that = (FlightConditionCircumstance)o;
            // The boolean engine gets both null flags, so two unset values compare by flag
            // whatever their stored primitives. The && skips the enum comparison once the booleans
            // differ.
            equals =
                Engine.instance._referenceLocation.deepEquals(_referenceLocation, _referenceLocationNull, that._referenceLocation, that._referenceLocationNull, context)
                && Engine.instance._relationWithLocation.deepEquals(_relationWithLocation, that._relationWithLocation, context);
        }

        return equals;
    }

    //------------------------------------------------------------------
    // CUSTOMIZABLE VALIDATION IMPLEMENTATION
    //------------------------------------------------------------------

    public ClassTypeValidationError validate (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // On a revisit, the result cached for this object is returned, so a cycle in the object
        // graph does not recurse forever.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else
        {
            // Marked before validateClass runs, so a recursive path back to this object takes the
            // cached branch.
            context.setVisited (this);
            error = this.validateClass (context, version);
            context.setVisitedDetails (this, error);
        }
        
        return error;
    }

    protected ClassTypeValidationError validateClass (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // An unsupported version gives an error carrying the formatted version, but the attribute
        // checks below still run and are merged in.
        if (!isSupportedBy (version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes (context, version);
        
        // This class adds no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add (typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes
        (ValidateContext context, NMVersion version)
    {
        // The list starts null, and AttributeEngine.add folds in each attribute's result in
        // declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add (errors, Engine.instance._referenceLocation.validate(_referenceLocation, _referenceLocationNull, context, version));
        errors = AttributeEngine.add (errors, Engine.instance._relationWithLocation.validate(_relationWithLocation, context, version));
        return errors;
    }

    //------------------------------------------------------------------
    // CUSTOMIZABLE COPY IMPLEMENTATION
    //------------------------------------------------------------------

    public FlightConditionCircumstance deepCopy(CopyContext context)
    {
        FlightConditionCircumstance copy = new FlightConditionCircumstance();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightConditionCircumstance copy, CopyContext context)
    {
	    // The primitive and its null flag are copied together so the copy keeps the same set or
	    // unset state. The enum is copied through its engine.
	    copy._referenceLocation = _referenceLocation;
	    copy._referenceLocationNull = _referenceLocationNull;
        copy._relationWithLocation = (CodeLocationQualifierType)Engine.instance._relationWithLocation.deepCopy(_relationWithLocation, context);
    }

    //------------------------------------------------------------------
    // CUSTOMIZABLE DELTA IMPLEMENTATION
    //------------------------------------------------------------------

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {	    
	ClassTypeDelta delta = null;

        // The pair is keyed on both objects, so the same object compared against different
        // partners gets separate cache entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>((ModelObject)this, o);

        if (context.wasVisited(identityPair))
            delta =
                (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            // Marked before any comparison, so cyclic references reaching this pair again see it
            // as visited.
            context.setVisited(identityPair);

            // A null argument gives a delta whose null delta has left FALSE and right TRUE,
            // meaning this side is present and the other absent.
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
                List<AttributeDelta> attributeDeltaList
                    = deltaAttributes((FlightConditionCircumstance)o, context);
                
                // A null list means no attribute differed, so the delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as visited details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

	return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes
	(FlightConditionCircumstance that, DeltaContext context)
    {
	List<AttributeDelta> deltas = null;
        // With no policy registered for this type, every attribute is compared with its default
        // algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(FlightConditionCircumstance.TYPE_ID);
        
        if (classPolicy == null)
        {
            // An unset boolean is passed as null rather than its stale primitive. For example,
            // this side unset and the other set to true gives delta(null, TRUE).
            deltas = AttributeEngine.add (deltas, Engine.instance._referenceLocation.delta(_referenceLocationNull ? null : Boolean.valueOf(_referenceLocation), that._referenceLocationNull ? null : Boolean.valueOf(that._referenceLocation), context));
            deltas = AttributeEngine.add (deltas, Engine.instance._relationWithLocation.delta(_relationWithLocation, that._relationWithLocation, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy names for it.
            if (classPolicy.containsAttribute(Attributes.referenceLocation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
                deltas = AttributeEngine.add (deltas, Engine.instance._referenceLocation.delta(_referenceLocationNull ? null : Boolean.valueOf(_referenceLocation), that._referenceLocationNull ? null : Boolean.valueOf(that._referenceLocation), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.relationWithLocation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relationWithLocation);
                deltas = AttributeEngine.add (deltas, Engine.instance._relationWithLocation.delta(_relationWithLocation, that._relationWithLocation, algorithm, context));
            }
        }

	return deltas;
    }
    
    //------------------------------------------------------------------
    // INTRINSIC PROPERTY ENUM
    //------------------------------------------------------------------
    
    public enum Attributes implements Versioned
    {
        referenceLocation,
        relationWithLocation,
        ;
        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    //------------------------------------------------------------------
    // SUPPORT FOR CURRENT VERSION
    //------------------------------------------------------------------
    
    public boolean isSupportedBy(NMVersion version)
    {
        // Every version is reported as supported, so validateClass adds no unsupported-version
        // error for this class.
        return true;
    }
    
    //------------------------------------------------------------------
    // META-DATA
    //------------------------------------------------------------------

    public static final class Engine extends ClassEngine
    {
        /**
         * Created when the class loads, marked as not abstract and final.
         */
        public static final Engine instance = new Engine(FlightConditionCircumstance.class, false, true);
        
        /**
         * Both fields stay null until initialise() assigns them, and every operation in the outer
         * class reads them.
         */
        public AttributeEngine<Attributes> _referenceLocation;
        public AttributeEngine<Attributes> _relationWithLocation;
        
        protected Engine (Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super ((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            
            // Validation contexts that affect whether the presence of these attributes is correct.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            
            // referenceLocation uses a boolean engine with no context-specific engines or
            // optionality.
            TypeEngine defaultEngine = new BooleanTypeEngine();
            
            
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _referenceLocation =
                new AttributeEngine<Attributes>
                (Attributes.referenceLocation, false, defaultEngine, 
                 contextualEngines, contextualOptionality, affectingContexts);

            // The variable is reused. The first attribute engine already holds its boolean engine,
            // so reassigning it here affects only relationWithLocation.
            defaultEngine = new EnumTypeEngine(CodeLocationQualifierType.Engine.instance);
            
            
            // Fresh maps keep the second attribute from sharing the first one's maps. The
            // affectingContexts set, however, is passed to both.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _relationWithLocation =
                new AttributeEngine<Attributes>
                (Attributes.relationWithLocation, false, defaultEngine, 
                 contextualEngines, contextualOptionality, affectingContexts);

        }

	/**
	 * Returns a new instance with both attributes unset.
	 */
	public FlightConditionCircumstance create()
	{
	    FlightConditionCircumstance modelObject =
                new FlightConditionCircumstance();
	    return modelObject;
	}
    }

}
