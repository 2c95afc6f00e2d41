/*
 * Holds a set of query parameters with twelve attributes of its own on top of those inherited from
 * QueryParameters, and performs copying, deep comparison, validation and delta computation for
 * them through a static Engine singleton. Each outer operation first lets the superclass handle
 * inherited state, then walks its own attributes in a fixed order, handing every value to the
 * matching AttributeEngine held by Engine.instance. Three boolean attributes carry a companion
 * null flag, so an unset value is kept distinct from false. Validation and delta results are
 * stored in the caller's context, keyed by object or object pair, and a later visit to the same
 * key reads the stored result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Abstract model object interpretation for
 * <br/>
 * _env_rs_RsQueryParameters (selveria.cfmu.cua.domain.env.rs.RsQueryParameters)
 * <br/>
 */
public class RsQueryParameters extends QueryParameters {
    private static final long serialVersionUID = 1;

    /**
     * Returned by typeId() and also used by deltaAttributes as the key for looking up this class's
     * ClassDeltaPolicy.
     */
    public final static String TYPE_ID = "_env_rs_RsQueryParameters";

    /**
     * A new instance starts with every attribute unset: the reference fields are null and the
     * three boolean null flags are true.
     */
    public RsQueryParameters() {
        super();
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so two distinct but equal-valued objects
     * have different identities.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID only when invokerClass is this class or its direct superclass,
     * QueryParameters; for any other class the superclass decides. For example,
     * RsQueryParameters.class or QueryParameters.class yields TYPE_ID, and a class further up the
     * hierarchy gets whatever super.typeId returns.
     */
    public String typeId(Class<?> invokerClass) {
        return ((invokerClass != RsQueryParameters.class) && (invokerClass != RsQueryParameters.class.getSuperclass()))? super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * Accepts every NMVersion unconditionally; no version excludes this type.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Attributes enumeration
     */
    public enum Attributes implements Versioned {
        /**
         * These constants label the AttributeEngines built in Engine.initialise and are the keys
         * that deltaAttributes passes to ClassDeltaPolicy when a policy restricts which attributes
         * are compared.
         */
        referencePeriod,
        idPattern,
        type,
        flightPlanProcessings,
        enabled,
        onlyAutoDstFlagged,
        referenceLocationId,
        flowRoutingElementId,
        flowConditionElementId,
        flightPropertyCondition,
        ssrCodeRange,
        externallyAvailable,
        fua;

        /**
         * Returns true for every constant and every version, so no attribute is filtered out by
         * version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    private String _idPattern;

    private RestrictionType _type;

    /**
     * The setter and getter pass the caller's array reference straight through, so later changes
     * to that array are visible through this object until deepCopy makes an independent copy.
     */
    private FlightPlanProcessing[] _flightPlanProcessings;

    private RestrictionEnabledType _enabled;

    /**
     * Only meaningful while _onlyAutoDstFlaggedNull is false; otherwise it may hold a stale or
     * default value.
     */
    private boolean _onlyAutoDstFlagged;

    /**
     * True means onlyAutoDstFlagged is unset. It starts true and is cleared only by
     * setOnlyAutoDstFlagged, so a new instance behaves as if the attribute were null.
     */
    private boolean _onlyAutoDstFlaggedNull = true;

    private String _referenceLocationId;

    private String _flowRoutingElementId;

    private String _flowConditionElementId;

    private String _flightPropertyCondition;

    private SsrCodeRange _ssrCodeRange;

    /**
     * Same pairing as onlyAutoDstFlagged: read only while _externallyAvailableNull is false.
     */
    private boolean _externallyAvailable;

    /**
     * True while externallyAvailable is unset; the getter throws in that state.
     */
    private boolean _externallyAvailableNull = true;

    /**
     * Same pairing again: this value counts only when _fuaNull is false.
     */
    private boolean _fua;

    /**
     * True while fua is unset; it is cleared only by setFua.
     */
    private boolean _fuaNull = true;

    public void setIdPattern(String id) {
        _idPattern = id;
    }

    public String getIdPattern() {
        return _idPattern;
    }

    public void setType(RestrictionType type) {
        _type = type;
    }

    public RestrictionType getType() {
        return _type;
    }

    public void setFlightPlanProcessings(FlightPlanProcessing[] flightPlanProcessings) {
        _flightPlanProcessings = flightPlanProcessings;
    }

    public FlightPlanProcessing[] getFlightPlanProcessings() {
        return _flightPlanProcessings;
    }

    public void setEnabled(RestrictionEnabledType enabled) {
        _enabled = enabled;
    }

    public RestrictionEnabledType getEnabled() {
        return _enabled;
    }

    /**
     * Storing a value also marks the attribute as defined, which is what lets the getter return it
     * instead of throwing.
     */
    public void setOnlyAutoDstFlagged(boolean onlyAutoDstFlagged) {
        _onlyAutoDstFlagged = onlyAutoDstFlagged;
        _onlyAutoDstFlaggedNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException when the attribute has never been set or was reset
     * to null, so callers must check isOnlyAutoDstFlaggedNull first if the attribute may be
     * absent.
     */
    public boolean getOnlyAutoDstFlagged() {
        if (_onlyAutoDstFlaggedNull) {
            throw new UndefinedPrimitiveFieldException("onlyAutoDstFlagged");
        }
        return _onlyAutoDstFlagged;
    }

    /**
     * Marks the attribute unset without clearing the primitive; the old value stays in the field
     * but is hidden from the getter, and the next setter call overwrites it.
     */
    public void setOnlyAutoDstFlaggedNull() {
        _onlyAutoDstFlaggedNull = true;
    }

    public boolean isOnlyAutoDstFlaggedNull() {
        return _onlyAutoDstFlaggedNull;
    }

    public void setReferenceLocationId(String id) {
        _referenceLocationId = id;
    }

    public String getReferenceLocationId() {
        return _referenceLocationId;
    }

    public void setFlowRoutingElementId(String id) {
        _flowRoutingElementId = id;
    }

    public String getFlowRoutingElementId() {
        return _flowRoutingElementId;
    }

    public void setFlowConditionElementId(String id) {
        _flowConditionElementId = id;
    }

    public String getFlowConditionElementId() {
        return _flowConditionElementId;
    }

    public void setFlightPropertyCondition(String flightPropertyCondition) {
        _flightPropertyCondition = flightPropertyCondition;
    }

    public String getFlightPropertyCondition() {
        return _flightPropertyCondition;
    }

    public void setSsrCodeRange(SsrCodeRange ssrCodeRange) {
        _ssrCodeRange = ssrCodeRange;
    }

    public SsrCodeRange getSsrCodeRange() {
        return _ssrCodeRange;
    }

    /**
     * Storing a value marks externallyAvailable as defined, enabling getExternallyAvailable.
     */
    public void setExternallyAvailable(boolean externallyAvailable) {
        _externallyAvailable = externallyAvailable;
        _externallyAvailableNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException until a value has been set, and again after
     * setExternallyAvailableNull.
     */
    public boolean getExternallyAvailable() {
        if (_externallyAvailableNull) {
            throw new UndefinedPrimitiveFieldException("externallyAvailable");
        }
        return _externallyAvailable;
    }

    /**
     * Only the flag changes; the previous primitive value remains but is unreachable through the
     * getter.
     */
    public void setExternallyAvailableNull() {
        _externallyAvailableNull = true;
    }

    public boolean isExternallyAvailableNull() {
        return _externallyAvailableNull;
    }

    /**
     * Storing a value marks fua as defined, enabling getFua.
     */
    public void setFua(boolean fua) {
        _fua = fua;
        _fuaNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while fua is unset, so callers check isFuaNull first
     * when absence is possible.
     */
    public boolean getFua() {
        if (_fuaNull) {
            throw new UndefinedPrimitiveFieldException("fua");
        }
        return _fua;
    }

    /**
     * Only the flag changes; the previous primitive value remains in the field.
     */
    public void setFuaNull() {
        _fuaNull = true;
    }

    public boolean isFuaNull() {
        return _fuaNull;
    }

    /**
     * Only the inherited hash is used, so two instances that differ only in attributes declared
     * here hash to the same value.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    /**
     * Each call builds its own IEM CopyContext, so every top-level copy starts with a fresh
     * context and shares nothing with earlier copies.
     */
    public RsQueryParameters copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The result stays false unless co is the same instance, or the superclass comparison succeeds
     * and co is an RsQueryParameters whose own attributes all match. The && chain stops at the
     * first attribute that differs. The three boolean attributes pass both value and null flag, so
     * an unset attribute and one set to false can be told apart, as can two set values.
     */
    public boolean deepEquals(ComplexModelObject co, EqualsContext context) {
        boolean deepEquals = this == co;
        if (!deepEquals) {
            if (super.deepEquals(co, context)) {
                if (co instanceof RsQueryParameters) {
                    RsQueryParameters that = (RsQueryParameters) co;
                    deepEquals = Engine.instance._idPattern.deepEquals(this._idPattern, that._idPattern, context) &&
                                 Engine.instance._type.deepEquals(this._type, that._type, context) &&
                                 Engine.instance._flightPlanProcessings.deepEquals(this._flightPlanProcessings, that._flightPlanProcessings, context) &&
                                 Engine.instance._enabled.deepEquals(this._enabled, that._enabled, context) &&
                                 Engine.instance._onlyAutoDstFlagged.deepEquals(this._onlyAutoDstFlagged, this._onlyAutoDstFlaggedNull, that._onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull, context) &&
                                 Engine.instance._referenceLocationId.deepEquals(this._referenceLocationId, that._referenceLocationId, context) &&
                                 Engine.instance._flowRoutingElementId.deepEquals(this._flowRoutingElementId, that._flowRoutingElementId, context) &&
                                 Engine.instance._flowConditionElementId.deepEquals(this._flowConditionElementId, that._flowConditionElementId, context) &&
                                 Engine.instance._flightPropertyCondition.deepEquals(this._flightPropertyCondition, that._flightPropertyCondition, context) &&
                                 Engine.instance._ssrCodeRange.deepEquals(this._ssrCodeRange, that._ssrCodeRange, context) &&
                                 Engine.instance._externallyAvailable.deepEquals(this._externallyAvailable, this._externallyAvailableNull, that._externallyAvailable, that._externallyAvailableNull, context) &&
                                 Engine.instance._fua.deepEquals(this._fua, this._fuaNull, that._fua, that._fuaNull, context);
                }
            }
        }
        return deepEquals;
    }

    /**
     * The object is marked visited before validateClass runs, so if validation reaches this same
     * object again while it is still in progress, that inner call takes the first branch and reads
     * the stored details instead of recursing. Once finished, the error is stored so later visits
     * in the same context reuse it.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass's class-level error with this class's attribute errors under this
     * typeId. This class supplies no element or choice errors, so both are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
        String[] elementErrors = null;
        Map<String, List<ValidationError>> choiceErrors = null;
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeErrors,
                                   elementErrors,
                                   choiceErrors);
    }

    /**
     * The error list starts as null and is threaded through each AttributeEngine.add call, which
     * returns the list to carry forward. Attributes are checked in declaration order. For the
     * three booleans the null flag goes along with the value, so the engine can judge presence as
     * well as content.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        {
            errors = AttributeEngine.add(errors, Engine.instance._idPattern.validate(this._idPattern, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._flightPlanProcessings.validate(this._flightPlanProcessings, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._enabled.validate(this._enabled, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._onlyAutoDstFlagged.validate(this._onlyAutoDstFlagged, this._onlyAutoDstFlaggedNull, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._referenceLocationId.validate(this._referenceLocationId, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._flowRoutingElementId.validate(this._flowRoutingElementId, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._flowConditionElementId.validate(this._flowConditionElementId, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._flightPropertyCondition.validate(this._flightPropertyCondition, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._ssrCodeRange.validate(this._ssrCodeRange, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._externallyAvailable.validate(this._externallyAvailable, this._externallyAvailableNull, context, version));
        }
        {
            errors = AttributeEngine.add(errors, Engine.instance._fua.validate(this._fua, this._fuaNull, context, version));
        }
        return errors;
    }

    /**
     * Creates an empty instance and fills it in place, so inherited and own attributes are both
     * copied by the same deepCopyAttributes chain.
     */
    public RsQueryParameters deepCopy(CopyContext context) {
        RsQueryParameters copy = new RsQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Inherited attributes are copied first, then each reference attribute is copied through its
     * own engine with the shared context, and the cast restores the declared field type.
     */
    protected void deepCopyAttributes(RsQueryParameters copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._idPattern = (String) Engine.instance._idPattern.deepCopy(this._idPattern, context);
        copy._type = (RestrictionType) Engine.instance._type.deepCopy(this._type, context);
        copy._flightPlanProcessings = (FlightPlanProcessing[]) Engine.instance._flightPlanProcessings.deepCopy(this._flightPlanProcessings, context);
        copy._enabled = (RestrictionEnabledType) Engine.instance._enabled.deepCopy(this._enabled, context);
        // Primitives are copied directly together with their null flags, so an unset attribute
        // stays unset in the copy. For example, if fua was never set, the copy has _fuaNull true
        // and its getFua throws as well.
        copy._onlyAutoDstFlagged = this._onlyAutoDstFlagged;
        copy._onlyAutoDstFlaggedNull = this._onlyAutoDstFlaggedNull;
        copy._referenceLocationId = (String) Engine.instance._referenceLocationId.deepCopy(this._referenceLocationId, context);
        copy._flowRoutingElementId = (String) Engine.instance._flowRoutingElementId.deepCopy(this._flowRoutingElementId, context);
        copy._flowConditionElementId = (String) Engine.instance._flowConditionElementId.deepCopy(this._flowConditionElementId, context);
        copy._flightPropertyCondition = (String) Engine.instance._flightPropertyCondition.deepCopy(this._flightPropertyCondition, context);
        copy._ssrCodeRange = (SsrCodeRange) Engine.instance._ssrCodeRange.deepCopy(this._ssrCodeRange, context);
        copy._externallyAvailable = this._externallyAvailable;
        copy._externallyAvailableNull = this._externallyAvailableNull;
        copy._fua = this._fua;
        copy._fuaNull = this._fuaNull;
    }

    /**
     * Results are cached per ordered (this, co) pair in the context. The pair is marked visited
     * before any work, so a cycle leading back to the same pair reads the stored details instead
     * of recursing.
     */
    public ClassTypeDelta delta(ModelObject co, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, co);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing with null gives a delta that records only a null difference, left false
            // and right true, with no attribute details.
            if (co == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta bool = new BooleanTypeDelta();
                bool.setLeft(Boolean.FALSE);
                bool.setRight(Boolean.TRUE);
                delta.setNullDelta(bool);
            } else if (!typeId().equals(co.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta str = new StringTypeDelta();
                str.setLeft(typeId());
                str.setRight(co.typeId());
                delta.setTypeIdDelta(str);
            } else {
                // The same type id makes this cast valid. A null list means no attribute differed,
                // and then delta stays null.
                List<AttributeDelta> attrs = deltaAttributes((RsQueryParameters) co, context);
                if (attrs != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attrArray =
                        new AttributeDelta[attrs.size()];
                    attrs.toArray(attrArray);
                    delta.setAttributeDeltas(attrArray);
                }
            }
            // Only a non-null delta is stored; an unchanged pair has no details recorded, although
            // it is still marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Starts from the superclass's attribute deltas and appends this class's. With no policy
     * registered under TYPE_ID, every attribute is compared with its engine's default algorithm.
     * With a policy, only the attributes it names are compared, each using the algorithm the
     * policy supplies.
     */
    protected List<AttributeDelta> deltaAttributes(RsQueryParameters that, DeltaContext context) {
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(that, context);
        // Looked up by TYPE_ID, so a policy registered under a subclass's or superclass's id does
        // not apply here.
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        if (policy == null) {
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._idPattern.delta(this._idPattern, that._idPattern, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._type.delta(this._type, that._type, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flightPlanProcessings.delta(this._flightPlanProcessings, that._flightPlanProcessings, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._enabled.delta(this._enabled, that._enabled, context));
            }
            {
                // Unset booleans are passed as null instead of their stale primitive. For example,
                // this unset and that set to false compare as null against Boolean.FALSE and can
                // yield a delta, while both unset compare as null against null.
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._onlyAutoDstFlagged.delta(this._onlyAutoDstFlaggedNull? null: Boolean.valueOf(this._onlyAutoDstFlagged), that._onlyAutoDstFlaggedNull? null: Boolean.valueOf(that._onlyAutoDstFlagged), context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._referenceLocationId.delta(this._referenceLocationId, that._referenceLocationId, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flowRoutingElementId.delta(this._flowRoutingElementId, that._flowRoutingElementId, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flowConditionElementId.delta(this._flowConditionElementId, that._flowConditionElementId, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flightPropertyCondition.delta(this._flightPropertyCondition, that._flightPropertyCondition, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._ssrCodeRange.delta(this._ssrCodeRange, that._ssrCodeRange, context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._externallyAvailable.delta(this._externallyAvailableNull? null: Boolean.valueOf(this._externallyAvailable), that._externallyAvailableNull? null: Boolean.valueOf(that._externallyAvailable), context));
            }
            {
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._fua.delta(this._fuaNull? null: Boolean.valueOf(this._fua), that._fuaNull? null: Boolean.valueOf(that._fua), context));
            }
        } else {
            {
                // An attribute the policy does not name is skipped entirely, so it never appears
                // in the delta even if its values differ.
                if (policy.containsAttribute(Attributes.idPattern)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.idPattern);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._idPattern.delta(this._idPattern, that._idPattern, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.type)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.type);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._type.delta(this._type, that._type, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.flightPlanProcessings)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.flightPlanProcessings);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flightPlanProcessings.delta(this._flightPlanProcessings, that._flightPlanProcessings, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.enabled)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.enabled);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._enabled.delta(this._enabled, that._enabled, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.onlyAutoDstFlagged)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.onlyAutoDstFlagged);
                    // Same boxing as the no-policy branch: an unset flag becomes null before the
                    // policy's algorithm sees the value.
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._onlyAutoDstFlagged.delta(this._onlyAutoDstFlaggedNull? null: Boolean.valueOf(this._onlyAutoDstFlagged), that._onlyAutoDstFlaggedNull? null: Boolean.valueOf(that._onlyAutoDstFlagged), algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.referenceLocationId)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.referenceLocationId);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._referenceLocationId.delta(this._referenceLocationId, that._referenceLocationId, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.flowRoutingElementId)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.flowRoutingElementId);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flowRoutingElementId.delta(this._flowRoutingElementId, that._flowRoutingElementId, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.flowConditionElementId)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.flowConditionElementId);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flowConditionElementId.delta(this._flowConditionElementId, that._flowConditionElementId, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.flightPropertyCondition)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.flightPropertyCondition);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._flightPropertyCondition.delta(this._flightPropertyCondition, that._flightPropertyCondition, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.ssrCodeRange)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.ssrCodeRange);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._ssrCodeRange.delta(this._ssrCodeRange, that._ssrCodeRange, algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.externallyAvailable)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.externallyAvailable);
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._externallyAvailable.delta(this._externallyAvailableNull? null: Boolean.valueOf(this._externallyAvailable), that._externallyAvailableNull? null: Boolean.valueOf(that._externallyAvailable), algo, context));
                }
            }
            {
                if (policy.containsAttribute(Attributes.fua)) {
                    TypeDeltaAlgorithm algo = policy.getTypeDeltaAlgorithm(Attributes.fua);
                    // The policy branch ends with fua, so the attributes compared still follow
                    // declaration order, filtered by the policy.
                    attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._fua.delta(this._fuaNull? null: Boolean.valueOf(this._fua), that._fuaNull? null: Boolean.valueOf(that._fua), algo, context));
                }
            }
        }
        return attributeDeltas;
    }

