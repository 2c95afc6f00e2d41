/*
 * Describes a route header as a model object with four attributes: a business id, a route type,
 * and first and last point headers, on top of what the parent header carries. The nested Engine
 * builds one attribute engine per attribute, and deep equality, copying, validation and delta all
 * go through those engines field by field after the parent has handled its own part. Validation
 * and delta both remember each object or object pair in the context they are given, so shared or
 * cyclic references are worked out once. An optional static Helper, installed through initialise,
 * adds element-level errors during validation.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

public final class RouteHeader extends EnvObjectHeader
{
    /**
     * Plug-in that checks a whole route header and returns the element errors found; a null result
     * adds nothing to the validation error.
     */
    public interface Helper
    {
        public RouteHeaderValidationError[] validate(RouteHeader routeHeader, ValidateContext context);

    }

    /**
     * Attribute keys used to build the attribute engines and to look up per-attribute delta
     * policy; uuid and uid appear here but have no field in this class.
     */
    public static enum Attributes implements Versioned
    {
        uuid,
        uid,
        businessId,
        routeType,
        firstPoint,
        lastPoint,
        ;

        Attributes()
        {
        }

        /**
         * Every attribute is accepted by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    private static final long serialVersionUID = 1L;
    /**
     * Shared by all instances and read on each validation; it stays null until initialise is
     * called, and then no element errors are produced.
     */
    private static Helper helper;

    private String _businessId;
    private RouteType _routeType;
    private BasicEnvObjectHeader _firstPoint;
    private BasicEnvObjectHeader _lastPoint;

    /**
     * Replaces any previously installed helper for all route headers, including those created
     * earlier.
     */
    public static void initialise(Helper helper)
    {
        RouteHeader.helper = helper;
    }

    @Override
    public String typeId()
    {
        return "airspace_RouteHeader";
    }

    @Override
    public Object deltaId()
    {
        // The object itself is its delta identity, so delta bookkeeping follows object identity
        // rather than attribute values.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Returns this class's type id when asked for RouteHeader itself or its direct superclass,
        // and lets the parent answer for any other class.
        if ((invokerClass == RouteHeader.class) || (invokerClass == RouteHeader.class.getSuperclass()))
        {
            return "airspace_RouteHeader";
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    public void setBusinessId(String _businessId)
    {
        this._businessId = _businessId;
    }

    public String getBusinessId()
    {
        return _businessId;
    }

    public void setRouteType(RouteType _routeType)
    {
        this._routeType = _routeType;
    }

    public RouteType getRouteType()
    {
        return _routeType;
    }

    public void setFirstPoint(BasicEnvObjectHeader _firstPoint)
    {
        this._firstPoint = _firstPoint;
    }

    public BasicEnvObjectHeader getFirstPoint()
    {
        return _firstPoint;
    }

    public void setLastPoint(BasicEnvObjectHeader _lastPoint)
    {
        this._lastPoint = _lastPoint;
    }

    public BasicEnvObjectHeader getLastPoint()
    {
        return _lastPoint;
    }

    @Override
    public int hashCode()
    {
        // Uses only the parent's hash and none of the four attributes, so two route headers that
        // differ only in these fields hash alike.
        int code = super.hashCode();

        return code;
    }

    @Override
    public RouteHeader copy()
    {
        // Starts a fresh IEM copy context, so objects shared within this header are tracked only
        // for this one copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Same reference counts as equal without comparing anything further.
        boolean equals = this == o;
        // The parent's check runs before the type test, so parent attributes are compared before
        // the RouteHeader cast is known to be valid.
        if (!equals && super.deepEquals(o, context) && o instanceof RouteHeader)
        {
            RouteHeader that = (RouteHeader) o;
            // Each attribute engine compares its own field; the chain stops at the first
            // difference, in the order business id, route type, first point, last point.
            equals = Engine.instance._businessId.deepEquals(this._businessId, that._businessId, context) &&
                Engine.instance._routeType.deepEquals(this._routeType, that._routeType, context) &&
                Engine.instance._firstPoint.deepEquals(this._firstPoint, that._firstPoint, context) &&
                Engine.instance._lastPoint.deepEquals(this._lastPoint, that._lastPoint, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A header already validated in this context returns its stored error instead of
        // validating again, which stops endless recursion through cyclic references.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marks the header visited before validating, so a reference back to it met during
            // validateClass takes the cached branch above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        RouteHeaderValidationError[] emElementErrors = null;

        // With only a default branch, the helper runs in every validation context, and the
        // per-context error map stays null.
        switch (ValidationContext.get(context))
        {
            default:
                // Without an installed helper, only the parent and attribute errors are reported.
                if (helper != null)
                {
                    emElementErrors = helper.validate(this, context);
                }
                if (emElementErrors != null)
                {
                    // Element errors are passed on by their enum constant names, for example
                    // INCORRECT_TYPE_FIRST_POINT.
                    emElementErrorsStr = new String[emElementErrors.length];
                    for (int i = 0; i < emElementErrors.length; i++) emElementErrorsStr[i] = emElementErrors[i].name();
                }
                break;
        }
        // Merges the parent error, the attribute errors and the element error names under this
        // type id into one class error.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Each attribute engine checks its own value for this context and version, and
        // AttributeEngine.add gathers the results into one list that begins as null.
        errors = AttributeEngine.add(errors,
            Engine.instance._businessId.validate(_businessId, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._routeType.validate(_routeType, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._firstPoint.validate(_firstPoint, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._lastPoint.validate(_lastPoint, context, version));

        return errors;
    }

    @Override
    public RouteHeader deepCopy(CopyContext context)
    {
        RouteHeader copy = new RouteHeader();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RouteHeader copy, CopyContext context)
    {
        // The parent copies its own attributes into the same new object first, and then each
        // attribute engine copies its field with the shared context.
        super.deepCopyAttributes(copy, context);

        copy._businessId = (java.lang.String) Engine.instance._businessId.deepCopy(this._businessId, context);
        copy._routeType = (RouteType) Engine.instance._routeType.deepCopy(this._routeType, context);
        copy._firstPoint = (BasicEnvObjectHeader) Engine.instance._firstPoint.deepCopy(this._firstPoint, context);
        copy._lastPoint = (BasicEnvObjectHeader) Engine.instance._lastPoint.deepCopy(this._lastPoint, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already compared in this context returns its recorded delta and is not compared
        // again.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other object gives a null delta whose left side is false and right side true,
            // which marks this side present and the other absent.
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
                // When type ids differ, only the type id change is recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is only reached once the type ids match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteHeader) o, context);
                // A null list means no attribute differs, and the delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; equal objects are marked
            // visited but have nothing stored.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RouteHeader that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered under this type id limits which attributes are compared and with
        // which algorithm; without one, all four are compared with their default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("airspace_RouteHeader");
        if (classPolicy == null)
        {
            // In the default case all four are compared in a fixed order, and AttributeEngine.add
            // collects each result into the list begun by the parent.
            deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(this._businessId, that._businessId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._routeType.delta(this._routeType, that._routeType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._firstPoint.delta(this._firstPoint, that._firstPoint, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastPoint.delta(this._lastPoint, that._lastPoint, context));
        }
        else
        {
            // Only attributes named in the policy are compared, each with the algorithm the policy
            // gives it; for example, a policy holding only routeType leaves business id and both
            // points out of the delta.
            if (classPolicy.containsAttribute(Attributes.businessId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._businessId.delta(this._businessId, that._businessId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.routeType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeType);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._routeType.delta(this._routeType, that._routeType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.firstPoint))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstPoint);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._firstPoint.delta(this._firstPoint, that._firstPoint, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastPoint))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastPoint);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._lastPoint.delta(this._lastPoint, that._lastPoint, algorithm, context));
            }
        }
        return deltas;
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static final class Engine extends EnvObjectHeader.Engine
    {
        /**
         * Single engine created when the class loads; the flags give a type that is not abstract
         * and is final, as the class is declared.
         */
        public static final RouteHeader.Engine instance = new RouteHeader.Engine(RouteHeader.class, false, true);

        public AttributeEngine<Attributes> _businessId;
        public AttributeEngine<Attributes> _routeType;
        public AttributeEngine<Attributes> _firstPoint;
        public AttributeEngine<Attributes> _lastPoint;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // One empty set is shared by all four attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The business id is checked through the RouteId string typedef; its second argument
            // is false here and true for the other three attributes.
            TypeEngine defaultEngine = new TypedefTypeEngine(RouteIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._businessId = new AttributeEngine<Attributes>(Attributes.businessId, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Each attribute gets new empty per-context maps, so the default engine applies in
            // every validation context.
            defaultEngine = new EnumTypeEngine(RouteType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._routeType = new AttributeEngine<Attributes>(Attributes.routeType, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // First and last point both use the BasicEnvObjectHeader class engine, each through
            // its own engine object.
            defaultEngine = new ClassTypeEngine(BasicEnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._firstPoint = new AttributeEngine<Attributes>(Attributes.firstPoint, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(BasicEnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._lastPoint = new AttributeEngine<Attributes>(Attributes.lastPoint, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public RouteHeader create()
        {
            return new RouteHeader();
        }

    }

    /**
     * Holds the same string that typeId returns.
     */
    public static final String TYPE_ID = "airspace_RouteHeader";

}
