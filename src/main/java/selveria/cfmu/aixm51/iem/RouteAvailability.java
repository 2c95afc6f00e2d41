/*
 * Models a route availability entry: an Availability extended with direction, status, vertical
 * levels, conditional route type, host airspace names and an optional P3 flag. The nested Engine
 * singleton builds one AttributeEngine per attribute, and every comparison, validation, copy and
 * delta method walks those engines in the same fixed order through Engine.instance after letting
 * Availability handle the inherited part. Because isP3 is a primitive, a separate null flag marks
 * it as undefined, and each operation carries that flag along with the value. validate and delta
 * record results in their context, so an object, or an object pair, reached twice through shared
 * or cyclic references is processed only once.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

/**
 * Final subtype whose own state is the six fields below; the inherited state is compared,
 * validated, copied and diffed by the superclass calls made first in each method.
 */
public final class RouteAvailability
extends Availability
{

    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId and also the key under which deltaAttributes looks up a
     * ClassDeltaPolicy in the DeltaContext.
     */
    public static final String TYPE_ID = "aixm51_RouteAvailability";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    // No id for this object. The .this object defines it.
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID both for this class and for its direct superclass Availability, so a
        // lookup made on behalf of Availability resolves to the concrete type; any other invoker
        // is passed up the hierarchy.
        if (invokerClass == RouteAvailability.class || invokerClass == RouteAvailability.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Attribute keys handed to the AttributeEngine constructors and to ClassDeltaPolicy lookups;
     * applicability and specialDateAuthority have no field or engine in this class.
     */
    public static enum Attributes implements Versioned {
        applicability,
        specialDateAuthority,
        direction,
        status,
        levels,
        conditionalRouteType,
        hostAirspaces,
        isP3;

        /**
         * Every constant reports support for any NMVersion, including null, since the argument is
         * never read.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public void setDirection(final CodeDirectionType _direction) {
        this._direction = _direction;
    }

    public CodeDirectionType getDirection() {
        return this._direction;
    }

    /**
     * Nullable; validation and delta handle a missing value through the direction attribute
     * engine.
     */
    private CodeDirectionType _direction;

    public void setStatus(final CodeRouteAvailabilityType _status) {
        this._status = _status;
    }

    public CodeRouteAvailabilityType getStatus() {
        return this._status;
    }

    private CodeRouteAvailabilityType _status;

    /**
     * Stores the caller's list reference as is, so later changes to that list are visible through
     * getLevels and in deepEquals, validate and delta.
     */
    public void setLevels(final List<AirspaceLayer> _levels) {
        this._levels = _levels;
    }

    public List<AirspaceLayer> getLevels() {
        return this._levels;
    }

    private List<AirspaceLayer> _levels;

    public void setConditionalRouteType(final CodeConditionalRouteType _conditionalRouteType) {
        this._conditionalRouteType = _conditionalRouteType;
    }

    public CodeConditionalRouteType getConditionalRouteType() {
        return this._conditionalRouteType;
    }

    private CodeConditionalRouteType _conditionalRouteType;

    /**
     * Keeps the given list reference; no copy is made here, unlike deepCopy, which goes through
     * the attribute engine.
     */
    public void setHostAirspaces(final List<String> _hostAirspaces) {
        this._hostAirspaces = _hostAirspaces;
    }

    public List<String> getHostAirspaces() {
        return this._hostAirspaces;
    }

    private List<String> _hostAirspaces;

    /**
     * Setting a value also clears the undefined flag, so a false here is a real false rather than
     * an absent value.
     */
    public void setIsP3(final boolean _isP3) {
        this._isP3 = _isP3;
        this._isP3Null = false;
    }

    /**
     * Fails with UndefinedPrimitiveFieldException for a new object or after setIsP3Null; callers
     * should check isIsP3Null first when the flag may be absent.
     */
    public boolean getIsP3() {
        if (_isP3Null)
            throw new UndefinedPrimitiveFieldException("isP3");
        return this._isP3;
    }

    /**
     * Marks isP3 as undefined without touching the stored boolean; the old value stays in the
     * field but getIsP3 no longer returns it.
     */
    public void setIsP3Null() {
        _isP3Null = true;
    }

    public boolean isIsP3Null() {
        return _isP3Null;
    }

    private boolean _isP3;

    /**
     * Starts true so that a freshly created object reports isP3 as undefined until setIsP3 is
     * called.
     */
    private boolean _isP3Null = true;

    /**
     * Only the superclass hash is used, so two objects that differ only in this class's fields get
     * the same hash code; deepEquals can still tell them apart.
     */
    public int hashCode() {
        int code = super.hashCode();
        
        return code;
    }

    @Override
    public RouteAvailability copy() {
        // Starts a fresh IEM copy context, so a top-level copy shares no copy state with any
        // earlier copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Per-type metadata singleton; its public attribute engines are read by every instance method
     * of RouteAvailability.
     */
    public static final class Engine
    extends Availability.Engine
    {

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * The six AttributeEngine fields of this instance are only assigned inside initialise and
         * stay null until it has run.
         */
        public static final Engine instance = new Engine(RouteAvailability.class, false, true);

        protected void initialise() {
            super.initialise();
            // One shared set is passed to all six attribute engines; the contextual engine and
            // optionality maps created in each block are left empty here.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {{
                final TypeEngine defaultEngine = new EnumTypeEngine(CodeDirectionType.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _direction = new AttributeEngine<Attributes>(
                        Attributes.direction,
                        false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
            }}
            {{
                final TypeEngine defaultEngine = new EnumTypeEngine(CodeRouteAvailabilityType.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _status = new AttributeEngine<Attributes>(
                        Attributes.status,
                        false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
            }}
            {{
                // Levels are a list whose elements are handled by the AirspaceLayer class engine,
                // so validation, copy and delta recurse into each layer.
                final TypeEngine defaultEngine = new ListTypeEngine(
                    null, null, false, false, false, false, new ClassTypeEngine(AirspaceLayer.Engine.instance)
                );
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _levels = new AttributeEngine<Attributes>(
                        Attributes.levels,
                        false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
            }}
            {{
                final TypeEngine defaultEngine = new EnumTypeEngine(CodeConditionalRouteType.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _conditionalRouteType = new AttributeEngine<Attributes>(
                        Attributes.conditionalRouteType,
                        false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
            }}
            {{
                // Host airspaces are a plain list of strings handled by an IEM string engine.
                final TypeEngine defaultEngine = new ListTypeEngine(
                    null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null)
                );
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _hostAirspaces = new AttributeEngine<Attributes>(
                        Attributes.hostAirspaces,
                        false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
            }}
            {{
                // A boolean engine serves isP3; the callers pass the null flag or a boxed null
                // alongside the primitive value.
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _isP3 = new AttributeEngine<Attributes>(
                        Attributes.isP3,
                        false,
                        defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
            }}
        }

        /**
         * Returns an empty object whose isP3 is undefined and whose reference fields are null.
         */
        public RouteAvailability create() {
            return new RouteAvailability();
        }

        public AttributeEngine<Attributes> _direction;
        public AttributeEngine<Attributes> _status;
        public AttributeEngine<Attributes> _levels;
        public AttributeEngine<Attributes> _conditionalRouteType;
        public AttributeEngine<Attributes> _hostAirspaces;
        public AttributeEngine<Attributes> _isP3;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise the superclass must agree and o must
        // be a RouteAvailability before any field is compared.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof RouteAvailability) {
                final RouteAvailability that = (RouteAvailability) o;
                // The chain stops at the first attribute that differs; isP3 is compared together
                // with both null flags, so undefined and false count as different.
                equals = Engine.instance._direction.deepEquals(this._direction, that._direction, context)
                         && Engine.instance._status.deepEquals(this._status, that._status, context)
                         && Engine.instance._levels.deepEquals(this._levels, that._levels, context)
                         && Engine.instance._conditionalRouteType.deepEquals(
                                this._conditionalRouteType, that._conditionalRouteType, context
                            )
                         && Engine.instance._hostAirspaces.deepEquals(this._hostAirspaces, that._hostAirspaces, context)
                         && Engine.instance._isP3.deepEquals(
                                this._isP3, this._isP3Null, that._isP3, that._isP3Null, context
                            );
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError details = null;
        // A repeat visit returns the stored details instead of validating again.
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs means a reference cycle leading
            // back here takes the first branch instead of recursing without end.
            context.setVisited(this);
            details = validateClass(context, version);
            context.setVisitedDetails(this, details);
        }
        return details;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the superclass errors with this class's attribute errors; no element-level or
        // keyed error strings exist for this type, so both are passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr
        );
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null and is threaded through AttributeEngine.add, whose result must be reassigned
        // on every call or earlier errors would be lost.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._direction.validate(this._direction, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._status.validate(this._status, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._levels.validate(this._levels, context, version));
        errors = AttributeEngine.add(
                errors, Engine.instance._conditionalRouteType.validate(this._conditionalRouteType, context, version)
               );
        errors = AttributeEngine.add(
                errors, Engine.instance._hostAirspaces.validate(this._hostAirspaces, context, version)
            );
        // The null flag goes with the value so that the engine can tell an absent isP3 from a
        // false one.
        errors = AttributeEngine.add(
                errors, Engine.instance._isP3.validate(this._isP3, this._isP3Null, context, version)
               );

        return errors;
    }

    @Override
    public RouteAvailability deepCopy(CopyContext context) {
        // A new blank instance is filled by deepCopyAttributes, which copies the inherited fields
        // first and then this class's own.
        RouteAvailability copy = new RouteAvailability();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(RouteAvailability copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._direction = (CodeDirectionType) Engine.instance._direction.deepCopy(this._direction, context);
        copy._status = (CodeRouteAvailabilityType) Engine.instance._status.deepCopy(this._status, context);
        copy._levels = (List<AirspaceLayer>) Engine.instance._levels.deepCopy(this._levels, context);
        copy._conditionalRouteType = (CodeConditionalRouteType) Engine.instance._conditionalRouteType.deepCopy(
            this._conditionalRouteType, context
        );
        copy._hostAirspaces = (List<String>) Engine.instance._hostAirspaces.deepCopy(this._hostAirspaces, context);
        // The primitive and its flag are copied directly, so an undefined isP3 stays undefined in
        // the copy even though the stored boolean is carried over.
        copy._isP3 = this._isP3;
        copy._isP3Null = this._isP3Null;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta details = null;
        // Keyed by the ordered pair (this, o), so diffing a against b and b against a are recorded
        // separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            details = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Is the other model object null?
            if (o == null) {
                details = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                details.setNullDelta(nullDelta);
            // Are the two model objects of the same type?
            } else if (!typeId().equals(o.typeId())) {
                details = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                details.setTypeIdDelta(typeIdDelta);
            // Calculate the attribute deltas
            } else {
                // The cast relies on the matching typeId checked just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteAvailability) o, context);
                
                // A null list means no attribute differs, and delta then returns null.
                if (attributeDeltaList != null) {
                    details = new ClassTypeDelta();
                    details.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    details.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null result is stored as the visited details for this pair.
            if (details != null) {
                context.setVisitedDetails(identityPair, details);
            }
        }
        return details;
    }

    protected List<AttributeDelta> deltaAttributes(
        RouteAvailability that,
        DeltaContext context 
        )
    {
        List<AttributeDelta> deltas = null;

        // Inherited attributes are always diffed first, whatever the policy says; the policy below
        // only filters this class's own attributes.
        deltas = super.deltaAttributes(that, context);

        // With no policy registered under TYPE_ID, every attribute is diffed with its engine's
        // default algorithm; with one, only the attributes the policy lists are diffed, each with
        // its own algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._direction.delta(
                    this._direction, that._direction, context
                    )
            );
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._status.delta(
                    this._status, that._status, context
                    )
            );
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._levels.delta(
                    this._levels, that._levels, context
                    )
            );
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._conditionalRouteType.delta(
                    this._conditionalRouteType, that._conditionalRouteType, context
                    )
            );
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._hostAirspaces.delta(
                    this._hostAirspaces, that._hostAirspaces, context
                    )
            );
            // An undefined isP3 is passed as null, so this side undefined against that side false
            // becomes delta(null, false) and shows as a change rather than matching the stored
            // default false.
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._isP3.delta(
                    this._isP3Null ? null : this._isP3, that._isP3Null ? null : that._isP3, context
                    )
            );
        } else {
            // Attributes the policy does not list are skipped entirely and produce no delta.
            if (classPolicy.containsAttribute(RouteAvailability.Attributes.direction)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    RouteAvailability.Attributes.direction
                    );
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._direction.delta(
                            this._direction, that._direction, algorithm, context
                        )
                );
            }
            if (classPolicy.containsAttribute(RouteAvailability.Attributes.status)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    RouteAvailability.Attributes.status
                    );
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._status.delta(
                            this._status, that._status, algorithm, context
                        )
                );
            }
            if (classPolicy.containsAttribute(RouteAvailability.Attributes.levels)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    RouteAvailability.Attributes.levels
                    );
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._levels.delta(
                            this._levels, that._levels, algorithm, context
                        )
                );
            }
            if (classPolicy.containsAttribute(RouteAvailability.Attributes.conditionalRouteType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    RouteAvailability.Attributes.conditionalRouteType
                    );
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._conditionalRouteType.delta(
                            this._conditionalRouteType, that._conditionalRouteType, algorithm, context
                        )
                );
            }
            if (classPolicy.containsAttribute(RouteAvailability.Attributes.hostAirspaces)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    RouteAvailability.Attributes.hostAirspaces
                    );
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._hostAirspaces.delta(
                            this._hostAirspaces, that._hostAirspaces, algorithm, context
                        )
                );
            }
            // Uses the same null boxing of isP3 as the no-policy branch, so undefined and false
            // are still treated as different values.
            if (classPolicy.containsAttribute(RouteAvailability.Attributes.isP3)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    RouteAvailability.Attributes.isP3
                    );
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._isP3.delta(
                            this._isP3Null ? null : this._isP3, that._isP3Null ? null : that._isP3, algorithm, context
                        )
                );
            }
        }

        return deltas;
    }

}
