/*
 * Models an update to a unit state, extending the inherited reduced unit state with four
 * attributes: a participatesToCcams OptionalBoolean, default SSR code assignment and release times
 * as IntUpdate objects, and a nonCcams array of BorderSsrCodeTimes. Equality, validation, copying
 * and delta computation for these attributes are delegated to per-attribute AttributeEngine
 * objects held by the Engine singleton, so Engine.initialise must have run before any of those
 * methods is used. Each operation lets the superclass handle inherited attributes first, then
 * processes the four own attributes in declaration order. Validation and delta results are
 * memoised in the supplied context, and a ClassDeltaPolicy registered under this type's id can
 * narrow which own attributes are compared.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.update.IntUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AtsStateUpdate
    extends ReducedUnitStateUpdate
{

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_ut_AtsStateUpdate";

    /**
     * Held as an OptionalBoolean enum value and handled by an enum type engine; null until set.
     */
    private OptionalBoolean _participatesToCcams;

    /**
     * Handled by a class type engine over IntUpdate, like the release time below; both are null
     * until set.
     */
    private IntUpdate _defaultSsrCodeAssignmentTime;

    private IntUpdate _defaultSsrCodeReleaseTime;

    /**
     * Elements are handled by an array engine wrapping a class engine over BorderSsrCodeTimes; the
     * field is null until set.
     */
    private BorderSsrCodeTimes _nonCcams[];

    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The instance itself is returned as its delta key, so delta matching is by object
        // identity.
        return this;
    }

    public String typeId(final Class<?> invokerClass)
    {
        // Returns this type's id for this class or its direct superclass, ReducedUnitStateUpdate;
        // any other invoker class is resolved up the superclass chain.
        return invokerClass == AtsStateUpdate.class
            || invokerClass == AtsStateUpdate.class.getSuperclass() ? TYPE_ID : super
            .typeId(invokerClass);
    }

    public void setParticipatesToCcams(final OptionalBoolean aParticipatesToCcams)
    {
        _participatesToCcams = aParticipatesToCcams;
    }

    public OptionalBoolean getParticipatesToCcams()
    {
        return _participatesToCcams;
    }

    public void setDefaultSsrCodeAssignmentTime(final IntUpdate aDefaultSsrCodeAssignmentTime)
    {
        _defaultSsrCodeAssignmentTime = aDefaultSsrCodeAssignmentTime;
    }

    public IntUpdate getDefaultSsrCodeAssignmentTime()
    {
        return _defaultSsrCodeAssignmentTime;
    }

    public void setDefaultSsrCodeReleaseTime(final IntUpdate aDefaultSsrCodeReleaseTime)
    {
        _defaultSsrCodeReleaseTime = aDefaultSsrCodeReleaseTime;
    }

    public IntUpdate getDefaultSsrCodeReleaseTime()
    {
        return _defaultSsrCodeReleaseTime;
    }

    public void setNonCcams(final BorderSsrCodeTimes[] aNonCcams)
    {
        // Stores the caller's array reference without copying, so later changes to that array show
        // through this object.
        _nonCcams = aNonCcams;
    }

    public BorderSsrCodeTimes[] getNonCcams()
    {
        // Returns the internal array itself, so changes to its elements change this object.
        return _nonCcams;
    }

    @Override
    public int hashCode()
    {
        // The four own attributes are not mixed in; objects that differ only in those fields still
        // get the same hash.
        int code = super.hashCode();

        return code;
    }

    @Override
    public AtsStateUpdate copy()
    {
        // Each call starts a fresh copy context for the IEM exchange model, so no copy bookkeeping
        // is shared between separate copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        // The same reference is equal at once; otherwise inherited state must match, and an o that
        // is not an AtsStateUpdate leaves equals false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AtsStateUpdate)
            {
                final AtsStateUpdate that = (AtsStateUpdate)o;
                // The four engines compare in declaration order and the && chain stops at the
                // first mismatch, so later attributes are not visited once one differs.
                equals = Engine.instance._participatesToCcams.deepEquals(_participatesToCcams,
                                                                         that._participatesToCcams,
                                                                         context)
                    && Engine.instance._defaultSsrCodeAssignmentTime.deepEquals(_defaultSsrCodeAssignmentTime,
                                                                                that._defaultSsrCodeAssignmentTime,
                                                                                context)
                    && Engine.instance._defaultSsrCodeReleaseTime.deepEquals(_defaultSsrCodeReleaseTime,
                                                                             that._defaultSsrCodeReleaseTime,
                                                                             context)
                    && Engine.instance._nonCcams.deepEquals(_nonCcams,
                                                            that._nonCcams,
                                                            context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this validation pass returns the details recorded for it
        // instead of being validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a cycle through nested IntUpdate or
            // BorderSsrCodeTimes objects that leads back here stops at the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        // Call superclass to validate base class attributes and
        // subclasses (if polymorphic base class).
        final ClassTypeValidationError error = super.validateClass(context,
                                                                   version);

        List<AttributeValidationError> attributeValidationErrorList = null;
        // No element-level errors or extra error map are contributed; both reach the merge as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // Own attribute errors are merged with the superclass error under this type id.
        attributeValidationErrorList = validateAttributes(context, version);

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version)
    {
        // Errors accumulate starting from null, one engine validation per attribute in declaration
        // order; the engines read the version to judge each attribute.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine
                                .add(errors,
                                     Engine.instance._participatesToCcams.validate(_participatesToCcams,
                                                                                   context,
                                                                                   version));
        errors = AttributeEngine
                                .add(errors,
                                     Engine.instance._defaultSsrCodeAssignmentTime.validate(_defaultSsrCodeAssignmentTime,
                                                                                            context,
                                                                                            version));
        errors = AttributeEngine
                                .add(errors,
                                     Engine.instance._defaultSsrCodeReleaseTime.validate(_defaultSsrCodeReleaseTime,
                                                                                         context,
                                                                                         version));
        errors = AttributeEngine
                                .add(errors,
                                     Engine.instance._nonCcams.validate(_nonCcams,
                                                                        context,
                                                                        version));
        return errors;
    }

    @Override
    public AtsStateUpdate deepCopy(final CopyContext context)
    {
        // A fresh instance is filled by deepCopyAttributes, which copies inherited state and then
        // the four own fields.
        final AtsStateUpdate copy = new AtsStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final AtsStateUpdate copy,
                                      final CopyContext context)
    {
        // Inherited state is copied first, then each own attribute through its engine with the
        // same context; the casts narrow each engine result to the field's type.
        super.deepCopyAttributes(copy, context);
        copy._participatesToCcams = (OptionalBoolean)Engine.instance._participatesToCcams.deepCopy(_participatesToCcams,
                                                                                                   context);
        copy._defaultSsrCodeAssignmentTime = (IntUpdate)Engine.instance._defaultSsrCodeAssignmentTime.deepCopy(_defaultSsrCodeAssignmentTime,
                                                                                                               context);
        copy._defaultSsrCodeReleaseTime = (IntUpdate)Engine.instance._defaultSsrCodeReleaseTime.deepCopy(_defaultSsrCodeReleaseTime,
                                                                                                         context);
        copy._nonCcams = (BorderSsrCodeTimes[])Engine.instance._nonCcams.deepCopy(_nonCcams,
                                                                                  context);
    }

    public enum Attributes
        implements Versioned
    {
        /**
         * Inherited attribute names come first, then the four declared here; deltaAttributes
         * checks the policy only for the last four.
         */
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
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits,
        participatesToCcams,
        defaultSsrCodeAssignmentTime,
        defaultSsrCodeReleaseTime,
        nonCcams;

        /**
         * Every attribute is reported as supported by any NMVersion.
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }

    };

    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    @Override
    public ClassTypeDelta delta(final ModelObject that,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, that) pair, so the same object compared against different
        // partners is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                                                                                     this,
                                                                                     that);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null partner yields a null-ness delta with left false and right true: this side
            // present, the other side null.
            if (that == null)
            {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId()))
            {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only after the type ids matched.
                final AtsStateUpdate classThat = (AtsStateUpdate)that;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(classThat,
                                                                                context);
                // A null attribute list leaves delta null and no difference is reported; a list of
                // 3 deltas becomes an array of length 3 under this type id.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList
                        .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; a pair with no difference stays marked
            // visited without details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AtsStateUpdate that,
                                                   final DeltaContext context)
    {
        // Inherited deltas come first; own attribute deltas are appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this type's id; without one, all four own attributes are
        // compared with each engine's default algorithm.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // Each own attribute's delta is appended in declaration order.
            deltas = AttributeEngine
                                    .add(deltas,
                                         Engine.instance._participatesToCcams.delta(_participatesToCcams,
                                                                                    that._participatesToCcams,
                                                                                    context));
            deltas = AttributeEngine
                                    .add(deltas,
                                         Engine.instance._defaultSsrCodeAssignmentTime.delta(_defaultSsrCodeAssignmentTime,
                                                                                             that._defaultSsrCodeAssignmentTime,
                                                                                             context));
            deltas = AttributeEngine
                                    .add(deltas,
                                         Engine.instance._defaultSsrCodeReleaseTime.delta(_defaultSsrCodeReleaseTime,
                                                                                          that._defaultSsrCodeReleaseTime,
                                                                                          context));
            deltas = AttributeEngine
                                    .add(deltas,
                                         Engine.instance._nonCcams.delta(_nonCcams,
                                                                         that._nonCcams,
                                                                         context));
        }
        else
        {
            // With a policy, an attribute it does not contain contributes nothing; for example a
            // policy holding only nonCcams compares just that array, with the algorithm the policy
            // gives for it.
            if (classPolicy
                        .containsAttribute(AtsStateUpdate.Attributes.participatesToCcams))
            {
                // The algorithm comes from the policy for this attribute, not from the engine
                // default.
                final TypeDeltaAlgorithm algorithm = classPolicy
                                                                .getTypeDeltaAlgorithm(Attributes.participatesToCcams);
                deltas = AttributeEngine
                                        .add(deltas,
                                             Engine.instance._participatesToCcams.delta(_participatesToCcams,
                                                                                        that._participatesToCcams,
                                                                                        algorithm,
                                                                                        context));
            }
            // Same rule for the assignment time: compared only when the policy lists it.
            if (classPolicy
                        .containsAttribute(AtsStateUpdate.Attributes.defaultSsrCodeAssignmentTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy
                                                                .getTypeDeltaAlgorithm(Attributes.defaultSsrCodeAssignmentTime);
                deltas = AttributeEngine
                                        .add(deltas,
                                             Engine.instance._defaultSsrCodeAssignmentTime.delta(_defaultSsrCodeAssignmentTime,
                                                                                                 that._defaultSsrCodeAssignmentTime,
                                                                                                 algorithm,
                                                                                                 context));
            }
            // Same rule for the release time.
            if (classPolicy
                        .containsAttribute(AtsStateUpdate.Attributes.defaultSsrCodeReleaseTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy
                                                                .getTypeDeltaAlgorithm(Attributes.defaultSsrCodeReleaseTime);
                deltas = AttributeEngine
                                        .add(deltas,
                                             Engine.instance._defaultSsrCodeReleaseTime.delta(_defaultSsrCodeReleaseTime,
                                                                                              that._defaultSsrCodeReleaseTime,
                                                                                              algorithm,
                                                                                              context));
            }
            // Same rule for the nonCcams array, whose engine compares element by element through
            // the BorderSsrCodeTimes class engine.
            if (classPolicy.containsAttribute(AtsStateUpdate.Attributes.nonCcams))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy
                                                                .getTypeDeltaAlgorithm(Attributes.nonCcams);
                deltas = AttributeEngine
                                        .add(deltas,
                                             Engine.instance._nonCcams.delta(_nonCcams,
                                                                             that._nonCcams,
                                                                             algorithm,
                                                                             context));
            }
        }
        return deltas;
    }

    public static class Engine
        extends ReducedUnitStateUpdate.Engine
    {
        /**
         * Singleton created at class initialisation; its four attribute engine fields stay null
         * until initialise runs.
         */
        public static final Engine instance = new Engine(AtsStateUpdate.class,
                                                         false,
                                                         false);

        /**
         * One engine per own attribute; the instance methods above reach them through
         * Engine.instance and depend on them being built.
         */
        public AttributeEngine<AtsStateUpdate.Attributes> _participatesToCcams;

        public AttributeEngine<AtsStateUpdate.Attributes> _defaultSsrCodeAssignmentTime;

        public AttributeEngine<AtsStateUpdate.Attributes> _defaultSsrCodeReleaseTime;

        public AttributeEngine<AtsStateUpdate.Attributes> _nonCcams;

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the four attribute engines after the superclass's own setup; each gets its own
         * empty contextual engine and optionality maps, while all four share a single
         * affectingContexts set.
         */
        protected void initialise()
        {
            super.initialise();
            // A single set instance is handed to every attribute engine below, so any context
            // added through one is seen by all four.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // The participation flag uses an enum engine over OptionalBoolean.
            defaultEngine = new EnumTypeEngine(OptionalBoolean.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _participatesToCcams = new AttributeEngine<AtsStateUpdate.Attributes>(AtsStateUpdate.Attributes.participatesToCcams,
                                                                                  true,
                                                                                  defaultEngine,
                                                                                  contextualEngines,
                                                                                  contextualOptionality,
                                                                                  affectingContexts);
            // The assignment time uses a class engine over IntUpdate, with fresh maps not shared
            // with any other attribute.
            defaultEngine = new ClassTypeEngine(IntUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _defaultSsrCodeAssignmentTime = new AttributeEngine<AtsStateUpdate.Attributes>(AtsStateUpdate.Attributes.defaultSsrCodeAssignmentTime,
                                                                                           true,
                                                                                           defaultEngine,
                                                                                           contextualEngines,
                                                                                           contextualOptionality,
                                                                                           affectingContexts);
            // The release time gets its own class engine and maps, built the same way as the
            // assignment time's.
            defaultEngine = new ClassTypeEngine(IntUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _defaultSsrCodeReleaseTime = new AttributeEngine<AtsStateUpdate.Attributes>(AtsStateUpdate.Attributes.defaultSsrCodeReleaseTime,
                                                                                        true,
                                                                                        defaultEngine,
                                                                                        contextualEngines,
                                                                                        contextualOptionality,
                                                                                        affectingContexts);
            // The array engine's element engine is a class engine over BorderSsrCodeTimes, so each
            // element is validated, copied and compared through that type's engine.
            defaultEngine = new ArrayTypeEngine(null,
                                                null,
                                                false,
                                                false,
                                                false,
                                                false,
                                                new ClassTypeEngine(BorderSsrCodeTimes.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nonCcams = new AttributeEngine<AtsStateUpdate.Attributes>(AtsStateUpdate.Attributes.nonCcams,
                                                                       true,
                                                                       defaultEngine,
                                                                       contextualEngines,
                                                                       contextualOptionality,
                                                                       affectingContexts);
        }

        /**
         * Factory for an empty instance whose four own attributes start null.
         */
        public AtsStateUpdate create()
        {
            return new AtsStateUpdate();
        }
    };

}
