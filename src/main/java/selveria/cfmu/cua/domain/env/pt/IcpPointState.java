/*
 * Models a point state that adds a single string attribute, usage, on top of PointState. Each
 * operation first runs the superclass logic for the inherited attributes, then handles usage
 * through the nested Engine's _usage attribute engine. The cached Engine.instance is therefore
 * shared state used by equality, validation, copying and delta, and its _usage is assigned only in
 * initialise. validate and delta cache results per object or object pair in their contexts. For
 * deltas, a ClassDeltaPolicy registered under this type id can select the comparison algorithm for
 * usage or exclude usage altogether.
 */
package selveria.cfmu.cua.domain.env.pt;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class IcpPointState
        extends PointState {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_pt_IcpPointState";
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID for the invokers IcpPointState and PointState and defers to the
        // superclass for any other class.
        return ((invokerClass != IcpPointState.class) &&
                (invokerClass != IcpPointState.class.getSuperclass())) ?
            super.typeId(invokerClass) : TYPE_ID;
    }


    /**
     * Every operation reads this value through Engine.instance._usage, never by plain field
     * comparison.
     */
    private String _usage;
    public void setUsage(String usage) { this._usage = usage; }
    public String getUsage() { return _usage; }


    /**
     * Usage is not mixed in, so two states that differ only in usage share a hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public IcpPointState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // Usage is compared only after the inherited attributes match and o is known to be an
        // IcpPointState.
        if(!equals && super.deepEquals(o, context)) {
            if(o instanceof IcpPointState) {
                IcpPointState that = (IcpPointState) o;
                // The attribute engine decides string equality, so any rules it applies take
                // precedence over String.equals.
                equals = IcpPointState.Engine.instance._usage.deepEquals(_usage, that._usage, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(
                                        this);
        } else {
            // Marked before validateClass so that a cycle back to this object returns the cached
            // entry.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,
                                      error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // The inherited attributes are validated first; the result may be null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        // Combines the inherited error with the usage errors under this type id; no element errors
        // or error map exist for this type.
        error = ClassTypeEngine.add(typeId(),
                        error,
                        attributeValidationErrorList,
                        emElementErrorsStr,
                        validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> 
        validateAttributes(ValidateContext context,
                           NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add starts from a null list and takes in whatever the usage engine
        // reports for the current value.
        errors = AttributeEngine.add(errors,
                          Engine.instance._usage.validate(_usage,
                          context,
                          version));
        return errors;
    }

    public IcpPointState deepCopy(CopyContext context) {

        // A fresh instance is filled by deepCopyAttributes with the inherited state first and
        // usage second.
        IcpPointState copy = new IcpPointState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(IcpPointState copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);
        // Usage is copied through its engine with the same context, and the result is cast back to
        // String.
        copy._usage = (String)Engine.instance._usage.deepCopy(_usage,
                                                                context);
    }

    /**
     * Returns null for no difference, or a ClassTypeDelta for a null o, for differing type ids, or
     * for differing attributes. For example, comparing with an IcpPoint records left
     * "_env_pt_IcpPointState" and right "_env_pt_IcpPoint" without comparing usage.
     */
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context) {
        //construct (IdentityPair left, right) object
        ClassTypeDelta delta = null;
        // (this, o) is the cache key, so repeated encounters of the pair in a graph reuse the
        // first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this, o);
        //is this 'left' and 'right' combination set ?
        if (context.wasVisited (identityPair)) {
            //if already compared, get the previous result
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {//mark set combination and compare left and right objects
            // Marking first stops a cycle that returns to this pair.
            context.setVisited(identityPair);

            //'this' is never null
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(typeId().equals(o.typeId()) == false) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only when both type ids are equal.
                List<AttributeDelta> attributeDeltaList =
                                               deltaAttributes((IcpPointState)o,
                                                               context);
                // A null list means neither inherited attributes nor usage differ, so the result
                // is null.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId (typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only differences are cached; an unchanged pair stays marked visited with no stored
            // details.
            if(delta != null) { //set result in map
                context.setVisitedDetails (identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IcpPointState that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = null;
        deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this type's id, and its absence means default behaviour.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(IcpPointState.TYPE_ID);
        // Without a policy, usage is always compared with the engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._usage.delta(_usage,
                                                                        that._usage,
                                                                        context));
        } else { //check policy setting
            // With a policy, usage is compared only if the policy lists it, using the algorithm it
            // names. A policy that omits usage means a changed usage value produces no delta.
            if(classPolicy.containsAttribute(IcpPointState.Attributes.usage)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(IcpPointState.Attributes.usage);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._usage.delta(_usage,
                                                                            that._usage,
                                                                            algorithm,
                                                                            context));
            }
        }

        return deltas;
    }

    public static class Engine
        extends PointState.Engine {

        /**
         * Holds the usage attribute engine; it is assigned only in initialise, and equality,
         * validation, copy and delta all read it through instance.
         */
        public AttributeEngine<Attributes> _usage;

        /**
         * Created at class load with flags marking the type as neither abstract nor final.
         */
        public static final Engine instance =
            new Engine(IcpPointState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {

            // Inherited attribute engines are set up first, then the usage engine is added.
            super.initialise();
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();
            // The default engine for usage is a string engine in IEM mode; the remaining
            // constructor arguments are left null or false.
            TypeEngine defaultEngine =
                 new StringTypeEngine(ExchangeModelType.IEM,
                                        null,
                                        null,
                                        false,
                                        false,
                                        null,
                                        null);
                 // Both contextual maps and the affecting-context set start empty, so no
                 // context-specific engine or presence rule is supplied for usage.
                 Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _usage =
                    new AttributeEngine<Attributes>(Attributes.usage,
                                                    true,
                                                    defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
        }

        public IcpPointState create() {
            return new IcpPointState();
        }
    }

    /**
     * Holds the GeoPointState attribute list with usage added at the end; usage is the constant
     * keyed by the attribute engine and the delta policy.
     */
    public enum Attributes implements Versioned {
            period,
            assignedAirspaces,
            capacities,
            coordinates,
            ifpsEntryExit,
            name,
            displayName,
            nas,
            note,
            oceanicEntryExit,
            oldDbePointId,
            publishedCoordinates,
            pointUsage,
            usage;

        public boolean isSupportedBy(NMVersion iEMVersion) {
            return true;
        }
    }

    /**
     * The type is accepted under every NMVersion, matching its attributes.
     */
    public boolean isSupportedBy(NMVersion iEMVersion) {
        return true;
    }
}
