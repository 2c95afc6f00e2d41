/*
 * Models an abstract system parameter with three optional string attributes (identification,
 * description, units) that take part in exchange-model validation, deep equality, deep copying and
 * delta computation. Each of those operations goes through the per-attribute engines held by the
 * singleton Engine, which must have run initialise before any of them is used. Concrete subtypes
 * supply the version-aware validate(ValidateContext, NMVersion), and can build on validateClass,
 * deepCopyAttributes and deltaAttributes for the attributes declared here. The convenience
 * overloads of validate and delta wrap their arguments in a fresh IEM context and a default
 * version before delegating.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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

@SuppressWarnings({"FinalClass", "ClassHasNoToStringMethod", "AbstractClassWithoutAbstractMethods"})
public abstract class SysParam
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * The type identifier of this class.
     */
    public static final String TYPE_ID = "_flight_shared_SysParam";

    public enum Discriminator {
        _flight_shared_BooleanSysParam,
        _flight_shared_IntegerSysParam
    }

    // Resolves the subtype by passing typeId(SysParam.class) to valueOf, so the returned id must
    // spell a Discriminator constant exactly. An id that matches neither constant, such as TYPE_ID
    // itself, makes valueOf throw IllegalArgumentException.
    public static Discriminator discriminator(SysParam value) {
        return Discriminator.valueOf(value.typeId(SysParam.class));
    }

    /**
     * Returns the type identifier for this class.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns the type identifier for this class.
     */
    public String typeId(Class<?> invokerClass) {
        // Ignores invokerClass and returns typeId(), so a subclass that overrides typeId() changes
        // both results.
        return typeId();
    }


    // Any of these may be null, and each is handled only through the Engine attribute engine of
    // the same name.
    private String _identification;
    private String _description;
    private String _units;

    public void setIdentification(String _identification) {
        this._identification = _identification;
    }

    public String getIdentification() {
        return _identification;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    public String getDescription() {
        return _description;
    }

    public void setUnits(String _units) {
        this._units = _units;
    }

    public String getUnits() {
        return _units;
    }

    /**
     * Returns the hash code for this object, consistent with the definition of {@code deepEquals}.
     */

    @Override
    public int hashCode() {
        // Returns 0 for every instance, so objects that are equal under deepEquals always share a
        // hash code.
        int code = 0;
        return code;
    }

    /**
     * Tests the specified object for equality with this object.
     * <p/>
     * This test is equivalent to the test performed using {@code deepEquals}.
     *
     * @param o The object to compare with.
     * @return true if the objects are the same, false otherwise.
     */
    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach deepEquals, each time with a fresh IEM
        // EqualsContext, and null or any other type gives false. Because equals is final,
        // subclasses can change equality only by overriding deepEquals.
        if (o instanceof ComplexModelObject) {
            return deepEquals ((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    // Default version 24.0.0, used by the validate overloads that take no version.
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // The role-only overload reaches the subclass's validate(ValidateContext, NMVersion)
        // through two delegations, using the default validation context and CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate (new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate (ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }


    // Concrete subclasses implement this overload, and all other validate overloads end here.
    @Override
    abstract public ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Builds a fresh IEM DeltaContext for each call. The cast relies on the two-argument delta
        // returning a ClassTypeDelta.
        return (ClassTypeDelta)delta(o,  new DeltaContext(ExchangeModelType.IEM));
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check short-circuits. Otherwise o must be a SysParam and all three
        // attributes must match under their engines, compared in order with && stopping at the
        // first mismatch. For example, equal identification and description but different units
        // gives false only after the third comparison.
        boolean equals = this == o;
        if (!equals && (o instanceof SysParam)) {
            SysParam that = (SysParam)o;
            
            equals =
                Engine.instance._identification.deepEquals (_identification, that._identification , context) &&
                Engine.instance._description.deepEquals (_description, that._description , context) &&
                Engine.instance._units.deepEquals (_units, that._units , context);
        }
        
        return equals;
    }

    /**
     * Validates all attributes of a complex object.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy as defined in this class returns true, so error stays null unless that
        // method is overridden. If the version is unsupported, error records version.format(3).
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected even when the version is unsupported, so both kinds are
        // reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The last two arguments are null. ClassTypeEngine.add merges the type id, the version
        // error and the attribute errors into the returned result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all attributes of a complex object and returns a list of any errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is threaded through AttributeEngine.add. Each call receives the
        // list so far plus one attribute's validation result, in the order identification,
        // description, units.
        List<AttributeValidationError> errors = null;

        
        errors = AttributeEngine.add(errors, Engine.instance._identification.validate(_identification, context, version));
        
        
        
        errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
        
        
        
        errors = AttributeEngine.add(errors, Engine.instance._units.validate(_units, context, version));
        return errors;
    }

    @SuppressWarnings("CastToConcreteClass")
    protected void deepCopyAttributes(SysParam copy, CopyContext context) {

        
        // The caller supplies copy because SysParam cannot be created. Each attribute goes through
        // its engine's deepCopy with the shared context and is cast back to String.
        copy._identification = (String) Engine.instance._identification.deepCopy(_identification, context);
        
        
        copy._description = (String) Engine.instance._description.deepCopy(_description, context);
        
        
        copy._units = (String) Engine.instance._units.deepCopy(_units, context);
    }

    @SuppressWarnings("CastToConcreteClass")
    protected List<AttributeDelta> deltaAttributes(SysParam that, DeltaContext context) {

        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy;
        // The policy is looked up under TYPE_ID. With no policy, all three attributes are compared
        // using their engines' default delta.
        classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {


            deltas = AttributeEngine.add(deltas, Engine.instance._identification.delta(_identification, that._identification, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._units.delta(_units, that._units, context));
        }
        else {
            // With a policy, an attribute the policy does not contain produces no delta at all,
            // and a contained attribute is compared with the policy's own TypeDeltaAlgorithm. For
            // example, a policy listing only units yields at most a units delta.
            if (classPolicy.containsAttribute(Attributes.identification)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SysParam.Attributes.identification);
                deltas = AttributeEngine.add(deltas, Engine.instance._identification.delta(_identification, that._identification, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SysParam.Attributes.description);
                deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.units)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(SysParam.Attributes.units);
                deltas = AttributeEngine.add(deltas, Engine.instance._units.delta(_units, that._units, algorithm, context));
            }
        }


        return deltas;
    }

    // These constants key the attribute engines and the delta-policy lookups, and each one reports
    // support for every version.
    public static enum Attributes implements Versioned {
        identification,
        description,
        units;

		@Override public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

    // Holds one AttributeEngine per attribute. The singleton is built with isAbstract true and
    // isFinal false. These fields stay null until initialise runs, and every attribute operation
    // in SysParam dereferences them.
    public static class Engine extends ClassEngine {
        @SuppressWarnings({"InstantiationOfUtilityClass", "PublicStaticCollectionField"})
        public final static Engine instance = new Engine(SysParam.class, true, false);

        public AttributeEngine<Attributes> _identification;
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _units;
          

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal){
            super ((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            //String identification
            {
                // Each attribute gets a StringTypeEngine with null/false options and empty
                // per-context maps, so no validation context swaps in another engine or presence
                // rule. All three share the one affectingContexts set.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _identification = new AttributeEngine(Attributes.identification, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            
            
            //String description
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _description = new AttributeEngine(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            
            
            //String units
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _units = new AttributeEngine(Attributes.units, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        @Override
        public SysParam create() {
            // SysParam is abstract, so creating it through this engine always throws.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.flight.shared.SysParam\\'");
        }

    }   

}
