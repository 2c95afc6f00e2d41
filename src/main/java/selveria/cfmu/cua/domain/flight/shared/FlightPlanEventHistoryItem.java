/*
 * Holds one entry of a flight plan event history: an optional integer sequence number and a
 * FlightPlanEvent, plugged into the exchange-model framework for equality, validation, copying and
 * delta computation. Each of those operations goes through the shared Engine singleton, whose
 * per-attribute AttributeEngine objects do the field-level work, so Engine.initialise must have
 * set up _sequenceNumber and _event before any of them run. The int field has no null of its own,
 * so a companion flag tracks whether it is set, and each operation passes value and flag together.
 * Validation and delta walks record visited objects in their context so shared or cyclic
 * references are processed once.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class FlightPlanEventHistoryItem implements ModelClass
{
    private static final long serialVersionUID = 1;

    /**
     * Identifier returned by typeId and also the key under which a delta policy for this class is
     * looked up.
     */
    public static final String TYPE_ID = "_flight_shared_FlightPlanEventHistoryItem";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so delta bookkeeping works per instance.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class and returns the same identifier as typeId().
     */
    public String typeId(java.lang.Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Only meaningful while _sequenceNumberNull is false; the flag, not the value, decides whether
     * a sequence number is present.
     */
    private int _sequenceNumber;

    /**
     * Starts true, so a fresh item has no sequence number until setSequenceNumber runs.
     */
    private boolean _sequenceNumberNull = true;

    public void setSequenceNumber(int _sequenceNumber)
    {
        this._sequenceNumber = _sequenceNumber;
        _sequenceNumberNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning a stale or default int when the
     * number is unset; check isSequenceNumberNull first to avoid it.
     */
    public int getSequenceNumber()
    {
        if (_sequenceNumberNull)
        {
            throw new UndefinedPrimitiveFieldException("sequenceNumber");
        }
        else
        {
            return _sequenceNumber;
        }
    }

    /**
     * Only raises the flag; the previous int stays in the field but is ignored by the getter,
     * equality, validation and deltas.
     */
    public void setSequenceNumberNull()
    {
        _sequenceNumberNull = true;
    }

    public boolean isSequenceNumberNull()
    {
        return _sequenceNumberNull;
    }

    private FlightPlanEvent _event;

    public void setEvent(FlightPlanEvent _event)
    {
        this._event = _event;
    }

    public FlightPlanEvent getEvent()
    {
        return _event;
    }

    /**
     * Returns the same value for every instance, which keeps it consistent with the deep equality
     * used by equals whatever the field contents.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Accepts only ComplexModelObject arguments and compares them with a fresh IEM equality
     * context, so equality is structural rather than by reference.
     */
    public final boolean equals(Object o)
    {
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
     * Default version for the validate overloads that take no version, built from the components
     * {24, 0, 0}.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
            { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the role in a new IEM context that uses the default validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public FlightPlanEventHistoryItem copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits; otherwise only another FlightPlanEventHistoryItem can be equal,
        // and both the sequence number (value plus null flag) and the event must match under their
        // engines' rules.
        boolean equals = this == o;
        if (!equals && (o instanceof FlightPlanEventHistoryItem))
        {
            FlightPlanEventHistoryItem that = (FlightPlanEventHistoryItem) o;
            equals = Engine.instance._sequenceNumber.deepEquals(_sequenceNumber, _sequenceNumberNull, that._sequenceNumber,
                    that._sequenceNumberNull, context) && Engine.instance._event.deepEquals(_event, that._event, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A previously visited item returns the cached error, so an object reachable by several
        // paths or through a cycle is validated once per context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before its attributes are checked, so if validating the event leads
            // back here the cached branch is taken instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Records the formatted version as unsupported but still validates the attributes, so both
        // kinds of error can be reported together.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the class-level error and the attribute errors into the
        // result; no element or extra validation errors are supplied here.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null and lets AttributeEngine.add accumulate each attribute's error in turn.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._sequenceNumber.validate(
                _sequenceNumber, _sequenceNumberNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._event.validate(
                _event, context, version));
        return errors;
    }

    public FlightPlanEventHistoryItem deepCopy(CopyContext context)
    {
        // Builds a new item and fills it through deepCopyAttributes with the same context.
        FlightPlanEventHistoryItem copy = new FlightPlanEventHistoryItem();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightPlanEventHistoryItem copy, CopyContext context)
    {
        // The int and its null flag are copied together, so an unset number stays unset in the
        // copy even though the stale int is carried over.
        copy._sequenceNumber = _sequenceNumber;
        copy._sequenceNumberNull = _sequenceNumberNull;
        // The event is deep-copied via its attribute engine rather than shared between original
        // and copy.
        copy._event = (FlightPlanEvent) Engine.instance._event.deepCopy(_event, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Pairs this item with the other object so the context can tell whether this exact
        // comparison has already been made.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Comparing with null yields only a null delta: left false marks this side as present,
            // right true marks the other side as null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // Different type ids yield only a type id delta; the attributes are compared, and
                // o is cast, only when both ids match.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPlanEventHistoryItem) o, context);
                    // When deltaAttributes reports no differences no delta is built and the method
                    // returns null.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }

                }

            }
            // Only a non-null delta is stored as the visited details of the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlightPlanEventHistoryItem that, DeltaContext context)
    {
        // Without a policy registered under TYPE_ID every attribute is compared with its engine's
        // default algorithm; with one, only the attributes the policy lists are compared, each
        // with the algorithm it names.
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // An unset number is passed as null so set and unset differ: for example 5 against an
            // unset number compares Integer 5 with null, and two unset numbers compare null with
            // null whatever their stale ints.
            deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null
                    : Integer.valueOf(_sequenceNumber), that._sequenceNumberNull ? null : Integer.valueOf(that._sequenceNumber),
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._event.delta(_event, that._event, context));
        }
        else
        {
            // Attributes absent from the policy are skipped and contribute no delta.
            if (classPolicy.containsAttribute(Attributes.sequenceNumber))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
                deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null
                        : Integer.valueOf(_sequenceNumber), that._sequenceNumberNull ? null : Integer
                        .valueOf(that._sequenceNumber), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.event))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.event);
                deltas = AttributeEngine.add(deltas, Engine.instance._event.delta(_event, that._event, algorithm, context));
            }

        }
        return deltas;
    }

    /**
     * Names the attributes for delta policies and attribute engines; every constant reports
     * support for any version.
     */
    public enum Attributes implements Versioned
    {
        sequenceNumber, event;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass never adds an unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Singleton holding the per-attribute engines that the item's equality, validation, copy and
     * delta methods delegate to.
     */
    public static final class Engine extends ClassEngine
    {
        /**
         * Created for a concrete, final class.
         */
        public static final Engine instance = new Engine(FlightPlanEventHistoryItem.class, false, true);
        public AttributeEngine<Attributes> _sequenceNumber;
        public AttributeEngine<Attributes> _event;

        protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // Parent initialisation runs first, then each block builds one attribute engine with
            // empty per-context engine and optionality maps.
            super.initialise();
            // shared by the engines of all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The sequence number is handled by an integer type engine.
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _sequenceNumber = new AttributeEngine<Attributes>(Attributes.sequenceNumber, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            

            {
                // The event is handled by a class type engine that delegates to FlightPlanEvent's
                // own engine singleton.
                TypeEngine defaultEngine = new ClassTypeEngine(FlightPlanEvent.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _event = new AttributeEngine<Attributes>(Attributes.event, false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }
            
        }

        /**
         * Creates an empty item, with the sequence number unset and no event.
         */
        public FlightPlanEventHistoryItem create()
        {
            return new FlightPlanEventHistoryItem();
        }
    }
}
