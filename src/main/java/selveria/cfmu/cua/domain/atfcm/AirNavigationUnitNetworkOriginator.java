/*
 * Models an originator that carries one NetworkAddress on top of what Originator already holds,
 * and gives it copy, deep equality, validation and delta support. Each operation first runs the
 * Originator step through super and then handles the address through the AttributeEngine kept in
 * the static Engine.instance. That engine field stays null until Engine.initialise() has run.
 * Validation and delta mark visited objects or pairs in their context, so a shared or cyclic graph
 * is worked through once and later visits get the recorded result.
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

public class AirNavigationUnitNetworkOriginator extends Originator
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), used to label validation errors and as the key for looking up a class
     * delta policy.
     */
    public static final String TYPE_ID = "_atfcm_AirNavigationUnitNetworkOriginator";

    /**
     * The only state this class adds; the setter stores any value unchecked, so it may be null
     * when the engine sees it.
     */
    private NetworkAddress _networkAddress;

    //----------------------------------------------------------------
    // ModelObject
    //----------------------------------------------------------------

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // Delta identity is the instance itself, not any key built from its attributes.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Both this class and its direct superclass (Originator) get TYPE_ID, so an
        // Originator-level caller asking this object sees the subtype id; any other invoker class
        // is answered by Originator.
        if(invokerClass == AirNavigationUnitNetworkOriginator.class
                || invokerClass == AirNavigationUnitNetworkOriginator.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    //----------------------------------------------------------------
    // accessors
    //----------------------------------------------------------------
    public void setNetworkAddress(NetworkAddress _networkAddress)
    {
        this._networkAddress = _networkAddress;
    }

    public NetworkAddress getNetworkAddress()
    {
        return _networkAddress;
    }

    //----------------------------------------------------------------
    // Object
    //----------------------------------------------------------------

    @Override
    public int hashCode()
    {
        // Only the Originator hash is used; the network address is not mixed in.
        int code = super.hashCode();
        return code;
    }

    //----------------------------------------------------------------
    // ComplexModelObject
    //----------------------------------------------------------------

    public AirNavigationUnitNetworkOriginator copy()
    {
        // Starts a fresh IEM copy context, so nothing is shared with any earlier copy run.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // A reference to the same object is equal at once, skipping super and the attribute
        // engine.
        boolean equals = (this == o);

        if(!equals)
        {
            // Equality needs both the Originator part to match and the other object to be this
            // type; if either fails, equals stays false.
            if(super.deepEquals(o, context))
            {
                if(o instanceof AirNavigationUnitNetworkOriginator)
                {
                    AirNavigationUnitNetworkOriginator that = (AirNavigationUnitNetworkOriginator) o;

                    equals = Engine.instance._networkAddress.deepEquals(this._networkAddress, that._networkAddress, context);
                }

            }

        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result instead of validating again.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validateClass runs, so a path back to this object during its own
            // validation stops here instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error;
        // Originator errors come first; ClassTypeEngine.add then merges them with this class's
        // attribute errors under this typeId().
        error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or named errors are produced at this level, so both are passed as null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // create and add errors
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Starts from a null list and lets AttributeEngine.add merge in the address result.
        errors = AttributeEngine.add(errors, Engine.instance._networkAddress.validate(_networkAddress, context, version));

        return errors;
    }

    public AirNavigationUnitNetworkOriginator deepCopy(CopyContext context)
    {
        AirNavigationUnitNetworkOriginator copy = new AirNavigationUnitNetworkOriginator();

        // Filling attributes in a separate method lets each level of the hierarchy copy its own
        // fields into the instance built here.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AirNavigationUnitNetworkOriginator copy, CopyContext context)
    {
        // Originator fields are copied before the address, all through the same context; the
        // engine returns a general type, hence the cast.
        super.deepCopyAttributes(copy, context);
        copy._networkAddress = (NetworkAddress) Engine.instance._networkAddress.deepCopy(this._networkAddress, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta= null;

        // The pair of this object and the other one keys the visited record, so the same
        // comparison is not repeated within one delta run.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing, so a cycle that leads back to this pair ends here.
            context.setVisited(identityPair);

            // compare type id
            if(o == null)
            {
                // A null other object yields only a null delta: left FALSE for this side, right
                // TRUE for the missing side.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                // Different type ids yield only a type id delta, with this id on the left and the
                // other's on the right; attributes are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast depends on the matching type id checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirNavigationUnitNetworkOriginator) o, context);

                // A null list means no attribute differs, so delta stays null for this pair.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);

                }
            }

            // Only a real difference is stored as visited details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AirNavigationUnitNetworkOriginator that, DeltaContext context)
    {
        List<AttributeDelta> deltas;
        // Starts from the Originator attribute deltas.
        deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AirNavigationUnitNetworkOriginator.TYPE_ID);

        // With no policy for this type, the address is always compared with the default algorithm;
        // with a policy, it is compared only if listed, using the algorithm the policy gives for
        // it.
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._networkAddress.delta(this._networkAddress, that._networkAddress, context));
        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.networkAddress))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.networkAddress);
                deltas = AttributeEngine.add(deltas, Engine.instance._networkAddress.delta(this._networkAddress, that._networkAddress, algorithm, context));
            }
        }

        return deltas;
    }

    //----------------------------------------------------------------
    // Attributes
    //----------------------------------------------------------------

    static public enum Attributes implements Versioned
    {
        /**
         * Lists the single attribute that this class adds.
         */
        networkAddress;

        public boolean isSupportedBy(NMVersion version)
        {
            boolean supported;

            // The version argument is not consulted; networkAddress is reported as supported for
            // every NMVersion.
            switch(this)
            {
                case networkAddress:
                    supported = true;
                break;
                default:
                    supported = false;
                break;
            }

            return supported;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // The class itself is supported by every NMVersion.
        return true;
    }

    //----------------------------------------------------------------
    // Engine
    //----------------------------------------------------------------
    static public class Engine extends selveria.cfmu.cua.domain.atfcm.Originator.Engine
    {
        /**
         * Built eagerly when the class loads, flagged as neither abstract nor final.
         */
        static public final Engine instance = new Engine(AirNavigationUnitNetworkOriginator.class, false, false);

        /**
         * Shared by the equality, validation, copy and delta code above, all through instance.
         */
        public AttributeEngine<Attributes> _networkAddress;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // Originator attribute engines are set up first.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The address is handled as a nested class object through the NetworkAddress engine;
            // the empty set and maps add no context-specific engines or presence rules.
            TypeEngine defaultEngine = new ClassTypeEngine(NetworkAddress.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _networkAddress = new AttributeEngine<Attributes>(Attributes.networkAddress, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public AirNavigationUnitNetworkOriginator create()
        {
            // Returns an empty instance with a null network address.
            return new AirNavigationUnitNetworkOriginator();
        }


    }
}
