package selveria.cfmu.traffic_counts.iem;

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
import java.util.Set;

/**
    * The CountDemand provides information on the demand for traffic
    * 
    */
public final  class CountDemand implements ModelClass
{
    /**
     * Serialization version; it has to change if the serialized form of the fields below stops
     * matching what older streams hold.
     */
    private static final long serialVersionUID = 1L;

    /** The Type ID for this class */
    public static final String TYPE_ID = "traffic__counts_CountDemand";

    /**
      * CountDemand constructor.
      */ 
    public CountDemand()
    {
    }

    /**
      * Get the Type ID for this object
      * @return CountDemand type ID
      */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
      * Get an Object which uniquely identifies this object for the purposes of
      * calculating deltas.
      * @return A unique ID for delta purposes.
      */
    public Object deltaId()
    {
        // Identity is the delta key, so two equal but separate CountDemand objects still count as
        // different objects when deltas are matched.
        return this;
    }

    /**
      * Get the Type ID for this object given an invoker class
      * @param invokerClass Class which is invoking this method
      * @return CountDemand type ID
      */
    public String typeId(Class<?> invokerClass)
    {
        // The invoker class does not affect the result; every caller gets TYPE_ID.
        return typeId();
    }

//--------------------------------------------------------------------
// Attribute: trafficLoad
//--------------------------------------------------------------------
    /**
          * Whether the traffic load is included in this object
          */
    private boolean _trafficLoad;

    /**
      * The flag to indicate if the value stored in this class for attribute trafficLoad
      * is NULL or not.
      */
    private boolean _trafficLoadNull = true;

    /**
          * Set the value of trafficLoad for this class.
          * @param pTrafficLoad The new value of the trafficLoad attribute.
          */
    public void setTrafficLoad(boolean pTrafficLoad)
    {
        // Storing a value also clears the null flag, so the getter stops throwing from now on.
        _trafficLoad = pTrafficLoad;
        _trafficLoadNull = false;
    }

    /**
      * Gets the value of trafficLoad for this class.
      * @return Whether the traffic load is included in this object
      * @throws UndefinedPrimitiveFieldException If the value is not defined.
          */
    public boolean getTrafficLoad()
    {
        // All three attributes start flagged null, so reading one that was never set throws
        // instead of returning the Java default of false.
        if (_trafficLoadNull)
        {
            throw new UndefinedPrimitiveFieldException("trafficLoad");
        }
        else
            return _trafficLoad;
    }

    /**
          * Sets the value of trafficLoad to be null for this class.
          */
    public void setTrafficLoadNull()
    {
        // Only the flag changes; the old boolean is kept in the field, and any code reading the
        // field directly must check the flag first.
        _trafficLoadNull = true;
    }

    /**
      * Checks whether value of trafficLoad is null
      * @return <code>true</code> if the value is NULL, <code>false</code> otherwise.
      */
    public boolean isTrafficLoadNull()
    {
        return _trafficLoadNull;
    }

//--------------------------------------------------------------------
// Attribute: trafficDemand
//--------------------------------------------------------------------
    /**
          * Whether the traffic demand is included in this object
          */
    private boolean _trafficDemand;

    /**
      * The flag to indicate if the value stored in this class for attribute trafficDemand
      * is NULL or not.
      */
    private boolean _trafficDemandNull = true;

    /**
          * Set the value of trafficDemand for this class.
          * @param pTrafficDemand The new value of the trafficDemand attribute.
          */
    public void setTrafficDemand(boolean pTrafficDemand)
    {
        _trafficDemand = pTrafficDemand;
        _trafficDemandNull = false;
    }

    /**
      * Gets the value of trafficDemand for this class.
      * @return Whether the traffic demand is included in this object
      * @throws UndefinedPrimitiveFieldException If the value is not defined.
          */
    public boolean getTrafficDemand()
    {
        if (_trafficDemandNull)
        {
            throw new UndefinedPrimitiveFieldException("trafficDemand");
        }
        else
            return _trafficDemand;
    }

    /**
          * Sets the value of trafficDemand to be null for this class.
          */
    public void setTrafficDemandNull()
    {
        // As with trafficLoad, the stale boolean stays in the field and only the flag marks it
        // absent.
        _trafficDemandNull = true;
    }

    /**
      * Checks whether value of trafficDemand is null
      * @return <code>true</code> if the value is NULL, <code>false</code> otherwise.
      */
    public boolean isTrafficDemandNull()
    {
        return _trafficDemandNull;
    }

//--------------------------------------------------------------------
// Attribute: regulatedTrafficDemand
//--------------------------------------------------------------------
    /**
          * Whether the regulated traffic demand is included in this object
          */
    private boolean _regulatedTrafficDemand;

    /**
      * The flag to indicate if the value stored in this class for attribute regulatedTrafficDemand
      * is NULL or not.
      */
    private boolean _regulatedTrafficDemandNull = true;

