/*
 * Holds one page of Airep entries together with two optional int attributes, and gives that record
 * the model operations: deep equality, validation, deep copy and delta computation. Each operation
 * hands the per-attribute work to the AttributeEngine fields of the shared Engine.instance, which
 * initialise builds once. This class only walks its three attributes in a fixed order: aireps,
 * totalLenght, offset. Each int attribute has a companion boolean flag marking it undefined, and
 * that flag, not the int value, decides whether a value exists in getters, copies and deltas.
 * Validation and delta record visited objects in their context, so an object reached twice in one
 * pass is processed once.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AirepResult implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId, used as the key for the ClassDeltaPolicy lookup in
     * deltaAttributes, and compared with the other object's type id in delta.
     */
    public static final String TYPE_ID = "evita_AirepResult";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * May be null; the list is handed as is to the list engine for comparison, validation, copy
     * and delta.
     */
    private List<Airep> _aireps;

    /**
     * Only meaningful while _totalLenghtNull is false.
     */
    private int _totalLenght;
    /**
     * Starts true, so a new instance reports totalLenght as undefined until setTotalLenght runs.
     */
    private boolean _totalLenghtNull = true;

    /**
     * Only meaningful while _offsetNull is false.
     */
    private int _offset;
    /**
     * Starts true, so offset is undefined until setOffset runs.
     */
    private boolean _offsetNull = true;

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setAireps(final List<Airep> aireps) {
        _aireps = aireps;
    }

    public List<Airep> getAireps() {
        return _aireps;
    }

    /**
     * Stores the value and clears the undefined flag together, so a following getTotalLenght
     * returns it instead of throwing.
     */
    public void setTotalLenght(final int totalLenght) {
        _totalLenght = totalLenght;
        _totalLenghtNull = false;
    }

    /**
     * While the flag is set this throws UndefinedPrimitiveFieldException naming the attribute; on
     * a fresh instance it throws, so callers should test isTotalLenghtNull first.
     */
    public int getTotalLenght() {
        if (_totalLenghtNull) {
            throw new UndefinedPrimitiveFieldException("totalLenght");
        }
        return _totalLenght;
    }

    /**
     * Only the flag changes; the old number stays in _totalLenght, but the getter now throws and
     * delta treats the attribute as null.
     */
    public void setTotalLenghtNull() {
        _totalLenghtNull = true;
    }

    public boolean isTotalLenghtNull() {
        return _totalLenghtNull;
    }

    public void setOffset(final int offset) {
        _offset = offset;
        _offsetNull = false;
    }

    /**
     * Throws while offset is undefined, as on a fresh instance; test isOffsetNull first.
     */
    public int getOffset() {
        if (_offsetNull) {
            throw new UndefinedPrimitiveFieldException("offset");
        }
        return _offset;
    }

    /**
     * Leaves the stored int in place and only marks offset undefined.
     */
    public void setOffsetNull() {
        _offsetNull = true;
    }

    public boolean isOffsetNull() {
        return _offsetNull;
    }

    /**
     * Every instance hashes to 0, so two objects that deepEquals accepts always share a hash code
     * whatever their attributes.
     */
    public int hashCode() {

        int code = 0;
        return code;
    }

    /**
     * Any ComplexModelObject is compared through deepEquals under a fresh IEM equality context;
     * any other argument, null included, gives false.
     */
    public final boolean equals(final Object that) {
        if (that instanceof ComplexModelObject) {
            EqualsContext context = new EqualsContext(
                    ExchangeModelType.IEM);
            return deepEquals((ComplexModelObject) that, context);
        }
        return false;
    }

    /**
     * Returns true for every version, so validateClass never builds an unsupported-version error
     * for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Keys for the attribute engines and for the ClassDeltaPolicy checks in deltaAttributes; each
     * key is supported by every version.
     */
    public enum Attributes implements Versioned {
        aireps,
        totalLenght,
        offset;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Version used by the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion
            .getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so no visited
     * records from other calls apply.
     */
    public final ClassTypeValidationError validate(String role,
            NMVersion version) {
        return validate(new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Keeps the caller's context and its visited records, adding only CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh IEM context means no visited pairs are carried over from earlier delta calls.
     */
    public final ClassTypeDelta delta(ModelObject that) {
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
        return delta(that, context);
    }

    /**
     * Deep copy under a fresh IEM copy context.
     */
    public AirepResult copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Class metadata shared by all instances: one AttributeEngine per attribute, which the
     * instance methods reach through Engine.instance for equality, validation, copy and delta.
     */
    public static final class Engine extends ClassEngine {

        /**
         * Registered as a concrete, final class.
         */
        public static final Engine instance = new Engine(
                AirepResult.class, false, true);

        public AttributeEngine<Attributes> _aireps;
        public AttributeEngine<Attributes> _totalLenght;
        public AttributeEngine<Attributes> _offset;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the three attribute engines after the superclass setup. All three share one
         * affectingContexts set, and each gets empty maps of per-context engines and optionality,
         * so no context-specific rule is registered here.
         */
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Each list element is handled by Airep's own class engine, so validation, copy
                // and delta recurse into the entries.
                TypeEngine defaultEngine = new ListTypeEngine(null, 128,
                        false, false, false, false,
                        new ClassTypeEngine(
                                Airep.Engine.instance));

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _aireps = new AttributeEngine<Attributes>(Attributes.aireps,
                        false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }

            {
                TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _totalLenght = new AttributeEngine<Attributes>(
                        Attributes.totalLenght, false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }

            {
                TypeEngine defaultEngine = new IntTypeEngine(-1, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _offset = new AttributeEngine<Attributes>(Attributes.offset,
                        false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

        }

        /**
         * The new instance has a null list and both int attributes undefined.
         */
        public AirepResult create() {
            return new AirepResult();
        }

    }

    /**
     * The same reference counts as equal at once. Otherwise the other object must be an
     * AirepResult whose three attributes all match, checked in order aireps, totalLenght, offset
     * and stopping at the first mismatch. Each int goes to its engine together with its undefined
     * flag.
     */
    public boolean deepEquals(final ComplexModelObject that, final EqualsContext context) {
        boolean equals = (this == that);
        if (!equals && that instanceof AirepResult) {
            final AirepResult other = (AirepResult) that;
            equals = (Engine.instance._aireps.deepEquals(
                            _aireps,
                            other._aireps, context))
                    && (Engine.instance._totalLenght
                            .deepEquals(
                                    _totalLenght, _totalLenghtNull,
                                    other._totalLenght, other._totalLenghtNull, context))
                    && (Engine.instance._offset.deepEquals(_offset,
                            _offsetNull,
                            other._offset, other._offsetNull, context));
        }
        return equals;
    }

    /**
     * Memoised per context. The object is marked visited before validateClass runs, so a re-entry
     * during the same pass takes the first branch instead of recursing. The finished result is
     * then stored for later lookups.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError result = null;
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    /**
     * Starts with no class-level error, then gathers the attribute errors. The type id, class
     * error and attribute errors go to ClassTypeEngine.add, with null context and hidden errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError ctve = null;

        if (!isSupportedBy(version)) {
            ctve = new ClassTypeValidationError();
            ctve.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeErrors =
                validateAttributes(context, version);
        String [] contextErrors = null;
        Map<String, List<ValidationError>> hiddenErrors = null;
        return ClassTypeEngine.add(typeId(), ctve, attributeErrors, contextErrors,
                hiddenErrors);
    }

    /**
     * Starts from null and folds each attribute's result in through AttributeEngine.add, in
     * attribute order; the ints are passed with their undefined flags.
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        List<AttributeValidationError> avel = null;
        avel = AttributeEngine
                .add(avel, Engine.instance._aireps.validate(_aireps, context,
                        version));
        avel = AttributeEngine.add(avel, Engine.instance._totalLenght
                .validate(_totalLenght, _totalLenghtNull, context, version));
        avel = AttributeEngine.add(avel,
                Engine.instance._offset.validate(_offset, _offsetNull, context,
                        version));
        return avel;
    }

    /**
     * Fills a new instance from this one, passing the context to the list copy.
     */
    public AirepResult deepCopy(final CopyContext context) {
        AirepResult that = new AirepResult();
        deepCopyAttributes(that, context);
        return that;
    }

    /**
     * The list is deep copied through its engine and cast back. The ints are primitives, so value
     * and flag are copied directly, and an undefined attribute stays undefined in the copy.
     */
    protected void deepCopyAttributes(final AirepResult that, final CopyContext context) {
        that._aireps = (List<Airep>) Engine.instance._aireps
                .deepCopy(_aireps, context);
        that._totalLenght = _totalLenght;
        that._totalLenghtNull = _totalLenghtNull;
        that._offset = _offset;
        that._offsetNull = _offsetNull;
    }

    /**
     * Memoised per pair of this and the other object. A null other gives a null-delta with left
     * false and right true. A different type id gives only a type id delta, this one on the left.
     * Otherwise attribute deltas are gathered and wrapped with the type id; if none come back, the
     * result stays null and is not stored as visited details.
     */
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
        ClassTypeDelta result = null;
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(pair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            // Marked before comparing attributes, so meeting the same pair again while this runs
            // returns through the first branch.
            context.setVisited(pair);
            if (that == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> deltas = deltaAttributes((AirepResult) that, context);
                if (deltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[deltas.size()];
                    deltas.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }
            if (result != null) {
                context.setVisitedDetails(pair, result);
            }
        }
        return result;
    }

    /**
     * With no policy registered for TYPE_ID, all three attributes are compared with their engines'
     * default algorithm. With a policy, only the attributes it contains are compared, each with
     * the algorithm the policy names. Ints are boxed first and an undefined one becomes null:
     * totalLenght 5 here and undefined on the other side is compared as 5 against null.
     */
    protected List<AttributeDelta> deltaAttributes(AirepResult that, DeltaContext context) {
        List<AttributeDelta> result = null;
        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (policy == null) {
            result = AttributeEngine.add(result, AirepResult.Engine.instance._aireps
                    .delta(_aireps, that._aireps, context));
            result = AttributeEngine.add(result, AirepResult.Engine.instance._totalLenght
                    .delta(_totalLenghtNull ? null : Integer.valueOf(_totalLenght),
                            that._totalLenghtNull ? null : Integer.valueOf(that._totalLenght), context));
            result = AttributeEngine.add(result, AirepResult.Engine.instance._offset
                    .delta(_offsetNull ? null : Integer.valueOf(_offset),
                            that._offsetNull ? null : Integer.valueOf(that._offset), context));

        } else {
            if (policy.containsAttribute(Attributes.aireps)) {
                TypeDeltaAlgorithm algorithm = policy
                        .getTypeDeltaAlgorithm(Attributes.aireps);
                result = AttributeEngine.add(result, AirepResult.Engine.instance._aireps.delta(_aireps, that._aireps,
                        algorithm, context));
            }
            if (policy.containsAttribute(Attributes.totalLenght)) {
                TypeDeltaAlgorithm algorithm = policy
                        .getTypeDeltaAlgorithm(Attributes.totalLenght);

                result = AttributeEngine.add(result, AirepResult.Engine.instance._totalLenght.delta(
                                _totalLenghtNull ? null : Integer.valueOf(_totalLenght),
                                that._totalLenghtNull ? null : Integer.valueOf(that._totalLenght),
                                algorithm, context));
            }
            if (policy.containsAttribute(Attributes.offset)) {
                TypeDeltaAlgorithm algorithm = policy
                        .getTypeDeltaAlgorithm(Attributes.offset);

                result = AttributeEngine.add(result, AirepResult.Engine.instance._offset.delta(
                                _offsetNull ? null : Integer.valueOf(_offset),
                                that._offsetNull ? null : Integer.valueOf(that._offset),
                                algorithm, context));
            }
        }
        return result;
    }
}
