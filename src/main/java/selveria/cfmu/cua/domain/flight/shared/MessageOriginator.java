/*
 * Models a message originator as an air navigation unit id string plus a network address, offering
 * deep equality, deep copy, versioned validation and delta computation over them. Every operation
 * visits the id first and the address second and delegates each step to the AttributeEngine held
 * in the Engine singleton, so the per-attribute behaviour lives in those engines rather than here.
 * The validation and delta paths mark what they reach in their context and reuse the stored result
 * on a repeat visit within the same run. Overloads without a context create an IEM-typed one and
 * forward to the full versions.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageOriginator implements ModelClass
{
    private static final long serialVersionUID = 1L;
	/**
	 * The delta code compares this id across objects to spot a type mismatch, and uses it to look
	 * up a class delta policy.
	 */
	public static final String TYPE_ID = "_flight_shared_MessageOriginator";
    
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Delta identity is the object itself.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoker class and always answers TYPE_ID.
     */
    public String typeId(@SuppressWarnings("unused") Class<?> invokerClass)
    {
        return typeId();
    }

    
    public void setAirNavigationUnitId(String airNavigationUnitId)
    {
        _airNavigationUnitId = airNavigationUnitId;
    }

    public String getAirNavigationUnitId()
    {
        return _airNavigationUnitId;
    }

    
    public void setAddress(NetworkAddress address)
    {
        _address = address;
    }

    public NetworkAddress getAddress()
    {
        return _address;
    }

    
    /**
     * Every instance hashes to 0, which keeps hash codes consistent for any two objects deepEquals
     * treats as equal.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Non-model objects and null are unequal. A ComplexModelObject is checked through deepEquals
     * with a fresh IEM equality context, which yields false unless it is a MessageOriginator.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version for validate calls that name none, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject m)
    {
        return delta(m, new DeltaContext(ExchangeModelType.IEM));
    }

    public MessageOriginator copy()
	{
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise the id is compared first, and the address is
     * compared only when the ids match, because of the short-circuit &&.
     */
    public boolean deepEquals(ComplexModelObject m, EqualsContext context)
    {
        boolean equals = this == m;
        
        if (!equals)
        {
            if (m instanceof MessageOriginator)
            {
                MessageOriginator that = (MessageOriginator) m;
                equals = Engine.instance._airNavigationUnitId.deepEquals(this._airNavigationUnitId, that._airNavigationUnitId, context)
                         && Engine.instance._address.deepEquals(this._address, that._address, context);
            }
        }
        return equals;
    }
    
    /**
     * The object is flagged visited before validateClass runs, so if attribute validation reaches
     * this object again it takes the visited branch instead of recursing. The computed error is
     * then stored for later visits within the same context.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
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
        return error;
    }
    
    /**
     * Creates an unsupported-version error, with the version formatted to three components, only
     * when isSupportedBy returns false. ClassTypeEngine.add then combines it with the attribute
     * errors under this type id; element errors and the error map are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), 
                                   error, 
                                   attributeValidationErrorList, 
                                   emElementErrorsStr, 
                                   validationErrorsStr);
    }
    
    /**
     * Begins with null and folds in the id's validation result, then the address's, through
     * AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._airNavigationUnitId.validate(this._airNavigationUnitId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._address.validate(this._address, context, version));
        
        return errors;
    }

    /**
     * Creates an empty instance and copies each attribute into it through its engine, using the
     * one context for both.
     */
    public MessageOriginator deepCopy(CopyContext context)
    {
        MessageOriginator copy = new MessageOriginator();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * The casts assume the id engine returns a String and the address engine a NetworkAddress.
     */
    protected void deepCopyAttributes(MessageOriginator copy, CopyContext context)
    {
        copy._airNavigationUnitId = (String) Engine.instance._airNavigationUnitId.deepCopy(this._airNavigationUnitId, context);
        copy._address = (NetworkAddress) Engine.instance._address.deepCopy(this._address, context);
    }

    /**
     * Treats this object as the left side and m as the right side. When m is null the result is a
     * null delta (left FALSE, right TRUE); when the type ids differ it is a type-id delta holding
     * both ids; otherwise a delta is built only if deltaAttributes returns a list, else null is
     * returned. Visiting the identity pair before the comparison stops a cycle from recursing into
     * the same pair, and only a non-null delta is stored as the pair's details.
     */
    public ClassTypeDelta delta(ModelObject m, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, m);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (m == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);        
            }
            else if (!this.typeId().equals(m.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(m.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MessageOriginator)m, context);
            
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();     
                    delta.setTypeId(this.typeId());

                    // setAttributeDeltas takes an array, so the list is copied into one of the
                    // same size.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
                
            }
            
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * When no policy is registered for TYPE_ID, both attributes are compared with default
     * algorithms. A policy restricts the comparison to the attributes it contains, each with its
     * own algorithm: for a policy naming only address, a change in airNavigationUnitId is never
     * reported.
     */
    protected List<AttributeDelta> deltaAttributes(MessageOriginator that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        
        ClassDeltaPolicy classPolicy = context.getPolicy(MessageOriginator.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._airNavigationUnitId.delta(this._airNavigationUnitId, that._airNavigationUnitId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._address.delta(this._address, that._address, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.airNavigationUnitId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airNavigationUnitId);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._airNavigationUnitId.delta(this._airNavigationUnitId,  that._airNavigationUnitId, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.address))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.address);
                
                deltas = AttributeEngine.add(deltas, Engine.instance._address.delta(this._address,  that._address, algorithm, context));
            }
        }
                    
        return deltas;
    }    
    
    /**
     * Attribute keys for the engines and for policy lookup; each constant is supported by any
     * version.
     */
    public enum Attributes implements Versioned
    {
        airNavigationUnitId,
        address;
    
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
//----------------------------------------------------------------------------------------------
//--- Members data and methods.                                                              
//----------------------------------------------------------------------------------------------
    private String _airNavigationUnitId;
    /**
     * The id and the address remain null until set through a setter or by deepCopyAttributes.
     */
    private NetworkAddress _address;

    /**
     * Accepts every version, so validation of this class never produces an unsupported-version
     * error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

//----------------------------------------------------------------------------------------------
//--- Engine.                                                                                
//--- The engine determines the type engines needed to process this class and its members.   
//----------------------------------------------------------------------------------------------

    static public class Engine extends ClassEngine
    {
        /**
         * Sole engine used by all instances to reach the attribute engines.
         */
        public static final Engine instance = new Engine(MessageOriginator.class, false, false);
        
        public AttributeEngine<Attributes> _airNavigationUnitId;
        public AttributeEngine<Attributes> _address;
        
        /**
         * Creates one AttributeEngine per attribute, each with its own default type engine and its
         * own empty maps of context-specific engines and presence.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
    
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

            // Shared by all attribute engines of this class
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The id is a plain String, so it is handled by a TypedefTypeEngine around
            // AirNavigationUnitIdEngine instead of a class engine.
            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            
            _airNavigationUnitId = new AttributeEngine<Attributes>(  Attributes.airNavigationUnitId
                                      ,true
                                      ,defaultEngine
                                      ,contextualEngines
                                      ,contextualOptionality
                                      ,affectingContexts);

            // The address uses a class engine wrapping NetworkAddress's engine, with fresh maps
            // that are not shared with the id.
            defaultEngine = new ClassTypeEngine(NetworkAddress.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            
            _address = new AttributeEngine<Attributes>(  Attributes.address
                                      ,true
                                      ,defaultEngine
                                      ,contextualEngines
                                      ,contextualOptionality
                                      ,affectingContexts);
        }

        /**
         * Registers this class as neither abstract nor final.
         */
        protected Engine(Class<?> type, boolean abstractType, boolean finalType)
        {
            super((Class) type, abstractType, finalType);
        }
        
        /**
         * Returns a new instance with both the id and the address null.
         */
        public MessageOriginator create()
        {
            return new MessageOriginator();
        }
    }
}
