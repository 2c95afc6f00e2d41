/*
 * Implements a two-way union for a time slice's validity time, holding either a DateTimePeriod or
 * an instant stored as a long, with a ValidityTimeType discriminant recording which one is active.
 * The setters switch the discriminant and clear the inactive field, and the getters refuse to read
 * a choice that is not active. Equality, validation, delta and copy all go through the singleton
 * nested Engine, whose per-choice engines are built in its initialise method. Validation and delta
 * calls record each visited object or object pair in the supplied context, so a repeated visit
 * returns the cached result instead of recursing again.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * <h5>Description</h5>
 * Validity time of a time slice: either a period or an instant.
 */
public final class TimeSliceValidityTime
implements
ModelUnion
{

    // =========================================================================
    //
    // Members.
    //
    // =========================================================================

    private static final long serialVersionUID = 1L;

    /**
     * The global identifier unambiguously qualifying this class.
     */
    public static final String TYPE_ID = "aixm51_TimeSliceValidityTime";

    /**
     * The discriminant of this union as a <code>ValidityTimeType</code>.
     */
    private ValidityTimeType _discriminant;

    /**
     * Holds the period only while the discriminant is PERIOD. setINSTANT resets it to null, so the
     * inactive choice never keeps an old object.
     */
    private DateTimePeriod _PERIOD;

    /**
     * Holds the instant only while the discriminant is INSTANT. setPERIOD resets it to 0.
     */
    private long _INSTANT;

    // =========================================================================
    //
    // Constructors.
    //
    // =========================================================================

    /**
     * Constructor.
     */
    public TimeSliceValidityTime()
    {

        // The discriminant starts as null, so both getPERIOD and getINSTANT throw
        // IllegalUnionAccessException until one of the setters has been called.
        super();
    }

    // =========================================================================
    //
    // Meta-informations.
    //
    // =========================================================================

    @Override
    public String typeId()
    {

        return TimeSliceValidityTime.TYPE_ID;
    }

    @Override
    public Object deltaId()
    {

        // The delta identity is the object itself, so two unions with equal content still count as
        // different delta identities.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {

        // The invoker class is ignored; every caller gets the same type id.
        return typeId();
    }

    // =========================================================================
    //
    // Get / Set methods.
    //
    // =========================================================================

    /**
     * Gets the discriminant of this union.
     * @return The discriminant identifying this union.
     */
    public ValidityTimeType getDiscriminant()
    {

        return this._discriminant;
    }

    /**
     * Sets the PERIOD choice associated value.
     * @param value The value to associate to the choice.
     */
    public void setPERIOD(final DateTimePeriod value)
    {

        // A null period is rejected so that a PERIOD discriminant is never paired with a null
        // value; getPERIOD can therefore return null only on a union built by other means.
        if ( value == null ) {
            throw new IllegalArgumentException(
                                               "Cannot set a union choice to null");
        }
        this._discriminant = ValidityTimeType.PERIOD;
        this._PERIOD = value;
        // Clearing the other choice keeps hashCode, deepEquals and deepCopyChoice from seeing a
        // stale instant after a switch from INSTANT to PERIOD.
        this._INSTANT = 0;
    }

    /**
     * Gets the PERIOD choice associated value.
     * @throws IllegalUnionAccessException
     *             if this discriminator does not point to the PERIOD choice.
     * @return The value associated to the choice.
     */
    public DateTimePeriod getPERIOD()
    {

        // The check compares the discriminant by identity, so an unset union also throws,
        // reporting a null actual discriminant.
        if ( this._discriminant != ValidityTimeType.PERIOD ) {
            throw new IllegalUnionAccessException(ValidityTimeType.PERIOD,
                                                  this._discriminant);
        }
        return this._PERIOD;
    }

    /**
     * Sets the INSTANT choice associated value.
     * @param value The value to associate to the choice.
     */
    public void setINSTANT(final long value)
    {

        // A primitive long cannot be null, so unlike setPERIOD there is no argument check; 0 is a
        // legal instant.
        this._discriminant = ValidityTimeType.INSTANT;
        this._INSTANT = value;
        // Dropping the period keeps the invariant that only the active choice holds data.
        this._PERIOD = null;
    }

    /**
     * Gets the INSTANT choice associated value.
     * @throws IllegalUnionAccessException
     *             if this discriminator does not point to the INSTANT choice.
     * @return The value associated to the choice.
     */
    public long getINSTANT()
    {

        // Reading INSTANT on a PERIOD or unset union throws rather than returning the cleared 0.
        if ( this._discriminant != ValidityTimeType.INSTANT ) {
            throw new IllegalUnionAccessException(ValidityTimeType.INSTANT,
                                                  this._discriminant);
        }
        return this._INSTANT;
    }

    // =========================================================================
    //
    // Object methods.
    //
    // =========================================================================

    @Override
    public int hashCode()
    {

        // An unset union hashes to 0, the same as a PERIOD union whose period is null and an
        // INSTANT union whose instant is 0.
        int hashCode = 0;
        if ( this._discriminant != null ) {
            switch (this._discriminant) {
                case PERIOD :
                    hashCode = this._PERIOD != null ? this._PERIOD.hashCode()
                                                   : 0;
                    break;
                case INSTANT :
                    // The cast keeps only the low 32 bits of the long. For example, the instants 1
                    // and 4294967297 (2^32 + 1) both hash to 1.
                    hashCode = (int)this._INSTANT;
                    break;
                default :
                    break;
            }
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object obj)
    {

        boolean equals = false;
        // Any argument that is not a ComplexModelObject, null included, fails the instanceof test
        // and gives false without calling deepEquals.
        if ( obj instanceof ComplexModelObject ) {
            // A fresh IEM EqualsContext is created for each call, so state is never shared between
            // separate equals calls.
            equals = deepEquals((ComplexModelObject)obj,
                                new EqualsContext(ExchangeModelType.IEM));
        }
        return equals;
    }

    /**
     * The version used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION =
                                                  NMVersion.getNMVersion(new int[] { 24,
                                                                                    0,
                                                                                    0 });

    /**
     * Builds nothing itself; it forwards the string context to the two-argument overload with the
     * default version.
     */
    @Override
    public final UnionTypeValidationError validate(final String ctxt)
    {

        // Only for the current version.
        return validate(ctxt, TimeSliceValidityTime.CURRENT_VERSION);
    }

    @Override
    public final UnionTypeValidationError validate(final String ctxt,
                                                   final NMVersion version)
    {

        // Wraps the string in an IEM ValidateContext using ValidationContext.DEFAULT, then runs
        // the visited-aware validation for the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            ctxt),
                        version);
    }

    /**
     * Unlike the string overloads, this one is not final and keeps the caller's context, so
     * visited state carries across the validation of a wider graph.
     */
    @Override
    public UnionTypeValidationError validate(final ValidateContext ctxt)
    {

        // Only for the current version.
        return validate(ctxt, TimeSliceValidityTime.CURRENT_VERSION);
    }

    @Override
    public final UnionTypeDelta delta(final ModelObject other)
    {

        // Each call gets a fresh IEM DeltaContext, so cached pair results are not reused between
        // top-level delta calls.
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    // =========================================================================
    // Data-Copy Section-methods.
    //
    // These methods are related to the Copy Section of the specification.
    // =========================================================================

    @Override
    public TimeSliceValidityTime copy()
    {

        // The cast is safe because deepCopy always returns a new TimeSliceValidityTime.
        return (TimeSliceValidityTime)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // =========================================================================
    //
    // Deep CO-VARIANT methods.
    //
    // =========================================================================

    @Override
    public boolean deepEquals(final ComplexModelObject reference,
                              final EqualsContext ctxt)
    {

        // Optimisation.
        boolean equals = this == reference;
        // The equality is computed only when the references differ, and stays false unless the
        // reference is another TimeSliceValidityTime with the same discriminant.
        if ( !equals ) {
            if ( reference instanceof TimeSliceValidityTime ) {
                TimeSliceValidityTime tmp =
                                          (TimeSliceValidityTime)reference;
                // Delegate.
                if ( this._discriminant == tmp._discriminant ) {
                    // Two unset unions are equal without looking at either payload field.
                    if ( this._discriminant == null ) {
                        // Both unions are unset.
                        equals = true;
                    }
                    else {
                        switch (this._discriminant) {
                            case PERIOD :
                                // The period comparison goes to the PERIOD choice engine with the
                                // caller's context rather than to DateTimePeriod.equals.
                                equals =
                                       Engine.instance._PERIOD.deepEquals(this._PERIOD,
                                                                          tmp._PERIOD,
                                                                          ctxt);
                                break;
                            case INSTANT :
                                // Only the instant values and the context come from the unions;
                                // the two false arguments are passed unchanged.
                                equals =
                                       Engine.instance._INSTANT.deepEquals(this._INSTANT,
                                                                           false,
                                                                           tmp._INSTANT,
                                                                           false,
                                                                           ctxt);
                                break;
                            default :
                                // The default branch is unreachable with the two current
                                // constants, but it would treat any further ValidityTimeType value
                                // as equal.
                                equals = true;
                                break;
                        }
                    }
                }
            }
        }
        return equals;
    }

    @Override
    public UnionTypeValidationError validate(final ValidateContext ctxt,
                                             final NMVersion version)
    {

        UnionTypeValidationError error = null;

        // A union already seen in this context returns its recorded error, which may be null, so
        // shared or cyclic references are validated once per context.
        if ( ctxt.wasVisited(this) ) {
            error =
                  (UnionTypeValidationError)ctxt.getVisitedDetails(this);
        }
        else {
            // Marking the union before validating means a re-entrant visit through a reference
            // cycle takes the cached branch instead of recursing without end.
            ctxt.setVisited(this);

            // Local error.
            error = validateUnion(ctxt, version);

            // Keep error context.
            ctxt.setVisitedDetails(this, error);

        } // Not visited.

        return error;
    }

    /**
     * Collects a version error for the union type and the error from the active choice, then lets
     * UnionTypeEngine.add merge them with a flag telling whether the discriminant is unset.
     */
    protected UnionTypeValidationError validateUnion(final ValidateContext ctxt,
                                                     final NMVersion version)
    {

        UnionTypeValidationError error = null;

        // Not supported by a different version.
        // ------------------------------------------------------------------------
        if ( !isSupportedBy(version) ) {
            // The union error carries the unsupported version formatted by version.format(3).
            error = new UnionTypeValidationError();
            // Information about unsupported version.
            error.setUnsupportedVersion(version.format(3));
        }

        // Choice.
        // ------------------------------------------------------------------------
        final ChoiceValidationError subError = validateChoice(ctxt, version);

        // Discriminant
        final boolean nullDiscriminant = this._discriminant == null;

        // EM element validation errors.
        final String[] emElemErrorStr = null;

        // The merge receives the type id, the possibly null union error, the possibly null choice
        // error, the unset-discriminant flag and a null element error list.
        return UnionTypeEngine.add(typeId(), error, subError, nullDiscriminant, emElemErrorStr);
    }

    // Discriminant set and unique
    // ----------------------------------------------------------------------------
    private ChoiceValidationError validateChoice(final ValidateContext ctxt,
                                                 final NMVersion version)
    {

        ChoiceValidationError error = null;

        // An unset discriminant yields no choice error here; that case is reported only through
        // the nullDiscriminant flag in validateUnion.
        if ( this._discriminant != null ) {

            // Version.
            if ( !this._discriminant.isSupportedBy(version) ) {
                // A discriminant that the version does not support is reported by its enum name,
                // and the payload is not validated.
                error = new ChoiceValidationError();
                error.setDiscriminant(this._discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            }

            else {
                // Validate the appropriate choice.
                switch (this._discriminant) {
                    // Only the active choice is validated; the inactive field, null or 0 after the
                    // setters, is never checked.
                    case PERIOD :
                        error =
                              Engine.instance._PERIOD.validate(this._PERIOD,
                                                               ctxt,
                                                               version);
                        break;
                    case INSTANT :
                        error =
                              Engine.instance._INSTANT.validate(this._INSTANT,
                                                                ctxt,
                                                                version);
                        break;
                    default :
                        // Nothing.
                        break;
                }
            }
        }
        return error;
    }

    // =========================================================================
    //
    // Deep copy.
    //
    // =========================================================================
    @Override
    public TimeSliceValidityTime deepCopy(final CopyContext refs)
    {

        // Creation.
        final TimeSliceValidityTime clone = new TimeSliceValidityTime();

        // Attributes.
        clone._discriminant = this._discriminant;

        // Choice.
        deepCopyChoice(clone, refs);

        return clone;
    }

    // Discriminant set and unique
    // ----------------------------------------------------------------------------
    private void deepCopyChoice(final TimeSliceValidityTime clone,
                                final CopyContext refs)
    {

        // Both payload fields are copied whatever the discriminant, so the clone keeps the same
        // active choice and the same cleared inactive value. The period goes through the choice
        // engine with the shared CopyContext.
        clone._PERIOD =
                      (DateTimePeriod)
                      Engine.instance._PERIOD.deepCopy(this._PERIOD,
                                                                        refs);

        // The instant is a primitive, so plain assignment is a full copy.
        clone._INSTANT = this._INSTANT;

    }

    // =========================================================================
    //
    // Deep delta.
    //
    // =========================================================================

    /**
     * Computes the delta between this union and the given <code>ModelObject</code>.
     * @param o
     *            the <code>ModelObject</code> to compare to.
     * @param ctxt
     *            the <code>DeltaContext</code>.
     * @return The delta, null if there is no difference.
     */
    @Override
    public UnionTypeDelta delta(final ModelObject o, final DeltaContext ctxt)
    {

        // Null is returned when the two unions are found equal.
        UnionTypeDelta delta = null;

        // Was this (as p) and o (as q) visited and associated with deltas?
        final IdentityPair<ModelObject> pairPQ =
                                               new IdentityPair<>(this, o);

        // Pairs are keyed by identity of both sides, so the same two objects compared again in one
        // context reuse the earlier result.
        if ( ctxt.wasVisited(pairPQ) ) {
            // Use the previously computed deltas for (p, q).
            delta = (UnionTypeDelta)ctxt.getVisitedDetails(pairPQ);
        }
        else {
            // The pair is marked before comparing so that a cycle leading back to the same pair
            // does not recurse again.
            ctxt.setVisited(pairPQ);

            // Comparing against null gives a null-mismatch delta, with left false for this side
            // and right true for the missing side.
            if ( o == null ) {
                delta = new UnionTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Indicates null mismatch.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }

            else if ( typeId().equals(o.typeId()) == false ) {
                // A different type id is reported as the two ids, left from this union and right
                // from o, and the payloads are not compared.
                delta = new UnionTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                // Indicates type id mismatch.
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            }
            else {
                // The cast relies on the type id match checked above.
                final TimeSliceValidityTime union =
                                                  (TimeSliceValidityTime)o;

                // Discriminant.
                final EnumTypeDelta dDelta =
                                           Engine.instance._discriminant.delta(getDiscriminant(),
                                                                               union.getDiscriminant(),
                                                                               ctxt);
                // If the discriminants differ, only the discriminant delta is reported. The
                // payloads are not compared, because they belong to different choices.
                if ( dDelta != null ) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(dDelta);
                }
                else {

                    // deltaChoice is reached only with equal discriminants, which is the
                    // precondition it relies on.
                    final ChoiceDelta cDelta = deltaChoice(union, ctxt);
                    if ( cDelta != null ) {
                        // Delta
                        delta = new UnionTypeDelta();
                        // The type id is set only on a choice delta; the null, type-id and
                        // discriminant deltas above leave it unset.
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(cDelta);
                    }
                }
            }

            // Different.
            if ( delta != null ) {
                // Keep delta context.
                ctxt.setVisitedDetails(pairPQ, delta);
            }

        } // Not visited.

        return delta;
    }

    // Discriminant set and unique
    // ----------------------------------------------------------------------------
    private ChoiceDelta deltaChoice(final TimeSliceValidityTime o,
                                    final DeltaContext ctxt)
    {

        ChoiceDelta delta = null;

        // Both unions unset gives no choice delta, so the whole delta is null.
        if ( this._discriminant != null ) {

            // The same discriminant has been 'validated' before.

            // Validate the appropriate choice.
            switch (this._discriminant) {
                case PERIOD :
                    delta =
                          Engine.instance._PERIOD.delta(this._PERIOD,
                                                        o._PERIOD,
                                                        ctxt);
                    break;
                case INSTANT :
                    delta =
                          Engine.instance._INSTANT.delta(this._INSTANT,
                                                         o._INSTANT,
                                                         ctxt);
                    break;
                default :
                    // Nothing.
                    break;
            }
        }
        return delta;
    }

    // =========================================================================
    //
    // Compliance.
    //
    // =========================================================================

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {

        // Every version is accepted for this type. Only the discriminant constants are checked per
        // version, in validateChoice.
        return true;
    }

    // =========================================================================
    //
    // Engine.
    //
    // =========================================================================

    /**
     * The Engine class for the {@link TimeSliceValidityTime} objects.
     *
     */
    public static final class Engine
    extends UnionEngine
    {

        // =====================================================================
        // Members.
        // =====================================================================

        /**
         * The singleton instance of this engine.
         */
        public static final Engine instance =
                                            new Engine(TimeSliceValidityTime.class);

        /**
         * The <code>EnumTypeEngine</code> instance for the discriminant.
         */
        public EnumTypeEngine _discriminant;
        /**
         * The <code>ChoiceEngine&lt;ValidityTimeType&gt;</code>
         * instance for the <code>PERIOD</code> attribute.
         */
        public ChoiceEngine<ValidityTimeType> _PERIOD;
        /**
         * The <code>ChoiceEngine&lt;ValidityTimeType&gt;</code>
         * instance for the <code>INSTANT</code> attribute.
         */
        public ChoiceEngine<ValidityTimeType> _INSTANT;

        // =====================================================================
        // Methods.
        // =====================================================================

        /**
         * The protected constructor.
         * @param type
         *            The <code>TimeSliceValidityTime</code> type the engine
         *            applies to.
         */
        protected Engine(final Class<?> type)
        {

            // The raw cast adapts the Class<?> argument to the superclass constructor's parameter
            // type.
            super((Class)type);
        }

        /**
         * Fills the engine fields that the union methods read through Engine.instance. All three
         * must be set before any equals, validate, delta or copy call reaches them.
         */
        @Override
        protected void initialise()
        {

            // Attributes.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts =
                                                      new HashSet<>();
            // The discriminant engine wraps the ValidityTimeType engine and is used only by delta
            // to compare discriminants.
            _discriminant = new EnumTypeEngine(ValidityTimeType.Engine.instance);
            {
                // The PERIOD choice defaults to the class engine of DateTimePeriod. It gets an
                // empty map of context-specific engines and the contexts set shared with INSTANT.
                final TypeEngine defaultEngine =
                                               new ClassTypeEngine(
                                                                   DateTimePeriod.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                                                                           new HashMap<>();
                _PERIOD =
                        new ChoiceEngine<>(ValidityTimeType.PERIOD,
                                              defaultEngine,
                                              contextualEngines, contexts);
            }
            {
                // The INSTANT choice treats its long through the DateTimeEngine typedef. It has
                // its own empty contextual map but the same contexts set.
                final TypeEngine defaultEngine =
                                               new TypedefTypeEngine(
                                                                     DateTimeEngine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                                                                           new HashMap<>();
                _INSTANT =
                         new ChoiceEngine<>(ValidityTimeType.INSTANT,
                                               defaultEngine,
                                               contextualEngines, contexts);
            }
        }

        @Override
        public TimeSliceValidityTime create()
        {

            // The created union is unset, with a null discriminant.
            return new TimeSliceValidityTime();
        }

    }

}