    /**
          * Set the value of regulatedTrafficDemand for this class.
          * @param pRegulatedTrafficDemand The new value of the regulatedTrafficDemand attribute.
          */
    public void setRegulatedTrafficDemand(boolean pRegulatedTrafficDemand)
    {
        _regulatedTrafficDemand = pRegulatedTrafficDemand;
        _regulatedTrafficDemandNull = false;
    }

    /**
      * Gets the value of regulatedTrafficDemand for this class.
      * @return Whether the regulated traffic demand is included in this object
      * @throws UndefinedPrimitiveFieldException If the value is not defined.
          */
    public boolean getRegulatedTrafficDemand()
    {
        if (_regulatedTrafficDemandNull)
        {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemand");
        }
        else
            return _regulatedTrafficDemand;
    }

    /**
          * Sets the value of regulatedTrafficDemand to be null for this class.
          */
    public void setRegulatedTrafficDemandNull()
    {
        // As with trafficLoad, the stale boolean stays in the field and only the flag marks it
        // absent.
        _regulatedTrafficDemandNull = true;
    }

    /**
      * Checks whether value of regulatedTrafficDemand is null
      * @return <code>true</code> if the value is NULL, <code>false</code> otherwise.
      */
    public boolean isRegulatedTrafficDemandNull()
    {
        return _regulatedTrafficDemandNull;
    }


    /**
      * Calculate the hash code for this object.
      * @return The calculated hash code.
      * @see java.lang.Object#hashCode()
      */
    public int hashCode()
    {
        // A constant hash is always consistent with the attribute-based equals, however the null
        // flags and values are set.
        int code = 0;
        return code;
    }

