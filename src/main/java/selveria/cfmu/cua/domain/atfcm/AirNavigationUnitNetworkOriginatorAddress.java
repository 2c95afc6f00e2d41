/*
 * Models an originator address that adds one NetworkAddress to what OriginatorAddress holds, and
 * gives it copy, deep equality, validation and delta support. Each operation runs the
 * OriginatorAddress step through super before handling the address through the AttributeEngine in
 * the static Engine.instance. That engine field stays null until Engine.initialise() has run.
 * Validation and delta record visited objects or pairs in the context they are given, so shared or
 * cyclic graphs are processed once and repeat visits return the stored result.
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

public class AirNavigationUnitNetworkOriginatorAddress extends OriginatorAddress
{
    private static final long serialVersionUID = 1L;

    /**
     * Used by typeId(), as the label on validation errors and as the key for this class's delta
     * policy.
     */
    public static final String TYPE_ID = "_atfcm_AirNavigationUnitNetworkOriginatorAddress";

    /**
     * The only field added here; stored unchecked by the setter, so it may reach the engine as
     * null.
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
        // The instance itself serves as its delta identity.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // This class and its direct superclass (OriginatorAddress) both get TYPE_ID, so a
        // superclass-level caller sees the subtype id; other invoker classes are answered by
        // OriginatorAddress.
        if(invokerClass == AirNavigationUnitNetworkOriginatorAddress.class
                || invokerClass == AirNavigationUnitNetworkOriginatorAddress.class.getSuperclass())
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
        // Only the OriginatorAddress hash is used; the network address does not affect it.
        int code = super.hashCode();
        return code;
    }

    //----------------------------------------------------------------
    // ComplexModelObject
    //----------------------------------------------------------------

    public AirNavigationUnitNetworkOriginatorAddress copy()
    {
        // A new IEM copy context is created for each call, so separate copies share no context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal without consulting super or the attribute engine.
        boolean equals = (this == o);

        if(!equals)
        {
            // Both the OriginatorAddress part must match and the other object must be this type;
            // otherwise equals stays false.
            if(super.deepEquals(o, context))
            {
                if(o instanceof AirNavigationUnitNetworkOriginatorAddress)
                {
                    AirNavigationUnitNetworkOriginatorAddress that = (AirNavigationUnitNetworkOriginatorAddress) o;

                    equals = Engine.instance._networkAddress.deepEquals(this._networkAddress, that._networkAddress, context);
                }

            }

        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit in the same context returns the stored result.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validateClass, so a path that leads back here during validation ends
            // instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error;
        // Superclass errors are gathered first and merged with this class's attribute errors by
        // ClassTypeEngine.add under this typeId().
        error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);

        // Neither element-level nor named errors arise at this level, so both are null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // create and add errors
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Starts from null and lets AttributeEngine.add merge the address result.
        errors = AttributeEngine.add(errors, Engine.instance._networkAddress.validate(_networkAddress, context, version));

        return errors;
    }

    public AirNavigationUnitNetworkOriginatorAddress deepCopy(CopyContext context)
    {
        AirNavigationUnitNetworkOriginatorAddress copy = new AirNavigationUnitNetworkOriginatorAddress();

        // Attributes are filled separately so each class level copies its own fields into this new
        // instance.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AirNavigationUnitNetworkOriginatorAddress copy, CopyContext context)
    {
        // OriginatorAddress fields go first, then the address, through the same context; the cast
        // narrows the engine's general return type.
        super.deepCopyAttributes(copy, context);
        copy._networkAddress = (NetworkAddress) Engine.instance._networkAddress.deepCopy(this._networkAddress, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta= null;

        // The pair of this object and the other keys the visited record within one delta run.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing, so a cycle back to this pair ends here.
            context.setVisited(identityPair);

            // compare type id
            if(o == null)
            {
                // A null other object gives only a null delta: left FALSE for this side, right
                // TRUE for the missing side.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                // Different type ids give only a type id delta, with this id left and the other's
                // right; attributes are skipped.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast depends on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirNavigationUnitNetworkOriginatorAddress) o, context);

                // A null list means no attribute differs, leaving delta null.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);

                }
            }

            // Only a real difference is stored for the pair.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AirNavigationUnitNetworkOriginatorAddress that, DeltaContext context)
    {
        List<AttributeDelta> deltas;
        // Starts from the OriginatorAddress attribute deltas.
        deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AirNavigationUnitNetworkOriginatorAddress.TYPE_ID);

        // Without a policy for this type the address is compared with the default algorithm; with
        // one, it is compared only when listed, using the policy's algorithm for it.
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
         * The one attribute this class adds.
         */
        networkAddress;

        public boolean isSupportedBy(NMVersion version)
        {
            boolean supported;

            // The version is not consulted; networkAddress is supported for every NMVersion.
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
        // The class is supported by every NMVersion.
        return true;
    }

    //----------------------------------------------------------------
    // Engine
    //----------------------------------------------------------------
    static public class Engine extends selveria.cfmu.cua.domain.atfcm.OriginatorAddress.Engine
    {
        /**
         * Created eagerly at class load, flagged as neither abstract nor final.
         */
        static public final Engine instance = new Engine(AirNavigationUnitNetworkOriginatorAddress.class, false, false);

        /**
         * Used by the equality, validation, copy and delta code above through instance.
         */
        public AttributeEngine<Attributes> _networkAddress;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // OriginatorAddress attribute engines are set up first.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The address is treated as a nested class object through the NetworkAddress engine;
            // the empty set and maps add no context-specific engines or presence rules.
            TypeEngine defaultEngine = new ClassTypeEngine(NetworkAddress.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _networkAddress = new AttributeEngine<Attributes>(Attributes.networkAddress, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public AirNavigationUnitNetworkOriginatorAddress create()
        {
            // Returns an empty instance with a null network address.
            return new AirNavigationUnitNetworkOriginatorAddress();
        }


    }
}
