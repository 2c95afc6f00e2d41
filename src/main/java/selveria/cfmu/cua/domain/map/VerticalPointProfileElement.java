/*
 * Holds the data of a VerticalPointProfileElement as a mutable model object and connects it to the
 * shared exchange-model engine for equality, validation, copying and delta computation. Three
 * reference attributes are plain fields where null means absent, while five primitive attributes
 * each pair a value with a flag that marks it as unset. The nested Engine singleton builds one
 * attribute engine per attribute. Every comparison, validation and delta method walks the
 * attributes in the same fixed order through those engines. Validation and delta runs record
 * visited objects in their context, so a revisited object reuses the stored result instead of
 * being processed again.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-instance values live here, while the per-attribute behaviour is read from Engine.instance,
 * whose attribute engines are assigned only in Engine.initialise.
 */
public class VerticalPointProfileElement
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and also used as the key for the ClassDeltaPolicy lookup in
     * deltaAttributes, so changing it changes both the reported type and which delta policy
     * applies.
     */
    public static final String TYPE_ID = "_map_VerticalPointProfileElement";

    /**
     * Reference attributes carry no separate flag; a null field is how absence is expressed and
     * passed to the engines.
     */
    private String _bid;
    private EnvReferenceLocationId _refLocId;
    private selveria.cfmu.cua.domain.DateTime _timeOver;
    /**
     * Each primitive attribute is paired with a Null flag that starts true, so a fresh instance
     * reports all five as unset; only the matching value setter clears the flag.
     */
    private int _distanceNm;
    private boolean _distanceNmNull = true;
    private int _fl;
    private boolean _flNull = true;
    private boolean _lastConfirmed;
    private boolean _lastConfirmedNull = true;
    private boolean _confirmed;
    private boolean _confirmedNull = true;
    private boolean _impacted;
    private boolean _impactedNull = true;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself as its delta identity rather than any key field.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoker class and reports the same type ID as typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setBid(String _bid)
    {
        this._bid = _bid;
    }

    public String getBid()
    {
        return _bid;
    }

    public void setRefLocId(EnvReferenceLocationId _refLocId)
    {
        this._refLocId = _refLocId;
    }

    public EnvReferenceLocationId getRefLocId()
    {
        return _refLocId;
    }

    public void setTimeOver(selveria.cfmu.cua.domain.DateTime _timeOver)
    {
        this._timeOver = _timeOver;
    }

    public selveria.cfmu.cua.domain.DateTime getTimeOver()
    {
        return _timeOver;
    }

    /**
     * Storing a value also marks distanceNm as defined, so a later getDistanceNm returns it
     * instead of throwing.
     */
    public void setDistanceNm(int _distanceNm)
    {
        this._distanceNm = _distanceNm;
        this._distanceNmNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the default 0 when no value is
     * defined, which keeps 0 and unset distinct.
     */
    public int getDistanceNm()
    {
        if (_distanceNmNull)
            throw new UndefinedPrimitiveFieldException("distanceNm");

        return _distanceNm;
    }

    /**
     * Only raises the flag; the old int stays in the field, but equality and validation pass the
     * flag with it and deltas see null. Example: setDistanceNm(12) then setDistanceNmNull() leaves
     * 12 stored while getDistanceNm throws.
     */
    public void setDistanceNmNull()
    {
        _distanceNmNull = true;
    }

    public boolean isDistanceNmNull()
    {
        return _distanceNmNull;
    }

    /**
     * Same value-plus-flag pattern as distanceNm: setting fl clears _flNull.
     */
    public void setFl(int _fl)
    {
        this._fl = _fl;
        this._flNull = false;
    }

    /**
     * Throws when fl is unset, so callers that may meet an unset value should check isFlNull
     * first.
     */
    public int getFl()
    {
        if (_flNull)
            throw new UndefinedPrimitiveFieldException("fl");

        return _fl;
    }

    /**
     * Marks fl unset without clearing the stored int; deepCopy carries both the stale value and
     * the flag to the copy.
     */
    public void setFlNull()
    {
        _flNull = true;
    }

    public boolean isFlNull()
    {
        return _flNull;
    }

    /**
     * Boolean attributes use the same flag scheme, so false and unset are different states.
     */
    public void setLastConfirmed(boolean _lastConfirmed)
    {
        this._lastConfirmed = _lastConfirmed;
        this._lastConfirmedNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException when lastConfirmed was never set or was reset,
     * rather than answering false.
     */
    public boolean getLastConfirmed()
    {
        if (_lastConfirmedNull)
            throw new UndefinedPrimitiveFieldException("lastConfirmed");

        return _lastConfirmed;
    }

    /**
     * Raises the flag only; the stored boolean is left as it was.
     */
    public void setLastConfirmedNull()
    {
        _lastConfirmedNull = true;
    }

    public boolean isLastConfirmedNull()
    {
        return _lastConfirmedNull;
    }

    /**
     * Clears _confirmedNull, so confirmed counts as defined from here on even when set to false.
     */
    public void setConfirmed(boolean _confirmed)
    {
        this._confirmed = _confirmed;
        this._confirmedNull = false;
    }

    /**
     * Throws when confirmed is unset, in the same way as the other primitive getters.
     */
    public boolean getConfirmed()
    {
        if (_confirmedNull)
            throw new UndefinedPrimitiveFieldException("confirmed");

        return _confirmed;
    }

    public void setConfirmedNull()
    {
        _confirmedNull = true;
    }

    public boolean isConfirmedNull()
    {
        return _confirmedNull;
    }

    /**
     * Clears _impactedNull so that getImpacted returns the stored value.
     */
    public void setImpacted(boolean _impacted)
    {
        this._impacted = _impacted;
        this._impactedNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException when impacted is unset.
     */
    public boolean getImpacted()
    {
        if (_impactedNull)
            throw new UndefinedPrimitiveFieldException("impacted");

        return _impacted;
    }

    public void setImpactedNull()
    {
        _impactedNull = true;
    }

    public boolean isImpactedNull()
    {
        return _impactedNull;
    }

    /**
     * Returns 0 for every instance, so the hash never depends on the mutable fields and two
     * instances that deepEquals treats as equal always share a hash code.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final so subclasses cannot change equality; any non-ComplexModelObject gives false, and the
     * rest goes through deepEquals with a fresh IEM EqualsContext.
     */
    public final boolean equals(Object o)
    {
        return (o instanceof ComplexModelObject) && deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    /**
     * Default version for the validate overloads that take none, including
     * validate(ValidateContext).
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Role-only call: uses CURRENT_VERSION, then builds an IEM ValidateContext with
     * ValidationContext.DEFAULT and the given role.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }

    /**
     * Context-only entry point; it also falls back to CURRENT_VERSION before reaching the
     * visited-aware validate.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call starts from a new IEM DeltaContext rather than sharing one with other comparisons.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Public copy entry point; a fresh IEM CopyContext is created for every call.
     */
    public VerticalPointProfileElement copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference short-circuits to true and an object of another class gives false.
     * Otherwise all eight attributes must match, checked in declaration order with && so the first
     * mismatch skips the rest; primitive attributes pass value and flag together for both sides.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals && (o instanceof VerticalPointProfileElement))
        {
            VerticalPointProfileElement that =
                (VerticalPointProfileElement) o;

            equals = Engine.instance._bid.deepEquals(_bid, that._bid, context) &&
                Engine.instance._refLocId.deepEquals(_refLocId, that._refLocId, context) &&
                Engine.instance._timeOver.deepEquals(_timeOver, that._timeOver, context) &&
                Engine.instance._distanceNm.deepEquals(_distanceNm, _distanceNmNull, that._distanceNm, that._distanceNmNull, context) &&
                Engine.instance._fl.deepEquals(_fl, _flNull, that._fl, that._flNull, context) &&
                Engine.instance._lastConfirmed.deepEquals(_lastConfirmed, _lastConfirmedNull, that._lastConfirmed, that._lastConfirmedNull, context) &&
                Engine.instance._confirmed.deepEquals(_confirmed, _confirmedNull, that._confirmed, that._confirmedNull, context) &&
                Engine.instance._impacted.deepEquals(_impacted, _impactedNull, that._impacted, that._impactedNull, context);
        }

        return equals;
    }

    /**
     * Validation of this object happens once per context: a later call with the same context
     * returns the details stored on the first visit.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so if validation reaches this object again
            // through the same context it is not validated a second time.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, so later visits return it unchanged.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Builds a class-level error only for an unsupported version, then hands it with the attribute
     * errors to ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true here for every version, so this branch builds no error with
        // the class as it stands.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class has no element-level or keyed validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates each attribute in declaration order, with AttributeEngine.add folding each result
     * into a running list that starts as null; primitive attributes pass their Null flag too.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._bid.validate(_bid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._refLocId.validate(_refLocId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeOver.validate(_timeOver, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._distanceNm.validate(_distanceNm, _distanceNmNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fl.validate(_fl, _flNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastConfirmed.validate(_lastConfirmed, _lastConfirmedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._confirmed.validate(_confirmed, _confirmedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._impacted.validate(_impacted, _impactedNull, context, version));
        return errors;
    }

    /**
     * The new instance starts with every flag raised, and deepCopyAttributes then overwrites every
     * field, so the copy's flags match the source.
     */
    public VerticalPointProfileElement deepCopy(CopyContext context)
    {
        VerticalPointProfileElement copy = new VerticalPointProfileElement();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(VerticalPointProfileElement copy, CopyContext context)
    {
        // Reference attributes go through their attribute engines with the shared CopyContext
        // rather than being assigned directly.
        copy._bid = (String) Engine.instance._bid.deepCopy(_bid, context);
        copy._refLocId = (EnvReferenceLocationId) Engine.instance._refLocId.deepCopy(_refLocId, context);
        copy._timeOver = (selveria.cfmu.cua.domain.DateTime) Engine.instance._timeOver.deepCopy(_timeOver, context);
        // Primitives and their flags are copied as they are, including a stale value behind a
        // raised flag.
        copy._distanceNm = _distanceNm;
        copy._distanceNmNull = _distanceNmNull;
        copy._fl = _fl;
        copy._flNull = _flNull;
        copy._lastConfirmed = _lastConfirmed;
        copy._lastConfirmedNull = _lastConfirmedNull;
        copy._confirmed = _confirmed;
        copy._confirmedNull = _confirmedNull;
        copy._impacted = _impacted;
        copy._impactedNull = _impactedNull;
    }

    /**
     * Returns null when no difference is found; otherwise the delta describes a null partner, a
     * type mismatch or the differing attributes, in that order of precedence.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair of this and o, so the same object compared with a different
        // partner is computed afresh.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null partner gives a delta whose null part records left FALSE and right TRUE,
            // without comparing any attribute.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type IDs are what this cast relies on; a null list from deltaAttributes
                // means no attribute differs and delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((VerticalPointProfileElement) o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    // The attribute deltas are copied into an array sized to the list before being
                    // set on the class delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visited details, so an identical pair leaves no
            // stored delta beyond the visited mark.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Primitive attributes are passed as null when flagged unset and boxed otherwise, so an unset
     * side compares as absent. Example: this fl unset and that fl 350 gives a call with null and
     * 350.
     */
    protected List<AttributeDelta> deltaAttributes(VerticalPointProfileElement that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID narrows comparison to the attributes it names, each
        // with the algorithm it assigns; without one, all eight attributes use the engines'
        // default delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._refLocId.delta(_refLocId, that._refLocId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver, that._timeOver, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._distanceNm.delta(_distanceNmNull ? null : _distanceNm, that._distanceNmNull ? null : that._distanceNm, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fl.delta(_flNull ? null : _fl, that._flNull ? null : that._fl, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastConfirmed.delta(_lastConfirmedNull ? null : _lastConfirmed, that._lastConfirmedNull ? null : that._lastConfirmed, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : _confirmed, that._confirmedNull ? null : that._confirmed, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._impacted.delta(_impactedNull ? null : _impacted, that._impactedNull ? null : that._impacted, context));
        }
        else
        {
            // Attributes that the policy does not name are skipped and cannot contribute a delta.
            if (classPolicy.containsAttribute(Attributes.bid))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
                deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.refLocId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocId);
                deltas = AttributeEngine.add(deltas, Engine.instance._refLocId.delta(_refLocId, that._refLocId, algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.timeOver))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeOver);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver, that._timeOver, algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.distanceNm))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distanceNm);
                deltas = AttributeEngine.add(deltas, Engine.instance._distanceNm.delta(_distanceNmNull ? null : _distanceNm, that._distanceNmNull ? null : that._distanceNm, algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.fl))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fl);
                deltas = AttributeEngine.add(deltas, Engine.instance._fl.delta(_flNull ? null : _fl, that._flNull ? null : that._fl, algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.lastConfirmed))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastConfirmed);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastConfirmed.delta(_lastConfirmedNull ? null : _lastConfirmed, that._lastConfirmedNull ? null : that._lastConfirmed, algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.confirmed))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmed);
                deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : _confirmed, that._confirmedNull ? null : that._confirmed, algorithm,context));
            }

            if (classPolicy.containsAttribute(Attributes.impacted))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impacted);
                deltas = AttributeEngine.add(deltas, Engine.instance._impacted.delta(_impactedNull ? null : _impacted, that._impactedNull ? null : that._impacted, algorithm,context));
            }

        }

        return deltas;
    }

    /**
     * Attribute keys used when the engine builds its attribute engines and when a ClassDeltaPolicy
     * is queried; every constant reports support for every version.
     */
    public enum Attributes
        implements Versioned
    {
        bid,
        refLocId,
        timeOver,
        distanceNm,
        fl,
        lastConfirmed,
        confirmed,
        impacted;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for any version, so validateClass never records an unsupported-version error
     * for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Singleton holding one attribute engine per attribute; it is constructed for this class with
     * false for both isAbstract and isFinal.
     */
    public static class Engine
        extends ClassEngine
    {
        public static final Engine instance =
            new Engine(VerticalPointProfileElement.class,false,false);

        /**
         * Assigned only in initialise; the outer class reads these fields in equality, validation,
         * copy and delta.
         */
        public AttributeEngine<Attributes> _bid;
        public AttributeEngine<Attributes> _refLocId;
        public AttributeEngine<Attributes> _timeOver;
        public AttributeEngine<Attributes> _distanceNm;
        public AttributeEngine<Attributes> _fl;
        public AttributeEngine<Attributes> _lastConfirmed;
        public AttributeEngine<Attributes> _confirmed;
        public AttributeEngine<Attributes> _impacted;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs super.initialise first, then builds each attribute engine from a default type
         * engine and fresh empty maps of contextual engines and optionality, so no attribute has
         * context-specific engines or presence. One affectingContexts set is shared by all eight
         * attribute engines.
         */
        protected void initialise()
        {
            super.initialise();

            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // bid uses a string type engine configured for the IEM model.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                null,
                null,
                false,
                false,
                null,
                null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _bid = new AttributeEngine<Attributes>(Attributes.bid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Nested attributes delegate to the engine singletons of their own classes, so their
            // comparison, copy and validation follow those classes.
            defaultEngine = new ClassTypeEngine(EnvReferenceLocationId.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _refLocId = new AttributeEngine<Attributes>(Attributes.refLocId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timeOver = new AttributeEngine<Attributes>(Attributes.timeOver, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // distanceNm and fl use identically configured int type engines.
            defaultEngine = new IntTypeEngine(null,
                null,
                false,
                false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _distanceNm = new AttributeEngine<Attributes>(Attributes.distanceNm, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null,
                null,
                false,
                false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fl = new AttributeEngine<Attributes>(Attributes.fl, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The three boolean attributes each get their own BooleanTypeEngine instance.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lastConfirmed = new AttributeEngine<Attributes>(Attributes.lastConfirmed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _confirmed = new AttributeEngine<Attributes>(Attributes.confirmed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _impacted = new AttributeEngine<Attributes>(Attributes.impacted, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Returns a fresh instance with all reference attributes null and all five primitive flags
         * raised.
         */
        public VerticalPointProfileElement create()
        {
            return new VerticalPointProfileElement();
        }
    }
}
