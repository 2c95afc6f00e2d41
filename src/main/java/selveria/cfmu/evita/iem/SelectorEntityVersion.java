/*
 * Holds one selector entity version: a string id, an entity state, four primitive attributes that
 * can be undefined, an optional reason enum, and two lists of child model objects. Equality,
 * validation, copying and delta building all go through the static Engine singleton, which holds
 * one attribute engine per field, and visit the fields in the same fixed order. Each primitive
 * field has a companion flag that starts true; its setter clears the flag and its getter throws
 * while the flag is set. Validation and delta building record each visited object or object pair
 * in the supplied context, so an object reached again returns the stored result instead of being
 * processed again.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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

public class SelectorEntityVersion implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returns the class-wide constant. delta compares it with the other object's value to decide
     * whether attributes can be compared, and deltaAttributes uses it to look up a class policy.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, not any of its field values.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same constant as the no-argument form.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setId(String id)
    {
        this._id = id;
    }

    public String getId()
    {
        return _id;
    }

    public void setState(EntityState state)
    {
        this._state = state;
    }

    public EntityState getState()
    {
        return _state;
    }

    /**
     * Storing a value also clears the undefined flag, so a following getLastPublicationTime
     * returns it instead of throwing.
     */
    public void setLastPublicationTime(long lastPublicationTime)
    {
        this._lastPublicationTime = lastPublicationTime;
        _lastPublicationTimeNull = false;
    }

    /**
     * A new instance starts with the flag set, so calling this before any setter, or after
     * setLastPublicationTimeNull, throws.
     */
    public long getLastPublicationTime()
    {
        if (_lastPublicationTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("lastPublicationTime");
        }
        else
        {
            return _lastPublicationTime;
        }
    }

    /**
     * Only the flag changes; the old value stays in the field, unreachable through the getter, and
     * deepCopyAttributes still copies it along with the flag.
     */
    public void setLastPublicationTimeNull()
    {
        _lastPublicationTimeNull = true;
    }

    public boolean isLastPublicationTimeNull()
    {
        return _lastPublicationTimeNull;
    }

    /**
     * Same defined/undefined scheme as lastPublicationTime: setting the value clears _anuOnlyNull.
     */
    public void setAnuOnly(boolean anuOnly)
    {
        this._anuOnly = anuOnly;
        _anuOnlyNull = false;
    }

    public boolean getAnuOnly()
    {
        if (_anuOnlyNull)
        {
            throw new UndefinedPrimitiveFieldException("anuOnly");
        }
        else
        {
            return _anuOnly;
        }
    }

    public void setAnuOnlyNull()
    {
        _anuOnlyNull = true;
    }

    public boolean isAnuOnlyNull()
    {
        return _anuOnlyNull;
    }

    /**
     * The value is a short, so deltaAttributes boxes it to Short when the flag is clear and uses
     * null when it is set.
     */
    public void setPublicationSequenceNo(short publicationSequenceNo)
    {
        this._publicationSequenceNo = publicationSequenceNo;
        _publicationSequenceNoNull = false;
    }

    public short getPublicationSequenceNo()
    {
        if (_publicationSequenceNoNull)
        {
            throw new UndefinedPrimitiveFieldException("publicationSequenceNo");
        }
        else
        {
            return _publicationSequenceNo;
        }
    }

    public void setPublicationSequenceNoNull()
    {
        _publicationSequenceNoNull = true;
    }

    public boolean isPublicationSequenceNoNull()
    {
        return _publicationSequenceNoNull;
    }

    /**
     * Same defined/undefined scheme as the other primitives; setLatestPublishedNull restores the
     * undefined state.
     */
    public void setLatestPublished(boolean latestPublished)
    {
        this._latestPublished = latestPublished;
        _latestPublishedNull = false;
    }

    public boolean getLatestPublished()
    {
        if (_latestPublishedNull)
        {
            throw new UndefinedPrimitiveFieldException("latestPublished");
        }
        else
        {
            return _latestPublished;
        }
    }

    public void setLatestPublishedNull()
    {
        _latestPublishedNull = true;
    }

    public boolean isLatestPublishedNull()
    {
        return _latestPublishedNull;
    }

    /**
     * Object-valued fields have no separate flag; null itself means the value is absent.
     */
    public void setNoAffectedAreaReason(NoAffectedAreaReason noAffectedAreaReason)
    {
        this._noAffectedAreaReason = noAffectedAreaReason;
    }

    public NoAffectedAreaReason getNoAffectedAreaReason()
    {
        return _noAffectedAreaReason;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list are
     * seen by this object.
     */
    public void setConcentrationLevels(java.util.List<ConcentrationLevel> concentrationLevels)
    {
        this._concentrationLevels = concentrationLevels;
    }

    public java.util.List<ConcentrationLevel> getConcentrationLevels()
    {
        return _concentrationLevels;
    }

    public void setAffectedAreas(java.util.List<SelectorAffectedArea> affectedAreas)
    {
        this._affectedAreas = affectedAreas;
    }

    /**
     * Returns the stored reference itself, null if none has been set.
     */
    public java.util.List<SelectorAffectedArea> getAffectedAreas()
    {
        return _affectedAreas;
    }

    /**
     * Only _id contributes. Because shift is still 0 when it is applied, the result is just
     * _id.hashCode(), or 0 when _id is null.
     */
    public int hashCode()
    {
        int code = 0;
        int shift = 0;
        code += (_id!=null ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, including null, is unequal; otherwise deepEquals
     * runs with a fresh equality context for the IEM exchange model.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Built from version components 24, 0, 0; the overloads that take no version validate against
     * it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    /**
     * Chain of overloads: role becomes a ValidateContext with the default validation context,
     * which then goes to validate(context, version).
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Unlike the other two overloads this one is not final, so a subclass can change the
     * default-version path.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call gets a fresh DeltaContext, so no visited pairs are carried over from earlier
     * comparisons.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Fresh CopyContext per call; the result is a new instance built by deepCopy.
     */
    public SelectorEntityVersion copy()
    {
        return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Same reference is equal straight away. Otherwise only a SelectorEntityVersion (or subclass)
     * is compared, field by field, and the && chain stops at the first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof SelectorEntityVersion)
        {
            SelectorEntityVersion that = (SelectorEntityVersion)o;
            // Primitive fields pass both value and undefined flag for each side, so the attribute
            // engine can take the flag into account rather than the raw value alone.
            equals = Engine.instance._id.deepEquals(this._id, that._id, context)
                       && Engine.instance._state.deepEquals(this._state, that._state, context)
                       && Engine.instance._lastPublicationTime.deepEquals(this._lastPublicationTime, this._lastPublicationTimeNull, that._lastPublicationTime, that._lastPublicationTimeNull, context)
                       && Engine.instance._anuOnly.deepEquals(this._anuOnly, this._anuOnlyNull, that._anuOnly, that._anuOnlyNull, context)
                       && Engine.instance._publicationSequenceNo.deepEquals(this._publicationSequenceNo, this._publicationSequenceNoNull, that._publicationSequenceNo, that._publicationSequenceNoNull, context)
                       && Engine.instance._latestPublished.deepEquals(this._latestPublished, this._latestPublishedNull, that._latestPublished, that._latestPublishedNull, context)
                       && Engine.instance._noAffectedAreaReason.deepEquals(this._noAffectedAreaReason, that._noAffectedAreaReason, context)
                       && Engine.instance._concentrationLevels.deepEquals(this._concentrationLevels, that._concentrationLevels, context)
                       && Engine.instance._affectedAreas.deepEquals(this._affectedAreas, that._affectedAreas, context);
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a nested validation that reaches
     * this same object again takes the first branch instead of recursing without end; the finished
     * result is stored afterwards.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * isSupportedBy as declared here always returns true, so the unsupported-version error is only
     * built if a subclass overrides it to return false; the version is then formatted with three
     * components.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element-level errors and no validation-error map, so both are
        // passed to ClassTypeEngine.add as null.
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String,java.util.List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null and each AttributeEngine.add call returns the list to keep, which is
     * why every line reassigns errors instead of adding to a fixed list.
     */
    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        java.util.List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._state.validate(this._state, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastPublicationTime.validate(this._lastPublicationTime, this._lastPublicationTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._anuOnly.validate(this._anuOnly, this._anuOnlyNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._publicationSequenceNo.validate(this._publicationSequenceNo, this._publicationSequenceNoNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._latestPublished.validate(this._latestPublished, this._latestPublishedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._noAffectedAreaReason.validate(this._noAffectedAreaReason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._concentrationLevels.validate(this._concentrationLevels, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._affectedAreas.validate(this._affectedAreas, context, version));
        return errors;
    }

    /**
     * Construction and filling are split so that deepCopyAttributes, being protected, can be
     * reused to fill an instance created elsewhere.
     */
    public SelectorEntityVersion deepCopy(CopyContext context)
    {
        SelectorEntityVersion copy = new SelectorEntityVersion();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Reference-typed fields go through their attribute engine with the shared copy context;
     * primitives and their flags are copied directly, so the copy has the same defined/undefined
     * state as the source.
     */
    protected void deepCopyAttributes(SelectorEntityVersion copy, CopyContext context)
    {
        copy._id = (String)Engine.instance._id.deepCopy(this._id, context);
        copy._state = (EntityState)Engine.instance._state.deepCopy(this._state, context);
        copy._lastPublicationTime = this._lastPublicationTime;
        copy._lastPublicationTimeNull = this._lastPublicationTimeNull;
        copy._anuOnly = this._anuOnly;
        copy._anuOnlyNull = this._anuOnlyNull;
        copy._publicationSequenceNo = this._publicationSequenceNo;
        copy._publicationSequenceNoNull = this._publicationSequenceNoNull;
        copy._latestPublished = this._latestPublished;
        copy._latestPublishedNull = this._latestPublishedNull;
        copy._noAffectedAreaReason = (NoAffectedAreaReason)Engine.instance._noAffectedAreaReason.deepCopy(this._noAffectedAreaReason, context);
        // The engine returns Object, so the list is cast back unchecked to its element type.
        copy._concentrationLevels = (java.util.List<ConcentrationLevel>)Engine.instance._concentrationLevels.deepCopy(this._concentrationLevels, context);
        copy._affectedAreas = (java.util.List<SelectorAffectedArea>)Engine.instance._affectedAreas.deepCopy(this._affectedAreas, context);
    }

    /**
     * Returns null when the other object has the same type id and no attribute differs; otherwise
     * a ClassTypeDelta describing a null, type or attribute difference.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The visited key is the ordered pair (this, o), so comparing a to b and b to a are
        // recorded separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta: left false because this side
            // exists, right true because the other side is null.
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
                // Equal type ids are taken to mean o can be cast to this class before the
                // attributes are compared.
                java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectorEntityVersion)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The collected list is copied into an array of exactly its size before being
                    // set on the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as visited details; a pair with no differences is
            // marked visited but has nothing stored.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Without a registered policy for TYPE_ID, all nine attributes are compared with the default
     * algorithm; with one, only the attributes the policy contains are compared, each with the
     * algorithm it names.
     */
    protected java.util.List<AttributeDelta> deltaAttributes(SelectorEntityVersion that, DeltaContext context)
    {
        java.util.List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, context));
            // An undefined primitive is compared as null, not as its stale stored value: this
            // undefined and that set to 5 compares null with 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._lastPublicationTime.delta(this._lastPublicationTimeNull ? null : this._lastPublicationTime, that._lastPublicationTimeNull ? null : that._lastPublicationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._anuOnly.delta(this._anuOnlyNull ? null : this._anuOnly, that._anuOnlyNull ? null : that._anuOnly, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._publicationSequenceNo.delta(this._publicationSequenceNoNull ? null : this._publicationSequenceNo, that._publicationSequenceNoNull ? null : that._publicationSequenceNo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._latestPublished.delta(this._latestPublishedNull ? null : this._latestPublished, that._latestPublishedNull ? null : that._latestPublished, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._noAffectedAreaReason.delta(this._noAffectedAreaReason, that._noAffectedAreaReason, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._concentrationLevels.delta(this._concentrationLevels, that._concentrationLevels, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreas.delta(this._affectedAreas, that._affectedAreas, context));
        }
        else
        {
            // Each block checks membership first, so an attribute left out of the policy adds no
            // delta even if its values differ.
            if (classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.state))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastPublicationTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastPublicationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastPublicationTime.delta(this._lastPublicationTimeNull ? null : this._lastPublicationTime, that._lastPublicationTimeNull ? null : that._lastPublicationTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.anuOnly))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuOnly);
                deltas = AttributeEngine.add(deltas, Engine.instance._anuOnly.delta(this._anuOnlyNull ? null : this._anuOnly, that._anuOnlyNull ? null : that._anuOnly, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.publicationSequenceNo))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicationSequenceNo);
                deltas = AttributeEngine.add(deltas, Engine.instance._publicationSequenceNo.delta(this._publicationSequenceNoNull ? null : this._publicationSequenceNo, that._publicationSequenceNoNull ? null : that._publicationSequenceNo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.latestPublished))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latestPublished);
                deltas = AttributeEngine.add(deltas, Engine.instance._latestPublished.delta(this._latestPublishedNull ? null : this._latestPublished, that._latestPublishedNull ? null : that._latestPublished, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.noAffectedAreaReason))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.noAffectedAreaReason);
                deltas = AttributeEngine.add(deltas, Engine.instance._noAffectedAreaReason.delta(this._noAffectedAreaReason, that._noAffectedAreaReason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.concentrationLevels))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.concentrationLevels);
                deltas = AttributeEngine.add(deltas, Engine.instance._concentrationLevels.delta(this._concentrationLevels, that._concentrationLevels, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.affectedAreas))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedAreas);
                deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreas.delta(this._affectedAreas, that._affectedAreas, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys the attribute engines and the delta-policy lookups; the constants follow the order in
     * which the attributes are compared.
     */
    public enum Attributes implements Versioned
    {
        id,
        state,
        lastPublicationTime,
        anuOnly,
        publicationSequenceNo,
        latestPublished,
        noAffectedAreaReason,
        concentrationLevels,
        affectedAreas;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Holds one attribute engine per field; the class's equality, validation, copy and delta code
     * reaches them through the static instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created when the class loads, registered for SelectorEntityVersion as neither abstract
         * nor final.
         */
        public static final Engine instance = new Engine(SelectorEntityVersion.class, false, false);

        /**
         * These fields have no initialiser, so they stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _state;
        public AttributeEngine<Attributes> _lastPublicationTime;
        public AttributeEngine<Attributes> _anuOnly;
        public AttributeEngine<Attributes> _publicationSequenceNo;
        public AttributeEngine<Attributes> _latestPublished;
        public AttributeEngine<Attributes> _noAffectedAreaReason;
        public AttributeEngine<Attributes> _concentrationLevels;
        public AttributeEngine<Attributes> _affectedAreas;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * One affectingContexts set is shared by all nine attribute engines, while each attribute
         * gets its own empty contextual engine and optionality maps, so its default type engine is
         * the only one configured here.
         */
        protected void initialise()
        {
            super.initialise();
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
					// The id is checked through a typedef wrapper over the backend id engine.
					TypeEngine defaultEngine = new TypedefTypeEngine(selveria.cfmu.common.iem.BackendIdEngine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _id = new AttributeEngine(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
					TypeEngine defaultEngine1 = new EnumTypeEngine(selveria.cfmu.evita.iem.EntityState.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _state = new AttributeEngine(Attributes.state, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
					// Stored as a long but validated through the date-time typedef engine.
					TypeEngine defaultEngine2 = new TypedefTypeEngine(selveria.cfmu.common.iem.DateTimeEngine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            // The second argument is true here and for publicationSequenceNo, noAffectedAreaReason
            // and affectedAreas, and false for the other five attributes.
            _lastPublicationTime = new AttributeEngine(Attributes.lastPublicationTime, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
					TypeEngine defaultEngine3 = new BooleanTypeEngine();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _anuOnly = new AttributeEngine(Attributes.anuOnly, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
					TypeEngine defaultEngine4 = new ShortTypeEngine((short)1, null, false, false);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines4 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality4 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _publicationSequenceNo = new AttributeEngine(Attributes.publicationSequenceNo, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
					TypeEngine defaultEngine5 = new BooleanTypeEngine();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines5 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality5 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _latestPublished = new AttributeEngine(Attributes.latestPublished, false, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);
					TypeEngine defaultEngine6 = new EnumTypeEngine(selveria.cfmu.evita.iem.NoAffectedAreaReason.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines6 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality6 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _noAffectedAreaReason = new AttributeEngine(Attributes.noAffectedAreaReason, true, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
					// Elements are handled by a class type engine over ConcentrationLevel's own
					// engine, so validation, copy and delta recurse into each list element.
					TypeEngine defaultEngine7 = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(selveria.cfmu.evita.iem.ConcentrationLevel.Engine.instance));
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines7 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality7 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _concentrationLevels = new AttributeEngine(Attributes.concentrationLevels, false, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);
					// Same list settings as concentrationLevels, but with SelectorAffectedArea as
					// the element engine.
					TypeEngine defaultEngine8 = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(selveria.cfmu.evita.iem.SelectorAffectedArea.Engine.instance));
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines8 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality8 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _affectedAreas = new AttributeEngine(Attributes.affectedAreas, true, defaultEngine8, contextualEngines8, contextualOptionality8, affectingContexts);
        }

        /**
         * Returns an empty instance: object fields null and every primitive flagged undefined.
         */
        public SelectorEntityVersion create()
        {
            return new SelectorEntityVersion();
        }
    }

    /**
     * The class itself reports support for every version, which keeps the unsupported-version
     * branch in validateClass unused for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Used both as the type id compared in delta and as the key for the class delta policy.
     */
    public static final String TYPE_ID = "evita_SelectorEntityVersion";

    private String _id;
    private EntityState _state;
    private long _lastPublicationTime;
    /**
     * Starts true so a new instance reports the value as undefined until the setter runs; the same
     * holds for the other three flags.
     */
    private boolean _lastPublicationTimeNull = true;
    private boolean _anuOnly;
    private boolean _anuOnlyNull = true;
    private short _publicationSequenceNo;
    private boolean _publicationSequenceNoNull = true;
    private boolean _latestPublished;
    private boolean _latestPublishedNull = true;
    private NoAffectedAreaReason _noAffectedAreaReason;
    private java.util.List<ConcentrationLevel> _concentrationLevels;
    private java.util.List<SelectorAffectedArea> _affectedAreas;
}
