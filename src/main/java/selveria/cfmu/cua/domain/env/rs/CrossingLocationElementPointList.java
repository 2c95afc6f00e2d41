/*
 * Models a crossing element defined by a route header and two positioned-object headers, and
 * implements copying, deep equality, validation and delta computation over those three references.
 * Each operation handles the superclass attributes first and then the three headers in a fixed
 * order: `routeId`, `positionedObject1`, `positionedObject2`. The work for each header goes
 * through a separate attribute engine held by the static `Engine` singleton, which `initialise`
 * builds. Validation and delta store visited objects or object pairs in their context, so shared
 * or cyclic graphs are processed once per context.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
* List of point crossing
*/

public class CrossingLocationElementPointList extends CrossingLocationElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Used as this class's type id and as the key for looking up a class-specific delta policy in
     * `deltaAttributes`.
     */
    public static final String TYPE_ID = "_env_rs_CrossingLocationElementPointList";
    /**
     * Route reference; the attribute engine decides during validation whether null is accepted.
     */
    private EnvObjectHeader _routeId;
    /**
     * First positioned-object reference; it is paired with `_positionedObject2` in every
     * operation.
     */
    private EnvObjectHeader _positionedObject1;
    private EnvObjectHeader _positionedObject2;
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Delta identity is the instance itself, not its attribute values.
     */
    @Override
    public Object deltaId() {
        return this;
    }    
    
    /**
     * Returns `TYPE_ID` when the invoker is this class or `CrossingLocationElement`; other
     * invokers use the superclass resolution.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == CrossingLocationElementPointList.class) || 
            (invokerClass == CrossingLocationElementPointList.class.getSuperclass())) {
            return TYPE_ID;
        }

        return super.typeId(invokerClass);
    }
        
    public void setRouteId(EnvObjectHeader _routeId) {
        this._routeId = _routeId;
    }

    public EnvObjectHeader getRouteId() {
        return _routeId;
    }
    
    public void setPositionedObject1(EnvObjectHeader _positionedObject1) {
        this._positionedObject1 = _positionedObject1;
    }

    public EnvObjectHeader getPositionedObject1() {
        return _positionedObject1;
    }
    
    public void setPositionedObject2(EnvObjectHeader _positionedObject2) {
        this._positionedObject2 = _positionedObject2;
    }

    public EnvObjectHeader getPositionedObject2() {
        return _positionedObject2;
    }
    
    /**
     * Only the superclass hash is used; none of the three header fields affects it.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Each call builds a new IEM copy context, so separate copies share no copy state.
     */
    @Override
    public CrossingLocationElementPointList copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Beyond the identity shortcut, the inherited attributes must match and `o` must be this
     * class. The three headers are then compared in order, and `&&` stops at the first mismatch,
     * so later headers are not compared once one differs.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof CrossingLocationElementPointList) {
                CrossingLocationElementPointList that = (CrossingLocationElementPointList) o;

                equals =   (Engine.instance._routeId.deepEquals(this._routeId, that._routeId, context))
                        && (Engine.instance._positionedObject1.deepEquals(this._positionedObject1, that._positionedObject1, context))
                        && (Engine.instance._positionedObject2.deepEquals(this._positionedObject2, that._positionedObject2, context));
            }
        }

        return equals;
    }

    /**
     * The object is marked visited before `validateClass` runs, so a cycle that returns here reads
     * the stored details instead of validating again; the result is stored once validation
     * finishes.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    /**
     * Combines the inherited validation error with the three attribute results under this type id.
     * The remaining two arguments are null because this class adds no element-level or keyed
     * errors.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String emElementErrorsStr[] = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
                
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * All three headers are validated even when an earlier one fails, and `AttributeEngine.add`
     * accumulates their results into one list that starts as null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._routeId.validate(_routeId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._positionedObject1.validate(_positionedObject1, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._positionedObject2.validate(_positionedObject2, context, version));

        return errors;
    }
    
    /**
     * Creates an empty instance and fills it through `deepCopyAttributes` with the caller's
     * context.
     */
    @Override
    public CrossingLocationElementPointList deepCopy(CopyContext context) {
        CrossingLocationElementPointList copy = new CrossingLocationElementPointList();

        deepCopyAttributes(copy, context);

        return copy;
    }
    
    /**
     * Copies the inherited attributes first, then deep-copies each header through its own engine
     * with the shared context, so references repeated across the graph are resolved within one
     * copy pass.
     */
    protected void deepCopyAttributes(CrossingLocationElementPointList copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._routeId = (EnvObjectHeader) Engine.instance._routeId.deepCopy(_routeId, context);
        copy._positionedObject1 = (EnvObjectHeader) Engine.instance._positionedObject1.deepCopy(_positionedObject1, context);
        copy._positionedObject2 = (EnvObjectHeader) Engine.instance._positionedObject2.deepCopy(_positionedObject2, context);
        
    }
    
    /**
     * A null `o` gives a null delta with left false and right true. An object with another type id
     * gives only a type-id delta; for example, comparing with a `CrossingLocationElementPoint`
     * sets left "_env_rs_CrossingLocationElementPointList" and right
     * "_env_rs_CrossingLocationElementPoint". The same type gives attribute deltas.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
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
            else {
                // The type ids match here, so the cast treats `o` as this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CrossingLocationElementPointList) o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // `ClassTypeDelta` takes an array, so the list is copied into an array of
                    // exactly its size.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A null delta, which means no attribute differences were reported, is not recorded as
            // visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }
    
    /**
     * Superclass deltas come first. Without a policy for `TYPE_ID`, all three headers are compared
     * with their default algorithms. With a policy, each header is compared only if the policy
     * lists its `Attributes` key, using the algorithm the policy gives for that key. For example,
     * a policy listing only `routeId` yields at most the route delta plus any superclass deltas.
     */
    protected List<AttributeDelta> deltaAttributes(CrossingLocationElementPointList that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId, that._routeId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2, context));
           
        }
        else {
            if (classPolicy.containsAttribute(Attributes.routeId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId, that._routeId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.positionedObject1)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject1);
                deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.positionedObject2)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject2);
                deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2, algorithm, context));
            }
        }

        return deltas;
    }
    
    /**
     * Keys for delta policies and attribute engines; each constant is supported by every
     * `NMVersion`.
     */
    public static enum Attributes implements Versioned {
            verticalLimits,
            routeId,
            positionedObject1,
            positionedObject2;

            @Override
            public boolean isSupportedBy(NMVersion version) {
                return true;
            }
        }

        /**
         * The class is reported as supported by every `NMVersion`.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

        /**
         * Engine instance
         */
        public static class Engine extends CrossingLocationElement.Engine
        {
            /**
             * static engine instance
             */
            public static final Engine instance = new Engine(CrossingLocationElementPointList.class, false, false);
            /**
             * _routeId attribute engine
             */
            public AttributeEngine<Attributes> _routeId;
            /**
             * _positionedObject1 attribute engine
             */
             public AttributeEngine<Attributes> _positionedObject1;
             /**
             * _positionedObject2 attribute engine
             */
             public AttributeEngine<Attributes> _positionedObject2;             
            

            /**
             * `instance` passes this class with the abstract and final flags both false.
             */
            protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
                super(type, isAbstract, isFinal);
            }

            /**
             * Each header gets its own class-type engine over `EnvObjectHeader`'s engine and its
             * own new, empty contextual-engine and optionality maps. The one `affectingContexts`
             * set is shared by all three attribute engines.
             */
            @Override
            protected void initialise() {
                super.initialise();

                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                TypeEngine defaultEngine = null;
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                // The first attribute uses the maps created above; the next two attributes create
                // fresh maps, so no map is shared between attributes.
                defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                _routeId = new AttributeEngine<Attributes>(Attributes.routeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _positionedObject1 = new AttributeEngine<Attributes>(Attributes.positionedObject1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _positionedObject2 = new AttributeEngine<Attributes>(Attributes.positionedObject2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            /**
             * Returns a new instance whose three headers are all unset.
             */
            @Override
            public CrossingLocationElementPointList create() {
                CrossingLocationElementPointList result = new CrossingLocationElementPointList();

                return result;
            }
        }
}
