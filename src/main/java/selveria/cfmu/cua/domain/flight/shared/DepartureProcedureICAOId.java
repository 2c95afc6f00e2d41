/*
 * Holds a departure procedure identifier made of a point id, an optional integer version number
 * and a route indicator, and plugs it into the model framework for equality, validation, copying
 * and delta computation. Each of those operations reads the per-attribute engines that the nested
 * Engine singleton builds once. Adding or changing an attribute therefore means updating the field
 * and its accessors, deepEquals, validateAttributes, deepCopyAttributes, deltaAttributes, the
 * Attributes enum and Engine.initialise together. Because an int cannot be null, a separate flag
 * records whether the version number is set, and each of those methods passes the value and flag
 * as a pair or boxes the value to null. Validation and delta record visited objects in their
 * context, so a repeated visit reuses the stored result.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DepartureProcedureICAOId implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * typeId returns this value, and deltaAttributes uses it as the key for a delta policy. delta
     * compares two objects field by field only when their type ids match.
     */
    public static final String TYPE_ID = "_flight_shared_DepartureProcedureICAOId";

    private String _pointId;

    private int _versionNumber;

    /**
     * Starts true, so a fresh object reports its version number as unset and getVersionNumber
     * throws until setVersionNumber is called. While this flag is true, the value held in
     * _versionNumber is ignored.
     */
    private boolean _versionNumberNull = true;

    private String _routeIndicator;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so the delta identity is this instance rather than any of its
     * field values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, and every caller gets the same TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    public void setPointId(final String pointId) {
        _pointId = pointId;
    }

    public String getPointId() {
        return _pointId;
    }

    public void setVersionNumber(final int versionNumber) {
        _versionNumber = versionNumber;
        // Clearing the flag is what makes the stored value visible to getVersionNumber,
        // deepEquals, validation and delta.
        _versionNumberNull = false;
    }

    public int getVersionNumber() {
        // Throwing instead of returning 0 keeps an unset number distinguishable from a real zero.
        if (_versionNumberNull) {
            throw new UndefinedPrimitiveFieldException(Attributes.versionNumber.name());
        }
        return _versionNumber;
    }

    public void setVersionNumberNull() {
        // Only the flag changes and the old int stays in the field, but every reader checks the
        // flag first.
        _versionNumberNull = true;
    }

    public boolean isVersionNumberNull() {
        return _versionNumberNull;
    }

    public void setRouteIndicator(final String routeIndicator) {
        _routeIndicator = routeIndicator;
    }

    public String getRouteIndicator() {
        return _routeIndicator;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so any two objects that equals reports as equal always share
        // a hash code, whatever their fields hold.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // An argument that is not a ComplexModelObject, including null, is never equal. Otherwise
        // the comparison goes through deepEquals with a fresh IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no version, built from the numbers 24, 0,
     * 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(final String context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String context, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            context), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public DepartureProcedureICAOId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // An identical reference is equal at once, and an object of another type stays unequal.
        // For another instance of this class, the attributes are compared in order, pointId,
        // versionNumber, routeIndicator, and comparison stops at the first mismatch. The version
        // number is passed as both value and null flag.
        boolean equals = (this == o);
        if (!equals && o instanceof DepartureProcedureICAOId) {
            DepartureProcedureICAOId that = (DepartureProcedureICAOId)o;
            equals = (Engine.instance._pointId.deepEquals(this._pointId,
                                                          that._pointId,
                                                          context) &&
                      Engine.instance._versionNumber.deepEquals(this._versionNumber,
                                                                this._versionNumberNull,
                                                                that._versionNumber,
                                                                that._versionNumberNull,
                                                                context) &&
                      Engine.instance._routeIndicator.deepEquals(this._routeIndicator,
                                                                 that._routeIndicator,
                                                                 context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The context remembers each visited object and its result, so validating the same
        // instance again in one pass returns the stored error instead of recomputing it. The
        // object is marked visited before validateClass runs, so a reference back to it during its
        // own validation sees it as visited rather than recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy below returns true for every version, so this branch never creates an
        // error here. Attribute errors are gathered either way.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or keyed validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Each attribute is validated by its engine and appended with AttributeEngine.add,
        // starting from a null list. The order is pointId, versionNumber, routeIndicator.
        errors = AttributeEngine.add(errors, Engine.instance._pointId.validate(this._pointId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._versionNumber
                .validate(this._versionNumber, this._versionNumberNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._routeIndicator
                .validate(this._routeIndicator, context, version));
        return errors;
    }

    @Override
    public DepartureProcedureICAOId deepCopy(final CopyContext context) {
        DepartureProcedureICAOId copy = new DepartureProcedureICAOId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DepartureProcedureICAOId copy, final CopyContext context) {
        copy._pointId = (String)Engine.instance._pointId.deepCopy(this._pointId, context);
        // The int and its flag are copied together, so an unset number stays unset on the copy.
        // The two strings go through their engines' deepCopy with the same context.
        copy._versionNumber = this._versionNumber;
        copy._versionNumberNull = this._versionNumberNull;
        copy._routeIndicator = (String)Engine.instance._routeIndicator.deepCopy(this._routeIndicator,
                                                                                context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed by the pair of this and o, so asking for the same pair again in
        // one delta run reuses the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a delta that records only nullness: left is false for this
            // object, right is true for the missing one.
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
                // The cast relies on the type ids having matched. If deltaAttributes returns null,
                // delta stays null and the method returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DepartureProcedureICAOId)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DepartureProcedureICAOId that,
                                                   final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type, every attribute is compared with its engine's default
        // algorithm. With a policy, only the attributes it names are compared, each with the
        // algorithm the policy assigns.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._pointId
                    .delta(this._pointId, that._pointId, context));
            // The int is boxed, or passed as null when unset, so an unset side compares as null.
            // For example, if this is unset and that is set to 5, the engine compares null with 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._versionNumber.delta(
                    this._versionNumberNull ? null : Integer.valueOf(this._versionNumber),
                    that._versionNumberNull ? null : Integer.valueOf(that._versionNumber), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._routeIndicator
                    .delta(this._routeIndicator, that._routeIndicator, context));
        } else {
            // An attribute absent from the policy adds no delta, even if its values differ.
            if (classPolicy.containsAttribute(Attributes.pointId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointId
                        .delta(this._pointId, that._pointId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.versionNumber)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.versionNumber);
                deltas = AttributeEngine.add(deltas, Engine.instance._versionNumber.delta(
                        this._versionNumberNull ? null : Integer.valueOf(this._versionNumber),
                        that._versionNumberNull ? null : Integer.valueOf(that._versionNumber), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.routeIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeIndicator
                        .delta(this._routeIndicator, that._routeIndicator, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names each attribute for exceptions, delta policies and attribute engines, and reports every
     * one as supported by any version.
     */
    public static enum Attributes implements Versioned {
        pointId, versionNumber, routeIndicator;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    };

    /**
     * Returns true for any version, so validateClass never marks this class as unsupported.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Builds and holds one attribute engine per field. The instance methods above read these
     * fields for every comparison, validation, copy and delta.
     */
    public static class Engine extends ClassEngine {
        /**
         * Singleton instance
         */
        public static final Engine instance = new Engine(DepartureProcedureICAOId.class, false, false);

        public AttributeEngine<Attributes> _pointId;

        public AttributeEngine<Attributes> _versionNumber;

        public AttributeEngine<Attributes> _routeIndicator;

        /**
         * Constructor for singleton.
         * 
         * @param type class type
         * @param isAbstract is class abstract
         * @param isFinal is class final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One empty affecting-context set is shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // pointId is checked through a typedef wrapping PublishedPointIdEngine's instance. Its
            // per-context engine and optionality maps are left empty.
            TypeEngine defaultEngine = new TypedefTypeEngine(PublishedPointIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _pointId = new AttributeEngine(Attributes.pointId, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            // versionNumber uses a plain int engine. Fresh empty maps are created for each
            // attribute, so no two attributes share per-context entries.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _versionNumber = new AttributeEngine(Attributes.versionNumber, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            // routeIndicator uses an IEM string engine with every optional argument left null or
            // false.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _routeIndicator = new AttributeEngine(Attributes.routeIndicator, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DepartureProcedureICAOId create() {
            return new DepartureProcedureICAOId();
        }
    }
}
