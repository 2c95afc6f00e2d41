/*
 * Models a record of three optional integer attributes (sustained, sustainedOccurrence,
 * sustainedElapsed), each held as an int plus a flag marking it undefined. The outer class owns
 * the values, while the nested Engine singleton holds one AttributeEngine per attribute, and
 * equality, validation and delta methods hand each value and its flag to those engines. Validation
 * and delta results are memoised in the passed context, so each object is validated once per
 * context and each pair of objects is compared once. Engine.instance must be initialised before
 * deepEquals, validate or delta run, since they read its attribute engines.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Sustained implements ModelClass {

    public static final String TYPE_ID = "_atfcm_Sustained";

    private static final long serialVersionUID = 1L;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta bookkeeping keys on this instance's identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    /**
     * Setting a value also clears the undefined flag, so a later getSustained returns it instead
     * of throwing.
     */
    public void setSustained(int sustained) {
        _sustained = sustained;
        _sustainedNull = false;
    }

    /**
     * Fails with UndefinedPrimitiveFieldException while the attribute is undefined, which is the
     * state of a new instance; check isSustainedNull first when the value may be absent.
     */
    public int getSustained() {
        if (_sustainedNull) {
            throw new UndefinedPrimitiveFieldException("sustained");
        }
        return _sustained;
    }

    /**
     * Only raises the flag; the old int stays in the field but is no longer readable through the
     * getter, and deepEquals, validation and deltas receive the flag along with it.
     */
    public void setSustainedNull() {
        _sustainedNull = true;
    }

    public boolean isSustainedNull() {
        return _sustainedNull;
    }
    /**
     * Like setSustained, this clears the undefined flag along with storing the value.
     */
    public void setSustainedOccurrence(int sustainedOccurrence) {
        _sustainedOccurrence = sustainedOccurrence;
        _sustainedOccurrenceNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException until setSustainedOccurrence has been called, or
     * after setSustainedOccurrenceNull.
     */
    public int getSustainedOccurrence() {
        if (_sustainedOccurrenceNull) {
            throw new UndefinedPrimitiveFieldException("sustainedOccurrence");
        }
        return _sustainedOccurrence;
    }

    public void setSustainedOccurrenceNull() {
        _sustainedOccurrenceNull = true;
    }

    public boolean isSustainedOccurrenceNull() {
        return _sustainedOccurrenceNull;
    }
    /**
     * Stores the elapsed value and marks it defined in one step.
     */
    public void setSustainedElapsed(int sustainedElapsed) {
        _sustainedElapsed = sustainedElapsed;
        _sustainedElapsedNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException until a value has been set, or after
     * setSustainedElapsedNull.
     */
    public int getSustainedElapsed() {
        if (_sustainedElapsedNull) {
            throw new UndefinedPrimitiveFieldException("sustainedElapsed");
        }
        return _sustainedElapsed;
    }

    public void setSustainedElapsedNull() {
        _sustainedElapsedNull = true;
    }

    public boolean isSustainedElapsedNull() {
        return _sustainedElapsedNull;
    }
    /**
     * Every instance hashes to the same value, which stays consistent with equals whatever
     * attributes deepEquals compares, at the cost of all instances sharing one hash bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Non-model objects and null give false; model objects are compared attribute by attribute
     * under an IEM equals context.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Shorthand that validates against CURRENT_VERSION with a fresh default IEM context rooted at
     * pathPrefix.
     */
    public final ClassTypeValidationError validate(String pathPrefix) {
        return validate(pathPrefix, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String pathPrefix, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                pathPrefix), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject object) {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    public Sustained copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-cuts to true; otherwise only another Sustained can match, and the three
     * attribute engines are asked in turn, the && chain stopping at the first mismatch.
     */
    public boolean deepEquals(ComplexModelObject object,
                              EqualsContext context) {
        boolean equals = (this == object);
        if (!equals && object instanceof Sustained) {
            Sustained that = (Sustained) object;
            equals = true
                    && (Engine.instance._sustained.deepEquals(_sustained,
                    _sustainedNull, that._sustained, that._sustainedNull,
                    context))
                    && (Engine.instance._sustainedOccurrence.deepEquals(_sustainedOccurrence,
                    _sustainedOccurrenceNull, that._sustainedOccurrence, that._sustainedOccurrenceNull,
                    context))
                    && (Engine.instance._sustainedElapsed.deepEquals(_sustainedElapsed,
                    _sustainedElapsedNull, that._sustainedElapsed, that._sustainedElapsedNull,
                    context));
        }
        return equals;
    }

    /**
     * Memoises per object in the context: the first call records the object as visited before
     * validating and then stores the result, and later calls return the stored result, where a
     * stored null means the object was valid.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            // null means valid
            error = (ClassTypeValidationError) context.getVisitedDetails(
                    this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Gathers a version error and the attribute errors and lets ClassTypeEngine.add merge them
     * under this type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true in this class, so this branch only runs in a subclass that
        // overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        // This class reports no element-level or keyed validation errors, so both are passed on as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add fold in each engine's result, so the list
     * stays null when all three attributes validate.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._sustained.validate(_sustained,
                _sustainedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sustainedOccurrence.validate(_sustainedOccurrence,
                _sustainedOccurrenceNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sustainedElapsed.validate(_sustainedElapsed,
                _sustainedElapsedNull, context, version));
        return errors;
    }

    /**
     * The fresh instance starts with all attributes undefined before deepCopyAttributes overwrites
     * them.
     */
    public Sustained deepCopy(CopyContext context) {
        Sustained copy = new Sustained();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Both the value and its undefined flag must be copied; copying only the value would leave the
     * copy's flag at its default of undefined. The fields are primitives, so the copy shares no
     * state with the source.
     */
    protected void deepCopyAttributes(Sustained copyInstance, CopyContext context) {
        copyInstance._sustained = _sustained;
        copyInstance._sustainedNull = _sustainedNull;
        copyInstance._sustainedOccurrence = _sustainedOccurrence;
        copyInstance._sustainedOccurrenceNull = _sustainedOccurrenceNull;
        copyInstance._sustainedElapsed = _sustainedElapsed;
        copyInstance._sustainedElapsedNull = _sustainedElapsedNull;
    }

    /**
     * Returns null when the objects do not differ, otherwise a ClassTypeDelta describing either a
     * null right side, a type id mismatch, or per-attribute differences.
     */
    public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair key ties the cached result to this exact left and right object, not to equal
        // ones.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any comparison, so a later request for the same
            // pair reads the cache instead of recomputing.
            context.setVisited(identityPair);

            // Left present and right missing is recorded as a null delta with left FALSE and right
            // TRUE.
            if (object == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids are taken to mean the other object is a Sustained, which the
                // cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Sustained) object,
                        context);

                // A null list means every compared attribute matched, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Each undefined attribute is passed as a null Integer so the engine sees absence rather than
     * a stale int; for example sustained 5 against an undefined sustained becomes delta(5, null),
     * while two undefined sides become delta(null, null) whatever ints they hold.
     */
    protected List<AttributeDelta> deltaAttributes(Sustained to,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // A policy registered for this type id narrows the comparison; without one all three
        // attributes are compared with the engines' default algorithm.
        ClassDeltaPolicy classPolicy =
                context.getPolicy(Sustained.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._sustained.delta(
                            _sustainedNull ? null : Integer.valueOf(_sustained),
                            to._sustainedNull ? null : Integer.valueOf(to._sustained),
                            context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._sustainedOccurrence.delta(
                            _sustainedOccurrenceNull ? null : Integer.valueOf(_sustainedOccurrence),
                            to._sustainedOccurrenceNull ? null : Integer.valueOf(to._sustainedOccurrence),
                            context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._sustainedElapsed.delta(
                            _sustainedElapsedNull ? null : Integer.valueOf(_sustainedElapsed),
                            to._sustainedElapsedNull ? null : Integer.valueOf(to._sustainedElapsed),
                            context));
        } else {
            // With a policy, an attribute is compared only if the policy lists it, and then with
            // the algorithm the policy assigns to it.
            if (classPolicy.containsAttribute(Attributes.sustained)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.sustained);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._sustained.delta(
                                _sustainedNull ? null : Integer.valueOf(_sustained),
                                to._sustainedNull ? null : Integer.valueOf(to._sustained),
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sustainedOccurrence)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.sustainedOccurrence);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._sustainedOccurrence.delta(
                                _sustainedOccurrenceNull ? null : Integer.valueOf(_sustainedOccurrence),
                                to._sustainedOccurrenceNull ? null : Integer.valueOf(to._sustainedOccurrence),
                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sustainedElapsed)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.sustainedElapsed);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._sustainedElapsed.delta(
                                _sustainedElapsedNull ? null : Integer.valueOf(_sustainedElapsed),
                                to._sustainedElapsedNull ? null : Integer.valueOf(to._sustainedElapsed),
                                algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Identifies the three attributes for delta policies and attribute engines; every constant
     * reports support for every version.
     */
    public static enum Attributes implements Versioned {
        sustained, sustainedOccurrence, sustainedElapsed;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Accepts any version, so validateClass never reports an unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds the per-attribute engines that deepEquals, validate and deltaAttributes read through
     * the shared instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(Sustained.class, false, false);

        public AttributeEngine<Attributes> _sustained;
        public AttributeEngine<Attributes> _sustainedOccurrence;
        public AttributeEngine<Attributes> _sustainedElapsed;


        protected Engine(Class<?> type, boolean isAbstract,
                         boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Each attribute gets its own TypedefTypeEngine wrapping a named type engine and its own
         * empty contextual maps, so no context-specific engine or optionality is registered here;
         * only the affectingContexts set is one object shared by all three AttributeEngines.
         */
        protected void initialise() {
            super.initialise();

            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // sustained is typed through CapacityOtmvEngine.
            TypeEngine defaultEngine = new TypedefTypeEngine(CapacityOtmvEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _sustained = new AttributeEngine<Attributes>(Attributes.sustained, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // New maps are created here rather than reused so that the second attribute engine
            // does not share map instances with the first.
            defaultEngine = new TypedefTypeEngine(NrOfInstancesEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _sustainedOccurrence = new AttributeEngine<Attributes>(Attributes.sustainedOccurrence, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // sustainedElapsed is typed through TimeElapsedEngine, again with fresh maps.
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _sustainedElapsed = new AttributeEngine<Attributes>(Attributes.sustainedElapsed, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * The new instance has all three attributes undefined.
         */
        public Sustained create() {
            return new Sustained();
        }
    }
    /**
     * Each int is meaningful only while its matching Null flag is false.
     */
    private int _sustained;
    /**
     * Flags start true, so a new Sustained has all attributes undefined until set.
     */
    private boolean _sustainedNull = true;
    private int _sustainedOccurrence;
    private boolean _sustainedOccurrenceNull = true;
    private int _sustainedElapsed;
    private boolean _sustainedElapsedNull = true;

}
