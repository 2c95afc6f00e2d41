/*
 * Holds a reference to an environment object as three attributes, a type enum and two strings, and
 * gives it the model engine's equality, validation, deep copy and delta operations. Each operation
 * works through the shared Engine.instance, whose three AttributeEngine fields carry the
 * per-attribute comparison, validation, copy and difference logic. The class methods only sequence
 * the attributes, in the order type, uid, bid. Validation and delta record the visited object or
 * object pair in their context before doing any work, so recursive walks over shared or cyclic
 * graphs reuse the stored result. The convenience overloads build an ExchangeModelType.IEM context
 * and, where a version is needed, use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Fields are plain mutable references set through the setters; every model operation reads the
 * fields directly rather than through the getters, so overriding a getter does not change
 * equality, copy, validation or delta results.
 */
public class EnvObjectRef implements ModelClass
{
    
    /*
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /*
     * Class Type Identifier
     */
    public static final java.lang.String TYPE_ID = "_env_map_EnvObjectRef";
 
    
    /*
     * Instance Variables
     */
    
    private java.lang.String _uid;
    private java.lang.String _bid;
    /**
     * Declared last but handled first: every attribute sequence in this class processes type
     * before uid and bid.
     */
    private selveria.cfmu.cua.domain.env.EnvObjectType _type;

    //--------------------------------------------------------------------//

    /*
     * Type Identifier Methods
     */

