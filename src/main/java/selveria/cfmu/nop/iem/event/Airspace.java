/*
 * Abstract location type that carries three attributes: an env uid string, a name string and a
 * list of composed airspace strings. Per-attribute AttributeEngine objects, held by the singleton
 * nested Engine, do the comparison, validation, copying and delta work for these attributes. Each
 * of deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes handles the superclass
 * part first and then calls the three attribute engines in the same order: envUid, name,
 * composedAirspaces. Concrete subtypes are told apart through the Discriminator enum, whose
 * constant names must match the id each subtype reports.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class Airspace extends Location {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "nop_event_Airspace";

    /**
     * Constant names double as type id strings, so a subtype's typeId(Airspace.class) must equal
     * one of these names exactly for discriminator() to resolve it.
     */
    public enum Discriminator {
        nop_event_IR,
        nop_event_FAB,
        nop_event_Sector,
        nop_event_AUA,
        nop_event_AXIS
    }

    /**
     * Enum.valueOf throws IllegalArgumentException when the reported id is not a constant name,
     * such as the plain "nop_event_Airspace" returned for Airspace itself, and a null value throws
     * NullPointerException.
     */
    public static Discriminator discriminator(Airspace value) {
        return Discriminator.valueOf(value.typeId(Airspace.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns this class's id when asked on behalf of Airspace or its direct superclass Location;
     * any other invoker class is passed up to Location's implementation.
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == Airspace.class || invokerClass == Airspace.class.getSuperclass())
                ? TYPE_ID
                : super.typeId(invokerClass);
    }
    
    /** Attribute: EnvUid. */
    private String _envUid;

    public void setEnvUid(String value) {
        _envUid = value;
    }

    public String getEnvUid() {
        return _envUid;
    }

    /** Attribute: Name. */
    private String _name;

    public void setName(String value) {
        _name = value;
    }

    public String getName() {
        return _name;
    }

    /** Attribute: ComposedAirspaces. */
    private java.util.List<String> _composedAirspaces;

    public void setComposedAirspaces(java.util.List<String> value) {
        _composedAirspaces = value;
    }

    public java.util.List<String> getComposedAirspaces() {
        return _composedAirspaces;
    }

    /**
     * Only the superclass hash is used. Since deepEquals also requires super.deepEquals to
     * succeed, objects it calls equal still share a hash whenever the superclass keeps that rule.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // A reference match returns true at once; otherwise the superclass must match and o must
        // be an Airspace before the attributes are compared, and && stops at the first attribute
        // that differs.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof Airspace) {
            Airspace that = (Airspace) o;
            equals = Engine.instance._envUid.deepEquals(_envUid, that._envUid, context)
                    && Engine.instance._name.deepEquals(_name, that._name, context)
                    && Engine.instance._composedAirspaces.deepEquals(_composedAirspaces, that._composedAirspaces,
                            context);
        }
        return equals;
    }

    /**
     * The superclass error and this class's attribute errors are merged into one result under
     * typeId().
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Null is passed for element-level errors and keyed errors, so only attribute errors are
        // added at this level.
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String, java.util.List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null and is passed through AttributeEngine.add once per attribute, which
        // combines the running list with that attribute's validation result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._envUid.validate(_envUid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._composedAirspaces.validate(_composedAirspaces, context, version));
        return errors;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(Airspace copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._envUid = (String) Engine.instance._envUid.deepCopy(_envUid, context);
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._composedAirspaces = (List<String>) Engine.instance._composedAirspaces.deepCopy(_composedAirspaces, context);
    }

    protected List<AttributeDelta> deltaAttributes(Airspace that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy registered for this type, all three attributes are compared using default
        // algorithms. With a policy, only the attributes it lists are compared, each using the
        // algorithm the policy gives for that attribute.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(Airspace.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._envUid.delta(_envUid, that._envUid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._composedAirspaces.delta(_composedAirspaces, that._composedAirspaces, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.envUid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envUid);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._envUid.delta(_envUid, that._envUid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._name.delta(_name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.composedAirspaces)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.composedAirspaces);
                deltas = AttributeEngine.add(deltas, Engine.instance._composedAirspaces.delta(_composedAirspaces,
                        that._composedAirspaces, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited id and locations attributes alongside the three declared here; every
     * constant reports support for every version.
     */
    public enum Attributes implements Versioned {
        id,
        locations,
        envUid,
        name,
        composedAirspaces;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The type is reported as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends selveria.cfmu.nop.iem.event.Location.Engine {
        /**
         * Built during class initialisation and marked abstract and not final, matching Airspace.
         */
        public static final Engine instance = new Engine(Airspace.class, true, false);
        public AttributeEngine<Attributes> _envUid;
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _composedAirspaces;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute, passing false as the second argument for
         * envUid and true for name and composedAirspaces. All three engines share one
         * affectingContexts set, and each starts with empty contextual engine and presence maps,
         * so only the default type engine applies.
         */
        protected void initialise() {
            super.initialise();
            java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null,
                    null);
            java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            java.util.Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _envUid = new AttributeEngine<Attributes>(Attributes.envUid, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            TypeEngine nameDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null,
                    null);
            java.util.Map<ValidationContext, TypeEngine> nameContextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            java.util.Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> nameContextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _name = new AttributeEngine<Attributes>(Attributes.name, true, nameDefaultEngine, nameContextualEngines,
                    nameContextualOptionality, affectingContexts);
            // The list engine wraps its own string engine, which is applied to each element of
            // composedAirspaces.
            TypeEngine composedDefaultEngine = new ListTypeEngine(null, null, false, false, false, false,
                    new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            java.util.Map<ValidationContext, TypeEngine> composedContextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            java.util.Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> composedContextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _composedAirspaces = new AttributeEngine<Attributes>(Attributes.composedAirspaces, true,
                    composedDefaultEngine, composedContextualEngines, composedContextualOptionality, affectingContexts);

        }

        /**
         * Always throws, because the class is abstract; instances come only from concrete subtype
         * engines.
         */
        public Airspace create() {
            throw new EngineException("Cannot instantiate abstract class \\\'selveria.cfmu.nop.iem.event.Airspace\\\'");
        }

    }

}
