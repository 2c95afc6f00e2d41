/*
 * Holds an ANSP state record with three attributes of its own (a location name, a state-owned flag
 * and an API originator) on top of what NonCoUnitState carries. It implements deep equality,
 * validation, deep copy and delta computation for them. Each operation first runs the superclass
 * version, then handles the three attributes through the attribute engines held by the shared
 * Engine.instance, which its initialise method builds. The state-owned boolean is paired with a
 * separate null flag, so an unset value is told apart from false in equality, validation, copy and
 * delta. Validation and delta record visited objects in their context, so each object or pair is
 * handled once per traversal.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.env.ApiOriginator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnspState extends NonCoUnitState {

	private static final long serialVersionUID = 1L;

    /**
    * Type ID of an ANSP state object.
    */
    public static final String TYPE_ID = "_env_ut_AnspState";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of AnspState itself or its direct superclass
     * NonCoUnitState; any other invoker class is resolved by the superclass chain.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AnspState.class || invokerClass == AnspState.class.getSuperclass()) 
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    private String _locationName;

    /**
     * Meaningful only while _stateOwnedNull is false; setStateOwnedNull hides this value but
     * leaves it in place.
     */
    private boolean _stateOwned;

    /**
     * Starts true, so the flag reads as undefined until setStateOwned stores a value;
     * getStateOwned throws UndefinedPrimitiveFieldException while it is true.
     */
    private boolean _stateOwnedNull = true;

    private ApiOriginator _apiOriginator;

    public AnspState() {
        super();
    }

    public void setLocationName(String locationName) {
        _locationName = locationName;
    }

    public String getLocationName() {
        return _locationName;
    }

    public void setStateOwned(boolean stateOwned) {
        _stateOwned = stateOwned;
        _stateOwnedNull = false;
    }

    public boolean getStateOwned() {
        if (_stateOwnedNull)
            throw new UndefinedPrimitiveFieldException("stateOwned");
        return _stateOwned;
    }

    /**
     * Marks the flag undefined without clearing _stateOwned; reads throw again until setStateOwned
     * is called.
     */
    public void setStateOwnedNull() {
        _stateOwnedNull = true;
    }

    public boolean isStateOwnedNull() {
        return _stateOwnedNull;
    }

    public void setApiOriginator(ApiOriginator apiOriginator) {
        _apiOriginator = apiOriginator;
    }

    public ApiOriginator getApiOriginator() {
        return _apiOriginator;
    }

    /**
     * Uses only the superclass hash, so the three attributes added here do not contribute; objects
     * that differ only in them share a hash code.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy driven by a new IEM copy context created for this call alone.
     */
    public AnspState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Equal on identity. Otherwise the superclass part must match and o must be an AnspState (a
     * subclass instance also passes), then each attribute engine compares its attribute. The
     * state-owned comparison receives both values and both null flags, and evaluation stops at the
     * first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = false;
        if (this == o) equals = true;
        else if (super.deepEquals(o, context)) {
            if  (o instanceof AnspState) {
                AnspState that = (AnspState) o;
                equals = Engine.instance._locationName.deepEquals(_locationName, that._locationName, context) &&
                        Engine.instance._stateOwned.deepEquals(_stateOwned, _stateOwnedNull, that._stateOwned, that._stateOwnedNull, context) &&
                        Engine.instance._apiOriginator.deepEquals(_apiOriginator, that._apiOriginator, context);
            }
        }
        return equals;
    }

    /**
     * Memoises per object in the context: the object is marked visited before validateClass runs,
     * so a reference cycle leading back here takes the first branch instead of recursing, and the
     * finished result is stored afterwards for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass error with this class's attribute errors under this type ID; no
     * element errors or error map are produced here, hence the two nulls.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> validationErrorList =  validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, validationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and folds in one attribute's validation result per AttributeEngine.add
     * call; the state-owned check gets the null flag alongside the value.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors, Engine.instance._locationName.validate(_locationName, context, version));

        errors =
            AttributeEngine.add(errors, Engine.instance._stateOwned.validate(_stateOwned, _stateOwnedNull, context, version));

        errors =
                AttributeEngine.add(errors, Engine.instance._apiOriginator.validate(_apiOriginator, context, version));

        return errors;
    }

    public AnspState deepCopy(CopyContext context) {
        AnspState copy = new AnspState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Superclass attributes are copied first. The string and the nested originator go through
     * their engines with the shared context, while the boolean and its null flag are copied
     * directly, so an undefined flag stays undefined in the copy.
     */
    protected void deepCopyAttributes(AnspState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._locationName = (String) Engine.instance._locationName.deepCopy(_locationName, context);
        copy._stateOwned = _stateOwned;
        copy._stateOwnedNull = _stateOwnedNull;
        copy._apiOriginator = (ApiOriginator) Engine.instance._apiOriginator.deepCopy(_apiOriginator, context);
    }

    /**
     * Memoised per (this, that) identity pair. A null other side gives a null-ness delta (false
     * left, true right), and a differing type ID gives a type-ID delta holding both IDs. Otherwise
     * the attribute deltas are wrapped under this type ID; if deltaAttributes returns null, the
     * method returns null and no details are stored.
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> visitLeft = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(visitLeft))
            delta = (ClassTypeDelta) context.getVisitedDetails(visitLeft);
        else {
            context.setVisited(visitLeft);
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta boolDelta = new BooleanTypeDelta();
                boolDelta.setLeft(false);
                boolDelta.setRight(true);
                delta.setNullDelta(boolDelta);
            }
            else if (!typeId().equals(that.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta stringDelta = new StringTypeDelta();
                stringDelta.setLeft(typeId());
                stringDelta.setRight(that.typeId());
                delta.setTypeIdDelta(stringDelta);
            }
            else {
                List<AttributeDelta> deltaAttributes = deltaAttributes((AnspState) that, context);
                if (deltaAttributes != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] deltas= new AttributeDelta[deltaAttributes.size()];
                    deltaAttributes.toArray(deltas);
                    delta.setAttributeDeltas(deltas);
                }
            }
            if (delta != null)
                context.setVisitedDetails(visitLeft, delta);
        }
        return delta;
    }

    /**
     * Extends the superclass list. Without a policy registered for TYPE_ID, all three attributes
     * are compared with default algorithms; with one, only the attributes the policy contains are
     * compared, each with the algorithm it names. An undefined state-owned flag is passed as null,
     * so left undefined against right true compares null with true.
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(AnspState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        if (policy == null) {
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._locationName.delta(_locationName, that._locationName, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._stateOwned.delta(_stateOwnedNull ? null : _stateOwned, that._stateOwnedNull ? null : that._stateOwned, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._apiOriginator.delta(_apiOriginator, that._apiOriginator, context));
        }
        else {
            ClassDeltaPolicy classPolicy = policy;
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.locationName)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationName);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationName.delta(_locationName, that._locationName, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.stateOwned)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stateOwned);
                deltas = AttributeEngine.add(deltas, Engine.instance._stateOwned.delta(_stateOwnedNull ? null : _stateOwned, that._stateOwnedNull ? null : that._stateOwned, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.apiOriginator)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apiOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._apiOriginator.delta(_apiOriginator, that._apiOriginator, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by the attribute engines and by delta-policy lookups; every constant
     * reports support for every NMVersion.
     */
    public static enum Attributes implements Versioned {
        period,
        name,
        note,	
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        locationName,
        stateOwned,
        apiOriginator;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supported in every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds the per-attribute engines for this type; its single instance is built for a class
     * marked neither abstract nor final.
     */
    public static class Engine extends NonCoUnitState.Engine {
        public static final Engine instance = new Engine(AnspState.class, false, false);

        public AttributeEngine<Attributes> _locationName;

        public AttributeEngine<Attributes> _stateOwned;

        public AttributeEngine<Attributes> _apiOriginator;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds one attribute engine per own attribute after the superclass engines: a string
         * engine for the location name, a boolean engine for the state-owned flag, and a class
         * engine delegating to ApiOriginator's engine for the originator. Each gets fresh empty
         * maps of contextual engines and optionality, while the single affectingContexts set is
         * shared by all three.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _locationName = new AttributeEngine<Attributes>(Attributes.locationName, true,
                    typeEngine, contextualEngines, contextualOptionality, affectingContexts);

            typeEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _stateOwned = new AttributeEngine<Attributes>(Attributes.stateOwned, true,
                    typeEngine, contextualEngines, contextualOptionality, affectingContexts);

            typeEngine = new ClassTypeEngine(ApiOriginator.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _apiOriginator = new AttributeEngine<Attributes>(Attributes.apiOriginator, true,
                    typeEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory for an empty instance whose state-owned flag is undefined.
         */
        public AnspState create() {
            return new AnspState();
        }
    }
}
