/*
 * Holds the state of a boundary point as a PointState plus two FIR headers and an array of route
 * headers. It supplies deep copy, deep equality, validation and delta for that state. Each of
 * these operations first runs the PointState part through super and then handles fir1, fir2 and
 * routes, each through its attribute engine on the static Engine singleton. Validation and delta
 * record each object or object pair in the supplied context, so a graph reached twice is processed
 * once and the stored result is reused. The attribute engines are assigned only in
 * Engine.initialise, so every one of these operations depends on it having run first.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
 * *********************************************************************
 * Point state of a boundary point, with its two FIRs and its routes.
 * *********************************************************************
 */
public class BdyPointState extends PointState
{
    private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId, and also the key under which deltaAttributes looks up a
     * class delta policy.
     */
    public static final String TYPE_ID = "_env_pt_BdyPointState";


    private EnvObjectHeader _fir1;

    private EnvObjectHeader _fir2;

    /**
     * Route headers, held as one array that the array engine built in Engine.initialise compares,
     * copies, validates and diffs as a whole, with a class engine for each element.
     */
    private EnvObjectHeader[] _routes;


    public String typeId() { return TYPE_ID; }
    public Object deltaId() { return this; }

    /**
     * Reports TYPE_ID when asked on behalf of this class or its direct superclass, so code acting
     * for PointState sees the concrete type. For example typeId(BdyPointState.class) and
     * typeId(PointState.class) both give TYPE_ID, while any other class is resolved by
     * PointState's own typeId.
     */
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == BdyPointState.class ||
                invokerClass == BdyPointState.class.getSuperclass()) ?
            TYPE_ID : super.typeId(invokerClass);
    }


    public void setFir1(EnvObjectHeader fir1) { _fir1 = fir1; }
    public EnvObjectHeader getFir1() { return _fir1; }

    public void setFir2(EnvObjectHeader fir2) { _fir2 = fir2; }
    public EnvObjectHeader getFir2() { return _fir2; }

    /**
     * Stores the caller's array reference itself, so later changes made through that array show up
     * here; copy gives an independent value.
     */
    public void setRoutes(EnvObjectHeader[] routes) { _routes = routes; }
    public EnvObjectHeader[] getRoutes() { return _routes; }


    /**
     * Only the PointState part contributes to the hash; fir1, fir2 and routes are left out of it.
     */
    public int hashCode()
    {
        return super.hashCode();
    }

    public BdyPointState copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same instance is equal at once. Otherwise the PointState part must match and o must
        // be a BdyPointState before the own attributes are compared, and the && chain stops at the
        // first mismatch.
        boolean equals = this == o;
        if (!equals &&
            super.deepEquals(o, context) &&
            o instanceof BdyPointState)
        {
            BdyPointState that = (BdyPointState) o;
            equals =
                Engine.instance._fir1.deepEquals(this._fir1, that._fir1, context) &&
                Engine.instance._fir2.deepEquals(this._fir2, that._fir2, context) &&
                Engine.instance._routes.deepEquals(this._routes, that._routes, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns the details stored for it instead of
        // being validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a reference cycle leading back to this
            // object takes the branch above rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Starts from the PointState errors and merges in the errors of fir1, fir2 and routes
        // under TYPE_ID; no element-level or named validation errors are passed.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String emElementErrorsStr[] = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Each AttributeEngine.add result replaces the list, so the caller receives whatever the
        // last add returns, starting from null.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._fir1.validate(this._fir1, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fir2.validate(this._fir2, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._routes.validate(this._routes, context, version));
        
        return errors;
    }

    public BdyPointState deepCopy(CopyContext context)
    {
        BdyPointState copy = new BdyPointState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(BdyPointState copy, CopyContext context)
    {
        // PointState attributes are copied into the new object first, then the three own
        // attributes, each through its attribute engine.
        super.deepCopyAttributes(copy, context);
        copy._fir1 = (EnvObjectHeader) Engine.instance._fir1.deepCopy(this._fir1, context);
        copy._fir2 = (EnvObjectHeader) Engine.instance._fir2.deepCopy(this._fir2, context);
        copy._routes = (EnvObjectHeader[]) Engine.instance._routes.deepCopy(this._routes, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the pair (this, o), so meeting the same two objects again in a
        // graph reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta, with left FALSE for this side and
            // right TRUE for the other, and no attribute deltas.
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
                // Reached when type ids differ, and only the two ids are recorded. For example,
                // comparing with a CollocatedNavigationAid gives left _env_pt_BdyPointState and
                // right _env_pt_CollocatedNavigationAid.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the matching type id. A null list means no attribute differs,
                // and delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((BdyPointState)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so an equal pair stays marked visited without
            // stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(BdyPointState that, DeltaContext context)
    {
        // PointState attribute deltas come first. The policy registered under TYPE_ID then decides
        // which own attributes are compared.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy, all three own attributes are compared with the three-argument delta.
        // With one, only the attributes it lists are compared, each using the algorithm it names,
        // so a policy listing only routes ignores any change in fir1 or fir2.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._fir1.delta(this._fir1, that._fir1, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fir2.delta(this._fir2, that._fir2, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._routes.delta(this._routes, that._routes, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.fir1))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fir1);
                deltas = AttributeEngine.add(deltas, Engine.instance._fir1.delta(this._fir1, that._fir1, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fir2))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fir2);
                deltas = AttributeEngine.add(deltas, Engine.instance._fir2.delta(this._fir2, that._fir2, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.routes))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routes);
                deltas = AttributeEngine.add(deltas, Engine.instance._routes.delta(this._routes, that._routes, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Attribute names of this class; only fir1, fir2 and routes are used by code here, as keys for
     * the attribute engines and for delta policies. Each name reports support for any NMVersion.
     */
    public enum Attributes implements Versioned
    {
        period(),
        assignedAirspaces(),
        capacities(),
        coordinates(),
        ifpsEntryExit(),
        name(),
        displayName(),
        nas(),
        note(),
        oceanicEntryExit(),
        oldDbePointId(),
        publishedCoordinates(),
        pointUsage(),
        fir1(),
        fir2(),
        routes();

        public boolean isSupportedBy(NMVersion version) { return true; }
    }


    public boolean isSupportedBy(NMVersion version) { return true; }


    public static class Engine extends PointState.Engine
    {
        /**
         * Single shared engine through which every instance method above reaches the attribute
         * engines.
         */
        public static final Engine instance = new Engine(BdyPointState.class, false, false);

        /**
         * Null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _fir1;
        public AttributeEngine<Attributes> _fir2;
        public AttributeEngine<Attributes> _routes;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // One empty affecting-contexts set is shared by all three attribute engines. The
            // contextual and optionality maps are created empty, with nothing added to them here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine fir1Default = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> fir1Contextual = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> fir1Optionality = new HashMap<ValidationContext, AttributePresence>();
            this._fir1 = new AttributeEngine<Attributes>(Attributes.fir1, true, fir1Default, fir1Contextual, fir1Optionality, affectingContexts);
            TypeEngine fir2Default = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext, TypeEngine> fir2Contextual = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> fir2Optionality = new HashMap<ValidationContext, AttributePresence>();
            this._fir2 = new AttributeEngine<Attributes>(Attributes.fir2, true, fir2Default, fir2Contextual, fir2Optionality, affectingContexts);
            // Routes use an array engine whose elements each go through a class engine for
            // EnvObjectHeader, the same element type as fir1 and fir2.
            TypeEngine routesDefault = new ArrayTypeEngine(null, null, false, false, false, false, 
                new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            Map<ValidationContext, TypeEngine> routesContextual = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> routesOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._routes = new AttributeEngine<Attributes>(Attributes.routes, true, routesDefault, routesContextual, routesOptionality, affectingContexts);
        }

        /**
         * Factory for a new instance with fir1, fir2 and routes null, the same starting object
         * that deepCopy fills.
         */
        public BdyPointState create()
        {
            return new BdyPointState();
        }
    }
}
