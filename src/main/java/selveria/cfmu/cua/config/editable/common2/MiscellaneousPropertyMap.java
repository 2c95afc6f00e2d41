/*
 * A concrete, final miscellaneous item whose 'value' attribute is a map from string keys to string
 * values. Equality, validation, copying and delta computation first run the MiscellaneousItem step
 * and then apply the shared Engine.instance's _value attribute engine. initialise builds that
 * engine as a map engine with a string engine for keys and another for values. validate and delta
 * mark each object or pair visited in the context before working on it, so a repeated or cyclic
 * visit is answered from the context instead of being recomputed. copy is deepCopy with a fresh
 * IEM copy context.
 */
package selveria.cfmu.cua.config.editable.common2;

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
import selveria.cfmu.common.em.engine.MapTypeEngine;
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

@SuppressWarnings("UnusedDeclaration")
public final class MiscellaneousPropertyMap extends MiscellaneousItem {

    private static final long serialVersionUID = 1L;

    // Compile-time constant for the typeId value representing this class.
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousPropertyMap";

    /**
     * Null until set; setValue keeps the given map reference rather than a copy.
     */
    private Map<String,String> _value;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when asked as this class or as MiscellaneousItem, so code working at the
        // MiscellaneousItem level sees this class's id; other invokers go up the chain.
        return invokerClass == MiscellaneousPropertyMap.class
                || invokerClass == MiscellaneousPropertyMap.class.getSuperclass()
                ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /**
     * Set the value of the 'value' attribute.
     *
     * @param _value The value to set.
     */
    public void setValue(Map<String,String> _value) {
        this._value = _value;
    }

    /**
     * Retrieve the value of the 'value' attribute.
     *
     * @return The value.
     */
    public Map<String,String> getValue() {
        return _value;
    }

    @Override
    public int hashCode() {
        // Only the inherited hash is used; the value map adds nothing to it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public MiscellaneousPropertyMap copy() {
        // Each call builds a new CopyContext for the IEM model type and deep-copies through it.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is equal at once; otherwise the inherited attributes must match, o must be a
        // MiscellaneousPropertyMap, and the two maps are compared by the value engine.
        boolean equals = (this == o);
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                if (o instanceof MiscellaneousPropertyMap) {
                    MiscellaneousPropertyMap that = (MiscellaneousPropertyMap) o;
                    equals =
                            Engine.instance._value.deepEquals(_value, that._value, context)
                            ;
                } else {
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
                 ValidateContext context,
                NMVersion version) {
        ClassTypeValidationError error = null;
        // Per-object memo: the first visit marks this object before validating, so a reference
        // back to it during validateClass finds it already visited instead of recursing. Later
        // visits return the stored error, which may be null when nothing failed.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
                        error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(
              ValidateContext context,
            NMVersion version) {
        // Inherited errors are merged with the value map's errors; the null arguments add no
        // element-level or extra errors.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Collects only the errors the value engine reports for the map under this context and
        // version.
        errors = AttributeEngine.add(
                errors,
                Engine.instance._value.validate(_value,context, version)
        );
        return errors;
    }

    @Override
    public MiscellaneousPropertyMap deepCopy(CopyContext context) {
        // A fresh instance is filled by deepCopyAttributes, which copies the inherited attributes
        // before the map.
        MiscellaneousPropertyMap copy = new MiscellaneousPropertyMap();
        deepCopyAttributes(copy,context);
        return copy;
    }


    protected void deepCopyAttributes(
            MiscellaneousPropertyMap copy,
            CopyContext context) {
        super.deepCopyAttributes(copy,context);
                // The map is deep-copied through the engine with the same context, and the result
                // is cast back to Map<String,String>.
                copy._value = (Map<String,String>) Engine.instance._value.deepCopy(_value, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o,
                                                            DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the key under which the visit and its delta are stored in the
        // context.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives a delta holding only a null flag, left false and right
            // true, meaning only the right side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are what the cast below relies on. A null attribute list means no
                // differences, so delta stays null.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((MiscellaneousPropertyMap) o,
                                context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details; a pair with no differences is
            // marked visited but stores nothing.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MiscellaneousPropertyMap that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy registered under TYPE_ID, the map is compared by the engine's default
        // delta. With a policy, it is compared only if the policy names value, using its algorithm
        // for that attribute; otherwise the map is omitted.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._value.delta(_value, that._value, context));
        } else if (classPolicy.containsAttribute(Attributes.value)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._value.delta(_value, that._value, algorithm, context));
        }
        return deltas;
    }

    /**
     * The inherited attributes plus value; every constant supports every NMVersion.
     */
    public static enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        value;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public final static class Engine extends MiscellaneousItem.Engine {

                /**
                 * Shared engine registered as concrete and final; its _value engine serves all the
                 * instance methods above.
                 */
                public static final Engine instance =
                        new Engine(
                                MiscellaneousPropertyMap.class,
                                false,
                                true
                        );
            public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean asFinal) {
            super(type, isAbstract, asFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Keys and values each get a StringTypeEngine for the IEM model type; the other
            // settings are passed as null or false.
            TypeEngine defaultEngine = new MapTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new StringTypeEngine(ExchangeModelType.IEM,
                                    null,
                                    null,
                                    false,
                                    false,
                                    null,
                                    null
                                ),
                                new StringTypeEngine(ExchangeModelType.IEM,
                                                null,
                                                null,
                                                false,
                                                false,
                                                null,
                                                null
                                        )
            );
            // Empty contextual maps and affecting-context set, so no context-specific engine or
            // optionality is registered for value.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(
                    Attributes.value,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts
            );
        }

            @Override
            public MiscellaneousPropertyMap create() {
                // A new instance whose value is still null.
                return new MiscellaneousPropertyMap();
            }
        }
}
