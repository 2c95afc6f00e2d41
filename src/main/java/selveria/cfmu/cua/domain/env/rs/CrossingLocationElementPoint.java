/*
 * Models a crossing element that holds one environment object header, and implements copying, deep
 * equality, validation and delta computation for it. Each operation first runs the superclass
 * version for the inherited attributes and then handles `_id` through the attribute engine held by
 * the static `Engine` singleton. Validation and delta record each visited object or object pair in
 * their context, so shared or cyclic references are processed once and the stored result is
 * reused. `Engine.initialise` builds the `_id` attribute engine that all of these operations call.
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
* A point crossing
*/

public class CrossingLocationElementPoint extends CrossingLocationElement
{
    private static final long serialVersionUID = 1L;
    /**
     * Key used by `typeId()`, by validation error grouping and by `deltaAttributes` to look up a
     * class-specific delta policy in the `DeltaContext`.
     */
    public static final String TYPE_ID = "_env_rs_CrossingLocationElementPoint";
    /**
     * Reference held by this element; the `_id` attribute engine decides during validation whether
     * a null value is reported.
     */
    private EnvObjectHeader _id;
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself is its delta identity, so matching during delta work is by instance rather
     * than by attribute values.
     */
    @Override
    public Object deltaId() {
        return this;
    }    
    
    /**
     * Resolves the type id for this class and for its direct superclass `CrossingLocationElement`;
     * any other invoker class goes to the superclass resolution. For example, `invokerClass ==
     * CrossingLocationElement.class` yields `TYPE_ID`.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == CrossingLocationElementPoint.class) || 
            (invokerClass == CrossingLocationElementPoint.class.getSuperclass())) {
            return TYPE_ID;
        }

        return super.typeId(invokerClass);
    }
        
    public void setId(EnvObjectHeader _id) {
        this._id = _id;
    }

    public EnvObjectHeader getId() {
        return _id;
    }
    
    /**
     * The hash comes only from the superclass, so `_id` does not contribute to it.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Starts a fresh IEM copy context on each call, so no copy state is shared between separate
     * `copy()` calls.
     */
    @Override
    public CrossingLocationElementPoint copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same instance. Otherwise the superclass attributes must match,
     * `o` must be this class, and `_id` is compared by its attribute engine using the same
     * context. Any other type of `o` gives false.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof CrossingLocationElementPoint) {
                CrossingLocationElementPoint that = (CrossingLocationElementPoint) o;

                equals =   (Engine.instance._id.deepEquals(this._id, that._id, context));
            }
        }

        return equals;
    }

    /**
     * Memoised per context: the object is marked visited before `validateClass` runs, so a
     * reference cycle that leads back here takes the cached branch instead of recursing again.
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
     * Merges the superclass error with this class's attribute errors under this type id; the
     * element-error and keyed-error arguments are passed as null.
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
     * The running list starts as null, and `AttributeEngine.add` returns the list to carry forward
     * after adding the `_id` result.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));

        return errors;
    }
    
    /**
     * Creates an empty instance and fills it through `deepCopyAttributes`, which passes the same
     * context down to nested copies.
     */
    @Override
    public CrossingLocationElementPoint deepCopy(CopyContext context) {
        CrossingLocationElementPoint copy = new CrossingLocationElementPoint();

        deepCopyAttributes(copy, context);

        return copy;
    }
    
    /**
     * Copies the inherited attributes first, then deep-copies `_id` through its engine. The cast
     * relies on that engine wrapping `EnvObjectHeader`.
     */
    protected void deepCopyAttributes(CrossingLocationElementPoint copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._id = (EnvObjectHeader) Engine.instance._id.deepCopy(_id, context);   
    }
    
    /**
     * Three cases: a null `o` gives a null delta (left false, right true); a different type id
     * gives a type-id delta (comparing with a `CrossingLocationElementPointList` sets left
     * "_env_rs_CrossingLocationElementPoint" and right
     * "_env_rs_CrossingLocationElementPointList"); the same type gives attribute deltas. If
     * `deltaAttributes` returns null, the result is null and nothing is stored as visit details.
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
                // The type ids are equal at this point, so `o` is cast to this class for the
                // attribute comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CrossingLocationElementPoint) o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }
    
    /**
     * Superclass deltas come first. With no policy for `TYPE_ID`, `_id` is compared with its
     * default algorithm; with a policy, `_id` is compared only if the policy lists it, and then
     * with the algorithm the policy names.
     */
    protected List<AttributeDelta> deltaAttributes(CrossingLocationElementPoint that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            
        }
        else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
        }

        return deltas;
    }
    
    /**
     * Attribute keys used by delta policies and attribute engines; each constant is supported by
     * every `NMVersion`.
     */
    public static enum Attributes implements Versioned {
            verticalLimits,
            id;

            @Override
            public boolean isSupportedBy(NMVersion version) {
                return true;
            }
        }

        /**
         * Reports this class as supported by every `NMVersion`, whatever the argument.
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
            public static final Engine instance = new Engine(CrossingLocationElementPoint.class, false, false);
            /**
             * _id attribute engine
             */
            public AttributeEngine<Attributes> _id;

            /**
             * `instance` is created with this class as the type and with both the abstract and
             * final flags false.
             */
            protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
                super(type, isAbstract, isFinal);
            }

            /**
             * Builds the `_id` engine with a class-type engine over `EnvObjectHeader`'s engine,
             * empty contextual-engine and optionality maps, and an empty affecting-context set.
             */
            @Override
            protected void initialise() {
                super.initialise();

                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                TypeEngine defaultEngine = null;
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            /**
             * Returns a new instance with every attribute unset.
             */
            @Override
            public CrossingLocationElementPoint create() {
                CrossingLocationElementPoint result = new CrossingLocationElementPoint();

                return result;
            }
        }
}