    /**
      * Determines whether this object is logically equal to another.
      * @param aThat The object to compare with.
      * @return True if the objects are logically equal.
      * @see java.lang.Object#equals(java.lang.Object)
      */
    public final boolean equals(Object aThat)
    {
        // Any ComplexModelObject is accepted here, but deepEquals is true only for the same
        // reference or another CountDemand with matching attributes.
        if (aThat instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) aThat, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    /**
      * The current version of the NM that is used.
      */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
      * Validate an object.
      * @param role Role of this class in the parent object
      * @return A complete validation error specification
      */
    public final ClassTypeValidationError validate(String role)
    {
        // Without an explicit version, validation runs against NM version 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
      * Validate an object.
      * @param role Role of this class in the parent object
      * @param version Version at which to perform the validation
      * @return A complete validation error specification
      */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
      * Validate an object.
      * @param context The validation context
      * @return A complete validation error specification
      */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Same default version, 24.0.0, as the role-based overload.
        return validate(context, CURRENT_VERSION);
    }


    /**
      * Delta this object with another to construct a type delta.
      * @param aThat The object to compare against.
      * @return A class type delta representing the difference between
      *     the two objects.
      */
    public final ClassTypeDelta delta(ModelObject aThat)
    {
        return delta(aThat, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
      * Creates a deep copy of this object.
      * @return A deep copy of this object.
      */
    public CountDemand copy()
    {
        // The deep-copy routine also works here because every attribute is a primitive plus a
        // flag.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
      * Determines whether this object is equal to the supplied object within the
      * context of a larger equals method. That is, it ignores the actual type of the
      * class but compares the attributes of this object with those of the supplied
      * object. For objects which are not being used polymorphically, this method
      * should be identical to the equals() method.
      * @param aThat The object to compare against.
      * @param context Context for the overall equals
      * @return True if equal to the supplied object.
      */
    public boolean deepEquals(ComplexModelObject aThat, EqualsContext context)
    {
        // Same reference is equal at once; otherwise only another CountDemand can match, and &&
        // stops at the first attribute that differs.
        boolean areEqual = this == aThat;
        if (!areEqual && aThat instanceof CountDemand)
        {
            CountDemand that = (CountDemand) aThat;
            boolean areEqualAttributes = true;
        // Each value is passed with its null flag, so two unset attributes can compare equal even
        // if their stale booleans differ.
        areEqualAttributes = areEqualAttributes && Engine.instance._trafficLoad.deepEquals(_trafficLoad, _trafficLoadNull, that._trafficLoad, that._trafficLoadNull, context);
        areEqualAttributes = areEqualAttributes && Engine.instance._trafficDemand.deepEquals(_trafficDemand, _trafficDemandNull, that._trafficDemand, that._trafficDemandNull, context);
        areEqualAttributes = areEqualAttributes && Engine.instance._regulatedTrafficDemand.deepEquals(_regulatedTrafficDemand, _regulatedTrafficDemandNull, that._regulatedTrafficDemand, that._regulatedTrafficDemandNull, context);
            areEqual = areEqualAttributes;
        }
        return areEqual;
    }

    /**
      * Validate this object at a given version.
      * @param context The validation context
      * @param aVersion Version at which to perform the validation
      * @return A complete validation error specification
      */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion aVersion)
    {
        ClassTypeValidationError error = null;
        // A visited object returns its cached result, so an object reached twice in one object
        // graph is validated only once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before validateClass runs, so a nested visit to it goes through
            // the cached branch and does not recurse.
            context.setVisited(this);
            error = validateClass(context, aVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
      * Validate this object's actual class at a given version.
      * @param context The validation context
      * @param version Version at which to perform the validation
      * @return A complete validation error specification
      */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Detect if the type is supported
        if (!isSupportedBy(version))
        {
            // Construct a version error
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Validate the attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // There are no contained elements to validate
        String[] emElementErrorsStr = null;
        // Both are null because this class has no contained elements, only attributes.
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Create the class type error object
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
      * Validate this object's attributes at a given version.
      * @param context The validation context
      * @param aVersion Version at which to perform the validation
      * @return A list of one or more errors
      */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion aVersion)
    {
        // Starts null; each add call takes the list and returns it, so the results of all three
        // attributes are chained onto it.
        List<AttributeValidationError> errors = null;
        // Attribute trafficLoad
        errors = AttributeEngine.<Attributes>add(errors, Engine.instance._trafficLoad.validate(_trafficLoad, _trafficLoadNull, context, aVersion));
        // Attribute trafficDemand
        errors = AttributeEngine.<Attributes>add(errors, Engine.instance._trafficDemand.validate(_trafficDemand, _trafficDemandNull, context, aVersion));
        // Attribute regulatedTrafficDemand
        errors = AttributeEngine.<Attributes>add(errors, Engine.instance._regulatedTrafficDemand.validate(_regulatedTrafficDemand, _regulatedTrafficDemandNull, context, aVersion));
        // Can be null when no attribute engine reported an error.
        return errors;
    }

    /**
      * Creates a deep copy of this object given a CopyContext.
      * @param context Context for the copy operation
      * @return A deep copy of this object.
      */
    public CountDemand deepCopy(CopyContext context)
    {
        // The copy context is not used because no fields refer to other model objects.
        CountDemand copy = new CountDemand();
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
      * Copy this object's attributes into passed in object copy
      * @param copy Object copy into which attributes are to be copied
      * @param context Context for the copy operation
      */
    protected void deepCopyAttributes(CountDemand copy, CopyContext context)
    {
        // Values are copied together with their flags, including stale values under a null flag,
        // so the copy is field-for-field identical.
        copy._trafficLoad = _trafficLoad;
        copy._trafficLoadNull = _trafficLoadNull;
        copy._trafficDemand = _trafficDemand;
        copy._trafficDemandNull = _trafficDemandNull;
        copy._regulatedTrafficDemand = _regulatedTrafficDemand;
        copy._regulatedTrafficDemandNull = _regulatedTrafficDemandNull;
    }

    /**
      * Generate a class type delta between this and a supplied object.
      * @param aThat Object against which to generate the delta.
      * @param context The delta context.
      * @return The class type delta or null if no delta.
      */
    public ClassTypeDelta delta(ModelObject aThat, DeltaContext context)
    {
        // A null result means the two objects do not differ.
        ClassTypeDelta delta = null;
        // Detect whether already generating a delta for this pair
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, aThat);
        // Keyed by the identity of both objects, so a pair met again in the same context reuses
        // the earlier result.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Visit the pair
            context.setVisited(identityPair);
            // Null on the right: null delta left FALSE, right TRUE means present on the left and
            // absent on the right.
            if (aThat == null)
            {
                // Object present in left but not right
                delta = new ClassTypeDelta();
                // Set the 'null delta' value
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(aThat.typeId()))
            {
                // Object present in left and right, but are of different types
                delta = new ClassTypeDelta();
                // Set the type Id delta
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(aThat.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Objects are of same type, so do a deep compare
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CountDemand) aThat, context);
                // A null list means no compared attribute differs, so a same-type pair yields a
                // null delta; the cast above relies on typeId having matched.
                if (attributeDeltaList != null)
                {
                    // There are some attribute deltas
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Convert the list to an array
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    // Set the attribute deltas onto the object
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded against the pair; a pair with no difference is
            // marked visited but gets no details.
            if (delta != null)
            {
                // Associate the delta with the pair of source objects
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
      * Compare this object with the supplied object to generate
      * attribute deltas to be returned.
      * @param that Class type to compare against.
      * @param context The delta context.
      * @return List of attribute deltas
      */
    protected List<AttributeDelta> deltaAttributes(final CountDemand that, final DeltaContext context)
    {
        // Null stays the result when no attribute differs.
        List<AttributeDelta> deltas = null;
            // We are dealing with the actual class, so lookup the policy once only.
            final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for this type, all three attributes are compared with their default
        // algorithm.
        if (classPolicy == null)
        {
        // Attribute trafficLoad
            deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._trafficLoad.delta(_trafficLoadNull ? null : _trafficLoad, that.isTrafficLoadNull() ? null : that._trafficLoad, context));
        // Attribute trafficDemand
            deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._trafficDemand.delta(_trafficDemandNull ? null : _trafficDemand, that.isTrafficDemandNull() ? null : that._trafficDemand, context));
        // Attribute regulatedTrafficDemand
            deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._regulatedTrafficDemand.delta(_regulatedTrafficDemandNull ? null : _regulatedTrafficDemand, that.isRegulatedTrafficDemandNull() ? null : that._regulatedTrafficDemand, context));
        }
        else
        {
        // Attribute trafficLoad
        if (classPolicy.containsAttribute(Attributes.trafficLoad))
        {
            // With a policy, only attributes it lists are compared, each with the algorithm it
            // names; unlisted attributes never produce a delta.
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficLoad);
            deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._trafficLoad.delta(_trafficLoadNull ? null : _trafficLoad, that.isTrafficLoadNull() ? null : that._trafficLoad, algorithm, context));
        }
        // Attribute trafficDemand
        if (classPolicy.containsAttribute(Attributes.trafficDemand))
        {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficDemand);
            deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._trafficDemand.delta(_trafficDemandNull ? null : _trafficDemand, that.isTrafficDemandNull() ? null : that._trafficDemand, algorithm, context));
        }
        // Attribute regulatedTrafficDemand
        if (classPolicy.containsAttribute(Attributes.regulatedTrafficDemand))
        {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulatedTrafficDemand);
            deltas = AttributeEngine.<Attributes>add(deltas, Engine.instance._regulatedTrafficDemand.delta(_regulatedTrafficDemandNull ? null : _regulatedTrafficDemand, that.isRegulatedTrafficDemandNull() ? null : that._regulatedTrafficDemand, algorithm, context));
        }
        }
        return deltas;
    }