    public java.lang.String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        // The instance itself is returned as its delta identity, rather than a value built from
        // uid or bid.
        return this;
    }

    /*
     * Type Identifier Methods
     */

    public java.lang.String typeId(java.lang.Class<?> pInvokerClass)
    {
        // The invoker class is ignored, so every caller gets TYPE_ID.
        java.lang.String typeId = null;
        typeId = TYPE_ID;
        return typeId;
    }
 
    /*
     * Setters and Getters
     */

    public void setType(selveria.cfmu.cua.domain.env.EnvObjectType pType)
    {
        // No check is made here, and null is stored as given; the attribute engine judges the
        // value only when validate runs.
        _type = pType;
    }
    public selveria.cfmu.cua.domain.env.EnvObjectType getType()
    {
        return _type;
    }

    //--------------------------------------------------------------------//

    public void setUid(java.lang.String pUid)
    {
        _uid = pUid;
    }
    public java.lang.String getUid()
    {
        return _uid;
    }

    //--------------------------------------------------------------------//

    public void setBid(java.lang.String pBid)
    {
        _bid = pBid;
    }
    public java.lang.String getBid()
    {
        return _bid;
    }

    //--------------------------------------------------------------------//

    /*
     * Object Methods
     */

    public int hashCode()
    {
        // A constant 0 keeps the hash consistent with the deep equals below whatever the mutable
        // fields hold, since any two equal instances hash alike.
        int hashCode = 0;
        return hashCode;
    }

    //--------------------------------------------------------------------//

    public final boolean equals(Object pOther)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise a deep
        // comparison runs in a fresh IEM equals context.
        if (pOther instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)pOther, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    //--------------------------------------------------------------------//

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    public final ClassTypeValidationError validate(java.lang.String pTraceabilityPath)
    {
        // Always uses CURRENT_VERSION; callers that need another model version must use the
        // two-argument overload.
        return validate(pTraceabilityPath, CURRENT_VERSION);
    }

    /**
     * Checks the validity of the instance against the supplied model version.
     */
    public final ClassTypeValidationError validate(java.lang.String pTraceabilityPath, NMVersion pVersion)
    {
        // Builds an IEM validate context with the DEFAULT validation context, and carries the
        // traceability path into that context.
        return
          validate(
            new ValidateContext(
              ExchangeModelType.IEM,
              ValidationContext.DEFAULT,
              pTraceabilityPath),
              pVersion);
    }

    public ClassTypeValidationError validate(ValidateContext pValidateContext)
    {
        // Reuses the caller's context so its visited state is shared, and validates against
        // CURRENT_VERSION.
        return validate(pValidateContext, CURRENT_VERSION);
    }

    //--------------------------------------------------------------------//

    public final ClassTypeDelta delta(ModelObject pOther)
    {
        // A fresh IEM delta context is built for each call, so visited pairs are not shared with
        // other delta runs.
        return delta(pOther, new DeltaContext(ExchangeModelType.IEM));
    }

    //--------------------------------------------------------------------//

    /**
     * Returns a copy of this object.
     *
     * The copy is a deep copy.
     */
    public EnvObjectRef copy()
    {
        // Each call starts an empty IEM copy context, and deepCopy does the work.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //--------------------------------------------------------------------//

    /**
     * Returns <code>true</code> if this object 'equals' pOther, i.e., each nested object in 
     * this object 'deep-equals' each corresponding nested object in the argument
     * object. 
     */
    
    public boolean deepEquals(ComplexModelObject pOther, EqualsContext pEqualsContext)
    {
        // Identity short-circuits the attribute checks, so the same instance is always equal to
        // itself.
        boolean isEqual = (this == pOther);
        EnvObjectRef typedOther;
        // Only an EnvObjectRef or a subclass can compare equal; any other type leaves isEqual
        // false.
        if (!isEqual && pOther instanceof EnvObjectRef)
        {
            typedOther = (EnvObjectRef)pOther;
            // The && chain stops at the first attribute that differs. It compares type, then uid,
            // then bid, each through its attribute engine with the caller's equals context.
            isEqual = (Engine.instance._type.deepEquals(_type, typedOther._type, pEqualsContext) && Engine.instance._uid.deepEquals(_uid, typedOther._uid, pEqualsContext) && Engine.instance._bid.deepEquals(_bid, typedOther._bid, pEqualsContext));
        }
        return isEqual;
    }

    //--------------------------------------------------------------------//

    /**
     * Checks the validity of the instance against the supplied model version.
     */
    

    public ClassTypeValidationError validate(ValidateContext pValidateContext, NMVersion pVersion)
    {
        ClassTypeValidationError clsValidationError = null;

        // A hit means this object was already seen in this context, which includes a re-entrant
        // call while its own validation is still running. The stored details are returned without
        // recursing again.
        if (pValidateContext.wasVisited(this))
        {
            clsValidationError = (ClassTypeValidationError)pValidateContext.getVisitedDetails(this);
        }
        else 
        {
            // mark as visited before recursing into component objects
            pValidateContext.setVisited(this);

            // Whatever validateClass returns is stored below, so later visits in the same context
            // get that same object.
            clsValidationError = validateClass(pValidateContext, pVersion);

            // mark that we validated this object
            pValidateContext.setVisitedDetails(this, clsValidationError);
        }

        return clsValidationError;
    }

    //--------------------------------------------------------------------//

    protected ClassTypeValidationError validateClass(ValidateContext pValidateContext, NMVersion pVersion)
    {
        ClassTypeValidationError clsValidationError = null;
        // An error is built only for an unsupported version. This class's isSupportedBy returns
        // true, so that branch is taken only if a subclass overrides it.
        if (!isSupportedBy(pVersion))
        {
            clsValidationError = new ClassTypeValidationError();
            clsValidationError.setUnsupportedVersion(pVersion.format(3));
        }

        // Attribute errors are merged with any version error. Element error strings and the error
        // map are not produced by this class and are passed as null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(pValidateContext, pVersion);
        java.lang.String[] emElementErrorsStr = null;
        Map<java.lang.String,List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add combines the parts under this class's type id, and its return value
        // replaces the local error.
        clsValidationError =
          ClassTypeEngine.add(
            typeId(),
            clsValidationError,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
        return clsValidationError;
    }

    //--------------------------------------------------------------------//

    private List<AttributeValidationError> validateAttributes(ValidateContext pValidateContext, NMVersion pVersion)
    {
        // The list starts null and each AttributeEngine.add returns the list to carry forward, so
        // results accumulate in type, uid, bid order.
        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList =
          AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._type.validate(_type, pValidateContext, pVersion));

        attributeValidationErrorList =
          AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._uid.validate(_uid, pValidateContext, pVersion));

        attributeValidationErrorList =
          AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._bid.validate(_bid, pValidateContext, pVersion));

        return attributeValidationErrorList;
    }

    //--------------------------------------------------------------------//

    /**
     * Returns a copy of this object.
     *
     * The copy is a deep copy. Changes to the source DO NOT modify the copy and vice versa.
     */
  
    public EnvObjectRef deepCopy(CopyContext pCopyContext)
    {
        // Starts from a no-argument instance whose fields are all null, then fills them from this
        // object.
        EnvObjectRef copy = new EnvObjectRef();

        deepCopyAttributes(copy, pCopyContext);

        return copy;
    }

    //--------------------------------------------------------------------//

    protected
    void
    deepCopyAttributes(EnvObjectRef pCopy, CopyContext pCopyContext)
    {
        // Each field goes through its attribute engine's deepCopy with the shared context and is
        // cast back to the field's declared type. The casts rely on each engine returning a value
        // of its attribute's type.
        pCopy._type = (selveria.cfmu.cua.domain.env.EnvObjectType)Engine.instance._type.deepCopy(_type, pCopyContext);
        pCopy._uid = (java.lang.String)Engine.instance._uid.deepCopy(_uid, pCopyContext);
        pCopy._bid = (java.lang.String)Engine.instance._bid.deepCopy(_bid, pCopyContext);
    }

    //--------------------------------------------------------------------//

    /**
     * Provides the differences between this object and pOther.
     */

    public ClassTypeDelta delta(ModelObject pOther, DeltaContext pDeltaContext)
    {
        ClassTypeDelta clsDelta = null;
        // The pair of this and pOther is the visited key, so comparing the same two objects again
        // in one context reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, pOther);

        if (pDeltaContext.wasVisited(identityPair))
        {
            clsDelta = (ClassTypeDelta)pDeltaContext.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any attributes are compared, so a cycle back to this pair
            // finds it visited and does not recurse.
            pDeltaContext.setVisited(identityPair);

            // A null other yields a delta holding only a null delta, with left FALSE for this
            // object and right TRUE for the missing other; no attributes are compared.
            if (pOther == null)
            {
                clsDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                clsDelta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(pOther.typeId()))
            {
                // Different type ids yield only a type id delta, with this id on the left and the
                // other's on the right; attributes are not compared across types.
                clsDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(pOther.typeId());
                clsDelta.setTypeIdDelta(typeIdDelta);
            }
            else 
            {
                // An equal type id is taken to mean the other is an EnvObjectRef, so this cast
                // relies on TYPE_ID identifying this class.
                EnvObjectRef pOtherConcrete = (EnvObjectRef)pOther;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(pOtherConcrete, pDeltaContext);
                // A null list means no attribute differed, so clsDelta stays null and callers get
                // null for equal objects.
                if (attributeDeltaList != null)
                {
                    clsDelta = new ClassTypeDelta();
                    clsDelta.setTypeId(typeId());
                    // The list is copied into an array sized to match, so a list of two deltas
                    // becomes a two-element array in the same order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    clsDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details; a pair with no difference stays visited
            // but has no stored details.
            if (clsDelta != null)
            {
                pDeltaContext.setVisitedDetails(identityPair, clsDelta);
            }
        }

        return clsDelta;
    }

    //--------------------------------------------------------------------//

    protected List<AttributeDelta> deltaAttributes(EnvObjectRef pOther, DeltaContext pDeltaContext)
    {
        List<AttributeDelta> attributeDeltas = null;
        // The policy registered under this TYPE_ID decides which attributes are compared and with
        // which algorithm.
        ClassDeltaPolicy classPolicy = pDeltaContext.getPolicy(TYPE_ID);
        // With no policy, every attribute is compared with its engine's default delta.
        if (classPolicy == null)
        {
            attributeDeltas =
              AttributeEngine.add(
                attributeDeltas,
                Engine.instance._type.delta(_type, pOther._type, pDeltaContext));
            attributeDeltas =
              AttributeEngine.add(
                attributeDeltas,
                Engine.instance._uid.delta(_uid, pOther._uid, pDeltaContext));
            attributeDeltas =
              AttributeEngine.add(
                attributeDeltas,
                Engine.instance._bid.delta(_bid, pOther._bid, pDeltaContext));
        }
        else 
        {
            // With a policy, only the attributes it contains are compared. For example, a policy
            // listing uid alone yields at most a uid delta and ignores any change in type or bid.
            if (classPolicy.containsAttribute(Attributes.type))
            {
                // The algorithm is taken from the policy for each attribute and passed to the
                // engine's four-argument delta.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                attributeDeltas =
                  AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._type.delta(_type, pOther._type, algorithm, pDeltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.uid))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
                attributeDeltas =
                  AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._uid.delta(_uid, pOther._uid, algorithm, pDeltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.bid))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
                attributeDeltas =
                  AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._bid.delta(_bid, pOther._bid, algorithm, pDeltaContext));
            }
        }
        return attributeDeltas;
    }

    //--------------------------------------------------------------------//

    /*
     * Enums
     */
    
    public enum Attributes implements Versioned
    {
        /**
         * The constants name the three attributes and serve as keys for delta policies and
         * attribute engines. isSupportedBy below returns true, so each attribute applies to every
         * version.
         */
        type,
        uid,
        bid;
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    //--------------------------------------------------------------------//

    public boolean isSupportedBy(NMVersion version)
    {
        // Returns true for every version, which keeps validateClass from reporting an unsupported
        // version.
        return true;
    }

    //--------------------------------------------------------------------//

    /* 
     * Attribute and Validation Engines
     */
    
    public static class Engine extends ClassEngine
    {
        /**
         * Built once during class initialisation as the engine shared by every instance method.
         * The two false flags are passed as the abstractClass and finalClass constructor
         * parameters.
         */
        public static final Engine instance = new Engine(EnvObjectRef.class, false, false);

        /**
         * These fields are set only in initialise. The instance methods dereference them, so
         * initialise must have run before any model operation.
         */
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _uid;
        public AttributeEngine<Attributes> _bid;

        //----------------------------------------------------------------//

        protected Engine(Class<?> type, boolean abstractClass, boolean finalClass)
        {
            // The raw Class cast adapts the wildcard-typed argument for the superclass
            // constructor.
            super((Class)type, abstractClass, finalClass);
        }

        //----------------------------------------------------------------//

        protected void initialise()
        {
            // Superclass setup runs first, then each attribute gets its own engine.
            super.initialise();

            // The map keys use the engine package's ValidationContext. It is fully qualified
            // because the imported ValidationContext is the iem.validation class whose DEFAULT is
            // used above.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> overriddenEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> overriddenOptionalities;
            // One empty set of affecting contexts is shared by all three attribute engines, while
            // each attribute gets its own fresh, empty override maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            /*
             * Engine definition for type.
             */
            {
                // The type attribute is validated, copied and compared as an enum through
                // EnvObjectType's engine.
                TypeEngine typeEngine =
                  new EnumTypeEngine(EnvObjectType.Engine.instance);

                overriddenEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                overriddenOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _type =
                  new AttributeEngine<EnvObjectRef.Attributes>(
                    EnvObjectRef.Attributes.type,
                    true,
                    typeEngine,
                    overriddenEngines,
                    overriddenOptionalities,
                    affectingContexts);
            }

            /*
             * Engine definition for uid.
             */
            {
                // uid and bid use identically configured IEM string engines, with the remaining
                // arguments left null or false.
                TypeEngine typeEngine =
                  new StringTypeEngine(
                    ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);

                overriddenEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                overriddenOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _uid =
                  new AttributeEngine<EnvObjectRef.Attributes>(
                    EnvObjectRef.Attributes.uid,
                    true,
                    typeEngine,
                    overriddenEngines,
                    overriddenOptionalities,
                    affectingContexts);
            }

            /*
             * Engine definition for bid.
             */
            {
                TypeEngine typeEngine =
                  new StringTypeEngine(
                    ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);

                overriddenEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                overriddenOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _bid =
                  new AttributeEngine<EnvObjectRef.Attributes>(
                    EnvObjectRef.Attributes.bid,
                    true,
                    typeEngine,
                    overriddenEngines,
                    overriddenOptionalities,
                    affectingContexts);
            }

        }

        //----------------------------------------------------------------//

        public EnvObjectRef create()
        {
            // Returns a new instance with all fields null; callers populate it through the
            // setters.
            EnvObjectRef envObjectRef =
              new EnvObjectRef();
            return envObjectRef;
        }

        //----------------------------------------------------------------//

    }
}
