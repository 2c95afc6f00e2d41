/*
 * Holds an array of configuration id strings as a model object and routes equality, copying,
 * validation and delta computation through the configs attribute engine owned by Engine.instance.
 * The short overloads build a fresh IEM context and, for validation, fall back to CURRENT_VERSION
 * before handing off to the context-taking forms. validate and delta record each visited object or
 * object pair in their context, so a repeated or re-entrant visit reuses the stored result instead
 * of recomputing it. Engine.instance must have filled _configs in initialise before any of these
 * operations run, because each of them dereferences it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class VirtualConfigurationId implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(); deltaAttributes looks up its delta policy under the
     * same string literal, so the two must change together.
     */
    public static final String TYPE_ID = "_atfcm_VirtualConfigurationId";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its identity when deltas are matched.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * invokerClass is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }


    /**
     * The getter and setter pass the array reference through as is, so a caller that changes the
     * array changes this object's state.
     */
    private String[] _configs;

    public void setConfigs(String[] _configs) {
        this._configs = _configs;
    }

    public String[] getConfigs() {
        return _configs;
    }


    /**
     * Returns 0 for every instance, so objects that deepEquals treats as equal always share a hash
     * code, whatever their array contents.
     */
    public int hashCode() {
        int code = 0;

        return code;
    }


    /**
     * Anything that is not a ComplexModelObject is unequal; otherwise the comparison goes to
     * deepEquals with a fresh IEM equals context.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Default version used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps role in a new IEM validate context with ValidationContext.DEFAULT, then validates
     * against the given version.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public VirtualConfigurationId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference short-circuits to true, and any object that is not a
     * VirtualConfigurationId is unequal; otherwise only the configs attribute engine's comparison
     * of the two arrays decides.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        if (!equals) {
            if (o instanceof VirtualConfigurationId) {
                VirtualConfigurationId that = (VirtualConfigurationId) o;

                equals = Engine.instance._configs.deepEquals(_configs, that._configs, context);
            }
        }

        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
         ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version here, so error stays null and only
        // attribute errors can produce a result.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Combines the class-level error, the attribute errors and the two null element lists
        // under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                Engine.instance._configs.validate(_configs, context, version));

        return errors;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a re-entrant visit during the
        // same pass takes this branch and gets the stored details instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
             context.setVisited(this);

            error = validateClass(context, version);

             // The result is stored even when it is null, so every later visit in this context
             // gets the same answer.
             context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Creates a new instance and lets the attribute engine copy the array through the shared copy
     * context.
     */
    public VirtualConfigurationId deepCopy(CopyContext context) {
        VirtualConfigurationId copy = new VirtualConfigurationId();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(VirtualConfigurationId copy, CopyContext context) {
        copy._configs = (String[]) Engine.instance._configs.deepCopy(_configs, context);
    }

    /**
     * Results are keyed by the (this, o) pair: a null o gives a null delta, a different type id
     * gives a type id delta, and otherwise the attribute deltas decide.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null argument is recorded as a null delta with left FALSE and right TRUE.
            if(o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((VirtualConfigurationId) o, context);

                // A null list builds no ClassTypeDelta, so delta returns null for this pair.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair,delta);
            }
       }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(VirtualConfigurationId that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // With no policy registered for this type, configs is always compared using the engine's
        // default algorithm; with a policy, it is compared only if the policy lists it, using the
        // algorithm the policy names, and otherwise the result stays null.
        ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_VirtualConfigurationId");
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._configs.delta(_configs, that._configs, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.configs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configs);
                deltas = AttributeEngine.add(deltas, Engine.instance._configs.delta(_configs, that._configs, algorithm, context));
            }
        }

        return deltas;
    }

    public boolean isSupportedBy(NMVersion version) {
         return true;
    }

    public enum Attributes implements Versioned {
        configs;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;

            // The only constant, configs, is supported for every version, so this always returns
            // true.
            switch(this) {

                case configs:
                    supported = true;
                    break;

            }

            return supported;
        }
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine created when the class loads; the model class reaches the configs
         * attribute engine only through this instance.
         */
        public static final Engine instance = new Engine(VirtualConfigurationId.class, false, false);

        /**
         * Null until initialise has run.
         */
        public AttributeEngine<Attributes> _configs;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // configs is an array whose elements each go through a typedef engine over
            // ConfigurationIdEngine.instance.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(ConfigurationIdEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The context-specific engine and optionality maps and the affecting-context set are
            // all empty, so defaultEngine is the only engine supplied for configs.
            _configs = new AttributeEngine<Attributes>(Attributes.configs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public VirtualConfigurationId create() {
            return new VirtualConfigurationId();
        }
    }
}
