/*
 * Models an airspace entry that adds one string attribute, fabId, to everything inherited from
 * Airspace, and connects it to the exchange-model machinery for copying, deep equality, validation
 * and delta computation. Each of these operations first runs the superclass version for the
 * inherited attributes and then handles fabId through the attribute engine held by the static
 * Engine singleton. Validation and delta both track what they have visited on their context
 * objects, so an object, or a pair of objects, reached twice in a graph is processed once and the
 * stored result is reused. Engine.instance._fabId is set only in initialise, so that method must
 * have run before any instance method reaches it.
 */
package selveria.cfmu.nop.iem.event;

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

public final class FAB extends selveria.cfmu.nop.iem.event.Airspace {


    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "nop_event_FAB";

    @Override
    public String typeId() { return TYPE_ID; }
    @Override
    public Object deltaId() { return this; }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked from FAB itself or from its direct superclass Airspace; any
        // other invoker class is resolved further up the superclass chain.
        if (invokerClass == selveria.cfmu.nop.iem.event.FAB.class || invokerClass == selveria.cfmu.nop.iem.event.FAB.class.getSuperclass())
            return TYPE_ID;
        else return super.typeId(invokerClass);
    }

    private String _fabId;

    public void setFabId(String _fabId) { this._fabId = _fabId; }
    public String getFabId() { return _fabId; }


    @Override
    public int hashCode() {
        // Returns the inherited hash unchanged, so fabId plays no part in the hash code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public selveria.cfmu.nop.iem.event.FAB copy() {
        // A new IEM-typed CopyContext is built on every call, so each copy() starts without state
        // from earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    

    @Override
    public boolean deepEquals(ComplexModelObject o, final EqualsContext context) {
        // Identity short-circuits to true. Otherwise the inherited attributes must match and o
        // must be a FAB before fabId is compared by its attribute engine, and failing either check
        // leaves the result false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof selveria.cfmu.nop.iem.event.FAB) {
            final selveria.cfmu.nop.iem.event.FAB that = (selveria.cfmu.nop.iem.event.FAB) o;
            equals = FAB.Engine.instance._fabId.deepEquals(this._fabId, that._fabId, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The context remembers objects it has already validated, so a FAB reachable along two
        // references returns its stored error on the second visit instead of being validated
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a path that leads back to
            // it during validation sees it as already visited.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version) {
        // Inherited attribute errors come first. ClassTypeEngine.add then merges them with the
        // fabId errors under this TYPE_ID, passing null for both the element-level and the named
        // error collections.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        // The list starts as null and is handed to AttributeEngine.add, whose return value is
        // kept. The fabId engine checks the value against the string pattern set up in initialise.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, FAB.Engine.instance._fabId.validate(this._fabId, context, version));
        return errors;
    }

    public enum Attributes implements Versioned {
        /**
         * Lists the inherited attributes followed by fabId. deltaAttributes passes these constants
         * to ClassDeltaPolicy to decide which attributes to compare, and each constant reports
         * support for every NMVersion.
         */
        id, locations, envUid, name, composedAirspaces, fabId;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    public FAB deepCopy(final CopyContext context) {
        // Creates an empty FAB and lets deepCopyAttributes fill it, starting with the superclass
        // attributes.
        final selveria.cfmu.nop.iem.event.FAB copy = new selveria.cfmu.nop.iem.event.FAB();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final selveria.cfmu.nop.iem.event.FAB copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // fabId is copied through its attribute engine rather than assigned directly, so copying
        // goes through the same engine that equality and validation use.
        copy._fabId = (java.lang.String) FAB.Engine.instance._fabId.deepCopy(this._fabId, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The key is the ordered pair (this, o), so a pair that was already compared returns its
        // stored delta and cyclic references do not recurse forever.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta with left FALSE and right TRUE,
            // recording that this side is present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only after the type ids matched. A null list from
                // deltaAttributes means no difference was found, which leaves delta null.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((selveria.cfmu.nop.iem.event.FAB) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded as the details for this pair.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final selveria.cfmu.nop.iem.event.FAB that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        TypeDeltaAlgorithm algorithm;
        // A policy registered for this TYPE_ID narrows the comparison. Without one, fabId is
        // always compared with the default algorithm; with one, it is compared only if the policy
        // lists fabId, using the algorithm the policy assigns to it.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(typeId());
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, FAB.Engine.instance._fabId.delta(this._fabId, that._fabId, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.fabId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fabId);
                deltas = AttributeEngine.add(deltas, FAB.Engine.instance._fabId.delta(this._fabId, that._fabId, algorithm, context));
            }
        }
        return deltas;
    }

    public static final class Engine extends Airspace.Engine {

        /**
         * The singleton is created when the class is initialised, but its attribute engine field
         * stays null until initialise runs.
         */
        public static final selveria.cfmu.nop.iem.event.FAB.Engine instance = new selveria.cfmu.nop.iem.event.FAB.Engine(selveria.cfmu.nop.iem.event.FAB.class, false, true);
        @Override
        public FAB create() {
            return new selveria.cfmu.nop.iem.event.FAB();
        }

        public AttributeEngine<Attributes> _fabId;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            // The default engine for fabId is an IEM string engine whose pattern asks for two
            // upper case letters followed by the characters F, A and B. So XYFAB fits the pattern,
            // while XYFAC and xyFAB do not; the trailing text states the same rule in words.
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "((([A-Z]{2}(F))(A))(B))", " once the character sequence of two upper case letters A to Z followed by one character 'F' followed by one character 'A' followed by one character 'B'");
            // The contextual maps and the affecting set are all empty, so no validation context
            // overrides the default engine or the presence of fabId.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _fabId = new AttributeEngine<>(Attributes.fabId, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }
    }

}
