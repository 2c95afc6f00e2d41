package selveria.cfmu.cua.domain.env.update.rt;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Route state update for terminal procedures. It adds aerodrome runways to the attributes
 * inherited from AbstractRouteStateUpdate.
 */
@SuppressWarnings("unused")
public class TerminalProcedureRouteStateUpdate extends AbstractRouteStateUpdate
{

    // Identity

    /**
     * Serial number
     */
    private static final long serialVersionUID = 1L;

    /**
     * Model Object Type ID.
     */
    public static final String TYPE_ID = "_env_update_rt_TerminalProcedureRouteStateUpdate";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // TYPE_ID is returned for this class or AbstractRouteStateUpdate as invoker; other
        // invokers are resolved up the chain.
        return (invokerClass != TerminalProcedureRouteStateUpdate.class && invokerClass != TerminalProcedureRouteStateUpdate.class.getSuperclass()) ? super
            .typeId(invokerClass)
                : TYPE_ID;
    }

    /**
     * Attribute names for this class type.
     */
    public enum Attributes implements Versioned
    {
        /**
         * All names except aerodromeRunways belong to superclass attributes. aerodromeRunways is
         * the only field declared here, and policies look it up by this constant.
         */
        period, completeTrack, trackPortionsDown, trackPortionsUp, vlPortions, aerodromeRunways;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    // Attributes

    // Update Aerodrome Runways
    private RunwayInfoArrayUpdate _aerodromeRunways;

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the superclass contributes. _aerodromeRunways is left out, so objects that differ
        // only in runways hash alike; equal objects still hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public TerminalProcedureRouteStateUpdate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /*
     * (non-Javadoc)
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof TerminalProcedureRouteStateUpdate)
        {
            TerminalProcedureRouteStateUpdate that = (TerminalProcedureRouteStateUpdate) o;
            // The runways are compared through the attribute engine built in Engine.initialise.
            // That engine must exist before any comparison runs.
            equals = Engine.instance._aerodromeRunways.deepEquals(_aerodromeRunways, that._aerodromeRunways, context);
        }

        return equals;
    }

    /**
     * Validate this model object for a given target NM version.
     * @param context
     *            the context for validation
     * @param version
     *            the target NM version.
     * @return null if valid else ClassTypeValidationError detailing all invalid features.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // check if object has been visited before
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // set visited
            context.setVisited(this);

            // get validation errors
            error = validateClass(context, version);

            // set validation errors
            context.setVisitedDetails(this, error);
        }

        // result
        return error;
    }

    /**
     * Validate the local attribute features of this class and compose into class type validation error.
     * @param context
     *            the context for validation
     * @param version
     *            the target NM version.
     * @return ClassTypeValidationError for valid or invalid features. Can be null for valid objects.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // super
        ClassTypeValidationError error = super.validateClass(context, version);

        // local
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // result
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate all attributes of this class.
     * @param context
     *            the context for validation
     * @param version
     *            the target NM version.
     * @return AttributeValidationError for invalid features. Can be null for valid attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Validate Attribute Aerodrome Runways
        errors = AttributeEngine.add(errors, Engine.instance._aerodromeRunways.validate(_aerodromeRunways, context, version));

        return errors;
    }

    /**
     * Setter.
     */
    public void setAerodromeRunways(RunwayInfoArrayUpdate _aerodromeRunways)
    {
        // Stores the given reference as is, null included; no copy is made.
        this._aerodromeRunways = _aerodromeRunways;
    }

    /**
     * Getter.
     */
    public RunwayInfoArrayUpdate getAerodromeRunways()
    {
        return _aerodromeRunways;
    }

    @Override
    public TerminalProcedureRouteStateUpdate deepCopy(CopyContext context)
    {
        TerminalProcedureRouteStateUpdate copy = new TerminalProcedureRouteStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TerminalProcedureRouteStateUpdate copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The runways are copied through the attribute engine after super's attributes. The cast
        // relies on the default engine wrapping RunwayInfoArrayUpdate.Engine, as set up in
        // initialise.
        copy._aerodromeRunways = (RunwayInfoArrayUpdate) Engine.instance._aerodromeRunways.deepCopy(_aerodromeRunways, context);
    }

    // Delta

    /**
     * Construct ClassTypeDelta for other model object.
     * @param o
     *            the other object
     * @param context
     *            the DeltaContext for this process
     * @return new object, can be null if there is no delta defined
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any comparison, so a nested delta that comes back to the
            // same pair finds it visited.
            context.setVisited(identityPair);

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
                // The typeId match means o reports exactly this TYPE_ID; subclasses with their own
                // id produced a type id delta above.
                TerminalProcedureRouteStateUpdate that = (TerminalProcedureRouteStateUpdate) o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means neither inherited nor runway attributes differ, so no delta is
                // produced.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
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
     * Construct List of AttributeDelta for this class instance and another.
     * @param that
     *            the other class instance to compare
     * @param context
     *            the context for delta
     * @return new list of each attribute delta or null if none
     */
    protected List<AttributeDelta> deltaAttributes(TerminalProcedureRouteStateUpdate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // When the context has no policy for this type, the runways are always compared with the
        // engine default. A policy causes comparison only when it lists aerodromeRunways, using
        // the algorithm it names. Otherwise the runways are skipped.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TerminalProcedureRouteStateUpdate.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeRunways.delta(_aerodromeRunways, that._aerodromeRunways, context));
        }
        else if (classPolicy.containsAttribute(Attributes.aerodromeRunways))
        {
            // get the attribute delta algorithm
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeRunways);
            // The attribute delta is computed with the policy's algorithm rather than the engine
            // default.
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeRunways.delta(_aerodromeRunways, that._aerodromeRunways, algorithm, context));
        }

        return deltas;
    }

    // Support
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // Construction
    /**
     * Engine for this class type.
     */
    public static class Engine extends AbstractRouteStateUpdate.Engine
    {
        /**
         * Singleton Engine instance for this class type.
         */
        public static final Engine instance = new Engine(TerminalProcedureRouteStateUpdate.class, false, false);

        // Attributes Engines

        // Attribute Aerodrome Runways
        public AttributeEngine<Attributes> _aerodromeRunways;

        /**
         * Construct the Engine for this class type.
         * @param isAbstract
         *            true if this class is abstract.
         * @param isFinal
         *            true if this class is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Attribute engines are not built here; initialise defines them after the superclass
            // has set up its own.
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise attributes & collections. This implementation will not be called until the super has initialised itself.
         */
        @Override
        protected void initialise()
        {
            // Super runs first so the inherited attribute engines exist before the local one is
            // added.
            super.initialise();

            // DEFINE: Aerodrome Runways
            {
                // Construct defaults and contextual engines as applicable

                // Defaults Engines
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // The runways default to a class type engine over RunwayInfoArrayUpdate. The
                // contextual engine and optionality maps and the affecting contexts are all left
                // empty, so no validation context changes how the attribute is handled.
                TypeEngine defaultEngine = new ClassTypeEngine(RunwayInfoArrayUpdate.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                // Create Engine
                _aerodromeRunways = new AttributeEngine<Attributes>(Attributes.aerodromeRunways, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);
            }
        }

        // CONSTRUCTION
        @Override
        public TerminalProcedureRouteStateUpdate create()
        {
            // Returns a blank instance; _aerodromeRunways starts null.
            return new TerminalProcedureRouteStateUpdate();
        }
    }
}