    /**
     * Holds one AttributeEngine per attribute declared in the outer class. The outer class's copy,
     * comparison, validation and delta methods reach them only through the static instance.
     */
    public static class Engine extends QueryParameters.Engine {

        /**
         * Each of these engine fields is assigned only in initialise(); there is no other
         * assignment in this class.
         */
        public AttributeEngine<Attributes> _idPattern;

        public AttributeEngine<Attributes> _type;

        public AttributeEngine<Attributes> _flightPlanProcessings;

        public AttributeEngine<Attributes> _enabled;

        public AttributeEngine<Attributes> _onlyAutoDstFlagged;

        public AttributeEngine<Attributes> _referenceLocationId;

        public AttributeEngine<Attributes> _flowRoutingElementId;

        public AttributeEngine<Attributes> _flowConditionElementId;

        public AttributeEngine<Attributes> _flightPropertyCondition;

        public AttributeEngine<Attributes> _ssrCodeRange;

        public AttributeEngine<Attributes> _externallyAvailable;

        public AttributeEngine<Attributes> _fua;

        /**
         * engine instance
         */
        public static final Engine instance = new Engine(RsQueryParameters.class, false, false);

        /**
         * The flags passed by the static instance mark RsQueryParameters as neither abstract nor
         * final.
         */
        protected Engine(Class<?> cls, boolean abstractClass, boolean finalClass) {
            super(cls, abstractClass, finalClass);
        }

