/*
 * Holds one flight's request-log values: two date-times, a clock time, three optional integers and
 * a string. These are kept behind plain setters and getters, and the class implements the
 * model-object contract for structural equality, validation, deep copy and delta computation. Each
 * of those operations walks the fields in one fixed order and hands every field to its own
 * AttributeEngine, taken from the shared Engine.instance singleton. Validation and delta both
 * record the instances they visit in the caller's context, so repeated or cyclic visits reuse the
 * stored result. The three int fields each carry a companion boolean that marks them as unset,
 * because a primitive cannot be null.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class EHRequestLogFlightInfo.
 */
public class EHRequestLogFlightInfo
        implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId overloads; delta and deltaAttributes use it to tell this type apart
     * and to look up a per-type delta policy.
     */
    public static final String TYPE_ID = "_atfcm_EHRequestLogFlightInfo";

    private DateTime _iobt;

    /** Flight’s data estimated. */
    private DateTime _eobt;

    /** Flight’s current ctot. */
    private TimeHHMM _ctot;

    /** Flight’s data taxiTime. */
    private int _taxiTime;

    /**
     * Starts true, so a fresh instance reports taxiTime as unset until setTaxiTime is called; the
     * copy and create paths depend on this default.
     */
    private boolean _taxiTimeNull = true;

    /** Flight’s data current delay. */
    private int _delay;

    /**
     * Same unset marker as for taxiTime; getDelay throws while it is true.
     */
    private boolean _delayNull = true;

    /** Flight’s most penalizing reg. */
    private String _mostPenalisingRegulation;

    /** Local Average Delay of the most penalizing regulation. */
    private int _mpRegLocalAvgDelay;

    /**
     * Unset marker for mpRegLocalAvgDelay, cleared only by its setter and set again by
     * setMpRegLocalAvgDelayNull.
     */
    private boolean _mpRegLocalAvgDelayNull = true;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The instance itself is its delta identity, so two distinct but equal instances still
        // have different delta ids.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // The invoking class is ignored; every caller gets TYPE_ID.
        return typeId();
    }

    public void setIobt(
            final DateTime iobt)
    {
        _iobt = iobt;
    }

    public DateTime getIobt()
    {
        return _iobt;
    }

    public void setEobt(
            final DateTime eobt)
    {
        _eobt = eobt;
    }

    public DateTime getEobt()
    {
        return _eobt;
    }

    public void setCtot(
            final TimeHHMM ctot)
    {
        _ctot = ctot;
    }

    public TimeHHMM getCtot()
    {
        return _ctot;
    }

    public void setTaxiTime(
            final int taxiTime)
    {
        _taxiTime = taxiTime;
        // Clearing the flag is what makes the value readable; without it getTaxiTime would keep
        // throwing after a set.
        _taxiTimeNull = false;
    }

    public int getTaxiTime()
    {
        // Reading an unset primitive fails loudly instead of returning the default 0, so callers
        // should check isTaxiTimeNull first.
        if (_taxiTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("taxiTime");
        }
        return _taxiTime;
    }

    public void setTaxiTimeNull()
    {
        // Only the flag changes and the old value stays in the field: after setTaxiTime(12) and
        // then this call, getTaxiTime throws even though 12 is still stored.
        _taxiTimeNull = true;
    }

    public boolean isTaxiTimeNull()
    {
        return _taxiTimeNull;
    }

    public void setDelay(
            final int delay)
    {
        _delay = delay;
        _delayNull = false;
    }

    public int getDelay()
    {
        if (_delayNull)
        {
            throw new UndefinedPrimitiveFieldException("delay");
        }
        return _delay;
    }

    public void setDelayNull()
    {
        // As with taxiTime, the stored int is kept and only the flag is raised.
        _delayNull = true;
    }

    public boolean isDelayNull()
    {
        return _delayNull;
    }

    public void setMostPenalisingRegulation(
            final String mostPenalisingRegulation)
    {
        _mostPenalisingRegulation = mostPenalisingRegulation;
    }

    public String getMostPenalisingRegulation()
    {
        return _mostPenalisingRegulation;
    }

    public void setMpRegLocalAvgDelay(
            final int mpRegLocalAvgDelay)
    {
        _mpRegLocalAvgDelay = mpRegLocalAvgDelay;
        _mpRegLocalAvgDelayNull = false;
    }

    public int getMpRegLocalAvgDelay()
    {
        if (_mpRegLocalAvgDelayNull)
        {
            throw new UndefinedPrimitiveFieldException("mpRegLocalAvgDelay");
        }
        return _mpRegLocalAvgDelay;
    }

    public void setMpRegLocalAvgDelayNull()
    {
        // Leaves the last stored value in place; only the flag hides it from the getter.
        _mpRegLocalAvgDelayNull = true;
    }

    public boolean isMpRegLocalAvgDelayNull()
    {
        return _mpRegLocalAvgDelayNull;
    }

    /**
     * Returns the hash code value for this instance.
     *
     * @return the hash code value for this instance
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to the same value, so two instances that deepEquals reports as
        // equal always share a hash code whatever their field values.
        final int code = 0;
        return code;
    }

    /**
     * Indicates whether some other instance is equal to this one.
     *
     * @param o
     *            the object to compare with
     *
     * @return true if the object is equal to this one, false otherwise
     */
    @Override
    public final boolean equals(
            final Object o)
    {
        // A null argument fails this instanceof test and returns false; other model objects fall
        // through to deepEquals, which rejects any class other than this one unless it is the same
        // reference.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take no version; being static and final, it is
     * set once when the class loads.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Applies structural validation to the instance.
     *
     * @param role
     *            the role to validate for
     *
     * @return the result of the validation, or null
     */
    @Override
    public final ClassTypeValidationError validate(
            final String role)
    {
        // Delegates through the two-argument overload, which builds the default validation
        // context.
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(
            final String role,
            final NMVersion version)
    {
        // Fills in the IEM model type and the default validation context, then reaches the
        // visited-tracking validate below.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(
            final ValidateContext context)
    {
        // Keeps the caller's context but pins the version to CURRENT_VERSION.
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * Obtains a structural difference instance between this instance and another one.
     *
     * @param rhs
     *            the object to compare to
     *
     * @return the differences, or null
     */
    @Override
    public final ClassTypeDelta delta(
            final ModelObject rhs)
    {
        return delta(rhs, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a new instance and performs a deep copy of this object and all contained and inherited members.
     *
     * @return the copy of the current object and all relevant members
     */
    @Override
    public EHRequestLogFlightInfo copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Indicates whether the current instance is equal (in the sense of being structurally deep equal) to the
     * other instance.
     *
     * @param other
     *            the other instance to compare with
     * @param context
     *            the equality checking context
     *
     * @return true if the two instances are equal, false otherwise
     */
    @Override
    public boolean deepEquals(
            final ComplexModelObject other,
            final EqualsContext context)
    {
        // The identity check short-circuits the field walk; when other is of a different class and
        // not the same reference, the result stays false.
        boolean equals = this == other;
        if (!equals && other instanceof EHRequestLogFlightInfo)
        {
            final EHRequestLogFlightInfo that = (EHRequestLogFlightInfo) other;
            // Fields are compared in declaration order and the && chain stops at the first
            // mismatch; each int field goes to its engine together with both null flags, so one
            // side unset and the other set to 0 are not reduced to two zeros before the engine
            // sees them.
            equals = Engine.instance._iobt.deepEquals(_iobt, that._iobt, context) && Engine.instance._eobt
                        .deepEquals(_eobt, that._eobt, context) && Engine.instance._ctot
                        .deepEquals(_ctot, that._ctot, context) && Engine.instance._taxiTime
                        .deepEquals(_taxiTime, _taxiTimeNull, that._taxiTime, that._taxiTimeNull, context) && Engine.instance._delay
                        .deepEquals(_delay, _delayNull, that._delay, that._delayNull, context) && Engine.instance._mostPenalisingRegulation
                        .deepEquals(_mostPenalisingRegulation, that._mostPenalisingRegulation, context) && Engine.instance._mpRegLocalAvgDelay
                        .deepEquals(_mpRegLocalAvgDelay, _mpRegLocalAvgDelayNull, that._mpRegLocalAvgDelay, that._mpRegLocalAvgDelayNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
            final ValidateContext context,
            final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context remembers instances already validated, so an object reached twice in one run
        // is validated once and its first result is returned again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the instance before validating means a re-entrant visit to the same
            // instance, while its own validation is still running, takes the cached branch instead
            // of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits in the same context skip
            // validateClass.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Performs validation specific to the concrete class.
     *
     * @param context
     *            the validation context
     * @param version
     *            the version of interest
     *
     * @return the results of the validation, or null
     */
    protected ClassTypeValidationError validateClass(
            final ValidateContext context,
            final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy below returns true for every version, so as shown this branch is never
        // taken and error stays null until the merge.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationError = validateAttributes(context, version);

        // No element-level or per-context errors are produced for this class, so null is passed
        // for both to the merge.
        final String[] emElementError = null;

        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationError = null;

        // Merges the version error and the attribute errors under this type's id; how an all-null
        // input is reported is decided by ClassTypeEngine.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationError, emElementError, validationError);

        return error;
    }

    /**
     * Performs validation of the attributes of the class.
     *
     * @param context
     *            the validation context
     * @param version
     *            the version of interest
     *
     * @return the results of the validation, or null
     */
    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context,
            final NMVersion version)
    {
        // Starts null; AttributeEngine.add accumulates each attribute's result in turn, so errors
        // are listed in the same field order as the Attributes enum.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(_iobt, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eobt.validate(_eobt, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ctot.validate(_ctot, context, version));
        // The int fields are validated with their null flags, so an unset field can be judged by
        // its presence rules rather than as the value 0.
        errors = AttributeEngine.add(errors, Engine.instance._taxiTime.validate(_taxiTime, _taxiTimeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delay.validate(_delay, _delayNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mostPenalisingRegulation.validate(_mostPenalisingRegulation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mpRegLocalAvgDelay.validate(_mpRegLocalAvgDelay, _mpRegLocalAvgDelayNull, context, version));
        return errors;
    }

    /**
     * Creates a new instance and performs a deep copy of this object and all contained and inherited members.
     *
     * @param context
     *            the context used for performing the copy
     *
     * @return the copy of the current object and all relevant members
     */
    @Override
    public EHRequestLogFlightInfo deepCopy(
            final CopyContext context)
    {
        // The new instance starts with all three null flags true; deepCopyAttributes then
        // overwrites every field, flags included.
        final EHRequestLogFlightInfo copy = new EHRequestLogFlightInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Sets the attribute in the new instance with the result of the copying of the attributes in the original
     * instance.
     *
     * @param copy
     *            the instance to set the attributes on
     * @param context
     *            the context where the copy is being performed
     */
    protected void deepCopyAttributes(
            final EHRequestLogFlightInfo copy,
            final CopyContext context)
    {
        // Object-valued fields are copied through their engines, using the shared context.
        copy._iobt = (DateTime) Engine.instance._iobt.deepCopy(_iobt, context);
        copy._eobt = (DateTime) Engine.instance._eobt.deepCopy(_eobt, context);
        copy._ctot = (TimeHHMM) Engine.instance._ctot.deepCopy(_ctot, context);
        // Primitives are copied directly, but each flag must travel with its value: copying
        // taxiTime 12 without its false flag would leave the copy reporting taxiTime as unset.
        copy._taxiTime = _taxiTime;
        copy._taxiTimeNull = _taxiTimeNull;
        copy._delay = _delay;
        copy._delayNull = _delayNull;
        copy._mostPenalisingRegulation = (String) Engine.instance._mostPenalisingRegulation.deepCopy(_mostPenalisingRegulation, context);
        copy._mpRegLocalAvgDelay = _mpRegLocalAvgDelay;
        copy._mpRegLocalAvgDelayNull = _mpRegLocalAvgDelayNull;

    }

    /**
     * Obtains a structural difference instance between this instance and another one.
     *
     * @param rhs
     *            the object to compare to
     *
     * @return the differences, or null
     */
    @Override
    public ClassTypeDelta delta(
            final ModelObject rhs,
            final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair is keyed on both sides, so the same left instance compared against a different
        // right instance is worked out separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rhs);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A missing right side gives a delta that records only the null change, with left
            // FALSE and right TRUE, and no attribute deltas.
            if (rhs == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(rhs.typeId()))
            {
                // Different type ids give a delta that carries only the two ids; no attribute
                // comparison is done, because the cast further down would not hold.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(rhs.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when both sides report TYPE_ID, which is what the cast to this
                // class relies on.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((EHRequestLogFlightInfo) rhs, context);
                // A null list means no attribute produced a difference, so delta stays null and
                // the method reports the two instances as having no difference.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored in the context, so the visited record for an
            // unchanged pair has no details attached.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Obtain the difference between two instances' attributes.
     *
     * @param rhs
     *            the object to compare to
     * @param context
     *            the context to use for delta computation
     *
     * @return the differences, or null
     */
    protected List<AttributeDelta> deltaAttributes(
            final EHRequestLogFlightInfo rhs,
            final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered for this type narrows the comparison to the attributes it names;
        // without one, all seven attributes are compared.
        final ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        if (policy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, rhs._iobt, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eobt.delta(_eobt, rhs._eobt, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ctot.delta(_ctot, rhs._ctot, context));
            // Unset ints are boxed to null before comparison: left taxiTime unset and right
            // taxiTime 15 reach the engine as null and 15, not 0 and 15.
            deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(_taxiTimeNull ? null : _taxiTime, rhs._taxiTimeNull ? null : rhs._taxiTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(_delayNull ? null : _delay, rhs._delayNull ? null : rhs._delay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(_mostPenalisingRegulation, rhs._mostPenalisingRegulation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mpRegLocalAvgDelay.delta(_mpRegLocalAvgDelayNull ? null : _mpRegLocalAvgDelay, rhs._mpRegLocalAvgDelayNull ? null : rhs._mpRegLocalAvgDelay, context));
        }
        else
        {

            // Each attribute is compared only if the policy lists it, using the delta algorithm
            // the policy gives for that attribute; attributes left out never appear in the result.
            if (policy.containsAttribute(Attributes.iobt))
            {
                final TypeDeltaAlgorithm id = policy.getTypeDeltaAlgorithm(Attributes.iobt);
                deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, rhs._iobt, id, context));
            }
            if (policy.containsAttribute(Attributes.eobt))
            {
                final TypeDeltaAlgorithm id = policy.getTypeDeltaAlgorithm(Attributes.eobt);
                deltas = AttributeEngine.add(deltas, Engine.instance._eobt.delta(_eobt, rhs._eobt, id, context));
            }
            if (policy.containsAttribute(Attributes.ctot))
            {
                final TypeDeltaAlgorithm id = policy.getTypeDeltaAlgorithm(Attributes.ctot);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctot.delta(_ctot, rhs._ctot, id, context));
            }
            if (policy.containsAttribute(Attributes.taxiTime))
            {
                final TypeDeltaAlgorithm id = policy.getTypeDeltaAlgorithm(Attributes.taxiTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._taxiTime.delta(_taxiTimeNull ? null : _taxiTime, rhs._taxiTimeNull ? null : rhs._taxiTime, id, context));
            }
            if (policy.containsAttribute(Attributes.delay))
            {
                final TypeDeltaAlgorithm id = policy.getTypeDeltaAlgorithm(Attributes.delay);
                deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(_delayNull ? null : _delay, rhs._delayNull ? null : rhs._delay, id, context));
            }
            if (policy.containsAttribute(Attributes.mostPenalisingRegulation))
            {
                final TypeDeltaAlgorithm id = policy.getTypeDeltaAlgorithm(Attributes.mostPenalisingRegulation);
                deltas = AttributeEngine.add(deltas, Engine.instance._mostPenalisingRegulation.delta(_mostPenalisingRegulation, rhs._mostPenalisingRegulation, id, context));
            }
            if (policy.containsAttribute(Attributes.mpRegLocalAvgDelay))
            {
                final TypeDeltaAlgorithm id = policy.getTypeDeltaAlgorithm(Attributes.mpRegLocalAvgDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._mpRegLocalAvgDelay.delta(_mpRegLocalAvgDelayNull ? null : _mpRegLocalAvgDelay, rhs._mpRegLocalAvgDelayNull ? null : rhs._mpRegLocalAvgDelay, id, context));
            }
        }

        return deltas;
    }

    /**
     * Attribute keys for this class, in the same order the fields are validated, compared and
     * copied; the delta policy uses them to choose which attributes to compare.
     */
    public enum Attributes
            implements Versioned
    {
        iobt,
        eobt,
        ctot,
        taxiTime,
        delay,
        mostPenalisingRegulation,
        mpRegLocalAvgDelay;

        @Override
        public boolean isSupportedBy(final NMVersion version)
        {
            // Every attribute is accepted for every version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // The class as a whole accepts every version, which is why the unsupported-version branch
        // in validateClass never fires.
        return true;
    }

    /**
     * Per-class engine holding one AttributeEngine per field; the model methods above read these
     * through Engine.instance.
     */
    public static class Engine
            extends ClassEngine
    {
        /**
         * Singleton built when the class loads; the attribute engine fields stay null until
         * initialise runs.
         */
        public static final Engine instance = new Engine(EHRequestLogFlightInfo.class, false, false);
        public AttributeEngine<Attributes> _iobt;
        public AttributeEngine<Attributes> _eobt;
        public AttributeEngine<Attributes> _ctot;
        public AttributeEngine<Attributes> _taxiTime;
        public AttributeEngine<Attributes> _delay;
        public AttributeEngine<Attributes> _mostPenalisingRegulation;
        public AttributeEngine<Attributes> _mpRegLocalAvgDelay;

        protected Engine(
                final Class<?> clazz,
                final boolean isAbstract,
                final boolean isFinal)
        {
            super((Class) clazz, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // One affectingContexts set is shared by all seven attribute engines, while each
            // attribute gets fresh, empty maps of contextual engines and optionality.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // iobt is the only attribute built with false as the second argument; all the others
            // pass true.
            this._iobt = new AttributeEngine<Attributes>(Attributes.iobt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // eobt uses its own DateTime class engine, separate from iobt's, though both wrap the
            // same DateTime engine instance.
            this._eobt = new AttributeEngine<Attributes>(Attributes.eobt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._ctot = new AttributeEngine<Attributes>(Attributes.ctot, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // taxiTime and delay are both typed through TimeElapsedEngine, each wrapped in its own
            // typedef engine.
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._taxiTime = new AttributeEngine<Attributes>(Attributes.taxiTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._delay = new AttributeEngine<Attributes>(Attributes.delay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The regulation string is typed through RegulationIdEngine, not as a plain string.
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._mostPenalisingRegulation = new AttributeEngine<Attributes>(Attributes.mostPenalisingRegulation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // mpRegLocalAvgDelay uses TimeElapsedMMMMSSEngine, unlike the other two int fields,
            // which use TimeElapsedEngine.
            defaultEngine = new TypedefTypeEngine(TimeElapsedMMMMSSEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._mpRegLocalAvgDelay = new AttributeEngine<Attributes>(Attributes.mpRegLocalAvgDelay, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public EHRequestLogFlightInfo create()
        {
            // Returns a blank instance whose object fields are null and whose three int fields are
            // all flagged unset.
            return new EHRequestLogFlightInfo();
        }
    }

}
