/*
 * Holds an array of SectorConfiguration objects as one model object and provides equality,
 * validation, deep copy and delta for it. The nested Engine singleton builds a single
 * AttributeEngine for the value attribute in initialise. deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes all pass the array through that engine, so they depend on
 * initialise having set it. The overloads without a context create a fresh IEM context and pass it
 * down. validate and delta record per-object results in their context, so a repeat visit returns
 * the stored result instead of recursing.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Exchange Model class for type SectorConfigurationArrayUpdate.
 */
public class SectorConfigurationArrayUpdate implements ModelClass
{
    ///////////////////////////////
    //
    // constants
    //
    ///////////////////////////////

    /**
     * The serial version unique identifier.
     */
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    /**
     * The IEM type id for this class.
     */
    public static final String TYPE_ID =
        "_env_update_as_SectorConfigurationArrayUpdate";

    ///////////////////////////////
    //
    // engine
    //
    ///////////////////////////////

    /**
     * The structure of children attributes (encapsulated in an AttributeEngine)
     */
    public static class Engine extends ClassEngine
    {

        ////////////////////////////////////////////
        //
        // singleton
        //
        ////////////////////////////////////////////

        public static final Engine instance =
            new Engine(SectorConfigurationArrayUpdate.class, false, false);

        ////////////////////////////////////////////
        //
        // members
        //
        ////////////////////////////////////////////

        /**
         * Engine for the value attribute.
         */
        public AttributeEngine<Attributes> _value;

        ////////////////////////////////////////////
        //
        // constructor
        //
        ////////////////////////////////////////////

        /**
         * Construct an Engine for the SectorConfigurationArrayUpdate class.
         */
        protected Engine(Class<?> type, boolean isAbstract,
                boolean isFinal)
        {
            // The raw Class cast lets the wildcard-typed argument reach the superclass
            // constructor; it is an unchecked conversion.
            super((Class) type, isAbstract, isFinal);
        }

        ////////////////////////////////////////////
        //
        // Engine methods
        //
        ////////////////////////////////////////////

        @Override
        protected void initialise()
        {
            // Superclass setup runs first, then the engine for the single value attribute is built
            // and stored in _value, which every instance callback below dereferences.
            super.initialise();
            // _value
            {
                // Left empty, so no validation contexts are registered as affecting this
                // attribute.
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<>();

                // The default type is an array whose element type is described by a
                // ClassTypeEngine around the SectorConfiguration engine singleton; the remaining
                // constructor arguments are null and false.
                TypeEngine defaultTypeEngine = new ArrayTypeEngine(null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new ClassTypeEngine(SectorConfiguration.Engine.instance));
                // No per-context engines or presence rules are added, so both maps stay empty and
                // the default engine above is the only one supplied.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines =
                    new HashMap<>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextOptionality =
                    new HashMap<>();

                // Binds the Attributes.value constant to its type engine; the same constant is
                // what deltaAttributes looks up in a class delta policy.
                _value = new AttributeEngine<>(Attributes.value, true,
                    defaultTypeEngine, contextEngines, contextOptionality,
                    affectingContexts);
            }

        }

        /**
         * Factory exposed through the engine; the new object holds a null array until something
         * sets it.
         */
        @Override
        public SectorConfigurationArrayUpdate create()
        {
            return new SectorConfigurationArrayUpdate();
        }
    }

    ///////////////////////////////
    //
    // member data
    //
    ///////////////////////////////

    /**
     * The sector configurations carried by this update.
     */
    private SectorConfiguration[] _value;

    ///////////////////////////////
    //
    // Constructors
    //
    ///////////////////////////////

    /**
     * Default constructor.
     */
    public SectorConfigurationArrayUpdate()
    {
        // Leaves _value null, and the methods below hand that null to the attribute engine
        // unchanged.
        super();
    }

    ////////////////////////////////////////////
    //
    // ModelObject methods
    //
    ////////////////////////////////////////////
    public String typeId()
    {
        // Every instance reports the same TYPE_ID; delta compares these strings to decide whether
        // two objects are diffed attribute by attribute.
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The object itself is returned as its delta identity.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // The invoking class is ignored; the result is always TYPE_ID.
        return typeId();
    }

    ////////////////////////////////////////////
    //
    // Accessors and Mutators
    //
    ////////////////////////////////////////////

