/*
 * Abstract base for environment model classes that holds three string identifiers, _uuid, _uid and
 * _bid, and handles equality, validation, deep copy and delta for them through a shared static
 * Engine. Each operation goes through the matching AttributeEngine on Engine.instance, and those
 * three fields are assigned only in Engine.initialise, so they are null until it has run.
 * Subclasses supply validate(context, version) and call the protected helpers validateClass,
 * deepCopyAttributes and deltaAttributes to cover the inherited identifiers. Discriminator lists
 * the type ids that discriminator() maps to constants, and Engine.create refuses to build an
 * instance.
 */
package selveria.cfmu.cua.domain.env;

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

public abstract class EnvObject
    implements
        ModelClass
{

    private static final long serialVersionUID = 1L;
    public final static String TYPE_ID = "_env_EnvObject";

    /**
     * Looks up the constant whose name equals the object's type id as seen from EnvObject;
     * Enum.valueOf throws IllegalArgumentException when none matches, e.g. for an id of
     * _env_EnvObject, and a null value throws NullPointerException.
     */
    public static EnvObject.Discriminator discriminator(EnvObject value) {
        return EnvObject.Discriminator.valueOf(value.typeId(EnvObject.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored here; the result is whatever typeId() returns, which
     * subclasses may override.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setUuid(String _uuid) {
        this._uuid = _uuid;
    }

    public String getUuid() {
        return _uuid;
    }

    public void setUid(String _uid) {
        this._uid = _uid;
    }

    public String getUid() {
        return _uid;
    }

    public void setBid(String _bid) {
        this._bid = _bid;
    }

    public String getBid() {
        return _bid;
    }

    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM
        // context; anything else, null included, gives false. Being final, equality is changed by
        // overriding deepEquals.
        boolean equals = false;
        if (o instanceof ComplexModelObject) {
            equals = deepEquals(((ComplexModelObject) o), new EqualsContext(ExchangeModelType.IEM));
        }
        return equals;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a default-context ValidateContext, so both role-based entry points end
        // in the abstract context-and-version overload.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    private String _uuid;
    private String _uid;
    private String _bid;

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // The two-argument delta is not implemented in this class; its result is cast to
        // ClassTypeDelta, using a fresh IEM context.
        return ((ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM)));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise an object of any EnvObject subclass is compared on
        // the three identifiers only, stopping at the first mismatch. Any other type gives false.
        boolean equals = (this == o);
        if ((!equals)&&(o instanceof EnvObject)) {
            EnvObject that = ((EnvObject) o);
            equals = (((EnvObject.Engine.instance._uuid.deepEquals(_uuid, that._uuid, context))&&(EnvObject.Engine.instance._uid.deepEquals(_uid, that._uid, context)))&&(EnvObject.Engine.instance._bid.deepEquals(_bid, that._bid, context)));
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true, so this error appears only when a subclass
        // overrides it; the version is formatted to three parts.
        if (isSupportedBy(version)!= true) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Element errors and keyed errors are passed as null, so ClassTypeEngine.add combines only
        // the class error and attribute errors under this object's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null; each attribute's result, uuid then uid then bid, goes through
        // AttributeEngine.add, and the list it returns is carried forward.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, EnvObject.Engine.instance._uuid.validate(_uuid, context, version));
        errors = AttributeEngine.add(errors, EnvObject.Engine.instance._uid.validate(_uid, context, version));
        errors = AttributeEngine.add(errors, EnvObject.Engine.instance._bid.validate(_bid, context, version));
        return errors;
    }

    protected void deepCopyAttributes(EnvObject copy, CopyContext context) {
        // Fills identifiers on a copy the caller has already created, each through its attribute
        // engine and the shared CopyContext.
        copy._uuid = ((String) EnvObject.Engine.instance._uuid.deepCopy(_uuid, context));
        copy._uid = ((String) EnvObject.Engine.instance._uid.deepCopy(_uid, context));
        copy._bid = ((String) EnvObject.Engine.instance._bid.deepCopy(_bid, context));
    }

    protected List<AttributeDelta> deltaAttributes(EnvObject that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // TYPE_ID here is EnvObject's own constant, so the base-class policy is looked up even
        // when called from a subclass. Without a policy all three identifiers are compared by
        // default; with one only the attributes it lists are compared, each with its own
        // algorithm, e.g. a policy holding only uid yields at most a uid delta.
        ClassDeltaPolicy classPolicy = (context.getPolicy(TYPE_ID));
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._uuid.delta(_uuid, that._uuid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(_uid, that._uid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.uuid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uuid);
                deltas = AttributeEngine.add(deltas, Engine.instance._uuid.delta(_uuid, that._uuid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.uid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
                deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(_uid, that._uid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.bid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
                deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the inherited attributes for delta policies and attribute engines; each is reported
     * supported for every version.
     */
    public enum Attributes
        implements
            Versioned
    {

        uuid,
        uid,
        bid;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Constant names mirror subclass type ids, which is what discriminator() relies on; a type id
     * with no matching constant makes valueOf fail.
     */
    public enum Discriminator {

        _env_ab_Airblock,
        _env_rl_ReferenceLocation,
        _env_pt_Point,
        _env_rs_AbstractRestriction,
        _env_tv_TrafficVolume,
        _env_oc_OTSRouteTrackCatalogue,
        _env_update_EnvObjectUpdate,
        _env_rg_RestrictionGroup,
        _env_ad_Aerodrome,
        _env_fw_Flow,
        _ciam_AbstractAup,
        _env_rt_Route,
        _env_ac_AircraftType,
        _ciam_RepetitiveStatement,
        _env_vs_TrafficVolumeSet,
        _env_as_Airspace,
        _env_ut_Unit,
        _env_az_AerodromeSet

    }

    public static class Engine
        extends ClassEngine
    {
    
        /**
         * Created for an abstract, non-final class; the attribute engine fields stay null until
         * initialise runs.
         */
        public final static Engine instance = new Engine(EnvObject.class, true, false);
    
        public AttributeEngine<EnvObject.Attributes> _uuid;
        public AttributeEngine<EnvObject.Attributes> _uid;
        public AttributeEngine<EnvObject.Attributes> _bid;
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
    
        @Override
        protected void initialise() {
            super.initialise();
            // One affecting-context set is shared by all three attribute engines, while each gets
            // its own string engine and its own empty contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _uuid = new AttributeEngine<EnvObject.Attributes>(EnvObject.Attributes.uuid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _uid = new AttributeEngine<EnvObject.Attributes>(EnvObject.Attributes.uid, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _bid = new AttributeEngine<EnvObject.Attributes>(EnvObject.Attributes.bid, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
        }
    
        @Override
        public EnvObject create() {
            // Always throws, as this class is abstract and has no instances of its own.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.EnvObject\\'");
        }
    
    }

}
