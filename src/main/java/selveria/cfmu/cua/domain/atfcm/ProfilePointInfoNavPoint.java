/*
 * Extends ProfilePointInfoPoint with one mandatory string attribute, _info, checked through a
 * typedef engine over NavPointIdEngine, and supplies copy, deep equality, validation and delta
 * operations that run the superclass logic before handling _info. All attribute work is routed
 * through the static Engine.instance. Validation and delta results are stored in the supplied
 * context, keyed by the object or by the (this, other) identity pair, so a revisited node is not
 * processed twice. Delta comparison of _info follows a ClassDeltaPolicy registered under TYPE_ID
 * when one exists.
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

public class ProfilePointInfoNavPoint extends ProfilePointInfoPoint
{
    private static final long serialVersionUID = 1L;
    /**
     * Used as this class's type id and as the key for its delta policy.
     */
    public static final String TYPE_ID = "_atfcm_ProfilePointInfoNavPoint";

    //Attributes declarations:
    private java.lang.String _info;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The object itself serves as its delta identity.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Returns TYPE_ID for this class or its direct superclass ProfilePointInfoPoint as
        // invoker; other invoker classes are resolved by the superclass implementation.
        return (invokerClass == ProfilePointInfoNavPoint.class ||
                invokerClass == ProfilePointInfoNavPoint.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }
    
    /* ---------------------- Attributes Access ----------------------------- */
    /*
     * info
     */
    public void setInfo(java.lang.String info)
    {
        this._info = info;
    }

    public java.lang.String getInfo()
    {
        return this._info;
    }


    
    /* ---------------------- hashCode ---------------------------------------*/

    public int hashCode()
    {
        // _info does not contribute, so instances differing only in _info share a hash code.
        int code = super.hashCode();
        return code;
    }//------End of hashCode()------
    

    /* ---------------------- copy -------------------------------- */

    public ProfilePointInfoNavPoint copy()
    {
        // Uses an IEM exchange-model copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }//------End of copy------
    


    /* ---------------------- deepEquals -------------------------------- */

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        // Only when the references differ and the superclass comparison passes is the type checked
        // and _info compared; otherwise equals keeps its first value.
        if (!equals && super.deepEquals(o, context))
        {
            //Class equals:
            if (o instanceof ProfilePointInfoNavPoint)
            {
                ProfilePointInfoNavPoint that = (ProfilePointInfoNavPoint)o;
                // For example, two NavPoint objects with equal inherited state but different _info
                // values end up not equal.
                equals = Engine.instance._info.deepEquals(this._info, that._info, context);
            }
        }

        return equals;
    }//------End of deepEquals------


    
    /* ---------------------- validate -------------------------------- */
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // A stored result for this object in the context is returned without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Setting the visited flag before validating keeps a cycle back to this object from
            // recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }//------End of validate () -------------------
    

    /*
     * validateClass
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass error is merged with this class's attribute errors by
        // ClassTypeEngine.add.
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // No element-level or keyed errors are produced here, so both of these arguments are null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(
            typeId(),  
            error,
            attributeValidationErrorList, 
            emElementErrorsStr, 
            validationErrorsStr);
        
    }//-------End method validateClass-------
        
        
   /*
    * validateAttributes
    */        
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        
        // Validates _info against the mandatory NavPointId typedef engine, and AttributeEngine.add
        // receives the result together with the list, which starts null.
        errors = AttributeEngine.add(errors, Engine.instance._info.validate(_info, context, version));
        
        return errors;
    }//..........End method validateAttributes.............


    /* ---------------------- deepCopy -------------------------------- */

    public ProfilePointInfoNavPoint deepCopy(CopyContext context)
    {
        // deepCopyAttributes populates the new instance, running the superclass chain first.
        ProfilePointInfoNavPoint copy = new ProfilePointInfoNavPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }//------End of deepCopy------

    protected void deepCopyAttributes(ProfilePointInfoNavPoint copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // _info is copied through its attribute engine and cast back to String.
        copy._info = (java.lang.String)Engine.instance._info.deepCopy(this._info, context);
    }
 

    /* ---------------------- delta -------------------------------- */

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The identity pair of this and o keys the visited state and the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } 
        else
        {
            context.setVisited(identityPair);

            // Other side null: the delta records left FALSE and right TRUE.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProfilePointInfoNavPoint)o, context);
                // A null attribute list means no differences, and the method then returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Equal pairs store no details; only a real delta is stored.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }//------End of delta------


    protected List<AttributeDelta> deltaAttributes(ProfilePointInfoNavPoint that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // Looks up a policy by this class's TYPE_ID; the three cases below depend on whether it
        // exists and whether it lists info.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        
        // No policy: _info is compared with the default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._info.delta(this._info, that._info, context));
        }
        else if (classPolicy.containsAttribute(Attributes.info))
        {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.info);
            deltas = AttributeEngine.add(deltas, Engine.instance._info.delta(this._info, that._info, algorithm, context));
        }
        
        return deltas;
    }

	//Inner enum with existing attributes
    public enum Attributes implements Versioned
    {
        visibilityStatus,
        info;
        
        public boolean isSupportedBy(NMVersion version) { return true; }
    }
	
	/**
	 * Supported by every NMVersion.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

    /* ---------------------- Engine -------------------------------- */

    public static class Engine extends ProfilePointInfoPoint.Engine
    {
        public static final Engine instance =
            new Engine(ProfilePointInfoNavPoint.class, false, false);

        public AttributeEngine<ProfilePointInfoNavPoint.Attributes> _info; //NavPointIdType

        /*
         * Constructor
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /*
         * initialise
         */
        protected void initialise()
        {
            // Superclass engines are initialised first, then _info.
            super.initialise();

            // _info is mandatory, and the empty collections give it no context-specific engine,
            // optionality or affecting contexts.
            final boolean isOptional = false;

            final HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            // The default type engine is a typedef over NavPointIdEngine.instance.
            final TypeEngine defaultEngine = new TypedefTypeEngine(NavPointIdEngine.instance);

            final Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();

            final Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            _info = new AttributeEngine<ProfilePointInfoNavPoint.Attributes>(
                    ProfilePointInfoNavPoint.Attributes.info, isOptional, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

        }
        
        public ProfilePointInfoNavPoint create()
        {
        	// Returns an empty instance.
        	return new ProfilePointInfoNavPoint();
        }
    }

}
