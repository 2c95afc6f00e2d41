/*
 * Holds one estimate of a route, a point and an estimated time over that point, as a model class.
 * Deep equality, copying, validation and delta each go through the per-attribute engines held by
 * the Engine singleton, so Engine.instance must be initialised before any of them runs. validate
 * and delta record visited objects or pairs in their context, which lets shared or cyclic object
 * graphs be walked once and gives the cached answer on a repeat visit. The one-argument
 * convenience forms create a fresh IEM context and use version 24.0.0 by default. deltaAttributes
 * lets a ClassDeltaPolicy registered under TYPE_ID limit which attributes are compared and choose
 * the algorithm for each.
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FNMEstimate implements ModelClass
{
    private static final long serialVersionUID = 1;
    public static final String TYPE_ID = "_flight_shared_FNMEstimate";

    /**
     * Each of these three fields is read and written by the matching attribute engine in Engine,
     * never by direct comparison.
     */
    private String _icaoRoute;
    private Point _point;
    private DateAndHms _estimatedTimeOver;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; the type id is the same for every caller.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setIcaoRoute(String _icaoRoute)
    {
        this._icaoRoute = _icaoRoute;
    }

    public String getIcaoRoute()
    {
        return _icaoRoute;
    }

    public void setPoint(Point _point)
    {
        this._point = _point;
    }

    public Point getPoint()
    {
        return _point;
    }

    public void setEstimatedTimeOver(DateAndHms _estimatedTimeOver)
    {
        this._estimatedTimeOver = _estimatedTimeOver;
    }

    public DateAndHms getEstimatedTimeOver()
    {
        return _estimatedTimeOver;
    }

    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM context with the DEFAULT validation context, so each call starts
     * with an empty visited set.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject object)
    {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public FNMEstimate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits; other types are unequal, and for FNMEstimate all three
        // attributes must match, stopping at the first that differs.
        boolean equals = this == o;
        if (!equals && o instanceof FNMEstimate)
        {
            FNMEstimate that = (FNMEstimate) o;
            equals = Engine.instance._icaoRoute.deepEquals(this._icaoRoute, that._icaoRoute, context)
                    && Engine.instance._point.deepEquals(this._point, that._point, context)
                    && Engine.instance._estimatedTimeOver.deepEquals(this._estimatedTimeOver, that._estimatedTimeOver, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A revisit returns the stored result rather than validating again, which avoids endless
        // recursion through cyclic references.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass so that nested validation that reaches this
            // object again sees it as in progress.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy is always true here, so this branch does not run for this class.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered whether or not a version error was raised, and
        // ClassTypeEngine.add merges them under this type id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts from null and lets AttributeEngine.add grow the list, so each attribute engine
        // checks its own value in the same context and version.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._icaoRoute.validate(_icaoRoute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._estimatedTimeOver.validate(_estimatedTimeOver, context, version));
        return errors;
    }

    @Override
    public FNMEstimate deepCopy(CopyContext context)
    {
        // The copy is built first and then filled, so the attribute engines receive the target
        // object and the shared context.
        FNMEstimate copy = new FNMEstimate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FNMEstimate copy, CopyContext context)
    {
        // Each attribute engine performs its own deep copy; the casts match the types given to
        // those engines in initialise.
        copy._icaoRoute = (String) Engine.instance._icaoRoute.deepCopy(this._icaoRoute, context);
        copy._point = (Point) Engine.instance._point.deepCopy(this._point, context);
        copy._estimatedTimeOver = (DateAndHms) Engine.instance._estimatedTimeOver.deepCopy(this._estimatedTimeOver, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject object, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null object gives a delta that marks only the null state, false on this side and
            // true on the other.
            if (object == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(object.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // A ClassTypeDelta is built only if at least one attribute produced a delta;
                // otherwise the result stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FNMEstimate) object, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Unlike FAMStatus, only non-null results are stored as visited details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FNMEstimate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type, every attribute is compared with its default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoRoute.delta(this._icaoRoute, that._icaoRoute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(this._point, that._point, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTimeOver.delta(this._estimatedTimeOver, that._estimatedTimeOver, context));
        }
        else
        {
            // With a policy, only listed attributes are compared, each with its configured
            // algorithm. Example: a policy listing only point ignores any change to icaoRoute or
            // estimatedTimeOver.
            if (classPolicy.containsAttribute(Attributes.icaoRoute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoRoute);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoRoute.delta(this._icaoRoute, that._icaoRoute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.point))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.point);
                deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(this._point, that._point, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.estimatedTimeOver))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedTimeOver);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTimeOver.delta(this._estimatedTimeOver, that._estimatedTimeOver, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by the delta policy and the attribute engines; every key is supported in
     * every version.
     */
    public enum Attributes implements Versioned
    {
        icaoRoute,
        point,
        estimatedTimeOver;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Engine that holds one AttributeEngine per field of FNMEstimate. The fields are null until
     * initialise runs.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(FNMEstimate.class, false, false);
        public AttributeEngine<Attributes> _icaoRoute;
        public AttributeEngine<Attributes> _point;
        public AttributeEngine<Attributes> _estimatedTimeOver;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
            // One affecting-contexts set is shared by all three attribute engines, while each
            // attribute gets its own empty maps of context-specific engines and optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // icaoRoute uses a plain IEM string engine with no bounds or pattern given.
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _icaoRoute =
                    new AttributeEngine<Attributes>(Attributes.icaoRoute,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);

            // point delegates to Point's class engine.
            defaultEngine = new ClassTypeEngine(Point.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _point =
                    new AttributeEngine<Attributes>(Attributes.point,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);

            // estimatedTimeOver delegates to the class engine of DateAndHms.
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _estimatedTimeOver =
                    new AttributeEngine<Attributes>(Attributes.estimatedTimeOver,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
        }

        @Override
        public FNMEstimate create()
        {
            return new FNMEstimate();
        }
    }

}