    public void setValue(SectorConfiguration[] _value)
    {
        // Stores the caller's array reference without copying, so later changes to that array's
        // elements show through this object; null is accepted.
        this._value = _value;
    }

    public SectorConfiguration[] getValue()
    {
        // Returns the held reference itself, not a copy; copy() gives an independent array.
        return this._value;
    }

    ////////////////////////////////////////////
    //
    // Object methods
    //
    ////////////////////////////////////////////

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so any two objects that deepEquals treats as equal share a
        // hash code whatever their array contents.
        int code = 0;
        return code;
    }

    /*
     * Equality is deep equality within the IEM.
     */
    @Override
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject passes this check, but deepEquals reports true only for the same
        // reference or another instance of this class with deeply equal arrays; null and other
        // types give false.
        if(o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(
                ExchangeModelType.IEM));        
        }
        
        return false;
    }

    ////////////////////////////////////////////
    //
    // Specialised input validation 
    //
    ////////////////////////////////////////////
    
    /** NM version */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Validates against CURRENT_VERSION, built once from the components 24, 0, 0, passing the
        // role on to a new context.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role,
            NMVersion version)
    {
        // A fresh IEM ValidateContext in the DEFAULT validation context is created, so no visited
        // state is shared with earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role),
            version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Keeps the caller's context and its visited cache, only supplying CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Deep delta with a default IEM delta context.
     */
    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
            ModelObject o)
    {
        // Each call gets a new IEM DeltaContext, so its visited cache starts empty.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy. Copy everything.
     */
    @Override
    public SectorConfigurationArrayUpdate copy()
    {
        // Each copy uses a new CopyContext; deepCopy builds a fresh instance and copies the array
        // through the attribute engine.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    ////////////////////////////////////////////
    //
    // Engine specific callbacks - from Engine structure
    //
    ////////////////////////////////////////////

    /**
     * Deep equality given a specific equals context.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // A reference match ends the check as true without touching the arrays.
        boolean equals = this == o;
        if( !equals )
        {
            // Any other class, including SpaceBlockArrayUpdate, leaves equals false.
            if(o instanceof SectorConfigurationArrayUpdate)
            {
                SectorConfigurationArrayUpdate that = (SectorConfigurationArrayUpdate)o;
                // Comparison of the two arrays, including null arrays and element depth, is handed
                // to the value attribute engine with the given context.
                equals = Engine.instance._value.deepEquals(this._value,
                    that._value,
                    context);

            }
        }

        return equals;
    }

    /**
     * Validate the object given a specific validation context.
     * 
     * @param context
     *            the validation context maintained during validation, which
     *            records which objects are under validation to avoid cycles.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version)
    {
        // The object is marked visited before validateClass runs but gets its details only
        // afterwards, so a re-entry into this object during nested validation takes the first
        // branch instead of validating it again.
        ClassTypeValidationError error = null;

        // protect against recursion seeking a repeat visit
        if(context.wasVisited(this))
        {
            // Repeat visit: returns whatever the earlier visit recorded through setVisitedDetails
            // for this object.
            error =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // add to cache
            context.setVisited(this);

            // The result, null or not, is recorded for this object right after.
            error = validateClass(context, version);

            // add to cache
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate the object given a specific validation context.
     * 
     * @param context
     *            the validation context maintained during validation, which
     *            records which objects are under validation to avoid cycles.
     */
    @SuppressWarnings("unused")
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version)
    {
        // Starts with no class-level error; one is created only for an unsupported version.
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version in this class, so this branch is not taken
        // and error stays null here.
        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered separately and merged with the class-level error below.
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // This class contributes no element-level or extra validation errors, so both of these
        // inputs to the merge are null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the type id, the class-level error and the attribute errors
        // into the single returned result.
        return ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Validates the attributes of this object.
     * 
     * @param context
     * @return the standard IS style validation errors for the attributes
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version)
    {
        // Starts at null; AttributeEngine.add merges in what the value engine reports for the
        // array, and the merged list is returned as is.
        List<AttributeValidationError> errors = null;

        errors =
            AttributeEngine.add(errors,
                Engine.instance._value.validate(this._value, context, version));

        return errors;
    }

    /**
     * Deep copy given a specific copy context.
     */
    @Override
    public SectorConfigurationArrayUpdate deepCopy(CopyContext context)
    {
        // The new instance starts with a null array and deepCopyAttributes then replaces it, so
        // these two steps must stay in this order.
        SectorConfigurationArrayUpdate copy =
            new SectorConfigurationArrayUpdate();

        // base copy primary function - all fields and attributes
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copy given a specific copy context.
     */
    @SuppressWarnings("unused")
    protected void deepCopyAttributes(SectorConfigurationArrayUpdate copy,
            CopyContext context)
    {
        // The engine's copy is cast back to SectorConfiguration[], which throws ClassCastException
        // if the engine returns another array type; the same context is passed on.
        copy._value =
            (SectorConfiguration[])Engine.instance._value.deepCopy(this._value,
                context);
    }

    /**
     * Deep delta given a specific delta context.
     */
    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
            ModelObject o,
            DeltaContext context)
    {
        // Four outcomes: a null other object gives a null-delta, a different type id gives a
        // type-id delta, a matching type with attribute deltas gives an attribute delta, and a
        // null attribute list leaves the result null.
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // The base on which to test for repetition
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this,
                o);

        // protect against recursion seeking a repeat visit
        if(context.wasVisited(identityPair))
        {
            // The pair (this, o) is the cache key, so comparing the same two objects again returns
            // the stored delta without recomputing it.
            delta =
                (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // add to cache
            context.setVisited(identityPair);

            // Comparing against null yields a delta whose nullDelta has left FALSE for this object
            // and right TRUE for the other side.
            if(o == null)
            {
                // NULL test
                delta =
                    new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
                    new selveria.cfmu.common.iem.delta.BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                // typeId test
                delta =
                    new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                // A different type id, for example "_env_update_as_SectorConfigurationArrayUpdate"
                // against "_env_update_as_SpaceBlockArrayUpdate", yields only a StringTypeDelta of
                // the two ids; no attributes are compared.
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
                    new selveria.cfmu.common.iem.delta.StringTypeDelta();

                typeIdDelta.setLeft(typeId());

                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on a matching type id meaning o is also a
                // SectorConfigurationArrayUpdate.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes(((SectorConfigurationArrayUpdate)o),
                        context);

                // A null list means no attribute delta was produced, and delta stays null.
                if(null != attributeDeltaList)
                {
                    delta =
                        new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                    delta.setTypeId(typeId());

                    // The list is copied into an array of exactly its size; one AttributeDelta
                    // gives an array of length one.
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as visited details; a null outcome is marked
            // visited without details.
            if(delta != null)
            {
                // add to cache
                context.setVisitedDetails(identityPair, delta);
            }

        }

        return delta;
    }

    /**
     * Computes the attribute deltas against another instance.
     * 
     * @param that
     * @param context
     * @return the type-safe attribute deltas for this class
     */
    protected List<AttributeDelta> deltaAttributes(
            SectorConfigurationArrayUpdate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by TYPE_ID and selects one of three cases below.
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);

        // No policy: the value arrays are compared with the engine's default delta.
        if(classPolicy == null)
        {
            deltas =
                AttributeEngine.add(deltas,
                    Engine.instance._value.delta(this._value,
                        that._value,
                        context));
        }

        else if(classPolicy.containsAttribute(Attributes.value))
        {
            // The policy lists value, so the comparison uses the algorithm the policy assigns to
            // that attribute.
            TypeDeltaAlgorithm algorithm =
                classPolicy.getTypeDeltaAlgorithm(Attributes.value);

            deltas =
                AttributeEngine.add(deltas,
                    Engine.instance._value.delta(this._value,
                        that._value,
                        algorithm,
                        context));
        }

        // A policy that exists but does not list value skips the attribute, so deltas stays null
        // and delta then returns null.
        return deltas;
    }

    ////////////////////////////////////////////
    //
    // Attribute enum - used to index various structures convieniently
    //
    ////////////////////////////////////////////

    /**
     * Enum type used to define attribute collations on this object
     */
    public enum Attributes implements Versioned
    {
        /**
         * The only attribute of this class, used as the key for its attribute engine and for
         * policy lookups.
         */
        value;

        public boolean isSupportedBy(NMVersion version)
        {
            // Supported in every version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // The class is supported in every version, so validateClass never raises an
        // unsupported-version error here.
        return true;
    }

}
