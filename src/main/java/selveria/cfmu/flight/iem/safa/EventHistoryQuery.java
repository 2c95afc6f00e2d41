/*
 * Holds five optional query criteria: an IFPL id, three string patterns (aircraft id, adep, ades)
 * and an eobd date kept as a primitive long with a separate null flag. Equality, validation,
 * copying and delta computation all hand each field to its AttributeEngine on the singleton
 * Engine. Those engine fields are assigned only in Engine.initialise(), so they are null until it
 * has run. Validation and delta store their results in the context under this object (or an
 * identity pair), so a later visit in the same context reads the stored result instead of
 * recomputing. Short overloads build fresh IEM contexts and default to version 24.0.0.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateEngine;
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

public class EventHistoryQuery implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and also used in deltaAttributes as the key for looking up a class
     * delta policy.
     */
    public static final String TYPE_ID = "flight_safa_EventHistoryQuery";

    @Override
	public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is the delta identity, so two distinct objects with equal fields still
     * have distinct delta ids.
     */
    @Override
	public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    @Override
	public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Validated and compared through a typedef over IFPLIdEngine rather than a plain string
     * engine.
     */
    private String _ifplId;

    public void setIfplId(final String ifplId)
    {
        this._ifplId = ifplId;
    }

    public String getIfplId()
    {
        return this._ifplId;
    }

    /**
     * Like the adep and ades patterns, handled by a plain IEM StringTypeEngine of its own.
     */
    private String _aircraftIdRegExp;

    public void setAircraftIdRegExp(final String aircraftIdRegExp)
    {
        this._aircraftIdRegExp = aircraftIdRegExp;
    }

    public String getAircraftIdRegExp()
    {
        return this._aircraftIdRegExp;
    }

    private String _adepRegExp;

    public void setAdepRegExp(final String adepRegExp)
    {
        this._adepRegExp = adepRegExp;
    }

    public String getAdepRegExp()
    {
        return this._adepRegExp;
    }

    private String _adesRegExp;

    public void setAdesRegExp(final String adesRegExp)
    {
        this._adesRegExp = adesRegExp;
    }

    public String getAdesRegExp()
    {
        return this._adesRegExp;
    }

    /**
     * Meaningful only while _eobdNull is false; the flag starts true, so a new object has no eobd
     * even though the long holds 0.
     */
    private long _eobd;
    private boolean _eobdNull = true;

    /**
     * Clearing the flag here means any value, 0 included, counts as set.
     */
    public void setEobd(final long eobd)
    {
        this._eobd = eobd;
        this._eobdNull = false;
    }

    public long getEobd()
    {
        // Throwing instead of returning the stored long stops callers from reading a default 0 or
        // a value left over from before setEobdNull.
        if (this._eobdNull) throw new UndefinedPrimitiveFieldException("eobd");
        return this._eobd;
    }

    /**
     * Only the flag changes; the old long stays in _eobd, and the equality, validation, copy and
     * delta code receive the flag alongside it.
     */
    public void setEobdNull()
    {
        this._eobdNull = true;
    }

    public boolean isEobdNull()
    {
        return this._eobdNull;
    }

    @Override
	public int hashCode()
    {
        // Every instance gets the same value, which keeps hashCode consistent with the
        // field-by-field equals whatever the fields hold.
        final int code = 0;

        return code;
    }

    @Override
	public final boolean equals(final Object o)
    {
        // Null and anything that is not a ComplexModelObject are unequal; everything else goes to
        // deepEquals with a fresh IEM context.
        if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Default version for the validate overloads that take no version.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
	public final ClassTypeValidationError validate(final String role)
    {
        // Chain: validate(role) adds this version, the next overload wraps the role in a context
        // using the DEFAULT validation context, and both end in validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    @Override
	public final ClassTypeValidationError validate(final String role, final selveria.cfmu.cua.NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
                        version);
    }

    /**
     * Unlike the other convenience overloads this one is not final, so a subclass may change which
     * version a bare context validates against.
     */
    @Override
	public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
	public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
	public EventHistoryQuery copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The same reference is equal at once; otherwise only another EventHistoryQuery,
        // subclasses included, is compared.
        boolean equals = (this == o);

        if (!equals && (o instanceof EventHistoryQuery))
        {
            final EventHistoryQuery that = (EventHistoryQuery) o;

            // Fields are compared in declaration order and the && chain stops at the first
            // mismatch.
            equals = Engine.instance._ifplId.deepEquals(this._ifplId, that._ifplId, context)
                                && Engine.instance._aircraftIdRegExp.deepEquals(this._aircraftIdRegExp, that._aircraftIdRegExp, context)
                                && Engine.instance._adepRegExp.deepEquals(this._adepRegExp, that._adepRegExp, context)
                                && Engine.instance._adesRegExp.deepEquals(this._adesRegExp, that._adesRegExp, context)
                                && Engine.instance._eobd
                                        .deepEquals(this._eobd, this._eobdNull, that._eobd, that._eobdNull, context);
        }

        return equals;
    }

    @SuppressWarnings("unused")
    @Override
	public ClassTypeValidationError validate(final ValidateContext context, final selveria.cfmu.cua.NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A second validation of the same object in one context returns the details stored the
        // first time instead of validating again.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else
        {
            // Marking the object before validateClass means that if validation reaches it again,
            // the visited branch is taken rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final selveria.cfmu.cua.NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy is true for every version in this class, so this error is only produced if
        // a subclass overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attributes are validated even when the version is unsupported, so both kinds of error
        // are reported together.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element or string-keyed validation errors exist for this class, so
        // ClassTypeEngine.add receives null for both.
        final String emElementErrorsStr[] = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the version error and the attribute errors into one result tagged with this type
        // id.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
            final selveria.cfmu.cua.NMVersion version)
    {
        // The list starts null and every AttributeEngine.add result is reassigned, so the list is
        // built up through those calls.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._ifplId.validate(this._ifplId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftIdRegExp.validate(this._aircraftIdRegExp, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adepRegExp.validate(this._adepRegExp, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adesRegExp.validate(this._adesRegExp, context, version));
        // The null flag goes along with the long so the eobd engine can tell an unset date from a
        // stored one.
        errors = AttributeEngine.add(errors, Engine.instance._eobd.validate(this._eobd, this._eobdNull, context, version));

        return errors;
    }

    @Override
	public EventHistoryQuery deepCopy(final CopyContext context)
    {
        // A blank instance is filled by the protected deepCopyAttributes, which a subclass can
        // extend to copy its own fields.
        final EventHistoryQuery copy = new EventHistoryQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final EventHistoryQuery copy, final CopyContext context)
    {
        // Each string goes through its engine's deepCopy with the shared context, and the result
        // is cast back to String.
        copy._ifplId = (String) Engine.instance._ifplId.deepCopy(this._ifplId, context);
        copy._aircraftIdRegExp = (String) Engine.instance._aircraftIdRegExp.deepCopy(this._aircraftIdRegExp, context);
        copy._adepRegExp = (String) Engine.instance._adepRegExp.deepCopy(this._adepRegExp, context);
        copy._adesRegExp = (String) Engine.instance._adesRegExp.deepCopy(this._adesRegExp, context);
        // The primitive and its flag are copied directly and together, so the copy keeps both the
        // unset state and any leftover value.
        copy._eobd = this._eobd;
        copy._eobdNull = this._eobdNull;
    }

    @Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Results are stored per pair of compared objects, so this object compared against
        // different objects gets separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            context.setVisited(identityPair);

            // A null other object yields only a null delta: left false for this side, right true
            // for the missing side.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // A matching type id is taken to mean the other object is an EventHistoryQuery,
                // which is what makes this cast hold.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((EventHistoryQuery) o, context);

                // A null list means no attribute differed, so delta stays null and null is
                // returned for equal objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so a pair with no differences is marked visited but
            // has no stored details.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final EventHistoryQuery that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy;
        TypeDeltaAlgorithm algorithm;

        // With no policy for TYPE_ID, all five attributes are compared with their default
        // algorithms; with one, only the attributes it lists are compared, each with the algorithm
        // it names.
        classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(this._ifplId, that._ifplId, context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._aircraftIdRegExp.delta(this._aircraftIdRegExp, that._aircraftIdRegExp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adepRegExp.delta(this._adepRegExp, that._adepRegExp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adesRegExp.delta(this._adesRegExp, that._adesRegExp, context));
            // An unset eobd becomes null instead of a boxed leftover long; for example, this set
            // to 5 and that unset compares Long 5 against null.
            deltas = AttributeEngine
                    .add(deltas,
                         Engine.instance._eobd.delta(this._eobdNull ? null : Long.valueOf(this._eobd),
                                                     that._eobdNull ? null : Long.valueOf(that._eobd), context));
        }
        else
        {
            // Attributes the policy does not list are skipped entirely and can never show up in
            // the result.
            if (classPolicy.containsAttribute(Attributes.ifplId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
                deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(this._ifplId, that._ifplId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.aircraftIdRegExp))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftIdRegExp);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._aircraftIdRegExp
                                                     .delta(this._aircraftIdRegExp, that._aircraftIdRegExp, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.adepRegExp))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepRegExp);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._adepRegExp.delta(this._adepRegExp, that._adepRegExp, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.adesRegExp))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesRegExp);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._adesRegExp.delta(this._adesRegExp, that._adesRegExp, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.eobd))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobd);
                deltas = AttributeEngine
                        .add(deltas,
                             Engine.instance._eobd.delta(this._eobdNull ? null : Long.valueOf(this._eobd),
                                                         that._eobdNull ? null : Long.valueOf(that._eobd), algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Identifies each attribute for its AttributeEngine and for lookups in a class delta policy;
     * every constant reports support for every version.
     */
    public static enum Attributes implements Versioned
    {
        ifplId, aircraftIdRegExp, adepRegExp, adesRegExp, eobd;

        @Override
		public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /**
     * Every version is accepted, which makes the unsupported-version branch in validateClass
     * unreachable unless a subclass overrides this.
     */
    @Override
	public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
     * The class engine of {@link EventHistoryQuery}.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created when the class is loaded, with the flags saying the described class is neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(EventHistoryQuery.class, false, false);

        /**
         * Assigned only in initialise and read directly by EventHistoryQuery on every equals,
         * validate, copy and delta call.
         */
        public AttributeEngine<Attributes> _ifplId;
        public AttributeEngine<Attributes> _aircraftIdRegExp;
        public AttributeEngine<Attributes> _adepRegExp;
        public AttributeEngine<Attributes> _adesRegExp;
        public AttributeEngine<Attributes> _eobd;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
		@SuppressWarnings({ "unchecked", "serial" })
        protected void initialise()
        {
            // The superclass setup runs before this class's attribute engines are built.
            super.initialise();

            // One set object is handed to all five attribute engines, so they share it rather than
            // each holding its own.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;

            // The IFPL id uses a typedef over IFPLIdEngine; its contextual engine and optionality
            // maps are created empty here.
            defaultEngine = new TypedefTypeEngine(selveria.cfmu.flight.iem.safa.IFPLIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            this._ifplId = new AttributeEngine<>(Attributes.ifplId, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // Each of the three pattern fields gets its own StringTypeEngine and its own empty
            // maps; only affectingContexts is shared.
            defaultEngine = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null,
                    null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            this._aircraftIdRegExp = new AttributeEngine<>(Attributes.aircraftIdRegExp, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null,
                    null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            this._adepRegExp = new AttributeEngine<>(Attributes.adepRegExp, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            defaultEngine = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null,
                    null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            this._adesRegExp = new AttributeEngine<>(Attributes.adesRegExp, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // The eobd long is handled through a typedef over DateEngine, and this engine also
            // receives the null-mapped Long values from deltaAttributes.
            defaultEngine = new TypedefTypeEngine(selveria.cfmu.common.iem.DateEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            this._eobd = new AttributeEngine<>(Attributes.eobd, true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

        }

        @Override
        public EventHistoryQuery create()
        {
            // Returns a blank query whose strings are null and whose eobd is unset.
            return new EventHistoryQuery();
        }

    }
}