        /**
         * The superclass sets up its own engines first, then each of this class's attributes gets
         * an engine that matches its Java type: strings use StringTypeEngine, enums
         * EnumTypeEngine, the processing array ArrayTypeEngine, the booleans BooleanTypeEngine,
         * and the code range ClassTypeEngine.
         */
        protected void initialise() {
            super.initialise();
            // shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Every attribute below is built the same way: its own type engine, fresh empty
                // per-context engine and optionality maps, true as the second argument, and the
                // shared affectingContexts set.
                TypeEngine engine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._idPattern = new AttributeEngine<Attributes>(Attributes.idPattern, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Wraps the RestrictionType enum's own engine, so checks on _type are handled by
                // that enum's engine.
                TypeEngine engine = new EnumTypeEngine(RestrictionType.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._type = new AttributeEngine<Attributes>(Attributes.type, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The array engine wraps an enum engine for FlightPlanProcessing, which handles
                // each element of the array.
                TypeEngine engine = new ArrayTypeEngine(null, null,false, false, false, false, new EnumTypeEngine(FlightPlanProcessing.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._flightPlanProcessings = new AttributeEngine<Attributes>(Attributes.flightPlanProcessings, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Wraps RestrictionEnabledType's own engine for the _enabled attribute.
                TypeEngine engine = new EnumTypeEngine(RestrictionEnabledType.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._enabled = new AttributeEngine<Attributes>(Attributes.enabled, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The engine is plain boolean; the separate null flag is supplied by the outer
                // class's calls, not by this engine.
                TypeEngine engine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._onlyAutoDstFlagged = new AttributeEngine<Attributes>(Attributes.onlyAutoDstFlagged, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine engine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._referenceLocationId = new AttributeEngine<Attributes>(Attributes.referenceLocationId, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine engine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._flowRoutingElementId = new AttributeEngine<Attributes>(Attributes.flowRoutingElementId, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine engine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._flowConditionElementId = new AttributeEngine<Attributes>(Attributes.flowConditionElementId, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine engine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._flightPropertyCondition = new AttributeEngine<Attributes>(Attributes.flightPropertyCondition, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Wraps SsrCodeRange's engine, so copying, comparing, validating and computing
                // deltas for _ssrCodeRange go through that class's engine with the same context.
                TypeEngine engine = new ClassTypeEngine(SsrCodeRange.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._ssrCodeRange = new AttributeEngine<Attributes>(Attributes.ssrCodeRange, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Same boolean engine setup as onlyAutoDstFlagged; presence comes from
                // _externallyAvailableNull.
                TypeEngine engine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._externallyAvailable = new AttributeEngine<Attributes>(Attributes.externallyAvailable, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Same boolean engine setup again; presence comes from _fuaNull.
                TypeEngine engine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._fua = new AttributeEngine<Attributes>(Attributes.fua, true, engine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a fresh instance with every attribute unset, the same starting state that
         * deepCopy fills in.
         */
        public RsQueryParameters create() {
            return new RsQueryParameters();
        }
    }
}