    /**
      * Enumeration representing the optional attributes of a CountDemand class
      */
    public static enum Attributes implements Versioned
    {
        /**
          * Optional attribute trafficLoad
              */
        trafficLoad,
        /**
          * Optional attribute trafficDemand
              */
        trafficDemand,
        /**
          * Optional attribute regulatedTrafficDemand
              */
        regulatedTrafficDemand
        ;

        /** Determine if the receiver is supported by the supplied version. */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every optional attribute is supported at every NM version.
            return true;
        }
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class is supported at every version, so validateClass never sets the
        // unsupported-version error.
        return true;
    }

    /**
      * The Type Engine for this class
      */
    public static final class Engine extends ClassEngine
    {
        /** The instance associated with this class */
        public static final Engine instance = new Engine(CountDemand.class, false, true);

        /**
         * Instance flags: not abstract and final, matching the final CountDemand class.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /** Attribute engine accessor for the trafficLoad attribute. */
        public AttributeEngine<Attributes> _trafficLoad;
        /** Attribute engine accessor for the trafficDemand attribute. */
        public AttributeEngine<Attributes> _trafficDemand;
        /** Attribute engine accessor for the regulatedTrafficDemand attribute. */
        public AttributeEngine<Attributes> _regulatedTrafficDemand;

        @Override
        protected void initialise()
        {
            // The base class is initialised before the attribute engines are built.
            super.initialise();
            // One set is shared by all three attribute engines; nothing is added to it here.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            final TypeEngine trafficLoadEngine = new BooleanTypeEngine();
            // The maps stay empty, so no validation context gets its own engine or optionality for
            // this attribute.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> trafficLoadContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> trafficLoadContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoad = new AttributeEngine<Attributes>(Attributes.trafficLoad, false, trafficLoadEngine, trafficLoadContextualEngines, trafficLoadContextualOptionality, affectingContexts);
            final TypeEngine trafficDemandEngine = new BooleanTypeEngine();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> trafficDemandContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> trafficDemandContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemand = new AttributeEngine<Attributes>(Attributes.trafficDemand, false, trafficDemandEngine, trafficDemandContextualEngines, trafficDemandContextualOptionality, affectingContexts);
            final TypeEngine regulatedTrafficDemandEngine = new BooleanTypeEngine();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> regulatedTrafficDemandContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> regulatedTrafficDemandContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemand = new AttributeEngine<Attributes>(Attributes.regulatedTrafficDemand, false, regulatedTrafficDemandEngine, regulatedTrafficDemandContextualEngines, regulatedTrafficDemandContextualOptionality, affectingContexts);
        }

        /**
         * A new instance has every attribute flagged null.
         */
        public CountDemand create()
        {
            return new CountDemand();
        }
    }

}
